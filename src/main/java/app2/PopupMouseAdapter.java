/*
 * Shows the owner's context menu at the mouse position, creating the menu on first use.
 */
package app2;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Used to display the popup menu by a click event.
 */
public final class PopupMouseAdapter extends MouseAdapter {
    private LogTextArea owner;
    public PopupMouseAdapter(LogTextArea owner) {
        super();
        this.owner = owner;
    }
	public final void mousePressed(MouseEvent e) { showPopup(e); }
	public final void mouseReleased(MouseEvent e) { showPopup(e); }
	
	/**
	 * Both press and release are checked since platforms differ in which one is the popup trigger;
	 * focus moves to the owner first.
	 */
	private void showPopup(MouseEvent evt) {
	    if (evt.isPopupTrigger()) {
	        this.owner.requestFocus();
			if (this.owner.popupMenu == null) {
			    this.owner.createPopupMenu();
			}
			this.owner.popupMenu.show(
					evt.getComponent(), evt.getX(), evt.getY());
	    }
	}
}
