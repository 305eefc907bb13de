package app2;

import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTextPane;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.undo.UndoManager;

/**
 * Text pane of the program's text, dictionary and note views. It keeps the edits of its
 * document for undo and redo and whether the text was modified, offers the editing commands
 * (paste without formatting, paragraph alignment), handles the copy, undo and redo keys and
 * shows the context menu subclasses fill in showPopup. Subclasses are told of changes through the
 * on... methods.
 */
public class HtmlPane extends JTextPane implements KeyListener {
	public UndoManager undoManager = new UndoManager();
	/**
	 * The spelling suggestions popup, while one is open.
	 */
	public JPopupMenu spellCheckerPopup;
	private boolean modified;
	/**
	 * While false, changes of the document are not recorded as edits (loading a text). Changes of
	 * a pane that is not editable are the program's own writing and are never recorded.
	 */
	private boolean editingEnabled = true;
	private boolean wordWrap = true;
	private final UndoableEditListener editListener = new UndoableEditListener() {
		public void undoableEditHappened(UndoableEditEvent e) {
			if (editingEnabled && isEditable())
				onUndoableEdit(e);
		}
	};
	private final DocumentListener changeListener = new DocumentListener() {
		public void insertUpdate(DocumentEvent e) {
			onDocumentUpdate();
		}

		public void removeUpdate(DocumentEvent e) {
			onDocumentUpdate();
		}

		public void changedUpdate(DocumentEvent e) {
			onDocumentUpdate();
		}
	};

	public HtmlPane() {
		super();
		init();
	}

	public HtmlPane(DocumentKit document) {
		super(document);
		init();
	}

	private void init() {
		listenTo(getDocument());
		addPropertyChangeListener("document", new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent e) {
				if (e.getOldValue() instanceof Document) {
					((Document) e.getOldValue()).removeUndoableEditListener(editListener);
					((Document) e.getOldValue()).removeDocumentListener(changeListener);
				}
				listenTo(getDocument());
				undoManager.discardAllEdits();
				onDocumentRefresh();
			}
		});
		addKeyListener(this);
		addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				popup(e);
			}

			public void mouseReleased(MouseEvent e) {
				popup(e);
			}
		});
	}

	private void listenTo(Document document) {
		if (document != null) {
			document.addUndoableEditListener(editListener);
			document.addDocumentListener(changeListener);
		}
	}

	private void popup(MouseEvent e) {
		if (!e.isPopupTrigger())
			return;
		JPopupMenu menu = new JPopupMenu();
		if (!showPopup(menu, e) && menu.getComponentCount() > 0)
			menu.show(this, e.getX(), e.getY());
	}

	// ---------------------------------------------------------------- hooks

	/**
	 * Fills the context menu for the click; true when it showed the menu itself. The pane's own
	 * menu offers copying.
	 */
	public boolean showPopup(JPopupMenu menu, MouseEvent e) {
		menu.add(createCopyItem());
		menu.add(createMenuItem());
		return false;
	}

	/**
	 * An edit of the document: it is kept for undo, and the text counts as modified.
	 */
	public void onUndoableEdit(UndoableEditEvent e) {
		undoManager.addEdit(e.getEdit());
		modified = true;
	}

	/**
	 * Sets whether the text counts as modified.
	 */
	public void onModifiedChanged(boolean value) {
		modified = value;
	}

	/**
	 * The document was replaced, or an undo or redo changed it.
	 */
	public void onDocumentRefresh() {
	}

	/**
	 * The text of the document changed.
	 */
	public void onDocumentUpdate() {
	}

	// ---------------------------------------------------------------- state

	public boolean isModified() {
		return modified;
	}

	public void setModified(boolean value) {
		onModifiedChanged(value);
	}

	/**
	 * Switches the recording of edits on or off.
	 */
	public void setEditingEnabled(boolean enabled) {
		editingEnabled = enabled;
	}

	/**
	 * Tells the subclass to show the current undo state.
	 */
	public void updateState() {
		onDocumentRefresh();
	}

	// ---------------------------------------------------------------- commands

	public void undo() {
		if (undoManager.canUndo()) {
			undoManager.undo();
			onDocumentRefresh();
		}
	}

	public void redo() {
		if (undoManager.canRedo()) {
			undoManager.redo();
			onDocumentRefresh();
		}
	}

	/**
	 * Copies the selected text.
	 */
	public void copySelection() {
		copy();
	}

	/**
	 * Copies the whole text.
	 */
	public void reformatAll() {
		selectAll();
		copy();
	}

	/**
	 * A menu item that copies the selected text.
	 */
	public JMenuItem createCopyItem() {
		JMenuItem item = new JMenuItem(AppUtils.FontSizer.translate("Copy"));
		item.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				copySelection();
			}
		});
		return item;
	}

	/**
	 * A menu item that copies the whole text.
	 */
	public JMenuItem createMenuItem() {
		JMenuItem item = new JMenuItem(AppUtils.FontSizer.translate("Copy all"));
		item.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				reformatAll();
			}
		});
		return item;
	}

	/**
	 * Removes the selection, leaving the caret where the selection ended.
	 */
	public void clearSelection() {
		int end = getSelectionEnd();
		select(end, end);
	}

	/**
	 * Pastes the clipboard's text without its formatting.
	 */
	public void pasteUnformatted() {
		try {
			Object text = Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);
			if (text != null)
				replaceSelection(text.toString());
		}
		catch (Exception e) {
			AppUtils.logError(e);
		}
	}

	public void alignLeft() {
		align(StyleConstants.ALIGN_LEFT);
	}

	public void alignCenter() {
		align(StyleConstants.ALIGN_CENTER);
	}

	public void alignRight() {
		align(StyleConstants.ALIGN_RIGHT);
	}

	/**
	 * Aligns the paragraphs of the selection.
	 */
	private void align(int alignment) {
		SimpleAttributeSet attributes = new SimpleAttributeSet();
		StyleConstants.setAlignment(attributes, alignment);
		setParagraphAttributes(attributes, false);
	}

	/**
	 * The text as its editor kit writes it: HTML for an HTML document.
	 */
	public String getHtml() {
		return getText();
	}

	/**
	 * Empties the document.
	 */
	public void clear() {
		try {
			getDocument().remove(0, getDocument().getLength());
		}
		catch (BadLocationException e) {
			AppUtils.logError(e);
		}
	}

	/**
	 * Same as clear.
	 */
	public void clearContent() {
		clear();
	}

	/**
	 * Lays out and paints the pane again.
	 */
	public void refresh() {
		revalidate();
		repaint();
	}

	/**
	 * Same as refresh.
	 */
	public void refreshView() {
		refresh();
	}

	/**
	 * With false, long lines are not wrapped and the pane scrolls sideways.
	 */
	public void setWordWrap(boolean wrap) {
		wordWrap = wrap;
		revalidate();
	}

	public boolean getScrollableTracksViewportWidth() {
		if (wordWrap)
			return super.getScrollableTracksViewportWidth();
		return getParent() == null || getUI().getPreferredSize(this).width <= getParent().getSize().width;
	}

	// ---------------------------------------------------------------- keys

	/**
	 * Ctrl+C copies the selection (through copySelection); in an editable pane Ctrl+Z undoes and
	 * Ctrl+Y redoes. On the Mac the Command key works as Ctrl.
	 */
	public void keyPressed(KeyEvent e) {
		int mask = AppUtils.isMac() ? InputEvent.META_DOWN_MASK : InputEvent.CTRL_DOWN_MASK;
		if (e.getModifiersEx() != mask)
			return;
		if (e.getKeyCode() == KeyEvent.VK_C) {
			copySelection();
			e.consume();
		}
		else if (e.getKeyCode() == KeyEvent.VK_Z && isEditable()) {
			undo();
			e.consume();
		}
		else if (e.getKeyCode() == KeyEvent.VK_Y && isEditable()) {
			redo();
			e.consume();
		}
	}

	public void keyReleased(KeyEvent e) {
	}

	public void keyTyped(KeyEvent e) {
	}
}
