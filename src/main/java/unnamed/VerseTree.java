/*
 * Tree of cross references for CrossReferencePanel, with a hidden root, single selection and a
 * custom cell renderer. For any TreeItem node it builds the same BOOK, CHAPTER and VERSE
 * QueryResult from the node's verses. When a node is selected, valueChanged hands that table to
 * the embedded Bible panel. When bubble help is on, getToolTipText turns the table into HTML with
 * verse text from the selected module and any MyCommentary entry. The tree registers itself as its
 * own selection, expansion and will-expand listener, though its expansion callbacks are empty.
 */
package unnamed;

import java.awt.Point;
import java.awt.event.MouseEvent;

import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import app2.AppUtils;
import app2.BaseTree;
import app2.ObjectStack;
import app2.QueryResult;

public final class VerseTree extends BaseTree implements TreeExpansionListener,TreeSelectionListener,TreeWillExpandListener {
	/**
	 * While false, valueChanged ignores selection changes.
	 */
	private boolean selectionEnabled=true;
	/**
	 * Used by TreeNodeRenderer to localize the placeholder text.
	 */
	public AppUtils helper;
	private BibleApp app;
	private CrossReferencePanel owner;


	/**
	 * Constructor.
	 * 
	 * @param model
	 */
	public VerseTree(final DefaultTreeModel model,final CrossReferencePanel owner){
		super(model);
		this.owner=owner;
		helper=AppUtils.FontSizer;
		app=BibleApp.instance;

		TreeNodeRenderer renderer=new TreeNodeRenderer(this);
		setCellRenderer(renderer);

		setShowsRootHandles(true);
		// With the root hidden, the module nodes appear at the top level, and root handles let
		// them be collapsed.
		setRootVisible(false);

		setEditable(false);

		// Single selection lets valueChanged read just one path with getSelectionPath.
		getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);

		addTreeSelectionListener(this);
		addTreeExpansionListener(this);
		addTreeWillExpandListener(this);

		addMouseListener(new TreeMouseHandler(this));


		// Register the tree with the tool tip manager
		SmartToolTipManager.getInstance().registerComponent(this);
	}

	/**
	 * Returns a tool tip for the mouse position.
	 * 
	 * @param event
	 *            The mouse event.
	 * @return tip The tool tip text or null.
	 */
	@Override
	public final String getToolTipText(final MouseEvent event){
		String txt="";
		try{
			boolean bubbleHelpOn=owner.bubbleHelpOn;
			int mod=BibleApp.mainFrame.focusManager.lastModifiers;
			// Any of these modifier bits inverts the bubble help setting
			if((mod&1)!=0||(mod&2)!=0||(mod&8)!=0) bubbleHelpOn=!bubbleHelpOn;

			// Returning null makes Swing show no tooltip for this position.
			if(!bubbleHelpOn) return null;


			Point mouseLoc=new Point(event.getX(),event.getY());

			// Off any row this is -1, getPathForRow then gives null, txt stays empty, and null is
			// returned.
			final int row=getRowForLocation(mouseLoc.x,mouseLoc.y);

			final TreePath path=getPathForRow(row);

			if(path!=null){
				final DefaultMutableTreeNode node=(DefaultMutableTreeNode)path.getLastPathComponent();

				// The "ROOT" and module nodes hold plain strings, so only item and verse nodes get
				// tips.
				if(!(node.getUserObject() instanceof TreeItem)) return null;

				final TreeItem it=(TreeItem)node.getUserObject();

				BibleModule mod2=owner.owner.biblePanel.getSelectedModule();
				if(mod2==null) mod2=BibleApp.mainFrame.context.views.biblePanel.getSelectedModule();

				// With no module selected in either panel, txt stays empty and no tooltip is
				// shown.
				if(mod2!=null){

					// Build a results table of the references.
					QueryResult	rt=new QueryResult();
					rt.addColumn("BOOK","BOOK",Integer.class,new Integer(2),new Integer(12));
					rt.addColumn("CHAPTER","CHAPTER",Integer.class,new Integer(2),new Integer(12));
					rt.addColumn("VERSE","VERSE",Integer.class,new Integer(2),new Integer(12));

					if(it.verses!=null){
						ObjectStack v=SearchHit.toVerseList(it.verses);
						for(int i=0;i<v.size();i++){
							BibleReference br=(BibleReference)v.get(i);
							ObjectStack row2=new ObjectStack(4);
							row2.add(br.book);
							row2.add(br.chapter);
							row2.add(br.verse);
							rt.addRow(row2);
						}
					}

					txt="";
					// Each row adds the bold reference, the verse text or an unregistered notice,
					// any MyCommentary entry, and a line break.
					for(int rowIndex=0;rowIndex<rt.rowCount();rowIndex++){
						
						int ba=rt.getInt(rowIndex,"BOOK");
						int ca=rt.getInt(rowIndex,"CHAPTER");
						int va=rt.getInt(rowIndex,"VERSE");
						
						Integer index=mod2.findIndex(ba,ca,va);

						txt+="<b>"+BibleApp.instance.formatReference(ba,ca,va)+"</b> ";

						if(LicenseManager.recordStore.isAllowed(mod2.getModuleType())){
							txt+=mod2.getRangeText(index,-1);
						} else{
							txt+="  "+mod2.getName()+"  "+AppUtils.FontSizer.localize("Unregistered");
						}

						// Add the commentary text for the verse

						BibleDictionary dict=(BibleDictionary)app.findDictionary("MyCommentary");
						if(dict!=null){
							int ittno=dict.findCommentaryItem(ba,ca,va,-1);
							if(ittno!=-1){
								ContentItem ci=dict.getEntryAt(ittno);
								txt+="<br><br><b>MyCommentary:</b><br><br>";
								txt+=ci.getContent();
								}
						}
									
						txt+="<br>";

						// The check runs after a row is added, so rows 0 to 21 appear, that is 22
						// verses, and then two "...." lines mark the cut.
						if(rowIndex>20){
							txt+="....<br>";
							txt+="....<br>";
							break;
						}
					}
				}
			}
			// An empty result becomes null so no tooltip appears; otherwise the text is truncated
			// and wrapped in html tags.
			if(txt==null||"".equals(txt)){
				txt=null;
			} else{
				txt=AppUtils.truncate(txt,100);
				txt="<html><body> "+txt+" </body></html>";
			}

		} catch(final Throwable e){
			// Any failure while building the tip is logged and gives no tooltip.
			AppUtils.FontSizer.log(e);
			txt=null;
		}

		return txt;
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see javax.swing.event.TreeSelectionListener#valueChanged(TreeSelectionEvent)
	 */
	@Override
	public final void valueChanged(final TreeSelectionEvent event){
		try{
			if(!selectionEnabled) return;

			final TreePath path=getSelectionPath();
			if(path==null) return;
			final DefaultMutableTreeNode node=(DefaultMutableTreeNode)path.getLastPathComponent();
			if(node==null) return;
			if(!(node.getUserObject() instanceof TreeItem)) return;

			// The early returns above all happen before the wait cursor appears, and
			// hideWaitCursor follows the outer catch, so the cursor is reset even when loading
			// throws.
			AppUtils.showWaitCursor(this);


			final TreeItem it=(TreeItem)node.getUserObject();

			// Build a results table of the references.
			QueryResult	rt=new QueryResult();
			rt.addColumn("BOOK","BOOK",Integer.class,new Integer(2),new Integer(12));
			rt.addColumn("CHAPTER","CHAPTER",Integer.class,new Integer(2),new Integer(12));
			rt.addColumn("VERSE","VERSE",Integer.class,new Integer(2),new Integer(12));


			if(it.verses!=null){
				ObjectStack v=SearchHit.toVerseList(it.verses);
				for(int i=0;i<v.size();i++){
					BibleReference br=(BibleReference)v.get(i);
					ObjectStack row=new ObjectStack(4);
					row.add(br.book);
					row.add(br.chapter);
					row.add(br.verse);
					rt.addRow(row);
				}
			}

			// The old text is cleared first, so a failure in showVerseRange leaves the pane empty
			// instead of showing the previous verses.
			owner.owner.biblePanel.verseTextPane.clear();

			try{
				owner.owner.biblePanel.showVerseRange(0,0,0,null,rt,50,0);
			} catch(final Throwable z){
				// This error is reported with reportError rather than only logged like the outer
				// failures.
				AppUtils.reportError(z);
			}
		} catch(final Throwable e){
			helper.log(e);
		}
		AppUtils.hideWaitCursor(this);
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see javax.swing.event.TreeExpansionListener#treeExpanded(TreeExpansionEvent)
	 */
	@Override
	public final void treeExpanded(final TreeExpansionEvent event){
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see javax.swing.event.TreeExpansionListener#treeCollapsed(TreeExpansionEvent)
	 */
	@Override
	public final void treeCollapsed(final TreeExpansionEvent event){
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see javax.swing.event.TreeWillExpandListener#treeWillExpand(TreeExpansionEvent)
	 */
	@Override
	public final void treeWillExpand(final TreeExpansionEvent event){
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see javax.swing.event.TreeWillExpandListener#treeWillCollapse(TreeExpansionEvent)
	 */
	@Override
	public final void treeWillCollapse(final TreeExpansionEvent event){
	}

}
