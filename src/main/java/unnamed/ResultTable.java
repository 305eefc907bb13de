package unnamed;

import java.text.Normalizer;
import java.util.Iterator;
import java.util.TreeSet;
import java.util.regex.Pattern;

import app2.ObjectStack;
import app2.QueryResult;

/**
 * One search run over one module: the module, the query, the options, the filters built from the
 * query's words and the result rows. SearchThread2 makes one per module; SearchPanel keeps the last
 * one as its searchResult, and the text writers use its filters to mark the hits. Not the grid
 * widget app2.ResultTable.
 *
 * The query is a list of words (all must occur in a row). "OR" / "VAGY" between two terms takes
 * either, "NOT" / "NEM" before a term drops the rows that have it, a quoted phrase needs its words
 * in that order, parentheses group terms, and "&lt;VERSE +n&gt;AND" / "&lt;VERS +n&gt;ÉS" between
 * two terms keeps the rows where the second one follows within n verses ("-n": precedes).
 * Module.search fills each filter's parts with the rows (ascending Integer row ids) where its
 * word occurs.
 */
public final class ResultTable {
	public Module module;
	public String searchText;
	public SearchOptions options;
	public SqlLikeFilter[] filters;
	public QueryResult result;
	/** Occurrences of the searched words in the result rows. */
	public int count;
	/**
	 * The rows are Bible verses (BOOK, CHAPTER, VERSE), written by the result list's verse
	 * formatting; off, they are dictionary entries (ROWID, DICTTYPE). The list model calls the
	 * verse kind its dictionary mode.
	 */
	public boolean dictionaryMode;
	/** False when the query held nothing to search: no rows were looked for. */
	public boolean active;

	private ObjectStack tokens;
	private int position;
	private ObjectStack allFilters;
	private ObjectStack excluded;

	/**
	 * An empty result list of the Bible kind, to which verses are added one by one.
	 */
	public ResultTable(boolean bibleMode, Module module) {
		this.module = module;
		this.dictionaryMode = bibleMode;
		this.options = new SearchOptions();
		this.filters = new SqlLikeFilter[0];
		this.result = create(bibleMode);
		this.active = true;
	}

	/**
	 * Runs the query over the module. An empty query leaves the run inactive, with no result.
	 */
	public ResultTable(boolean bibleMode, Module module, String query, SearchOptions options) {
		this.module = module;
		this.searchText = query;
		this.options = options;
		this.dictionaryMode = bibleMode;
		this.filters = new SqlLikeFilter[0];
		this.tokens = tokenize(query == null ? "" : query);
		if (this.tokens.size() == 0) {
			this.active = false;
			return;
		}
		// a query that starts with a Strong's number searches the codes of a Bible
		if (bibleMode && BibleApp.isStrongsNumber((String) this.tokens.get(0)))
			this.options = new SearchOptions(options.matchMode, options.accentMode, "WHERECODE", options.scope);
		this.allFilters = new ObjectStack();
		this.excluded = new ObjectStack();
		this.position = 0;
		Node root = parseOr();
		// a trailing ")" or operator ends the parse; the rest of the query is ignored
		SqlLikeFilter[] all = new SqlLikeFilter[this.allFilters.size()];
		for (int i = 0; i < all.length; i++)
			all[i] = (SqlLikeFilter) this.allFilters.get(i);
		if (root == null || all.length == 0) {
			this.active = false;
			return;
		}
		module.search(this.options, all);

		// the words searched for (not the excluded ones) mark the hits in the text
		ObjectStack marked = new ObjectStack();
		for (int i = 0; i < all.length; i++)
			if (!this.excluded.contains(all[i]))
				marked.add(all[i]);
		this.filters = new SqlLikeFilter[marked.size()];
		for (int i = 0; i < this.filters.length; i++)
			this.filters[i] = (SqlLikeFilter) marked.get(i);

		TreeSet rows = root.evaluate();
		this.result = create(bibleMode);
		this.count = 0;
		Iterator it = rows.iterator();
		while (it.hasNext()) {
			int row = ((Integer) it.next()).intValue();
			if (bibleMode) {
				BibleModule bible = (BibleModule) module;
				int book = bible.itemStore.getInt(row, "BOOK");
				// scope "OLD" keeps books 1-39, "NEW" books 40-66
				if ("OLD".equals(options.scope) && book >= 40)
					continue;
				if ("NEW".equals(options.scope) && book < 40)
					continue;
				ObjectStack data = new ObjectStack(6);
				data.add(Integer.valueOf(book));
				data.add(Integer.valueOf(bible.itemStore.getInt(row, "CHAPTER")));
				data.add(Integer.valueOf(bible.itemStore.getInt(row, "VERSE")));
				data.add("");
				data.add(Integer.valueOf(row));
				data.add(module.getName());
				this.result.addRow(data);
			} else {
				ObjectStack data = new ObjectStack(3);
				data.add(Integer.valueOf(row));
				data.add("");
				data.add(module.getName());
				this.result.addRow(data);
			}
			this.count += countHits(row);
		}
		this.active = true;
	}

	/**
	 * Drops the rows and filters of this run.
	 */
	public final void close() {
		this.result = null;
		this.filters = new SqlLikeFilter[0];
	}

	/**
	 * The index of the result row of this verse, or -1.
	 */
	public final int findRow(int book, int chapter, int verse) {
		if (this.result == null)
			return -1;
		for (int i = 0; i < this.result.rowCount(); i++) {
			if (this.result.getInt(i, "BOOK") == book && this.result.getInt(i, "CHAPTER") == chapter
					&& this.result.getInt(i, "VERSE") == verse)
				return i;
		}
		return -1;
	}

	/**
	 * An empty result table: BOOK, CHAPTER, VERSE, TEXT, ROWID, BIBLETYPE for Bibles, ROWID, TEXT,
	 * DICTTYPE for dictionaries.
	 */
	public static QueryResult create(boolean bibleMode) {
		QueryResult table = new QueryResult();
		if (bibleMode) {
			table.addColumn("BOOK", "BOOK", Integer.class, new Integer(2), new Integer(12));
			table.addColumn("CHAPTER", "CHAPTER", Integer.class, new Integer(2), new Integer(12));
			table.addColumn("VERSE", "VERSE", Integer.class, new Integer(2), new Integer(12));
			table.addColumn("TEXT", "TEXT", String.class, new Integer(12), new Integer(12));
			table.addColumn("ROWID", "ROWID", Integer.class, new Integer(2), new Integer(12));
			table.addColumn("BIBLETYPE", "BIBLETYPE", String.class, new Integer(12), new Integer(12));
		} else {
			table.addColumn("ROWID", "ROWID", Integer.class, new Integer(2), new Integer(12));
			table.addColumn("TEXT", "TEXT", String.class, new Integer(12), new Integer(12));
			table.addColumn("DICTTYPE", "DICTTYPE", String.class, new Integer(12), new Integer(12));
		}
		return table;
	}

	/**
	 * A Bible result table with one row for each BibleReference of the list.
	 */
	public static QueryResult fromRefs(ObjectStack refs) {
		QueryResult table = create(true);
		for (int i = 0; i < refs.size(); i++) {
			BibleReference ref = (BibleReference) refs.get(i);
			ObjectStack data = new ObjectStack(6);
			data.add(Integer.valueOf(ref.book));
			data.add(Integer.valueOf(ref.chapter));
			data.add(Integer.valueOf(ref.verse));
			data.add("");
			data.add(null);
			data.add(null);
			table.addRow(data);
		}
		return table;
	}

	/**
	 * The text without its accents (diacritic marks): "Mózes" gives "Mozes".
	 */
	public static String removeAccents(String text) {
		if (text == null)
			return null;
		String decomposed = Normalizer.normalize(text, Normalizer.Form.NFD);
		StringBuilder sb = new StringBuilder(decomposed.length());
		for (int i = 0; i < decomposed.length(); i++) {
			char c = decomposed.charAt(i);
			if (Character.getType(c) != Character.NON_SPACING_MARK)
				sb.append(c);
		}
		return Normalizer.normalize(sb.toString(), Normalizer.Form.NFC);
	}

	/**
	 * A name for matching typed fragments: accents, spaces and dots removed.
	 */
	public static String normalize(String text) {
		String s = removeAccents(text);
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c != ' ' && c != '.')
				sb.append(c);
		}
		return sb.toString();
	}

	// ---- query parsing ----

	/** A term of the parsed query: evaluates to the set of matching row ids. */
	private abstract class Node {
		abstract TreeSet evaluate();
	}

	private final class WordNode extends Node {
		SqlLikeFilter filter;

		TreeSet evaluate() {
			TreeSet set = new TreeSet();
			if (this.filter.parts != null)
				set.addAll(this.filter.parts);
			return set;
		}
	}

	private final class PhraseNode extends Node {
		ObjectStack words = new ObjectStack();

		TreeSet evaluate() {
			TreeSet set = null;
			for (int i = 0; i < this.words.size(); i++) {
				TreeSet s = ((Node) this.words.get(i)).evaluate();
				if (set == null)
					set = s;
				else
					set.retainAll(s);
			}
			TreeSet found = new TreeSet();
			if (set == null)
				return found;
			Iterator it = set.iterator();
			while (it.hasNext()) {
				Integer row = (Integer) it.next();
				if (hasPhrase(row.intValue(), this))
					found.add(row);
			}
			return found;
		}
	}

	private final class NotNode extends Node {
		Node inner;

		TreeSet evaluate() {
			TreeSet set = new TreeSet();
			// every row of the module, by its list positions
			int n = module.getIndexCount();
			for (int i = 0; i < n; i++)
				set.add(Integer.valueOf(module.findRowId(i)));
			set.removeAll(this.inner.evaluate());
			return set;
		}
	}

	private final class AndNode extends Node {
		Node left;
		Node right;

		TreeSet evaluate() {
			TreeSet set = this.left.evaluate();
			set.retainAll(this.right.evaluate());
			return set;
		}
	}

	private final class OrNode extends Node {
		Node left;
		Node right;

		TreeSet evaluate() {
			TreeSet set = this.left.evaluate();
			set.addAll(this.right.evaluate());
			return set;
		}
	}

	/** Rows of either side that have a row of the other side within the distance. */
	private final class NearNode extends Node {
		Node left;
		Node right;
		String direction;
		int distance;

		TreeSet evaluate() {
			TreeSet a = this.left.evaluate();
			TreeSet b = this.right.evaluate();
			TreeSet found = new TreeSet();
			Iterator it = a.iterator();
			while (it.hasNext()) {
				Integer r = (Integer) it.next();
				int from = r.intValue() - ("+".equals(this.direction) ? 0 : this.distance);
				int to = r.intValue() + ("-".equals(this.direction) ? 0 : this.distance);
				java.util.SortedSet near = b.subSet(Integer.valueOf(from), Integer.valueOf(to + 1));
				if (!near.isEmpty()) {
					found.add(r);
					found.addAll(near);
				}
			}
			return found;
		}
	}

	private static boolean isOr(String t) {
		return "OR".equals(t) || "VAGY".equals(t);
	}

	private static boolean isNot(String t) {
		return "NOT".equals(t) || "NEM".equals(t);
	}

	private static boolean isNear(String t) {
		return t.startsWith("<") && t.endsWith(">");
	}

	private String peek() {
		return this.position < this.tokens.size() ? (String) this.tokens.get(this.position) : null;
	}

	private Node parseOr() {
		Node left = parseAnd();
		while (left != null && peek() != null && isOr(peek())) {
			this.position++;
			Node right = parseAnd();
			if (right == null)
				break;
			OrNode node = new OrNode();
			node.left = left;
			node.right = right;
			left = node;
		}
		return left;
	}

	private Node parseAnd() {
		Node left = parseUnary();
		while (left != null && peek() != null && !isOr(peek()) && !")".equals(peek())) {
			String t = peek();
			if (isNear(t)) {
				this.position++;
				// "<VERSE +3>" followed by the "AND" / "ÉS" token
				if (peek() != null && ("AND".equals(peek()) || "\u00c9S".equals(peek())))
					this.position++;
				Node right = parseUnary();
				if (right == null)
					break;
				NearNode node = new NearNode();
				String spec = t.substring(1, t.length() - 1).trim();
				int space = spec.lastIndexOf(' ');
				String amount = space == -1 ? spec : spec.substring(space + 1);
				node.direction = amount.startsWith("-") ? "-" : amount.startsWith("+") && !amount.startsWith("+-") ? "+" : "";
				String digits = amount.replaceAll("[^0-9]", "");
				node.distance = digits.length() == 0 ? 0 : Integer.parseInt(digits);
				node.left = left;
				node.right = right;
				left = node;
				continue;
			}
			if ("AND".equals(t) || "\u00c9S".equals(t)) {
				this.position++;
				continue;
			}
			Node right = parseUnary();
			if (right == null)
				break;
			AndNode node = new AndNode();
			node.left = left;
			node.right = right;
			left = node;
		}
		return left;
	}

	private Node parseUnary() {
		String t = peek();
		if (t == null)
			return null;
		if (isNot(t)) {
			this.position++;
			int first = this.allFilters.size();
			Node inner = parseUnary();
			if (inner == null)
				return null;
			// excluded words are not marked in the text
			for (int i = first; i < this.allFilters.size(); i++)
				this.excluded.add(this.allFilters.get(i));
			NotNode node = new NotNode();
			node.inner = inner;
			return node;
		}
		if ("(".equals(t)) {
			this.position++;
			Node inner = parseOr();
			if (")".equals(peek()))
				this.position++;
			return inner;
		}
		if (t.startsWith("\"")) {
			this.position++;
			PhraseNode node = new PhraseNode();
			ObjectStack words = tokenize(t.substring(1, t.endsWith("\"") && t.length() > 1 ? t.length() - 1 : t.length()));
			for (int i = 0; i < words.size(); i++) {
				String w = (String) words.get(i);
				if (w.startsWith("\"") || w.equals("(") || w.equals(")") || isNear(w))
					continue;
				node.words.add(word(w));
			}
			if (node.words.size() == 0)
				return parseUnary();
			return node;
		}
		if (")".equals(t) || isOr(t) || isNear(t))
			return null;
		this.position++;
		return word(t);
	}

	private WordNode word(String text) {
		WordNode node = new WordNode();
		node.filter = makeFilter(text);
		this.allFilters.add(node.filter);
		return node;
	}

	/**
	 * A filter for one word: a Strong's number when searching codes, else a pattern over the
	 * normalized word form for the match mode (whole word, word start, any part).
	 */
	private SqlLikeFilter makeFilter(String text) {
		SqlLikeFilter filter = new SqlLikeFilter(text);
		filter.module = this.module;
		if (this.options.isWhereCode()) {
			filter.anchored = true;
			filter.limit = BibleApp.parseStrongsNumber(text);
			filter.prefix = text.length() > 0 && Character.isLetter(text.charAt(0))
					? text.substring(0, 1).toUpperCase() : "";
			filter.regex = Pattern.compile(Pattern.quote(text.toUpperCase()));
			return filter;
		}
		String normalized = SqlLikeFilter.normalize(this.options, text, isHebrew(), isGreek());
		StringBuilder quoted = new StringBuilder();
		for (int i = 0; i < normalized.length(); i++) {
			char c = normalized.charAt(i);
			if (!Character.isLetterOrDigit(c))
				quoted.append('\\');
			quoted.append(c);
		}
		String pattern;
		if (this.options.isWordExact())
			pattern = "^" + quoted + "$";
		else if (this.options.isWordPortion())
			pattern = ".*" + quoted + ".*";
		else
			pattern = "^" + quoted + ".*";
		filter.regex = Pattern.compile(pattern);
		return filter;
	}

	private boolean isHebrew() {
		return this.module instanceof BibleModule && ((BibleModule) this.module).isHebrew();
	}

	private boolean isGreek() {
		return this.module instanceof BibleModule && ((BibleModule) this.module).isGreek();
	}

	/** The words of a row's text, each normalized as the filters expect. */
	private ObjectStack rowWords(int row) {
		String text = this.module.getRangeText(row, -1);
		ObjectStack words = new ObjectStack();
		if (text == null)
			return words;
		// markup (HTML entries) is no text
		text = text.replaceAll("<[^>]*>", " ");
		String delims = this.module.getAllDelims();
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i <= text.length(); i++) {
			char c = i < text.length() ? text.charAt(i) : ' ';
			if (delims.indexOf(c) != -1) {
				if (sb.length() > 0)
					words.add(SqlLikeFilter.normalize(this.options, sb.toString(), isHebrew(), isGreek()));
				sb.setLength(0);
			} else
				sb.append(c);
		}
		return words;
	}

	private boolean hasPhrase(int row, PhraseNode phrase) {
		ObjectStack words = rowWords(row);
		int n = phrase.words.size();
		for (int start = 0; start + n <= words.size(); start++) {
			boolean all = true;
			for (int k = 0; k < n && all; k++)
				all = ((WordNode) phrase.words.get(k)).filter.matches((String) words.get(start + k));
			if (all)
				return true;
		}
		return false;
	}

	/**
	 * The occurrences of the marked words in the row: its words matching a filter, or for a
	 * Strong's number search its codes equal to a filter's number.
	 */
	private int countHits(int row) {
		int hits = 0;
		if (this.options.isWhereCode()) {
			if (!(this.module instanceof BibleModule) || ((BibleModule) this.module).strongStore == null)
				return 0;
			Object codes = ((BibleModule) this.module).strongStore.getValue(row, "STRONGCODES");
			int length = codes == null ? 0 : java.lang.reflect.Array.getLength(codes);
			for (int i = 0; i < length; i++) {
				Object code = java.lang.reflect.Array.get(codes, i);
				int number = code instanceof Number ? ((Number) code).intValue()
						: BibleApp.parseStrongsNumber(String.valueOf(code));
				for (int f = 0; f < this.filters.length; f++)
					if (this.filters[f].limit == number) {
						hits++;
						break;
					}
			}
			return hits;
		}
		ObjectStack words = rowWords(row);
		for (int i = 0; i < words.size(); i++) {
			for (int f = 0; f < this.filters.length; f++)
				if (this.filters[f].matches((String) words.get(i))) {
					hits++;
					break;
				}
		}
		return hits;
	}

	/**
	 * Splits a query into words, quoted phrases, parentheses and "&lt;...&gt;" operators.
	 */
	private static ObjectStack tokenize(String query) {
		ObjectStack list = new ObjectStack();
		int i = 0;
		int n = query.length();
		while (i < n) {
			char c = query.charAt(i);
			if (Character.isWhitespace(c)) {
				i++;
			} else if (c == '"') {
				int end = query.indexOf('"', i + 1);
				if (end == -1)
					end = n - 1;
				list.add(query.substring(i, end + 1));
				i = end + 1;
			} else if (c == '(' || c == ')') {
				list.add(String.valueOf(c));
				i++;
			} else if (c == '<') {
				int end = query.indexOf('>', i);
				if (end == -1)
					end = n - 1;
				list.add(query.substring(i, end + 1));
				i = end + 1;
			} else {
				int start = i;
				while (i < n && !Character.isWhitespace(query.charAt(i)) && query.charAt(i) != '('
						&& query.charAt(i) != ')' && query.charAt(i) != '"' && query.charAt(i) != '<')
					i++;
				list.add(query.substring(start, i));
			}
		}
		return list;
	}
}
