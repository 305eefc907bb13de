package app2;

import javax.swing.JTree;
import javax.swing.tree.TreeModel;

/**
 * Base of the program's trees.
 */
public class BaseTree extends JTree {
	public BaseTree(TreeModel model) {
		super(model);
	}
}
