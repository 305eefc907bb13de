/*
 * Runs one synchronization of the registered sync tables on a background thread and receives its
 * progress as an InsertCallback. autoSync decides whether a sync is due, then either starts one or
 * offers the ask dialog. startSync requires a user e-mail before it starts a thread. run lets only
 * one sync proceed at a time through the static current field, reloads MyNote and MyCommentary,
 * and once removes a few orphaned rows before handing the table specs to ServerSync. onProgress
 * turns phases into messages and stores NEED_REORDER and NEED_REFRESH flags in sysDataDb, which
 * refreshViews reads at the END phase to queue view updates.
 */
package unnamed;

import java.awt.Component;
import java.io.IOException;
import java.util.Date;
import app2.AppUtils;
import app2.CountMap;
import app2.InsertCallback;
import app2.QueryResult;

public final class SyncThread
  extends Thread
  implements InsertCallback
{
  /**
   * The sync currently running, or null. It is read and changed only while holding the SyncThread
   * class lock, which makes claiming it in run atomic.
   */
  private static SyncThread current = null;
  /**
   * Copied from startSync's argument; only when it is false does a network failure also show the
   * check-connection dialog.
   */
  private boolean automatic = false;

  private SyncThread(boolean automatic)
  {
    this.automatic = automatic;
  }

  /**
   * Time in ms when autoSync last started a sync or opened the ask dialog. Because it starts at 0,
   * the first check always passes the 1800000 ms (30 minute) gap.
   */
  private static long lastSyncTime = 0L;
  /**
   * Read by autoSync to suppress the ask dialog; nothing in this class sets it.
   */
  public static boolean dialogShown = false;

  /**
   * A sync started at time T blocks further checks until T + 1800000 ms. lastSyncTime moves only
   * when a sync starts or the dialog opens, so a check that finds nothing due is repeated on the
   * next call.
   */
  public static void autoSync()
  {
    try {
      long l = System.currentTimeMillis();
      if (l - lastSyncTime >= 1800000L) {
        boolean bool = false;
        Date localDate = null;
        String str = BibleApp.instance.sysDataDb.getStringParameter("LAST_SYNC_DATETIME");
        if (!AppUtils.isEmpty(str)) {
          localDate = AppUtils.parseDate(str);
        }
        int k;
        // With no recorded last sync, only item, item_verse and item_content rows plus deletions
        // count as pending; after a recorded sync, every registered table counts.
        if (!AppUtils.isEmpty(str)) {
          k = countPending(false);
        }
        else
          k = countPending(true);
        if (k > 0)
        {
          bool = true;
        }
        // A sync is also due when the last one is 2 or more days old, even if nothing is pending.
        if ((localDate != null) && (AppUtils.daysBetween(localDate, new Date()) >= 2))
        {
          bool = true;
        }

        // SYNC_AUTO defaults to OFF, so syncing without asking needs an explicit ON.
        int i = "ON".equals(BibleApp.instance.sysDataDb.getParameterOrDefault("SYNC_AUTO", "OFF")) ? 1 : 0;
        // With SYNC_AUTO on, a due sync starts at once as automatic. Otherwise the ask dialog
        // opens only when dialogShown is false, SYNC_AUTO_ASK is YES (its default) and a sync is
        // due.
        if (i != 0) {
          if (bool) {
            lastSyncTime = l;
            startSync(true);
          }
        }
        else if ((!dialogShown) && 
          ("YES".equals(BibleApp.instance.sysDataDb.getParameterOrDefault("SYNC_AUTO_ASK", "YES"))) && 
          (bool))
        {
          lastSyncTime = l;
          SyncDialog localSyncDialog = new SyncDialog(BibleApp.mainFrame, true);


          localSyncDialog.show();
        }
      }
    }
    catch (Throwable localThrowable) {
      // Any failure is logged, and a failure while counting means no sync starts.
      AppUtils.ui.logError(AppUtils.ui.localize("Synchronization"), localThrowable);
    }
  }

  /**
   * The flag goes to the new thread's automatic field. Without a user e-mail, the Synchronizer opens
   * with a SyncStarter that can call this again, and no thread starts.
   */
  public static void startSync(boolean automatic)
  {
    try
    {
		// The sysDataDb value wins, and sysProps is consulted only when it is null. A stored empty
		// string therefore still leads to the e-mail prompt.
		String str = BibleApp.instance.sysDataDb.getStringParameter("USEREMAIL");
		if (str == null)
		str = BibleApp.instance.sysProps.getValue("USEREMAIL");
      if (AppUtils.isEmpty(str)) {
        AppUtils.ui.showDialog(AppUtils.ui.localize("Synchronization"), AppUtils.ui.localize("You must fill in the e-mail field."));



        SyncStarter syncStarter = new SyncStarter(automatic);
        Synchronizer localSynchronizer = new Synchronizer(BibleApp.mainFrame, syncStarter);
        localSynchronizer.display();
        return;
      }





      SyncThread syncThread = new SyncThread(automatic);
      syncThread.start();
    }
    catch (Throwable localThrowable) {
      AppUtils.ui.logError(AppUtils.ui.localize("Synchronization"), localThrowable);
    }
  }

  @Override
  public final void run()
  {
    try
    {
      boolean busy;
      // The test and the claim happen in one synchronized block, so two threads can never both
      // find current null and proceed.
      synchronized (SyncThread.class) {
        busy = current != null;
        if (!busy) {
          current = this;
        }
      }
      // Returning inside the try skips the reset at the end of run, so a refused thread leaves the
      // running thread's claim untouched.
      if (busy) {
        AppUtils.showMessage(AppUtils.ui.localize("Synchronization"));
        return;
      }
      // Sync yields to other threads.
      setPriority(Thread.MIN_PRIORITY);

      BibleApp.mainFrame.context.views.notesPanel.contentPane.saveEdits();

      // The casts need findBook to return BibleDictionary objects for MyNote and MyCommentary; a
      // mismatch ends this sync through the Throwable handler.
      BibleDictionary localObject1 = (BibleDictionary)BibleApp.instance.findBook("MyNote");
      ((BibleDictionary)localObject1).reload(true);

      BibleDictionary localObject2 = (BibleDictionary)BibleApp.instance.findBook("MyCommentary");
      ((BibleDictionary)localObject2).reload(true);



      SyncTableRegistry syncTableRegistry = new SyncTableRegistry();

      // The orphan clean-up repeats until it completes once. The flag becomes Y only after the
      // loop, so an exception inside leaves it N and the clean-up runs again on the next sync.
      if (!"Y".equals(BibleApp.instance.sysDataDb.getParameterOrDefault("SYNC_WAS_FIXITEMINCONSISTENCY", "N")))
      {
        int j;
        for (j = 0; j < syncTableRegistry.specs.size(); j++) {
          String str4 = ((SyncTableSpec)syncTableRegistry.specs.get(j)).prefix;
          // Only specs with prefix NOTE_IC or CMT_IC are cleaned, and orphaned commentary rows are
          // checked only for CMT_IC.
          if (("NOTE_IC".equals(str4)) || ("CMT_IC".equals(str4)))
          {
            // orphaned rows are only removed when there are just a few of them
            String str5 = "SELECT item_id FROM item_content " + 
              " WHERE item_id not in (SELECT id FROM item)";
            QueryResult localQueryResult = ((SyncTableSpec)syncTableRegistry.specs.get(j)).database.query(str5);
            // Example: 9 orphaned content rows are deleted one by one, while 10 are all left in
            // place. The same limit of fewer than 10 applies to properties and commentary rows.
            if (localQueryResult.rowCount() < 10)
              for (int k = 0; k < localQueryResult.rowCount(); k++) {
                int m = localQueryResult.getInt(k, "item_id");
                ((SyncTableSpec)syncTableRegistry.specs.get(j)).database.deleteItemContent(m, m != 0);
              }
            // Property rows are deleted by their own id, unlike content and commentary rows, which
            // use item_id.
            str5 = "SELECT id FROM item_property  WHERE item_id not in (SELECT id FROM item)";
            localQueryResult = ((SyncTableSpec)syncTableRegistry.specs.get(j)).database.query(str5);
            if (localQueryResult.rowCount() < 10)
              for (int k = 0; k < localQueryResult.rowCount(); k++) {
                int m = localQueryResult.getInt(k, "id");
                ((SyncTableSpec)syncTableRegistry.specs.get(j)).database.deleteItemProperty(m, m != 0);
              }
            if ("CMT_IC".equals(str4))
            {
              str5 = "SELECT item_id FROM commentary " + 
                " WHERE item_id not in (SELECT id FROM item)";
              localQueryResult = ((SyncTableSpec)syncTableRegistry.specs.get(j)).database.query(str5);
              if (localQueryResult.rowCount() < 10) {
                for (int k = 0; k < localQueryResult.rowCount(); k++) {
                  int m = localQueryResult.getInt(k, "item_id");
                  ((SyncTableSpec)syncTableRegistry.specs.get(j)).database.deleteCommentary(m, m != 0);
                }
              }
            }
          }
        }
        BibleApp.instance.sysDataDb.put("SYNC_WAS_FIXITEMINCONSISTENCY", "Y");
      }



      // This thread is passed as the InsertCallback, so progress reaches onProgress, which posts
      // its messages with invokeLater.
      ServerSync localServerSync = new ServerSync(syncTableRegistry.specs, this, BibleApp.mainFrame);
      localServerSync.sync();
    }
    catch (IOException localIOException) {
      // Network failures post "Synchronization failed". The connection dialog appears only for a
      // sync the user started.
      AppUtils.invokeLater(new SyncFailedNotifier(this));
      if (!this.automatic) {
        String localObject1 = AppUtils.ui.localize("Please check your internet connection and try it again.");
        AppUtils.ui.showDialog(AppUtils.ui.localize("Synchronization"), new StringBuilder(String.valueOf(localObject1)).append("").toString());



      }



    }
    catch (Throwable localThrowable1)
    {
      AppUtils.ui.logError(AppUtils.ui.localize("Synchronization"), localThrowable1);
    }



    // Reached after success or after any caught exception, freeing current so a later sync can
    // run.
    synchronized (SyncThread.class) {
      current = null;
    }
  }

  @Override
  public final boolean isCancelable()
  {
    return false;
  }

  @Override
  public final void onProgress(String category, String phase, String detail, Object paramObject) {
    // Callbacks whose category is not Sync are ignored.
    try { if (!"Sync".equals(category)) {
        return;
      }
      String str = "";
      // CONNECT, UPLOAD, DOWNLOAD and DELETE each build two lines: the localized Synchronization,
      // a newline, then the localized phase name.
      if ("CONNECT".equals(phase)) {
        str = AppUtils.ui.localize("Synchronization");
        str = new StringBuilder(String.valueOf(str)).append("\n").append(AppUtils.ui.localize("Connect")).toString();
      }
      else if ("UPLOAD".equals(phase)) {
        str = AppUtils.ui.localize("Synchronization");
        str = new StringBuilder(String.valueOf(str)).append("\n").append(AppUtils.ui.localize("Upload")).toString();
      }
      else if ("DOWNLOAD".equals(phase)) {
        str = AppUtils.ui.localize("Synchronization");
        str = new StringBuilder(String.valueOf(str)).append("\n").append(AppUtils.ui.localize("Download")).toString();
      }
      else if ("CHANGEDTABLE".equals(phase))
      {
        // For CHANGEDTABLE the payload must be the changed table's SyncTableSpec. This phase only
        // stores flags and always returns without a message.
        SyncTableSpec syncTableSpec = (SyncTableSpec)paramObject;
        // Changes to item, item_verse or item_content need renumbering, so the matching reorder
        // flag is set for MyNote, MyCommentary or MyBookmark; MyHighlight has no reorder flag.
        if (("item".equalsIgnoreCase(syncTableSpec.tableName)) || ("item_verse".equalsIgnoreCase(syncTableSpec.tableName)) || ("item_content".equalsIgnoreCase(syncTableSpec.tableName)))
        {
          if ("MyNote".equals(syncTableSpec.database.getModuleName())) {
            BibleApp.instance.sysDataDb.put("NEED_REORDER_ITEM_MyNote", "Y");
          }
          else if ("MyCommentary".equals(syncTableSpec.database.getModuleName())) {
            BibleApp.instance.sysDataDb.put("NEED_REORDER_ITEM_MyCommentary", "Y");
          }
          else if ("MyBookmark".equals(syncTableSpec.database.getModuleName())) {
            BibleApp.instance.sysDataDb.put("NEED_REORDER_ITEM_MyBookmark", "Y");
          }
        }
        // Any change in one of the four known modules also sets its refresh flag; other modules
        // set no flag.
        if ("MyNote".equals(syncTableSpec.database.getModuleName())) {
          BibleApp.instance.sysDataDb.put("NEED_REFRESH_ITEM_MyNote", "Y");
          return;
        }
        if ("MyCommentary".equals(syncTableSpec.database.getModuleName())) {
          BibleApp.instance.sysDataDb.put("NEED_REFRESH_ITEM_MyCommentary", "Y");
          return;
        }
        if ("MyBookmark".equals(syncTableSpec.database.getModuleName())) {
          BibleApp.instance.sysDataDb.put("NEED_REFRESH_ITEM_MyBookmark", "Y");
          return;
        }
        if ("MyHighlight".equals(syncTableSpec.database.getModuleName())) {
          BibleApp.instance.sysDataDb.put("NEED_REFRESH_ITEM_MyHighlight", "Y");
          return;
        }
        return;
      }
      if ("DELETE".equals(phase)) {
        str = AppUtils.ui.localize("Synchronization");
        str = new StringBuilder(String.valueOf(str)).append("\n").append(AppUtils.ui.localize("Delete")).toString();
      }
      else if ("IMPORTSTART".equals(phase)) {
        // IMPORTSTART and IMPORTEND show nothing.
        return;
      }
      if ("IMPORTEND".equals(phase))
      {
        return;
      }
      // At END the views are refreshed from the flags gathered during CHANGEDTABLE calls, and the
      // finished message replaces the phase text.
      if ("END".equals(phase)) {
        str = AppUtils.ui.localize("Synchronization is finished");
        refreshViews();
      }
      // Unknown phases leave str empty, so nothing is shown.
      if (AppUtils.isEmpty(str)) {
        return;
      }
      String msg = str;
      // Example: Synchronization, a newline and Upload, with detail X, becomes that text followed
      // by a colon, a space and X.
      if (!AppUtils.isEmpty(detail)) {
        msg = new StringBuilder(String.valueOf(msg)).append(": ").append(detail).toString();
      }
      AppUtils.invokeLater(new ProgressMessage(this, msg));
      return;
    }
    catch (Throwable localThrowable)
    {
      AppUtils.ui.logError(AppUtils.ui.localize("Synchronization"), localThrowable);
    }
  }

  /**
   * Sums rows with mod_up_id = 0 over all registered tables, plus sync_deleted rows once per
   * database. When itemTablesOnly is true, only item, item_verse and item_content are counted, but
   * sync_deleted always is. A null or empty result counts as 0.
   */
  private static int countPending(boolean itemTablesOnly) {
    SyncTableRegistry syncTableRegistry = new SyncTableRegistry();
    int i = 0;
    for (int j = 0; j < syncTableRegistry.specs.size(); j++) {
      SyncTableSpec localSyncTableSpec = (SyncTableSpec)syncTableRegistry.specs.get(j);
      String str = "SELECT count(*) ";
      str = new StringBuilder(String.valueOf(str)).append(" FROM ").append(localSyncTableSpec.tableName).toString();
      String str2 = "mod_up_id = 0";
      str = new StringBuilder(String.valueOf(str)).append(" WHERE ").append(str2).toString();
      String str3 = null;
      if (!AppUtils.isEmpty(str3)) {
        str = new StringBuilder(String.valueOf(str)).append(" and ").append(str3).toString();
      }
      if ((!itemTablesOnly) || ("item".equalsIgnoreCase(localSyncTableSpec.tableName)) || ("item_verse".equalsIgnoreCase(localSyncTableSpec.tableName)) || ("item_content".equalsIgnoreCase(localSyncTableSpec.tableName)))
      {
        QueryResult localQueryResult = localSyncTableSpec.database.query(str);
        int k = (localQueryResult == null) || (localQueryResult.rowCount() <= 0) ? 0 : localQueryResult.getIntAt(0, 0);
        i += k;
      }
    }
    BibleDatabase localObject = null;
    // sync_deleted is counted once per run of consecutive specs that share a database, since each
    // spec's database is compared only with the previous one.
    for (int j = 0; j < syncTableRegistry.specs.size(); j++) {
      SyncTableSpec localSyncTableSpec = (SyncTableSpec)syncTableRegistry.specs.get(j);
      if (localSyncTableSpec.database != localObject) {
        localObject = localSyncTableSpec.database;
        String str = "SELECT count(*) ";
        str = new StringBuilder(String.valueOf(str)).append(" FROM sync_deleted").toString();

        QueryResult localQueryResult = localSyncTableSpec.database.query(str);
        int k = (localQueryResult == null) || (localQueryResult.rowCount() <= 0) ? 0 : localQueryResult.getIntAt(0, 0);
        i += k;
      }
    }
    return i;
  }

  /**
   * Queues one Runnable per flag set to Y and clears no flag itself. NoteReorderer and
   * CommentaryReorderer clear their flag only after success, so a failed reorder is queued again
   * on the next call. NoteRefresher and HighlightRefresher clear their flag first.
   */
  public static void refreshViews()
  {
    try {
      if ("Y".equals(BibleApp.instance.sysDataDb.getParameterOrDefault("NEED_REORDER_ITEM_MyNote", "N")))
      {
        // Each module's reorder task is queued ahead of its refresh task.
        Runnable localRunnable = new NoteReorderer();
        AppUtils.invokeLater(localRunnable);
      }
      if ("Y".equals(BibleApp.instance.sysDataDb.getParameterOrDefault("NEED_REFRESH_ITEM_MyNote", "N")))
      {
        Runnable localRunnable = new NoteRefresher();
        AppUtils.invokeLater(localRunnable);
      }
      if ("Y".equals(BibleApp.instance.sysDataDb.getParameterOrDefault("NEED_REORDER_ITEM_MyCommentary", "N")))
      {
        Runnable localRunnable = new CommentaryReorderer();
        AppUtils.invokeLater(localRunnable);
      }
      if ("Y".equals(BibleApp.instance.sysDataDb.getParameterOrDefault("NEED_REFRESH_ITEM_MyCommentary", "N")))
      {
        Runnable localRunnable = new CommentarySyncTask();
        AppUtils.invokeLater(localRunnable);
      }
      if ("Y".equals(BibleApp.instance.sysDataDb.getParameterOrDefault("NEED_REORDER_ITEM_MyBookmark", "N")))
      {
        Runnable localRunnable = new BookmarkReorderTask();
        AppUtils.invokeLater(localRunnable);
      }
      if ("Y".equals(BibleApp.instance.sysDataDb.getParameterOrDefault("NEED_REFRESH_ITEM_MyBookmark", "N")))
      {
        Runnable localRunnable = new BookmarkRefreshTask();
        AppUtils.invokeLater(localRunnable);
      }
      if ("Y".equals(BibleApp.instance.sysDataDb.getParameterOrDefault("NEED_REFRESH_ITEM_MyHighlight", "N")))
      {
        Runnable localRunnable = new HighlightRefresher();
        AppUtils.invokeLater(localRunnable);
      }


    }
    catch (Throwable localThrowable)
    {
      AppUtils.ui.logError(AppUtils.ui.localize("Synchronization"), localThrowable);
    }
  }

  /**
   * Returns before the dialog exists: SyncDialogOpener builds and shows SyncDialog2 later through
   * invokeLater and logs any failure.
   */
  public static void showPanel(Component parent, CountMap paramCountMap1, CountMap paramCountMap2) {
    Runnable localSyncDialogOpener = new SyncDialogOpener(parent, paramCountMap1, paramCountMap2);
    AppUtils.invokeLater(localSyncDialogOpener);
  }
}
