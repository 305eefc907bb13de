/*
 * Shows map layers as a tree of check boxes and turns check-box clicks into visibility and
 * map-tile changes. Checkable rows hold a LayerNode whose userObject may be a LabelLayer,
 * SvgPathElement, PlaceLabel or MapTile. A click on the editor's check box reaches
 * actionPerformed, which passes the new state to setNodeSelected for the selected node and for
 * each of its direct children. setNodeSelected then updates the layer objects, the owner's map
 * view and the saved settings. Tiles act like radio choices: checking one clears every other tile
 * node.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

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

/** The TreeView for map layers. */
public final class LayerTree extends BaseTree implements ActionListener, PropertyChangeListener, TreeExpansionListener, TreeSelectionListener, TreeWillExpandListener
{
    private AppUtils util = AppUtils.FontSizer;
    private SearchAnalyzerPanel owner;
    private LayerTreeRenderer renderer;
    private LayerTreeEditor editor;

    public final void valueChanged(TreeSelectionEvent event)
    {
    }

    public final void treeExpanded(TreeExpansionEvent event)
    {
    }

    public final void treeCollapsed(TreeExpansionEvent event)
    {
    }

    public final void treeWillExpand(TreeExpansionEvent event)
    {
    }

    public final void treeWillCollapse(TreeExpansionEvent event)
    {
    }

    public final void propertyChange(PropertyChangeEvent event)
    {
    }

    public LayerTree(DefaultTreeModel model, SearchAnalyzerPanel owner)
    {
        super(model);

        this.owner = owner;

        // change the tree font and recalculate the row height
        int fontSize =  util.getFontSize();
        setFont(util.applyFont(getFont(), "", "PLAIN", fontSize));
        // Row height is recomputed from the resized font so that rows fit the text.
        setRowHeight(AppUtils.computeRowHeight(getFont(), this));

        // add our custom renderer
        renderer = new LayerTreeRenderer(this);
        setCellRenderer(renderer);

        // add our custom editor
        editor = new LayerTreeEditor(this);
        // The editor builds its own renderer, and that renderer's check box takes the clicks; the
        // renderer above paints the rows that are not being edited.
        setCellEditor(editor);

        // The hidden root is only a container, so its children show as top-level rows with expand
        // handles.
        setShowsRootHandles(true);
        setRootVisible(false);
        setEditable(true);

        // actionPerformed acts on the one selection path, so only a single row may be selected.
        getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        addTreeSelectionListener(this);
        addTreeExpansionListener(this);
        addTreeWillExpandListener(this);
        addPropertyChangeListener(this);
    }

    public final void updateUI()
    {
        super.updateUI();
        // renderer is null until the constructor assigns it, so a look-and-feel update that runs
        // before then skips the color refresh.
        if (renderer != null)
            renderer.refreshColors();
    }

    /**
     * Searches the whole model for the node whose LayerNode wraps this exact object, compared by
     * identity. Returns null when no node does.
     */
    public final DefaultMutableTreeNode findNode(Object userObject)
    {
        return findNodeIn((DefaultMutableTreeNode)this.getModel().getRoot(), userObject);
    }

    private DefaultMutableTreeNode findNodeIn(DefaultMutableTreeNode node, Object userObject)
    {
        DefaultMutableTreeNode result = null;

        // The search is depth-first and checks children before the node itself, so a match deeper
        // down wins over one at this level.
        for (int i = 0; i < node.getChildCount(); i++)
        {
            if ((result = findNodeIn((DefaultMutableTreeNode)node.getChildAt(i), userObject)) != null)
                return result;
        }

        if (node.getUserObject() instanceof LayerNode)
        {
            LayerNode current = (LayerNode)node.getUserObject();
            if (current.userObject == userObject)
                return node;
        }
        return null;
    }

    /**
     * The node a path ends in; null for no path.
     */
    static DefaultMutableTreeNode nodeForPath(TreePath path)
    {
        if (path == null)
            return null;
        return (DefaultMutableTreeNode)path.getLastPathComponent();
    }

    /**
     * Sets the checked flag of every MapTile node under rootNode, rootNode included, except
     * ignoreNode. Only the flag changes; the map view is left as it is.
     */
    private void setNodeFlags(DefaultMutableTreeNode rootNode, boolean selected, DefaultMutableTreeNode ignoreNode)
    {
        for (int i = 0; i < rootNode.getChildCount(); i++)
            setNodeFlags((DefaultMutableTreeNode)rootNode.getChildAt(i), selected, ignoreNode);

        if (rootNode != ignoreNode && rootNode.getUserObject() instanceof LayerNode)
        {
            LayerNode layerNode = (LayerNode)rootNode.getUserObject();
            if (layerNode.userObject instanceof MapTile)
                layerNode.checked = selected;
        }
    }

    /**
     * Applies one check-box state to a node's layer object and leaves nodes without a LayerNode
     * alone. The node's checked flag is set first, then the effect for its kind of object.
     */
    public final void setNodeSelected(DefaultMutableTreeNode rootNode, boolean selected)
    {
        if (!(rootNode.getUserObject() instanceof LayerNode))
            return;

        LayerNode layerNode = (LayerNode)rootNode.getUserObject();
        layerNode.checked = selected;

        // A whole label layer switches itself, each of its path elements and each of its place
        // labels. The choice is stored in the system properties under a key built from the data
        // source name and svgId, with the value true or false.
        if (layerNode.userObject instanceof LabelLayer)
        {
            LabelLayer labelLayer = (LabelLayer)layerNode.userObject;
            labelLayer.visible = selected;
            for (int i = 0; i < labelLayer.paths.size(); i++)
            {
                SvgPathElement label = (SvgPathElement)labelLayer.paths.get(i);
                label.visible = selected;
            }
            for (int i = 0; i < labelLayer.labels.size(); i++)
            {
                PlaceLabel label = (PlaceLabel)labelLayer.labels.get(i);
                label.visible = selected;
            }
            // save the last setting
            BibleApp.instance.sysProps.setProperty("LAST_MAP_SVGDOC_" + labelLayer.dataSource.getName() + "_" + labelLayer.svgId, selected + "");
        }
        else if (layerNode.userObject instanceof SvgPathElement)
        {
            SvgPathElement label = (SvgPathElement)layerNode.userObject;
            label.visible = selected;
        }
        else if (layerNode.userObject instanceof PlaceLabel)
        {
            PlaceLabel label = (PlaceLabel)layerNode.userObject;
            label.visible = selected;
        }
        else if (layerNode.userObject instanceof MapTile)
        {
            MapTile tile = (MapTile)layerNode.userObject;

            // Checking a tile clears every other tile node and shows this tile; unchecking it
            // shows no tile at all.
            if (selected)
            {
                setNodeFlags((DefaultMutableTreeNode)this.getModel().getRoot(), false, rootNode);
                owner.mapView.setTile(tile);
            }
            else
                owner.mapView.setTile((MapTile)null);

            // The relief name is saved whether the tile was checked or unchecked.
            if (tile.relief != null)
            {
                // save the last setting
                BibleApp.instance.sysProps.setProperty("LAST_MAP_RELIEF", tile.relief.getName());
            }
        }
    }

    /**
     * Both renderers register the tree on their check boxes, but only events from the editor's
     * check box are handled.
     */
    public final void actionPerformed(ActionEvent event)
    {
        if (event.getSource() == editor.renderer.checkBox)
        {
            boolean selected = renderer.checkBox.isSelected();
            DefaultMutableTreeNode selNode = nodeForPath(getSelectionPath());
            setNodeSelected(selNode, selected);

            // Only direct children follow the parent, because setNodeSelected does not descend
            // further, so grandchildren keep their own state.
            for (int i = 0; i < selNode.getChildCount(); i++)
            {
                DefaultMutableTreeNode rootNode = (DefaultMutableTreeNode)selNode.getChildAt(i);
                setNodeSelected(rootNode, selected);
            }

            if (selNode.getUserObject() instanceof LayerNode)
            {
                LayerNode layerNode = (LayerNode)selNode.getUserObject();

                if (layerNode.userObject instanceof LabelLayer)
                {
                    LabelLayer labelLayer = (LabelLayer)layerNode.userObject;

                    // A layer with autoSelect and labels first turns off the outline that the
                    // owner shows for its last position.
                    if (labelLayer.autoSelect && labelLayer.labels.size() > 0)
                    {
                        // if outlining multiple points, then set it off
                        owner.showPosition(owner.lastPosition, false);
                    }

                    if (selected && labelLayer.paths.size() > 0)
                    {
                        // if the layer contains named regions (not just points),
                        // then also show the first related reference.
                        if (labelLayer.dataSource != null)
                        {
                            // Looks up the place-to-verse index row for this region's svgId. A
                            // negative result means no match, and then no reference is shown.
                            int placeVerseIndexRow = labelLayer.dataSource.findPlaceIndex(labelLayer.svgId, -1, -1, -1);
                            if (placeVerseIndexRow >= 0)
                            {
                                int book = labelLayer.dataSource.placeVerseIndexTable.getIntValue(placeVerseIndexRow, labelLayer.dataSource.indexBookCol);
                                int chapter = labelLayer.dataSource.placeVerseIndexTable.getIntValue(placeVerseIndexRow, labelLayer.dataSource.indexChapterCol);
                                // Only book and chapter are read from that row; -1 fills the third
                                // argument of formatReference.
                                String reference = BibleApp.instance.formatReference(book, chapter, -1);
                                AppUtils.showReference(reference);
                            }
                        }
                    }
                }

            }
            // Both the tree and the owning panel repaint, since check flags and layer visibility
            // may both have changed.
            repaint();

            owner.repaint();
        }
    }
}
