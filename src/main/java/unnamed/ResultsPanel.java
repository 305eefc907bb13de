/*
 * Panel showing one level of search results as a WordTree under a root "All hits" node, with a
 * toolbar of settings and copy buttons whose actions go to the owning SearchAnalyzerPanel2. Levels
 * up to 2 show the title in a titled border, and deeper levels show it in a label beside the
 * toolbar. Only refreshTitle copies the tree's title into the panel.
 */
package unnamed;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.border.TitledBorder;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import app2.AppUtils;
import app2.ToolbarButton;

public final class ResultsPanel extends JPanel {

	private GridBagConstraints constraints;
	private AppUtils strings;
	WordTree tree;
	private int level;
	private TitledBorder border;
	private DefaultTreeModel treeModel;
	private JLabel titleLabel;
	ToolbarButton settingsButton, copyButton;

	public ResultsPanel(SearchAnalyzerPanel2 main, int level) {
		super();
		this.level = level;
		this.strings = AppUtils.FontSizer;
		JToolBar bar;
		ResultItem2 root = new ResultItem2(null, null, AppUtils.FontSizer.translate("All hits") );
		DefaultMutableTreeNode node = new DefaultMutableTreeNode(root);
		this.treeModel = new DefaultTreeModel(node);
		this.tree = new WordTree(treeModel, main, level);
		JScrollPane scrollPane = new JScrollPane(this.tree);
		// The preferred width fits the measured width of the sample AppUtils.createSample builds
		// from "w" and 25 in the tree font, plus 5 pixels; the height is fixed at 250.
		int desiredWidth = AppUtils.measureWidth(AppUtils.createSample("w", 25), this.tree.getFont(), this.tree) + 5; 
		scrollPane.setPreferredSize(new Dimension(desiredWidth, 250));
		// Buttons default to 22x22 and take the size of AppUtils.getIcon when it is non-null.
		int width = 22;
		int height = 22;
		if (AppUtils.getIcon() != null) {
			width = AppUtils.getIcon().getIconWidth();
			height = AppUtils.getIcon().getIconHeight();
		}
		Dimension iconDim = new Dimension(width, height);
		this.settingsButton = new ToolbarButton(this.strings
				.translate("Settings"), ToolbarIcons.getSettingsIcon());
		this.settingsButton.addActionListener(main);
		this.settingsButton.setPreferredSize(iconDim);
		this.settingsButton.setMinimumSize(iconDim);
		this.settingsButton.setMaximumSize(iconDim);
		this.copyButton = new ToolbarButton(this.strings
				.translate("Copy"), AppUtils.getCopyIcon());
		this.copyButton.addActionListener(main);
		this.copyButton.setPreferredSize(iconDim);
		this.copyButton.setMinimumSize(iconDim);
		this.copyButton.setMaximumSize(iconDim);
		bar = new JToolBar();
		bar.setFloatable(false);
		bar.add(this.settingsButton);
		bar.add(this.copyButton);
		// Only the first level carries the separator and main's bubble button.
		if (level == 1) {
			bar.add(new LabeledSeparator("SEPARATOR_BUBBLE"));
		    bar.add(main.bubbleButton);
		}
		// The bar is pinned to its preferred size so the grid layout cannot stretch or squeeze it.
		Dimension barDim = new Dimension(bar.getPreferredSize().width,
				bar.getPreferredSize().height);
		bar.setPreferredSize(barDim);
		bar.setMinimumSize(barDim);
		bar.setMaximumSize(barDim);
		this.settingsButton.refreshIcon();
		this.copyButton.refreshIcon();
		this.titleLabel = new JLabel(" ");
		this.constraints = new GridBagConstraints();
		GridBagConstraints gc = this.constraints;

		this.setLayout(new GridBagLayout());
		AppUtils.resetConstraints(gc);
		gc.gridy = 0; 
		gc.gridx = 0; 
		gc.weightx = 0.0;
		gc.weighty = 0.0;
		gc.insets = new Insets(0, 0, 2, 0);
		this.add(bar, gc);
		// The constraints object is reused, so only the changed fields are set; the title label
		// takes all extra width in row 0.
		gc.gridy = 0; 
		gc.gridx = 1; 
		gc.weightx = 1.0;
		gc.weighty = 0.0;
		gc.insets = new Insets(0, 2, 2, 0);
		this.add(this.titleLabel, gc);
		gc.gridy = 2;
		gc.gridx = 0;
		gc.gridwidth = 2; 
		gc.weightx = 1.0;
		gc.weighty = 1.0;
		gc.insets = new Insets(0, 0, 0, 0);
		gc.fill = GridBagConstraints.BOTH;
		this.add(scrollPane, gc);
		// Fill and gridwidth go back to their defaults because the constraints object stays in a
		// field.
		gc.fill = GridBagConstraints.NONE; // default
		gc.gridwidth = 1; // default
		this.border = new TitledBorder("");
		// The titled border wraps the existing border only for levels up to 2.
		if (level <= 2) {
			this.setBorder(BorderFactory.createCompoundBorder(this.border, this.getBorder()));
		}
		this.refreshTitle();
		this.setPreferredSize(new Dimension(100, 100));
	}

	public final void refreshTitle() {
		String title = this.tree.getTitle();
		if (this.level <= 2) {
			// Example: level 2 with tree title "love" shows "2) love" in the border; above level
			// 2, the label shows the bare title.
			this.border.setTitle(level + ") " + title);
			this.repaint();
		} else {
			this.titleLabel.setText(title);
		}
	}

}
