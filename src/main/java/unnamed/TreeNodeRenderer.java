/*
 * Renders every verse tree cell with this single JLabel, reused for each row, in the look and
 * feel's Tree colors. getTreeCellRendererComponent sets the text, font, colors and icon for one
 * node and remembers whether it is selected. paintComponent then fills the background to the right
 * of the icon and, for a selected row, draws a border in the selection border color. Last of all
 * the label paints its own icon and text.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeCellRenderer;

import app2.AppUtils;

public final class TreeNodeRenderer extends JLabel implements TreeCellRenderer {
	private Color selectedForeground;
	private Color textForeground;
	private Color selectedBackground;
	private Color textBackground;
	private Color selectedBorderColor;
	private boolean selected;
	private VerseTree tree;

	/**
	 * Constructor.
	 * 
	 * @param tree
	 */
	public TreeNodeRenderer(final VerseTree tree){
		super();
		this.tree=tree;
		// Non-opaque so JLabel does not paint its own background; paintComponent fills it instead,
		// leaving the icon area unfilled.
		setOpaque(false);
		loadColors();
	}

	/**
	 * Loads the colors defined for the current look and feel theme.
	 */
	private void loadColors(){
		selectedForeground=UIManager.getColor("Tree.selectionForeground");
		textForeground=UIManager.getColor("Tree.textForeground");

		selectedBackground=UIManager.getColor("Tree.selectionBackground");
		textBackground=UIManager.getColor("Tree.textBackground");

		selectedBorderColor=UIManager.getColor("Tree.selectionBorderColor");
	}

	/**
	 * Updates the UI;
	 */
	@Override
	public final void updateUI(){
		// Reloads the colors after a look and feel change, so cells follow the new theme.
		super.updateUI();
		loadColors();
	}


	/**
	 * {@inheritDoc}
	 * 
	 * @see javax.swing.tree.TreeCellRenderer#getTreeCellRendererComponent(JTree, Object, boolean, boolean, boolean, int, boolean)
	 */
	@Override
	public final Component getTreeCellRendererComponent(final JTree tree,final Object value,final boolean sel,final boolean expanded,final boolean leaf,final int row,final boolean hasFocus){
		try{
			final DefaultMutableTreeNode node=(DefaultMutableTreeNode)value;
			final Object o=node.getUserObject();
			// The text comes from the user object's toString; for a TreeItem that is the label
			// plus any count.
			setText(o.toString());
			// A Boolean user object is shown as the localized "Retrieving data" followed by "...".
			if(o instanceof Boolean){
				setText(this.tree.helper.localize("Retrieving data")+"...");
			}
			setFont(tree.getFont());

			setForeground(sel?selectedForeground:textForeground);
			setBackground(sel?selectedBackground:textBackground);
			selected=sel;


			if(o instanceof TreeItem){
				final TreeItem item=(TreeItem)o;
				// Expanded nodes prefer selectedIcon and fall back to icon; collapsed nodes and
				// non-TreeItem nodes use icon or no icon.
				if(expanded){
					setIcon(item.selectedIcon!=null?item.selectedIcon:item.icon);
				} else{
					setIcon(item.icon);
				}
			} else{
				setIcon(null);
			}
		} catch(final Throwable e){
			// On an error the component is still returned, with whatever state was set before the
			// failure.
			AppUtils.FontSizer.log(e);
		}
		return this;
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see javax.swing.JComponent#paintComponent(Graphics)
	 */
	@Override
	public final void paintComponent(final Graphics g){
		final Color bColor=getBackground();
		final Icon icon=getIcon();

		g.setColor(bColor);

		// With both an icon and text, the fill starts after the icon and the gap. For example, a
		// 16 pixel icon and a 4 pixel gap start the fill at x=20.
		int offset=0;
		if((icon!=null)&&(getText()!=null)){
			offset=icon.getIconWidth()+getIconTextGap();
		}
		g.fillRect(offset,0,getWidth()-1-offset,getHeight()-1);

		if(selected){
			g.setColor(selectedBorderColor);
			g.drawRect(offset,0,getWidth()-1-offset,getHeight()-1);
		}
		// Called last so the icon and text are drawn over the fill and border.
		super.paintComponent(g);
	}
}
