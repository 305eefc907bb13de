package unnamed;

/**
 * Scheduled through runLater by the divider listener; failures are logged rather than thrown.
 */
final class DividerSaveTask implements Runnable {
	private DividerChangeListener2 listener;

	/**
	 * Constructor.
	 * 
	 * @param dcl
	 */
	DividerSaveTask(final DividerChangeListener2 dcl){
		this.listener=dcl;
	}

	/**
	 * Persists the layout while the divider is being adjusted and refreshes the buttons.
	 */
	@Override
	public final void run(){
		try{
			// Saved only if the user is still dragging when this runs.
			if(listener.panel.splitPane.isUserAdjusting()){
				BibleApp.mainFrame.updateFrameState();
			}
			listener.panel.owner.biblePanel.registerButtons();
		} catch(final Throwable t){
			listener.panel.util.log(t);
		}
	}
}
