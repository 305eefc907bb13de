/*
 * Describes one stored setting that ComponentBinder binds: its code, its current value and, when
 * it is multi-valued, the code of the selected entry among several stored ones. The key methods
 * build store keys from the path, which puts every ancestor's code and current code in front of
 * this node's code, and ComponentBinder reaches the store only through these keys.
 */
package app2;

import javax.swing.JComponent;

public final class BindingNode {
	public String code;
	/**
	 * Code of the selected entry of a multi-valued node, such as "002"; only setValue changes it,
	 * and only when the node is multi-valued.
	 */
	public String currentCode;
	private String lastUsedSuffix;
	private String suffix;
	public boolean modified;
	public boolean multiValued;
	public boolean sorted;
	public boolean reversed;
	/**
	 * The default of -1 sets no cap; resolveValueAndStore trims the stored list only when this is
	 * positive.
	 */
	public int limit;
	public boolean hidden;
	public boolean changed;
	public BindingNode parent;
	public JComponent component;
	public boolean invalid;
	/**
	 * Number of digits that nextCode pads each generated entry code to.
	 */
	public int width;
	private String value;
	private ComponentBinder binder;

	public BindingNode(ComponentBinder binder, String code, boolean multiValued) {
		this.binder = binder;
		limit = -1;
		width = 3;
		this.code = code;
		this.multiValued = multiValued;
		sorted = true;
		reversed = false;
		hidden = false;
		changed = false;
		invalid = false;
		currentCode = "";
		value = "";
		parent = null;
		modified = false;
	}

	public final String getValue() {
		return value;
	}

	public final String getStoredValue(boolean refresh) {
		return value;
	}

	/**
	 * A null value is stored as an empty string, and a null code keeps the current one.
	 */
	public final void setValue(String currentCode, String value) {
		if (value == null)
			value = "";
		if (multiValued && currentCode != null)
			this.currentCode = currentCode;
		this.value = value;
	}

	/**
	 * Key of the selected entry's value: path "A" with currentCode "002" gives "A002".
	 */
	public final String getChildPrefix() {
		return qualify(currentCode);
	}

	public final String qualify(String suffix) {
		return getPath() + suffix;
	}

	public final String getPath() {
		String path = code;
		BindingNode knode = this;
		while (knode.parent != null) {
			knode = knode.parent;
			// For example, parent "A" with currentCode "001" and child "B" gives "A001B". A root's
			// path is its code.
			path = knode.code + knode.currentCode + path;
		}
		return path;
	}

	/**
	 * Same as getPath.
	 */
	public final String getKey() {
		return getPath();
	}

	public final String getLastUsedKey() {
		if (lastUsedSuffix == null)
			lastUsedSuffix = "S_LAST_USED";
		return getPath() + lastUsedSuffix;
	}

	public final String getSuffixKey() {
		return appendSuffix(getPath());
	}

	/**
	 * Path "A" gives "AS", the key of a multi-valued node's comma-separated code list.
	 */
	public final String appendSuffix(String str) {
		if (suffix == null)
			suffix = "S";
		return str + suffix;
	}

	@Override
	public final String toString() {
		String s = "treeName:" + binder.treeName + "  " + "codeStr:" + code
				+ " (" + currentCode + ")" + "  " + "more:" + multiValued + "  "
				+ "valueStr:" + value + "   " + "pathString():" + getPath();

		if (component != null) {
			try {
				s += "    " + "getComponentValue:"
						+ ComponentBinder.getComponentValue(this);
			}
			catch (Throwable ex) {
			}
		}
		return s;
	}
}
