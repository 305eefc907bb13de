/*
 * Runnable that hands the three item stacks captured at construction to the owning dialog's
 * applyItems, so the call can be queued on another thread or event queue.
 */
package unnamed;

import app2.AppUtils;
import app2.ObjectStack;

 final class ApplyTask implements Runnable {
    private TaskDialog owner;
    private final ObjectStack
        enabledItems, 
        itemsToInstall;
    private final ObjectStack
        installedItems;

    ApplyTask(TaskDialog owner, ObjectStack enbItems, ObjectStack filteredDownload, ObjectStack downloadedItems){
        this.owner = owner;
        this.enabledItems = enbItems;
        this.itemsToInstall = filteredDownload;
        this.installedItems = downloadedItems;
    }

    @Override
    public final
    void run(){
        try{
            owner.applyItems(enabledItems, itemsToInstall, installedItems);
        }
        catch(Throwable exception){
            // Catching Throwable keeps a failure from escaping to the thread that runs this task;
            // it is only logged.
            AppUtils.errorLog.log(exception);
        }
    }
}
