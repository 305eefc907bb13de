/*
 * Reacts to the Delete key (code 127) pressed with no modifiers. When a result row is selected, it
 * passes that row's index to the panel's selectRow. Any failure is logged through the panel's
 * util.
 */
package unnamed;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

public final class DeleteKeyListener extends KeyAdapter {
	private SearchPanel owner;

	public DeleteKeyListener(SearchPanel owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void keyPressed(KeyEvent event) {
		try {
			int selectedIndex;
			if (event.getKeyCode() == 127 && event.getModifiers() == 0 && (selectedIndex = owner.resultList.getSelectedIndex()) >= 0)
				owner.selectRow(selectedIndex);
			super.keyPressed(event);
		} catch (Throwable e) {
			owner.util.log(e);
		}
	}
}
