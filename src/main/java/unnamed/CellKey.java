/*
 * A hashable key that combines a name with three integers: column, row and level. Equality and the
 * hash both use all four values, so two keys built from the same arguments match in hash maps and
 * sets. A null name is equal only to another null name.
 */
package unnamed;

public final class CellKey {

	private String name;
	private int column;
	private int row;
	private int level;

	public CellKey(final String string, final int i, final int i2, final int i3) {
		name = string;
		column = i;
		row = i2;
		level = i3;
	}

	/**
	 * Uses the usual multiply-by-31 scheme, with a null name adding 0. For example, a null name
	 * with column 1, row 2 and level 3 gives 31, then 962, then 29824, and finally 924547.
	 */
	@Override
	public final int hashCode() {
		int i = 0x1;
		i = 0x1f * i + (name == null ? 0x0 : name.hashCode());
		i = 0x1f * i + column;
		i = 0x1f * i + row;
		i = 0x1f * i + level;
		return i;
	}

	@Override
	public final boolean equals(final Object object) {
		if (this == object) {
			return true;
		}
		if (object == null) {
			return false;
		}
		if (getClass() != object.getClass()) {
			return false;
		}
		final CellKey cellKey = (CellKey) object;
		if (name == null) {
			if (cellKey.name != null) {
				return false;
			}
		} else if (!name.equals(cellKey.name)) {
			return false;
		}
		if (column != cellKey.column) {
			return false;
		}
		if (row != cellKey.row) {
			return false;
		}
		if (level != cellKey.level) {
			return false;
		}
		return true;
	}
}
