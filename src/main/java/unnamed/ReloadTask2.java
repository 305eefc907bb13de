/*
 * Deferred call to the panel's startLookUpAll that logs any failure instead of propagating it.
 */
package unnamed;

final class ReloadTask2 implements Runnable {
	private DictionaryPanel frame;
	
	ReloadTask2(DictionaryPanel frame) {
		this.frame = frame;
	}
	
	@Override
	public void run() {
		try {
			frame.startLookUpAll();
		}
		catch (Throwable t) {
			frame.utils.logError(t);
		}
	}
	
}
