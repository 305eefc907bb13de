/*
 * Looks up one download_detail row by id on a low-priority thread and downloads its small and
 * large image URLs. It stores both as hex blob literals back into that row, then queues a
 * NodeRefreshTask on the event thread to repaint the tree node. It returns without writing if the
 * row is missing, either URL is blank, or the small image download returns null.
 */
package unnamed;

import java.io.IOException;

import javax.swing.tree.DefaultMutableTreeNode;

import app2.AppUtils;
import app2.ObjectStack;
import app2.QueryResult;

public final class DetailImageSaver extends java.lang.Thread
{
	TreeController tree;
	DefaultMutableTreeNode node;
	private int detailId;

    public DetailImageSaver(TreeController tree,DefaultMutableTreeNode node,int detailId) {
    	this.tree=tree;
    	this.node=node;
    	this.detailId=detailId;
    	// Minimum priority keeps the image downloads from competing with the UI thread.
    	setPriority(java.lang.Thread.MIN_PRIORITY);
    }

    @Override
	public final void run() {try{
        QueryResult result = null;

        BibleDatabase2 db = BibleApp.instance.sysDataDb;
        String sqlStatement=
            "SELECT id, download_id, small_image_url, large_image_url"+
            "  FROM download_detail WHERE id="+detailId;

        sqlStatement += " ORDER BY id";

        new ObjectStack().append(1).append(1).append(3).append(3);

        result = db.query(sqlStatement);

        if ( (result == null) || (result.getRowCount() <= 0) ) return;
        
        String smallImageUrl=result.getString(0,"small_image_url");
		String largeImageUrl=result.getString(0,"large_image_url");
		
		if(AppUtils.isBlank(smallImageUrl)||AppUtils.isBlank(largeImageUrl)) return;
		 
	    byte[] smallImageBytes=AppUtils.download( smallImageUrl);
        // A missing small image stops the whole save, while a missing large image is stored as SQL
        // null below.
        if ( smallImageBytes == null ) {return;}
        
        byte[] largeImageBytes=AppUtils.download( largeImageUrl);
        
       	BibleDatabase2 LocalServerSetting = BibleApp.instance.sysDataDb;
            
        // Only a positive id leads to an UPDATE, though the node refresh is queued either way.
        if (detailId > 0) {
          	        
  	        // Bytes are written inline as an SQL hex blob literal x'…', with the text null when
  	        // there are no bytes.
  	        String smallImageBytesHex= smallImageBytes==null?"null":"x'" + AppUtils.toHex( smallImageBytes ) + "'";
  	        String largeImageBytesHex=largeImageBytes==null?"null":"x'" + AppUtils.toHex( largeImageBytes ) + "'";
  	        String sql = "UPDATE download_detail SET small_image="+smallImageBytesHex+", large_image="+largeImageBytesHex+" WHERE id="+detailId;
  	        
  	    	LocalServerSetting.execute(sql);
        }
        
        // The tree and node fields are read by the refresh task on the event thread.
        AppUtils.invokeLater(new NodeRefreshTask(this));
        
    }
    catch (IOException ex2) {}
    catch(java.lang.Throwable t){AppUtils.FontSizer.handleError(t);}}


}
