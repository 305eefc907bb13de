package unnamed;

import java.util.Comparator;

/**
 * Orders LabelLayer objects by ascending sortOrder. Any other argument type throws
 * ClassCastException.
 */
final class ValueComparator implements Comparator {

	ValueComparator(SearchAnalyzerPanel searchAnalyzerPanel) {
	}

	@Override
	public final int compare(final Object object, final Object object2) {
		if (((LabelLayer) object).sortOrder == ((LabelLayer) object2).sortOrder) {
			return 0;
		} else if (((LabelLayer) object).sortOrder < ((LabelLayer) object2).sortOrder) {
			return -1;
		} else {
			return 1;
		}
	}
}
