package unnamed;

/**
 * Container of a value and its label.
 */
public final class ComparableItem implements Comparable {
	public Object value;
	public String label;
	/**
	 * false orders by value, true by label.
	 */
	public boolean sortByLabel = false;
	
	/**
	 * Constructs a new ComparableItem.
	 */
	public ComparableItem(Object value, String label) {
		this(value, label, null);
	}
	
	/**
	 * data is accepted but not stored.
	 */
	private ComparableItem(Object value, String label, Object data) {
		this.value = value;
		this.label = label;
	}
	
	/**
	 * Obtains the label of this object.
	 */
	@Override
	public String toString() {
		return label;
	}

	/**
	 * Compares this item with a specified item, by label or by value.
	 * 
	 * @return 1 if the other object is not a ComparableItem, otherwise the result
	 * of comparing the labels or values, where a null is less than any non-null
	 */
	@Override
	public int compareTo(Object other) {
		if (!(other instanceof ComparableItem)) {
			return 1;
		}
		ComparableItem other1 = (ComparableItem) other;
		if (sortByLabel) {
			if (label == null) {
				if (other1.label == null) {
					return 0;
				}
				else {
					return -1;
				}
			}
			if (other1.label == null) {
				return 1;
			}
			return label.compareTo(other1.label);
		}
		else {
			if (value == null) {
				if (other1.value == null) {
					return 0;
				}
				else {
					return -1;
				}
			}
			// Values that are not Comparable compare as equal to anything.
			if (value instanceof Comparable) {
				if (other1.value == null) {
					return 1;
				}
				return ((Comparable) value).compareTo(other1.value);
			}
			else {
				return 0;
			}
		}
	}

}
