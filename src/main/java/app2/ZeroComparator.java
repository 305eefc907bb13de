package app2;

import java.util.Comparator;

/**
 * Always returns zero for any two objects.
 */
public class ZeroComparator implements Comparator {
	/**
	 * Every pair compares equal, so a stable sort keeps the original order.
	 */
	public int compare(Object a, Object b) { return 0; }
	public int compareElements(Object a, QueryResult b, int c) { return 0; }
	public boolean equals(Object other) { return other == this; }
}
