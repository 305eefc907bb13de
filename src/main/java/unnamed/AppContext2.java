package unnamed;

import java.awt.Component;

import javax.swing.text.BadLocationException;

public final class AppContext2
{
    public Component owner;
    public BiblePanel biblePanel;
    public BibleSearchPanel searchPanel;
    public SearchAnalyzerPanel2 analyzerPanel;
    public DictionaryPanel dictionaryPanel;
    public DictionaryPanel notesPanel;
    public SearchAnalyzerPanel mapPanel;
    public BookmarkPanel bookmarkPanel;
    public CrossReferencePanel crossRefPanel;
    public TabbedReaderPanel refreshable;
    /**
     * The extra Bible window the panels are in; null in the main window.
     */
    public BibleWindow panel;

    /**
     * The owner may be null. refreshable is set only when the owner is a TabbedReaderPanel; every
     * other field stays null here.
     */
    public AppContext2(Component c)
    {
        owner = c;
        if (owner instanceof TabbedReaderPanel) {
            refreshable = (TabbedReaderPanel)owner;
        }
    }

    /**
     * After the user databases were replaced (restore): the bookmark pane lists their categories
     * and verses again.
     */
    public void refreshViews()
    {
        if (bookmarkPanel != null)
            bookmarkPanel.refreshSelection();
    }

    /**
     * After the user databases were replaced (restore): the Bible text (with its highlights) and
     * the note pane's entry are loaded again.
     */
    public void reloadViews() throws BadLocationException
    {
        if (biblePanel != null)
            biblePanel.reloadText();
        if (notesPanel != null)
            notesPanel.reloadCurrent();
    }
}
