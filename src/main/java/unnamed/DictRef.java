package unnamed;

import app2.ObjectStack;

/**
 * A citation written on a reference link of the text (BIBLEREF and BIBLEREFEXTENDED attributes):
 * "key/bible/source name/entry/source key/title", where key is a verse key or a "|" list of keys,
 * bible names another Bible to read them in (may be empty), source name the cross-reference
 * module, entry its entry row and title the entry's title. A plain key is a citation of its own.
 */
public final class DictRef {
	/** The verse key, or the "|" list of keys. */
	public String key = "";
	/** The Bible named by the citation, "" when none. */
	public String dictName = "";
	/** The cross-reference module the citation comes from, "" when none. */
	public String moduleName = "";
	/** The entry row in that module, -1 when none. */
	public int index = -1;
	/** The entry's title as shown, "" when none. */
	public String display = "";

	public DictRef(String citation) {
		if (citation == null) {
			return;
		}
		ObjectStack parts = new ObjectStack();
		int from = 0;
		// The title is the last field and may itself hold "/", so at most five cuts are made.
		for (int i = 0; i < 5; i++) {
			int cut = citation.indexOf('/', from);
			if (cut == -1) {
				break;
			}
			parts.add(citation.substring(from, cut));
			from = cut + 1;
		}
		parts.add(citation.substring(from));
		key = (String) parts.get(0);
		if (parts.size() > 1) {
			dictName = (String) parts.get(1);
		}
		if (parts.size() > 2) {
			moduleName = (String) parts.get(2);
		}
		if (parts.size() > 3) {
			try {
				index = Integer.parseInt(((String) parts.get(3)).trim());
			}
			catch (NumberFormatException e) {
				index = -1;
			}
		}
		if (parts.size() > 5) {
			display = (String) parts.get(5);
		}
	}
}
