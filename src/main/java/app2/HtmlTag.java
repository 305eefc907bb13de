/*
 * Holds one token from HtmlParser: either a text run or a start or end tag with a name and a list
 * of HtmlAttribute entries. Attribute lookups compare names case-insensitively and use the first
 * match. setAttribute updates that match, while addAttribute always appends, so duplicate names
 * can occur. computeNonHtmlText derives plainText, and buildOpenTag rebuilds the tag's text from
 * tagName and attributes.
 */
package app2;

public final class HtmlTag implements Cloneable
{
	public String text = "";
	public String plainText = ""; //=text (non HTML)
	public String tagName = "";
	public String openTag = "";

	/**
	 * Holds HtmlAttribute objects in insertion order.
	 */
	public ObjectStack attributes = new ObjectStack(0);

	public boolean startTag = false;
	public boolean endTag = false;
	public boolean isText = false;

	/**
	 * Starts as a start tag; the String constructor instead marks text, leaving startTag and
	 * endTag false.
	 */
	public HtmlTag()
	{
		startTag = true;
	}

	public HtmlTag(String text)
	{
		this.text = text;
		isText = true;
	}

	/**
	 * Object.clone is shallow, so a clone shares this tag's attributes stack.
	 */
	public final Object clone()
	{
		try
		{
			return super.clone();
		}
		catch (CloneNotSupportedException e)
		{
			throw new Error("Cloning not allowed.");
		}
	}

	/**
	 * Parses the whole string but returns only the first token, which may be text; null if nothing
	 * was produced.
	 */
	public static HtmlTag parseFirstTag(String html)
	{
		HtmlParser p = new HtmlParser();
		p.parse(html);
		if (p.tags.size() > 0)
		{
			return (HtmlTag) p.tags.get(0);
		}
		return null;
	}

	/**
	 * Fills plainText. For text, every char <= ' ' becomes a space, runs of spaces shrink to one,
	 * and five entities are decoded. Example: "a\n\n&amp;b" gives "a &b". For tags, only
	 * line-breaking tags give "\n" and all others give "".
	 */
	protected final void computeNonHtmlText(boolean computerGerman)
	{
		// The text branch runs whenever neither tag flag is set.
		if (!startTag && !endTag)
		{
			//get text without styling and unescaped
			int len = text.length();
			StringBuilder s = new StringBuilder(len);
			char lastChar = ' ';
			for (int i = 0; i < len; i++)
			{
				char c = text.charAt(i);
				if (c <= ' ')
				{
					c = ' ';
				}
				boolean append = true;
				// The index check keeps the first character even though lastChar starts as a
				// space. Example: "  a" gives " a".
				if (i != 0 && c == ' ' && lastChar == ' ')
				{
					append = false;
				}
				// Longer entities are tried first. A match appends the decoded character and moves
				// i to the entity's last character, so the loop's increment skips past it.
				if (c == '&')
				{
					if (append && i + 6 <= len)
					{
						String escaped = text.substring(i, i + 6);
						if (escaped.equals("&nbsp;"))
						{
							s.append("\u00A0");
							append = false;
							i += 5;
						}
						else if (escaped.equals("&quot;"))
						{
							s.append("\"");
							append = false;
							i += 5;
						}
					}

					// append is false after a six-character match, which stops the shorter checks
					// from running on the same position.
					if (append && i + 5 <= len)
					{
						String escaped = text.substring(i, i + 5);
						if (escaped.equals("&amp;"))
						{
							s.append("&");
							append = false;
							i += 4;
						}
					}

					if (append && i + 4 <= len)
					{
						String escaped = text.substring(i, i + 4);
						if (escaped.equals("&lt;"))
						{
							s.append("<");
							append = false;
							i += 3;
						}
						else if (escaped.equals("&gt;"))
						{
							s.append(">");
							append = false;
							i += 3;
						}
					}
				}
				if (append)
				{
					s.append(c);
				}
				lastChar = c;
			}
			plainText = s.toString();
		}
		else
		{
			//for tags return NL instead of tag
			plainText = "";
			// br, hr, h1 to h6, td and li give a newline as both start and end tags; p gives one
			// only as an end tag, or also as a start tag when computerGerman is set.
			if (tagName.equals("br"))
			{
				plainText = "\n";
			}
			else if (tagName.equals("p"))
			{
				if (endTag)
				{
					plainText = "\n";
				}
				else if (computerGerman)
				{
					plainText = "\n";
				}
			}
			else if (tagName.equals("hr"))
			{
				plainText = "\n";
			}
			else if (tagName.equals("td"))
			{
				if (endTag)
				{
					plainText = "\n";
				}
				else
				{
					plainText = "\n";
				}
			}
			else if (tagName.equals("h1"))
			{
				if (endTag)
				{
					plainText = "\n";
				}
				else
				{
					plainText = "\n";
				}
			}
			else if (tagName.equals("h2"))
			{
				if (endTag)
				{
					plainText = "\n";
				}
				else
				{
					plainText = "\n";
				}
			}
			else if (tagName.equals("h3"))
			{
				if (endTag)
				{
					plainText = "\n";
				}
				else
				{
					plainText = "\n";
				}
			}
			else if (tagName.equals("h4"))
			{
				if (endTag)
				{
					plainText = "\n";
				}
				else
				{
					plainText = "\n";
				}
			}
			else if (tagName.equals("h5"))
			{
				if (endTag)
				{
					plainText = "\n";
				}
				else
				{
					plainText = "\n";
				}
			}
			else if (tagName.equals("h6"))
			{
				if (endTag)
				{
					plainText = "\n";
				}
				else
				{
					plainText = "\n";
				}
			}
			else if (tagName.equals("li"))
			{
				if (endTag)
				{
					plainText = "\n";
				}
				else
				{
					plainText = "\n";
				}
			}
		}
	}

	/**
	 * Debug form listing the flags, the text and plain text for text tokens, the tag name and the
	 * attributes.
	 */
	public final String toString()
	{
		String s = "";
		if (startTag)
		{
			s += "START TAG ";
		}
		if (endTag)
		{
			s += "END TAG ";
		}
		if (startTag || endTag)
		{
			s += "  ";
		}
		if (isText)
		{
			s += "TEXT:*" + text + "*";
			s += "  TEXTNONHTML:*" + plainText + "*";
		}
		if (!AppUtils.isEmpty(tagName))
		{
			s += "  tagName:" + tagName;
		}
		if (attributes.size() != 0)
		{
			s += "  attr:" + attributes;
		}
		return s;
	}

	//attributes stuff
	public final HtmlAttribute getAttributeAt(int ix)
	{
		HtmlAttribute attribute = (HtmlAttribute) attributes.get(ix);
		return attribute;
	}

	public final HtmlAttribute findAttribute(String name)
	{
		String _name = name.toUpperCase();
		for (int i = 0; i < attributes.size(); i++)
		{
			HtmlAttribute attribute = (HtmlAttribute) attributes.get(i);
			if (_name.equals(attribute.name.toUpperCase()))
			{
				return attribute;
			}
		}
		return null;
	}

	public final String getAttributeValue(String name)
	{
		HtmlAttribute attribute;
		if ((attribute = findAttribute(name)) != null)
		{
			return attribute.value;
		}
		return null;
	}

	public final void setAttribute(String name, String value)
	{
		HtmlAttribute attribute;
		if ((attribute = findAttribute(name)) != null)
		{
			attribute.value = value;
		}
		else
		{
			attribute = new HtmlAttribute();
			attribute.name = name;
			attribute.value = value;
			attributes.add(attribute);
		}
	}

	public final boolean hasAttribute(String name)
	{
		return hasAttributeValue(name, null);
	}

	/**
	 * Only the first attribute with the name decides. Both values are upper-cased before
	 * AppUtils.compare, and a null value means any value matches.
	 */
	public final boolean hasAttributeValue(String name, String value)
	{
		String _name = name.toUpperCase();
		if (value != null)
		{
			value = value.toUpperCase();
		}
		for (int i = 0; i < attributes.size(); i++)
		{
			HtmlAttribute attribute = (HtmlAttribute) attributes.get(i);
			if (_name.equals(attribute.name.toUpperCase()))
			{
				if (value == null)
					return true;
				if (AppUtils.compare((Object) attribute.value, (Object) value, true) == 0)
					return true;
				return false;
			}
		}
		return false;
	}

	public final void addAttribute(String name, String value)
	{
		HtmlAttribute attribute = new HtmlAttribute();
		attribute.name = name;
		attribute.value = value;
		attributes.add(attribute);
	}

	public final int getAttributeCount()
	{
		return attributes.size();
	}

	/**
	 * Values are written as they are, inside double quotes, with a space after each. Example: tag
	 * "a" with href=x gives <a href="x" >; with no attributes, <img >.
	 */
	public final void buildOpenTag()
	{
		String s = "<" + tagName + " ";
		for (int i = 0; i < attributes.size(); i++)
		{
			HtmlAttribute attribute = (HtmlAttribute) attributes.get(i);
			s += attribute.name + "=\"" + attribute.value + "\" ";
		}
		s += ">";
		openTag = s;
	}

	public final void unescapeText()
	{
		// Only text tokens are unescaped; tags are left unchanged.
		if (isText)
		{
			text = AppUtils.unescape(text);
		}
	}
}
