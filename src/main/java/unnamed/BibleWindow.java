package unnamed;

import java.awt.BorderLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.WindowConstants;
import javax.swing.text.BadLocationException;

import app2.AppUtils;

/**
 * An extra Bible window: a reader panel without the notes and map tabs. It is on the main frame's
 * window list (BibleDiscovery.objectList) from when it opens until it is closed, and its title
 * names the passage it shows.
 */
public final class BibleWindow extends JFrame {
	TabbedReaderPanel context;

	public BibleWindow() throws BadLocationException {
		super();
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		setIconImages(ToolbarIcons.getLogoImages());
		context = new TabbedReaderPanel(false);
		context.views.panel = this;
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(context, BorderLayout.CENTER);
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowOpened(WindowEvent e) {
				if (!BibleDiscovery.objectList.contains(BibleWindow.this))
					BibleDiscovery.objectList.add(BibleWindow.this);
			}

			@Override
			public void windowClosed(WindowEvent e) {
				BibleDiscovery.objectList.remove(BibleWindow.this);
			}
		});
		refresh();
	}

	/**
	 * Shows the window beside the main frame, at the main frame's size.
	 */
	public final void display() {
		if (BibleApp.mainFrame != null && BibleApp.mainFrame.getWidth() > 0) {
			setSize(BibleApp.mainFrame.getSize());
			setLocation(BibleApp.mainFrame.getX() + 30, BibleApp.mainFrame.getY() + 30);
		}
		else
			setSize(800, 600);
		setVisible(true);
	}

	/**
	 * Sets the title from the passage the window shows.
	 */
	public final void refresh() {
		String title = AppUtils.FontSizer.translate("Bible window");
		BiblePanel panel = context.views.biblePanel;
		if (panel != null && panel.verseTextPane != null && panel.verseTextPane.bookmark.book > 0) {
			BibleReference ref = panel.verseTextPane.bookmark;
			title = title + " - " + BibleApp.instance.formatReference(ref.book, ref.chapter, ref.verse);
			if (!AppUtils.isBlank(ref.moduleName))
				title = title + " (" + ref.moduleName + ")";
		}
		setTitle(title);
	}
}
