package app2;

import javax.swing.JTabbedPane;

/**
 * Tabbed pane of the reader windows.
 */
public class ReaderTabbedPane extends JTabbedPane {
	public ReaderTabbedPane(int tabPlacement) {
		super(tabPlacement);
	}
}
