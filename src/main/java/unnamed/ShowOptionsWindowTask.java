package unnamed;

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
     * Builds a new window on each run and replaces the optionsWindow reference.
     */
    public final void run() {
        this.app.optionsWindow = 
            new HtmlPreviewPanel(this.model);
        this.app.optionsWindow.showText(this.title);
        // Added to the holder before it is shown; the editor is focused only once the window is
        // visible.
        this.app.optionsWindowHolder.add(this.app.optionsWindow);
        this.app.optionsWindow.setVisible(true);
        this.app.optionsWindow.editor.requestFocus();
    }
}
