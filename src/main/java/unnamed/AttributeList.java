package unnamed;

import java.awt.Color;
import java.util.Enumeration;

import javax.swing.text.AttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.html.HTML;

import app2.ObjectStack;

/**
 * Turns the attributes of a run of styled text into HTML markup. keys holds the opening tags and
 * values the matching closing tags, in nesting order; opening and closing are the same joined
 * together, and paragraph is the paragraph tag the set's paragraph attributes call for. Values
 * that parent (the surrounding text) or defaults already have are not written again. Text
 * attributes the program adds under its own names (BIBLEREF, STRONG, NEXTCHAPTER, ...) go into
 * one anchor as name="KEY;value;KEY;value", the form ReaderMouseHandler.getAttributeValues reads.
 */
public final class AttributeList {
	public AttributeSet parent;
	public AttributeSet defaults;
	public boolean italic = true;
	public boolean underline = true;
	public boolean color = true;

	public String opening = "";
	public String closing = "";
	public String paragraph = "";
	public ObjectStack keys = new ObjectStack();
	public ObjectStack values = new ObjectStack();

	/**
	 * Builds the tags, the opening and closing markup and the paragraph tag of the set.
	 */
	public final void apply(AttributeSet set) {
		fill(set);
		StringBuilder open = new StringBuilder();
		StringBuilder close = new StringBuilder();
		for (int i = 0; i < keys.size(); i++)
			open.append(keys.get(i));
		for (int i = values.size() - 1; i >= 0; i--)
			close.append(values.get(i));
		opening = open.toString();
		closing = close.toString();
		paragraph = paragraphTag(set);
	}

	/**
	 * Builds only the tag lists of the set.
	 */
	public final void fill(AttributeSet set) {
		keys = new ObjectStack();
		values = new ObjectStack();
		if (set == null)
			return;

		// the program's own attributes, as one named anchor
		StringBuilder names = new StringBuilder();
		for (Enumeration e = set.getAttributeNames(); e.hasMoreElements();) {
			Object name = e.nextElement();
			if (!(name instanceof String))
				continue;
			Object value = set.getAttribute(name);
			if (!(value instanceof String) && !(value instanceof Number))
				continue;
			if (inherited(name, value))
				continue;
			if (names.length() != 0)
				names.append(';');
			names.append(name).append(';').append(escape(String.valueOf(value)));
		}
		Object anchor = set.getAttribute(HTML.Tag.A);
		if (anchor instanceof AttributeSet) {
			AttributeSet a = (AttributeSet) anchor;
			StringBuilder tag = new StringBuilder("<a");
			Object href = a.getAttribute(HTML.Attribute.HREF);
			if (href != null)
				tag.append(" href=\"").append(escape(href.toString())).append('"');
			Object name = a.getAttribute(HTML.Attribute.NAME);
			if (name != null || names.length() != 0) {
				String all = name != null ? escape(name.toString()) : "";
				if (names.length() != 0)
					all = all.length() != 0 ? all + ";" + names : names.toString();
				tag.append(" name=\"").append(all).append('"');
			}
			add(tag.append('>').toString(), "</a>");
		}
		else if (names.length() != 0)
			add("<a name=\"" + names + "\">", "</a>");

		// font face, size and colours
		StringBuilder style = new StringBuilder();
		Object family = set.getAttribute(StyleConstants.FontFamily);
		if (family != null && !inherited(StyleConstants.FontFamily, family))
			style.append("font-family: ").append(family).append("; ");
		Object size = set.getAttribute(StyleConstants.FontSize);
		if (size != null && !inherited(StyleConstants.FontSize, size))
			style.append("font-size: ").append(size).append("pt; ");
		if (color) {
			Object fg = set.getAttribute(StyleConstants.Foreground);
			if (fg instanceof Color && !inherited(StyleConstants.Foreground, fg))
				style.append("color: ").append(ColorParser.toHex((Color) fg)).append("; ");
			Object bg = set.getAttribute(StyleConstants.Background);
			if (bg instanceof Color && !inherited(StyleConstants.Background, bg))
				style.append("background-color: ").append(ColorParser.toHex((Color) bg)).append("; ");
		}
		if (style.length() != 0)
			add("<span style=\"" + style.toString().trim() + "\">", "</span>");

		if (flag(set, StyleConstants.Bold, HTML.Tag.B))
			add("<b>", "</b>");
		if (italic && flag(set, StyleConstants.Italic, HTML.Tag.I))
			add("<i>", "</i>");
		if (underline && flag(set, StyleConstants.Underline, HTML.Tag.U))
			add("<u>", "</u>");
		if (flag(set, StyleConstants.Superscript, HTML.Tag.SUP))
			add("<sup>", "</sup>");
		if (flag(set, StyleConstants.Subscript, HTML.Tag.SUB))
			add("<sub>", "</sub>");

		// a picture is its own tag, with nothing to close
		if (set.getAttribute(StyleConstants.NameAttribute) == HTML.Tag.IMG) {
			StringBuilder img = new StringBuilder("<img");
			HTML.Attribute[] attributes = { HTML.Attribute.SRC, HTML.Attribute.WIDTH, HTML.Attribute.HEIGHT };
			for (int i = 0; i < attributes.length; i++)
				if (set.getAttribute(attributes[i]) != null)
					img.append(' ').append(attributes[i]).append("=\"").append(escape(set.getAttribute(attributes[i]).toString())).append('"');
			add(img.append(" />").toString(), "");
		}
	}

	private void add(String open, String close) {
		keys.add(open);
		values.add(close);
	}

	/**
	 * True when the style flag or the HTML tag is set here and not already by parent or defaults.
	 */
	private boolean flag(AttributeSet set, Object styleKey, HTML.Tag tag) {
		Object value = set.getAttribute(styleKey);
		if (Boolean.TRUE.equals(value))
			return !inherited(styleKey, value);
		if (set.isDefined(tag))
			return !inherited(tag, set.getAttribute(tag));
		return false;
	}

	private boolean inherited(Object key, Object value) {
		if (parent != null && value.equals(parent.getAttribute(key)))
			return true;
		if (defaults != null && value.equals(defaults.getAttribute(key)))
			return true;
		return false;
	}

	private String paragraphTag(AttributeSet set) {
		StringBuilder style = new StringBuilder();
		String align = "";
		Object value;
		if ((value = set.getAttribute(StyleConstants.Alignment)) instanceof Integer) {
			int a = ((Integer) value).intValue();
			if (a == StyleConstants.ALIGN_CENTER)
				align = " align=\"center\"";
			else if (a == StyleConstants.ALIGN_RIGHT)
				align = " align=\"right\"";
		}
		if ((value = set.getAttribute(StyleConstants.LeftIndent)) instanceof Float)
			style.append("margin-left: ").append(Math.round(((Float) value).floatValue())).append("px; ");
		if ((value = set.getAttribute(StyleConstants.RightIndent)) instanceof Float)
			style.append("margin-right: ").append(Math.round(((Float) value).floatValue())).append("px; ");
		if ((value = set.getAttribute(StyleConstants.FirstLineIndent)) instanceof Float)
			style.append("text-indent: ").append(Math.round(((Float) value).floatValue())).append("px; ");
		if ((value = set.getAttribute(StyleConstants.SpaceAbove)) instanceof Float)
			style.append("margin-top: ").append(Math.round(((Float) value).floatValue())).append("px; ");
		if (align.length() == 0 && style.length() == 0)
			return "";
		if (style.length() == 0)
			return "<p" + align + ">";
		return "<p" + align + " style=\"" + style.toString().trim() + "\">";
	}

	private static String escape(String s) {
		StringBuilder b = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c == '"')
				b.append("&quot;");
			else if (c == '<')
				b.append("&lt;");
			else if (c == '>')
				b.append("&gt;");
			else if (c == '&')
				b.append("&amp;");
			else
				b.append(c);
		}
		return b.toString();
	}
}
