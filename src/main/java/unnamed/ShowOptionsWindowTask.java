package unnamed;

import javax.swing.JLayeredPane;

final class ShowOptionsWindowTask implements Runnable {
    private BibleApp app;
    private final AppContext2 model;
    private final String title;
    ShowOptionsWindowTask(BibleApp owner, AppContext2 model, String title) {
        this.app = owner;
        this.model = model;
        this.title = title;
    }
    /**
     * Builds a new window on each run and replaces the overlay reference.
     */
    public final void run() {
        this.app.overlay = 
            new HtmlPreviewPanel(this.model);
        this.app.overlay.showText(this.title);
        // Added to the main window's popup layer before it is shown; the editor is focused only once the window is
        // visible.
        BibleApp.mainFrame.getLayeredPane().add(this.app.overlay, JLayeredPane.POPUP_LAYER);
        this.app.overlay.setVisible(true);
        this.app.overlay.editor.requestFocus();
    }
}
