package app2;

import javax.swing.SwingConstants;

/**
 * Check box editor of the ResultTable's Boolean cells, such as the "visible" column of a list.
 */
public final class RowFilter extends GenericCellEditor {
	public RowFilter(ResultTable owner) {
		super(owner, new CheckBox());
		((CheckBox) getComponent()).setHorizontalAlignment(SwingConstants.CENTER);
	}
}
