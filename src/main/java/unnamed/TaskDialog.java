/*
 * Shows the modules offered for install as a table with one checked row each and installs the
 * checked ones off the event thread. The Install button starts a WorkerThread, which runs
 * installFiles. That method reads the ENABLED column, downloads and unpacks each missing module,
 * and posts status text through showStatus. It then hands three lists to ApplyTask, which calls
 * applyItems on the event thread to fill the Status column and re-enable Install. The model rows
 * and the items list share one order, and both background and event-thread code index them the
 * same way.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import app2.ActionButton;
import app2.AppUtils;
import app2.BaseDialog;
import app2.DataTableModel;
import app2.ObjectStack;

/**
 * The install window: lists modules with a check box each; Install downloads the checked ones, one
 * after the other on a WorkerThread, into the databases folder. ApplyTask then marks the rows, and
 * HideWindowTask closes the window and opens the download window.
 */
public final class TaskDialog extends BaseDialog implements ActionListener
{
    /**
     * Used for translating labels, logging and showing errors; the constructor sets it to
     * AppUtils.FontSizer, the same object that translated the window title.
     */
    AppUtils errorLog;
    /** The running install, null when none runs. */
    WorkerThread worker;
    /**
     * The modules in table row order: model row i describes items.get(i), and installFiles and
     * applyItems both rely on that match by index.
     */
    private final ObjectStack items;
    private DataTableModel model;
    private PopupMenuButtonItem table;
    private JLabel statusLabel;
    private ActionButton installButton;
    private ActionButton cancelButton;

    public TaskDialog(Frame owner, ObjectStack modules)
    {
        super(owner, AppUtils.FontSizer.translate("Install"), true);
        errorLog = AppUtils.FontSizer;
        items = modules;

        model = new DataTableModel();
        table = new PopupMenuButtonItem(this, model, true, true);
        model.load(null);
        model.columns.addColumn("", "ENABLED", Boolean.class, new Integer(16), new Integer(3));
        model.columns.addColumn(errorLog.translate("Module"), "MODULE", String.class, new Integer(12), new Integer(30));
        model.columns.addColumn(errorLog.translate("Size"), "SIZE", String.class, new Integer(12), new Integer(10));
        model.columns.addColumn(errorLog.translate("Status"), "COMMENT", String.class, new Integer(12), new Integer(30));
        // Every row starts checked, and its Status cell stays empty until applyItems writes it.
        for (int i = 0; i < items.size(); i++) {
            ModuleInfo mi = (ModuleInfo) items.get(i);
            int row = model.columns.addRow();
            model.columns.setValueByName(Boolean.TRUE, row, "ENABLED");
            model.columns.setValueByName(mi.getShortName() + "  -  " + mi.getTitle(), row, "MODULE");
            model.columns.setValueByName(mi.downloadSize, row, "SIZE");
        }
        // The model is made editable and notified only after all rows are filled, so the table
        // picks them up in one change.
        model.editable = true;
        model.fireTableChanged(null);
        model.ready = true;
        table.autoSizeColumns();
        table.setVisibleRowCount(8);
        table.setDefaultEditor(Boolean.class, table.rowFilter);

        statusLabel = new JLabel(" ");
        installButton = new ActionButton(errorLog.translate("Install"), ToolbarIcons.getDownloadIcon());
        cancelButton = new ActionButton(errorLog.translate("Cancel"), AppUtils.getCancelIcon());
        installButton.addActionListener(this);
        cancelButton.addActionListener(this);
        JPanel buttonBox = new JPanel(new FlowLayout(FlowLayout.CENTER, 20, 5));
        buttonBox.add(installButton);
        buttonBox.add(cancelButton);
        JPanel south = new JPanel(new BorderLayout());
        south.add(statusLabel, BorderLayout.NORTH);
        south.add(buttonBox, BorderLayout.SOUTH);

        getContentPane().add(new JScrollPane(table), BorderLayout.CENTER);
        getContentPane().add(south, BorderLayout.SOUTH);
        pack();
        AppUtils.decorate(this);
        setLocationRelativeTo(owner);
    }

    @Override
    public final void actionPerformed(ActionEvent e)
    {
        try {
            // The null check on worker means a click starts an install only when no worker has
            // been set.
            if (e.getSource() == installButton && worker == null) {
                installButton.setEnabled(false);
                worker = new WorkerThread(this, errorLog.translate("Install"),
                    errorLog.translate("Download"), errorLog.translate("Unzip"));
                worker.start();
            }
            // Hiding the window does not touch worker, so a running install carries on.
            if (e.getSource() == cancelButton)
                setVisible(false);
        }
        catch (Throwable t) {
            errorLog.showError(t, this);
        }
    }

    /**
     * Runs on the worker: downloads and unpacks each checked module that is not installed yet, then
     * hands the outcome to applyItems on the event thread.
     */
    final void installFiles(String heading, String downloadMsg, String installMsg)
    {
        ObjectStack enabled = new ObjectStack();
        ObjectStack toInstall = new ObjectStack();
        ObjectStack installed = new ObjectStack();
        // Runs on the worker thread and reads the check boxes there; a checked module that is
        // already available goes into enabled but is not downloaded. For example, with three rows
        // checked and one available, enabled holds 3 and toInstall holds 2.
        for (int i = 0; i < items.size(); i++) {
            if (Boolean.TRUE.equals(model.columns.getValue(i, "ENABLED"))) {
                enabled.add(items.get(i));
                if (!((ModuleInfo) items.get(i)).isAvailable())
                    toInstall.add(items.get(i));
            }
        }
        String directory = AppUtils.canonicalPath(BibleApp.getRelativeDatabasesPath());
        new File(directory).mkdirs();
        // Each module is tried on its own: a failure is logged and the loop continues, so that
        // module stays out of installed and applyItems marks it Error.
        for (int i = 0; i < toInstall.size(); i++) {
            ModuleInfo mi = (ModuleInfo) toInstall.get(i);
            try {
                String url = mi.downloadPath;
                // A download path that contains neither scheme is taken as relative and prefixed
                // with a fixed base address.
                if (url.indexOf("http://") == -1 && url.indexOf("https://") == -1)
                    url = "http://www.module-store.example/" + url;
                showStatus(heading + ": " + mi.getShortName() + " - " + downloadMsg);
                byte[] zip = AppUtils.download(url);
                showStatus(heading + ": " + mi.getShortName() + " - " + installMsg);
                unzip(zip, directory);
                installed.add(mi);
            }
            catch (Throwable t) {
                errorLog.log(t);
            }
        }
        // applyItems changes Swing components, so the results travel back to the event thread
        // through ApplyTask.
        AppUtils.invokeLater(new ApplyTask(this, enabled, toInstall, installed));
    }

    private void showStatus(final String text)
    {
        // The label is Swing state, so text coming from the worker is set on the event thread.
        AppUtils.invokeLater(() -> statusLabel.setText(text));
    }

    /** Writes the module files of a zip (the kinds DownloadTask installs) into the folder. */
    private static void unzip(byte[] zip, String directory) throws IOException
    {
        ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip));
        try {
            // The base folder is made canonical so the prefix test on canonical targets compares
            // like with like.
            File base = new File(directory).getCanonicalFile();
            ZipEntry entry;
            byte[] buffer = new byte[65536];
            while ((entry = in.getNextEntry()) != null) {
                String name = entry.getName();
                String lower = name.toLowerCase();
                // Folder entries and files of any other kind are skipped.
                if (entry.isDirectory() || !(lower.endsWith(".bbl") || lower.endsWith(".dic") || lower.endsWith(".cmt")
                    || lower.endsWith(".ebook") || lower.endsWith(".ref") || lower.endsWith(".audio")
                    || lower.endsWith(".transl") || lower.endsWith(".map") || lower.endsWith(".ttf")))
                    continue;
                // Only the entry's file name is kept, so folders inside the zip are flattened:
                // "data/kjv.bbl" becomes kjv.bbl in the databases folder. A target that resolves
                // outside that folder is skipped.
                File target = new File(base, new File(name).getName()).getCanonicalFile();
                if (!target.toPath().startsWith(base.toPath()))
                    continue;
                // A file with the same name in the folder is overwritten.
                FileOutputStream out = new FileOutputStream(target);
                try {
                    // read returns -1 at the end of the current entry, so this copies one entry;
                    // getNextEntry then moves on.
                    for (int n; (n = in.read(buffer)) != -1;)
                        out.write(buffer, 0, n);
                }
                finally {
                    out.close();
                }
            }
        }
        finally {
            in.close();
        }
    }

    /**
     * On the event thread: marks each checked row installed or failed. When something was
     * installed, the window closes and the download window opens (HideWindowTask).
     */
    final void applyItems(ObjectStack enabledItems, ObjectStack itemsToInstall, ObjectStack installedItems)
    {
        // The tests run in order: a successful install shows Installed, and an attempted one that
        // failed shows Error. A checked module that was already available also shows Installed,
        // and an unchecked row gets an empty status, which clears any earlier one.
        for (int i = 0; i < items.size(); i++) {
            Object item = items.get(i);
            String status = "";
            if (installedItems.contains(item))
                status = errorLog.translate("Installed");
            else if (itemsToInstall.contains(item))
                status = errorLog.translate("Error");
            else if (enabledItems.contains(item))
                status = errorLog.translate("Installed");
            model.setValueByName(status, i, "COMMENT");
        }
        statusLabel.setText(" ");
        installButton.setEnabled(true);
        // The window closes only when at least one download succeeded. If every download failed or
        // none was needed, it stays open showing the statuses.
        if (installedItems.size() != 0) {
            AppUtils.invokeLater(new HideWindowTask(this));
        }
    }
}
