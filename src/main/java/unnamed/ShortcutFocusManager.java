/*
 * Installed as the Swing focus manager, it sees key events before default focus handling and turns
 * Alt shortcuts into tab switches, focus moves, menus and tooltip pinning. In touch mode Meta is
 * accepted in place of Alt for most of them. processKeyEvent acts on presses only. Each handler
 * consumes the event it acts on, later handlers skip consumed events, and whatever stays
 * unconsumed goes to DefaultFocusManager at the end. Fields carry the previous event's key and
 * modifiers across calls; the tooltip reset and the Alt+C double press depend on them.
 */
package unnamed;

import java.awt.Component;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.DefaultFocusManager;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.ToolTipManager;

public final class ShortcutFocusManager extends DefaultFocusManager {
    
    /**
     * Gives access to the tab container, its views, the settings store and the menus that the
     * shortcuts act on.
     */
    private BibleDiscovery discovery;
    
    /**
     * Key code of the latest event. It is 0 after any non-press event, so a key that is held and
     * repeats is not counted as new.
     */
    private int lastKeyCode;
    /**
     * Modifier bits of the latest event, cleared to 0 in the same way as lastKeyCode.
     */
    public int lastModifiers;
    /**
     * Together with previousKeyCode and lastKeyTime, records the latest press that had a nonzero
     * key code. Releases leave all three untouched, so releasing C between two Meta+C presses
     * keeps the double press detectable.
     */
    private int previousModifiers;
    private int previousKeyCode;
    /**
     * Milliseconds from System.currentTimeMillis at that press, compared against the 1000 ms
     * window for Alt+C.
     */
    private long lastKeyTime;
    public ShortcutFocusManager(BibleDiscovery discovery) {
        this.discovery = discovery;
    }
    public final void processKeyEvent(Component component, KeyEvent event) {
        int keyCode = 0;
        int modifiers = 0;
        // Key-typed events fall into neither branch. Like releases, they leave keyCode and
        // modifiers at 0 and clear the stored last key at the end.
        if (event.getID() == KeyEvent.KEY_PRESSED) {
            keyCode = event.getKeyCode();
            // getModifiers returns the older InputEvent mask bits, which is why every test
            // compares with ALT_MASK, META_MASK, SHIFT_MASK and CTRL_MASK.
            modifiers = event.getModifiers();
        } else if (event.getID() == KeyEvent.KEY_RELEASED) {
            keyCode = 0;
            modifiers = 0;
        }
        // a new Escape, Shift or Ctrl press resets the tooltips
        if ((keyCode == KeyEvent.VK_ESCAPE && this.lastKeyCode != KeyEvent.VK_ESCAPE) ||
            ((modifiers & InputEvent.SHIFT_MASK) != 0 && 
                (this.lastModifiers & InputEvent.SHIFT_MASK) == 0) ||
            ((modifiers & InputEvent.CTRL_MASK) != 0 && 
                (this.lastModifiers & InputEvent.CTRL_MASK) == 0)
            ) {
            // A held key repeats its press with the same bits, so only the first press of Shift or
            // Ctrl gets here; Shift held through autorepeat cycles the tooltips once. Both Swing's
            // shared manager and the app's own manager are switched off and on.
            ToolTipManager.sharedInstance().setEnabled(false);
            ToolTipManager.sharedInstance().setEnabled(true);
            SmartToolTipManager.getInstance().setEnabled(false);
            SmartToolTipManager.getInstance().setEnabled(true);
        }
        // In touch mode a bare Meta press saves settings, but only while the frame state is kept
        // and has unsaved changes.
        if (app2.AppUtils.isTouchMode() && modifiers == InputEvent.META_MASK && this.discovery.framePersistEnabled &&
            this.discovery.hasUnsavedSettings()) {
            this.discovery.persistSettings(false);
        }
        // matches no modifier combination unless set below
        int altMask = -123456;
        // Example: in touch mode Meta+2 then matches the same branch as Alt+2 and selects the
        // second tab.
        if (app2.AppUtils.isTouchMode()) altMask = InputEvent.META_MASK;
        // Every shortcut below reacts only to presses. Modifiers must match exactly, so
        // Alt+Shift+1 selects no tab.
        if (event.getID() == KeyEvent.KEY_PRESSED) {
            if (!event.isConsumed()) {
            // Alt+0 focuses the Bible lookup field and brings the tab titled with the translated
            // word Bible to the front. Alt+1 to Alt+7 select tab indexes 0 to 6.
            if (keyCode == KeyEvent.VK_0 && 
                (modifiers == InputEvent.ALT_MASK || modifiers == altMask)
                ) {
                // Consuming the event keeps later handlers and the default focus manager from
                // acting on the same press.
                event.consume();
                this.discovery.context.views.biblePanel
                    .lookupField.requestFocus();
                app2.AppUtils.focusTab(this.discovery.messages.translate("Bible"));
            } else if (keyCode == KeyEvent.VK_1 && 
                (modifiers == InputEvent.ALT_MASK || modifiers == altMask)
                ) {
                event.consume();
                this.discovery.context.selectTab(0);
            } else
            if (keyCode == KeyEvent.VK_2 && 
                (modifiers == InputEvent.ALT_MASK || modifiers == altMask)
                ) {
                event.consume();
                this.discovery.context.selectTab(1);
            } else
            if (keyCode == KeyEvent.VK_3 && 
                (modifiers == InputEvent.ALT_MASK || modifiers == altMask)
                ) {
                event.consume();
                this.discovery.context.selectTab(2);
            } else
            if (keyCode == KeyEvent.VK_4 && 
                (modifiers == InputEvent.ALT_MASK || modifiers == altMask)
                ) {
                event.consume();
                this.discovery.context.selectTab(3);
            } else
            if (keyCode == KeyEvent.VK_5 && 
                (modifiers == InputEvent.ALT_MASK || modifiers == altMask)
                ) {
                event.consume();
                this.discovery.context.selectTab(4);
            } else
            if (keyCode == KeyEvent.VK_6 && 
                (modifiers == InputEvent.ALT_MASK || modifiers == altMask)
                ) {
                event.consume();
                this.discovery.context.selectTab(5);
            } else if (keyCode == KeyEvent.VK_7 && 
                (modifiers == InputEvent.ALT_MASK || modifiers == altMask)
                ) {
                event.consume();
                this.discovery.context.selectTab(6);
            }
            }
            // Each remaining handler first checks isConsumed, so the first one that acts wins and
            // the rest are skipped.
            if (!event.isConsumed())
            if (
                (keyCode == KeyEvent.VK_F) &&
                (modifiers == InputEvent.ALT_MASK || modifiers == altMask)
                ) {
                // Alt+F focuses the current tab's search field. On the bookmarks and map tabs the
                // event is left unconsumed and passes on.
                if (this.discovery.context.isBibleTabSelected()) {
                    event.consume();
                    this.discovery.context.views.searchPanel
                        .searchField.requestFocus();
                } else if (this.discovery.context.isAnalyzerTabSelected()) {
                    event.consume();
                    this.discovery.context.views.analyzerPanel
                        .searchField.requestFocus();
                } else if (this.discovery.context.isCrossRefTabSelected()) {
                    event.consume();
                    this.discovery.context.views.crossRefPanel
                        .searchField.requestFocus();
                } else if (this.discovery.context.isBookmarksTabSelected()) {
                } else if (this.discovery.context.isDictionaryTabSelected()) {
                    event.consume();
                    this.discovery.context.views.dictionaryPanel
                        .searchField.requestFocus();
                } else if (this.discovery.context.isNoteTabSelected()) {
                    event.consume();
                    this.discovery.context.views.notesPanel
                        .searchField.requestFocus();
                } else if (this.discovery.context.isMapTabSelected()) {
                }
            }
            if (!event.isConsumed())
            if (
                (keyCode == KeyEvent.VK_L) &&
                (modifiers == InputEvent.ALT_MASK || modifiers == altMask)
                ) {
                // Alt+L focuses the result list. On the map tab that view's search
                // field is used instead.
                if (this.discovery.context.isBibleTabSelected()) {
                    event.consume();
                    this.discovery.context.views.searchPanel
                        .resultList.requestFocus();
                } else if (this.discovery.context.isAnalyzerTabSelected()) {
                    event.consume();
                    this.discovery.context.views.analyzerPanel
                        .resultList.requestFocus();
                } else if (this.discovery.context.isCrossRefTabSelected()) {
                    event.consume();
                    this.discovery.context.views.crossRefPanel
                        .resultList.requestFocus();
                } else if (this.discovery.context.isBookmarksTabSelected()) {
                    event.consume();
                    // Unlike Alt+F, Alt+L also acts on the bookmarks tab.
                    this.discovery.context.views.bookmarkPanel
                        .resultList.requestFocus();
                } else
                if (this.discovery.context.isDictionaryTabSelected()) {
                    event.consume();
                    this.discovery.context.views.dictionaryPanel
                        .resultList.requestFocus();
                } else if (this.discovery.context.isNoteTabSelected()) {
                    event.consume();
                    this.discovery.context.views.notesPanel
                        .resultList.requestFocus();
                } else if (this.discovery.context.isMapTabSelected()) {
                    event.consume();
                    this.discovery.context.views.mapPanel
                        .expressionField.requestFocus();
                }
            }
            if (!event.isConsumed())
            if (
                (keyCode == KeyEvent.VK_R) &&
                (modifiers == InputEvent.ALT_MASK || modifiers == altMask)
                ) {
                // Alt+R focuses the Bible lookup field like Alt+0 but leaves the selected tab
                // unchanged.
                event.consume();
                this.discovery.context.views.biblePanel
                    .lookupField.requestFocus();
            }
            if (!event.isConsumed())
            if (
                (keyCode == KeyEvent.VK_B) &&
                (modifiers == InputEvent.ALT_MASK || modifiers == altMask)
                ) {
                // Alt+B focuses the Bible text whatever tab is showing.
                event.consume();
                this.discovery.context.views.biblePanel
                    .verseTextPane.requestFocus();
            }
            if (!event.isConsumed())
            if (
                (keyCode == KeyEvent.VK_E) &&
                (modifiers == InputEvent.ALT_MASK || modifiers == altMask)
                ) {
                // Alt+E reaches the lookup field through the current view's owner Bible panel. On
                // the dictionary, note and map tabs nothing matches, and the event passes on
                // unconsumed.
                if (this.discovery.context.isBibleTabSelected()) {
                    event.consume();
                    this.discovery.context.views.searchPanel
                        .owner.biblePanel
                        .lookupField.requestFocus();
                } else if (this.discovery.context.isAnalyzerTabSelected()) {
                    event.consume();
                    this.discovery.context.views.analyzerPanel
                        .owner.biblePanel
                        .lookupField.requestFocus();
                } else if (this.discovery.context.isCrossRefTabSelected()) {
                    event.consume();
                    this.discovery.context.views.crossRefPanel
                        .owner.biblePanel
                        .lookupField.requestFocus();
                } else if (this.discovery.context.isBookmarksTabSelected()) {
                    event.consume();
                    this.discovery.context.views.bookmarkPanel
                        .owner.biblePanel
                        .lookupField.requestFocus();
                }
            }
            if (!event.isConsumed())
            if (
                ((keyCode == KeyEvent.VK_W) &&
                    (modifiers == InputEvent.ALT_MASK || modifiers == altMask)) ||
                    ((keyCode == KeyEvent.VK_V) && (modifiers == InputEvent.ALT_MASK))
                ) {
                // Alt+V accepts only a real Alt, never the touch-mode Meta. On the dictionary and
                // note tabs their text pane gets focus, on the others the embedded Bible text.
                if (this.discovery.context.isBibleTabSelected()) {
                    event.consume();
                    this.discovery.context.views.searchPanel
                        .owner.biblePanel
                        .verseTextPane.requestFocus();
                } else if (this.discovery.context.isAnalyzerTabSelected()) {
                    event.consume();
                    this.discovery.context.views.analyzerPanel
                        .owner.biblePanel
                        .verseTextPane.requestFocus();
                } else if (this.discovery.context.isCrossRefTabSelected()) {
                    event.consume();
                    this.discovery.context.views.crossRefPanel
                        .owner.biblePanel
                        .verseTextPane.requestFocus();
                } else if (this.discovery.context.isBookmarksTabSelected()) {
                    event.consume();
                    this.discovery.context.views.bookmarkPanel
                        .owner.biblePanel
                        .verseTextPane.requestFocus();
                } else if (this.discovery.context.isDictionaryTabSelected()) {
                    event.consume();
                    this.discovery.context.views.dictionaryPanel
                        .contentPane.requestFocus();
                } else if (this.discovery.context.isNoteTabSelected()) {
                    event.consume();
                    this.discovery.context.views.notesPanel
                        .contentPane.requestFocus();
                } else if (this.discovery.context.isMapTabSelected()) {
                    event.consume();
                    this.discovery.context.views.mapPanel
                        .expressionField.requestFocus();
                }
            }
            // The panel that menus and the arrow, copy and map keys act on is chosen in this
            // order: the first content panel around the component; else its translations panel,
            // when the component is a JComponent; else the content panel found by
            // findContentPanel.
            JPanel contentPanel, focusPanel;
            contentPanel = BibleDiscovery.findContentPanel(component);
            if ((focusPanel=BibleDiscovery.findFirstContentPanel(component)) == null) {
                if (component instanceof JComponent) {
                    // findTranslationsPanel takes a JComponent, so a plain AWT component without a
                    // first content panel falls straight through to the content panel.
                    focusPanel = BibleDiscovery.findTranslationsPanel((JComponent)component);
                }
            }
            if (focusPanel == null) focusPanel = contentPanel;
            if (!event.isConsumed())
            if (focusPanel instanceof BiblePanel) {
                BiblePanel biblePanel = (BiblePanel)focusPanel;
                // Down arrow with no modifier in the verse text pane moves focus to the verse
                // chooser button. The move runs later through invokeLater, after this event is
                // done. The event stays unconsumed, so the pane still receives it.
                if (component == biblePanel.verseTextPane) {
                    if (keyCode == KeyEvent.VK_DOWN && modifiers == 0) {
                        FocusPanelTask focusTask = new FocusPanelTask(this, biblePanel);
                        app2.AppUtils.invokeLater(focusTask);
                    }
                }
            }
            if (!event.isConsumed())
            if (focusPanel instanceof BiblePanel) {
                BiblePanel biblePanel = (BiblePanel)focusPanel;
                // With a real Alt, one Alt+C copies the verses. With touch-mode Meta, a second
                // Meta+C is needed within 1000 ms of the previous C press. Example: Meta+C at 0 ms
                // and again at 400 ms copies on the second press; at 1500 ms it does not. The
                // event is not consumed either way.
                if (keyCode == KeyEvent.VK_C && (
                        modifiers == InputEvent.ALT_MASK || modifiers == altMask
                        )) {
                    boolean copy = false;
                    if (this.previousKeyCode == KeyEvent.VK_C &&
                        (this.previousModifiers == InputEvent.ALT_MASK ||
                        this.previousModifiers == altMask)) {
                        // Holding Meta+C also qualifies, since each autorepeat press comes less
                        // than 1000 ms after the one before.
                        copy = System.currentTimeMillis() - this.lastKeyTime
                            < 1000/*ms*/;
                    }
                    // A real Alt+C sets copy however long ago the previous press was.
                    if (keyCode == KeyEvent.VK_C && 
                        modifiers == InputEvent.ALT_MASK) copy = true;
                    if (copy) {
                        CopyVersesTask copyTask = new CopyVersesTask(this, biblePanel);
                        app2.AppUtils.invokeLater(copyTask);
                    }
                }
            }
            if (!event.isConsumed())
            if (focusPanel instanceof SearchAnalyzerPanel) {
                SearchAnalyzerPanel analyzerPanel = (SearchAnalyzerPanel)focusPanel;
                // These keys act only when the map view itself has focus, not anywhere else in the
                // analyzer panel.
                if (component == analyzerPanel.mapView) {
                    // With the map view focused, bare arrows pan the map (the map's up, down, left
                    // and right buttons), and plus or minus on the main row or keypad zoom. None of
                    // these consume the event.
                    if (
                        keyCode == KeyEvent.VK_UP && modifiers == 0) {
                        analyzerPanel.mapView.prevVerseButton.doClick();
                    } else if (
                        keyCode == KeyEvent.VK_DOWN && modifiers == 0) {
                        analyzerPanel.mapView.nextVerseButton.doClick();
                    } else if (
                        keyCode == KeyEvent.VK_LEFT && modifiers == 0) {
                        analyzerPanel.mapView.prevChapterButton.doClick();
                    } else if (
                        keyCode == KeyEvent.VK_RIGHT && modifiers == 0) {
                        analyzerPanel.mapView.nextChapterButton.doClick();
                    } else if (
                        keyCode == KeyEvent.VK_PLUS && modifiers == 0) {
                        analyzerPanel.mapView.zoomInButton.doClick();
                    } else if (
                        keyCode == KeyEvent.VK_MINUS && modifiers == 0) {
                        analyzerPanel.mapView.zoomOutButton.doClick();
                    } else if (
                        keyCode == KeyEvent.VK_ADD && modifiers == 0) {
                        analyzerPanel.mapView.zoomInButton.doClick();
                    } else if (
                        keyCode == KeyEvent.VK_SUBTRACT && modifiers == 0) {
                        analyzerPanel.mapView.zoomOutButton.doClick();
                    }
                }
            }
            // F1 is tested without the isConsumed guard the other handlers use. Bare F1, Alt+F1 or
            // touch-mode Meta+F1 opens the main menu at point 100,10 of the tab container.
            if (keyCode == KeyEvent.VK_F1 && (
                modifiers == 0 || modifiers == InputEvent.ALT_MASK ||
                modifiers == altMask)) {
                event.consume();
                JPopupMenu menu = this.discovery.createMainMenu();
                menu.show(this.discovery.context, 100, 10);
            
            } else if ((keyCode == KeyEvent.VK_F2 && (
                modifiers == 0 || modifiers == InputEvent.ALT_MASK ||
                modifiers == altMask)) ||
                (keyCode == KeyEvent.VK_9 && (
                modifiers == InputEvent.ALT_MASK ||
                modifiers == altMask))
                ) {
                // F2, Alt+F2, Meta+F2, Alt+9 or Meta+9 land here. The event is consumed even when
                // createPanelMenu returns null and no menu appears.
                event.consume();
                JComponent target = focusPanel;
                JPopupMenu panelMenu = this.discovery.createPanelMenu(focusPanel);
                if (panelMenu != null) {
                    // A Bible panel's menu is anchored at its verse chooser button, any other menu
                    // at the panel itself, 10 pixels in and 10 down.
                    if (focusPanel instanceof BiblePanel) {
                        BiblePanel biblePanel = (BiblePanel)focusPanel;
                        target = biblePanel.verseChooserButton;
                    }
                    panelMenu.show(target, 10, 10);
                }
            }
            // Any press with Alt among its modifiers pins a showing smart tooltip when it is a
            // FixableTip. The event is consumed whenever tip and text are both set, pinnable or
            // not.
            if (!event.isConsumed())
            if ((modifiers & InputEvent.ALT_MASK) != 0) {
                if (SmartToolTipManager.getInstance().tipText != null &&
                    SmartToolTipManager.getInstance().tip != null) {
                    if (SmartToolTipManager.getInstance().tip instanceof FixableTip) {
                        ((FixableTip)SmartToolTipManager.getInstance().tip)
                            .fix(true);
                    }
                    event.consume();
                }
            }
        }
        // Saved after every event, handled or not. A press with a nonzero key code also becomes
        // the previous press used by Alt+C.
        this.lastKeyCode = keyCode;
        this.lastModifiers = modifiers;
        if (keyCode != 0) {
            this.previousKeyCode = keyCode;
            this.previousModifiers = modifiers;
            this.lastKeyTime = System.currentTimeMillis();
        }
        // Handled shortcuts stop here, so default focus traversal never sees them; everything else
        // gets the standard handling.
        if (!event.isConsumed()) {
            super.processKeyEvent(component, event);
        }
    }
}
