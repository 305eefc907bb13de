package app2;

/**
 * Checks on the rows of a QueryResult.
 */
public final class TableUtils {
	private TableUtils() {
	}

	/**
	 * True when the row exists in the result.
	 */
	public static boolean isValidRow(QueryResult result, int row) {
		return result != null && row >= 0 && row < result.getRowCount();
	}
}
