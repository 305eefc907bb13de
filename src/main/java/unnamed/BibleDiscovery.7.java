package unnamed;

import app2.ActionHandler;
import app2.AppUtils;
import app2.CommandMenuItem;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentListener;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JColorChooser;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.event.MenuListener;

/**
 * The main window of the application.
 * Handles the menu actions.
 */
public final class BibleDiscovery extends ActionHandler implements ActionListener, ComponentListener, MenuListener {
    private JMenu bibleMenu, viewMenu, helpMenu, bibleWindowMenu;
    private JCheckBoxMenuItem bibleGreekTranslitOnItem,
            dictHebrewTranslitOffItem, dictGreekTranslitOnItem, dictGreekTranslitOffItem,
            dictNewLineOnItem, dictNewLineOffItem;
    private JCheckBoxMenuItem bibleHebrewTranslitLatinItem, bibleHebrewTranslitHungarianItem,
            dictHebrewTranslitHungarianItem,
            dictGreekTypeLatinItem;
    /** The main window listener */
    MainWindowListener mainWindow;
    private static ReaderRegistry registry;
    public static MainHolder mapWindow;
    AppUtils messages;
    App appState;
    AppContext2 context;

    /**
     * Dispatches every menu and toolbar command by its action command string. Most commands take
     * their argument from the CommandMenuItem that fired them, so for those branches the event
     * source must be such an item.
     */
    @Override
    public final void actionPerformed(final ActionEvent e) {
        // Every branch runs inside one try. A failure in any command, including a
        // ClassCastException when a menu item carries a payload of the wrong type, ends in the
        // error dialog below and does not leave the listener.
        try {
            // OPTIONS is accepted but does nothing. The empty branch still stops the else-if chain
            // from testing the later cases in it.
            if (e.getActionCommand().equals("OPTIONS")) {
                // nothing to do
            }

            else if (e.getActionCommand().equals("SAVESTATE")) {
                appState.shutdown();
            }

            else if (e.getActionCommand().equals("GARBAGE")) {
                AppUtils.collectGarbage(20);
            }

            else if (e.getActionCommand().equals("SUPPORT")) {
                DialogUtils.openSupport();
            }

            //show the license dialog
            else if (e.getActionCommand().equals("LICENSE")) {
                showLicense();
            }

            //open the download window on the given tab
            else if (e.getActionCommand().equals("DOWNLOAD_WINDOW")) {
                // The item's payload must be an Integer tab index. Any other type fails the cast
                // and ends in the error dialog.
                int tabIndex = ((Integer) ((CommandMenuItem) e.getSource()).a).intValue();
                openOptionsTab(tabIndex);
            }

            else if (e.getActionCommand().equals("INTERNETDOWNLOAD")) {
                // The payload is the address string that the download page is opened with.
                String moduleUrl = (String) ((CommandMenuItem) e.getSource()).a;
                DialogUtils.openDownloadPage(moduleUrl);
            }

            //show the enter registration code dialog
            else if (e.getActionCommand().equals("ENTERREGCODE")) {
                openFile(null);
            }

            //show the about dialog
            else if (e.getActionCommand().equals("ABOUT")) {
                AboutDialog.showAbout();
            }

            //show the help
            else if (e.getActionCommand().equals("HELP")) {
                openFaq();
            }

            //change the look and feel
            else if (e.getActionCommand().equals("PLAF")) {
                CommandMenuItem m = (CommandMenuItem) e.getSource();
                String plaf = (String) m.a;
                messages.setLookAndFeel(plaf);
                // After the look and feel changes, validate lays out the window again with the new
                // component sizes.
                this.validate();
            }

            //resize the main window
            if (e.getActionCommand().equals("SIZE640_480")) {
                this.setBounds(0, 0, 640, 480);
            }

            if (e.getActionCommand().equals("SIZE720_576")) {
                Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
                // Unlike the other sizes, this window is anchored to the bottom-right corner of
                // the screen. On a 1920x1080 screen it lands at x=1200, y=504. A screen smaller
                // than 720x576 gives a negative origin.
                this.setBounds(dim.width - 720, dim.height - 576, 720, 576);
            }

            if (e.getActionCommand().equals("SIZE800_600")) {
                this.setBounds(0, 0, 800, 600);
            }

            if (e.getActionCommand().equals("SIZE1024_768")) {
                this.setBounds(0, 0, 1024, 768);
            }

            if (e.getActionCommand().equals("SIZE1280_1024")) {
                this.setBounds(0, 0, 1280, 1024);
            }

            if (e.getActionCommand().equals("SIZE1600_1200")) {
                this.setBounds(0, 0, 1600, 1200);
            }

            if (e.getActionCommand().equals("LANGUAGE")) {
                CommandMenuItem m = (CommandMenuItem) e.getSource();
                String language = (String) m.a;

                // OTHER is a sentinel item, not a language code. It only points the user to the
                // support page and stores nothing.
                if ("OTHER".equals(language)) {
                    messages.showMessage("",
                            (Object) messages.translate("Please visit our free product support web page and request new translation."));
                } else {
                    // Only the code is stored. The running interface keeps its current texts until
                    // restart, which is why the two notices follow.
                    App.instance.sysProps.setProperty("LANGUAGE", language);
                    messages.showMessage("",
                            (Object) messages.translate("The language will be changed only after restarting the application."));
                    String info = messages.translate("Please restart Bible-Discovery for the changes to take effect.") +
                            "\n" + messages.translate("Do you want to close Bible-Discovery now?");

                    // On confirmation, closing goes through windowClosing with a null event, as
                    // EXIT does, rather than ending the process directly.
                    if (messages.confirm(messages.translate("Exit"), info, this) == JOptionPane.YES_OPTION) {
                        App.mainFrame.mainWindow.windowClosing(null);
                    }
                }
            }

            //window position/size state manipulation
            if (e.getActionCommand().equals("SAVE_POS_NOW")) {
                persistSettings(true); //save state now
            }

            // Each FONTS_<category> branch follows one pattern. The item's payload is the language
            // key. The current name, style, size and colour for that category and key seed the
            // dialog. Nothing is written unless the dialog is accepted.
            if (e.getActionCommand().equals("FONTS_BIBLE")) {
                CommandMenuItem m = (CommandMenuItem) e.getSource();
                String language = (String) m.a;
                Font existingFont = new Font(App.instance.fonts.getFontName("BIBLE", language),
                        App.instance.fonts.getFontStyle("BIBLE", language),
                        App.instance.fonts.getFontSize("BIBLE", language));
                Color existingForeColor = App.instance.fonts.getColor("BIBLE", language);
                // The preview uses whatever is selected in the main Bible pane and may be null
                // when nothing is selected.
                String sampleText = context.views.biblePanel.verseTextPane.getSelectedText();
                FontSettingsDialog fDlg = new FontSettingsDialog(existingFont, existingForeColor, sampleText);
                fDlg.showDialog();

                // All four properties are written together. The pane is then flagged dirty before
                // refresh, the same order every rendering change in this handler uses.
                if (fDlg.isAccepted()) {
                    App.instance.fonts.setFontName("BIBLE", language, fDlg.getFontName());
                    App.instance.fonts.setFontStyle("BIBLE", language, fDlg.getFontStyle());
                    App.instance.fonts.setFontSize("BIBLE", language, fDlg.getFontSize());
                    App.instance.fonts.setColor("BIBLE", language, fDlg.getColor());

                    context.views.biblePanel.verseTextPane.dirty = true;
                    context.views.biblePanel.refresh();
                }
            }

            // The reset walks the loaded Bibles, skips null slots and resets only Bibles that are
            // active, keyed by module identifier. Inactive Bibles keep their custom settings. The
            // single refresh after the loop runs even when the list is empty.
            if (e.getActionCommand().equals("FONTS_BIBLE_RESET")) {

                BibleModule bibleModule;
                for (int i = 0; i < appState.bibles.size(); i++) {
                    if ((bibleModule = (BibleModule) appState.bibles.get(i)) != null) {
                        String identifier = bibleModule.getIdentifier();

                        if (appState.isBibleActive(identifier)) {
                            App.instance.fonts.resetFontName("BIBLE", identifier);
                            App.instance.fonts.resetFontStyle("BIBLE", identifier);
                            App.instance.fonts.resetFontSize("BIBLE", identifier);
                            App.instance.fonts.resetColor("BIBLE", identifier);
                        }
                    }
                }

                context.views.biblePanel.verseTextPane.dirty = true;
                context.views.biblePanel.refresh();
            }

            if (e.getActionCommand().equals("FONTS_HEBREW_BIBLE")) {
                CommandMenuItem m = (CommandMenuItem) e.getSource();
                String language = (String) m.a;
                Font existingFont = new Font(App.instance.fonts.getFontName("HEBREW_BIBLE", language),
                        App.instance.fonts.getFontStyle("HEBREW_BIBLE", language),
                        App.instance.fonts.getFontSize("HEBREW_BIBLE", language));
                Color existingForeColor = App.instance.fonts.getColor("HEBREW_BIBLE", language);
                String sampleText = context.views.biblePanel.verseTextPane.getSelectedText();
                // With no selection, a built-in Hebrew sample replaces the null, so the preview
                // shows characters of this category.
                if (sampleText == null) {
                    sampleText = FontSettingsDialog.hebrewSampleText();
                }

                FontSettingsDialog fDlg = new FontSettingsDialog(existingFont, existingForeColor, sampleText);
                fDlg.showDialog();

                if (fDlg.isAccepted()) {
                    App.instance.fonts.setFontName("HEBREW_BIBLE", language, fDlg.getFontName());
                    App.instance.fonts.setFontStyle("HEBREW_BIBLE", language, fDlg.getFontStyle());
                    App.instance.fonts.setFontSize("HEBREW_BIBLE", language, fDlg.getFontSize());
                    App.instance.fonts.setColor("HEBREW_BIBLE", language, fDlg.getColor());

                    context.views.biblePanel.verseTextPane.dirty = true;
                    context.views.biblePanel.refresh();
                }
            }

            if (e.getActionCommand().equals("FONTS_HEBREW_BIBLE_RESET")) {

                BibleModule bibleModule;
                for (int i = 0; i < appState.bibles.size(); i++) {
                    if ((bibleModule = (BibleModule) appState.bibles.get(i)) != null) {
                        String identifier = bibleModule.getIdentifier();

                        if (appState.isBibleActive(identifier)) {
                            App.instance.fonts.resetFontName("HEBREW_BIBLE", identifier);
                            App.instance.fonts.resetFontStyle("HEBREW_BIBLE", identifier);
                            App.instance.fonts.resetFontSize("HEBREW_BIBLE", identifier);
                            App.instance.fonts.resetColor("HEBREW_BIBLE", identifier);
                        }
                    }
                }

                context.views.biblePanel.verseTextPane.dirty = true;
                context.views.biblePanel.refresh();
            }

            if (e.getActionCommand().equals("FONTS_GREEK_BIBLE")) {
                CommandMenuItem m = (CommandMenuItem) e.getSource();
                String language = (String) m.a;
                Font existingFont = new Font(App.instance.fonts.getFontName("GREEK_BIBLE", language),
                        App.instance.fonts.getFontStyle("GREEK_BIBLE", language),
                        App.instance.fonts.getFontSize("GREEK_BIBLE", language));
                Color existingForeColor = App.instance.fonts.getColor("GREEK_BIBLE", language);
                String sampleText = context.views.biblePanel.verseTextPane.getSelectedText();
                FontSettingsDialog fDlg = new FontSettingsDialog(existingFont, existingForeColor, sampleText);
                fDlg.showDialog();

                if (fDlg.isAccepted()) {
                    App.instance.fonts.setFontName("GREEK_BIBLE", language, fDlg.getFontName());
                    App.instance.fonts.setFontStyle("GREEK_BIBLE", language, fDlg.getFontStyle());
                    App.instance.fonts.setFontSize("GREEK_BIBLE", language, fDlg.getFontSize());
                    App.instance.fonts.setColor("GREEK_BIBLE", language, fDlg.getColor());

                    context.views.biblePanel.verseTextPane.dirty = true;
                    context.views.biblePanel.refresh();
                }
            }

            if (e.getActionCommand().equals("FONTS_GREEK_BIBLE_RESET")) {

                BibleModule bibleModule;
                for (int i = 0; i < appState.bibles.size(); i++) {
                    if ((bibleModule = (BibleModule) appState.bibles.get(i)) != null) {
                        String identifier = bibleModule.getIdentifier();

                        if (appState.isBibleActive(identifier)) {
                            App.instance.fonts.resetFontName("GREEK_BIBLE", identifier);
                            App.instance.fonts.resetFontStyle("GREEK_BIBLE", identifier);
                            App.instance.fonts.resetFontSize("GREEK_BIBLE", identifier);
                            App.instance.fonts.resetColor("GREEK_BIBLE", identifier);
                        }
                    }
                }

                context.views.biblePanel.verseTextPane.dirty = true;
                context.views.biblePanel.refresh();
            }

            if (e.getActionCommand().equals("FONTS_BIBLE_STRONG")) {
                CommandMenuItem m = (CommandMenuItem) e.getSource();
                String language = (String) m.a;
                Font existingFont = new Font(App.instance.fonts.getFontName("BIBLE_STRONG", language),
                        App.instance.fonts.getFontStyle("BIBLE_STRONG", language),
                        App.instance.fonts.getFontSize("BIBLE_STRONG", language));
                Color existingForeColor = App.instance.fonts.getColor("BIBLE_STRONG", language);
                String sampleText = context.views.biblePanel.verseTextPane.getSelectedText();
                FontSettingsDialog fDlg = new FontSettingsDialog(existingFont, existingForeColor, sampleText);
                fDlg.showDialog();

                if (fDlg.isAccepted()) {
                    App.instance.fonts.setFontName("BIBLE_STRONG", language, fDlg.getFontName());
                    App.instance.fonts.setFontStyle("BIBLE_STRONG", language, fDlg.getFontStyle());
                    App.instance.fonts.setFontSize("BIBLE_STRONG", language, fDlg.getFontSize());
                    App.instance.fonts.setColor("BIBLE_STRONG", language, fDlg.getColor());

                    context.views.biblePanel.verseTextPane.dirty = true;
                    context.views.biblePanel.refresh();
                }
            }

            if (e.getActionCommand().equals("FONTS_BIBLE_STRONG_RESET")) {

                BibleModule bibleModule;
                for (int i = 0; i < appState.bibles.size(); i++) {
                    if ((bibleModule = (BibleModule) appState.bibles.get(i)) != null) {
                        String identifier = bibleModule.getIdentifier();

                        if (appState.isBibleActive(identifier)) {
                            App.instance.fonts.resetFontName("BIBLE_STRONG", identifier);
                            App.instance.fonts.resetFontStyle("BIBLE_STRONG", identifier);
                            App.instance.fonts.resetFontSize("BIBLE_STRONG", identifier);
                            App.instance.fonts.resetColor("BIBLE_STRONG", identifier);
                        }
                    }
                }

                context.views.biblePanel.verseTextPane.dirty = true;
                context.views.biblePanel.refresh();
            }

            if (e.getActionCommand().equals("FONTS_BIBLE_MORPH")) {
                CommandMenuItem m = (CommandMenuItem) e.getSource();
                String language = (String) m.a;
                Font existingFont = new Font(App.instance.fonts.getFontName("BIBLE_MORPH", language),
                        App.instance.fonts.getFontStyle("BIBLE_MORPH", language),
                        App.instance.fonts.getFontSize("BIBLE_MORPH", language));
                Color existingForeColor = App.instance.fonts.getColor("BIBLE_MORPH", language);
                String sampleText = context.views.biblePanel.verseTextPane.getSelectedText();
                FontSettingsDialog fDlg = new FontSettingsDialog(existingFont, existingForeColor, sampleText);
                fDlg.showDialog();

                if (fDlg.isAccepted()) {
                    App.instance.fonts.setFontName("BIBLE_MORPH", language, fDlg.getFontName());
                    App.instance.fonts.setFontStyle("BIBLE_MORPH", language, fDlg.getFontStyle());
                    App.instance.fonts.setFontSize("BIBLE_MORPH", language, fDlg.getFontSize());
                    App.instance.fonts.setColor("BIBLE_MORPH", language, fDlg.getColor());

                    context.views.biblePanel.verseTextPane.dirty = true;
                    context.views.biblePanel.refresh();
                }
            }

            if (e.getActionCommand().equals("FONTS_BIBLE_MORPH_RESET")) {

                BibleModule bibleModule;
                for (int i = 0; i < appState.bibles.size(); i++) {
                    if ((bibleModule = (BibleModule) appState.bibles.get(i)) != null) {
                        String identifier = bibleModule.getIdentifier();

                        if (appState.isBibleActive(identifier)) {
                            App.instance.fonts.resetFontName("BIBLE_MORPH", identifier);
                            App.instance.fonts.resetFontStyle("BIBLE_MORPH", identifier);
                            App.instance.fonts.resetFontSize("BIBLE_MORPH", identifier);
                            App.instance.fonts.resetColor("BIBLE_MORPH", identifier);
                        }
                    }
                }

                context.views.biblePanel.verseTextPane.dirty = true;
                context.views.biblePanel.refresh();
            }

            if (e.getActionCommand().equals("FONTS_BIBLE_HEBREW_TRANSLITERATION")) {
                CommandMenuItem m = (CommandMenuItem) e.getSource();
                String language = (String) m.a;
                Font existingFont = new Font(
                        App.instance.fonts.getFontName("BIBLE_HEBREW_TRANSLITERATION", language),
                        App.instance.fonts.getFontStyle("BIBLE_HEBREW_TRANSLITERATION", language),
                        App.instance.fonts.getFontSize("BIBLE_HEBREW_TRANSLITERATION", language));
                Color existingForeColor = App.instance.fonts.getColor("BIBLE_HEBREW_TRANSLITERATION",
                        language);
                String sampleText = context.views.biblePanel.verseTextPane.getSelectedText();
                FontSettingsDialog fDlg = new FontSettingsDialog(existingFont, existingForeColor, sampleText);
                fDlg.showDialog();

                if (fDlg.isAccepted()) {
                    App.instance.fonts.setFontName("BIBLE_HEBREW_TRANSLITERATION", language, fDlg.getFontName());
                    App.instance.fonts.setFontStyle("BIBLE_HEBREW_TRANSLITERATION", language, fDlg.getFontStyle());
                    App.instance.fonts.setFontSize("BIBLE_HEBREW_TRANSLITERATION", language, fDlg.getFontSize());
                    App.instance.fonts.setColor("BIBLE_HEBREW_TRANSLITERATION", language, fDlg.getColor());

                    context.views.biblePanel.verseTextPane.dirty = true;
                    context.views.biblePanel.refresh();
                }
            }

            if (e.getActionCommand().equals("FONTS_BIBLE_HEBREW_TRANSLITERATION_RESET")) {

                BibleModule bibleModule;
                for (int i = 0; i < appState.bibles.size(); i++) {
                    if ((bibleModule = (BibleModule) appState.bibles.get(i)) != null) {
                        String identifier = bibleModule.getIdentifier();

                        if (appState.isBibleActive(identifier)) {
                            App.instance.fonts.resetFontName("BIBLE_HEBREW_TRANSLITERATION",
                                    identifier);
                            App.instance.fonts.resetFontStyle("BIBLE_HEBREW_TRANSLITERATION", identifier);
                            App.instance.fonts.resetFontSize("BIBLE_HEBREW_TRANSLITERATION", identifier);
                            App.instance.fonts.resetColor("BIBLE_HEBREW_TRANSLITERATION", identifier);
                        }
                    }
                }

                context.views.biblePanel.verseTextPane.dirty = true;
                context.views.biblePanel.refresh();
            }

            if (e.getActionCommand().equals("FONTS_BIBLE_GREEK_TRANSLITERATION")) {
                CommandMenuItem m = (CommandMenuItem) e.getSource();
                String language = (String) m.a;
                Font existingFont = new Font(
                        App.instance.fonts.getFontName("BIBLE_GREEK_TRANSLITERATION", language),
                        App.instance.fonts.getFontStyle("BIBLE_GREEK_TRANSLITERATION", language),
                        App.instance.fonts.getFontSize("BIBLE_GREEK_TRANSLITERATION", language));
                Color existingForeColor = App.instance.fonts.getColor("BIBLE_GREEK_TRANSLITERATION",
                        language);
                String sampleText = context.views.biblePanel.verseTextPane.getSelectedText();
                // With no selection, a built-in Greek transliteration sample replaces the null
                // preview text.
                if (sampleText == null) {
                    sampleText = FontSettingsDialog.greekTransliterationSampleText();
                }

                FontSettingsDialog fDlg = new FontSettingsDialog(existingFont, existingForeColor, sampleText);
                fDlg.showDialog();

                if (fDlg.isAccepted()) {
                    App.instance.fonts.setFontName("BIBLE_GREEK_TRANSLITERATION", language, fDlg.getFontName());
                    App.instance.fonts.setFontStyle("BIBLE_GREEK_TRANSLITERATION", language, fDlg.getFontStyle());
                    App.instance.fonts.setFontSize("BIBLE_GREEK_TRANSLITERATION", language, fDlg.getFontSize());
                    App.instance.fonts.setColor("BIBLE_GREEK_TRANSLITERATION", language, fDlg.getColor());

                    context.views.biblePanel.verseTextPane.dirty = true;
                    context.views.biblePanel.refresh();
                }
            }

            if (e.getActionCommand().equals("FONTS_BIBLE_GREEK_TRANSLITERATION_RESET")) {

                BibleModule bibleModule;
                for (int i = 0; i < appState.bibles.size(); i++) {
                    if ((bibleModule = (BibleModule) appState.bibles.get(i)) != null) {
                        String identifier = bibleModule.getIdentifier();

                        if (appState.isBibleActive(identifier)) {
                            App.instance.fonts.resetFontName("BIBLE_GREEK_TRANSLITERATION", identifier);
                            App.instance.fonts.resetFontStyle("BIBLE_GREEK_TRANSLITERATION", identifier);
                            App.instance.fonts.resetFontSize("BIBLE_GREEK_TRANSLITERATION", identifier);
                            App.instance.fonts.resetColor("BIBLE_GREEK_TRANSLITERATION", identifier);
                        }
                    }
                }

                context.views.biblePanel.verseTextPane.dirty = true;
                context.views.biblePanel.refresh();
            }

            //font color selection
            if (e.getActionCommand().equals("COLOR_BIBLE_VERSE_NUMBER")) {
                // JColorChooser.showDialog returns null when the user cancels, so only a chosen
                // colour is stored. These colours are global and kept under the empty language
                // key. The verse-number colour is stored under the BIBLE_BOOK key.
                Color tmpColor = JColorChooser.showDialog(this, messages.translate("Color"),
                        App.instance.fonts.getColor("BIBLE_BOOK", ""));

                if (tmpColor != null) {
                    App.instance.fonts.setColor("BIBLE_BOOK", "", tmpColor);
                    context.views.biblePanel.verseTextPane.dirty = true;
                    context.views.biblePanel.refresh();
                }
            }

            if (e.getActionCommand().equals("COLOR_BIBLE_CURRENT_VERSE_NUMBER")) {
                // The current-verse number has its own key, so it can differ from the other verse
                // numbers.
                Color tmpColor = JColorChooser.showDialog(this, messages.translate("Color"),
                        App.instance.fonts.getColor("BIBLE_BOOK_SELECTED", ""));

                if (tmpColor != null) {
                    App.instance.fonts.setColor("BIBLE_BOOK_SELECTED", "", tmpColor);
                    context.views.biblePanel.verseTextPane.dirty = true;
                    context.views.biblePanel.refresh();
                }
            }

            if (e.getActionCommand().equals("COLOR_SEARCH_RESULT")) {
                // The search result colour is a highlight colour, not a text colour, so the
                // highlight getter and setter are used.
                Color tmpColor = JColorChooser.showDialog(this, messages.translate("Color"),
                        App.instance.fonts.getHighlightColor("SEARCH", ""));

                if (tmpColor != null) {
                    App.instance.fonts.setHighlightColor("SEARCH", "", tmpColor);
                    context.views.biblePanel.verseTextPane.dirty = true;
                    context.views.biblePanel.refresh();
                }
            }

            // Dictionary font branches still take their sample from the main Bible pane's
            // selection, but they refresh the dictionary pane.
            if (e.getActionCommand().equals("FONTS_DICT_STRONG")) {
                CommandMenuItem m = (CommandMenuItem) e.getSource();
                String language = (String) m.a;
                Font existingFont = new Font(App.instance.fonts.getFontName("DICT_STRONG", language),
                        App.instance.fonts.getFontStyle("DICT_STRONG", language),
                        App.instance.fonts.getFontSize("DICT_STRONG", language));
                Color existingForeColor = App.instance.fonts.getColor("DICT_STRONG", language);
                String sampleText = context.views.biblePanel.verseTextPane.getSelectedText();
                FontSettingsDialog fDlg = new FontSettingsDialog(existingFont, existingForeColor, sampleText);
                fDlg.showDialog();

                if (fDlg.isAccepted()) {
                    App.instance.fonts.setFontName("DICT_STRONG", language, fDlg.getFontName());
                    App.instance.fonts.setFontStyle("DICT_STRONG", language, fDlg.getFontStyle());
                    App.instance.fonts.setFontSize("DICT_STRONG", language, fDlg.getFontSize());
                    App.instance.fonts.setColor("DICT_STRONG", language, fDlg.getColor());

                    context.views.dictionaryPanel.contentPane.dirty = true;
                    context.views.dictionaryPanel.refresh();
                }
            }

            // Dictionary resets cover every loaded dictionary, with no null check and no active
            // filter, unlike the Bible resets.
            if (e.getActionCommand().equals("FONTS_DICT_STRONG_RESET")) {

                DictionaryEntry dicObj;
                for (int i = 0; i < appState.dictionaries.size(); i++) {
                    dicObj = (DictionaryEntry) appState.dictionaries.get(i);

                    String identifier = dicObj.getIdentifier();
                    App.instance.fonts.resetFontName("DICT_STRONG", identifier);
                    App.instance.fonts.resetFontStyle("DICT_STRONG", identifier);
                    App.instance.fonts.resetFontSize("DICT_STRONG", identifier);
                    App.instance.fonts.resetColor("DICT_STRONG", identifier);
                }

                context.views.dictionaryPanel.contentPane.dirty = true;
                context.views.dictionaryPanel.refresh();
            }

            if (e.getActionCommand().equals("FONTS_DICT_WORD")) {
                CommandMenuItem m = (CommandMenuItem) e.getSource();
                String language = (String) m.a;
                Font existingFont = new Font(App.instance.fonts.getFontName("DICT_WORD", language),
                        App.instance.fonts.getFontStyle("DICT_WORD", language),
                        App.instance.fonts.getFontSize("DICT_WORD", language));
                Color existingForeColor = App.instance.fonts.getColor("DICT_WORD", language);
                String sampleText = context.views.biblePanel.verseTextPane.getSelectedText();
                FontSettingsDialog fDlg = new FontSettingsDialog(existingFont, existingForeColor, sampleText);
                fDlg.showDialog();

                if (fDlg.isAccepted()) {
                    App.instance.fonts.setFontName("DICT_WORD", language, fDlg.getFontName());
                    App.instance.fonts.setFontStyle("DICT_WORD", language, fDlg.getFontStyle());
                    App.instance.fonts.setFontSize("DICT_WORD", language, fDlg.getFontSize());
                    App.instance.fonts.setColor("DICT_WORD", language, fDlg.getColor());

                    context.views.dictionaryPanel.contentPane.dirty = true;
                    context.views.dictionaryPanel.refresh();
                }
            }

            if (e.getActionCommand().equals("FONTS_DICT_WORD_RESET")) {

                DictionaryEntry dicObj;
                for (int i = 0; i < appState.dictionaries.size(); i++) {
                    dicObj = (DictionaryEntry) appState.dictionaries.get(i);

                    String identifier = dicObj.getIdentifier();
                    App.instance.fonts.resetFontName("DICT_WORD", identifier);
                    App.instance.fonts.resetFontStyle("DICT_WORD", identifier);
                    App.instance.fonts.resetFontSize("DICT_WORD", identifier);
                    App.instance.fonts.resetColor("DICT_WORD", identifier);
                }

                context.views.dictionaryPanel.contentPane.dirty = true;
                context.views.dictionaryPanel.refresh();
            }

            if (e.getActionCommand().equals("FONTS_DICT_HEBREW_WORD")) {
                CommandMenuItem m = (CommandMenuItem) e.getSource();
                String language = (String) m.a;
                Font existingFont = new Font(App.instance.fonts.getFontName("DICT_HEBREW_WORD", language),
                        App.instance.fonts.getFontStyle("DICT_HEBREW_WORD", language),
                        App.instance.fonts.getFontSize("DICT_HEBREW_WORD", language));
                Color existingForeColor = App.instance.fonts.getColor("DICT_HEBREW_WORD", language);
                String sampleText = context.views.biblePanel.verseTextPane.getSelectedText();
                if (sampleText == null) {
                    sampleText = FontSettingsDialog.hebrewSampleText();
                }

                FontSettingsDialog fDlg = new FontSettingsDialog(existingFont, existingForeColor, sampleText);
                fDlg.showDialog();

                if (fDlg.isAccepted()) {
                    App.instance.fonts.setFontName("DICT_HEBREW_WORD", language, fDlg.getFontName());
                    App.instance.fonts.setFontStyle("DICT_HEBREW_WORD", language, fDlg.getFontStyle());
                    App.instance.fonts.setFontSize("DICT_HEBREW_WORD", language, fDlg.getFontSize());
                    App.instance.fonts.setColor("DICT_HEBREW_WORD", language, fDlg.getColor());

                    context.views.dictionaryPanel.contentPane.dirty = true;
                    context.views.dictionaryPanel.refresh();
                }
            }

            if (e.getActionCommand().equals("FONTS_DICT_HEBREW_WORD_RESET")) {

                DictionaryEntry dicObj;
                for (int i = 0; i < appState.dictionaries.size(); i++) {
                    dicObj = (DictionaryEntry) appState.dictionaries.get(i);

                    String identifier = dicObj.getIdentifier();
                    App.instance.fonts.resetFontName("DICT_HEBREW_WORD", identifier);
                    App.instance.fonts.resetFontStyle("DICT_HEBREW_WORD", identifier);
                    App.instance.fonts.resetFontSize("DICT_HEBREW_WORD", identifier);
                    App.instance.fonts.resetColor("DICT_HEBREW_WORD", identifier);
                }

                context.views.dictionaryPanel.contentPane.dirty = true;
                context.views.dictionaryPanel.refresh();
            }

            if (e.getActionCommand().equals("FONTS_DICT_GREEK_WORD")) {
                CommandMenuItem m = (CommandMenuItem) e.getSource();
                String language = (String) m.a;
                Font existingFont = new Font(App.instance.fonts.getFontName("DICT_GREEK_WORD", language),
                        App.instance.fonts.getFontStyle("DICT_GREEK_WORD", language),
                        App.instance.fonts.getFontSize("DICT_GREEK_WORD", language));
                Color existingForeColor = App.instance.fonts.getColor("DICT_GREEK_WORD", language);
                String sampleText = context.views.biblePanel.verseTextPane.getSelectedText();
                FontSettingsDialog fDlg = new FontSettingsDialog(existingFont, existingForeColor, sampleText);
                fDlg.showDialog();

                if (fDlg.isAccepted()) {
                    App.instance.fonts.setFontName("DICT_GREEK_WORD", language, fDlg.getFontName());
                    App.instance.fonts.setFontStyle("DICT_GREEK_WORD", language, fDlg.getFontStyle());
                    App.instance.fonts.setFontSize("DICT_GREEK_WORD", language, fDlg.getFontSize());
                    App.instance.fonts.setColor("DICT_GREEK_WORD", language, fDlg.getColor());

                    context.views.dictionaryPanel.contentPane.dirty = true;
                    context.views.dictionaryPanel.refresh();
                }
            }

            if (e.getActionCommand().equals("FONTS_DICT_GREEK_WORD_RESET")) {

                DictionaryEntry dicObj;
                for (int i = 0; i < appState.dictionaries.size(); i++) {
                    dicObj = (DictionaryEntry) appState.dictionaries.get(i);

                    String identifier = dicObj.getIdentifier();
                    App.instance.fonts.resetFontName("DICT_GREEK_WORD", identifier);
                    App.instance.fonts.resetFontStyle("DICT_GREEK_WORD", identifier);
                    App.instance.fonts.resetFontSize("DICT_GREEK_WORD", identifier);
                    App.instance.fonts.resetColor("DICT_GREEK_WORD", identifier);
                }

                context.views.dictionaryPanel.contentPane.dirty = true;
                context.views.dictionaryPanel.refresh();
            }

            if (e.getActionCommand().equals("FONTS_DICT_HEBREW_TRANSLITERATION")) {
                CommandMenuItem m = (CommandMenuItem) e.getSource();
                String language = (String) m.a;
                Font existingFont = new Font(
                        App.instance.fonts.getFontName("DICT_HEBREW_TRANSLITERATION", language),
                        App.instance.fonts.getFontStyle("DICT_HEBREW_TRANSLITERATION", language),
                        App.instance.fonts.getFontSize("DICT_HEBREW_TRANSLITERATION", language));
                Color existingForeColor = App.instance.fonts.getColor("DICT_HEBREW_TRANSLITERATION",
                        language);
                String sampleText = context.views.biblePanel.verseTextPane.getSelectedText();
                FontSettingsDialog fDlg = new FontSettingsDialog(existingFont, existingForeColor, sampleText);
                fDlg.showDialog();

                if (fDlg.isAccepted()) {
                    App.instance.fonts.setFontName("DICT_HEBREW_TRANSLITERATION", language, fDlg.getFontName());
                    App.instance.fonts.setFontStyle("DICT_HEBREW_TRANSLITERATION", language, fDlg.getFontStyle());
                    App.instance.fonts.setFontSize("DICT_HEBREW_TRANSLITERATION", language, fDlg.getFontSize());
                    App.instance.fonts.setColor("DICT_HEBREW_TRANSLITERATION", language, fDlg.getColor());

                    context.views.dictionaryPanel.contentPane.dirty = true;
                    context.views.dictionaryPanel.refresh();
                }
            }

            if (e.getActionCommand().equals("FONTS_DICT_HEBREW_TRANSLITERATION_RESET")) {

                DictionaryEntry dicObj;
                for (int i = 0; i < appState.dictionaries.size(); i++) {
                    dicObj = (DictionaryEntry) appState.dictionaries.get(i);

                    String identifier = dicObj.getIdentifier();
                    App.instance.fonts.resetFontName("DICT_HEBREW_TRANSLITERATION",
                            identifier);
                    App.instance.fonts.resetFontStyle("DICT_HEBREW_TRANSLITERATION", identifier);
                    App.instance.fonts.resetFontSize("DICT_HEBREW_TRANSLITERATION", identifier);
                    App.instance.fonts.resetColor("DICT_HEBREW_TRANSLITERATION", identifier);
                }

                context.views.dictionaryPanel.contentPane.dirty = true;
                context.views.dictionaryPanel.refresh();
            }

            if (e.getActionCommand().equals("FONTS_DICT_GREEK_TRANSLITERATION")) {
                CommandMenuItem m = (CommandMenuItem) e.getSource();
                String language = (String) m.a;
                Font existingFont = new Font(
                        App.instance.fonts.getFontName("DICT_GREEK_TRANSLITERATION", language),
                        App.instance.fonts.getFontStyle("DICT_GREEK_TRANSLITERATION", language),
                        App.instance.fonts.getFontSize("DICT_GREEK_TRANSLITERATION", language));
                Color existingForeColor = App.instance.fonts.getColor("DICT_GREEK_TRANSLITERATION",
                        language);
                String sampleText = context.views.biblePanel.verseTextPane.getSelectedText();
                FontSettingsDialog fDlg = new FontSettingsDialog(existingFont, existingForeColor, sampleText);
                fDlg.showDialog();

                if (fDlg.isAccepted()) {
                    App.instance.fonts.setFontName("DICT_GREEK_TRANSLITERATION", language, fDlg.getFontName());
                    App.instance.fonts.setFontStyle("DICT_GREEK_TRANSLITERATION", language, fDlg.getFontStyle());
                    App.instance.fonts.setFontSize("DICT_GREEK_TRANSLITERATION", language, fDlg.getFontSize());
                    App.instance.fonts.setColor("DICT_GREEK_TRANSLITERATION", language, fDlg.getColor());

                    context.views.dictionaryPanel.contentPane.dirty = true;
                    context.views.dictionaryPanel.refresh();
                }
            }

            if (e.getActionCommand().equals("FONTS_DICT_GREEK_TRANSLITERATION_RESET")) {

                DictionaryEntry dicObj;
                for (int i = 0; i < appState.dictionaries.size(); i++) {
                    dicObj = (DictionaryEntry) appState.dictionaries.get(i);

                    String identifier = dicObj.getIdentifier();
                    App.instance.fonts.resetFontName("DICT_GREEK_TRANSLITERATION", identifier);
                    App.instance.fonts.resetFontStyle("DICT_GREEK_TRANSLITERATION", identifier);
                    App.instance.fonts.resetFontSize("DICT_GREEK_TRANSLITERATION", identifier);
                    App.instance.fonts.resetColor("DICT_GREEK_TRANSLITERATION", identifier);
                }

                context.views.dictionaryPanel.contentPane.dirty = true;
                context.views.dictionaryPanel.refresh();
            }

            if (e.getActionCommand().equals("FONTS_DICT_DESCRIPTION")) {
                CommandMenuItem m = (CommandMenuItem) e.getSource();
                String language = (String) m.a;
                Font existingFont = new Font(
                        App.instance.fonts.getFontName("DICT_DESCRIPTION", language),
                        App.instance.fonts.getFontStyle("DICT_DESCRIPTION", language),
                        App.instance.fonts.getFontSize("DICT_DESCRIPTION", language));
                Color existingForeColor = App.instance.fonts.getColor("DICT_DESCRIPTION",
                        language);
                String sampleText = context.views.biblePanel.verseTextPane.getSelectedText();
                FontSettingsDialog fDlg = new FontSettingsDialog(existingFont, existingForeColor, sampleText);
                fDlg.showDialog();

                if (fDlg.isAccepted()) {
                    App.instance.fonts.setFontName("DICT_DESCRIPTION", language, fDlg.getFontName());
                    App.instance.fonts.setFontStyle("DICT_DESCRIPTION", language, fDlg.getFontStyle());
                    App.instance.fonts.setFontSize("DICT_DESCRIPTION", language, fDlg.getFontSize());
                    App.instance.fonts.setColor("DICT_DESCRIPTION", language, fDlg.getColor());

                    context.views.dictionaryPanel.contentPane.dirty = true;
                    context.views.dictionaryPanel.refresh();
                }
            }

            if (e.getActionCommand().equals("FONTS_DICT_DESCRIPTION_RESET")) {

                DictionaryEntry dicObj;
                for (int i = 0; i < appState.dictionaries.size(); i++) {
                    dicObj = (DictionaryEntry) appState.dictionaries.get(i);

                    String identifier = dicObj.getIdentifier();
                    App.instance.fonts.resetFontName("DICT_DESCRIPTION", identifier);
                    App.instance.fonts.resetFontStyle("DICT_DESCRIPTION", identifier);
                    App.instance.fonts.resetFontSize("DICT_DESCRIPTION", identifier);
                    App.instance.fonts.resetColor("DICT_DESCRIPTION", identifier);
                }

                context.views.dictionaryPanel.contentPane.dirty = true;
                context.views.dictionaryPanel.refresh();
            }

            //Bible and dictionary text display options
            if (e.getActionCommand().equals("DISPLAY_BIBLE_HEBREW_TRANSLITERATION_ON")) {
                context.views.biblePanel.showHebrewTranslit = true;
                appState.sysProps.setProperty("DISPLAY_BIBLE_HEBREW_TRANSLITERATION", "YES");
                context.views.biblePanel.verseTextPane.dirty = true;
                context.views.biblePanel.refresh();
            }

            if (e.getActionCommand().equals("DISPLAY_BIBLE_HEBREW_TRANSLITERATION_OFF")) {
                context.views.biblePanel.showHebrewTranslit = false;
                appState.sysProps.setProperty("DISPLAY_BIBLE_HEBREW_TRANSLITERATION", "NO");
                context.views.biblePanel.verseTextPane.dirty = true;
                context.views.biblePanel.refresh();
            }

            if (e.getActionCommand().equals("DISPLAY_BIBLE_GREEK_TRANSLITERATION_ON")) {
                context.views.biblePanel.showGreekTranslit = true;
                appState.sysProps.setProperty("DISPLAY_BIBLE_GREEK_TRANSLITERATION", "YES");
                context.views.biblePanel.verseTextPane.dirty = true;
                context.views.biblePanel.refresh();
            }

            if (e.getActionCommand().equals("DISPLAY_BIBLE_GREEK_TRANSLITERATION_OFF")) {
                context.views.biblePanel.showGreekTranslit = false;
                appState.sysProps.setProperty("DISPLAY_BIBLE_GREEK_TRANSLITERATION", "NO");
                context.views.biblePanel.verseTextPane.dirty = true;
                context.views.biblePanel.refresh();
            }

            if (e.getActionCommand().equals("DISPLAY_BIBLE_GREEK_TRANSLITERATION_WORDS_ON")) {
                context.views.biblePanel.showGreekWords = true;
                appState.sysProps.setProperty("DISPLAY_BIBLE_GREEK_TRANSLITERATION_WORDS", "YES");
                context.views.biblePanel.verseTextPane.dirty = true;
                context.views.biblePanel.refresh();
            }

            if (e.getActionCommand().equals("DISPLAY_BIBLE_GREEK_TRANSLITERATION_WORDS_OFF")) {
                context.views.biblePanel.showGreekWords = false;
                appState.sysProps.setProperty("DISPLAY_BIBLE_GREEK_TRANSLITERATION_WORDS", "NO");
                context.views.biblePanel.verseTextPane.dirty = true;
                context.views.biblePanel.refresh();
            }

            if (e.getActionCommand().equals("DISPLAY_DICT_HEBREW_TRANSLITERATION_ON")) {
                context.views.dictionaryPanel.showHebrewTranslit = true;
                appState.sysProps.setProperty("DISPLAY_DICT_HEBREW_TRANSLITERATION", "YES");
                context.views.dictionaryPanel.contentPane.dirty = true;
                context.views.dictionaryPanel.refresh();
            }

            if (e.getActionCommand().equals("DISPLAY_DICT_HEBREW_TRANSLITERATION_OFF")) {
                context.views.dictionaryPanel.showHebrewTranslit = false;
                appState.sysProps.setProperty("DISPLAY_DICT_HEBREW_TRANSLITERATION", "NO");
                context.views.dictionaryPanel.contentPane.dirty = true;
                context.views.dictionaryPanel.refresh();
            }

            if (e.getActionCommand().equals("DISPLAY_DICT_GREEK_TRANSLITERATION_ON")) {
                context.views.dictionaryPanel.showGreekTranslit = true;
                appState.sysProps.setProperty("DISPLAY_DICT_GREEK_TRANSLITERATION", "YES");
                context.views.dictionaryPanel.contentPane.dirty = true;
                context.views.dictionaryPanel.refresh();
            }

            if (e.getActionCommand().equals("DISPLAY_DICT_GREEK_TRANSLITERATION_OFF")) {
                context.views.dictionaryPanel.showGreekTranslit = false;
                appState.sysProps.setProperty("DISPLAY_DICT_GREEK_TRANSLITERATION", "NO");
                context.views.dictionaryPanel.contentPane.dirty = true;
                context.views.dictionaryPanel.refresh();
            }

            if (e.getActionCommand().equals("DISPLAY_DICT_WORD_IN_NEW_LINE_ON")) {
                // The word-on-new-line option affects only the dictionary pane, so only that pane
                // is refreshed.
                context.views.dictionaryPanel.wordOnNewLine = true;
                appState.sysProps.setProperty("DISPLAY_DICT_WORD_IN_NEW_LINE", "YES");
                context.views.dictionaryPanel.contentPane.dirty = true;
                context.views.dictionaryPanel.refresh();
            }

            if (e.getActionCommand().equals("DISPLAY_DICT_WORD_IN_NEW_LINE_OFF")) {
                context.views.dictionaryPanel.wordOnNewLine = false;
                appState.sysProps.setProperty("DISPLAY_DICT_WORD_IN_NEW_LINE", "NO");
                context.views.dictionaryPanel.contentPane.dirty = true;
                context.views.dictionaryPanel.refresh();
            }

            if (e.getActionCommand().equals("HEBREW_TRANSLITERATION_TYPE_LATIN")) {
                // The cache is cleared before the property changes and before the refresh, so
                // neither pane reuses text built under the previous transliteration type. Both
                // panes are refreshed because the type applies to Bible and dictionary text alike.
                appState.clearTransliterationCache();
                appState.sysProps.setProperty("HEBREW_TRANSLITERATION_TYPE", "LATIN");
                context.views.biblePanel.verseTextPane.dirty = true;
                context.views.biblePanel.refresh();
                context.views.dictionaryPanel.contentPane.dirty = true;
                context.views.dictionaryPanel.refresh();
            }

            if (e.getActionCommand().equals("HEBREW_TRANSLITERATION_TYPE_HUNGARIAN")) {
                appState.clearTransliterationCache();
                appState.sysProps.setProperty("HEBREW_TRANSLITERATION_TYPE", "HUNGARIAN");
                context.views.biblePanel.verseTextPane.dirty = true;
                context.views.biblePanel.refresh();
                context.views.dictionaryPanel.contentPane.dirty = true;
                context.views.dictionaryPanel.refresh();
            }

            if (e.getActionCommand().equals("GREEK_TRANSLITERATION_TYPE_LATIN")) {
                appState.clearTransliterationCache();
                appState.sysProps.setProperty("GREEK_TRANSLITERATION_TYPE", "LATIN");
                context.views.biblePanel.verseTextPane.dirty = true;
                context.views.biblePanel.refresh();
                context.views.dictionaryPanel.contentPane.dirty = true;
                context.views.dictionaryPanel.refresh();
            }

            if (e.getActionCommand().equals("GREEK_TRANSLITERATION_TYPE_HUNGARIAN")) {
                appState.clearTransliterationCache();
                appState.sysProps.setProperty("GREEK_TRANSLITERATION_TYPE", "HUNGARIAN");
                context.views.biblePanel.verseTextPane.dirty = true;
                context.views.biblePanel.refresh();
                context.views.dictionaryPanel.contentPane.dirty = true;
                context.views.dictionaryPanel.refresh();
            }

            if (e.getActionCommand().equals("IMPORT")) {

                ImportDialog importDlg = new ImportDialog();
                importDlg.setVisible(true);
            }

            if (e.getActionCommand().equals("GENERAL_FONT_SIZE")) {

                GeneralFontSizeDialog generalFontSizeDialog = new GeneralFontSizeDialog();
                generalFontSizeDialog.setVisible(true);

            }

            if (e.getActionCommand().equals("BIBLE_DATABASE_VISIBLE")) {
                BibleDatabaseDialog dbDlg = new BibleDatabaseDialog();
                dbDlg.setVisible(true);
            }

            if (e.getActionCommand().equals("DICT_DATABASE_VISIBLE")) {
                DictionaryDatabaseDialog dbDlg = new DictionaryDatabaseDialog();
                dbDlg.setVisible(true);
            }

            if (e.getActionCommand().equals("REF_DATABASE_VISIBLE")) {
                ReferenceDatabaseDialog dbDlg = new ReferenceDatabaseDialog();
                dbDlg.setVisible(true);
            }

            if (e.getActionCommand().equals("GREEK_DECLINE_NONVERB")) {
                CommandMenuItem mi = (CommandMenuItem) e.getSource();
                GreekNounSpec spec = (GreekNounSpec) mi.a;

                StringBuilder sb = new StringBuilder();
                sb.append(mi.getText());
                // The menu item's text becomes the heading, and two <br> breaks separate it from
                // the declined forms.
                sb.append("<br><br>");

                GreekDeclension dec = App.greekDeclension;

                // Non-verb specs are declined by lemma, part of speech, case, number and gender.
                // Verbs use the seven-argument overload below.
                sb.append(dec.decline(spec.lemma, spec.partOfSpeech, spec.grammaticalCase, spec.number, spec.gender));

                TextDialog dialog = new TextDialog(sb.toString());
                dialog.setVisible(true);
            }

            if (e.getActionCommand().equals("GREEK_DECLINE_VERB")) {
                CommandMenuItem mi = (CommandMenuItem) e.getSource();
                GreekVerbSpec spec = (GreekVerbSpec) mi.a;

                StringBuilder sb = new StringBuilder();
                sb.append(mi.getText());
                sb.append("<br><br>");

                GreekDeclension dec = App.greekDeclension;

                // Verb forms also need tense, voice, mood and person, all taken from the item's
                // GreekVerbSpec.
                sb.append(dec.decline(spec.lemma, spec.tense, spec.voice, spec.mood, spec.person,
                        spec.number, spec.gender));

                TextDialog dialog = new TextDialog(sb.toString());
                dialog.setVisible(true);
            }

            //handle the reader panel
            if (e.getActionCommand().equals("COMPARE")) {
                // Without registration the handler returns at once and skips every later check. No
                // other branch matches COMPARE, so nothing else is lost.
                if (!App.mainFrame.checkRegistration(messages.translate("Comparison of Bible texts"))) {
                    return;
                }

                openBookWindow();
            }

            if (e.getActionCommand().equals("STRONGJOIN")) {
                openNotesWindow();
            }

            if (e.getActionCommand().equals("MP3VERSE")) {
                openStudyWindow();
            }

            if (e.getActionCommand().equals("CHARACTER")) {
                openIndex();
            }

            if (e.getActionCommand().equals("AUDIO_BIBLE_IMPORT")) {
                AudioBibleImportDialog importDlg = new AudioBibleImportDialog(this, 0);
                importDlg.setVisible(true);
            }

            if (e.getActionCommand().equals("NOTE_MANAGER")) {
                if (context != null) {
                    context.showNoteManager();
                }
            }

            if (e.getActionCommand().equals("NOTE_MANAGER_NEW")) {
                if (context != null) {
                    context.showNoteManager();
                }

                // The notes panel is driven by a synthetic event whose source is its New button,
                // as if that button were clicked. The id is 0 and the command string is empty, so
                // only the source tells the panel which action to run.
                ActionEvent ev = new ActionEvent(context.views.notesPanel.newButton, 0,
                        "");
                context.views.notesPanel.actionPerformed(ev);
            }

            if (e.getActionCommand().equals("NOTE_MANAGER_PROPERTIES")) {
                if (context != null) {
                    context.showNoteManager();
                }

                // Same synthetic-click technique as NOTE_MANAGER_NEW, here with the Properties
                // button as the source.
                ActionEvent ev = new ActionEvent(context.views.notesPanel.propertiesButton, 0,
                        "");
                context.views.notesPanel.actionPerformed(ev);
            }

            if (e.getActionCommand().equals("NOTE_MANAGER_SAVE")) {
                if (context != null) {
                    context.showNoteManager();
                }

                // Same synthetic-click technique, with the Save button as the source.
                ActionEvent ev = new ActionEvent(context.views.notesPanel.saveButton, 0,
                        "");
                context.views.notesPanel.actionPerformed(ev);
            }

            if (e.getActionCommand().equals("SEARCH_IN_BIBLE")) {
                CommandMenuItem mi = (CommandMenuItem) e.getSource();
                BiblePanel bPanel = (BiblePanel) mi.b;

                if (bPanel != null) {
                    // A target panel carried by the item is used only if its window has a search
                    // panel. Otherwise the search falls back to the main window's Bible panel.
                    if (bPanel.readerWindow.searchPanel == null) {
                        bPanel = null;
                    }
                }

                if (bPanel == null) {
                    bPanel = context.views.biblePanel;
                }

                if (bPanel.readerWindow.context != null) {
                    bPanel.readerWindow.context.showBibleSearch();
                }

                String searchText = (String) mi.a;
                // The query is set before the button is clicked, so the click searches for this
                // text.
                bPanel.readerWindow.searchPanel.searchField.setQuery(searchText);
                bPanel.readerWindow.searchPanel.searchButton.doClick();

                // Only a search in the main window brings the main frame to the front. Other
                // reader windows are left where they are.
                if (bPanel == context.views.biblePanel) {
                    App.mainFrame.toFront();
                }
            }

            if (e.getActionCommand().equals("NEW_READERPANEL")) {
                if (!App.mainFrame.checkRegistration(messages.translate("New Bible window"))) {
                    return;
                }

                // The command can also arrive from a source that is not a CommandMenuItem. In that
                // case a new window is always opened and no verse is shown.
                if (e.getSource() instanceof CommandMenuItem) {
                    CommandMenuItem m = (CommandMenuItem) e.getSource();
                    BibleWindow bReader = null;

                    // With no window in the payload a new one is created. Otherwise the existing
                    // window is raised and reused.
                    if (m.a == null) {
                        bReader = newBibleWindow();
                    } else {
                        bReader = (BibleWindow) m.a;

                        if (bReader != null) {
                            bReader.toFront();
                        }
                    }

                    if (bReader != null) {
                        if (m.b != null) {
                            // A verse is shown only when the second payload is a VerseRef. Any
                            // other value is ignored without error.
                            if (m.b instanceof VerseRef) {

                                VerseRef addlData = (VerseRef) m.b;
                                // The referenced Bible is opened before showVerse, so the book,
                                // chapter and verse are shown in that Bible.
                                bReader.context.views.biblePanel.openModule(0, addlData.bibleId,
                                        null, null, null);
                                bReader.context.views.biblePanel.showVerse(addlData.book,
                                        addlData.chapter, addlData.verse, null);
                            }
                        }
                    }
                } else {
                    newBibleWindow();
                }
            }

            if (e.getActionCommand().equals("ANALYZE_WORD")) {
                // Like COMPARE, this registration gate returns from the whole handler when it
                // fails.
                if (!App.mainFrame.checkRegistration(messages.translate("Analyze word"))) {
                    return;
                }

                CommandMenuItem mi = (CommandMenuItem) e.getSource();
                showText((String) mi.a);
            }

            if (e.getActionCommand().equals("ETYMOLOGY_ANALYZER")) {
                if (!App.mainFrame.checkRegistration(messages.translate("Etymology analyzer"))) {
                    return;
                }

                CommandMenuItem mi = (CommandMenuItem) e.getSource();
                lookUpStrong((String) mi.a);
            }

            if (e.getActionCommand().equals("SEARCH_IN_DICT")) {
                if (!App.mainFrame.checkRegistration(messages.translate("Search in dictionary"))) {
                    return;
                }

                CommandMenuItem mi = (CommandMenuItem) e.getSource();
                DictionaryPanel dicPanel = (DictionaryPanel) mi.b;

                // A null target falls back to the main window's dictionary panel.
                if (dicPanel == null) {
                    dicPanel = context.views.dictionaryPanel;
                }

                if (dicPanel.readerWindow.context != null) {
                    dicPanel.readerWindow.context.showDictionaryLookup();
                }

                String searchText = (String) mi.a;
                // The query is set before the button is clicked, so the click looks up this text.
                dicPanel.searchField.setQuery(searchText);
                dicPanel.searchButton.doClick();

                if (dicPanel.readerWindow.context != null) {
                    // The owning window is raised only after the search has been started.
                    dicPanel.readerWindow.context.owner.bringToFront();
                }
            }

            if (e.getActionCommand().equals("DICTIONARY_SELECTION_ORDER")) {

                DictionarySelectionDialog dictSelDlg = new DictionarySelectionDialog();
                dictSelDlg.setVisible(true);
            }

            if (e.getActionCommand().equals("BIBLE_SEARCH_TABPAGE")) {
                if (context != null) {
                    // The tab is shown first and focus is requested afterwards, so typing lands in
                    // the search field.
                    context.showBibleSearch();
                }

                context.views.searchPanel.searchField.requestFocus();
            }

            if (e.getActionCommand().equals("DICT_LOOKUP_TABPAGE")) {
                if (context != null) {
                    // Same order as the Bible search tab: show the lookup tab, then focus its
                    // field.
                    context.showDictionaryLookup();
                }

                context.views.dictionaryPanel.searchField.requestFocus();
            }

            if (e.getActionCommand().equals("BOOKMARK_LIST_MANAGER")) {
                context.showBookmarkManager();
            }

            if (e.getActionCommand().equals("KEYBOARD_MENU_FOCUS")) {
                // The three KEYBOARD_MENU commands differ only in payload: a Component to focus, a
                // Runnable run directly inside this handler, or an Integer tab index.
                CommandMenuItem mi = (CommandMenuItem) e.getSource();
                Component focusComp = (Component) mi.a;
                focusComp.requestFocus();
            }

            if (e.getActionCommand().equals("KEYBOARD_MENU_RUN")) {
                CommandMenuItem mi = (CommandMenuItem) e.getSource();
                Runnable runnableComp = (Runnable) mi.a;
                runnableComp.run();
            }

            if (e.getActionCommand().equals("KEYBOARD_MENU_TAB")) {
                CommandMenuItem mi = (CommandMenuItem) e.getSource();
                int idx = ((Integer) mi.a).intValue();
                // The index is passed straight to selectTab without a range check here.
                context.selectTab(idx);
            }

            if (e.getActionCommand().equals("TOOLBARBUTTONSVISIBILITYMIN")) {
                // The setting is stored first, then applied, then the toolbar is rebuilt. MIN, MAX
                // and MY are the only values set by this handler.
                String toolBarVisibility = "MIN";
                App.instance.sysProps.setProperty("TOOLBARBUTTONSVISIBILITY",
                        toolBarVisibility);
                App.applyToolBarVisibility(toolBarVisibility);
                App.mainFrame.updateToolBar();
            }

            if (e.getActionCommand().equals("TOOLBARBUTTONSVISIBILITYMAX")) {
                String toolBarVisibility = "MAX";
                App.instance.sysProps.setProperty("TOOLBARBUTTONSVISIBILITY",
                        toolBarVisibility);
                App.applyToolBarVisibility(toolBarVisibility);
                App.mainFrame.updateToolBar();
            }

            if (e.getActionCommand().equals("TOOLBARBUTTONSVISIBILITYMY")) {
                String toolBarVisibility = "MY";
                App.instance.sysProps.setProperty("TOOLBARBUTTONSVISIBILITY",
                        toolBarVisibility);
                App.applyToolBarVisibility(toolBarVisibility);
                App.mainFrame.updateToolBar();
            }

            if (e.getActionCommand().equals("EXIT")) {
                mainWindow.windowClosing(null);
            }
            if (e.getActionCommand().equals("BACKUP_DIALOG")) {
                BackupDialog bkDlg = new BackupDialog(
                        this);
                bkDlg.setVisible(true);
            }
            if (e.getActionCommand().equals("RESTORE_DIALOG")) {
                RestoreDialog rsDlg = new RestoreDialog(
                        this);
                rsDlg.setVisible(true);
            }

            if (e.getActionCommand().equals("INTERNET_PROXY")) {
                InternetProxyDialog prxy = new InternetProxyDialog(this);
                prxy.setVisible(true);
            }

            if (e.getActionCommand().equals("BLOG")) {
                showAboutDialog();
            }

            if (e.getActionCommand().equals("START_SYNC")) {
                DeleteConfirmDialog.start(false);
            }

            if (e.getActionCommand().equals("SYNC_LOGIN_DATA")) {
                SyncLoginListener syncLoginListener = new SyncLoginListener(
                        this);
                LoginChecker loginChecker = new LoginChecker(
                        App.mainFrame,
                        syncLoginListener);
                loginChecker.check();
            }
            if (e.getActionCommand().equals("SYNC_SETTING")) {
                SyncSettingsDialog syncSettingsDialog = new SyncSettingsDialog(
                        App.mainFrame);
                syncSettingsDialog.setVisible(true);
            }

            if (e.getActionCommand().equals("TOUCH_SCREEN_ON")) {
                // Only the property changes here. No panel is refreshed.
                appState.sysProps.setProperty("IS_TOUCH_SCREEN", "YES");
            }
            if (e.getActionCommand().equals("TOUCH_SCREEN_OFF")) {
                appState.sysProps.setProperty("IS_TOUCH_SCREEN", "NO");
            }

        } catch (final Throwable ex) {
            // If showing the error itself throws, that second throwable is only logged, so nothing
            // escapes from actionPerformed.
            try {
                messages.showError(ex);
            } catch (final Throwable ex2) {
                AppUtils.logError(ex2);
            }
        }
    }

}
