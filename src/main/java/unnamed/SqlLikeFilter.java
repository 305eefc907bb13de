/*
 * Holds a search filter's regex and options, turns that regex into an SQL LIKE pattern, and
 * normalizes search text through shared Transliterator tables. The static tables are loaded by the
 * first constructor call, while translit is still null, and every later instance reuses them.
 * normalize picks a transliteration chain from the search options and its two flags, then may
 * strip accents, and always upper-cases the result.
 */
package unnamed;

import java.util.regex.Pattern;
import app2.AppUtils;
import app2.CountMap;
import app2.ObjectStack;

public final class SqlLikeFilter
{
  /**
   * Doubles as the loaded marker: non-null means all static tables are set up.
   */
  private static Transliterator translit = null;

  private static Transliterator hebrewMap = new Transliterator();
  private static Transliterator strongsMap = new Transliterator();
  private static Transliterator plainMap = new Transliterator();
  private static Transliterator accentMap = new Transliterator();

  private static Transliterator hebrewHungarian = new Transliterator();
  private static Transliterator hebrewLatin = new Transliterator();
  private static Transliterator greekHungarian = new Transliterator();
  private static Transliterator greekLatin = new Transliterator();

  public String name = null;

  public int limit = 0;

  public Pattern regex = null;

  public boolean anchored = false;

  public String prefix = "";

  public CountMap keyMap = null;

  public CountMap valueMap = null;

  public boolean caseSensitive = false;

  public boolean literal = false;

  public ObjectStack parts;

  public Module module = null;

  public SqlLikeFilter(String paramString) {
    new ObjectStack();
    this.name = paramString;
    if (translit == null) {
      translit = new Transliterator();
      translit.load();

      hebrewMap.loadExtra();

      strongsMap.setStrict(true);
      accentMap.loadStrong();
      plainMap.loadBase();

      hebrewHungarian.initHebrewHungarian();
      hebrewLatin.initHebrewLatin();
      greekHungarian.initGreekHungarian();
      greekLatin.initGreekLatin();
    }
  }

  /**
   * Requires regex to be set, since it starts null. Example: ^ab.*c$ becomes ab%c after the
   * replacements, then %ab%c% once both ends get %.
   */
  public final String toSqlLike() {
    String str = this.regex.pattern();
    // .* must be replaced before the single dot, or it would turn into %*.
    str = AppUtils.replace(str, ".*", "%");
    str = AppUtils.replace(str, "?", "%");
    str = AppUtils.replace(str, ".", "%");
    str = AppUtils.replace(str, "+", "_");
    str = AppUtils.replace(str, "^", "");
    str = AppUtils.replace(str, "$", "");
    if (!str.startsWith("%")) str = new StringBuilder("%").append(str).toString();
    if (!str.endsWith("%")) str = new StringBuilder(String.valueOf(str)).append("%").toString();
    return str;
  }

  public final boolean matches(String paramString) {
    boolean bool = AppUtils.matchesPattern(this.regex, paramString);
    return bool;
  }

  public static String normalize(SearchOptions paramSearchOptions, String paramString, boolean paramBoolean1, boolean paramBoolean2)
  {
    // With transliteration on, both flags can apply in turn: the first flag's Hebrew conversion
    // runs, then the second flag's Greek conversion runs on its output.
    if (paramSearchOptions.isWhereTransliteration()) {
      if (paramBoolean1) {
        String str1;
        // Any setting other than HUNGARIAN, including null, selects the Latin table.
        if ("HUNGARIAN".equals(BibleApp.instance.getHebrewTranslitType()))
          str1 = hebrewHungarian.hebrewToHungarian(paramString);
        else {
          str1 = hebrewLatin.hebrewToLatin(paramString);
        }
        str1 = AppUtils.replace(str1, "\u0259", "");
        str1 = AppUtils.replace(str1, "q", "k");
        str1 = AppUtils.replace(str1, "Q", "K");
        paramString = str1;
      }
      if (paramBoolean2) {
        if ("HUNGARIAN".equals(BibleApp.instance.getGreekTranslitType()))
          paramString = greekHungarian.greekToHungarian(paramString);
        else {
          paramString = greekLatin.greekToLatin(paramString);
        }

      }

    }
    else if (paramBoolean2) {
      String str2 = translit.transliterate(paramString);
      paramString = hebrewMap.transliterate(str2);
    } else if (paramBoolean1) {
      // The strict strongsMap runs first, then accentMap or plainMap depending on the
      // without-accents option.
      String str3 = strongsMap.transliterate(paramString);
      if (paramSearchOptions.isWithoutAccents())
        paramString = accentMap.transliterate(str3);
      else {
        paramString = plainMap.transliterate(str3);
      }
    }

    // Accent removal and upper-casing apply on every path, including when neither flag is set.
    if (paramSearchOptions.isWithoutAccents()) paramString = ResultTable.removeAccents(paramString);
    paramString = paramString.toUpperCase();
    return paramString;
  }
}
