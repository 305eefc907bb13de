package unnamed;

import app2.AppUtils;
import app2.ObjectStack;
import java.io.File;
import java.util.Date;

/** Modulleírás */
public final class ModuleInfo implements Cloneable {
    ////////// Végpéldányosítás
    /** Modulnév */
    String moduleName;
    /** Modul teljes neve */
    String fullName;
    /** Szerzői jog */
    String copyright;
    /** Cím */
    String title;
    /** Szerző */
    String author;
    /** Leírás */
    String description;
    /** Alkalmazás verziószám */
    String appVersion;
    /** További leírás */
    String aboutExtra;
    /** Leírás 2. */
    String description2;
    /** Igaz-e, hogy szent szöveg modul? */
    boolean isBible;
    /** Igaz-e, hogy szótári/lexikon/oktató modul? */
    boolean isDictionary;
    /** Igaz-e, hogy magyarázat modul? */
    boolean isCommentary;
    /** Igaz-e, hogy referencia útmutató? */
    boolean isReference;
    /** Igaz-e, hogy e-book? */
    boolean isEbook;
    /** Igaz-e, hogy audio modul? */
    boolean isAudio;
    /** Igaz-e, hogy fordítás modul? */
    boolean isTranslation;
    /** Igaz-e, hogy térkép modul? */
    boolean isMap;
    /** Aktív modul-e? */
    boolean active;
    /** Kiadás dátuma */
    Date releaseDate;
    /** Modul dátuma */
    Date moduleDate;
    /** Modul kód */
    String bibleCode;
    short recommendedPc;
    /** Kiadó */
    String publisher;
    /** Cache-lt adat */
    Object cachedData;
    ////////// Statikus függvények

    /** Nyelvnév a kódból
     * @return Nyelv neve nyelvkódból */
    public static String languageName(String lang) {
        // Both lang and the UI language must be non-null, since equals is called on each of them.
        // When the UI language is exactly "hu" the Hungarian name is returned; any other UI
        // language gets the English name.
        String uiLang = App.MyApp.getLanguage2();

        // Codes are matched exactly and case-sensitively, so "HU" or "hu-HU" fall through to the
        // empty-string result at the end.
        if (lang.equals("hu")) {
            if (uiLang.equals("hu"))
                return "Magyar";
            else
                return "Hungarian";
        }
        else if (lang.equals("af")) {
            if (uiLang.equals("hu"))
                return "Afrikai";
            else
                return "Afrikaans";
        }
        else if (lang.equals("ar")) {
            if (uiLang.equals("hu"))
                return "Arab";
            else
                return "Arabic";
        }
        else if (lang.equals("ca")) {
            if (uiLang.equals("hu"))
                return "Katalán";
            else
                return "Catalan";
        }
        else if (lang.equals("ceb")) {
            if (uiLang.equals("hu"))
                return "Cebuano";
            else
                return "Cebuano";
        }
        else if (lang.equals("ch")) {
            if (uiLang.equals("hu"))
                return "Chamorro";
            else
                return "Chamorro";
        }
        else if (lang.equals("chr")) {
            if (uiLang.equals("hu"))
                return "Cherokee";
            else
                return "Cherokee";
        }
        else if (lang.equals("cs")) {
            if (uiLang.equals("hu"))
                return "Cseh";
            else
                return "Czech";
        }
        else if (lang.equals("da")) {
            if (uiLang.equals("hu"))
                return "Dán";
            else
                return "Danish";
        }
        else if (lang.equals("de")) {
            if (uiLang.equals("hu"))
                return "Német";
            else
                return "German";
        }
        else if (lang.equals("el")) {
            if (uiLang.equals("hu"))
                return "Modern görög";
            else
                return "Modern Greek";
        }
        else if (lang.equals("en")) {
            if (uiLang.equals("hu"))
                return "Angol";
            else
                return "English";
        }
        else if (lang.equals("enm")) {
            if (uiLang.equals("hu"))
                return "Angol (Middle)";
            else
                return "English (Middle)";
        }
        else if (lang.equals("eo")) {
            if (uiLang.equals("hu"))
                return "Eszperantó";
            else
                return "Esperanto";
        }
        else if (lang.equals("es")) {
            if (uiLang.equals("hu"))
                return "Spanyol";
            else
                return "Spanish";
        }
        else if (lang.equals("et")) {
            if (uiLang.equals("hu"))
                return "Észt";
            else
                return "Estonian";
        }
        else if (lang.equals("eu")) {
            if (uiLang.equals("hu"))
                return "Baszk";
            else
                return "Basque";
        }
        else if (lang.equals("fi")) {
            if (uiLang.equals("hu"))
                return "Finn";
            else
                return "Finnish";
        }
        else if (lang.equals("fr")) {
            if (uiLang.equals("hu"))
                return "Francia";
            else
                return "French";
        }
        else if (lang.equals("fy")) {
            if (uiLang.equals("hu"))
                return "Fríz";
            else
                return "Frisian";
        }
        else if (lang.equals("grc")) {
            if (uiLang.equals("hu"))
                return "Görög";
            else
                return "Greek";
        }
        else if (lang.equals("got")) {
            if (uiLang.equals("hu"))
                return "Gót";
            else
                return "Gothic";
        }
        else if (lang.equals("he")) {
            if (uiLang.equals("hu"))
                return "Héber";
            else
                return "Hebrew";
        }
        else if (lang.equals("hr")) {
            if (uiLang.equals("hu"))
                return "Horvát";
            else
                return "Croatian";
        }
        else if (lang.equals("ht")) {
            if (uiLang.equals("hu"))
                return "Haiti";
            else
                return "Haitian";
        }
        else if (lang.equals("hy")) {
            if (uiLang.equals("hu"))
                return "Örmény";
            else
                return "Armenian";
        }
        else if (lang.equals("id")) {
            if (uiLang.equals("hu"))
                return "Indonéz";
            else
                return "Indonesian";
        }
        else if (lang.equals("is")) {
            if (uiLang.equals("hu"))
                return "Izlandi";
            else
                return "Icelandic";
        }
        else if (lang.equals("it")) {
            if (uiLang.equals("hu"))
                return "Olasz";
            else
                return "Italian";
        }
        else if (lang.equals("ko")) {
            if (uiLang.equals("hu"))
                return "Koreai";
            else
                return "Korean";
        }
        else if (lang.equals("la")) {
            if (uiLang.equals("hu"))
                return "Latin";
            else
                return "Latin";
        }
        else if (lang.equals("lt")) {
            if (uiLang.equals("hu"))
                return "Litván";
            else
                return "Lithuanian";
        }
        else if (lang.equals("lv")) {
            if (uiLang.equals("hu"))
                return "Lett";
            else
                return "Latvian";
        }
        else if (lang.equals("mg")) {
            if (uiLang.equals("hu"))
                return "Madagaszkári";
            else
                return "Malagasy";
        }
        else if (lang.equals("mi")) {
            if (uiLang.equals("hu"))
                return "Maori";
            else
                return "Maori";
        }
        else if (lang.equals("my")) {
            if (uiLang.equals("hu"))
                return "Burmai";
            else
                return "Burmese";
        }
        else if (lang.equals("nd")) {
            if (uiLang.equals("hu"))
                return "Ndebele";
            else
                return "Ndebele";
        }
        else if (lang.equals("nl")) {
            if (uiLang.equals("hu"))
                return "Holland";
            else
                return "Dutch";
        }
        else if (lang.equals("nn")) {
            if (uiLang.equals("hu"))
                return "Nynorsk";
            else
                return "Nynorsk";
        }
        else if (lang.equals("nds")) {
            // The "nds" code returns the same fixed text whatever the UI language.
            return "de nds";
        }
        else if (lang.equals("no")) {
            if (uiLang.equals("hu"))
                return "Norvég";
            else
                return "Norwegian";
        }
        else if (lang.equals("pl")) {
            if (uiLang.equals("hu"))
                return "Lengyel";
            else
                return "Polish";
        }
        else if (lang.equals("por") || lang.equals("pt")) {
            // Both "por" and "pt" map to the same language name.
            if (uiLang.equals("hu"))
                return "Portugál";
            else
                return "Portuguese";
        }
        else if (lang.equals("ro")) {
            if (uiLang.equals("hu"))
                return "Román";
            else
                return "Romanian";
        }
        else if (lang.equals("ru")) {
            if (uiLang.equals("hu"))
                return "Orosz";
            else
                return "Russian";
        }
        else if (lang.equals("sco")) {
            if (uiLang.equals("hu"))
                return "Skót";
            else
                return "Scots";
        }
        else if (lang.equals("sn")) {
            if (uiLang.equals("hu"))
                return "Shona";
            else
                return "Shona";
        }
        else if (lang.equals("so")) {
            if (uiLang.equals("hu"))
                return "Szomáliai";
            else
                return "Somali";
        }
        else if (lang.equals("sq")) {
            if (uiLang.equals("hu"))
                return "Albán";
            else
                return "Albanian";
        }
        else if (lang.equals("sr")) {
            if (uiLang.equals("hu"))
                return "Szerb";
            else
                return "Serbian";
        }
        else if (lang.equals("syr")) {
            if (uiLang.equals("hu"))
                return "Szír";
            else
                return "Syriac";
        }
        else if (lang.equals("sv")) {
            if (uiLang.equals("hu"))
                return "Svéd";
            else
                return "Swedish";
        }
        else if (lang.equals("sw")) {
            if (uiLang.equals("hu"))
                return "Szuahéli";
            else
                return "Swahili";
        }
        else if (lang.equals("th")) {
            if (uiLang.equals("hu"))
                return "Thaiföldi";
            else
                return "Thai";
        }
        else if (lang.equals("tl")) {
            if (uiLang.equals("hu"))
                return "Tagalog (Filipino)";
            else
                return "Tagalog (Filipino)";
        }
        else if (lang.equals("uk")) {
            if (uiLang.equals("hu"))
                return "Ukrán";
            else
                return "Ukrainian";
        }
        else if (lang.equals("vi")) {
            if (uiLang.equals("hu"))
                return "Vietnami";
            else
                return "Vietnamese";
        }
        else if (lang.equals("xh")) {
            if (uiLang.equals("hu"))
                return "Xhosa";
            else
                return "Xhosa";
        }
        else if (lang.equals("zh")) {
            if (uiLang.equals("hu"))
                return "Kínai";
            else
                return "Chinese";
        }
        else return "";
    }
    ////////// Statikus listák

    /** Tartaléklista a Biblia fordításokkal */
    public static ObjectStack bibleTranslations() {
        // A new stack is built on every call. Callers may modify the result without affecting
        // later calls, and the order written here is the order returned.
        ObjectStack list = new ObjectStack();

        list.add("ACV");
        list.add("AKJV");
        list.add("Alb");
        list.add("Aleppo");
        list.add("Antoniades");
        list.add("AraSVD");
        list.add("ArmWestern");
        list.add("ASV");
        list.add("BasHautin");
        list.add("BBE");
        list.add("BurJudson");
        list.add("BWE");
        list.add("Byz");
        list.add("CatBEC");
        list.add("CebBugna");
        list.add("Chamorro");
        list.add("Che1860");
        list.add("ChiUn");
        list.add("ChiUns");
        list.add("Cro");
        list.add("CzeB21");
        list.add("CzeBKR");
        list.add("Dan1871");
        list.add("Darby");
        list.add("DutSVV");
        list.add("Elzevir");
        list.add("EMTV");
        list.add("Esperanto");
        list.add("Est");
        list.add("Etheridge");
        list.add("FinBiblia");
        list.add("FinPR");
        list.add("FreBBB");
        list.add("FreBDC");
        list.add("FreBZKH");
        list.add("FreDarby");
        list.add("FreLSG");
        list.add("FreMartin");
        list.add("FreOstv1996");
        list.add("FrePGR");
        list.add("FreSG21");
        list.add("Geneva1599");
        list.add("GerAlbrecht");
        list.add("GerAMNT");
        list.add("GerBengel");
        list.add("GerElb1871");
        list.add("GerElb1905");
        list.add("GerGREB");
        list.add("GerKNT");
        list.add("GerLut");
        list.add("GerLut1545");
        list.add("GerMeng1939");
        list.add("GerNGU");
        list.add("GerReinhardt");
        list.add("GerReimerNT");
        list.add("GerSch1951");
        list.add("GerSch2000");
        list.add("GerTafel");
        list.add("GerTextbibel");
        list.add("Godbey");
        list.add("GreVamvas");
        list.add("Haitian");
        list.add("HebModern");
        list.add("HNV");
        list.add("HUN");
        list.add("Icelandic");
        list.add("IndBaru");
        list.add("IndLama");
        list.add("IndSeha");
        list.add("ItaDio");
        list.add("ItaNR2006");
        list.add("ItaRive");
        list.add("JPS");
        list.add("KJV");
        list.add("KJVPCE");
        list.add("Korean");
        list.add("Latvian");
        list.add("LBLA");
        list.add("LEB");
        list.add("Lithuanian");
        list.add("LXX");
        list.add("Mal1865");
        list.add("Maori");
        list.add("Montgomery");
        list.add("NASB");
        list.add("NASB+");
        list.add("Ndebele");
        list.add("NBLH");
        list.add("NET");
        list.add("NETFree");
        list.add("Norsk");
        list.add("NorSMB");
        list.add("OEB");
        list.add("OEBcth");
        list.add("OSMHB");
        list.add("Peshitta");
        list.add("PolGdanska");
        list.add("PolNBG");
        list.add("PolPUBG");
        list.add("PorAR");
        list.add("PorJFA-RA");
        list.add("PorJFA-RA(Br)");
        list.add("PorJFA-RC");
        list.add("PorLivre");
        list.add("PorTB");
        list.add("RKJNT");
        list.add("RNKJV");
        list.add("RomCor");
        list.add("RomGBVN");
        list.add("Rotherham");
        list.add("RST");
        list.add("RWebster");
        list.add("ScotsGaelic");
        list.add("SerDK");
        list.add("SerDS");
        list.add("Shona");
        list.add("SpaRV");
        list.add("SpaRV1909");
        list.add("SpaRVG");
        list.add("SpaSEV");
        list.add("SpaTDP");
        list.add("SpaVNT");
        list.add("Swahili");
        list.add("Swe1917");
        list.add("SweFolk1998");
        list.add("SweKarlXII");
        list.add("SweKarlXII1873");
        list.add("Tagalog");
        list.add("TagAngBiblia");
        list.add("ThaiKJV");
        list.add("Tisch");
        list.add("TNT");
        list.add("TR");
        list.add("Twenty");
        list.add("Tyndale");
        list.add("UKJV");
        list.add("Ukrainian");
        list.add("UkrKulish");
        list.add("UMGreek");
        list.add("Viet");
        list.add("Vulgate");
        list.add("WEB");
        list.add("WEBBE");
        list.add("WEBME");
        list.add("Webster");
        list.add("Weymouth");
        list.add("WHNU");
        list.add("WLC");
        list.add("Worsley");
        list.add("Wulfila");
        list.add("Wycliffe");
        list.add("YLT");

        return list;
    }

    /** Szótár stack összeállítása */
    public static ObjectStack dictionaryNames() {
        // Each call builds a fresh stack in the order written. listModules appends this list
        // before the commentary and map names.
        ObjectStack list = new ObjectStack();

        list.add("BDB");
        list.add("Easton");
        list.add("GreekHebrew");
        list.add("HebrewGreek");
        list.add("Hitchcock");
        list.add("ISBE");
        list.add("KJVD");
        list.add("Morrish");
        list.add("Nave");
        list.add("Packard");
        list.add("Robinson");
        list.add("SAOA");
        list.add("Smith");
        list.add("Strong");
        list.add("Strong_HU");
        list.add("Strong_HU_HEB");
        list.add("TCR");
        list.add("Thayer");
        list.add("Topical Bible");
        list.add("Torrey");
        list.add("Vine NT");
        list.add("Vine OT");

        return list;
    }

    /** Magyarázat stack összeállítása */
    public static ObjectStack commentaryNames() {
        ObjectStack list = new ObjectStack();

        list.add("Barnes");
        list.add("Clarke");
        list.add("DTN");
        list.add("DutKant");
        list.add("FreCJE");
        list.add("Geneva");
        list.add("JFB");
        list.add("Lightfoot");
        list.add("MAK");
        list.add("MHC");
        list.add("MHCC");
        list.add("Rieger");
        list.add("Scofield");
        list.add("TFG");
        list.add("TSK");
        list.add("VWS");
        list.add("Wesley");

        return list;
    }

    /** Térképlista összeállítása */
    public static ObjectStack mapNames() {
        ObjectStack list = new ObjectStack();

        list.add("American Bible Society Maps");
        list.add("CSSA");
        list.add("Finney");
        list.add("Jewish History Maps");
        list.add("Josephus");
        list.add("Pilgrim");
        list.add("Smith Bible Atlas");
        list.add("Westminster");

        return list;
    }

    /** Segédkönyv-stack összeállítása */
    public static ObjectStack referenceBookNames() {
        ObjectStack list = new ObjectStack();

        list.add("RefKG");
        list.add("RefNave");

        return list;
    }

    /** Audio stack összeállítása */
    public static ObjectStack audioNames() {
        ObjectStack list = new ObjectStack();

        list.add("AudioBiblia CD");
        list.add("AudioBiblia.hu");

        return list;
    }

    /** Szószedet stack (glossaries) összeállítása */
    public static ObjectStack glossaryNames() {
        // ER_ entries are listed before FD_ entries, and that grouping is the order the stack
        // returns.
        ObjectStack list = new ObjectStack();

        list.add("ER_af_en");
        list.add("ER_da_en");
        list.add("ER_de_en");
        list.add("ER_en_af");
        list.add("ER_en_da");
        list.add("ER_en_de");
        list.add("ER_en_el");
        list.add("ER_en_es");
        list.add("ER_en_fi");
        list.add("ER_en_fr");
        list.add("ER_en_fy");
        list.add("ER_en_is");
        list.add("ER_en_it");
        list.add("ER_en_la");
        list.add("ER_en_nl");
        list.add("ER_en_no");
        list.add("ER_en_pap");
        list.add("ER_en_pl");
        list.add("ER_en_pt");
        list.add("ER_en_ro");
        list.add("ER_en_ru");
        list.add("ER_en_sv");
        list.add("ER_en_xesrn");
        list.add("ER_eo_en");
        list.add("ER_es_en");
        list.add("ER_fi_en");
        list.add("ER_fr_en");
        list.add("ER_fy_en");
        list.add("ER_is_en");
        list.add("ER_it_en");
        list.add("ER_la_en");
        list.add("ER_nl_en");
        list.add("ER_no_en");
        list.add("ER_pap_en");
        list.add("ER_pl_en");
        list.add("ER_pt_en");
        list.add("ER_sv_en");

        list.add("FD_af_en");
        list.add("FD_da_en");
        list.add("FD_de_en");
        list.add("FD_en_af");
        list.add("FD_en_da");
        list.add("FD_en_de");
        list.add("FD_en_es");
        list.add("FD_en_fi");
        list.add("FD_en_fr");
        list.add("FD_en_hu");
        list.add("FD_en_it");
        list.add("FD_en_la");
        list.add("FD_en_nl");
        list.add("FD_en_no");
        list.add("FD_en_pt");
        list.add("FD_en_sv");
        list.add("FD_es_en");
        list.add("FD_fr_en");
        list.add("FD_hu_en");
        list.add("FD_it_en");
        list.add("FD_la_en");
        list.add("FD_nl_en");
        list.add("FD_no_en");
        list.add("FD_pt_en");
        list.add("FD_sv_en");

        return list;
    }

    /** Térkép réteg stack összeállítása */
    public static ObjectStack mapLayerNames() {
        ObjectStack list = new ObjectStack();

        // A fresh stack on every call. These names are only included by listModules when the
        // map-layer flag is set.
        list.add("BibleMaps");
        list.add("Countries");
        list.add("NASABlueMarble");
        list.add("MapQuestOpenAerial");

        return list;
    }

    /** Igaz-e, hogy a modul elérhető? Aktív modulnál a licencmódot, egyébként a modul típusához
        tartozó névlistát ellenőrizzük. */
    public final boolean isAvailable() {
        // An active module is available only in software licence mode, and its name lists are not
        // consulted. An inactive module is checked against the name list for its type. Only the
        // first set type flag is examined, in the order written here, so a module with several
        // flags is judged by the earliest one. A module with no type flag is never available.
        boolean doesReturn = false;

        if (active) {
            if (LicenseManager.isSwMode())
                doesReturn = true;
        }
        else {
            if (isBible) {
                if (App.MyApp.bibleNames.contains(moduleName))
                    doesReturn = true;
            }
            else if (isDictionary) {
                if (App.MyApp.dictNames.contains(moduleName))
                    doesReturn = true;
            }
            else if (isCommentary) {
                // Commentary and e-book modules are looked up in the same dictNames list as
                // dictionaries.
                if (App.MyApp.dictNames.contains(moduleName))
                    doesReturn = true;
            }
            else if (isEbook) {
                if (App.MyApp.dictNames.contains(moduleName))
                    doesReturn = true;
            }
            else if (isReference) {
                if (App.MyApp.refNames.contains(moduleName))
                    doesReturn = true;
            }
            else if (isAudio) {
                if (App.MyApp.audioNames.contains(moduleName))
                    doesReturn = true;
            }
            else if (isTranslation) {
                if (App.MyApp.translationNames.contains(moduleName))
                    doesReturn = true;
            }
            else if (isMap) {
                if (App.MyApp.mapNames.contains(moduleName))
                    doesReturn = true;
            }
        }
        return doesReturn;
    }

    /** Igaz-e, hogy használhatók?
     * @return Igaz, ha a modul használható */
    public final boolean isUsable() {
        boolean doesReturn = false;

        // An empty module code short-circuits to false, so the licence record store is queried
        // only for a real code.
        if (!AppUtils.isEmpty(bibleCode))
            if (LicenseManager.recordStore.contains(bibleCode))
                doesReturn = true;

        return doesReturn;
    }

    /** Igaz-e, hogy frissíteni kell?
     * @return Igaz, ha frissítés szükséges */
    public final boolean needsUpdate() {
        boolean doesReturn = false;

        // For the SZPA module the built-in description's release date wins whenever it is later
        // than the stored one. The stored value is overwritten in this object, so this call
        // changes releaseDate as a side effect, not just the returned flag.
        if ("SZPA".equals(moduleName)) {
            // Az SZPA modulnál a beépített leírás kiadási dátuma érvényes, ha az későbbi
            ModuleInfo szpaModuleInfo = new ModuleInfo("SZPA");

            // A missing release date is taken over from the built-in description. Otherwise the
            // built-in date replaces the stored one only if the stored one is earlier.
            if (releaseDate == null
                    || (releaseDate != null && releaseDate.compareTo(szpaModuleInfo.releaseDate) < 0)) {
                releaseDate = szpaModuleInfo.releaseDate;
            }
        }

        // Without a release date there is nothing to compare against, so the module never counts
        // as outdated.
        if (releaseDate != null) {
            // The module's label is used as the path of its file on disk. A module that cannot be
            // found, or whose file does not exist, is reported as not needing an update.
            Module module = App.MyApp.findBook(moduleName);
            if (module != null) {
                File moduleFile = new File(module.label);

                if (moduleFile.exists()) {
                    Date moduleFileDate = new Date(moduleFile.lastModified());
                    // Both dates are cut to whole days, so times within the same day never trigger
                    // an update.
                    Date date1 = AppUtils.dateOnly(releaseDate);
                    Date date2 = AppUtils.dateOnly(moduleFileDate);

                    // An update is considered only when the file's day is strictly before the
                    // release day. A file from the same day or later is always up to date.
                    if (date2.compareTo(date1) < 0) {
                        // Egynapos eltérés nem számít frissítésnek
                        int datesDistance = AppUtils.daysBetween(date2, date1);

                        if (Math.abs(datesDistance) != 1)
                            doesReturn = true;
                    }
                }
            }
        }
        return doesReturn;
    }

    /** Modullista összeállítása
     * @return Modulnevek */
    public static ObjectStack listModules(boolean doBibleTranslations, boolean doDictins, boolean doReferenceBooks, boolean doAudio, boolean doGlossaries, boolean doMapLayers) {
        // The result is the enabled groups concatenated in a fixed order: translations,
        // dictionaries, commentaries, maps, reference books, audio, glossaries, map layers. No
        // duplicate removal is done across groups. With every flag false the stack is empty.
        ObjectStack doReturn = new ObjectStack();
        if (doBibleTranslations) doReturn.addAll(ModuleInfo.bibleTranslations());
        // The dictionary flag also brings in the commentary and map name lists. There is no
        // separate switch for those two.
        if (doDictins) {
            doReturn.addAll(ModuleInfo.dictionaryNames());
            doReturn.addAll(ModuleInfo.commentaryNames());
            doReturn.addAll(ModuleInfo.mapNames());
        }
        if (doReferenceBooks) doReturn.addAll(ModuleInfo.referenceBookNames());
        if (doAudio) doReturn.addAll(ModuleInfo.audioNames());
        if (doGlossaries) doReturn.addAll(ModuleInfo.glossaryNames());
        if (doMapLayers) doReturn.addAll(ModuleInfo.mapLayerNames());

        return doReturn;
    }

    /** Nyelv szerint kiszelektált stack-et ad vissza (audio modulok nélkül)
     * @return Modulnevek */
    private static ObjectStack listModulesByLanguage(String lang, boolean doBibleTranslations, boolean doDictins, boolean doReferenceBooks, boolean doAudio, boolean doGlossaries, boolean doMapLayers) {
        ObjectStack doReturn = new ObjectStack();

        // Audio modules are always left out here, whatever doAudio says. The parameter is accepted
        // but not passed on.
        ObjectStack allModules = ModuleInfo.listModules(doBibleTranslations, doDictins, doReferenceBooks, false, doGlossaries, doMapLayers);

        for (int moduleIndex = 0; moduleIndex < allModules.size(); moduleIndex++) {
            String moduleName = (String) allModules.get(moduleIndex);
            // A full ModuleInfo is built for every candidate name just to read its language, so
            // the cost grows with the number of modules in the enabled groups.
            ModuleInfo moduleInfo = new ModuleInfo(moduleName);
            String moduleLang = moduleInfo.getLanguage();

            // Modules without a language are skipped. The match is exact and case-sensitive, so
            // "en" does not match "EN" or "en-US".
            if (moduleLang != null && moduleLang.equals(lang)) {
                doReturn.add(moduleName);
            }
        }

        return doReturn;
    }

    /** @return Azon modulok leírásai, amelyeknek van modul kódja */
    public static ObjectStack listUsableModules() {
        ObjectStack doReturn = new ObjectStack();
        // Every group, audio included, is scanned. Unlike listModules, the result holds ModuleInfo
        // objects, not names, so callers must cast accordingly.
        ObjectStack allModules = ModuleInfo.listModules(true, true, true, true, true, true);

        for (int i = 0; i < allModules.size(); i++) {
            String moduleName = (String) allModules.get(i);
            ModuleInfo moduleInfo = new ModuleInfo(moduleName);

            // Only modules whose description carries a non-empty module code are kept. Licence
            // ownership is not checked here; isUsable does that.
            if (!AppUtils.isEmpty(moduleInfo.bibleCode))
                doReturn.add(moduleInfo);
        }
        return doReturn;
    }
}
