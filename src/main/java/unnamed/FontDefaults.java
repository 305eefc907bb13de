package unnamed;

import java.awt.Color;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.util.Locale;

/**
 * The font and colour settings of the text kinds (categories such as BIBLE, HEBREW_BIBLE,
 * DICT_DESCRIPTION, SEARCH), each general (code "") and per module (code = the module's name key):
 * font name, style, size, colour and highlight colour. They are kept in the settings
 * (BibleApp.sysProps) under FONT_NAME_, FONT_STYLE_, FONT_SIZE_, FONT_COLOR_ and HIGHLIGHT_COLOR_
 * plus the category and, for a module, "_" and its code. A module value that is not set falls back
 * to the general value of its category, and that to the built-in default; reset removes a value.
 */
public final class FontDefaults {

    private static final int DEFAULT_SIZE = 14;
    private static String defaultFont;

    /**
     * The font used where no font is set: the first installed of a few common fonts with wide
     * character coverage, else the logical font SansSerif.
     */
    public static String defaultFontName() {
        if (defaultFont == null) {
            String found = "SansSerif";
            String[] preferred = {"Arial Unicode MS", "DejaVu Sans", "Tahoma", "Arial"};
            String[] installed = installedFonts();
            for (int i = 0; i < preferred.length && "SansSerif".equals(found); i++) {
                for (int k = 0; k < installed.length; k++) {
                    if (preferred[i].equalsIgnoreCase(installed[k])) {
                        found = installed[k];
                        break;
                    }
                }
            }
            defaultFont = found;
        }
        return defaultFont;
    }

    public final String getFontName(String category, String code) {
        String name = lookup("FONT_NAME_", category, code);
        if (name == null) {
            name = defaultFontName();
        }
        return name;
    }

    public final void setFontName(String category, String code, String name) {
        store("FONT_NAME_", category, code, name);
    }

    public final void resetFontName(String category, String code) {
        remove("FONT_NAME_", category, code);
    }

    /**
     * A java.awt.Font style: PLAIN, BOLD, ITALIC or BOLD + ITALIC.
     */
    public final int getFontStyle(String category, String code) {
        return toInt(lookup("FONT_STYLE_", category, code), Font.PLAIN);
    }

    public final void setFontStyle(String category, String code, int style) {
        store("FONT_STYLE_", category, code, String.valueOf(style));
    }

    public final void resetFontStyle(String category, String code) {
        remove("FONT_STYLE_", category, code);
    }

    public final int getFontSize(String category, String code) {
        return toInt(lookup("FONT_SIZE_", category, code), DEFAULT_SIZE);
    }

    public final void setFontSize(String category, String code, int size) {
        store("FONT_SIZE_", category, code, String.valueOf(size));
    }

    public final void resetFontSize(String category, String code) {
        remove("FONT_SIZE_", category, code);
    }

    /**
     * The text colour; black when none is set.
     */
    public final Color getColor(String category, String code) {
        return toColor(lookup("FONT_COLOR_", category, code), Color.BLACK);
    }

    public final void setColor(String category, String code, Color color) {
        store("FONT_COLOR_", category, code, toText(color));
    }

    public final void resetColor(String category, String code) {
        remove("FONT_COLOR_", category, code);
    }

    /**
     * The text colour as text, "#rrggbb".
     */
    public final String getFontColor(String category, String code) {
        return toText(getColor(category, code));
    }

    /**
     * The background of marked text (search hits); yellow when none is set.
     */
    public final Color getHighlightColor(String category, String code) {
        return toColor(lookup("HIGHLIGHT_COLOR_", category, code), Color.YELLOW);
    }

    public final void setHighlightColor(String category, String code, Color color) {
        store("HIGHLIGHT_COLOR_", category, code, toText(color));
    }

    /**
     * True when the module (or, with code "", the category) has a font name, style, size or
     * colour of its own.
     */
    public final boolean hasFontSettings(String category, String code) {
        String[] prefixes = {"FONT_NAME_", "FONT_STYLE_", "FONT_SIZE_", "FONT_COLOR_"};
        for (int i = 0; i < prefixes.length; i++) {
            if (own(prefixes[i], category, code) != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when the font the module's text is shown in is installed.
     */
    public final boolean hasFont(String category, String code) {
        String name = getFontName(category, code);
        String[] installed = installedFonts();
        for (int i = 0; i < installed.length; i++) {
            if (installed[i].equalsIgnoreCase(name)) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when a default font has been chosen for the module by the language of its script.
     */
    public final boolean hasDefaultFont(String category, String code) {
        return own("DEFAULT_FONT_", category, code) != null;
    }

    /**
     * Chooses the module's font by the language of its script: the first installed font that can
     * show the language's own name for itself. The choice is recorded, so it is made once; a font
     * name the module already has is kept.
     */
    public final void setDefaultFont(String category, String code, String language) {
        store("DEFAULT_FONT_", category, code, language);
        if (own("FONT_NAME_", category, code) != null) {
            return;
        }
        Locale locale = new Locale(language);
        String sample = locale.getDisplayLanguage(locale);
        if (new Font(getFontName(category, code), Font.PLAIN, DEFAULT_SIZE).canDisplayUpTo(sample) == -1) {
            return;
        }
        String[] installed = installedFonts();
        for (int i = 0; i < installed.length; i++) {
            if (new Font(installed[i], Font.PLAIN, DEFAULT_SIZE).canDisplayUpTo(sample) == -1) {
                setFontName(category, code, installed[i]);
                return;
            }
        }
    }

    // The module's value, else the category's general value, else null.
    private static String lookup(String prefix, String category, String code) {
        String value = own(prefix, category, code);
        if (value == null && code != null && !"".equals(code)) {
            value = own(prefix, category, "");
        }
        return value;
    }

    private static String own(String prefix, String category, String code) {
        String value = BibleApp.instance.sysProps.getValue(key(prefix, category, code));
        if (value == null || "".equals(value)) {
            return null;
        }
        return value;
    }

    private static void store(String prefix, String category, String code, String value) {
        BibleApp.instance.sysProps.setValue(key(prefix, category, code), value);
    }

    private static void remove(String prefix, String category, String code) {
        BibleApp.instance.sysProps.removeValue(key(prefix, category, code));
    }

    private static String key(String prefix, String category, String code) {
        if (code == null || "".equals(code)) {
            return prefix + category;
        }
        return prefix + category + "_" + code;
    }

    private static int toInt(String value, int fallback) {
        if (value == null) {
            return fallback;
        }
        try {
            return Integer.parseInt(value.trim());
        }
        catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static Color toColor(String value, Color fallback) {
        if (value == null) {
            return fallback;
        }
        try {
            return Color.decode(value.trim());
        }
        catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static String toText(Color color) {
        if (color == null) {
            return "";
        }
        return String.format("#%06x", color.getRGB() & 0xffffff);
    }

    private static String[] installedFonts() {
        try {
            return GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames();
        }
        catch (Throwable e) {
            return new String[0];
        }
    }
}
