/*
 * Builds a non-focusable popup holding a list of completions for the word between start and end,
 * shows it just below the caret, and on acceptSelection replaces that word in the document with
 * the chosen entry. AutoComplete creates one per completion attempt and drives selectPrevious,
 * selectNext and acceptSelection, while PopupClickListener accepts on a click.
 */
package app2;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Point;

import javax.swing.BorderFactory;
import javax.swing.JList;
import javax.swing.JPopupMenu;
import javax.swing.ListSelectionModel;
import javax.swing.text.BadLocationException;

/**
 * Contains a popup with completion suggestions and performs the
 * completions.
 */
public final class CompletionPopup {
	/**
	 * The menu to display completions for.
	 */
	JPopupMenu menu;
	/**
	 * List of completions to display in the menu.
	 */
	JList list;
	/**
	 * The start and end indices of the text to delete.
	 */
	int start, end = 0;
    /**
     * The owner auto completion object.
     */
    final AutoComplete owner;
    /**
     * Constructor.
     * @param completeMe the string starting with the letters to
     * 		complete on.
     * @param locationOnscreen the screen coordinate of the text
     * 		component to position the popup below.
     */
    public CompletionPopup(
            AutoComplete owner,
            int start, 
            int end, 
            String completeMe, 
            Point locationOnscreen) {
        // Set before the try so the final field is assigned even when building fails.
        this.owner = owner;
    	try {
			this.start = start; 
			this.end = end;
			
			this.menu = new JPopupMenu();
			this.menu.removeAll();
			this.menu.setOpaque(false);
			this.menu.setBorder(null);
			// Keeps keyboard focus in the text field while the popup is up.
			this.menu.setFocusable(false);
			
			ObjectStack array = this.owner.provider.getCompletions(
					this.owner.textComponent, 
					completeMe, 
					this.owner.dictionary);
			if (array == null) {
				this.list = null;
			}
			else {
				this.list = new JList(array.toArray());
				this.list.setBorder(BorderFactory.createLineBorder(
				        Color.DARK_GRAY, 1));
				this.list.setSelectionMode(
				        ListSelectionModel.SINGLE_SELECTION);
				this.list.addMouseListener(new PopupClickListener(this));
			}
			
			// A missing or empty list leaves the menu unshown; AutoComplete then drops this popup.
			if (this.list == null || this.list.getModel().getSize() == 0) return;
			this.menu.add(this.list, BorderLayout.CENTER);
			// Placed relative to the text field: a caret rectangle at (40, 3) in a field 20 high
			// shows the popup at (42, 18).
			this.menu.show(
			        owner.textComponent, 
					locationOnscreen.x + 2, 
					locationOnscreen.y + 
							owner.textComponent.getHeight() - 5);
        }
    	catch (Throwable error) {
    	    AppUtils.fontSizer.logError(error);
    	}
    }
    public final void hide() {
    	this.menu.setVisible(false);
    	// Clears the owner's reference only if it still points here, so hiding an old popup leaves
    	// a newer one in place.
    	if (this.owner.popup == this) this.owner.popup = null;
    }
    public final boolean acceptSelection() {
        if (this.list.getSelectedValue() != null) {
    		try {
    			String selectedValue = (String)this.list.getSelectedValue(); 
    			// Word "be" at 3..5 accepting "before": remove(3, 2), then insert at 3, turning
    			// "to be" into "to before".
    			this.owner.textComponent.select(this.start, this.start);
    			this.owner.textComponent.getDocument().remove(
    					this.start, this.end - this.start);
    			this.owner.textComponent.getDocument().insertString(
    					this.start, selectedValue, null);
    			int c = this.owner.textComponent.getSelectionStart();
    			this.owner.textComponent.requestFocus();
    			AppUtils.runLater(new CaretSelector(this, c));
    		}
    		catch (BadLocationException bad) {
    			bad.printStackTrace();
    		}
    		this.hide();
        	return true;
        }
        return false;
    }
    public final void selectPrevious() {
        int index = this.list.getSelectedIndex();
		// Wraps backwards: with 3 items, none selected or index 0 goes to 2, and 2 goes to 1; an
		// empty list gives -1 and nothing is selected.
		index = index == -1 ? this.list.getModel().getSize() - 1 : index - 1;
        index = index < 0 ? this.list.getModel().getSize() - 1 : index;
		if (index != -1) this.selectIndex(index);
    }
    public final void selectNext() {
        int index = this.list.getSelectedIndex();
		// Wraps forwards: with 3 items, none selected goes to 0 and index 2 goes back to 0.
		index = index == -1 ? 0 : index + 1;
		index = index > this.list.getModel().getSize() - 1 ? 0 : index;
		if (index != -1) this.selectIndex(index);
    }
    private void selectIndex(int index) {
        this.list.setSelectedIndex(index);
	}
}
