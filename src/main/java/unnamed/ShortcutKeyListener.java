/*
 * Keyboard shortcuts for a VerseTextPane: Ctrl with a digit jumps to that quick bookmark and
 * Ctrl+Shift with a digit sets it, passing no reference. In verse mode the key then either goes,
 * as a new KeyEvent, to the discovery pairing frame when the app runs from a jar, or else
 * navigation keys become ActionEvents for the workspace Bible panel, as if its buttons were
 * pressed. Any Throwable is reported with the panel's lookup field, and super.keyPressed runs in
 * every case.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import app2.AppUtils;

public final class ShortcutKeyListener extends KeyAdapter
{
    /**
     * Pane whose bookmarks, verseMode flag and workspace Bible panel the shortcuts act on.
     */
    private VerseTextPane owner;

    public ShortcutKeyListener(VerseTextPane owner) {
        super();
        this.owner = owner; 
    }

    public final void keyPressed(KeyEvent e) {
        int keyCode = e.getKeyCode();
        // getModifiers returns the summed InputEvent masks: Shift 1, Ctrl 2, Meta 4, Alt 8. Tests
        // use ==, so exactly that set must be held: Ctrl+1 gives 2 and matches, Ctrl+Alt+1 gives
        // 10 and matches nothing.
        int modifiers = e.getModifiers();
        // matches no modifier value unless running on macOS
        int meta = -123456;
        if (AppUtils.isMacOs()) {
            // 4 is the Meta mask, which macOS reports for the Command key, so there Command+K and
            // Command+B act like Alt+K and Alt+B.
            meta = 4;
        }
        try {
            // 401 is KeyEvent.KEY_PRESSED; any other id goes straight to super.keyPressed. Key
            // codes 48 to 57 are VK_0 to VK_9.
            if (e.getID() == 401) { // KeyPressed
                if (keyCode == 49 && modifiers == 2) { // ctrl+1
                    e.consume();
                    this.owner.gotoQuickBookmark("1");
                }
                else if (keyCode == 50 && modifiers == 2) { // ctrl+2
                    e.consume();
                    this.owner.gotoQuickBookmark("2");
                }
                else if (keyCode == 51 && modifiers == 2) { // ctrl+3
                    e.consume();
                    this.owner.gotoQuickBookmark("3");
                }
                else if (keyCode == 52 && modifiers == 2) { // ctrl+4
                    e.consume();
                    this.owner.gotoQuickBookmark("4");
                }
                else if (keyCode == 53 && modifiers == 2) { // ctrl+5
                    e.consume();
                    this.owner.gotoQuickBookmark("5");
                }
                else if (keyCode == 54 && modifiers == 2) { // ctrl+6
                    e.consume();
                    this.owner.gotoQuickBookmark("6");
                }
                else if (keyCode == 55 && modifiers == 2) { // ctrl+7
                    e.consume();
                    this.owner.gotoQuickBookmark("7");
                }
                else if (keyCode == 56 && modifiers == 2) { // ctrl+8
                    e.consume();
                    this.owner.gotoQuickBookmark("8");
                }
                else if (keyCode == 57 && modifiers == 2) { // ctrl+9
                    e.consume();
                    this.owner.gotoQuickBookmark("9");
                }
                else if (keyCode == 48 && modifiers == 2) { // ctrl+0
                    e.consume();
                    this.owner.gotoQuickBookmark("0");
                }
                else if (keyCode == 49 && modifiers == 3) { // ctrl+shift+1
                    e.consume();
                    this.owner.setQuickBookmark("1", (BibleReference) null);
                }
                else if (keyCode == 50 && modifiers == 3) { // ctrl+shift+2
                    e.consume();
                    this.owner.setQuickBookmark("2", (BibleReference) null);
                }
                else if (keyCode == 51 && modifiers == 3) { // ctrl+shift+3
                    e.consume();
                    this.owner.setQuickBookmark("3", (BibleReference) null);
                }
                else if (keyCode == 52 && modifiers == 3) { // ctrl+shift+4
                    e.consume();
                    this.owner.setQuickBookmark("4", (BibleReference) null);
                }
                else if (keyCode == 53 && modifiers == 3) { // ctrl+shift+5
                    e.consume();
                    this.owner.setQuickBookmark("5", (BibleReference) null);
                }
                else if (keyCode == 54 && modifiers == 3) { // ctrl+shift+6
                    e.consume();
                    this.owner.setQuickBookmark("6", (BibleReference) null);
                }
                else if (keyCode == 55 && modifiers == 3) { // ctrl+shift+7
                    e.consume();
                    this.owner.setQuickBookmark("7", (BibleReference) null);
                }
                else if (keyCode == 56 && modifiers == 3) { // ctrl+shift+8
                    e.consume();
                    this.owner.setQuickBookmark("8", (BibleReference) null);
                }
                else if (keyCode == 57 && modifiers == 3) { // ctrl+shift+9
                    e.consume();
                    this.owner.setQuickBookmark("9", (BibleReference) null);
                }
                else if (keyCode == 48 && modifiers == 3) { // ctrl+shift+0
                    e.consume();
                    this.owner.setQuickBookmark("0", (BibleReference) null);
                }
                // The bookmark branches do not return, so a bookmark key still reaches this block;
                // in the jar case it is forwarded as well, while the navigation tests below need
                // modifiers 0, 8 or meta and so never match it.
                if (this.owner.verseMode) {
                    if (BibleApp.mainFrame.isRunningFromJar()) {
                        // The forwarded event keeps only the modifiers and key code; its source is
                        // the main frame, and its id and time are 0.
                        KeyEvent event = new KeyEvent(BibleApp.mainFrame,
                                0, 0, modifiers,
                                keyCode);
                        BibleDiscovery.pairingFrame.keyPressed(event);
                    }
                    else
                    {
                        if (keyCode == 38 && modifiers == 0) { // UP
                            e.consume();
                            // Each navigation key fakes a press of the matching Bible panel
                            // button: the event's source is that button and its command is the
                            // button's own action command, so actionPerformed handles it like a
                            // click.
                            ActionEvent event = new ActionEvent(this.owner.workspace.biblePanel.prevVerseButton,
                                    0,
                                    this.owner.workspace.biblePanel.prevVerseButton.getActionCommand());
                            this.owner.workspace.biblePanel.actionPerformed(event);
                        }
                        if (keyCode == 40 && modifiers == 0) { // DOWN
                            e.consume();
                            ActionEvent event = new ActionEvent(this.owner.workspace.biblePanel.nextVerseButton,
                                    0,
                                    this.owner.workspace.biblePanel.nextVerseButton.getActionCommand());
                            this.owner.workspace.biblePanel.actionPerformed(event);
                        }
                        if (keyCode == 33 && modifiers == 0) { // PAGE_UP
                            e.consume();
                            ActionEvent event = new ActionEvent(this.owner.workspace.biblePanel.prevChapterButton,
                                    0,
                                    this.owner.workspace.biblePanel.prevChapterButton.getActionCommand());
                            this.owner.workspace.biblePanel.actionPerformed(event);
                        }
                        if (keyCode == 34 && modifiers == 0) { // PAGE_DOWN
                            e.consume();
                            ActionEvent event = new ActionEvent(this.owner.workspace.biblePanel.nextChapterButton,
                                    0,
                                    this.owner.workspace.biblePanel.nextChapterButton.getActionCommand());
                            this.owner.workspace.biblePanel.actionPerformed(event);
                        }
                        if (keyCode == 36 && modifiers == 0) { // HOME
                            e.consume();
                            // HOME and END use no button; they pass the panel itself as source
                            // with fixed command strings.
                            ActionEvent event = new ActionEvent(this.owner.workspace.biblePanel,
                                    0,
                                    "BIBLE_FIRST_VERSE");
                            this.owner.workspace.biblePanel.actionPerformed(event);
                        }
                        if (keyCode == 35 && modifiers == 0) { // END
                            e.consume();
                            ActionEvent event = new ActionEvent(this.owner.workspace.biblePanel,
                                    0,
                                    "BIBLE_LAST_VERSE");
                            this.owner.workspace.biblePanel.actionPerformed(event);
                        }
                        // Alt (8), or Meta on macOS, with K or B sends the command of strongButton
                        // or bubbleButton.
                        if (keyCode == 75 && (modifiers == 8 || modifiers == meta)) { // k
                            e.consume();
                            ActionEvent event = new ActionEvent(this.owner.workspace.biblePanel.strongButton,
                                    0,
                                    this.owner.workspace.biblePanel.strongButton.getActionCommand());
                            this.owner.workspace.biblePanel.actionPerformed(event);
                        }
                        if (keyCode == 66 && (modifiers == 8 || modifiers == meta)) { // b
                            e.consume();
                            ActionEvent event = new ActionEvent(this.owner.workspace.biblePanel.bubbleButton,
                                    0,
                                    this.owner.workspace.biblePanel.bubbleButton.getActionCommand());
                            this.owner.workspace.biblePanel.actionPerformed(event);
                        }
                    }
                }
            }
        } catch (Throwable t) {
            // Catching Throwable keeps a failing handler from escaping to the event thread; the
            // panel's lookup field is passed along with the error.
            AppUtils.FontSizer.reportError(t, this.owner.workspace.biblePanel.lookupField);
        }
        // Runs even when the event was consumed; consume only marks the event and does not stop
        // this call.
        super.keyPressed(e);
    }
}
