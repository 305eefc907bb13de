package app2;

import java.util.HashMap;

/**
 * Map from keys to counts or other values.
 */
public class CountMap extends HashMap {
	public CountMap() {
		super();
	}
}
