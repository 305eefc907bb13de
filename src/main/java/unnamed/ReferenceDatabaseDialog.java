package unnamed;

import app2.ObjectStack;

/**
 * Modal dialog with a check box per loaded cross-reference module, ticked when it is visible. OK
 * stores the check boxes under REF_VISIBLE_<name>, the key reloadDatabases reads, and redraws the
 * Bible pane with the visible cross references; Cancel discards the changes.
 */
public final class ReferenceDatabaseDialog extends DictionaryDatabaseDialog
{
  @Override
  ObjectStack modules()
  {
    return BibleApp.instance.references;
  }

  @Override
  ObjectStack visibility()
  {
    return BibleApp.instance.refVisibility;
  }

  @Override
  void apply(int index, boolean visible)
  {
    BibleApp app = BibleApp.instance;
    app.refVisibility.set(index, Boolean.valueOf(visible));
    app.sysProps.setValue("REF_VISIBLE_" + app.refNames.get(index), visible ? "YES" : "NO");
  }

  @Override
  void showChanges() throws Exception
  {
    if (BibleApp.mainFrame.context != null && BibleApp.mainFrame.context.views.biblePanel != null)
    {
      BibleApp.mainFrame.context.views.biblePanel.verseTextPane.suppressed = true;
      BibleApp.mainFrame.context.views.biblePanel.reloadText();
    }
  }
}
