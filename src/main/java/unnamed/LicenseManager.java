/*
 * Manages the program's licensing: trial records, registration state, product and registration
 * code checks, and module display names. A constructor call must come first, because it fills the
 * static fields (utils, configuration, recordStore) that almost every static method reads.
 * initTrialRecords creates one record for the program code and one per module type, and the query
 * methods then read those records back through recordStore. Product, registration and installation
 * codes all share one layout, built by buildProductCode from a six-digit number and three letters
 * computed from it. The SW/FW mode lives in the SFMODE system property, with a cached copy.
 */
package unnamed;

import app2.AppUtils;
import app2.ObjectStack;
import java.text.ParseException;
import java.util.Date;
import java.util.Map;
import java.util.Set;

public final class LicenseManager {

  /**
   * When true, initTrialRecords gives the program record 30 days instead of 10 and gives each
   * module record twice its module days.
   */
  public static boolean extendedTrial = (false);
  private static BibleApp configuration;

  /**
   * Holds the parsed SFMODE value; null means it has not been read yet, and both mode setters
   * reset it to null so the next isSwMode call reads the property again.
   */
  private static Boolean swModeCache = null;

  private static AppUtils utils;

  /**
   * Set by the constructor, and every record query and trial setup in this class goes through it.
   */
  public static unnamed.RegistrationManager recordStore;

  /**
   * Assigns static fields, so each new instance replaces the shared record store that all static
   * methods use.
   */
  public LicenseManager() {
    utils = AppUtils.FontSizer;
    configuration = BibleApp.instance;

    recordStore = new RegistrationManager();
  }

  /**
   * Drops a trailing ".0", so "3.9.0" would come back as "3.9", while "3.9.1" is returned
   * unchanged.
   */
  public static String getVersion() {
    String appcode = "3.9.1";
    if ((appcode.endsWith(".0"))) {
      appcode = appcode.substring(0, appcode.length() - 2);
    }

    return appcode;
  }

  private static void saveMode(String modecode) {
    BibleApp.instance.sysProps.setProperty("SFMODE", modecode);
  }

  /**
   * Looks the program code up with the flag false; isRegistered treats a null result as "no
   * record".
   */
  public static BookInfo getCurrentRecord() {
    String regcode = ModuleInfo.getProgramCode();
    BookInfo rec = LicenseManager.recordStore.getEntry(regcode, false);
    return rec;
  }

  /**
   * The program runs unregistered in its trial.
   */
  public static boolean isEvaluation() {
    // An activated record always wins; the trial check only matters when the program is not
    // registered.
    return !isRegistered() && recordStore.isTrialActive(getCurrentRecord());
  }

  public static void setFwMode() {
    saveMode("FW");
    swModeCache = null;
  }

  public static void setSwMode() {
    saveMode("SW");
    swModeCache = null;
  }

  /**
   * SFMODE defaults to "FW" when it is unset, and only the exact value "SW" gives true, so any
   * other stored text counts as FW mode.
   */
  public static boolean isSwMode() {
    boolean result;
    if (swModeCache == null) {
      String val;
      val = BibleApp.instance.sysProps.getProperty("SFMODE", "FW");
      if ("SW".equals(val)) swModeCache = new Boolean(true);
      else swModeCache = new Boolean(false);
    }
    result = swModeCache.booleanValue();
    return result;
  }

  /**
   * True only when a record exists for the program code and the store reports it as activated.
   */
  public static boolean isRegistered() {
    boolean result;
    BookInfo rec = getCurrentRecord();
    if (rec != null) {
      if (LicenseManager.recordStore.isActivated(rec)) {
        result = true;
        return result;
      }
    }
    result = false;
    return result;
  }

  /**
   * Uses the current restricted flag and platform level as the inputs to resolveValueForLocale.
   */
  public static String resolveValue(String regkey) throws ParseException {
    String result = resolveValueForLocale(regkey, BibleApp.isRestricted(), ModuleInfo.getPlatformLevel());
    return result;
  }

  /**
   * result starts as the key itself, so a key that matches nothing comes back unchanged. Matches
   * are tried in this order: the program code for the given restriction, then the restricted
   * program code, then modules of that type in the price list.
   */
  public static String resolveValueForLocale(String regkey, boolean restricted, int plattype) throws ParseException {
    String result;
    String item;
    ModuleInfo extinfo;
    PriceList lst;

    result = regkey;
    if (ModuleInfo.programCodeFor(restricted).equals(regkey)) {

      extinfo = ModuleInfo.createInfo(restricted, plattype);
      if (!AppUtils.isEmpty(extinfo.displayName)) {
        result = extinfo.displayName;
      }
      return result;
    }

    BibleApp.isRestricted();
    if (ModuleInfo.programCodeFor(true).equals(regkey)) {

      BibleApp.isRestricted();
      extinfo = ModuleInfo.createInfo(true, plattype);
      if (!AppUtils.isEmpty(extinfo.displayName)) {
        result = extinfo.displayName;
      }
      return result;
    }

    // Builds a price list from the names of installed books found for this key, adds the default
    // modules, and then asks for modules whose type is the key.
    lst = PriceList.createDefault();

    ObjectStack itms;
    itms = configuration.findBooksWithName(regkey);
    ObjectStack names;
    names = new ObjectStack(itms.size());

    for (int i = 0; i < itms.size(); i++) {

      item = ((Module) itms.get(i)).getName();
      names.add(item);
    }
    lst.importDownloadList(names);
    lst.ensureDefaultModules();

    ObjectStack modules;

    modules = lst.getModulesByType(regkey);

    // Picks a display name in three passes: the first module in the UI language, then the first in
    // English, then the first module in the list. The first two passes skip empty names, and if
    // module 0 has an empty name too, the key is returned.
    if (modules.size() > 0) {

      boolean bln;
      bln = false;
      for (int i = 0; i < modules.size(); i++) {
        extinfo = (ModuleInfo) modules.get(i);
        if (!AppUtils.isEmpty(extinfo.displayName)) {
          if (BibleApp.instance.getLanguage2().equals(extinfo.language)) {
            result = extinfo.displayName;
            bln = true;
            break;
          }
        }
      }

      if (!bln) {

        for (int i = 0; i < modules.size(); i++) {
          extinfo = (ModuleInfo) modules.get(i);
          if (!AppUtils.isEmpty(extinfo.displayName)) {
            if ("en".equals(extinfo.language)) {
              result = extinfo.displayName;
              bln = true;
              break;
            }
          }
        }
      }

      if (!bln) {
        extinfo = (ModuleInfo) modules.get(0);
        if (!AppUtils.isEmpty(extinfo.displayName)) {
          result = extinfo.displayName;
        }
      }

    }

    return result;
  }

  /**
   * Creates only the records that are missing, so existing records keep their dates and day
   * counts. The program record comes first, then one record per installed Bible that has a module
   * type.
   */
  public static void initTrialRecords() {
    BookInfo info;
    String regcode;
    ObjectStack itms;
    Module md;
    Date currentDate = new Date();

    if (!LicenseManager.recordStore.hasEntry(ModuleInfo.getProgramCode())) {

      regcode = ModuleInfo.getProgramCode();
      info = (LicenseManager.recordStore.getEntry(regcode, true));
      info.startDate = currentDate;
      info.lastDate = currentDate;
      info.registered = false;
      // A new program trial starts with 10 days, and days begins equal to startDays.
      info.startDays = (10);

      if (extendedTrial) info.startDays = (30);

      info.installId = (AppUtils.getInstallId());
      info.machineId = (AppUtils.getMachineId());
      info.userName = ("");
      info.userEmail = ("");
      info.company = ("");
      info.days = (info.startDays);
      info.counter = (0);
      info.maxProgramVersion = (getVersion());
      info.string1 = ("");
      info.string2 = ("");

      // The record is merged into the store and then saved under its code. Both steps are needed
      // for a new record to persist.
      LicenseManager.recordStore.mergeEntry(info);
      LicenseManager.recordStore.saveEntryByName(regcode);
    }

    itms = configuration.getAllBibles();

    for (int i = 0; i < itms.size(); i++) {

      md = (Module) itms.get(i);
      regcode = md.getModuleType();

      if (md.hasModuleType()) {

        if (!LicenseManager.recordStore.hasEntry(regcode)) {

          info = (LicenseManager.recordStore.getEntry(regcode, true));
          info.startDate = currentDate;
          info.lastDate = currentDate;
          info.registered = false;
          info.startDays = (md.getModuleDays());

          // An extended trial doubles the module's days; for example, 15 module days become 30.
          if (extendedTrial) info.startDays = (md.getModuleDays() * 2);

          info.installId = (AppUtils.getInstallId());
          info.machineId = (AppUtils.getMachineId());
          info.userName = ("");
          info.userEmail = ("");
          info.company = ("");
          info.days = (info.startDays);
          info.counter = (0);
          info.maxProgramVersion = (getVersion());
          info.string1 = ("");
          info.string2 = ("");

          LicenseManager.recordStore.mergeEntry(info);
          LicenseManager.recordStore.saveEntryByName(regcode);
        }
      }
    }

  }

  /**
   * Filled once by getRecords; nothing in this class sets it back to null, so records created
   * after the first call do not show up here.
   */
  public static ObjectStack cachedRecords = null;

  public static ObjectStack getRecords() {
    ObjectStack result;
    ObjectStack list;
    ObjectStack books;
    BookInfo info;
    String name;
    Module md;

    // Puts the program record first, then module records; the contains check keeps a record out
    // twice when two Bibles share one module type.
    if (cachedRecords == null) {

      list = new ObjectStack();

      name = ModuleInfo.getProgramCode();
      info = LicenseManager.recordStore.getEntry(name, false);
      if ((info != null) && !list.contains(info)) list.add(info);

      books = configuration.getAllBibles();

      for (int i = 0; i < books.size(); i++) {
        md = (Module) books.get(i);

        if ((md != null) && md.hasModuleType()) {
          name = md.getModuleType();
          info = LicenseManager.recordStore.getEntry(name, false);
          if ((info != null) && !list.contains(info)) list.add(info);
        }
      }

      cachedRecords = list;
    }

    result = cachedRecords;
    return result;
  }

  /**
   * Unlike getRecords, this returns every entry in the store and uses no cache. It sorts them and
   * then moves the current program record to index 0.
   */
  public static ObjectStack getSortedRecords() {
    ObjectStack result;
    ObjectStack list;
    BookInfo info;

    list = new ObjectStack();

    for (Map.Entry ent : (Set<Map.Entry>) LicenseManager.recordStore.entries.entrySet()) {
      list.add(ent.getValue());
    }

    AppUtils.sortBooks(list, true);

    info = getCurrentRecord();
    if (list.contains(info)) {
      list.remove(info);
      list.insertAt(info, 0);
    }

    result = list;
    return result;
  }

  public static String validateEmail(String emailStr) {
    String result;

    if (AppUtils.isEmpty(emailStr)) {
      result = utils.translate("You must fill in the e-mail field.");
      return result;
    }

    if ((emailStr.indexOf("@") == -1)) {
      result = utils.translate("The e-mail field must contain a @ character.");
      return result;
    }

    if ((emailStr.indexOf(".") == -1)) {
      result = utils.translate("The e-mail field must contain a . character.");
      return result;
    }

    if ((emailStr.indexOf(" ") != -1)) {
      result = utils.translate("There is a wrong character in the e-mail field.");
      return result;
    }

    result = "";
    return result;
  }

  /**
   * Each failure shows a translated error and returns false. The prefix is the text before the
   * first dash, or the first two characters when there is no dash; buf3 keeps the rest, starting
   * at the dash.
   */
  public static boolean validateProductNumber(String cdnumber) {
    boolean result;

    String buf1;
    String buf2;
    String buf3;

    ProductFilter filter;

    if (AppUtils.isEmpty(cdnumber)) {
      AppUtils.FontSizer.showError(AppUtils.FontSizer
        .translate("You must fill in this field.")
        + " - "
        + utils.translate("Product number:"));
      result = false;
      return result;
    }

    if ((cdnumber.length() < 6)) {
      AppUtils.FontSizer.showError(AppUtils.FontSizer
        .translate("This product number is not valid or has an incorrect format!"));
      result = false;
      return result;
    }

    int p = cdnumber.indexOf("-");
    if (p != -1) {
      buf1 = cdnumber.substring(0, p);
      buf3 = cdnumber.substring(p);
    } else {
      buf1 = cdnumber.substring(0, 2);
      buf3 = cdnumber.substring(2);
    }

    // The prefix plus "-" must parse into a filter with at least one tag, or else the number is
    // rejected before any check digits are tested.
    filter = parseProductInfo(buf1 + "-");
    if (filter.tags.size() == 0) {
      AppUtils.FontSizer.showError(AppUtils.FontSizer
        .translate("This product number has an incorrect format!"));
      result = false;
      return result;
    }

    // For an 8-character number starting with "CD", the two digits computed from the first six
    // characters must equal what AppUtils.substringFrom returns for position 2.
    if (((cdnumber).startsWith("CD")) && ((cdnumber.length()) == 8)) {

      buf1 = cdnumber.substring(0, 6);
      buf2 = computeTwoDigitCheck(buf1);
      buf1 = AppUtils.substringFrom(cdnumber, 2);

      if (!(buf1.equals(buf2))) {
        AppUtils.FontSizer.showError(AppUtils.FontSizer
          .translate("This product number is not valid or has an incorrect format!"));
        result = false;
        return result;
      }
    } else {

      buf2 = "";
      // buf3 such as "-12A-34B-56C" has 12 characters; positions 1-2, 5-6 and 9-10 give "123456",
      // which is rebuilt with the prefix and must equal the whole input. When buf3 is shorter than
      // 12, buf2 stays "" and the check fails.
      if (buf3.length() >= 12) {

        int i;
        buf2 = (buf3.substring(1, 3) + buf3.substring(5, 7)) + buf3.substring(9, 11);
        i = AppUtils.parseDigits(buf2);
        buf2 = buildProductCode(buf1, i);
      }

      if (!(cdnumber.equals(buf2))) {
        AppUtils.FontSizer.showError(AppUtils.FontSizer
          .translate("This product number is not valid or has an incorrect format!"));
        result = false;
        return result;
      }
    }

    result = true;
    return result;
  }

  /**
   * Checks run in this order: empty code, "REG" prefix, length, then comparison with the code
   * computed from the product number plus the verification value.
   */
  public static boolean validateRegistrationCode(String cdnumber, String usrcdnumber, String usrregnumber) {
    boolean result;

    result = false;

    if ("".equals(usrregnumber)) {
      result = false;
      AppUtils.FontSizer.showError(AppUtils.FontSizer
        .translate("You must fill in this field.")
        + " - "
        + utils.translate("Product number:"));
      return result;
    }

    String buf1 = AppUtils.prefix(usrregnumber, 3);
    if (!"REG".equals(buf1)) {
      result = false;
      AppUtils.FontSizer.showError(AppUtils.FontSizer
        .translate("The registration code must begin with 'REG' characters!"));
      return result;
    }

    // Passes when either the product number has 8 characters or the registration code has 15;
    // "REG-" plus three 4-character groups, minus the last dash, makes 15.
    if (!((cdnumber.length() == 8) || ((usrregnumber.length() == 15)))) {
      result = false;
      AppUtils.FontSizer.showError(AppUtils.FontSizer
        .translate("The registration code has to be made up of 15 characters!"));
      return result;
    }

    String buf2 = cdnumber + usrcdnumber;
    cdnumber = buildRegistrationCode(buf2, true);

    if (!usrregnumber.equals(cdnumber)) {
      result = false;
      AppUtils.FontSizer.showError(AppUtils.FontSizer
        .translate("The registration code is incorrect or it does not belong to the given product number and verification value!"));
      AppUtils.FontSizer.showHint(AppUtils.FontSizer
        .translate("Please, verify if the filling in of your data was correct!"));
      return result;
    }

    result = true;
    return result;
  }

  /**
   * Trims and uppercases the input, and returns it unchanged when it has no dash. Otherwise the
   * pieces are joined by plain concatenation.
   */
  public static String normalizeCode(String cdnumber) {
    String result;

    String buf1;
    String buf2;
    String buf3;
    String code1;
    String code2;
    String code3;

    buf1 = (cdnumber.trim()).toUpperCase();

    int p = buf1.indexOf("-");
    if (p == -1) {
      result = buf1;
      return result;
    }

    buf3 = "";
    ObjectStack lst = AppUtils.split(buf1, "-", false);
    for (int i = 0; i < lst.size(); i++) {
      buf2 = (String) lst.get(i);

      // Only 3-character groups after the first piece are repaired, following the
      // digit-digit-letter layout of buildProductCode. For example, "OL0" becomes "01O": O and I/L
      // become digits in the first two places, and 0 and 1 become letters in the third.
      if (i != 0)
        if (buf2.length() == 3) {

          code1 = String.valueOf((buf2).charAt(0));
          code2 = String.valueOf((buf2).charAt(1));
          code3 = String.valueOf((buf2).charAt(2));

          if (code1.equals("O")) code1 = "0";
          if (code1.equals("I")) code1 = "1";
          if (code1.equals("L")) code1 = "1";

          if (code2.equals("O")) code2 = "0";
          if (code2.equals("I")) code2 = "1";
          if (code2.equals("L")) code2 = "1";

          if (code3.equals("0")) code3 = "O";
          if (code3.equals("1")) code3 = "I";

          buf2 = (code1 + code2) + code3;
        }
      buf3 = buf3 + buf2;
    }

    result = buf3;
    return result;
  }

  /**
   * Reads the stored product number from CDNUM; if it is unset, parseProductInfo turns null into
   * "".
   */
  public static ProductFilter getStoredProductInfo() {
    ProductFilter result;
    String buf1;
    buf1 = BibleApp.instance.sysProps.getProperty("CDNUM");
    result = parseProductInfo(buf1);
    return result;
  }

  private static ProductFilter parseProductInfo(String prod) {
    ProductFilter result;

    if (prod == null) prod = "";
    prod = prod.toUpperCase();
    result = ProductCode.parseFilter(prod, true);
    return result;
  }

  /**
   * Joins the checksum and the RANDOM property with a dot; a missing property gives an empty part
   * after the dot.
   */
  public static String getInstallationId() {
    String result;

    String buf1;

    buf1 = BibleApp.instance.sysProps.getProperty("RANDOM");
    if (buf1 == null) buf1 = "";

    result = computeChecksum() + "." + buf1;
    return result;
  }

  /**
   * Appends a fixed suffix to the install id and keeps the first 20 characters, so an id shorter
   * than 20 still gets suffix characters in the sum. Each character code is multiplied by a weight
   * that repeats every 10 positions.
   */
  public static String computeChecksum() {
    String result;

    String buf1;
    String buf2;

    buf1 = AppUtils.getInstallId() + "12y32e67h37k95lv14bn75z";
    buf2 = AppUtils.prefix(buf1, 20);

    int l = buf2.length();

    int[] m = new int[]
      {
        5573, 34, 275, 8913, 176, 35, 211, 522, 418, 3345
      };

    int v = 0;

    for (int i = 0; i < l; i++) {

      v = v + (buf2.charAt(i)) * m[i % 10];
    }

    // ANDing with 999999 keeps the value between 0 and 999999, so it fits the six digits of
    // buildProductCode.
    int i = (v & 999999);

    buf1 = "V";
    buf2 = buildProductCode(buf1, i);

    result = buf2;
    return result;
  }

  /**
   * Adds (char code + 55) times (position mod 4 + 55), takes the sum mod 99 and left-pads it, so
   * the result runs from "00" to "98"; for example, 7 becomes "07".
   */
  private static String computeTwoDigitCheck(String cdnumber) {
    String result;

    String buf1;

    int l = cdnumber.length();
    int v = 0;
    for (int i = 0; i < l; i++) {

      v = v + ((cdnumber.charAt(i)) + 55) * ((i % 4) + 55);
    }
    v = v % 99;

    buf1 = AppUtils.padLeft(v + "", 2, "0");

    result = buf1;
    return result;
  }

  private static String computeLetterCode(String cdnumber) {
    String result;

    String buf1;
    int code1;
    int code2;
    int code3;

    int l = cdnumber.length();

    int[] m = new int[]
      {
        22, 36, 272, 19, 3, 111, 375, 91, 46, 911
      };

    int v = 0;
    for (int i = 0; i < l; i++) {

      v = v + (cdnumber.charAt(i)) * m[i % 10];
    }
    // The AND caps v at 999; the three padded digits then map to letters by adding 65, so 407
    // becomes "EAH".
    v = v & 999;

    buf1 = AppUtils.padLeft(v + "", 3, "0");
    code1 = (buf1.charAt(0)) - 48;
    code2 = (buf1.charAt(1)) - 48;
    code3 = (buf1.charAt(2)) - 48;

    buf1 = String.valueOf(((char) (code1 + 65)))
      + String.valueOf(((char) (code2 + 65)))
      + String.valueOf(((char) (code3 + 65)));

    result = buf1;
    return result;
  }

  /**
   * Pads the number to six digits, computes three letters from the prefix plus those digits, and
   * puts one letter after each digit pair. For example, "V" and 1234 give "V-00x-12y-34z", where
   * x, y and z are the computed letters.
   */
  private static String buildProductCode(String code1, int code2) {
    String result;

    String buf1;
    String buf2;
    String buf3;

    buf2 = AppUtils.padLeft(code2 + "", 6, "0");
    buf1 = computeLetterCode(code1 + buf2);
    buf3 = ((((code1 + "-" + buf2.substring(0, 2))
      + buf1.substring(0, 1)) + "-" + buf2.substring(2, 4))
      + buf1.substring(1, 2)) + "-" + buf2.substring(4, 6)
      + buf1.substring(2, 3);

    result = buf3;
    return result;
  }

  /**
   * Uses the same weighted-sum scheme as computeChecksum, with dl choosing between two weight
   * tables. The result has the "REG-DDL-DDL-DDL" layout, 15 characters long, which
   * validateRegistrationCode compares against.
   */
  private static String buildRegistrationCode(String cdnumber, boolean dl) {
    String result = null;

    String buf1;
    String buf2;
    int i;

    buf1 = cdnumber + "12y32e67h37k95lv14bn75z";
    buf2 = AppUtils.prefix(buf1, 20);

    int l = buf2.length();

    int[] m = null;
    if (dl) m = new int[]
      {
        1200, 510, 1380, 99, 4215, 56, 88, 99, 4801, 576
      };
    else m = new int[]
      {
        3756, 77, 5785, 679, 2589, 77, 76, 7432, 88, 954
      };

    i = 0;
    for (int j = 0; j < l; j++) {

      i = i + (buf2.charAt(j)) * m[j % 10];
    }

    i = (i & 999999);
    buf1 = "REG";
    buf2 = buildProductCode(buf1, i);
    result = buf2;
    return result;
  }

  /**
   * Translated through utils, so these message methods also need the constructor to have run
   * first.
   */
  public static String getTrialDaysMessage() {
    return utils.translate("Days remaining from the trial period:");
  }

  public static String getTrialExpiredMessage() {
    return utils.translate("Sorry, the trial period of this plug-in has expired.");
  }

  public static String getPluginDisabledMessage() {
    return utils.translate("This plug-in is turned off. You can turn on this plug-in from the menu.");
  }
}
