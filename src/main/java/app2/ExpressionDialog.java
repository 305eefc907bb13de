package app2;

import javax.swing.JOptionPane;

/**
 * Asks for an expression on a ResultTable. In FILTER_MODE it is a filter ("COLUMN = value" or a
 * text the rows must contain) applied to the result; in SUM_MODE a column name, or SUM(column),
 * whose numbers are added up into result.
 */
public final class ExpressionDialog {
	public static final int FILTER_MODE = 1;
	public static final int SUM_MODE = 2;
	/**
	 * The value of the expression in SUM_MODE.
	 */
	public Object result;
	private final ActionHandler owner;
	private final ResultTable table;
	private final int mode;
	private String expression;
	private boolean accepted;

	public ExpressionDialog(ActionHandler owner, ResultTable table, int mode) {
		this.owner = owner;
		this.table = table;
		this.mode = mode;
	}

	public final void showDialog() {
		QueryResult q = table.model.result;
		String title = AppUtils.FontSizer.translate(mode == FILTER_MODE ? "Filter" : "Expression");
		String initial = mode == FILTER_MODE ? table.getFilterText() : "";
		String text = (String) JOptionPane.showInputDialog(owner, title, title, JOptionPane.QUESTION_MESSAGE,
				null, null, initial);
		if (text == null)
			return;
		expression = text;
		accepted = true;
		if (mode == FILTER_MODE) {
			q.applyFilter(q.metadata, text, true);
			table.model.fireTableDataChanged();
			return;
		}
		String name = text.trim();
		if (name.toLowerCase().startsWith("sum(") && name.endsWith(")"))
			name = name.substring(4, name.length() - 1).trim();
		int col = q.getColumnIndex(name);
		if (col == -1) {
			result = null;
			return;
		}
		double sum = 0;
		for (int row = 0; row < q.getRowCount(); row++) {
			Double d = q.getDoubleValue(row, col);
			if (d != null)
				sum += d.doubleValue();
		}
		result = Double.valueOf(sum);
	}

	public final boolean isAccepted() {
		return accepted;
	}

	public final String getExpression() {
		return expression;
	}
}
