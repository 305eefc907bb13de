/*
 * Builds the translucent control overlay for a map view: six toolbar buttons labelled zoom in,
 * zoom out, up, down, left and right. The buttons are stored in fields of the given MapPanel so
 * that panel can reach them, and each listener is handed this panel so it can reach mapView. Four
 * arrow buttons form a cross-shaped pad at the top and the two zoom buttons stack at the bottom.
 * paint draws a rounded gradient backdrop beneath them.
 */
package unnamed;

import java.awt.AlphaComposite;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Composite;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import app2.AppUtils;
import app2.ToolbarButton;
import javax.swing.BorderFactory;
import javax.swing.JPanel;

/**
 * Panel with the navigation controls of the map panel.
 */
public final class NavigationPanel extends JPanel {

	/**
	 * Set once in the constructor; the button listeners read it through the panel they are given.
	 */
	MapPanel mapView;

	public NavigationPanel(final MapPanel mapPanel) {
		super();
		mapView = mapPanel;
		// Non-opaque so the map shows around the backdrop that paint draws; the empty 6-pixel
		// border keeps the buttons off the backdrop's edges.
		setOpaque(false);
		setForeground(Color.WHITE);
		setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
		setLayout(new BorderLayout());

		// Labels pass through the translator, and the content area is left unfilled so no button
		// background covers the gradient.
		mapPanel.zoomInButton = new ToolbarButton(AppUtils.FontSizer.translate("Zoom in"),
				ToolbarIcons.getMapPlusIcon());
		mapPanel.zoomInButton.addActionListener(new ZoomInListener(this));
		mapPanel.zoomInButton.setContentAreaFilled(false);

		mapPanel.zoomOutButton = new ToolbarButton(AppUtils.FontSizer.translate("Zoom out"),
				ToolbarIcons.getMapMinusIcon());
		mapPanel.zoomOutButton.addActionListener(new CenterViewListener(this));
		mapPanel.zoomOutButton.setContentAreaFilled(false);

		mapPanel.prevVerseButton = new ToolbarButton(AppUtils.FontSizer.translate("Up"),
				ToolbarIcons.getMapArrowUpIcon());
		mapPanel.prevVerseButton.addActionListener(new PanUpListener(this));
		mapPanel.prevVerseButton.setContentAreaFilled(false);

		mapPanel.nextVerseButton = new ToolbarButton(AppUtils.FontSizer.translate("Down"),
				ToolbarIcons.getMapArrowDownIcon());
		mapPanel.nextVerseButton.addActionListener(new PanDownListener(this));
		mapPanel.nextVerseButton.setContentAreaFilled(false);

		mapPanel.prevChapterButton = new ToolbarButton(AppUtils.FontSizer.translate("Left"),
				ToolbarIcons.getMapArrowLeftIcon());
		mapPanel.prevChapterButton.addActionListener(new PanLeftListener(this));
		mapPanel.prevChapterButton.setContentAreaFilled(false);

		mapPanel.nextChapterButton = new ToolbarButton(AppUtils.FontSizer.translate("Right"),
				ToolbarIcons.getMapArrowRightIcon());
		mapPanel.nextChapterButton.addActionListener(new PanRightListener(this));
		mapPanel.nextChapterButton.setContentAreaFilled(false);

		final GridBagConstraints gbc = new GridBagConstraints();

		// A three-row grid: up spans both columns of row 0, left and right share row 1, and down
		// spans both columns of row 2, forming a cross.
		final JPanel panel1 = new JPanel(new GridBagLayout());
		panel1.setOpaque(false);
		AppUtils.resetConstraints(gbc);
		gbc.gridy = 0;
		gbc.gridx = 0;
		gbc.gridwidth = 2;
		gbc.weightx = 1;
		gbc.anchor = GridBagConstraints.CENTER;
		panel1.add(mapPanel.prevVerseButton, gbc);
		gbc.gridy = 1;
		gbc.gridx = 0;
		gbc.gridwidth = 1;
		gbc.weightx = 0;
		panel1.add(mapPanel.prevChapterButton, gbc);
		gbc.gridy = 1;
		gbc.gridx = 1;
		gbc.gridwidth = 1;
		gbc.weightx = 0;
		panel1.add(mapPanel.nextChapterButton, gbc);
		gbc.gridy = 2;
		gbc.gridx = 0;
		gbc.gridwidth = 2;
		gbc.weightx = 1;
		gbc.anchor = GridBagConstraints.CENTER;
		panel1.add(mapPanel.nextVerseButton, gbc);

		final JPanel panel2 = new JPanel(new GridBagLayout());
		panel2.setOpaque(false);
		// resetConstraints clears the values left over from panel1 before the zoom buttons are
		// placed one above the other.
		AppUtils.resetConstraints(gbc);
		gbc.gridy = 0;
		gbc.gridx = 0;
		gbc.weightx = 0;
		gbc.weighty = 0;
		panel2.add(mapPanel.zoomInButton, gbc);
		gbc.gridy = 1;
		gbc.gridx = 0;
		gbc.weightx = 0;
		gbc.weighty = 0;
		panel2.add(mapPanel.zoomOutButton, gbc);

		add(panel1, BorderLayout.NORTH);
		add(panel2, BorderLayout.SOUTH);
	}

	/**
	 * Paints background.
	 */
	@Override
	public final void paint(final Graphics graphics) {
		// The backdrop is drawn before super.paint so the child buttons paint over it.
		final Graphics2D g2 = (Graphics2D) graphics;
		try {
			final int w = getWidth();
			final int h = getHeight();

			final Color c1 = new Color(192, 192, 192);
			final Color c2 = new Color(224, 224, 224);

			final Composite comp = g2.getComposite();
			// SRC_ATOP at 0.75 alpha blends the gradient, mid grey at the top to lighter grey at
			// the bottom, onto what is already drawn; the saved composite is restored afterwards
			// so children paint normally.
			g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_ATOP, 0.75f));
			g2.setPaint(new GradientPaint(0, 0, c1, 0, h, c2));
			g2.fillRoundRect(0, 0, w, h, 4, 4);

			g2.setComposite(comp);
		} catch (Throwable t) {
			// background painting failures are ignored
		}
		super.paint(graphics);
	}
}
