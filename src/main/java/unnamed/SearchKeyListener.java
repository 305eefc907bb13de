/*
 * Keyboard shortcuts for the search field, acting only while it has focus and only on events not
 * already consumed. Enter with no modifiers clicks the search button, unless the field is empty or
 * lookup mode is on. Up and Down step to the previous or next result on bible search and
 * dictionary panels. Down with Shift, Alt or Meta alone acts as the history button.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import app2.AppUtils;

public final class SearchKeyListener extends KeyAdapter {
	private SearchPanel owner;

	public SearchKeyListener(SearchPanel owner) {
		super();
		this.owner = owner;
	}

	public final void keyPressed(KeyEvent event) {
		if (event.isConsumed())
			return;
		if (!owner.searchField.isFocusOwner())
			return;
		if (event.getKeyCode() == 10 && event.getModifiers() == 0) {
			if (owner.searchField.isEmpty())
				return;
			// Consumed before the lookup-mode check, so in lookup mode Enter is swallowed without
			// a search.
			event.consume();
			try {
				if (owner.lookupMode)
					return;
				owner.searchButton.doClick();
			} catch (Throwable e) {
				AppUtils.FontSizer.log(e);
			}
		} else if (event.getKeyCode() == 38 && event.getModifiers() == 0) {
			int i = 0;
			if (owner instanceof BibleSearchPanel)
				i = 1;
			else if (owner instanceof DictionaryPanel)
				i = 1;
			if (i != 0) {
				event.consume();
				ActionEvent event1 = new ActionEvent(this, 0, "SEARCH_RESULT_PREV");
				owner.actionPerformed(event1);
			}
		} else if (event.getKeyCode() == 40 && event.getModifiers() == 0) {
			int i = 0;
			if (owner instanceof BibleSearchPanel)
				i = 1;
			else if (owner instanceof DictionaryPanel)
				i = 1;
			if (i != 0) {
				ActionEvent event1;
				event.consume();
				event1 = new ActionEvent(this, 0, "SEARCH_RESULT_NEXT");
				owner.actionPerformed(event1);
			}
		} else if (event.getKeyCode() == 40 && ((event.getModifiers() == 1 ? 1 : 0) | (event.getModifiers() == 8 ? 1 : 0) | (event.getModifiers() == 4 ? 1 : 0)) != 0) {
			event.consume();

			ActionEvent event1 = new ActionEvent(owner.historyButton, 0, owner.historyButton.getActionCommand());
			owner.actionPerformed(event1);
		}
	}
}
