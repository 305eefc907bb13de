package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JOptionPane;

/**
  * Reader window closing handler
  */
public final class ReaderWindowListener extends WindowAdapter {
	// ---------- Instance objects/resources
	/** Reference to the reader frame */
    private ReaderFrame reader;

    // **************************************** Creation ****************************************
    /** Create with parameters
	  * @param readerFrame Reference to the reader frame
	  **/
    public ReaderWindowListener(ReaderFrame readerFrame) {
        super ();
        reader = readerFrame;
    }



    // **************************************** Events ****************************************
	/** Offer saving the pairing before closing the window */
    @Override
    public final void windowClosing(WindowEvent e) {
    	// Closes without asking when no Strong numbers are paired, so nothing is saved.
    	if(reader.strongNumbers == null || reader.strongNumbers.size() == 0) {
    		reader.close();
    		return;
    	}
		
		BibleReference ref = reader.currentModule.getVerseKey(reader.currentIndex);
		String fmtRef = reader.app.formatReference(ref.book, ref.chapter, ref.verse);
		
		// The confirmation is titled with the formatted reference of the current verse.
		int result = reader.dialogs.confirm(fmtRef, "Kilépés előtt, ha kész a vers, akkor mented a párosítását?", reader);
		
		// No closes without saving; dismissing the question keeps the reader open.
		if(result == JOptionPane.NO_OPTION) {
			reader.close();
			return;
		}
		if(result != JOptionPane.YES_OPTION) return;
		
		// The reader closes only after saveAll succeeds. If saving throws, the error is logged and
		// shown, and the reader stays open.
		try {
			reader.saveAll();
			
			reader.close();
		} catch(Throwable t) {
			reader.dialogs.showError(t, reader);
		}
    }
}
