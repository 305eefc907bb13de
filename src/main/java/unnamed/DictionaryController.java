package unnamed;

import javax.swing.text.AttributeSet;

/**
 * HTML markup for dictionary text written into tooltips and pop-ups: the tags that open and close
 * a run in the given style.
 */
public final class DictionaryController {
	private DictionaryController() {
	}

	public static String openTag(AttributeSet set) {
		AttributeList list = new AttributeList();
		list.apply(set);
		return list.opening;
	}

	public static String closeTag(AttributeSet set) {
		AttributeList list = new AttributeList();
		list.apply(set);
		return list.closing;
	}
}
