package app2;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTextArea;
import javax.swing.undo.UndoManager;

/**
 * Text area with undo and redo and a popup menu offering them.
 */
public class LogTextArea extends JTextArea {
	/**
	 * Created on first use by createPopupMenu.
	 */
	public JPopupMenu popupMenu;
	public UndoManager undoManager = new UndoManager();
	public UndoAction undoAction = new UndoAction(this);
	public RedoAction redoAction = new RedoAction(this);

	public LogTextArea(int rows, int columns) {
		super(rows, columns);
		getDocument().addUndoableEditListener(new UndoListener(this));
		addMouseListener(new PopupMouseAdapter(this));
	}

	/**
	 * Builds the popup menu with the undo and redo items.
	 */
	public void createPopupMenu() {
		popupMenu = new JPopupMenu();
		popupMenu.add(new JMenuItem(undoAction));
		popupMenu.add(new JMenuItem(redoAction));
	}
}
