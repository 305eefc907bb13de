package app2;

import javax.swing.SwingConstants;

/**
 * Editor of the ResultTable's Boolean cells: a check box, centred like the check box renderer,
 * or with useCheckbox false a left-aligned box labelled with its value.
 */
public final class BooleanEditor extends GenericCellEditor {
	public BooleanEditor(ResultTable owner, boolean useCheckbox) {
		super(owner, new CheckBox());
		final CheckBox box = (CheckBox) getComponent();
		if (useCheckbox) {
			box.setHorizontalAlignment(SwingConstants.CENTER);
		}
		else {
			box.setHorizontalAlignment(SwingConstants.LEADING);
			box.addItemListener(new java.awt.event.ItemListener() {
				public void itemStateChanged(java.awt.event.ItemEvent e) {
					box.setText(String.valueOf(box.isSelected()));
				}
			});
		}
	}
}
