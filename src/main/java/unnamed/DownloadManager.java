package unnamed;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.WindowConstants;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import app2.ActionButton;
import app2.AppUtils;
import app2.DataTableModel;
import app2.ObjectStack;

/**
 * The download window. Tabs 0-7 (Bibles, dictionaries, commentaries, e-books, cross references,
 * maps, audio Bibles, translation modules) each show the catalogue's modules of that kind in a tree
 * grouped by language; below them the download queue lists the modules asked for, which are
 * downloaded one after the other by DownloadTask into the databases folder.
 */
public final class DownloadManager extends JFrame implements ActionListener
{
    /** Queue states of a row. */
    private static final int WAITING = 0, RUNNING = 1, DONE = 2, FAILED = 3;

    JTabbedPane tabs;
    AppUtils app;
    AppUtils errorHandler;
    /** The module catalogue and price list shown in the trees. */
    PriceList database;
    /** The download queue: one row per module asked for, its status in the COMMENT column. */
    PopupMenuPane statusPanel;
    /** The tree last clicked. */
    TreeController activeTree;
    /** Set once a module was installed: closing the window then offers a restart. */
    boolean dirty;
    boolean audioNoticeShown;

    private TreeController[] trees;
    private DataTableModel queueModel;
    /** Parallel stacks, one entry per queue row: module, its tree and node (or null), state. */
    private final ObjectStack queueModules = new ObjectStack();
    private final ObjectStack queueTrees = new ObjectStack();
    private final ObjectStack queueNodes = new ObjectStack();
    private final ObjectStack queueStates = new ObjectStack();
    private DownloadTask currentTask;
    private RefreshThread refreshThread;
    /** Set by windowOpened; configure queues its tree updates itself only after that. */
    private boolean opened;
    /** The tree updates asked for before the window opened. */
    private ExpandTreeTask pendingTask;
    /** Set when a download could not reach its file: the next opening fetches the catalogue again. */
    private boolean catalogueStale;
    private ActionButton refreshButton;
    private ActionButton closeButton;

    public DownloadManager(int tab)
    {
        super();
        app = AppUtils.FontSizer;
        errorHandler = AppUtils.FontSizer;
        setTitle(app.translate("Download"));
        setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);

        // One tree per kind of module, in the order of the Download menu.
        String[] titles = {
            app.translate("Bible translations"), app.translate("Dictionaries"),
            app.translate("Commentaries"), app.translate("E-books"),
            app.translate("Cross references"), app.translate("Map"),
            app.translate("Audio-Bible import"), app.translate("Translate")
        };
        tabs = new JTabbedPane();
        trees = new TreeController[titles.length];
        TreeMouseListener mouseListener = new TreeMouseListener(this);
        for (int i = 0; i < titles.length; i++) {
            DefaultMutableTreeNode root = new DefaultMutableTreeNode("ROOT");
            trees[i] = new TreeController(new DefaultTreeModel(root), this, false);
            // Rows take their height from the detail panels.
            trees[i].setRowHeight(0);
            trees[i].addMouseListener(mouseListener);
            tabs.addTab(titles[i], new JScrollPane(trees[i]));
        }
        tabs.setSelectedIndex(tab);
        tabs.addChangeListener(new AudioInfoTabListener(this));

        // The download queue.
        queueModel = new DataTableModel();
        statusPanel = new PopupMenuPane(this, queueModel, true, false);
        queueModel.load(null);
        queueModel.columns.addColumn(app.translate("Module"), "MODULE", String.class, new Integer(12), new Integer(30));
        queueModel.columns.addColumn(app.translate("Size"), "SIZE", String.class, new Integer(12), new Integer(10));
        queueModel.columns.addColumn(app.translate("Status"), "COMMENT", String.class, new Integer(12), new Integer(40));
        queueModel.fireTableChanged(null);
        queueModel.ready = true;
        statusPanel.autoSizeColumns();
        statusPanel.setVisibleRowCount(4);
        JScrollPane queueScroll = new JScrollPane(statusPanel);
        queueScroll.setBorder(BorderFactory.createTitledBorder(app.translate("Download")));

        refreshButton = new ActionButton(app.translate("Refresh"), ToolbarIcons.getRefreshIcon());
        closeButton = new ActionButton(app.translate("Close"), AppUtils.getCloseIcon());
        refreshButton.addActionListener(this);
        closeButton.addActionListener(this);
        JPanel buttonBox = new JPanel(new FlowLayout(FlowLayout.CENTER, 20, 5));
        buttonBox.add(refreshButton);
        buttonBox.add(closeButton);

        JPanel south = new JPanel(new BorderLayout());
        south.add(queueScroll, BorderLayout.CENTER);
        south.add(buttonBox, BorderLayout.SOUTH);

        getContentPane().add(tabs, BorderLayout.CENTER);
        getContentPane().add(south, BorderLayout.SOUTH);
        addWindowListener(new MainWindowListener2(this));

        setPreferredSize(new Dimension(800, 650));
        pack();
        setLocationRelativeTo(BibleApp.mainFrame);

        // Starts the next waiting download once a second.
        refreshThread = new RefreshThread(this);
        refreshThread.setDaemon(true);
        refreshThread.start();
    }

    /**
     * Shows the window. The flags are handed to applyTasks (through ExpandTreeTask, after the
     * language nodes are expanded): the first says the window was opened from the menu, so the
     * recommended downloads are offered only while the user wants them; the others ask for the
     * recommended Bibles, dictionaries, cross references, translation modules and maps.
     */
    public final void configure(boolean fromMenu, boolean bibles, boolean dictionaries,
        boolean references, boolean translations, boolean maps)
    {
        ExpandTreeTask task = new ExpandTreeTask(this, bibles, dictionaries, references, translations, maps, fromMenu);
        if (!opened) {
            // onOpen loads the catalogue first and then runs the task.
            pendingTask = task;
            setVisible(true);
            return;
        }
        if (catalogueStale) {
            catalogueStale = false;
            loadCatalogue(true);
        }
        setVisible(true);
        AppUtils.invokeLater(task);
    }

    /**
     * Called when the window first opens: loads the catalogue (fetching it when the stored one is
     * out of date), fills the trees and runs the tree updates configure asked for.
     */
    public final void onOpen()
    {
        try {
            opened = true;
            loadCatalogue(false);
            if (pendingTask != null) {
                AppUtils.invokeLater(pendingTask);
                pendingTask = null;
            }
        }
        catch (Throwable t) {
            app.reportError(t, this);
        }
    }

    /**
     * Reads the catalogue and the prices into database, fetching them first (in the modal refresh
     * dialog) when forced or when the stored copies are out of date, then fills the trees.
     */
    private void loadCatalogue(boolean force)
    {
        try {
            database = PriceList.createDefault();
            if (force || !database.isDownloadUpToDate() || !database.isUpToDate()) {
                RefreshProgressDialog dialog = new RefreshProgressDialog(this, database, force);
                dialog.setVisible(true);
                database.listener = null;
            }
            // A cancelled or failed refresh leaves what was stored before.
            database.importDownloadList(null);
            database.importPrices(null);
            fillTrees();
        }
        catch (Throwable t) {
            app.reportError(t, this);
        }
    }

    /** The tab a module is listed on, or -1 for a module of no known kind. */
    private static int tabOf(ModuleInfo mi)
    {
        if (mi.isBible) return 0;
        if (mi.isDictionary) return 1;
        if (mi.isCommentary) return 2;
        if (mi.isEbook) return 3;
        if (mi.isReference) return 4;
        if (mi.isMap) return 5;
        if (mi.isAudio) return 6;
        if (mi.isTranslation) return 7;
        return -1;
    }

    /** Rebuilds every tree from the catalogue: language nodes, each with its modules. */
    private void fillTrees()
    {
        for (int i = 0; i < trees.length; i++) {
            DefaultMutableTreeNode root = new DefaultMutableTreeNode("ROOT");
            for (int j = 0; j < database.modules.size(); j++) {
                ModuleInfo mi = (ModuleInfo) database.modules.get(j);
                if (tabOf(mi) != i)
                    continue;
                String code = mi.getLanguage();
                DefaultMutableTreeNode languageNode = null;
                for (int k = 0; k < root.getChildCount(); k++) {
                    DefaultMutableTreeNode child = (DefaultMutableTreeNode) root.getChildAt(k);
                    if (code.equals(((ComparableItem) child.getUserObject()).value))
                        languageNode = child;
                }
                if (languageNode == null) {
                    String name = new Locale(code).getDisplayLanguage();
                    languageNode = new DefaultMutableTreeNode(new ComparableItem(code, name + " (" + code + ")"));
                    root.add(languageNode);
                }
                DefaultMutableTreeNode moduleNode = new DefaultMutableTreeNode(new TreeItem2(null, null, mi));
                languageNode.add(moduleNode);
                // Queued downloads show their progress in the new node.
                synchronized (this) {
                    for (int q = 0; q < queueModules.size(); q++) {
                        if (!mi.moduleName.equals(((ModuleInfo) queueModules.get(q)).moduleName))
                            continue;
                        DefaultMutableTreeNode old = (DefaultMutableTreeNode) queueNodes.get(q);
                        if (old != null)
                            ((TreeItem2) moduleNode.getUserObject()).label = ((TreeItem2) old.getUserObject()).label;
                        queueTrees.set(q, trees[i]);
                        queueNodes.set(q, moduleNode);
                    }
                }
            }
            trees[i].setModel(new DefaultTreeModel(root));
        }
    }

    /**
     * Downloads the module of a tree node (a double click or its Download button); other nodes are
     * left alone.
     */
    public final void showNode(TreeController tree, DefaultMutableTreeNode node)
    {
        if (node == null || !(node.getUserObject() instanceof TreeItem2))
            return;
        activeTree = tree;
        TreeItem2 item = (TreeItem2) node.getUserObject();
        queue(item.book, tree, node);
    }

    /** Puts a module into the download queue; a module already waiting or running is not added again. */
    public final void download(ModuleInfo mi)
    {
        // Find its node, so the tree shows how the download goes.
        for (int i = 0; i < trees.length; i++) {
            DefaultMutableTreeNode root = (DefaultMutableTreeNode) trees[i].getModel().getRoot();
            java.util.Enumeration nodes = root.depthFirstEnumeration();
            while (nodes.hasMoreElements()) {
                DefaultMutableTreeNode node = (DefaultMutableTreeNode) nodes.nextElement();
                if (node.getUserObject() instanceof TreeItem2
                    && mi.moduleName.equals(((TreeItem2) node.getUserObject()).book.moduleName)) {
                    queue(((TreeItem2) node.getUserObject()).book, trees[i], node);
                    return;
                }
            }
        }
        queue(mi, null, null);
    }

    private void queue(ModuleInfo mi, TreeController tree, DefaultMutableTreeNode node)
    {
        // A module made from its name alone (not in the catalogue) takes the catalogue's entry.
        if (AppUtils.isBlank(mi.downloadPath) && database != null && database.findModule(mi.moduleName) != null)
            mi = database.findModule(mi.moduleName);
        if (!BibleApp.checkDatabasesWritable(true, this))
            return;
        synchronized (this) {
            for (int i = 0; i < queueModules.size(); i++) {
                int state = ((Integer) queueStates.get(i)).intValue();
                if ((state == WAITING || state == RUNNING)
                    && ((ModuleInfo) queueModules.get(i)).moduleName.equals(mi.moduleName))
                    return;
            }
            queueModules.add(mi);
            queueTrees.add(tree);
            queueNodes.add(node);
            queueStates.add(new Integer(WAITING));
            int row = queueModel.columns.addRow();
            queueModel.columns.setValueByName(mi.getShortName() + "  -  " + mi.getTitle(), row, "MODULE");
            queueModel.columns.setValueByName(mi.downloadSize, row, "SIZE");
            queueModel.columns.setValueByName(app.translate("Waiting"), row, "COMMENT");
            queueModel.fireTableDataChanged();
        }
        setNote(queueModules.size() - 1, app.translate("Waiting"));
        startNextDownload();
    }

    /**
     * True while downloads are waiting or running, so closing the window does not ask for the
     * restart yet. When none is running, the next waiting one is started.
     */
    public final synchronized boolean startNextDownload()
    {
        boolean pending = false;
        int next = -1;
        for (int i = 0; i < queueStates.size(); i++) {
            int state = ((Integer) queueStates.get(i)).intValue();
            if (state == RUNNING)
                return true;
            if (state == WAITING) {
                pending = true;
                if (next == -1)
                    next = i;
            }
        }
        if (next != -1) {
            queueStates.set(next, new Integer(RUNNING));
            String directory = AppUtils.canonicalPath(BibleApp.getRelativeDatabasesPath());
            new File(directory).mkdirs();
            currentTask = new DownloadTask(this, next, (ModuleInfo) queueModules.get(next), directory);
            currentTask.start();
        }
        return pending;
    }

    private synchronized int stateOf(int index)
    {
        return ((Integer) queueStates.get(index)).intValue();
    }

    private synchronized void setState(int index, int state)
    {
        queueStates.set(index, new Integer(state));
    }

    /** Shows a status text as the note of the module's node. */
    private void setNote(int index, String text)
    {
        TreeController tree = (TreeController) queueTrees.get(index);
        DefaultMutableTreeNode node = (DefaultMutableTreeNode) queueNodes.get(index);
        if (tree == null || node == null)
            return;
        ((TreeItem2) node.getUserObject()).label = text;
        AppUtils.invokeLater(new TreeNodeUpdater(this, tree, node, (ModuleInfo) queueModules.get(index)));
    }

    /** Puts the module into its node again and redraws the node. */
    public final void updateNode(TreeController tree, DefaultMutableTreeNode node, ModuleInfo mi)
    {
        ((TreeItem2) node.getUserObject()).book = mi;
        AppUtils.invokeLater(new TreeNodeRefresher(this, tree, node));
    }

    public final void onStart(int index)
    {
        statusPanel.setStatus(app.translate("Download"), index, "COMMENT");
        setNote(index, app.translate("Download") + "...");
    }

    public final void onUnzipStart(int index)
    {
        statusPanel.setStatus(app.translate("Unzip"), index, "COMMENT");
        setNote(index, app.translate("Unzip") + "...");
    }

    public final void onComplete(int index)
    {
        setState(index, DONE);
        dirty = true;
        statusPanel.setStatus(app.translate("Installed"), index, "COMMENT");
        setNote(index, app.translate("Installed") + " - "
            + app.translate("Please restart Bible-Discovery for the changes to take effect."));
        startNextDownload();
    }

    /** A download or its installation failed; a repeated report of the same failure is ignored. */
    public final void onFailed(int index)
    {
        if (stateOf(index) == FAILED)
            return;
        setState(index, FAILED);
        statusPanel.setStatus(app.translate("Error"), index, "COMMENT");
        setNote(index, app.translate("An error has occurred while downloading this file."));
        startNextDownload();
    }

    /** The file of a download could not be reached: the stored catalogue may be out of date. */
    public final void onError()
    {
        catalogueStale = true;
    }

    /**
     * The recommended downloads of the kinds asked for (ModuleInfo.selectModules), offered in their
     * dialog. Opened from the menu, they are offered only while the user has not switched the
     * dialog off.
     */
    public final void applyTasks(boolean fromMenu, boolean bibles, boolean dictionaries,
        boolean references, boolean translations, boolean maps)
    {
        if (fromMenu && !"YES".equals(BibleApp.instance.sysProps.getProperty("QUESTION_MESSAGE_DOWNLOAD_3.9.1", "YES")))
            return;
        ObjectStack codes = ModuleInfo.selectModules(database, bibles, dictionaries, references, translations, maps);
        if (codes.size() != 0)
            AppUtils.invokeLater(new DialogShower(this, codes));
    }

    @Override
    public final void actionPerformed(ActionEvent e)
    {
        try {
            if (e.getSource() == refreshButton)
                loadCatalogue(true);
            if (e.getSource() == closeButton)
                dispatchEvent(new java.awt.event.WindowEvent(this, java.awt.event.WindowEvent.WINDOW_CLOSING));
        }
        catch (Throwable t) {
            app.reportError(t, this);
        }
    }
}
