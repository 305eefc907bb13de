package unnamed;

import app2.AppUtils;
import java.util.Date;
import app2.ObjectStack;
import java.io.File;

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
  /**
   * The price found for this module, cached with the entry like cachedData; not set in this class.
   */
  Object cachedPrice;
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
    // BuiltinItem, commentary is checked before ebook, and anything that is neither becomes a
    // dictionary. These branches only turn flags on; none are cleared here.
    if (m instanceof BibleModule)
      isBible = true;
    else
    if (m instanceof BuiltinItem)
      {
      if (((BuiltinItem) m).isCommentary())
        isCommentary = true;
      else
        if (((BuiltinItem) m).isEbook())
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
	
	/*
	 * Display metadata for one module. The fields are package-private, so other code in the unnamed
	 * package reads and writes them directly. Implementing Cloneable lets Object.clone copy an
	 * instance without throwing CloneNotSupportedException.
	 */

	/**
	 * Fills the fields for one module, chosen by an exact, case-sensitive match on name.
	 * Preconditions: name must be non-null, because name.equals throws NullPointerException
	 * otherwise. description2 should already hold a string (see its field). moduleName must be set
	 * before any branch that builds image names. A name that matches no branch leaves every field
	 * untouched here.
	 */
	private void loadModuleInfo(String name) {

		// Each test compares the whole string, so keys that share a prefix, such as "PorJFA-RA"
		// and "PorJFA-RA(Br)", "SweKarlXII" and "SweKarlXII1873", or "SpaRV", "SpaRVG" and
		// "SpaRV1909", cannot catch each other. Branch order therefore does not change the result.
		// A new key that repeats an existing one is never reached, because the earlier branch
		// wins. A lookup runs up to one comparison per branch before it falls through.
		if (name.equals("Mal1865")) {
			this.title = "Malagasy Bible (1865)";
			// Branches without this line leave releaseDate as it was.
			this.releaseDate = AppUtils.date(2013, 5, 13);
			// The usual layout is a series of appended lines, each ending in "<br>", then a blank
			// "<br>", then the licence, text source and source lines. The text carries HTML tags,
			// and in HTML a bare newline counts only as whitespace. Line breaks that must show
			// therefore need the "<br>" tag.
			this.description2 += "La Bible Malagache<br>";
			this.description2 += " Malagasy Bible (1865)<br>";
			// This literal contains non-ASCII letters typed directly. They compile to the intended
			// characters only if javac reads the file in the encoding it was saved in. Other
			// branches write such letters as Unicode escapes, which do not depend on the file
			// encoding.
			this.description2 += " La premiere Bible malgache a été éditée en 1835, traduite par le missionnaire britannique David Griffith de la London Missionary Society. Elle a subi sa toute premiere correction entre 1865 et 1866.<br>";
			this.description2 += "<br>";
			this.description2 += "Distribution license: Public Domain<br>";
			// Most branches use the label "Text source:", while many later ones write
			// "TextSource:" without a space. Code that searches description2 for this label has to
			// accept both spellings.
			this.description2 += "Text source: http://www.biblafrique.org/Malagasy/Bible/BibleMalagasyHtm-Bible.zip<br>";
			this.description2 += "Source: http://www.crosswire.org/sword/<br>";
			this.language = "mg";
			this.downloadSize = "4.0 MB";
			// The image name comes from the moduleName field, not from the name parameter. If the
			// two ever differ, the file name follows the field.
			this.coverImage = this.moduleName + ".jpg";
			this.iconName = this.moduleName + ".jpg";
			this.author2 = "David Griffith";
		} else if (name.equals("ManxGaelic")) {
			this.title = "Manx Gaelic Scripture Portions";
			this.description2 += "Gaelic Scripture Portions (Manx Gaelic)<br>";
			this.description2 += " The Manx Gaelic Scripture portions were found at: http://www.gaelic-texts.example/menu.html#BIB.<br>";
			this.description2 += " They include Esther, Jonah, Matthew, Luke, and John. This looks like it has been scanned in, so there are probably a few spelling errors. Manx was spoken on the Isle of Man in Great Britain. The Ethnologue lists Manx as having no native speakers.<br>";
			this.description2 += " Courtesy the Unbound Bible (http://unbound.biola.edu/)<br>";
			this.description2 += "<br>";
			this.description2 += "Distribution license: Public Domain<br>";
			this.description2 += "Text source: OLB<br>";
			this.description2 += "Source: http://www.crosswire.org/sword/<br>";
			this.language = "gv";
			this.coverImage = this.moduleName + ".jpg";
			this.iconName = this.moduleName + ".jpg";
			this.author2 = "Manx Gaelic";
		} else if (name.equals("Montgomery")) {
			this.title = "Montgomery New Testament";
			this.description2 += "Montgomery New Testament (1924) by Helen Barrett Montgomery<br>";
			this.description2 += " This is the only modem speech translation of the New Testament produced by a woman. Helen Barrett Montgomery's translation is marked by a conversational style, with the text arranged into paragraphs.<br>";
			this.description2 += "<br>";
			this.description2 += "Distribution license: Public Domain<br>";
			this.description2 += "Source: http://www.crosswire.org/sword/<br>";
			this.language = "en";
			this.downloadSize = "0.9 MB";
			this.author2 = "Helen Barrett Montgomery";
		} else if (name.equals("Murdock")) {
			this.title = "James Murdock's Translation of the Syriac Peshitta";
			this.description2 += "A Literal Translaiton from the Syriac Peshito Version.<br>";
			this.description2 += " BY JAMES MURCOCK, D.D.<br>";
			this.description2 += " Published 1852<br><br>";
			this.description2 += " See appendix file for additional information<br>";
			this.description2 += "<br>";
			this.description2 += "Distribution license: Public Domain<br>";
			this.description2 += "Text source: http://www.peshito.com/<br>";
			this.description2 += "Source: http://www.crosswire.org/sword/<br>";
			this.language = "en";
			this.downloadSize = "0.8 MB";
			this.author2 = "James Murdock";
		} else if (name.equals("Noyes")) {
			this.title = "1869 Noyes Translation";
			this.releaseDate = AppUtils.date(2013, 5, 13);
			this.description2 += "A translation of the Greek New Testament of Tischendorf into English by George R. Noyes, originally published in 1869 by the American Unitarian Association. The Old Testament portion is limited to the books of Job through Malachi.<br><br>";
			this.description2 += " In most Bible texts, italics are used to indicate words supplied by the translator. In this translation italics are instead used to indicate emphasis. Explanatory comments provided by the translator as well as readings with limited manuscript evidence are enclosed in square brackets \"[ ]\".<br><br>";
			this.description2 += " The reader will note that in the middle of many verses words are capitalized which otherwise would be grammatically incorrect. Noyes used a \"poetic structure\" for many of his verses. Each line of the verse began with a capital. In restructuring these multi-line verses into single line verses the original capitalization was retained.<br>";
			this.description2 += "<br>";
			this.description2 += "Distribution license: Public Domain<br>";
			this.description2 += "Text source: http://www.zefania.de/<br>";
			this.description2 += "Source: http://www.crosswire.org/sword/<br>";
			this.language = "en";
			this.downloadSize = "1.9 MB";
			this.author2 = "George R. Noyes";
		} else if (name.equals("Norsk")) {
			this.title = "Norsk Bibelen";
			this.releaseDate = AppUtils.date(2013, 5, 13);
			this.description2 += "Norwagian Bible 1906 / 1930. Betha release. <br><br>";
			this.description2 += " Text scanned and proofed by H. Priebe and co-workers. ASCII files released for public use. Please report all errors you find in the text. <br><br>";
			this.description2 += " ASCII files processed for Online Bible by Stg. Publishare - Netherlands.<br>";
			this.description2 += "<br>";
			this.description2 += "Distribution license: Public Domain<br>";
			this.description2 += "Text source: OLB<br>";
			this.description2 += "Source: http://www.crosswire.org/sword/<br>";
			this.language = "no";
			this.downloadSize = "3.7 MB";
			this.author2 = "";
		} else if (name.equals("OSMHB")) {
			this.title = "Open Scriptures Morphological Hebrew Bible (morphology forthcoming)";
			this.releaseDate = AppUtils.date(2013, 4, 15);
			this.description2 += "This text is based on the Westminster Leningrad Codex, tagged with Strong's numbers, and maintained by OpenScriptures.org. OpenScriptures plans to add morphology tagging. To contribute to this effort or follow its progress, see http://beta.openscriptures.org/projects/project/morphhb/.<br>";
			this.description2 += "<br>";
			this.description2 += "Distribution license: Public Domain<br>";
			this.description2 += "Text source: http://github.com/openscriptures/morphhb/tree/master/wlc/<br>";
			this.description2 += "Source: http://www.crosswire.org/sword/<br>";
			this.language = "he";
			this.downloadSize = "4.9 MB";
			this.author2 = "OpenScriptures.org";
			// One of the branches that marks a module as carrying morphology. The others are RST,
			// RWebster, SpaTDP, Tisch, TR, WHNU, Antoniades and SpaRV1909.
			this.hasMorphology = true;
		} else if (name.equals("Peshitta")) {
			this.title = "Syriac Peshitta";
			this.description2 += "The text is that published by the British and Foreign Bible Society in 1905<br>";
			this.description2 += " Public Domain<br>";
			this.description2 += " Courtesy John Richards http://www.stackpole.freeserve.co.uk/syriac/<br>";
			this.description2 += "<br>";
			this.description2 += "Distribution license: Public Domain<br>";
			this.description2 += "Text source: http://www.stackpole.freeserve.co.uk/syriac/<br>";
			this.description2 += "Source: http://www.crosswire.org/sword/<br>";
			this.language = "syr";
			this.downloadSize = "0.7 MB";
			this.author2 = "";
		} else if (name.equals("PolGdanska")) {
			this.title = "Polish Biblia Gdanska (1881)";
			this.releaseDate = AppUtils.date(2013, 5, 13);
			this.description2 += "1881 Biblia Gdanska<br>";
			this.description2 += "<br>";
			this.description2 += "Distribution license: Public Domain<br>";
			this.description2 += "Text source: http://www.biblia.elblag.net/<br>";
			this.description2 += "Source: http://www.crosswire.org/sword/<br>";
			this.language = "pl";
			this.downloadSize = "3.4 MB";
			this.coverImage = this.moduleName + ".jpg";
			this.iconName = this.moduleName + ".jpg";
			this.author2 = "";
		} else if (name.equals("PotLykins")) {
			this.title = "1833 Potawatomi Matthew and Acts";
			this.description2 += "1833 Potawatomi Matthew and Acts, Lykins translation<br>";
			this.description2 += "<br>";
			this.description2 += "Distribution license: Public Domain<br>";
			this.description2 += "Text source: http://unbound.bible.edu/<br>";
			this.description2 += "Source: http://www.crosswire.org/sword/<br>";
			this.language = "pot";
			this.coverImage = this.moduleName + ".jpg";
			this.iconName = this.moduleName + ".jpg";
			this.author2 = "";
		} else if (name.equals("RKJNT")) {
			this.title = "Revised King James New Testament";
			this.description2 += "Revised King James New Testament, 2000 Edition, edited by Brad Haugaard.<br>";
			this.description2 += " Welcome to the 2000 edition of the Revised King James New Testament! As in the 1998 edition, I've tried to maintain the feel of the King James Version, frequently using British spellings, and including much of the KJV syntax and even some antiquated words. I've used the masculine in the old, gender-inclusive sense. Brackets [ ] enclose passages that are generally omitted in modern translations. The RKJ New Testament was developed using various modern translations. I did not return to the original languages in developing it.<br>";
			this.description2 += " The only change to the 2000 edition is that I've included - marked by brackets - virtually all passages and words from the King James Version that are generally omitted in modern translations. The 1998 version included only more notable passages.<br>";
			this.description2 += " Since one of my goals was to make a modern translation of the New Testament widely and inexpensively available, I am placing the 2000 version of the Revised King James New Testament in the public domain. I make no copyright claim for it. You are only answerable to God for how you use it.<br>";
			this.description2 += "<br>";
			this.description2 += "Distribution license: Public Domain<br>";
			this.description2 += "Text source: http://www.geocities.com/Athens/Agora/7719/<br>";
			this.description2 += "Source: http://www.crosswire.org/sword/<br>";
			this.language = "en";
			this.downloadSize = "0.8 MB";
			this.author2 = "Brad Haugaard";
		} else if (name.equals("RNKJV")) {
			this.title = "Restored Name King James Version";
			this.releaseDate = AppUtils.date(2013, 4, 15);
			this.description2 += "Restored Name King James Version<br>";
			this.description2 += " The RNKJV uses the KJV but restores the names of God to their original forms.  For example, where the KJV renders yod-he-vav-he (YWHW) \"the LORD\", the RNKJV renders it yod-he-vav-he.  Similarly, other Hebrew names like \"Elohim\" (God/Mighty One(s)) are left in their Hebrew form.  The Greek work \"Iesous\" (Jesus) is also restored to its Hebrew/Aramaic form: \"Yahushua\".<br>";
			this.description2 += "<br>";
			this.description2 += " Visit http://www.eliyah.com/ for more information.<br>";
			this.description2 += "<br>";
			this.description2 += "Distribution license: Public Domain<br>";
			this.description2 += "Text source: http://www.eliyah.com/Scripture/<br>";
			this.description2 += "Source: http://www.crosswire.org/sword/<br>";
			this.language = "en";
			this.downloadSize = "3.5 MB";
			this.author2 = "";
		} else if (name.equals("RomCor")) {
			this.title = "Romanian Cornilescu Version";
			this.description2 += "Cornilescu Version of the Romanian Bible<br>";
			this.description2 += " Copyright Status - Unknown<br>";
			this.description2 += " Publisher - Unknown<br>";
			this.description2 += "<br>";
			// Like several other branches, this one writes no "Distribution license:" line. Code
			// reading description2 cannot count on that line being present.
			this.description2 += "Text source: OLB<br>";
			this.description2 += "Source: http://www.crosswire.org/sword/<br>";
			this.language = "ro";
			this.downloadSize = "3.5 MB";
			this.coverImage = this.moduleName + ".jpg";
			this.iconName = this.moduleName + ".jpg";
			this.author2 = "Dumitru Cornilescu";
		} else if (name.equals("Rotherham")) {
			this.title = "The Emphasized Bible by J. B. Rotherham";
			this.releaseDate = AppUtils.date(2013, 5, 13);
			this.description2 += "The Bible text designated Rotherham is from The Emphasized Bible by J.B.  Rotherham, originally published by Samuel Bagster and Sons in 1902. The electronic text is by Tom Becker, Box 100, Anytown, CA 00000.<br>";
			this.description2 += " Comparisons made against printed edition at the Internet Archive: http://www.archive.org/search.php?query=creator%3A%22Rotherham%2C%20Joseph%20Bryant%2C%201828-1910%22<br>";
			this.description2 += "<br>";
			this.description2 += "Distribution license: Public Domain<br>";
			this.description2 += "Source: http://www.crosswire.org/sword/<br>";
			this.language = "en";
			this.downloadSize = "3.8 MB";
			this.coverImage = this.moduleName + ".jpg";
			this.iconName = this.moduleName + ".jpg";
			this.author2 = "J. B. Rotherham";
		} else if (name.equals("RST")) {
			this.title = "Russian Synodal Translation";
			this.description2 += "1876 Russian Synodal Translation<br>";
			this.description2 += " The electronic edition comes from Sergej A. Fedosov's Slavic Bible for Windows (http://come.to/sbible)<br>";
			this.description2 += "<br>";
			this.description2 += "Distribution license: Public Domain<br>";
			this.description2 += "Text source: Slavic Bible http://come.to/sbible<br>";
			this.description2 += "Source: http://www.crosswire.org/sword/<br>";
			this.language = "ru";
			this.downloadSize = "5.1 MB";
			this.coverImage = this.moduleName + ".jpg";
			this.iconName = this.moduleName + ".jpg";
			this.author2 = "";
			this.hasMorphology = true;
		} else if (name.equals("RusMakarij")) {
			this.title = "The Pentateuch of Moses in Russian";
			this.description2 += "The Pentateuch of Moses in Russian (archimandrite Makarij translation) or 1825<br>";
			this.description2 += " The electronic edition comes from Sergej A. Fedosov's Slavic Bible for Windows (http://come.to/sbible)<br>";
			this.description2 += "<br>";
			this.description2 += "Distribution license: Public Domain<br>";
			this.description2 += "Text source: Slavic Bible http://come.to/sbible<br>";
			this.description2 += "Source: http://www.crosswire.org/sword/<br>";
			this.language = "ru";
			this.author2 = "";
		} else if (name.equals("RWebster")) {
			this.title = "Revised Webster Version (1833)";
			this.description2 += "Revised 1833 Webster Version with Strong's numbers<br>";
			this.description2 += "<br>";
			this.description2 += "Distribution license: Public Domain<br>";
			this.description2 += "Source: http://www.crosswire.org/sword/<br>";
			this.language = "en";
			this.downloadSize = "5.3 MB";
			this.coverImage = this.moduleName + ".jpg";
			this.iconName = this.moduleName + ".jpg";
			this.author2 = "";
			this.hasMorphology = true;
		} else if (name.equals("ScotsGaelic")) {
			this.title = "Scots Gaelic Gospel of Mark";
			this.releaseDate = AppUtils.date(2013, 5, 13);
			this.description2 += "Gaelic Gospel of Mark (Scots Gaelic)<br>";
			this.description2 += " The Gospel of Mark in Gaelic is largely based on the Gospel of Mark in Ewen MacEachan's New Testament. The New Testament was produced in 1875 from a manuscript left by Father MacEachan. Archaic language has been replaced by modern words and idioms. We found the Gospel of Mark in Gaelic at: http://dialspace.dial.pipex.com/town/avenue/pa44/mkg1.htm<br>";
			this.description2 += " Courtesy the Unbound Bible (http://unbound.biola.edu/)<br>";
			this.description2 += "<br>";
			this.description2 += "Distribution license: Public Domain<br>";
			this.description2 += "Text source: http://unbound.biola.edu/<br>";
			this.description2 += "Source: http://www.crosswire.org/sword/<br>";
			this.language = "sco";
			this.downloadSize = "0.1 MB";
			this.author2 = "";
		} else if (name.equals("SpaRV")) {
			this.title = "Spanish Reina-Valera";
			this.releaseDate = AppUtils.date(2013, 5, 13);
			this.description2 += "1909 Spanish RV Bible.<br>";
			this.description2 += "<br>";
			this.description2 += "Distribution license: Public Domain<br>";
			this.description2 += "Text source: OLB<br>";
			this.description2 += "Source: http://www.crosswire.org/sword/<br>";
			this.language = "es";
			this.downloadSize = "3.5 MB";
			this.coverImage = this.moduleName + ".jpg";
			this.iconName = this.moduleName + ".jpg";
			this.author2 = "";
		} else if (name.equals("SpaSEV")) {
			this.title = "Spanish Sagradas Escrituras Version Antigua (1569)";
			this.description2 += "Las 1569 Sagradas Escrituras Version Antigua<br>";
			this.description2 += "<br>";
			this.description2 += "Distribution license: Public Domain<br>";
			this.description2 += "Text source: OLB<br>";
			this.description2 += "Source: http://www.crosswire.org/sword/<br>";
			this.language = "es";
			this.downloadSize = "3.3 MB";
			this.coverImage = this.moduleName + ".jpg";
			this.iconName = this.moduleName + ".jpg";
			this.author2 = "Sagradas Escrituras";
		} else if (name.equals("SpaTDP")) {
			this.title = "Spanish Traducción de dominio público (Mateo a Romanos)";
			this.releaseDate = AppUtils.date(2013, 4, 15);
			this.description2 += "Traducción de dominio público, abierta a mejoras de los Evangelios<br>";
			this.description2 += " Esta traducción se basa especialmente en la biblia World English Bible - WEB (http://www.ebible.org). Así como la biblia World English Bible, esta traducción y sus fuentes se liberan al dominio público. En particular están permitidos por siempre el uso ilimitado, la redistribución, reproducción y retransmisión por cualquier medio conocido o por conocer así como su modificación. Nosotros, los traductores, no ofrecemos garantía alguna, sólo quisiéramos hacer la voluntad de Dios (aunque no estamos seguros de estar haciéndola bien). Sin los conocimientos, ni autoridad que requiere una traducción de un texto inspirado por Dios, nos atrevimos a comenzar porque no habíamos encontrado una versión de este texto en espanol y de dominio público. Probablemente al traducir hemos introducido errores y eventualmente la versión en la que nos basamos también tenga (aunque hemos procurado comparar con otras traducciones). Quien movido por su fe en Jesús desee mejorar esta traducción está cordialmente invitados al grupo virtual evangelios-dp http://groups.yahoo.com/group/evangelios-dp Puede buscar actualizaciones o citar como fuente de la traducción: http://de.geocities.com/nuestroamigojesus/bdp Lo invitamos a difundir esta traducción, a mejorarla pero sobre todo a colaborar en la construcción del Reino de Dios que creemos se logra haciendo la voluntad de Dios, siguiendo a Jesús.<br><br>";
			this.description2 += " Via CVS, retrieved 2008-06-10<br>";
			this.description2 += "<br>";
			this.description2 += "Distribution license: Public Domain<br>";
			this.description2 += "Text source: http://sourceforge.net/projects/structio/<br>";
			this.description2 += "Source: http://www.crosswire.org/sword/<br>";
			this.language = "es";
			this.downloadSize = "0.8 MB";
			this.author2 = "";
			this.hasMorphology = true;
		} else if (name.equals("SpaVNT")) {
			this.title = "Spanish 1858 Reina Valera New Testament";
			// javac turns Unicode escapes into characters before it parses the source, even inside
			// string literals. An escape is therefore the same as typing the character. An escape
			// that stood for a quote or a line terminator would end or break the literal.
			this.description2 += "El NUEVO TESTAMENTO DE NUESTRO SE\u0143OR JESU-CRISTO<br>";
			this.description2 += " QUE CONTIENE LOS ESCRITOS EVANGÉLICOS Y APOSTÓLICOS ANTIGUA VERSION DE CIPRIANO DE VALERA REVISADA<br>";
			this.description2 += " Con arreglo al original griego.<br>";
			this.description2 += " MADRID SE HALLA EN EL DEPÓSITO CENTRAL DE LA SOCIEDAD BÍBLICA B. Y E.<br>";
			this.description2 += " Calle de Preciados, número 46. 1884 EL SANTO EVANGELIO DE NUESTRO SE\u0143OR JESU-CRISTO SEGUN SAN MATEO.<br><br>";
			this.description2 += "    Thank you to Bill Kincaid for making this work available.<br><br>";
			this.description2 += " This New Testament text (Valera 1858) was downloaded from The Word of God in Spanish: Valera 1909 web site. (http://www.valera-texts.example/word.html)  This text is not copyrighted, you are free to distribute it as you wish.  We only ask out of respect for the work we invested in bringing you this text (Finding, scanning, and proofing.), that you leave this notice and the following introduction ([see the file intro.rtf]) in any copies that you might make publish on the Internet.  If you have any questions or comments please contact: contact@valera-texts.example<br><br>";
			this.description2 += "  Este texto del Nuevo Testamento (Valera 1858) fue bajado del la pagina de web: La Palabra de Dios en Espa\u0144ol: Valera 1909. (http://www.valera-texts.example/word.html)  Este texto no tiene derechos reservados, puedes distribuirlo como quieres.  Solamente pedimos que por respeto del trabajo que invertimos en d\u00e1ndote este texto (Encontrando, escaneando, y corrigiendo.), que dejes esta noticia y la siguiente introducci\u00f3n (FILE: intro.rtf) en cualquier copia que publicas sobre el Internet.  Si tienes cualquier pregunta o comentario por favor escribe a: contact@valera-texts.example.<br>";
			this.description2 += "<br>";
			this.description2 += "Distribution license: Public Domain<br>";
			this.description2 += "Text source: Unbound Bible<br>";
			this.description2 += "Source: http://www.crosswire.org/sword/<br>";
			this.language = "es";
			this.downloadSize = "0.8 MB";
			this.author2 = "";
		} else if (name.equals("Swahili")) {
			this.title = "Swahili New Testament";
			this.description2 += "Public Domain<br>";
			this.description2 += " Swahili New Testament<br><br>";
			this.description2 += " PLEASE MAKE COPIES FOR YOUR FRIENDS, NO ROYALTY DUE.<br>";
			this.description2 += "<br>";
			this.description2 += "Distribution license: Public Domain<br>";
			this.description2 += "Text source: OLB<br>";
			this.description2 += "Source: http://www.crosswire.org/sword/<br>";
			this.language = "sw";
			this.downloadSize = "0.9 MB";
			this.coverImage = this.moduleName + ".jpg";
			this.iconName = this.moduleName + ".jpg";
			this.author2 = "";
		} else if (name.equals("Swe1917")) {
			this.title = "Swedish Bible (1917)";
			this.releaseDate = AppUtils.date(2013, 4, 15);
			this.description2 += "BIBELN eller DEN HELIGA SKRIFT<br>";
			this.description2 += " inneh\u013allande<br>";
			this.description2 += " NYA TESTAMENTETS KANONISKA BÖCKER<br>";
			this.description2 += " i överensstämmelse med den av<br>";
			this.description2 += " KONUNGEN \u0139R 1917<br>";
			this.description2 += " gillade och stadfästa översättningen<br>";
			this.description2 += " This is release 3.7 from Projekt Runeberg (http://www.lysator.liu.se/runeberg/) of the Bible. That release was made 1999-04-09. It contains the full text of the Bible, and all of it has been spell-checked.<br>";
			this.description2 += "<br>";
			this.description2 += "Distribution license: Public Domain<br>";
			this.description2 += "Source: http://www.crosswire.org/sword/<br>";
			this.language = "sv";
			this.downloadSize = "4.1 MB";
			this.coverImage = this.moduleName + ".jpg";
			this.iconName = this.moduleName + ".jpg";
			this.author2 = "";
		} else if (name.equals("SweFolk1998")) {
			this.title = "Svenska Folkbibeln (1998)";
			this.releaseDate = AppUtils.date(2013, 5, 13);
			this.description2 += "SVENSKA FOLKBIBELN 98<br><br>";
			this.description2 += " Gamla testamentet, Copyright (C) 1998, Stiftelsen Svenska Folkbibeln, Stockholm<br>";
			this.description2 += " Nya testamentet, Copyright (C) 1996, 1998, Stiftelsen Svenska Folkbibeln, Stockholm, och Stiftelsen Biblicum, Ljungby<br><br>";
			this.description2 += " Stiftelsen Svenska Folkbibeln tillhandahåller sin översättning av Bibeln i elektronisk form utan kostnad. St\u00f6d oss gärna i vårt fortsatta arbete att förmedla Guds ord till Sverige - mer detaljer och diverse nedladdningar finner du på www.folkbibeln.com.<br>";
			this.description2 += "<br>";
			this.description2 += "Distribution license: Copyrighted; Permission to distribute granted to Bible-Discovery<br>";
			this.description2 += "Source: http://www.crosswire.org/sword/<br>";
			this.description2 += "<br>";
			this.language = "sv";
			this.downloadSize = "3.9 MB";
			this.coverImage = this.moduleName + ".jpg";
			this.iconName = this.moduleName + ".jpg";
			this.author2 = "Stiftelsen Svenska Folkbibeln";
		} else if (name.equals("Tagalog")) {
			this.title = "Tagalog (John & James)";
			this.description2 += "The Gospel According to John<br>";
			this.description2 += " and the Epistle of James in Tagalog<br>";
			this.description2 += " Courtesy the Unbound Bible (http://unbound.biola.edu/)<br>";
			this.description2 += "<br>";
			this.description2 += "Distribution license: Public Domain<br>";
			this.description2 += "Text source: http://unbound.biola.edu/<br>";
			this.description2 += "Source: http://www.crosswire.org/sword/<br>";
			this.language = "tl";
			this.downloadSize = "0.1 MB";
			this.coverImage = this.moduleName + ".jpg";
			this.iconName = this.moduleName + ".jpg";
			this.author2 = "";
		} else if (name.equals("TagAngBiblia")) {
			this.title = "Philippine Bible Society (1905)";
			this.description2 += "Philippine Bible Society (1905)<br>";
			this.description2 += " in Tagalog (national language of the Philippines)<br>";
			this.description2 += " Bible is reconized by its title (Ang Biblia) or (Ang Dating Biblia)<br>";
			this.description2 += " This Bible is now Public Domain.<br>";
			this.description2 += "<br>";
			this.description2 += "Distribution license: Public Domain<br>";
			this.description2 += "Text source: Typed from the Ang Biblia Tagalog by Richard & Dolores Long.<br>";
			this.description2 += "Source: http://www.crosswire.org/sword/<br>";
			this.language = "tl";
			this.downloadSize = "3.6 MB";
			this.coverImage = this.moduleName + ".jpg";
			this.iconName = this.moduleName + ".jpg";
			this.author2 = "";
		} else if (name.equals("Tisch")) {
			this.title = "Tischendorf's Eighth Edition GNT";
			this.description2 += "                    Tischendorf's 8th edition Greek New Testament<br>";
			this.description2 += "                    with morphological tags<br>";
			this.description2 += "                          Version 1.5<br>";
			this.description2 += "<br>";
			this.description2 += "           Based on G. Clint Yale's Tischendorf text<br>";
			this.description2 += "                and on Dr. Maurice A. Robinson's<br>";
			this.description2 += "                    Public Domain Westcott-Hort text<br>";
			this.description2 += "<br>";
			this.description2 += "                        Edited by Ulrik Petersen<br>";
			this.description2 += "<br>";
			this.description2 += "                     This text and its analysis are<br>";
			this.description2 += "                   in the Public Domain. Copy freely.<br>";
			this.description2 += "<br>";
			this.description2 += "<br>";
			this.description2 += "Introduction<br>";
			this.description2 += "============<br>";
			this.description2 += "<br>";
			this.description2 += "The present work is Tischendorf's 8th edition of the Greek New Testament, augmented with morphological tags, Strong's numbers, and lemmas.<br>";
			this.description2 += "<br>";
			this.description2 += "Even though I am designated as the editor, the bulk of the work in the preparation of this text was done by two other men, namely G. Clint Yale and Maurice A. Robinson.  Thus they deserve most of the credit for the existence of this work.  Clint Yale provided the base Tischendorf text, while Dr. Robinson provided a fully parsed and lemmatized Westcott-Hort text (with some errors that were mutually corrected in the preparation of this edition).  I heartily thank them both.<br>";
			this.description2 += "<br>";
			this.description2 += "<br>";
			this.description2 += "Preparation of the text<br>";
			this.description2 += "=======================<br>";
			this.description2 += "<br>";
			this.description2 += "Clint Yale has published two Tischendorf texts.  The first was published in the Public Domain on the Internet in 1997, and only contained the text -- without diacritics, punctuation, or apparatus. Mr. Yale's second Tischendorf text was published later, and contained both diacritics, punctuation, and Tischendorf's apparatus.<br>";
			this.description2 += "<br>";
			this.description2 += "The basis of the present work was originally Mr. Yale's Public Domain 1997 Tischendorf text, since most of the analysis was carried out using that text.  However, during the last stages of preparation of the text, Mr. Yale very graciously permitted me to distribute, in the Public Domain, an accentuated version based on his later Tischendorf, for which I am very grateful.  The Greek NT community owes him a debt of gratitude for this generosity.<br>";
			this.description2 += "<br>";
			this.description2 += "The text has been corrected (though not thoroughly checked) against a facsimile copy of Tischendorf.  The text thus mostly conforms with the printed Tischendorf.  Even in cases of clear typographical errors, the text has been retained as it was printed.  As Mr. Yale notes in the introduction to his later Tischendorf edition, the printed version was \"typographically challenged\".  Having dealt with the text in detail, I can only confirm Mr. Yale's judgment on this account.<br>";
			this.description2 += "<br>";
			this.description2 += "<br>";
			this.description2 += "Preparation of the analysis<br>";
			this.description2 += "===========================<br>";
			this.description2 += "<br>";
			this.description2 += "Westcott-Hort and Tischendorf's 8th edition share a large percentage of common text.  Therefore, the decision was made to base the morphological analysis and lemmatization on Dr. Robinson's Public Domain Westcott-Hort text.<br>";
			this.description2 += "<br>";
			this.description2 += "A computer program was written to port over as much as possible of Dr. Robinson's Westcott-Hort analysis, with manual analyses being added where necessary.  Only about 10740 words could not be ported over directly.  Of these, only about 900 words needed manual analyses, while about another 300 word-forms were merely differences in spelling.  An analytical lexicon totalling about 290 word-forms was developed for those forms which were peculiar to Tischendorf, or which needed other special attention.  For the rest, an analytical lexicon was constructed automatically from the Westcott-Hort text, which was then utilized in giving parses and Strong's numbers to forms which had a unique analysis in that lexicon.<br>";
			this.description2 += "<br>";
			this.description2 += "After the analysis was complete, numerous consistency-checks were made on the analysis.  Grammatical relations such as agreement were checked using the linguistic search engine \"Emdros\", with subsequent manual checking and correction of the cases where agreement had been broken by the process of porting the tags over from the Westcott-Hort text.<br>";
			this.description2 += "After this, all instances of ambiguity in either the lemma or the parsing of a word were checked, numbering about 1030.  In checking these instances, linguistic searches were again run in cases that were not attributable to genuine morphological ambiguity. If it turned out that there was a mistake, it was corrected, and the search was run again to ensure that the error was gone.  After that, searches were run on all individual parts of speech (except verbs and nouns), listing all unique forms, their Strong's number, and their lemma.<br>";
			this.description2 += "The surface forms were compared to the lemmas, and irregularities were weeded out.<br>";
			this.description2 += "<br>";
			this.description2 += "Whenever a word-form was found which seemed not to be correct Greek, it was checked against the facsimile, and corrected if necessary.<br>";
			this.description2 += "<br>";
			this.description2 += "Finally, all neuter nouns which were present either as nominative or accusative, but not both, were carefully checked to ensure that the correct case had been assigned.<br>";
			this.description2 += "<br>";
			this.description2 += "<br>";
			this.description2 += "Assignment of lemmas<br>";
			this.description2 += "====================<br>";
			this.description2 += "<br>";
			this.description2 += "Two lemmas are provided: One conforms to Strong's dictionary, while the other mostly conforms to Friberg, Friberg, and Miller's ANLEX. ANLEX represents more than a century's worth of additional scholarship compared to Strong's dictionary.  This and other factors entail that ANLEX has, in some respects, a more fine-grained lemma-division than Strong's.<br>";
			this.description2 += "<br>";
			this.description2 += "Now, the lemmas were added automatically, based solely on the assigned Strong's number.  Therefore, in a few cases, a distinction which ANLEX makes is lost, since it was not made by Strong.  One such example is H)=XOS which in ANLEX is two lemmas, one being masculine and the other being neuter.  In Strong's dictionary, there is only one lemma, hence only one number, and hence, since the lemmas are based on the Strong's number, the distinction is lost.<br>";
			this.description2 += "<br>";
			this.description2 += "The process was carried out with constant reference to a number of grammars and lexica, including BDAG, Thayer, Strong's, Abbott-Smith, Perschbacher, Liddell-Scott, and last, but not least, Friberg, Friberg and Miller's ANLEX.  Blass-Debrunner-Rehkopf and Blass-Debrunner-Funk were consulted on occasion, as were a number of introductory grammars.<br>";
			this.description2 += "<br>";
			this.description2 += "During the process described above, the editor had much pleasant interaction both with Professor Robinson and with Mr. Yale, resulting in mutual correction of our respective databases.  All remaining errors are, of course, my own responsibility.<br>";
			this.description2 += "<br>";
			this.description2 += "<br>";
			this.description2 += "Feedback<br>";
			this.description2 += "========<br>";
			this.description2 += "<br>";
			this.description2 += "The editor welcomes feedback and suggestions for improvement.  He can be reached via electronic mail:<br>";
			this.description2 += "<br>";
			this.description2 += "editor<write-the-sign>mail.example<br>";
			this.description2 += "<br>";
			this.description2 += "<br>";
			this.description2 += "Website<br>";
			this.description2 += "=======<br>";
			this.description2 += "<br>";
			this.description2 += "This text has a website:<br>";
			this.description2 += "<br>";
			this.description2 += "http://morphgnt.org/projects/tischendorf<br>";
			this.description2 += "<br>";
			this.description2 += "<br>";
			this.description2 += "<br>";
			this.description2 += "Ulrik Petersen<br>";
			this.description2 += "Aalborg, March 2006<br>";
			this.description2 += "<br>";
			this.description2 += "<br>";
			this.description2 += "<br>";
			this.description2 += "<br>";
			this.description2 += "(Import info: Omitted verse versions: JOH 7:53; JOH 8:1-JOH 8:4; JOH 8:5-JOH 8:11)<br>";
			this.description2 += "<br>";
			// This branch ends with a source line pointing to the text's own project page and has
			// no "Distribution license:" line.
			this.description2 += "Source: http://morphgnt.org/projects/tischendorf<br>";
			this.language = "grc";
			this.downloadSize = "1.8 MB";
			this.author2 = "Tischendorf";
			this.hasMorphology = true;
		} else if (name.equals("TNT")) {
			this.title = "Tregelles' Greek New Testament";
			this.releaseDate = AppUtils.date(2013, 5, 13);
			this.description2 += "The Greek New Testament,<br>";
			this.description2 += " Edited from Ancient Authorities, with their<br>";
			this.description2 += " Various Readings in Full,<br>";
			this.description2 += " and the<br>";
			this.description2 += " Latin Version of Jerome,<br>";
			this.description2 += " by Samuel Prideaux Tregelles, LL.D.<br><br>";
			this.description2 += " London.<br>";
			this.description2 += " Samuel Bagster and Sons: Paternoster Row.<br>";
			this.description2 += " C. J. Stewart: King William Street, West Strand.<br>";
			this.description2 += " 1857-1879.<br><br>";
			this.description2 += " Transcription of TNT and TNT2<br>";
			this.description2 += " edited by Dirk Jongkind,<br><br>";
			this.description2 += " in collaboration with Julie Woodson,<br>";
			this.description2 += " Natacha Pfister, and Robert Crellin.<br><br>";
			this.description2 += " Consultant editor: P.J. Williams<br><br>";
			this.description2 += " Tyndale House, Cambridge<br>";
			this.description2 += " 2009.<br><br>";
			this.description2 += " This module incorporates both the transcribed edition (TNT) and the corrected edition (TNT2) from http://www.tyndalehouse.com/tregelles/. The primary readings represent the corrected edition; the secondary readings represent the transcription.<br>";
			this.description2 += "<br>";
			this.description2 += "Distribution license: Creative Commons: by-nc-sa<br>";
			this.description2 += "Text source: http://www.tyndalehouse.com/tregelles/<br>";
			this.description2 += "Source: http://www.crosswire.org/sword/<br>";
			this.language = "grc";
			this.downloadSize = "1.0 MB";
			this.author2 = "Samuel Prideaux Tregelles";
		} else if (name.equals("TR")) {
			this.title = "Textus Receptus (1550/1894)";
			this.releaseDate = AppUtils.date(2012, 7, 27);
			this.description2 += "The Textus Receptus with complete parsing information for all Greek words; base text is Stephens 1550, with variants of Scrivener 1894.<br>";
			this.description2 += "<br>";
			this.description2 += "Distribution license: Public Domain<br>";
			this.description2 += "Text source: http://www.b.y.z.t.x.t.com (removed)<br>";
			this.description2 += "Source: http://www.crosswire.org/sword/<br>";
			this.language = "grc";
			this.downloadSize = "1.9 MB";
			this.author2 = "Stephens, Scrivener";
			this.hasMorphology = true;
		} else if (name.equals("Tyndale")) {
			this.title = "William Tyndale Bible (1525/1530)";
			this.description2 += "William Tyndale's 1525 New Testament and 1530 Pentateuch.<br><br>";
			this.description2 += " This electronic edition contains only Genesis, the Gospels, Acts, Romans, 1st Corinthians, Hebrews, and Revelation from Tyndale's Bible.  Thanks to Sergej Fedosov of the Slavic Bible (http://sbible.boom.ru) for providing this excellent work.<br>";
			this.description2 += "<br>";
			this.description2 += "Distribution license: Public Domain<br>";
			this.description2 += "Text source: Slavic Bible<br>";
			this.description2 += "Source: http://www.crosswire.org/sword/<br>";
			this.language = "en";
			this.downloadSize = "1.0 MB";
			this.coverImage = this.moduleName + ".jpg";
			this.iconName = this.moduleName + ".jpg";
			this.author2 = "William Tyndale";
		} else if (name.equals("Twenty")) {
			this.title = "Twentieth Century New Testament";
			this.description2 += "This translation had its origin in the discovery that the English of the Authorized Version, though valued by the more educated reader for its antique charm, is in many passages difficult for those who are less educated, or is even unintelligible to them. The retention, too, of a form of English no longer in common use gives the impression that the contents of the Bible have little to do with life of our own day. The Greek used by the New Testament writers was not the Classical Greek of some centuries before, but the form of the language then spoken.<br><br>";
			this.description2 += " The constant effort of the translators was to exclude all words and phrases not used in current English. However, an older phraseology was used in rendering poetical passages and quotations from the Old Testament and in the language of prayer.<br><br>";
			this.description2 += " The Authorized Version came from several versions going back to Tyndale, Wycliffe, and a Latin version. This version is not a revision of an older one, but was made directly from the Greek. It is not a paraphrase and is more than a literal translation. Emphasis was placed on every word.<br><br>";
			this.description2 += " The text of Westcott and Hort was followed. This is considered the purest Greek text and the last and best of the Greek New Testament. The usual grouping of the books was kept, but in chronological order in each group.<br><br>";
			this.description2 += " Fleming H. Revell Company (1904)<br>";
			this.description2 += "<br>";
			this.description2 += "Distribution license: Public Domain<br>";
			this.description2 += "Source: http://www.crosswire.org/sword/<br>";
			this.language = "en";
			this.downloadSize = "0.9 MB";
			this.author2 = "";
		} else if (name.equals("Ukrainian")) {
			this.title = "Ukrainian Bible";
			this.releaseDate = AppUtils.date(2013, 5, 13);
			this.description2 += "---<br>";
			this.description2 += "<br>";
			this.description2 += "Source: http://bibledatabase.org/<br>";
			this.language = "uk";
			this.downloadSize = "3.5 MB";
			this.coverImage = this.moduleName + ".jpg";
			this.iconName = this.moduleName + ".jpg";
			this.author2 = "";
		} else if (name.equals("Uma")) {
			this.title = "Uma New Testament";
			this.description2 += "The New Testament in Uma<br>";
			this.description2 += " Central Sulawesi, Indonesia<br>";
			this.description2 += " Copyright (c) 1996<br>";
			this.description2 += " Wycliffe Bible Translators<br>";
			this.description2 += " Released for non-profit scholarly and personal use.<br>";
			this.description2 += " Not to be sold for profit.<br>";
			this.description2 += "<br>";
			this.description2 += "Distribution license: Copyrighted; Free non-commercial distribution<br>";
			this.description2 += "Text source: OLB<br>";
			this.description2 += "Source: http://www.crosswire.org/sword/<br>";
			this.language = "x-E-PPK";
			this.downloadSize = "1.1 MB";
			this.coverImage = this.moduleName + ".jpg";
			this.iconName = this.moduleName + ".jpg";
			this.author2 = "Wycliffe Bible Translators";
		} else if (name.equals("UKJV")) {
			this.title = "Updated King James Version";
			this.releaseDate = AppUtils.date(2013, 5, 13);
			this.description2 += "The UPDATED King James Version (UKJV)<br>";
			this.description2 += " Freely distributable. Public Domain. True to the Authorized Version. Updated for modern reading using today's computing technology. Completed on 25th December, 2000. A Christmas gift to the world.<br>";
			this.description2 += " This translation/update is in the Public Domain, so feel free to copy, publish, and use it. No permission in whatsoever form is needed. You already have 100% permission to publish, copy, and distribute the Updated King James Version (UKJV) as much as you want to in any form. However the author of \"Translator\" requests that the following be observed: -<br>";
			this.description2 += " i) A credit line with the following words \"I love Jesus (UKJV).\" To be stated in the copyright page of the work that involves the UKJV.<br>";
			this.description2 += " ii) No modifications to the UKJV, this does NOT include typographical corrections or adding of studies notes, comments and layouts modifications, which are essential to any publications. However NO addition of footnotes that indicates the preference of other manuscripts superiority in any form are allowed, e.g. \"Most reliable manuscripts does not have so and so\", \"The verse x-x are not found in Vaticanus/Sinaiticus\" etc.<br>";
			this.description2 += "<br>";
			this.description2 += "Distribution license: Public Domain<br>";
			this.description2 += "Text source: http://www.geocities.com/updatedkjv/<br>";
			this.description2 += "Source: http://www.crosswire.org/sword/<br>";
			this.language = "en";
			this.downloadSize = "3.6 MB";
			this.author2 = "";
		} else if (name.equals("UMGreek")) {
			this.title = "Unaccented Modern Greek Text";
			this.description2 += "Unaccented Modern Greek Text<br>";
			this.description2 += " Copyright Status Unknown<br>";
			this.description2 += "<br>";
			this.description2 += "Text source: OLB<br>";
			this.description2 += "Source: http://www.crosswire.org/sword/<br>";
			this.language = "el";
			this.downloadSize = "3.4 MB";
			this.author2 = "";
		} else if (name.equals("Viet")) {
			this.title = "Vietnamese Bible (1934)";
			this.description2 += "Kinh Thánh Tie^'ng Vie^.t<br>";
			this.description2 += " The 1934 Vietnamese Bible<br>";
			this.description2 += " Published without a copyright statement.<br>";
			this.description2 += " The Bible Text is PUBLIC DOMAIN<br><br>";
			this.description2 += " Text supplied by Mr. An Pham of Hollywood, Florida<br><br>";
			this.description2 += " 1.4 - Modifications by Minh Tran (minh.tran@mail.example)<br>";
			this.description2 += " If you find any more errors, drop me an email :)<br>";
			this.description2 += "<br>";
			this.description2 += "Distribution license: Public Domain<br>";
			this.description2 += "Text source: http://unbound.biola.edu/<br>";
			this.description2 += "Source: http://www.crosswire.org/sword/<br>";
			this.language = "vi";
			this.downloadSize = "3.8 MB";
			this.coverImage = this.moduleName + ".jpg";
			this.iconName = this.moduleName + ".jpg";
			this.author2 = "";
		} else if (name.equals("Vulgate")) {
			this.title = "Latin Vulgate";
			this.description2 += "Jerome's A.D. 405 Biblia Sacra Vulgata Latina (Latin Vulgate)<br>";
			this.description2 += "<br>";
			this.description2 += "Distribution license: Public Domain<br>";
			this.description2 += "Text source: http://unbound.biola.edu/<br>";
			this.description2 += "Source: http://www.crosswire.org/sword/<br>";
			this.language = "la";
			this.downloadSize = "2.9 MB";
			this.coverImage = this.moduleName + ".jpg";
			this.iconName = this.moduleName + ".jpg";
			this.author2 = "";
		} else if (name.equals("Webster")) {
			this.title = "Webster Bible Webster Bible";
			this.description2 += "THE HOLY BIBLE,<br>";
			this.description2 += " CONTAINING THE OLD AND NEW TESTAMENTS,<br>";
			this.description2 += " IN THE COMMON VERSION.<br>";
			this.description2 += " WITH AMENDMENTS OF THE LANGUAGE,<br>";
			this.description2 += " BY NOAH WEBSTER, LL. D.<br><br>";
			this.description2 += " -------------<br>";
			this.description2 += " NEW HAVEN:<br>";
			this.description2 += " PUBLISHED BY DURRIE & PECK. <br>";
			this.description2 += " Sold by HEZEKIAH HOWE & CO., and A. H. MALTBY, New Haven;<br>";
			this.description2 += " and by N.&J. WHITE, New York.<br><br>";
			this.description2 += " ------<br>";
			this.description2 += " 1833<br><br>";
			this.description2 += " Webster Bible Electronic Format.<br>";
			this.description2 += " PUBLIC DOMAIN<br><br>";
			this.description2 += " February 1992<br><br>";
			this.description2 += " Beginning in July of 1991 the task of placing the Webster Bible text in electronic format began.  The original purpose was to provide Larry Pierce, who produces the On-Line Bible program, with a more modern *public domain* text, similar in content and style to the AV but with a grammar that would provide better comprehension in todays English.<br><br>";
			this.description2 += " I plan on maintaining an accurate copy of the Webster text.  Anyone finding an error should contact me; Anyone desiring to obtain the latest, most correct text, can find it on the Bible Foundation BBS, or can contact me in the following methods:<br>";
			this.description2 += "     Internet            webster.text@mail.example<br>";
			this.description2 += "  Home phone      555-0100<br>";
			this.description2 += "  Address       Daniel Hart<br>";
			this.description2 += "                 100 Example Street<br>";
			this.description2 += "              Anytown, 00000<br>";
			this.description2 += "    Bible Foundation    http://www.bf.org<br><br>";
			this.description2 += " I would like to thank the Bible Foundation not only for scanning nearly the entire Webster Bible but for encouraging me to undertake this monumental work; particularly around page 20 when I realized what I had gotten myself into.  Special thanks to Jerry Kingery of the Bible Foundation for scanning, and Jerry Hastings for doing some preliminary scan cleaning and making the texts available on the BBS.<br>";
			this.description2 += "<br>";
			this.description2 += "Distribution license: Public Domain<br>";
			this.description2 += "Text source: http://www.bf.org/<br>";
			this.description2 += "Source: http://www.crosswire.org/sword/<br>";
			this.language = "en";
			this.downloadSize = "3.4 MB";
			this.coverImage = this.moduleName + ".jpg";
			this.iconName = this.moduleName + ".jpg";
			this.author2 = "Noah Webster";
		} else if (name.equals("Weymouth")) {
			this.title = "Weymouth NT (1912)";
			this.description2 += "WEYMOUTH NEW TESTAMENT<br>";
			this.description2 += " NEW TESTAMENT IN MODERN SPEECH by Richard F. Weymouth, 3rd Edition (1912)--Revised & edited E. Hampden-Cooke<br><br>";
			this.description2 += " ...........  PUBLIC DOMAIN .. COPY FREELY  ..........<br>";
			this.description2 += " Reprint available Kregel Publications.  Grand Rapids MI<br>";
			this.description2 += "<br>";
			this.description2 += "Distribution license: Public Domain<br>";
			this.description2 += "Source: http://www.crosswire.org/sword/<br>";
			this.language = "en";
			this.downloadSize = "0.9 MB";
			this.coverImage = this.moduleName + ".jpg";
			this.iconName = this.moduleName + ".jpg";
			this.author2 = "Richard F. Weymouth";
		} else if (name.equals("Worsley")) {
			this.title = "1770 John Worsley NT";
			this.description2 += "1770 John Worsley NT<br>";
			this.description2 += "<br>";
			this.description2 += "Distribution license: Public Domain<br>";
			this.description2 += "Text source: http://www.zefania.de/<br>";
			this.description2 += "Source: http://www.crosswire.org/sword/<br>";
			this.language = "en";
			this.downloadSize = "0.9 MB";
			this.author2 = "John Worsley";
		} else if (name.equals("WHNU")) {
			this.title = "Westcott and Hort with NA27/UBS4 variants";
			this.releaseDate = AppUtils.date(2012, 7, 27);
			this.description2 += "The Westcott-Hort edition of 1881 with complete parsing information for all Greek words. Readings of Nestle27/UBS4 shown, also with complete parsing information attached<br>";
			this.description2 += "<br>";
			this.description2 += "Distribution license: Public Domain<br>";
			this.description2 += "Text source: http://www.b.y.z.t.x.t.com (removed)<br>";
			this.description2 += "Source: http://www.crosswire.org/sword/<br>";
			this.language = "grc";
			this.downloadSize = "1.9 MB";
			this.coverImage = this.moduleName + ".jpg";
			this.iconName = this.moduleName + ".jpg";
			this.author2 = "Westcott, Hort";
			this.hasMorphology = true;
		} else if (name.equals("WLC")) {
			this.title = "Westminster Leningrad Codex";
			this.description2 += "<p>This text began as an electronic transcription by Whitaker and Parunak of the 1983 printed edition of Biblia Hebraica Stuttgartensia (BHS). The transcription is called the Michigan-Claremont electronic text and was archived at the Oxford Text Archive (OTA) in 1987. Since that time, the text has been modified to conform to the photo-facsimile of the Leningrad Codex, Firkovich B19A, residing at the Russian National Library, St. Petersberg; hence the change of name. This version contains all 6 of the textual elements of the OTA document: consonants, vowels, cantillation marks, \"paragraph\" (pe, samekh) markers, and ketib-qere variants. Morphological divisions have been added.</p> <p> The BHS so-called \"paragraph\" markers (pe and samekh) do not actually occur in the Leningrad Codex. The editors of BHS use them to indicate open space deliberately left blank by the scribe. Pe (\"open\" paragraph) represents a space between verses, where the new verse begins on a new column line. This represents a major section of the text. Samekh (\"closed\" paragraph) represents a space of less than a line between verses. This is understood to be a subdivision of the corresponding \"open\" section. Since these markers represent an actual physical feature of the text, they have been retained. </p><p>The WLC source is maintained by the Westminster Hebrew Institute, Philadelphia, PA (http://whi.wts.edu/WHI). </p><p> The Sword module is maintained by Paul Weber (maint dot pub at mail dot example). Please identify this as the source of derived works.<br>";
			this.description2 += "<br>";
			this.description2 += "Distribution license: Public Domain<br>";
			this.description2 += "Text source: http://whi.wts.edu/WHI<br>";
			this.description2 += "Source: http://www.crosswire.org/sword/<br>";
			this.language = "he";
			this.downloadSize = "3.4 MB";
			this.author2 = "";
		} else if (name.equals("Wulfila")) {
			this.title = "Bishop Wulfila Gothic Bible";
			this.description2 += "Bishop Wulfila Gothic Bible<br>";
			this.description2 += " Courtesy Project Wulfila, University of Antwerp (Belgium) http://wulfila.be<br>";
			this.description2 += " It goes without saying that Wilhelm Streitberg's 1919 edition should be credited as well:<br>";
			this.description2 += " Die gotische Bibel: Herausgegeben von Wilhelm Streitberg. (Germanische Bibliothek, 2. Abteilung, 3. Band)<br>";
			this.description2 += " 1. Teil: Der gotische Text und seine griechische Vorlage. Mit Einleitung, Lesarten und Quellennachweisen sowie den kleineren Denkmälern als Anhang. Heidelberg: Carl Winter, 1919.<br>";
			this.description2 += " 2. Teil: Gotisch-griechisch-deutsches Wörterbuch. Heidelberg: Carl Winter, 1910.<br>";
			this.description2 += "<br>";
			this.description2 += "Distribution license: Public Domain<br>";
			this.description2 += "Text source: Project Wulfila, University of Antwerp (Belgium) http://wulfila.be<br>";
			this.description2 += "Source: http://www.crosswire.org/sword/<br>";
			this.language = "got";
			this.downloadSize = "0.6 MB";
			this.author2 = "Bishop Wulfila";
		} else if (name.equals("Wycliffe")) {
			this.title = "John Wycliffe Bible (1395)";
			this.description2 += "The Holy Bible, containing the Old and New Testaments, with the apocryphal books, in the earliest English versions made from the latin Vulgate by John Wycliffe and his followers.<br>";
			this.description2 += " c.1395<br><br>";
			this.description2 += " Oxford University Press, 1850<br><br><br><br>";
			this.description2 += " This electronic edition contains only the Pentateuch and Gospels from Wycliffe's Bible.  Thanks to Sergej Fedosov of the Slavic Bible (http://sbible.boom.ru) for providing this excellent work.<br>";
			this.description2 += "<br>";
			this.description2 += "Distribution license: Public Domain<br>";
			this.description2 += "Text source: Slavic Bible<br>";
			this.description2 += "Source: http://www.crosswire.org/sword/<br>";
			this.language = "enm";
			this.downloadSize = "1.2 MB";
			this.coverImage = this.moduleName + ".jpg";
			this.iconName = this.moduleName + ".jpg";
			this.author2 = "John Wycliffe";
		} else if (name.equals("Xhosa")) {
			this.title = "Xhosa Bible";
			this.description2 += "Xhosa Bible from the official OLB version.<br>";
			this.description2 += " Further information is unknown.<br>";
			this.description2 += "<br>";
			this.description2 += "Text source: OLB<br>";
			this.description2 += "Source: http://www.crosswire.org/sword/<br>";
			this.language = "xh";
			this.downloadSize = "3.8 MB";
			this.coverImage = this.moduleName + ".jpg";
			this.iconName = this.moduleName + ".jpg";
			this.author2 = "";
		} else if (name.equals("YLT")) {
			this.title = "Young's Literal Translation (1898)";
			this.description2 += "Young's Literal Translation<br>";
			this.description2 += " of the Holy Bible<br>";
			this.description2 += " by Robert Young, 1862, 1898<br>";
			this.description2 += " (Author of the Young's Analytical Concordance)<br><br>";
			this.description2 += " Printed copy available from Baker Publishing<br>";
			this.description2 += " Grand Rapids, Mi. 49516<br>";
			this.description2 += "<br>";
			this.description2 += "Distribution license: Public Domain<br>";
			this.description2 += "Source: http://www.crosswire.org/sword/<br>";
			this.language = "en";
			this.downloadSize = "3.4 MB";
			this.coverImage = this.moduleName + ".jpg";
			this.iconName = this.moduleName + ".jpg";
			this.author2 = "Robert Young";
		} else if (name.equals("LEB")) {
			this.title = "The Lexham English Bible";
			this.releaseDate = AppUtils.date(2013, 5, 13);
			this.description2 += "The Lexham English Bible<br>";
			this.description2 += "W. Hall Harris III<br>";
			this.description2 += "General Editor<br>";
			this.description2 += "Copyright 2010 Logos Research Systems, Inc.<br>";
			this.description2 += "All rights reserved.<br>";
			this.description2 += "<br>";
			this.description2 += "The LEB is a new translation of the Bible into English. It clearly communicates the meaning of the original languages. It gives you a clear English translation, and shows you how it gets there.<br>";
			this.description2 += "<br>";
			this.description2 += "Distribution license: Copyrighted; Copyright 2010 Logos Research Systems, Inc. Free non-commercial distribution. The full license for the LEB, which is far more permissive than allowing just free non-commercial distribution, is available at http://www.lexhamenglishbible.com/license/  Logos Bible Software, 1313 Commercial St., Bellingham WA 98225-4307, USA  For more information about the LEB, visit www.LexhamEnglishBible.com<br>";
			this.description2 += "Text source: http://www.lexhamenglishbible.com/download/LEB.xml, 2010-10-28<br>";
			this.description2 += "Source: http://www.crosswire.org/sword/<br>";
			this.language = "en";
			this.downloadSize = "5.1 MB";
			this.coverImage = this.moduleName + ".jpg";
			this.iconName = this.moduleName + ".jpg";
			this.author2 = "Logos Research Systems, Inc.";
		} else if (name.equals("PorLivre")) {
			this.title = "Bíblia Livre";
			this.releaseDate = AppUtils.date(2013, 5, 13);
			this.description2 += "The Hebrew Names Version of The World English Bible (WEB)<br>";
			this.description2 += "<br>";
			this.description2 += "Public Domain<br>";
			this.description2 += "<br>";
			this.description2 += "BÍBLIA LIVRE - Atualização da versão de 1819 de João Ferreira de Almeida – Fonte: - http://sites.google.com/site/biblialivre - Livre para se fazer cópias e obras derivadas. Licença Creative Commons Atribuição 3.0 Brasil - (C) 2010 Diego Santos & Mario Sérgio - Em desenvolvimento<br>";
			this.description2 += "<br>";
			this.description2 += "BÍBLIA LIVRE (Free Bible) - Update of 1819 version by João Ferreira de Almeida – Source: http://sites.google.com/site/biblialivre - Free to copy and make derivative works. License Creative Commons Attribution 3.0 Brazil - (C) 2010 Diego Santos & Mario Sérgio - Status: In progress<br>";
			this.description2 += "<br>";
			this.description2 += "Distribution license: Creative Commons: by<br>";
			this.description2 += "TextSource: http://sites.google.com/site/biblialivre/<br>";
			this.description2 += "Source: http://www.crosswire.org/sword/<br>";
			this.language = "pt";
			this.downloadSize = "2.3 MB";
			this.author2 = "Diego Santos, Mario Sérgio";
		} else if (name.equals("PorTB")) {
			this.title = "Tradução Brasileira da Bíblia";
			this.releaseDate = AppUtils.date(2013, 5, 13);
			this.description2 += "Brazilian Translation (1917)<br>";
			this.description2 += "A chamada Tradução Brasileira da Bíblia (também conhecida como Versão Brasileira, ou Edição Brasileira) foi editada no início do século XX. Entre as características de sua tradução são a literalidade ao texto utilizado e a colaboração de vários eruditos brasileiros.<br>";
			this.description2 += "<br>";
			this.description2 += "This edition is based on a partial Wikisource edition. Currently, the NT is complete, so only that portion is included in this release.<br>";
			this.description2 += "<br>";
			this.description2 += "Distribution license: Public Domain<br>";
			this.description2 += "TextSource: http://pt.wikisource.org/wiki/Tradu%C3%A7%C3%A3o_Brasileira_da_B%C3%ADblia<br>";
			this.description2 += "Source: http://www.crosswire.org/sword/<br>";
			this.language = "pt";
			this.downloadSize = "0.9 MB";
			this.author2 = "";
		} else if (name.equals("RomGBVN")) {
			this.title = "Romanian GBV 2001";
			// This description is a block of uppercase HTML with paragraph and table markup
			// instead of "<br>"-ended lines. No licence or source lines follow it.
			this.description2 += "<H1 CLASS=\"western\"><FONT COLOR=\"#4f81bd\"><I><B><SPAN LANG=\"ro-RO\">Biblia GBV 2001</SPAN></B></I></FONT></H1>";
			this.description2 += "<P STYLE=\"margin-bottom: 0.35cm\"><SPAN LANG=\"ro-RO\">Aceast\u0103 BIBLIE&nbsp;\u2013 TRADUCERE LITERAL\u0102 NOU\u0102 are la baz\u0103 BIBLIA&nbsp;\u2013 TRADUCERE LITERAL\u0102 Dumitru Cornilescu 1931 (D.C. 1931) \u015fi este o prezentare cursiv\u0103, \u00eentro form\u0103 de exprimare lexicogramatical\u0103 actual\u0103, mai aproape de textul original sacru \u015fi, de aceea, \u00eentro form\u0103 mai pu\u0163in literar\u0103.</SPAN></P>";
			this.description2 += "<P STYLE=\"margin-bottom: 0.35cm\"><SPAN LANG=\"ro-RO\">Aceast\u0103 traducere a ap\u0103rut necesar\u0103 pentru mai multe motive: </SPAN> </P>";
			this.description2 += "<P STYLE=\"margin-bottom: 0.35cm\"><SPAN LANG=\"ro-RO\"><I><B>1.</B></I></SPAN><SPAN LANG=\"ro-RO\">&nbsp;\u00cen limba rom\u00e2n\u0103 contemporan\u0103 nu exist\u0103 o traducere literal\u0103 a Bibliei, singura cunoscut\u0103 (D.C. 1931) a fost tip\u0103rit\u0103 \u00eentrun num\u0103r mic de exemplare, sa epuizat repede \u015fi nu a mai fost retip\u0103rit\u0103, poate \u015fi pentru c\u0103, \u00een general, nu se cunoa\u015fte \u015fi nu se \u00een\u0163elege ce \u00eenseamn\u0103 o traducere literal\u0103.</SPAN></P>";
			this.description2 += "<P STYLE=\"margin-bottom: 0.35cm\"><SPAN LANG=\"ro-RO\"><I><B>2.</B></I></SPAN><SPAN LANG=\"ro-RO\">&nbsp;Retip\u0103rirea Bibliei literale D.C. 1931 ar fi fost nepotrivit\u0103 pentru aspecte de fond (la textele originale cunoscute p\u00e2n\u0103 \u00een sec. 19&nbsp;\u2013 folosite de J. N. Darby&nbsp;\u2013 sau \u00eenceputul secolului 20&nbsp;\u2013 folosite de D.C.&nbsp;\u2013 au fost ad\u0103ugate noi manuscrise, recent descoperite, ceea ce a impus refacerea fostelor traduceri clasice; pentru aceasta, \u00een limbile de larg\u0103 circula\u0163ie, au ap\u0103rut sau sunt \u00een curs de apari\u0163ie noi traduceri ale Bibliei).</SPAN></P>";
			this.description2 += "<P STYLE=\"margin-bottom: 0.35cm\"><SPAN LANG=\"ro-RO\"><I><B>3.</B></I></SPAN><SPAN LANG=\"ro-RO\">&nbsp;Ca aspect de form\u0103, era necesar\u0103 actualizarea lingvistic\u0103, lexicogramatical\u0103, a textului.</SPAN></P>";
			this.description2 += "<P STYLE=\"margin-bottom: 0.35cm\"><SPAN LANG=\"ro-RO\"><I><B>4.</B></I></SPAN><SPAN LANG=\"ro-RO\">&nbsp;De asemenea, \u00een acela\u015fi sens, era necesar\u0103 o prezentare cursiv\u0103 a textului (aspect esen\u0163ial pentru o traducere literal\u0103), ne\u00eentrerupt de titluri sau de texte paralele.</SPAN></P>";
			this.description2 += "<P STYLE=\"margin-bottom: 0.35cm\"><SPAN LANG=\"ro-RO\">Pentru realizarea acestei edi\u0163ii au fost folosite traduceri existente \u00een limba rom\u00e2n\u0103, traducerile literale J. N. Darby actualizate \u00een limbile francez\u0103, englez\u0103, german\u0103 \u015fi alte traduceri cunoscute \u015fi folosite \u00een englez\u0103 (Autorised Version  King James, Revised Version, New International Version, Revised Standard Version, New American Standard Version, New Langman\u2019s Parallel Bible, Young Literal Translation Bible), francez\u0103, german\u0103, italian\u0103, rus\u0103, precum \u015fi edi\u0163ii bilingve interlineare sau paralele (Green's Interlinear Bible HebrewGreekEnglish cu concordan\u0163\u0103 numeric\u0103 Strong, Biblii adnotate pentru text (Newberry, Oxford, Grant) concordan\u0163e biblice (Darby, Strong, Wigram, cu codificare Strong), dic\u0163ionare teologice (Kittel), de nume \u015fi terminologie, Wuest\u2019s Word studies in the Greek New Testament, tratate de teologie sistematic\u0103, comentarii biblice, dic\u0163ionare lingvistice etc.</SPAN></P>";
			this.description2 += "<P STYLE=\"margin-bottom: 0.35cm\"><SPAN LANG=\"ro-RO\">Notele din subtext nu sunt comentarii sau explica\u0163ii ale textului, ci variante din diferite manuscrise (ad\u0103ug\u0103ri, omisiuni, diferen\u0163e), rezultate prin copierea lor manual\u0103 timp de aproape o mie cinci sute de ani, p\u00e2n\u0103 la apari\u0163ia tiparului. Dumnezeu \u00eens\u0103 a vegheat remarcabil asupra Cuv\u00e2ntului S\u0103u, astfel \u00eenc\u00e2t variantele de text nu au afectat adev\u0103rurile \u015fi sensurile esen\u0163iale ini\u0163iale. Textele paralele \u015fi titlurile marginale au fost preluate \u015fi par\u0163ial completate sau revizuite din traducerea D.C.</SPAN></P>";
			this.description2 += "<P STYLE=\"margin-bottom: 0.35cm\"><SPAN LANG=\"ro-RO\">Au fost \u015fi r\u0103m\u00e2n dificult\u0103\u0163i de traducere pentru termeni sau expresii referitoare la minerale (pietre), faun\u0103, flor\u0103, detalii arhitecturale sau vestimentare, instrumente muzicale, pozi\u0163ii sau trepte ierarhice etc.</SPAN></P>";
			this.description2 += "<P STYLE=\"margin-bottom: 0.35cm\"><SPAN LANG=\"ro-RO\">Cuv\u00e2ntul lui Dumnezeu este des\u0103v\u00e2r\u015fit, dar aceast\u0103 edi\u0163ie a Bibliei nu poate fi considerat\u0103 \u00eencheiat\u0103 \u015fi cu at\u00e2t mai pu\u0163in des\u0103v\u00e2r\u015fit\u0103.</SPAN></P>";
			this.description2 += "<P STYLE=\"margin-bottom: 0.35cm\"><SPAN LANG=\"ro-RO\">Dup\u0103 un timp \u00eendelungat de lucru, colaboratorii acestei edi\u0163ii sunt profund recunosc\u0103tori lui Dumnezeu pentru bel\u015fugul de har pe care lau primit (at\u00e2t pentru efectuarea lucr\u0103rii c\u00e2t \u015fi pentru experien\u0163a folositoare fiec\u0103ruia) dar \u00een acela\u015fi timp au sim\u0163\u0103m\u00e2ntul \u015fi convingerea c\u0103 sunt \u00eenc\u0103 multe lucruri de rev\u0103zut; la acestea se vor ad\u0103uga \u015fi altele pe care le vor g\u0103si cititori aten\u0163i, sinceri \u015fi competen\u0163i. P\u00e2n\u0103 la o alt\u0103 edi\u0163ie, dac\u0103 va fi posibil\u0103, o \u00eencredin\u0163\u0103m pe aceasta harului suveran \u015fi atotputernic al lui Dumnezeu care s\u0103 \u00eenso\u0163easc\u0103 pe orice cititor al Cuv\u00e2ntului S\u0103u viu, divin inspirat \u015fi providen\u0163ial supravegheat pentru conformitate \u015fi \u00eemplinire, spre Gloria Lui.</SPAN></P>";
			this.description2 += "<P STYLE=\"margin-bottom: 0.35cm\"><SPAN LANG=\"ro-RO\">Bucure\u015fti, 31.08.2001</SPAN></P>";
			this.description2 += "<P LANG=\"ro-RO\" STYLE=\"margin-bottom: 0.35cm\"><BR><BR> </P>";
			this.description2 += "<P STYLE=\"margin-bottom: 0.35cm\"><SPAN LANG=\"ro-RO\">Pentru realizarea consecvent\u0103 a acestei traduceri literale \u015fi dep\u0103\u015firea dificult\u0103\u0163ilor multe \u015fi variate, preciz\u0103m urm\u0103toarele aspecte: </SPAN> </P>";
			this.description2 += "<P STYLE=\"margin-bottom: 0.35cm\"><SPAN LANG=\"ro-RO\"><I><B>1.</B></I></SPAN><SPAN LANG=\"ro-RO\">&nbsp;Au fost folosite lexicul \u015fi gramatica limbii rom\u00e2ne actuale (20002001), potrivit normelor academice admise \u015fi originii ei latine; at\u00e2t c\u00e2t a fost posibil, sau evitat neologismele \u015fi arhaismele, precum \u015fi tendin\u0163ele lingvistice slavone \u015fi anglosaxone.</SPAN></P>";
			this.description2 += "<P STYLE=\"margin-bottom: 0.35cm\"><SPAN LANG=\"ro-RO\"><I><B>2.</B></I></SPAN><SPAN LANG=\"ro-RO\">&nbsp;Cuvintele scrise \u00een italic lipsesc din textele originale, dar au fost introduse acolo unde cerin\u0163ele limbii rom\u00e2ne leau impus pentru a reda mai clar sensul. Cuvintele din subtext scrise cu caractere italice au rol explicativ.</SPAN></P>";
			this.description2 += "<P STYLE=\"margin-bottom: 0.35cm\"><SPAN LANG=\"ro-RO\"><I><B>3.</B></I></SPAN><SPAN LANG=\"ro-RO\">&nbsp;Alternativele de traducere determinate de texte manuscrise de baz\u0103 au f\u0103cut necesare urm\u0103toarele adnot\u0103ri: \u201eunele ms. omit</SPAN>\u201c<SPAN LANG=\"ro-RO\"> \u00eenseamn\u0103 c\u0103 acel cuv\u00e2nt (indicat de litera respectiv\u0103) este omis de unele manuscrise; pentru dou\u0103 sau mai multe cuvinte omise, sau specificat \u00een subtext cuvintele omise; \u201eunele ms.</SPAN>\u201c<SPAN LANG=\"ro-RO\"> \u00eenseamn\u0103 traducerea unui cuv\u00e2nt sau a unei expresii din alte manuscrise; \u201eunele ms. ad.</SPAN>\u201c<SPAN LANG=\"ro-RO\"> \u00eenseamn\u0103 c\u0103 acel cuv\u00e2nt este ad\u0103ugat \u00een unele manuscrise; \u201esau\u201c \u00eenseamn\u0103 un alt sens posibil de exprimare a aceluia\u015fi text; \u201elit.</SPAN>\u201c<SPAN LANG=\"ro-RO\"> red\u0103 traducerea literal\u0103 a cuv\u00e2ntului sau a expresiei respective.</SPAN></P>";
			this.description2 += "<P STYLE=\"margin-bottom: 0.35cm\"><SPAN LANG=\"ro-RO\"><I><B>4.</B></I></SPAN><SPAN LANG=\"ro-RO\">&nbsp;Simbolurile utilizate: \u00een c\u0103r\u0163ile poetice, simbolul \u201e&amp;#10040;</SPAN>\u201c<SPAN LANG=\"ro-RO\"> apare de regul\u0103 \u00eenaintea titlurilor \u015fi indic\u0103 \u00eemp\u0103r\u0163irea pe subiecte importante, iar simbolul \u201e&amp;#10017;</SPAN><FONT FACE=\"Calibri, serif\">\u201c</FONT><FONT FACE=\"Calibri, serif\"><SPAN LANG=\"ro-RO\"> indic\u0103 alineatele; pentru a asigura concordan\u0163a timpurilor verbelor \u00een limba rom\u00e2n\u0103 cu cele din limba greac\u0103, \u00een Noul Testament, verbele traduse la timpul tr</SPAN></FONT><SPAN LANG=\"ro-RO\">ecut sunt marcate cu punct \u201e\u00b7</SPAN>\u201c<SPAN LANG=\"ro-RO\">, indic\u00e2nd \u00een limba greac\u0103 un prezent istoric. Paragrafele \u00een text sunt exprimate prin scrierea \u00een bold a num\u0103rului versetului.</SPAN></P> ";
			this.description2 += "<P STYLE=\"margin-bottom: 0.35cm\"><SPAN LANG=\"ro-RO\"><I><B>5.</B></I></SPAN><SPAN LANG=\"ro-RO\">&nbsp;Numele proprii ale lui Dumnezeu: numele comun pentru Dumnezeirea sau Divinitatea unic\u0103 \u015fi adev\u0103rat\u0103 este \u201eDumnezeu</SPAN>\u201c<SPAN LANG=\"ro-RO\">, scris cu majuscul\u0103, traducere a originalului ebraic EL (singular) sau ELOHIM (plural); pronumele legat de Acesta, c\u00e2nd este sub\u00een\u0163eles explicit, a fost scris cu majuscul\u0103; numele relativ al lui Dumnezeu ca St\u0103p\u00e2n sau Suveran este \u201eDomnul\u201c, traducere a originalului ebraic ADONAI; numele propriu special absolut al lui Dumnezeu, exprimat \u00een limba ebraic\u0103 \u00een patru litere YHWH (Exod 3.14; Isaia 42.8), cunoscut ca Yahve, a fost redat cu \u201e</SPAN><SPAN LANG=\"ro-RO\"><I><B>D</B></I></SPAN><SPAN LANG=\"ro-RO\">omnul</SPAN>\u201c<SPAN LANG=\"ro-RO\"> (\u00een limba englez\u0103: LORD; \u00een limba francez\u0103: L\u2019Eternel; \u00een limba german\u0103: Jehova); c\u00e2nd \u00een textul ebraic a fost numele de ADONAI YAHVE, ceea ce \u00eenseamn\u0103 Domnul </SPAN><SPAN LANG=\"ro-RO\"><I><B>D</B></I></SPAN><SPAN LANG=\"ro-RO\">omnul, sa folosit expresia \u201eDomnul </SPAN><SPAN LANG=\"ro-RO\"><I><B>D</B></I></SPAN><SPAN LANG=\"ro-RO\">umnezeu</SPAN>\u201c<SPAN LANG=\"ro-RO\">.</SPAN></P>";
			this.description2 += "<P STYLE=\"margin-bottom: 0.35cm\"><SPAN LANG=\"ro-RO\"><I><B>6.</B></I></SPAN><SPAN LANG=\"ro-RO\">&nbsp;Prescurt\u0103ri folosite conven\u0163ional: </SPAN> </P>";
			// The table opens here and closes only in the append at 852. Each append in between
			// adds exactly one complete row. A new row must go between those two appends and keep
			// its own <TR> and </TR> balanced, or the markup is left unclosed.
			this.description2 += "<CENTER>     <TABLE WIDTH=181 CELLPADDING=0 CELLSPACING=0>         <COL WIDTH=53>         <COL WIDTH=21>         <COL WIDTH=106>         <TR>             <TD WIDTH=53 STYLE=\"border: none; padding: 0cm\">                 <P><SPAN LANG=\"ro-RO\">ad.</SPAN></P>             </TD>             <TD WIDTH=21 STYLE=\"border: none; padding: 0cm\">                 <P><SPAN LANG=\"ro-RO\">=</SPAN></P>             </TD>             <TD WIDTH=106 STYLE=\"border: none; padding: 0cm\">                 <P><SPAN LANG=\"ro-RO\">adaug\u0103</SPAN></P>             </TD>         </TR>";
			this.description2 += "<TR>             <TD WIDTH=53 STYLE=\"border: none; padding: 0cm\">                 <P><SPAN LANG=\"ro-RO\">adn.</SPAN></P>             </TD>             <TD WIDTH=21 STYLE=\"border: none; padding: 0cm\">                 <P><SPAN LANG=\"ro-RO\">=</SPAN></P>             </TD>             <TD WIDTH=106 STYLE=\"border: none; padding: 0cm\">                 <P><SPAN LANG=\"ro-RO\">adnotare</SPAN></P>             </TD>         </TR>";
			this.description2 += "        <TR>             <TD WIDTH=53 STYLE=\"border: none; padding: 0cm\">                 <P><SPAN LANG=\"ro-RO\">aram.</SPAN></P>             </TD>             <TD WIDTH=21 STYLE=\"border: none; padding: 0cm\">                 <P><SPAN LANG=\"ro-RO\">=</SPAN></P>             </TD>             <TD WIDTH=106 STYLE=\"border: none; padding: 0cm\">                 <P><SPAN LANG=\"ro-RO\">aramaic\u0103</SPAN></P>             </TD>         </TR>";
			this.description2 += "        <TR>             <TD WIDTH=53 STYLE=\"border: none; padding: 0cm\">                 <P><SPAN LANG=\"ro-RO\">art.</SPAN></P>             </TD>             <TD WIDTH=21 STYLE=\"border: none; padding: 0cm\">                 <P><SPAN LANG=\"ro-RO\">=</SPAN></P>             </TD>             <TD WIDTH=106 STYLE=\"border: none; padding: 0cm\">                 <P><SPAN LANG=\"ro-RO\">articulat</SPAN></P>             </TD>         </TR>";
			this.description2 += "        <TR>            <TD WIDTH=53 STYLE=\"border: none; padding: 0cm\">                 <P><SPAN LANG=\"ro-RO\">cap.</SPAN></P>             </TD>             <TD WIDTH=21 STYLE=\"border: none; padding: 0cm\">                 <P><SPAN LANG=\"ro-RO\">=</SPAN></P>             </TD>             <TD WIDTH=106 STYLE=\"border: none; padding: 0cm\">                 <P><SPAN LANG=\"ro-RO\">capitol</SPAN></P>             </TD>         </TR>";
			this.description2 += "        <TR>             <TD WIDTH=53 STYLE=\"border: none; padding: 0cm\">                 <P><SPAN LANG=\"ro-RO\">cuv.</SPAN></P>             </TD>             <TD WIDTH=21 STYLE=\"border: none; padding: 0cm\">                 <P><SPAN LANG=\"ro-RO\">=</SPAN></P>             </TD>             <TD WIDTH=106 STYLE=\"border: none; padding: 0cm\">                 <P><SPAN LANG=\"ro-RO\">cuv\u00e2nt</SPAN></P>             </TD>         </TR>";
			this.description2 += "        <TR>             <TD WIDTH=53 STYLE=\"border: none; padding: 0cm\">                 <P><SPAN LANG=\"ro-RO\">ebr.</SPAN></P>             </TD>             <TD WIDTH=21 STYLE=\"border: none; padding: 0cm\">                 <P><SPAN LANG=\"ro-RO\">=</SPAN></P>             </TD>             <TD WIDTH=106 STYLE=\"border: none; padding: 0cm\">                 <P><SPAN LANG=\"ro-RO\">ebraic\u0103</SPAN></P>             </TD>         </TR>";
			this.description2 += "        <TR>             <TD WIDTH=53 STYLE=\"border: none; padding: 0cm\">                   <P><SPAN LANG=\"ro-RO\">gr.</SPAN></P>             </TD>             <TD WIDTH=21 STYLE=\"border: none; padding: 0cm\">                 <P><SPAN LANG=\"ro-RO\">=</SPAN></P>             </TD>             <TD WIDTH=106 STYLE=\"border: none; padding: 0cm\">                 <P><SPAN LANG=\"ro-RO\">greac\u0103</SPAN></P>              </TD>        </TR>";
			this.description2 += "        <TR>             <TD WIDTH=53 STYLE=\"border: none; padding: 0cm\">                 <P><SPAN LANG=\"ro-RO\">lat.</SPAN></P>             </TD>             <TD WIDTH=21 STYLE=\"border: none; padding: 0cm\">                 <P><SPAN LANG=\"ro-RO\">=</SPAN></P>             </TD>            <TD WIDTH=106 STYLE=\"border: none; padding: 0cm\">                 <P><SPAN LANG=\"ro-RO\">latin\u0103</SPAN></P>             </TD>         </TR>";
			this.description2 += "        <TR>             <TD WIDTH=53 STYLE=\"border: none; padding: 0cm\">                 <P><SPAN LANG=\"ro-RO\">lit.</SPAN></P>             </TD>             <TD WIDTH=21 STYLE=\"border: none; padding: 0cm\">                  <P><SPAN LANG=\"ro-RO\">=</SPAN></P>            </TD>             <TD WIDTH=106 STYLE=\"border: none; padding: 0cm\">                 <P><SPAN LANG=\"ro-RO\">literal</SPAN></P>             </TD>         </TR>";
			this.description2 += "        <TR>              <TD WIDTH=53 STYLE=\"border: none; padding: 0cm\">                 <P><SPAN LANG=\"ro-RO\">ms.</SPAN></P>             </TD>            <TD WIDTH=21 STYLE=\"border: none; padding: 0cm\">                 <P><SPAN LANG=\"ro-RO\">=</SPAN></P>             </TD>             <TD WIDTH=106 STYLE=\"border: none; padding: 0cm\">                 <P><SPAN LANG=\"ro-RO\">manuscrise</SPAN></P>             </TD>         </TR>";
			this.description2 += "        <TR>             <TD WIDTH=53 STYLE=\"border: none; padding: 0cm\">                  <P><SPAN LANG=\"ro-RO\">neart.</SPAN></P>             </TD>             <TD WIDTH=21 STYLE=\"border: none; padding: 0cm\">                 <P><SPAN LANG=\"ro-RO\">=</SPAN></P>             </TD>             <TD WIDTH=106 STYLE=\"border: none; padding: 0cm\">                 <P><SPAN LANG=\"ro-RO\">nearticulat</SPAN></P>             </TD>         </TR>";
			this.description2 += "        <TR>             <TD WIDTH=53 STYLE=\"border: none; padding: 0cm\">                 <P><SPAN LANG=\"ro-RO\">v.</SPAN></P>            </TD>             <TD WIDTH=21 STYLE=\"border: none; padding: 0cm\">                 <P><SPAN LANG=\"ro-RO\">=</SPAN></P>             </TD>             <TD WIDTH=106 STYLE=\"border: none; padding: 0cm\">                 <P><SPAN LANG=\"ro-RO\">verset</SPAN></P>             </TD>         </TR> ";
			this.description2 += "        <TR>             <TD WIDTH=53 STYLE=\"border: none; padding: 0cm\">                 <P><SPAN LANG=\"ro-RO\">Sept.</SPAN></P>             </TD>             <TD WIDTH=21 STYLE=\"border: none; padding: 0cm\">                 <P><SPAN LANG=\"ro-RO\">=</SPAN></P>             </TD>             <TD WIDTH=106 STYLE=\"border: none; padding: 0cm\">                 <P><SPAN LANG=\"ro-RO\">Septuaginta</SPAN></P>             </TD>         </TR>";
			// Closes the table and the CENTER element opened at 838.
			this.description2 += "    </TABLE> </CENTER>";
			this.description2 += "<P LANG=\"ro-RO\" STYLE=\"margin-bottom: 0.35cm\"><BR><BR> </P>";
			this.description2 += "<P LANG=\"ro-RO\" STYLE=\"margin-bottom: 0.35cm\"><BR><BR> </P>";
			this.description2 += "<P LANG=\"ro-RO\" STYLE=\"margin-bottom: 0.35cm\"><BR><BR> </P>";
			this.description2 += "<P STYLE=\"margin-bottom: 0.35cm\"><SPAN LANG=\"ro-RO\">\u00a9 2001 GBV</SPAN></P>";
			this.description2 += "<P STYLE=\"margin-bottom: 0.35cm\"><SPAN LANG=\"ro-RO\"><B>GBV Romania</B></SPAN><SPAN LANG=\"ro-RO\"><BR>Luigi Cazzavillan 30<BR>010786 Bucuresti1<BR>Romania<BR><A HREF=\"http://www.gbv.ro\">www.gbv.ro</A></SPAN></P>";
			this.description2 += "<P STYLE=\"margin-bottom: 0.35cm\"><SPAN LANG=\"ro-RO\"><B>GBV Dillenburg GmbH</B></SPAN><SPAN LANG=\"ro-RO\"><BR>Eiersh\u00e4user Str. 54<BR>35713 Eschenburg<BR>Germania<BR><A HREF=\"http://www.gbv-dillenburg.de\">www.gbvdillenburg.de</A></SPAN></P>";
			this.description2 += "<P LANG=\"ro-RO\" STYLE=\"margin-bottom: 0.35cm\"><BR><BR> </P>";
			this.description2 += "<P STYLE=\"margin-bottom: 0.35cm\"><SPAN LANG=\"ro-RO\">Biblia GBV 2001 Copyright \u00a9 2001 GBV. Folosit cu permisiune. Toate drepturile rezervate.</SPAN></P> ";
			this.description2 += "<P STYLE=\"margin-bottom: 0.35cm\">The Holy Bible GBV 2001 Copyright \u00a9 2001 by GBV. Used by permission. All rights reserved.</P> ";
			this.language = "ro";
			this.downloadSize = "3.7 MB";
			this.author2 = "GBV Romania";
		} else if (name.equals("Antoniades")) {
			this.title = "Antoniades Patriarchal Edition (1904/1912)";
			this.description2 += "Antoniades 1904/1912 Patriarchal Edition, completely proofread and updated version<br>";
			this.description2 += "<br>";
			this.description2 += "Distribution license: Public Domain<br>";
			this.description2 += "TextSource: http://koti.24.fi/jusalak/GreekNT/NTTexts.htm<br>";
			this.description2 += "Source: http://www.crosswire.org/sword/<br>";
			this.language = "grc";
			this.downloadSize = "1.8 MB";
			this.author2 = "";
			this.hasMorphology = true;
		} else if (name.equals("KJVPCE")) {
			this.title = "King James Version: Pure Cambridge Edition";
			this.releaseDate = AppUtils.date(2013, 5, 13);
			// This piece ends with "\n\n" instead of "<br>". Where description2 is shown as HTML,
			// those newlines count only as whitespace.
			this.description2 += "The actual King James Bible text of the Pure Cambridge Edition (PCE) has been presented here, free of any typographical error, and is completely correct. It is scrupulously exact in typesetting right down to the italics and punctuation.\n\n";
			this.description2 += " This precise edition of the King James Bible is wholly based on the received traditional text as was published by Cambridge University Press and by Collins publishers. The Pure Cambridge Edition (first published circa 1900) is the product of the process of textual purification that has occurred since 1611 when the Authorized Version was completed, and has been used (often unwittingly) as the received text for many decades. Millions of copies conformed to this edition were issued by Bible and missionary societies in the twentieth century. This text stands in contrast to all other editions (especially newly edited and modernised ones). The providentially established and correct text has, among other things, “Geba” not “Gaba” at Ezra 2:26.<br>";
			this.description2 += "<br>";
			this.description2 += "Distribution license: Public Domain<br>";
			this.description2 += "TextSource: http://www.bibleprotector.com/<br>";
			this.description2 += "Source: http://www.crosswire.org/sword/<br>";
			this.language = "en";
			this.downloadSize = "3.7 MB";
			this.author2 = "Pure Cambridge Edition";
		} else if (name.equals("Latvian")) {
			this.title = "Latvian New Testament";
			this.releaseDate = AppUtils.date(2013, 4, 15);
			// The newline inside this literal is another bare "\n", with the same HTML whitespace
			// effect as noted for KJVPCE.
			this.description2 += "Latvian New Testament\n The electronic edition comes from Sergej A. Fedosov's Slavic Bible for Windows <br>";
			this.description2 += "<br>";
			this.description2 += "TextSource: Slavic Bible (http://come.to/sbible) via Unbound Bible<br>";
			this.description2 += "Source: http://www.crosswire.org/sword/<br>";
			this.language = "lv";
			this.downloadSize = "0.9 MB";
			this.coverImage = this.moduleName + ".jpg";
			this.iconName = this.moduleName + ".jpg";
			this.author2 = "";
		} else if (name.equals("Maori")) {
			this.title = "Maori Bible";
			this.description2 += "Maori Bible prepared by Timothy Mora.\n Text reproduced by Dr. Cleve Barlow.<br>";
			this.description2 += "<br>";
			this.description2 += "Source: http://www.crosswire.org/sword/<br>";
			this.language = "mi";
			this.downloadSize = "3.6 MB";
			this.coverImage = this.moduleName + ".jpg";
			this.iconName = this.moduleName + ".jpg";
			this.author2 = "Timothy Mora";
		} else if (name.equals("Ndebele")) {
			this.title = "Ndebele Bible";
			this.releaseDate = AppUtils.date(2013, 5, 13);
			this.description2 += "The Ndebele Bible that is offered here to you is partly completed and partly a work in progress at the time of writing, 2009.<br>";
			this.description2 += "<br>";
			this.description2 += "Distribution license: GFDL<br>";
			this.description2 += "TextSource: http://sites.google.com/site/bibletranslationdata/<br>";
			this.description2 += "Source: http://www.crosswire.org/sword/<br>";
			this.language = "nd";
			this.downloadSize = "4.5 MB";
			this.coverImage = this.moduleName + ".jpg";
			this.iconName = this.moduleName + ".jpg";
			this.author2 = "";
		} else if (name.equals("NorSMB")) {
			this.title = "Studentmållagsbibelen frå 1921";
			this.description2 += "Den første komplette Bibel på nynorsk, utgitt av Studentmållaget i Oslo i 1921\nThe first complete Bible in Nynorsk (New Norwegian), published by Studentmållaget i Oslo in 1921<br>";
			this.description2 += "<br>";
			this.description2 += "Distribution license: Public Domain<br>";
			this.description2 += "TextSource: http://gamal.nynorsk.no/mu/smio/bibelen/<br>";
			this.description2 += "Source: http://www.crosswire.org/sword/<br>";
			this.language = "nn";
			this.downloadSize = "3.4 MB";
			this.author2 = "";
		} else if (name.equals("OEB")) {
			this.title = "Open English Bible (US Spelling)";
			this.releaseDate = AppUtils.date(2013, 5, 13);
			// The parts joined by + are all string literals, so Java folds them at compile time
			// into one constant. At run time this is still a single append.
			this.description2 += "The Open English Bible is the anticipated end product of a project intended to create an English translation of the Bible that is:\n\n"
					+ " under a licence enabling the maximum reuse, remixing and sharing without requiring the payment of royalties or the obtaining of permission from copyright holders; and a translation reflecting modern English usage and Biblical scholarship.\n\n"
					+ " The OEB is being formed by editing the public domain Twentieth Century New Testament, which was a new translation of the New Testament published in the early twentieth century, based on the Greek text of Westcott and Hort.\n\n"
					+ " As such, the OEB as a translation does not stand within the Tyndale tradition but has a separate tradition in a similar manner to the NIV and New English Bible.\n\n\n Our website is at http://openenglishbible.org<br>";
			this.description2 += "<br>";
			this.description2 += "Distribution license: Creative Commons: CC0<br>";
			this.description2 += "TextSource: http://openenglishbible.org/<br>";
			this.description2 += "Source: http://www.crosswire.org/sword/<br>";
			this.language = "en";
			this.downloadSize = "1.4 MB";
			this.author2 = "";
		} else if (name.equals("OEBcth")) {
			this.title = "Open English Bible (Commonwealth Spelling)";
			this.releaseDate = AppUtils.date(2013, 5, 13);
			// The body text is the same as in the OEB branch, and only the title differs. A
			// wording change has to be made in both branches.
			this.description2 += "The Open English Bible is the anticipated end product of a project intended to create an English translation of the Bible that is:\n\n"
					+ " under a licence enabling the maximum reuse, remixing and sharing without requiring the payment of royalties or the obtaining of permission from copyright holders; and a translation reflecting modern English usage and Biblical scholarship.\n\n"
					+ " The OEB is being formed by editing the public domain Twentieth Century New Testament, which was a new translation of the New Testament published in the early twentieth century, based on the Greek text of Westcott and Hort.\n\n"
					+ " As such, the OEB as a translation does not stand within the Tyndale tradition but has a separate tradition in a similar manner to the NIV and New English Bible.\n\n\n Our website is at http://openenglishbible.org<br>";
			this.description2 += "<br>";
			this.description2 += "Distribution license: Creative Commons: CC0<br>";
			this.description2 += "TextSource: http://openenglishbible.org/<br>";
			this.description2 += "Source: http://www.crosswire.org/sword/<br>";
			this.language = "en";
			this.downloadSize = "1.4 MB";
			this.author2 = "";
		} else if (name.equals("PorAR")) {
			this.title = "Bíblia Almeida Recebida (AR)";
			this.description2 += "A Tradu\u00e7ao do Texto Recebido (Textus Receptus)<br>";
			this.description2 += "<br>";
			this.description2 += "Distribution license: Public Domain<br>";
			this.description2 += "TextSource: http://www.almeidarecebida.org/<br>";
			this.description2 += "Source: http://www.crosswire.org/sword/<br>";
			this.language = "pt";
			this.downloadSize = "3.4 MB";
			this.coverImage = this.moduleName + ".jpg";
			this.iconName = this.moduleName + ".jpg";
			this.author2 = "";
		} else if (name.equals("Shona")) {
			this.title = "Shona Bible";
			this.releaseDate = AppUtils.date(2013, 5, 13);
			this.description2 += "The Shona Bible that is offered here to you is a work in progress at the time of writing, 2009.<br>";
			this.description2 += "<br>";
			this.description2 += "Distribution license: GFDL<br>";
			this.description2 += "TextSource: http://sites.google.com/site/bibletranslationdata/<br>";
			this.description2 += "Source: http://www.crosswire.org/sword/<br>";
			this.language = "sn";
			this.downloadSize = "3.5 MB";
			this.coverImage = this.moduleName + ".jpg";
			this.iconName = this.moduleName + ".jpg";
			this.author2 = "";
		} else if (name.equals("SpaRVG")) {
			this.title = "Reina Valera Gómez";
			this.releaseDate = AppUtils.date(2012, 12, 19);
			this.description2 += "Under the Creative Commons License CC BY-NC-ND 3.0. See http://www.reinavaleragomez.com/sites/default/files/image/RVG-License.pdf  http://www.ReinaValeraGomez.com\n"
					+ " DERECHOS RESERVADOS\n"
					+ " All Rights Reserved Copyright 2004 y 2010\n"
					+ " By Dr. Humberto Gómez Caballero.\n"
					+ " Iglesia Bautista Libertad de Matamoros Tam. México.\n"
					+ " Liberty Baptist Church of Matamoros Tam. Mexico\n"
					+ " P.O. Box 868\n"
					+ " Brownsville, Tx 78522\n"
					+ " Estados Unidos de América.\n"
					+ " E Mail rvg.contact@mail.example\n"
					+ " Ph. (555)555-0100 Ph, en Mexico 011-52-555-0100<br>";
			this.description2 += "<br>";
			this.description2 += "Distribution license: Permission to distribute granted to Bible-Discovery<br>";
			this.description2 += "TextSource: Dr. Humberto Gómez Caballero<br>";
			this.description2 += "Source: http://www.crosswire.org/sword/<br>";
			this.language = "es";
			this.downloadSize = "3.4 MB";
			this.coverImage = this.moduleName + ".jpg";
			this.iconName = this.moduleName + ".jpg";
			this.author2 = "Dr. Humberto Gómez";
		} else if (name.equals("SweKarlXII")) {
			this.title = "Svenska Karl XII:s Bibel (1703)";
			this.releaseDate = AppUtils.date(2013, 5, 13);
			this.description2 += "Karl XII:s bibel är den reviderade utgåvan av den svenska bibelöversättningen från 1541 (Gustav Vasas bibel). Den trycktes 1703 och var den officiella svenska kyrkobibeln fram till 1917.\n Denna modul är inte fullständig. Se http://bibeltemplet.net/bibelnonline/KarlXII/ för detaljer.<br>";
			this.description2 += "<br>";
			this.description2 += "Distribution license: Public Domain<br>";
			this.description2 += "TextSource: http://bibeltemplet.net/bibelnonline/KarlXII/, Wikisource<br>";
			this.description2 += "Source: http://www.crosswire.org/sword/<br>";
			this.language = "sv";
			this.downloadSize = "2.6 MB";
			this.coverImage = this.moduleName + ".jpg";
			this.iconName = this.moduleName + ".jpg";
			this.author2 = "";
		} else if (name.equals("SweKarlXII1873")) {
			this.title = "Svenska Karl XII:s Bibel (1873)";
			this.description2 += "According to 19th Century Orthography, Morphology & Syntax of Late Modern Swedish used 1732-1906.\n\n"
					+ " Text from an OCR of The British and Foreign Bible Societies printed edition from 1873 and spell-checked against a re-print from 1976.<br>";
			this.description2 += "<br>";
			this.description2 += "Distribution license: Public Domain<br>";
			this.description2 += "TextSource: http://web.mac.com/onlinebible/Downloads/downloads.html<br>";
			this.description2 += "Source: http://www.crosswire.org/sword/<br>";
			this.language = "sv";
			this.downloadSize = "3.3 MB";
			this.coverImage = this.moduleName + ".jpg";
			this.iconName = this.moduleName + ".jpg";
			this.author2 = "";
		} else if (name.equals("UkrKulish")) {
			// This title is written entirely in Unicode escapes. It compiles to the same
			// characters as typing them, whatever encoding the source file uses.
			this.title = "\u041d\u043e\u0432\u0438\u0439 \u0417\u0430\u0432\u0456\u0442. \u041f\u0435\u0440\u0435\u043a\u043b\u0430\u0434 \u041f. \u041a\u0443\u043b\u0456\u0448\u0430 (1871)";
			this.releaseDate = AppUtils.date(2013, 5, 13);
			this.description2 += "Ukrainian New Testament Translated by P. Kulish. Published in 1871.\n Courtesy the Unbound Bible (http://unbound.biola.edu/)<br>";
			this.description2 += "<br>";
			this.description2 += "Distribution license: Public Domain<br>";
			this.description2 += "TextSource: http://unbound.biola.edu/<br>";
			this.description2 += "Source: http://www.crosswire.org/sword/<br>";
			this.language = "uk";
			this.downloadSize = "0.9 MB";
			this.coverImage = this.moduleName + ".jpg";
			this.iconName = this.moduleName + ".jpg";
			this.author2 = "P. Kulish";
		} else if (name.equals("WEB")) {
			this.title = "World English Bible";
			this.releaseDate = AppUtils.date(2013, 5, 13);
			this.description2 += "The World English Bible (WEB)<br><br>";
			this.description2 += " Public Domain<br><br>";
			this.description2 += "   The World English Bible is a 1997 revision of the American Standard Version of the Holy Bible, first published in 1901. It is in the Public Domain. Please feel free to copy and distribute it freely.<br><br>";
			this.description2 += "  Thank you to Michael Paul Johnson for making this work available.  For the latest information, to report corrections, or for other correspondence:<br><br>";
			this.description2 += "  Michael Paul Johnson<br>";
			this.description2 += "    http://www.ebible.org/bible<br>";
			this.description2 += " web.editor@mail.example<br>";
			this.description2 += "<br>";
			this.description2 += "Distribution license: Public Domain<br>";
			this.description2 += "Text source: http://www.ebible.org/bible/web/<br>";
			this.description2 += "Source: http://www.crosswire.org/sword/<br>";
			this.language = "en";
			this.downloadSize = "3.8 MB";
			this.author2 = "";
		} else if (name.equals("WEBBE")) {
			this.title = "World English Bible: British Edition";
			this.releaseDate = AppUtils.date(2013, 5, 13);
			// WEBBE and WEBME append the same body text and differ only in their first line and
			// their TextSource line. Edits to the shared part belong in both branches.
			this.description2 += "World English Bible: British Edition (WEBBE)\n\n"
					+ " Public Domain\n\n"
					+ " The World English Bible is a 1997 revision of the American Standard Version of the Holy Bible, first published in 1901. It is in the Public Domain. Please feel free to copy and distribute it freely.\n\n"
					+ " Thank you to Michael Paul Johnson for making this work available. For the latest information, to report corrections, or for other correspondence visit http://www.ebible.org<br>";
			this.description2 += "<br>";
			this.description2 += "Distribution license: Public Domain<br>";
			this.description2 += "TextSource: http://ebible.org/webbe/<br>";
			this.description2 += "Source: http://www.crosswire.org/sword/<br>";
			this.language = "en";
			this.downloadSize = "3.9 MB";
			this.author2 = "";
		} else if (name.equals("WEBME")) {
			this.title = "World English Bible: Messianic Edition";
			this.releaseDate = AppUtils.date(2013, 5, 13);
			this.description2 += "World English Bible: Messianic Edition (WEBME)\n\n"
					+ " Public Domain\n\n"
					+ " The World English Bible is a 1997 revision of the American Standard Version of the Holy Bible, first published in 1901. It is in the Public Domain. Please feel free to copy and distribute it freely.\n\n"
					+ " Thank you to Michael Paul Johnson for making this work available. For the latest information, to report corrections, or for other correspondence visit http://www.ebible.org<br>";
			this.description2 += "<br>";
			this.description2 += "Distribution license: Public Domain<br>";
			this.description2 += "TextSource: http://ebible.org/hnv/<br>";
			this.description2 += "Source: http://www.crosswire.org/sword/<br>";
			this.language = "en";
			this.downloadSize = "3.9 MB";
			this.author2 = "";
		} else if (name.equals("CatBEC")) {
			this.title = "La Bíblia del 2000";
			// The whole description is one HTML block with paragraph tags. No licence or source
			// lines follow, and no cover or icon is assigned.
			this.description2 += "<p>La Sagrada Escriptura en llengua catalana.</p><p> Traducció dels textos hebreus i grecs a càrrec de Pau Sais i Samuel Sais.</p><p> Digitalització al format e-Sword realitzada pel ministeri pedrAngular.com</p>©<p> Institució Bíblica Evangèlica de Catalunya 2000</p><br>";
			this.language = "ca";
			this.downloadSize = "3.7 MB";
			this.author2 = "Institució Bíblica Evangèlica de Catalunya";
		} else if (name.equals("CebBugna")) {
			this.title = "Cebuano Ang Biblia, Bugna Version";
			this.description2 += "<b><font size=2><center>Cebuano Ang Biblia, Bugna Version</center></font></b><br> <br> Cebuano is the second most widely spoken native language of the Philippines. The complete Cebuano Bible was first published in 1917. This Bible is published today as the Ang Biblia, Cebuano by the Philippine Bible Society. Two separate versions are available: The 'Pinadayag' version contains a completely revised New Testament, the 'Bugna' version contains the original New Testament from 1917. Both versions share the same Old Testament text. The 'Bugna' designation is derived from the Cebuano name given to the book of Revelation. The New Testament text generally follows the same Greek Received Text, which was used as a basis for the King James Version. Because of its similarity with the KJV it is also called the Cebuano King James Version. This work is in the public domain.<font size=-3>(Source: www.ccel.org)</font><br>";
			this.language = "ceb";
			this.downloadSize = "3.6 MB";
			this.coverImage = this.moduleName + ".jpg";
			this.iconName = this.moduleName + ".jpg";
			this.author2 = "";
		} else if (name.equals("GerBengel")) {
			this.title = "Bengel NT 1974";
			this.description2 += "Die Bengel NT 1974 (c) wird genutzt mit Erlaubnis des     <p>Hänssler Verlag - Deutschland.     <p>Copyright (c) 1999 fur die Texterfassung:     <p>Importantia Publishing - Niederlande     <p>Copy freely.<br>";
			this.language = "de";
			this.downloadSize = "0.9 MB";
			this.author2 = "";
		} else if (name.equals("GreVamvas")) {
			// This title holds non-ASCII letters typed directly, so it depends on the source file
			// encoding in the same way as the literal noted for Mal1865.
			this.title = "Βάμβας";
			this.description2 += "\u039c\u03b5\u03c4\u03ac\u03c6\u03c1\u03b1\u03c3\u03b7 \u039d\u03b5\u03cc\u03c6\u03c5\u03c4\u03bf\u03c5 \u0392\u03ac\u03bc\u03b2\u03b1<br>";
			this.language = "el";
			this.downloadSize = "3.6 MB";
			this.coverImage = this.moduleName + ".jpg";
			this.iconName = this.moduleName + ".jpg";
			this.author2 = "";
		} else if (name.equals("ALXX")) {
			this.title = "The Analytic Septuagint";
			// No downloadSize is assigned for this module.
			this.description2 += "<b>Imported from Zefania XML</b><p>The Analytic Septuagint was derived from The LXXM (see below) sychronized  to the KJV with the Greek root words translated into Greek Strongs numbers  whenever possible and morphology is included for each word as footnotes.    Verses where the LXX verse numbering differs from the KJV and other English   versions are prefixed with the LXX (chapter:verse) reference at the   beginning of the verse. <p><br><b><font color=blue>Info:</font></b> <table border=0> <tr><td valign=top><b>Title</b></td><td>The Analytic Septuagint</td></tr> <tr><td valign=top><b>Creator</b></td><td>Jens Grabner</td></tr> <tr><td valign=top><b>Subject</b></td><td>holy bible</td></tr> <tr><td valign=top><b>Description</b></td><td>The Analytic Septuagint was derived from The LXXM (see below) sychronized  to the KJV with the Greek root words translated into Greek Strongs numbers  whenever possible and morphology is included for each word as footnotes.    Verses where the LXX verse numbering differs from the KJV and other English   versions are prefixed with the LXX (chapter:verse) reference at the   beginning of the verse.</td></tr> <tr><td valign=top><b>Date</b></td><td>2009-01-20</td></tr> <tr><td valign=top><b>Source</b></td><td>Septuagint LXX OT for e-Sword  http://www.thechan.com/gate.html?name=Downloads&amp;op=getit&amp;lid=35    DAVAR 3 - \"Scripture Study Tool\"  http://faithofgod.net/davar/D3/files/books/lxx+.zip</td></tr> <tr><td valign=top><b>Right</b></td><td>Public Domain</td></tr> <tr><td valign=top><b>Publisher</b></td><td>FREE BIBLE SOFTWARE GROUP</td></tr> <tr><td valign=top><b>Coverage</b></td><td>provide the bible to the world</td></tr> </table><br>";
			this.language = "grc";
			this.author2 = "";
		} else if (name.equals("SBLGNT")) {
			this.title = "SBL Greek New Testament";
			// The description is split across several += statements. A Java string constant may
			// take at most 65535 bytes in the class file's modified UTF-8 form. Characters from
			// U+0800 upward take three bytes each, so about 21845 such characters already reach
			// the limit. Keep each added literal well under that size, or the class will not
			// compile.
			this.description2 += "<p> Introduction To The SBLGNT SBLGNT Wm Stevenson SBLGNT,greek,bible,tw by Michael Holmes http://www.sblgnt.com/about/introduction/ Wm Stevenson ) ) ) ) ) <strong> Introduction To The SBLGNT </p><p> </strong> by Michael Holmes </p><p> <em> twEditors <em> <em> Note <em> : <em> November 2010 <em> <em> The most up-to-date version of this document, which contains popup explanatory information, symbol notation definitions and more, can be found at: HYPERLINK \"http://www.sblgnt.com/about/introduction/\" <em> http://www.sblgnt.com/about/introduction/ <em> References in this document which refer to symbol markers, &etc. do not strictly apply to this version as presented in <em> theWord, as the Apparatus is notated via inline footnotes. <em> </p><p style='margin-left:3.6em'> </em> </p><p style='margin-left:7.2em'> <strong> The Text </strong> </p><p> The SBL Greek New Testament (SBLGNT) is a new edition of the Greek New Testament, established with the help of earlier editions. In particular, four editions of the Greek New Testament were utilized as primary resources in the process of establishing the SBLGNT. These editions (and their abbreviations) are: </p><p> <strong> WH </p><p> Brooke Foss Westcot t and Fenton John Anthony Hort, <em> The New Testament in the Original Greek , vol. 1: <em> Text ; vol. 2: <em> Introduction <em> [and] <em> Appendix <em> (Cambridge: Macmillan, 18 81). This justly famous and widely influential nineteenth-century edition of the Greek New Testament was one of the key texts used in the creation of the original Nestle text and was used as the initial basis of comparison in the creation of the United Bible Societies' <em> Greek New Testament . </p><p style='margin-left:3.6em'> <strong> Treg </p><p> Samuel Prideaux Tregelles, <em> The Greek New Testament, Edited from Ancient Authorities, with their Various Readings in Full, and the Latin Version of Jerome (London: Bagster; Stewart, 1857 1879). Although the fine editi on of Tregelles has been overshadowed by that of his close contemporaries Westcott and Hort, his textual judgments reveal a \u201cconsistency of view and breadth of appreciation\u201d of all the available textual evidence not always as evident in the work of his major nineteenth-century colleagues, who display (to varying degrees) a tendency toward a preoccupation with the latest \u201cbig discovery\u201d (Ephraemi Rescriptus/04 in the case of Lachmann, Sinaiticus/01 in the case of Tischendorf, and Vaticanus/03 in the case of Westcott and Hort).Tregelles offers a discerning alternative perspective alongside Westcott and Hort. </p><p style='margin-left:3.6em'> <strong> NIV </p><p> Richard J. Goodrich and Albert L. Lukaszewski, <em> A Reader&rsquo;s Greek New Testament (Grand Rapids: Zondervan, 2003). This edition presents the Greek text behind the New International Version as reconstructed by Edward Goodrick and John Kohlenberger III. It thus represents the textual choices made by the Committee on Bible Translation, the international group of scholars responsible for the NIV translation. Ac cording to its editors, this edition differs from the United Bible Societies/Nestle-Aland editions of the Greek New Testament at 231 places. </p><p style='margin-left:3.6em'> <strong> RP </p>";
			this.description2 += "<p> <em> The New Testament in the Original Greek: Byzantine Textform 2005 , compiled and arranged by Maurice A. Robinson a nd William G. Pierpont (Southborough, Mass.: Chilton, 2005). This edition offers a text that is a reliable representative of the Byzantine textual tradition. </p><p style='margin-left:3.6em'> </em></strong> <strong> Establishing the Text </p><p> </strong> The starting point for the SBLGNT was the edition of Westcott and Hort. Firs t, the WH text was modified to match the orthographic standards of the SBLGNT (described below). Next, the modified version was compared to the other three primary editions (Treg, NIV, and RP) in order to identify points of agreement and disagreement betw e en them. Where all four editions agreed, the text was tentatively accepted as the text of the SBL edition; points of disagreement were marked for further consideration. The editor then worked systematically through the entire text, giving particular atten tion to the points of disagreement but examining as well the text where all four editions were in agreement. Where there was disagreement among the four editions, the editor determined which variant to print as the text; occasionally a reading not found in any of the four editions commended itself as the most probable representative of the text and therefore was adopted. Similarly, where all four texts were in agreement, the editor determined whether to accept that reading or to adopt an alternative variant as the text. In this manner, the text of the SBLGNT was established. </p><p> A comparison of this new text with the four editions listed above, using as the data base the 6,928 variation units recorded in the accompanying apparatus (described below), reveals the following patterns of agreement and difference: </p><p> <strong> Agreements & <strong> Disagreements </strong> <strong> </strong> <strong> </strong> <strong> SBL WH: <strong> 6,049 879 </strong> <strong> </strong> <strong> SBL Treg: <strong> </strong> 5,701 1,227 <strong> </strong> <strong> SBL NIV: <strong> 6,312 616 </strong> <strong> </strong> <strong> SBL RP: <strong> </strong> 969 5,959 Also interesting is a comparison of agreements of the SBLGNT with one of the four editions against the other three and, vice versa, SBLGNT and the other three against the one: </p><p> <strong> Comparison of Agreements </strong> <strong> </strong> <strong> SBL + WH vs. Treg NIV RP: </strong> 98 <strong> SBL + Treg NIV RP vs. WH: 366 </strong> <strong> SBL + Treg vs. WH NIV RP: </strong> 28 <strong> SBL + WH NIV RP vs. Treg: </strong> 151 <strong> SBL + NIV vs. WH Treg RP: </strong> 59 <strong> SBL + WH Treg RP vs. NIV: 103 </strong> <strong> SBL + RP vs. WH Treg NIV: </strong> 66 <strong> SBL + WH Treg NIV vs. RP: </strong> 4,876 </p><p> <strong> Orthography and Related Matters </p><p> </strong> The orthography of this edition (including accents and breathings) follows that of the Bauer-Danker-Arndt-Gingrich lexicon (BDAG). This includes both text and apparatus: entries in the apparatus generally have been conformed to the orthography of BDAG regardless of the spelling of the source edition. </p>";
			this.description2 += "<p> With regard to elision (e.g., \u1f00?\u00eb\u00eb\u02bc? for \u1f00?\u00eb\u00eb\u00dc ), crasis (e.g., \u00ea\u1f00?\u00e3\u00fe for \u043a\u0431\u1f76? \u1f10?\u00e3\u00fe ), movable \u043d , and the interchange between first aorist and second aorist verb endings, the text of Westcott and Hort has been followed. As in the case of orthography, this guideline generally applies to the apparatus as well as the text. </p><p> <strong> Capitalization </p><p> </strong> Capitalization follows the pattern of the third edition of <em> The Apostolic Fathers: Greek Texts and English Translations , which capitalizes (1) the first word of a paragraph; (2) the first word of direct speech; and (3) proper nouns. Occasionally capitalization in a variant reading in the apparatus may follow that of the source edition. </p><p style='margin-left:3.6em'> </em> <strong> Verse Division </p><p> </strong> The verse divisions follow those of the Nestle-Aland/United Bible Societies Greek texts throughout. Differences between editions have not been recorded. </p><p style='margin-left:3.6em'> <strong> Punctuation </p><p> </strong> Punctuation generally follows that of Westcott and Hort. Regular exceptions include instances where a textual decision or the adoption of NRSV paragraphing required a corresponding change in punctuation. Where Westcott and Hort employed two consecutive punctuation marks (such as a comma following or preceding a dash; see 1 Tim 1:5, 2:7), these have been reduced to a single mark. A high point has been added before direct speech if no other punctuation is present. Occasionally other changes h ave been made as required by context. </p><p style='margin-left:3.6em'> <strong> Paragraphing </p><p> </strong> Paragraphing generally follows the pattern of the NRSV. Conflicts between NRSV paragraphing and Westcott and Hort punctuation have been resolved on a contextual basis. </p><p style='margin-left:3.6em'> <strong> Symbols Used in the Text </p><p> </strong> [ ] The enclosed text is doubtful. </p><p style='margin-left:3.6em'> <strong> The Apparatus </p><p> </strong> <em> twEditors Note: <em> <em> <em> Visit HYPERLINK \"http://www.sblgnt.com/about/introduction/\" <em> http://www.sblgnt.com/about/introduction/ <em> for a live view of the symbols used by SBL in their editions. The symbols, et.al. do not strictly apply to this version as presented in theWord, as the Apparatus is notated via inline footnotes. <em> </p><p style='margin-left:3.6em'> The textual apparatus provides information about a wide range of textual variants. It records all differences between the text of the SBLGNT and the texts of WH, Treg, NIV, RP, and NA except for those differences that fall in the category of \"orthography and related matters\" (discussed above). That is, the apparatus does not take note of differences that are solely a matter of orthographic variatio n or that involve only elision, crasis, movable \u043d, interchange between first and second aorist verb endings, and the like; it does record all other differences between the SBL text and the texts of the five other editions just listed. </p><p> The four primary editions (WH Treg NIV RP) are cited for every variation unit (of which there are 6,928). NA is cited only when it differs from NIV. Occasionally a marginal reading of WH or Treg or the text of another edition is cited, usually in support of a reading adopted b y the editor that is not found in any of the four primary editions, but sometimes in other circumstances as well. </p>";
			this.description2 += "<p> In each note, the reading of the text is always presented first, in bold, followed by its supporting evidence; the variant reading(s) and supp orting evidence follow. Because the different editions use single brackets ([ ]) in the text in different ways, the apparatus does not record details regarding an edition&rsquo;s use of brackets in its text. </p><p> </em> <strong> Symbols Used in the Notes </p><p> </strong> <strong> </p><p style='margin-left:3.6em'> Separates multiple variation units within a verse. </p><p style='margin-left:3.6em'> <strong> ] </p><p style='margin-left:3.6em'> Separates the reading of the text (and its support) from variant readings. </p><p style='margin-left:3.6em'> <strong> ; </p><p style='margin-left:3.6em'> Separates multiple variants within a single variation unit. </p><p style='margin-left:3.6em'> <strong> + </p><p style='margin-left:3.6em'> The following text is added by the listed witness(es). </p><p style='margin-left:3.6em'> <strong> - </p><p style='margin-left:3.6em'> The indicated text is omitted by the listed witness(es). </p><p style='margin-left:3.6em'> <strong> [[ ]] </p><p style='margin-left:3.6em'> Used by Westcott and Hort to mark material that they did not think belonged to the genuine text but that they did not feel free to remove completely from their printed text due to its antiquity or intrinsic interest. When placed around their initials in the apparatus (i.e., [[WH]]), double brackets signal that WH placed them around the text or variant reading in question. </p><p style='margin-left:3.6em'> <strong> \u2026 </p><p style='margin-left:3.6em'> </strong> Replaces identical text shared by all the variants in a particular variation unit. </p><p style='margin-left:3.6em'> <strong> Abbreviations Used in the Notes </p><p> </strong> <strong> ECM </p><p style='margin-left:3.6em'> <em> Novum Testamentum Graecum: Editio Critica Maior , ed. The Institute for New Testament Textual Research, vol. 4: Catholic Letters, ed. Barbara Aland, Kurt Aland, Gerd Mink, Holger Strutwolf, and Klaus Wachtel (4 installments; Stuttgart: Deutsche Biblegesellschaft, 1997 2005): inst. 1: <em> James (1997; 2nd rev. impr., 1998); inst. 2: <em> The Letters of Peter (2000); inst. 3: <em> The First Letter of John (2003); inst. 4: <em> The Second and Third Letter of John , <em> The Letter of Jude (2005). </p><p style='margin-left:7.2em'> <strong><em> em <strong> </p><p style='margin-left:3.6em'> emendation </p><p style='margin-left:7.2em'> <strong> Greeven </p><p style='margin-left:3.6em'> Indicates a reading printed as the text by Heinrich Greeven in Albert Huck, <em> Synopse der drei ersten Evangelien/Synopsis of the First Three Gospels (13th ed. fundamentally revised by Heinrich Greeven; T\u00fc bingen: Mohr Siebeck), 1981). </p><p style='margin-left:7.2em'> <strong> Holmes </p><p style='margin-left:3.6em'> Indicates a reading preferred by the editor that is not found in any of the four primary editions. </p><p style='margin-left:7.2em'> <strong> NA </p><p style='margin-left:3.6em'> Represents the NA/UBS editions, which all print the identical Greek text. NA is explicitly cited only when it differs from NIV. </p>";
			this.description2 += "<p style='margin-left:7.2em'> <strong> NIV </p><p style='margin-left:3.6em'> Richard J. Goodrich and Albert L. Lukaszewski, eds., <em> A Reader&rsquo;s Greek New Testament (Grand Rapids: Zondervan, 2003). </p><p style='margin-left:7.2em'> <strong> RP </p><p style='margin-left:3.6em'> <em> The New Testament in the Original Greek: Byzantine Textform 2005 , compiled and arranged by Maurice A. Robinson and William G. Pierpont (Southborough, Mass.: Chilton, 2005). </p><p style='margin-left:7.2em'> <strong> TR </p><p style='margin-left:3.6em'> <em> Textus Receptus (\"Received Text\"). The phrase technically designates the edition of the Greek New Testament printed by the Elziver Brothers in 1633; in generic use it can designate not only the Elziver text but also its precursors (Erasmus, Stephanus, and Beza) or any similar text. </p><p style='margin-left:7.2em'> <strong> Treg </p><p style='margin-left:3.6em'> Samuel Prideaux Tregelles, <em> The Greek New Testament, Edited from Ancient Authorities, with their Various Readings in Full, and the Latin Version of Jerome (London: Bagster; Stewart, 1857 1879). </p><p style='margin-left:7.2em'> <strong> Treg <strong> marg <strong> </p><p style='margin-left:3.6em'> Indicates a reading printed by Tregelles in the margin of his edition. </p><p style='margin-left:7.2em'> <strong> WH </p><p style='margin-left:3.6em'> Brooke Foss Westcott and Fenton John Anthony Hort, <em> The New Testament in the Original Greek , vol. 1: <em> Text ; vol. 2: <em> Introduction [and] <em> Appendix (Cambridge: Macmillan, 1881). </p><p style='margin-left:7.2em'> <strong> WH <strong> app <strong> </p><p style='margin-left:3.6em'> Indicates a reading discussed by WH in the <em> Appendix to their edition (in vol. 2). </p><p style='margin-left:7.2em'> <strong> WH <strong> marg <strong> </p><p style='margin-left:3.6em'> Indicates an alternative reading printed by WH in the margin of their edition. </p><p style='margin-left:7.2em'> </em></strong> <strong> Understanding the Apparatus: A Brief Guide </p><p> </strong> <em> twEditors Note: <em> <em> <em> Visit HYPERLINK \"http://www.sblgnt.com/about/introduction/\" <em> http://www.sblgnt.com/about/introduction/ <em> for a live view of the symbols used by SBL in their editions. The symbols, et.al. do not strictly apply to this version as presented in theWord, as the Apparatus is notated via inline footnotes. <em> </p><p style='margin-left:3.6em'> This brief guide supplements what is said above about the apparatus to the SBLGNT by offering further explanation and examples. </p><p> The textual apparatus provides a textual note for each of the more than 6,900 instances of variation in the SBLGNT. In each note, the marked reading in the text is always listed first, in bold, and followed immediately by its supporting evidence. The separator bracket (]) comes next, followed by the variant reading(s) and supportin g evidence. Multiple variation units in the same verse are separated by a bullet ( ), as in all three examples below. Multiple variant readings in the same variation unit are separated by a semicolon (;), as in the second variant in Matt 22:30 below ( \u00f4\u00ef\u1fe6? \u00e8\u00e5\u00ef\u1fe6? RP; WH Treg NIV ). </p>";
			this.description2 += "<p> Symbols in the text alert the reader to the presence of textual notes in the apparatus. If the same word is marked a second time in the same verse, the \u2e01? symbol is used to mark the second occurrence (as in Matt 10:28 below, twice). If an identical multiword phrase is marked a second time in the same verse, the \u2e04?\u2e05? symbols are used to mark the second occurrence (as in John 18:39 below). In both cases, for clarity the symbols are repeated in the textual note. (More complex cases are discussed below.) </p><p> </em> <strong> Matt 10:28 </p><p> </strong> <strong> Text </p><p style='margin-left:3.6em'> </strong> 28 \u00ea\u00e1\u1f76? \u00ec\u1f74? \u2e00?\u00f6\u00ef\u00e2\u00e5\u1fd6?\u00f3\u00e8\u00e5 \u1f00?\u00f0\u1f78? \u00f4\u1ff6?\u00ed \u1f00?\u00f0\u00ef\u00ea\u00f4\u00e5\u00ed\u00fc\u00ed\u00f4\u00f9\u00ed \u00f4\u1f78? \u00f3\u1ff6?\u00ec\u00e1 \u00f4\u1f74?\u00ed \u00e4\u1f72? \u00f8\u00f5\u00f7\u1f74?\u00ed \u00ec\u1f74? \u00e4\u00f5\u00ed\u00e1\u00ec\u00dd\u00ed\u00f9\u00ed \u1f00?\u00f0\u00ef\u00ea\u00f4\u00e5\u1fd6?\u00ed\u00e1\u00e9\u0387? \u2e01?\u00f6\u00ef\u00e2\u00e5\u1fd6?\u00f3\u00e8\u00e5 \u00e4\u1f72? \u00ec\u1fb6?\u00eb\u00eb\u00ef\u00ed \u00f4\u1f78?\u00ed \u00e4\u00f5\u00ed\u00dc\u00ec\u00e5\u00ed\u00ef\u00ed \u2e00?\u00ea\u00e1\u1f76? \u00f8\u00f5\u00f7\u1f74?\u00ed \u2e01?\u00ea\u00e1\u1f76? \u00f3\u1ff6?\u00ec\u00e1 \u1f00?\u00f0\u00ef\u00eb\u00dd\u00f3\u00e1\u00e9 \u1f10?\u00ed \u00e3\u00e5\u00dd\u00ed\u1fc3? . </p><p style='margin-left:3.6em'> <strong> Textual note in apparatus </p><p style='margin-left:3.6em'> </strong> 28 \u2e00?\u00f6\u00ef\u00e2\u00e5\u1fd6?\u00f3\u00e8\u00e5 Treg NIV RP ] \u00f6\u00ef\u00e2\u00e7\u00e8\u1fc6?\u00f4\u00e5 WH \u2e01?\u00f6\u00ef\u00e2\u00e5\u1fd6?\u00f3\u00e8\u00e5 WH NIV ] \u00f6\u00ef\u00e2\u00de\u00e8\u00e7\u00f4 \u00e5 Treg RP \u2e00?\u00ea\u00e1\u1f76? WH Treg NIV ] + \u00f4\u1f74?\u00ed RP \u2e01?\u00ea\u00e1\u1f76? WH Treg NIV ] + \u00f4\u1f78? RP </p><p style='margin-left:3.6em'> <strong> John 18:39 </p><p> </strong> <strong> Text </p><p style='margin-left:3.6em'> </strong> 39 \u1f14?\u00f3\u00f4\u00e9\u00ed \u00e4\u1f72? \u00f3\u00f5\u00ed\u00de\u00e8\u00e5\u00e9\u00e1 \u1f51?\u00ec \u1fd6?\u00ed \u1f35?\u00ed\u00e1 \u1f15?\u00ed\u00e1 \u1f00? \u00f0\u00ef\u00eb\u00fd\u00f3\u00f9 \u1f51?\u00ec\u1fd6?\u00ed \u1f10?\u00ed \u00f4\u1ff7? \u00f0\u00dc\u00f3\u00f7\u00e1\u0387? \u00e2\u00ef\u00fd\u00eb\u00e5\u00f3\u00e8\u00e5 \u00ef\u1f56?\u00ed \u2e04?\u1f00?\u00f0\u00ef\u00eb\u00fd\u00f3\u00f9 \u1f51?\u00ec\u1fd6?\u00ed \u2e05? \u00f4\u1f78?\u00ed \u00e2\u00e1\u00f3\u00e9\u00eb\u00dd\u00e1 \u00f4\u1ff6?\u00ed \u1f38?\u00ef\u00f5\u00e4\u00e1\u00df\u00f9\u00ed ; </p><p style='margin-left:3.6em'> <strong> Textual note in apparatus </p><p style='margin-left:3.6em'> </strong> 39 \u1f00?\u00f0\u00ef\u00eb\u00fd\u00f3\u00f9 \u1f51?\u00ec\u1fd6?\u00ed WH Treg NIV ] \u1f51?\u00ec\u1fd6?\u00ed \u1f00?\u00f0\u00ef\u00eb\u00fd\u00f3\u00f9 RP \u1f00?\u00f0\u00ef\u00eb\u00fd\u00f3\u00f9 \u1f51?\u00ec\u1fd6?\u00ed WH Treg NIV ] \u1f51?\u00ec\u1fd6?\u00ed \u1f00?\u00f0\u00ef\u00eb\u00fd\u00f3\u00f9 RP </p><p style='margin-left:3.6em'> <strong> Matt 22:30 </p><p> </strong> <strong> Text </p><p style='margin-left:3.6em'> </strong> 30 \u1f10?\u00ed \u00e3\u1f70?\u00f1 \u00f4\u1fc7? \u1f00?\u00ed\u00e1\u00f3\u00f4\u00dc\u00f3\u00e5\u00e9 \u00ef\u1f54?\u00f4\u00e5 \u00e3\u00e1 \u00ec\u00ef\u1fe6?\u00f3\u00e9\u00ed \u00ef\u1f54?\u00f4\u00e5 \u2e00?\u00e3\u00e1\u00ec\u00df\u00e6\u00ef\u00ed\u00f4\u00e1\u00e9 , \u1f00? \u00eb\u00eb&rsquo; \u1f61?\u00f2 \u1f04?\u00e3\u00e3\u00e5\u00eb\u00ef\u00e9 \u2e00?\u00e8\u00e5\u00ef\u1fe6? \u1f10?\u00ed \u2e00?\u00f4\u1ff7? \u00ef\u1f50?\u00f1\u00e1\u00ed\u1ff7? \u00e5\u1f30?\u00f3\u00e9\u00ed\u0387? </p><p style='margin-left:3.6em'> <strong> Textual note in apparatus </p><p style='margin-left:3.6em'> </strong> 30 \u00e3\u00e1\u00ec\u00df\u00e6\u00ef\u00ed\u00f4\u00e1\u00e9 WH Treg NIV ] \u1f10?\u00ea\u00e3\u00e1\u00ec\u00df\u00e6\u00ef \u00ed\u00f4\u00e1\u00e9 RP \u00e8\u00e5\u00ef\u1fe6? Holmes ] \u00f4\u00ef\u1fe6? \u00e8\u00e5\u00ef\u1fe6? RP; WH Treg NIV \u00f4\u1ff7? WH Treg NIV ] RP </p><p style='margin-left:3.6em'> Variant readings can be one of three types: addition, omission, or substitution. An addition is signaled by the plus sign (+), which indicates that the following word or words are added to the reading of the text by the supporting edition(s) listed after the additional words. In Matt 10:28 above, for example, taking the third and fourth variants together, the SBL text reads \u00ea\u00e1\u1f76? \u00f8\u00f5\u00f7\u1f74?\u00ed \u00ea\u00e1\u1f76? \u00f3\u1ff6?\u00ec\u00e1 (with WH Treg NIV), while the RP text adding \u00f4\u1f74?\u00ed after \u2e00?\u00ea\u00e1\u1f76? and \u00f4\u1f78? after \u2e01?\u00ea\u00e1\u1f76? reads \u00ea\u00e1\u1f76? \u00f4\u1f74?\u00ed \u00f8\u00f5\u00f7\u1f74?\u00ed \u00ea\u00e1\u1f76? \u00f4\u1f78? \u00f3\u1ff6?\u00ec\u00e1. </p><p style='margin-left:3.6em'> An omission is signaled by the minus sign ( ) or dash, which indicates that the word(s) marked in the text are omitted by the supporting edition(s) listed after the minus sign. In the second variant in Matt 22:30 above, where the SBL text reads \u1f61?\u00f2 \u1f04?\u00e3\u00e3\u00e5\u00eb\u00ef\u00e9 \u00e8\u00e5\u00ef\u1fe6?, WH Treg NIV omit the word \u00e8 \u00e5\u00ef\u1fe6? , and thus read only \u1f61?\u00f2 \u1f04?\u00e3\u00e3\u00e5 \u00eb\u00ef\u00e9 (see also the last variant in 22:30). </p><p style='margin-left:3.6em'> If there is neither a plus nor a minus sign, the variant reading is a substitution: the word(s) marked in the text are replaced by the word(s) in the variant reading by the supporting edition(s) listed after the variant reading. In the first variant in Matt 10:28, for example, the SBL text reads \u00f6\u00ef\u00e2\u00e5\u1fd6?\u00f3\u00e8\u00e5 (with Treg NIV RP), while the WH text reads \u00f6\u00ef\u00e2\u00e7\u00e8\u1fc6?\u00f4\u00e5 (see also the second variant in this verse, both variants in John 18:39, and the first variant in 22:30). </p>";
			this.description2 += "<p style='margin-left:3.6em'> <strong> 1 Cor 12:10 </p><p> </strong> <strong> Text </p><p style='margin-left:3.6em'> </strong> 10 \u2e00?\u1f04?\u00eb\u00eb\u1ff3? \u1f10?\u00ed\u00e5\u00f1\u00e3\u00de\u00ec\u00e1\u00f4\u00e1 \u00e4\u00f5\u00ed\u00dc\u00ec\u00e5\u00f9\u00ed , \u2e01?\u1f04?\u00eb\u00eb\u1ff3? \u00f0\u00f1\u00ef\u00f6\u00e7\u00f4\u00e5\u00df\u00e1 , \u2e00? 1 \u1f04?\u00eb\u00eb\u1ff3? \u00e4\u00e9\u00e1\u00ea\u00f1\u00df\u00f3\u00e5\u00e9\u00f2 \u00f0\u00ed\u00e5\u00f5\u00ec\u00dc\u00f4\u00f9\u00ed , \u2e00?\u1f11?\u00f4\u00dd\u00f1\u1ff3? \u00e3\u00dd\u00ed\u00e7 \u00e3\u00eb\u00f9\u00f3\u1ff6?\u00ed , \u2e00? 2 \u1f04?\u00eb\u00eb\u1ff3? \u1f11?\u00f1\u00ec\u00e7\u00ed\u00e5\u00df\u00e1 \u00e3\u00eb\u00f9\u00f3\u1ff6?\u00ed\u0387? </p><p style='margin-left:3.6em'> <strong> Textual note in apparatus </p><p style='margin-left:3.6em'> </strong> 10 \u2e00?\u1f04?\u00eb\u00eb\u1ff3? Holmes ] + \u00e4\u1f72? WH Treg NIV RP \u2e01?\u1f04?\u00eb\u00eb\u1ff3? Treg ] + \u00e4\u1f72? WH NIV RP \u2e00? 1 \u1f04?\u00eb\u00eb\u1ff3? Treg ] + \u00e4\u1f72? WH NIV RP \u1f11?\u00f4\u00dd\u00f1\u1ff3? WH Treg NIV ] + \u00e4 \u1f72? RP \u2e00? 2 \u1f04?\u00eb\u00eb\u1ff3? Holmes ] + \u00e4\u1f72? WH Treg NIV RP </p><p style='margin-left:3.6em'> <strong> Luke 22:43-44 </p><p> </strong> <strong> Text </p><p style='margin-left:3.6em'> </strong> 43 \u1f64?\u00f6\u00e8\u00e7 \u00e4\u1f72? \u00e1\u1f50?\u00f4\u1ff7? \u1f04?\u00e3\u00e3\u00e5\u00eb\u00ef\u00f2 \u2e00?\u1f00?\u00f0&rsquo; \u00ef\u1f50?\u00f1\u00e1\u00ed\u00ef\u1fe6? \u1f10?\u00ed\u00e9\u00f3\u00f7\u00fd\u00f9\u00ed \u00e1\u1f50?\u00f4\u00fc\u00ed . 44 \u00ea\u00e1\u1f76? \u00e3\u00e5\u00ed\u00fc\u00ec\u00e5\u00ed\u00ef\u00f2 \u1f10?\u00ed \u1f00?\u00e3\u00f9\u00ed\u00df\u1fb3? \u1f10?\u00ea\u00f4\u00e5\u00ed\u00dd\u00f3\u00f4\u00e5\u00f1\u00ef\u00ed \u00f0\u00f1\u00ef\u00f3\u00e7\u00fd\u00f7\u00e5\u00f4\u00ef\u0387? \u2e04?\u00ea\u00e1\u1f76? \u1f10?\u00e3\u00dd\u00ed\u00e5\u00f4\u00ef \u2e05? \u1f41? \u1f31?\u00e4\u00f1\u1f7c?\u00f2 \u00e1\u1f50?\u00f4\u00ef\u1fe6? \u1f61?\u00f3\u00e5\u1f76? \u00e8\u00f1\u00fc\u00ec\u00e2\u00ef\u00e9 \u00e1\u1f35?\u00ec\u00e1\u00f4\u00ef\u00f2 \u00ea\u00e1\u00f4\u00e1\u00e2\u00e1\u00df\u00ed\u00ef\u00ed\u00f4\u00e5\u00f2 \u1f10?\u00f0\u1f76? \u00f4\u1f74?\u00ed \u00e3\u1fc6?\u00ed . </p><p style='margin-left:3.6em'> <strong> Textual note in apparatus </p><p style='margin-left:3.6em'> </strong> 43 44 \u1f64?\u00f6\u00e8\u00e7 \u00e4\u1f72? \u2026 \u1f10?\u00f0\u1f76? \u00f4\u1f74? \u00ed \u00e3\u1fc6?\u00ed. Treg NIV RP ] \u27e6? WH \u27e7? \u1f00?\u00f0\u1fbd? NIV RP ] \u1f00?\u00f0\u1f78? \u00f4\u00ef\u1fe6? \u27e6? WH \u27e7? Treg \u00ea\u00e1\u1f76? \u1f10?\u00e3\u00dd\u00ed\u00e5\u00f4\u00ef \u27e6? WH \u27e7? NIV ] \u1f10?\u00e3\u1f73?\u00ed\u00e5\u00f4\u00ef \u00e4\u1f72? Treg RP </p><p style='margin-left:3.6em'> Here the symbols mark off a variant involving the inclusion (by Treg NIV RP) or omission (by WH) of verses 43 44. Within that larger variant, a smaller multiword variant involves a word-order difference. Since the \u201copening\u201d symbol always is matched by a \u201cclosing\u201d symbol, and the other symbol always corresponds with its&rsquo; counterpart , it is possible to \u201cnest\u201d the two variants without confusion as to where each begins and ends. </p><p style='margin-left:3.6em'> This variant offers an opportunity to comment on the use of another symbol, \u27e6? WH \u27e7? . There are some verses that Westcott and Hort did not think belonged to the genuine text but that they did not feel free to remove completely from their printed text due to its antiquity or intrinsic interest. In the first entry in the apparatus ( \u1f64?\u00f6\u00e8\u00e7 \u00e4\u1f72? \u2026 \u1f10?\u00f0\u1f76? \u00f4\u1f74?\u00ed \u00e3\u1fc6?\u00ed. Treg NIV RP ] \u27e6? WH \u27e7? ), the symbol \u27e6? WH \u27e7? signals that Westcott and Hort placed verses 43 44 inside double brackets, whereas Treg NIV RP included them in their texts. In the third variant ( \u00ea\u00e1\u1f76? \u1f10?\u00e3\u00dd\u00ed\u00e5\u00f4\u00ef \u27e6? WH \u27e7? NIV ] \u1f10?\u00e3\u1f73?\u00ed\u00e5\u00f4\u00ef \u00e4\u1f72? Treg RP ), involving a difference in word order, the presence of \u27e6? WH \u27e7? signals that Westcott and Hort support the same word order as NIV and reminds us that they did not view the phrase (or the verse of which it is a part) as part of the original text. </p><p style='margin-left:3.6em'> <strong> John 13:2 </p><p> </strong> <strong> Text </p><p style='margin-left:3.6em'> </strong> 2 \u00ea\u00e1\u1f76? \u00e4\u00e5\u00df\u00f0\u00ed\u00ef\u00f5 \u2e00?\u00e3\u00e9\u00ed\u00ef\u00ec\u00dd\u00ed\u00ef\u00f5 , \u00f4\u00ef\u1fe6? \u00e4\u00e9\u00e1\u00e2\u00fc\u00eb\u00ef\u00f5 \u1f24?\u00e4\u00e7 \u00e2\u00e5\u00e2\u00eb\u00e7\u00ea\u00fc\u00f4\u00ef\u00f2 \u00e5\u1f30?\u00f2 \u00f4\u1f74?\u00ed \u00ea\u00e1\u00f1\u00e4\u00df\u00e1\u00ed \u1f35?\u00ed\u00e1 \u00f0\u00e1\u00f1\u00e1\u00e4\u00ef\u1fd6? \u00e1\u1f50?\u00f4\u1f78?\u00ed \u1f38? \u00ef\u00fd\u00e4\u00e1\u00f2 \u00d3\u00df\u00ec\u00f9\u00ed\u00ef\u00f2 \u2e00?\u1f38?\u00f3\u00ea\u00e1\u00f1\u00e9\u00fe\u00f4\u00ef\u00f5 , </p><p style='margin-left:3.6em'> <strong> Textual note in apparatus </p><p style='margin-left:3.6em'> </strong> 2 \u00e3\u00e9\u00ed\u00ef\u00ec\u00dd\u00ed\u00ef\u00f5 WH Treg NIV ] \u00e3\u00e5\u00ed\u00ef\u00ec\u00dd\u00ed\u00ef\u00f5 RP \u1f35?\u00ed\u00e1 \u00f0\u00e1\u00f1\u00e1\u00e4\u00ef\u1fd6? \u00e1\u1f50?\u00f4\u1f78?\u00ed \u1f38?\u00ef\u00fd\u00e4\u00e1\u00f2 \u00d3\u00df\u00ec\u00f9\u00ed\u00ef\u00f2 \u1f38?\u00f3\u00ea. WH Treg NIV ] \u1f38?\u00ef\u00fd\u00e4\u00e1 \u00d3\u00df\u00ec\u00f9\u00ed\u00ef\u00f2 \u1f38?\u00f3\u00ea. \u1f35?\u00ed\u00e1 \u00e1\u1f50?\u00f4\u1f78?\u00ed \u00f0\u00e1\u00f1\u00e1\u00e4\u1ff7? RP \u1f38?\u00f3\u00ea\u00e1\u00f1\u00e9\u00fe\u00f4\u00ef\u00f5 NIV RP ] \u1f38?\u00f3\u00ea\u00e1\u00f1\u00e9\u00fe\u00f4\u00e7\u00f2 WH Treg </p><p style='margin-left:3.6em'> In this instance, the word-order variation ( \u1f35?\u00ed\u00e1 \u00f0\u00e1\u00f1\u00e1\u00e4\u00ef\u1fd6? \u00e1\u1f50?\u00f4\u1f78?\u00ed \u1f38?\u00ef\u00fd\u00e4\u00e1\u00f2 \u00d3\u00df\u00ec\u00f9\u00ed\u00ef\u00f2 \u1f38?\u00f3\u00ea\u00e1\u00f1\u00e9\u00fe\u00f4\u00ef\u00f5 ) is unrelated to the separate variant involving the spelling of \u1f38?\u00f3\u00ea\u00e1\u00f1\u00e9\u00fe\u00f4\u00ef\u00f5 , so they have been set up as separate variants, the smaller one \u201cnested\u201d inside the larger. The larger variant deals with the word-order variation, while the other variant deals with the spelling variation. </p>";
			this.description2 += "<p style='margin-left:3.6em'> Two other matters call for comment. One is punct uation, which in general is not taken into account in the textual notes. Occasionally, however, a variant may carry with it consequences for how the verse is punctuated. In these cases, punctuation is included in the textual note, as in the second variant in Rev 21:4: </p><p style='margin-left:3.6em'> 4 \u1f10?\u00ea WH Treg NIV ] \u1f00?\u00f0\u1f78? RP \u1f14?\u00f4\u00e9. WH ] \u1f14?\u00f4\u00e9, \u1f45?\u00f4\u00e9 Treg NIV RP </p><p style='margin-left:3.6em'> Here the inclusion of \u1f45?\u00f4\u00e9 (supported by Treg NIV RP) alters the syntax of the sentence and so requires a change in punctuation, from the full stop of WH to a comma. The textual note, therefore, indicates both the textual variants and the punctuation that corresponds with them. </p><p style='margin-left:3.6em'> 37 \u00f4\u1f78? \u00f0\u00e5\u00f1\u00e9\u00f3\u00e5\u1fe6?\u00ef\u00ed \u00f4\u1ff6?\u00ed \u00ea\u00eb\u00e1 \u00f3\u00ec\u00dc\u00f4\u00f9\u00ed \u1f26?\u00f1\u00e1\u00ed WH Treg NIV ] \u1f26?\u00f1\u00e1\u00ed \u00f4\u1f78? \u00f0\u00e5\u00f1\u00e9\u00f3\u00e5\u1fe6?\u00ef\u00ed \u00f4\u1ff6?\u00ed \u00ea\u00eb\u00e1\u00f3\u00ec\u00dc\u00f4\u00f9\u00ed RP </p><p style='margin-left:3.6em'> The use of ellipses to replace exactly the same words in each variant result in a shorter note: </p><p style='margin-left:3.6em'> 37 \u00f4\u1f78? \u2026 \u00ea\u00eb\u00e1\u00f3\u00ec\u00dc\u00f4\u00f9\u00ed \u1f26?\u00f1\u00e1\u00ed WH Treg NIV ] \u1f26?\u00f1\u00e1\u00ed \u00f4\u1f78? \u2026 \u00ea\u00eb\u00e1\u00f3\u00ec\u00dc\u00f4\u00f9\u00ed RP. </p><p style='margin-left:3.6em'> In other cases the use of ellipses helps to make clear the places where two or more textual variants actually differ. In Acts 9:31, for example, the entire verse is enclosed by a pair of multiword variant markers ( 31 \u1f29? \u00ec\u1f72?\u00ed \u00ef\u1f56?\u00ed \u1f10?\u00ea\u00ea\u00eb\u00e7\u00f3\u00df\u00e1 \u00ea\u00e1\u00e8&rsquo; \u1f45?\u00eb\u00e7\u00f2 \u00f4\u1fc6?\u00f2 \u1f38?\u00ef\u00f5\u00e4\u00e1\u00df\u00e1\u00f2 \u00ea\u00e1\u1f76? \u00c3\u00e1\u00eb\u00e9\u00eb\u00e1\u00df\u00e1\u00f2 \u00ea\u00e1\u1f76? \u00d3\u00e1\u00ec\u00e1\u00f1\u00e5\u00df\u00e1\u00f2 \u00e5\u1f36?\u00f7\u00e5\u00ed \u00e5\u1f30?\u00f1\u00de\u00ed\u00e7\u00ed \u00ef\u1f30?\u00ea\u00ef\u00e4\u00ef\u00ec\u00ef\u00f5\u00ec\u00dd\u00ed\u00e7 , \u00ea\u00e1\u1f76? \u00f0\u00ef\u00f1\u00e5\u00f5\u00ef\u00ec\u00dd\u00ed\u00e7 \u00f4\u1ff7? \u00f6\u00fc\u00e2\u1ff3? \u00f4\u00ef\u1fe6? \u00ea\u00f5\u00f1\u00df\u00ef\u00f5 \u00ea \u00e1\u1f76? \u00f4\u1fc7? \u00f0\u00e1\u00f1\u00e1\u00ea\u00eb\u00de\u00f3\u00e5\u00e9 \u00f4\u00ef\u1fe6? \u1f01?\u00e3\u00df\u00ef\u00f5 \u00f0\u00ed\u00e5\u00fd\u00ec\u00e1\u00f4\u00ef\u00f2 \u1f10?\u00f0\u00eb\u00e7\u00e8\u00fd \u00ed\u00e5\u00f4\u00ef ). The apparatus, however, looks like this: </p><p style='margin-left:3.6em'> 31 \u1f29? ... \u1f10?\u00ea\u00ea\u00eb\u00e7\u00f3\u00df\u00e1 ... \u00e5\u1f36?\u00f7\u00e5\u00ed ... \u00ef \u1f30?\u00ea\u00ef\u00e4\u00ef\u00ec\u00ef\u00f5\u00ec\u00dd\u00ed\u00e7 ... \u00f0\u00ef\u00f1\u00e5\u00f5\u00ef\u00ec\u00dd\u00ed\u00e7 ... \u1f10?\u00f0\u00eb\u00e7\u00e8\u00fd\u00ed\u00e5\u00f4\u00ef WH Treg NIV ] \u00c1\u1f31? ... \u1f10?\u00ea\u00ea\u00eb\u00e7\u00f3\u00df\u00e1\u00e9 ... \u00e5\u1f36?\u00f7\u00ef \u00ed ... \u00ef\u1f30?\u00ea\u00ef\u00e4\u00ef\u00ec\u00ef\u00fd\u00ec\u00e5\u00ed\u00e1\u00e9 ... \u00f0\u00ef\u00f1\u00e5\u00f5\u00fc\u00ec\u00e5\u00ed\u00e1\u00e9 ... \u1f10?\u00f0\u00eb\u00e7\u00e8\u00fd\u00ed\u00ef\u00ed\u00f4\u00ef RP </p><p style='margin-left:3.6em'> Here the ellipses not only save space but also reveal clearly the places where the variant readings differ and the nature of the variation (singular versus plural). </p><p style='margin-left:3.6em'> <em> finis </p><br>";
			this.language = "grc";
			this.author2 = "";
		} else if (name.equals("ArmWestern")) {
			this.title = "Western Armenian New Testament of 1853";
			this.description2 += "The Western Armenian New Testament of 1853<br>";
			this.language = "hy";
			this.downloadSize = "0.9 MB";
			this.author2 = "";
		} else if (name.equals("IndBaru")) {
			this.title = "Indonesian Terjemahan Baru";
			// This branch assigns no author2, cover or icon. All three keep the values the
			// instance already held.
			this.description2 += "<b>Indonesian Terjemahan Baru</b><p> Copyright Lembaga Alkitab Indonesia (Indonesian Bible Society), 1994. <p> Released for non-profit scholarly and personal use. <p> Not to be sold for profit. <p> When making formal public reference to the materials, please acknowlege The Indonesian Bible Society (Lembaga Alkitab Indonesia) as the copyright holder.<br>";
			this.language = "id";
			this.downloadSize = "3.4 MB";
		} else if (name.equals("IndLama")) {
			this.title = "Indonesian Terjemahan Lama";
			this.description2 += "<b>Indonesian Terjemahan Lama</b><br>";
			this.language = "id";
			this.downloadSize = "3.5 MB";
			this.author2 = "";
		} else if (name.equals("IndSeha")) {
			this.title = "Indonesian Bahasa Seharihari";
			this.description2 += "<b>Indonesian Terjemahan Baru</b><p> Copyright Lembaga Alkitab Indonesia (Indonesian Bible Society), 1994. <p> Released for non-profit scholarly and personal use. <p> Not to be sold for profit. <p> When making formal public reference to the materials, please acknowlege The Indonesian Bible Society (Lembaga Alkitab Indonesia) as the copyright holder.<br>";
			this.language = "id";
			this.downloadSize = "3.3 MB";
			this.coverImage = this.moduleName + ".jpg";
			this.iconName = this.moduleName + ".jpg";
			this.author2 = "Lembaga Alkitab Indonesia";
		} else if (name.equals("PolNBG")) {
			this.title = "NBG Polish Bible";
			// The paragraphs are assembled from small fragments. Several of them open <p> or
			// <span> and close it only in a later append, so the fragments must stay together and
			// in this order.
			this.description2 += "<p>Cale Pismo natchnione jest przez Boga oraz pomocne do nauki, do dowodu , do rewizji, do wychowania dzieci w sprawiedliwosci;";
			this.description2 += "<br />";
			this.description2 += "aby czlowiek Boga byl przygotowany i wyposazony do kazdego szlachetnego dzialania.</p>";
			this.description2 += "<p>Zas zaswiadczam kazdemu, kto slucha sl\u00f3w proroctwa tego zwoju: Jesli ktos doda do tego - B\u00f3g doda na niego cios\u00f3w opisanych w tym zwoju. A jesli ktos ujmie ze sl\u00f3w proroctwa tego zwoju - B\u00f3g ujmie jego czesc  ze Zwoju Zycia i ze swietego miasta; tych, co sa opisane w tym zwoju.</p>";

			this.description2 += "<hr/>";
			this.description2 += "";
			this.description2 += "<p align=\"center\">";
			this.description2 += "<b><span>INFORMACJE O NOWEJ BIBLII GDANSKIEJ</span></b></p>";
			this.description2 += "<p>";
			this.description2 += "<span>Slaskie Towarzystwo Biblijne przedstawia nowe tlumaczenie Pisma Swietego (Biblii); przede wszystkim dziekujac Panu Jezusowi, ze pozwolil nam wykonac to zadanie. </span></p>";
			this.description2 += "<p>";

			this.description2 += "<span>Przeklad ten nie jest jednak oderwany od tlumaczen dokonanych w przeszlosci. Jako punkt wyjscia przyjelismy tak zwana Biblie <i>Gdanska,</i> wydana przed 360 laty. Stad nazwa niniejszego przekladu - <i>Nowa</i> Biblia <i> Gdanska</i>.";
			this.description2 += "</span>";
			this.description2 += "</p>";
			this.description2 += "";
			this.description2 += "<p>";
			this.description2 += "<span>Stary Testament opracowalismy na bazie hebrajsko - polskiego przekladu <i> Tanach</i> - dokonanego przez Izaaka Cylkowa, greckiego tekstu Septuaginty oraz Biblii Gdanskiej; zas Nowy Testament tlumaczylismy ze zbioru greckich manuskrypt\u00f3w, znanych jako &quot;Textus Receptus&quot;. </span></p>";
			this.description2 += "<p>";
			this.description2 += "<span>R\u00f3znice, badz odniesienia, oznaczono symbolami: <b><s><sup>TR</sup></s></b> <s>Textus Receptus</s>, <b><sup>C</sup> C</b>ylkow, <b><sup>S </sup>S</b>eptuaginta, <b><sup>BG </sup>B</b>iblia <b>G</b>danska.<br /><br /> Czerwonym drukiem napisano numeracje wierszy, gwiazdki *, symbole odnosnik\u00f3w oraz slowa dodane; niebieskim \u2013 odniesienia do innych Ksiag.  </span> </p>";
			this.description2 += "<p>";
			this.description2 += "<span>W przypisach najczesciej podajemy rozszerzone znaczenie hebrajskich, lub greckich sl\u00f3w. Poniewaz nie zawsze jeden polski wyraz przekazuje istotne elementy semantycznej struktury slowa oryginalu i niekiedy, aby go glebiej zrozumiec, trzeba sie posilkowac kilkoma wyrazami.  </span> </p>";
			this.description2 += "<p>";
			this.description2 += "<span>Prawa autorskie nie zastrzezone. Powielanie, kopiowanie i propagowanie tekstu NBG jak najbardziej wskazane (bez zadnych dodatk\u00f3w w tekscie, czy uzupelnien Pisma). <br /><br /> Zainteresowanych drukiem calosci Pisma prosimy o kontakt ze STB. </span> </p>";
			this.description2 += "";
			this.description2 += "<p align=\"center\">";
			this.description2 += "<b><span>Slaskie Towarzystwo Biblijne w Katowicach </span></b><br/> <a href=\"http://www.biblest.com.pl\">http://www.biblest.com.pl</a></p><br>";
			this.language = "pl";
			this.downloadSize = "3.5 MB";
			this.coverImage = this.moduleName + ".jpg";
			this.iconName = this.moduleName + ".jpg";
			this.author2 = "";
		} else if (name.equals("PolPUBG")) {
			this.title = "Uwsp\u00f3\u0142cze\u015bniona Biblia Gda\u0144ska (NT)";
			this.description2 += "<p>   Uwsp\u00f3\u00b3cze\u009cniona Biblia Gda\u00f1ska (NT)</p><p> This project is being undertaken by the Gate of Hope Foundation. Its founders are Brent Riggs and Joe West. Brent and Joe have both been pastors and gospel preachers for more than 25 years. They are working closely with Polish nationals to update the old  grammar and vocabulary of the 1632 Polish Gda\u00f1sk Bible. As of August 2009, the New Testament is finished and is being printed. It should be available by October 15. For more information, visit the website at  www.wrotanadziei.org .</p><p> Ten projekt jest realizowany przez Fundacj\u00ea Wrota Nadziei. Fundatorami s\u00b9 Brent Riggs i Joe West. Brent and Joe s\u00b9 pastorami i kaznodziejami ewangelii od ponad 25-ciu lat. Pracuj\u00b9 \tcci\tcle z Polakami, \u00bfeby uwsp\u00f3\u00b3cze\u009cni'e6 archaiczn'b9 gramatyk'ea i s'b3ownictwo Biblii Gda'f1skiej z roku 1632. Od sierpnia 2009, Nowy Testament ju'bf jest gotowy i w trakcie wydruku. Powinien by'e6 w sprzeda'bfy od drugiej po'b3owy pa'9fdziernika. Wi'eacej informacja mo'bfna uzyska'e6 na stronie  www.wrotanadziei.org .</p><p> Copyright Information</p><p>'a9 2009 Gate of Hope Foundation</p><p> The publisher authorizes all copying and distribution of this work both in part and in its entirety, under the condition that it is done completely free of charge and that the content remains completely unchanged. Distribution for commercial purposes requires written permission from the Foundation.</p><p> Gate of Hope Foundation</p><p> ul. Armii Ludowej 71b lok. 26</p><p> 87-100 Toru'f1, Polska</p><p> www.wrotanadziei.org</p><p>'a9 2009 Fundacja Wrota Nadziei</p><p> Wydawca wyra'bfa zgod'ea na kopiowanie i rozpowszechnianie</p><p> ca'b3o'9cci lub cz'ea'9cci publikacji, jednak bez czerpania z tego korzy'9cci finansowych </p><p> i bez wprowadzania jakichkolwiek zmian. Powielanie do cel'f3w komercyjnych </p><p> wymaga pisemnej zgody Fundacji.</p><p> Fundacja Wrota Nadziei</p><p> ul. Armii Ludowej 71b lok. 26</p><p> 87-100 Toru\u00f1, Polska</p><p> www.wrotanadziei.org</p><p>  </p><br>";
			this.language = "pl";
			this.downloadSize = "1.1 MB";
			this.author2 = "";
		} else if (name.equals("PorJFA-RA(Br)")) {
			this.title = "Tradução de João Ferreira de Almeida (Versão Revista e Atualizada, grafia brasileira)";
			this.description2 += "Tradução: - João Ferreira de Almeida: (Versão Revista e Atualizada) <p>O Antigo Testamento foi copiado do seguinte «site» Judaico: <p>http://www.judaismo-iberico.org/interlinear/tanakh/indexpt.htm <p>Também consta nos seguintes «sites» que tem a mesma versão da Bíblia <p>http://www.jesus.org.uk/bible/Portuguese <p>http://unbound.biola.edu/index.cfm?method=downloads.showDownloadMain <p>donde também copiei o antigo e o Novo Testamento, que comparei. <p>Obs.: Tinham vários erros e alguns versos corrompidos, mas eu corrigi <p>a maioria dos erros e das corrupções com a ajuda de um dicionário de <p>português que construí para o efeito, no editor de texto «PSPad». <p>Consultei várias traduções da Bíblia em paralelo neste programa. <p>«In the beginning was the word» <p>Também consultei várias traduções em papel da Bíblia. <p>Consultei ainda a tradução em MP3 no site: <p>http://worldwide.familyradio.org/pt/mp3/bible/frame <p>A ortografia continua na forma usada no Brasil, mas corrigidos os erros <p>ortográficos e os versos corrompidos e os que estavam em falta.<br>";
			this.language = "pt";
			this.downloadSize = "3.4 MB";
			this.coverImage = this.moduleName + ".jpg";
			this.iconName = this.moduleName + ".jpg";
			this.author2 = "João Ferreira";
		} else if (name.equals("PorJFA-RA")) {
			this.title = "Tradução de João Ferreira de Almeida (Versão Revista e Atualizada, grafia usada na Europa)";
			this.description2 += "Tradução: - João Ferreira de Almeida: (Versão Revista e Actualizada) <p>O texto desta tradução foi copiado duma antiga versão da <p>Bíblia Sagrada Gratuita por Eliseu F. A. JR. <p>Faltava Miqueias 1:12-14; Lucas 9:61; Lucas 22:56; etc.... <p>Entre outros Juízes 9:4 estava incompleto. <P>Além de outros que não anotei. <p>Também a copiei dos seguintes «sites» que tem a mesma versão da Bíblia <p>http://www.jesus.org.uk/bible/Portuguese <p>http://unbound.biola.edu/index.cfm?method=downloads.showDownloadMain <p>Também copiei o Antigo Testamento, do seguinte site judaico. <p>http://www.judaismo-iberico.org/interlinear/tanakh/indexpt.htm <p>Obs.: Tinham vários erros e alguns versos corrompidos, mas eu corrigi <p>a maioria dos erros e das corrupções com a ajuda de um dicionário de <p>português que construí para o efeito, no editor de texto «PSPad». <p>Consultei várias traduções da Bíblia em paralelo neste programa. <p>«In the beginning was the word» <p>Também consultei várias traduções em papel da Bíblia. <p>Consultei ainda a tradução em MP3 no site: <p>http://worldwide.familyradio.org/pt/mp3/bible/frame <p>Corrigi a ortografia para a usada em Portugal. <p>Também corrigi vários versos corrompidos e adicionei os que <p>estavam em falta.<br>";
			this.language = "pt";
			this.downloadSize = "3.4 MB";
			this.coverImage = this.moduleName + ".jpg";
			this.iconName = this.moduleName + ".jpg";
			this.author2 = "João Ferreira";
		} else if (name.equals("PorJFA-RC")) {
			this.title = "Tradução de João Ferreira de Almeida Revista e Corrigida.";
			this.description2 += "Tradução de João Ferreira de Almeida Revista e Corrigida. <BR> Translation of João Ferreira de Almeida (corrected). <p> Text received from the js@wordproject.org (www.wordproject.org), <p> and corrected to the portuguese orthography, <BR> used in Portugal (Europe) by the churches. <p> Texto recebido do «WordProject» com uma ortografia antiga <BR>e corrigido para a mais usada na Europa (Portugal). Número de linhas (versos do Antigo Testamento): 23145 Número total de linhas (versos do Antigo e NOvo Testamento): 31103 (Salmos 1-79):<br>";
			this.language = "pt";
			this.downloadSize = "3.4 MB";
			this.coverImage = this.moduleName + ".jpg";
			this.iconName = this.moduleName + ".jpg";
			this.author2 = "João Ferreira";
		} else if (name.equals("SerDK")) {
			this.title = "Serbian Bible translated by Danicic (OT) and Karadzic (NT) in ekavian dialect, Latin script";
			this.description2 += "<p>Serbian Bible translated by Danicic (OT) and Karadzic (NT) in ekavian dialect</p>";
			this.description2 += "<p>Translation of the New Testament by Vuk Karadzic was published in Vienna in 1847, and completed by the Old Testament translation by Djuro Danicic in Belgrade in 1865. Danicic translated the Old Testament himself, mostly from German sources (which possessed Old Slavonic and old Serbian texts), and also assisted Karadzic in his translation of the New Testament into Serbian in 1847. Vuks translation is made mostly from Slavonic translation from 1820. with many consultants with Luters and russian translation. After undergoing a revision, both translations were accepted and are still in current use today.</p><br>";
			this.language = "sr";
			this.downloadSize = "3.1 MB";
			this.coverImage = this.moduleName + ".jpg";
			this.iconName = this.moduleName + ".jpg";
			this.author2 = "Danicic, Karadzic";
		} else if (name.equals("SerDS")) {
			this.title = "Serbian NT translated by D. Stefanovic, Latin script";
			this.description2 += "<p>Serbian NT Bible translated by Dimitrije Stefanovic</p>";
			this.description2 += "<p>Translated from Greek and published 1934. by British and Foreign Bible Society. Also printed in Belgrade in printing office \"Mlada Srbija\".</p><br>";
			this.language = "sr";
			this.downloadSize = "0.9 MB";
			this.coverImage = this.moduleName + ".jpg";
			this.iconName = this.moduleName + ".jpg";
			this.author2 = "Dimitrije Stefanovic";
		} else if (name.equals("CzeB21")) {
			this.title = "Czech Bible 21";
			// The info table opens and closes inside this single literal, and the licence line is
			// appended after it.
			this.description2 += "<p><br><b><font color=blue>Info:</font></b> <table border=0> <tr><td valign=top><b>Title</b></td><td>Bible 21</td></tr> <tr><td valign=top><b>Creator</b></td><td>Jens Grabner, Peter Michalík</td></tr> <tr><td valign=top><b>Source</b></td><td>http://www.bible21.cz</td></tr> <tr><td valign=top><b>Right</b></td><td>© Bible 21</td></tr> <tr><td valign=top><b>Publisher</b></td><td>Bible 21 - překlad 21. století</td></tr> </table><br>";
			this.description2 += "<br>";
			this.description2 += "Distribution license: Copyrighted; Permission to distribute granted to Bible-Discovery<br>";
			this.language = "cs";
			this.downloadSize = "3.3 MB";
			this.coverImage = this.moduleName + ".jpg";
			this.iconName = this.moduleName + ".jpg";
			this.author2 = "Jens Grabner, Peter Michalík";
		} else if (name.equals("SpaRV1909")) {
			this.title = "Reina-Valera 1909 con números de Strong";
			this.releaseDate = AppUtils.date(2013, 5, 13);
			// The notice appears twice, first in Spanish and then in English. A change to one half
			// should be mirrored in the other.
			this.description2 += "Spanish Reina-Valera 1909 with Strong's numbers<br>";
			this.description2 += "Biblia Reina-Valera 1909 con números de Strong v 1.0<br><br>";
			this.description2 += " La Santa Biblia<br>";
			this.description2 += " Antiguo y Nuevo Testamento<br><br>";
			this.description2 += " Antigua versión de Casiodoro de Reina (1569), revisada por Cipriano de Valera (1602) y cotejada posteriormente con diversas traducciones, y con los textos hebreo y griego.<br><br>";
			this.description2 += " Sociedad Bíblica Americana<br>";
			this.description2 += " Sociedad Bíblica Británica y Extranjera<br><br>";
			this.description2 += " El texto de la Reina-Valera 1909 es de dominio público.<br>";
			this.description2 += " Las etiquetas con los números de Strong han sido editadas por Rubén Gómez.<br><br>";
			this.description2 += " Los números de Strong se actualizarán periódicamente. Por favor, informe de cualquier error u omisión al editor de la obra:<br>";
			this.description2 += " rv1909.editor{at}mail{dot}example<br><br><br>";
			this.description2 += "Spanish Reina-Valera 1909 Bible with Strong's numbers v 1.0<br><br>";
			this.description2 += " La Santa Biblia<br>";
			this.description2 += " Antiguo y Nuevo Testamento<br><br>";
			this.description2 += " Antigua versión de Casiodoro de Reina (1569), revisada por Cipriano de Valera (1602) y cotejada posteriormente con diversas traducciones, y con los textos hebreo y griego.<br><br>";
			this.description2 += " Sociedad Bíblica Americana<br>";
			this.description2 += " Sociedad Bíblica Británica y Extranjera<br><br>";
			this.description2 += " The text of Reina-Valera 1909 is in the public domain.<br>";
			this.description2 += " Strong's numbers tagging developed by Rubén Gómez.<br><br>";
			this.description2 += " Periodic updates will be made to the Strong's numbers tagging. Please report any typos or omissions to the editor:<br><br>";
			this.description2 += " rv1909.editor{at}mail{dot}example<br>";
			this.description2 += "<br>";
			this.description2 += "Distribution license: Copyrighted; Permission to distribute granted to Bible-Discovery<br>";
			this.description2 += "Text source: http://www.BSReview.org<br>";
			this.description2 += "Source: http://www.crosswire.org/sword/<br>";
			this.language = "es";
			this.downloadSize = "5.4 MB";
			this.author2 = "";
			this.hasMorphology = true;
		} else if (name.equals("EMTV")) {
			this.title = "English Majority Text Version, 2011 Edition with Greek Explanatory Notes";
			this.releaseDate = AppUtils.date(2013, 5, 13);
			this.description2 += "English Majority Text Translation of the Holy Bible (EMTV)<br>";
			this.description2 += " Copyright \u00A9 2002 By Paul W. Esposito<br>";
			this.description2 += " Used by permission of the copyright holder<br>";
			this.description2 += " Courtesy of Stauros Ministries.<br><br>";
			this.description2 += " The Byzantine Majority New Testament draws from the work of both Dr.’s Hodges and Farstad, and their text, “The Greek New Testament According to the Majority Text,” as well as from Dr. Wilbur Pickering, ThM. PhD., and this edition has incorporated his hard work in the field of producing evidence of just what does constitute a majority reading, and, as a result of his work, and the work of others, John 7:53-8:11, the book of Revelation reflect these variant readings.<br><br>";
			this.description2 += " Also, I'm Sam Keller and I assembled this electronic version, if you find any mistakes compared to the latest printed EMTV please let me know at sam.keller@mail.example so that I can correct it. Thank you and Grace to you<br>";
			this.description2 += "<br>";
			this.description2 += "Distribution license: Copyrighted; Permission to distribute granted to Bible-Discovery<br>";
			this.description2 += "Text source: http://majoritytext.com/<br>";
			this.description2 += "Source: http://www.crosswire.org/sword/<br>";
			this.language = "en";
			this.downloadSize = "1.1 MB";
			this.author2 = "Paul W. Esposito";
		} else if (name.equals("TS1998")) {
			this.title = "The Scriptures 1998 by Institute for Scripture Research";
			this.releaseDate = AppUtils.date(2013, 4, 15);
			this.description2 += "Institute for Scripture Research - The Scriptures 1998<br><br>";
			this.description2 += " Please note that The Scriptures 1998 is not in the public domain.<br><br>";
			this.description2 += " Portions from The Scriptures may be quoted freely in any format, provided that:<br><br>";
			this.description2 += " The text of The Scriptures may be quoted at any one time up to and inclusive of one hundred (100) verses without express written permission from the Institute for Scripture Research, providing the verses do not amount to a complete book of The Scriptures nor do the verses quoted account for more than 10% of the total work in which they are quoted.<br><br>";
			this.description2 += " Notice of copyright must appear on the title or copyright page of the work as follows:<br><br>";
			this.description2 += " \"Scripture taken from The Scriptures, Copyright by Institute for Scripture Research. Used by permission\".<br><br>";
			this.description2 += " When quotations from The Scriptures are used in media, such as bulletins, orders of service, posters, transparencies or similar media, the abbreviation The Scriptures (ISR) may be used at the end of the quotation.<br><br>";
			this.description2 += " The following conditions apply when quoting from The Scriptures:<br><br>";
			this.description2 += " * No change whatsoever is made to the text.<br>";
			this.description2 += " * The quotation from The Scriptures is quoted in context.<br><br>";
			this.description2 += " Quotations in excess of the above limitations, or other permission requests, must be directed to and approved in writing by<br>";
			this.description2 += " Institute for Scripture Research<br>";
			this.description2 += " P. O. Box 1830<br>";
			this.description2 += " Northriding 2162<br>";
			this.description2 += " Republic of South Africa<br><br>";
			this.description2 += "<br>";
			this.description2 += "Copyright: Please refer to the copyright notice in the Preface of The Scriptures, 1998-2010, by Institute for Scripture Research.<br>";
			this.description2 += "Copyright Contact Name: Institute for Scripture Research http://www.messianic.co.za<br>";
			this.description2 += "Copyright Contact Address: P.O. Box 1830, Northriding, 2162. Republic of South Africa<br>";
			this.description2 += "Copyright Contact Email: isr@messianic.co.za<br>";
			this.description2 += "<br>";
			this.description2 += "Distribution license: Copyrighted; Permission to distribute granted to Bible-Discovery<br>";
			this.description2 += "Text source: http://www.messianic.co.za<br>";
			this.description2 += "Source: http://www.crosswire.org/sword/<br>";
			this.language = "en";
			this.downloadSize = "3.4 MB";
			this.author2 = "";
		} else if (name.equals("ThaiKJV")) {
			this.title = "Thai King James Version";
			this.releaseDate = AppUtils.date(2013, 5, 13);
			this.description2 += "Thai translation of the King James Version<br>";
			this.description2 += " from http://thaipope.org/webbible/index.html<br>";
			this.description2 += " Permission granted to the CrossWire Bible Society to use and distribute the Thai KJV with the SWORD Project by Philip Pope.<br>";
			this.description2 += "<br>";
			this.description2 += "Distribution license: Copyrighted; Permission to distribute granted to Bible-Discovery<br>";
			this.description2 += "Text source: http://thaipope.org/webbible/<br>";
			this.description2 += "Source: http://www.crosswire.org/sword/<br>";
			this.language = "th";
			this.downloadSize = "4.5 MB";
			this.coverImage = this.moduleName + ".jpg";
			this.iconName = this.moduleName + ".jpg";
			this.author2 = "";
		} else if (name.equals("SomKQA")) {
			this.title = "Kitaabka Quduuska Ah (Somali Bible)";
			this.releaseDate = AppUtils.date(2013, 5, 13);
			this.description2 += "Kitaabka Quduuska<br><br><br>";
			this.description2 += "Somali Bible<br>";
			this.description2 += "<br>";
			this.description2 += "Distribution license: Copyrighted; Permission to distribute granted to Bible-Discovery<br>";
			this.description2 += "Source: http://www.crosswire.org/sword/<br>";
			this.language = "so";
			this.downloadSize = "3.6 MB";
			this.coverImage = this.moduleName + ".jpg";
			this.iconName = this.moduleName + ".jpg";
			this.author2 = "";
		} else if (name.equals("Lithuanian")) {
			this.title = "Lithuanian Bible";
			this.description2 += "Lithuanian Bible<br>";
			this.description2 += " This translation is copyrighted by the Church \"Tikejimo Zodis\"<br>";
			this.description2 += " All Rights Reserved.<br>";
			this.description2 += "<br>";
			this.description2 += "CopyrightHolder: The Church 'Tikejimo Zodis'<br>";
			this.description2 += "CopyrightContactName: Jonas Petrauskas<br>";
			this.description2 += "CopyrightContactAddress: Giluzio g. 15, Vilnius LT-06202, Lithuania<br>";
			this.description2 += "CopyrightContactEmail: contact@church.example<br>";
			this.description2 += "Distribution license: Copyrighted; Permission to distribute granted to Bible-Discovery<br>";
			this.description2 += "Source: http://www.crosswire.org/sword/<br>";
			this.language = "lt";
			this.downloadSize = "3.0 MB";
			this.coverImage = this.moduleName + ".jpg";
			this.iconName = this.moduleName + ".jpg";
			this.author2 = "The Church 'Tikejimo Zodis'";
		}

		// Names not handled above are looked up by the next part of the chain.
		loadMoreBibleInfo(name);
	}

  
  /*
   * Metadata for one downloadable module: names, display settings, download details and an HTML
   * description. Implementing Cloneable lets Object.clone make a field-by-field copy instead of
   * throwing CloneNotSupportedException. The copy shares the same String references, and Strings
   * cannot be changed.
   */

  // Fills in title, description and download details for the Lockman Foundation modules,
  // then applies the per-module settings.
  private void loadMoreBibleInfo(String moduleName)
  {
    // Names are matched with String.equals, which is case-sensitive, so "nasb" matches no branch.
    // A null argument throws NullPointerException on this first comparison. An empty or unknown
    // name changes no field here and goes straight to configure at the end.
    if (moduleName.equals("NASB") || moduleName.equals("NASB+"))
    {
      // The title has to be set before the shared settings further down copy it into displayName.
      if (moduleName.equals("NASB"))
        title = "New American Standard Bible";
      else
        title = "New American Standard Bible with Strong's Numbers";
      // Only appends. The strings are HTML fragments, and whatever already sits in description2
      // stays in front of them.
      description2 += "Originally produced in 1971, the NASB is widely embraced and trusted as a literal English translation. Today, the updated NASB offers increased clarity and readability for greater understanding and smoother reading while maintaining accuracy. The NASB speaks with fresh power to each generation, to give wisdom that leads to salvation so that men and women may serve Christ for the glory of God.<br>";
      description2 += "<br>";
      description2 += "The NASB has been produced with the conviction that the words of Scripture, as originally penned in the Hebrew, Aramaic, and Greek, were inspired by God. You can be assured that, instead of telling the reader what to think, the NASB provides the most precise translation with which to conduct a personal journey through the Word of God. Discover what the original text says, word-for-word.<br>";
      description2 += "This Bible includes red-letter support for the words of Jesus in the gospels.<br>";
      if (moduleName.equals("NASB"))
      {
        description2 += "<br>";
        description2 += "This version does not include Strong's numbers, but if you are interested in a Bible that includes Strong's numbers, <b>try NASB+ with Strong's Numbers</b> also available from Bible-Discovery. Upgrade is not available.<br>";
      }
      description2 += "<br>";
      description2 += "<br>";
      description2 += "<center><h1>NEW AMERICAN STANDARD BIBLE</h1></center>";
      description2 += "<center>Copyright (C) 1960,1962,1963,1968,1971,1972,1973,1975,1977,1995 by</center><br>";
      description2 += "<center>THE LOCKMAN FOUNDATION</center><br>";
      description2 += "<center>A Corporation Not for Profit</center><br>";
      description2 += "<center>LA HABRA, CA</center><br>";
      description2 += "<center>All Rights Reserved</center><br>";
      description2 += "<center>http://www.lockman.org</center><br>";
      description2 += "<br>";
      description2 += "The \"NASB,\" \"NAS,\" \"New American Standard Bible,\" and \"New American Standard\" trademarks are registered in the United States Patent and<br>";
      description2 += "Trademark Office by The Lockman Foundation.  Use of these trademarks<br>";
      description2 += "requires the permission of The Lockman Foundation.<br>";
      description2 += "<br>";
      description2 += "<center><h2>PERMISSION TO QUOTE</h2></center>";
      description2 += "<br>";
      description2 += "<p>The text of the New American Standard Bible(R) may be quoted and/or reprinted up to and inclusive of five hundred (500) verses without express written permission of The Lockman Foundation, providing the verses do not amount to a complete book of the Bible nor do the verses quoted account for more than 25% of the total work in which they are quoted.</p>";
      description2 += "<p>Notice of copyright must appear on the title or copyright page of the work as follows:</p>";
      description2 += "<p>\"Scripture taken from the NEW AMERICAN STANDARD BIBLE(R), Copyright (C) 1960,1962,1963,1968,1971,1972,1973,1975,1977,1995 by The Lockman Foundation.  Used by permission.\"</p>";
      description2 += "<p>When quotations from the NASB(R) text are used in not-for-sale media, such as church bulletins, orders of service, posters, transparencies or similar media, the abbreviation (NASB) may be used at the end of the quotation.</p>";
      description2 += "<p>This permission to quote is limited to material which is wholly manufactured in compliance with the provisions of the copyright laws of the United States of America.  The Lockman Foundation may terminate this permission at any time.</p>";
      description2 += "<p>Quotations and/or reprints in excess of the above limitations, or other permission requests, must be directed to and approved in writing by The Lockman Foundation, PO Box 2279, La Habra, CA 90632-2279 (714)879-3055.</p>";
      description2 += "http://www.lockman.org.<br>";
      description2 += "<br>";
      description2 += "Printed in the United States of America<br>";
      description2 += "<br>";
      description2 += "1 2 3 4 5 6 7 8 9 / 00 99 98 97 96 95<br>";
      description2 += "<br>";
      description2 += "<br>";
      description2 += "<center><h2>FOREWORD</h2></center>";
      description2 += "<br>";
      description2 += "<center><h2>SCRIPTURAL PROMISE</h2></center>";
      description2 += "<br>";
      description2 += "<b><i>“The grass withers, the flower fades, but the word of our God stands forever.”</i></b> - Isaiah 40:8<br>";
      description2 += "<br>";
      description2 += "<p>   The New American Standard Bible has been produced with the conviction that the words of Scripture as originally penned in the Hebrew, Aramaic, and Greek were inspired by God.  Since they are the eternal Word of God, the Holy Scriptures speak with fresh power to each generation, to give wisdom that leads to salvation, that men may serve Christ to the glory of God.</p>";
      description2 += "<p>   The purpose of the Editorial Board in making this translation was to adhere as closely as possible to the original languages of the Holy Scriptures, and to make the translation in a fluent and readable style according to current English usage.</p>";
      description2 += "<br>";
      description2 += "<br>";
      description2 += "<center><h2>THE FOURFOLD AIM OF THE LOCKMAN FOUNDATION</h2></center>";
      description2 += "<br>";
      description2 += "1.  These publications shall be true to the original Hebrew, Aramaic, and Greek.<br>";
      description2 += "2.  They shall be grammatically correct.<br>";
      description2 += "3.  They shall be understandable.<br>";
      description2 += "4.  They shall give the Lord Jesus Christ His proper place, the place which the Word gives Him; therefore, no work will ever be personalized.<br>";
      description2 += "<br>";
      description2 += "<center><h2>PREFACE TO THE NEW AMERICAN STANDARD BIBLE</h2></center>";
      description2 += "<br>";
      description2 += "<p>   In the history of English Bible translations, the King James Version is the most prestigious.  This time-honored version of 1611, itself a revision of the Bishops' Bible of 1568, became the basis for the English Revised Version appearing in 1881 (New Testament) and 1885 (Old Testament).  The American counterpart of this last work was published in 1901 as the American Standard Version. The ASV, a product of both British and American scholarship, has been highly regarded for its scholarship and accuracy.  Recognizing the values of the American Standard Version, The Lockman Foundation felt an urgency to preserve these and other lasting values of the ASV by incorporating recent discoveries of Hebrew and Greek textual sources and by rendering it into more current English. Therefore, in 1959 a new translation project was launched, based on the time-honored principles of translation of the ASV and KJV. The result is the New American Standard Bible.</p>";
      description2 += "<p>   Translation work for the NASB was begun in 1959.  In the preparation of this work numerous other translations have been consulted along with the linguistic tools and literature of biblical scholarship.  Decisions about English renderings were made by consensus of a team composed of educators and pastors.  Subsequently, review and evaluation by other Hebrew and Greek scholars outside the Editorial Board were sought and carefully considered.</p>";
      description2 += "<p>   The Editorial Board has continued to function since publication of the complete Bible in 1971.  This edition of the NASB represents revisions and refinements recommended over the last several years as well as thorough research based on modern English usage.</p>";
      description2 += "<br>";
      description2 += "<center><h2>PRINCIPLES OF TRANSLATION</h2></center>";
      description2 += "<br>";
      description2 += "<p>MODERN ENGLISH USAGE: The attempt has been made to render the grammar and terminology in contemporary English.  When it was felt that the word-for-word literalness was unacceptable to the modern reader, a change was made in the direction of a more current English idiom.  In the instances where this has been done, the more literal rendering has been indicated in the notes.  There are a few exceptions to this procedure.  In particular, frequently “And” is not translated at the beginning of sentences because of differences in style between ancient and modern writing.  Punctuation is a relatively modern invention, and ancient writers often linked most of their sentences with “and” or other connectives.  Also, the Hebrew idiom “answered and said” is sometimes reduced to “answered” or “said” as demanded by the context. For current English the idiom “it came about that” has not been translated in the New Testament except when a major transition is needed.</p>";
      description2 += "<p>ALTERNATIVE READINGS: In addition to the more literal renderings, notations have been made to include alternate translations, reading of variant manuscripts and explanatory equivalents of the text.  Only such notations have been used as have been felt justified in assisting the reader's comprehension of the terms used by the original author.</p>";
      description2 += "<p>HEBREW TEXT: In the present translation the latest edition of Rudolf Kittel's BIBLIA HEBRAICA has been employed together with the most recent light from lexicography, cognate languages, and the Dead Sea Scrolls.</p>";
      description2 += "<p>HEBREW TENSES: Consecution of tenses in Hebrew remains a puzzling factor in translation.  The translators have been guided by the requirements of a literal translation, the sequence of tenses, and the immediate and broad contexts.</p>";
      description2 += "<p>THE PROPER NAME OF GOD IN THE OLD TESTAMENT: In the Scriptures, the name of God is most significant and understandably so.  It is inconceivable to think of spiritual matters without a proper designation for the Supreme Deity.  Thus the most common name for the Deity is God, a translation of the original <IT>Elohim</IT>.  One of the titles for God is Lord, a translation of <IT>Adonai</IT>.  There is yet another name which is particularly assigned to God as His special or proper name, that is, the four letters YHWH (Exodus 3:14 and Isaiah 42:8).  This name has not been pronounced by the Jews because of reverence for the great sacredness of the divine name.  Therefore, it has been consistently translated L<CS>ORD</CS>.  The only exception to this translation of YHWH is when it occurs in immediate proximity to the word Lord, that is, <IT>Adonai</IT>.  In that case it is regularly translated G<CS>OD</CS> in order to avoid confusion.</p>";
      description2 += "<p>  It is known that for many years YHWH has been transliterated as Yahweh, however no complete certainty attaches to this pronunciation.</p>";
      description2 += "<p>GREEK TEXT: Consideration was given to the latest available manuscripts with a view to determining the best Greek text. In most instances the 26th edition of Eberhard Nestle's NOVUM TESTAMENTUM GRAECE was followed.</p>";
      description2 += "<p>GREEK TENSES: A careful distinction has been made in the treatment of the Greek aorist tense (usually translated as the English past, “He did”) and the Greek imperfect tense (normally rendered either as English past progressive, “He was doing”; or, if inceptive, as “He began to do” or “He started to do”; or else if customary past, as “He used to do”).  “Began” is italicized if it renders an imperfect tense, in order to distinguish it from the Greek verb for “begin.” In some contexts the difference between the Greek imperfect and the</p>";
      description2 += "<p>English past is conveyed better by the choice of vocabulary or by other words in the context, and in such cases the Greek imperfect may be rendered as a simple past tense (e.g. “had an illness for many years” would be preferable to “was having an illness for many years” and would be understood in the same way).</p>";
      description2 += "<p>On the other hand, not all aorists have been rendered as English pasts (“He did”), for some of them are clearly to be rendered as English perfects (“He has done”), or even as past perfects (“He had done”), judging from the context in which they occur.  Such aorists have been rendered as perfects or past perfects in this translation.</p>";
      description2 += "<p>As for the distinction between aorist and present imperatives, the translators have usually rendered these imperatives in the customary manner, rather than attempting any such fine distinction as “Begin to do!” (for the aorist imperative), or, “Continually do!” (for the present imperative).</p>";
      description2 += "<p>As for sequence of tenses, the translators took care to follow English rules rather than Greek in translating Greek presents, imperfects and aorists.  Thus, where English says, “We knew that he was doing,” Greek puts it, “We knew that he does”; similarly, “We knew that he had done” is the Greek, “We knew that he did.” Likewise, the English, “When he had come, they met him,” is represented in Greek by, “When he came, they met him.” In all cases a consistent transfer has been made from the Greek tense in the subordinate clause to the appropriate tense in English.</p>";
      description2 += "<p>In the rendering of negative questions introduced by the particle <IT>me-</IT> (which always expects the answer “No”) the wording has been altered from a mere, “Will he not do this?” to a more accurate, “He will not do this, will he?”</p>";
      description2 += "<br>";
      description2 += "<center><h2>THE LOCKMAN FOUNDATION</h2></center>";
      description2 += "<br>";
      description2 += "<br>";
      description2 += "<center><h2>EXPLANATION OF GENERAL FORMAT</h2></center>";
      description2 += "<br>";
      description2 += "<p>NOTES AND CROSS REFERENCES are placed in a column adjoining the text on the page and listed under verse numbers to which they refer. Superior numbers refer to literal renderings, alternate translations, or explanations.  Superior letters refer to cross references.  Cross references in italics are parallel passages.</p>";
      description2 += "<p>PARAGRAPHS are designated by bold face verse numbers or letters.</p>";
      description2 += "<p>QUOTATION MARKS are used in the text in accordance with modern English usage.</p>";
      description2 += "<p>“THOU,” “THEE” AND “THY” are not used in this edition and have been rendered as “YOU” and “YOUR.”</p>";
      description2 += "<p>PERSONAL PRONOUNS are capitalized when pertaining to Deity.</p>";
      description2 += "<p>ITALICS are used in the text to indicate words which are not found in the original Hebrew, Aramaic, or Greek but implied by it.  Italics are used in the marginal notes to signify alternate readings for the text. Roman text in the marginal alternate readings is the same as italics in the Bible text.</p>";
      description2 += "<p>SMALL CAPS in the New Testament are used in the text to indicate Old Testament quotations or obvious references to Old Testament texts. Variations of Old Testament wording are found in New Testament citations depending on whether the New Testament writer translated from a Hebrew text, used existing Greek or Aramaic translations, or paraphrased the material.  It should be noted that modern rules for the indication of direct quotation were not used in biblical times; thus, the ancient writer would use exact quotations or references to quotation without specific indication of such.</p>";
      description2 += "<p>ASTERISKS are used to mark verbs that are historical presents in the Greek which have been translated with an English past tense in order to conform to modern usage.  The translators recognized that in some contexts the present tense seems more unexpected and unjustified to the English reader than a past tense would have been.  But Greek authors frequently used the present tense for the sake of heightened vividness, thereby transporting their readers in imagination to the actual scene at the time of occurrence.  However, the translators felt that it would be wise to change these historical presents to English past tenses.</p>";
      description2 += "<br>";
      description2 += "<center><h2>ABBREVIATIONS AND SPECIAL MARKINGS:</h2></center>";
      description2 += "<br>";
      description2 += "Aram      = Aramaic<br>";
      description2 += " DSS      = Dead Sea Scrolls<br>";
      description2 += "  Gr      = Greek translation of O.T. (Septuagint or LXX) or Greek text of N.T.<br>";
      description2 += " Heb      = Hebrew text, usually Masoretic<br>";
      description2 += " Lat      = Latin<br>";
      description2 += " M.T.     = Masoretic text<br>";
      description2 += " Syr      = Syriac<br>";
      description2 += " Lit      = A literal translation<br>";
      description2 += "  Or      = An alternate translation justified by the Hebrew, Aramaic, or Greek<br>";
      description2 += "  [ ]     = In text, brackets indicate words probably not in the  original writings<br>";
      description2 += "  [ ]     = In margin, brackets indicate references to a name, place or thing similar to, but not identical with that in the text<br>";
      description2 += "  cf      = compare<br>";
      description2 += "f, ff     = following verse or verses<br>";
      description2 += "mg = Refers to a marginal reading on another verse<br>";
      description2 += "ms, mss   = manuscript, manuscripts<br>";
      description2 += "v, vv     = verse, verses<br>";

      // Settings shared by NASB and NASB+. The else branch below replaces some of them for NASB+.
      language = "en";
      // For NASB+ this size is later replaced by "10.7 MB".
      downloadSize = "5.9 MB";
      author2 = "The Lockman Foundation";
      // Marks the module as not restricted, replacing the field's default of true.
      restricted = false;
      // For NASB this is the argument itself. NASB+ replaces it with "NASBS" below, so the code
      // never contains the "+".
      bibleCode = moduleName;
      // This copies the title reference as it is now. A later change to title does not update
      // displayName.
      displayName = title;
      sortOrder = 10;
      featureLevel = 3;
      // Only NASB and NASB+ reach this point. NASB leaves downloadPath as it was. NASB+ gets its
      // own archive and images.
      if (moduleName.equals("NASB"))
      {
        // Built from the field, not the argument. If the field holds "NASB", both names become
        // "NASB.jpg".
        coverImage = this.moduleName+".jpg";
        iconName = this.moduleName+".jpg";
      }
      else
      {
        // NASB+ uses fixed "NASBS" file names rather than names built from the module name, so no
        // "+" ends up in a path.
        downloadPath = "download/Bible-NASBS.zip";
        bibleCode = "NASBS";
        // Larger than the plain NASB size set above. This replaces the "5.9 MB" that NASB+
        // received with the shared settings.
        downloadSize = "10.7 MB";
        coverImage = "NASBS.jpg";
        iconName = "NASBS.jpg";
      }
      // All four branches set the same appVersion and aboutExtra. Changing one value means editing
      // each branch.
      appVersion = "3.6.0";
      aboutExtra = "2.2.0";
    }
    else if (moduleName.equals("LBLA"))
    {
      // Set first, because displayName copies it at the end of this branch.
      title = "La Biblia de las Américas";
      description2 += "<br>";
      description2 += "<br>";
      description2 += "<center><h1>LA BIBLIA DE LAS AMERICAS</h1></center>";
      description2 += "<center>(c) Copyright 1986, 1995, 1997 by The Lockman Foundation</center>";
      description2 += "<center>La Habra, California 90631</center>";
      description2 += "<center>Sociedad no comercial</center>";
      description2 += "<center>A Corporation Not for Profit</center>";
      description2 += "<center>Derechos Reservados</center>";
      description2 += "<center>All Rights Reserved</center>";
      description2 += "<center>http://www.lbla.com</center>";
      description2 += "<center>http://www.lockman.org (English)</center>";
      description2 += "<br>";
      description2 += "\"LBLA\" y \"La Biblia de las Américas\" son marcas registradas por The Lockman Foundation en la Oficina de Patentes y Marcas Registradas en los Estados Unidos de América (United States<br>";
      description2 += "Patent and Trademark Office).  El uso de estas marcas registradas requiere el permiso de The Lockman Foundation.<br>";
      description2 += "<br>";
      description2 += "Quedan reservados en todos los países los derechos de reproducción y adaptación. International Copyright Secured<br>";
      description2 += "<br>";
      description2 += "Permiso para citar, por favor visite www.NBLH.org o www.Lockman.org<br>";
      description2 += "<br>";
      description2 += "<br>";
      description2 += "<center><h2><IT><TB>Promesa  de las Escrituras<RM></h2></center>";
      description2 += "<b><i>“Sécase la hierba, marchítase la flor, mas la palabra del Dios nuestro permanece para siempre.”</i></b> - Isaías 40:8<br>";
      description2 += "<br>";
      description2 += "<br>";
      description2 += "<center><h2><TB>PREFACIO<RM></h2></center>";
      description2 += "<br>";
      description2 += "<p>    LA BIBLIA DE LAS AMERICAS es una traducción fiel de las Sagradas Escrituras según fueron escritas originalmente en hebreo, arameo y griego. Se ha producido con el propósito de ofrecer al mundo de habla hispana la riqueza y el poder de la Palabra de Dios en forma tal que sea un verdadero tesoro devocional y un instrumento práctico de estudio.</p>";
      description2 += "<p>   Esta versíon es producto de la intensa labor y dedicación de un considerable número de eruditos de distintas denominaciones cristianas, representantes de varios países de Hispanoamérica, de España y de los Estados Unidos. Se publica con la firme convicción de que las Sagradas Escrituras, según fueron escritas en los idiomas originales, fueron inspiradas por Dios, y puesto que son su eterna Palabra, hablan con renovado poder a cada generación para impartir la sabiduría que lleva a la salvación en Cristo, equipando al creyente para disfrutar de una vida abundante y feliz en la tierra, y constituyéndolo en testimonio viviente de la verdad para la gloria eterna de Dios.</p>";
      description2 += "<p>   El Comité Editorial ha observado dos principios básicos: En primer lugar, ha tratado de ceñirse en todo lo posible a los idiomas originales de las Sagradas Escrituras, y en segundo lugar, ha observado las reglas de la gramática moderna en una dimensión continental contemporánea, usando un estilo ágil y ameno, procurando mantener la mayor belleza literaria. LA BIBLIA DE LAS AMERICAS se ofrece en la seguridad de que los que buscan el mensaje y el conocimiento de las Sagradas Escrituras, hallarán aquí una traducción clara y fidedigna de la verdad revelada por Dios en su Palabra.</p>";
      description2 += "<br>";
      description2 += "<br>";
      description2 += "LAS CUATRO NORMAS BASICAS<br>";
      description2 += "de las publicaciones de la <br>";
      description2 += "FUNDACION BIBLICA LOCKMAN<br>";
      description2 += "<br>";
      description2 += "1.  Serán fieles a los originales hebreo, arameo y griego.<br>";
      description2 += "2.  Serán gramaticalmente correctas.<br>";
      description2 += "3.  Estarán escritas en un lenguaje comprensible para todos.<br>";
      description2 += "4.  Darán al Señor Jesucristo el lugar que le corresponde, el lugar que la Palabra de Dios le da.<br>";
      description2 += "<br>";
      description2 += "<br>";
      description2 += "<br>";
      description2 += "<center><h2>FORMATO GENERAL</h2></center>";
      description2 += "<br>";
      description2 += "PARRAFOS. Se indican con el signo P y  números o letras en negrita.<br>";
      description2 += "<br>";
      description2 += "<p>PUNTUACION Y SIMBOLOS ORTOGRAFICOS. Se usan de acuerdo con las normas editoriales contemporáneas. El diálogo se introduce con dos puntos. Las comillas se usan para indicar citas internas.</p>";
      description2 += "<p>MAYUSCULAS PARA INDICAR DEIDAD. El pronombre personal El (con mayúscula) se refiere siempre a la Deidad. También se usan mayúsculas en los sustantivos referentes a la Deidad, que normalmente no las requieren. Véase Apoc. 5:5,6.</p>";
      description2 += "<p>MAYUSCULAS PARA INDICAR CITAS. En el Nuevo Testamento se escriben en mayúscula las palabras que son citas del Antiguo Testamento.</p>";
      description2 += "<p>BASTARDILLA. Se usa en el texto para indicar palabras que no aparecen en los manuscritos originales, pero que están lógicamente implícitas, o que se añaden para completar el sentido.</p>";
      description2 += "<p>NOTAS. Se enumeran consecutivamente dentro del versículo y en el margen. Las notas son aclaratorias y no contienen interpretaciones teológicas. Indican equivalencias, explicaciones, otras posibles traducciones del mismo texto y traducciones literales que en el texto resultarían ambiguas.</p>";
      description2 += "<br>";
      description2 += "<center><h2>PRINCIPIOS DE TRADUCCION</h2></center>";
      description2 += "<br>";
      description2 += "<p>En el texto de LA BIBLIA DE LAS AMERICAS se ha procurado usar la gramática y terminología del español moderno. Algunos términos bíblicos, universalmente apreciados y aceptados en su forma arcaica, se han preservado en toda su belleza si expresan el sentido del idioma original.</p>";
      description2 += "<p>En casos en que una traducción literal oscureciera notablemente el significado al lector moderno, la expresión se ha aclarado en lenguaje contemporáneo. En estos casos la traducción literal se ha indicado mediante una nota numerada en el margen.</p>";
      description2 += "<p>Los pasajes que están escritos en forma poética en los textos de los idiomas originales, están escritos en esa forma en esta versión.</p>";
      description2 += "<p>TEXTO HEBREO. En la traducción del Antiguo Testamento se ha usado la <IT>Biblia Hebraica Stuttgartensia<RM> en la que se ha revisado por completo el aparato crítico de la <IT>Biblia Hebraica<RM> de Kittel.</p>";
      description2 += "<p>Para la traducción de los tiempos de los verbos hebreos, se ha tomado en consideración la secuencia de los tiempos, el contexto inmediato, todo el pasaje en conjunto y si está escrito en prosa o en poesía, tratando siempre de ser lo más fiel posible al original.</p>";
      description2 += "<p>EL NOMBRE DE DIOS. Para el nombre de Dios hay varias palabras en hebreo: uno de los más comunes es “Elohim” traducido “Dios”; otro es “Adonai” traducido “Señor”; pero el nombre asignado a Dios como su nombre especial o su nombre propio, tiene en hebreo estas cuatro letras “YHWH”. Este no era pronunciado por los hebreos debido a la reverencia que tenían a lo sagrado de este nombre de la divinidad, y lo sustituían por otro de los nombres de Dios. La versión griega del Antiguo Testamento, conocida como la <IT>Septuaginta <RM>(LXX), o versión de los Setenta, traduce “YHWH” generalmente por 'Kurios' (Señor), y la <IT>Vulgata Latina,<RM> que tuvo también una gran influencia en la traducción de la Biblia a muchos idiomas, lo traduce por “Dominus” (Señor). En LA BIBLIA DE LAS AMERICAS hemos usado el nombre de “S<CS>EÑOR<RM>” (todo en mayúsculas) para traducir el tetragrámaton. Cuando este nombre ocurre junto al nombre hebreo “Adonai” (Señor) entonces “YHWH” es traducido “DIOS” (todo en mayúsculas) con la nota correspondiente. Algunas versiones traducen este nombre por “Jehová” y otras por “Yavé” o “Yahveh”.</p>";
      description2 += "<p>TEXTO GRIEGO. Se ha prestado gran atención a los últimos manuscritos descubiertos para determinar el mejor texto posible. En general se ha seguido el texto del <IT>Novum Testamentum Graece<RM> de Nestle-Aland en su vigésima sexta edición.</p>";
      description2 += "<p>En cuanto a las voces, modos y tiempos del griego que no tienen equivalencias exactas en castellano, los editores se han guiado por las reglas de la gramática española moderna al traducir los verbos. La fuerza y el sentido cronológico de los tiempos se han respetado consistentemente prestando cuidadosa atención al contexto.</p>";
      description2 += "<p>Los asteriscos (*) se ponen en el Nuevo Testamento en aquellos verbos que en griego indican el presente histórico, pero que se han traducido en esta versión en tiempo pasado de acuerdo con el contexto. En el Antiguo Testamento los asteriscos se usan en algunos subtítulos del libro de los Salmos para hacer llamadas aclaratorias en el margen.</p>";
      description2 += "<p>PASAJES PARALELOS. Tanto en el Antiguo como en el Nuevo Testamento los pasajes paralelos han sido cuidadosamente revisados, manteniéndose la unidad de estilo y expresión de cada pasaje.</p>";
      description2 += "<br>";
      // Settings for LBLA. They mirror the NASB ones apart from language.
      language = "es";
      // Same size text as NASB. The size is kept as a display string with its unit, not as a
      // number.
      downloadSize = "5.9 MB";
      author2 = "The Lockman Foundation";
      restricted = false;
      bibleCode = moduleName;
      displayName = title;
      sortOrder = 10;
      featureLevel = 3;
      // Image names again come from the field this.moduleName, so they match the module only when
      // the field holds "LBLA".
      coverImage = this.moduleName+".jpg";
      iconName = this.moduleName+".jpg";
      appVersion = "3.6.0";
      aboutExtra = "2.2.0";
    }
    else if (moduleName.equals("NBLH"))
    {
      // Set first, because displayName copies it at the end of this branch.
      title = "Nueva Biblia Latinoamericana de Hoy";
      description2 += "<br>";
      description2 += "<center><h2>Nueva Biblia Latinoamericana de Hoy</h2></center>";
      description2 += "<center>Copyright (c) 2005 por The Lockman Foundation</center>";
      description2 += "<center>La Habra, California 90631</center>";
      description2 += "<center>Sociedad no comercial</center>";
      description2 += "<center>Derechos Reservados</center>";
      description2 += "<center>www.NBLH.org (Español) www.lockman.org (English)</center>";
      description2 += "<br>";
      description2 += "<br>";
      description2 += "Texto derivado de LA BIBLIA DE LAS AMERICAS Copyright (c) 1986, 1995, 1997 por The Lockman Foundation<br>";
      description2 += "<br>";
      description2 += "<br>";
      description2 += "\"NBLH\" y \"Nueva Biblia Latinoamericana de Hoy\" son marcas por The Lockman Foundation. El uso de estas marcas requiere el permiso de The Lockman Foundation.<br>";
      description2 += "<br>";
      description2 += "Quedan reservados en todos los países los derechos de reproducción y adaptación.<br>";
      description2 += "<br>";
      description2 += "Permiso para citar, por favor visite www.NBLH.org o www.Lockman.org<br>";
      description2 += "<br>";
      description2 += "<br>";
      description2 += "<br>";
      description2 += "<center><h2>Promesa de las Escrituras</h2></center>";
      description2 += "<br>";
      description2 += "<b><i>“Se seca la hierba, se marchita la flor, Pero la palabra de nuestro Dios permanece para siempre.”</i></b> - Isaías 40:8<br>";
      description2 += "<br>";
      description2 += "<center><h2>Prefacio</h2></center>";
      description2 += "<br>";
      description2 += "<p>La Nueva Biblia Latinoamericana de Hoy, con amplificaciones y referencias, es una traducción fiel de las Sagradas Escrituras según fueron escritas originalmente en Hebreo, Arameo y Griego. Se ha producido con el propósito de ofrecer al mundo de habla Hispana la riqueza y el poder de la Palabra de Dios en forma tal que sea un verdadero tesoro devocional y un instrumento práctico de estudio.</p>";
      description2 += "<p>Esta nueva versión es producto de la intensa labor y dedicación de un considerable número de eruditos de distintas denominaciones Cristianas, representantes de varios países de la América Latina y los Estados Unidos. Se publica con la firme convicción de que las Sagradas Escrituras, según fueron escritas en los idiomas originales, fueron inspiradas por Dios, y puesto que son Su eterna Palabra, hablan con renovado poder a cada generación para impartir la sabiduría que lleva a la salvación en Cristo, equipando al creyente para disfrutar de una vida abundante y feliz en la tierra, y constituyéndolo en testimonio viviente de la verdad para la gloria eterna de Dios.</p>";
      description2 += "<p>El Comité Editorial ha observado cuatro principios básicos. Ha tratado de ceñirse en todo lo posible a los idiomas originales de las Sagradas Escrituras y ha observado las reglas de la gramática usando un estilo ágil y ameno, procurando mantener su belleza literaria. La Nueva Biblia Latinoamericana de Hoy se ofrece en la seguridad de que los que buscan el mensaje y el conocimiento de las Sagradas Escrituras, hallarán aquí una traducción clara y fiel de la verdad revelada por Dios en Su Palabra. Ninguna obra de traducción será personalizada.</p>";
      description2 += "<br>";
      description2 += "Las Cuatro Normas Básicas de las Publicaciones de The Lockman Foundation<br>";
      description2 += "<br>";
      description2 += "1. Serán fieles a los idiomas originales Hebreo, Arameo y Griego.<br>";
      description2 += "2. Serán gramaticalmente correctas.<br>";
      description2 += "3. Estarán escritas en un lenguaje comprensible para todos.<br>";
      description2 += "4. Darán al Señor Jesucristo el lugar que Le corresponde, el lugar que la Palabra de Dios Le da.<br>";
      description2 += "<br>";
      description2 += "<center><h2>Principios de Traducción</h2></center>";
      description2 += "<br>";
      description2 += "<p>En el texto de la Nueva Biblia Latinoamericana de Hoy se ha procurado usar la gramática y terminología del Español contemporáneo.</p>";
      description2 += "<p>Los pasajes que están escritos en forma poética en los textos de los idiomas originales se han escrito igualmente en forma poética en esta versión.</p>";
      description2 += "<p>TEXTO HEBREO. En la traducción del Antiguo Testamento se ha usado la Biblia Hebraica Stuttgartensia en la que se ha revisado por completo el aparato crítico de la Biblia Hebraica de Kittel.</p>";
      description2 += "<p>Para la traducción de los tiempos de los verbos Hebreos, se ha tomado en consideración la secuencia de los tiempos, el contexto inmediato, todo el pasaje en conjunto y si está escrito en prosa o en poesía, tratando siempre de ser lo más fiel posible al original.</p>";
      description2 += "<p>EL NOMBRE DE DIOS. Para el nombre de Dios hay varias palabras en Hebreo: uno de los más comunes es “Elohim” traducido “Dios”; otro es “Adonai” traducido “Señor”; pero el nombre asignado a Dios como Su nombre especial o Su nombre propio tiene en Hebreo estas cuatro letras “YHWH”. Este no era pronunciado por los Hebreos debido a la reverencia que tenían a lo sagrado de este nombre de la divinidad, y lo sustituían por otro de los nombres de Dios. La versión Griega del Antiguo Testamento, conocida como la Septuaginta (LXX), o versión de los Setenta, traduce “YHWH” generalmente por “Kurios” (Señor), y la Vulgata Latina, que tuvo también una gran influencia en la traducción de la Biblia a muchos idiomas, lo traduce por “Dominus” (Señor). En la Nueva Biblia Latinoamericana de Hoy hemos usado el nombre de “SEÑOR” (todo en mayúsculas) para traducir el tetragrámaton YHWH. Cuando este nombre ocurre junto al nombre Hebreo “Adonai” (Señor) entonces “YHWH” es traducido “DIOS” (todo en mayúsculas). Algunas versiones traducen este nombre por “Jehová” y otras por “Yavé” o “Yahveh.”</p>";
      description2 += "<p>TEXTO GRIEGO. Se ha prestado gran atención a los últimos manuscritos descubiertos para determinar el mejor texto posible. En general se ha seguido el texto del Novum Testamentum Graece de Nestle-Aland en su vigésima séptima edición.</p>";
      description2 += "<p>En cuanto a las voces, modos y tiempos del Griego que no tienen equivalencias exactas en Español, los editores se han guiado por las reglas de la gramática Española contemporánea al traducir los verbos. La fuerza y el sentido cronológico de los tiempos se han respetado consistentemente prestando cuidadosa atención al contexto.</p>";
      description2 += "<br>";
      description2 += "<center><h2>Formato General</h2></center>";
      description2 += "<br>";
      description2 += "<p>PARRAFOS. Se indican con números o letras en negrita.</p>";
      description2 += "<p>PUNTUACION Y SIMBOLOS ORTOGRAFICOS. Se usan de acuerdo con las normas editoriales contemporáneas. El diálogo se introduce con comillas.</p>";
      description2 += "<p>USO DE USTEDES. El pronombre “ustedes” se usa en lugar de “vosotros” en esta edición.</p>";
      description2 += "<p>MAYUSCULAS PARA INDICAR DEIDAD. En esta edición se usan mayúsculas para destacar los pronombres en sus diversas formas que se refieren a la Deidad. También se usan mayúsculas en los sustantivos referentes a la Deidad. Véase Juan 1:1-5; Apoc. 5:5,6.</p>";
      description2 += "<p>MAYUSCULAS PARA INDICAR CITAS. En el Nuevo Testamento se escriben en mayúscula las palabras que son citas del Antiguo Testamento.</p>";
      description2 += "<br>";
      description2 += "<p>MAYUSCULAS PARA LOS GENTILICIOS. Siguiendo la tradición de las primeras ediciones de Reina y Valera se usa mayúscula en los nombres gentilicios.</p>";
      description2 += "<p>MAYUSCULAS EN POESIA. Siguiendo el estilo de algunas versiones, cada línea de poesía comienza con mayúscula.</p>";
      description2 += "<p>BASTARDILLA. Se usa en el texto para indicar palabras que no aparecen en el original Hebreo, Arameo o Griego pero que están lógicamente implícitas.</p>";
      description2 += "<p>SUBTITULOS. Se han redactado cuidadosamente, haciéndolos didácticos y descriptivos, teniendo siempre en cuenta que pueden servir de ayuda para el estudio y la predicación.</p>";
      description2 += "<p>NOTAS Y REFERENCIAS. Notas de traducción se indican en el texto con números en voladita con la nota al pie de la página. Las referencias al final del versículo se indican en el texto con letras en voladita.</p>";
      description2 += "<p>PARENTESIS. Se usan paréntesis para ampliar el significado de algunas palabras en la traducción del texto original.</p>";
      description2 += "<br>";
      description2 += "<center><h2>Tabla de Abreviaturas</h2></center>";
      description2 += "<br>";
      description2 += "a.C.    =   antes de Cristo<br>";
      description2 += "aprox.  =   aproximadamente<br>";
      description2 += "Aram.   =   Arameo<br>";
      description2 += "A.T.    =   Antiguo Testamento<br>";
      description2 += "cap.    =   capítulo(s)<br>";
      description2 += "cm  =   centímetro(s)<br>";
      description2 += "coment. =   comentario(s)<br>";
      description2 += "cp. =   compare<br>";
      description2 += "d.C.    =   después de Cristo<br>";
      description2 += "ej. =   ejemplo<br>";
      description2 += "Gr. =   Griego<br>";
      description2 += "Heb.    =   Hebreo<br>";
      description2 += "i.e.    =   es decir<br>";
      description2 += "km  =   kilómetro(s)<br>";
      description2 += "lit.    =   literalmente<br>";
      description2 += "ms., mss.   =   manuscrito(s)<br>";
      description2 += "M.M.M.  =   Manuscritos del Mar Muerto<br>";
      description2 += "marg.   =   margen<br>";
      description2 += "m   =   metro(s)<br>";
      description2 += "N.T.    =   Nuevo Testamento<br>";
      description2 += "Sept.   =   Septuaginta, o LXX (versión Griega del Antiguo Testamento)<br>";
      description2 += "sig.    =   siguiente(s)<br>";
      description2 += "T.M.    =   Texto Masorético<br>";
      description2 += "v.  =   véase<br>";
      description2 += "vers.   =   versículo(s)<br>";
      description2 += "<br>";
      description2 += "<center><h2>Presentación de la Nueva Biblia Latinoamericana de Hoy</h2></center>";
      description2 += "<br>";
      description2 += "<p>Es con gran sentido de gratitud al Señor que la Junta Editorial de The Lockman Foundation tiene el placer de presentar al pueblo Hispano de la América Latina y los Estados Unidos la Nueva Biblia Latinoamericana de Hoy.</p>";
      description2 += "<p>Se produce esta edición, siguiendo los principios de traducción tenidos en cuenta en LA BIBLIA DE LAS AMERICAS, al ver la necesidad de alcanzar a gran número de lectores Hispanos, incluyendo la creciente población Hispana de los Estados Unidos. </p>";
      description2 += "<p>Esta Nueva Biblia Latinoamericana de Hoy es también una traducción fiel de las Sagradas Escrituras según fueron escritas en los idiomas originales, Hebreo, Arameo y Griego.</p>";
      description2 += "<p>Esta edición se presenta como otra contribución a la traducción de las Sagradas Escrituras en nuestro lenguaje de hoy, y se han usado palabras y frases contemporáneas para facilitar la lectura. El pronombre “ustedes”, con sus verbos correspondientes, se usa en lugar de “vosotros”. El pronombre formal “usted” se ha usado en aquellas ocasiones en que una persona se dirige a otra superior.</p>";
      description2 += "<p>Una breve introducción y un conciso bosquejo se han añadido para que ayuden al lector a ver en pocas palabras el contenido de cada libro de la Biblia. Las palabras entre paréntesis son para información sobre otros posibles significados de la palabra. Los valores de pesas y medidas se dan en el sistema métrico.</p>";
      description2 += "<p>Al final de los versículos, el lector encontrará referencias que le ayudarán a comparar el pasaje que lee con otros similares. Miles de referencias se han distribuido a través de toda la Biblia. El uso de mayúsculas en muchos nombres y palabras tiene como fin destacar la importancia de esos términos en la lectura y el estudio del Texto Sagrado. (Véase “Mayúsculas” en el Formato General.)</p>";
      description2 += "<p>La traducción original de LA BIBLIA DE LAS AMERICAS  fue efectuada por veintidós traductores y consultores y tomó quince años para completarse. Los nombres de los traductores originales de LBLA están disponibles en The Lockman Foundation.</p>";
      description2 += "<br>";
      description2 += "<p>Este  trabajo fue la base para la Nueva Biblia Latinoamericana de Hoy. The Lockman Foundation desea expresar su gratitud a todos los que contribuyeron a esta nueva obra bajo la dirección del Dr. Eduardo Hernández A., Traductor Jefe y Editor General.</p>";
      description2 += "<p>Esta versión se ha hecho con el deseo de que el Mensaje de la Palabra de Dios sea presentado en forma tal que ayude a todo lector a estudiar y comprender Su Palabra, tanto el que lleva tiempo en el evangelio como aquél que recién comienza a andar en los caminos del Señor.</p>";
      description2 += "<p>¡Que el Nombre del Señor sea siempre ensalzado y glorificado!</p>";
      description2 += "<br>";
      description2 += "THE LOCKMAN FOUNDATION<br>";
      description2 += "<br>";
      description2 += "<br>";
      // Settings for NBLH. Only the size differs from LBLA.
      language = "es";
      downloadSize = "5.8 MB";
      author2 = "The Lockman Foundation";
      restricted = false;
      bibleCode = moduleName;
      displayName = title;
      sortOrder = 10;
      featureLevel = 3;
      // Built from the field this.moduleName, as in the LBLA branch.
      coverImage = this.moduleName+".jpg";
      iconName = this.moduleName+".jpg";
      appVersion = "3.6.0";
      aboutExtra = "2.2.0";
    }
    else if (moduleName.equals("NASEC"))
    {
      // Set first, because displayName copies it at the end of this branch.
      title = "New American Standard(r) Updated Edition Exhaustive Concordance of the Bible";
      description2 += "<center><h1>New American Standard(r)<br>Updated Edition<br>Exhaustive Concordance of the Bible<br>with Hebrew-Aramaic and Greek Dictionaries</h1></center>";
      description2 += "<br>";
      description2 += "<center>Copyright (c) 1981, 1998 by The Lockman Foundation</center><br>";
      description2 += "<center>All Rights Reserved</center><br>";
      description2 += "<center>900 S Euclid St, La Habra, CA  90631, (714)879-3055</center><br>";
      description2 += "<center>http://www.lockman.org</center><br>";
      description2 += "<br>";
      description2 += "<center><h3>Updated Edition</h3></center><br>";
      description2 += "<center>ROBERT L.THOMAS,Th.D., GENERAL EDITOR Updated by W. DONWILKINS,Th.M., Ph.D. of The Lockman Foundation</center><br>";
      description2 += "<br>";
      description2 += "<center>Foundation Publications, Inc. Anaheim, California</center><br>";
      description2 += "<br>";
      description2 += "<br>";
      description2 += "<b><i>“The grass withers, the flower fades, but the word of our God stands forever.”</i></b> - Isaiah 40:8<br>";
      description2 += "<br>";
      description2 += "<center><h2>PREFACE</h2></center>";
      description2 += "<br>";
      description2 += "<p>The most important tool for Bible study is a good concordance. It shows the reader where a particu- lar verse is found in the Bible, just as a good map shows the location of a particular place.All Bible concor- dances list the words of the Bible in alphabetical order along with references to the verses in which they are found.</p>";
      description2 += "<p>Like maps, however, concordances vary in completeness; often many words and verses are omit- ted.The NEW AMERICAN STANDARD EXHAUSTIVE CONCORDANCE lists every word which may be used to locate a verse* as well as complete references to all the verses in which that word occurs.The NEW AMERI- CAN STANDARD EXHAUSTIVE CONCORDANCE also notes the original Hebrew,Aramaic or Greek word from which the English word was translated. Abridged dictionaries of the original languages are provided which are based upon standard up-to-date reference works and give not only definitions but also English spellings of the words, translations and other useful information.</p>";
      description2 += "<p>Because of its many features, the NEW AMERI- CAN STANDARD EXHAUSTIVE CONCORDANCE lends great flexibility to Bible study. Any verse in the NEW AMERICAN STANDARD BIBLE UPDATE may be found even when the reference is unknown to the reader. It is also possible to determine which verses in the Bible contain a certain word (e.g. ‘love’ or ‘God’).The Hebrew, Aramaic or Greek for any listed word may be traced to find its general meaning and the ways in which it is translated in the NEW AMERICAN STANDARD BIBLE UPDATE.All of this may be done through a convenient reference system which requires no knowledge of the original languages.This reference system is based on the same numbering system for Hebrew,Aramaic and Greek words as that of Strong’s Exhaustive Concordance of the Bible (King James Version).</p>";
      description2 += "<p>Although other concordances listing the various words and their occurrences can be created for any Bible version, such an extensive reference system as that found in the NEW AMERICAN STANDARD EX- HAUSTIVE CONCORDANCE is most effective for a translation that is both accurate and literal.The NEW AMERICAN STANDARD BIBLE UPDATE meets these requirements.The NEW AMERICAN STANDARD BIBLE UPDATE, in addition to its smoothly-f lowing style, dignity, and readability, offers a word-for-word literalness which makes direct comparisons with the original languages possible.</p>";
      description2 += "<p>The NEW AMERICAN STANDARD EXHAUSTIVE CONCORDANCE, like the NEW AMERICAN STANDARD BIBLE, is the result of monumental effort.The original NEW AMERICAN STANDARD EXHAUSTIVE CONCOR- DANCE was the product of more than ten years of work, much of which involved matching the English words to the corresponding words in the original languages.The nature of this work required that it be done by hand, though computers were used in most other tasks. A great deal of time has more recently been spent in revising the NEW AMERICAN STANDARD EXHAUSTIVE CONCORDANCE, in order to make it more consistent both with the NEW AMERICAN STANDARD BIBLE Updated Edition and with modern research on Biblical manuscripts and Greek etymology.</p>";
      description2 += "<p>More than seventy dedicated people have faithfully worked on the project. Each staff member played a vital role whether as proofreader, assistant editor, language specialist, computer specialist, produc- tion coordinator, administrative assistant or in any of numerous other capacities.</p>";
      description2 += "<p>All those who participated in this work share the hope that the NEW AMERICAN STANDARD EX- HAUSTIVE CONCORDANCE will enrich personal Bible study and help to open the door to the marvelous treasures in God’s Word.</p>";
      description2 += "<br>";
      description2 += "The Lockman Foundation<br>";
      description2 += "<br>";
      description2 += "<p>*Frequently occurring words which would not be of practical use in locating a reference are not included in the NEW AMERICAN STANDARD EXHAUSTIVE CONCORDANCE. These words are: a, an, and, are, as, at, be, but, by, for, from, he, her, him, his, I, in, into, is, it, its, me, my, not, of, on, our, out, shall, she, that, the, their, them, they, to, unto, up, upon, us, was, we, were, with, you, your</p>";
      // Marks this module as a dictionary and not a Bible. The Bible branches above leave both
      // flags unchanged.
      isBible = false;
      isDictionary = true;
      language = "en";
      // The archive path is fixed here. NASB+ is the only other branch that sets a path.
      downloadPath = "download/Dict-NASEC.zip";
      downloadSize = "3.0 MB";
      author2 = "The Lockman Foundation";
      restricted = false;
      // bibleCode is set to the dictionary's own name, just as the Bible branches do.
      bibleCode = moduleName;
      displayName = title;
      sortOrder = 10;
      featureLevel = 3;
      // Built from the field this.moduleName, as in the other branches.
      coverImage = this.moduleName+".jpg";
      iconName = this.moduleName+".jpg";
      appVersion = "3.6.0";
      aboutExtra = "2.2.0";
    }
    // Runs for every name, including ones that matched no branch. Because it comes after all the
    // assignments above, any field it sets replaces the value set here.
    configure(moduleName);
  }

	// Fills in the metadata of the module with the given key.
	private void configure(final String key) {
		// key must be non-null, since equals is called on it. Matching is exact and
		// case-sensitive. A key that matches no branch leaves every field unchanged, and only
		// populateModule runs.
		if (key.equals("NET")) {
			this.title = "New English Translation - NET Bible with full notes";

			// Each branch appends to description2 rather than assigning it, so whatever
			// description2 held before the call stays at the front of the new text. The pieces are
			// HTML fragments separated by <br> tags.
			this.description2 += "The NET Bible is a modern English " +
					"version, " +
					"with 60,932 footnotes that help explain the " +
					"translation. " +
					"It's an entirely new way of looking at translation, " +
					"that the translators themselves justify the words they " +
					"choose and provide bibliographic, linguistic and textual " +
					"support for " +
					"those words.<br>";
			this.description2 += "<br>";
			this.description2 += "NET Bible" +
					"\u00ae copyright " +
					"\u00a91996-2006 by " +
					"Biblical Studies Press, " +
					"L.L.C. http://netbible.com All rights reserved.<br>";
			this.description2 += "<br>";
			this.description2 += "Distribution license: Copyrighted; " +
					"Permission to distribute granted to Lumen-Reader<br>";

			this.language = "en";
			this.author2 = "Bible.org";
			this.restricted = false;
			this.bibleCode = "NET";
			this.downloadSize = "16.3 MB";
			// The image names are built from moduleName, so moduleName has to be set before
			// configure runs. A moduleName of "NET" gives "NET.jpg" for both the cover and the
			// icon.
			this.coverImage = this.moduleName + ".jpg";
			this.iconName = this.moduleName + ".jpg";
			// displayName copies title, so it must come after the title assignment. Changing the
			// title above also changes the displayed name.
			this.displayName = this.title;
			this.sortOrder = 0;
			this.featureLevel = 0;
			this.appVersion = "3.6.0";
			this.aboutExtra = "2.2.0";
		} else if (key.equals("NETFree")) {
			this.title = "New English Translation - NET Bible without notes";

			this.description2 +=
					" The NET Bible is a modern English version. " +
							"It's an entirely " +
							"new way of looking at translation, " +
							"that the " +
							"translators themselves justify the words they " +
							"choose and provide bibliographic, " +
							"linguistic and textual support for those words" +
							".<br>";
			this.description2 += "<br>";
			this.description2 +=
					"NET Bible" + "\u00ae" +
							" copyright " +
							"\u00a9" +
							"1996-2006 by " +
							"Biblical Studies Press, L.L.C. http://netbible" +
							".com All " +
							"rights reserved.<br>";
			this.description2 += "<br>";
			this.description2 += "Distribution license: Copyrighted; " +
					"Permission to distribute granted to Lumen-Reader<br>";
			this.language = "en";
			this.author2 = "Bible.org";
			this.downloadSize = "3.9 MB";
			this.coverImage = this.moduleName + ".jpg";
			this.iconName = this.moduleName + ".jpg";
			this.displayName = this.title;
			this.appVersion = "3.6.0";
			this.aboutExtra = "2.2.0";
		}

		// This starts a second, independent chain rather than continuing the one above. Keys are
		// compared exactly and all branch keys are distinct, so at most one branch across both
		// chains matches.
		if (key.equals("GerSch2000")) {
			this.title = "Schlachter 2000";

			this.description2 += "Bibeltext der Schlacter<br>";
			this.description2 += "Copyright " +
					"\u00a9" +
					" 2000 Genfer Bibelgesellschaft<br>";
			this.description2 += "Wiedergegeben mit freundlicher " +
					"Genehmigung. Alle Recte vorbehalten. <br>";
			this.description2 += "<br>";
			this.description2 += "Distribution license: Copyrighted; " +
					"Permission to distribute granted to Lumen-Reader<br>";
			this.language = "de";
			this.author2 = "Genfer Bibelgesellschaft";
			this.restricted = false;
			this.bibleCode = "GERSCH2000";
			this.downloadSize = "4.4 MB";
			this.coverImage = this.moduleName + ".jpg";
			this.iconName = this.moduleName + ".jpg";
			this.displayName = this.title;
			this.sortOrder = 10;
			this.featureLevel = 3;
			this.appVersion = "3.6.0";
			this.aboutExtra = "2.6.0";
		} else if (key.equals("GerNGU")) {
			this.fullName = "GerNG" + "\u00dc";
			this.title = "Neue Genfer " + "\u00dc" + "bersetzung";

			this.description2 += "Bibeltext der Neuen Genfer " + "\u00dc" +
					"bersetzung \u2014 Neues Testament und Psalmen<br>";
			this.description2 += "Copyright " + "\u00a9" +
					" 2011 Genfer Bibelgesellschaft<br>";
			this.description2 += "Wiedergegeben mit freundlicher Genehmigung. Alle Recte vorbehalten. <br>";
			this.description2 += "<br>";
			this.description2 += "Distribution license: Copyrighted; " +
					"Permission to distribute granted to Lumen-Reader<br>";
			this.language = "de";
			this.author2 = "Genfer Bibelgesellschaft";
			this.restricted = false;
			this.bibleCode = "GERNGU";
			this.downloadSize = "2.1 MB";
			this.coverImage = this.moduleName + ".jpg";
			this.iconName = this.moduleName + ".jpg";
			this.displayName = this.title;
			this.sortOrder = 10;
			this.featureLevel = 3;
			this.appVersion = "3.6.0";
			this.aboutExtra = "2.6.0";
		} else if (key.equals("FreSG21")) {
			this.title = "La Bible Segond 21";

			this.description2 += "Texte biblique de la Bible Version Segond 21<br>";
			this.description2 += "Copyright " +
					"\u00a9" +
					" 2007, Société Biblique de Genève<br>";
			this.description2 += "Reproduit avec aimable autorisation. Tous droits réservés.<br>";
			this.description2 += "<br>";
			this.description2 += "Distribution license: Copyrighted; " +
					"Permission to distribute granted to Lumen-Reader<br>";
			this.language = "fr";
			this.author2 = "Genfer Bibelgesellschaft";
			this.restricted = false;
			this.bibleCode = "FRESG21";
			this.downloadSize = "4.4 MB";
			this.coverImage = this.moduleName + ".jpg";
			this.iconName = this.moduleName + ".jpg";
			this.displayName = this.title;
			this.sortOrder = 10;
			this.featureLevel = 3;
			this.appVersion = "3.6.0";
			this.aboutExtra = "2.6.0";
		} else if (key.equals("ItaNR2006")) {
			this.title = "Nuova Riveduta 2006";

			this.description2 += "Testo biblico de La Sacra Bibbia Nuova Riveduta 2006 - versione standard<br>";
			this.description2 += "Copyright " + "\u00a9" + " 2008, Società Biblica di Ginevra<br>";
			this.description2 += "Usato con permesso. Tutti i diritti riservati.<br>";
			this.description2 += "<br>";
			this.description2 += "Distribution license: Copyrighted; " +
					"Permission to distribute granted to Lumen-Reader<br>";
			this.language = "it";
			this.author2 = "Società Biblica di Ginevra";
			this.restricted = false;
			this.bibleCode = "ITANR2006";
			this.downloadSize = "4.4 MB";
			this.coverImage = this.moduleName + ".jpg";
			this.iconName = this.moduleName + ".jpg";
			this.displayName = this.title;
			this.sortOrder = 10;
			this.featureLevel = 3;
			this.appVersion = "3.6.0";
			this.aboutExtra = "2.6.0";
		} else if (key.equals("ISV")) {
			this.title = "International Standard Version";

			// This branch appends whole HTML paragraphs with inline styles rather than
			// <br>-separated lines, so description2 holds either form depending on the key.
			this.description2 += "<p class=\"P_Center\"><span style=\" font-size: 1.20em;\">The Holy Bible: International Standard Version</span><span style=\" font-size: 0.90em; vertical-align: super; color: #000000;\">®</span></p>";
			this.description2 += "<p class=\"P_Center\"><span style=\" font-size: 1.20em;\">U.S. English Imprint</span></p>";
			this.description2 += "<p class=\"P_Center\"><span style=\" font-size: 1.20em;\">Release 2.0</span></p>";
			this.description2 += "<p class=\"P_Center\"><span style=\" font-size: 1.20em;\">Copyright © 1996-2013 The ISV Foundation</span></p>";
			this.description2 += "<p class=\"P_Center\"><span style=\" font-size: 1.20em;\">ALL RIGHTS RESERVED INTERNATIONALLY.</span></p>";

			this.description2 += "<p class=\"P_Text_body\">&#160;</p>";

			this.description2 += "<p class=\"P_Text_body__And__9pt\"><span style=\" font-size: 1.33em;\">The trademarks “ISV,” “International Standard Version,” and the ISV triglyph device are registered in the United States Patent and Trademark Office by the ISV Foundation. Use of either trademark requires written permission of the ISV Foundation.</span></p>";

			this.description2 += "<p class=\"P_Text_body__And__9pt\"><span style=\" font-size: 1.33em;\">The ISV text may be quoted in any form (written, visual, electronic, or audio) up to and inclusive of five hundred (500) verses without the expressed written permission of the publisher, providing the verses quoted do not amount to a complete book of the Bible and do not account for more than 25 percent of the total text of the work in which they are quoted. Notices of copyright must appear on the title or copyright page of the work as follows:</span></p>";

			this.description2 += "<p class=\"P_Text_body\"><a id=\"TOC_Abridged\"></a>Scripture taken from the Holy Bible: International Standard Version® Release 2.0. Copyright © 1996-2013 by the ISV Foundation. Used by permission of Davidson Press, LLC. ALL RIGHTS RESERVED INTERNATIONALLY.</p>";

			this.description2 += "<p class=\"P_Text_body\">When quotations from the ISV text are used in non-commercial media, such as church bulletins, orders of service, sermon outlines, spread sheets, PowerPoint® presentations, transparencies, or other similar media, etc., a complete copyright notice is not required, but the initials (ISV) must appear at the end of each quotation, followed by the version number; e.g. (ISV 2.0).</p>";

			this.description2 += "<p class=\"P_Text_body__And__9pt\"><span style=\" font-size: 1.33em;\">Any commentary or other biblical reference work produced for commercial sale that uses the International Standard Version must obtain written permission for use of the ISV text. Permission requests for commercial use of the ISV, or for uses that exceed the above guidelines, must be directed to and approved in writing by Davidson Press, LLC.</span></p>";

			this.description2 += "<p class=\"P_Text_body\"><span style=\" font-size: 1.00em;\">Permission requests for non-commercial use of the ISV that exceed the above guidelines must be directed to and approved in writing by the ISV Foundation. Direct email inquiries to the ISV Foundation at info@isv.org or visit </span><span style=\" font-size: 1.00em;\"><a href=\"http://isv.org\">http://isv.org</a></span><span style=\" font-size: 1.00em;\">.</span></p>";

			this.description2 += "<p class=\"P_Text_body__And__9pt\"><span style=\" font-size: 1.33em;\">Printed in USA and published by Davidson Press, LLC. Please direct comments to Davidson Press at isv@davidsonpress.com. Please direct notices of errata to errata@isv.org. Visit our web site at </span><span style=\" font-size: 1.33em;\"><a href=\"http://davidsonpress.com\">http://davidsonpress.com</a></span><span style=\" font-size: 1.33em;\">.</span></p>";


			this.description2 += "<p class=\"P_Text_body\">Maps provided courtesy of Logos Bible Software (<a href=\"http://logos.com\">http://logos.com</a>). Frontispiece adapted by Alan Marsh for the Holy Bible: International Standard Version from the public domain frontispiece of a folio first edition of the Holy Bible: Authorized (King James) Version, first published circa 5 May 1611. Cover Design by Alan Marsh (copyright © 2001-2013 Davidson Press, LLC). Text Layout: Peter Hale. Ebook Formatting: Simon Reed. Braille Compatibility: Martin Gray. Database Formatting: Owen Blake. Typesetting Consulting: Victor Lane and Neil Porter. Proofreading: Dale Morton, Jr.. Cover Graphic (ISBN 978-1-891833-20-5 and 978-1-891833-24-3 only): Sunset over Earth © 1993 Corel Corporation.</p>";

			this.description2 += "<br>";

			this.description2 += "Distribution license: Copyrighted; " +
					"Permission to distribute granted to Lumen-Reader<br>";

			this.language = "en";

			this.author2 = "The ISV Foundation";

			this.restricted = false;

			this.bibleCode = "ISV";

			this.downloadSize = "4.4 MB";

			this.coverImage = this.moduleName + ".jpg";

			this.iconName = this.moduleName + ".jpg";

			this.displayName = this.title;

			this.sortOrder = 10;

			this.featureLevel = 3;

			this.appVersion = "3.6.0";

			this.aboutExtra = "2.6.0";
		}

		// Runs for every key, matched or not, after the branch above has set its fields.
		populateModule(key);
	}
  
  /*
   * Catalog data for one downloadable module. Fields are package-private, so other classes in this
   * package read and write them directly. A field that populateModule does not assign for a given
   * name keeps whatever value it already held.
   */

	// Fills in the title, about text, language, download data and images of a
	// dictionary module by its name, then passes the name on to configureModule.
	private void populateModule(String moduleName) {
		// Names are compared with equals, so matching is exact and case-sensitive: "strong" or
		// "Vine NT " with a trailing space matches no branch. A null name throws
		// NullPointerException here, before any field changes. A name that matches no branch
		// leaves every field untouched and still reaches configureModule. Because fields a branch
		// does not assign keep their old values, running this twice on one instance with different
		// names can mix data from both.
		if (moduleName.equals("Strong")
		 || moduleName.equals("Strong_EN"))
		{
			// Both "Strong" and "Strong_EN" land here and get identical data, including the fixed
			// image name "Strong_EN.jpg" rather than one built from the module name.
			title = "Strong's Bible Dictionary";
			
			// This appends to description2 instead of replacing it, so any earlier text stays in
			// front. Running populateModule twice for the same module repeats the whole about
			// text. If the field is still null, Java string concatenation makes the result start
			// with the text "null", so description2 needs a value before this runs.
			description2 += "               Dictionaries of Hebrew and Greek Words<br>";
			description2 += "                             taken from<br>";
			description2 += "                  Strong's Exhaustive Concordance<br>";
			description2 += "                                 by<br>";
			description2 += "                    James Strong, S.T.D., LL.D.<br>";
			description2 += "                                1890<br>";
			description2 += "<br>";
			description2 += "                   Public Domain -- Copy Freely<br>";
			description2 += "<br>";
			description2 += "For a hundred years Strong's Dictionaries have been popular with Bible students.<br>";
			description2 += "By assigning numbers to each unique word in the Old and New Testaments and listing each word with its number, Strong produced a standard, still used today, for referencing definitions. Bible students, with little or no knowledge of Greek and Hebrew, are able to use Strong's numbers to learn about the Greek and Hebrew of the Bible.<br>";
			description2 += "<br>";
			description2 += "ASCII e-text version:<br>";
			description2 += "=====================<br>";
			description2 += "<br>";
			description2 += "The files for this e-text were produced by Daniel Ashford, dashford@mail.example, in 1996, and download from  http://pages.example/~etexts, in February 1998. The files have been setup for importing into the Online Bible for DOS. But to make these files into generic text files, all that is needed is to replace the terms \"GREEK\" and \"HEBREW\" with \"Greek\" and \"Hebrew\" or the names of the appropriate files.<br>";
			description2 += "<br>";
			description2 += "The e-text has been changed from the printed version in three ways.<br>";
			description2 += "<br>";
			description2 += "1) A five digit Strong's word number with leading zeros has been placed before each entry.<br>";
			description2 += "2) Where Strong provides the number of another word for etymology, a line with \"see GREEK for\" or \"see HEBREW for\" and the number, has been added after Strong's entry for the word. (This is for use after importing into the DOS version of Online Bible, but also provides a good way to programmatically add links.)<br>";
			description2 += "3) The abbreviations used by Strong in the Greek dictionary, (not Hebrew) have been replaced by the abbreviated words.<br>";
			description2 += "<br>";
			description2 += "Daniel Ashford did a check of the e-text against a printed Strong's dictionary.<br>";
			description2 += "The work seems clean but more proofreading is needed to certify it clean from errors.<br>";
			description2 += "<br>";
			description2 += "Further info:<br>";
			description2 += "=============<br>";
			description2 += "<br>";
			description2 += "If you are looking for Strong's that will self install into the Online Bible see:<br>";
			description2 += "           Daniel Ashford<br>";
			description2 += "           dashford@mail.example<br>";
			description2 += "           http://pages.example/~etexts<br>";
			description2 += "<br>";
			description2 += "If any errors are located, please ensure you have the latest files, and if so, we would appreciate being informed of the error.<br>";
			description2 += "<br>";
			description2 += "           Bible Foundation<br>";
			description2 += "           bf@bf.org<br>";
			description2 += "           http://www.bf.org/<br>";
			description2 += "           or the e-text Library<br>";
			description2 += "           http://www.bf.org/bfetexts.htm<br>";
			description2 += "<br>";
			description2 += "Source: http://www.crosswire.org/sword/<br>";

			// These two flags are set the same way in every branch below.
			isBible = false;
			isDictionary = true;
			language = "en";
			downloadPath = "download/Dict-Strong-EN.zip";
			// This is display text with a unit, not a number. Comparing or summing sizes means
			// parsing it first.
			downloadSize = "1.9 MB";
			coverImage = "Strong_EN.jpg";
			iconName = "Strong_EN.jpg";
			author2 = "James Strong";
			
		} else if (moduleName.equals("Strong_HU")) {
			// In this branch, displayName is copied from title further down. That copy has to stay
			// after this assignment, or it picks up the previous title.
			title = "Újszövetségi Ógörög-Magyar Szótár";
			
			fullName = "Ógörög";
			
			description2 += "Az ógörög-magyar szótár jól használható az Ige mélyebb tanulmányozásához, elemzéséhez. Az újszövetségi szavaknak eredeti görög jelentésárnyalatait és a személynevek jelentéseit tartalmazza.<br>";
			description2 += "<br>";
			description2 += "A Strong számok és a szótár segítségével pedig meg lehet tudni, hogy a Biblia fordítások magyar újszövetségi szavait mely görög szavakról fordították le.<br>";
			description2 += "<br>";
			description2 += "Egy példa a használatára:<br>";
			description2 += "A szótárban megkereshetjük pl. hogy milyen fajta örömről beszél a Biblia (kitörő öröm, újjongó öröm, nevetés, stb.) A megtalált szótár bejegyzéseket pedig továbbkereshetjük a Biblia versei között. Így attól függetlenül, hogy az adott görög szavakat hogyan ill. melyik magyar szóval fordították le, vagy milyen ragozású, meg tudjuk találni a Biblia verseiben.<br>";
			description2 += "<br>";
			description2 += "A modul a következőt tartalmazza:<br>";
			description2 += "<br>";
			// The &nbsp; entities keep the indent when the text is shown as HTML, where a run of
			// plain spaces collapses to one.
			description2 += "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;- Ógörög-magyar szótár<br>";
			description2 += "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;- Károli Biblia Újszövetségéhez Strong párosítás<br>";
			description2 += "<br>";
			description2 += "<br>";
			description2 += "A szótár első változatát dr. Teszt Gábor és dr. Próba Katalin fordította a Strong és a Thayer bibliai szótárak alapján. A végleges változatát dr. Minta Jánosné Anna munkája eredményeképp nyerte el, aki nem csak lektorálta, de jelentősen módosította is, felhasználva a legmodernebb angol és magyar szótárakat. Külön köszönet dr. Teszt Gábornak a szótár alapjainak lerakásáért.<br>";
			description2 += "<br>";
			description2 += "SZERZŐI JOG<br>";
			description2 += "A teljes szótár dr. Minta Jánosné Anna és Példa Péter tulajdona. A Strong párosítás Példa Péter tulajdona. Minden jog fenntartva. A Műveket szerzői jog, nemzetközi szerzői jogi egyezmények, valamint egyéb, szellemi termékekről szóló jogszabályok és egyezmények védik. A Mű – beleértve minden másolatot – dr. Minta Jánosné Anna és Példa Péter tulajdonát képezi. A Műre csupán licensz jogot biztosítunk, azt nem értékesítjük. A Mű a számítógép számára olvasható látványelemekből és egyéb kapcsolódó licensz anyagból áll.<br>";
			description2 += "<br>";
			description2 += "Tilos a Művet vagy annak médiaelemeit forgalmazni, bérbe-, illetve lízingbe adni, módosítani, allicenszbe adni, továbbá szétbontani illetve visszafejteni.<br>";
			description2 += "<br>";
			description2 += "Dr. Minta Jánosné Anna és Példa Péter nem kizárólagos licensz jogot biztosít Önnek arra, hogy a Művet kereskedelmi vagy nem kereskedelmi célokra használja.<br>";
			description2 += "Tilos bármely, a Műhöz kapcsolódó, szerzői jogi védelemre utaló-, illetve márkajelzés eltávolítása vagy elfedése.<br>";
			description2 += "<br>";
			description2 += "A Műnek a Biblia-Felfedező programon kívüli terjesztésével kapcsolatban érdeklődés és az észrevételek megtétele a következő címen keresztül lehetséges.<br>";
			description2 += "Köszönettel:<br>";
			description2 += "<br>";
			description2 += "&nbsp;&nbsp;&nbsp;Példa Péter<br>";
			description2 += "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;info@app-home.example<br>";
			description2 += "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;http://www.app-home.example/<br>";
			description2 += "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;http://www.app-site.example/<br>";
			description2 += "<br>";
			description2 += "<br>";
			description2 += "<br>";

			isBible = false;
			isDictionary = true;
			language = "hu";
			downloadPath = "download/Dict-Strong-HU.zip";
			downloadSize = "0.6 MB";
			author2 = "dr. Minta Jánosné Anna, Példa Péter";
			// This is one of only three branches that clear the restricted default of true.
			restricted = false;
			bibleCode = "STRONG";
			// This copies the title assigned at the top of this branch. Moving the line above that
			// assignment would copy whatever title the instance held before.
			displayName = title;
			// Only this branch and Strong_HU_HEB set sortOrder and featureLevel. All other modules
			// keep 0 unless other code sets them.
			sortOrder = 10;
			featureLevel = 3;
			// this.moduleName is the field, not the parameter of the same name, so the file name
			// is built from the field. A field holding "Strong_HU" gives "Strong_HU.jpg". If the
			// field still holds another name, that name is used instead, and if it is null, Java
			// concatenation yields "null.jpg".
			coverImage = this.moduleName + ".jpg";
			iconName = this.moduleName + ".jpg";

		} else if (moduleName.equals("Strong_HU_HEB")) {
			title = "Ószövetségi Óhéber-Magyar Szótár";
			
			fullName = "Óhéber";
			
			description2 += "A héber-magyar szótár jól használható az Ige mélyebb tanulmányozásához, elemzéséhez. Az ószövetségi szavaknak eredeti héber jelentésárnyalatait és a személynevek jelentéseit tartalmazza.<br>";
			description2 += "<br>";
			description2 += "A Strong számok és a szótár segítségével pedig meg lehet tudni, hogy a Biblia fordítások magyar ószövetségi szavait mely héber szavakról fordították le.<br>";
			description2 += "<br>";
			description2 += "A modul a következőt tartalmazza:<br>";
			description2 += "<br>";
			description2 += "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;- Óhéber-magyar szótár<br>";
			description2 += "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;- Károli Biblia Ószövetségéhez Strong párosítás<br>";
			description2 += "<br>";
			description2 += "A szótár rész és a Károli Biblia Ószövetségéhez tartozó Strong párosítás még lektorálatlan kiadás. A vásárlással Önnek biztosítjuk a lektorált szótárat és a kész párosítást is, amikor az elkészül. A hírlevél olvasóknak az újításokról rendszeresen küldünk információkat.<br>";
			description2 += "<br>";
			description2 += "<br>";
			description2 += "SZERZŐI JOG<br>";
			description2 += "A teljes szótár dr. Minta Jánosné Anna és Példa Péter tulajdona. A Strong párosítás Példa Péter tulajdona. Minden jog fenntartva. A Művet szerzői jog, nemzetközi szerzői jogi egyezmények, valamint egyéb, szellemi termékekről szóló jogszabályok és egyezmények védik. A Mű – beleértve minden másolatot – dr. Minta Jánosné Anna és Példa Péter tulajdonát képezi. A Műre csupán licensz jogot biztosítunk, azt nem értékesítjük. A Mű a számítógép számára olvasható látványelemekből és egyéb kapcsolódó licensz anyagból áll.<br>";
			description2 += "<br>";
			description2 += "Tilos a Művet vagy annak médiaelemeit forgalmazni, bérbe-, illetve lízingbe adni, módosítani, allicenszbe adni, továbbá szétbontani illetve visszafejteni.<br>";
			description2 += "<br>";
			description2 += "Dr. Minta Jánosné Anna és Példa Péter nem kizárólagos licensz jogot biztosít Önnek arra, hogy a Művet kereskedelmi vagy nem kereskedelmi célokra használja.<br>";
			description2 += "Tilos bármely, a Műhöz kapcsolódó, szerzői jogi védelemre utaló-, illetve márkajelzés eltávolítása vagy elfedése.<br>";
			description2 += "<br>";
			description2 += "A Műnek a Biblia-Felfedező programon kívüli terjesztésével kapcsolatban érdeklődés és az észrevételek megtétele a következő címen keresztül lehetséges.<br>";
			description2 += "Köszönettel:<br>";
			description2 += "<br>";
			description2 += "&nbsp;&nbsp;&nbsp;Példa Péter<br>";
			description2 += "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;info@app-home.example<br>";
			description2 += "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;http://www.app-home.example/<br>";
			description2 += "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;http://www.app-site.example/<br>";
			description2 += "<br>";
			description2 += "<br>";
			description2 += "<br>";
			
			isBible = false;
			isDictionary = true;
			language = "hu";
			downloadPath = "download/Dict-Strong-HU-HEB.zip";
			downloadSize = "1.1 MB";
			author2 = "dr. Minta Jánosné Anna, Példa Péter";
			restricted = false;
			bibleCode = "HEBREW";
			displayName = title;
			sortOrder = 10;
			featureLevel = 3;
			coverImage = this.moduleName + ".jpg";
			iconName = this.moduleName + ".jpg";

		} else if (moduleName.equals("SZPA_LABJ")) {
			// This branch sets no downloadPath, downloadSize, coverImage or iconName, so those
			// keep their earlier values.
			title = "Lábjegyzet a Szent Pál Akadémia Biblia fordításához";
			
			description2 += "A Mű a Szent Pál Akadémia tulajdona. Minden jog fenntartva.<br>";
			description2 += "<br>";
			description2 += "&nbsp;&nbsp;&nbsp;Szent Pál Akadémia<br>";
			description2 += "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;titkarsag@szpa.hu<br>";
			description2 += "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;http://www.szpa.hu/<br>";

			isBible = false;
			isDictionary = true;
			language = "hu";
			author2 = "Szent Pál Akadémia";
			restricted = false;
			bibleCode = "SZPA";
			displayName = title;
			
		} else if (moduleName.equals("Nave")) {
			// Like most English branches from here on, this sets downloadSize but not
			// downloadPath, so the path keeps whatever value it held before the call.
			title = "Nave's Topical Bible";
			
			description2 += "Public Domain -- Copy Freely<br>";
			description2 += "<br>";
			description2 += "Nave's Topics were originaly produced by Orville J. Nave, A.M., D.D., LL.D. while serving as a Chaplin in the United States Army.  He referred to this work as \"the result of fourteen years of delightful and untiring study of the Word of God.\"  Nave's topics were originally published in the early 1900's, and a photo-offset reproduction is currently published by Hendrickson, ISBN 0-917006-02-X.  The title page states that this work consists of 20,000+ topics and subtopics, and 100,000 references to the Scriptures.<br>";
			description2 += "<br>";
			description2 += "These topics were created from an existing electronic copy which was being sold commercially and contained so many errors as to render it nearly useless.  After contacting the business in question, and discussing the copyrightability of Public Domain material, they concurred that the actual data, seperate from the program and format they created, is Public Domain.  The text has since been passed through a series of programs searching for a variety of error patterns, as well as visual spot checking.  It is believed the present material is greater than 99% clean, although a printed copy should be consulted if questions arise. Great care was taken to remove any non-original material, resulting in completely Public Domain data original to Dr. Nave.<br>";
			description2 += "<br>";
			description2 += "The current format has been designed for programatic reference, placing 50 topics in a file, preceeding each topic with $$topic_number, surrounding the topic name with back-slashes, beginning each list of verse references with a # pound character, and terminating with a | vertical bar. References to other topics are prefixed with a » (ascii 175) double arrow followed by the topic number. It should be noted that it is possible to have the topic prefix followed by \"(n/a)\".  This is due to a very small number of topic references which were unable to be resolved. These topics are:<br>";
			description2 += "<br>";
			description2 += "   flail, forsaking God, gifts, gnat, implements, mathematics, messianic psalms, purse, proselytes, rhetoric, saffron, schism.<br>";
			description2 += "   <br>";
			description2 += "These topics are not listed in the printed edition and it is not apparent what Dr. Nave intended.  It should also be noted that a fair number of verse reference lists have the word \"with\" imbedded in order to tie one verse to the following verse(s).<br>";
			description2 += "<br>";
			description2 += "The most current and correct copies of these files can be obtained from the following.  If any errors are located, please ensure you have the latest files, and if so, we would appreciate being informed of the error.<br>";
			description2 += "<br>";
			description2 += "   Bible Foundation, http://www.bf.org<br>";
			description2 += "           <br>";
			description2 += "Or by contacting:<br>";
			description2 += "   <br>";
			description2 += "   Thomas Brenner<br>";
			description2 += "   100 Example Street<br>";
			description2 += "   Anytown, Arizona, 00000<br>";
			description2 += "   555-0100 (voice)<br>";
			description2 += "<br>";
			description2 += "Source: http://www.crosswire.org/sword/<br>";

			isBible = false;
			isDictionary = true;
			language = "en";
			downloadSize = "1.5 MB";
			// This is the field again, not the parameter. Each branch from here on that sets an
			// image builds the name the same way.
			coverImage = this.moduleName + ".jpg";
			iconName = this.moduleName + ".jpg";
			author2 = "Orville J. Nave";
			
		} else if (moduleName.equals("Easton")) {
			title = "Easton's 1897 Bible Dictionary";
			
			description2 += "Public Domain -- Copy Freely<br>";
			description2 += "<br>";
			description2 += "These Dictionary topics are from M.G. Easton M.A., D.D., Illustrated Bible Dictionary, Third Edition, published by Thomas Nelson, 1897. Due to the nature of etext, the illustrated portions of the Dictionary have not been included.<br>";
			description2 += "<br>";
			description2 += "The current format has been designed for programatic reference, placing 50 topics in a file, preceeding each topic with $$topic_number, surrounding the topic name with back-slashes, References to other topics are prefixed with a » (ascii 175) double arrow followed by the 8 byte topic number. It should be noted that it is possible to have the topic prefix followed by \"(n/a)\". This is due to a very small number of topic references which were unable to be resolved. These topics are:<br>";
			description2 += "<br>";
			description2 += "   Laadan, Land Laws, Vashni.<br>";
			description2 += "<br>";
			description2 += "These topics are not listed in the printed edition and it is not apparent what Mr. Easton intended.  The verse references have not been marked up or tagged for program usage.  It is hoped someone will do this work and make the resulting files available to the person(s) below.<br>";
			description2 += "<br>";
			description2 += "The most current and correct copies of these files can be obtained from the following.  If any errors are located, please ensure you have the latest files, and if so, we would appreciate being informed of the error.<br>";
			description2 += "<br>";
			description2 += "   The Bible Foundation BBS<br>";
			description2 += "   602-789-7040 (14.4 kbs)<br>";
			description2 += "<br>";
			description2 += "Or by contacting:<br>";
			description2 += "<br>";
			description2 += "   Thomas Brenner<br>";
			description2 += "   100 Example Street<br>";
			description2 += "   Anytown, Arizona, 00000<br>";
			description2 += "   555-0100 (voice)<br>";
			description2 += "<br>";
			description2 += "Source: http://www.crosswire.org/sword/<br>";

			isBible = false;
			isDictionary = true;
			language = "en";
			downloadSize = "2.1 MB";
			coverImage = this.moduleName + ".jpg";
			iconName = this.moduleName + ".jpg";
			author2 = "Matthew George Easton";
			
		} else if (moduleName.equals("Thayer")) {
			title = "Thayer's Greek Lexicon";
			
			description2 += "This is a lexicon of Greek words keyed off of Strong's numbers.<br>";
			description2 += "<br>";
			description2 += "Source: http://www.crosswire.org/sword/<br>";

			isBible = false;
			isDictionary = true;
			language = "en";
			downloadSize = "1.2 MB";
			coverImage = this.moduleName + ".jpg";
			iconName = this.moduleName + ".jpg";
			author2 = "Joseph Henry Thayer";
			
		} else if (moduleName.equals("BDB")) {
			// This branch sets no coverImage or iconName, so both keep their earlier values. The
			// same holds for GreekHebrew, HebrewGreek, KJVD, Robinson, Packard, TCR, Morrish and
			// Topical Bible.
			title = "Brown-Driver-Briggs Hebrew Lexicon";
			
			description2 += "This is a lexicon of Hebrew words keyed off of Strong's numbers.<br>";
			description2 += "<br>";
			description2 += "Source: http://www.crosswire.org/sword/<br>";

			isBible = false;
			isDictionary = true;
			language = "en";
			downloadSize = "1.8 MB";
			author2 = "Brown, Driver, Briggs";
			
		} else if (moduleName.equals("GreekHebrew")) {
			title = "Greek to Hebrew Dictionary of Septuagint Words";
			
			description2 += "This lexicon contains Greek words found in the Septuagint and also found in the NT. These are coded to Strong's. The lexicon also contains the equivalent Hebrew words which the Septuagint has translated. The Hebrew words are also coded to Strong's. The benefit is that one can find the in depth meaning of all these OT Hebrew words thus providing a link between the NT greek and OT Hebrew. (Due acknowledgment is given to Manual Greek Lexicon of the New Testament by Abbot-Smith and Hatch and Redpath Concordance to the Septuagint).<br>";
			description2 += "By Henri Dumont<br>";
			description2 += "Copyrighted; Free non-commercial distribution<br>";
			description2 += "Source: http://www.crosswire.org/sword/<br>";

			isBible = false;
			isDictionary = true;
			language = "en";
			downloadSize = "0.4 MB";
			author2 = "Henri Dumont";
			
		} else if (moduleName.equals("HebrewGreek")) {
			title = "Hebrew to Greek Dictionary of Septuagint Words";
			
			description2 += "This lexicon contains Hebrew words found in the OT which are coded to Strong's and also contains equivalent Greek words which have translated these Hebrew words in the Septuagint. These greek words are also found in the NT and are coded to Strong's. The benefit is that by double clicking on the Strong's numbers while having the Online Bible Greek lexicon as a default, one can find the in depth meaning of all these Septuagint greek words thus providing a link between the OT Hebrew and NT Greek. (Due acknowledgment is given to Manual Greek Lexicon of the New Testament by Abbot-Smith and Hatch and Redpath Concordance to the Septuagint)<br>";
			description2 += "By Henri Dumont<br>";
			description2 += "Copyrighted; Free non-commercial distribution<br>";
			description2 += "Source: http://www.crosswire.org/sword/<br>";

			isBible = false;
			isDictionary = true;
			language = "en";
			downloadSize = "0.4 MB";
			author2 = "Henri Dumont";
			
		} else if (moduleName.equals("Torrey")) {
			title = "R. A. Torrey's New Topical Textbook";
			
			description2 += "These topical references are from R. A. Torrey's New Topical Textbook<br>";
			description2 += "published by Sword of the Lord Publishers, P.O. Box 1099, <br>";
			description2 += "Murfreesboro, TN, 37133.  No copyright notice appears on the book, and<br>";
			description2 += "it is a reprint of the original edition which is out of copyright.<br>";
			description2 += "<br>";
			description2 += "The most current and correct copies of these files can be obtained<br>";
			description2 += "from the following.  If any errors are located, please ensure you have<br>";
			description2 += "the latest files, and if so, we would appreciate being informed of the<br>";
			description2 += "error.<br>";
			description2 += "<br>";
			description2 += "   Bible Foundation, http://www.bf.org<br>";
			description2 += "           <br>";
			description2 += "Or by contacting: <br>";
			description2 += "   <br>";
			description2 += "   Thomas Brenner<br>";
			description2 += "   100 Example Street<br>";
			description2 += "   Anytown, Arizona, 00000<br>";
			description2 += "   555-0100 (voice)<br>";
			description2 += "   <br>";
			description2 += "www.bf.org/<br>";
			description2 += "Distribution license: Public Domain<br>";
			description2 += "Source: http://www.crosswire.org/sword/<br>";

			isBible = false;
			isDictionary = true;
			language = "en";
			downloadSize = "0.8 MB";
			coverImage = this.moduleName + ".jpg";
			iconName = this.moduleName + ".jpg";
			author2 = "R. A. Torrey";
			
		} else if (moduleName.equals("Smith")) {
			title = "Smith's Bible Dictionary";
			
			description2 += "Smith's Bible Dictionary by Dr. William Smith. (1884) Public domain.<br>";
			description2 += "<br>";
			description2 += "Source: http://www.crosswire.org/sword/<br>";

			isBible = false;
			isDictionary = true;
			language = "en";
			downloadSize = "2.1 MB";
			coverImage = this.moduleName + ".jpg";
			iconName = this.moduleName + ".jpg";
			author2 = "William Smith";
			
		} else if (moduleName.equals("ISBE")) {
			title = "International Standard Bible Encyclopedia";
			
			description2 += "THE INTERNATIONAL STANDARD BIBLE ENCYCLOPEDIA <br>";
			description2 += "James Orr, M.A., D.D. General Editor  <br>";
			description2 += "John L. Nuelsen, D.D., LL.D. Edgar Y. Mullins, D.D., LL.D. Assistant Editors  <br>";
			description2 += "Morris O. Evans, D.D., PhD. Managing Editor  <br>";
			description2 += "Melvin Grove Kyle, D.D., JJ.D. Revising Editor  <br>";
			description2 += "Copyright, 1939, by Wm. B. Eerdmans Publishing Co. (now in public domain)<br>";
			description2 += "<br>";
			description2 += "Distribution license: Public Domain<br>";
			description2 += "Source: http://www.crosswire.org/sword/<br>";

			isBible = false;
			isDictionary = true;
			language = "en";
			downloadSize = "16.9 MB";
			coverImage = this.moduleName + ".jpg";
			iconName = this.moduleName + ".jpg";
			author2 = "Wm. B. Eerdmans Publishing Co.";
			
		} else if (moduleName.equals("KJVD")) {
			title = "King James Dictionary";
			
			description2 += "King James Dictionary<br>";
			description2 += "The King James Bible has stood it's ground for nearly 400 years. However, during that time the English language has changed. With it has changed the meaning of some words used in the KJV. Here are over 800 words whose definitions have changed since 1611. <br>";
			description2 += "<br>";
			description2 += "Source: http://bible.crosswalk.com/<br>";

			isBible = false;
			isDictionary = true;
			language = "en";
			downloadSize = "0.2 MB";
			// This assigns an empty author rather than leaving the previous author2 in place.
			author2 = "";
			
		} else if (moduleName.equals("Robinson")) {
			title = "Robinson's Morphological Analysis Codes";
			
			description2 += "Produced in accordance with the key at http://www.byztxt.com/download/PARSINGS.TXT, on the basis of numerous Greek texts, and with significant editorial and corrective emendation.<br>";
			description2 += "This text was first created by the CrossWire Bible Society in 2002, and recreated in 2009 using the more recent coding system and numerous additional Greek texts.<br>";
			description2 += "<br>";
			description2 += "Distribution license: Distribution is permitted only in accordance with the terms of the Creative Commons Attribution-Share Alike 3.0 license (http://creativecommons.org/licenses/by-sa/3.0/). Modification and format shifting are permitted, but you must credit the CrossWire Bible Society and you may not prevent others from making use of your modifications (either by legal threat or by encrypting the text that you distribute) under the same terms.<br>";
			description2 += "Creative Commons: by-sa<br>";
			description2 += "TextSource: CrossWire Bible Society<br>";
			description2 += "Source: http://www.crosswire.org/sword/<br>";

			isBible = false;
			isDictionary = true;
			language = "en";
			downloadSize = "0.1 MB";
			author2 = "";
			
		} else if (moduleName.equals("Hitchcock")) {
			title = "Hitchcock's Bible Names";
			
			description2 += "HITCHCOCK'S BIBLE NAMES DICTIONARY<br>";
			description2 += "<br>";
			description2 += "This dictionary is from \"Hitchcock's New and Complete Analysis of the Holy Bible,\" published in the late 1800s.  It contains well over 2,500 Bible and Bible-related proper names and their meanings which you can search using a word processor. Some Hebrew words of uncertain meaning have been left out.  It is out of copyright, so feel free to copy and distribute it. I pray it will help in your study of God's Word.<br>";
			description2 += "<br>";
			description2 += "-- JQP <br>";
			description2 += "<br>";
			description2 += "Distribution license: Public Domain<br>";
			description2 += "TextSource: CCEL<br>";
			description2 += "Source: http://www.crosswire.org/sword/<br>";

			isBible = false;
			isDictionary = true;
			language = "en";
			downloadSize = "0.1 MB";
			coverImage = this.moduleName + ".jpg";
			iconName = this.moduleName + ".jpg";
			author2 = "Roswell Dwight Hitchcock";
			
		} else if (moduleName.equals("Packard")) {
			title = "Packard's Morphological Analysis Codes";
			
			description2 += "Generated in accordance with the key included with CCAT and CATSS morphologically tagged works.<br>";
			description2 += "Created by the CrossWire Bible Society in 2001. Use and distribute freely in any manner you wish, but please include this notice.<br>";
			description2 += "<br>";
			description2 += "Distribution license: Creative Commons: by-sa<br>";
			description2 += "TextSource: CrossWire Bible Society<br>";
			description2 += "Source: http://www.crosswire.org/sword/<br>";

			isBible = false;
			isDictionary = true;
			language = "en";
			downloadSize = "0.1 MB";
			author2 = "";
			
		} else if (moduleName.equals("SAOA")) {
			title = "Scripture Alphabet Of Animals";
			
			description2 += "The Scripture Alphabet Of Animals. By Mrs. Harriet N. Cook<br>";
			description2 += "Published by The American Tract Society, 150 Nassau-street,<br>";
			description2 += "New York, D. Fanshaw, Printer.<br>";
			description2 += "<br>";
			description2 += "Entered according to Act of Congress, in the year 1842, by R.S. Cook, in the Clerk's Office of the District Court of the Southern District of New<br>";
			description2 += "<br>";
			description2 += "Distribution license: Public Domain<br>";
			description2 += "TextSource: http://www.ccel.org/<br>";
			description2 += "Source: http://www.crosswire.org/sword/<br>";

			isBible = false;
			isDictionary = true;
			language = "en";
			downloadSize = "0.1 MB";
			coverImage = this.moduleName + ".jpg";
			iconName = this.moduleName + ".jpg";
			author2 = "Mrs. Harriet N. Cook";
			
		} else if (moduleName.equals("TCR")) {
			title = "Thompson Chain Topics";
			
			description2 += "Frank Thompson's 1934 \"The New Chain-Reference Bible\". Copyright May 24 1934, US. registration number A72501; not renewed; became public domain material in 1962. Spellings Anglicisied. Errors in cross-references corrected. Material keyed and proofed by Simon Ketter. This material contains information that is a proper subset of the material distributed by B.B. Kirkbride under the trademark of \"Thompson Chain-References\". The errors in the cross-references that Kirkbide have been published in all their editions of the Thompson's Bibles have been corrected.<br>";
			description2 += "<br>";
			description2 += "Distribution license: Public Domain<br>";
			description2 += "Source: http://www.crosswire.org/sword/<br>";

			isBible = false;
			isDictionary = true;
			language = "en";
			downloadSize = "0.6 MB";
			author2 = "Frank Thompson";
			
		} else if (moduleName.equals("Morrish")) {
			title = "Morrish Bible dictionary, A New and Concise Bible Dictionary";
			
			description2 += "Originally published with the title 'A New and Concise Bible Dictionary by George Morrish (London)', the Morrish Bible Dictionary is more than a dictionary of Bible words.<br>";
			description2 += "Features of the Morrish Bible Dictionary include:<br>";
			description2 += "- Definitions and explanations of almost 5,000 Bible terms, words, doctrines, places, and people.<br>";
			description2 += "- A list of New Testament Synonyms and how they are used by the writers of the New Testament.<br>";
			description2 += "- Introductions and overviews of each book of the Bible.<br>";
			description2 += "- Thousands of Scripture references.<br>";
			description2 += "- Many of the images found in the original version are also included<br>";

			isBible = false;
			isDictionary = true;
			language = "en";
			downloadSize = "16.1 MB";
			author2 = "George Morrish";
			
		} else if (moduleName.equals("Vine NT")) {
			// This module name contains a space, so the image and download names are fixed strings
			// here instead of being built from the module name.
			title = "Vine's Dictionary of New Testament Words";
			
			description2 += "These Dictionary topics are from W.E. Vine's M.A., Expository Dictionary of New Testament Words published in 1940 and without copyright.<br>";

			isBible = false;
			isDictionary = true;
			language = "en";
			downloadSize = "3.3 MB";
			downloadPath = "download/Dict-Vine.zip";
			coverImage = "VineNT.jpg";
			iconName = "VineNT.jpg";
			author2 = "W.E. Vine";
			
		} else if (moduleName.equals("Vine OT")) {
			// This is the same pattern as "Vine NT": a fixed download path and fixed image names,
			// because the module name contains a space.
			title = "VINE'S COMPLETE Old Testament EXPOSITORY DICTIONARY";
			
			description2 += "<p>VINE'S COMPLETE EXPOSITORY DICTIONARY Old Testament by W. E. Vine</p><p></p><br>";

			isBible = false;
			isDictionary = true;
			language = "en";
			downloadSize = "1.3 MB";
			downloadPath = "download/Dict-Vineot.zip";
			coverImage = "VineOT.jpg";
			iconName = "VineOT.jpg";
			author2 = "W.E. Vine";
			
		} else if (moduleName.equals("Topical Bible")) {
			// Like the Vine branches, this sets downloadPath explicitly, but it sets no images.
			title = "Today's Topical Bible - Bible Verses by Topic";
			
			description2 += "This Bible is a mashup of the Yahoo! and ESV Bible web services. It searches the Internet for the topics that interest people, many of which you’d never find in a traditional topical Bible. Then it shows relevant verses.<br>";
			description2 += "<br>";
			description2 += "Vote for or suggest verses that you think are especially relevant for a topic. Help improve it.<br>";
			description2 += "<br>";
			description2 += "Searching for a word will automatically add it.<br>";
			description2 += "<br>";
			description2 += "Please note that I didn’t come up with the list of topics or suggest the verses; people’s actual behavior has shaped them. I will moderate some of the more offensive topics, however.<br>";
			description2 += "<br>";
			description2 += "A Note of Caution<br>";
			description2 += "<br>";
			description2 += "Always check the context of a verse; that’s why the links are there. The context of a verse might put a very different slant on what the verse seems to say. The Bible isn’t a Magic 8-Ball or a fortune cookie, so don’t treat it like one, OK?<br>";
			description2 += "<br>";
			description2 += "Source: http://www.openbible.info/topics/<br>";

			isBible = false;
			isDictionary = true;
			language = "en";
			downloadSize = "9.2 MB";
			downloadPath = "download/Dict-OpenBibleTopicalBible.zip";
			author2 = "openbible.info";
			
		}
		
		// This passes the parameter, not the field, and runs after whichever branch matched, or
		// after none. So configureModule always sees the fields as this method left them.
		configureModule(moduleName);
	}

  
  /*
   * Every field is a String, boolean or short, so a field-by-field copy made through Cloneable
   * shares no mutable object between the copy and the original.
   */


  // Fills in the descriptive fields of a known commentary or cross-reference module, then hands over to applyPreset.
  private void configureModule(String moduleName )
  {
    // Matching is exact and case-sensitive, and a null argument throws NullPointerException here.
    // An unmatched name leaves every field untouched, and only applyPreset runs.
    if (moduleName.equals("Scofield"))
    {
      this.title = "Scofield Reference Notes, 1917 Edition";
      // This must come after the title is set, because the title is copied into the text.
      // Appending with += keeps any text already in description2, so it must be initialised before
      // this call or the text will begin with "null".
      this.description2 += this.title + "<br>";
      this.description2 += "Based on the version at http://bible.crosswalk.com/ with formatting changes and corrections.<br>";
      this.description2 += "<br>";
      this.description2 += "TextSource: http://bible.crosswalk.com/<br>";
      this.description2 += "Distribution license: Public Domain<br>";
      this.description2 += "Source: http://www.crosswire.org/sword/<br>";
      this.isBible = false;
      this.isCommentary = true;
      this.language = "en";
      this.downloadSize = "0.7 MB";
      // A name such as "TSK" gives "TSK.jpg" for both the cover and the icon.
      this.coverImage = this.moduleName + ".jpg";
      this.iconName = this.moduleName + ".jpg";
      this.author2 = "Cyrus I. Scofield";
    }
    else if (moduleName.equals("Wesley"))
    {
      this.title = "John Wesley's Notes on the Bible";
      this.description2 += "John Wesley's Notes on the Bible<br>";
      this.description2 += "Based on the electronic edition by Anna Reed and Tom Hill, but with markup added in-house. Please share this work with a friend.<br>";
      this.description2 += "<br>";
      this.description2 += "Distribution license: Public Domain<br>";
      this.description2 += "Source: http://www.crosswire.org/sword/<br>";
      this.isBible = false;
      this.isCommentary = true;
      this.language = "en";
      this.downloadSize = "3.6 MB";
      this.coverImage = this.moduleName + ".jpg";
      this.iconName = this.moduleName + ".jpg";
      this.author2 = "John Wesley";
    }
    else if (moduleName.equals("Barnes"))
    {
      this.title = "Barnes' New Testament Notes";
      this.description2 += this.title + "<br>";
      this.description2 += "<br>";
      this.description2 += "Distribution license: Public Domain<br>";
      this.description2 += "Source: http://www.crosswire.org/sword/<br>";
      this.isBible = false;
      this.isCommentary = true;
      this.language = "en";
      this.downloadSize = "9.2 MB";
      this.coverImage = this.moduleName + ".jpg";
      this.iconName = this.moduleName + ".jpg";
      this.author2 = "Albert Barnes";
    }
    else if (moduleName.equals("Clarke"))
    {
      this.title = "Adam Clarke's Commentary on the Bible";
      this.description2 += "Adam Clarke's 1810/1825 commentary and critical notes on the Bible<br>";
      this.description2 += "<br>";
      this.description2 += "Distribution license: Public Domain<br>";
      this.description2 += "Source: http://www.crosswire.org/sword/<br>";
      this.isBible = false;
      this.isCommentary = true;
      this.language = "en";
      this.downloadSize = "18.1 MB";
      this.coverImage = this.moduleName + ".jpg";
      this.iconName = this.moduleName + ".jpg";
      this.author2 = "Adam Clarke";
    }
    else if (moduleName.equals("MHC"))
    {
      this.title = "Matthew Henry's Complete Commentary on the Whole Bible";
      this.description2 += this.title + "<br>";
      this.description2 += "Public Domain--Copy Freely.<br>";
      this.description2 += "This text was prepared from the Christian Classics Ethereal Library located at www.ccel.org.<br>";
      this.description2 += "Thanks also to Logos Research, Inc. for providing CCEL with their text of Matthew Henrey's Complete Commentary, from which this edition has been prepared.<br>";
      this.description2 += "<br>";
      this.description2 += "TextSource: http://www.ccel.org/<br>";
      this.description2 += "Distribution license: Public Domain<br>";
      this.description2 += "Source: http://www.crosswire.org/sword/<br>";
      this.isBible = false;
      this.isCommentary = true;
      this.language = "en";
      this.downloadSize = "22.3 MB";
      this.coverImage = this.moduleName + ".jpg";
      this.iconName = this.moduleName + ".jpg";
      this.author2 = "Matthew Henry";
    }
    else if (moduleName.equals("MHCC"))
    {
      // equals compares whole strings, so "MHC" and "MHCC" reach separate branches whichever is
      // tested first.
      this.title = "Matthew Henry's Concise Commentary on the Whole Bible";
      this.description2 += this.title + "<br>";
      this.description2 += "Public Domain--Copy Freely.<br>";
      this.description2 += "This text matches the printed edition as published by Moody Press, 28th printing, no Copyright displayed. ISBN: 0-8024-5190-X. This text was created from an existing electronic copy, with roughly 1200 errors corrected. The current files can be found at:<br>";
      this.description2 += "<br>";
      this.description2 += "     The Bible Foundation,<br>";
      this.description2 += "       http://www.bf.org<br>";
      this.description2 += "<br>";
      this.description2 += "<br>";
      this.description2 += "       If any errors are located, please notify me at the above BBS, or at:<br>";
      this.description2 += "<br>";
      this.description2 += "<br>";
      this.description2 += "    Peter Hansen<br>";
      this.description2 += "         100 Example St.<br>";
      this.description2 += "  Anytown, Az. 00000<br>";
      this.description2 += "    (555) 010-0000<br>";
      this.description2 += "<br>";
      this.description2 += "TextSource: http://www.ccel.org/<br>";
      this.description2 += "Public Domain<br>";
      this.description2 += "Source: http://www.crosswire.org/sword/<br>";
      this.isBible = false;
      this.isCommentary = true;
      this.language = "en";
      this.downloadSize = "2.4 MB";
      this.coverImage = this.moduleName + ".jpg";
      this.iconName = this.moduleName + ".jpg";
      this.author2 = "Matthew Henry";
    }
    else if (moduleName.equals("TSK"))
    {
      this.title = "Treasury of Scripture Knowledge";
      this.description2 += "Treasury of Scripture Knowledge: five-hundred thousand scripture references and parallel passages by Canne, Browne, Blayney, Scott, and others about 1880<br>";
      this.description2 += "<br>";
      this.description2 += "Distribution license: Public Domain<br>";
      this.description2 += "Source: http://www.crosswire.org/sword/<br>";
      this.isBible = false;
      this.isCommentary = true;
      this.language = "en";
      this.downloadSize = "6.6 MB";
      this.coverImage = this.moduleName + ".jpg";
      this.iconName = this.moduleName + ".jpg";
      this.author2 = "Canne, Browne, Blayney, Scott, and others";
    }
    else if (moduleName.equals("MAK"))
    {
      // This branch sets no coverImage or iconName, so they keep their previous values; the same
      // holds for the DTN, DutKant, Geneva, Rieger and FreCJE branches.
      this.title = "Jonas Kellers Kommentar";
      this.description2 += "Jonas Kellers Kommentar zur Bibel<br>";
      this.description2 += "Der Kommentar wurde von Jonas Keller geschrieben.<br>";
      this.description2 += "Kontakt: jonas.keller@mail.example<br>";
      this.description2 += "<br>";
      this.description2 += "Distribution license: Public Domain<br>";
      this.description2 += "TextSource: Jonas Keller, jonas.keller@mail.example<br>";
      this.description2 += "Source: http://www.crosswire.org/sword/<br>";
      this.isBible = false;
      this.isCommentary = true;
      this.language = "de";
      this.downloadSize = "0.7 MB";
      this.author2 = "Jonas Keller";
    }
    else if (moduleName.equals("Rieger"))
    {
      this.title = "Carl Heinrich Riegers Kommentar";
      this.description2 += "Carl Heinrich Riegers<br>";
      this.description2 += "Betrachtungen über das Neue Testament, die Psalmen und die zwölf kleinen Propheten<br>";
      this.description2 += "<br>";
      this.description2 += "License: Public Domain -- copy freely<br>";
      this.description2 += "<br>";
      this.description2 += "Book Sources:<br>";
      this.description2 += "\"Betrachtungen über das Neue Testament zum Wachstum in der Gnade und Erkenntnis unseres HErrn und Heilandes JEsu Christi\". Stuttgart 1833 in Commission J: B. Müller. Zweyte unveränderte Auflage.<br>";
      this.description2 += "\"Kurze Betrachtungen über die Psalmen und über die zwölf kleinen Propheten zur Beförderung des richtigen Verständnisses und der erbaulichen Anwendung des Bibelworts\". Stuttgart 1835.<br>";
      this.description2 += "Made available in electronic format by Thomas Brandt (thomas.brandt@mail.example) at http://www.bible-texts.example (HTML format; see here for the most recent versions). It was converted to SWORD format by Jonas Keller (jonas.keller@mail.example)<br>";
      this.description2 += "Please report any errors to the following address:<br>";
      this.description2 += "<br>";
      this.description2 += "Jonas Keller<br>";
      this.description2 += "Musterweg 1<br>";
      this.description2 += "D-00000 Musterstadt<br>";
      this.description2 += "Tel. +49 (01234) 5678<br>";
      this.description2 += "e-mail jonas.keller@mail.example <br>";
      this.description2 += "<br>";
      this.description2 += "Distribution license: Public Domain<br>";
      this.description2 += "TextSource: Jonas Keller<br>";
      this.description2 += "Source: http://www.crosswire.org/sword/<br>";
      this.isBible = false;
      this.isCommentary = true;
      this.language = "de";
      this.downloadSize = "1.7 MB";
      this.author2 = "Carl Heinrich Riegers";
    }
    else if (moduleName.equals("DTN"))
    {
      this.title = "Darby Translation Notes";
      this.description2 += "Notes to J.N. Darby's Translation of the Bible <br>";
      this.description2 += "<br>";
      this.description2 += "Distribution license: Public Domain<br>";
      this.description2 += "<br>";
      this.description2 += "Source: http://www.crosswire.org/sword/<br>";
      this.isBible = false;
      this.isCommentary = true;
      this.language = "en";
      this.downloadSize = "0.8 MB";
      this.author2 = "J.N. Darby";
    }
    else if (moduleName.equals("DutKant"))
    {
      this.title = "Kanttekeningen Statenvertaling";
      this.description2 += "Kanttekeningen Statenvertaling<br>";
      this.description2 += "<br>";
      this.description2 += "Distribution license: Public Domain<br>";
      this.description2 += "Source: http://www.crosswire.org/sword/<br>";
      this.isBible = false;
      this.isCommentary = true;
      this.language = "nl";
      this.downloadSize = "8.0 MB";
      // An empty author is stored as "" rather than null, so string use of author2 after this
      // branch does not meet a null.
      this.author2 = "";
    }
    else if (moduleName.equals("Geneva"))
    {
      this.title = "Geneva Bible Translation Notes";
      this.description2 += "Geneva Bible Translation Notes<br>";
      this.description2 += "<br>";
      this.description2 += "Source: http://www.crosswire.org/sword/<br>";
      this.isBible = false;
      this.isCommentary = true;
      this.language = "en";
      this.downloadSize = "3.6 MB";
      this.author2 = "";
    }
    else if (moduleName.equals("JFB"))
    {
      this.title = "Jamieson Fausset Brown Bible Commentary";
      this.description2 += "Robert Jamieson, A. R. Fausset and David Brown<br>";
      this.description2 += "Commentary Critical and Explanatory on the Whole Bible (1871) <br>";
      this.description2 += "<br>";
      this.description2 += "Distribution license: Public Domain<br>";
      this.description2 += "TextSource: CCEL<br>";
      this.description2 += "Source: http://www.crosswire.org/sword/<br>";
      this.isBible = false;
      this.isCommentary = true;
      this.language = "en";
      this.downloadSize = "9.5 MB";
      this.coverImage = this.moduleName + ".jpg";
      this.iconName = this.moduleName + ".jpg";
      this.author2 = "Robert Jamieson, A. R. Fausset and David Brown";
    }
    else if (moduleName.equals("Lightfoot"))
    {
      this.title = "John Lightfoot Commentary";
      this.description2 += "A Commentary on the New Testament from the Talmud and Hebraica<br>";
      this.description2 += "by John Lightfoot<br>";
      this.description2 += "(1602-1675)<br>";
      this.description2 += "from http://philologos.org <br>";
      this.description2 += "<br>";
      this.description2 += "Distribution license: Public Domain<br>";
      this.description2 += "TextSource: http://philologos.org<br>";
      this.description2 += "Source: http://www.crosswire.org/sword/<br>";
      this.isBible = false;
      this.isCommentary = true;
      this.language = "en";
      this.downloadSize = "1.1 MB";
      this.coverImage = this.moduleName + ".jpg";
      this.iconName = this.moduleName + ".jpg";
      this.author2 = "John Lightfoot";
    }
    else if (moduleName.equals("TFG"))
    {
      this.title = "The Fourfold Gospel and Commentary on Acts of Apostles";
      this.description2 += "The Fourfold Gospel or A Harmony of the Four Gospels, by J. W. McGarvey, LL.D. and Philip Y. Pendleton, A.B..<br>";
      this.description2 += "And, Commentary on Acts of Apostles, with Revised Edition of the Text, by J. W. McGarvey. (1863, 1882)<br>";
      this.description2 += "Resulting in a complete chronological life of Christ, divided into titled sections and subdivisions, with comments injected in the text; especially designed for the use of Sunday-school teachers and advanced pupils.<br>";
      this.description2 += "<br>";
      this.description2 += "Distribution license: Public Domain<br>";
      this.description2 += "Source: http://www.crosswire.org/sword/<br>";
      this.isBible = false;
      this.isCommentary = true;
      this.language = "en";
      this.downloadSize = "2.0 MB";
      this.coverImage = this.moduleName + ".jpg";
      this.iconName = this.moduleName + ".jpg";
      this.author2 = "J. W. McGarvey, LL.D. and Philip Y. Pendleton, A.B.";
    }
    else if (moduleName.equals("VWS"))
    {
      this.title = "Word Studies in the New Testament";
      // This text is one block of <p> markup with a trailing <br>, and unlike the other branches
      // it has no license or source lines.
      this.description2 += "<p>Marvin R. Vincent's Word Studies in the New Testament</p><p></p><p> Marvin Vincent's Word Studies has been treasured by generations of pastors and laypeople. Commenting on the meaning, derivation, and uses of significant Greek words and idioms, Vincent helps you incorporate the riches of the New Testament in your sermons or personal study without spending hours on tedious language work!</p><p></p><br>";
      this.isBible = false;
      this.isCommentary = true;
      this.language = "en";
      this.downloadSize = "3.5 MB";
      this.coverImage = this.moduleName + ".jpg";
      this.iconName = this.moduleName + ".jpg";
      this.author2 = "Marvin R. Vincent";
    }
    else if (moduleName.equals("FreCJE"))
    {
      this.title = "Chaque jour les Écritures";
      this.description2 += "Ce petit guide écrit par J. Koechlin a pour but d'accompagner la lecture quotidienne de la Bible seul ou en famille. Il est publié en cinq livres qui couvrent toute la Bible, et qui permettent de lire la Parole de Dieu en cinq années (un livre par année) :<br> * 1ère année : Genèse à Josué<br> * 2ème année : Juges à Esther<br> * 3ème année : Job - Psaumes Livre I - Proverbes 1 à 15 - Ésaïe - Matthieu - Jérémie - Marc<br> * 4ème année : Psaumes 42 à 89 - Ézéchiel - Luc à 2 Corinthiens<br> * 5ème année : Psaumes 90 à 150 - Proverbes 16 à Cantique - Daniel à Malachie - Galates à Apocalypse<br><br> Vous pouvez commander une version papier sur www.labonnesemence.com<br><br> © Bibles et Publications Chrétiennes<br> 30 rue Châteauvert<br> 26000 VALENCE<br>";
      this.description2 += "<br>";
      this.description2 += "Copyright: Bibles et Publications Chrétiennes - 26000 VALENCE FRANCE - www.labonnesemence.com<br>";
      this.description2 += "<br>";
      this.description2 += "Distribution notes: Report errors to <luc.moreau(a)mail.example>; 1) No content changes 2) Costless distribution 3) The name of the author of the book, the name and the address of the publisher <br>";
      this.description2 += "<br>";
      this.description2 += "Distribution license: Copyrighted; Permission to distribute granted to Bible-Discovery<br>";
      this.description2 += "TextSource: http://bibliquest.org/Lecture_Journaliere-02.htm<br>";
      this.description2 += "Source: http://www.crosswire.org/sword/<br>";
      this.isBible = false;
      this.isCommentary = true;
      this.language = "fr";
      this.downloadSize = "1.9 MB";
      this.author2 = "";
    }

    else if (moduleName.equals("RefNave"))
    {
      this.title = "Cross reference (Nave's)";
      this.description2 += "Cross reference system (Based on Nave's Topical Bible references)<br>";
      this.description2 += "<br>";
      this.description2 += "The cross references point at the coherences of the Bible verses. <br>";
      this.description2 += "It can be used to study the Word very well. The plug-in will show the other verses related to a specific Word that could be found as a result of a larger and/or smaller research work.<br>";
      this.description2 += "<br>";
      this.description2 += "Source: Nave's Topical Bible<br>";
      this.description2 += "<br>";
      // aboutLocal is reset before the appends, so repeated calls do not stack text here the way
      // they do in description2.
      this.aboutLocal  = "";
      // Written without "this." but it refers to the same field, because the method parameter is
      // only moduleName.
      aboutLocal += "Kereszthivatkozási rendszer a Nave's lexikon hivatkozásai alapján<br>";
      aboutLocal += "<br>";
      aboutLocal += "A kereszthivatkozások rámutatnak a Biblia versei közötti összefüggésekre.<br>";
      aboutLocal += "Jól használható az Ige tanulmányozásához. Kényelmesen és gyorsan mutatják meg az adott igehellyel kapcsolatos egyéb verseket is, amelyeket csak kisebb-nagyobb kutatómunka eredményeként tudnánk megtalálni. Nagyon sok olyan igehely hivatkozást is tartalmaz, amely hivatkozások a Károli Bibliából hiányoztak.<br>";
      aboutLocal += "<br>";
      aboutLocal += "Forrás: Nave's Topical Bible<br>";
      aboutLocal += "<br>";
      this.isBible = false;
      // isCommentary is not assigned here, so a reference module keeps whatever commentary flag it
      // already had.
      this.isReference = true;
      this.language = "en";
      this.downloadSize = "1.1 MB";
      this.author2 = "Andras Kovacs";
      this.restricted = false;
      // Both cross-reference modules share this code.
      this.bibleCode = "CROSSREF";
      // This must follow the title assignment, or displayName would keep the earlier title.
      this.displayName = this.title;
      this.sortOrder = 10;
      this.featureLevel = 3;
      this.coverImage = this.moduleName + ".jpg";
      this.iconName = this.moduleName + ".jpg";
    }
    else if (moduleName.equals("RefKG"))
    {
      // This title is in Hungarian, and displayName is copied from it below.
      this.title = "Kereszthivatkozás rendszer (Károli Gáspár Biblia alpján)";
      this.description2 += "Cross reference system (Based on Gaspar Karoli's references)<br>";
      this.description2 += "<br>";
      this.description2 += "The cross references point at the coherences of the Bible verses. <br>";
      this.description2 += "It can be used to study the Word very well. The plug-in will show the other verses related to a specific Word that could be found as a result of a larger and/or smaller research work.<br>";
      this.description2 += "<br>";
      this.description2 += "Source: Karoli Gaspar Bible<br>";
      this.description2 += "<br>";
      // This repeats the reset of the other reference branch so that the localised text starts
      // empty.
      this.aboutLocal  = "";
      this.aboutLocal += "Kereszthivatkozási rendszer a Károli Gáspár fordítású Biblia hivatkozásai alapján<br>";
      this.aboutLocal += "<br>";
      this.aboutLocal += "A kereszthivatkozások rámutatnak a Biblia versei közötti összefüggésekre.<br>";
      this.aboutLocal += "Jól használható az Ige tanulmányozásához. Kényelmesen és gyorsan mutatják meg az adott igehellyel kapcsolatos egyéb verseket is, amelyeket csak kisebb-nagyobb kutatómunka eredményeként tudnánk megtalálni.<br>";
      this.aboutLocal += "<br>";
      this.aboutLocal += "Forrás: Károli Gáspár Biblia<br>";
      this.aboutLocal += "<br>";
      this.description2 += "<br>";
      this.description2 += "";
      this.description2 += "<br>";
      this.isBible = false;
      this.isReference = true;
      this.language = "hu";
      this.downloadSize = "0.8 MB";
      this.author2 = "Andras Kovacs";
      this.restricted = false;
      this.bibleCode = "CROSSREF";
      this.displayName = this.title;
      this.sortOrder = 10;
      this.featureLevel = 3;
      this.coverImage = this.moduleName + ".jpg";
      this.iconName = this.moduleName + ".jpg";
    }
    // This runs for every name, matched or not, and always after the branch above, so it sees the
    // fields as they were set there.
    this.applyPreset( moduleName );
  }
	
	/*
	 * Holds the descriptive and download data for one module. Presets are applied by module code, and
	 * the download path and image links are then derived from the type flags.
	 */
	
	/*
	 * Fills in the preset descriptive data for the given module code,
	 * then completes the download path and image links.
	 */
	private void applyPreset(String aboutCode) {
		
		if (aboutCode.equals("Finney")) {
			
            title = "Sermons on Gospel Themes by Charles G. Finney (1792-1875)";
		
            description2 += "Date: 2002-07-11<br> Published by Christian Classics Ethereal Library<br> Original source by<br> Converted to Sword module format by Sample Converter (converter@mail.example)<br>";
            description2 += "<br>";
            description2 += "Distribution license: Public Domain<br>";
            description2 += "Source: http://www.crosswire.org/sword/<br>";
            
            isBible = false;
            isEbook = true;
            language = "en";

            downloadSize = "0.4 MB";
            coverImage = moduleName + ".jpg";
            iconName = moduleName + ".jpg";

            author2 = "Charles G. Finney";
		
		} else if (aboutCode.equals("Josephus")) {
			
            title = "Josephus: The Complete Works";
		
            description2 += "Josephus: The Complete Works, translated by William Whiston<br>";
            description2 += "<br>";
            description2 += "Distribution license: Public Domain<br>";
            description2 += "TextSource: CCEL<br>";
            description2 += "Source: http://www.crosswire.org/sword/<br>";
            
            isBible = false;
            isEbook = true;
            language = "en";

            downloadSize = "2.3 MB";
            coverImage = moduleName + ".jpg";
            iconName = moduleName + ".jpg";

            author2 = "";
		
		} else if (aboutCode.equals("Pilgrim")) {
			
            title = "The Pilgrim's Progress by John Bunyan (1628-1688)";
		
            description2 += "The Pilgrim's Progress by John Bunyan (1628-1688)<br> Published by Grand Rapids, MI: Christian Classics Ethereal Library ccel@www.ccel.org<br> Original source by Logos Research Systems, Inc. http://www.logos.com<br> Converted to Sword module format by Sample Converter (converter@mail.example)<br>";
            description2 += "<br>";
            description2 += "Distribution license: Public Domain<br>";
            description2 += "TextSource: CCEL<br>";
            description2 += "Source: http://www.crosswire.org/sword/<br>";
            
            isBible = false;
            isEbook = true;
            language = "en";

            downloadSize = "0.3 MB";
            coverImage = moduleName + ".jpg";
            iconName = moduleName + ".jpg";

            author2 = "John Bunyan";
		
		} else if (aboutCode.equals("Westminster")) {
			
            title = "Westminster Confession & Catechisms";
		
            description2 += "This module contains the Westminster Confession of Faith (1646), the Westminster Shorter Catechism (1647), and the Westminster Larger Catechism (1647).<br> Each was obtained from www.reformed.org on January 6, 2011. We thank Sam Example of the Center for Reformed Theology and Apologetics for providing these editions and Pat Example for typing and formatting the WCF.<br>";
            description2 += "<br>";
            description2 += "Distribution license: Public Domain<br>";
            description2 += "TextSource: http://www.reformed.org/<br>";
            description2 += "Source: http://www.crosswire.org/sword/<br>";
            
            isBible = false;
            isEbook = true;
            language = "en";

            downloadSize = "0.8 MB";
            coverImage = moduleName + ".jpg";
            iconName = moduleName + ".jpg";

            author2 = "";
		
		} else if (aboutCode.equals("American Bible Society Maps")) {
			
            title = "Bible Maps From the American Bible Society";
		
            description2 += "The following maps are in the public domain. They were published in 1888 by the American Bible Society.<br>";
            description2 += "<br>";
            
            isBible = false;
            isEbook = true;
            language = "en";

            downloadSize = "2.4 MB";
            // This preset sets its own path and fixed image names, so neither depends on
            // moduleName. It is flagged as an ebook, so its images go to the ebook folders.
            downloadPath = "download/Ebook-AmericanBibleSocietyMaps.zip";
            coverImage = "AmericanBibleSocietyMaps.jpg";
            iconName = "AmericanBibleSocietyMaps.jpg";

            author2 = "American Bible Society";
		
		} else if (aboutCode.equals("Smith Bible Atlas")) {
			
            title = "Smith Bible Atlas";
		
            description2 += "Probably the best, high resultion maps illustrating the Bible now in the public domain.<br>";
            description2 += "<br>";
            
            isBible = false;
            isEbook = true;
            language = "en";

            downloadSize = "3.0 MB";
            // The path is fixed here, but no coverImage is set, so no image links are built for
            // this module.
            downloadPath = "download/Ebook-SmithBibleAtlas.zip";
            
            author2 = "";
            
        } else if (aboutCode.equals("Jewish History Maps")) {
            
            title = "Jewish History Maps Illustrations";
            
            description2 += "These are a series of maps illustrating different aspects of Jewish cultural and political history ranging from the Old Testament Era to the modern Israel. Images include topographic maps, boundaries for ancient kingdoms, locations of Jewish populations, medieval maps and maps showing the changing boundaries of the modern Israeli state and Palestine.<br>";
            description2 += "<br>";
            description2 += "Source: http://tlt.its.psu.edu/mto/jewishmap/images.html<br>";
			description2 += "<br>";
            
            isBible = false;
            isEbook = true;
            language = "en";
            
            downloadSize = "0.7 MB";
            downloadPath = "download/Ebook-JewishHistoryMaps.zip";
            
            author2 = "";
            
        } else if (aboutCode.equals("CSSA")) { // The Complete Sunday School Atlas
            
            title = "The Complete Sunday School Atlas";
            
            description2 += "<p> THE COMPLETE</p>" +
            		    "<p><strong> </p></strong>" +
            		    "<p> Sunday School Atlas</p>" +
            		    "<p> </p>" +
            		    "<p> </p>" +
            		    "<p> Bible History Pictured in Geographic Form</p>" +
            		    "<p> Thirty-Two Maps in Color</p>" +
            		    "<p> </p>" +

            		    "<p> </p>" +

            		    "<p> Prepared by</p>" +
            		    "<p><strong> Rev. Milton S. Littlefield</p></strong>" +
            		    "<p> and Edited by</p>" +
            		    "<p><strong> Rev. Wm. Walter Smith, M.D.</p></strong>" +
            		    "<p> </p>" +
            		    "<p> </p>" +
            		    "<p> PUBLISHED FOR</p>" +
            		    "<p> </p>" +
            		    "<p><strong><em> The New York Sunday School Commission, Inc.</p></em></strong>" +
            		    "<p><strong> </p></strong>" +
            		    "<p> BY THE YOUNG CHURCHMAN CO.</p>" +
            		    "<p> </p>" +
            		    "<p> MILWAUKEE, WIS.</p>" +
            		    "<p> </p>" +
            		    "<p> </p>" +
            		    "<p> </p>" +
            		    "<p> MAPS COPYRIGHT BY</p>" +
            		    "<p> </p>" +
            		    "<p> WM. WALTER SMITH</p>" +
            		    "<p> </p>" +
            		    "<p> 1910</p>" +
            		    "<p></p><br>";
            
            description2 += "<br>";
            
            isBible = false;
            isEbook = true;
            language = "en";
            
            downloadSize = "7.5 MB";
            
            // Image names come from moduleName. When moduleName is null, they become "null.jpg"
            // and are still prefixed with the folder URL.
            coverImage = moduleName + ".jpg";
            iconName = moduleName + ".jpg";
            
            author2 = ""; 
            
        }
		
        if (aboutCode.equals("AudioBiblia.hu")) {
            
            title = "AudioBiblia.hu internetes verzió importálásához segéd fájl";
            // Only the two audio presets set releaseDate. For other codes it keeps its earlier
            // value.
            releaseDate = AppUtils.makeDate(2012, 3, 31);
            
            description2 += "Ez a fájl leíró az mp3 fájlokban található fejezetek és versek kezdő pozícióit határozza meg.<br>";
            description2 += "<br>";
            description2 += "Forrás: www.AudioBiblia.hu<br>";
            
            isBible = false;
            isAudio = true;
            language = "hu";
            
            downloadSize = "0.2 MB";
            
            author2 = "Példa Péter";
            
        } else if (aboutCode.equals("AudioBiblia CD")) {
            
            title = "AudioBiblia CD verzió importálásához segéd fájl";
            releaseDate = AppUtils.makeDate(2012, 5, 31);
            
            description2 += "Ez a fájl leíró az mp3 fájlokban található fejezetek és versek kezdő pozícióit határozza meg.<br>";
            description2 += "<br>";
            description2 += "Forrás: www.AudioBiblia.hu<br>";
            
            isBible = false;
            isAudio = true;
            language = "hu";
            
            downloadSize = "0.1 MB";
            // Set explicitly, so the derived "Audio-" path below does not apply to this code.
            downloadPath = "download/Audio-AudioBibliaCD.zip";
            
            author2 = "Példa Péter";
            
        } else if (aboutCode.equals("ER_af_en") 
        		|| aboutCode.equals("ER_da_en")
        		|| aboutCode.equals("ER_de_en")
        		|| aboutCode.equals("ER_en_af")
        		|| aboutCode.equals("ER_en_da")
        		|| aboutCode.equals("ER_en_de")
        		|| aboutCode.equals("ER_en_el")
        		|| aboutCode.equals("ER_en_es")
        		|| aboutCode.equals("ER_en_fi")
        		|| aboutCode.equals("ER_en_fr")
        		|| aboutCode.equals("ER_en_fy")
        		|| aboutCode.equals("ER_en_is")
        		|| aboutCode.equals("ER_en_it")
        		|| aboutCode.equals("ER_en_la")
        		|| aboutCode.equals("ER_en_nl")
        		|| aboutCode.equals("ER_en_no")
        		|| aboutCode.equals("ER_en_pap")
        		|| aboutCode.equals("ER_en_pl")
        		|| aboutCode.equals("ER_en_pt")
        		|| aboutCode.equals("ER_en_ro")
        		|| aboutCode.equals("ER_en_ru")
        		|| aboutCode.equals("ER_en_sv")
        		|| aboutCode.equals("ER_en_xesrn")
        		|| aboutCode.equals("ER_eo_en")
        		|| aboutCode.equals("ER_es_en")
        		|| aboutCode.equals("ER_fi_en")
        		|| aboutCode.equals("ER_fr_en")
        		|| aboutCode.equals("ER_fy_en")
        		|| aboutCode.equals("ER_hu_en")
        		|| aboutCode.equals("ER_is_en")
        		|| aboutCode.equals("ER_it_en")
        		|| aboutCode.equals("ER_la_en")
        		|| aboutCode.equals("ER_nl_en")
        		|| aboutCode.equals("ER_no_en")
        		|| aboutCode.equals("ER_pap_en")
        		|| aboutCode.equals("ER_pl_en")
        		|| aboutCode.equals("ER_pt_en")
        		|| aboutCode.equals("ER_sv_en")
        		) {
            
            // Characters 3 to 5 with underscores removed give the first language: "ER_en_pap"
            // gives "en", and "ER_pap_en" gives "pap". The text after the last underscore gives
            // the second language, so three- and five-letter codes like "pap" or "xesrn" come out
            // whole.
            String l1 = AppUtils.replace(aboutCode.substring(3,6), "_", "");
            String l2 = AppUtils.replace(aboutCode.substring(aboutCode.lastIndexOf('_') + 1), "_", "");
            
            // the non-English side of the pair gives the language
            language = l1;
            // With a pair like "ER_en_xesrn", language becomes "xesrn", which is longer than the
            // two letters noted on the field.
            if ("en".equals(language))
            	language = l2; 
            
            // The title shows the pair direction, for example "af -> en".
            title = l1 + " -> " + l2;
            
            description2 += "Freeware data from Ergane. From Wordgumbo (http://www.wordgumbo.com/) - Without bad words";
            
            isBible = false;
            isTranslation = true;
            
            author2 = "Ergane";
            
        } else if (aboutCode.equals("FD_af_en")
        		|| aboutCode.equals("FD_da_en")
        		|| aboutCode.equals("FD_en_af")
        		|| aboutCode.equals("FD_en_da")
        		|| aboutCode.equals("FD_en_fi")
        		|| aboutCode.equals("FD_de_en")
        		|| aboutCode.equals("FD_en_de")
        		|| aboutCode.equals("FD_en_es")
        		|| aboutCode.equals("FD_en_fr")
        		|| aboutCode.equals("FD_en_hu")
        		|| aboutCode.equals("FD_en_it")
        		|| aboutCode.equals("FD_en_la")
        		|| aboutCode.equals("FD_en_nl")
        		|| aboutCode.equals("FD_en_no")
        		|| aboutCode.equals("FD_en_pt")
        		|| aboutCode.equals("FD_en_sv")
        		|| aboutCode.equals("FD_es_en")
        		|| aboutCode.equals("FD_fr_en")
        		|| aboutCode.equals("FD_hu_en")
        		|| aboutCode.equals("FD_it_en")
        		|| aboutCode.equals("FD_la_en")
        		|| aboutCode.equals("FD_nl_en")
        		|| aboutCode.equals("FD_no_en")
        		|| aboutCode.equals("FD_pt_en")
        		|| aboutCode.equals("FD_sv_en")
        		) {
            
            // Same split as the "ER_" codes, but the second language is everything from index 5
            // with underscores removed. "FD_hu_en" gives "_en", then "en". This matches only
            // because every listed "FD_" code has a two-letter first language.
            String l1 = AppUtils.replace(aboutCode.substring(3,6), "_", "");
            String l2 = AppUtils.replace(aboutCode.substring(5), "_", "");
            
            // the non-English side of the pair gives the language
            language = l1;
            if ("en".equals(language))
            	language = l2; 
            
            title = l1 + " -> " + l2;
            description2 += "Freeware data from freedict.com. From Wordgumbo (http://www.wordgumbo.com/) - Without bad words";
            
            isBible = false;
            isTranslation = true;
            
            author2 = "freedict.com";
            
        }
		
		// This chain runs after the audio and translation chain, so none of these codes can be
		// overwritten by a later preset.
		if (aboutCode.equals("BibleMaps")) {
			
            title = "Bible Maps";
            // author holds the title in the local language, as the field comment says, while
            // author2 holds the credited source.
            author = "Bibliai Térképek";
            
            description2 += "A collection of Biblical places and historical boundary lines.<br>";
            description2 += "<br>";
            description2 += "Mainly used source materials:<br>";
            description2 += "- Bible Geocoding - http://www.openbible.info/ <br>";
            description2 += "<br>"; 
            description2 += "<br>"; 
            description2 += "Other sources of information:<br>"; 
            description2 += "- Morrish Bible Dictionary - http://stempublishing.com/dictionary/<br>";
            description2 += "- International Standard Bible Encyclopedia<br>";
            description2 += "- Easton's 1897 Bible Dictionary<br>"; 
            description2 += "- American Bible Society Maps<br>"; 
            description2 += "- The Complete Sunday School Atlas<br>"; 
            description2 += "- Smith Bible Atlas<br>"; 
            description2 += "- The Macmillan Bible Atlas - Johanan Aharoni, Michael Avi-Yonah, Anson F.Rainey, Ze'ev Safrai<br>";
            description2 += "<br>";
            description2 += "<br>";
            description2 += "<br>";         
            description2 += "<br>"; 
            
        	// aboutLocal is reset before appending, unlike description2, so applying this preset
        	// again does not duplicate the local text.
        	aboutLocal = "";
        	aboutLocal += "Bibliai helyek és történelmi határvonalak gyűjteménye. Ez a modul a legfontosabb összetevője a Biblia-Felfedező program térkép megjelenítő rendszerének. A program az itt szereplő adatok alapján tudja megjeleníteni a fejezetekben előforduló Bibliai helyeket, hozzájuk tartozó történelmi határvonalakat, eseményeket.<br>";
            aboutLocal += "<br>";
            aboutLocal += "<br>";
            aboutLocal += "Felhasznált fő forrásanyag:<br>";
            aboutLocal += "<br>";
            aboutLocal += "- Bible Geocoding - http://www.openbible.info/ <br>";
            aboutLocal += "<br>";
            aboutLocal += "Egyéb információs források:<br>"; 
            aboutLocal += "- Morrish Bible Dictionary - http://stempublishing.com/dictionary/<br>";
            aboutLocal += "- International Standard Bible Encyclopedia<br>";
            aboutLocal += "- Easton's 1897 Bible Dictionary<br>"; 
            aboutLocal += "- American Bible Society Maps<br>"; 
            aboutLocal += "- The Complete Sunday School Atlas<br>"; 
            aboutLocal += "- Smith Bible Atlas<br>"; 
            aboutLocal += "- The Macmillan Bible Atlas - Johanan Aharoni, Michael Avi-Yonah, Anson F.Rainey, Ze'ev Safrai<br>";
            
            
            isBible = false;
            isMap = true;
            language = "en";
            
            downloadSize = "0.2 MB";
            
            author2 = "Alex Sample";
            
            // The only preset here that lifts the default restriction.
            restricted = false;
            
            bibleCode = "BibleMaps";
            // Copied after title is assigned, so displayName always matches this preset's title.
            displayName = title;
            sortOrder = 10;
            
            featureLevel = 3;
            
            coverImage = moduleName + ".jpg";
            iconName = moduleName + ".jpg";
            
        } else if (aboutCode.equals("Countries")) {
			
            title = "Countries 2012";
			author = "Országok 2012";
		
            description2 += "Countries, boundary lines, coastlines, rivers, lakes, populated places in year 2012.<br>";
            description2 += "<br>";
			description2 += "<br>";
			description2 += "Source: http://www.naturalearthdata.com<br>";
			description2 += "<br>";
			description2 += "License: http://www.naturalearthdata.com/about/terms-of-use/<br>";
			description2 += "<br>";
			description2 += "All versions of Natural Earth raster + vector map data found on this website are in the public domain. You may use the maps in any manner, including modifying the content and design, electronic dissemination, and offset printing. The primary authors, Tom Patterson and Nathaniel Vaughn Kelso, and all other contributors renounce all financial claim to the maps and invites you to use them for personal, educational, and commercial purposes.<br>";
			description2 += "<br>";
			description2 += "No permission is needed to use Natural Earth. Crediting the authors is unnecessary.<br>";
			description2 += "<br>";
			description2 += "However, if you wish to cite the map data, simply use one of the following.<br>";
			description2 += "<br>";
			description2 += "Short text: Made with Natural Earth.<br>";
			description2 += "<br>";
			description2 += "Long text: Made with Natural Earth. Free vector and raster map data @ naturalearthdata.com.<br>";
			description2 += "<br>";
      
            isBible = false;
            isMap = true;
            language = "en";
            
            downloadSize = "4.0 MB";
			
            author2 = "naturalearthdata.com";
            
            coverImage = moduleName + ".jpg";
            iconName = moduleName + ".jpg";
            
        } else if (aboutCode.equals("NASABlueMarble")) {
			
            title = "Satellite - NASA Blue Marble";
            author = "Műhold - NASA Blue Marble";
		
			description2 += "Background map images for Bible-Discovery map viewer.<br>";
            description2 += "NASA satellite images of our home planet<br>";
		    description2 += "<br>";
            description2 += "Source: http://visibleearth.nasa.gov<br>";
			description2 += "<br>";
            description2 += "License: http: //visibleearth.nasa.gov/useterms.php<br>";
			description2 += "<br>";
		    description2 += "NASA Terms of Use<br>";
			description2 += "<br>";
            description2 += "For all non-private uses, NASA's Terms Of Use are as follows:<br>";
			description2 += "<br>";
			description2 += "1. The imagery is free of licensing fees<br>";
            description2 += "2. NASA requires that they be provided a credit as the owners of the imagery<br>";
            description2 += "<br>";
			description2 += "Visible Earth Addendum<br>";
			description2 += "<br>";
            description2 += "Beyond the NASA Terms, the Visible Earth team requests, but does not require:<br>";
            description2 += "<br>";
			description2 += "1. The Visible Earth be provided a credit as the location that the imagery was found at<br>";
			description2 += "2. A URL be provided, either to the Visible Earth (http://visibleearth.nasa.gov/) or to the page providing the link to the used image.<br>";
            description2 += "<br>";
		    description2 += "<br>";
					
            
            isBible = false;
            isMap = true;
            language = "en";
            
            downloadSize = "18.2 MB";
			
            author2 = "NASA";
            
            coverImage = moduleName + ".jpg";
            iconName = moduleName + ".jpg";
            
        } else if (aboutCode.equals("MapQuestOpenAerial")) {
			
            title = "Satellite - Map Quest Open Aerial";
            author = "Műhold -  Map Quest Open Aerial";
		
			description2 += "Background map images for Bible-Discovery map viewer.<br>";
            description2 += "MapQuest, Inc. offers online, mobile, business and developer solutions that help people discover and explore where they would like to go, how to get there and what to do along the way and  at your destination.<br>";
            description2 += "<br>";
			description2 += "Source: http://mapquest.com/<br>";
			description2 += "<br>";
            description2 += "License: http://info.mapquest.com/attributions/ <br>";
			description2 += "<br>";
		    
            isBible = false;
            isMap = true;
            language = "en";
            
            downloadSize = "22.9 MB";
			
            author2 = "mapquest.com";
            
            coverImage = moduleName + ".jpg";
            iconName = moduleName + ".jpg";
            
        }
		
			// Only fills downloadPath when a preset or caller has not set one. That is why the
			// explicit paths, such as "AudioBiblia CD", survive. It also needs a non-empty
			// moduleName. For "AudioBiblia.hu" with moduleName "X", the result is
			// "download/Audio-X.zip". Any code whose flags are all false keeps a null path.
			if (!AppUtils.isEmpty(moduleName) && downloadPath == null) {
			
			// The first true flag wins, in the order Bible, dictionary, commentary, ebook,
			// reference, audio, translation, map. A module flagged both ebook and map would
			// therefore get an "Ebook-" path.
			if (isBible) {
				downloadPath = "download/Bible-" + moduleName + ".zip";
			} else if (isDictionary) {
				downloadPath = "download/Dict-" + moduleName + ".zip";
			} else if (isCommentary) {
				downloadPath = "download/Commentary-" + moduleName + ".zip";
			} else if (isEbook) {
				downloadPath = "download/Ebook-" + moduleName + ".zip";
    		} else if (isReference) {
				downloadPath = "download/Reference-" + moduleName + ".zip";
            } else if (isAudio) {
                downloadPath = "download/Audio-" + moduleName + ".zip";
			} else if (isTranslation) {
				downloadPath = "download/Transl-" + moduleName + ".zip";
            } else if (isMap) {
                downloadPath = "download/Map-" + moduleName + ".zip";
			}
		}
		
		/* Update for internet download */
		if (!AppUtils.isEmpty(coverImage) && coverImage.indexOf("http:") == -1 && coverImage.indexOf("https:") == -1) {
			// The cover goes to the 55x80 folder and the icon to the 170x250 folder of the
			// module's type. Only Bible, dictionary, commentary and ebook have their own folders.
			if (isBible) {
				coverImage = "http://www.modules.example/download/module/bible_55x80/" + coverImage;
				iconName = "http://www.modules.example/download/module/bible_170x250/" + iconName;
			} else if (isDictionary) {
				coverImage = "http://www.modules.example/download/module/dict_55x80/" + coverImage;
				iconName = "http://www.modules.example/download/module/dict_170x250/" + iconName;
			} else if (isCommentary) {
				coverImage = "http://www.modules.example/download/module/cmt_55x80/" + coverImage;
				iconName = "http://www.modules.example/download/module/cmt_170x250/" + iconName;
			} else if (isEbook) {
				coverImage = "http://www.modules.example/download/module/ebook_55x80/" + coverImage;
				iconName = "http://www.modules.example/download/module/ebook_170x250/" + iconName;
			} else {
				coverImage = "http://www.modules.example/download/module/other_55x80/" + coverImage;
				iconName = "http://www.modules.example/download/module/other_170x250/" + iconName;
			}
		}
	}

	/**
	 * Picks the code for the platform the program runs on.
	 */
	public static String getProgramCode() {
		return programCodeFor(Platform.isAndroid());
	}

	/**
	 * Android gives "ANDPRG2" and every other platform gives "PCPRG3". Callers can pass the flag
	 * to get the other platform's code.
	 */
	public static String programCodeFor(boolean isAndroid) {
		if (isAndroid) {
			return "ANDPRG2";
		}
		return "PCPRG3";
	}

	/**
	 * Gives 2 on Android and 3 elsewhere. It must return the same values as the overload that
	 * takes a flag.
	 */
	public static int getPlatformLevel() {
		if (Platform.isAndroid()) {
			return 2;
		}
		return 3;
	}

	/**
	 * Same mapping as the overload without arguments, but for an explicitly given platform.
	 */
	public static int getPlatformLevel(boolean isAndroid) {
		if (isAndroid) {
			return 2;
		}
		return 3;
	}

	/**
	 * Passes the current platform flag and its level, so the created info matches the running
	 * platform.
	 */
	public static ModuleInfo createForCurrentPlatform() {
		int platformLevel = getPlatformLevel();
		return createInfo(Platform.isAndroid(), platformLevel);
	}

	
	/*
	 * Metadata for one installable module. Fields are package-private and set directly. restricted
	 * starts true, and createInfo always overrides it to false for the program entries it builds.
	 */

    // Builds the localized info of the Android extension (downloaded) or of the base program.
    public static ModuleInfo createInfo(boolean downloaded, int version) {
        ModuleInfo info;

        // Both branches set the same base fields in the same order and differ only in bibleCode
        // and the localized text. A base field added to one branch must be added to the other too.
        if (downloaded) {
            info = new ModuleInfo();
            // Must start as "" because every later piece is appended with +=. If the field stayed
            // null, Java string concatenation would turn it into a leading "null".
            info.description2 = "";
            info.active = true;
            info.restricted = false;
            // The downloaded flag is passed on here. It is the only base field that tells the
            // extension entry from the base-program entry.
            info.bibleCode = programCodeFor(true);
            info.description = " ";
            info.language = BibleApp.instance.getLanguage2();
            info.author2 = "Andras Minta";

            // The literal is compared first, so a null language code does not throw and simply
            // falls through to the English text. In this branch only Hungarian has its own text.
            if ("hu".equals(BibleApp.instance.getLanguage2())) {
                info.moduleName = "Biblia-Felfedező kiegészítés";
                // Example: version 2 appends " (v2.x)" before the " kiegészítés" suffix. Version 0
                // adds nothing between the base name and that suffix.
                info.title = "Biblia-Felfedező Android alapprogram " + (version > 0 ? " (v" + version + ".x)" : "") + " kiegészítés";
                info.description2 += "Alapprogram kényelmi- és Biblia tanulmányozási kiegészítése. Az ingyenes alapprogram," +
                        " amely Android-os készülékre, telefonon vagy tableten a Play Áruházból tölthető le Biblia-Felfedező" +
                        " néven.";
                info.description2 += "Ez a kiegészítés pedig azokat a funkciókat teszi elérhetővé, amely kényelmesebb Biblia tanulmányozást tesznek" +
                        " lehetővé.";
                // description2 is an HTML fragment. Headings are <h3> and paragraphs are <p>…</p>,
                // so each appended piece has to keep the tags balanced with its neighbours.
                info.description2 += "<h3>Használati jog:</h3>";
                info.description2 += "<p>";
                info.description2 += "A megvásárolt terméksorszámok nem évülnek el, azokat tetszőleges hosszú ideig fel lehet" +
                        " használni a 1-es és 2-es számmal kezdődő program verziókhoz.";
                info.description2 += "A terméksorszám így magában foglalja az összes 1-es és 2-es főverziójú programmódosítás ingyenes letöltését és" +
                        " telepítését.<br>";
                info.description2 += "<br>";
                info.description2 += "</p>";
                info.description2 += "<h3>Hány darab mobil készüléken használható?</h3>";
                info.description2 += "<p>";
                info.description2 += "2 db Android mobil készüléken. Ha új készüléket vásárol, akkor az előzőről kérjük vegye le.<br>";
                info.description2 += "<br>";
                info.description2 += "</p>";
                info.description2 += "<h3>Aktiválás:</h3>";
                info.description2 += "<p>";
                info.description2 += "A programot telepítés után aktiválni szükséges a megvásárolt terméksorszámmal<br>";
                info.description2 += "Tetszőleges számban újraregisztrálhat, figyelembe véve az előző pontokban leírt használati jogot!";
            } else {
                info.moduleName = "Bible-Discovery program extension";
                // Example: version 2 gives the base title followed by " (v2.x)". Version 0 gives
                // the base title alone.
                info.title = "Bible-Discovery program extension for Android " + (version > 0 ? " (v" + version + ".x)" : "");
                info.description2 += "<p>";
                info.description2 += "Extends the freeware basic program with comfort and Bible study functions.<br />";
                info.description2 += "<br />";
                info.description2 += "</p>";
                info.description2 += "<h3>Usage:</h3>";
                info.description2 += "<p>";
                info.description2 += "<br>";
                info.description2 += "<b>T</b>he purchased serial number will not become obsolete, you can unlock all 1.x and 2.x versions with it." +
                        " This means that all the free downloads and installations of version 1.x and 2.x updates are included in the serial number.<br>";
                info.description2 += "<br />";
                info.description2 += "</p>";
                info.description2 += "<h3>How many phones/tablets can I use it on?</h3>";
                info.description2 += "<p>";
                info.description2 += "One license allows you to register and use the software on 2 different phones/tablets at the same time.<br>";
                info.description2 += "<br>";
                info.description2 += "</p>";
                info.description2 += "<h3>Activation:</h3>";
                info.description2 += "<p>";
                info.description2 += "<br>";
                info.description2 += "The software should be activated by the purchased serial number.";
                info.description2 += "</p>";
            }
            // Copies the title only after the language branch has set it. If this line moved above
            // the branch, displayName would be null.
            info.displayName = info.title;
        } else {
            info = new ModuleInfo();
            info.description2 = "";
            info.active = true;
            info.restricted = false;
            // Same call as in the downloaded branch, but with false, so the base-program entry
            // gets its own code.
            info.bibleCode = programCodeFor(false);
            info.description = " ";
            info.language = BibleApp.instance.getLanguage2();
            info.author2 = "Andras Minta";
            // This branch has three localized texts, es, de and hu, and uses English for every
            // other language code. Each check calls getLanguage2 again, so the language is read
            // anew each time it is tested.
            if ("es".equals(BibleApp.instance.getLanguage2())) {
                info.moduleName = "Bible-Discovery program extension";
                info.title = "Programa base Descubridor Bíblico" + (version > 0 ? " (v" + version + ".x)" : "");
                info.description2 += "<p>";
                info.description2 += "Con la ayuda del programa se puede estudiar las Sagradas Escrituras" +
                        " fácil y eficazmente.<br />";
                info.description2 += "<br>";
                // The feature list is built elsewhere and pasted into the middle of the open <p>.
                // Whatever it returns becomes part of this HTML, so it has to be a valid fragment
                // at that spot.
                info.description2 += RegistrationDialog2.buildFeaturesText();
                info.description2 += "<br>";
                info.description2 += "<br />";
                info.description2 += "</p>";
                info.description2 += "<h3>Uso:</h3>";
                info.description2 += "<p>";
                info.description2 += "<b>L</b>os números de serie de producto comprados no se caducan sino se pueden utilizar" +
                        " por tiempo ilimitado para las versiones del programa con número 3.x";
                info.description2 += "Así el número de serie de producto incluye la descarga e instalación gratuita de todas las actualizaciones" +
                        " dentro de la versión 3.x.<br>";
                info.description2 += "<br>";
                info.description2 += "</p>";
                info.description2 += "<h3>Cómo activar:</h3>";
                info.description2 += "<p>";
                info.description2 += "Después de descargarlo, el programa tiene que ser activado" +
                        " con el número de serie de producto comprado (al igual que hay que activar también el sistema operativo Windows)." +
                        " Su modo es pedir un código (de registro) por internet o correo electrónico. El código activador tiene que ser" +
                        " tecleado en la ventana que aparece al iniciar el programa. El proceso es fácil y el programa explica" +
                        " los pasos detalladamente.";
                info.description2 += "</p>";
            } else if ("de".equals(BibleApp.instance.getLanguage2())) {
                info.moduleName = "Bible-Discovery program extension";
                info.title = "Bibel Entdecker (Bible-Discovery) Grundprogramm" + (version > 0 ? " (v" + version + ".x)" : "");
                info.description2 += "<p>";
                info.description2 += "Mit Hilfe des Programms lässt sich die Heilige Schrift leicht und effektiv studieren.<br>";
                info.description2 += "<br>";
                info.description2 += RegistrationDialog2.buildFeaturesText();
                info.description2 += "<br>";
                info.description2 += "<br>";
                info.description2 += "</p>";
                info.description2 += "<h3>Nutzungsrecht:</h3>";
                info.description2 += "<p>";
                info.description2 += "<b>D</b>ie gekauften Produktseriennummern verjähren nicht, sie können beliebig lang " +
                        " zur der mit der Ziffer 3 beginnenden Programmversion weiterverwendet werden.";
                info.description2 += "So umfasst die Produktseriennummer die für Programmänderungen erforderlichen Downloads und Installationen für" +
                        " die gesamte 3-er Hauptversion.<br>";
                info.description2 += "<br>";
                info.description2 += "</p>";
                info.description2 += "<h3>Aktivisierung:</h3>";
                info.description2 += "<p>";
                info.description2 += "Nach der Installation ist eine Aktivierung mit der gekauften Produktnummer erforderlich (ähnlich wie beim Aktivieren" +
                        " des Windows-systems). Das bedeutet, dass per Internet oder per Email der (Registrations-)Code verlangt werden" +
                        " sollte. Dieser Aktivierungscode ist zu Programmbeginn im auftauchenden Fenster einzugeben. Der Ablauf ist einfach," +
                        " das Programm erklärt alles genau Schritt für Schritt.";
                info.description2 += "</p>";
            } else if ("hu".equals(BibleApp.instance.getLanguage2())) {
                info.moduleName = "Biblia-Felfedező kiegészítés";
                // Here the version suffix sits inside the title. Example: version 3 gives
                // "Alapprogram (v3.x) kényelmi- …".
                info.title = "Alapprogram" + (version > 0 ? " (v" + version + ".x)" : "") + " kényelmi- és Biblia tanulmányozási kiegészítése";
                info.description2 += "<p>";
                info.description2 += "Segítségével könnyen és hatékonyan lehet tanulmányozni a Szentírást.<br>";
                info.description2 += "<br>";
                info.description2 += RegistrationDialog2.buildFeaturesText();
                info.description2 += "<br>";
                info.description2 += "<br>";
                info.description2 += "</p>";
                info.description2 += "<h3>Használati jog:</h3>";
                info.description2 += "<p>";
                info.description2 += "<b>A</b> megvásárolt terméksorszámok nem évülnek el, azokat tetszőleges hosszú ideig fel lehet" +
                        " használni a 3-as számmal kezdődő program verziókhoz.";
                info.description2 += "A terméksorszám így magában foglalja az összes 3-as főverziójú programmódosítás ingyenes letöltését" +
                        " és telepítését.<br>";
                info.description2 += "<br>";
                info.description2 += "</p>";
                info.description2 += "<h3>Hány darab számítógépen használható?</h3>";
                info.description2 += "<p>";
                info.description2 += "<b>A</b>mennyiben Ön CD-t vagy valamely modul licenszet vásárolt, az feljogosítja Önt arra, hogy a CD-t vagy a " +
                        "modul licenszet 1 db otthoni számítógépen és még max. 1 db saját használatú munkahelyi számítógépen telepítse, regisztrálja" +
                        " és használja. <b>Tehát egyidejűleg nem 1, hanem max. 2 saját használatú számítógépen használhatja!</b><br>";
                info.description2 += "<br>";
                info.description2 += "</p>";
                info.description2 += "<h3>Aktiválás:</h3>";
                info.description2 += "<p>";
                info.description2 += "<b>A</b> programot telepítés után aktiválni szükséges a megvásárolt terméksorszámmal (hasonlóképp" +
                        " mint ahogy a Windows operációs rendszert is aktiválni kell). Ez azt jelenti, hogy vagy Interneten keresztül vagy" +
                        " e-mailben (regisztráló) kódot kell kérni. CD-s verziónál SMS-ben is kérhető. Ezt az aktiváló kódot a program" +
                        " indulásánál megjelenő ablakban kell begépelni. A folyamata egyszerű, a program részletesen elmagyarázza a lépéseket." +
                        " Ha mégis segítségre lenne szüksége, akkor a honlapon található <a href=\"http://www.support-site.example/support.php\"> kapcsolat oldalon</a>" +
                        " keresztül segítünk!<br>";
                info.description2 += "Számítógép újratelepítése után a programot és a modulokat szükséges újraregisztrálni. Tetszőleges számban" +
                        " újraregisztrálhat, figyelembe véve az előző pontokban leírt használati jogot!";

            } else {
                info.moduleName = "Bible-Discovery program extension";
                // Example: version 3 gives "Bible-Discovery program extension for PC/Mac (v3.x)".
                // Version 0 drops the parenthesized part.
                info.title = "Bible-Discovery program extension for PC/Mac" + (version > 0 ? " (v" + version + ".x)" : "");
                info.description2 += "<p>";
                info.description2 += "Using this software you can easily and effectively study the Holy Scripture.<br />";
                info.description2 += "<br>";
                info.description2 += RegistrationDialog2.buildFeaturesText();
                info.description2 += "<br>";
                info.description2 += "<br />";
                info.description2 += "</p>";
                info.description2 += "<h3>Usage:</h3>";
                info.description2 += "<p>";
                info.description2 += "<b>T</b>he purchased serial number will not become obsolete, you can unlock all 3.x versions with it. This means" +
                        " that all the free downloads and installations of version 3.x updates are included in the serial number.<br>";
                info.description2 += "<br>";
                info.description2 += "</p>";
                info.description2 += "<h3>How many computers can I use it on?</h3>";
                info.description2 += "<p>";
                info.description2 += "One license allows you to register and use the software on 2 different computers at the same time.<br>";
                info.description2 += "<br>";
                info.description2 += "</p>";
                info.description2 += "<h3>Activation:</h3>";
                info.description2 += "<p>";
                info.description2 += "The software should be activated by the purchased serial number (similarly to the activation of Windows). It means that" +
                        " an activation code should be requested via the Internet or via e-mail. This activation code should be entered in the dialog box when" +
                        " the software was started. The process is simple, the steps are explained in details in the software.";
                info.description2 += "</p>";
            }
            // Copies the localized title into displayName after the language branch, as in the
            // downloaded branch.
            info.displayName = info.title;
        }
        return info;
    }


  
  /* Modulleírás */
    ////////// Statikus függvények

    /** Nyelvnév a kódból
     * @return Nyelv neve nyelvkódból */
    public static String languageName(String lang) {
        // Both lang and the UI language must be non-null, since equals is called on each of them.
        // When the UI language is exactly "hu" the Hungarian name is returned; any other UI
        // language gets the English name.
        String uiLang = BibleApp.instance.getLanguage2();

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
                if (BibleApp.instance.bibleNames.contains(moduleName))
                    doesReturn = true;
            }
            else if (isDictionary) {
                if (BibleApp.instance.dictNames.contains(moduleName))
                    doesReturn = true;
            }
            else if (isCommentary) {
                // Commentary and e-book modules are looked up in the same dictNames list as
                // dictionaries.
                if (BibleApp.instance.dictNames.contains(moduleName))
                    doesReturn = true;
            }
            else if (isEbook) {
                if (BibleApp.instance.dictNames.contains(moduleName))
                    doesReturn = true;
            }
            else if (isReference) {
                if (BibleApp.instance.refNames.contains(moduleName))
                    doesReturn = true;
            }
            else if (isAudio) {
                if (BibleApp.instance.audioNames.contains(moduleName))
                    doesReturn = true;
            }
            else if (isTranslation) {
                if (BibleApp.instance.translationNames.contains(moduleName))
                    doesReturn = true;
            }
            else if (isMap) {
                if (BibleApp.instance.mapNames.contains(moduleName))
                    doesReturn = true;
            }
        }
        return doesReturn;
    }

    /**
     * True when the module is worth offering among the recommended downloads: it is not installed
     * yet, a newer version than the installed one exists, or it is registered.
     */
    public final boolean isRecommendable() {
        return !isAvailable() || needsUpdate() || isUsable();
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
            // The module's filePath is the path of its file on disk. A module that cannot be
            // found, or whose file does not exist, is reported as not needing an update.
            Module module = BibleApp.instance.findBook(moduleName);
            if (module != null) {
                File moduleFile = new File(module.filePath);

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
	
	/*
	 * Describes one downloadable module as written to the module list XML by toXml. Field names do not
	 * match the XML tags; the tag each field goes to is the one used in toXml.
	 */


	/**
	 * Builds the names of modules to offer for download. It adds language defaults, then drops
	 * installed and opted-out ones, then adds installed modules that need an update and
	 * uninstalled modules covered by a license. This order lets the last two groups bypass both
	 * filters.
	 */
	public static ObjectStack selectModules(final PriceList priceList,
			final boolean k1, //Bible
			boolean k2, //Dictionary - STRONG & BROWN
			boolean k3, //Reference - NAVE
			final boolean k4, //Translation
			boolean k5 //Map
	) {
		
		final ObjectStack result = new ObjectStack();
		final String effectiveLang = BibleApp.getEffectiveLanguage();

		if ("hu".equals(effectiveLang)) {
	    	//magyar keresés
	    	if (k1) {
	    		// Choosing Bibles in Hungarian also turns on the dictionary, reference and map
	    		// groups. Because k5 is reassigned, the BibleMaps block further down is also
	    		// included.
	    		k2 = true;
	    		k3 = true; //nave
	    		k5 = true; //Bible Maps
	    	}

			ObjectStack objects = listModulesByLanguage("hu", k1, k2, k3, false, k4, k5);
			// These are dropped from the automatic Hungarian list, though the update or license
			// steps below can still add them back.
			objects.remove("MapQuestOpenAerial");
			objects.remove("AudioBiblia CD");
			objects.remove("AudioBiblia.hu");
	    	result.pushAllIfAbsent(objects);

	    	if (k1) {
	    		result.addIfAbsent("KJV");
			}

	    	if (k3) {
				result.addIfAbsent("RefNave");
			}
			
		} else if ("de".equals(effectiveLang)) {
			//német keresés
	    	if (k1) {
				result.addIfAbsent("GerElb1905");
				result.addIfAbsent("GerSch2000");
			}
	    	if (k2) {
				result.addIfAbsent("BDB");
				result.addIfAbsent("Thayer");
				result.addIfAbsent("MAK");
				result.addIfAbsent("Rieger");
				result.addIfAbsent("Scofield");
			}
	    	if (k3) {
				result.addIfAbsent("RefNave");
			}
			
		} else if ("en".equals(effectiveLang)) {
			//angol keresés
	    	if (k1) {
				result.addIfAbsent("KJV");
				result.addIfAbsent("NASB+");
			}
	    	if (k2) {
		    	result.addIfAbsent("ISBE");
				result.addIfAbsent("BDB");
				result.addIfAbsent("Thayer");
				result.addIfAbsent("Scofield");
			}
	    	if (k3) {
				result.addIfAbsent("RefNave");
			}
			
		} else if ("es".equals(effectiveLang)) {
			//spanyol keresés
	    	if (k1) {
				result.addIfAbsent("SpaRV");
				result.addIfAbsent("NBLH");
			}
	    	if (k2) {
				result.addIfAbsent("BDB");
				result.addIfAbsent("Thayer");
			}
	    	if (k4) {
				result.addIfAbsent("FD_en_es");
	    	}
	    	if (k3) {
				result.addIfAbsent("RefNave");
			}
			
		} else if ("fr".equals(effectiveLang)) {
			//francia keresés
	    	if (k1) {
				result.addIfAbsent("FreSG21");
				result.addIfAbsent("FreDarby");
			}
	    	if (k2) {
				result.addIfAbsent("BDB");
				result.addIfAbsent("Thayer");
				result.addIfAbsent("FreCJE");

			}
	    	if (k4) {
				result.addIfAbsent("FD_en_fr");
	    	}
	    	if (k3) {
				result.addIfAbsent("RefNave");
			}
			
		} else if ("it".equals(effectiveLang)) {
			//olasz keresés
			if (k1) {
				result.addIfAbsent("ItaRive");
				result.addIfAbsent("ItaNR2006");
			}
	    	if (k2) {
				result.addIfAbsent("BDB");
				result.addIfAbsent("Thayer");
				result.addIfAbsent("Scofield");
			}
	    	if (k4) {
				result.addIfAbsent("FD_en_it");
	    	}
	    	if (k3) {
				result.addIfAbsent("RefNave");
			}
			
		} else if ("pt".equals(effectiveLang)) {
			//portugál keresés
	    	if (k1) {
				result.addIfAbsent("PorAA");
				result.addIfAbsent("PorJFA-RA(Br)");
			}
	    	if (k2) {
				result.addIfAbsent("BDB");
				result.addIfAbsent("Thayer");
				result.addIfAbsent("Scofield");
			}
	    	if (k4) {
				result.addIfAbsent("ER_en_pt");
	    	}
	    	if (k3) {
				result.addIfAbsent("RefNave");
			}
			
		} else {
			//más nyelv...
			ObjectStack objects = listModulesByLanguage(effectiveLang, k1, k2, k3, false, k4, k5);
			objects.remove("MapQuestOpenAerial");
	    	result.pushAllIfAbsent(objects);
			
	    	if (k1) {
				result.addIfAbsent("KJV");
			}
			
	    	if (k2) {
				result.addIfAbsent("BDB");
				result.addIfAbsent("Thayer");
				result.addIfAbsent("Scofield");
			}
			
	    	if (k3) {
				result.addIfAbsent("RefNave");
			}
		}

		// English fallback, used when the language branch added nothing, for example "de" with
		// only k4 set. Maps are added after this check, so selecting maps alone never stops the
		// fallback.
		if (result.size() == 0) {
			//csak angolul
			if (k1) {
				result.addIfAbsent("KJV");
			}
			
	    	if (k2) {
		    	result.addIfAbsent("BDB");
				result.addIfAbsent("Thayer");
				result.addIfAbsent("Scofield");
			}
			
	    	if (k3) {
				result.addIfAbsent("RefNave");
			}
		}

		if (k5) {
			result.addIfAbsent("BibleMaps");
			result.addIfAbsent("Countries");
			result.addIfAbsent("NASABlueMarble");
		}

    	//modulok kigyűjtése, amik már vannak
		final BibleApp app = BibleApp.instance;
		final ObjectStack allModules = BibleApp.getAllBooks(true, true);
		Module module;
		for (int i=0; i<allModules.size(); i++) {
			module = (Module) allModules.get(i);
			if (module == null) continue;
			
			if (result.contains(module.getName())) {
				result.remove(module.getName());
				i--;
			}
		}
			
		//ellenőrizzük, kell-e megjeleníteni egyáltalán a modult?
		String moduleName;
		String key;
		// Removing from result shifts the later entries down, so i-- makes the same index be
		// checked again instead of skipping the next name.
		for (int i=0; i<result.size(); i++) {
			moduleName = (String) result.get(i);

			// The key is this prefix with the module name appended. A missing key defaults to
			// "YES", so only an explicit "NO" hides the module.
			key = "QUESTION_MESSAGE_DOWNLOAD_3.9.1" + moduleName;
			if ("NO".equals(app.sysProps.get(key, "YES"))) {
				//a userről régebben már le lett véve pipával
				result.remove(moduleName);
				i--;
			}
		}
		
		for (int i=0; i<allModules.size(); i++) {
			module = (Module) allModules.get(i);
			if (module == null) continue;

			//frissíteni kell-e?
			ModuleInfo inf = null;
			// Without a non-empty price list, a ModuleInfo built from the name alone decides
			// whether an update is needed.
			if (priceList != null && priceList.modules != null && priceList.modules.size() > 0) {
				inf = priceList.findModule(module.getName());
			}
			if (inf == null) {
				inf = new ModuleInfo(module.getName());
			}

			if (inf.needsUpdate()) {
				result.addIfAbsent(module.getName());
			}
		}

    	final ObjectStack records = LicenseManager.getSortedRecords();
		for (int i=0; i<records.size(); i++) {
			final BookInfo bookInfo = (BookInfo) records.get(i);
			//licenszes modulról szó van
			boolean hasLicense = LicenseManager.recordStore.contains(bookInfo);
	
			if (hasLicense) {
				if (priceList != null && priceList.modules != null && priceList.modules.size() > 0) {
					//minden olyan modult fel kell ajánlani, ami nem ezen a gépen van, de a web-ről letölthető
					ObjectStack tmp = priceList.getModulesByType(bookInfo.sharewareKey);
					ModuleInfo mInfo;
					
					// For "SZPA" only, an empty price-list result falls back to an entry built
					// from the code, and it is kept only if it has a title.
					if (tmp.size() == 0 && "SZPA".equals(bookInfo.sharewareKey)) {
						mInfo = new ModuleInfo(bookInfo.sharewareKey);
						if (mInfo.hasTitle()) {
							tmp.add(mInfo);
						}
					}
					
					for (int j=0; j<tmp.size(); j++) {
						mInfo = (ModuleInfo) tmp.get(j);
						
						//ellenőrizzük, hogy ez a CUs bent van-e a telepített modulok között
						boolean isInstalled = false;
						// Matching is by exact module name against every installed module.
						for (int k=0; k<allModules.size(); k++) {
							module = (Module) allModules.get(k);
							if (module == null) continue;
							
							if (module.getName().equals(mInfo.moduleName)) {
								isInstalled = true;
								break;
							}
						}
						
						if (!isInstalled) {
							result.addIfAbsent(mInfo.moduleName);
						}
					}
				}
			}
		}
		
		return result;
	}

	/**
	 * A non-empty author field marks a module that has Hungarian texts. In that case "hu" wins
	 * over the language field, and an empty language defaults to "en".
	 */
	public final String getLanguage() {
		if ("hu".equals(BibleApp.instance.getLanguage2()) && !AppUtils.isEmpty(author)) {
			//ezek hu-filek, ezt használjuk
			return "hu";
		}

		return AppUtils.isEmpty(language) ? "en" : language;
	}

	public final String getShortName() {
		if ("hu".equals(BibleApp.instance.getLanguage2()) && !AppUtils.isEmpty(copyright)) {
			//hu-filek vannak
			return copyright;
		}

		return !AppUtils.isEmpty(fullName) ? fullName : moduleName;
	}

	/**
	 * Under a Hungarian UI, author holds the Hungarian title (title lang="hu" in toXml).
	 */
	public final String getTitle() {
		if ("hu".equals(BibleApp.instance.getLanguage2()) && !AppUtils.isEmpty(author)) {
			//hu-filek vannak
			return author;
		}

		return title;
	}

	/**
	 * aboutLocal is the Hungarian HTML description. description2 is the default one.
	 */
	public final String getHtmlDescription() {
		if ("hu".equals(BibleApp.instance.getLanguage2()) && !AppUtils.isEmpty(aboutLocal)) {
			//hu-filek vannak
			return aboutLocal;
		}

		return description2;
	}

	/**
	 *
	 * @return "" | "BIBLE" | "DICT" | ...
	 */
	public final String getType() {
		// Checks run in this order if more than one flag is set. setType leaves at most one set.
		String s = "";
		if (isBible) s = "BIBLE";
		else if (isDictionary) s = "DICT";
		else if (isCommentary) s = "CMT";
		else if (isEbook) s = "EBOOK";
		else if (isReference) s = "REF";
		else if (isMap) s = "MAP";
		else if (isTranslation) s = "TRANSL";
		else if (isAudio) s = "AUDIOBIBLE";
		return s;
	}

	public final void setType(String type) {
		// Null leaves the flags untouched. An unrecognised type clears all of them, so getType
		// then returns "".
		if (type == null) return;
		type = type.trim();

		isBible = isDictionary = isCommentary = isEbook = isReference = isMap = isTranslation = isAudio = false;

		if ("BIBLE".equals(type)) isBible = true;
		else if ("DICT".equals(type)) isDictionary = true;
		else if ("CMT".equals(type)) isCommentary = true;
		else if ("EBOOK".equals(type)) isEbook = true;
		else if ("REF".equals(type)) isReference = true;
		else if ("MAP".equals(type)) isMap = true;
		else if ("TRANSL".equals(type)) isTranslation = true;
		else if ("AUDIOBIBLE".equals(type)) isAudio = true;
	}

	/**
	 * Az utolsó módosítás dátuma
	 * - DB file utolsó módosítás dátuma
	 * - ZIP file dátuma
	 * - Imagek dátuma (ha van)
	 * - modulDate
	 */
	public final Date getLastModified() {
		// Returns the latest of the database file, zip, cover image, icon and moduleDate. A
		// missing file reports 0, so it only wins if everything else is older than the epoch.
		final String zipPath = getZipPath();
		final File zipFile = new File(zipPath);

		final String dbPath = getDatabasePath();
		final File dbFile = new File(dbPath);

		Date result = new Date(dbFile.lastModified());
		Date lastMod2 = new Date(zipFile.lastModified());

		Date lastMod3 = null;
		if (coverImage != null) {
			String coverPath = coverImage;
			// A URL under this prefix maps to a file in the local download folder. Any other value
			// is appended whole.
			coverPath = AppUtils.replace(coverPath, "http://www.modules.example/download/module/", "");
			coverPath = "/Users/administrator/Documents/Munka/www.site.example/downloadXML/" + coverPath;
			File f = new File(coverPath);
			lastMod3 = new Date(f.lastModified());
		}

		Date lastMod4 = null;
		if (iconName != null) {
			String iconPath = iconName;
			iconPath = AppUtils.replace(iconPath, "http://www.modules.example/download/module/", "");
			iconPath = "/Users/administrator/Documents/Munka/www.site.example/downloadXML/" + iconPath;
			File f = new File(iconPath);
			lastMod4 = new Date(f.lastModified());
		}

		if (lastMod2.after(result)) result = lastMod2;
		if (lastMod2.after(result)) result = lastMod2;
		if (lastMod3 != null && lastMod3.after(result)) result = lastMod3;
		if (lastMod4 != null && lastMod4.after(result)) result = lastMod4;
		if (moduleDate != null && moduleDate.after(result)) result = moduleDate;

		return result;
	}

	private String getZipPath() {
		String zipPath = downloadPath;

		//link
		int p = zipPath.lastIndexOf("/");
		if (p != -1) zipPath = zipPath.substring(p+1);

		zipPath = "/Users/administrator/Documents/Munka/www.site.example/WININSTALL/" + zipPath;
		return zipPath;
	}

	private String getDatabasePath() {
		String filePath = downloadPath;

		//link
		int p = filePath.lastIndexOf("/");
		if (p != -1) filePath = filePath.substring(p+1);

		//updateName
		final String updateName = AppUtils.replace(filePath, ".zip", (isBible
				? ".bbl" : isDictionary
				? ".dic" : isCommentary
				? ".cmt"  : isEbook
				? ".ebook"  : isReference
				? ".ref" : isAudio
				? ".audio" : isTranslation
				? ".transl" : isMap
				? ".map" : ""));
		//replace
		String databaseName = AppUtils.replace(updateName, (isBible
				? "Bible-" : isDictionary
				? "Dict-" : isCommentary
				? "Commentary-"  : isEbook
				? "Ebook-"  : isReference
				? "Reference-" : isAudio
				? "Audio-" : isTranslation
				? "Transl-" : isMap
				? "Map-" : ""), "");
		// Some local database names differ from the name derived from the download file and are
		// mapped here.
		if (databaseName.equals("AudioBiblia.hu.audio")) {
			databaseName = "AudioBiblia.audio";
		}
		if (databaseName.equals("Strong-EN.dic")) {
			databaseName = "Strong_EN.dic";
		}
		if (databaseName.equals("Strong-HU.dic")) {
			databaseName = "Strong_HU.dic";
		}
		if (databaseName.equals("Strong-HU-HEB.dic")) {
			databaseName = "Strong_HU_HEB.dic";
		}

		return "/Users/administrator/Documents/Munka/www.site.example/WININSTALL/MySource/databases/" + databaseName;
	}

	private static String formatSize(long k) {
		// Converts bytes to tenths of a decimal MB, truncated. Example: 2,345,678 gives 23, which
		// becomes "2.3 MB". Anything under 100,000 bytes gives "0", which is raised to "1" and
		// shown as "0.1 MB", the smallest value reported.
		String s = "" + (int)(k / 1000 / 100);
		if (s.equals("0")) s = "1";
		// A single digit is padded so the decimal point can be inserted before the last digit.
		if (s.length() == 1) s = "0" + s;
		s = s.substring(0, s.length()-1) + "." + s.substring(s.length()-1) + " MB";
		return s;
	}

	/**
	 * Visz újabban változott értékeket!
	 */
	public static String toXml(ModuleInfo mi, boolean reload) {
		// With reload set, sizes and dates are read back from the local files and written into mi
		// itself. Without it, the stored values are emitted unchanged.
		final StringBuilder sb = new StringBuilder(300);
		sb.append("<module>");
		sb.append("\n");
		sb.append("  <moduleCode>" + mi.moduleName + "</moduleCode>");
		sb.append("\n");

		if (!AppUtils.isEmpty(mi.fullName)) {
			String s = mi.fullName;
			// Names containing & or < are wrapped in CDATA. Other text fields are appended as they
			// are.
			if (s.indexOf("&") != -1 || s.indexOf("<") != -1) {
				s = "<![CDATA[" + s +"]]>";
			}
			sb.append("  <moduleShortName>" + s + "</moduleShortName>");
			sb.append("\n");
		}

		if (!AppUtils.isEmpty(mi.copyright)) {
			String s = mi.copyright;
			if (s.indexOf("&") != -1 || s.indexOf("<") != -1) {
				s = "<![CDATA[" + s +"]]>";
			}
			sb.append("  <moduleShortName lang=\"hu\">" + s + "</moduleShortName>");
			sb.append("\n");
		}

		String s = mi.title;
		if (s.indexOf("&") != -1 || s.indexOf("<") != -1) {
			s = "<![CDATA[" + s +"]]>";
		}
		sb.append("  <title>" + s + "</title>");
		sb.append("\n");

		if (!AppUtils.isEmpty(mi.author)) {
			s = mi.author;
			if (s.indexOf("&") != -1 || s.indexOf("<") != -1) {
				s = "<![CDATA[" + s +"]]>";
			}
			sb.append("  <title lang=\"hu\">" + s + "</title>");
			sb.append("\n");
		}

		//type
		sb.append("  <type>" + mi.getType() + "</type>");
		sb.append("\n");

		if (!AppUtils.isEmpty(mi.description)) {
			sb.append("  <version>" + mi.description + "</version>");
			sb.append("\n");
		}

		//htmlDesc
		sb.append("  <htmlDescription>");
		// The HTML description is always wrapped in CDATA, since it holds markup.
		sb.append("<![CDATA[");
		sb.append(mi.description2);
		sb.append("]]>");
		sb.append("</htmlDescription>");
		sb.append("\n");

		//aboutLocal
		if (!AppUtils.isEmpty(mi.aboutLocal)) {
			sb.append("  <htmlDescription lang=\"hu\">");
			sb.append("<![CDATA[");
			sb.append(mi.aboutLocal);
			sb.append("]]>");
			sb.append("</htmlDescription>");
			sb.append("\n");
		}

		if (!AppUtils.isEmpty(mi.coverImage)) {
			sb.append("  <smallImageUrl>" + mi.coverImage + "</smallImageUrl>");
			sb.append("\n");
		}

		if (!AppUtils.isEmpty(mi.iconName)) {
			sb.append("  <largeImageUrl>" + mi.iconName + "</largeImageUrl>");
			sb.append("\n");
		}

		sb.append("  <language>" + mi.language + "</language>");
		sb.append("\n");

		sb.append("  <downloadUrl>" + mi.downloadPath + "</downloadUrl>");
		sb.append("\n");

		String zipPath = null;
		File zipFile = null;
		if (reload) {
			zipPath = mi.getZipPath();
			zipFile = new File(zipPath);
			if (!zipFile.exists()) {
				AppUtils.logMessage("Nem létező zip fájl: " + zipPath);
			}
		}

		String dbPath = null;
		File dbFile = null;
		if (reload) {
			dbPath = mi.getDatabasePath();
			dbFile = new File(dbPath);
			if (!dbFile.exists()) {
				AppUtils.logMessage("Nem létező fájl: " + dbPath);
			}
		}

		// Only an existing zip updates downloadSize. Otherwise the stored value is kept.
		if (reload && zipFile != null && zipFile.exists()) {
			s = formatSize(zipFile.length());
			if (!s.equals(mi.downloadSize)) {
				// Size mismatches in translation packages (a zip path containing "Transl-") are
				// not logged, but the stored size is still corrected.
				if (zipPath.indexOf("Transl-") == -1) {
					AppUtils.logMessage("Nem jó zip méret: " + zipPath + " régi:" + mi.downloadSize + " jó:" + s);
				}
				mi.downloadSize = s;
			}
		}
		sb.append("  <downloadSize>" + mi.downloadSize + "</downloadSize>");
		sb.append("\n");

		if (reload && dbFile != null && dbFile.exists()) {
			s = formatSize(dbFile.length());
			if (!s.equals(mi.fileSize)) {
				mi.fileSize = s;
			}
		}
		if (!AppUtils.isEmpty(mi.fileSize)) {
			sb.append("  <fileSize>" + mi.fileSize + "</fileSize>");
			sb.append("\n");
		}

		if (reload) {
			// releaseDate follows the database file's modification time. A missing file yields the
			// epoch.
			mi.releaseDate = new Date(dbFile.lastModified());
			if (mi.releaseDate != null) {
				final Date date = new Date(dbFile.lastModified());
				if (!AppUtils.formatDate(date).equals(AppUtils.formatDate(mi.releaseDate))) {
					AppUtils.logMessage("Nem jó fájl dátum: " + dbPath + " régi:" + mi.releaseDate + " jó:" + date);
					mi.releaseDate = date;
				}
			}
		}
		if (mi.releaseDate != null) {
			sb.append("  <fileDate>" + AppUtils.formatDate(mi.releaseDate) + "</fileDate>");
			sb.append("\n");
		}

		if (!AppUtils.isEmpty(mi.appVersion)) {
			sb.append("  <minimumProgramVersion platform=\"PC\">" + mi.appVersion + "</minimumProgramVersion>");
			sb.append("\n");
		}

		if (!AppUtils.isEmpty(mi.aboutExtra)) {
			sb.append("  <minimumProgramVersion platform=\"ANDROID\">" + mi.aboutExtra + "</minimumProgramVersion>");
			sb.append("\n");
		}

		final short zero = 0;
		if (!AppUtils.isZero(mi.recommendedPc)) {
			sb.append("  <recommended platform=\"PC\">" + mi.recommendedPc + "</recommended>");
			sb.append("\n");
		}
		if (!AppUtils.isZero(zero)) {
			sb.append("  <recommended platform=\"ANDROID\">" + zero + "</recommended>");
			sb.append("\n");
		}

		if (!AppUtils.isZero(mi.downloadOrder)) {
			sb.append("  <downloadOrder platform=\"PC\">" + mi.downloadOrder + "</downloadOrder>");
			sb.append("\n");
		}
		if (!AppUtils.isZero(0)) {
			sb.append("  <downloadOrder platform=\"ANDROID\">" + 0 + "</downloadOrder>");
			sb.append("\n");
		}

		if (!mi.restricted) {
			sb.append("  <isFree>" + mi.restricted + "</isFree>");
			sb.append("\n");
		}

		if (!AppUtils.isEmpty(mi.bibleCode)) {
			sb.append("  <sharewareType>" + mi.bibleCode + "</sharewareType>");
			sb.append("\n");
		}

		if (!AppUtils.isEmpty(mi.displayName)) {
			sb.append("  <sharewareName>" + mi.displayName + "</sharewareName>");
			sb.append("\n");
		}

		if (!AppUtils.isZero(mi.sortOrder)) {
			sb.append("  <trialDays>" + mi.sortOrder + "</trialDays>");
			sb.append("\n");
		}

		if (!AppUtils.isZero(mi.featureLevel)) {
			sb.append("  <trialDaysNewPrgVersion>" + mi.featureLevel + "</trialDaysNewPrgVersion>");
			sb.append("\n");
		}

		if (mi.hasMorphology) {
			sb.append("  <isWithStrong>" + mi.hasMorphology + "</isWithStrong>");
			sb.append("\n");
		}

		if (!AppUtils.isEmpty(mi.subtitle)) {
			sb.append("  <topic>" + mi.subtitle + "</topic>");
			sb.append("\n");
		}

		if (!AppUtils.isEmpty(mi.author2)) {
			sb.append("  <author>" + mi.author2 + "</author>");
			sb.append("\n");
		}

		if (!AppUtils.isEmpty(mi.publisher)) {
			sb.append("  <publisher>" + mi.publisher + "</publisher>");
			sb.append("\n");
		}

		if (!AppUtils.isEmpty(mi.christianGroup)) {
			sb.append("  <christiangroup>" + mi.christianGroup + "</christiangroup>");
			sb.append("\n");
		}

		// getLastModified counts the current moduleDate as a candidate, so the reloaded date never
		// moves earlier. It must run before moduleDate is overwritten.
		if (reload) {
			Date d = mi.getLastModified();
			if (mi.moduleDate != null) {
				if (!AppUtils.formatDate(d).equals(AppUtils.formatDate(mi.moduleDate))) {
					AppUtils.logMessage("Nem jó modul dátum: " + dbPath + " régi:" + mi.moduleDate + " jó:" + d);
				}
			}
			mi.moduleDate = d;
		}

		if (mi.moduleDate != null) {
			// moduleDate is written with time, while fileDate carries only the date.
			sb.append("  <moduleDate>" + AppUtils.formatDateTime(mi.moduleDate) + "</moduleDate>");
			sb.append("\n");
		}

		sb.append("</module>");
		return sb.toString();
	}

	@Override
	public final String toString() {
		return moduleName;
	}

  }
