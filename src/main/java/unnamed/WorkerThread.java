/*
 * Thread that runs the owning dialog's installFiles with the heading and message strings given at
 * construction, logging any Throwable that installFiles raises.
 */
package unnamed;

import app2.AppUtils;

/** Install files in a separate worker thread.
 */
public final
class WorkerThread extends Thread {
    private TaskDialog owner;
    public boolean done;
    private String workerHeading,
            workerDownloadMsg,
            workerInstallMsg;

    public WorkerThread(TaskDialog owner, String workerHeading, String workerDownloadMsg, String workerInstallMsg){
        super();
        this.owner = owner;
        this.workerHeading = workerHeading;
        this.workerDownloadMsg = workerDownloadMsg;
        this.workerInstallMsg = workerInstallMsg;

    }

    @Override
    public final
    void run(){
        try{
            owner.installFiles(workerHeading, workerDownloadMsg, workerInstallMsg);
        }
        catch(Throwable exception){
            AppUtils.errorLog.log(exception);
        }
        finally{
            // Because this is in finally, the owner's worker reference is cleared after both
            // success and failure, so the dialog never keeps pointing at a finished thread.
            owner.worker = null;
        }
    }
}
