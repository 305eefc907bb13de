/*
 * Deferred call that recalculates the dictionary panel's tab height, passing false.
 */
package unnamed;

final class RefreshTask implements Runnable {
	private DictionaryPanel frame;
	
	RefreshTask(DictionaryPanel frame) {
		this.frame = frame;
	}
	
	@Override
	public void run() {
		frame.updateTabHeight(false);
	}
	
}
