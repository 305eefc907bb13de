/*
 * Base for content modules that read their settings through the abstract getProperty and supply
 * their entries through abstract accessors. Most getters fall back to a fixed default when a
 * property is absent. The structure version, localized name, delimiters, default font and chapter
 * separator are cached in fields after the first read; only the structure version has a reset.
 * getAllDelims joins the two delimiter sets, and stripDelims removes every character of them.
 * getName, and the code and name accessors built on it, pick a key according to the concrete
 * subclass.
 */
package unnamed;

import java.sql.SQLException;
import app2.AppUtils;
import app2.CountMap;

public abstract class Module {
    private String searchableDelims;
    private String nonSearchableDelims;
    private String allDelims;
    /**
     * These show-once flags are only set and read through their getters and setters.
     */
    private boolean messageShown = false;
    private boolean fontWarningShown = false;
    public String label;
    /**
     * The module's file, or null for one that has none.
     */
    public String filePath;
    private String moduleName;
    private String defaultFontName;
    private String chapterSeparator;
    private String structureVersion;

    public abstract void open() throws SQLException;

    public abstract Object getProperty(String p0);

    /**
     * Passes -1 as the range end, as single-entry reads elsewhere in the document do.
     */
    public final String getEntryText(int buKey) {
        return getRangeText(buKey, -1);
    }

    /**
     * Cached after the first read; an absent STRU_VERSION becomes "1.0" until
     * resetStructureVersion clears it.
     */
    public final String getStructureVersion() {
        if (structureVersion == null) {
            structureVersion = (String) getProperty("STRU_VERSION");
            if (structureVersion == null) {
                structureVersion = "1.0";
            }
        }
        return structureVersion;
    }

    public final void resetStructureVersion() {
        structureVersion = null;
    }

    public final String getDisplayName() {
        return getName();
    }

    /**
     * Tries MODULE_NAME with '_' and the upper-cased getLanguage2 value, so "de" gives
     * MODULE_NAME_DE. It then tries plain MODULE_NAME, then the ModuleInfo title, then "". The
     * result is cached for the life of the object.
     */
    public final String getLocalizedModuleName() {
        if (moduleName == null) {
            String suffix = "_" + BibleApp.instance.getLanguage2().toUpperCase();
            moduleName = (String) getProperty("MODULE_NAME" + suffix);
            if (moduleName == null) {
                moduleName = (String) getProperty("MODULE_NAME");
            }
            if (moduleName == null) {
                moduleName = new ModuleInfo(getName()).title;
            }
            if (moduleName == null) {
                moduleName = "";
            }
        }
        return moduleName;
    }

    public abstract ContentItem getEntryAt(int p0);

    public abstract String getRangeText(int p0, int p1);

    /**
     * SW_MODULE_TYPE comes first; without it, a DICT_TYPE of Strong_HU counts as STRONG, and
     * SHAREWARE is also reported as STRONG. The result is never null, and "" means no type.
     */
    public final String getModuleType() {
        String type;
        if ((type = (String) getProperty("SW_MODULE_TYPE")) == null && "Strong_HU".equals((String) getProperty("DICT_TYPE"))) {
            type = "STRONG";
        }
        if (type == null) {
            type = "";
        }
        if ("SHAREWARE".equals(type)) {
            type = "STRONG";
        }
        return type;
    }

    /**
     * True when getModuleType gives a non-empty string.
     */
    public final boolean hasModuleType() {
        String type;
        if ((type = getModuleType()) == null || "".equals(type)) {
            return false;
        }
        return true;
    }

    /**
     * Defaults to 15 when SW_MODULE_DAYS is absent; the property must be an Integer, or the cast
     * throws.
     */
    public final int getModuleDays() {
        Integer savedDays;
        if ((savedDays = (Integer) getProperty("SW_MODULE_DAYS")) == null) {
            savedDays = 15;
        }
        return savedDays;
    }

    public final String getVersion() {
        String version;
        if ((version = (String) getProperty("VERSION")) == null) {
            version = "1.0";
        }
        return version;
    }

    public final String getMinProgramVersion() {
        BibleApp.isRestricted();
        String minProgramVersion;
        if ((minProgramVersion = (String) getProperty("MIN_PROGRAM_VERSION")) == null) {
            minProgramVersion = "1.0";
        }
        return minProgramVersion;
    }

    /**
     * Without COPY_FROM_LENGTH, a module that has a type defaults to 30 and one without a type
     * defaults to -1.
     */
    public final int getCopyFromLength() {
        Integer n;
        if ((n = (Integer) getProperty("COPY_FROM_LENGTH")) == null) {
            n = (hasModuleType() ? 30 : -1);
        }
        return n;
    }

    public final int getCopyStrongMaxCount() {
        Integer n;
        if ((n = (Integer) getProperty("COPY_STRONG_MAX_COUNT")) == null) {
            n = -1;
        }
        return n;
    }

    /**
     * Without LANGUAGE, a BibleDictionary takes the system language and any other module takes
     * "en".
     */
    public final String getLanguage() {
        String language;
        if ((language = (String) getProperty("LANGUAGE")) == null) {
            language = "en";
            if (this instanceof BibleDictionary) {
                language = BibleApp.getSystemLanguage();
            }
        }
        return language;
    }

    /**
     * Tries the language-suffixed LICENSE_TEXT, then plain LICENSE_TEXT, then the LICENCE_TEXT
     * spelling; returns null if none is set.
     */
    public final String getLicenseText() {
        String suffix = "_" + BibleApp.instance.getLanguage2().toUpperCase();
        String licenseText;
        if ((licenseText = (String) getProperty("LICENSE_TEXT" + suffix)) == null) {
            licenseText = (String) getProperty("LICENSE_TEXT");
        }
        if (licenseText != null) {
            return licenseText;
        }
        return (String) getProperty("LICENCE_TEXT");
    }

    /**
     * Read from NON_SEARCHABLE_DELIMS, or the built-in set when that is absent, and cached on the
     * first call.
     */
    public final String getNonSearchableDelims() {
        if (nonSearchableDelims == null) {
            nonSearchableDelims = (String) getProperty("NON_SEARCHABLE_DELIMS");
            if (nonSearchableDelims == null) {
                nonSearchableDelims = " ,.;/\\+%=|$#&@*\r\n\t\u00a0";
            }
        }
        return nonSearchableDelims;
    }

    /**
     * Read from SEARCHABLE_DELIMS, or the built-in set when that is absent, and cached on the
     * first call.
     */
    public final String getSearchableDelims() {
        if (searchableDelims == null) {
            searchableDelims = (String) getProperty("SEARCHABLE_DELIMS");
            if (searchableDelims == null) {
                searchableDelims = "-\u2013\u00ad:?!'\"\u201e\u201d\u201c\u2026()[]<>{}\u00bb\u00ab\u00bf`\u2018\u2019\u201a\u201b\u2032\u2033\u2039\u203a\u2014\u037e\u0387";
            }
        }
        return searchableDelims;
    }

    /**
     * Both getters are called for their effect of filling the fields joined below; a failure in
     * either is logged rather than thrown, and the joined string is cached.
     */
    public final String getAllDelims() {
        if (allDelims == null) {
            try {
                getNonSearchableDelims();
            } catch (Throwable e) {
                AppUtils.logException(e);
            }
            try {
                getSearchableDelims();
            } catch (Throwable e) {
                AppUtils.logException(e);
            }
            allDelims = nonSearchableDelims + searchableDelims;
        }
        return allDelims;
    }

    /**
     * Keeps only characters not found in getAllDelims, so with the built-in sets "a-b, c" becomes
     * "abc".
     */
    public final String stripDelims(String entryText) {
        int length = entryText.length();
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; ++i) {
            if (getAllDelims().indexOf(entryText.charAt(i)) == -1) {
                sb.append(entryText.charAt(i));
            }
        }
        return sb.toString();
    }

    public static String collapseSpaces(String text) {
        return AppUtils.normalizeSpaces(text, " ", true, true);
    }

    public final boolean isMessageShown() {
        return messageShown;
    }

    public final void setMessageShown(boolean messageShown) {
        this.messageShown = messageShown;
    }

    public final boolean isFontWarningShown() {
        return fontWarningShown;
    }

    public final void setFontWarningShown(boolean fontWarningShown) {
        this.fontWarningShown = fontWarningShown;
    }

    /**
     * Returns the subclass's own key: Bible type, builtin code, search-hit key or simple-module
     * type, checked in that order, and null for any other subclass.
     */
    public String getName() {
        if (this instanceof BibleModule) {
            return ((BibleModule) this).getBibleType();
        }
        if (this instanceof BuiltinItem) {
            return ((BuiltinItem) this).getCode();
        }
        if (this instanceof SearchHit) {
            return ((SearchHit) this).getKey();
        }
        if (this instanceof SimpleModule) {
            return ((SimpleModule) this).getType();
        }
        return null;
    }

    public abstract void loadEntries(CountMap p0, int p1, int p2);

    public abstract void search(SearchOptions p0, SqlLikeFilter[] p1);

    public final String getDefaultFontName() {
        if (defaultFontName == null) {
            defaultFontName = (String) getProperty("DEFAULT_FONT_NAME");
            if (defaultFontName == null) {
                defaultFontName = "";
            }
        }
        return defaultFontName;
    }

    /**
     * Read from BIBLE_REF_CHAPTER_SEPARATOR and cached; "" when absent.
     */
    public final String getChapterSeparator() {
        if (chapterSeparator == null) {
            chapterSeparator = (String) getProperty("BIBLE_REF_CHAPTER_SEPARATOR");
            if (chapterSeparator == null) {
                chapterSeparator = "";
            }
        }
        return chapterSeparator;
    }

    public abstract int getPosition(int p0);

    public abstract int getIndexCount();

    public abstract int findRowId(int p0);

    public abstract int getCount();

    /**
     * Releases the module's files or connection.
     */
    public abstract void close();

    /**
     * A module without a book range of its own covers the whole canon, books 1 to 66.
     */
    public int getFirstBook() {
        return 1;
    }

    public int getLastBook() {
        return 66;
    }

    /**
     * The code the module is known by: its name key.
     */
    public String getModuleCode() {
        return getName();
    }

    public String getModuleName() {
        return getName();
    }

    public final int getEntryCount() {
        return getCount();
    }
}
