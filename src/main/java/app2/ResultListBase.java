package app2;

import javax.swing.JList;
import javax.swing.ListModel;

/**
 * Base of the result lists.
 */
public class ResultListBase extends JList {
	public ResultListBase(ListModel model) {
		super(model);
	}
}
