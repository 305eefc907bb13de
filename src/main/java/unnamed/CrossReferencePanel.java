/*
 * Shows the cross references for one Bible verse: a tree of referencing items sits above an
 * embedded Bible panel in a vertical split pane. The constructor builds a separate AppContext2
 * whose Bible panel has cross references, footnotes, morphology, Strong numbers and click lookup
 * switched off. showVerse fills the info label with the verse text and rebuilds the whole tree
 * from lang.references. Selecting a node in VerseTree then loads that node's verses into
 * owner.biblePanel. DividerChangeListener2 stores user drags of the divider under the key from
 * getDividerLocationKey, the same key the constructor looks up to restore the position.
 */
package unnamed;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import app2.AppUtils;
import app2.ObjectStack;
import app2.ResizableSplitPane;

public final class CrossReferencePanel extends SearchPanel {
	/**
	 * Read by DividerChangeListener2 and DividerSaveTask to test isUserAdjusting and to get the
	 * divider location.
	 */
	ResizableSplitPane splitPane;

	BibleReference selectedVerse;
	/**
	 * Its model is replaced on every showVerse call, so nodes from an earlier verse are not kept.
	 */
	VerseTree tree;

	/**
	 * Holds the current verse as HTML, or an empty string when no Bible module is selected
	 * anywhere.
	 */
	private JLabel infoLabel;

	/**
	 * Constructor.
	 * 
	 * @param owner
	 */
	public CrossReferencePanel(final AppContext2 owner){
		super(owner,true,false,false,false);

		// From here on owner points at this fresh context, so every later owner.biblePanel use,
		// here and in VerseTree and DividerSaveTask, reaches the embedded panel created on the
		// next line rather than the caller's panel.
		final AppContext2 ctx=new AppContext2(owner.owner);
		this.owner=ctx;
		ctx.biblePanel=new BiblePanel(ctx,2,this,"ICON_CROSSREFERENCEPANEL_");
		ctx.biblePanel.showCrossRef=false;
		ctx.biblePanel.showFootnotes=false;
		ctx.biblePanel.showMorph=false;
		ctx.biblePanel.showStrongNumbers=false;
		ctx.biblePanel.clickLookup=false;

		// Set only when the new context has no cross reference panel yet, so an existing one is
		// not overwritten.
		if(ctx.crossRefPanel==null){
			ctx.crossRefPanel=this;
		}

		// Previous and next are dropped from the toolbar, and the bubble button is appended after
		// the remaining buttons.
		toolBar.remove(prevButton);
		toolBar.remove(nextButton);
		toolBar.add(bubbleButton);


		infoLabel=new JLabel();


		// Stacks the toolbar in row 0 and the info label in row 1; y advances one row per
		// component.
		JPanel panel=new JPanel(new GridBagLayout());
		// gridConstraints is a shared field, so it is reset before each container is laid out;
		// otherwise weights, insets and fill from the previous layout would carry over.
		AppUtils.resetConstraints(gridConstraints);

		int y=0;
		gridConstraints.gridy=y++;
		gridConstraints.gridx=0;
		gridConstraints.weightx=0;
		gridConstraints.weighty=0;
		gridConstraints.insets=new Insets(2,0,2,0);
		gridConstraints.fill=GridBagConstraints.NONE;
		panel.add(toolBar,gridConstraints);

		gridConstraints.fill=GridBagConstraints.NONE;
		gridConstraints.gridy=y++;
		gridConstraints.gridx=0;
		gridConstraints.weightx=1;
		gridConstraints.weighty=0;
		gridConstraints.insets=new Insets(5,0,5,0);
		gridConstraints.fill=GridBagConstraints.HORIZONTAL;
		panel.add(infoLabel,gridConstraints);


		gridConstraints.fill=GridBagConstraints.NONE;

		// Placeholder root only: showVerse replaces the model, and VerseTree hides the root
		// anyway.
		TreeItem root=new TreeItem(null,null,AppUtils.FontSizer.localize("All hits"),null,0);
		DefaultMutableTreeNode treeRoot=new DefaultMutableTreeNode(root);
		DefaultTreeModel tm=new DefaultTreeModel(treeRoot);

		tree=new VerseTree(tm,this);

		JScrollPane jspane=new JScrollPane(tree);
		// Preferred width is the width of 25 "w" characters in the tree font plus 5 pixels; the
		// height is fixed at 250.
		int w=AppUtils.measureWidth(AppUtils.repeat("w",25),tree.getFont(),tree);
		w+=5;
		jspane.setPreferredSize(new Dimension(w,250));

		JPanel pLeft=new JPanel(new GridBagLayout());
		int x=0;
		AppUtils.resetConstraints(gridConstraints);
		gridConstraints.gridy=0;
		gridConstraints.gridx=x++;
		gridConstraints.weightx=1;
		gridConstraints.weighty=1;
		gridConstraints.insets=new Insets(2,2,0,0);
		gridConstraints.fill=GridBagConstraints.BOTH;
		pLeft.add(jspane,gridConstraints);
		gridConstraints.fill=GridBagConstraints.NONE;

		JPanel leftPanel=new JPanel(new GridBagLayout());
		AppUtils.resetConstraints(gridConstraints);
		// Rows 10, 11 and 14 only set the order. Empty GridBagLayout rows take no space, so the
		// gaps between them change nothing.
		gridConstraints.gridy=10;
		gridConstraints.gridx=1;
		gridConstraints.weightx=1;
		gridConstraints.weighty=0;
		gridConstraints.insets=new Insets(5,2,2,2);
		gridConstraints.fill=GridBagConstraints.HORIZONTAL;
		leftPanel.add(panel,gridConstraints);
		gridConstraints.fill=GridBagConstraints.NONE;

		gridConstraints.gridy=11;
		gridConstraints.gridx=1;
		gridConstraints.weightx=1;
		gridConstraints.weighty=0;
		gridConstraints.insets=new Insets(5,10,2,10);
		gridConstraints.fill=GridBagConstraints.HORIZONTAL;
		leftPanel.add(progressPanel,gridConstraints);

		gridConstraints.fill=GridBagConstraints.NONE;
		gridConstraints.gridy=14;
		gridConstraints.gridx=1;
		gridConstraints.weightx=1;
		// Only this cell has weighty 1, so the tree's scroll pane takes all the extra vertical
		// space in the top half.
		gridConstraints.weighty=1;
		gridConstraints.insets=new Insets(0,0,0,0);
		gridConstraints.fill=GridBagConstraints.BOTH;
		leftPanel.add(pLeft,gridConstraints);
		gridConstraints.fill=GridBagConstraints.NONE;

		ctx.biblePanel.refreshAllButtons();
		splitPane=new ResizableSplitPane();
		splitPane.setOrientation(JSplitPane.VERTICAL_SPLIT);
		splitPane.setFocusable(false);
		splitPane.setTopComponent(leftPanel);
		splitPane.setBottomComponent(ctx.biblePanel);
		// Touch screens get a 16 pixel divider so it is easier to grab; other screens get 8.
		if(ToolbarIcons.isTouchScreen()){
			splitPane.setDividerSize(16);
		}
		else{
			splitPane.setDividerSize(8);
		}

		// With no saved value, the split starts halfway and resize weight 0.5 shares extra space
		// equally. Otherwise the parsed pixel position is applied, and the resize weight keeps its
		// default.
		String dividerLocation=BibleApp.instance.sysProps.getProperty(getDividerLocationKey());
		if(AppUtils.isBlank(dividerLocation)){
			splitPane.setResizeWeight(0.5);
			splitPane.setDividerLocation(0.5);
		} else{
			int sep=AppUtils.parseDividerLocation(dividerLocation);
			splitPane.setDividerLocation(sep);
		}

		splitPane.setOneTouchExpandable(true);
		splitPane.setContinuousLayout(true);
		splitPane.setMinimumSize(new Dimension(50,50));

		// Registered after the initial setDividerLocation. The listener saves only user drags, so
		// restoring the position here is not written back.
		DividerChangeListener2 dcl=new DividerChangeListener2(this);
		splitPane.addPropertyChangeListener(dcl);
		splitPane.setBorder(BorderFactory.createEmptyBorder());


		setLayout(new GridBagLayout());

		AppUtils.resetConstraints(gridConstraints);
		gridConstraints.gridy=1;
		gridConstraints.gridx=1;
		gridConstraints.weightx=1;
		gridConstraints.weighty=1;
		gridConstraints.insets=new Insets(0,0,0,0);
		gridConstraints.fill=GridBagConstraints.BOTH;
		add(splitPane,gridConstraints);
		gridConstraints.fill=GridBagConstraints.NONE;

		updateSearchFieldFont(bibleMode);
	}

	/**
	 * Refreshes the buttons of the embedded Bible panel.
	 */
	public final void updateBubbleIcon(){
		owner.biblePanel.registerButtons();
	}

	/**
	 * Adjusts the tab height of the embedded Bible panel; the argument is not used.
	 * 
	 * @param forward
	 */
	public final void setSearchActive(final boolean forward){
		owner.biblePanel.adjustTabHeight(false);
	}


	/**
	 * Displays the specified Bible verse.
	 * 
	 * @param verse
	 */
	public final void showVerse(final BibleReference verse){
		String html="";

		// Falls back to the module of the main window's Bible panel when the embedded panel has
		// none selected.
		BibleModule mod=owner.biblePanel.getSelectedModule();
		if(mod==null) mod=BibleApp.mainFrame.context.views.biblePanel.getSelectedModule();

		if(mod!=null){
			final int index=mod.findIndex(verse.book,verse.chapter,verse.verse);
			// The bold formatted reference comes first, then either the verse text or the module
			// name with the localized word "Unregistered".
			String text="<b>"+BibleApp.instance.formatReference(verse.book,verse.chapter,verse.verse)+"</b> ";

			if(LicenseManager.recordStore.isAllowed(mod.getModuleType())){
				// A verse this Bible lacks (index -1) shows its reference alone.
				if(index!=-1) text+=mod.getRangeText(index,-1);
			} else{
				text+="  "+mod.getName()+"  "+AppUtils.FontSizer.localize("Unregistered");
			}

			html="<html><body>"+text+"</body></html>";
		}


		infoLabel.setText(html);

		// The tree is rebuilt from scratch under a hidden "ROOT" node. It has one node per entry
		// of lang.references, under that one node per item matching the verse, and under each item
		// one leaf per parsed reference.
		DefaultMutableTreeNode rootNode=new DefaultMutableTreeNode("ROOT");

		ObjectStack expandNodes=new ObjectStack();
		for(int i=0;i<lang.references.size();i++){
			SearchHit sr=(SearchHit)lang.references.get(i);
			// The module node is added and queued for expansion before the license and visibility
			// checks, so a module that fails them still shows as an empty node.
			DefaultMutableTreeNode moduleNode=new DefaultMutableTreeNode(sr.getName());
			rootNode.add(moduleNode);
			expandNodes.add(moduleNode);
			if(!LicenseManager.recordStore.isAllowed(sr.getModuleType())) continue;
			if(!lang.isReferenceVisible(sr.getKey())) continue;

			RefCollector collector=new RefCollector();
			// Looks the verse up in the module's verse index; -1 means the module has no entry for
			// this verse, and the module node stays empty.
			int matchIndex=AppUtils.findMatch(sr.verseIndex,sr.bookRange,verse,false,false,collector,-1,-1);
			if(matchIndex!=-1){
				// Returns the item indexes stored under refsField for the matched verse; each
				// index yields one child node.
				int[] indexes=(int[])sr.verseIndex.getIndexes(matchIndex,sr.refsField);
				for(int j=0;j<indexes.length;j++){
					int ridx=indexes[j];
					// text holds the reference list that parseVerses turns into BibleReference
					// objects. The label comes from sr.kind, with " - " and the item's location
					// appended when that location is not blank.
					String text=sr.itemStore.getText(ridx,sr.textKind);

					String label=sr.itemStore.getText(ridx,sr.kind);
					String loc=sr.getRangeText(ridx,-1);
					if(!AppUtils.isBlank(loc)){
						label+=" - "+loc;
					}
					label="<html><body><b>"+label+"</b></body></html>";
					ObjectStack refs=SearchHit.parseVerses(text,false);
					int hits=refs.size();
					// The count is the number of parsed references, and TreeItem.toString appends
					// it. For example, 3 references display as "label    (3)".
					TreeItem citem=new TreeItem(null,null,label,refs,hits);
					DefaultMutableTreeNode node=new DefaultMutableTreeNode(citem);
					moduleNode.add(node);

					for(int x=0;x<refs.size();x++){
						BibleReference br=(BibleReference)refs.get(x);
						ObjectStack s=new ObjectStack(1);
						s.add(br);
						// Leaves use count -1, so TreeItem shows no count. Each holds a
						// one-element stack, so selecting a leaf shows just that verse.
						citem=new TreeItem(null,null,br.toDisplayString(),s,-1);
						node.add(new DefaultMutableTreeNode(citem));

					}
				}
			}
		}
		DefaultTreeModel tm=new DefaultTreeModel(rootNode);
		// Expansion must come after setModel, because the paths below only exist in the tree once
		// this model is installed.
		tree.setModel(tm);

		// Expand the module nodes
		for(int i=0;i<expandNodes.size();i++){
			DefaultMutableTreeNode node=(DefaultMutableTreeNode)expandNodes.get(i);
			TreePath path=new TreePath(node.getPath());
			tree.expandPath(path);
		}
	}


	/**
	 * Returns the property key for saving the divider location of the split pane.
	 * 
	 * @return key
	 */
	public static String getDividerLocationKey(){
		// The orientation suffix gives each orientation its own saved divider position.
		String key="CROSSREFERENCE_DIVIDERLOCATION3"+BibleApp.getOrientationSuffix();
		return key;
	}

	/**
	 * Delegates to the superclass.
	 */
	@Override
	public final void onResultsChanged(){
		super.onResultsChanged();
	}

	/**
	 * Does nothing.
	 */
	@Override
	public final void onRowChanged(final int rownum,final int max){
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see java.awt.event.ActionListener#actionPerformed(ActionEvent)
	 */
	@Override
	public final void actionPerformed(final ActionEvent event){
		// Any failure is logged through util; if logging itself throws, AppUtils.logError records
		// that instead.
		try{
			// The superclass handles every command first; only the analyzer command gets extra
			// handling here.
			super.actionPerformed(event);
			final String command=event.getActionCommand();
			if(command.equals("SEARCH_SEARCH_ANALYZER")){
				if(!BibleApp.mainFrame.checkRegistration(analyzerButton.getToolTipText())) return;
				// The analyzer runs only when checkRegistration agrees and a search result exists.
				if(searchResult==null) return;
				// Opens the current search result as a passage in the main frame.
				BibleApp.mainFrame.showPassage(searchResult);
			}
		} catch(final Throwable t){
			try{
				util.log(t);
			} catch(final Throwable ignore){
				AppUtils.logError(ignore);
			}
		}
	}
}
