/*
 * Modal dialog that turns a list of recommended module codes into a checkable tree grouped by
 * category. Each code is looked up in the price list, or given a fresh ModuleInfo, then copied
 * with its cached data and price cleared. The copy goes into the first group it matches: needs an
 * update, usable, then by module type. Each non-empty group becomes a top-level node under a
 * hidden root and is expanded later on the event thread. The Download button passes every checked
 * module to DownloadManager.download, and a checkbox stores whether the dialog should show again.
 */
package unnamed;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import app2.ActionButton;
import app2.AppUtils;
import app2.BaseDialog;
import app2.CheckBox;
import app2.ObjectStack;

public final class RecommendedDownloadsDialog extends BaseDialog implements ActionListener,ComponentListener
{
    /**
     * Shared AppUtils instance used for translation and error reporting, also read by ExpandTask.
     */
    AppUtils app;
	BibleApp main;
	private DownloadManager owner;
	private DefaultMutableTreeNode rootNode;
	private DefaultTreeModel treeModel;    

	/**
	 * Read by ExpandTask and NodeRefreshTask, so it must be built before those tasks run.
	 */
	TreeController tree;

   private ActionButton downloadButton;
    private ActionButton cancelButton;

    public RecommendedDownloadsDialog(DownloadManager owner,PriceList prices,ObjectStack recommendations)
        {
        	// The parent is the frame containing the owner, and true makes the dialog modal.
        	super(JOptionPane.getFrameForComponent(owner),AppUtils.FontSizer.translate("Recommended downloads"),true);
        	
            this.owner = owner;
            app = AppUtils.FontSizer;
            main   = BibleApp.instance;

            Container contentPane = getContentPane();

            rootNode = new DefaultMutableTreeNode("ROOT");
            treeModel = new DefaultTreeModel(rootNode);
            tree = new TreeController(treeModel,owner,true);
            // Routes the tree's action events to this dialog's actionPerformed.
            tree.actionListener = this;
            // The root is hidden, so the category groups look like top-level rows.
            tree.setRootVisible(false);
            // A single click toggles a group open or closed.
            tree.setToggleClickCount(1);
            JScrollPane treeView = new JScrollPane(tree);
            
            // Collects the group nodes so ExpandTask can open them after the model is installed.
            ObjectStack expanded1=new ObjectStack();

            // One bucket per group. The order of the addGroup calls below, not of these
            // declarations, sets the order of groups in the tree.
            ObjectStack labelA  = new ObjectStack();
            ObjectStack labelR  = new ObjectStack();
            ObjectStack bibles = new ObjectStack();
            ObjectStack dictionaries   = new ObjectStack();
            ObjectStack commentaries   = new ObjectStack();
            ObjectStack ebooks   = new ObjectStack();
            ObjectStack references   = new ObjectStack();
            ObjectStack maps   = new ObjectStack();
            ObjectStack translations   = new ObjectStack();
            ObjectStack audio = new ObjectStack();

            int             i;
            String          code;
            ModuleInfo      entry;
            for (i=0; i<recommendations.size();i++) {
                code = (String) (recommendations.get(i));
                entry = prices.findModule(code);
                // A code missing from the price list still gets an entry, so it can be listed if
                // it proves recommendable.
                if ( entry == null) {
                	entry = new ModuleInfo(code);
                }
                if ( entry != null) {
                	// Cached fields are cleared on a clone, so the price list's own entry keeps
                	// its cached data and price.
                	entry = (ModuleInfo) entry.clone();
                    entry.cachedData = null;
                    entry.cachedPrice = null;
                }

                // Each entry lands in at most one bucket, the first test that holds. For example,
                // a Bible that needs an update goes under "Newer modules", not the Bible group. An
                // entry matching no test is dropped.
                if ( (entry != null) && entry.isRecommendable() ) {
                    if (entry.needsUpdate()) {
                        labelA.add(entry);
                    } else if (entry.isUsable()) {
                        labelR.add(entry);
                    } else if (entry.isBible) {
                        bibles.add(entry);
                    } else if (entry.isDictionary) {
                        dictionaries.add(entry);
                    } else if (entry.isCommentary) {
                        commentaries.add(entry);
                    } else if (entry.isEbook) {
                        ebooks.add(entry);
                    } else if (entry.isReference) {
                        references.add(entry);
                    } else if (entry.isMap) {
                        maps.add(entry);
                    } else if (entry.isTranslation) {
                        translations.add(entry);
                    } else if (entry.isAudio) {
                        audio.add(entry);
                    }
                }
            }

            DefaultMutableTreeNode node;

            // Only non-empty buckets get a group node, and each added group is queued for
            // expansion.
            if (labelA.size() != 0) {
                node = addGroup(app.translate("Newer modules"),labelA);
                expanded1.add(node); 
            }

            if (labelR.size() != 0) {
                node = addGroup(app.translate("Registered"),labelR);
                expanded1.add(node); 
            }

            if (bibles.size() != 0) {
                node = addGroup(app.translate("Bible")+" - "+app.translate("Recommended"),bibles);
                expanded1.add(node); 
            }
            if (dictionaries.size() != 0) {
                node = addGroup(app.translate("Dictionary")+" - "+app.translate("Recommended"),dictionaries);
                expanded1.add(node); 
            }
            if (commentaries.size() != 0) {
                node = addGroup(app.translate("Commentary")+" - "+app.translate("Recommended"),commentaries);
                expanded1.add(node); 
            }
            if (ebooks.size() != 0) {
                node = addGroup(app.translate("E-book")+" - "+app.translate("Recommended"),ebooks);
                expanded1.add(node); 
            }
            if (maps.size() != 0) {
                node = addGroup(app.translate("Map")+" - "+app.translate("Recommended"),maps);
                expanded1.add(node); 
            }
            if (references.size() != 0) {
                node = addGroup(app.translate("Cross references")+" - "+app.translate("Recommended"),references);
                expanded1.add(node); 
            }
            if (translations.size() != 0) {
                node = addGroup(app.translate("Translate")+" - "+app.translate("Recommended"),translations);
                expanded1.add(node); 
            }
            if (audio.size() != 0) {
                node = addGroup(app.translate("Audio-Bible import")+" - "+app.translate("Recommended"),audio);
                expanded1.add(node); 
            }

            // The groups were added straight to rootNode without model events, so a new model over
            // the same root makes the tree show them.
            DefaultTreeModel newModel = new DefaultTreeModel(rootNode);
            tree.setModel(newModel);
            // A row height of zero lets each row take its height from its renderer.
            tree.setRowHeight(0);

            // Expansion is deferred until after the new model is in place on the event thread.
            AppUtils.invokeLater(new ExpandTask(this,expanded1));


            JPanel buttonBox = new JPanel( new FlowLayout(FlowLayout.CENTER,20,5) );
            downloadButton = new ActionButton(app.translate("Download"),ToolbarIcons.getDownloadIcon());
            cancelButton  = new ActionButton(app.translate("Cancel"),AppUtils.getCancelIcon());
            
            // Button order flips with text direction: right-to-left puts Download first, otherwise
            // Cancel comes first.
            if (AppUtils.isRtl()) {
            	buttonBox.add(downloadButton);
               }
            buttonBox.add(cancelButton);
            if (!AppUtils.isRtl()) {
            	buttonBox.add(downloadButton);
               }

            // Both buttons get the wider preferred width. For example, widths of 90 and 110 make
            // both 110 wide, with Download's height.
            int w = downloadButton.getPreferredSize().width;
            if (w < cancelButton.getPreferredSize().width) {
                w = cancelButton.getPreferredSize().width;
            }
            Dimension size = new Dimension(w,downloadButton.getPreferredSize().height);
            downloadButton.setPreferredSize(size);
            downloadButton.setMaximumSize(size);
            downloadButton.setMinimumSize(size);
            cancelButton.setPreferredSize(size);
            cancelButton.setMaximumSize(size);
            cancelButton.setMinimumSize(size);


            GridBagConstraints constraints = new GridBagConstraints();
            // Clicking the checkbox fires ToggleMessageAction, which flips the stored YES/NO
            // property.
            ToggleMessageAction action = new ToggleMessageAction(this,app.translate("Show this dialog in the future"));

            CheckBox showAgain = new CheckBox(action);
            // The box starts ticked when the property is YES or not yet set.
            showAgain.setSelected(
                ( "YES".equals(main.sysProps.getProperty("QUESTION_MESSAGE_DOWNLOAD_3.9.1","YES")) )
            );

            JPanel dialogPane = new JPanel(new GridBagLayout());
            AppUtils.resetConstraints(constraints);
            constraints.gridy      = 0;
            constraints.gridx      = 0;
            constraints.weightx    = 0;
            constraints.weighty    = 0;
            constraints.insets     = new Insets(15,15,0,15);
            dialogPane.add(new JLabel(app.translate("Recommended downloads")+":"),constraints);

            // The tree row takes all the extra space (weights 1, fill BOTH), so resizing grows the
            // tree and not the label or buttons.
            constraints.gridy      = 1;
            constraints.gridx      = 0;
            constraints.weightx    = 1;
            constraints.weighty    = 1;
            constraints.insets     = new Insets(15,15,0,15);
            constraints.fill       = GridBagConstraints.BOTH;
            dialogPane.add(treeView,constraints);            

            constraints.fill       = GridBagConstraints.NONE;
            constraints.anchor     = GridBagConstraints.WEST;
            constraints.gridy      = 3;
            constraints.gridx      = 0;
            constraints.weightx    = 0;
            constraints.weighty    = 0;
            constraints.insets     = new Insets(15,15,0,15);
            dialogPane.add(showAgain,constraints);

            // The buttons sit on row 10, below the checkbox on row 3, across all columns.
            constraints.gridy      = 10;
            constraints.gridx      = 0;
            constraints.weighty      = 0;
            constraints.anchor     = GridBagConstraints.CENTER;
            constraints.insets     = new Insets(15,20,5,20);
            constraints.gridwidth  = GridBagConstraints.REMAINDER;
            constraints.fill       = GridBagConstraints.HORIZONTAL;
            dialogPane.add(buttonBox,constraints);

            constraints.fill       = GridBagConstraints.NONE;
            constraints.gridwidth  = 1;
            constraints.anchor     = GridBagConstraints.WEST;
            downloadButton.addActionListener(this);
            cancelButton.addActionListener(this);


            contentPane.add("Center",dialogPane);

            // The width is fixed at 500 while the height stays at what the layout asks for.
            setPreferredSize(new Dimension(500,getPreferredSize().height));
            pack();
            AppUtils.decorate(this);
            setLocationRelativeTo(BibleApp.mainFrame);
            // Registered last, so componentResized only refreshes the tree for resizes after
            // construction.
            addComponentListener(this);
        }


    /**
     * Adds one group node, titled with a ComparableItem built from the title twice, under the
     * root. It then adds one TreeItem2 child per ModuleInfo in stack order and returns the group
     * node so the caller can expand it.
     */
    private DefaultMutableTreeNode addGroup(String title,ObjectStack items)
    {
         ComparableItem rank = new ComparableItem(title,title);
        DefaultMutableTreeNode node1 = new DefaultMutableTreeNode(rank);
        rootNode.add(node1);
        ModuleInfo book;
        DefaultMutableTreeNode node2;
        TreeItem2 item;

        for (int i = 0; i < items.size(); i++) {
            book = (ModuleInfo) (items.get(i));
            item = new TreeItem2(null,null,book);
            node2 = new DefaultMutableTreeNode(item);
            node1.add(node2);
        }

        return node1;
    }


    /**
     * The tree is refreshed on every resize of the dialog.
     */
    @Override
	public final void componentResized(ComponentEvent e) {
        tree.refresh();
    }

    @Override
	public final void componentMoved(ComponentEvent e) {
    }

    @Override
	public final void componentShown(ComponentEvent e) {
    }
    @Override
	public final void componentHidden(ComponentEvent e) {
    }


    /**
     * The three source checks are independent ifs, so one event can pass through more than one of
     * them.
     */
    @Override
	public final void actionPerformed(ActionEvent event) {try{
        if (event.getSource() == downloadButton) {
        // Only nodes holding a TreeItem2 are downloaded, so any checked group nodes are skipped.
        ObjectStack selection = tree.getCheckedNodes();

        DefaultMutableTreeNode node;
        for (int i=0; i<selection.size(); i++) {
        	
            node = (DefaultMutableTreeNode) selection.get(i);
            Object data = node.getUserObject();
            
            if (data instanceof TreeItem2) {
            	
                TreeItem2 item = (TreeItem2) data;
                ModuleInfo book = item.book;
                boolean checked = true;
                
                // When the item has a panel, its selectBox decides; without a panel, a checked
                // node counts as selected.
                if (item.panel != null) {
                    checked = (item.panel.selectBox).isSelected();
                }
                if (checked) {
                	
                    owner.download(book);
                }
            }
        }
        // The dialog hides after the downloads are requested, even if nothing was selected.
        setVisible(false);
    }

        if (event.getSource() == cancelButton) {
            setVisible(false);
        }

        ModuleInfo book;
        // Only a CheckBox carrying a non-null module changes a setting, under a key that joins the
        // fixed prefix and the module name, separate from the global show-again key.
        if (event.getSource() instanceof CheckBox) {
            	
            CheckBox com = (CheckBox) event.getSource();
            book = (ModuleInfo) com.module;
            if (book != null) {
                String key = "QUESTION_MESSAGE_DOWNLOAD_3.9.1"+book.moduleName;
                BibleApp.instance.sysProps.setProperty(key, "NO");
            }
        }
    }
    catch(java.lang.Throwable t){app.handleError(t);}}


}
