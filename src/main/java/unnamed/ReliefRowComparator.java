/*
 * Compares a ReliefKey against one row of a relief table by building a key from the row's
 * RELIEF_ID, ZOOM, X and Y columns and applying ReliefKey ordering, with any key field of -1
 * acting as a wildcard.
 */
package unnamed;

import app2.QueryResult;
import app2.ZeroComparator;

/**
 * Compares a relief table row to a relief key.
 */
public final class ReliefRowComparator extends ZeroComparator {

	private int reliefIdCol = -1;
	private int zoomCol = -1;
	private int xCol = -1;
	private int yCol = -1;

	@Override
	public final int compareElements(final Object key, final QueryResult p_reliefTable, final int row) {
		// Column positions are looked up on the first call and reused afterwards, so an instance
		// must only be used with tables of one column layout.
		if (zoomCol == -1) {
			reliefIdCol = p_reliefTable.getColumnIndex("RELIEF_ID");
			zoomCol = p_reliefTable.getColumnIndex("ZOOM");
			xCol = p_reliefTable.getColumnIndex("X");
			yCol = p_reliefTable.getColumnIndex("Y");
		}
		// key fields set to -1 match any row value
		final int reliefId = ((ReliefKey) key).reliefId == -1 ? -1 : p_reliefTable.getInteger(row,
				reliefIdCol);
		final int zoom = ((ReliefKey) key).zoom == -1 ? -1 : p_reliefTable.getInteger(row, zoomCol);
		final int tileX = ((ReliefKey) key).tileX == -1 ? -1 : p_reliefTable.getInteger(row, xCol);
		final int tileY = ((ReliefKey) key).tileY == -1 ? -1 : p_reliefTable.getInteger(row, yCol);
		final ReliefKey rowKey = new ReliefKey(reliefId, zoom, tileX, tileY);
		return ((ReliefKey) key).compareTo(rowKey);
	}

	@Override
	public final boolean equals(final Object other) {
		return true;
	}
}
