/*
 * Runnable that hides the task dialog and then asks the main frame to open its options dialog with
 * fixed arguments. A failure is logged through the dialog's error log.
 */
package unnamed;

 final class HideWindowTask implements Runnable {
    private TaskDialog frame;
    HideWindowTask(TaskDialog f) { frame = f; }
    
    @Override
    public final
    void run(){
        try{
            frame.setVisible(false);
            BibleApp.mainFrame.openOptionsDialog(
                    7, false,false,false,false,true,false
            );
        }
        catch (Throwable exception) {
            frame.errorLog.log(exception);
        }
    }
}
