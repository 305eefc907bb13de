package unnamed;

import javax.swing.JPopupMenu;

/**
 * Shows a popup of the look-up toolbar's current components, anchored under that toolbar.
 */
final class ContextMenuTask implements Runnable {
    
    private final DictionaryPanel context;
    ContextMenuTask(BibleDiscovery discovery, DictionaryPanel q) {
        this.context = q;
    }
    public final void run() {
        app2.ObjectStack stack = 
            ToolbarIcons.getToolbarComponents(this.context.searchToolBar, (app2.ObjectStack)null);
        String iconPrefix = this.context.iconPrefix;
        JPopupMenu menu = ToolbarIcons.buildToolbarPopupMenu(this.context, stack, this.context.fixedToolbarItems, iconPrefix);
        // x 0 and y equal to the toolbar height put the popup's top edge at the toolbar's bottom
        // edge.
        menu.show(this.context.searchToolBar, 0, this.context.searchToolBar.getHeight());
    }
}
