package unnamed;

import javax.swing.JPopupMenu;

/**
 * Shows the toolbar customization popup for the toolbar's current components, anchored under the
 * toolbar panel.
 */
final class ContextMenuTask implements Runnable {
    
    private final DictionaryPanel context;
    ContextMenuTask(BibleDiscovery discovery, DictionaryPanel q) {
        this.context = q;
    }
    public final void run() {
        app2.ObjectStack stack = 
            ToolbarIcons.getToolbarComponents(this.context.toolBar, (app2.ObjectStack)null);
        String iconPrefix = this.context.iconPrefix;
        JPopupMenu menu = ToolbarIcons.buildToolbarPopupMenu(this.context, stack, this.context.fixedToolbarItems, iconPrefix);
        // x 0 and y equal to the panel height put the popup's top edge at the panel's bottom edge.
        menu.show(this.context.toolBarPanel, 0, this.context.toolBarPanel.getHeight());
    }
}
