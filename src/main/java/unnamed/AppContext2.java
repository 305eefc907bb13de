package unnamed;

import java.awt.Component;

public final class AppContext2
{
    public Component owner;
    public BiblePanel module;
    public BibleSearchPanel verseIndex;
    public SearchAnalyzerPanel2 readingPlan;
    public DictionaryPanel editorPanel;
    public DictionaryPanel notesPanel;
    public SearchAnalyzerPanel toolbarPanel;
    public BookmarkPanel navigator;
    public CrossReferencePanel bookmarks;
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
}
