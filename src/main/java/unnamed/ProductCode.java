/*
 * Turns a product code string into a ProductFilter of platform flags and feature tags. parseFilter
 * takes a host from the code, strips a platform prefix and maps known hosts to tag lists. With the
 * availability check on, it clears the tags of an unavailable filter. getFilter parses text once
 * and caches the result, and the other getters replace zero or negative limits with defaults on
 * first read.
 */
package unnamed;

import app2.AppUtils;
import app2.ObjectStack;

public final class ProductCode {

	public int maxLength, minCount;
	private ProductFilter filter;
	public ObjectStack items = new ObjectStack(2);
	public String text;

	public final int getMaxLength() {
		if (maxLength <= 0) {
			maxLength = ModuleInfo.getPlatformLevel();
		}
		return maxLength;
	}

	public final int getMinCount() {
		if (minCount <= 0) {
			minCount = 2;
		}
		return minCount;
	}

	/**
	 * Can go negative: with the default minimum of 2 and three items held, this returns -1.
	 */
	public final int getRemaining() {
		return getMinCount() - this.items.size();
	}

	/**
	 * Parsed once with the availability check on; later changes to text do not reach the cached
	 * filter.
	 */
	public final ProductFilter getFilter() {
		if (filter == null) {
			this.filter = parseFilter(this.text, true);
		}
		return filter;
	}

	public static ProductFilter parseFilter(String s, boolean checkAvail) {
		ProductFilter pf = new ProductFilter();
		if (s == null) {
			s = "";
		}
		s = s.toUpperCase();
		String host = "";
		int idx;
		// Only text before the first dash counts, so "pccd-1234" becomes "PCCD-1234" with host
		// "PCCD". Without a dash, only an eight-character code starting "CD" yields a host;
		// anything else leaves the host empty.
		if ((idx = s.indexOf("-")) != -1) {
			host = s.substring(0, idx);
		} else if (s.startsWith("CD") && s.length() == 8) {
			host = "CD";
		}
		pf.tags = new ObjectStack(1);
		pf.android = false;
		pf.pc = false;
		// The length test keeps a bare "PC" host out of this branch, so it falls to the default
		// and then matches the "PC" case below. Example: host "PCCD" loses its prefix, becomes
		// "CD" and gets pc=true.
		if (host.startsWith("PC") && host.length() > 2) {
			host = host.substring(2);
			pf.pc = true;
		} else if (host.startsWith("AND")) {
			host = host.substring(3);
			pf.android = true;
		} else {
			if (host.startsWith("DEV")) {
				host = host.substring(3);
			}
			// default
			pf.pc = pf.android = true;
		}
		// Each desktop host forces pc on and android off, so the flags set by the prefix step are
		// overridden.
		if (host.equals("CD")) {
			pf.pc = true;
			pf.android = false;
			pf.tags.pushAll(new String[] { ModuleInfo.programCodeFor(pf.android),
					"STRONG", "CROSSREF" });
		} else if (host.equals("CA")) {
			pf.pc = true;
			pf.android = false;
			pf.tags
					.pushAll(new String[] { ModuleInfo
							.programCodeFor(pf.android), "CROSSREF" });
		} else if (host.equals("CP")) {
			pf.pc = true;
			pf.android = false;
			pf.tags.pushAll(new String[] { ModuleInfo
					.programCodeFor(pf.android) });
		} else if (host.equals("CH")) {
			pf.pc = true;
			pf.android = false;
			pf.tags.pushAll(new String[] { ModuleInfo
					.programCodeFor(pf.android), "STRONG", "CROSSREF", "HEBREW" });
		} else if (host.equals("EP")) {
			pf.pc = true;
			pf.android = false;
			pf.tags.pushAll(new String[] { ModuleInfo
					.programCodeFor(pf.android) });
		} else if (host.equals("ES")) {
			pf.pc = true;
			pf.android = false;
			pf.tags.pushAll(new String[] { "STRONG" });
		} else if (host.equals("EC")) {
			pf.pc = true;
			pf.android = false;
			pf.tags.pushAll(new String[] { "CROSSREF" });
		} else if (host.equals("EH")) {
			pf.pc = true;
			pf.android = false;
			pf.tags.pushAll(new String[] { "HEBREW" });
		} else if (host.equals("PF")) {
			pf.pc = true;
			pf.android = false;
			pf.tags.pushAll(new String[] { ModuleInfo
					.programCodeFor(pf.android), "STRONG", "CROSSREF" });
		} else if (host.equals("PC")) {
			pf.pc = true;
			pf.android = false;
			pf.tags
					.pushAll(new String[] { ModuleInfo
							.programCodeFor(pf.android), "CROSSREF" });
		} else if (host.equals("PS")) {
			pf.pc = true;
			pf.android = false;
			pf.tags.pushAll(new String[] { ModuleInfo
					.programCodeFor(pf.android), "STRONG" });
		} else if (host.equals("PH")) {
			pf.pc = true;
			pf.android = false;
			pf.tags
					.pushAll(new String[] {
							ModuleInfo.programCodeFor(pf.android), "HEBREW" });
		} else if (host.equals("SZ")) {
			pf.pc = true;
			pf.android = false;
			pf.tags.pushAll(new String[] { "SZPA" });
		} else if (host.equals("MAP")) {
			pf.pc = true;
			pf.android = false;
			pf.tags.pushAll(new String[] { "BibleMaps" });
		}
		// This chain starts with a separate if, but its host strings differ from those above, so
		// at most one case in either chain applies; each case here forces android on and pc off.
		if (host.equals("APGR")) {
			pf.pc = false;
			pf.android = true;
			pf.tags.pushAll(new String[] { ModuleInfo.programCodeFor(pf.android),
					"STRONG", "CROSSREF" });
		} else if (host.equals("APR")) {
			pf.pc = false;
			pf.android = true;
			pf.tags
					.pushAll(new String[] { ModuleInfo
							.programCodeFor(pf.android), "CROSSREF" });
		} else if (host.equals("APGHR")) {
			pf.pc = false;
			pf.android = true;
			pf.tags.pushAll(new String[] { ModuleInfo.programCodeFor(pf.android),
					"STRONG", "HEBREW", "CROSSREF" });
		} else if (host.equals("APROG")) {
			pf.pc = false;
			pf.android = true;
			pf.tags.pushAll(new String[] { ModuleInfo.programCodeFor(pf.android) });
		} else if (host.equals("AGOROG")) {
			pf.pc = false;
			pf.android = true;
			pf.tags.pushAll(new String[] { "STRONG" });
		} else if (host.equals("AHEBER")) {
			pf.pc = false;
			pf.android = true;
			pf.tags.pushAll(new String[] { "HEBREW" });
		} else if (host.equals("AREF")) {
			pf.pc = false;
			pf.android = true;
			pf.tags.pushAll(new String[] { "CROSSREF" });
		} else if (host.equals("ASZPA")) {
			pf.pc = false;
			pf.android = true;
			pf.tags.pushAll(new String[] { "SZPA" });
		} else if (host.equals("AMAP")) {
			pf.pc = false;
			pf.android = true;
			pf.tags.pushAll(new String[] { "BibleMaps" });
		}
		// An unknown non-blank host becomes its own single tag, so host "XY" gives tags [XY]; an
		// empty host leaves the tags empty.
		if (!AppUtils.isBlank(host) && pf.tags.size() == 0) {
			pf.tags.pushAll(new String[] { host });
		}
		// isAvailable is false whenever pc is false, so with the check on, every Android-only code
		// ends with empty tags.
		if (checkAvail) {
			if (!pf.isAvailable()) {
				pf.tags = new ObjectStack();
			}
		}
		return pf;
	}

	@Override
	public final String toString() {
		return this.text;
	}
}
