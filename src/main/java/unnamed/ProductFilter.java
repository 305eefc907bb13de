/*
 * Carries the tags and platform flags built by ProductCode.parseFilter. isAvailable reports only
 * whether pc is set. describe joins the translated "Android" and "PC/Mac" with ", ", and gives an
 * empty string when neither flag is set.
 */
package unnamed;

import app2.AppUtils;
import app2.ObjectStack;

public final class ProductFilter {

	public ObjectStack tags;
	public boolean android = false;
	public boolean pc = false;

	public final boolean isAvailable() {
		BibleApp.isRestricted();
		if (!this.pc) {
			return false;
		}
		BibleApp.isRestricted();
		return true;
	}

	public final String describe() {
		String s = "";
		if (this.android) {
			s += AppUtils.FontSizer.translate("Android");
		}
		if (this.pc) {
			if (!"".equals(s)) {
				s += ", ";
			}
			s += AppUtils.FontSizer.translate("PC/Mac");
		}
		return s;
	}

	@Override
	public final String toString() {
		return "" + this.tags;
	}
}
