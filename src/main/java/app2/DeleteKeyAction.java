package app2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;

/**
 * The Delete key of a history combo box: while its list is open the selected entry is removed
 * from the history; otherwise the key does what it did before.
 */
public final class DeleteKeyAction implements ActionListener {
	public ComponentBinder exporter;
	public BindingNode panel;
	private ActionListener previous;

	/**
	 * owner is the binder's own listener; the removal goes through the binder directly.
	 */
	public DeleteKeyAction(ComponentBinder exporter, ActionListener owner, BindingNode panel,
			ActionListener previous) {
		this.exporter = exporter;
		this.panel = panel;
		this.previous = previous;
	}

	public final void actionPerformed(ActionEvent e) {
		if (panel.component instanceof JComboBox && ((JComboBox) panel.component).isPopupVisible()) {
			Object item = ((JComboBox) panel.component).getSelectedItem();
			if (item != null)
				exporter.updateValue(panel, item.toString());
		}
		else if (previous != null) {
			previous.actionPerformed(e);
		}
	}
}
