package app2;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;

/**
 * Styled document the verse and dictionary texts are written into. Writers append runs of text
 * at the end; consecutive text in one style is gathered and written in one insert once the style
 * changes, the batch size is reached or the batch is flushed. A paragraph's attributes are set
 * when it is closed or flushed.
 */
public class DocumentKit extends DefaultStyledDocument {
	/**
	 * True when no batch is open: everything written is in the document.
	 */
	public boolean finished = true;
	private StringBuilder pending = new StringBuilder();
	private AttributeSet pendingStyle;
	/**
	 * Characters gathered before they are written; 0 writes every run at once.
	 */
	private int batchSize;
	/**
	 * Offset where the paragraph being written starts, and the attributes it gets.
	 */
	private int paragraphStart;
	private AttributeSet paragraphStyle;

	public DocumentKit() {
		super();
	}

	/**
	 * Opens a batch that writes once the given number of characters is gathered.
	 */
	public void setBatchSize(int size) {
		flush();
		batchSize = size;
		finished = false;
		paragraphStart = getLength();
	}

	/**
	 * Opens a batch with room for the given number of characters.
	 */
	public void reserve(int size) {
		flush();
		pending.ensureCapacity(size);
		if (batchSize < size)
			batchSize = size;
		finished = false;
		paragraphStart = getLength();
	}

	/**
	 * Appends the text in the given style at the end.
	 */
	public void insert(String text, AttributeSet style) {
		if (text == null || text.length() == 0)
			return;
		if (style != pendingStyle && pending.length() > 0)
			writePending();
		pendingStyle = style;
		pending.append(text);
		if (pending.length() >= batchSize)
			writePending();
	}

	/**
	 * Same as insert.
	 */
	public void write(String text, AttributeSet style) {
		insert(text, style);
	}

	/**
	 * Same as insert.
	 */
	public void appendText(String text, AttributeSet style) {
		insert(text, style);
	}

	/**
	 * Appends a line break in the given style.
	 */
	public void newLine(AttributeSet style) {
		insert("\n", style);
	}

	/**
	 * Closes the paragraph being written, if it has text, and starts a new one with the given
	 * attributes (null: the default ones).
	 */
	public void setParagraph(AttributeSet style) {
		writePending();
		if (getLength() > paragraphStart) {
			try {
				super.insertString(getLength(), "\n", null);
			}
			catch (BadLocationException e) {
				AppUtils.logError(e);
			}
			applyParagraphStyle();
			paragraphStart = getLength();
		}
		paragraphStyle = style;
	}

	/**
	 * The same as setParagraph: the paragraph being written is closed and the next one gets the
	 * attributes.
	 */
	public void setParagraphAttributes(AttributeSet style) {
		setParagraph(style);
	}

	private void applyParagraphStyle() {
		if (paragraphStyle != null)
			setParagraphAttributes(paragraphStart, Math.max(getLength() - paragraphStart, 1),
					paragraphStyle, false);
	}

	/**
	 * Writes the gathered text into the document.
	 */
	private void writePending() {
		if (pending.length() == 0)
			return;
		String text = pending.toString();
		pending.setLength(0);
		try {
			super.insertString(getLength(), text, pendingStyle);
		}
		catch (BadLocationException e) {
			AppUtils.logError(e);
		}
	}

	/**
	 * Writes everything gathered and the open paragraph's attributes into the document.
	 */
	public void flush() {
		writePending();
		applyParagraphStyle();
	}

	/**
	 * Same as flush.
	 */
	public void flushBatch() {
		flush();
	}

	/**
	 * Flushes and closes the batch: later runs are written at once.
	 */
	public void endBatch() {
		flush();
		batchSize = 0;
		finished = true;
	}

	/**
	 * Same as endBatch.
	 */
	public void finish() {
		endBatch();
	}

	/**
	 * Frees the room reserved for gathering text.
	 */
	public void compact() {
		pending.setLength(0);
		pending.trimToSize();
	}
}
