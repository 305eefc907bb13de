package app2;

import java.util.HashSet;

/**
 * Set of strings.
 */
public class StringSet extends HashSet {
	public StringSet() {
		super();
	}
}
