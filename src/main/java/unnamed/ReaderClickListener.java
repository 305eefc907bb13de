package unnamed;

import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JOptionPane;
import javax.swing.text.AttributeSet;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.Element;

import app2.AppUtils;
import app2.ObjectStack;

/**
 * Reader mouse click
 */
public final class ReaderClickListener extends MouseAdapter {
    // ********************************** Instance level properties ********************************** //
	/** Is a click being processed? */
	private boolean clicking = false;
	
	/** Reference to the reader form */
	private ReaderFrame reader;

	// ********************************** Creation ********************************** //
	/** Create with parameters
	 * @param readerFrame Reference to the reader form
	 */
	public ReaderClickListener(ReaderFrame readerFrame) {
		super();
		reader = readerFrame;
	}

	// ********************************** Events ********************************** //
	/**
	 * Ignored
	 * 
	 * @param e
	 *            Event
	 */
	@Override
	public final void mouseEntered(MouseEvent e) {
	}

	/**
	 * Ignored
	 * 
	 * @param e
	 *            Event
	 */
	@Override
	public final void mouseExited(MouseEvent e) {
	}

	/**
	 * Pair the clicked word of the current module
	 * 
	 * @param e
	 *            Event
	 */
	@Override
	public final void mouseClicked(MouseEvent e) {
		// Ignores clicks while an earlier click is still in progress, for example while one of its
		// confirm dialogs is open.
		if (clicking) return;
		
		try {
			VerseTextPane verseText = reader.viewHolder.biblePanel.verseTextPane;
			Point p;
			int index;
			
			/// Only the first button
			if(e.getButton() != MouseEvent.BUTTON1) return;
			
			/// Only single clicks
			if(e.getClickCount() != 1) return;
			
			// Set only after the button and click-count filters, so those early returns leave the
			// flag false.
			clicking = true;
			/// Get the hot index
			p = new Point(e.getX (), e.getY ());
			// Maps the click point to an offset in the document.
			index = verseText.viewToModel(p);
			
			DefaultStyledDocument doc = (DefaultStyledDocument) verseText.getDocument();
			Element el = doc.getCharacterElement(index);
			AttributeSet attrs = el.getAttributes();
			BibleModule module = verseText.getModuleAt(index);
			ObjectStack value;
			
			// Is this the current module?
			if(module == reader.currentModule) {
				// Only words of the current module are paired. Clicks on other modules do nothing.
				value = VerseTextPane.getAttributeValues(attrs, "WORDID");
				
				// Does the word has a wordId?
				if(value.size() != 0) {
					final int wordId = AppUtils.parseWordId((String) value.get(0));
					
	    			// Stored values are word ids plus one, so word 0 is looked up as 1.
	    			if(reader.strongNumbers.contains(new Integer(wordId + 1))) {
						int result2 = reader.dialogs.confirm("", "Ehhez a szóhoz már történt párosítás. Biztos új Strong számot is hozzárendeled?", reader);
			    		/// Cancel
		    			if(result2 == JOptionPane.NO_OPTION) {
		    				// The flag must be cleared before this early return, or later clicks
		    				// would be ignored.
		    				clicking = false;
		    				return;
		    			}
					}
					
					// wordId indexes the space-split verse text, so the skip-word check runs only
					// for non-negative ids.
					if (wordId >= 0) {
						final BibleModule verseModule = (BibleModule) reader.currentModule;
			    		final String verseText2 = reader.currentModule.getRangeText(reader.currentIndex, -1);
			    		final ObjectStack words = AppUtils.split(verseText2, " ");
			    		final String word0 = (String) words.get(wordId);
			    		final String word = reader.currentModule.stripDelims(word0);
			    		// Compared in lower case against ReaderFrame.skipWords.
			    		final String wordL = word.toLowerCase();
			    		
			    		if (AppUtils.contains(ReaderFrame.skipWords, wordL)) {
							int result2 = reader.dialogs.confirm("", "Igekötőkhöz általában nem párosítunk. Biztos hozzárendeled?", reader);
				    		/// Cancel
			    			if(result2 == JOptionPane.NO_OPTION) {
			    				clicking = false;
			    				return;
			    			}
			    			
			    		}
					}
					
					// The clicked word is applied first, then lastStrongId.
					reader.applyStrong(wordId);
					reader.applyStrong(reader.lastStrongId);
				}
			}
		} catch(Throwable t) {
			t.printStackTrace();
		}
		
		// Reached after the catch too, so a failed click does not block later clicks.
		clicking = false;
	}
}
