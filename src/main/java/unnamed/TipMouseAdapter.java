/*
 * Handles mouse events on a FixableTip's text. A click shows the truncated tip text in the app's
 * overlay for the given context and anchor, then refreshes the tooltips.
 */
package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;

import app2.AppUtils;

final class TipMouseAdapter extends MouseAdapter {
	private FixableTip owner;
	private final AppContext2 source;
	private final JComponent anchor;
	
	TipMouseAdapter(FixableTip owner, AppContext2 source, JComponent anchor) {
		super();
		this.owner  = owner;
		this.source = source;
		this.anchor = anchor;
	}
	@Override
	public final void mouseClicked(MouseEvent e) {
		// Open in an overlay window. Ignore button
		// Wider text for a wider app window
		int maxWidth = 70;
		// The limit is 70, or 90 when the main frame is wider than 800; a frame 1024 wide gives
		// 90.
		int appWidth = BibleApp.mainFrame.getWidth();
		if (appWidth > 800) maxWidth = 90;
		String truncated = AppUtils.truncate(owner.tipText, maxWidth);
		BibleApp.instance.showOverlay(truncated, source, anchor);
		FixableTip.refreshTooltip();
	}
	@Override
	public final void mouseEntered(MouseEvent e) {
		if (!owner.fixed) FixableTip.refreshTooltip();
	}
}
