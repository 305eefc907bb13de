package app2;

/**
 * Splits HTML or XML text into HtmlTag tokens: start tags, end tags and runs of text. Tag names
 * are lower-cased, while a rebuilt openTag keeps the name as written ("<FR>", "<Fr>"); comments,
 * declarations and processing instructions are skipped. Text is kept as written in text, with its
 * plain form in plainText.
 * <p>
 * Options, set before parse: trimText (on by default) trims text runs and drops empty ones,
 * unless keepWhitespace is set; keepTags keeps each tag's source text in openTag instead of a
 * rebuilt one; lenient keeps a '<' that opens no complete tag as text, where a strict parse
 * throws an IllegalArgumentException (strictMode false works as lenient). htmlMode closes HTML's
 * empty elements at once; decodeEntities false keeps entities in plainText.
 * <p>
 * next() steps through the tokens and keeps openTags, the start tags not yet closed; a tag
 * closed by the token just returned stays in openTags until the following call, so the caller
 * can still look it up (addTag notes a tag the same way). track() keeps openTags for callers that
 * step through the tokens themselves, and closes a tag at once.
 */
public final class HtmlParser {
	public boolean trimText = true;
	public boolean keepWhitespace;
	public boolean keepTags;
	public boolean lenient;
	/**
	 * Same as !lenient; either may be set.
	 */
	public boolean strictMode = true;
	/**
	 * HTML's empty elements (br, hr, img, ...) count as closed at once, like <br/>.
	 */
	public boolean htmlMode;
	/**
	 * plainText of text tokens has its entities decoded; with false it keeps the text as written.
	 */
	public boolean decodeEntities = true;
	/**
	 * The tokens in order; tokens and tags are the same list.
	 */
	public ObjectStack tokens = new ObjectStack();
	public ObjectStack tags = tokens;
	public ObjectStack openTags = new ObjectStack();
	/**
	 * Index of the token next() returned last, -1 before the first.
	 */
	public int index = -1;
	private HtmlTag closing;
	private static final String EMPTY_ELEMENTS = ",area,base,br,col,embed,hr,img,input,link,meta,param,source,wbr,";

	public HtmlParser() {
	}

	/**
	 * Splits the text into tokens and starts over at the first.
	 */
	public final void parse(String html) {
		tokens.clear();
		openTags.clear();
		index = -1;
		closing = null;
		if (html == null)
			return;
		int len = html.length();
		int pos = 0;
		StringBuilder text = new StringBuilder();
		while (pos < len) {
			char c = html.charAt(pos);
			if (c != '<') {
				text.append(c);
				pos++;
				continue;
			}
			if (html.startsWith("<!--", pos)) {
				int end = html.indexOf("-->", pos + 4);
				pos = end == -1 ? len : end + 3;
				continue;
			}
			if (html.startsWith("<![CDATA[", pos)) {
				int end = html.indexOf("]]>", pos + 9);
				text.append(html, pos + 9, end == -1 ? len : end);
				pos = end == -1 ? len : end + 3;
				continue;
			}
			int end = findTagEnd(html, pos + 1);
			boolean named = pos + 1 < len && (Character.isLetter(html.charAt(pos + 1))
					|| html.charAt(pos + 1) == '/' || html.charAt(pos + 1) == '!' || html.charAt(pos + 1) == '?');
			if (end == -1 || !named) {
				if (!lenient && strictMode && named)
					throw new IllegalArgumentException("Unterminated tag at " + pos + ": "
							+ html.substring(pos, Math.min(len, pos + 40)));
				text.append(c);
				pos++;
				continue;
			}
			addText(text.toString());
			text.setLength(0);
			String source = html.substring(pos, end + 1);
			char first = html.charAt(pos + 1);
			if (first != '!' && first != '?')
				addTagSource(source);
			pos = end + 1;
		}
		addText(text.toString());
	}

	/**
	 * The index of the '>' that ends the tag starting before from, quoted values skipped; -1 when
	 * there is none.
	 */
	private static int findTagEnd(String html, int from) {
		char quote = 0;
		for (int i = from; i < html.length(); i++) {
			char c = html.charAt(i);
			if (quote != 0) {
				if (c == quote)
					quote = 0;
			}
			else if (c == '"' || c == '\'') {
				quote = c;
			}
			else if (c == '>') {
				return i;
			}
			else if (c == '<') {
				return -1;
			}
		}
		return -1;
	}

	private void addText(String s) {
		if (s.length() == 0)
			return;
		if (trimText && !keepWhitespace) {
			s = s.trim();
			if (s.length() == 0)
				return;
		}
		HtmlTag tag = new HtmlTag(s);
		if (decodeEntities)
			tag.computeNonHtmlText(false);
		else
			tag.plainText = s;
		tokens.add(tag);
	}

	/**
	 * Adds the tag written in source, from '<' to '>'.
	 */
	private void addTagSource(String source) {
		HtmlTag tag = new HtmlTag();
		String body = source.substring(1, source.length() - 1).trim();
		if (body.startsWith("/")) {
			tag.startTag = false;
			tag.endTag = true;
			body = body.substring(1).trim();
		}
		boolean selfClosing = body.endsWith("/");
		if (selfClosing) {
			body = body.substring(0, body.length() - 1).trim();
			tag.endTag = true;
		}
		int i = 0;
		while (i < body.length() && !Character.isWhitespace(body.charAt(i)))
			i++;
		String name = body.substring(0, i);
		tag.tagName = name.toLowerCase();
		if (htmlMode && tag.startTag && EMPTY_ELEMENTS.indexOf("," + tag.tagName + ",") != -1)
			tag.endTag = true;
		parseAttributes(tag, body.substring(i));
		if (keepTags) {
			tag.openTag = source;
		}
		else if (tag.startTag) {
			// without the space buildOpenTag puts before '>', as the text importer compares and
			// splits at spaces: "<p>", "<l level=\"2\">", "<br/>", "<H7225>"
			tag.buildOpenTag();
			tag.openTag = "<" + name + tag.openTag.substring(1 + name.length(), tag.openTag.length() - 2) + (selfClosing ? "/>" : ">");
		}
		else {
			tag.openTag = "</" + name + ">";
		}
		tag.computeNonHtmlText(false);
		tokens.add(tag);
	}

	/**
	 * name="value", name='value', name=value or a bare name (value "").
	 */
	private static void parseAttributes(HtmlTag tag, String s) {
		int len = s.length();
		int i = 0;
		while (i < len) {
			while (i < len && Character.isWhitespace(s.charAt(i)))
				i++;
			int start = i;
			while (i < len && !Character.isWhitespace(s.charAt(i)) && s.charAt(i) != '=')
				i++;
			if (i == start) {
				i++;
				continue;
			}
			String name = s.substring(start, i);
			while (i < len && Character.isWhitespace(s.charAt(i)))
				i++;
			String value = "";
			if (i < len && s.charAt(i) == '=') {
				i++;
				while (i < len && Character.isWhitespace(s.charAt(i)))
					i++;
				if (i < len && (s.charAt(i) == '"' || s.charAt(i) == '\'')) {
					char quote = s.charAt(i);
					int end = s.indexOf(quote, i + 1);
					if (end == -1)
						end = len;
					value = s.substring(i + 1, end);
					i = end + 1;
				}
				else {
					start = i;
					while (i < len && !Character.isWhitespace(s.charAt(i)))
						i++;
					value = s.substring(start, i);
				}
			}
			tag.addAttribute(name, value);
		}
	}

	/**
	 * Same as parse.
	 */
	public final void setText(String html) {
		parse(html);
	}

	/**
	 * The token n places after the current one, or null past the end.
	 */
	public final HtmlTag peek(int n) {
		int i = index + n;
		return i >= 0 && i < tokens.size() ? tagAt(i) : null;
	}

	public final boolean hasNext() {
		return index + 1 < tokens.size();
	}

	/**
	 * The next token; openTags follows it (see the class comment).
	 */
	public final HtmlTag next() {
		if (closing != null) {
			close(closing);
			closing = null;
		}
		index++;
		HtmlTag tag = tagAt(index);
		addTag(tag);
		return tag;
	}

	/**
	 * Notes the tag in openTags as next() does: a start tag is added (once), an end tag closes
	 * its tag at the following call of next().
	 */
	public final void addTag(HtmlTag tag) {
		if (tag.isText)
			return;
		if (tag.startTag && !tag.endTag) {
			if (!openTags.contains(tag))
				openTags.add(tag);
		}
		else if (tag.endTag && !tag.startTag) {
			closing = tag;
		}
	}

	public final HtmlTag tagAt(int i) {
		return (HtmlTag) tokens.get(i);
	}

	public final HtmlTag getTag(int i) {
		return tagAt(i);
	}

	/**
	 * Opens or closes the tag in openTags at once.
	 */
	public final void track(HtmlTag tag) {
		if (tag.isText)
			return;
		if (tag.startTag && !tag.endTag)
			openTags.add(tag);
		else if (tag.endTag && !tag.startTag)
			close(tag);
	}

	/**
	 * Removes the last open tag of the end tag's name.
	 */
	private void close(HtmlTag endTag) {
		for (int i = openTags.size() - 1; i >= 0; i--) {
			if (((HtmlTag) openTags.get(i)).tagName.equalsIgnoreCase(endTag.tagName)) {
				openTags.remove(i);
				return;
			}
		}
	}

	/**
	 * The nearest tag of the name at or before position from of the list, or null.
	 */
	public static HtmlTag findOpenTag(ObjectStack openTags, String name, int from) {
		for (int i = Math.min(from, openTags.size() - 1); i >= 0; i--) {
			HtmlTag tag = (HtmlTag) openTags.get(i);
			if (tag.tagName.equalsIgnoreCase(name))
				return tag;
		}
		return null;
	}

	/**
	 * The nearest tag of the name with the attribute value (case ignored) at or before position
	 * from of the list, or null.
	 */
	public static HtmlTag findOpenTag(ObjectStack openTags, String name, String attribute, String value, int from) {
		for (int i = Math.min(from, openTags.size() - 1); i >= 0; i--) {
			HtmlTag tag = (HtmlTag) openTags.get(i);
			if (tag.tagName.equalsIgnoreCase(name) && tag.hasAttributeValue(attribute, value))
				return tag;
		}
		return null;
	}

	/**
	 * The first start tag of the name with the attribute value at or after position from of the
	 * token list, or null.
	 */
	public static HtmlTag findTagAfter(ObjectStack tokens, String name, String attribute, String value, int from) {
		for (int i = Math.max(from, 0); i < tokens.size(); i++) {
			Object o = tokens.get(i);
			if (!(o instanceof HtmlTag))
				continue;
			HtmlTag tag = (HtmlTag) o;
			if (tag.startTag && tag.tagName.equalsIgnoreCase(name) && tag.hasAttributeValue(attribute, value))
				return tag;
		}
		return null;
	}
}
