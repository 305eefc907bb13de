/*
 * Orders relief tile keys by relief id, then zoom, then tile x, then tile y; (1, 3, 5, 9) sorts
 * before (1, 3, 6, 0) because 5 is less than 6. A null or non-ReliefKey argument returns 1.
 */
package unnamed;

/**
 * Key for searching for and finding relief records.
 */
public final class ReliefKey implements Comparable {
	int reliefId;
	int zoom;
	int tileX;
	int tileY;

	public ReliefKey(final int p_reliefId, final int p_zoom, final int p_tileX, final int p_tileY) {
		reliefId = p_reliefId;
		zoom = p_zoom;
		tileX = p_tileX;
		tileY = p_tileY;
	}

	@Override
	public final int compareTo(final Object other) {
		if (other == null) {
			return 1;
		} else if (other instanceof ReliefKey) {
			final ReliefKey key = (ReliefKey) other;
			if (reliefId > key.reliefId) {
				return 1;
			} else if (reliefId == key.reliefId) {
				if (zoom > key.zoom) {
					return 1;
				} else if (zoom == key.zoom) {
					if (tileX > key.tileX) {
						return 1;
					} else if (tileX == key.tileX) {
						if (tileY > key.tileY) {
							return 1;
						} else if (tileY == key.tileY) {
							return 0;
						}
					}
				}
			}
			// Reached when the first field that differs, checked in that order, is smaller than
			// the other key's.
			return -1;
		} else {
			return 1;
		}
	}
}
