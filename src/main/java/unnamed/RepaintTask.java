/*
 * Deferred relayout: it updates the tab scroll icon, invalidates the main frame and its parent,
 * then posts a synthetic resize event so listeners of the main frame redo their layout.
 */
package unnamed;

import java.awt.Toolkit;
import java.awt.event.ComponentEvent;

final class RepaintTask implements Runnable {
	private DictionaryPanel frame;
	
	RepaintTask(DictionaryPanel frame) {
		this.frame = frame;
	}
	
	@Override
	public void run() {
		frame.updateTabScrollIcon();
		BibleApp.mainFrame.invalidate();
		if (BibleApp.mainFrame.getParent() != null) {
			BibleApp.mainFrame.getParent().invalidate();
		}
		ComponentEvent resize = new ComponentEvent(BibleApp.mainFrame, ComponentEvent.COMPONENT_RESIZED);
		Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(resize);
	}
	
}
