package unnamed;

import javax.swing.JPopupMenu;

/**
 * Works like ContextMenuTask, but lists the stored toolbarItems instead of reading them from the
 * toolbar.
 */
final class ActiveContextMenuTask implements Runnable {
    
    private final DictionaryPanel context;
    ActiveContextMenuTask(BibleDiscovery discovery, DictionaryPanel q) {
        this.context = q;
    }
    public final void run() {
        app2.ObjectStack stack = this.context.toolbarItems;
        String iconPrefix = this.context.iconPrefix;
        JPopupMenu menu = ToolbarIcons.buildToolbarPopupMenu(this.context, stack, this.context.fixedToolbarItems, iconPrefix);
        // Anchored at the result toolbar's bottom-left corner: SearchPanel's toolbar, which
        // DictionaryPanel's own toolBar field hides.
        menu.show(((SearchPanel)this.context).toolBar, 0, ((SearchPanel)this.context).toolBar.getHeight());
    }
}
