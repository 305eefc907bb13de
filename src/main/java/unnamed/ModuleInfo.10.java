package unnamed;

import app2.AppUtils;
import app2.ObjectStack;
import java.io.File;
import java.util.Date;

/**
 * Describes one downloadable module as written to the module list XML by toXml. Field names do not
 * match the XML tags; the tag each field goes to is the one used in toXml.
 */
public final class ModuleInfo implements Cloneable {

	String moduleName;
	String fullName; //modulnév
	String copyright; //rövid magyar név?
	String title; //angol teljes név
	String author; //magyar teljes név?
	String description; //verzió
	String appVersion;
	String aboutExtra;

	String description2; //html_leirás
	String aboutLocal;

	String language;
	String downloadPath;
	String downloadSize;
	String fileSize;

	String bibleCode; //sharewareType
	String displayName; //sharewareName
	String subtitle; //topic
	String author2; //author
	String publisher;
	String christianGroup; //keresztény felekezet neve

	String coverImage; //smallImageUrl
	String iconName; //largeImageUrl

	boolean isBible; //<type>BIBLE</type>
	boolean isDictionary; //<type>DICT</type>
	boolean isCommentary; //<type>CMT</type>
	boolean isReference; //<type>REF</type>
	boolean isEbook; //<type>EBOOK</type>
	boolean isAudio; //<type>AUDIOBIBLE</type>
	boolean isTranslation; //<type>TRANSL</type>
	boolean isMap; //<type>MAP</type>

	Date releaseDate; //fileDate
	Date moduleDate;
	boolean restricted = true; //isFree
	boolean hasMorphology = false; //isWithStrong

	short recommendedPc; //ajánlott PC-re
	int downloadOrder; //letöltési sorrend PC-n
	short sortOrder; //trialDays
	short featureLevel; //trialDaysNewPrgVersion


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
					ObjectStack tmp = priceList.getModulesByType(bookInfo.code);
					ModuleInfo mInfo;
					
					// For "SZPA" only, an empty price-list result falls back to an entry built
					// from the code, and it is kept only if isValid() passes.
					if (tmp.size() == 0 && "SZPA".equals(bookInfo.code)) {
						mInfo = new ModuleInfo(bookInfo.code);
						if (mInfo.isValid()) {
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
