package unnamed;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.JToolTip;
import javax.swing.LookAndFeel;
import javax.swing.ToolTipManager;

import app2.AppUtils;
import app2.BaseDialog;
import app2.ObjectLabel;

public final class FixableTip extends JToolTip implements MouseListener, MouseWheelListener {
	// Tooltip with scrollable HTML text. Once "fixed", it listens to the mouse wheel
	// of its component and either scrolls its own text or passes the scroll back.
	
	boolean fixed = false;
	String tipText;
	
	private JTextPane textPane;
	private JScrollPane scrollPane;
	private ObjectLabel hintLabel;
	
	public FixableTip(AppContext2 owner, JComponent anchor) {
		setLayout(new GridBagLayout());
		
		textPane = new JTextPane();
		textPane.setEditable(false);
		textPane.setContentType("text/html");
		textPane.addMouseListener(new TipMouseAdapter(this, owner, anchor)); // handles clicking to open in overlay
		LookAndFeel.installColorsAndFont(textPane, "ToolTip.background", "ToolTip.foreground", "ToolTip.font");
		
		scrollPane = new JScrollPane(textPane);
		scrollPane.setBorder(null);
		scrollPane.getViewport().setOpaque(false); // to see background of the tip
		
		String hintText = "  Tips: Alt: fix,  Alt+mouse scroll: scroll,  ESC: close";
		hintLabel = new ObjectLabel(hintText);
		LookAndFeel.installColorsAndFont(hintLabel, "ToolTip.background", "ToolTip.foreground", "ToolTip.font");
		hintLabel.setBorder(BaseDialog.defaultBorder());
		hintLabel.setOpaque(true);  // to see background
		// The hint is drawn 3 points smaller than the tooltip font.
		hintLabel.setFont(AppUtils.FontSizer.deriveFont(hintLabel.getFont(), null, Font.PLAIN, hintLabel.getFont().getSize() - 3));
		
		GridBagConstraints c = new GridBagConstraints();
		
		AppUtils.setDefaults(c);
		c.gridy      = 0;
		c.gridx      = 0;
		c.weightx    = 1.0;
		c.weighty    = 1.0;
		c.fill       = GridBagConstraints.BOTH;
		c.insets     = new Insets(0, 0, 0, 0);
		// The scroll pane takes all extra space. The hint row below gets only its own height.
		add(scrollPane, c);
		
		c.gridy      = 1;
		c.gridx      = 0;
		c.weightx    = 0.0;
		c.weighty    = 0.0;
		c.fill       = GridBagConstraints.BOTH;
		c.insets     = new Insets(0, 0, 0, 0);
		add(hintLabel, c);
		
		addMouseListener(this);
	}
	
	public final boolean isFixed() {
		return fixed;
	}
	
	public final void fix(boolean fixed) {
		this.fixed = fixed;
		
		// Fix the tip to the component and enable its scroll wheel, or release it
		JComponent owner = getComponent();
		if (owner != null) {
			// Removing first keeps the listener from being registered twice when addNotify has
			// already added it.
			owner.removeMouseWheelListener(this);
			if (fixed)
				owner.addMouseWheelListener(this);
			
			// The key hints are hidden while the tip is fixed.
			hintLabel.setVisible(!fixed);
		}
	}
	
	@Override
	public final Dimension getPreferredSize() {
		Dimension dim = super.getPreferredSize();
		// Every size request asks for 30 px more height than the base tooltip computes.
		dim.height += 30;
		return dim;
	}
	
	@Override
	public final void setPreferredSize(Dimension d) {
		super.setPreferredSize(d);
	}
	
	@Override
	public final void addNotify() {
		super.addNotify();
		
		JComponent owner = this.getComponent();
		// The wheel listener is attached only while the tip is showing.
		if (owner != null) owner.addMouseWheelListener(this);
	}
	
	@Override
	public final void removeNotify() {
		JComponent owner = this.getComponent();
		// It is detached before super.removeNotify so it does not outlive the popup.
		if (owner != null) owner.removeMouseWheelListener(this);
		
		super.removeNotify();
	}
	
	@Override
	public final void mouseWheelMoved(MouseWheelEvent e) {
		// Either scroll the tip's text, or close the tip and pass the scroll back to the component.
		// Note that only scroll events are delivered back to the component.
		JComponent owner = this.getComponent();
		if (owner != null) {
			int modifiers = BibleApp.mainFrame.focusManager.lastModifiers;
			// The tip scrolls only with Alt held, as the focus manager recorded it, and only when
			// there is text to scroll. Otherwise the scroll goes to the component.
			if ((modifiers & InputEvent.ALT_MASK) != 0 && scrollPane.getVerticalScrollBar().isShowing()) {
				// User is trying to scroll the popup
				textPane.dispatchEvent(new MouseWheelEvent(textPane, e.getID(), e.getWhen(), e.getModifiers(), 0, 0, e.getClickCount(), e.isPopupTrigger(), e.getScrollType(), e.getScrollAmount(), e.getWheelRotation()));
			}
			else {
				// User is trying to scroll the parent page, close this popup
				refreshTooltip();

				// This must come before the dispatch below. Otherwise the re-sent event would
				// reach this listener again and recurse.
				owner.removeMouseWheelListener(this);
				owner.dispatchEvent(new MouseWheelEvent(owner, e.getID(), e.getWhen(), e.getModifiers(), 0, 0, e.getClickCount(), e.isPopupTrigger(), e.getScrollType(), e.getScrollAmount(), e.getWheelRotation()));
			}
		}
	}
	
	@Override
	public final void setTipText(String newText) {
		this.tipText = newText;

		// The old text is read before setText so the property change reports old and new values.
		String savedText = textPane.getText();
		textPane.setText(newText);
		// Puts the new text at the top.
		textPane.setCaretPosition(0);
		
		firePropertyChange("tiptext", savedText, newText);
	}
	@Override
	public final String getTipText() {
		// Returns the string as passed in, not the pane's reformatted HTML.
		return tipText;
	}
	
	@Override
	protected final String paramString() {
		String tipTextStr = (textPane.getText() != null) ? textPane.getText() : "";
		return super.paramString() + ",tipText=" + tipTextStr;
	}
	
	@Override
	protected final void paintComponent(Graphics g) {
		// Paints nothing itself; the child components draw the tip
	}
	
	// Tricks used to refresh an already-showing tooltip popup
	public static void refreshTooltip() {
		// Turning each manager off and on hides any showing tip, so the next hover builds it
		// again. Both managers are toggled.
		ToolTipManager.sharedInstance().setEnabled(false);
		ToolTipManager.sharedInstance().setEnabled(true);
		
		SmartToolTipManager.getInstance().setEnabled(false);
		SmartToolTipManager.getInstance().setEnabled(true);
	}
	
	//----------------------------------------------------------------------------------------
	// Implement MouseListener, for updates on enter/exit
	//----------------------------------------------------------------------------------------
	@Override public final void mouseClicked(MouseEvent arg0) {}
	@Override public final void mousePressed(MouseEvent arg0) {}
	@Override public final void mouseReleased(MouseEvent arg0) {}
	@Override public final void mouseEntered(MouseEvent arg0) {
		if (!fixed) refreshTooltip();
	}
	@Override public final void mouseExited(MouseEvent arg0) {
		// The user is either leaving or entering our tooltip. Check if still inside
		Rectangle tipSize = this.getBounds();
		Point mouseLocn = AppUtils.pointerLocation(this);
		Rectangle mouseRect = new Rectangle(mouseLocn.x, mouseLocn.y, 2, 2);
		
		// Only a fixed tip is closed here, and only when a 2x2 box at the pointer lies outside its
		// bounds.
		if (!tipSize.contains(mouseRect) && fixed) {
			refreshTooltip();
		}
	}
}
