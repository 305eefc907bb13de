package app2;

import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.awt.event.KeyEvent;
import java.util.HashMap;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ListCellRenderer;

/**
 * Combo box whose items may be keys shown under a label: getSelectedItem gives the key and
 * getSelectedText its label.
 */
public class ComboBox extends JComboBox {
	private HashMap labels = new HashMap();

	public ComboBox() {
		super();
		final ListCellRenderer base = getRenderer();
		setRenderer(new ListCellRenderer() {
			public Component getListCellRendererComponent(JList list, Object value, int index,
					boolean isSelected, boolean cellHasFocus) {
				return base.getListCellRendererComponent(list, getLabel(value), index, isSelected,
						cellHasFocus);
			}
		});
	}

	/**
	 * Adds the key, shown as the label.
	 */
	public void addItem(Object key, String label) {
		labels.put(key, label);
		addItem(key);
	}

	/**
	 * Same as addItem(key, label).
	 */
	public void addEntry(Object key, String label) {
		addItem(key, label);
	}

	/**
	 * Same as addItem(key, label).
	 */
	public void addKeyedItem(Object key, String label) {
		addItem(key, label);
	}

	/**
	 * The label of the item, or the item itself when it has none.
	 */
	private Object getLabel(Object item) {
		if (item != null && labels.containsKey(item))
			return labels.get(item);
		return item;
	}

	/**
	 * The label of the selected item, or the item itself.
	 */
	public Object getSelectedText() {
		return getLabel(getSelectedItem());
	}

	/**
	 * The editor's text field.
	 */
	public JTextField getTextField() {
		return (JTextField) getEditor().getEditorComponent();
	}

	/**
	 * True when the Tab key moves the focus out of the box.
	 */
	public boolean getTabAsFocusTraversalKey() {
		return getFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS)
				.contains(KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0));
	}

	/**
	 * Sets the tooltip hint (none when empty) and the text the box is sized for.
	 */
	public void setHint(String hint, String prototype) {
		setToolTipText(hint == null || hint.length() == 0 ? null : hint);
		setPrototypeDisplayValue(prototype);
	}

	/**
	 * The index of the item equal to the given one in the model, or -1.
	 */
	public static int indexOf(ComboBoxModel model, Object item) {
		for (int i = 0; i < model.getSize(); i++) {
			Object o = model.getElementAt(i);
			if (o == null ? item == null : o.equals(item))
				return i;
		}
		return -1;
	}
}
