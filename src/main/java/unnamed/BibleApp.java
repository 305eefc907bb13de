/*
 * Keeps the program's shared state in one object. Its constructor publishes that object, the main
 * window and the utility object through static fields, and the many static helpers here read that
 * single instance. Startup runs in order: the constructor, then initialize, which loads the
 * property stores, opens or creates the user databases, may make a backup and settles the
 * language. reloadDatabases then scans the module folders and fills six groups of parallel name
 * and module lists, three of them with visibility flags, which every lookup reads. The same object
 * builds site addresses, maps between book names and numbers, splits free text into plain text and
 * verse references, and counts copies against per-module limits. On exit, shutdown writes changed
 * settings through a temporary-file-and-rename routine, and closeDatabases closes every module.
 */
package unnamed;

import app2.ActionButton;
import app2.AppUtils;
import app2.CheckBox;
import app2.CountMap;
import app2.FocusHandler;
import app2.ObjectStack;
import app2.ToolbarButton;
import app2.ValueStore;

import java.awt.Component;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.sql.SQLException;
import java.text.ParseException;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Random;

import javax.swing.JComponent;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

/**
 * The module lists stay null until reloadDatabases assigns them, and getAllBooks and the find
 * methods dereference them, so those lookups need a finished reload. Static methods such as
 * getBaseUrl and applyProxySettings reach the settings through instance, which only the
 * constructor sets.
 */
public final class BibleApp {

    public boolean active = false;
    /**
     * Main window, set by the constructor. restoreBackup refreshes its views after copying files
     * back, loadLanguage uses it to reach language resources inside a jar, and showDialogOnce uses
     * it as the dialog parent.
     */
    public static BibleDiscovery mainFrame;
    /**
     * Utility object, set by the constructor and used for translation, error logging and dialogs.
     * The static methods that call it need a BibleApp to have been built first.
     */
    private static AppUtils utils;
    public static BibleApp instance;
    public static GreekDeclension logger;
    /**
     * Per-category default fonts. reloadDatabases stores a bible's default font here only when no
     * default exists yet for its category and type.
     */
    public FontDefaults helper;
    /**
     * bibleNames and bibles run in parallel by index, and bibleVisibility holds one Boolean per
     * name at the same index. After sorting, reloadDatabases rewrites each name from the module at
     * that index, and isBibleVisible reads the flag at the index where it finds the bible, so all
     * three lists must be rebuilt together.
     */
    public ObjectStack bibleNames;
    public ObjectStack bibles;
    public ObjectStack bibleVisibility;
    /**
     * Dictionary group. Besides .dic, .cmt, .ebook and .sqlite files, it holds the user's note and
     * commentary databases, which reloadDatabases appends after the folder scan. The same index
     * rule as for the bible lists applies.
     */
    public ObjectStack dictNames;
    public ObjectStack dictionaries;
    public ObjectStack dictVisibility;
    /**
     * Cross-reference group built from .ref files. refVisibility is read from REF_VISIBLE_
     * settings at the same index.
     */
    public ObjectStack refNames;
    public ObjectStack references;
    public ObjectStack refVisibility;
    /**
     * Translation modules from .transl files. This group has no visibility list, and getAllBooks
     * leaves it out unless asked to include it.
     */
    public ObjectStack translationNames;
    public ObjectStack translations;
    /**
     * Audio modules from .audio files. Unlike the other groups they are not sorted after loading,
     * and reloadDatabases closes them straight from this list rather than looking them up by name.
     */
    public ObjectStack audioNames;
    public ObjectStack audios;
    /**
     * Map modules from .map files. A map file with no relief rows and no other-SVG table is never
     * added here.
     */
    public ObjectStack mapNames;
    public ObjectStack maps;
    /**
     * Maps a lowercase book-name key to a book number. findBookNumber builds it once, from the
     * names of the language current at that moment, and nothing in this class resets it. A value
     * of -1 marks words that must not count as books.
     */
    private HashMap bookLookup;
    /**
     * getPendingList hands callers this same list object, not a copy, so changes they make show up
     * here. addMap appends to it without duplicates.
     */
    private ObjectStack pending = new ObjectStack();
    LicenseManager backupManager;
    /**
     * Settings kept in the sysUserHome properties file inside the application data folder. Its
     * CONFIG_DIR entry decides where every other user file lives. That is why initialize loads
     * this store first and saves it at once when the entry is new.
     */
    private ValueStore configProps = new ValueStore(true);
    public ValueStore appProps = new ValueStore(true);
    /**
     * Main user settings, loaded from sysData.properties in the configuration folder: language,
     * module visibility, dialog answers, install stamps, proxy and toolbar choices. They reach
     * disk only through shutdown or saveSettings, so values set during a session are lost if
     * neither runs.
     */
    public ValueStore sysProps = new ValueStore(true);
    /**
     * Translated interface strings for the current language. loadLanguage fills this store and
     * exportLanguages writes it back.
     */
    public ValueStore langProps = new ValueStore(false, true);
    /**
     * Cached LANGUAGE setting. getLanguage2 fills it on its first call and is the only place that
     * assigns it. The URL builders treat a still-null value as English.
     */
    private String language = null;
    /**
     * System data database, opened or created by initialize. restoreBackup closes and reopens it
     * around the file copy, and closeDatabases closes it.
     */
    public BibleDatabase2 sysDataDb;
    /**
     * Localized short book names, indexed by book number minus one and filled lazily by
     * getBookName.
     */
    private ObjectStack bookNameCache;

    /**
     * Publishes this object, the window and the utilities through the static fields before
     * anything else, because initialize and the static helpers read them. It neither loads
     * settings nor scans modules.
     */
    public BibleApp(BibleDiscovery frame, AppUtils appUtils) {
        BibleApp.mainFrame = frame;
        BibleApp.utils = appUtils;
        BibleApp.instance = this;
        BibleApp.logger = new GreekDeclension();
        backupManager = new LicenseManager();
        bookNameCache = new ObjectStack(66);
        // Adds 67 null slots (indexes 0 to 66 inclusive). getBookName stores only at book - 1 for
        // books 1 to 66, so every index it sets already exists.
        for (int i = 0; i <= 66; i++) {
            bookNameCache.add((Object)null);
        }
        helper = new FontDefaults();
    }

    /**
     * Takes the language only when the instance has already cached one; a call before the first
     * getLanguage2 builds the English form. For example, with "de" cached, the result carries the
     * extra German path segment.
     */
    public static String getBaseUrl() {
        String lang = "en";
        if (instance != null && instance.language != null) {
            lang = instance.getLanguage2();
        }
        return buildBaseUrl(lang);
    }

    private static String buildBaseUrl(String lang) {
        StringBuilder builder;
        (builder = new StringBuilder()).append("h");
        builder.append("t");
        builder.append("t");
        builder.append("p");
        builder.append(":");
        builder.append("/");
        builder.append("/");
        builder.append("w");
        builder.append("w");
        builder.append("w");
        builder.append(".");
        builder.append(buildHostName(lang));
        builder.append("/");
        if (lang.equals("de")) {
            builder.append(AppUtils.fragmentT());
            builder.append(AppUtils.fragmentU());
            builder.append("/");
        } else if (lang.equals("es")) {
            builder.append(AppUtils.fragmentU());
            builder.append(AppUtils.fragmentG());
            builder.append("/");
        } else if (lang.equals("en") || lang.equals("hu")) {
        } else if (lang.equals("fr")) {
        }
        return builder.toString();
    }

    /**
     * Same host that buildBaseUrl uses, without scheme or path. getPrivacyPolicyUrl builds on it.
     */
    private static String buildHostUrl(String lang) {
        StringBuilder builder;
        (builder = new StringBuilder()).append("w");
        builder.append("w");
        builder.append("w");
        builder.append(".");
        builder.append(buildHostName(lang));
        return builder.toString();
    }

    /**
     * Hungarian gets its own host name and every other language shares one. Both are spelled out
     * piece by piece from AppUtils fragment methods and literal separators.
     */
    private static String buildHostName(String lang) {
        StringBuilder builder = new StringBuilder();
        if (lang.equals("hu")) {
            builder.append(AppUtils.fragmentB());
            builder.append(AppUtils.fragmentD());
            builder.append(AppUtils.fragmentR());
            builder.append(AppUtils.fragmentY());
            builder.append(AppUtils.fragmentA());
            builder.append(AppUtils.fragmentR());
            builder.append(AppUtils.fragmentY());
            builder.append(AppUtils.fragmentR());
            builder.append(AppUtils.fragmentA());
            builder.append(AppUtils.fragmentY());
            builder.append(AppUtils.fragmentQ());
            builder.append(".");
            builder.append(AppUtils.fragmentX());
            builder.append(AppUtils.fragmentI());
        } else {
            builder.append(AppUtils.fragmentR());
            builder.append(AppUtils.fragmentY());
            builder.append(AppUtils.fragmentR());
            builder.append(AppUtils.fragmentA());
            builder.append(AppUtils.fragmentU());
            builder.append("-");
            builder.append(AppUtils.fragmentT());
            builder.append(AppUtils.fragmentY());
            builder.append(AppUtils.fragmentG());
            builder.append(AppUtils.fragmentS());
            builder.append(AppUtils.fragmentD());
            builder.append(AppUtils.fragmentJ());
            builder.append(AppUtils.fragmentU());
            builder.append(AppUtils.fragmentF());
            builder.append(AppUtils.fragmentK());
            builder.append(".");
            builder.append(AppUtils.fragmentS());
            builder.append(AppUtils.fragmentD());
            builder.append(AppUtils.fragmentB());
        }
        return builder.toString();
    }

    /**
     * Appends a page file name to the base address. The page is chosen first by language group
     * (Hungarian, German, Spanish, then English for everything else) and then by key. Recognised
     * keys are TRANSLATIONS-1, TRANSLATIONS-2, DICTIONARIES, COMMENTARIES, EBOOKS and
     * CROSSREFERENCES; an unknown key falls through to the group's general download page. For
     * example, language "fr" with key "DICTIONARIES" gives the English dictionaries page on a base
     * with no language segment.
     */
    public static String getDownloadUrl(String key) {
        String lang = "en";
        if (instance != null && instance.language != null) {
            lang = instance.getLanguage2();
        }
        StringBuilder builder = new StringBuilder(String.valueOf(buildBaseUrl(lang)));
        String key2 = key;
        String lang2 = lang;
        StringBuilder builder1 = new StringBuilder();
        if (lang2.equals("hu")) {
            if (key2.equals("TRANSLATIONS-1")) {
                builder1.append("biblia-letoltes-1.php");
            } else if (key2.equals("TRANSLATIONS-2")) {
                builder1.append("biblia-letoltes-2.php");
            } else if (key2.equals("DICTIONARIES")) {
                builder1.append("biblia-letoltes-szotarak.php");
            } else if (key2.equals("COMMENTARIES")) {
                builder1.append("biblia-letoltes-kommentarok.php");
            } else if (key2.equals("EBOOKS")) {
                builder1.append("biblia-letoltes-ekonyvek.php");
            } else if (key2.equals("CROSSREFERENCES")) {
                builder1.append("biblia-letoltes-kereszthivatkozas.php");
            } else {
                builder1.append("biblia-letoltes.php");
            }
        } else if (lang2.equals("de")) {
            // The German and Spanish lists have no commentary or e-book pages, so those keys land
            // on the general page for these languages.
            if (key2.equals("TRANSLATIONS-1")) {
                builder1.append("bibel-herunterladen-1.php");
            } else if (key2.equals("TRANSLATIONS-2")) {
                builder1.append("bibel-herunterladen-2.php");
            } else if (key2.equals("DICTIONARIES")) {
                builder1.append("bibel-herunterladen-worterbuch.php");
            } else if (key2.equals("CROSSREFERENCES")) {
                builder1.append("bibel-herunterladen-querverweise.php");
            } else {
                builder1.append("bibel-herunterladen.php");
            }
        } else if (lang2.equals("es")) {
            if (key2.equals("TRANSLATIONS-1")) {
                builder1.append("biblia-descarga-1.php");
            } else if (key2.equals("TRANSLATIONS-2")) {
                builder1.append("biblia-descarga-2.php");
            } else if (key2.equals("DICTIONARIES")) {
                builder1.append("biblia-descarga-diccionarios.php");
            } else if (key2.equals("CROSSREFERENCES")) {
                builder1.append("biblia-descarga-remisiones.php");
            } else {
                builder1.append("biblia-descarga.php");
            }
        } else if (key2.equals("TRANSLATIONS-1")) {
            // Every language other than hu, de and es, fr included, uses the English page names.
            builder1.append("bible-download-1.php");
        } else if (key2.equals("TRANSLATIONS-2")) {
            builder1.append("bible-download-2.php");
        } else if (key2.equals("DICTIONARIES")) {
            builder1.append("bible-download-dictionaries.php");
        } else if (key2.equals("COMMENTARIES")) {
            builder1.append("bible-download-commentaries.php");
        } else if (key2.equals("EBOOKS")) {
            builder1.append("bible-download-ebooks.php");
        } else if (key2.equals("CROSSREFERENCES")) {
            builder1.append("bible-download-references.php");
        } else {
            builder1.append("bible-download.php");
        }
        return builder.append(builder1.toString()).toString();
    }

    /**
     * Appends a help file name to the base address. Hungarian, German, Spanish and the rest each
     * get their own file name, all assembled from AppUtils fragments and ending in the same
     * three-fragment extension.
     */
    public static String getHelpUrl() {
        String lang = "en";
        if (instance != null && instance.language != null) {
            lang = instance.getLanguage2();
        }
        StringBuilder builder = new StringBuilder(String.valueOf(buildBaseUrl(lang)));
        String lang2 = lang;
        StringBuilder builder1 = new StringBuilder();
        if (lang2.equals("hu")) {
            builder1.append(AppUtils.fragmentF());
            builder1.append(AppUtils.fragmentU());
            builder1.append(AppUtils.fragmentW());
            builder1.append(AppUtils.fragmentY());
            builder1.append(AppUtils.fragmentG());
            builder1.append(AppUtils.fragmentL());
            builder1.append(AppUtils.fragmentH());
            builder1.append(AppUtils.fragmentF());
            builder1.append(AppUtils.fragmentQ());
            builder1.append(AppUtils.fragmentA());
            builder1.append(AppUtils.fragmentQ());
            builder1.append(AppUtils.fragmentG());
            builder1.append(".");
            builder1.append(AppUtils.fragmentE());
            builder1.append(AppUtils.fragmentX());
            builder1.append(AppUtils.fragmentE());
        } else if (lang2.equals("de")) {
            builder1.append(AppUtils.fragmentF());
            builder1.append(AppUtils.fragmentU());
            builder1.append(AppUtils.fragmentW());
            builder1.append(AppUtils.fragmentY());
            builder1.append(AppUtils.fragmentG());
            builder1.append(AppUtils.fragmentH());
            builder1.append(AppUtils.fragmentF());
            builder1.append(AppUtils.fragmentY());
            builder1.append(AppUtils.fragmentU());
            builder1.append(AppUtils.fragmentF());
            builder1.append(AppUtils.fragmentU());
            builder1.append(AppUtils.fragmentC());
            builder1.append(".");
            builder1.append(AppUtils.fragmentE());
            builder1.append(AppUtils.fragmentX());
            builder1.append(AppUtils.fragmentE());
        } else if (lang2.equals("es")) {
            builder1.append(AppUtils.fragmentF());
            builder1.append(AppUtils.fragmentU());
            builder1.append(AppUtils.fragmentW());
            builder1.append(AppUtils.fragmentY());
            builder1.append(AppUtils.fragmentG());
            builder1.append(AppUtils.fragmentH());
            builder1.append(AppUtils.fragmentF());
            builder1.append(AppUtils.fragmentQ());
            builder1.append(AppUtils.fragmentS());
            builder1.append(AppUtils.fragmentY());
            builder1.append(AppUtils.fragmentD());
            builder1.append(AppUtils.fragmentC());
            builder1.append(".");
            builder1.append(AppUtils.fragmentE());
            builder1.append(AppUtils.fragmentX());
            builder1.append(AppUtils.fragmentE());
        } else {
            builder1.append(AppUtils.fragmentF());
            builder1.append(AppUtils.fragmentU());
            builder1.append(AppUtils.fragmentW());
            builder1.append(AppUtils.fragmentY());
            builder1.append(AppUtils.fragmentG());
            builder1.append(AppUtils.fragmentH());
            builder1.append(AppUtils.fragmentF());
            builder1.append(AppUtils.fragmentQ());
            builder1.append(AppUtils.fragmentH());
            builder1.append(AppUtils.fragmentY());
            builder1.append(AppUtils.fragmentD());
            builder1.append(AppUtils.fragmentC());
            builder1.append(".");
            builder1.append(AppUtils.fragmentE());
            builder1.append(AppUtils.fragmentX());
            builder1.append(AppUtils.fragmentE());
        }
        return builder.append(builder1.toString()).toString();
    }

    /**
     * Folder name with a Hungarian variant and one variant shared by every other language. The
     * default language here is "" rather than "en", so with no instance or no cached language the
     * shared variant is chosen.
     */
    public static String getLanguageFolderName() {
        String lang = "";
        if (instance != null && instance.language != null) {
            lang = instance.getLanguage2();
        }
        StringBuilder builder = new StringBuilder();
        if (lang.equals("hu")) {
            builder.append(AppUtils.fragmentM());
            builder.append(AppUtils.fragmentY());
            builder.append(AppUtils.fragmentR());
            builder.append(AppUtils.fragmentA());
            builder.append(AppUtils.fragmentY());
            builder.append(AppUtils.fragmentQ());
            builder.append("-");
            builder.append(AppUtils.fragmentO());
            builder.append(AppUtils.fragmentU());
            builder.append(AppUtils.fragmentA());
            builder.append(AppUtils.fragmentV());
            builder.append(AppUtils.fragmentU());
            builder.append(AppUtils.fragmentT());
            builder.append(AppUtils.fragmentU());
            builder.append(AppUtils.fragmentL());
            builder.append("\u0151");
        } else {
            builder.append(AppUtils.fragmentM());
            builder.append(AppUtils.fragmentY());
            builder.append(AppUtils.fragmentR());
            builder.append(AppUtils.fragmentA());
            builder.append(AppUtils.fragmentU());
            builder.append("-");
            builder.append(AppUtils.fragmentN());
            builder.append(AppUtils.fragmentY());
            builder.append(AppUtils.fragmentG());
            builder.append(AppUtils.fragmentS());
            builder.append(AppUtils.fragmentD());
            builder.append(AppUtils.fragmentJ());
            builder.append(AppUtils.fragmentU());
            builder.append(AppUtils.fragmentF());
            builder.append(AppUtils.fragmentK());
        }
        return builder.toString();
    }

    /**
     * Builds on buildHostUrl with an explicit scheme, so this address never gains the German or
     * Spanish path segment. Hungarian and the other languages differ only in the page name.
     */
    public static String getPrivacyPolicyUrl() {
        String lang = "en";
        if (instance != null && instance.language != null) {
            lang = instance.getLanguage2();
        }
        String lang2 = lang;
        if (lang.equals("hu")) {
            String hostUrl = new StringBuilder("http://").append(buildHostUrl(lang2)).toString();
            String url;
            return url = new StringBuilder(String.valueOf(hostUrl)).append("/jognyilatkozat.php").toString();
        }
        String hostUrl = new StringBuilder("http://").append(buildHostUrl(lang2)).toString();
        String url;
        return url = new StringBuilder(String.valueOf(hostUrl)).append("/privacy-policy.php").toString();
    }

    /**
     * Fixed name assembled from literals and AppUtils fragments. It does not depend on the
     * language.
     */
    public static String getDefaultFolderName() {
       StringBuilder builder;
       (builder = new StringBuilder()).append("Z");
       builder.append(AppUtils.fragmentG());
       builder.append(AppUtils.fragmentY());
       builder.append(AppUtils.fragmentT());
       builder.append("\u00f3");
       builder.append(" ");
       builder.append("M");
       builder.append(AppUtils.fragmentY());
       builder.append(AppUtils.fragmentZ());
       builder.append(AppUtils.fragmentA());
       builder.append("\u00f3");
       builder.append(AppUtils.fragmentG());
       return builder.toString();
    }

    /**
     * Relative to the working directory, so the folder it names depends on where the program was
     * started.
     */
    public static String getRelativeDatabasesPath() {
        return new StringBuilder(".").append(File.separator).append("databases").toString();
    }

    /**
     * Per-user module folder: the base directory, plus Library when AppUtils reports a Mac
     * application, then the application folder and databases. reloadDatabases scans this folder as
     * well as the relative one, and getBackupDir points beside it.
     */
    public static String getDataDirectory() {
        AppUtils fontSizer = AppUtils.FontSizer;
        String dir = AppUtils.getBaseDir();
        if (AppUtils.isMacApp()) {
            dir = new StringBuilder(String.valueOf(dir)).append(File.separator).append("Library").toString();
        }
        String path;
        return path = new StringBuilder(String.valueOf(dir)).append(File.separator).append("BibleDiscovery").append(File.separator).append("databases").toString();
    }

    /**
     * Despite its name, returns bibles, dictionaries, references and maps, because both flags
     * passed to getAllBooks are false.
     */
    public final ObjectStack getAllBibles() {
        return getAllBooks(false, false);
    }

    /**
     * Collects modules in a fixed order: bibles, dictionaries, references, then audio modules and
     * translations when their flags are set, then maps. Null entries are skipped. It reads the
     * lists through instance, so reloadDatabases must have run.
     */
    public static ObjectStack getAllBooks(boolean withAudios, boolean withTranslations) {
        ObjectStack all = new ObjectStack();
        for (int i = 0; i < instance.bibles.size(); i++) {
            BibleModule bible;
            if ((bible = (BibleModule)instance.bibles.get(i)) != null) {
                all.add((Object)bible);
            }
        }
        for (int i = 0; i < instance.dictionaries.size(); i++) {
            BuiltinItem item;
            if ((item = (BuiltinItem)instance.dictionaries.get(i)) != null) {
                all.add((Object)item);
            }
        }
        int i = 0;
        // Walks the references. Once the index passes their end, it appends the optional groups
        // and the maps and returns from inside the loop.
        while (true) {
            if (i >= instance.references.size()) {
                if (withAudios) {
                    for (int i1 = 0; i1 < instance.audios.size(); i1++) {
                        AudioModule audio;
                        if ((audio = (AudioModule)instance.audios.get(i1)) != null) {
                            all.add((Object)audio);
                        }
                    }
                }
                if (withTranslations) {
                    for (int i1 = 0; i1 < instance.translations.size(); i1++) {
                        BuiltinItem item;
                        if ((item = (BuiltinItem)instance.translations.get(i1)) != null) {
                            all.add((Object)item);
                        }
                    }
                }
                for (int i1 = 0; i1 < instance.maps.size(); i1++) {
                    MapDatabase map;
                    if ((map = (MapDatabase)instance.maps.get(i1)) != null) {
                        all.add((Object)map);
                    }
                }
                return all;
            }
            SearchHit hit;
            if ((hit = (SearchHit)instance.references.get(i)) != null) {
                all.add((Object)hit);
            }
            i++;
        }
    }

    /**
     * Filters the same collection that getAllBibles returns, keeping modules whose getModuleType
     * equals name. A name that AppUtils.isEmpty judges empty gives an empty list without any scan.
     */
    public final ObjectStack findBooksWithName(String name) {
        ObjectStack result = new ObjectStack();
        if (AppUtils.isEmpty(name)) {
            return result;
        }
        BibleApp app;
        ObjectStack all = (app = this).getAllBooks(false, false);
        for (int i = 0; i < all.size(); i++) {
            Module module;
            if (name.equals((module = (Module)all.get(i)).getModuleType())) {
                result.add((Object)module);
            }
        }
        return result;
    }

    /**
     * Returns the first bible whose type equals the name. reloadDatabases gives a duplicate type a
     * "#file" suffix, so two files with the same type stay apart.
     */
    public final BibleModule findBible(String name) {
        if (name == null) {
            return null;
        }
        for (int i = 0; i < bibles.size(); i++) {
            BibleModule bible;
            if ((bible = (BibleModule)bibles.get(i)) != null && name.equals(bible.getBibleType())) {
                return bible;
            }
        }
        return null;
    }

    /**
     * Finds the bible's index in bibles and reads the flag at that index in bibleVisibility. An
     * unknown name reports false.
     */
    public final boolean isBibleVisible(String name) {
        for (int i = 0; i < bibles.size(); i++) {
            BibleModule bible;
            if ((bible = (BibleModule)bibles.get(i)) != null && name.equals(bible.getBibleType())) {
                return (Boolean)bibleVisibility.get(i);
            }
        }
        return false;
    }

    /**
     * Updates the flag of every matching entry and stores BIBLE_VISIBLE_<name> as YES or NO in
     * sysProps. reloadDatabases reads that value back, with YES as the default. For example,
     * hiding "ABC" stores BIBLE_VISIBLE_ABC=NO.
     */
    public final void setBibleVisible(String name, boolean visible) {
        for (int i = 0; i < this.bibles.size(); i++) {
            BibleModule bible;
            if ((bible = (BibleModule)this.bibles.get(i)) != null && name.equals(bible.getBibleType())) {
                Boolean value = new Boolean(visible);
                bibleVisibility.set(i, (Object)value);
                String text = visible ? "YES" : "NO";
                sysProps.setValue(new StringBuilder("BIBLE_VISIBLE_").append(name).toString(), text);
            }
        }
    }

    /**
     * Tries each group in turn (bibles, dictionaries, references, audio, translations, maps) and
     * returns the first hit. A name shared by two kinds therefore resolves to the earlier group.
     */
    public final Module findBook(String name) {
        if (name == null) {
            return null;
        }
        BibleModule bible;
        if ((bible = this.findBible(name)) != null) {
            return bible;
        }
        Module module;
        if ((module = (Module)this.findDictionary(name)) != null) {
            return module;
        }
        SearchHit hit;
        if ((hit = this.findReference(name)) != null) {
            return hit;
        }
        AudioModule audio;
        if ((audio = this.findAudio(name)) != null) {
            return audio;
        }
        Module translation;
        if ((translation = (Module)this.findTranslation(name)) != null) {
            return translation;
        }
        MapDatabase map;
        if ((map = this.findMap(name)) != null) {
            return map;
        }
        return null;
    }

    /**
     * Compares normalized file paths, so two spellings of the same file match. Only bibles,
     * dictionaries and references are searched, and modules without a file path are skipped.
     */
    public final Module findBookByPath(String path) {
        String normalized = AppUtils.normalizePath(new File(path));
        for (int i = 0; i < this.bibles.size(); i++) {
            BibleModule bible;
            if ((bible = (BibleModule)this.bibles.get(i)) != null && bible.filePath != null && normalized.equals(AppUtils.normalizePath(new File(bible.filePath)))) {
                return bible;
            }
        }
        for (int i = 0; i < this.dictionaries.size(); i++) {
            BuiltinItem item;
            if ((item = (BuiltinItem)this.dictionaries.get(i)) != null && ((Module)item).filePath != null && normalized.equals(AppUtils.normalizePath(new File(((Module)item).filePath)))) {
                return (Module)item;
            }
        }
        for (int i = 0; i < this.references.size(); i++) {
            SearchHit hit;
            if ((hit = (SearchHit)this.references.get(i)) != null && hit.filePath != null && normalized.equals(AppUtils.normalizePath(new File(hit.filePath)))) {
                return hit;
            }
        }
        return null;
    }

    /**
     * Matches on getKey. restoreBackup finds the user note and commentary databases this way,
     * under the keys MyNote and MyCommentary.
     */
    public final BuiltinItem findDictionary(String name) {
        if (name == null) {
            return null;
        }
        for (int i = 0; i < this.dictionaries.size(); i++) {
            BuiltinItem item;
            if ((item = (BuiltinItem)this.dictionaries.get(i)) != null && name.equals(item.getKey())) {
                return item;
            }
        }
        return null;
    }

    /**
     * Same index lookup as isBibleVisible, reading dictVisibility. Unknown names give false.
     */
    public final boolean isDictionaryVisible(String name) {
        for (int i = 0; i < this.dictionaries.size(); i++) {
            BuiltinItem item;
            if ((item = (BuiltinItem)this.dictionaries.get(i)) != null && name.equals(item.getKey())) {
                return (Boolean)this.dictVisibility.get(i);
            }
        }
        return false;
    }

    /**
     * Updates each matching dictionary's flag and saves DICT_VISIBLE_<name> as YES or NO for the
     * next reload.
     */
    public final void setDictionaryVisible(String name, boolean visible) {
        for (int i = 0; i < this.dictionaries.size(); i++) {
            BuiltinItem item;
            if ((item = (BuiltinItem)this.dictionaries.get(i)) != null && name.equals(item.getKey())) {
                Boolean value = new Boolean(visible);
                this.dictVisibility.set(i, (Object)value);
                String text = value ? "YES" : "NO";
                sysProps.setValue(new StringBuilder("DICT_VISIBLE_").append(name).toString(), text);
            }
        }
    }

    /**
     * Reads refVisibility at the index of the first reference whose key matches, or gives false
     * when none does.
     */
    public final boolean isReferenceVisible(String name) {
        for (int i = 0; i < references.size(); i++) {
            SearchHit hit;
            if ((hit = (SearchHit)references.get(i)) != null && name.equals(hit.getKey())) {
                return (Boolean)this.refVisibility.get(i);
            }
        }
        return false;
    }

    /**
     * Returns the first reference with the given key, or null for a null or unknown name.
     */
    public final SearchHit findReference(String name) {
        if (name == null) {
            return null;
        }
        for (int i = 0; i < references.size(); i++) {
            SearchHit hit;
            if ((hit = (SearchHit)references.get(i)) != null && name.equals(hit.getKey())) {
                return hit;
            }
        }
        return null;
    }

    /**
     * Audio modules are matched by bible type rather than by key, the same field that findBible
     * uses.
     */
    public final AudioModule findAudio(String name) {
        if (name == null) {
            return null;
        }
        for (int i = 0; i < audios.size(); i++) {
            AudioModule audio;
            if ((audio = (AudioModule)audios.get(i)) != null && name.equals(audio.getBibleType())) {
                return audio;
            }
        }
        return null;
    }

    /**
     * Matches translations by key and returns null when none matches.
     */
    public final BuiltinItem findTranslation(String name) {
        if (name == null) {
            return null;
        }
        for (int i = 0; i < translations.size(); i++) {
            BuiltinItem item;
            if ((item = (BuiltinItem)translations.get(i)) != null && name.equals(item.getKey())) {
                return item;
            }
        }
        return null;
    }

    /**
     * Maps match on getMapType. This private lookup is reached through findBook and
     * reloadDatabases.
     */
    private MapDatabase findMap(String name) {
        if (name == null) {
            return null;
        }
        for (int i = 0; i < maps.size(); i++) {
            MapDatabase map;
            if ((map = (MapDatabase)maps.get(i)) != null && name.equals(map.getMapType())) {
                return map;
            }
        }
        return null;
    }

    /**
     * Uses CONFIG_DIR when it is set and non-empty, otherwise the CONFIG folder inside the
     * application data folder. The result ends with a separator, so callers append file names
     * directly; for example, getSysDataPath yields <config>/sysData, and the properties routines
     * then add their extensions.
     */
    public final String getConfigDir() {
        String dir;
        if ((dir = configProps.getValue("CONFIG_DIR")) == null || "".equals(dir)) {
            dir = new StringBuilder(String.valueOf(getAppDataDir())).append(File.separator).append("CONFIG").append(File.separator).toString();
        }
        return dir;
    }

    /**
     * Looks in the user home, not in the application data folder that getConfigDir falls back to.
     * initialize checks this folder for a marker file, and checkConfigWritable tests it.
     */
    public static String getDefaultConfigDir() {
        String dir;
        return dir = new StringBuilder(String.valueOf(AppUtils.getUserHome())).append(File.separator).append("CONFIG").append(File.separator).toString();
    }

    public static String getPropertiesExtension() {
        return "properties";
    }

    /**
     * Base name without an extension. loadProperties and saveProperties add .properties, .tmp and
     * .bak to it.
     */
    private String getSysDataPath() {
        return new StringBuilder(String.valueOf(getConfigDir())).append("sysData").toString();
    }

    /**
     * This path and the four history paths below are extensionless base names in the configuration
     * folder, used by callers outside this class.
     */
    public final String getBookmarkPath() {
        return new StringBuilder(String.valueOf(getConfigDir())).append("sysBookmark").toString();
    }

    public final String getHistoryBiblePath() {
        return new StringBuilder(String.valueOf(getConfigDir())).append("sysHistoryBible").toString();
    }

    public final String getHistoryDictPath() {
        return new StringBuilder(String.valueOf(getConfigDir())).append("sysHistoryDict").toString();
    }

    public final String getSearchHistoryBiblePath() {
        return new StringBuilder(String.valueOf(getConfigDir())).append("sysHistorySearchBible").toString();
    }

    public final String getSearchHistoryDictPath() {
        return new StringBuilder(String.valueOf(getConfigDir())).append("sysHistorySearchDict").toString();
    }

    /**
     * Hidden application folder under the AppUtils base directory. initialize creates it first,
     * because the configuration file and the default configuration folder live inside it.
     */
    private static String getAppDataDir() {
        AppUtils utilities = utils;
        String dir = AppUtils.getBaseDir();
        return new StringBuilder(String.valueOf(dir)).append(File.separator).append(".BibleDiscovery").toString();
    }

    /**
     * Base name of the configProps file. It sits outside the configuration folder because it is
     * the file that says where that folder is.
     */
    private String getUserHomePath() {
        return new StringBuilder(String.valueOf(getAppDataDir())).append(File.separator).append("sysUserHome").toString();
    }

    /**
     * Order matters throughout. configProps must be loaded before getConfigDir can be relied on,
     * the configuration folder must exist before sysProps and the databases inside it are opened,
     * and the language must be settled before loadLanguage runs. Database failures are collected
     * into one error dialog instead of stopping startup.
     */
    public final void initialize() throws ParseException {
        File file;
        if (!(file = new File(BibleApp.getAppDataDir())).exists()) {
            file.mkdirs();
        }
        // A missing file leaves configProps empty, so getConfigDir falls back to its default.
        loadProperties(configProps, getUserHomePath(), "properties");
        String configDir;
        // On the first run, the default folder is written into CONFIG_DIR and saved at once. Later
        // runs then keep using that folder even if the default would change.
        if ((configDir = configProps.getValue("CONFIG_DIR")) == null || "".equals(configDir)) {
            String dir = getConfigDir();
            configProps.setValue("CONFIG_DIR", dir);
            // saveProperties rethrows any failure unchecked. Catching Throwable here turns an
            // unwritable base directory into a logged message, and startup goes on.
            try {
                saveConfig();
            }
            catch (Throwable e) {
                AppUtils utilities = utils;
                StringBuilder builder = new StringBuilder("It seems the program does not have (enough) write permission to ");
                AppUtils utilities2 = utils;
                utilities.logError(builder.append(AppUtils.getBaseDir()).append(" folder.").toString(), e);
            }
        }
        File file1;
        // Created only now, after CONFIG_DIR is known.
        if (!(file1 = new File(getConfigDir())).exists()) {
            file1.mkdirs();
        }
        // sysData.properties lives in the configuration folder. If the file is missing the store
        // is cleared, and every setting below starts from its default.
        loadProperties(sysProps, getSysDataPath(), "properties");
        BibleApp app = this;
        // Assembles a file name from AppUtils fragments and looks for it, with the properties
        // extension, in the default configuration folder. If that file exists,
        // LicenseManager.extendedTrial is set, which later makes Hungarian the language when none
        // is chosen.
        StringBuilder builder;
        (builder = new StringBuilder()).append("C");
        builder.append(AppUtils.fragmentN());
        builder.append("-");
        builder.append(AppUtils.fragmentJ());
        builder.append(AppUtils.fragmentU());
        builder.append(AppUtils.fragmentF());
        builder.append(AppUtils.fragmentG());
        builder.append(AppUtils.fragmentY());
        builder.append(AppUtils.fragmentD());
        builder.append(AppUtils.fragmentC());
        File file2 = null;
        if ((file2 = new File(new StringBuilder(String.valueOf(new StringBuilder(String.valueOf(getDefaultConfigDir())).append(builder.toString()).toString())).append(".").append("properties").toString())).exists()) {
            LicenseManager.extendedTrial = true;
        }
        // An automatic backup runs unless LAST_BACKUP_DATETIME parses to a date that
        // AppUtils.isRecent accepts. The stamp is written before createBackup runs, so a failed
        // backup is not retried until the stamp stops counting as recent. The stamp itself reaches
        // disk only when sysProps is saved.
        boolean b = true;
        String lastBackup;
        Date lastBackupDate;
        if (!AppUtils.isEmpty(lastBackup = BibleApp.instance.sysProps.getValue("LAST_BACKUP_DATETIME")) && AppUtils.isRecent(lastBackupDate = AppUtils.parseDateTime(lastBackup))) {
            b = false;
        }
        if (b) {
            String stamp = AppUtils.formatDateTime(new Date());
            BibleApp.instance.sysProps.setValue("LAST_BACKUP_DATETIME", stamp);
            BibleApp app1 = app;
            // An empty name marks an automatic daily backup, and true allows old backup folders to
            // be pruned.
            app1.createBackup("", true);
        }
        // Set when any database cannot be opened or created. One error dialog below reports them
        // all.
        boolean b2 = false;
        String sysDataFile = new StringBuilder(String.valueOf(getConfigDir())).append("MySysData.db").toString();
        try {
            File file3;
            // A zero-length file is deleted so that the code below creates a fresh database
            // instead of opening an empty file. The same rule applies to each of the five user
            // databases.
            if ((file3 = new File(sysDataFile)).exists() && file3.length() == 0L) {
                file3.delete();
            }
            BibleDatabase2 db;
            // A missing file goes through the two-argument constructor and create. An existing
            // file is opened with the path alone.
            if (!file3.exists()) {
                (db = new BibleDatabase2(sysDataFile, true)).create("MySysData", "MySysData", (CountMap)null);
            }
            else {
                db = new BibleDatabase2(sysDataFile);
            }
            sysDataDb = db;
        }
        catch (Throwable e) {
            utils.logError("No system data database.", (Object)sysDataFile, e);
            b2 = true;
        }
        String bookmarkFile = new StringBuilder(String.valueOf(getConfigDir())).append("MyBookmark.db").toString();
        try {
            File file4;
            if ((file4 = new File(bookmarkFile)).exists() && file4.length() == 0L) {
                file4.delete();
            }
            BibleDictionary dict;
            if (!file4.exists()) {
                (dict = new BibleDictionary(bookmarkFile, true)).create("MyBookmark", "MyBookmark", (CountMap)null);
                // The new bookmark database is registered with Highlighter before
                // migrateLegacyBookmarks runs, so the migration finds it registered. The call
                // after the branch registers whichever database was opened.
                Highlighter.setBookmarkDb(dict);
                BookmarkPanel.migrateLegacyBookmarks();
            }
            else {
                dict = new BibleDictionary(bookmarkFile);
            }
            Highlighter.setBookmarkDb(dict);
        }
        catch (Throwable e2) {
            utils.logError("No bookmark database.", (Object)bookmarkFile, e2);
            b2 = true;
        }
        // Highlight database, with the same delete-if-empty and create-or-open rule, then
        // registered with Highlighter.
        String highlightFile = new StringBuilder(String.valueOf(getConfigDir())).append("MyHighlight.db").toString();
        try {
            File file5;
            if ((file5 = new File(highlightFile)).exists() && file5.length() == 0L) {
                file5.delete();
            }
            BibleDictionary dict2;
            if (!file5.exists()) {
                (dict2 = new BibleDictionary(highlightFile, true)).create("MyHighlight", "MyHighlight", (CountMap)null);
            }
            else {
                dict2 = new BibleDictionary(highlightFile);
            }
            Highlighter.setHighlightDb(dict2);
        }
        catch (Throwable e3) {
            utils.logError("No highlight database.", (Object)highlightFile, e3);
            b2 = true;
        }
        String noteFile = new StringBuilder(String.valueOf(getConfigDir())).append("MyNote.db").toString();
        try {
            File file6;
            if ((file6 = new File(noteFile)).exists() && file6.length() == 0L) {
                file6.delete();
            }
            // The note database is only created and closed here. reloadDatabases opens it later as
            // a dictionary module.
            if (!file6.exists()) {
                BibleDictionary dict3;
                (dict3 = new BibleDictionary(noteFile, true)).create("MyNote", "MyNote", (CountMap)null);
                dict3.close();
            }
        }
        catch (Throwable e4) {
            utils.logError("No note database.", (Object)noteFile, e4);
            b2 = true;
        }
        String commentaryFile = new StringBuilder(String.valueOf(getConfigDir())).append("MyCommentary.db").toString();
        try {
            File file7;
            if ((file7 = new File(commentaryFile)).exists() && file7.length() == 0L) {
                file7.delete();
            }
            // The commentary database is created with COMMENTARY set to "true" in its property
            // map, then closed. reloadDatabases reopens it and hands it to
            // Highlighter.setCommentaryDb.
            if (!file7.exists()) {
                BibleDictionary dict4 = new BibleDictionary(commentaryFile, true);
                CountMap map;
                (map = new CountMap()).put("COMMENTARY", "true");
                dict4.create("MyCommentary", "MyCommentary", map);
                dict4.close();
            }
        }
        catch (Throwable e5) {
            utils.logError("No commentary database.", (Object)commentaryFile, e5);
            b2 = true;
        }
        // One message covers every failed database and names the base directory as the folder
        // lacking write permission.
        if (b2) {
            StringBuilder builder11 = new StringBuilder("It seems the program has not (enough) write permission to '");
            AppUtils utilities = utils;
            String message = builder11.append(AppUtils.getBaseDir()).append("' folder.\n").toString();
            utils.showError("ERROR", message);
        }
        // Registrations are loaded before any record is read. An error from getCurrentRecord is
        // only logged, and startup continues.
        LicenseManager.recordStore.loadRegistrations();
        try {
            LicenseManager.recordStore.getCurrentRecord();
        }
        catch (Throwable e6) {
            utils.logError(e6);
        }
        // One-time import. If the older book-info properties file exists, each item is flagged as
        // imported and saved into the record store. The file is then renamed with .old, so the
        // import does not repeat on the next start.
        try {
            StringBuilder builder11 = new StringBuilder(String.valueOf(BookInfoList.getStoragePath())).append(".");
            BibleApp app2 = BibleApp.instance;
            String infoPath = builder11.append("properties").toString();
            File file8;
            if ((file8 = new File(infoPath)).exists()) {
                BookInfoList infoList;
                (infoList = new BookInfoList()).load();
                if (infoList.items.size() > 0) {
                    for (int i2 = 0; i2 < infoList.items.size(); i2++) {
                        BookInfo bookInfo;
                        (bookInfo = (BookInfo)infoList.items.get(i2)).imported = true;
                        LicenseManager.recordStore.saveBookInfo(bookInfo);
                    }
                }
                String oldPath = new StringBuilder(String.valueOf(infoPath)).append(".old").toString();
                File file9;
                // Any earlier .old file is deleted first, because File.renameTo may fail when its
                // target already exists.
                if ((file9 = new File(oldPath)).exists()) {
                    file9.delete();
                }
                file8.renameTo(file9);
            }
        }
        catch (Throwable e7) {
            utils.logError(e7);
        }
        // One start time, shared by both install stamps below.
        Date startDate = new Date();
        try {
            String installDate;
            // INSTALL_DATETIME is written once, together with INSTALL_VERSION. It takes the base
            // directory's last-modified time when that folder exists, otherwise the start time.
            if (AppUtils.isEmpty(installDate = BibleApp.instance.sysProps.getValue("INSTALL_DATETIME"))) {
                Date date2 = startDate;
                AppUtils fontSizer = AppUtils.FontSizer;
                String baseDir = AppUtils.getBaseDir();
                File file10;
                if ((file10 = new File(baseDir)).exists()) {
                    date2 = new Date(file10.lastModified());
                }
                BibleApp.instance.sysProps.setValue("INSTALL_DATETIME", AppUtils.formatDateTime(date2));
                BibleApp.instance.sysProps.setValue("INSTALL_VERSION", "3.9.1");
            }
        }
        catch (Throwable e8) {
            utils.logError(e8);
        }
        try {
            String lastInstallDate = BibleApp.instance.sysProps.getValue("INSTALL_LAST_DATETIME");
            String lastInstallVersion = BibleApp.instance.sysProps.getValue("INSTALL_LAST_VERSION");
            // INSTALL_LAST_DATETIME and INSTALL_LAST_VERSION are refreshed whenever either is
            // missing or the stored version differs from "3.9.1". They therefore record the first
            // start of this version string.
            if (AppUtils.isEmpty(lastInstallDate) || AppUtils.isEmpty(lastInstallVersion) || !"3.9.1".equals(lastInstallVersion)) {
                BibleApp.instance.sysProps.setValue("INSTALL_LAST_DATETIME", AppUtils.formatDateTime(startDate));
                BibleApp.instance.sysProps.setValue("INSTALL_LAST_VERSION", "3.9.1");
            }
        }
        catch (Throwable e9) {
            utils.logError(e9);
        }
        BibleApp app1 = app;
        String lang;
        // With no stored language and the extended-trial flag set, Hungarian is chosen and stored.
        if ((((lang = sysProps.getValue("LANGUAGE")) == null || "".equals(lang)) && LicenseManager.extendedTrial)) {
            lang = "hu";
            app1.sysProps.setValue("LANGUAGE", lang);
        }
        // Otherwise an empty setting takes the system locale's language when getLanguageCodes
        // lists it, and "en" when it does not. For example, a system language "nl" becomes "en",
        // while "de" is kept.
        if (lang == null || "".equals(lang)) {
            lang = BibleApp.getSystemLanguage();
            int langIndex;
            if ((langIndex = app1.indexOfLanguage(lang)) == -1) {
                lang = "en";
            }
            if ("3.9.1".equals("1.0.0")) {
                lang = "hu";
            }
            app1.sysProps.setValue("LANGUAGE", lang);
        }
        int langIndex;
        // A stored code missing from the list is replaced with "en". The local lang is not
        // updated; loadLanguage below reads the code back through getLanguage2 instead.
        if ((langIndex = app1.indexOfLanguage(lang)) == -1) {
            app1.sysProps.setValue("LANGUAGE", "en");
        }
        loadLanguage(langProps, app.getLanguage2());
        String randomValue;
        // RANDOM is created once. nextInt(8000000) plus 1000000 gives a seven-digit number from
        // 1000000 to 8999999, drawn again while its digits contain "66". For example, 4661234 is
        // rejected and 4612345 is kept.
        if (AppUtils.isEmpty(randomValue = BibleApp.instance.sysProps.getValue("RANDOM"))) {
            Random random = new Random();
            int candidate;
            String candidateText;
            do {
                candidate = 1000000 + random.nextInt(8000000);
            } while ((candidateText = new StringBuilder().append(candidate).toString()).indexOf("66") != -1);
            BibleApp.instance.sysProps.setValue("RANDOM", candidateText);
        }
        // Passing true applies the proxy only when a proxy host is configured.
        applyProxySettings(true);
    }

    /**
     * Copies the four http.proxy* settings into the JVM system properties. With b true and an
     * empty host, it returns without touching them. With b false, it writes all four, passing each
     * through AppUtils.orDefault with "" as the fallback, so earlier values are overwritten even
     * when the settings are empty.
     */
    public static void applyProxySettings(boolean b) {
        try {
            String proxyHost = instance.sysProps.getValue("http.proxyHost");
            String proxyPort = instance.sysProps.getValue("http.proxyPort");
            String proxyUser = instance.sysProps.getValue("http.proxyUser");
            String proxyPassword = instance.sysProps.getValue("http.proxyPassword");
            boolean apply = true;
            if (b & AppUtils.isEmpty(proxyHost)) {
                apply = false;
            }
            if (!apply) {
                return;
            }
            System.setProperty("http.proxyHost", AppUtils.orDefault(proxyHost, ""));
            System.setProperty("http.proxyPort", AppUtils.orDefault(proxyPort, ""));
            System.setProperty("http.proxyUser", AppUtils.orDefault(proxyUser, ""));
            System.setProperty("http.proxyPassword", AppUtils.orDefault(proxyPassword, ""));
        }
        catch (Throwable e) {
            utils.logError(e);
        }
    }

    /**
     * Canonical path of the backup folder beside the databases data folder, with the ".."
     * resolved. For a data folder X/databases, it yields X/backup.
     */
    public static String getBackupDir() {
        return AppUtils.canonicalPath(new StringBuilder(String.valueOf(BibleApp.getDataDirectory())).append(File.separator).append("..").append(File.separator).append("backup").toString());
    }

    /**
     * Copies the five user database files into a timestamped daily folder, or into a folder with
     * the given name, and may add a weekly copy. The automatic form is skipped when nothing has
     * changed since the last daily folder. Any failure is logged and ends the backup.
     */
    public final void createBackup(String name, boolean prune) {
        try {
            ObjectStack files;
            (files = new ObjectStack()).add((Object)new StringBuilder(String.valueOf(getConfigDir())).append("MySysData.db").toString());
            files.add((Object)new StringBuilder(String.valueOf(getConfigDir())).append("MyBookmark.db").toString());
            files.add((Object)new StringBuilder(String.valueOf(getConfigDir())).append("MyHighlight.db").toString());
            files.add((Object)new StringBuilder(String.valueOf(getConfigDir())).append("MyNote.db").toString());
            files.add((Object)new StringBuilder(String.valueOf(getConfigDir())).append("MyCommentary.db").toString());
            Date latest = null;
            // The loop starts at index 1, so only the bookmark, highlight, note and commentary
            // files are required and compared. If any of them is missing the backup is abandoned;
            // otherwise latest ends as their newest modification time.
            for (int i = 1; i < files.size(); i++) {
                String fileName = (String)files.get(i);
                File file;
                if (!(file = new File(fileName)).exists()) {
                    return;
                }
                Date fileDate = new Date(file.lastModified());
                // AppUtils.compare orders the two dates, and a later file date replaces latest.
                if (latest == null || (latest != null && AppUtils.compare((Object)latest, (Object)fileDate) < 0)) {
                    latest = fileDate;
                }
            }
            String backupDir = BibleApp.getBackupDir();
            File file;
            if (!(file = new File(backupDir)).exists()) {
                file.mkdirs();
            }
            String[] names;
            // File.list returns null for a folder that cannot be read; that is treated as an empty
            // folder.
            if ((names = file.list()) == null) {
                names = new String[0];
            }
            ObjectStack sorted;
            AppUtils.sortList(sorted = new ObjectStack((Object[])names), true);
            int dailyCount = 0;
            int weeklyCount = 0;
            Date firstDaily = null;
            Date firstWeekly = null;
            // Walks the sorted names from the last to the first. firstDaily and firstWeekly take
            // the modification times of the first daily- and weekly- folders met on that walk.
            for (int i2 = sorted.size() - 1; i2 >= 0; i2--) {
                String entry;
                if ((entry = (String)sorted.get(i2)).startsWith("daily-")) {
                    dailyCount++;
                    // The time used is the folder's own modification time, not the stamp in its
                    // name.
                    file = new File(new StringBuilder(String.valueOf(backupDir)).append(File.separator).append(entry).toString());
                    if (firstDaily == null) {
                        firstDaily = new Date(file.lastModified());
                    }
                    // With pruning on, the fifth daily folder met and every later one are deleted,
                    // so four remain before the new one is added. For example, with seven daily
                    // folders, the walk keeps the first four and deletes three.
                    if (dailyCount >= 5 && prune) {
                        String[] entryFiles;
                        // The folder's files are deleted one by one first, because File.delete
                        // removes only an empty directory.
                        if ((entryFiles = file.list()) != null) {
                            for (int i3 = 0; i3 < entryFiles.length; i3++) {
                                File file2 = new File(new StringBuilder(String.valueOf(backupDir)).append(File.separator).append(entry).append(File.separator).append(entryFiles[i3]).toString());
                                try {
                                    file2.delete();
                                }
                                catch (Throwable e) {}
                            }
                        }
                        file = new File(new StringBuilder(String.valueOf(backupDir)).append(File.separator).append(entry).toString());
                        try {
                            file.delete();
                        }
                        catch (Throwable e) {}
                    }
                }
                else if (entry.startsWith("weekly-")) {
                    weeklyCount++;
                    file = new File(new StringBuilder(String.valueOf(backupDir)).append(File.separator).append(entry).toString());
                    if (firstWeekly == null) {
                        firstWeekly = new Date(file.lastModified());
                    }
                    // Weekly folders follow the same rule with a limit of seven, so the first six
                    // met are kept.
                    if (weeklyCount >= 7 && prune) {
                        String[] entryFiles;
                        if ((entryFiles = file.list()) != null) {
                            for (int i3 = 0; i3 < entryFiles.length; i3++) {
                                File file2 = new File(new StringBuilder(String.valueOf(backupDir)).append(File.separator).append(entry).append(File.separator).append(entryFiles[i3]).toString());
                                try {
                                    file2.delete();
                                }
                                catch (Throwable e) {}
                            }
                        }
                        file = new File(new StringBuilder(String.valueOf(backupDir)).append(File.separator).append(entry).toString());
                        try {
                            file.delete();
                        }
                        catch (Throwable e) {}
                    }
                }
            }
            // For an automatic backup, if the newest user file is older than the first daily
            // folder, that folder already holds the current data and nothing is copied.
            if (AppUtils.isEmpty(name) && latest != null && firstDaily != null && AppUtils.compare((Object)latest, (Object)firstDaily) < 0) {
                return;
            }
            // Colons in the time stamp become dots because some file systems do not allow colons
            // in folder names.
            String stamp = AppUtils.replaceText(AppUtils.formatDateTime(new Date()), ":", ".");
            String folderName = new StringBuilder("daily-").append(stamp).toString();
            // A named backup goes into a folder with that name under the backup folder, instead of
            // a daily- folder.
            if (!AppUtils.isEmpty(name)) {
                folderName = name;
            }
            String folderPath = new StringBuilder(String.valueOf(backupDir)).append(File.separator).append(folderName).toString();
            File folder;
            if (!(folder = new File(folderPath)).exists()) {
                folder.mkdirs();
            }
            // All five files are copied, the system data file included, each under its own base
            // name.
            for (int i2 = 0; i2 < files.size(); i2++) {
                String source;
                String baseName = AppUtils.baseName(source = (String)files.get(i2));
                AppUtils.copyFile(source, new StringBuilder(String.valueOf(folderPath)).append(File.separator).append(baseName).toString());
            }
            if (AppUtils.isEmpty(name)) {
                // 99 covers the case where no weekly or no daily folder exists yet, and it forces
                // a weekly copy. Otherwise a weekly folder is added when AppUtils.daysBetween of
                // the first weekly and first daily dates is 7 or more. Both dates come from before
                // this run's new folder.
                int days = 99;
                if (firstDaily != null && firstWeekly != null) {
                    days = AppUtils.daysBetween(firstWeekly, firstDaily);
                }
                if (days >= 7) {
                    String weeklyPath = new StringBuilder(String.valueOf(backupDir)).append(File.separator).append("weekly-").append(stamp).toString();
                    File weeklyFolder;
                    if (!(weeklyFolder = new File(weeklyPath)).exists()) {
                        weeklyFolder.mkdirs();
                    }
                    for (int i3 = 0; i3 < files.size(); i3++) {
                        String source;
                        String baseName = AppUtils.baseName(source = (String)files.get(i3));
                        AppUtils.copyFile(source, new StringBuilder(String.valueOf(weeklyPath)).append(File.separator).append(baseName).toString());
                    }
                }
            }
        }
        catch (Throwable e) {
            AppUtils.FontSizer.logError(e);
        }
    }

    /**
     * Copies each user database from the given folder over the one in the configuration folder.
     * Each database whose handle is open and whose source file exists is closed, overwritten, then
     * reopened from its own path. The note and commentary databases are found through
     * findDictionary, so they are restored only after reloadDatabases has registered them. A
     * failure is logged, and files already restored stay restored.
     */
    public final void restoreBackup(String folder, boolean closeFirst) {
        try {
            // Appends a separator unless the folder already ends with a slash or backslash, so
            // file names can be appended directly.
            if (!"\\".equals(AppUtils.endChar(folder, 1)) && !"/".equals(AppUtils.endChar(folder, 1))) {
                folder = new StringBuilder(String.valueOf(folder)).append(File.separator).toString();
            }
            String sourceSys = new StringBuilder(String.valueOf(folder)).append("MySysData.db").toString();
            String targetSys = new StringBuilder(String.valueOf(getConfigDir())).append("MySysData.db").toString();
            BibleDatabase sysData = this.sysDataDb;
            File file = new File(sourceSys);
            // Closing before the copy frees the file to be overwritten, and open then reads the
            // copied data from the same path.
            if (sysData != null && file.exists()) {
                sysData.close();
                AppUtils.copyFile(sourceSys, targetSys);
                sysData.open(sysData.getDatabasePath());
            }
            BibleDatabase sysDataRef = sysData;
            String sourceBookmark = new StringBuilder(String.valueOf(folder)).append("MyBookmark.db").toString();
            String targetBookmark = new StringBuilder(String.valueOf(getConfigDir())).append("MyBookmark.db").toString();
            BibleDatabase bookmarkDb = Highlighter.getBookmarkDb();
            File file2 = new File(sourceBookmark);
            if (bookmarkDb != null && file2.exists()) {
                bookmarkDb.close();
                AppUtils.copyFile(sourceBookmark, targetBookmark);
                bookmarkDb.open(bookmarkDb.getDatabasePath());
            }
            String sourceHighlight = new StringBuilder(String.valueOf(folder)).append("MyHighlight.db").toString();
            String targetHighlight = new StringBuilder(String.valueOf(getConfigDir())).append("MyHighlight.db").toString();
            BibleDatabase highlightDb = Highlighter.getHighlightDb();
            File file3 = new File(sourceHighlight);
            if (highlightDb != null && file3.exists()) {
                highlightDb.close();
                AppUtils.copyFile(sourceHighlight, targetHighlight);
                highlightDb.open(highlightDb.getDatabasePath());
            }
            String sourceNote = new StringBuilder(String.valueOf(folder)).append("MyNote.db").toString();
            String targetNote = new StringBuilder(String.valueOf(getConfigDir())).append("MyNote.db").toString();
            BibleDatabase noteDb = (BibleDatabase)findDictionary("MyNote");
            File file4 = new File(sourceNote);
            if (noteDb != null && file4.exists()) {
                noteDb.close();
                AppUtils.copyFile(sourceNote, targetNote);
                noteDb.open(noteDb.getDatabasePath());
            }
            String sourceCommentary = new StringBuilder(String.valueOf(folder)).append("MyCommentary.db").toString();
            String targetCommentary = new StringBuilder(String.valueOf(getConfigDir())).append("MyCommentary.db").toString();
            BibleDatabase commentaryDb = (BibleDatabase)findDictionary("MyCommentary");
            File file5 = new File(sourceCommentary);
            if (commentaryDb != null && file5.exists()) {
                commentaryDb.close();
                AppUtils.copyFile(sourceCommentary, targetCommentary);
                commentaryDb.open(commentaryDb.getDatabasePath());
            }
            // When closeFirst is set, DEV_UP_ID is written as "-3" into the system data database,
            // through the reference kept before the copies.
            if (closeFirst) {
                sysDataRef.setParameter("DEV_UP_ID", new StringBuilder().append(-3L).toString());
            }
            // Views are refreshed and then reloaded so that open views show the restored data.
            BibleApp.mainFrame.context.views.refreshViews();
            BibleApp.mainFrame.context.views.reloadViews();
        }
        catch (Throwable e) {
            AppUtils.FontSizer.logError(e);
        }
    }

    /**
     * Loads baseName.extension into values. A missing file clears the store instead, so no stale
     * entries survive; a read error is only logged.
     */
    static void loadProperties(ValueStore values, String baseName, String extension) {
        FileInputStream stream = null;
        String path = new StringBuilder(String.valueOf(baseName)).append(".").append(extension).toString();
        File file;
        if (!(file = new File(path)).exists()) {
            values.clear();
            return;
        }
        try {
            try {
                stream = new FileInputStream(path);
                // The stream is closed and set to null right after loading, so the finally block
                // does not close it a second time.
                values.load(path, (InputStream)stream);
                stream.close();
                stream = null;
            }
            catch (IOException e) {
                utils.logError(e);
            }
        }
        finally {
            // Reached with a non-null stream only when loading threw before the explicit close.
            if (stream != null) {
                try {
                    stream.close();
                }
                catch (IOException e2) {}
            }
        }
        if (stream != null) {
            try {
                stream.close();
            }
            catch (IOException e3) {}
        }
    }

    /**
     * Writes what changed in this session: sysProps when modified, the license records, each of
     * the four history and search caches that exists and is modified, then the configuration. A
     * failed cache save is logged and the next one still runs. A failed sysProps save, though, is
     * rethrown by saveProperties and ends shutdown before the later steps.
     */
    public final void shutdown() {
        if (sysProps.isModified()) {
            saveProperties(sysProps, getSysDataPath(), "properties", true);
        }
        LicenseManager.recordStore.save();
        if (Cache.bibleHistory != null && Cache.bibleHistory.modified) {
            try {
                Cache.bibleHistory.save();
            }
            catch (Throwable e) {
                AppUtils.FontSizer.logError(e);
            }
        }
        if (Cache.dictHistory != null && Cache.dictHistory.modified) {
            try {
                Cache.dictHistory.save();
            }
            catch (Throwable e2) {
                AppUtils.FontSizer.logError(e2);
            }
        }
        if (Cache.bibleSearches != null && Cache.bibleSearches.modified) {
            try {
                Cache.bibleSearches.save();
            }
            catch (Throwable e3) {
                AppUtils.FontSizer.logError(e3);
            }
        }
        if (Cache.dictSearches != null && Cache.dictSearches.modified) {
            try {
                Cache.dictSearches.save();
            }
            catch (Throwable e4) {
                AppUtils.FontSizer.logError(e4);
            }
        }
        saveConfig();
    }

    /**
     * Closes the user databases and every loaded module, as the program exits.
     */
    public final void closeDatabases() {
        ObjectStack[] lists = { bibles, dictionaries, references, audios, translations, maps };
        for (int i = 0; i < lists.length; i++) {
            // Skips null groups and entries that are not Module objects. The note and commentary
            // databases sit in the dictionaries group and are closed by this loop; the bookmark,
            // highlight and system data databases are closed after it.
            for (int j = 0; lists[i] != null && j < lists[i].size(); j++) {
                if (lists[i].get(j) instanceof Module) {
                    ((Module)lists[i].get(j)).close();
                }
            }
        }
        if (Highlighter.getBookmarkDb() != null) {
            Highlighter.getBookmarkDb().close();
        }
        if (Highlighter.getHighlightDb() != null) {
            Highlighter.getHighlightDb().close();
        }
        if (sysDataDb != null) {
            sysDataDb.close();
        }
    }

    /**
     * Saves the settings (sysData) at once, as shutdown does; backup keeps the previous file as .bak.
     */
    public static void saveSettings(boolean backup) {
        // Unlike shutdown, this saves even when nothing has changed. Any failure from
        // saveProperties reaches the caller unchecked.
        saveProperties(instance.sysProps, instance.getSysDataPath(), "properties", backup);
    }

    private void saveConfig() {
        // Written only when something changed, such as CONFIG_DIR on the first run.
        if (configProps.isModified()) {
            saveProperties(configProps, getUserHomePath(), "properties", true);
        }
    }

    /**
     * Writes the store to baseName.tmp, deletes an old .bak, renames the current file to .bak,
     * then renames .tmp to the final name. The previous complete file is thus set aside before the
     * new one takes its name. Each failed step throws, and rethrow passes the exception on
     * unchecked, so the method either returns true or throws.
     */
    private static boolean saveProperties(ValueStore values, String baseName, String extension, boolean backup) {
        try {
            FileOutputStream stream = null;
            try {
                // The new content goes to a .tmp file first, so the current properties file is
                // untouched until the store has been written in full.
                stream = new FileOutputStream(new StringBuilder(String.valueOf(baseName)).append(".tmp").toString());
                values.store(stream, "");
                stream.close();
                stream = null;
                File file = new File(new StringBuilder(String.valueOf(baseName)).append(".").append(extension).toString());
                File backupFile;
                boolean delete;
                // The old .bak is deleted first because File.renameTo may fail when its target
                // exists. For a base name C/sysData, the files involved are sysData.tmp,
                // sysData.bak and sysData.properties.
                if ((backupFile = new File(new StringBuilder(String.valueOf(baseName)).append(".bak").toString())).exists() && !(delete = backupFile.delete())) {
                    throw new Exception(new StringBuilder("error: delete:").append(backupFile.getPath()).toString());
                }
                boolean renameTo;
                if (file.exists()) {
                    renameTo = file.renameTo(backupFile);
                }
                else {
                    renameTo = true;
                }
                if (!renameTo) {
                    throw new Exception(new StringBuilder("error: rename:").append(file.getPath()).append(" ").append(backupFile.getPath()).toString());
                }
                // Final step: the temporary file takes the real name.
                File tmpFile = new File(new StringBuilder(String.valueOf(baseName)).append(".tmp").toString());
                File targetFile = new File(new StringBuilder(String.valueOf(baseName)).append(".").append(extension).toString());
                boolean renameTo2;
                if (!(renameTo2 = tmpFile.renameTo(targetFile))) {
                    throw new Exception(new StringBuilder("error: rename:").append(tmpFile.getPath()).append(" ").append(targetFile.getPath()).toString());
                }
                return true;
            }
            finally {
                if (stream != null) {
                    try {
                        stream.close();
                    }
                    catch (IOException e3) {}
                }
            }
        }
        catch (Throwable e) {
            // Any exception, checked or not, leaves unwrapped.
            throw rethrow(e);
        }
    }

    /**
     * Inside a jar, lang_<code>.properties is read as a resource relative to the package of the
     * class that getOwnClass returns. Otherwise ./lang_<code>.properties is read from the working
     * directory. With no discovery object, the program is treated as not running from a jar, and
     * read errors are logged.
     */
    private static void loadLanguage(ValueStore values, String code) {
        InputStream stream = null;
        boolean fromJar;
        if (AppUtils.FontSizer.discovery == null) {
            fromJar = false;
        }
        else {
            fromJar = AppUtils.FontSizer.discovery.isRunningFromJar();
        }
        String resourceName;
        if (fromJar) {
            resourceName = new StringBuilder("lang_").append(code).append(".properties").toString();
        }
        else {
            resourceName = new StringBuilder("./lang_").append(code).append(".properties").toString();
        }
        File file;
        // When the file is missing outside a jar, the current values are first written out through
        // saveLanguage. saveLanguage writes under AppUtils.FontSizer.langDir, not the working
        // directory.
        if (!fromJar && !(file = new File(resourceName)).exists()) {
            saveLanguage(values, code);
        }
        try {
            try {
                if (fromJar) {
                    // getResourceAsStream returns null for an absent resource, which is why the
                    // close below is guarded by a null check.
                    stream = mainFrame.getOwnClass().getResourceAsStream(resourceName);
                }
                else {
                    stream = new FileInputStream(resourceName);
                }
                values.load(resourceName, (InputStream)stream);
                if (stream != null) {
                    stream.close();
                }
                stream = null;
            }
            catch (Throwable e2) {
                AppUtils.FontSizer.logError(e2);
            }
        }
        finally {
            if (stream != null) {
                try {
                    stream.close();
                }
                catch (IOException e3) {}
            }
        }
        if (stream != null) {
            try {
                stream.close();
            }
            catch (IOException e4) {}
        }
    }

    /**
     * Saves the current language, then handles each other code in turn. It loads that code's file
     * into a fresh store, calls getValue with a "" default for every key of the current language,
     * and saves the store. The getValue results are discarded, so those calls are made for their
     * effect on the store before saving.
     */
    public final void exportLanguages() {
        saveLanguage(this.langProps, this.getLanguage2());
        String[] codes = getLanguageCodes();
        for (int count = 0; count < codes.length; count++) {
            String code;
            // The current language was already saved above, so it is skipped here.
            if (!(code = codes[count]).equals(this.getLanguage2())) {
                ValueStore values;
                loadLanguage(values = new ValueStore(false, true), code);
                for (int i1 = 0; i1 < this.langProps.map.rowCount(); i1++) {
                    values.getValue(this.langProps.map.getKeyAt(i1, "KEY"), "");
                }
                saveLanguage(values, code);
            }
        }
    }

    /**
     * Follows the same temporary-file, backup and rename order as saveProperties, for the file
     * lang_<code> under langDir. Failed steps are reported through AppUtils.reportError and the
     * later steps still run; an IOException is logged, so nothing is thrown.
     */
    private static void saveLanguage(ValueStore values, String code) {
        FileOutputStream stream = null;
        String baseName = new StringBuilder(String.valueOf(AppUtils.FontSizer.langDir)).append(AppUtils.separatorString()).append("lang_").append(code).toString();
        // The store is compacted before it is written.
        values.compact();
        try {
            try {
                stream = new FileOutputStream(new StringBuilder(String.valueOf(baseName)).append(".tmp").toString());
                values.store(stream, "");
                stream.close();
                stream = null;
                File file = new File(new StringBuilder(String.valueOf(baseName)).append(".properties").toString());
                File backupFile;
                boolean delete;
                if ((backupFile = new File(new StringBuilder(String.valueOf(baseName)).append(".bak").toString())).exists() && !(delete = backupFile.delete())) {
                    AppUtils.reportError(new StringBuilder("error: delete:").append(backupFile.getPath()).toString());
                }
                boolean b;
                // On the very first save there is no current file to move aside.
                if (file.exists() && !(b = file.renameTo(backupFile))) {
                    AppUtils.reportError(new StringBuilder("error: rename:").append(file.getPath()).append(" ").append(backupFile.getPath()).toString());
                }
                File file2 = new File(new StringBuilder(String.valueOf(baseName)).append(".tmp").toString());
                File file3 = new File(new StringBuilder(String.valueOf(baseName)).append(".properties").toString());
                boolean renameTo2;
                if (!(renameTo2 = file2.renameTo(file3))) {
                    AppUtils.reportError(new StringBuilder("error: rename:").append(file2.getPath()).append(" ").append(file3.getPath()).toString());
                }
            }
            catch (IOException e) {
                AppUtils.FontSizer.logError(e);
            }
        }
        finally {
            if (stream != null) {
                try {
                    stream.close();
                }
                catch (IOException e2) {}
            }
        }
        if (stream != null) {
            try {
                stream.close();
            }
            catch (IOException e3) {}
        }
    }

    /**
     * Display names in the same order as getLanguageCodes, so index i of one names index i of the
     * other. For example, index 4 is Hungarian and "hu".
     */
    public static String[] getLanguageNames() {
        String[] names;
        return names = new String[] { "Deutsch (German)", "English", "Espa\u00f1ol (Spanish)", "Fran\u00e7aise (French)", "Magyar (Hungarian)", "Italiano (Italian)", "\ud55c\uad6d\uc758 (Korean)", "Portugu\u00eas (Portuguese)", "Rom\u00e2n\u0103 (Romanian)", "\u0420\u0443\u0441\u0441\u043a\u0438\u0439 (Russian)", "Slovensk\u00fd (Slovak)", "\u0421\u0440\u043f\u0441\u043a\u0438 (Serbian)", "\u6f22\u8a9e (Traditional Chinese)" };
    }

    /**
     * Thirteen supported codes. initialize and indexOfLanguage accept only these.
     */
    public static String[] getLanguageCodes() {
        String[] codes;
        return codes = new String[] { "de", "en", "es", "fr", "hu", "it", "ko", "pt", "ro", "ru", "sk", "sr", "zh" };
    }

    /**
     * Position of the code in getLanguageCodes, or -1 when the code is unsupported.
     */
    private int indexOfLanguage(String code) {
        String[] codes = getLanguageCodes();
        for (int i = 0; i < codes.length; i++) {
            if (codes[i].equals(code)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Reads LANGUAGE once, with "en" when it is absent, and caches it. A later change to the
     * setting is not seen here, since only this method assigns the field.
     */
    public final String getLanguage2() {
        if (language == null) {
            language = sysProps.getValue("LANGUAGE", "en");
        }
        return language;
    }

    /**
     * The default locale's language code, for example "de" for a German locale.
     */
    public static String getSystemLanguage() {
        Locale locale;
        String languageName;
        return languageName = (locale = Locale.getDefault()).getLanguage();
    }

    /**
     * Prefers the system language unless it is English, in which case the program's setting is
     * used. System "de" with setting "hu" gives "de"; system "en" with setting "hu" gives "hu".
     */
    public static String getEffectiveLanguage() {
        String lang = instance.getLanguage2();
        String system = BibleApp.getSystemLanguage();
        if ("en".equals(system)) {
            return lang;
        }
        return system;
    }

    public final ObjectStack getPendingList() {
        return pending;
    }

    /**
     * Puts a map module on the pending list (modules that still need registration), once.
     */
    public final void addMap(MapDatabase map) {
        if (!pending.contains(map)) {
            pending.add((Object)map);
        }
    }

    /**
     * Short, localized form, which is also the only cached form.
     */
    public final String getBookName(int book) {
        return getBookName(book, true, true);
    }

    /**
     * Books outside 1 to 66 give "*". Otherwise the English short or long name becomes a key with
     * the prefix 01_ or 02_, is translated when localized, and loses the prefix if the result
     * still carries it. For example, if translating "01_Jn" returns it unchanged, the result is
     * "Jn". Only the short localized form is cached.
     */
    public final String getBookName(int book, boolean shortForm, boolean localized) {
        String cached;
        if (book <= 0) {
            return "*";
        }
        if (book > 66) {
            return "*";
        }
        // A cache hit skips both the table and the translation below.
        if (shortForm && localized && (cached = (String)bookNameCache.get(book - 1)) != null) {
            return cached;
        }
        String name = "---";
        if (book == 1) {
            if (shortForm) name = "Gen";
            else name = "Genesis";
        }
        else if (book == 2) {
            if (shortForm) name = "Ex";
            else name = "Exodus";
        }
        else if (book == 3) {
            if (shortForm) name = "Lev";
            else name = "Leviticus";
        }
        else if (book == 4) {
            if (shortForm) name = "Num";
            else name = "Numbers";
        }
        else if (book == 5) {
            if (shortForm) name = "Deut";
            else name = "Deuteronomy";
        }
        else if (book == 6) {
            if (shortForm) name = "Josh";
            else name = "Joshua";
        }
        else if (book == 7) {
            if (shortForm) name = "Judg";
            else name = "Judges";
        }
        else if (book == 8) {
            if (shortForm) name = "Ruth";
            else name = "Ruth";
        }
        else if (book == 9) {
            if (shortForm) name = "1Sam";
            else name = "1 Samuel";
        }
        else if (book == 10) {
            if (shortForm) name = "2Sam";
            else name = "2 Samuel";
        }
        else if (book == 11) {
            if (shortForm) name = "1Kgs";
            else name = "1 Kings";
        }
        else if (book == 12) {
            if (shortForm) name = "2Kgs";
            else name = "2 Kings";
        }
        else if (book == 13) {
            if (shortForm) name = "1Chr";
            else name = "1 Chronicles";
        }
        else if (book == 14) {
            if (shortForm) name = "2Chr";
            else name = "2 Chronicles";
        }
        else if (book == 15) {
            if (shortForm) name = "Ezra";
            else name = "Ezra";
        }
        else if (book == 16) {
            if (shortForm) name = "Neh";
            else name = "Nehemiah";
        }
        else if (book == 17) {
            if (shortForm) name = "Esth";
            else name = "Esther";
        }
        else if (book == 18) {
            if (shortForm) name = "Job";
            else name = "Job";
        }
        else if (book == 19) {
            if (shortForm) name = "Pss";
            else name = "Psalms";
        }
        else if (book == 20) {
            if (shortForm) name = "Prov";
            else name = "Proverbs";
        }
        else if (book == 21) {
            if (shortForm) name = "Eccl";
            else name = "Ecclesiastes";
        }
        else if (book == 22) {
            if (shortForm) name = "Song";
            else name = "Song of Solomon";
        }
        else if (book == 23) {
            if (shortForm) name = "Isa";
            else name = "Isaiah";
        }
        else if (book == 24) {
            if (shortForm) name = "Jer";
            else name = "Jeremiah";
        }
        else if (book == 25) {
            if (shortForm) name = "Lam";
            else name = "Lamentations";
        }
        else if (book == 26) {
            if (shortForm) name = "Eze";
            else name = "Ezekiel";
        }
        else if (book == 27) {
            if (shortForm) name = "Dan";
            else name = "Daniel";
        }
        else if (book == 28) {
            if (shortForm) name = "Hos";
            else name = "Hosea";
        }
        else if (book == 29) {
            if (shortForm) name = "Joel";
            else name = "Joel";
        }
        else if (book == 30) {
            if (shortForm) name = "Amos";
            else name = "Amos";
        }
        else if (book == 31) {
            if (shortForm) name = "Ob";
            else name = "Obadiah";
        }
        else if (book == 32) {
            if (shortForm) name = "Jonah";
            else name = "Jonah";
        }
        else if (book == 33) {
            if (shortForm) name = "Mic";
            else name = "Micah";
        }
        else if (book == 34) {
            if (shortForm) name = "Nh";
            else name = "Nahum";
        }
        else if (book == 35) {
            if (shortForm) name = "Hab";
            else name = "Habakkuk";
        }
        else if (book == 36) {
            if (shortForm) name = "Zeph";
            else name = "Zephaniah";
        }
        else if (book == 37) {
            if (shortForm) name = "Hag";
            else name = "Haggai";
        }
        else if (book == 38) {
            if (shortForm) name = "Zech";
            else name = "Zechariah";
        }
        else if (book == 39) {
            if (shortForm) name = "Mal";
            else name = "Malachi";
        }
        else if (book == 40) {
            if (shortForm) name = "Mt";
            else name = "Matthew";
        }
        else if (book == 41) {
            if (shortForm) name = "Mk";
            else name = "Mark";
        }
        else if (book == 42) {
            if (shortForm) name = "Lk";
            else name = "Luke";
        }
        else if (book == 43) {
            if (shortForm) name = "Jn";
            else name = "John";
        }
        else if (book == 44) {
            if (shortForm) name = "Acts";
            else name = "Acts";
        }
        else if (book == 45) {
            if (shortForm) name = "Rom";
            else name = "Romans";
        }
        else if (book == 46) {
            if (shortForm) name = "1Cor";
            else name = "1 Corinthians";
        }
        else if (book == 47) {
            if (shortForm) name = "2Cor";
            else name = "2 Corinthians";
        }
        else if (book == 48) {
            if (shortForm) name = "Gal";
            else name = "Galatians";
        }
        else if (book == 49) {
            if (shortForm) name = "Eph";
            else name = "Ephesians";
        }
        else if (book == 50) {
            if (shortForm) name = "Php";
            else name = "Philippians";
        }
        else if (book == 51) {
            if (shortForm) name = "Col";
            else name = "Colossians";
        }
        else if (book == 52) {
            if (shortForm) name = "1Thes";
            else name = "1 Thessalonians";
        }
        else if (book == 53) {
            if (shortForm) name = "2Thes";
            else name = "2 Thessalonians";
        }
        else if (book == 54) {
            if (shortForm) name = "1Tim";
            else name = "1 Timothy";
        }
        else if (book == 55) {
            if (shortForm) name = "2Tim";
            else name = "2 Timothy";
        }
        else if (book == 56) {
            if (shortForm) name = "Tit";
            else name = "Titus";
        }
        else if (book == 57) {
            if (shortForm) name = "Phm";
            else name = "Philemon";
        }
        else if (book == 58) {
            if (shortForm) name = "Heb";
            else name = "Hebrews";
        }
        else if (book == 59) {
            if (shortForm) name = "Jas";
            else name = "James";
        }
        else if (book == 60) {
            if (shortForm) name = "1Pet";
            else name = "1 Peter";
        }
        else if (book == 61) {
            if (shortForm) name = "2Pet";
            else name = "2 Peter";
        }
        else if (book == 62) {
            if (shortForm) name = "1Jn";
            else name = "1 John";
        }
        else if (book == 63) {
            if (shortForm) name = "2Jn";
            else name = "2 John";
        }
        else if (book == 64) {
            if (shortForm) name = "3Jn";
            else name = "3 John";
        }
        else if (book == 65) {
            if (shortForm) name = "Jude";
            else name = "Jude";
        }
        else if (book == 66) {
            if (shortForm) name = "Rev";
            else name = "Revelation";
        }
        // Short and long English names can be identical, as with Ruth, so the prefix keeps 01_Ruth
        // and 02_Ruth apart as translation keys.
        String key;
        if (shortForm == true) {
            key = new StringBuilder("01_").append(name).toString();
        }
        else {
            key = new StringBuilder("02_").append(name).toString();
        }
        if (localized) {
            key = BibleApp.utils.translate(key);
        }
        // Only the prefix that belongs to the requested form is removed.
        if (shortForm) {
            if (key.startsWith("01_")) {
                key = key.substring(3);
            }
        }
        else if (key.startsWith("02_")) {
            key = key.substring(3);
        }
        // Stored at book - 1, matching the slots the constructor made.
        if (shortForm && localized) {
            bookNameCache.set(book - 1, (Object)key);
        }
        return key;
    }

    /**
     * Builds the lookup table on first use, then normalizes the text and tries it whole, then by
     * its first four characters. The first entry for a key wins, so candidates go in from most to
     * least specific: full names, language extras, shared abbreviations, then prefixes of six down
     * to two letters. A fixed list added last overrides through plain put. With English names,
     * "Genesisx" misses as a whole, but its first four letters "gene" match the four-letter prefix
     * of Genesis and give 1.
     */
    public final int findBookNumber(String text) {
        if (bookLookup == null) {
            BibleApp app = this;
            HashMap map = new HashMap();
            ObjectStack names = new ObjectStack();
            ObjectStack numbers = new ObjectStack();
            // Each book contributes four names, short and long, each localized and in English,
            // with spaces removed.
            for (int i = 1; i <= 66; i++) {
                String name1;
                names.add((Object)AppUtils.replaceText(name1 = app.getBookName(i, true, true), " ", ""));
                numbers.add((Object)new Integer(i));
                String name2;
                names.add((Object)AppUtils.replaceText(name2 = app.getBookName(i, true, false), " ", ""));
                numbers.add((Object)new Integer(i));
                String name3;
                names.add((Object)AppUtils.replaceText(name3 = app.getBookName(i, false, true), " ", ""));
                numbers.add((Object)new Integer(i));
                String name4;
                names.add((Object)AppUtils.replaceText(name4 = app.getBookName(i, false, false), " ", ""));
                numbers.add((Object)new Integer(i));
            }
            // Hungarian abbreviations, added only when the program language is hu. They come ahead
            // of the generic prefixes, so they win.
            if (BibleApp.instance.getLanguage2().equals("hu")) {
                names.add((Object)"\u00c9sa");
                numbers.add((Object)new Integer(23));
                names.add((Object)"Siral");
                numbers.add((Object)new Integer(25));
                names.add((Object)"Sir");
                numbers.add((Object)new Integer(25));
                names.add((Object)"Csel");
                numbers.add((Object)new Integer(44));
                names.add((Object)"Csel");
                numbers.add((Object)new Integer(44));
                names.add((Object)"1Tesszalonika");
                numbers.add((Object)new Integer(52));
                names.add((Object)"1Tess");
                numbers.add((Object)new Integer(52));
                names.add((Object)"2Tesszalonika");
                numbers.add((Object)new Integer(53));
                names.add((Object)"2Tess");
                numbers.add((Object)new Integer(53));
                names.add((Object)"1Mz");
                numbers.add((Object)new Integer(1));
                names.add((Object)"2Mz");
                numbers.add((Object)new Integer(2));
                names.add((Object)"3Mz");
                numbers.add((Object)new Integer(3));
                names.add((Object)"4Mz");
                numbers.add((Object)new Integer(4));
                names.add((Object)"5Mz");
                numbers.add((Object)new Integer(5));
                names.add((Object)"H\u00e9ber");
                numbers.add((Object)new Integer(58));
                names.add((Object)"H\u00e9b");
                numbers.add((Object)new Integer(58));
                names.add((Object)"1Pt");
                numbers.add((Object)new Integer(60));
                names.add((Object)"2Pt");
                numbers.add((Object)new Integer(61));
            }
            else if (BibleApp.instance.getLanguage2().equals("es")) {
                // Spanish extras, added the same way.
                names.add((Object)"Ezq");
                numbers.add((Object)new Integer(26));
                names.add((Object)"Prv");
                numbers.add((Object)new Integer(20));
            }
            // Abbreviations added for every language.
            names.add((Object)"Mr");
            numbers.add((Object)new Integer(41));
            names.add((Object)"Mrk");
            numbers.add((Object)new Integer(41));
            names.add((Object)"Tts");
            numbers.add((Object)new Integer(56));
            names.add((Object)"Plpns");
            numbers.add((Object)new Integer(50));
            names.add((Object)"Prvbs");
            numbers.add((Object)new Integer(20));
            names.add((Object)"Sng");
            numbers.add((Object)new Integer(22));
            names.add((Object)"Phlm");
            numbers.add((Object)new Integer(57));
            names.add((Object)"Jna");
            numbers.add((Object)new Integer(32));
            // Prefix lengths run from 6 down to 2 and, within one length, books from 1 to 66, so a
            // shared short prefix goes to the lowest book number. With English names, "jo" is
            // first produced by Joshua and maps to 6, not to Job, Joel, John or Jonah.
            // Accent-stripped copies let unaccented input match.
            for (int i = 6; i >= 2; i--) {
                for (int i2 = 1; i2 <= 66; i2++) {
                    String name5;
                    String name6;
                    String prefix = (name6 = AppUtils.replaceText(name5 = app.getBookName(i2, true, true), " ", "")).substring(0, Math.min(i, name6.length()));
                    names.add((Object)prefix);
                    numbers.add((Object)new Integer(i2));
                    names.add((Object)ResultTable.removeAccents(prefix));
                    numbers.add((Object)new Integer(i2));
                    String name7;
                    String name8;
                    String prefix2 = (name8 = AppUtils.replaceText(name7 = app.getBookName(i2, true, false), " ", "")).substring(0, Math.min(i, name8.length()));
                    names.add((Object)prefix2);
                    numbers.add((Object)new Integer(i2));
                    names.add((Object)ResultTable.removeAccents(prefix2));
                    numbers.add((Object)new Integer(i2));
                    String name9;
                    String name10;
                    String prefix3 = (name10 = AppUtils.replaceText(name9 = app.getBookName(i2, false, true), " ", "")).substring(0, Math.min(i, name10.length()));
                    names.add((Object)prefix3);
                    numbers.add((Object)new Integer(i2));
                    names.add((Object)ResultTable.removeAccents(prefix3));
                    numbers.add((Object)new Integer(i2));
                    String name11;
                    String name12;
                    String prefix4 = (name12 = AppUtils.replaceText(name11 = app.getBookName(i2, false, false), " ", "")).substring(0, Math.min(i, name12.length()));
                    names.add((Object)prefix4);
                    numbers.add((Object)new Integer(i2));
                    names.add((Object)ResultTable.removeAccents(prefix4));
                    numbers.add((Object)new Integer(i2));
                }
            }
            // Keys are lowercased with spaces and dots removed, and one-character keys are
            // dropped. containsKey keeps the first number seen for each key.
            for (int i = 0; i < names.size(); i++) {
                String name13 = (String)names.get(i);
                int number = (Integer)numbers.get(i);
                String name14;
                String name15;
                String name16;
                if ((name16 = AppUtils.replaceText(name15 = AppUtils.replaceText(name14 = name13.toLowerCase(), " ", ""), ".", "")).length() > 1 && !map.containsKey(name16)) {
                    map.put(name16, (Object)new Integer(number));
                }
            }
            // For Hungarian these words map to -1. findBookNumber returns that value directly, so
            // they count as no book and the four-character fallback is never tried for them.
            if (BibleApp.instance.getLanguage2().equals("hu")) {
                map.put("lev\u00e9l", (Object)new Integer(-1));
                map.put("level", (Object)new Integer(-1));
                map.put("levele", (Object)new Integer(-1));
            }
            // These puts run after the first-wins loop and override any earlier entry. For
            // example, "lev" ends as 3 whichever prefix produced it first.
            map.put("gn", (Object)new Integer(1));
            map.put("nm", (Object)new Integer(4));
            map.put("dt", (Object)new Integer(5));
            map.put("rt", (Object)new Integer(8));
            map.put("1sm", (Object)new Integer(9));
            map.put("2sm", (Object)new Integer(10));
            map.put("jud", (Object)new Integer(7));
            map.put("jd", (Object)new Integer(65));
            map.put("rv", (Object)new Integer(66));
            map.put("jdg", (Object)new Integer(7));
            map.put("sol", (Object)new Integer(22));
            map.put("co1", (Object)new Integer(46));
            map.put("co2", (Object)new Integer(47));
            map.put("th1", (Object)new Integer(52));
            map.put("th2", (Object)new Integer(53));
            map.put("ti1", (Object)new Integer(54));
            map.put("ti2", (Object)new Integer(55));
            map.put("plm", (Object)new Integer(57));
            map.put("pe1", (Object)new Integer(60));
            map.put("pe2", (Object)new Integer(61));
            map.put("jo1", (Object)new Integer(62));
            map.put("jo2", (Object)new Integer(63));
            map.put("jo3", (Object)new Integer(64));
            map.put("jde", (Object)new Integer(65));
            map.put("ter", (Object)new Integer(1));
            map.put("kiv", (Object)new Integer(2));
            map.put("lev", (Object)new Integer(3));
            map.put("sz\u00e1m", (Object)new Integer(4));
            map.put("mt\u00f6rv", (Object)new Integer(5));
            map.put("ekklesiastes", (Object)new Integer(21));
            map.put("ekkl", (Object)new Integer(21));
            map.put("iob", (Object)new Integer(18));
            map.put("rth", (Object)new Integer(8));
            bookLookup = map;
        }
        String lower;
        // Roman-numeral prefixes become digits, so "II Kings" is looked up as "2kings". The checks
        // compare an uppercased copy, so "ii kings" works too.
        if ((lower = text.toLowerCase()).toUpperCase().startsWith("I ")) {
            lower = "1 " + lower.substring(2);
        }
        else if (lower.toUpperCase().startsWith("II ")) {
            lower = "2 " + lower.substring(3);
        }
        else if (lower.toUpperCase().startsWith("III ")) {
            lower = "3 " + lower.substring(4);
        }
        else if (lower.toUpperCase().startsWith("IV ")) {
            lower = "4 " + lower.substring(3);
        }
        String compact;
        // Spaces and dots are removed as in the table, so "1 Sam." becomes "1sam", which maps to
        // 9.
        String key = AppUtils.replaceText(compact = AppUtils.replaceText(lower, " ", ""), ".", "");
        Integer number;
        if ((number = (Integer)bookLookup.get(key)) != null) {
            return number;
        }
        // Fallback on the first four characters, so a longer word that starts with a stored
        // four-letter key still matches.
        String shortKey = key.substring(0, Math.min(4, key.length()));
        Integer shortNumber;
        if ((shortNumber = (Integer)bookLookup.get(shortKey)) != null) {
            return shortNumber;
        }
        // -1 means no book.
        return -1;
    }

    public final String formatReference(int book, int chapter, int verse) {
        return formatReference(book, chapter, verse, true, "");
    }

    /**
     * Joins the book name, the chapter, ":verse" and " suffix", leaving out any part whose number
     * is zero or less, and the suffix when it is "". With English names, (43, 3, 16) gives "Jn
     * 3:16", (43, 0, 0) gives "Jn " with its trailing space, and (0, 3, 16) gives "3:16".
     */
    public final String formatReference(int book, int chapter, int verse, boolean shortForm, String suffix) {
        String text = "";
        String bookPart;
        if (book > 0) {
            bookPart = new StringBuilder(String.valueOf(text)).append(getBookName(book, shortForm, true)).append(" ").toString();
        }
        else {
            bookPart = new StringBuilder(String.valueOf(text)).toString();
        }
        String chapterPart;
        if (chapter > 0) {
            chapterPart = new StringBuilder(String.valueOf(bookPart)).append(chapter).toString();
        }
        else {
            chapterPart = new StringBuilder(String.valueOf(bookPart)).toString();
        }
        String versePart;
        if (verse > 0) {
            versePart = new StringBuilder(String.valueOf(chapterPart)).append(":").append(verse).toString();
        }
        else {
            versePart = new StringBuilder(String.valueOf(chapterPart)).toString();
        }
        String result;
        if ("".equals(suffix)) {
            result = new StringBuilder(String.valueOf(versePart)).toString();
        }
        else {
            result = new StringBuilder(String.valueOf(versePart)).append(" ").append(suffix).toString();
        }
        return result;
    }

    /**
     * Number of chapters for book numbers 1 to 66, for example 150 for book 19. Any other number
     * gives 0.
     */
    public static int getChapterCount(int book) {
        if (book == 1) {
            return 50;
        }
        if (book == 2) {
            return 40;
        }
        if (book == 3) {
            return 27;
        }
        if (book == 4) {
            return 36;
        }
        if (book == 5) {
            return 34;
        }
        if (book == 6) {
            return 24;
        }
        if (book == 7) {
            return 21;
        }
        if (book == 8) {
            return 4;
        }
        if (book == 9) {
            return 31;
        }
        if (book == 10) {
            return 24;
        }
        if (book == 11) {
            return 22;
        }
        if (book == 12) {
            return 25;
        }
        if (book == 13) {
            return 29;
        }
        if (book == 14) {
            return 36;
        }
        if (book == 15) {
            return 10;
        }
        if (book == 16) {
            return 13;
        }
        if (book == 17) {
            return 10;
        }
        if (book == 18) {
            return 42;
        }
        if (book == 19) {
            return 150;
        }
        if (book == 20) {
            return 31;
        }
        if (book == 21) {
            return 12;
        }
        if (book == 22) {
            return 8;
        }
        if (book == 23) {
            return 66;
        }
        if (book == 24) {
            return 52;
        }
        if (book == 25) {
            return 5;
        }
        if (book == 26) {
            return 48;
        }
        if (book == 27) {
            return 12;
        }
        if (book == 28) {
            return 14;
        }
        if (book == 29) {
            return 3;
        }
        if (book == 30) {
            return 9;
        }
        if (book == 31) {
            return 1;
        }
        if (book == 32) {
            return 4;
        }
        if (book == 33) {
            return 7;
        }
        if (book == 34) {
            return 3;
        }
        if (book == 35) {
            return 3;
        }
        if (book == 36) {
            return 3;
        }
        if (book == 37) {
            return 2;
        }
        if (book == 38) {
            return 14;
        }
        if (book == 39) {
            return 4;
        }
        if (book == 40) {
            return 28;
        }
        if (book == 41) {
            return 16;
        }
        if (book == 42) {
            return 24;
        }
        if (book == 43) {
            return 21;
        }
        if (book == 44) {
            return 28;
        }
        if (book == 45) {
            return 16;
        }
        if (book == 46) {
            return 16;
        }
        if (book == 47) {
            return 13;
        }
        if (book == 48) {
            return 6;
        }
        if (book == 49) {
            return 6;
        }
        if (book == 50) {
            return 4;
        }
        if (book == 51) {
            return 4;
        }
        if (book == 52) {
            return 5;
        }
        if (book == 53) {
            return 3;
        }
        if (book == 54) {
            return 6;
        }
        if (book == 55) {
            return 4;
        }
        if (book == 56) {
            return 3;
        }
        if (book == 57) {
            return 1;
        }
        if (book == 58) {
            return 13;
        }
        if (book == 59) {
            return 5;
        }
        if (book == 60) {
            return 5;
        }
        if (book == 61) {
            return 3;
        }
        if (book == 62) {
            return 5;
        }
        if (book == 63) {
            return 1;
        }
        if (book == 64) {
            return 1;
        }
        if (book == 65) {
            return 1;
        }
        if (book == 66) {
            return 22;
        }
        return 0;
    }

    /**
     * Message dialog over the main window. Returns -1 when the dialog is suppressed and 0 when it
     * is shown.
     */
    public final int showDialogOnce(String title, String message, String key, boolean b) {
        return showDialog(title, message, key, b, false, (Component)mainFrame);
    }

    /**
     * Shows the dialog only while sysProps holds "YES" for key, which is the default when absent;
     * otherwise it returns -1 at once. With b, the options carry a spacer and a ticked check box
     * bound to a ToggleSettingAction for the same key; without b, those two slots stay null. b2
     * selects an option dialog; otherwise a message is shown and 0 returned.
     */
    public final int showDialog(String title, String message, String key, boolean b, boolean b2, Component component) {
        String value;
        if (!(value = instance.sysProps.getValue(key, "YES")).equals("YES")) {
            return -1;
        }
        ToggleSettingAction action = new ToggleSettingAction(this, BibleApp.utils.translate("Show this dialog in the future"), key);
        CheckBox checkBox;
        (checkBox = new CheckBox(action)).setSelected(true);
        Object[] options;
        (options = new Object[3])[0] = message;
        if (b) {
            options[1] = " ";
            options[2] = checkBox;
        }
        if (b2) {
            // The option dialog's own answer is passed back unchanged.
            return BibleApp.utils.showOptionDialog(title, options, component);
        }
        BibleApp.utils.showMessage(title, options, component);
        return 0;
    }

    /**
     * Shows a module's message at most once per module object, through setMessageShown.
     * MESSAGE_<language code> is preferred over MESSAGE.
     */
    public final void showBookMessage(Module module) {
        if (module == null) {
            return;
        }
        if (module.isMessageShown()) {
            return;
        }
        Module module2 = module;
        // The language code is uppercased, so for "hu" the module property MESSAGE_HU is tried
        // before MESSAGE.
        String suffix = new StringBuilder("_").append(BibleApp.instance.getLanguage2().toUpperCase()).toString();
        String message;
        if ((message = (String)module2.getProperty(new StringBuilder("MESSAGE").append(suffix).toString())) == null) {
            message = (String)module2.getProperty("MESSAGE");
        }
        String message2 = message;
        if (message != null) {
            // Both texts are wrapped at 70 columns before they are joined. The joined text is
            // wrapped again at 120 below.
            message2 = AppUtils.wrapText(message2, 70);
        }
        BibleModule bible;
        String hebrewNote;
        if (module instanceof BibleModule && (bible = (BibleModule)module).isHebrew()) {
            hebrewNote = BibleApp.utils.translate("Displaying of the Hebrew pronunciation is under development. Some inaccuracy may occur in the pronunciation.");
        }
        else {
            hebrewNote = null;
        }
        if (hebrewNote != null) {
            hebrewNote = AppUtils.wrapText(hebrewNote, 70);
        }
        if (message2 != null || hebrewNote != null) {
            if (message2 == null) {
                message2 = hebrewNote;
            }
            else if (hebrewNote != null) {
                message2 = new StringBuilder(String.valueOf(message2)).append("\n\n").append(hebrewNote).toString();
            }
        }
        // Nothing is shown when both texts are absent or the joined text is "".
        if (message2 != null && !"".equals(message2)) {
            // The answer key contains the version string, the module name and the module version,
            // so a new module version or a different version string shows the message again.
            StringBuilder builder = new StringBuilder("QUESTION_MESSAGE_3.9.1_");
            Module module3 = module;
            String key = builder.append(module.getName()).append("_").append(module.getVersion()).toString();
            Module module4 = module;
            String title = module.getName();
            Module module5 = module;
            // The localized name is added to the title only when it differs from the plain name.
            if (!module.getName().equals(module.getLocalizedModuleName())) {
                title = new StringBuilder(String.valueOf(title)).append("  - ").append(module.getLocalizedModuleName()).toString();
            }
            String body = new StringBuilder(String.valueOf(title)).append("\n\n").append(AppUtils.wrapText(message2, 120)).toString();
            boolean b = true;
            Module module6 = module;
            Boolean always;
            // MESSAGE_ALWAYS_VISIBLE resets the key to YES and drops the check box. The message
            // then appears whenever a module object not yet marked as shown reaches this point.
            if ((always = (Boolean)module.getProperty("MESSAGE_ALWAYS_VISIBLE")) == null) {
                always = new Boolean(false);
            }
            if (always) {
                BibleApp.instance.sysProps.setValue(key, "YES");
                b = false;
            }
            BibleApp.instance.showDialogOnce("", body, key, b);
        }
        // Set even when there was nothing to show, so this module object's properties are not read
        // again.
        module.setMessageShown(true);
    }

    /**
     * Same result as splitText.
     */
    public final ObjectStack splitVerseText(String text) {
        return splitText(text);
    }

    /**
     * Splits text into an ordered list of plain String pieces and BibleReference objects. The
     * delimiters come back as tokens of their own (the loop compares tokens with " " and ":"), and
     * parts is edited while it is being read. builder collects plain text and builder2 the
     * reference being built; bookNo, chapterSeen, prevVerse and endVerse hold its book, chapter
     * and verse range. Pending plain text is added before each reference that follows it.
     */
    public final ObjectStack splitText(String text) {
        boolean b = false;
        boolean b2 = false;
        String source = text;
        BibleApp app = this;
        ObjectStack tokens = new ObjectStack();
        // The delimiter set combines ASCII punctuation with typographic quotes, dashes and other
        // non-ASCII punctuation, so references next to such marks are still separated out.
        ObjectStack parts = AppUtils.split(source, new StringBuilder(" ,.;/\\+%=|$#&@*\r\n\t\u00a0-\u2013\u00ad:?!'\"\u201e\u201d\u201c\u2026()[]<>{}\u00bb\u00ab\u00bf`\u2018\u2019\u201a\u201b\u2032\u2033\u2039\u203a\u2014\u037e\u0387").append("!\"#$%&'()*+,-./:;<=>?@[\\]^_`{|}~\u00a0").toString(), false);
        StringBuilder builder = new StringBuilder();
        StringBuilder builder2 = new StringBuilder();
        // -1 means no current book, and a chapterSeen of 0 means no chapter yet.
        int bookNo = -1;
        int chapterSeen = 0;
        int prevVerse = 0;
        int endVerse = 0;
        for (int i = 0; i < parts.size(); i++) {
            String token;
            int numVal;
            // After a book and chapter, a verse like "16ff" or "16f" does not parse, because
            // parseNumber gives 0 for it. It is split into "16" and "ff" or "f", with the suffix
            // inserted as the next token. The number then counts as a verse and the suffix ends up
            // in plain text.
            if ((numVal = AppUtils.parseNumber(token = (String)parts.get(i))) == 0 && bookNo > 0 && chapterSeen > 0) {
                if (token.length() > 2 && (token.endsWith("ff") || token.endsWith("FF"))) {
                    String tokenHead;
                    int headVal;
                    if ((headVal = AppUtils.parseNumber(tokenHead = token.substring(0, token.length() - 2))) > 0) {
                        String tokenTail = token.substring(token.length() - 2);
                        numVal = headVal;
                        token = tokenHead;
                        parts.setAt(tokenHead, i);
                        parts.insertAt(tokenTail, i + 1);
                    }
                }
                else {
                    String tokenHead;
                    int headVal2;
                    if (token.length() > 1 && (token.endsWith("f") || token.endsWith("F"))) {
                        if ((headVal2 = AppUtils.parseNumber(tokenHead = token.substring(0, token.length() - 1))) > 0) {
                            String tokenTail = token.substring(token.length() - 1);
                            numVal = headVal2;
                            token = tokenHead;
                            parts.setAt(tokenHead, i);
                            parts.insertAt(tokenTail, i + 1);
                        }
                    }
                }
            }
            int bookCandidate;
            // When the token alone is not a book but is a number or I, II or III, it is joined
            // with up to three following tokens. A space, no-break space or dot becomes one space,
            // and the second and third tokens are joined only after such a separator. For "1 John
            // 3:16", the tokens "1", " ", "John", " " join to "1 John ", which findBookNumber
            // reads as "1john" and maps to 62; i then skips the three joined tokens.
            if ((bookCandidate = app.findBookNumber(token)) == -1 && (numVal != 0 || "I".equals(token) || "II".equals(token) || "III".equals(token))) {
                // try the token joined with up to three following tokens, e.g. "1 John"
                String joined = token;
                int joinCount = 0;
                boolean joinSpace = false;
                if (i + 1 < parts.size()) {
                    joinCount++;
                    String next;
                    if ((next = (String)parts.get(i + 1)).equals(" ") || next.equals("\u00a0") || next.equals(".")) {
                        joinSpace = true;
                        next = " ";
                    }
                    joined = new StringBuilder(String.valueOf(joined)).append(next).toString();
                }
                if (joinSpace && i + 2 < parts.size()) {
                    joinCount++;
                    String next;
                    if ((next = (String)parts.get(i + 2)).equals(" ") || next.equals("\u00a0") || next.equals(".")) {
                        joinSpace = true;
                        next = " ";
                    }
                    joined = new StringBuilder(String.valueOf(joined)).append(next).toString();
                }
                if (joinSpace && i + 3 < parts.size()) {
                    joinCount++;
                    String next;
                    if ((next = (String)parts.get(i + 3)).equals(" ") || next.equals("\u00a0") || next.equals(".")) {
                        next = " ";
                    }
                    joined = new StringBuilder(String.valueOf(joined)).append(next).toString();
                }
                int joinedBook;
                if ((joinedBook = app.findBookNumber(joined)) != -1) {
                    i += joinCount;
                    token = joined;
                    bookCandidate = joinedBook;
                }
            }
            // A book name closes any reference in progress and starts a new one. A "." or "_"
            // right after the book name is kept in the reference text, as in "Gen.".
            if (bookCandidate != -1) {
                if (builder2.length() > 0) {
                    if (chapterSeen > 0) {
                        if (builder.length() > 0) {
                            tokens.add((Object)builder.toString());
                            builder.setLength(0);
                        }
                        // In the one-chapter books 31, 57, 63, 64 and 65, a lone number is a
                        // verse, so "Jude 5" becomes chapter 1, verse 5.
                        if ((bookNo == 31 || bookNo == 57 || bookNo == 63 || bookNo == 64 || bookNo == 65) && chapterSeen > 0) {
                            prevVerse = chapterSeen;
                            chapterSeen = 1;
                        }
                        // The open reference is emitted when it has a chapter. Otherwise its text
                        // drops back into plain text.
                        tokens.add((Object)new BibleReference(builder2.toString(), bookNo, chapterSeen, prevVerse, 0, 0));
                    }
                    else {
                        builder.append(builder2.toString());
                    }
                }
                builder2.setLength(0);
                bookNo = bookCandidate;
                chapterSeen = 0;
                prevVerse = 0;
                endVerse = 0;
                builder2.append(token);
                String sep;
                if (i + 1 < parts.size()) {
                    if ((sep = (String)parts.get(i + 1)).equals(".")) {
                        i++;
                        builder2.append(sep);
                    }
                    else if (sep.equals("_")) {
                        i++;
                        builder2.append(sep);
                    }
                }
            }
            else {
                // After a book name, tokens are read as chapter, verse and separators. Without a
                // current book, every token is plain text.
                if (bookNo > 0) {
                    if (numVal > 0) {
                        int hasColon = 0;
                        // With a chapter already set, a number followed (past spaces) by ":"
                        // starts a new chapter instead of being a verse, as the 4 in "Jn 3:16,
                        // 4:2".
                        if (chapterSeen != 0) {
                            for (int k = i + 1; k < parts.size(); ++k) {
                                String nx;
                                // Spaces and no-break spaces are skipped while looking for the
                                // colon.
                                if ((nx = (String)parts.get(k)).equals(" ") || nx.equals("\u00a0")) {
                                    continue;
                                }
                                if (nx.equals(":")) {
                                    hasColon = 1;
                                    break;
                                }
                                break;
                            }
                        }
                        if (chapterSeen == 0 || hasColon != 0) {
                            chapterSeen = numVal;
                            builder2.append(token);
                        }
                        else {
                            // Otherwise the number is a verse. The loop looks ahead past spaces
                            // for "-" and a second number to read a range.
                            builder2.append(token);
                            int verseHead = numVal;
                            int pendingVerse = 0;
                            StringBuilder verseBuilder = new StringBuilder();
                            boolean dashSeen = false;
                            for (int k = i + 1; k < parts.size(); ++k) {
                                String nx;
                                int nxVal = AppUtils.parseNumber(nx = (String)parts.get(k));
                                verseBuilder.append(nx);
                                if (nx.equals(" ") || nx.equals("\u00a0")) {
                                    continue;
                                }
                                // A range allows only one dash; a second dash ends the look-ahead.
                                if (nx.equals("-")) {
                                    if (dashSeen) {
                                        break;
                                    }
                                    dashSeen = true;
                                }
                                else {
                                    // Any token that is not a space, a dash or a number ends the
                                    // look-ahead.
                                    if (nxVal <= 0) {
                                        break;
                                    }
                                    if (dashSeen) {
                                        int colonAfter = 0;
                                        int rangeEnd = 0;
                                        int chapterAfter = 0;
                                        int j;
                                        if ((j = k + 1) < parts.size()) {
                                            String nx2;
                                            if ((nx2 = (String)parts.get(j)).equals(" ") || nx2.equals("\u00a0")) {
                                                ++j;
                                                if (j < parts.size()) {
                                                    nx2 = (String)parts.get(j);
                                                }
                                            }
                                            // A colon after the number that follows the dash makes
                                            // that number an end chapter. "3:16-4:2" gives chapter
                                            // 3, verse 16, end chapter 4 and end verse 2, and i
                                            // jumps past the consumed tokens.
                                            if (":".equals(nx2)) {
                                                colonAfter = 1;
                                            }
                                        }
                                        if (colonAfter != 0 && ++j < parts.size()) {
                                            String nx2;
                                            if ((nx2 = (String)parts.get(j)).equals(" ") || nx2.equals("\u00a0")) {
                                                ++j;
                                                if (j < parts.size()) {
                                                    nx2 = (String)parts.get(j);
                                                }
                                            }
                                            if ((chapterAfter = AppUtils.parseNumber(nx2)) > 0) {
                                                rangeEnd = 1;
                                            }
                                        }
                                        if (colonAfter != 0 && rangeEnd != 0) {
                                            i = j;
                                            pendingVerse = nxVal;
                                            endVerse = chapterAfter;
                                            for (int m = k + 1; m <= j; ++m) {
                                                verseBuilder.append((String)parts.get(m));
                                            }
                                            builder2.append(verseBuilder.toString());
                                            break;
                                        }
                                        // Without that colon the range stays within the chapter,
                                        // so "3:16-18" gives end chapter 3 and end verse 18.
                                        i = k;
                                        pendingVerse = chapterSeen;
                                        endVerse = nxVal;
                                        builder2.append(verseBuilder.toString());
                                    }
                                }
                            }
                            if (builder2.length() > 0) {
                                if (chapterSeen > 0) {
                                    if (builder.length() > 0) {
                                        tokens.add((Object)builder.toString());
                                        builder.setLength(0);
                                    }
                                    if (bookNo == 31 || bookNo == 57 || bookNo == 63 || bookNo == 64 || bookNo == 65) {
                                        if (chapterSeen > 0 && verseHead == 0) {
                                            verseHead = chapterSeen;
                                            chapterSeen = 1;
                                        }
                                        if (pendingVerse > 0 && endVerse == 0) {
                                            endVerse = pendingVerse;
                                            pendingVerse = 1;
                                        }
                                    }
                                    // The fifth and sixth values are the end chapter and end
                                    // verse, 0 when there is no range. For example, "Jn 3:16"
                                    // gives (43, 3, 16, 0, 0).
                                    tokens.add((Object)new BibleReference(builder2.toString(), bookNo, chapterSeen, verseHead, pendingVerse, endVerse));
                                }
                                else {
                                    builder.append(builder2.toString());
                                }
                            }
                            // The chapter is kept after a verse, so in "Jn 3:16, 18" the 18 also
                            // becomes verse 18 of chapter 3.
                            builder2.setLength(0);
                            prevVerse = 0;
                            endVerse = 0;
                            continue;
                        }
                    }
                    else if (token.equals(":")) {
                        // A colon resets the verse range and joins whichever text is open.
                        prevVerse = 0;
                        endVerse = 0;
                        if (builder2.length() > 0) {
                            builder2.append(token);
                        }
                        else {
                            builder.append(token);
                        }
                    }
                    else if (!token.equals(" ") && !token.equals("\u00a0") && !token.equals(",") && !token.equals(".")) {
                        // Any other non-space token ends the reference in progress and becomes
                        // plain text.
                        if (builder2.length() > 0) {
                            if (chapterSeen > 0) {
                                if (builder.length() > 0) {
                                    tokens.add((Object)builder.toString());
                                    builder.setLength(0);
                                }
                                if ((bookNo == 31 || bookNo == 57 || bookNo == 63 || bookNo == 64 || bookNo == 65) && chapterSeen > 0) {
                                    prevVerse = chapterSeen;
                                    chapterSeen = 1;
                                }
                                // A reference with only a chapter gets verse 0. With English
                                // names, "Jn 3 and" gives (43, 3, 0, 0, 0).
                                tokens.add((Object)new BibleReference(builder2.toString(), bookNo, chapterSeen, prevVerse, 0, 0));
                            }
                            else {
                                builder.append(builder2.toString());
                            }
                        }
                        builder2.setLength(0);
                        // The book is forgotten once pending plain text passes 10 characters or a
                        // parenthesis appears. Until then, a bare number can still start a chapter
                        // of that book; with English names, "Jn said 3" yields a reference "3" for
                        // book 43, chapter 3.
                        if (builder.length() > 10 || token.equals("(") || token.equals(")")) {
                            bookNo = -1;
                        }
                        chapterSeen = 0;
                        prevVerse = 0;
                        endVerse = 0;
                        builder.append(token);
                    }
                    else if (builder2.length() > 0) {
                        builder2.append(token);
                    }
                    else {
                        builder.append(token);
                    }
                }
                else {
                    builder.append(token);
                }
            }
        }
        // The last open reference is emitted or turned into text, then the remaining plain text is
        // added.
        if (builder2.length() > 0) {
            if (chapterSeen > 0) {
                if (builder.length() > 0) {
                    tokens.add((Object)builder.toString());
                    builder.setLength(0);
                }
                if ((bookNo == 31 || bookNo == 57 || bookNo == 63 || bookNo == 64 || bookNo == 65) && chapterSeen > 0) {
                    prevVerse = chapterSeen;
                    chapterSeen = 1;
                }
                tokens.add((Object)new BibleReference(builder2.toString(), bookNo, chapterSeen, prevVerse, 0, 0));
            }
            else {
                builder.append(builder2.toString());
            }
        }
        if (builder.length() > 0) {
            tokens.add((Object)builder.toString());
            builder.setLength(0);
        }
        return tokens;
    }

    /**
     * Splits on spaces, keeping the spaces as tokens, and makes the first letter of each word
     * uppercase and the rest lowercase. "hELLO wORLD" becomes "Hello World". Null and "" are
     * returned as they are.
     */
    public static String capitalizeWords(String text) {
        if (text == null) {
            return text;
        }
        if ("".equals(text)) {
            return text;
        }
        ObjectStack words = AppUtils.split(text, " ", false);
        StringBuilder builder = new StringBuilder(text.length());
        for (int i = 0; i < words.size(); ++i) {
            String word = (String)words.get(i);
            if (!" ".equals(word)) {
                word = new StringBuilder(String.valueOf(word.substring(0, 1).toUpperCase())).append((word.length() > 1) ? word.substring(1).toLowerCase() : "").toString();
            }
            builder.append(word);
        }
        return builder.toString();
    }

    /**
     * Running copy count per module key for this session.
     */
    private HashMap copyCounts = new HashMap();
    /**
     * Last text counted. Copying the same text twice in a row therefore counts once.
     */
    private String lastCopyText = "";
    /**
     * The Hebrew copy warning is offered at most once per session.
     */
    private boolean hebrewWarningShown = false;

    /**
     * Counts copies against a per-module limit and returns false once the count is over it. b
     * marks a bible module, keyed by its bible type; otherwise the module is keyed as a
     * BuiltinItem. Counting applies only when the module's copy-from length is not -1 and the text
     * is longer than it.
     */
    public final boolean checkCopyLimit(String copyText, boolean b, Module module) {
        if (module == null) {
            return true;
        }
        String key;
        if (b) {
            key = ((BibleModule)module).getBibleType();
            boolean hebrew;
            // The warning also goes through showDialogOnce, so its stored answer key can suppress
            // it as well.
            if ((hebrew = ((BibleModule)module).isHebrew()) && !hebrewWarningShown) {
                StringBuilder builder = new StringBuilder("QUESTION_HEBREW_COPY_ERROR_");
                Module module2 = module;
                String warnKey = builder.append(module.getName()).append("_").append(module.getVersion()).toString();
                BibleApp.instance.showDialogOnce("", BibleApp.utils.translate("The such way copyed hebrew text may be incorrect (word reversed) in the Word editor. It will be correct in the near future."), warnKey, true);
                hebrewWarningShown = true;
            }
        }
        else {
            key = ((BuiltinItem)module).getKey();
        }
        if (module != null && module.getCopyFromLength() != -1 && copyText != null && copyText.length() > module.getCopyFromLength()) {
            Integer count;
            if ((count = (Integer)copyCounts.get(key)) == null) {
                count = new Integer(0);
            }
            if (!lastCopyText.equals(copyText)) {
                // Each copy adds the text length divided by the copy-from length, at least 1, and
                // exactly 1 when that length is 0. With a copy-from length of 200, a 650-character
                // copy adds 3.
                int add = 1;
                if (module.getCopyFromLength() != 0) {
                    add = copyText.length() / module.getCopyFromLength();
                }
                if (add == 0) {
                    add = 1;
                }
                count = new Integer(count + add);
                copyCounts.put(key, (Object)count);
            }
            lastCopyText = copyText;
            Integer maxCount;
            // The limit is COPY_MAX_COUNT when present; otherwise it is 100 for modules with a
            // module type and -1 for the rest, which any count of 1 or more exceeds. The check
            // also runs for repeated text, so once the limit is passed the same copy keeps
            // failing.
            if (count > (((maxCount = (Integer)module.getProperty("COPY_MAX_COUNT")) == null) ? (module.hasModuleType() ? 100 : -1) : maxCount)) {
                AppUtils.showLimitMessage("");
                return false;
            }
        }
        return true;
    }

    /**
     * Visit count per bible type for this session.
     */
    private HashMap visitCounts = new HashMap();
    /**
     * Cached transliteration type names; clearTransliterationCache sets them back to null.
     */
    private String hebrewTranslit;
    private String greekTranslit;

    /**
     * Counts each call for a bible whose getCopyStrongMaxCount is not -1, including calls already
     * over the limit, and returns false once the count passes it. With a maximum of 3, calls one
     * to three pass and the fourth fails.
     */
    public final boolean checkVisitLimit(boolean b, Module module) {
        if (module == null) {
            return true;
        }
        Module module2 = null;
        // The module must be a BibleModule; its type is the count key.
        String bibleType = ((BibleModule)module).getBibleType();
        int maxVisits;
        // -1 means no limit, and then nothing is counted.
        if (module != null && (maxVisits = module.getCopyStrongMaxCount()) != -1) {
            Integer visits;
            if ((visits = (Integer)visitCounts.get(bibleType)) == null) {
                visits = new Integer(0);
            }
            Integer nextVisits = new Integer(visits + 1);
            visitCounts.put(bibleType, (Object)nextVisits);
            if (nextVisits > maxVisits) {
                return false;
            }
        }
        return true;
    }

    /**
     * Bit 1 sets bold and bit 2 sets italic, each written as true or false so that earlier values
     * are overwritten. Style 3 gives bold italic, and style 2 gives italic only.
     */
    public static void applyFontStyle(SimpleAttributeSet set, int style) {
        if ((style & 0x1) == 0x1) {
            StyleConstants.setBold(set, true);
        }
        else {
            StyleConstants.setBold(set, false);
        }
        if ((style & 0x2) == 0x2) {
            StyleConstants.setItalic(set, true);
        }
        else {
            StyleConstants.setItalic(set, false);
        }
    }

    /**
     * Closes every loaded module, empties all six groups and rebuilds them, by file extension,
     * from the relative databases folder and the data directory. Modules needing a newer program
     * are skipped with a notice, duplicate names get a "#file" suffix, and a damaged file raises
     * an error dialog without stopping the scan. The user note and commentary databases are added
     * last, every group but audio is sorted, and visibility flags are read back from sysProps.
     */
    public final void reloadDatabases() throws SQLException {
        BibleApp app = this;
        if (app.bibleNames != null) {
            // The old modules are found through the old name lists and closed before the lists are
            // replaced, so no open module is dropped unclosed.
            for (int i = 0; i < app.bibleNames.size(); ++i) {
                BibleModule bible;
                if ((bible = app.findBible((String)app.bibleNames.get(i))) != null) {
                    bible.close();
                }
            }
        }
        app.bibleNames = new ObjectStack();
        app.bibles = new ObjectStack();
        if (app.dictNames != null) {
            for (int i = 0; i < app.dictNames.size(); ++i) {
                BuiltinItem item;
                if ((item = app.findDictionary((String)app.dictNames.get(i))) != null) {
                    ((Module)item).close();
                }
            }
        }
        app.dictNames = new ObjectStack();
        app.dictionaries = new ObjectStack();
        if (app.refNames != null) {
            for (int i = 0; i < app.refNames.size(); ++i) {
                SearchHit hit;
                if ((hit = app.findReference((String)app.refNames.get(i))) != null) {
                    hit.close();
                }
            }
        }
        app.refNames = new ObjectStack();
        app.references = new ObjectStack();
        if (app.audios != null) {
            for (int i = 0; i < app.audios.size(); ++i) {
                AudioModule audio;
                if ((audio = (AudioModule)app.audios.get(i)) != null) {
                    audio.close();
                }
            }
        }
        app.audioNames = new ObjectStack();
        app.audios = new ObjectStack();
        if (app.translationNames != null) {
            for (int i = 0; i < app.translationNames.size(); ++i) {
                BuiltinItem item2;
                if ((item2 = app.findTranslation((String)app.translationNames.get(i))) != null) {
                    ((Module)item2).close();
                }
            }
        }
        app.translationNames = new ObjectStack();
        app.translations = new ObjectStack();
        if (app.mapNames != null) {
            for (int i = 0; i < app.mapNames.size(); ++i) {
                Module mapModule;
                if ((mapModule = app.findMap((String)app.mapNames.get(i))) != null) {
                    mapModule.close();
                }
            }
        }
        app.mapNames = new ObjectStack();
        app.maps = new ObjectStack();
        bibleNames = new ObjectStack();
        bibles = new ObjectStack();
        dictNames = new ObjectStack();
        this.dictionaries = new ObjectStack();
        refNames = new ObjectStack();
        references = new ObjectStack();
        this.audioNames = new ObjectStack();
        audios = new ObjectStack();
        translationNames = new ObjectStack();
        translations = new ObjectStack();
        this.mapNames = new ObjectStack();
        this.maps = new ObjectStack();
        File file;
        // Both folders are created when missing, so a first run finds them empty.
        if (!(file = new File(BibleApp.getRelativeDatabasesPath())).exists()) {
            file.mkdirs();
        }
        File file2;
        if (!(file2 = new File(BibleApp.getDataDirectory())).exists()) {
            file2.mkdirs();
        }
        String[] names;
        // File.list gives null for a folder that cannot be read; that is treated as empty.
        if ((names = file.list()) == null) {
            names = new String[0];
        }
        String[] paths = new String[names.length];
        for (int l = 0; l < names.length; ++l) {
            paths[l] = file + File.separator + names[l];
        }
        String[] names2;
        if ((names2 = file2.list()) == null) {
            names2 = new String[0];
        }
        String[] paths2 = new String[names2.length];
        for (int l = 0; l < names2.length; ++l) {
            paths2[l] = file2 + File.separator + names2[l];
        }
        // Names and full paths are concatenated in the same order, so index i4 refers to the same
        // file in both arrays.
        String[] allNames = AppUtils.concatArrays(names, names2);
        String[] allPaths = AppUtils.concatArrays(paths, paths2);
        // A module's default font name is kept only when it equals one of these entries, ignoring
        // case.
        String[] knownLanguages = AppUtils.getKnownLanguages();
        // Version notices for bibles, dictionaries, translations and .sqlite files are capped at
        // five per scan. Notices for .ref, .audio and .map files are not counted.
        int promptCount = 0;
        for (int i4 = 0; i4 < allNames.length; ++i4) {
            if (allNames[i4].toLowerCase().endsWith(".bbl")) {
                String path = allPaths[i4];
                try {
                    DefaultBibleModule bible2 = new DefaultBibleModule(path);
                    // When AppUtils.compare of "3.9.1" against the module's minimum version is
                    // below 0, the module needs a newer program and is not loaded.
                    if (AppUtils.compare((Object)"3.9.1", (Object)bible2.getMinProgramVersion()) < 0) {
                        String key = new StringBuilder("QUESTION_REQUIRES_MIN_PROGRAM_VERSION_").append(bible2.getBibleType()).append("_").append(bible2.getVersion()).toString();
                        String answer;
                        // The notice is shown only while its key still holds YES, the default.
                        if ((answer = sysProps.getValue(key, "YES")).equals("YES") && promptCount < 5) {
                            ++promptCount;
                            showDialogOnce(bible2.getBibleType(), new StringBuilder(String.valueOf(BibleApp.utils.translate("This database file requires the following minimal program version:"))).append(" ").append(bible2.getMinProgramVersion()).append("   (").append(path).append(")").toString(), key, true);
                        }
                    }
                    else {
                        // A second bible with the same type gets its file name appended. A type
                        // ABC found again in b.bbl becomes "ABC#b.bbl", which keeps lookups by
                        // type apart.
                        if (bibleNames.contains(bible2.getBibleType())) {
                            bible2.setBibleType(new StringBuilder(String.valueOf(bible2.getBibleType())).append("#").append(allNames[i4]).toString());
                        }
                        bibleNames.add((Object)bible2.getBibleType());
                        bibles.add((Object)bible2);
                        String defaultFont;
                        // The font is stored only when no default exists yet for the bible's
                        // category and type, so a stored choice is never overwritten.
                        if ((defaultFont = bible2.getDefaultFontName()) != null && !"".equals(defaultFont) && !helper.hasDefaultFont(bible2.getCategory(), bible2.getBibleType())) {
                            for (int i5 = 0; i5 < knownLanguages.length; ++i5) {
                                if (defaultFont.equalsIgnoreCase(knownLanguages[i5])) {
                                    helper.setDefaultFont(bible2.getCategory(), bible2.getBibleType(), knownLanguages[i5]);
                                    break;
                                }
                            }
                        }
                    }
                }
                catch (Throwable e) {
                    // The error shows the path and the stack trace, and the scan goes on with the
                    // next file.
                    Throwable e2 = e;
                    AppUtils.logException(e);
                    BibleApp.utils.showError("", new StringBuilder(String.valueOf(BibleApp.utils.translate("This database file may be damaged:"))).append(" ").append(path).append("\n(").append(AppUtils.FontSizer.stackTraceText(e2)).append(")").toString());
                }
            }
            else if (allNames[i4].toLowerCase().endsWith(".dic") || allNames[i4].toLowerCase().endsWith(".cmt") || allNames[i4].toLowerCase().endsWith(".ebook")) {
                // .dic, .cmt and .ebook files all become dictionary modules in the dictionaries
                // group.
                String path;
                path = allPaths[i4];
                try {
                    SwordDictionary dict = new SwordDictionary(path);
                    if (AppUtils.compare((Object)"3.9.1", (Object)dict.getMinProgramVersion()) < 0) {
                        String key2 = new StringBuilder("QUESTION_REQUIRES_MIN_PROGRAM_VERSION_").append(dict.getKey()).append("_").append(dict.getVersion()).toString();
                        String answer2;
                        if ((answer2 = sysProps.getValue(key2, "YES")).equals("YES") && promptCount < 5) {
                            ++promptCount;
                            showDialogOnce(dict.getKey(), new StringBuilder(String.valueOf(BibleApp.utils.translate("This database file requires the following minimal program version:"))).append(" ").append(dict.getMinProgramVersion()).append("   (").append(path).append(")").toString(), key2, true);
                        }
                    }
                    else {
                        // Duplicate dictionary keys are renamed the same way, through setDictType.
                        if (dictNames.contains(dict.getKey())) {
                            dict.setDictType(new StringBuilder(String.valueOf(dict.getKey())).append("#").append(allNames[i4]).toString());
                        }
                        dictNames.add((Object)dict.getKey());
                        this.dictionaries.add((Object)dict);
                    }
                }
                catch (Throwable e4) {
                    Throwable e5 = e4;
                    AppUtils.logException(e4);
                    BibleApp.utils.showError("", new StringBuilder(String.valueOf(BibleApp.utils.translate("This database file may be damaged:"))).append(" ").append(path).append("\n(").append(AppUtils.FontSizer.stackTraceText(e5)).append(")").toString());
                }
            }
            else if (allNames[i4].toLowerCase().endsWith(".transl")) {
                // Translation files use the same dictionary class but go to the translations
                // group.
                String path;
                path = allPaths[i4];
                try {
                    BuiltinItem item;
                    if (AppUtils.compare((Object)"3.9.1", (Object)(item = new SwordDictionary(path)).getMinProgramVersion()) < 0) {
                        String key3 = new StringBuilder("QUESTION_REQUIRES_MIN_PROGRAM_VERSION_").append(item.getKey()).append("_").append(item.getVersion()).toString();
                        String answer3;
                        if ((answer3 = sysProps.getValue(key3, "YES")).equals("YES") && promptCount < 5) {
                            ++promptCount;
                            showDialogOnce(item.getKey(), new StringBuilder(String.valueOf(BibleApp.utils.translate("This database file requires the following minimal program version:"))).append(" ").append(item.getMinProgramVersion()).append("   (").append(path).append(")").toString(), key3, true);
                        }
                    }
                    else {
                        if (translationNames.contains(item.getKey())) {
                            item.setDictType(new StringBuilder(String.valueOf(item.getKey())).append("#").append(allNames[i4]).toString());
                        }
                        translationNames.add((Object)item.getKey());
                        translations.add((Object)item);
                    }
                }
                catch (Throwable e6) {
                    Throwable e7 = e6;
                    AppUtils.logException(e6);
                    BibleApp.utils.showError("", new StringBuilder(String.valueOf(BibleApp.utils.translate("This database file may be damaged:"))).append(" ").append(path).append("\n(").append(AppUtils.FontSizer.stackTraceText(e7)).append(")").toString());
                }
            }
            else if (allNames[i4].toLowerCase().endsWith(".sqlite")) {
                // .sqlite files are opened with BibleDictionary and join the dictionaries group.
                String path;
                path = allPaths[i4];
                try {
                    BuiltinItem item2;
                    if (AppUtils.compare((Object)"3.9.1", (Object)(item2 = new BibleDictionary(path)).getMinProgramVersion()) < 0) {
                        String key3 = new StringBuilder("QUESTION_REQUIRES_MIN_PROGRAM_VERSION_").append(item2.getKey()).append("_").append(item2.getVersion()).toString();
                        String answer3;
                        if ((answer3 = sysProps.getValue(key3, "YES")).equals("YES") && promptCount < 5) {
                            ++promptCount;
                            showDialogOnce(item2.getKey(), new StringBuilder(String.valueOf(BibleApp.utils.translate("This database file requires the following minimal program version:"))).append(" ").append(item2.getMinProgramVersion()).append("   (").append(path).append(")").toString(), key3, true);
                        }
                    }
                    else {
                        if (dictNames.contains(item2.getKey())) {
                            item2.setDictType(new StringBuilder(String.valueOf(item2.getKey())).append("#").append(allNames[i4]).toString());
                        }
                        dictNames.add((Object)item2.getKey());
                        this.dictionaries.add((Object)item2);
                    }
                }
                catch (Throwable e8) {
                    Throwable e9 = e8;
                    AppUtils.logException(e8);
                    BibleApp.utils.showError("", new StringBuilder(String.valueOf(BibleApp.utils.translate("This database file may be damaged:"))).append(" ").append(path).append("\n(").append(AppUtils.FontSizer.stackTraceText(e9)).append(")").toString());
                }
            }
            else if (allNames[i4].toLowerCase().endsWith(".ref")) {
                // References are neither renamed on duplicate keys nor counted toward the notice
                // cap.
                String path;
                path = allPaths[i4];
                try {
                    SearchHit hit2 = new SearchHit(path);
                    if (AppUtils.compare((Object)"3.9.1", (Object)hit2.getMinProgramVersion()) < 0) {
                        String key4 = new StringBuilder("QUESTION_REQUIRES_MIN_PROGRAM_VERSION_").append(hit2.getKey()).append("_").append(hit2.getVersion()).toString();
                        showDialogOnce(hit2.getKey(), new StringBuilder(String.valueOf(BibleApp.utils.translate("This database file requires the following minimal program version:"))).append(" ").append(hit2.getMinProgramVersion()).append("   (").append(path).append(")").toString(), key4, true);
                    }
                    else {
                        refNames.add((Object)hit2.getKey());
                        references.add((Object)hit2);
                    }
                }
                catch (Throwable e10) {
                    Throwable e11 = e10;
                    AppUtils.logException(e10);
                    BibleApp.utils.showError("", new StringBuilder(String.valueOf(BibleApp.utils.translate("This database file may be damaged:"))).append(" ").append(path).append("\n(").append(AppUtils.FontSizer.stackTraceText(e11)).append(")").toString());
                }
            }
            else if (allNames[i4].toLowerCase().endsWith(".audio")) {
                String path;
                path = allPaths[i4];
                try {
                    AudioModule audio2;
                    if (AppUtils.compare((Object)"3.9.1", (Object)(audio2 = new AudioModule(path)).getMinProgramVersion()) < 0) {
                        String key5 = new StringBuilder("QUESTION_REQUIRES_MIN_PROGRAM_VERSION_").append(audio2.getBibleType()).append("_").append(audio2.getVersion()).toString();
                        showDialogOnce(audio2.getBibleType(), new StringBuilder(String.valueOf(BibleApp.utils.translate("This database file requires the following minimal program version:"))).append(" ").append(audio2.getMinProgramVersion()).append("   (").append(path).append(")").toString(), key5, true);
                    }
                    else {
                        this.audioNames.add((Object)audio2.getBibleType());
                        this.audios.add((Object)audio2);
                    }
                }
                catch (Throwable e12) {
                    Throwable e13 = e12;
                    AppUtils.logException(e12);
                    BibleApp.utils.showError("", new StringBuilder(String.valueOf(BibleApp.utils.translate("This database file may be damaged:"))).append(" ").append(path).append("\n(").append(AppUtils.FontSizer.stackTraceText(e13)).append(")").toString());
                }
            }
            else if (allNames[i4].toLowerCase().endsWith(".map")) {
                String path;
                path = allPaths[i4];
                try {
                    MapDatabase map;
                    if (AppUtils.compare((Object)"3.9.1", (Object)(map = new MapDatabase(path)).getMinProgramVersion()) < 0) {
                        String key6 = new StringBuilder("QUESTION_REQUIRES_MIN_PROGRAM_VERSION_").append(map.getMapType()).append("_").append(map.getVersion()).toString();
                        showDialogOnce(map.getMapType(), new StringBuilder(String.valueOf(BibleApp.utils.translate("This database file requires the following minimal program version:"))).append(" ").append(map.getMinProgramVersion()).append("   (").append(path).append(")").toString(), key6, true);
                    }
                    else {
                        // A map without relief rows and without the other-SVG table is treated as
                        // obsolete. It is not registered, and a notice asks for a newer module.
                        boolean b2 = true;
                        if ((map.reliefTable == null || map.reliefTable.rowCount() <= 0) && map.svgElemOtherTable == null) {
                            b2 = false;
                            String key7 = new StringBuilder("QUESTION_REQUIRES_MIN_MODULE_VERSION_").append(map.getMapType()).append("_").append(map.getVersion()).toString();
                            showDialogOnce(map.getMapType(), new StringBuilder(String.valueOf(BibleApp.utils.translate("The following file is obsolete:"))).append("\n\n").append(map.getMapType()).append("\n\n(").append(path).append(")").append("\n\n").append(BibleApp.utils.translate("Please download the latest version of the module")).toString(), key7, true);
                        }
                        if (b2) {
                            this.mapNames.add((Object)map.getMapType());
                            this.maps.add((Object)map);
                        }
                    }
                }
                catch (Throwable e14) {
                    Throwable e15 = e14;
                    AppUtils.logException(e14);
                    BibleApp.utils.showError("", new StringBuilder(String.valueOf(BibleApp.utils.translate("This database file may be damaged:"))).append(" ").append(path).append("\n(").append(AppUtils.FontSizer.stackTraceText(e15)).append(")").toString());
                }
            }
        }
        TitleComparator comparator = new TitleComparator();
        // The user note and commentary databases join the dictionaries after the scan, and a
        // failure here is ignored silently. The commentary is also handed to Highlighter.
        String noteFile = new StringBuilder(String.valueOf(getConfigDir())).append("MyNote.db").toString();
        try {
            File file3;
            if ((file3 = new File(noteFile)).exists()) {
                BibleDictionary note = new BibleDictionary(noteFile);
                dictNames.add((Object)note.getKey());
                this.dictionaries.add((Object)note);
            }
        }
        catch (Throwable e16) {}
        String commentaryFile = new StringBuilder(String.valueOf(getConfigDir())).append("MyCommentary.db").toString();
        try {
            File file4;
            if ((file4 = new File(commentaryFile)).exists()) {
                BibleDictionary commentary = new BibleDictionary(commentaryFile);
                dictNames.add((Object)commentary.getKey());
                this.dictionaries.add((Object)commentary);
                Highlighter.setCommentaryDb(commentary);
            }
        }
        catch (Throwable e17) {}
        // After sorting with the title comparator, each name is rewritten from getName of the
        // module at the same index, which restores the name-to-module pairing.
        AppUtils.normalizeList(bibles, -1, true, comparator);
        for (int i6 = 0; i6 < bibles.size(); ++i6) {
            Module module;
            bibleNames.set(i6, (module = (Module)bibles.get(i6)).getName());
        }
        AppUtils.normalizeList(this.dictionaries, -1, true, comparator);
        for (int i7 = 0; i7 < this.dictionaries.size(); ++i7) {
            Module module;
            dictNames.set(i7, (module = (Module)this.dictionaries.get(i7)).getName());
        }
        AppUtils.normalizeList(references, -1, true, comparator);
        for (int i8 = 0; i8 < references.size(); ++i8) {
            Module module;
            refNames.set(i8, (module = (Module)references.get(i8)).getName());
        }
        AppUtils.normalizeList(translations, -1, true, comparator);
        for (int i9 = 0; i9 < translations.size(); ++i9) {
            Module module;
            translationNames.set(i9, (module = (Module)translations.get(i9)).getName());
        }
        AppUtils.normalizeList(this.maps, -1, true, comparator);
        for (int i10 = 0; i10 < this.maps.size(); ++i10) {
            Module module;
            this.mapNames.set(i10, (module = (Module)this.maps.get(i10)).getName());
        }
        LicenseManager licenseManager = this.backupManager;
        // Trial records are set up only after every module has been loaded.
        LicenseManager.initTrialRecords();
        // One flag per name: true unless sysProps holds a value other than YES under
        // BIBLE_VISIBLE_<name>. Dictionaries and references follow the same rule with
        // DICT_VISIBLE_ and REF_VISIBLE_.
        bibleVisibility = new ObjectStack(bibleNames.size());
        for (int i11 = 0; i11 < bibleNames.size(); ++i11) {
            String key = (String)bibleNames.get(i11);
            boolean equals = "YES".equals(sysProps.getValue(new StringBuilder("BIBLE_VISIBLE_").append(key).toString(), "YES"));
            bibleVisibility.add((Object)new Boolean(equals));
        }
        dictVisibility = new ObjectStack(dictNames.size());
        for (int i12 = 0; i12 < dictNames.size(); ++i12) {
            String key = (String)dictNames.get(i12);
            boolean equals = "YES".equals(sysProps.getValue(new StringBuilder("DICT_VISIBLE_").append(key).toString(), "YES"));
            dictVisibility.add((Object)new Boolean(equals));
        }
        this.refVisibility = new ObjectStack(refNames.size());
        for (int i13 = 0; i13 < refNames.size(); ++i13) {
            String key = (String)refNames.get(i13);
            boolean equals = "YES".equals(sysProps.getValue(new StringBuilder("REF_VISIBLE_").append(key).toString(), "YES"));
            this.refVisibility.add((Object)new Boolean(equals));
        }
    }

    /**
     * Accepts H or G followed by a positive number, allowing one trailing character after it; case
     * and surrounding spaces are ignored. "h1234" and "G1234a" pass, while "G0" and "1234" fail.
     * The check relies on parseNumber giving 0 for text that is not a number.
     */
    public static boolean isStrongsNumber(String text) {
        if (text == null) {
            return false;
        }
        String upper;
        if ((upper = text.trim().toUpperCase()).startsWith("H") || upper.startsWith("G")) {
            String rest;
            int number;
            if ((number = AppUtils.parseNumber(rest = upper.substring(1))) == 0 && rest.length() >= 2) {
                number = AppUtils.parseNumber(rest.substring(0, rest.length() - 1));
            }
            if (number > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Like isStrongsNumber, but also accepts a bare number. "123" gives 123, "g3056" gives 3056
     * and "H12a" gives 12; anything else gives 0.
     */
    public static int parseStrongsNumber(String text) {
        if (text == null) {
            return 0;
        }
        String upper;
        if (!(upper = text.trim().toUpperCase()).startsWith("H") && !upper.startsWith("G")) {
            int number;
            if ((number = AppUtils.parseNumber(upper)) > 0) {
                return number;
            }
        }
        else {
            String rest;
            int number2;
            if ((number2 = AppUtils.parseNumber(rest = upper.substring(1))) > 0) {
                return number2;
            }
            int number3;
            if (number2 == 0 && rest.length() >= 2 && (number3 = AppUtils.parseNumber(rest.substring(0, rest.length() - 1))) > 0) {
                return number3;
            }
        }
        return 0;
    }

    /**
     * Call this after changing either transliteration setting. It drops both the cached type names
     * and the built transliterators, so the next call rereads the settings and builds matching
     * tables.
     */
    public final void clearTransliterationCache() {
        hebrewTranslit = null;
        greekTranslit = null;
        hebrewTransliterator = null;
        greekTransliterator = null;
    }

    /**
     * Defaults to HUNGARIAN when the program language is hu, otherwise LATIN. The value is read
     * once and cached.
     */
    public final String getHebrewTranslitType() {
        if (hebrewTranslit == null) {
            String defaultType = "LATIN";
            if (instance.getLanguage2().equals("hu")) defaultType = "HUNGARIAN";
            hebrewTranslit = instance.sysProps.getValue("HEBREW_TRANSLITERATION_TYPE", defaultType);
        }
        return hebrewTranslit;
    }

    /**
     * Greek counterpart, with its own setting key and the same defaults.
     */
    public final String getGreekTranslitType() {
        if (greekTranslit == null) {
            String defaultType = "LATIN";
            if (instance.getLanguage2().equals("hu")) defaultType = "HUNGARIAN";
            greekTranslit = instance.sysProps.getValue("GREEK_TRANSLITERATION_TYPE", defaultType);
        }
        return greekTranslit;
    }

    private Transliterator hebrewTransliterator = null;

    /**
     * The transliterator is built once, initialized for the current type, and each call picks the
     * conversion by that same type. Neither is rebuilt after a setting change unless
     * clearTransliterationCache runs.
     */
    public final String transliterateHebrew(String text) {
        if (hebrewTransliterator == null) {
            hebrewTransliterator = new Transliterator();
            if ("HUNGARIAN".equals(getHebrewTranslitType())) {
                hebrewTransliterator.initHebrewHungarian();
            }
            else {
                hebrewTransliterator.initHebrewLatin();
            }
        }
        String result;
        if ("HUNGARIAN".equals(getHebrewTranslitType())) {
            result = hebrewTransliterator.hebrewToHungarian(text);
        }
        else {
            result = hebrewTransliterator.hebrewToLatin(text);
        }
        return result;
    }

    private Transliterator greekTransliterator = null;

    /**
     * Greek counterpart of transliterateHebrew, with its own cached transliterator.
     */
    public final String transliterateGreek(String text) {
        if (greekTransliterator == null) {
            greekTransliterator = new Transliterator();
            if ("HUNGARIAN".equals(getGreekTranslitType())) {
                greekTransliterator.initGreekHungarian();
            }
            else {
                greekTransliterator.initGreekLatin();
            }
        }
        String result;
        if ("HUNGARIAN".equals(getGreekTranslitType())) {
            result = greekTransliterator.greekToHungarian(text);
        }
        else {
            result = greekTransliterator.greekToLatin(text);
        }
        return result;
    }

    /**
     * Component keys registered through registerPermitted. In MIN mode only these are shown, and
     * in MY mode they are the default for keys with no stored choice.
     */
    private static ObjectStack permittedItems = new ObjectStack();
    /**
     * Keys hidden in every mode other than MIN and MY.
     */
    private static ObjectStack hiddenItems = new ObjectStack();
    /**
     * Cached TOOLBARBUTTONSVISIBILITY value.
     */
    private static String toolbarMode;
    /**
     * Reused by showOverlay and pointed at each new target.
     */
    FocusHandler focusHandler;
    HtmlPreviewPanel overlay;

    /**
     * Read once, with "MIN" when unset. setToolbarVisibility keeps this cache and the setting in
     * step.
     */
    public static String getToolbarVisibility() {
        if (toolbarMode == null) {
            toolbarMode = instance.sysProps.getValue("TOOLBARBUTTONSVISIBILITY", "MIN");
        }
        return toolbarMode;
    }

    /**
     * An empty mode is ignored, and the current mode stays.
     */
    public static void setToolbarVisibility(String mode) {
        if (AppUtils.isEmpty(mode)) {
            return;
        }
        BibleApp.toolbarMode = mode;
        BibleApp.instance.sysProps.setValue("TOOLBARBUTTONSVISIBILITY", mode);
    }

    /**
     * Components without a key are always visible. In MY mode a stored "true" or "false" decides,
     * with the permitted list as the fallback. In MIN mode only permitted keys show, and in any
     * other mode everything shows except hidden keys. For example, in MY mode a stored "false"
     * hides a button even when it is permitted.
     */
    public static boolean isComponentVisible(String key, Component component) {
        boolean visible = true;
        String componentKey;
        if ((componentKey = getComponentKey(key, component)) != null) {
            if ("MY".equals(getToolbarVisibility())) {
                String stored;
                if ((stored = instance.sysProps.getValue(componentKey)) != null) {
                    visible = AppUtils.parseBoolean(stored);
                }
                else if (BibleApp.permittedItems.contains(componentKey)) {
                    visible = true;
                }
                else {
                    visible = false;
                }
            }
            else if ("MIN".equals(getToolbarVisibility())) {
                if (BibleApp.permittedItems.contains(componentKey)) {
                    visible = true;
                }
                else {
                    visible = false;
                }
            }
            else if (!BibleApp.hiddenItems.contains(componentKey)) {
                visible = true;
            }
            else {
                visible = false;
            }
        }
        return visible;
    }

    /**
     * Components with no key keep their current visibility.
     */
    public static void applyVisibility(String key, Component component) {
        String componentKey;
        if ((componentKey = getComponentKey(key, component)) != null) {
            boolean shown;
            if (shown = isComponentVisible(key, component)) {
                component.setVisible(true);
                return;
            }
            component.setVisible(false);
        }
    }

    /**
     * Stores "true" or "false" under the component key, which MY mode reads back.
     */
    public static void saveVisibility(String key, Component component, boolean visible) {
        String componentKey;
        if ((componentKey = getComponentKey(key, component)) != null) {
            String text = new StringBuilder().append(visible).toString();
            BibleApp.instance.sysProps.setValue(componentKey, text);
        }
    }

    /**
     * Uses the action command of toolbar and action buttons, or a separator's label, prefixed with
     * key. Prefix "MAIN_" with command "COPY" gives "MAIN_COPY". Other components give null, and
     * an empty name comes back without the prefix.
     */
    public static String getComponentKey(String key, Component component) {
        String name = null;
        if (component instanceof ToolbarButton) {
            ToolbarButton button;
            name = (button = (ToolbarButton)component).getActionCommand();
        }
        else if (component instanceof ActionButton) {
            ActionButton actionButton;
            name = (actionButton = (ActionButton)component).getActionCommand();
        } else if (component instanceof LabeledSeparator) {
            LabeledSeparator separator;
            name = (separator = (LabeledSeparator)component).label;
        }
        if (!AppUtils.isEmpty(name)) {
            name = new StringBuilder(String.valueOf(key)).append(name).toString();
        }
        return name;
    }

    /**
     * Null components are ignored, and each key is added once.
     */
    public static void registerPermitted(String key, Component component) {
        if (component == null) {
            return;
        }
        String componentKey = getComponentKey(key, component);
        if (!BibleApp.permittedItems.contains(componentKey)) {
            BibleApp.permittedItems.add((Object)componentKey);
        }
    }

    /**
     * Tests the canonical databases folder and shows the message on failure only when b is set.
     */
    public static boolean checkDatabasesWritable(boolean b, Component component) {
        String path;
        String canonical;
        return checkWritable(canonical = AppUtils.canonicalPath(path = BibleApp.getRelativeDatabasesPath()), b, component);
    }

    /**
     * The home and configuration checks pass true, so a failure there is always reported to the
     * user.
     */
    public static boolean checkHomeWritable(boolean b, Component component) {
        String path;
        String canonical;
        return checkWritable(canonical = AppUtils.canonicalPath(path = AppUtils.getUserHome()), true, component);
    }

    public static boolean checkConfigWritable(boolean b, Component component) {
        BibleApp app = BibleApp.instance;
        String path;
        String canonical;
        return checkWritable(canonical = AppUtils.canonicalPath(path = getDefaultConfigDir()), true, component);
    }

    public static boolean checkWritable(String path, boolean b, Component component) {
        File file;
        return testWritable(file = new File(path), b, component);
    }

    /**
     * Deletes any leftover probe file, writes four bytes to tempPermission.temp in the folder and
     * deletes it again. The folder counts as writable when that write raises nothing; on failure
     * with b set, the user is told which folder it is.
     */
    private static boolean testWritable(File file, boolean b, Component component) {
        String path = AppUtils.normalizePath(file);
        File file2 = new File(new StringBuilder(String.valueOf(path)).append(File.separator).append("tempPermission.temp").toString());
        try {
            file2.delete();
        }
        catch (Throwable e) {}
        boolean b2 = true;
        FileOutputStream fileOutputStream = null;
        try {
            (fileOutputStream = new FileOutputStream(file2, false)).write("test".getBytes());
        }
        catch (Throwable e2) {
            b2 = false;
        }
        finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                    file2.delete();
                }
                catch (Throwable e3) {}
            }
        }
        if (!b2 && b) {
            BibleApp.utils.showMessage("", (Object)new StringBuilder(String.valueOf(BibleApp.utils.translate("You don't have permissions to write into the following directory:"))).append("\n").append(path).toString(), component);
        }
        return b2;
    }

    /**
     * Always returns false.
     */
    public static boolean isTrialMode() {
        return false;
    }

    /**
     * Always returns false.
     */
    public static boolean isRestricted() {
        return false;
    }

    /**
     * Reuses one focus handler, retargeting it. The previous overlay is hidden after its focus and
     * mouse listeners are detached, so the old editor stops triggering it. ShowOptionsWindowTask,
     * queued through AppUtils.invokeLater, shows the new window.
     */
    public final void showOverlay(String key, AppContext2 context, JComponent target) {
        if (focusHandler == null) {
            focusHandler = new FocusHandler(target);
        }
        else {
            focusHandler.target = target;
        }
        if (overlay != null) {
            overlay.editor.removeFocusListener(overlay.focusHandler);
            overlay.editor.removeMouseListener(overlay.mouseHandler);
            overlay.setVisible(false);
        }
        AppUtils.invokeLater(new ShowOptionsWindowTask(this, context, key));
    }

    /**
     * Lays out the main window now, so that panes report their real sizes before they are measured
     * or filled.
     */
    public static void syncLayout() {
        if (mainFrame != null) {
            mainFrame.validate();
        }
    }

    /**
     * Always returns "".
     */
    public static String getPlatformSuffix() {
        return "";
    }

    /**
     * Returns "_PORTRAIT" when ToolbarIcons reports a portrait screen, otherwise "".
     */
    public static String getOrientationSuffix() {
        if (!ToolbarIcons.isPortraitScreen()) {
            return "";
        }
        return "_PORTRAIT";
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Erasure makes the cast to T unchecked at run time, so a checked exception leaves without
        // a throws clause. The RuntimeException return type lets callers write "throw rethrow(e)",
        // so the calling method visibly ends there.
        throw (T) thrown;
    }
}
