package unnamed;

import app2.AppUtils;
import java.util.Date;

/** Descriptive information about a module, with preset texts for known Bible modules. */
public final class ModuleInfo implements Cloneable
  {
  /** Module name */
  String moduleName;
  /**
   * Reset to "" by loadPresetInfo; no preset gives it another value.
   */
  String fullName;
  String copyright;
  /** Title */
  String title;
  String author;
  String description;
  String appVersion;
  String aboutExtra;
  /** HTML description and licence text */
  String description2;
  String aboutLocal;
  /** Language code */
  String language;
  /**
   * All start false. loadPresetInfo sets isBible for every name it is given. The Module
   * constructor only turns on further flags and never clears one.
   */
  boolean isBible, isDictionary, isCommentary, isReference, isEbook, isAudio;
  boolean isTranslation;
  boolean isMap, active;
  /** Download path and size */
  String downloadPath, downloadSize;
  /** Release date */
  Date releaseDate;
  String fileSize;
  /**
   * Shared with the copy made by clone, as it is a mutable Date.
   */
  Date moduleDate;
  /**
   * Starts true. Among the presets only "SZPA" clears it.
   */
  boolean restricted = true;
  String bibleCode;
  /**
   * Set only by the "SZPA" preset, where it copies that preset's title.
   */
  String displayName;
  /**
   * Starts false. Set true only by presets whose texts carry word-level tags, and never cleared
   * afterwards.
   */
  boolean hasMorphology = false;
  short recommendedPc;
  int downloadOrder;
  /**
   * Like featureLevel, only the "SZPA" preset writes it; it is 0 there, the same as its initial
   * value.
   */
  short sortOrder;
  short featureLevel;
  String subtitle;
  String author2;
  String publisher;
  String christianGroup;
  /** Cover image file name */
  String coverImage;
  /** Icon file name */
  String iconName;
  /**
   * Not set in this class; clone gives the copy the same reference.
   */
  Object cachedData;
  /** Other data. */
  Object extraData;
  
  
  /** Constructor */
  public ModuleInfo()
  {}

  /** Constructor */
  public ModuleInfo(Module m)
  {
  // The preset lookup runs only for a non-null module; it matches on the module's name.
  if (m != null)
    loadPresetInfo(m.getName());
  // A preset that set a title wins, and then nothing below runs. The module's own localized name,
  // licence text and language are read only when no preset matched, which leaves title as the ""
  // set by loadPresetInfo.
  if (AppUtils.isEmpty(title))
    {
    // Stores the same name loadPresetInfo already stored, so an unmatched module keeps its own
    // name.
    moduleName = m.getName();
    // The localized name becomes the title, so after this hasTitle reports true whenever the
    // module supplies a non-empty name.
    title = m.getLocalizedModuleName();
    // The module's licence text fills the same HTML field the presets fill, so callers read one
    // field for both sources.
    description2 = m.getLicenseText();
    language = m.getLanguage();
    
    // BibleModule is tested first, so a module matching both types counts as a Bible. For a
    // DictionaryEntry, commentary is checked before ebook, and anything that is neither becomes a
    // dictionary. These branches only turn flags on; none are cleared here.
    if (m instanceof BibleModule)
      isBible = true;
    else
    if (m instanceof DictionaryEntry)
      {
      if (((DictionaryEntry) m).isCommentary())
        isCommentary = true;
      else
        if (((DictionaryEntry) m).isEbook())
          isEbook = true;
        else
          isDictionary = true;
      }
    }
  }
  
  /** Constructor */
  public ModuleInfo(String moduleName)
  {
  // All work goes through the preset table. A name with no preset ends with a blank title, so
  // hasTitle is false unless loadModuleInfo fills one.
  loadPresetInfo(moduleName);
  }
  
  /** Returns true if there is a name for this module */
  public final boolean hasTitle()
  {
  // The title is non-empty after a preset match, or after the Module constructor copies the
  // localized name. An unmatched name passed to the String constructor leaves "" here unless
  // loadModuleInfo sets it.
  return !AppUtils.isEmpty(title);
  }

  /** Clones this ModuleInfo */
  public final Object clone()
  {
  try
    {
    // Object.clone copies each field as it stands. Strings are immutable, so sharing them changes
    // nothing. The Date fields and the two Object fields refer to the same objects in both copies,
    // so changing releaseDate or moduleDate through one copy shows in the other.
    ModuleInfo copy = (ModuleInfo) super.clone();
    return copy;
    }
  catch (CloneNotSupportedException e)
    {
    // Reached only if super.clone refuses. It will not, because the class declares Cloneable;
    // dropping that interface would turn every clone() call into this error.
    throw new InternalError();
    }
  }

  /** Loads preset information for known modules */
  private void loadPresetInfo(String moduleName)
  {
  // Only these five fields and isBible are reset. Everything else a preset may set (releaseDate,
  // downloadSize, downloadPath, coverImage, iconName, author2, hasMorphology, restricted and the
  // rest) keeps whatever it already held. On a freshly constructed object that is the field's
  // initial value, so a preset that omits a field leaves it null, false or 0, or true for
  // restricted.
  this.moduleName = moduleName;
  // fullName is reset here, and no preset assigns it, so after loadPresetInfo it is always "".
  fullName = "";
  title = "";
  // Must start as "" and not null, because every preset appends with +=, and in Java null + "x"
  // gives "nullx". So a preset's text would begin with the word "null" if this reset were missing.
  description2 = "";
  // Every matching preset sets its own language afterwards. An unmatched name keeps "" until the
  // Module constructor or loadModuleInfo supplies one.
  language = "";
  // Set for every call, before the name is even checked, so any object built through
  // loadPresetInfo reports isBible as true. That holds for known names, unknown names and empty
  // names alike.
  isBible = true;
  // This return comes after the resets, so an empty name still leaves moduleName as given,
  // fullName, title, description2 and language as "", and isBible true. No preset applies and
  // loadModuleInfo is skipped.
  if (AppUtils.isEmpty(moduleName))
    return;
  
  // Each preset is picked by an exact, case-sensitive equals on the full name, and the first match
  // ends the chain. "kjv" matches nothing. Names that share a start stay separate: "ChiUn" and
  // "ChiUns", "FreDarby" and "FreDarby2006", "GerLut" and "GerLut1545", "GerAlbrecht" and
  // "GerAlbrecht1926" each select their own block. A new preset needs a name no other block uses,
  // and goes in as one more else-if before the loadModuleInfo call at the end.
  if (moduleName.equals("HUN"))
    {
    // Only some presets set a release date; the rest leave releaseDate null. The title and date
    // share one line here, and the order between them has no effect.
    title = "K\u00e1roli G\u00e1sp\u00e1r ford\u00edt\u00e1s\u00fa Biblia"; releaseDate = AppUtils.makeDate(2013,5,13); 
    // Each piece ends in <br> because the text is HTML. The pieces are appended in display order,
    // so reordering these lines reorders the shown text.
    description2 += "K\u00e1roli G\u00e1sp\u00e1r ford\u00edt\u00e1s\u00fa Biblia sz\u00f6vege szabadon m\u00e1solhat\u00f3, terjeszthet\u0151.<br>";
    description2 += "<br>";
    description2 += "A ford\u00edt\u00e1s szavaihoz Strong sz\u00e1mok lettek rendelve. A sz\u00e1moz\u00e1s Minta Bence tulajdon\u00e1t k\u00e9pezi, minden jog fenntartva. <br>";
    description2 += "A sz\u00e1moz\u00e1snak a Biblia-Felfedez\u0151 programon k\u00edv\u00fcli terjeszt\u00e9s\u00e9vel kapcsolatban \u00e9rdekl\u0151d\u00e9s \u00e9s az \u00e9szrev\u00e9telek megt\u00e9tele a k\u00f6vetkez\u0151 c\u00edmen kereszt\u00fcl lehets\u00e9ges:<br>";
    description2 += "&nbsp;&nbsp;&nbsp;Minta Bence<br>";
    // &nbsp; entities indent the lines below, because ordinary repeated spaces collapse to one
    // space in HTML.
    description2 += "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;info@mobile-scripture.example<br>";
    description2 += "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;http://www.mobile-scripture.example/<br>";
    description2 += "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;http://www.scripture-explorer.example/<br>";
    description2 += "<br>";
    // The cover and icon share one file name made from the module name, e.g. "HUN" gives "HUN.jpg"
    // for both. Presets without this line leave both fields unset.
    language = "hu"; downloadSize = "6.0 MB"; coverImage = moduleName + ".jpg"; iconName = moduleName + ".jpg";
    author2 = "K\u00e1roli G\u00e1sp\u00e1r"; hasMorphology = true;
    }
  else
  if (moduleName.equals("AraSVD"))
    {
    title = "Smith & Van Dyke Arabic Bible";
    description2 += "Arabic Bible<br>";
    description2 += "Translated by Smith & Van Dyke, 1865.<br>";
    description2 += "Imported from the CrossWire Bible Society's \"The Sword Project\" Bible Modules.<br>";
    description2 += "<br>";
    description2 += "<br>";
    description2 += "http://www.crosswire.org/sword/<br>";
    description2 += "<br>";
    description2 += "Description:<br>";
    description2 += "Arabic Bible<br>";
    description2 += "Translated by Smith & Van Dyke, 1865.<br>";
    description2 += "Electronic text courtesy the Unbound Bible (http://unbound.biola.edu/)<br>";
    description2 += "Distribution license: Public Domain<br>";
    description2 += "Source: http://www.unboundbible.org/<br>";
    // downloadSize is display text such as "2.7 MB" and is never parsed here, so its format is up
    // to each preset.
    language = "ar"; downloadSize = "2.7 MB"; coverImage = moduleName + ".jpg"; iconName = moduleName + ".jpg";
    author2 = "Smith and Van Dyke";
    }
  else
  if (moduleName.equals("PorAA"))
    {
    title = "Portuguese Joao Ferreira de Almeida Atualizada";
    description2 += "Imported from the CrossWire Bible Society's \"The Sword Project\" Bible Modules.<br>";
    description2 += "<br>";
    description2 += "<br>";
    description2 += "http://www.crosswire.org/sword/<br>";
    description2 += "<br>";
    description2 += "Description:<br>";
    description2 += "Portuguese Joao Ferreira de Almeida Atualizada<br>";
    description2 += "courtesy Unbound Bible (http://unbound.biola.edu/)<br>";
    description2 += "Source: http://www.unboundbible.org/<br>";
    // Cover and icon become "PorAA.jpg".
    language = "pt"; downloadSize = "3.4 MB"; coverImage = moduleName + ".jpg"; iconName = moduleName + ".jpg";
    author2 = "Joao Ferreira";
    }
  else
  if (moduleName.equals("Romani"))
    {
    title = "Romani";
    description2 += "E Lashi Viasta<br>";
    description2 += "Ruth Modrow, murhe zhutitoria:<br>";
    description2 += "Toshat Demeter, Stevo Demeter, Loulou Demeter, ay vi o Fardi zhutisardya le vorbensa<br>";
    description2 += "\u00a9 copywritten 1984 - Ruth Modrow<br>";
    description2 += "Ramosardya pe rhertia pala IGP, Inc<br>";
    description2 += "Te si vare kon kay mangel te kerel may klishki te del kal rhom, sai. Numa te na bichin le le lovenge. Shoxar me chi lem love pala le klishki. Ke o Del ay vi me mangas le rhom te jinen/ramon ay ashunen e Vorba le Devleski.<br>";
    description2 += "Source: http://www.unboundbible.org/<br>";
    // No cover image is set, so coverImage and iconName keep their earlier values, null on a new
    // object.
    language = "??"; downloadSize = "0.8 MB";
    author2 = "Ruth Modrow";
    }
  else
  if (moduleName.equals("SZPA"))
    {
    // Another preset with a release date. Its licence text below, like the others, goes into
    // description2 as HTML.
    title = "Szent P\u00e1l Akad\u00e9mia Biblia ford\u00edt\u00e1sa"; releaseDate = AppUtils.makeDate(2013,8,31); 
    description2 += "A Szent P\u00e1l Akad\u00e9mia ford\u00edt\u00e1sa nem v\u00e9gleges\u00edtett, hanem ideiglenes v\u00e1ltozat, amely tov\u00e1bbra is folyamatos \u00e1tdolgoz\u00e1s alatt \u00e1ll. A M\u0171 a Szent P\u00e1l Akad\u00e9mia tulajdona. Minden jog fenntartva.<br>";
    description2 += "<br>";
    description2 += "SZERZ\u0150I JOG<br>";
    description2 += "A M\u0171vet szerz\u0151i jog, nemzetk\u00f6zi szerz\u0151i jogi egyezm\u00e9nyek, valamint egy\u00e9b, szellemi term\u00e9kekr\u0151l sz\u00f3l\u00f3 jogszab\u00e1lyok \u00e9s egyezm\u00e9nyek v\u00e9dik. A M\u0171 \u2013 bele\u00e9rtve minden m\u00e1solatot \u2013 a Szent P\u00e1l Akad\u00e9mia tulajdon\u00e1t k\u00e9pezi. A M\u0171re csup\u00e1n licensz jogot biztos\u00edtunk, azt nem \u00e9rt\u00e9kes\u00edtj\u00fck. A M\u0171 a sz\u00e1m\u00edt\u00f3g\u00e9p sz\u00e1m\u00e1ra olvashat\u00f3 l\u00e1tv\u00e1nyelemekb\u0151l \u00e9s egy\u00e9b kapcsol\u00f3d\u00f3 licensz anyagb\u00f3l \u00e1ll.<br>";
    description2 += "<br>";
    description2 += "Tilos a M\u0171vet vagy annak m\u00e9diaelemeit forgalmazni, b\u00e9rbe-, illetve l\u00edzingbe adni, m\u00f3dos\u00edtani, allicenszbe adni, tov\u00e1bb\u00e1 sz\u00e9tbontani illetve visszafejteni.<br>";
    description2 += "<br>";
    description2 += "Szent P\u00e1l Akad\u00e9mia nem kiz\u00e1r\u00f3lagos licensz jogot biztos\u00edt \u00d6nnek arra, hogy a M\u0171vet kereskedelmi vagy nem kereskedelmi c\u00e9lokra haszn\u00e1lja.<br>";
    description2 += "Tilos b\u00e1rmely, a M\u0171h\u00f6z kapcsol\u00f3d\u00f3, szerz\u0151i jogi v\u00e9delemre utal\u00f3-, illetve m\u00e1rkajelz\u00e9s elt\u00e1vol\u00edt\u00e1sa vagy elfed\u00e9se.<br>";
    description2 += "<br>";
    description2 += "A M\u0171nek a Biblia-Felfedez\u0151 programon k\u00edv\u00fcli terjeszt\u00e9s\u00e9vel kapcsolatban \u00e9rdekl\u0151d\u00e9s \u00e9s az \u00e9szrev\u00e9telek megt\u00e9tele a k\u00f6vetkez\u0151 c\u00edmen kereszt\u00fcl lehets\u00e9ges.<br>";
    description2 += "K\u00f6sz\u00f6nettel:<br>";
    description2 += "<br>";
    description2 += "&nbsp;&nbsp;&nbsp;Szent P\u00e1l Akad\u00e9mia<br>";
    description2 += "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;titkarsag@szpa.hu<br>";
    description2 += "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;http://www.szpa.hu/<br>";
    // Built from the name, e.g. "SZPA" gives "download2/Biblia-SZPA.zip". No other preset sets
    // downloadPath, so it stays null for them.
    language = "hu"; downloadPath = "download2/Biblia-" + moduleName + ".zip"; downloadSize = "1.3 MB";
    // This preset is the only one that clears restricted, which starts as true. bibleCode is also
    // set only here.
    author2 = "Szent P\u00e1l Akad\u00e9mia"; restricted = false; bibleCode = "SZPA";
    // Copies the title already assigned above, so this must stay after the title line. Moved
    // earlier, it would copy "" instead.
    displayName = title;
    // Both values equal the defaults of a fresh short field. They are written out so this preset's
    // values stay visible next to its other settings.
    sortOrder = 0; featureLevel = 0;
    }
  else
  if (moduleName.equals("ACV"))
    {
    title = "A Conservative Version";
    description2 += "A Conservative Version (ACV) was translated by Dr. Walter L. Porter. The ACV is in the public domain.<br> ";
    description2 += "The translation can be accessed online at http://www.stillvoices.org.<br>";
    description2 += "<br>";
    description2 += "Distribution license: Public Domain<br>";
    description2 += "Text source: http://www.stillvoices.org<br>";
    description2 += "Source: http://www.crosswire.org/sword/<br>";
    // No cover image here, so coverImage and iconName stay null for this preset.
    language = "en"; downloadSize = "3.3 MB";
    author2 = "Dr. Walter L. Porter";
    }
  else
  if (moduleName.equals("AKJV"))
    {
    title = "American King James Version"; releaseDate = AppUtils.makeDate(2012,7,27);
    // Plain \n breaks inside this HTML text show as ordinary whitespace, not as new lines. Only
    // the <br> tags break lines when the text is shown as HTML.
    description2 += "American King James Version\n Produced by Stone Engelbrite\n\n This is a new translation of the Bible, based on the original King James Version. It is a simple word for word update from the King James English. I have taken care to change nothing doctrinely, but to simply update the spelling and vocabulary. I have not changed the grammar because that could alter it doctrinely.\n\n I am hereby putting the American King James version of the Bible into the public domain on November 8, 1999.\n\n       Michael Peter (Stone) Engelbrite\n\n You may use it in any manner you wish: copy it, sell it, modify it, etc.\n You can't copyright it or prevent others from using it.\n You can't claim that you created it, because you didn't.\n Visit http://www.inspiredidea.com/akj.htm for more information.<br>";
    description2 += "<br>";
    description2 += "Distribution license: Copyrighted; Free non-commercial distribution<br>";
    description2 += "Text source: http://www.inspiredidea.com/home/akj<br>";
    description2 += "Source: http://www.crosswire.org/sword/<br>";
    language = "en"; downloadSize = "3.3 MB";
    author2 = "Stone Engelbrite";
    }
  else
  if (moduleName.equals("Alb"))
    {
    title = "Albanian Bible";
    description2 += "Albanian Bible<br> Courtesy the Unbound Bible<br> (http://unbound.biola.edu/)<br>";
    description2 += "<br>";
    description2 += "Distribution license: Public Domain<br>";
    description2 += "Text source: http://unbound.biola.edu/<br>";
    description2 += "Source: http://www.crosswire.org/sword/<br>";
    language = "sq"; downloadSize = "3.6 MB"; coverImage = moduleName + ".jpg"; iconName = moduleName + ".jpg";
    // author2 is set to "" and not left null, so a preset without a named author still reads as an
    // empty string. A preset that omits the author2 line would leave it null.
    author2 = "";
    }
  else
  if (moduleName.equals("Aleppo"))
    {
    title = "Aleppo Codex";
    description2 += "The Aleppo Codex without Vowel Points or Punctuation<br> Based on the electronic edition at http://www.mechon-mamre.org<br>";
    description2 += "<br>";
    description2 += "Distribution license: Public Domain<br>";
    description2 += "Text source: http://www.mechon-mamre.org/<br>";
    description2 += "Source: http://www.crosswire.org/sword/<br>";
    language = "he"; downloadSize = "2.0 MB"; coverImage = moduleName + ".jpg"; iconName = moduleName + ".jpg";
    author2 = "";
    }
  else
  if (moduleName.equals("ASV"))
    {
    title = "American Standard Version (1901)";
    description2 += "The American Standard Version (ASV) of the Holy Bible is in the Public Domain. Please feel free to copy it, give it away, memorize it, publish it, sell it, or whatever God leads you to do with it.<br>";
    description2 += "<br> ";
    description2 += "The American Standard Version of 1901 is an Americanization of the English Revised Bible, which is an update of the KJV to less archaic spelling and greater accuracy of translation. It has been called \"The Rock of Biblical Honesty.\" It is the product of the work of over 50 Evangelical Christian scholars.<br>";
    description2 += "<br> ";
    description2 += "While the ASV retains many archaic word forms, it is still more understandable to the modern reader than the KJV in many passages. The ASV also forms the basis for several modern English translations, including the World English Bible (http://www.eBible.org/bible/WEB), which is also in the Public Domain. The ASV uses \"Jehovah\" for God's proper name. While the current consensus is that this Holy Name was more likely pronounced \"Yahweh,\" it is refreshing to see this rendition instead of the overloading of the word \"Lord\" that the KJV, NASB, and many others do.<br>";
    description2 += "<br> ";
    description2 += "Pronouns referring to God are not capitalized in the ASV, as they are not in the NIV and some others, breaking the tradition of the KJV. Since Hebrew has no such thing as tense, and the oldest Greek manuscripts are all upper case, anyway, this tradition was based only on English usage around 1600, anyway. Not capitalizing these pronouns solves some translational problems, such as the coronation psalms, which refer equally well to an earthly king and to God.<br>";
    description2 += "<br>";
    description2 += "Distribution license: Public Domain<br>";
    description2 += "Text source: http://www.ebible.org/bible/asv/<br>";
    description2 += "Source: http://www.crosswire.org/sword/<br>";
    language = "en"; downloadSize = "3.7 MB"; coverImage = moduleName + ".jpg"; iconName = moduleName + ".jpg";
    author2 = "";
    }
  else
  if (moduleName.equals("BasHautin"))
    {
    title = "1571 Navarro-Labourdin Basque NT"; releaseDate = AppUtils.makeDate(2013,5,13);
    description2 += "1571 Navarro-Labourdin Basque NT<br> Translated, and published on August 22, 1571, by Pierre Hautin.<br>";
    description2 += "<br>";
    description2 += "Distribution license: Public Domain<br>";
    description2 += "Text source: http://www.vc.ehu.es/gordailua/testamentu.htm<br>";
    description2 += "Source: http://www.crosswire.org/sword/<br>";
    language = "eu"; downloadSize = "0.9 MB";
    author2 = "Pierre Hautin";
    }
  else
  if (moduleName.equals("BurJudson"))
    {
    title = "1835 Judson Burmese Bible"; releaseDate = AppUtils.makeDate(2013,5,13); 
    description2 += "1835 Judson Burmese Bible<br> By default, this module requires the Padauk font, available from http://scripts.sil.org/Padauk<br>";
    description2 += "<br>";
    description2 += "Distribution license: Public Domain<br>";
    description2 += "Text source: http://unbound.biola.edu/<br>";
    description2 += "Source: http://www.crosswire.org/sword/<br>";
    language = "my"; downloadSize = "4.5 MB"; coverImage = moduleName + ".jpg"; iconName = moduleName + ".jpg";
    author2 = "Adoniram Judson";
    }
  else
  if (moduleName.equals("BBE"))
    {
    title = "Bible in Basic English (1949/1964)";
    description2 += "1949/1964 Bible in Basic English<br> Public Domain -- Copy Freely<br><br> The Bible In Basic English was printed in 1965 by Cambridge Press in England.  Published without any copyright notice and distributed in America, this work fell immediatly and irretrievably into the Public Domain in the United States according to the UCC convention of that time.  A call to Cambridge prior to placing this work in etext resulted in an admission of this fact.<br><br> For more information about the text, see the file BBE.DOC which contains the printed introduction page.<br><br> The most current and correct copies of these files can be obtained from the following.  If any errors are located, please ensure you have the latest files, and if so, we would appreciate being informed of the error.<br><br>         The Bible Foundation<br>        http://www.bf.org<br><br> Or by contacting:<br>         Paul Sample<br>         100 Example Street<br>      Exampleville, Arizona, 00000<br>       555-0100 (voice)<br>";
    description2 += "<br>";
    description2 += "Distribution license: Public Domain<br>";
    description2 += "Text source: http://www.bf.org/<br>";
    description2 += "Source: http://www.crosswire.org/sword/<br>";
    language = "en"; downloadSize = "3.4 MB";
    author2 = "Cambridge Press";
    }
  else
  if (moduleName.equals("Byz"))
    {
    title = "The New Testament in the Original Greek: Byzantine Textform 2005";
    description2 += "The New Testament in the Original Greek: Byzantine Textform 2005, edited by Maurice A. Robinson and William G. Pierpont<br>";
    description2 += "This is the edition by Pierpont and Robinson of a Majority, or Byzantine, text of the NT. It is similar to an earlier production of Hodges and Farstad in being based on von Soden's apparatus, but without their stemmatic reconstruction of the Apocalypse and the Pericope Adulterae.<br>";
    description2 += "<br>";
    description2 += "Distribution license: Public Domain<br>";
    description2 += "Text source: http://koti.example/greeknt/GreekNT/NTTexts.htm<br>";
    description2 += "Source: http://www.crosswire.org/sword/<br>";
    // A three-letter language code. Like the other Greek presets it also sets hasMorphology below.
    language = "grc"; downloadSize = "1.9 MB";
    // hasMorphology starts false; only the presets that set it report true.
    author2 = "Maurice A. Robinson and William G. Pierpont"; hasMorphology = true;
    }
  else
  if (moduleName.equals("BWE"))
    {
    title = "Bible in Worldwide English";
    description2 += "The Bible in Worldwide English (BWE)<br> This New Testament was originally prepared by Annie Cressman, who died in 1993. She was a Canadian Bible teacher in Liberia in West Africa. Whilst teaching students in a Bible School where the language used was English, she found that she was spending more time explaining the meaning of the English than she was teaching the Bible itself. So she decided to write this simple version in easy English so that her students could easily understand.<br><br> In 1959 the Full Gospel Publishing House in Toronto, Canada, printed a trial edition of the Gospel of Mark. A further edition was published in 1962 by the American Bible Society. The whole New Testament was first published by SOON Publications in India in 1969 in hardback form. This was assisted by Operation Mobilisation (OM) and was reprinted in 1971.<br><br> The vision to reprint a new edition of the whole New Testament has now been carried out by SOON in conjunction with EPH and OM. Where a change to more modern words has been made, this has been kept in line with the the Authorised Version.<br>";
    description2 += "<br>";
    description2 += "Source: http://www.crosswire.org/sword/<br>";
    language = "en"; downloadSize = "0.9 MB";
    author2 = "Annie Cressman";
    }
  else
  if (moduleName.equals("Calo"))
    {
    title = "El Evangelio segun S. Lucas, traducido al Roman\u00ed, \u00f3 dialecto de los Gitanos de Espana";
    description2 += "Chamorro: Y Santa Biblia: Y Cuatro Ebangelio Sija Yan Y Checho Y Apostoles Sija Gui Testamento Nuebo Y Se\u0144otta Yan Y Satbadotta Si Jesucristo Yan Y Salmo Sija (1908)<br> The Chamorro language is the native and an official language of the US Territory of Guam and the Commonwealth of the Northern Mariana Islands (in political union with the United States of America).<br><br> Formally titled  Chamorro and English Scriptures: Y Cuatro Ebangelio Sija Yan Y Checho Y Apostoles Sija Gui Testamento Nuebo Y Se\u0144otta Yan Y Satbadotta Si Jesucristo Yan Y Salmo Sija, the 1908 Chamorro Bible is composed of six books in diglot format (Chamorro on the left page and English on the right page): San Mateo, San Marcos, San Lucas, San Juan, Y Checho Y Apostoles Sija, and Y Salmo Sija (Saint Matthew, Saint Mark, Saint Luke, Saint John, The Acts of the Apostles, and The Psalms).  In 1908, about 1000 copies were printed by the American Bible Society.  Outside of libraries, very few are known to exist (as of this writing, one).<br><br> San Mateo, San Marcos, San Lucas, San Juan, Y Checho Y Apostoles Sija, and Y Salmo Sija were translated in the early 1900's by Francis Marion Price, missionary of the American Board of Commissioners for Foreign Missions (ABCFM), assisted by five currently unidentified Chamorros in Guam.  According to Chamorro Scriptures for the Island of Guam (Bible Society Record, July 1908, Volume 53, Number 7, American Bible Society, New York, New York, USA), the \"translations were made from the Westcott-Hort Greek Testament\".  Francis Marion Price and his wife Sarah Jane Price (maiden name, Freeborn) were Guam's first Protestant missionaries.  Prior to their Guam assignment they worked in China and Truk (Chuuk), Caroline Islands.<br><br> The 1908 Chamorro Bible is an important part of Chamorro history. Its background, surprising discovery, and reemergence are documented at http://ChamorroBible.org, the official home for the 2001-2002 Chamorro Bible Project. On January 28th, 2004, the Chamorro Bible was officially and publicly honored by I Mina'Bente Siete Na Liheslaturan Gu\u013ahan - The 27th Guam Legislature (http://ChamorroBible.org/chamorrobibleproject/the-27th-guam-legislature) with the presentation of three full legislative session (LS) resolutions: Resolution No. 87(LS), Resolution No. 88(LS), and Resolution No. 89(LS).  They also acknowledge the translation team and others more recently involved with the 1908 Chamorro Bible. You can read the text of each resolution at http://ChamorroBible.org. The Internet site http://RleneLive.com is another important source of Chamorro Bible research documented in articles, photographs, and audio.<br><br> As part of the CrossWire Bible Society's (http://CrossWire.org) SWORD distribution, the Chamorro Bible is again making history: It is the first time these Scriptures are part of a Bible study software package.  The layout of each chapter or Psalm is similar to the PDF, RTF, and HTML formats, including, retaining the paragraph marks (\u00b6) and the \"Red Letter\" markup (the words of Jesus Christ, Jesuscristo in Chamorro, are colored red).  ChamorroBible.org holds the latest and official electronic texts, as well as the historic audio recordings of the 1908 Chamorro Bible.<br><br> Jesuscristo says, \"Aligao y tinigue sija sa y jinasonmiyo iya g\u00fciya nae inguaja y lin\u00e2l\u00e2 na taejinecog; ya sija todo ufanmannae testimonio nu guajo\", \"Todo y ninasi\u0144a manaeyo, gui langet yan y tano.  Fanjanao, ya fannaquilisyano todo y nasion sija, tagpange sija pot y naan y Tata, yan y Laji\u0144a, yan y Espiritu Santo: Fanag\u00fce sija, na ujaadaje todosija ni jutago jamyo; sa estag\u00fce jugagaegueja guiya jamyo todo y jaane, asta y jinecog y tano. Amen.\"  Juan 5:39; Mateo 28:18-20.<br><br> Editor, ChamorroBible.org<br> Thursday, February 19, 2004 ChST (Chamorro Standard Time)<br>";
    description2 += "<br>";
    description2 += "Distribution license: Public Domain<br>";
    description2 += "Text source: Project Gutenberg<br>";
    description2 += "Source: http://www.crosswire.org/sword/<br>";
    // No downloadSize is set, so it stays null for this preset. The language code has three
    // letters, as for other languages that have no two-letter code.
    language = "rmq";
    author2 = "";
    }
  else
  if (moduleName.equals("Chamorro"))
    {
    title = "Chamorro: Y Santa Biblia (1908)";
    description2 += "Chamorro: Y Santa Biblia: Y Cuatro Ebangelio Sija Yan Y Checho Y Apostoles Sija Gui Testamento Nuebo Y Se??a Yan Y Satbadotta Si Jesucristo Yan Y Salmo Sija (1908)<br> The Chamorro language is the native and an official language of the US Territory of Guam and the Commonwealth of the Northern Mariana Islands (in political union with the United States of America).<br><br> Formally titled  Chamorro and English Scriptures: Y Cuatro Ebangelio Sija Yan Y Checho Y Apostoles Sija Gui Testamento Nuebo Y Se??a Yan Y Satbadotta Si Jesucristo Yan Y Salmo Sija, the 1908 Chamorro Bible is composed of six books in diglot format (Chamorro on the left page and English on the right page): San Mateo, San Marcos, San Lucas, San Juan, Y Checho Y Apostoles Sija, and Y Salmo Sija (Saint Matthew, Saint Mark, Saint Luke, Saint John, The Acts of the Apostles, and The Psalms).  In 1908, about 1000 copies were printed by the American Bible Society.  Outside of libraries, very few are known to exist (as of this writing, one).<br><br> San Mateo, San Marcos, San Lucas, San Juan, Y Checho Y Apostoles Sija, and Y Salmo Sija were translated in the early 1900's by Francis Marion Price, missionary of the American Board of Commissioners for Foreign Missions (ABCFM), assisted by five currently unidentified Chamorros in Guam.  According to Chamorro Scriptures for the Island of Guam (Bible Society Record, July 1908, Volume 53, Number 7, American Bible Society, New York, New York, USA), the \"translations were made from the Westcott-Hort Greek Testament\".  Francis Marion Price and his wife Sarah Jane Price (maiden name, Freeborn) were Guam's first Protestant missionaries.  Prior to their Guam assignment they worked in China and Truk (Chuuk), Caroline Islands.<br><br> The 1908 Chamorro Bible is an important part of Chamorro history. Its background, surprising discovery, and reemergence are documented at http://ChamorroBible.org, the official home for the 2001-2002 Chamorro Bible Project. On January 28th, 2004, the Chamorro Bible was officially and publicly honored by I Mina'Bente Siete Na Liheslaturan Gu?n - The 27th Guam Legislature (http://ChamorroBible.org/chamorrobibleproject/the-27th-guam-legislature) with the presentation of three full legislative session (LS) resolutions: Resolution No. 87(LS), Resolution No. 88(LS), and Resolution No. 89(LS).  They also acknowledge the translation team and others more recently involved with the 1908 Chamorro Bible. You can read the text of each resolution at http://ChamorroBible.org. The Internet site http://RleneLive.com is another important source of Chamorro Bible research documented in articles, photographs, and audio.<br><br> As part of the CrossWire Bible Society's (http://CrossWire.org) SWORD distribution, the Chamorro Bible is again making history: It is the first time these Scriptures are part of a Bible study software package.  The layout of each chapter or Psalm is similar to the PDF, RTF, and HTML formats, including, retaining the paragraph marks (\u00b6) and the \"Red Letter\" markup (the words of Jesus Christ, Jesuscristo in Chamorro, are colored red).  ChamorroBible.org holds the latest and official electronic texts, as well as the historic audio recordings of the 1908 Chamorro Bible.<br><br> Jesuscristo says, \"Aligao y tinigue sija sa y jinasonmiyo iya g?ae inguaja y lin? na taejinecog; ya sija todo ufanmannae testimonio nu guajo\", \"Todo y ninasi??anaeyo, gui langet yan y tano.  Fanjanao, ya fannaquilisyano todo y nasion sija, tagpange sija pot y naan y Tata, yan y Laji??yan y Espiritu Santo: Fanag?a, na ujaadaje todosija ni jutago jamyo; sa estag?agaegueja guiya jamyo todo y jaane, asta y jinecog y tano. Amen.\"  Juan 5:39; Mateo 28:18-20.<br><br> Editor, ChamorroBible.org<br> Thursday, February 19, 2004 ChST (Chamorro Standard Time)<br>";
    description2 += "<br>";
    description2 += "Distribution license: Copyrighted; Freely distributable<br>";
    description2 += "Text source: Project Gutenberg<br>";
    description2 += "Source: http://www.crosswire.org/sword/<br>";
    language = "en"; downloadSize = "0.7 MB";
    author2 = "";
    }
  else
  if (moduleName.equals("Che1860"))
    {
    title = "Cherokee New Testament (1860)"; releaseDate = AppUtils.makeDate(2013,5,13);
    description2 += "Cherokee New Testament, published in 1860 by the American Bible Society. This electronic edition is still undergoing proofreading and was produced by www.cherokeenewtestament.org. This module is based on the May 13, 2009 version. The text is also available in facsimile at http://books.google.com/books?id=v0MTAAAAYAAJ&oe=UTF-8.<br>";
    description2 += "<br>";
    description2 += "Distribution license: Copyrighted; Freely distributable<br>";
    description2 += "Text source: http://www.cherokeenewtestament.org/<br>";
    description2 += "Source: http://www.crosswire.org/sword/<br>";
    language = "chr"; downloadSize = "0.9 MB";
    author2 = "American Bible Society";
    }
  else
  if (moduleName.equals("ChiUn"))
    {
    title = "Chinese Union Version Traditional";
    description2 += "CHINESE UNION VERSION Traditional<br> Original courtesy bible.fhl.net <br> 1.0 11/23/2002 made Sword module, C. Steve Tang<br>  2.0 11/23/2003 corrections, compressed, C. Steve Tang & Beling Chang<br>";
    description2 += "<br>";
    description2 += "Text source: C. Steve Tange; http://ubound.biola.edu/<br>";
    description2 += "Source: http://www.crosswire.org/sword/<br>";
    language = "zh"; downloadSize = "5.4 MB";
    author2 = ""; hasMorphology = true;
    }
  else
  if (moduleName.equals("ChiUns"))
    {
    title = "Chinese Union Version Simplified";
    description2 += "CHINESE UNION VERSION Simplified<br> Original courtesy bible.fhl.net <br>  1.0 11/23/2002 made Sword module, C. Steve Tang<br>  2.0 11/23/2003 corrections, compressed, C. Steve Tang & Beling Chang<br>";
    description2 += "<br>";
    description2 += "Text source: C. Steve Tange; http://ubound.biola.edu/<br>";
    description2 += "Source: http://www.crosswire.org/sword/<br>";
    language = "zh"; downloadSize = "5.4 MB";
    author2 = ""; hasMorphology = true;
    }
  else
  if (moduleName.equals("Cro"))
    {
    title = "Croatian Bible"; releaseDate = AppUtils.makeDate(2013,5,13);
    description2 += "Croatian Bible<br>";
    description2 += "<br>";
    description2 += "Distribution license: Public Domain<br>";
    description2 += "Text source: http://unbound.biola.edu/<br>";
    description2 += "Source: http://www.crosswire.org/sword/<br>";
    language = "hr"; downloadSize = "3.5 MB";
    author2 = "";
    }
  else
  if (moduleName.equals("CzeBKR"))
    {
    title = "Czech Bible Kralicka";
    description2 += "Czech Bible Kralicka: Bible svata aneb vsecka svata pisma<br> Stareho i Noveho Zakona podle posledniho vydani kralickeho z roku 1613.<br>";
    description2 += "<br>";
    description2 += "Distribution license: Public Domain<br>";
    description2 += "Source: http://www.crosswire.org/sword/<br>";
    language = "cs"; downloadSize = "3.4 MB"; coverImage = moduleName + ".jpg"; iconName = moduleName + ".jpg";
    author2 = "";
    }
  else
  if (moduleName.equals("Dan1871"))
    {
    title = "Dansk Bibel (1871)";
    description2 += "Revisions of Bishop Hans Svane's 1647 Revision of Bishop Hans Poulsen Resen\u2019s Translation of 1607.<br><br> Text from an OCR of The Danish Bible Society's printed edition from 1871.<br><br> New Testament 1819 revision during the reign of King Frederik VI.<br><br> Old Testament 1871 revision by the Danish Bible Society during the reign of King Christian IX.<br>";
    description2 += "<br>";
    description2 += "Distribution license: Public Domain<br>";
    description2 += "Text source: http://web.mac.com/onlinebible/Downloads/downloads.html<br>";
    description2 += "Source: http://www.crosswire.org/sword/<br>";
    language = "da"; downloadSize = "3.5 MB";
    author2 = "Bishop Hans Poulsen Resen";
    }
  else
  if (moduleName.equals("Darby"))
    {
    title = "Darby Bible (1889)";
    description2 += "A literal translation of the Old Testament (1890) and the New Testament  (1884)<br> By John Nelson Darby (1800-82)<br><br> Printed copy available from, Bible Truth Publishers,<br> P.O. Box, 649, Addison, Illinois, 60101.<br> Public Domain - Copy Freely<br>";
    description2 += "<br>";
    description2 += "Distribution license: Public Domain<br>";
    description2 += "<br>";
    description2 += "Source: http://www.crosswire.org/sword/<br>";
    language = "en"; downloadSize = "3.3 MB";
    author2 = "John Nelson Darby";
    }
  else
  if (moduleName.equals("DRC"))
    {
    title = "Douay-Rheims Bible, Challoner Revision";
    description2 += "THE HOLY BIBLE<br> TRANSLATED FROM THE LATIN VULGATE<br> DILIGENTLY COMPARED WITH THE HEBREW, GREEK, AND OTHER EDITIONS IN DIVERS LANGUAGES<br> THE OLD TESTAMENT<br> FIRST PUBLISHED BY THE ENGLISH COLLEGE AT DOUAY, A.D. 1609<br> AND<br> THE NEW TESTAMENT<br> FIRST PUBLISHED BY THE ENGLISH COLLEGE AT RHEIMS, A.D. 1582<br> WITH ANNOTATIONS, REFERENCES, AND AN HISTORICAL AND CHRONOLOGICAL INDEX<br><br> THE WHOLE REVISED AND DILIGENTLY COMPARED WITH THE LATIN VULGATE BY BISHOP RICHARD CHALLONER, A.D.<br> 1749-1752<br> PUBLISHED WITH THE APPROBATION OF<br> HIS EMINENCE JAMES CARDINAL GIBBONS<br> ARCHBISHOP OF BALTIMORE<br>";
    description2 += "<br>";
    description2 += "Distribution license: Public Domain<br>";
    description2 += "Text source: http://www.drbible.example/drbible.html<br>";
    description2 += "Source: http://www.crosswire.org/sword/<br>";
    language = "en"; downloadSize = "3.3 MB";
    author2 = "";
    }
  else
  if (moduleName.equals("DutSVV"))
    {
    title = "Dutch Statenvertaling"; releaseDate = AppUtils.makeDate(2013,5,13); 
    description2 += "BIJBEL<br><br> DAT IS<br> DE GANSE HEILIGE SCHRIFT<br><br> BEVATTENDE AL DE KANONIEKE BOEKEN<br> VAN HET<br><br> OUDE EN NIEUWE TESTAMENT<br><br> DOOR LAST VAN DE HOOG-MOGENDE HEREN STATEN-GENERAAL DER VERENIGDE NEDERLANDEN EN VOLGENS HET BESLUIT VAN DE SYNODE NATIONAAL GEHOUDEN TE DORDRECHT IN DE JAREN 1618 EN 1619 UIT DE OORSPRONKELIJKE TALEN IN ONZE NEDERLANDSE TAAL GETROUWELIJK OVERGEZET<br><br> Based on electronic edition from http://www.coas.nl/bijbel<br>";
    description2 += "<br>";
    description2 += "Distribution license: Public Domain<br>";
    description2 += "Text source: http://www.coas.nl/bijbel<br>";
    description2 += "Source: http://www.crosswire.org/sword/<br>";
    language = "nl"; downloadSize = "3.6 MB";
    author2 = "";
    }
  else
  if (moduleName.equals("Elzevir"))
    {
    title = "1624 Elzevir Textus Receptus"; releaseDate = AppUtils.makeDate(2012,7,27);
    description2 += "1624 Elzevir TR, edited by Abraham and Bonaventure Elzevir.<br> Transcription by Maurice Robinson. Strong's numbers & morphological tags added by Rick Brannan.<br>";
    description2 += "<br>";
    description2 += "Distribution license: Public Domain<br>";
    description2 += "Text source: http://www.greek-texts.example/<br>";
    description2 += "Source: http://www.crosswire.org/sword/<br>";
    language = "grc"; downloadSize = "1.9 MB";
    author2 = "Abraham and Bonaventure Elzevir, Maurice Robinson, Rick Brannan"; hasMorphology = true;
    }
  else
  if (moduleName.equals("Esperanto"))
    {
    title = "Esperanto Londona Biblio"; releaseDate = AppUtils.makeDate(2013,5,13); 
    description2 += "1926 Londona Biblio in Esperanto. Old Testament by Ludvic Lazarus Zamenhof (1910). Full text published in 1926 by the British & Foreign Bible Society.<br>";
    description2 += "<br>";
    description2 += "Distribution license: Public Domain<br>";
    description2 += "Text source: http://home.example/~esperanto/kbiblio.htm, http://esperanto.pl<br>";
    description2 += "Source: http://www.crosswire.org/sword/<br>";
    language = "eo"; downloadSize = "3.6 MB";
    author2 = "Ludvic Lazarus Zamenhof";
    }
  else
  if (moduleName.equals("Est"))
    {
    title = "Estonian Bible"; releaseDate = AppUtils.makeDate(2011,9,25);
    description2 += "Estonian Bible<br> from http://etekstid.home.dk3.com/<br> Copyright status unknown.<br>";
    description2 += "<br>";
    description2 += "Text source: http://etekstid.home.dk3.com/<br>";
    description2 += "Source: http://www.crosswire.org/sword/<br>";
    language = "et"; downloadSize = "1.2 MB";
    author2 = "";
    }
  else
  if (moduleName.equals("Etheridge"))
    {
    title = "The Peschito Syriac New Testament: Translated into English by John Wesley Etheridge"; releaseDate = AppUtils.makeDate(2013,4,15);
    description2 += "The Peschito Syriac New Testament by J.W. Etheridge, comprising:<br> The Syrian Churches: their Early History, Liturgies, and Literature. With a literal Translation of the Four Gospels, from the Peschito, etc. 1846<br> and<br> The Apostolical Acts and Epistles fromt he Peschito or Ancient Syriac: to which are added, the remaining epistles and the Book of Revelation, after a later syrian text, etc. 1849.<br>";
    description2 += "<br>";
    description2 += "Distribution license: Public Domain<br>";
    description2 += "Text source: http://www.peshito.com/<br>";
    description2 += "Source: http://www.crosswire.org/sword/<br>";
    language = "en"; downloadSize = "0.9 MB"; coverImage = moduleName + ".jpg"; iconName = moduleName + ".jpg";
    author2 = "J.W. Etheridge";
    }
  else
  if (moduleName.equals("FinBiblia"))
    {
    title = "Fineish Biblia (1776)";
    description2 += "Biblia, Se on: Koko Pyh\u00e4 Raamattu, Suomeksi.<br> Vuoden 1776 kirkkoraamattu.<br><br> Finnish Bible published in 1776.<br><br> In public domain.<br><br> SWORD version by Aku Esimerkki (aku at esimerkki dot example)<br>";
    description2 += "<br>";
    description2 += "Distribution license: Public Domain<br>";
    description2 += "Source: http://www.crosswire.org/sword/<br>";
    language = "fi"; downloadSize = "3.2 MB"; coverImage = moduleName + ".jpg"; iconName = moduleName + ".jpg";
    author2 = "";
    }
  else
  if (moduleName.equals("FinPR"))
    {
    title = "Finnish Pyh\u00e4 Raamattu (1933/1938)";
    description2 += "Vanha Testamentti XI yleisen Kirkolliskokouksen vuonna 1933 k\u00e4yt\u00e4nt\u00f6\u00f6n ottama suomennos.<br> Uusi Testamentti XII yleisen Kirkolliskokouksen vuonna 1938 k\u00e4yt\u00e4nt\u00f6\u00f6n ottama suomennos.<br><br> Finnish Bible authorized by Evangelical Lutheran Church of Finland in 1933 (OT) and 1938 (NT).<br><br> In public domain.<br><br> SWORD version by St.Publishare Netherlands 17/11/93<br><br> Version 1.1 by Aku Esimerkki (aku at esimerkki dot example)<br>";
    description2 += "<br>";
    description2 += "Distribution license: Public Domain<br>";
    description2 += "Source: http://www.crosswire.org/sword/<br>";
    language = "fi"; downloadSize = "3.3 MB";
    author2 = "";
    }
  else
  if (moduleName.equals("FreDarby"))
    {
    title = "French Darby Bible";
    description2 += "Darby's Holy Scriptures, A New Translation from the Original Languages was published originally in two parts: the New Testament (1884) and the New Testament (1890). These are English translations of a collation done on his earlier German and French translations. Both are posthumous, as John Nelson Darby himself died in 1882. This current e-text reflects the even more recent Guildford/London edition of 1961.<br>";
    description2 += "<br>";
    description2 += "Distribution license: Public Domain<br>";
    description2 += "Source: http://www.bibledatabase.org/<br>";
    language = "fr"; downloadSize = "3.7 MB";
    author2 = "John Nelson Darby";
    }
  else
  if (moduleName.equals("FreDarby2006"))
    {
    title = "French Darby Bible 2006";
    description2 += "Le texte de la Pr\u00e9face de l'\u00e9dition de 1872 du Nouveau Testament donne des indications sur la traduction J.N.Darby, comment elle a \u00e9t\u00e9 faite, quels textes originaux grecs ont \u00e9t\u00e9 accessibles, quelle est leur valeur relative et comment ils ont \u00e9t\u00e9 utilis\u00e9s.<br>";
    description2 += "<br>";
    description2 += "Contributors: http://www.stempublishing.com/authors/Biographies/jndarby.html<br>";
    description2 += "Coverage: provide the bible to the nations of the world<br>";
    description2 += "Source: http://www.bibliquest.org/Bible/BibleJNDhtm-Bible.htm<br>";
    description2 += "Text source: Zefania - http://sourceforge.net/projects/zefania-sharp/<br>";
    // No downloadSize is set here, so it stays null for this module.
    language = "fr";
    author2 = "";
    }
  else
  if (moduleName.equals("FreOstv1996"))
    {
    title = "La Bible J.F. Ostervald 1996";
    description2 += "J.F. Ostervald et son \u00e9quipe a r\u00e9vis\u00e9 la Bible d'Oliv\u00e9tan (1535), cette r\u00e9vision a \u00e9t\u00e9 edit\u00e9e la premi\u00e8re fois en 1744. Version pr\u00e9sent\u00e9e Il s'agit de la version r\u00e9vis\u00e9e en 1996.  Jean Frederic Ostervald, Swiss Protestant divine was born at Neuchatel on November 25, 1663. He was educated at Zurich and at Saumur. Studied theology at Orleans under Claude Pajon at Paris under Jean Claude and at Geneva under Louis Tronchin and was ordained to the ministry in 1683. Bagster's 1831 London Polygot which included eight languages and one of those was the French version by Ostervald.<br>";
    description2 += "<br>";
    description2 += "Creator: TextFactory<br>";
    description2 += "Contributors: Louange.org<br>";
    description2 += "Coverage: Free Bible for all<br>";
    description2 += "Rights: Public Domain<br>";
    description2 += "Source: http://unbound.biola.edu/index.cfm?method=downloads.showDownloadMain<br>";
    description2 += "Text source: Zefania - http://sourceforge.net/projects/zefania-sharp/<br>";
    language = "fr"; downloadSize = "3.8 MB";
    author2 = "Jean Frederic Ostervald";
    }
  else
  if (moduleName.equals("FreBDC"))
    {
    title = "Bible Pirot-Clamer";
    description2 += "La Sainte Bible commenc\u00e9e sous la direction de Louis Pirot ; continu\u00e9e sous la direction de Albert Clamer, avec le concours de professeurs d'universit\u00e9s et de grands s\u00e9minaires.<br>";
    description2 += "<br>";
    description2 += "Coverage: provide the bible to the nations of the world<br>";
    description2 += "Source: PirotClamer.txt<br>";
    description2 += "Text source: Zefania - http://sourceforge.net/projects/zefania-sharp/<br>";
    language = "fr"; downloadSize = "3.8 MB";
    author2 = "Louis Pirot, Albert Clamer";
    }
  else
  if (moduleName.equals("FreBZKH"))
    {
    title = "La Bible de Zadoc Khan";
    description2 += "Zadoc Kahn na\u00eet \u00e0 Mommenheim en Alsace le 18 f\u00e9vrier 1839. Son p\u00e8re est un simple colporteur mais sa m\u00e8re est la fille du rabbin Isaac Weyl de Wintzheim, et la petite-fille du rabbin  Jacob Meyer qui avait particip\u00e9 au Sanh\u00e9dr\u00een r\u00e9uni par Napol\u00e9on en tant que grand rabbin du Bas-Rhin. Il fr\u00e9quent d'abord l'\u00e9cole \u00e9l\u00e9mentaire isra\u00e9lite de son lieu natal dirig\u00e9e par l'instituteur Michel Korb. A onze ans, ses parents l'envoient \u00e0 Bischheim chez Reb Itzig Baer et ensuite \u00e0 Brumath chez le rabbin Salomon L\u00e9vy, puis \u00e0 partir de 1856, \u00e0 l'\u00c9cole rabbinique de Metz, dont il est dipl\u00f4m\u00e9 en 1862. Il dirige ensuite le cours pr\u00e9paratoire de l'\u00c9cole rabbinique de Paris, avant de devenir l'assistant du grand rabbin de Paris,  Lazare Isidor, auquel il succ\u00e9dera en 1868, avec une dispense d'\u00e2ge. Il sera nomm\u00e9 grand rabbin de France en 1889.En 1880, Zadoc Kahn soutient la cr\u00e9ation de la Soci\u00e9t\u00e9 des Etudes juives, qu'il pr\u00e9side, et dont l'organe, la Revue des \u00e9tudes juives, une revue savante qui devient le p\u00e9riodique le plus r\u00e9put\u00e9 de l'\u00e9poque pour l'\u00e9tude du juda\u00efsme (il fait encore autorit\u00e9 aujourd'hui).<br>Il est aussi \u00e0 l'origine de la traduction en fran\u00e7ais de la Bible dite \"du Rabbinat\" qui pr\u00e9vaut toujours, ainsi que de la Bible de la jeunesse, toutes deux parues en 1899.<br>     http://judaisme.sdv.fr/histoire/rabbins/zadoc/zadoc.htm<br>";
    description2 += "<br>";
    description2 += "Coverage: provide the bible to the nations of the world<br>";
    description2 += "Source: Bible Zadoc Kahn.txt<br>";
    description2 += "Text source: Zefania - http://sourceforge.net/projects/zefania-sharp/<br>";
    language = "fr"; downloadSize = "3.0 MB";
    author2 = "Zadoc Khan";
    }
  else
  if (moduleName.equals("FreLSG"))
    {
    title = "French Louis Segond (1910)";
    description2 += "Version Louis Segond 1910 (LSG)<br>";
    description2 += "<br>";
    description2 += "Distribution license: Public Domain<br>";
    description2 += "Source: http://www.bibledatabase.org/<br>";
    language = "fr"; downloadSize = "3.7 MB"; coverImage = moduleName + ".jpg"; iconName = moduleName + ".jpg";
    author2 = "Louis Segond";
    }
  else
  if (moduleName.equals("FreMartin"))
    {
    title = "French Bible Martin (1744)"; releaseDate = AppUtils.makeDate(2013,5,13);
    description2 += "La Sainte Bible, Version David Martin 1744: Cette Bible est bas\u00e9e sur le Textus Receptus et est tres fidele. C'est une Bible d'\u00e9tude id\u00e9al, bien qu'elle contienne quelques vieux mots fran\u00e7ais. Pour plus d'infos, aller sur le site: www.biblemartin.com.<br>";
    description2 += "<br>";
    description2 += "Distribution license: Public Domain<br>";
    description2 += "Text source: http://www.biblemartin.com/<br>";
    description2 += "Source: http://www.crosswire.org/sword/<br>";
    language = "fr"; downloadSize = "4.2 MB";
    author2 = "David Martin";
    }
  else
  if (moduleName.equals("FrePGR"))
    {
    title = "Bible Perret-Gentil et Rilliet"; releaseDate = AppUtils.makeDate(2013,5,13);
    description2 += "Ancien Testament Perret-Gentil (1861), Nouveau Testament Rilliet (1858). Jean Exemple http://textes-bibliques.example - Lorient - France<br>";
    description2 += "<br>";
    description2 += "Distribution license: Public Domain<br>";
    description2 += "Source: http://www.crosswire.org/sword/<br>";
    language = "fr"; downloadSize = "4.2 MB"; coverImage = moduleName + ".jpg"; iconName = moduleName + ".jpg";
    author2 = "Perret-Gentil, Rilliet";
    }
  else
  if (moduleName.equals("FreBBB"))
    {
    title = "French Bible Bovet Bonnet (1900)";
    // Also contains \n breaks that show as whitespace in HTML. Only the trailing <br> starts a new
    // line.
    description2 += "Version Bible Bovet Bonnet, from the Annotated Bible 1900 (BBB) (c) Jean Exemple http://bible-annotee.example - Lorient - France\n FreBBB  Version 1.0 (june 2008)\n\n EN: This Sword Bible module provides the french translation of the OT by F\u00e9lix Bovet (1824-1903), and of the NT by Louis Bonnet (1805-1892). They both are extracted from a well known commentary in France and Switzerland, still very appreciated today : \"La Bible annot\u00e9e\".\n\n For practical reasons the verses reference have been modified to match the KJV one.\n\n FR: Ce module Sword FreBBB est compos\u00e9 de la traduction fran\u00e7aise de F\u00e9lix Bovet (1824-1903)  pour l'Ancien Testament,  et de Louis Bonnet pour le Nouveau. Elles sont extraites de l'ouvrage bien connu : \"La Bible annot\u00e9e\". Toutes les deux r\u00e9unissent des qualit\u00e9s d'exactitude et d'expression qui les rendent agr\u00e9ables \u00e0 lire par elles-m\u00eames, ind\u00e9pendamment de leurs notes.\n\n Afin de faciliter l'int\u00e9gration aux logiciels bibliques, la num\u00e9ration des versets est celle de la King James.\n Jean Exemple\n jean.exemple@mail.example\n http://bible-annotee.example<br>";
    description2 += "<br>";
    description2 += "Distribution license: Copyrighted; Permission to distribute granted to Bible-Discovery<br>";
    description2 += "Source: http://www.crosswire.org/sword/<br>";
    language = "fr"; downloadSize = "3.7 MB";
    author2 = "Bovet Bonnet";
    }
  else
  if (moduleName.equals("Geneva1599"))
    {
    title = "Geneva Bible (1599)";
    description2 += "1599 Geneva Bible<br> Electronic edition edited by Mark Langley.<br>";
    description2 += "<br>";
    description2 += "<br>";
    description2 += "Source: http://www.crosswire.org/sword/<br>";
    language = "en"; downloadSize = "3.4 MB"; coverImage = moduleName + ".jpg"; iconName = moduleName + ".jpg";
    author2 = "";
    }
  else
  if (moduleName.equals("GerAlbrecht"))
    {
    title = "German Albrecht Neues Testament und Psalmen"; releaseDate = AppUtils.makeDate(2013,5,13);
    description2 += "Ludwig Albrecht Neues Testament und Psalmen (1926)<br> L. Albrecht studierte in G\u00f6ttingen und Stra\u00dfburg und wirkte in Scharnebeck bei L\u00fcneburg im Dienst der ev.-luth. Landeskirche Hannovers. 1889 legte er sein Pfarramt nieder und arbeitete seitdem in den katholisch-apostolischen Gemeinden, zuletzt in Bremen. Da er au\u00dfer T\u00fcrkisch und Russisch alle europ\u00e4ischen Sprachen beherrschte, galt sein Wirken besonders dem Ausland. Bekannt wurde L. Albrecht durch seine \u00dcbersetzung des Neuen Testaments.<br>";
    description2 += "<br>";
    description2 += "Distribution license: Public Domain<br>";
    description2 += "Text source: http://www.runge-idstein.de/<br>";
    description2 += "Source: http://www.crosswire.org/sword/<br>";
    language = "de"; downloadSize = "2.2 MB";
    author2 = "Ludwig Albrecht";
    }
  else
  if (moduleName.equals("GerLut"))
    {
    title = "German Luther Bibel (1912)";
    description2 += "1912 Lutherbibel<br>";
    description2 += "<br>";
    description2 += "Distribution license: Public Domain<br>";
    description2 += "Source: http://www.crosswire.org/sword/<br>";
    language = "de"; downloadSize = "5.4 MB"; coverImage = moduleName + ".jpg"; iconName = moduleName + ".jpg";
    author2 = "Martin Luther"; hasMorphology = true;
    }
  else
  if (moduleName.equals("GerLut1545"))
    {
    title = "German Unrevidierte Luther ?bersetzung von 1545";
    description2 += "1545 Luther Bibel\u00fcbersetzung<br> License: Public Domain -- copy freely<br><br> Made available in electronic format by Max Muster <max.muster@mail.example> at http://www.lu1545.example (see here for the most recent versions in text and HTML format).<br> It was converted to SWORD format by Erika and Hans Beispiel <hbeispiel_at_mail.example><br> Please report any errors to the following address:<br><br> Hans and Erika Beispiel<br> Musterstra\u00dfe 1<br> D-00000 Musterstadt<br> Phone +49 (0000) 000000<br> e-mail hans_at_beispiel.example<br>";
    description2 += "<br>";
    description2 += "Distribution license: Public Domain<br>";
    description2 += "Text source: www.lu1545.example/Lu1545_mod.zip<br>";
    description2 += "Source: http://www.crosswire.org/sword/<br>";
    language = "de"; downloadSize = "3.4 MB";
    author2 = "Martin Luther";
    }
  else
  if (moduleName.equals("GerTafel"))
    {
    title = "German Tafelbibel (1911)"; releaseDate = AppUtils.makeDate(2013,5,13); 
    description2 += "Die Bibel - \u00dcbersetzung von Johann Friedrich Leonhard Tafel<br> Die vorliegende Neuausgabe ist eine Abschrift der \u00dcbersetzung von Dr. Leonhard Tafel, revidiert von Ludwig H. Tafel, dritte Ausgabe 1911, und wurde auf ihre Vollst\u00e4ndigkeit \u00fcberpr\u00fcft. Es wurde die Rechtschreibregel der heutigen Zeit (noch vor der Rechtschreibreform 1998) angewendet, ohne den Stil der Sprache zu ver\u00e4ndern.<br><br> Der zweite Band enth\u00e4lt die \u00fcbrigen, sogenannten Hagiographen oder heiligen B\u00fccher: die B\u00fccher Hiob, Sprichw\u00f6rter, Hohelied, Prediger, Ruth, Chronika, Esra, Nehemia, Esther und die Apokryphen. Gegenw\u00e4rtige, dritte Ausgabe enth\u00e4lt die Hagiographen und Apokryphen nicht.<br>";
    description2 += "<br>";
    description2 += "Distribution license: Public Domain<br>";
    description2 += "Text source: Zefania<br>";
    description2 += "Source: http://www.crosswire.org/sword/<br>";
    language = "de"; downloadSize = "3.5 MB";
    author2 = "Johann Friedrich Leonhard Tafel";
    }
  else
  if (moduleName.equals("GerTextbibel"))
    {
    title = "German Textbibel AT (1906)"; releaseDate = AppUtils.makeDate(2013,5,13);
    description2 += "Emil Kautzsch (AT), *4.9.1841 Plauen (Sachsen),\u20207.5.1910 Halle, prot., Deutscher, ab 1875 Ehrenb\u00fcrger von Basel. Sohn des Karl Friedrich, Lehrers und Pfarrers. ? 1866 Helene Michaelis. K. studierte 1859-63 Theologie und oriental. Sprachen in Leipzig (1863 Dr. phil., 1868 lic. theol.), wo er 1869 PD und 1871 ao. Professor wurde. Ab 1872 arbeitete er als o. Prof. f\u00fcr Altes Testament in Basel (hier auch Universit\u00e4tsrektor). In Basel geh\u00f6rte er ferner dem Kirchenrat an. 1880 wechselte er an die Univ. T\u00fcbingen, 1888 an die Univ. Halle. K. wirkte als Herausgeber einer wissenschaftlich kommentierten \u00dcbersetzung des Alten Testaments sowie der alttestamentl. Apokryphen und Pseudoepigrafien.<br> Based on the Zefania XML text, prepared by Fritz Probe fprobe AT mail DOT example.<br>";
    description2 += "<br>";
    description2 += "Distribution license: Public Domain<br>";
    description2 += "Text source: Zefania<br>";
    description2 += "Source: http://www.crosswire.org/sword/<br>";
    language = "de"; downloadSize = "3.1 MB";
    author2 = "";
    }
  else
  if (moduleName.equals("GerDNTF"))
    {
    title = "Daut niee Testamente en de Psalme";
    description2 += "Johann Friesen verwendete f\u00fcr diese Bibel die Rechtschreibung von J.Thissen (Plattdeutschet W\u00f6rterbuch). Diese Datei darf nur im vorliegenden Format verwendet werden, es d\u00fcrfen keine Text\u00e4nderungen vorgenommen werden. Das Copyright liegt beim Autor.<br>";
    description2 += "<br>";
    description2 += "Source: Johann Friesen<br>";
    description2 += "Creator: Martin Link<br>";
    description2 += "Contributors: Johann Friesen<br>";
    description2 += "Publisher: FBSG<br>";
    description2 += "Text source: Zefania - http://sourceforge.net/projects/zefania-sharp/<br>";
    // Neither downloadSize nor a cover image is set, so those fields stay null. "nds" is a
    // three-letter language code.
    language = "nds";
    author2 = "Johann Friesen";
    }
  else
  if (moduleName.equals("GerReimerNT"))
    {
    title = "Reimer NT 2001";
    description2 += "Bei diesem Plattdeutsch handelt es sich nicht um das Plattdeutsch das im Norden Deutschlands gesprochen wird. Es hat \u00c4hnlichkeiten, aber es ist das Plattdeutsch, welches in vielen Menonitenkolonien S\u00fcdamerikas und Kanadas gesprochen wird. <br>Plattdeutsche christliche Radiosendungen kann man auch unter www.andenstimme.org anh\u00f6ren.<br>";
    description2 += "<br>";
    description2 += "Source: http://www.bibelgateway.com<br>";
    description2 += "Creator: Martin Link<br>";
    description2 += "Contributors: Elmer Reimer<br>";
    description2 += "Publisher: FBSG<br>";
    description2 += "Text source: Zefania - http://sourceforge.net/projects/zefania-sharp/<br>";
    language = "nds"; downloadSize = "0.9 MB";
    author2 = "Elmer Reimer";
    }
  else
  if (moduleName.equals("GerElb1871"))
    {
    // Here the date is set before the title. Each assignment is independent, so the order has no
    // effect.
    releaseDate = AppUtils.makeDate(2012,12,2);
    title = "Elberfelder 1871 mit Strongs im NT";
    description2 += "Elberfelder 1871 mit Strongs im NT<br>";
    description2 += "<br>";
    description2 += "Creator: Herbert Meier<br>";
    description2 += "Contributors: BWS<br>";
    description2 += "Coverage: provide the bible to the world<br>";
    description2 += "Rights: public domain<br>";
    description2 += "Publisher: World Wide Bible Distribution<br>";
    description2 += "Text source: Zefania - http://sourceforge.net/projects/zefania-sharp/<br>";
    language = "de"; downloadSize = "4.6 MB"; coverImage = moduleName + ".jpg"; iconName = moduleName + ".jpg";
    author2 = ""; hasMorphology = true;
    }
  else
  if (moduleName.equals("GerElb1905"))
    {
    releaseDate = AppUtils.makeDate(2012,12,2);
    title = "Elberfelder 1905 mit Strongs";
    description2 += "Die Elberfelderbibel von 1905 mit Strongs<br>";
    description2 += "<br>";
    description2 += "Source: http://www.bibelkommentare.de<br>";
    description2 += "Subject: Heilige Schrift<br>";
    description2 += "Rights: We believe that this Bible is found in the Public Domain.<br>";
    description2 += "Text source: Zefania - http://sourceforge.net/projects/zefania-sharp/<br>";
    language = "de"; downloadSize = "5.2 MB";
    author2 = ""; hasMorphology = true;
    }
  else
  if (moduleName.equals("GerFB2004"))
    {
    title = "FreeBible2004";
    description2 += "Die FreeBible von 2004<br>";
    description2 += "<br>";
    description2 += "Creator: Urs Vorlage (urs AT vorlage.example)<br>";
    description2 += "Publisher: Urs Vorlage and Revision by Lena Probst (lena AT probst.example)<br>";
    description2 += "Coverage: A Bible for every Family on the World.<br>";
    description2 += "Rights: See FreeBible2004 Homepage (see http://www.freebible.example/fb2004).<br>";
    description2 += "Text source: Zefania - http://sourceforge.net/projects/zefania-sharp/<br>";
    // No downloadSize is set, so that field stays null.
    language = "de";
    author2 = "";
    }
  else
  if (moduleName.equals("GerKNT"))
    {
    title = "Konkordantes NT";
    description2 += "Konkordantes NT schafft den Spagat zwischen Lesbarkeit und Originalgetreue \u00dcbersetzungen durch das Verwenden von Typografischen Eigenarten.<br>";
    description2 += "<br>";
    description2 += "Creator: Bibelforscher<br>";
    description2 += "Contributors: Adolph Ernst Knoch<br>";
    description2 += "Coverage: provide the bible to the world<br>";
    description2 += "Rights: Adolph Ernst Knoch<br>";
    description2 += "Publisher: bible unlimited<br>";
    description2 += "Text source: Zefania - http://sourceforge.net/projects/zefania-sharp/<br>";
    language = "de"; downloadSize = "1.1 MB";
    author2 = "Adolph Ernst Knoch";
    }
  else
  if (moduleName.equals("GerSch1951"))
    {
    title = "Schlachter Bibel 1951 with Strong";
    description2 += "Die Bibel - \u00dcbersetzung von Franz Eugen Schlachter<br>";
    description2 += "<br>";
    description2 += "Creator: Lena Probst<br>";
    description2 += "Contributors: http://www.churchmail.de/, Genfer Bibelgesellschaft<br>";
    description2 += "Coverage: provide the Bible to the nations of the world<br>";
    description2 += "Rights: We believe that this Bible is found in the Public Domain.<br>";
    description2 += "Publisher: FREE BIBLE SOFTWARE GROUP<br>";
    description2 += "Text source: Zefania - http://sourceforge.net/projects/zefania-sharp/<br>";
    language = "de"; downloadSize = "5.1 MB"; coverImage = moduleName + ".jpg"; iconName = moduleName + ".jpg";
    author2 = "Franz Eugen Schlachter"; hasMorphology = true;
    }
  else
  if (moduleName.equals("GerMeng1939"))
    {
    title = "Menge-Bibel";
    description2 += "Die vorliegende elektronische Ausgabe gibt die letzte von Menge bearbeitete Textfassung von 1939 inklusive der Apokryphen wieder.<br>";
    description2 += "<br>";
    description2 += "Creator: The Free Bible Group<br>";
    description2 += "Contributors: http://www.dbg.de/<br>";
    description2 += "Coverage: provide the bible to the nations of the world<br>";
    description2 += "Rights: Public Domain<br>";
    description2 += "Publisher: The Free Bible Group<br>";
    description2 += "Source: Visit Bible Resources Archiv: http://zefania.blogspot.com<br>";
    description2 += "Text source: Zefania - http://sourceforge.net/projects/zefania-sharp/<br>";
    language = "de"; downloadSize = "4.3 MB";
    author2 = "";
    }
  else
  if (moduleName.equals("GerAMNT"))
    {
    title = "Abraham Meister NT";
    description2 += "Abraham Meister NT<br>";
    description2 += "<br>";
    description2 += "Contributors: Sermon Online<br>";
    description2 += "Rights: unbekannt<br>";
    description2 += "Publisher: nobody<br>";
    description2 += "Source: http://www.sermon-online.de/search.pl?id=11898<br>";
    description2 += "Text source: Zefania - http://sourceforge.net/projects/zefania-sharp/<br>";
    language = "de"; downloadSize = "0.9 MB";
    author2 = "Abraham Meister";
    }
  else
  if (moduleName.equals("GerAlbrecht1926"))
    {
    title = "Albrecht Bibel 1926";
    description2 += "Neues Testament<br>";
    description2 += "<br>";
    description2 += "Creator: H.J.H.<br>";
    description2 += "Contributors: 1926 - Ludwig Albrecht<br>";
    description2 += "Coverage: provide the bible to the world<br>";
    description2 += "Rights: \u00a9 Ludwig Albrecht<br>";
    description2 += "Publisher: FREE BIBLE SOFTWARE GROUP<br>";
    description2 += "Text source: Zefania - http://sourceforge.net/projects/zefania-sharp/<br>";
    // No downloadSize is set, so that field stays null.
    language = "de";
    author2 = "Ludwig Albrecht";
    }
  else
  if (moduleName.equals("GerReinhardt"))
    {
    title = "Reinhardt 1910 Evangelien"; releaseDate = AppUtils.makeDate(2013,4,15);
    description2 += "Reinhardt, Ludwig<br>Missionar (in Indien), Pfarrer in der Schweiz, Verleger, Schriftsteller, \u00f6ffentlicher Redner<br>Vorwort (1877):Wenn die Sprache zuweilen holperig scheint, so ist dies wohl in der Regel durch den griechischen Urtext bedingt,<br>denn der Treue wurde die Gl\u00e4tte der Sprache willig geopfert.<br>";
    description2 += "<br>";
    description2 += "Contributors: MR/TM<br>";
    description2 += "Rights: Public Domain<br>";
    description2 += "Publisher: Transcontinental Bible Network<br>";
    description2 += "Text source: Zefania - http://sourceforge.net/projects/zefania-sharp/<br>";
    language = "de"; downloadSize = "0.4 MB";
    author2 = "";
    }
  else
  if (moduleName.equals("GerGREB"))
    {
    title = "Johannes Greber 1936 NT";
    description2 += "Johannes Greber wurde am 2. Mai 1874 in Wenigerath Kreis Bernkastel geboren. Er studierte f\u00fcr das Priesteramt in Trier und wurde im Jahre 1900 zum Priester geweiht.<br>";
    description2 += "<br>";
    description2 += "Contributors: The Sword Project<br>";
    description2 += "Rights: unknown<br>";
    description2 += "Publisher: FREE BIBLE SOFTWARE GROUP<br>";
    description2 += "Source: ftp://ftp.crosswire.org/pub/sword/betaraw.<br>";
    description2 += "Text source: Zefania - http://sourceforge.net/projects/zefania-sharp/<br>";
    language = "de"; downloadSize = "1.1 MB";
    author2 = "Johannes Greber";
    }
  else
  if (moduleName.equals("GerIlgrde"))
    {
    title = "Interlinear\u00fcbersetzung";
    description2 += "Interlinear \u00dcbersetzungen = Wort f\u00fcr Wort \u00dcbersetzung Griechisch nach Deutsch<br>-- AT fehlt --<br>Mt 17:21     fehlt<br>Mt 18:11     fehlt<br>Mt 23:14     fehlt<br>Mr 2:2   doppelter Vers?<br>Mr 7:16  fehlt<br>Mr 9:44  fehlt<br>Mr 9:46  fehlt<br>Mr 11:26     fehlt<br>Mr 15:28     fehlt<br>Lu 17:36     fehlt<br>Lu 23:17     fehlt<br>Joh 5:4  fehlt<br>Apg 8:37     fehlt<br>Apg 15:34    fehlt<br>Apg 19:41    fehlt<br>Apg 24:7     fehlt<br>Apg 28:29    fehlt<br>R\u00f6 16:24     fehlt<br>1Kor 14:3    doppelter Vers?<br>2Kor 13:14   fehlt<br>Ga 2:1   doppelter Vers?<br>3Jo 1:15     darf es nicht geben<br>Off 6:3  doppelter Vers?<br>Off 12:18    darf es nicht geben<br>";
    description2 += "<br>";
    description2 += "Creator: OLB - Bibelkonverter Version 2.8.04; (http://www.runge-idstein.de/OLB)<br>";
    description2 += "Contributors: AL<br>";
    description2 += "Rights: unknown<br>";
    description2 += "Publisher: TheTextFactory<br>";
    description2 += "Source: http://bibel.example/<br>";
    description2 += "Text source: Zefania - http://sourceforge.net/projects/zefania-sharp/<br>";
    // No downloadSize is set, but a cover image is, so only the size stays null.
    language = "de";
    // Cover and icon are set on their own line here, with the same moduleName + ".jpg" rule as
    // elsewhere.
    coverImage = moduleName + ".jpg"; iconName = moduleName + ".jpg";
    author2 = "";
    }
  else
  if (moduleName.equals("GerZ\u00fcrcher"))
    {
    title = "Z\u00fcrcher Bibel 1931";
    description2 += "Die Urspr\u00fcnge der Z\u00fcrcher Bibel gehen auf die Reformation in Z\u00fcrich unter Ulrich Zwingli zur\u00fcck (1531). Die Z\u00fcrcher Bibel von 1931 geh\u00f6rt zu den strukturtreuen \u00dcbersetzungen und legt dabei grossen Wert auf philologische Genauigkeit. Bez\u00fcglich Texttreue wird sie bei Vergleichen von Bibel\u00fcbersetzungen meist nahe bei der Elberfelder Bibel gesehen und oft etwas lesbarer als diese beschrieben.<br>";
    description2 += "<br>";
    description2 += "Coverage: provide the bible to the nations of the world<br>";
    description2 += "Source: Z\u00dcRCHER.bbl<br>";
    description2 += "Text source: Zefania - http://sourceforge.net/projects/zefania-sharp/<br>";
    language = "de";
    // A fixed name without the umlaut is used here, so the file name is not moduleName + ".jpg" as
    // in the other presets; the two names differ only in that one letter.
    coverImage = "GerZurcher.jpg"; iconName = "GerZurcher.jpg";
    author2 = "";
    }
  else
  if (moduleName.equals("GerVLX3"))
    {
    title = "Volxbibel 3.0";
    description2 += "Inspiriert durch die Arbeit mit Jugendlichen in einem K\u00f6lner Jugendzentrum, begann Martin Dreyer, der Gr\u00fcnder der Jesus Freaks, einige Bibeltexte in die Alltagssprache der Jugendlichen zu \u00fcbertragen. Im Laufe des Jahres 2004 wurde daraus die Volxbibel als ganzes Neues Testament verfasst.<br>Die Volxbibel wurde zuerst, insbesondere von ihrem Autor, als Bibel\u00fcbersetzung bezeichnet. Nach starker Kritik wird jetzt meistens die Bezeichnung freie \u00dcbersetzung oder Bibel\u00fcbertragung verwendet. Urspr\u00fcnglich sollte die Volxbibel im R. Brockhaus Verlag ver\u00f6ffentlicht werden. Wegen der Proteste wurde schlie\u00dflich daf\u00fcr ein eigener Verlag in der Stiftung Christliche Medien (SCM) gegr\u00fcndet, der Volxbibel-Verlag<br><br>Die Volxbibel orientiert sich am allgemeinen Sprachwandel. Das Hauptziel ist, dass die Sprache der Volxbibel der Umgangssprache von Jugendlichen entspricht, die keine christliche Sozialisation erfahren haben. Darum werden alle religi\u00f6sen Fachbegriffe umschrieben.<br>Dazu sollen alle Texte in Form eines Wikis laufend \u00fcberarbeitet und aktualisiert werden. An diesem \u201eWork in Progress\u201d darf sich jeder beteiligen, der sich f\u00fcr die \u00dcbertragungsarbeit interessiert. Sprachliche, historische oder theologische Kenntnisse werden genau so wenig vorausgesetzt wie genaue Kenntnis der Bibel. In der Regel entstehen die Texte durch Neuformulierungen vorhandener deutscher \u00dcbersetzungen.<br>Die im Volxbibel-Wiki gemachten Vorschl\u00e4ge werden so lange bearbeitet, bis in der Diskussion eine Einigung erzielt wurde. Vor dem Druck werden die gemachten \u00c4nderungen noch einmal von Theologen und dem Initiator Martin Dreyer in letzter Instanz gepr\u00fcft und flie\u00dfen gegebenenfalls in die n\u00e4chste Print-Ausgabe ein.<br>";
    description2 += "<br>";
    description2 += "Creator: http://www.zefania.de<br>";
    description2 += "Contributors: Martin Dreyer und andere<br>";
    description2 += "Rights: Copyright by Martin Dreyer und der Community<br>";
    description2 += "Publisher: Nobody<br>";
    description2 += "Source: http://wiki.volxbibel.com/index.php/Spezial:Export<br>";
    description2 += "Text source: Zefania - http://sourceforge.net/projects/zefania-sharp/<br>";
    language = "de";
    // Cover and icon become "GerVLX3.jpg"; downloadSize is left null.
    coverImage = moduleName + ".jpg"; iconName = moduleName + ".jpg";
    author2 = "Martin Dreyer";
    }
  else
  if (moduleName.equals("Godbey"))
    {
    title = "1902 William Baxter Godbey NT";
    description2 += "1902 William Baxter Godbey NT<br>";
    description2 += "<br>";
    description2 += "Distribution license: Public Domain<br>";
    description2 += "Text source: http://www.e-swordfiles.com/<br>";
    description2 += "Source: http://www.crosswire.org/sword/<br>";
    language = "en"; downloadSize = "0.8 MB";
    author2 = "William Baxter Godbey";
    }
  else
  if (moduleName.equals("Haitian"))
    {
    title = "Haitian Creole Bible";
    description2 += "Haitian Creole Bible<br>";
    description2 += "<br>";
    description2 += "Distribution license: Public Domain<br>";
    description2 += "Source: http://www.crosswire.org/sword/<br>";
    language = "ht"; downloadSize = "3.8 MB"; coverImage = moduleName + ".jpg"; iconName = moduleName + ".jpg";
    author2 = "";
    }
  else
  if (moduleName.equals("HebModern"))
    {
    title = "Modern Hebrew Bible"; releaseDate = AppUtils.makeDate(2012,7,28);
    description2 += "Modern Hebrew Bible<br> Electronic text courtesy the Unbound Bible (http://unbound.biola.edu/)<br>";
    description2 += "<br>";
    description2 += "Text source: http://unbound.biola.edu/<br>";
    description2 += "Source: http://www.crosswire.org/sword/<br>";
    language = "he"; downloadSize = "2.5 MB"; coverImage = moduleName + ".jpg"; iconName = moduleName + ".jpg";
    author2 = "";
    }
  else
  if (moduleName.equals("HNV"))
    {
    title = "Hebrew Names Version of the World English Bible";
    // The \t characters inside this HTML text show as ordinary whitespace, not as indentation.
    description2 += "The Hebrew Names Version of The World English Bible (WEB)<br><br> Public Domain<br><br> The World English Bible is a 1997 revision of the American Standard Version of the Holy Bible, first published in 1901. It is in the Public Domain. Please feel free to copy and distribute it freely.<br><br> Thank you to Daniel Sample for making this work available.  For the latest information, to report corrections, or for other correspondence:<br><br> \tDaniel Sample<br> \thttp://www.ebible.org/bible<br> \tds@mail.example<br>";
    description2 += "<br>";
    description2 += "Distribution license: Public Domain<br>";
    description2 += "Text source: http://www.ebible.org/bible/hnv/<br>";
    description2 += "Source: http://www.crosswire.org/sword/<br>";
    language = "en"; downloadSize = "3.3 MB";
    author2 = "";
    }
  else
  if (moduleName.equals("HunUj"))
    {
    title = "The New Translation Bible of the Hungarian Bible Society (Magyar Bibliatarsulat Ujforditasu Bibliaja)";
    description2 += "A modult Szabo Kristof Imre keszitette. (A versszamozast a KJV-hez igazitottam, ez kb. 30-40  foleg Oszovetsegi igehelyet erint.)<br>";
    description2 += "Copyright Holder: Hungarian Bible society<br>Copyright Contact Name: Hungarian Bible society<br>Copyright Contact Address: Hungarian Bible Society, H-1113 Budapest,   Bocskai \u00fat 35.<br>CopyrightContactNotes=Tel.: 36-1 386-8267; 36-1 386-8277,   Tel./Fax: 36-1 466-9392<br>";
    description2 += "<br>";
    description2 += "Distribution license: Copyrighted; Permission to distribute granted to CrossWire<br>";
    description2 += "Text source: http://www.kereszteny.hu/<br>";
    description2 += "Source: http://www.crosswire.org/sword/<br>";
    language = "hu"; downloadSize = "3.6 MB";
    author2 = "Magyar Bibliatarsulat";
    }
  else
  if (moduleName.equals("Icelandic"))
    {
    title = "Icelandic Bible"; releaseDate = AppUtils.makeDate(2011,9,27);
    description2 += "This text is in the public domain, downloaded from http://www.unboundbible.org<br>";
    description2 += "<br>";
    description2 += "Text source: http://unbound.biola.edu/<br>";
    description2 += "Source: http://www.unboundbible.org<br>";
    language = "is"; downloadSize = "3.5 MB"; coverImage = moduleName + ".jpg"; iconName = moduleName + ".jpg";
    author2 = "";
    }
  else
  if (moduleName.equals("ItaDio"))
    {
    title = "Italian Giovanni Diodati Bibbia 1649";
    description2 += "1649 Italian Giovanni Diodati Bibbia<br> From Online Bible (http://www.onlinebible.net/)<br>";
    description2 += "<br>";
    description2 += "Distribution license: Public Domain<br>";
    description2 += "Text source: OLB<br>";
    description2 += "Source: http://www.crosswire.org/sword/<br>";
    language = "it"; downloadSize = "3.7 MB"; coverImage = moduleName + ".jpg"; iconName = moduleName + ".jpg";
    author2 = "Giovanni Diodati";
    }
  else
  if (moduleName.equals("ItaRive"))
    {
    title = "Italian Riveduta Bibbia (1927)";
    description2 += "1927 Italian Riveduta Bibbia<br> From Online Bible (http://www.onlinebible.net/)<br>";
    description2 += "<br>";
    description2 += "Distribution license: Public Domain<br>";
    description2 += "Text source: OLB<br>";
    description2 += "Source: http://www.crosswire.org/sword/<br>";
    language = "it"; downloadSize = "3.7 MB"; coverImage = moduleName + ".jpg"; iconName = moduleName + ".jpg";
    author2 = "";
    }
  else
  if (moduleName.equals("JPS"))
    {
    title = "Jewish Publication Society Old Testament";
    description2 += "The Holy Scriptures (Old Testament), by the Jewish Publication Society. Electronic edition by Larry Nelson.<br>";
    description2 += "<br>";
    description2 += "Distribution license: Public Domain<br>";
    description2 += "Source: http://www.crosswire.org/sword/<br>";
    language = "en"; downloadSize = "2.6 MB"; coverImage = moduleName + ".jpg"; iconName = moduleName + ".jpg";
    author2 = "Jewish Publication Society";
    }
  else
  if (moduleName.equals("Kekchi"))
    {
    title = "Kekchi Bible";
    description2 += "Kekchi Bible from the OLB \"Ketchi\" module<br> Further information is unknown.<br>";
    description2 += "<br>";
    description2 += "Distribution license: Copyrighted; Permission to distribute granted to CrossWire<br>";
    description2 += "Text source: OLB<br>";
    description2 += "Source: http://www.crosswire.org/sword/<br>";
    // The language value is stored exactly as written. No preset's language is checked or
    // normalized in this method.
    language = "x-E-KEK"; downloadSize = "3.9 MB"; coverImage = moduleName + ".jpg"; iconName = moduleName + ".jpg";
    author2 = "";
    }
  else
  if (moduleName.equals("KJV"))
    {
    title = "King James Version (1769) with Strongs Numbers and Morphology"; releaseDate = AppUtils.makeDate(2013,4,15);
    description2 += "This is the King James Version of the Holy Bible (also known as the Authorized Version) with embedded Strong's Numbers.  The rights to the base text are held by the Crown of England.  The Strong's numbers in the OT were obtained from The Bible Foundation: http://www.bf.org.  The NT Strong's data was obtained from The KJV2003 Project at CrossWire: http://www.crosswire.org.  These mechanisms provide a useful means for looking up the exact original language word in a lexicon that is keyed to Strong's numbers.<br><br> Special thanks to the volunteers at Bible Foundation for keying the Hebrew/English data and of Project KJV2003 for working toward the completion of synchronizing the English phrases to the Stephanas Textus Receptus, and to Dr. Maurice Robinson for providing the base Greek text with Strong's and Morphology.  We are also appreciative of formatting markup that was provided by Daniel Sample at http://www.ebible.org.  Their time and generosity to contribute such for the free use of the Body of Christ is a great blessing and this derivitive work could not have been possible without these efforts of so many individuals.  It is in this spirit that we in turn offer the KJV2003 Project text freely for any purpose.  Any copyright that might be obtained for this effort is held by CrossWire Bible Society (c) 2003 and CrossWire Bible Society hereby grants a general public license to use this text for any purpose.<br> Inquiries and comments may be directed to:<br><br>        CrossWire Bible Society<br>        kjv2003@crosswire.org<br>        http://www.crosswire.org<br>";
    description2 += "<br>";
    description2 += "Distribution license: General public license for distribution for any purpose<br>";
    description2 += "Text source: bf.org, eBible.org, crosswire.org<br>";
    description2 += "Source: http://www.crosswire.org/sword/<br>";
    language = "en"; downloadSize = "6.7 MB"; coverImage = moduleName + ".jpg"; iconName = moduleName + ".jpg";
    // This preset sets both a cover image and hasMorphology. The cover and icon file is "KJV.jpg".
    author2 = "King James, CrossWire Bible Society"; hasMorphology = true;
    }
  else
  if (moduleName.equals("KLV"))
    {
    title = "Klingon Language Version of the World English Bible";
    description2 += "Hegh tI, 'ej ngab tI naH,<br> 'ach reH taHtaH joH'a'ma' mu'<br> The grass withers, the flower fades;<br> but the word of our God stands forever. Isaiah 40:8<br><br> A project of the Universal Translator Assistant Project (http://www.klingon-project.example) the Klingon Language Version is an experimental relexification of the WEB.  It is not properly a translation, but a demonstration of what a tlhIngan Hol (Klingon Language) Bible would look like.<br><br> Tom Sample<br> tom@klingon-project.example<br> http://klv.klingon-project.example<br><br>";
    description2 += "<br>";
    description2 += "Distribution license: Public Domain<br>";
    description2 += "Text source: http://klv.klingon-project.example/<br>";
    description2 += "Source: http://www.crosswire.org/sword/<br>";
    // No downloadSize or cover image is set, so both stay null. The language code has three
    // letters.
    language = "tlh";
    author2 = "";
    }
  else
  if (moduleName.equals("Korean"))
    {
    title = "Korean Bible";
    description2 += "Korean Bible<br> Courtesy the Unbound Bible (http://unbound.biola.edu/)<br>";
    description2 += "<br>";
    description2 += "Text source: http://unbound.biola.edu/<br>";
    description2 += "Source: http://www.crosswire.org/sword/<br>";
    language = "ko"; downloadSize = "2.9 MB";
    author2 = "";
    }
  else
  if (moduleName.equals("Leeser"))
    {
    title = "1853 Leeser Old Testament"; releaseDate = AppUtils.makeDate(2013,5,13);
    description2 += "1853 The Twenty-Two Books of the Holy Scriptures<br><br> The first English translation of the Jewish Bible published in America in 1853 by Rabbi Isaac Leeser.<br><br> Verses where the Leeser verse numbering differs from the KJV and other English versions are prefixed with the Leeser (chapter:verse) reference at the beginning of the verse. Italics are used to indicate words supplied by the translator.<br>";
    description2 += "<br>";
    description2 += "Distribution license: Public Domain<br>";
    description2 += "Text source: http://www.zefania.de/<br>";
    description2 += "Source: http://www.crosswire.org/sword/<br>";
    language = "en"; downloadSize = "2.7 MB"; coverImage = moduleName + ".jpg"; iconName = moduleName + ".jpg";
    author2 = "Isaac Leeser";
    }
  else
  if (moduleName.equals("LXX"))
    {
    // The same pattern as the other tagged Greek presets: title, HTML text, language, size, cover
    // and hasMorphology.
    title = "Septuagint, Morphologically Tagged Rahlfs'";
    description2 += "<br>d The Analytic Septuagint was prepared by Steve Amato of the<br> Boston Christian Bible Study Resources<br> http://www.bcbsr.com<br><br> Morphology was included from the LXXM (see below)<br> The The Analytic Septuagint is not to be used,<br> either directly or indirectly, for commercial purposes<br> without prior written consent of Steve Amato<br> and the legal authors and developers of the morphology<br> of the LXXM identified below.<br><br>    The LXXM = The morphologically analyzed text of CATSS LXX<br>    prepared by CATSS under the direction of R. Kraft (Philadelphia team)<br><br>    The CATSS LXX = The computer form prepared by the TLG<br>    (Thesaurus  Linguae Graecae) Project directed by T. Brunner<br>     at the University of California, Irvine, with further verification<br>    and adaptation (in process) by CATSS towards conformity with<br>    the individual G\u00dcttingen editions that have appeared since 1935.<br><br>    The LXX = Septuaginta, ed. A. Rahlfs<br>    (Stuttgart: W\u010drttembergische Bibelanstalt, 1935; repr. in 9th ed., 1971).<br><br>    Greek Septuagint Version 270 BC<br>";
    description2 += "<br>";
    description2 += "Distribution license: Public Domain<br>";
    description2 += "Text source: Steve Amato<br>";
    description2 += "Source: http://www.crosswire.org/sword/<br>";
    language = "grc"; downloadSize = "4.9 MB"; coverImage = moduleName + ".jpg"; iconName = moduleName + ".jpg";
    // Same pattern as above, with "LXX.jpg" as the cover and icon file.
    author2 = "Steve Amato"; hasMorphology = true;
    }
  
  loadModuleInfo(moduleName);
  }
  
  }
