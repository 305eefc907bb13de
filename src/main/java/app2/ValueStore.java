package app2;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;

/**
 * A store of text values under text keys, read from and written to properties files (the
 * settings, the registrations, the language files). Keys keep the order they were read or set
 * in; table (also named map and entries) shows the entries as rows with the columns KEY and VALUE.
 */
public class ValueStore {
	/**
	 * The entries as a table: row i holds the i-th key (column 0, "KEY") and its value (column 1,
	 * "VALUE").
	 */
	public final class Table {
		public int size() {
			return keys.size();
		}

		public int rowCount() {
			return size();
		}

		public int getRowCount() {
			return size();
		}

		/**
		 * The cell of the row in the column "KEY" or "VALUE".
		 */
		public String valueAt(int row, String column) {
			return getString(row, "VALUE".equalsIgnoreCase(column) ? 1 : 0);
		}

		public String getKeyAt(int row, String column) {
			return valueAt(row, column);
		}

		public String getEntry(int row, String column) {
			return valueAt(row, column);
		}

		/**
		 * Empties the store.
		 */
		public void flush() {
			clear();
		}

		public String getString(int row, int column) {
			String key = (String) keys.get(row);
			return column == 0 ? key : (String) values.get(key);
		}
	}

	private final LinkedHashMap values = new LinkedHashMap();
	private ArrayList keys = new ArrayList();
	public final Table table = new Table();
	public final Table map = table;
	public final Table entries = table;
	/**
	 * Keys are written in sorted order.
	 */
	private final boolean sorted;
	/**
	 * Reading a key that is not there with a default adds it with that default.
	 */
	private final boolean addMissing;
	private boolean modified;

	public ValueStore(boolean sorted) {
		this(sorted, false);
	}

	public ValueStore(boolean sorted, boolean addMissing) {
		this.sorted = sorted;
		this.addMissing = addMissing;
	}

	// ---------------------------------------------------------------- reading

	/**
	 * The value of the key, or null.
	 */
	public String get(String key) {
		return (String) values.get(key);
	}

	/**
	 * The value of the key, or the default (which is added when the store adds missing keys).
	 */
	public String get(String key, String defaultValue) {
		String value = (String) values.get(key);
		if (value != null)
			return value;
		if (addMissing && key != null && defaultValue != null)
			put(key, defaultValue);
		return defaultValue;
	}

	public String getOrDefault(String key, String defaultValue) {
		return get(key, defaultValue);
	}

	/**
	 * The stored value of the key, or null; a missing key is never added.
	 */
	public String getRaw(String key) {
		return (String) values.get(key);
	}

	public String getValue(String key) {
		return get(key);
	}

	public String getValue(String key, String defaultValue) {
		return get(key, defaultValue);
	}

	public String getString(String key) {
		return get(key);
	}

	public String getString(String key, String defaultValue) {
		return get(key, defaultValue);
	}

	public String getProperty(String key) {
		return get(key);
	}

	public String getProperty(String key, String defaultValue) {
		return get(key, defaultValue);
	}

	public String getPropertyOrDefault(String key, String defaultValue) {
		return get(key, defaultValue);
	}

	public String getPropertyValue(String key) {
		return get(key);
	}

	/**
	 * The value of the key, "" when it is not there.
	 */
	public String load(String key) {
		return get(key, "");
	}

	// ---------------------------------------------------------------- writing

	/**
	 * Sets the value of the key; null removes the key.
	 */
	public void put(String key, String value) {
		if (value == null) {
			remove(key);
			return;
		}
		Object old = values.put(key, value);
		if (old == null)
			keys.add(key);
		if (!value.equals(old))
			modified = true;
	}

	public void set(String key, String value) {
		put(key, value);
	}

	public void setValue(String key, String value) {
		put(key, value);
	}

	public void setString(String key, String value) {
		put(key, value);
	}

	public void setProperty(String key, String value) {
		put(key, value);
	}

	public void setPropertyValue(String key, String value) {
		put(key, value);
	}

	public void storeValue(String key, String value) {
		put(key, value);
	}

	public void remove(String key) {
		if (values.remove(key) != null) {
			keys.remove(key);
			modified = true;
		}
	}

	public void removeProperty(String key) {
		remove(key);
	}

	public void removeValue(String key) {
		remove(key);
	}

	public void clear() {
		if (!values.isEmpty())
			modified = true;
		values.clear();
		keys.clear();
	}

	/**
	 * Drops the entries with an empty key.
	 */
	public void compact() {
		remove("");
	}

	/**
	 * True when a value changed since the store was read or written.
	 */
	public boolean isModified() {
		return modified;
	}

	/**
	 * Rebuilds the table of the entries.
	 */
	public void parse() {
		keys = new ArrayList(values.keySet());
	}

	// ---------------------------------------------------------------- files

	/**
	 * Reads the entries of a properties file (path names it in messages) and adds them to the
	 * store, in the file's order.
	 */
	public void load(String path, InputStream stream) throws IOException {
		if (stream == null)
			throw new IOException("Cannot read " + path);
		Properties reader = new Properties() {
			public synchronized Object put(Object key, Object value) {
				if (ValueStore.this.values.put(key, value) == null)
					ValueStore.this.keys.add(key);
				return null;
			}
		};
		reader.load(stream);
		parse();
		modified = false;
	}

	/**
	 * Writes the entries in properties file form, which load reads back.
	 */
	public void store(OutputStream stream, String comment) throws IOException {
		ArrayList order = new ArrayList(keys);
		if (sorted)
			Collections.sort(order);
		Writer out = new OutputStreamWriter(stream, StandardCharsets.ISO_8859_1);
		if (comment != null && comment.length() > 0)
			out.write("#" + escape(comment, false) + "\n");
		for (Iterator it = order.iterator(); it.hasNext();) {
			String key = (String) it.next();
			out.write(escape(key, true) + "=" + escape((String) values.get(key), false) + "\n");
		}
		out.flush();
		modified = false;
	}

	/**
	 * The text escaped as the properties file form needs: backslash escapes for the special
	 * characters, \\uXXXX for characters outside ISO-8859-1 printable ASCII.
	 */
	private static String escape(String s, boolean isKey) {
		StringBuilder b = new StringBuilder(s.length() + 8);
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
			case '\\': b.append("\\\\"); break;
			case '\t': b.append("\\t"); break;
			case '\n': b.append("\\n"); break;
			case '\r': b.append("\\r"); break;
			case '\f': b.append("\\f"); break;
			case '=': case ':': case '#': case '!':
				b.append('\\').append(c);
				break;
			case ' ':
				if (isKey || i == 0)
					b.append('\\');
				b.append(c);
				break;
			default:
				if (c < 0x20 || c > 0x7e)
					b.append(String.format("\\u%04X", Integer.valueOf(c)));
				else
					b.append(c);
			}
		}
		return b.toString();
	}
}
