package unnamed;

import java.util.Comparator;

/**
 * Orders LabelLayer objects by ascending labelSpacing. Any other argument type throws
 * ClassCastException.
 */
final class ValueComparator implements Comparator {

	ValueComparator(SearchAnalyzerPanel searchAnalyzerPanel) {
	}

	@Override
	public final int compare(final Object object, final Object object2) {
		if (((LabelLayer) object).labelSpacing == ((LabelLayer) object2).labelSpacing) {
			return 0;
		} else if (((LabelLayer) object).labelSpacing < ((LabelLayer) object2).labelSpacing) {
			return -1;
		} else {
			return 1;
		}
	}
}
