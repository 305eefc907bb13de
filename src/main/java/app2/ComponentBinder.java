/*
 * Nodes are registered by addNode or a bindFind method, tied to a combo box, text field, password
 * field or list by bind, filled from the store by reloadAll and written back by saveAll. A
 * single-valued node keeps one value under its path key. A multi-valued node keeps a
 * comma-separated code list under its suffix key, each entry's value under its path plus that
 * code, and the selected code under its last-used key. findNode must find the code before bind,
 * setValue or setValueAndStore can work, and removal through setValue cascades into every node
 * whose parent is the affected node.
 */
package app2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.DefaultListModel;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Keeps a flat list of BindingNode nodes, each bound to at most one Swing component, and mirrors
 * node values into the ValueStore. Component listeners are removed around every programmatic
 * change so the change does not fire actionPerformed or valueChanged.
 */
public final class ComponentBinder implements ActionListener, ListSelectionListener {
	public String treeName;
	private ObjectStack nodes = new ObjectStack();
	private ValueStore store;
	/**
	 * Receives the errors raised inside the listeners and during list trimming, which are reported
	 * there instead of thrown.
	 */
	public AppUtils errorLog;
	/**
	 * saveAll passes this as the cached flag, so saving also records each multi-valued node's last
	 * used code.
	 */
	private boolean useCache = true;
	private KeyStroke deleteKey;
	/**
	 * While false, actionPerformed and valueChanged ignore every event.
	 */
	public boolean enabled = true;
	private ListSelectionListener selectionListener = null;

	public ComponentBinder(ValueStore valueStore, String treeName) {
		store = valueStore;
		this.treeName = treeName;
		errorLog = AppUtils.FontSizer;

		// The Delete key with no modifiers, fired on press.
		deleteKey = KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0, false);
	}

	/**
	 * Registers a root multi-valued node whose list is shown in reverse stored order and is not
	 * sorted; bindFindWhere and bindFindReplace do the same for their codes.
	 */
	public final void bindFindWhat() {
		{
			BindingNode knd;
			{
				knd = new BindingNode(this, "FINDWHAT", true);
				knd.sorted = false;
				knd.reversed = true;
			}
			addNode(null, knd);
		}
	}

	public final void bindFindWhere() {
		{
			BindingNode knd;
			{
				knd = new BindingNode(this, "FINDWHERE", true);
				knd.sorted = false;
				knd.reversed = true;
			}
			addNode(null, knd);
		}
	}

	public final void bindFindReplace() {
		{
			BindingNode knd;
			{
				knd = new BindingNode(this, "FINDREPLACE", true);
				knd.sorted = false;
				knd.reversed = true;
			}
			addNode(null, knd);
		}
	}

	/**
	 * Throws, unchecked, when no node has the code or when the component is not a combo box, text
	 * field, password field or list.
	 */
	public final void bind(String code, JComponent comp) {
		BindingNode knd1 = findNode(code);

		knd1.component = comp;

		addComponentListener(knd1);
		if ((knd1.component instanceof JComboBox)) {
			JComboBox box = (JComboBox) knd1.component;
			if (box.isEditable()) {
				JTextField textfield = (JTextField) box.getEditor()
						.getEditorComponent();
				ActionListener actionlistener = (ActionListener) textfield
						.getActionForKeyStroke(this.deleteKey);
				// A DeleteKeyAction installed by an earlier bind is pointed at this binder and
				// node instead of being wrapped again; a new one receives the previous Delete
				// action.
				if (!(actionlistener instanceof DeleteKeyAction))
				{
					DeleteKeyAction action = new DeleteKeyAction(this, this,
							knd1, actionlistener);
					textfield.unregisterKeyboardAction(this.deleteKey);
					textfield.registerKeyboardAction(action, this.deleteKey, 0);
				}
				else {
					((DeleteKeyAction) actionlistener).exporter = this;
					((DeleteKeyAction) actionlistener).panel = knd1;
				}
			}
			else {
				ActionListener actionlistener1 = (ActionListener) box
						.getActionForKeyStroke(this.deleteKey);
				if (!(actionlistener1 instanceof DeleteKeyAction))
				{
					DeleteKeyAction action1 = new DeleteKeyAction(this, this,
							knd1, actionlistener1);
					box.unregisterKeyboardAction(this.deleteKey);
					box.registerKeyboardAction(action1, this.deleteKey, 0);
				}
				else {
					((DeleteKeyAction) actionlistener1).exporter = this;
					((DeleteKeyAction) actionlistener1).panel = knd1;
				}
			}
		}
	}

	/**
	 * A multi-valued node's value lives under its path plus the last used code, so "FINDWHAT" with
	 * "003" reads "FINDWHAT003"; with no last used code the result is empty.
	 */
	private String readValue(BindingNode knd) {
		String value = "";
		if (knd.multiValued) {
			String lastused = knd.getLastUsedKey();
			String value1 = this.store.get(lastused, "");
			if (!value1.equals(""))
				value = this.store.get(knd.getPath() + value1, "");
		}
		else {
			value = this.store.get(knd.getPath(), "");
		}
		return value;
	}

	private String readLastUsed(BindingNode knd) {
		String value = "";
		if (knd.multiValued) {
			String suffixKey = knd.getLastUsedKey();
			value = this.store.get(suffixKey, "");
		}
		return value;
	}

	public final void reloadAll() {
		BindingNode knd;
		for (int i = 0; i < this.nodes.size(); i++) {
			knd = (BindingNode) this.nodes.getAt(i);
			String value = readValue(knd);
			String selected = readLastUsed(knd);
			// The node gets the stored value first; the component is then refilled, and
			// setNodeValue with null pushes that value into it without changing the node.
			knd.setValue(selected, value);

			if (knd.component != null) {
				reloadComponent(knd);
				setNodeValue(knd, null, false);
			}
			if ((knd.component instanceof JComboBox)) {
				// The cast needs the bound combo box to be a ComboBox; clearing the selection
				// leaves no text highlighted after the reload.
				JComboBox box = (JComboBox) knd.component;
				((ComboBox) box).getTextField().select(0, 0);
			}
		}
	}

	private void addComponentListener(BindingNode knd) {
		try {
			if (knd.component != null) {
				if ((knd.component instanceof JComboBox))
					((JComboBox) knd.component).addActionListener(this);
				else if ((knd.component instanceof JPasswordField))
					((JPasswordField) knd.component).addActionListener(this);
				else if ((knd.component instanceof JTextField))
					((JTextField) knd.component).addActionListener(this);
				else if ((knd.component instanceof JList))
					((JList) knd.component).addListSelectionListener(this);
				else
					throw new Exception(
							"addActionListener: Unknown component:"
									+ knd.component);
			}
		}
		catch (Throwable e) {
			throw sneakyThrow(e);
		}
	}

	private void removeComponentListener(BindingNode knd) {
		try {
			if (knd.component != null) {
				if ((knd.component instanceof JComboBox))
					((JComboBox) knd.component).removeActionListener(this);
				else if ((knd.component instanceof JPasswordField))
					((JPasswordField) knd.component).removeActionListener(this);
				else if ((knd.component instanceof JTextField))
					((JTextField) knd.component).removeActionListener(this);
				else if ((knd.component instanceof JList))
					((JList) knd.component).removeListSelectionListener(this);
				else
					throw new Exception(
							"removeActionListener: Unknown component:"
									+ knd.component);
			}
		}
		catch (Throwable e) {
			throw sneakyThrow(e);
		}
	}

	/**
	 * Changes the node and its component only; saveAll writes the store.
	 */
	public final void setValueAndStore(String code, String value, boolean refresh) {
		setNodeValue(findNode(code), value, false);
	}

	private void setNodeValue(BindingNode knd, String value, boolean refresh) {
		try {
			// The listener is off while the component changes, so setText and setSelectedItem do
			// not call back into actionPerformed.
			removeComponentListener(knd);
			{
				String text;
				if (value != null) {
					String code = null;
					// The code is that of the stored entry equal to the value, or a new code that
					// is not written yet.
					if (knd.multiValued)
						code = resolveValue(knd, value);
					knd.setValue(code, value);
				}
				text = knd.getStoredValue(true);
				if (knd.component != null)
					if ((knd.component instanceof JComboBox)) {
						JComboBox box = (JComboBox) knd.component;
						if ((
						  text == null ||  (
						  ""
						  .equals(text)))) {} else {
							// An empty text is selected without being added as an item.
							int i = ComboBox.indexOf(box.getModel(), text);
							if (i == -1)
								box.addItem(text);
						}
						box.setSelectedItem(text);
					}
					else if ((knd.component instanceof JPasswordField)) {
						JPasswordField pw = (JPasswordField) knd.component;
						pw.setText(text);
					}
					else if ((knd.component instanceof JTextField)) {
						JTextField tf = (JTextField) knd.component;
						tf.setText(text);
					}
					else if ((knd.component instanceof JList)) {
						// A list changes only when a value is given, and the value is added to the
						// model when it is missing.
						if (value != null) {
							JList list = (JList) knd.component;
							DefaultListModel defaultlistmodel = (DefaultListModel) list
									.getModel();
							boolean found = false;
							for (int j = 0; j < defaultlistmodel.getSize(); j++) {
								if (!value.equals((String) defaultlistmodel
										.getElementAt(j)))
									continue;
								found = true;
								break;
							}

							if (found)
								list.setSelectedValue(text, true);
							else {
								defaultlistmodel.addElement(text);
								list.setSelectedValue(text, true);
							}
						}
					}
					else {
						throw new Exception(
								"setCodeComponentText: Unknown component:"
										+ knd.component);
					}
				if (refresh) {
					refreshNode(knd);
				}
				addComponentListener(knd);
				return;
			}
		}
		catch (Throwable e) {
			throw sneakyThrow(e);
		}
	}

	private void saveAllFromComponents() {
		for (int i = 0; i < this.nodes.size(); i++) {
			BindingNode knd = (BindingNode) this.nodes.getAt(i);
			saveFromComponent(knd);
		}
	}

	private void saveFromComponent(BindingNode knd) {
		if (knd.component == null)
			return;
		String value = getComponentValue(knd);
		if (value == null)
			value = "";
		// For a multi-valued node the current code follows the value: the matching stored entry's
		// code or a new one.
		String value1 = null;
		if (knd.multiValued) {
			value1 = resolveValue(knd, value);
		}
		knd.setValue(value1, value);
	}

	public static String getComponentValue(BindingNode knd) {
		String selected;
		try {
			if (knd.component == null) {
				selected = "";
				return selected;
			}
			if ((knd.component instanceof JComboBox)) {
				JComboBox box = (JComboBox) knd.component;
				// An editable box gives the typed text and others give the selected item; items
				// and list values must be strings, or the cast fails and the error is rethrown.
				if (box.isEditable())
					selected = (String) box.getEditor().getItem();
				else
					selected = (String) box.getSelectedItem();
			}
			else if ((knd.component instanceof JPasswordField)) {
				JPasswordField pw = (JPasswordField) knd.component;
				selected = pw.getText();
			}
			else if ((knd.component instanceof JTextField)) {
				JTextField tf = (JTextField) knd.component;
				selected = tf.getText();
			}
			else if ((knd.component instanceof JList)) {
				JList list = (JList) knd.component;
				selected = (String) list.getSelectedValue();
			}
			else {
				throw new Exception("setCodeValueFromComponents: Unknown component:" + knd.component);
			}
		}
		catch (Throwable e) {
			throw sneakyThrow(e);
		}

		return selected;
	}

	public final void addNode(BindingNode knd, BindingNode knd1) {
		// Each node starts as a root and goes to the end of the flat list that findNode and the
		// loops scan.
		knd1.parent = null;
		this.nodes.push(knd1);
	}

	/**
	 * Returns the first node with the code and throws, unchecked, when there is none.
	 */
	public final BindingNode findNode(String code) {
		try {
			for (int i = 0; i < this.nodes.size(); i++) {
				BindingNode knd = (BindingNode) this.nodes.getAt(i);
				if (knd.code.equals(code))
					return knd;
			}

			throw new Exception("Did not find this code:" + code);
		}
		catch (Throwable e) {
			throw sneakyThrow(e);
		}
	}

	private ObjectStack loadValues(BindingNode knd) {
		String codePrefix = knd.getPath();
		ObjectStack values = loadValueList(knd, codePrefix, true);
		return values;
	}

	/**
	 * Example: "FINDWHATS" = "001,002" with "FINDWHAT001" = "a" and "FINDWHAT002" = "b" gives [a,
	 * b], or [b, a] when reversed; sorting, when it is on, runs after the reversal. A
	 * single-valued node gives an empty list.
	 */
	public final ObjectStack loadValueList(BindingNode knd, String codePrefix,
			boolean applyOrder) {
		ObjectStack list = new ObjectStack();
		if (knd.multiValued) {
			// codes stored under the node's suffix key, comma separated
			ObjectStack codes = new ObjectStack();
			if (knd.multiValued) {
				String[] codeArray = (String[]) AppUtils.split(
						this.store.get(knd.appendSuffix(codePrefix), ""), ",").toArray(new String[0]);
				for (int i = 0; i < codeArray.length; i++)
					codes.push(codeArray[i]);
			}
			list = codes;
			for (int i = 0; i < list.size(); i++)
				list.set(i, store.get(codePrefix + list.get(i), ""));

			if (applyOrder) {
				if (knd.reversed) {
					ObjectStack list1 = new ObjectStack(list.size());
					for (int j = list.size() - 1; j >= 0; j--)
						list1.push((String) list.getAt(j));

					list = list1;
				}
				if (knd.sorted) {
					AppUtils.sort(list, true);
					return list;
				}
			}
		}
		return list;
	}

	private void reloadComponent(BindingNode knd) {
		ObjectStack names = loadValues(knd);
		String selected = readValue(knd);
		removeComponentListener(knd);
		// Only combo boxes and lists have item lists to refill, and their items are the node's
		// stored values in display order.
		if ((knd.component instanceof JComboBox)) {
			JComboBox box = (JComboBox) knd.component;
			box.removeAllItems();
			int n = names.size();
			for (int i = 0; i < n; i++)
				box.addItem(names.getAt(i));

			if (selected == null || "".equals(selected))
				box.setSelectedItem("");
			else
				box.setSelectedItem(selected);
		}
		else if ((knd.component instanceof JList)) {
			JList list = (JList) knd.component;
			DefaultListModel defaultlistmodel = (DefaultListModel) list
					.getModel();
			defaultlistmodel.removeAllElements();
			int n = names.size();
			for (int i = 0; i < n; i++)
				defaultlistmodel.addElement(names.getAt(i));

			if (selected == null || "".equals(selected))
				list.setSelectedValue("", true);
			else
				list.setSelectedValue(selected, true);
		}
		else return;
		addComponentListener(knd);
		return;
	}

	/**
	 * Reloads from the store every node whose parent is this one, and their children in turn; the
	 * node itself is not reloaded.
	 */
	private void refreshNode(BindingNode knd) {
		refreshChildren(knd, false);
	}

	private void refreshChildren(BindingNode knd, boolean reload) {
		if (reload) {
			String value = readValue(knd);
			String selected = readLastUsed(knd);
			knd.setValue(selected, value);
			reloadComponent(knd);
			if (knd.component != null) {
				setNodeValue(knd, null, false);
			}
		}
		for (int i = 0; i < this.nodes.size(); i++) {
			BindingNode knd1 = (BindingNode) this.nodes.getAt(i);
			if (knd1.parent == knd)
				refreshChildren(knd1, true);
		}
	}

	private String resolveValue(BindingNode knd, String value) {
		String code = resolveValueAndStore(knd, value, false, false);
		return code;
	}

	/**
	 * Set while resolveValueAndStore trims the list, so the nested applyValue, which resolves
	 * again, does not trim a second time.
	 */
	private boolean recursing = false;

	/**
	 * Returns the code of the stored entry whose value equals the given one, or the next free
	 * code. With store1 it also writes the code list with any new code appended, the value under
	 * the node's current code and, when cached, the last used code.
	 */
	private String resolveValueAndStore(BindingNode knd, String value,
			boolean store1, boolean cached) {
		String codes1 = this.store.get(knd.getSuffixKey(), "");
		String codes[] = (String[]) AppUtils.split(codes1, ",").toArray(new String[0]);
		// too many stored entries: drop the first one before resolving
		if (!this.recursing)
			if (knd.limit > 0 && codes.length > knd.limit) {
				this.recursing = true;
				String newValue = this.store.load(knd.qualify(codes[0]));
				try {
					applyValue(knd, knd, newValue);
				}
				catch (Throwable e) {
					errorLog.report(e);
				}
				this.recursing = false;
				codes1 = this.store.get(knd.getSuffixKey(), "");
				codes = (String[]) AppUtils.split(codes1, ",").toArray(new String[0]);
			}
		String path = knd.getPath();
		int i = -1;
		for (int j = 0; j < codes.length; j++) {
			String stored = this.store.get(path + codes[j], "");
			if (!stored.equals(value))
				continue;
			i = j;
			break;
		}

		String code;
		if (i == -1) {
			code = nextCode(knd, codes);
			if (store1)
				if (codes1.equals(""))
					codes1 = code;
				else
					codes1 = codes1 + "," + code;
		}
		else {
			code = codes[i];
		}
		if (store1) {
			this.store.put(knd.getSuffixKey(), codes1);
			// This key uses the node's current code, which saveAll has set through
			// saveFromComponent to the code resolved for the same value.
			this.store.put(knd.getChildPrefix(), value);
			if (cached) {
				this.store.put(knd.getLastUsedKey(), code);
			}
		}
		return code;
	}

	/**
	 * Takes the greatest code in string order, strips up to two leading zeros, parses it and adds
	 * one: codes "001" and "002" give 3, padded to width, and no codes give 1.
	 */
	private static String nextCode(BindingNode knd, String codes[]) {
		String num = "";
		for (int i = 0; i < codes.length; i++) {
			if (num.compareTo(codes[i]) < 0) {
				num = codes[i];
			}
		}

		if (num.startsWith("0"))
			num = num.substring(1);
		if (num.startsWith("0"))
			num = num.substring(1);
		if (num.equals(""))
			num = "0";
		int i = AppUtils.parseInt(num) + 1;
		// past the first few codes, reuse the lowest free one
		if (i > 5) {
			int max = AppUtils.parseInt(AppUtils.fill("", knd.width, "9"));
			for (int j = 1; j <= max; j++) {
				String code = AppUtils.padLeft("" + j, knd.width);
				int n = 0;
				do {
					if (n >= codes.length)
						break;
					if (code.equals(codes[n])) {
						break;
					}
					n++;
				}
				while (true);
				if (n >= codes.length) {
					i = j;
					break;
				}
			}
		}
		return AppUtils.padLeft("" + i, knd.width);
	}

	/**
	 * Removes the value from the node's stored entries and from its component, as applyValue
	 * describes.
	 */
	public final void setValue(String code, String value) {
		BindingNode knd = findNode(code);
		applyValue(knd, knd, value);
	}

	/**
	 * Same as setValue: takes the value out of the node's stored list before it is set again.
	 */
	public final void add(String code, String value) {
		setValue(code, value);
	}

	/**
	 * Same as setValueAndStore.
	 */
	public final void add(String code, String value, boolean refresh) {
		setValueAndStore(code, value, refresh);
	}

	public final void updateValue(BindingNode knd, String value) {
		applyValue(knd, knd, value);
	}

	/**
	 * Removes the entry holding the value: knd is the node the removal started at and knd1 the
	 * node being cleaned, and the two differ during the cascade into child nodes.
	 */
	private void applyValue(BindingNode knd, BindingNode knd1, String value) {
		removeComponentListener(knd1);

		String oldValue = knd1.getValue();
		String oldCode = knd1.currentCode;
		String removedCode = resolveValue(knd1, value);
		knd1.setValue(removedCode, value);
		// Each child node first has each of its stored values removed the same way, and then its
		// list, last used or path keys are deleted.
		for (int i = 0; i < this.nodes.size(); i++) {
			BindingNode kn = (BindingNode) this.nodes.getAt(i);
			if (kn.parent == knd1) {
				ObjectStack list0 = loadValues(kn);
				for (int k1 = 0; k1 < list0.size(); k1++) {
					String childValue = (String) list0.getAt(k1);
					applyValue(knd, kn, childValue);
				}

				if (kn.multiValued) {
					String lastUsedKey = kn.getLastUsedKey();
					store.remove(lastUsedKey);
					String suffixKey = kn.getSuffixKey();
					store.remove(suffixKey);
				}
				else {
					String pathKey = kn.getPath();
					store.remove(pathKey);
				}
			}
		}

		JComboBox cb = null;
		JList l = null;
		DefaultListModel lm = null;
		if ((knd1.component instanceof JComboBox)) {
			cb = (JComboBox) knd1.component;
		}
		else if ((knd1.component instanceof JList)) {
			l = (JList) knd1.component;
			lm = (DefaultListModel) l.getModel();
		}
		int iIndex = -1;
		if (cb != null) {
			cb.removeItem(value);
		}
		else if (l != null) {
			// The index is read before the element goes, so the selection can move to the item
			// that takes its place.
			iIndex = l.getSelectedIndex();
			lm.removeElement(value);
		}
		if (knd1.multiValued) {
			String childPrefix = knd1.getChildPrefix();
			store.remove(childPrefix);
			String lastUsedKey = knd1.getLastUsedKey();
			String nextSelected = "";
			if (cb != null) {
				// With nothing selected after the removal the first item becomes the last used
				// one; an empty box leaves an empty string, which is then resolved to a code like
				// any value.
				int j = cb.getSelectedIndex();
				if (j == -1)
					j = 0;
				if (j != -1 && j < cb.getItemCount())
					nextSelected = (String) cb.getItemAt(j);
			}
			else if (l != null) {
				// The old index is clamped to the new last element, so removing the last of three
				// items at index 2 selects index 1.
				int j = iIndex;
				if (iIndex > lm.size() - 1)
					j = lm.size() - 1;
				if (j != -1 && j < lm.size())
					nextSelected = (String) lm.elementAt(j);
			}
			nextSelected = resolveValue(knd1, nextSelected);
			this.store.put(lastUsedKey, nextSelected);
			String suffixKey = knd1.getSuffixKey();
			String codes = this.store.get(suffixKey, "");
			// Example: removing "002" from "001,002,003" leaves "001,,003", which is tidied to
			// "001,003"; leading and trailing commas are dropped too.
			String codes1 = AppUtils.replace(codes, removedCode, "");
			codes1 = AppUtils.replace(codes1, ",,", ",");
			if (codes1.startsWith(","))
				codes1 = codes1.substring(1);
			if (codes1.endsWith(","))
				codes1 = codes1.substring(0, codes1.length() - 1);
			this.store.put(suffixKey, codes1);
			// A child cleaned in the cascade, or a node whose current value differs from the
			// removed one, gets its old value and code back; otherwise the node takes what the
			// component now shows and its children are refreshed.
			if (knd != knd1)
				knd1.setValue(oldCode, oldValue);
			else if (value == null
					||  (
					 !value
					 .equals(oldValue))) {
				knd1.setValue(oldCode, oldValue);
			}
			else {
				saveFromComponent(knd1);
				refreshChildren(knd1, false);
			}
		}
		else {
			knd1.setValue(oldCode, oldValue);
		}
		addComponentListener(knd1);
	}

	/**
	 * Copies every component into its node and then writes each node: a multi-valued one adds its
	 * value to the entry list when it is new and records it as last used, and a single-valued one
	 * stores it under its path.
	 */
	public final void saveAll() {
		saveAllFromComponents();
		for (int i = 0; i < this.nodes.size(); i++) {
			BindingNode knd = (BindingNode) this.nodes.getAt(i);
			if (knd.multiValued) {
				resolveValueAndStore(knd, knd.getValue(), true, this.useCache);
				this.store.put(knd.getChildPrefix(), knd.getStoredValue(false));
			}
			else {
				this.store.put(knd.getPath(), knd.getStoredValue(false));
			}
			knd.modified = false;
		}
	}

	/**
	 * Same as saveAll.
	 */
	public final void save() {
		saveAll();
	}

	@Override
	public final String toString() {
		String s = "";
		for (int i = 0; i < this.nodes.size(); i++) {
			BindingNode knd = (BindingNode) this.nodes.getAt(i);
			s = s + knd.toString() + "\n";
		}
		return s;
	}

	@Override
	public final void valueChanged(ListSelectionEvent e) {
		// Events while the selection is still moving are skipped, and errors are reported so they
		// do not escape into the event dispatch.
		if (!this.enabled || e.getValueIsAdjusting())
			return;
		for (int i = 0; i < this.nodes.size(); i++) {
			BindingNode knd = (BindingNode) this.nodes.getAt(i);
			if (knd.component != e.getSource())
				continue;
			try {
				// Every component, not only this list, is copied into its node before the children
				// are reloaded.
				saveAllFromComponents();
				refreshChildren(knd, false);
			}
			catch (Throwable ex) {
				errorLog.report(ex);
			}
		}
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		if (!this.enabled)
			return;
		for (int i = 0; i < this.nodes.size(); i++) {
			BindingNode knd = (BindingNode) this.nodes.getAt(i);
			if (knd.component != e.getSource())
				continue;
			try {
				// Only the source component's node is updated here, unlike in valueChanged.
				saveFromComponent(knd);
				refreshChildren(knd, false);
			}
			catch (Throwable ex) {
				this.errorLog.report(ex);
			}
		}
	}

	// Rethrows any throwable unchanged without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast is unchecked at run time, so any throwable, checked or not, leaves unchanged;
		// callers write throw before the call so the compiler sees the path end.
		throw (T) thrown;
	}
}
