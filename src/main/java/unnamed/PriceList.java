/*
 * Keeps an in-memory catalogue of downloadable modules (ModuleInfo) and priced products (Product),
 * fills it from remote XML lists or from XML cached in the system database, and writes it back to
 * that database. A refresh first reads a top-level source file listing list URLs with dates. It
 * compares those dates with the source XML stored at the last save to flag the lists that changed,
 * fetches and concatenates only the flagged lists, parses them into objects and saves everything
 * in one transaction. The import methods instead rebuild the lists from the xml_content columns
 * already stored. While parsing, entries are dropped whose language, platform, version, locale,
 * country, e-mail or licence filters do not match this installation; every filter goes through
 * matchesFilter with '|' separated values. The URL, date and changed-flag stacks are
 * index-aligned, so entry i of each describes the same list.
 */
package unnamed;

import app2.AppUtils;
import app2.HtmlParser;
import app2.HtmlTag;
import app2.InsertCallback;
import app2.ObjectStack;
import app2.QueryResult;
import java.io.IOException;
import java.text.ParseException;
import java.util.Date;
import java.util.Locale;

public final class PriceList
{
	/**
	 * Row id of this source in the downloads table; it keys all download_detail lookups and is
	 * replaced by the id that saveDownload returns.
	 */
	int downloadId;	
	/**
	 * Row id of this source in the price table; values of zero or below mean no row is known,
	 * which makes getRefreshDate return null and savePrices create a row.
	 */
	private int priceId;
	private String sourceName;	
	/**
	 * Address of the top-level module source file that readModuleList fetches; refreshDownloads
	 * reads it only while modsUrls is empty.
	 */
	private String modulesUrl;
	/**
	 * Module list URLs; modsDates and modsHasChanged hold the date and the needs-fetch flag for
	 * the same index.
	 */
	private ObjectStack modsUrls;
	private ObjectStack modsDates;
	private ObjectStack modsHasChanged;
	/**
	 * Address of the top-level price source file that readPriceList fetches; refreshModules reads
	 * it only while priceUrls is empty.
	 */
	private String pricesUrl;
	/**
	 * Price list URLs; priceDates and priceHasChanged hold the date and the needs-fetch flag for
	 * the same index.
	 */
	private ObjectStack priceUrls;
	private ObjectStack priceDates;
	private ObjectStack priceHasChanged;
	/**
	 * Receives the importXML and refreshDb progress events and is polled for cancellation; every
	 * use checks it for null first.
	 */
	InsertCallback listener;

	/**
	 * ModuleInfo entries; parseModules replaces the whole stack, and saveModules and the lookup
	 * methods read it.
	 */
	public ObjectStack modules;	
	/**
	 * Product entries built by parsePrices; findPrices and savePrices read it.
	 */
	private ObjectStack prices;
	
	/**
	 * Used by createDefault; it stores both source URLs, so a later refresh can fetch the
	 * top-level files itself.
	 */
	private PriceList(int dlId, int prId, String sourceName, String mdsUrl, String prsUrl)
	{
		this.downloadId = dlId;
		this.priceId = prId;
		this.sourceName = sourceName;
		this.modulesUrl = mdsUrl;
		this.pricesUrl = prsUrl;
		
		// Runs after the fields are set, so it only creates the stacks that are still missing and
		// pads the date stacks.
		initLists();		
	}
	
	/**
	 * Takes module list URLs supplied by the caller and leaves both source URLs unset, so this
	 * instance relies on those URLs instead of a fetched top-level file.
	 */
	public PriceList(int downloadId, String source_name, ObjectStack modules_urls, ObjectStack prices_urls)
	{
		this.downloadId = downloadId;
		this.sourceName = source_name;
		this.modsUrls = modules_urls;
		this.priceUrls = null;
		
		initLists();		
	}

	/**
	 * Creates any missing URL and date stacks and pads each date stack with null until it is as
	 * long as its URL stack. For example, three module URLs and no dates give three null dates,
	 * which later compare as 2000-01-01. It always starts the module and product lists empty.
	 */
	private void initLists()
	{
		if (modsUrls == null)
		{
			modsUrls = new ObjectStack();
		}
		
		if (modsDates == null)
		{
			modsDates = new ObjectStack();
		}

		// Starts at the current date count, so existing dates are kept and only missing slots are
		// added.
		for (int i = modsDates.size(); i < modsUrls.size(); i++)
		{
			modsDates.add(null);
		}

		if (priceUrls == null)
		{
			priceUrls = new ObjectStack();
		}
		
		if (priceDates == null)
		{
			priceDates = new ObjectStack();
		}

		for (int i = priceDates.size(); i < priceUrls.size(); i++)
		{
			priceDates.add(null);
		}
		
		modules = new ObjectStack();		
		prices = new ObjectStack();		
	}
	
	/**
	 * Builds the default source: it looks up the download id for the fixed source name and selects
	 * the id of the price row with that name, ordered by name, taking the first row. The price id
	 * stays -1 when no such row exists, which the rest of the class treats as "not stored yet".
	 */
	public static PriceList createDefault()
	{
		final String source = "www.modules.example";
		final String modsUrl = "http://www.modules.example/download/module/modules.xml";
		final String prsUrl = "http://www.modules.example/download/module/prices.xml";
		int dlId;
		int prId;
		final BibleDatabase2 bd;
		String sql;
		String where;
		QueryResult qr;
		
		dlId = BibleApp.instance.sysDataDb.getDownloadId(source);
		bd = BibleApp.instance.sysDataDb;
		
		// The WHERE clause is built incrementally; with the fixed, non-empty source name it
		// becomes a single name=quoted-value condition.
		sql = "SELECT id  FROM price";
		where = "";
		if (!AppUtils.isEmpty(source))
		{
			if (!"".equals(where))
			{
				where += " and ";
			}
			where += "name=" + BibleDatabase2.quote(source);
		}
		if (!AppUtils.isEmpty(where))
		{
			sql += " WHERE " + where;
		}
		sql += " ORDER BY name";
		
		new ObjectStack().addInt(1);
		qr = bd.query(sql);
		prId = -1;
		// No row, or a null result, leaves prId at -1 instead of failing.
		if (qr != null && qr.getRowCount() > 0)
		{
			// Column 0 of the first row is the id; the cast assumes the query layer returns it as
			// an Integer.
			prId = (Integer) qr.getValueAt(0, 0);
		}
		
		return new PriceList(dlId, prId, source, modsUrl, prsUrl);
	}

	/**
	 * Runs only when no modules are loaded; it then fills the list with one ModuleInfo per name
	 * returned by ModuleInfo.listModules, so a list that is already filled is never touched.
	 */
	public final void ensureDefaultModules()
	{		
		if (this.modules.size() == 0)
		{
			final ObjectStack default_mods;
			ModuleInfo mi;
			
			default_mods = ModuleInfo.listModules(true, true, true, true, true, true);
			
			for (int i = 0; i < default_mods.size(); i++)
			{
				mi = new ModuleInfo((String) default_mods.get(i));
				this.modules.add(mi);
			}		
		}			
	}
	
	/**
	 * Linear search by moduleName; the first match wins when names repeat, and a null name or no
	 * match returns null.
	 */
	public final ModuleInfo findModule(String module_name)
	{
		final ModuleInfo mi_found;
		ModuleInfo mi;

		mi_found = null;
		
		if (module_name == null)
		{
			return mi_found;
		}
		
		for (int i = 0; i < this.modules.size(); i++)
		{
			mi = (ModuleInfo) this.modules.get(i);
			if (module_name.equals(mi.moduleName))
			{
				return mi;
			}
		}

		return mi_found;
	}

	/**
	 * Returns the modules whose shareware type equals the given code.
	 */
	public final ObjectStack getModulesByType(String bibleCode)
	{
		final ObjectStack mis_found;		
		ModuleInfo mi;
		
		mis_found = new ObjectStack();
		
		// An empty code returns the empty result without scanning; bibleCode is the field
		// parseModules fills from the sharewaretype element.
		if (AppUtils.isEmpty(bibleCode))
		{
			return mis_found;
		}
		
		for (int i = 0; i < this.modules.size(); i++)
		{
			mi = (ModuleInfo) this.modules.get(i);
			if (bibleCode.equals(mi.bibleCode))
			{
				mis_found.add(mi);
			}
		}

		return mis_found;
	}
	
	
	/**
	 * @return The module codes of the stored download details for the given type
	 */
	public final ObjectStack getModuleCodes(String type_code)
	{
		final ObjectStack codes;
		final QueryResult qr;
			
		codes = new ObjectStack();
		
		// An empty type code returns an empty stack without touching the database.
		if (AppUtils.isEmpty(type_code))
		{
			return codes;
		}
		
		// Detail id -1 with a type code asks for the rows of this download with that type; each
		// row contributes its module_code, in row order.
		qr = BibleApp.instance.sysDataDb.getDownloadDetails(this.downloadId, -1, type_code);
		if (qr != null && qr.getRowCount() > 0)
		{
			for (int i = 0; i < qr.getRowCount(); i++)
			{
				codes.add(qr.getString(i, "module_code"));
			}
		}			
		
		return codes;
	}
	
	/**
	 * Returns the first entry of findPrices, so a product that lists only this shareware type is
	 * preferred over one that lists several; it returns null when nothing matches.
	 */
	public final Product findPrice(String sharewareType)
	{
		final ObjectStack prices;
		final Product p_found;

		p_found = null;
		
		prices = findPrices(sharewareType);
		
		if (prices.size() != 0)
		{
			return (Product) prices.get(0); 
		}
		
		return p_found;
	}


	/**
	 * Returns the products that list the given shareware type and have a current buy option, in
	 * two passes. For example, with product A typed [x] and product B typed [x|y], findPrices("x")
	 * returns A then B even if B comes first in the list. A product without a current buy option
	 * is never returned.
	 */
	public final ObjectStack findPrices(String sharewareType)
	{
		final ObjectStack prices_found;
		Product p;
				
		prices_found = new ObjectStack(); 
		
		//Add specialized prices first .. 
		for (int i = 0; i < this.prices.size(); i++)
		{
			p = (Product) this.prices.get(i);
			if (p.sharewareTypes.size() == 1  &&  p.sharewareTypes.contains(sharewareType)  &&  p.hasCurrentBuy())
			{
				prices_found.add(p); 
			}
		}
		
		//Non-specialized come after .. 
		for (int i = 0; i < this.prices.size(); i++)
		{
			p = (Product) this.prices.get(i);
			if (p.sharewareTypes.size() != 1  &&  p.sharewareTypes.contains(sharewareType)  &&  p.hasCurrentBuy())
			{
				prices_found.add(p); 
			}
		}		

		return prices_found;
	}
	
	
	/**
	 * True when findPrices yields at least two products for the type, so the same filtering and
	 * ordering rules apply.
	 */
	public final boolean hasMultiplePrices(String sharewareType)
	{
		final ObjectStack prices;
		
		prices = findPrices(sharewareType);
		
		if (prices.size() >= 2)
		{
			return true;
		}
		else
		{
			return false;
		}
	}	

	/**
	 * Replaces the module URL and date stacks with what the top-level module file lists, fetched
	 * as UTF-8 with the listener passed for progress; an empty modulesUrl leaves both stacks
	 * empty. The flag stack is not rebuilt here, and refreshDownloads recreates it afterwards.
	 */
	private void readModuleList() throws IOException, ParseException
	{
		this.modsUrls = new ObjectStack();
		this.modsDates = new ObjectStack();
		
		if (!AppUtils.isEmpty(this.modulesUrl))
		{
			String xml;
			xml = AppUtils.fetchText(this.modulesUrl, "UTF-8", this.listener);
			parseModuleXml(xml, this.modsUrls, this.modsDates);
		}
	}
	
	
	/**
	 * Replaces the price URL and date stacks with what the top-level price file lists; an empty
	 * pricesUrl leaves both stacks empty.
	 */
	private void readPriceList() throws IOException, ParseException
	{
		this.priceUrls = new ObjectStack();
		this.priceDates = new ObjectStack();
		
		if (!AppUtils.isEmpty(this.pricesUrl))
		{
			String xml;
			xml = AppUtils.fetchText(this.pricesUrl, "UTF-8", this.listener);
			parsePriceXml(xml, this.priceUrls, this.priceDates);
		}
	}
	
	
	/**
	 * Collects the url and date attributes of every <module> start tag into the two stacks in
	 * document order. A null text is parsed as empty and yields nothing. A missing or empty date
	 * becomes the normalized current date, so both stacks always grow together and stay
	 * index-aligned.
	 */
	private static void parseModuleXml(String xml, ObjectStack urls, ObjectStack dates) throws ParseException
	{
		final HtmlParser parser;
		HtmlTag tag;
		
		String url;
		String date_str;
		Date date;
		
		if (xml == null)
		{
			xml = "";
		}

		parser = new HtmlParser();
		parser.keepWhitespace = true;
		parser.parse(xml);
		
		for (int i = 0; i < parser.tags.size(); i++)
		{
			tag = parser.getTag(i);
			if (!tag.isText  &&  tag.startTag  &&  "module".equals(tag.tagName))
			{
				url = tag.getAttributeValue("url");
				
				date_str = tag.getAttributeValue("date");
				// A malformed date string makes parseDate throw, which stops the whole parse with
				// ParseException.
				date = !AppUtils.isEmpty(date_str) ? AppUtils.parseDate(date_str) : null;

				urls.add(url);
				dates.add(date != null ? date : AppUtils.normalizeDate(new Date()));
			}			
		}
	}


	/**
	 * Reads the price source format, which uses the same <module url date> tags as the module
	 * source, so this mirrors parseModuleXml exactly.
	 */
	private static void parsePriceXml(String xml, ObjectStack urls, ObjectStack dates) throws ParseException
	{
		final HtmlParser parser;
		HtmlTag tag;
		
		String url;
		String date_str;
		Date date;
		
		if (xml == null)
		{
			xml = "";
		}

		parser = new HtmlParser();
		parser.keepWhitespace = true;
		parser.parse(xml);
		
		for (int i = 0; i < parser.tags.size(); i++)
		{
			tag = parser.getTag(i);
			if (!tag.isText  &&  tag.startTag  &&  "module".equals(tag.tagName))
			{
				url = tag.getAttributeValue("url");
				
				date_str = tag.getAttributeValue("date");
				date = !AppUtils.isEmpty(date_str) ? AppUtils.parseDate(date_str) : null;

				urls.add(url);
				dates.add(date != null ? date : AppUtils.normalizeDate(new Date()));
			}			
		}
	}
	
	
	/**
	 * Writes the url and date pairs back in the <source><module url date/> format that
	 * parseModuleXml and parsePriceXml read, which is how the save methods store the current
	 * source for the next change comparison.
	 */
	public static String buildSourceXml(ObjectStack urls, ObjectStack dates)
	{
		final StringBuilder sb = new StringBuilder();

		String url;
		Date date;
		String date_str;
		
		sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
		sb.append("\n");
		sb.append("<source>");
		sb.append("\n");
		
		for (int i = 0; i < urls.size(); i++)
		{
			url = (String) urls.get(i);
			// A null date stack, or one shorter than urls, yields null here. For example, two URLs
			// with one date give the second entry the current date.
			date = dates != null && dates.size() - 1 >= i ? (Date) dates.get(i) : null;
	
			date_str = AppUtils.formatDate(date != null ? date : AppUtils.normalizeDate(new Date()));
			
			// The url value is inserted into the attribute as it stands.
			sb.append("<module url=\"" + url + "\" date=\"" + date_str + "\" />");
			sb.append("\n");			
		}

		sb.append("</source>");
		sb.append("\n");
		
		return sb.toString();
	}

	
	/**
	 * Reads refresh_date from the stored price row; it returns null when priceId is not positive
	 * or no row comes back, and an unparsable date throws ParseException.
	 */
	public final Date getRefreshDate() throws ParseException
	{
		Date rval;
		final QueryResult qr;
		final BibleDatabase2 bd;
		String date_str;
		
		rval = null;

		if (this.priceId > 0)
		{
        	bd = BibleApp.instance.sysDataDb; 

        	qr = bd.getPrices(this.priceId, null);
    		if (qr != null  &&  qr.getRowCount() > 0)
    		{
    			date_str = qr.getString(0, "refresh_date");
    			rval = AppUtils.parseDate(date_str);
    		}					
		}
		
		return rval;		
	}
	
	/**
	 * True only when the stored price row has a valid refresh date and its refresh_prgversion
	 * equals the fixed version string this class also uses for the version filters. Any other
	 * stored version, or a missing one, makes the caller fetch again.
	 */
	public final boolean isUpToDate() throws ParseException
	{
		boolean rval;
		Date date;
		String refresh_prgversion;
		final PriceList self;
		
		self = this;
		rval = false;
		
		date = self.getRefreshDate();
		if (!AppUtils.isValidDate(date))
		{
			return rval;
		}
		
		refresh_prgversion = null;		
		// The row is queried a second time for the version column; with no positive priceId the
		// version stays null and the check below fails.
		if (self.priceId > 0)
		{				
        	QueryResult qr;
           	BibleDatabase2 bd; 

        	bd = BibleApp.instance.sysDataDb; 

        	qr = bd.getPrices(self.priceId, null);
    		if (qr != null  &&  qr.getRowCount() > 0)
    		{
    			refresh_prgversion = qr.getString(0, "refresh_prgversion");
    		}					
		}
		
		if (!"3.9.1".equals(refresh_prgversion))
		{
			rval = false;
			return rval;
		}
				
		rval = true;
		return rval;
	}		
		

	/**
	 * Refreshes the price catalogue. With refresh false it returns at once when isUpToDate holds;
	 * otherwise it fetches only the lists whose dates differ from the stored source XML. With
	 * refresh true every listed price file is fetched, and savePrices first deletes all stored
	 * details for this price row. The parsed products, or the previous list when nothing was
	 * fetched, are then saved.
	 */
	public final void refreshModules(boolean refresh) throws IOException, ParseException
	{
		StringBuilder sb;
		boolean is_changed;
		final PriceList self;
		String url;
		String new_xml;
		int count;
		
		self = this;
		sb = new StringBuilder();		
		
		if (!refresh && self.isUpToDate())
		{
			return;
		}

		//get the main price list file (outside the db) ..
		if (!AppUtils.isEmpty(self.pricesUrl) && self.priceUrls.size() == 0)
		{
			self.readPriceList();
		}

		// Every list starts flagged for fetching; only the incremental branch below clears flags.
		self.priceHasChanged = new ObjectStack();
		for (int i = 0; i < self.priceUrls.size(); i++)
		{
			self.priceHasChanged.add(true);				
		}

		// In incremental mode, xml_url holds the source XML that savePrices stored with
		// buildSourceXml; its dates are matched against the freshly read ones by URL.
		if (!refresh)
		{
			QueryResult qr;
           	BibleDatabase2 bd;

			bd = BibleApp.instance.sysDataDb;
    		qr = bd.getPrices(self.priceId, null);
    		if (qr != null  &&  qr.getRowCount() > 0)
    		{
    			String old_xml;
    			ObjectStack old_urls;
    			ObjectStack old_dates;
    			Date url_date;
    			Date cur_date;
    			int idx;
    			
    			old_xml = qr.getString(0, "xml_url");
    			old_urls = new ObjectStack();
    			old_dates = new ObjectStack();
    			parsePriceXml(old_xml, old_urls, old_dates);

    			for (int i = 0; i < old_urls.size(); i++)
    			{
    				url = (String) old_urls.get(i);
    				url_date = (Date) old_dates.get(i);
    				if (url_date == null)
    				{
    					// Missing dates on either side are replaced by the same fixed date, so two
    					// undated entries for one URL count as unchanged.
    					url_date = AppUtils.makeDate(2000, 1, 1);
    				}

					// Stored URLs that are no longer listed are ignored, and new URLs keep their
					// true flag.
					idx = self.priceUrls.indexOf(url); //search for the stored url within the current list
					if (idx != -1)
					{
						cur_date = (Date) self.priceDates.get(idx);
						if (cur_date == null)
						{
							cur_date = AppUtils.makeDate(2000, 1, 1);
						}
						
						// Date.equals compares exact milliseconds, so both sides must parse to the
						// same instant for a list to be skipped.
						if (url_date.equals(cur_date))
						{
							self.priceHasChanged.set(idx, false); //only fetch new or modified lists
						}
					}			
				}
    		}				
		}

		//check if any entry needs fetching
		is_changed = false;
		for (int i = 0; i < self.priceHasChanged.size(); i++)
		{
			if ((Boolean) self.priceHasChanged.get(i))
			{
				is_changed = true;
				break;
			}				
		}
		
		if (!AppUtils.isEmpty(self.pricesUrl) && self.priceUrls.size() == 0)
		{
			self.readPriceList();
		}

		//then gather all changed price lists ..
		count = Math.min(self.priceUrls.size(), self.priceHasChanged.size());
		for (int i = 0; i < count; i++)
		{
			if ((Boolean) self.priceHasChanged.get(i))
			{
				url = (String) self.priceUrls.get(i);
				new_xml = AppUtils.fetchText(url, "UTF-8", self.listener);
				// A null fetch result is skipped, and each fetched list is preceded by a newline
				// so that all of them are parsed as one document.
				if (new_xml != null)
				{
					sb.append("\n");
					sb.append(new_xml);
				}
			}
		}
		
		// When nothing was fetched, prices keeps its previous contents; savePrices still runs and
		// records the new source XML and refresh time.
		if (!AppUtils.isEmpty(sb.toString()))
		{
			self.parsePrices(sb.toString());
		}

		self.savePrices(refresh);
	}
	
	
	/**
	 * Rebuilds prices from the xml_content of every price detail row returned by
	 * getPriceDetails(-1, false), each chunk followed by a blank line and all parsed in one pass.
	 * A cancellation between rows returns before parsing, so prices stays as it was.
	 */
	public final void importPrices(ObjectStack price_codes) throws ParseException
	{
		QueryResult qr;
       	BibleDatabase2 bd;
		StringBuilder sb;
		String price_xml;
		String detail_xml;
		String stypes;
		String sharewcode;
		
		price_xml = "";
		
		bd = BibleApp.instance.sysDataDb;
		qr = bd.getPriceDetails(-1, false);

		if (qr != null  &&  qr.getRowCount() > 0)
		{
			sb = new StringBuilder(1000);

			for (int i = 0; i < qr.getRowCount(); i++)
			{
				if (price_codes != null)
				{
					//searches for a matching shareware type; the content is added either way
					stypes = qr.getString(i, "shareware_types");
					
					for (int j = 0; j < price_codes.size(); j++)
					{
						sharewcode = (String) price_codes.get(j);
						if (!AppUtils.isEmpty(sharewcode)  &&  stypes.indexOf(sharewcode) != -1)
						{
							break;
						}
					}					
				}

				detail_xml = qr.getString(i, "xml_content");		
				if (!AppUtils.isEmpty(detail_xml))
				{
					sb.append(detail_xml);					
					sb.append("\n\n");
				}					
								
				if (this.listener != null && this.listener.isCancelled())
				{
					return;
				}			
			}
			
			price_xml = sb.toString();
		}

		// With no rows the text stays empty, so parsePrices still runs and leaves prices empty.
		parsePrices(price_xml);
	}
	
	
	/**
	 * Rebuilds modules from stored download details: for each module code it looks up the detail
	 * id for this download and appends the stored xml_content of the returned rows, separated by
	 * blank lines, then parses everything in one pass. A null code stack is treated as empty.
	 */
	public final void importDownloadList(ObjectStack module_codes) throws ParseException
	{
		QueryResult qr;
       	String mod_xml;
		StringBuilder sb;
		int start;

       	if (module_codes == null)
       	{
       		module_codes = new ObjectStack();
       	}
		
       	start = 0;
		// Starting at -1 gives exactly one iteration when there are no codes, which the loop below
		// maps to detail id -10.
		if (module_codes == null || module_codes.size() == 0)
		{
			start = -1;
		}
		
		sb = new StringBuilder(1000);
		
		//Without module codes the loop runs once, loading with the detail id -10
		for (int i = start; i < module_codes.size(); i++)
		{
			String code;
			int detail_id;
			
			if (i == -1)
			{
				detail_id = -10;
			}
			else
			{
				code = (String) module_codes.get(i);		
				detail_id = BibleApp.instance.sysDataDb.getDownloadDetailId(this.downloadId, code);				
			}
						
			// Codes for which no positive detail id comes back are skipped; only positive ids or
			// the -10 value reach the detail query.
			if (detail_id > 0 || detail_id == -10)
			{
				qr = BibleApp.instance.sysDataDb.getDownloadDetails(this.downloadId, detail_id, null);
				if (qr != null  &&  qr.getRowCount() > 0)
				{
					for (int j = 0; j < qr.getRowCount(); j++)
					{
						mod_xml = qr.getString(j, "xml_content");
						if (!AppUtils.isEmpty(mod_xml))
						{
							sb.append(mod_xml);
							sb.append("\n\n");						
						}
					}
				}				
			}
								
			// A cancellation returns before parseModules runs, so modules keeps its previous
			// contents.
			if (listener != null && listener.isCancelled())
			{
				return;
			}			
		}
		
		mod_xml = sb.toString();
		parseModules(mod_xml);
	}
	
	
	/**
	 * Parses module XML into a new modules stack. Start tags become the context tag ltag, and a
	 * <module> start opens a new ModuleInfo; each non-empty text token inside an open module sets
	 * the field named by ltag, after the context's language and platform filters pass; a </module>
	 * end tag appends the open module. Listeners get importXML START and END events around the
	 * walk; a cancellation returns early without END and with a partial list.
	 */
	private void parseModules(String xml) throws ParseException
	{
		HtmlParser parser;
		String local_lang;
		HtmlTag tag;
		HtmlTag ltag;
		ModuleInfo mod;
		final String old_engver;
		boolean is_hungarian;
		String lang;

		if (xml == null)
		{
			xml = "";
		}
		
		// The old list is dropped before parsing, so callers see only the modules of this XML.
		this.modules = new ObjectStack();

		// The program version the module minimums are compared against.
		old_engver = "3.9.1";
		local_lang = BibleApp.getEffectiveLanguage();
		
		parser = new HtmlParser();
		parser.keepWhitespace = true;
		parser.parse(xml);
	
		ltag = null;
		mod = null;
		
		if (this.listener != null)
		{
			this.listener.onEvent("importXML", "START", "", null);
		}

		for (int i = 0; i < parser.tags.size(); i++)
		{
			// Leaving this block normally or by break resets ltag below; a continue skips that
			// reset, so the context tag survives for the next token.
			reset_tag:
			{
				tag = parser.getTag(i);
				if (tag.isText)
				{
					// Text outside an element, outside a module, or empty is ignored.
					if (ltag == null || mod == null || AppUtils.isEmpty(tag.text))
					{
						continue; //only go on if we are within a valid module tag
					}

					//skip text whose language filter does not match the local language
					lang = ltag.getAttributeValue("lang");
					// The enclosing element's lang and notLang attributes filter single texts; a
					// mismatch skips only this text, not the whole module.
					if (!matchesFilter(lang, ltag.getAttributeValue("notLang"), local_lang))
					{
						continue;					
					}

					// A lang attribute of "hu" routes the moduleshortname, title and
					// htmldescription text into other fields below.
					if (lang != null && lang.equals("hu"))
					{
						is_hungarian = true;
					}
					else
					{
						is_hungarian = false;
					}

					// A platform or notPlatform attribute on the element also skips just this
					// text.
					if (!matchesPlatform(ltag.getAttributeValue("platform"), ltag.getAttributeValue("notPlatform")))
					{
						continue;
					}
					
					// A <platform> or <notplatform> element that does not match discards the whole
					// open module; clearing mod makes later texts ignored and keeps its end tag
					// from adding anything.
					if ("platform".equals(ltag.tagName))
					{
						if (!matchesPlatform(tag.text, null))
						{
							mod = null; //reset, so incomplete modules can't be created
							break reset_tag;
						}
					}
					else if ("notplatform".equals(ltag.tagName))
					{
						if (!matchesPlatform(null, tag.text))
						{
							mod = null; //reset as above
							break reset_tag;
						}
					}
					else if ("modulecode".equals(ltag.tagName))
					{
						// Both modulecode and shortname set moduleName, so the one later in the
						// document wins.
						mod.moduleName = tag.text;
					}
					else if ("shortname".equals(ltag.tagName))
					{
						mod.moduleName = tag.text;
					}
					else if ("moduleshortname".equals(ltag.tagName))
					{
						if (is_hungarian)
						{
							mod.copyright = tag.text;						
						}
						else
						{
							mod.fullName = tag.text;	
						}
					}
					else if ("title".equals(ltag.tagName))
					{
						if (is_hungarian)
						{
							mod.author = tag.text;						
						}
						else
						{
							mod.title = tag.text;
						}
					}
					else if ("type".equals(ltag.tagName))
					{
						mod.setType(tag.text);
					}
					else if ("version".equals(ltag.tagName))
					{
						mod.description = tag.text;
					}
					else if ("htmldescription".equals(ltag.tagName))
					{
						if (is_hungarian)
						{
							mod.aboutLocal = tag.text;						
						}
						else
						{
							mod.description2 = tag.text;	
						}					
					}
					else if ("language".equals(ltag.tagName))
					{
						mod.language = tag.text;
					}
					else if ("downloadurl".equals(ltag.tagName))
					{
						mod.downloadPath = tag.text;
					}
					else if ("downloadsize".equals(ltag.tagName))
					{
						mod.downloadSize = tag.text;
					}
					else if ("filedate".equals(ltag.tagName))
					{
						mod.releaseDate = AppUtils.parseFileDate(tag.text);
					}
					else if ("smallimageurl".equals(ltag.tagName))
					{
						mod.coverImage = tag.text;
					}
					else if ("largeimageurl".equals(ltag.tagName))
					{
						mod.iconName = tag.text;
					}
					else if ("filesize".equals(ltag.tagName))
					{
						mod.fileSize = tag.text;
					}
					else if ("minimumprogramversion".equals(ltag.tagName))
					{
						// The result of this call is not used here.
						BibleApp.isRestricted();
						mod.appVersion = tag.text;
						// compareVersions(program, required) below zero means the module requires
						// a newer program, so the module is discarded as with a platform mismatch.
						if (AppUtils.compareVersions(old_engver, tag.text) < 0)
						{
							mod = null; //this program version is too old for the module
							break reset_tag;
						}
					}
					else if ("minimumandroidprogramversion".equals(ltag.tagName))
					{
						BibleApp.isRestricted();
					}
					else if ("recommended".equals(ltag.tagName))
					{
						// The numeric elements are parsed with AppUtils.parseInt and narrowed to
						// short, so values outside the short range wrap around.
						mod.recommendedPc = (short) AppUtils.parseInt(tag.text);
					}
					else if ("downloadorder".equals(ltag.tagName))
					{
						mod.downloadOrder = (short) AppUtils.parseInt(tag.text);
					}
					else if ("isfree".equals(ltag.tagName))
					{
						mod.restricted = AppUtils.parseBoolean(tag.text);
					}
					else if ("sharewaretype".equals(ltag.tagName))
					{
						mod.bibleCode = tag.text;
					}
					else if ("sharewarename".equals(ltag.tagName))
					{
						mod.displayName = tag.text;
					}
					else if ("trialdays".equals(ltag.tagName))
					{
						mod.sortOrder = (short) AppUtils.parseInt(tag.text);
					}
					else if ("trialdaysnewprgversion".equals(ltag.tagName))
					{
						mod.featureLevel = (short) AppUtils.parseInt(tag.text);
					}
					else if ("iswithstrong".equals(ltag.tagName))
					{
						mod.hasMorphology = AppUtils.parseBoolean(tag.text);
					}
					else if ("topic".equals(ltag.tagName))
					{
						mod.subtitle = tag.text;
					}
					else if ("author".equals(ltag.tagName))
					{
						mod.author2 = tag.text;
					}
					else if ("publisher".equals(ltag.tagName))
					{
						mod.publisher = tag.text;
					}
					else if ("christiangroup".equals(ltag.tagName))
					{
						mod.christianGroup = tag.text;
					}
					else if ("moduledate".equals(ltag.tagName))
					{
						mod.moduleDate = AppUtils.parseDate(tag.text);
					}
					
					// Ordinary text continues and keeps ltag for further text of the same element;
					// text whose tagName is cdata falls through and clears ltag, so later text
					// before the next start tag is ignored.
					if (!"cdata".equals(tag.tagName))
					{
						continue;
					}							
				}
				else if (tag.startTag)
				{
					// Every start tag becomes the context; a <module> start replaces any
					// unfinished module with a new one whose name starts empty.
					ltag = tag;
					if (tag.tagName.equals("module"))
					{
						mod = new ModuleInfo("");
					}
					continue;
				}
				else if (!tag.endTag)
				{
					continue;
				}
				else if (tag.tagName.equals("module") && mod != null)
				{
					this.modules.add(mod);

					if (this.listener != null && this.listener.isCancelled())
					{
						return;
					}					
					mod = null;
				}
			}
			ltag = null;
		}
		
		if (this.listener != null)
		{
			this.listener.onEvent("importXML", "END", "", null);
		}
	}


	/**
	 * Saves the price catalogue in one transaction. It writes the price row with the source XML
	 * and the current time, taking the returned id. With refresh it deletes all stored details of
	 * that row; then for each product it finds the existing detail by price code and saves the
	 * product XML and downloaded images. Cancellation or any Throwable rolls back; a failure also
	 * logs the title of the product being saved.
	 */
	private void savePrices(boolean refresh)
	{
       	BibleDatabase2 bd;
       	String source_xml;
       	Date now;
       	Product p;
       	String sql;
       	String shareware_types;
       	int detail_id;
       	QueryResult qr;
       	String price;
       	byte[] small_image;
       	byte[] large_image;
       	long last_time;

		bd = BibleApp.instance.sysDataDb;
		p = null;
		
		try
		{			
			// A failure to begin the transaction is swallowed, and the saves still run, followed
			// by the commit or rollback calls below.
			try
			{
				bd.beginTransaction();
			}
			catch (Throwable ex)
			{
				//a failed transaction start is ignored
			}
			
			last_time = 0;
			source_xml = buildSourceXml(this.priceUrls, this.priceDates);
			now = new Date();            

	      	// The id is assigned before the deletes and lookups, so a newly created price row is
	      	// the one they use.
	      	this.priceId = bd.savePrice(
				this.priceId, 
				this.sourceName,
				source_xml,
				now
				);

			if (refresh)
			{
				bd.execute("DELETE FROM price_detail WHERE price_id=" + this.priceId);
			}
			
			for (int i = 0; i < this.prices.size(); i++)
			{
				p = (Product) this.prices.get(i);

				sql = "SELECT id" + 
					"  FROM price_detail" +
					" WHERE code=" + BibleDatabase2.quote(p.priceCode);
				// The price_id condition is added only for a positive id; otherwise any detail
				// with that code matches.
				if (this.priceId > 0)
				{
					sql += " and price_id=" + this.priceId;
				}
				sql += " ORDER BY id";
				
				new ObjectStack().addInt(1);
				qr = bd.query(sql);
				
				// -1 is passed to savePriceDetail when no detail with this code exists; with
				// several matches the lowest id is used.
				detail_id = -1;
				if (qr != null && qr.getRowCount() > 0)
				{
					detail_id = (Integer) qr.getValueAt(0, 0);
				}			
				
				if (listener != null)
				{
					if (listener.isCancelled())
					{
						bd.rollbackTransaction();
						return;
					}
					else if (System.currentTimeMillis() - last_time > 500L)
					{
						last_time = System.currentTimeMillis();
						listener.onEvent("refreshDb", p.title, "", null);
					}				
				}							
				
				price = p.toXml();
				
				small_image = null;
				// Image bytes are loaded only when a URL is set; a loading failure throws into the
				// catch below and rolls back the whole save.
				if (!AppUtils.isEmpty(p.smallImageUrl))
				{
					small_image = AppUtils.loadBytes(p.smallImageUrl);
				}
				
				large_image = null;
				if (!AppUtils.isEmpty(p.largeImageUrl))
				{
					large_image = AppUtils.loadBytes(p.largeImageUrl);
				}					
				
				now = new Date();
				shareware_types = p.joinSharewareTypes();
				
				bd.savePriceDetail(
					this.priceId,
					detail_id, 
					p.priceCode,
					shareware_types,
					price, 
					p.smallImageUrl, //small_url
					p.largeImageUrl,  //large_url
					small_image,
					large_image,
					now);				
			}			
						
			bd.commitTransaction();
			return;			
		}
		catch (Throwable e)
		{
			bd.rollbackTransaction();
			AppUtils.FontSizer.logError("" + (p != null ? p.title : ""), e);
			return;
		}
	}


    /**
     * Same check as isUpToDate but on the downloads row: true only when refresh_date is valid and
     * refresh_prgversion equals the fixed version string; a non-positive downloadId makes the date
     * null, so the result is false.
     */
    public final boolean isDownloadUpToDate() throws ParseException
    {
    	boolean rval;
		Date date;
		final PriceList self;

		self = this;
    	rval = false;
		
    	date = null;
		if (self.downloadId > 0)
		{
			QueryResult qr;
			String date_str;
			BibleDatabase2 bd;

			bd = BibleApp.instance.sysDataDb; 

			qr = bd.getDownloads(self.downloadId, null);
			if (qr  !=  null  &&  qr.getRowCount()  >  0)
			{
				date_str = qr.getString(0, "refresh_date");
				date = AppUtils.parseDate(date_str);
			}			
		}
		
		if (!AppUtils.isValidDate(date))
		{
			rval = false;
			return rval;
		}
		
		String refresh_prgversion;
		refresh_prgversion = null;
		if (self.downloadId > 0)
		{
			QueryResult qr;
			BibleDatabase2 bd;
			bd = BibleApp.instance.sysDataDb;

			qr = bd.getDownloads(self.downloadId, null);
			if (qr  !=  null  &&  qr.getRowCount()  >  0)
			{
				refresh_prgversion = qr.getString(0, "refresh_prgversion");
			}
		}
		
		if (!"3.9.1".equals(refresh_prgversion))
		{
			rval = false;
			return rval;
		}
    	
		rval = true;
    	return rval;
    }
    	
	
    /**
     * Refreshes the module catalogue just as refreshModules does for prices: it skips when
     * isDownloadUpToDate holds unless refresh is forced, reads the top-level module file once, and
     * flags lists whose dates differ from the stored source XML. It then fetches and concatenates
     * the flagged lists, parses them when any text came back, and always ends with saveModules,
     * which with refresh also prunes details of unlisted modules.
     */
    public final void refreshDownloads(boolean refresh) throws IOException, ParseException
	{
    	StringBuilder sb;
    	boolean is_changed;
		final PriceList self;
		String url;
		String new_xml;
		
		self = this;
		sb = new StringBuilder();		
		
		if (!refresh && self.isDownloadUpToDate())
		{
			return;
		}

		//get the main module list file (outside the db) ..
		if (!AppUtils.isEmpty(self.modulesUrl) && self.modsUrls.size() == 0)
		{
			self.readModuleList();
		}

		// All module lists start flagged; the incremental branch clears the flags of lists whose
		// stored and current dates match.
		self.modsHasChanged = new ObjectStack();
		for (int i = 0; i < self.modsUrls.size(); i++)
		{
			self.modsHasChanged.add(true);				
		}

		if (!refresh)
		{
			QueryResult qr;
           	BibleDatabase2 bd;

			bd = BibleApp.instance.sysDataDb;
    		qr = bd.getDownloads(self.downloadId, null);
    		if (qr  !=  null  &&  qr.getRowCount()  >  0)
    		{
    			String old_xml;
    			ObjectStack old_urls;
    			ObjectStack old_dates;
    			Date url_date;
    			Date cur_date;
    			int idx;
    			
    			// xml_url holds the module source XML that saveModules stored with buildSourceXml.
    			old_xml = qr.getString(0, "xml_url");
    			old_urls = new ObjectStack();
    			old_dates = new ObjectStack();
    			parseModuleXml(old_xml, old_urls, old_dates);

    			for (int i = 0; i < old_urls.size(); i++)
    			{
    				url = (String) old_urls.get(i);
    				url_date = (Date) old_dates.get(i);
    				if (url_date == null)
    				{
    					// Undated entries on both sides map to the same fixed date, so they count
    					// as unchanged.
    					url_date = AppUtils.makeDate(2000, 1, 1);
    				}

					idx = self.modsUrls.indexOf(url); //search for the stored url within the current list
					if (idx != -1)
					{
						cur_date = (Date) self.modsDates.get(idx);
						if (cur_date == null)
						{
							cur_date = AppUtils.makeDate(2000, 1, 1);
						}
						
						if (url_date.equals(cur_date))
						{
							// Only a stored URL found in the current list with an equal date is
							// skipped.
							self.modsHasChanged.set(idx, false); //only fetch new or modified lists
						}
					}			
				}
    		}				
		}

		//check if any module entry needs fetching
		is_changed = false;
		for (int i = 0; i < self.modsHasChanged.size(); i++)
		{
			if ((Boolean) self.modsHasChanged.get(i))
			{
				is_changed = true;
				break;
			}				
		}
		
		if (!AppUtils.isEmpty(self.modulesUrl) && self.modsUrls.size() == 0)
		{
			self.readModuleList();
		}

		//then gather all changed module lists ..
		for (int i = 0; i < self.modsUrls.size(); i++)
		{
			if ((Boolean) self.modsHasChanged.get(i))
			{
				url = (String) self.modsUrls.get(i);
				new_xml = AppUtils.fetchText(url, "UTF-8", self.listener);
				if (new_xml != null)
				{
					// Each fetched list is preceded by a newline and all of them are parsed as one
					// document.
					sb.append("\n");
					sb.append(new_xml);
				}
			}
		}
		
		if (!AppUtils.isEmpty(sb.toString()))
		{
			// Without fetched text the previous modules are kept, and saveModules still records
			// the source XML and date.
			self.parseModules(sb.toString());
		}

		self.saveModules(refresh);
	}
	
	
    /**
     * Decides whether a '|' separated filter matches the '|' separated local values, comparing
     * items case-insensitively. A null local value matches only when both filters are null. When
     * filter_lang is given, filter_notlang is not consulted. For example, lang "de|en" with local
     * "en" matches, lang "de|fr" with local "en" does not, and notlang "en" with local "en|de"
     * fails.
     */
    public static boolean matchesFilter(String filter_lang, String filter_notlang, String local_lang)
    {
    	final ObjectStack local_langs;
    	ObjectStack langs;
    	ObjectStack not_langs;
    	String seq;
    	boolean found;
    	
    	if (local_lang == null)
    	{
    		if (filter_lang == null  &&  filter_notlang == null)
    		{
    			return true;
    		}
    		return false;
    	}
    	
    	local_langs = AppUtils.split(local_lang, "|", true);
    	
    	if (filter_lang != null)
    	{
    		// A filter containing "|||" switches from any-item to every-item matching.
    		if (filter_lang.indexOf("|||") != -1)
    		{
    			//AND: every item must be contained in the local languages
    			langs = AppUtils.split(filter_lang, "|", true);
    			for (int i = 0; i < langs.size(); i++)
    			{
    				seq = (String) langs.get(i);
    				found = false;
    				for (int j = 0; j < local_langs.size(); j++)
    				{
    					if (seq.equalsIgnoreCase((String) local_langs.get(j)))
    					{
    						found = true;
    						break;
    					}
    				}
    				
    				if (!found)
    				{
    					return false;
    				}
    			}
    			return true;
    		}
    		
    		//OR (default): any item contained in the local languages matches
    		langs = AppUtils.split(filter_lang, "|", true);
    		for (int i = 0; i < langs.size(); i++)
    		{
    			seq = (String) langs.get(i);
    			for (int j = 0; j < local_langs.size(); j++)
    			{
    				if (seq.equalsIgnoreCase((String) local_langs.get(j)))
    				{
    					return true;
    				}
    			}
    		}
    		return false;
    	}
    	
    	if (filter_notlang != null)
    	{
    		//Fails if any item is contained in the local languages
     		not_langs = AppUtils.split(filter_notlang, "|", true);
    		for (int i = 0; i < not_langs.size(); i++)
    		{
    			seq = (String) not_langs.get(i);
    			for (int j = 0; j < local_langs.size(); j++)
    			{
    				if (seq.equalsIgnoreCase((String) local_langs.get(j)))
    				{
    					return false;
    				}
    			}
    		}
    		return true;
    	}    	
    	
    	// Both filters null with a non-null local value match.
    	return true;    	
    }    
    
	
	/**
	 * Parses price XML into a new prices stack. Filters work at three levels: a failing attribute
	 * on a <price> start keeps the product from being created; on a <buy> start the option is not
	 * added; on any other element its text is ignored. A failing filter element such as <lang> or
	 * <country> inside a <price> discards the whole product. Text inside an open product fills the
	 * field named by the context tag, and </price> appends the product. START and END events
	 * bracket the walk, and a cancellation returns early without END.
	 */
	private void parsePrices(String xml) throws ParseException
	{
		HtmlParser parser;
		String local_lang;
		HtmlTag tag;
		HtmlTag ltag;
		Product product;
		
		if (xml == null)
		{
			xml = "";
		}
		
		this.prices = new ObjectStack();
		local_lang = BibleApp.getEffectiveLanguage();
		
		parser = new HtmlParser();
		parser.keepWhitespace = true;
		parser.parse(xml);
		
		product = null;
		ltag = null;
		
		if (this.listener != null)
		{
			this.listener.onEvent("importXML", "START", "", null);
		}

		for (int i = 0; i < parser.tags.size(); i++)
		{
			// break reset_tag clears only ltag and keeps the current product; break reset_product
			// also drops the product, and a normal end after </price> clears both.
			reset_tag:
			{
				reset_product:
				{
					tag = parser.getTag(i);
					if (tag.isText)
					{
						// Text counts only inside an element of an open product and when
						// non-empty; anything else just continues.
						if (ltag != null && product != null && !AppUtils.isEmpty(tag.text))
						{
							if ("lang".equals(ltag.tagName))
							{
								if (!matchesFilter(tag.text, null, local_lang))
								{
									// Dropping the product here means its later texts are ignored,
									// and its </price> finds no product and adds nothing.
									break reset_product;
								}
							}
							else if ("notlang".equals(ltag.tagName))
							{
								if (!matchesFilter(null, tag.text, local_lang))
								{
									break reset_product;
								}
							}
							else if ("prglang".equals(ltag.tagName))
							{
								if (!matchesDefaultFilter(tag.text, null))
								{
									break reset_product;
								}
							}
							else if ("notprglang".equals(ltag.tagName))
							{
								if (!matchesDefaultFilter(null, tag.text))
								{
									break reset_product;
								}
							}
							else if ("hostlang".equals(ltag.tagName))
							{
								if (!matchesHost(tag.text, null))
								{
									break reset_product;
								}
							}
							else if ("nothostlang".equals(ltag.tagName))
							{
								if (!matchesHost(null, tag.text))
								{
									break reset_product;
								}
							}
							else if ("locale".equals(ltag.tagName))
							{
								if (!matchesLocale(tag.text, null))
								{
									break reset_product;
								}
							}
							else if ("notlocale".equals(ltag.tagName))
							{
								if (!matchesLocale(null, tag.text))
								{
									break reset_product;
								}						
							}
							else if ("platform".equals(ltag.tagName))
							{
								if (!matchesPlatform(tag.text, null))
								{
									break reset_product;
								}
							}
							else if ("notplatform".equals(ltag.tagName))
							{
								if (!matchesPlatform(null, tag.text))
								{
									break reset_product;
								}
							}
							else if ("minimumprogramversion".equals(ltag.tagName))
							{
								BibleApp.isRestricted();
								// compareVersions below zero means the product needs a newer
								// program; above zero against the maximum means the program is too
								// new.
								if (AppUtils.compareVersions("3.9.1", tag.text) < 0)
								{
									break reset_product;
								}
							}
							else if ("minimumandroidprogramversion".equals(ltag.tagName))
							{
								BibleApp.isRestricted();
							}
							else if ("maximumprogramversion".equals(ltag.tagName))
							{
								BibleApp.isRestricted();
								if (AppUtils.compareVersions("3.9.1", tag.text) > 0)
								{
									break reset_product;
								}
							}
							else if ("maximumandroidprogramversion".equals(ltag.tagName))
							{
								BibleApp.isRestricted();
							}
							else if ("email".equals(ltag.tagName))
							{
								if (!matchesEmail(tag.text, null))
								{
									break reset_product;
								}
							}
							else if ("notemail".equals(ltag.tagName))
							{
								if (!matchesEmail(null, tag.text))
								{
									break reset_product;
								}
							}
							else if ("country".equals(ltag.tagName))
							{
								if (!matchesCountry(tag.text, null))
								{
									break reset_product;
								}
							}
							else if ("notcountry".equals(ltag.tagName))
							{
								if (!matchesCountry(null, tag.text))
								{
									break reset_product;
								}
							}
							else if ("country3".equals(ltag.tagName))
							{
								if (!matchesCountry3(tag.text, null))
								{
									break reset_product;
								}
							}
							else if ("notcountry3".equals(ltag.tagName))
							{
								if (!matchesCountry3(null, tag.text))
								{
									break reset_product;
								}
							}
							else if ("moduledownloaded".equals(ltag.tagName))
							{
								if (!matchesDownloadedModules(tag.text, null))
								{
									break reset_product;
								}
							}
							else if ("notmoduledownloaded".equals(ltag.tagName))
							{
								if (!matchesDownloadedModules(null, tag.text))
								{
									break reset_product;
								}
							}
							else if ("moduleregistered".equals(ltag.tagName))
							{
								if (!matchesRegisteredModules(tag.text, null))
								{
									break reset_product;
								}
							}
							else if ("notmoduleregistered".equals(ltag.tagName))
							{
								if (!matchesRegisteredModules(null, tag.text))
								{
									break reset_product;
								}
							}
							else if ("sharewareregistered".equals(ltag.tagName))
							{
								if (!matchesRegisteredSharewares(tag.text, null))
								{
									break reset_product;
								}
							}
							else if ("notsharewareregistered".equals(ltag.tagName))
							{
								if (!matchesRegisteredSharewares(null, tag.text))
								{
									break reset_product;
								}						
							}
							else if ("pricecode".equals(ltag.tagName)) 
							{
								product.priceCode = tag.text;
							}					
							else if ("title".equals(ltag.tagName))
							{
								product.title = tag.text;
							}
							else if ("sharewaretype".equals(ltag.tagName))
							{
								// The '|' separated shareware types become the list that
								// findPrices searches.
								product.sharewareTypes = AppUtils.split(tag.text, "|", true);
							}
							else if ("productnumbertype".equals(ltag.tagName))
							{
								product.productNumberTypes = AppUtils.split(tag.text, "|", true);
							}
							else if ("htmldescription".equals(ltag.tagName))
							{
								product.htmlDescription = tag.text;
							}
							else if ("webinfo".equals(ltag.tagName))
							{
								// web info is not stored
							}
							else if ("smallimageurl".equals(ltag.tagName))
							{
								product.smallImageUrl = tag.text;
							}
							else if ("largeimageurl".equals(ltag.tagName))
							{
								product.largeImageUrl = tag.text;
							}
							
							// A cdata text token clears ltag, so further text before the next
							// start tag is ignored; other text keeps it.
							if ("cdata".equals(tag.tagName))
							{
								break reset_tag;
							}					
						}
						continue;
					}
					
					if (tag.startTag)
					{
						// Every start tag becomes the text context before its filter attributes
						// are checked, so a failing check clears it again through break reset_tag.
						ltag = tag;

						// Each filter attribute pair is checked only when either of its values is
						// present; attributes with empty values are treated as absent.
						if (!AppUtils.isEmpty(tag.getAttributeValue("lang")) || !AppUtils.isEmpty(tag.getAttributeValue("notLang")))
						{
							if (!matchesFilter(tag.getAttributeValue("lang"), tag.getAttributeValue("notLang"), local_lang))
							{
								break reset_tag;
							}
						}
						if (!AppUtils.isEmpty(tag.getAttributeValue("prglang")) || !AppUtils.isEmpty(tag.getAttributeValue("notprglang")))
						{
							if (!matchesDefaultFilter(tag.getAttributeValue("prglang"), tag.getAttributeValue("notprglang")))
							{
								break reset_tag;
							}						
						}
						if (!AppUtils.isEmpty(tag.getAttributeValue("hostlang")) || !AppUtils.isEmpty(tag.getAttributeValue("nothostlang")))
						{
							if (!matchesHost(tag.getAttributeValue("hostlang"), tag.getAttributeValue("nothostlang")))
							{
								break reset_tag;
							}						
						}
						if (!AppUtils.isEmpty(tag.getAttributeValue("locale")) || !AppUtils.isEmpty(tag.getAttributeValue("notlocale")))
						{
							if (!matchesLocale(tag.getAttributeValue("locale"), tag.getAttributeValue("notlocale")))
							{
								break reset_tag;
							}						
						}		
						if (!AppUtils.isEmpty(tag.getAttributeValue("platform")) || !AppUtils.isEmpty(tag.getAttributeValue("notPlatform")))
						{
							if (!matchesPlatform(tag.getAttributeValue("platform"), tag.getAttributeValue("notPlatform")))
							{
								break reset_tag;
							}						
						}	
						if (!AppUtils.isEmpty(tag.getAttributeValue("minimumprogramversion")))
						{
							BibleApp.isRestricted();
							if (AppUtils.compareVersions("3.9.1", tag.getAttributeValue("minimumprogramversion")) < 0)
							{
								break reset_tag;
							}
						}
						if (!AppUtils.isEmpty(tag.getAttributeValue("minimumandroidprogramversion")))
						{
							BibleApp.isRestricted();
						}
						if (!AppUtils.isEmpty(tag.getAttributeValue("maximumprogramversion")))
						{
							BibleApp.isRestricted();
							if (AppUtils.compareVersions("3.9.1", tag.getAttributeValue("maximumprogramversion")) > 0)
							{
								break reset_tag;
							}
						}
						if (!AppUtils.isEmpty(tag.getAttributeValue("maximumandroidprogramversion")))
						{
							BibleApp.isRestricted();
						}
						if (!AppUtils.isEmpty(tag.getAttributeValue("email")) || !AppUtils.isEmpty(tag.getAttributeValue("notemail")))
						{
							if (!matchesEmail(tag.getAttributeValue("email"), tag.getAttributeValue("notemail")))
							{
								break reset_tag;
							}						
						}
						if (!AppUtils.isEmpty(tag.getAttributeValue("country")) || !AppUtils.isEmpty(tag.getAttributeValue("notcountry")))
						{
							if (!matchesCountry(tag.getAttributeValue("country"), tag.getAttributeValue("notcountry")))
							{
								break reset_tag;
							}						
						}
						if (!AppUtils.isEmpty(tag.getAttributeValue("country3")) || !AppUtils.isEmpty(tag.getAttributeValue("notcountry3")))
						{
							if (!matchesCountry3(tag.getAttributeValue("country3"), tag.getAttributeValue("notcountry3")))
							{
								break reset_tag;
							}						
						}		
						if (!AppUtils.isEmpty(tag.getAttributeValue("moduledownloaded")) || !AppUtils.isEmpty(tag.getAttributeValue("notmoduledownloaded")))
						{
							if (!matchesDownloadedModules(tag.getAttributeValue("moduledownloaded"), tag.getAttributeValue("notmoduledownloaded")))
							{
								break reset_tag;
							}						
						}
						if (!AppUtils.isEmpty(tag.getAttributeValue("moduleregistered")) || !AppUtils.isEmpty(tag.getAttributeValue("notmoduleregistered")))
						{
							if (!matchesRegisteredModules(tag.getAttributeValue("moduleregistered"), tag.getAttributeValue("notmoduleregistered")))
							{
								break reset_tag;
							}						
						}
						if (!AppUtils.isEmpty(tag.getAttributeValue("sharewareregistered")) || !AppUtils.isEmpty(tag.getAttributeValue("notsharewareregistered")))
						{
							if (!matchesRegisteredSharewares(tag.getAttributeValue("sharewareregistered"), tag.getAttributeValue("notsharewareregistered")))
							{
								break reset_tag;
							}						
						}
						
						// A <price> start that passed all filters opens a new product, replacing
						// any unfinished one.
						if (tag.tagName.equals("price"))
						{
							product = new Product();
							continue;
						}
						
						// ltag is the current tag here, so this means a <buy> start inside an open
						// product; it becomes a BuyOption built from its attributes, and options
						// for which every attribute is absent keep their defaults.
						if ("buy".equals(ltag.tagName)  &&  product != null)
						{
							final BuyOption buyoption;
							
							buyoption = new BuyOption(product); //whole filtering was already performed above
							
							if (!AppUtils.isEmpty(tag.getAttributeValue("price")))
							{
								buyoption.price = AppUtils.parsePrice(tag.getAttributeValue("price"));
							}
							if (!AppUtils.isEmpty(tag.getAttributeValue("oldPrice")))
							{
								buyoption.oldPrice = AppUtils.parsePrice(tag.getAttributeValue("oldPrice"));
							}
							if (!AppUtils.isEmpty(tag.getAttributeValue("currency")))
							{
								buyoption.currency = tag.getAttributeValue("currency");
							}
							if (!AppUtils.isEmpty(tag.getAttributeValue("buyType")))
							{
								buyoption.buyType = tag.getAttributeValue("buyType");
							}
							if (!AppUtils.isEmpty(tag.getAttributeValue("fromDate")))
							{
								// Dates use parseSimpleDate, unlike the element dates elsewhere; a
								// malformed value throws ParseException and stops the whole parse.
								buyoption.fromDate = AppUtils.parseSimpleDate(tag.getAttributeValue("fromDate"));
							}
							if (!AppUtils.isEmpty(tag.getAttributeValue("toDate")))
							{
								buyoption.toDate = AppUtils.parseSimpleDate(tag.getAttributeValue("toDate"));
							}
							if (!AppUtils.isEmpty(tag.getAttributeValue("isDiscount")))
							{
								buyoption.isDiscount = AppUtils.parseBoolean(tag.getAttributeValue("isDiscount"));
							}
							if (!AppUtils.isEmpty(tag.getAttributeValue("plusText")))
							{
								buyoption.plusText = tag.getAttributeValue("plusText");
							}
							if (!AppUtils.isEmpty(tag.getAttributeValue("buyMainText")))
							{
								buyoption.buyMainText = tag.getAttributeValue("buyMainText");
							}
							if (!AppUtils.isEmpty(tag.getAttributeValue("buySubText")))
							{
								buyoption.buySubText = tag.getAttributeValue("buySubText");
							}
							if (!AppUtils.isEmpty(tag.getAttributeValue("buyPricePlusText")))
							{
								buyoption.buyPricePlusText = tag.getAttributeValue("buyPricePlusText");
							}
							if (!AppUtils.isEmpty(tag.getAttributeValue("fromPlatform")))
							{
								buyoption.fromPlatform = tag.getAttributeValue("fromPlatform");
							}
							if (!AppUtils.isEmpty(tag.getAttributeValue("buy")))
							{
								buyoption.buy = tag.getAttributeValue("buy");
							}
							if (!AppUtils.isEmpty(tag.getAttributeValue("minimumprogramversion")))
							{
								BibleApp.isRestricted();
								if (AppUtils.compareVersions("3.9.1", tag.getAttributeValue("minimumprogramversion")) < 0)
								{
									continue; //the option is not added
								}
							}
							if (!AppUtils.isEmpty(tag.getAttributeValue("minimumandroidprogramversion")))
							{
								BibleApp.isRestricted();
							}
							
							product.buys.add(buyoption);
						}
						continue;
					}
					
					// Tokens that are neither text, start nor end tags are skipped without
					// clearing the context.
					if (!tag.endTag)
					{
						continue;
					}
					
					// Any end tag other than </price> for an open product only clears ltag.
					if (!tag.tagName.equals("price") || product == null)
					{
						break reset_tag;
					}
					
					// The product is added before the cancellation check, so a cancelled parse
					// keeps it in the partial list.
					this.prices.add(product);

					if (this.listener != null && this.listener.isCancelled())
					{
						return;
					}
				}
				product = null;
			}
			ltag = null;
		}
		
		if (this.listener != null)
		{
			this.listener.onEvent("importXML", "END", "", null);
		}
	}
	
	
	/**
	 * Saves the module catalogue in one transaction. It writes the download row with the source
	 * XML and takes the returned id, then for each module looks up its stored detail by name. A
	 * module without a title deletes that detail; an unchanged module date skips it; otherwise a
	 * row is inserted or replaced. With refresh, stored details whose module code is no longer
	 * listed are deleted. Cancellation or any Throwable rolls back, and a failure also logs the
	 * module name being saved.
	 */
	private void saveModules(boolean refresh)
	{
       	BibleDatabase2 bd;
       	String source_xml;
       	Date now;
       	ModuleInfo mod;
       	String mod_name;
       	int detail_id;
       	QueryResult qr;
       	String xml;
       	Date url_date;
       	long last_time;
       	String formatted_moduledate_date;
       	String formatted_refreshdate_date;

		bd = BibleApp.instance.sysDataDb;
		mod = null;
		
		try
		{			
			// A failure to begin the transaction is swallowed; the inserts still run, followed by
			// commit or rollback.
			try
			{
				bd.beginTransaction();
			}
			catch (Throwable ex)
			{
				//a failed transaction start is ignored
			}
			
			source_xml = buildSourceXml(this.modsUrls, this.modsDates);
			now = new Date();            

	      	// The returned id replaces downloadId before the detail lookups, so a newly created
	      	// download row is the one used.
	      	this.downloadId = bd.saveDownload(
				this.downloadId, 
				this.sourceName,
				source_xml,
				now
				);
			
	      	last_time = 0;

			for (int i = 0; i < this.modules.size(); i++)
			{
				mod = (ModuleInfo) this.modules.get(i);
				mod_name = mod.moduleName;

				detail_id = bd.getDownloadDetailId(this.downloadId, mod_name);
				
				// A module without a title is never stored, and a stored detail for its name is
				// removed.
				if (AppUtils.isEmpty(mod.title))
				{
					if (detail_id > 0)
					{
						bd.deleteDownloadDetails(this.downloadId, detail_id);
					}
					continue;
				}
				
				boolean is_changed;
				is_changed = true;
				
				// Only in incremental mode, with a stored row and a module date, can the save be
				// skipped; in every other case the row is rewritten.
				if (detail_id > 0 && !refresh && mod.moduleDate != null)
				{
					//compare with the module date stored in the db
					url_date = null;						
					if (detail_id > 0)
					{
						new ObjectStack().addInt(3);
						qr = bd.query(
							"SELECT module_date" + 
							"  FROM download_detail" +
							" WHERE id=" + detail_id);
						
						if (qr != null && qr.getRowCount() > 0)
						{
							String s;
							s = qr.getStringAt(0, 0);
							url_date = AppUtils.parseDate(s);
						}
					}
					
					// An unparsable or missing stored date leaves url_date null, so the module is
					// rewritten.
					if (url_date != null  &&  url_date.equals(mod.moduleDate))
					{
						is_changed = false;
					}
				}
				
				if (!is_changed)
				{
					continue;
				}

				if (listener != null)
				{
					if (listener.isCancelled())
					{
						bd.rollbackTransaction();
						return;
					}
					else if (System.currentTimeMillis() - last_time > 500L)
					{
						last_time = System.currentTimeMillis();
						listener.onEvent("refreshDb", mod.moduleName, "", null);
					}				
				}							

				xml = ModuleInfo.toXml(mod, false);
				now = new Date();
				
				// A new detail gets the highest existing id plus one; for example a maximum of 41
				// gives 42, and an empty table, whose max is null, gives 1.
				if (detail_id <= 0)
				{
					//next free id
					QueryResult max_qr;
					Integer max_id;
					int last_id;
					
					new ObjectStack().addInt(1);
					max_qr = bd.query("SELECT max(id) FROM download_detail");
					if (max_qr.getRowCount() == 0)
					{
						last_id = 0;
					}
					else
					{
						max_id = (Integer) max_qr.getValueAt(0, 0);
						if (max_id == null)
						{
							last_id = 0;
						}
						else
						{
							last_id = max_id;
						}
					}
					detail_id = last_id + 1;
				}
				
				formatted_moduledate_date = AppUtils.formatDate(mod.moduleDate);
				formatted_refreshdate_date = AppUtils.formatDate(now);									
				
				// INSERT OR REPLACE overwrites the row with the same id, so an existing detail is
				// updated in place; values are escaped through BibleDatabase2.quote, and both
				// image columns are written as null.
				bd.execute(
					"INSERT OR REPLACE INTO download_detail (" +
					"download_id" +
					", id" +
					", module_code" +
					", lang" +
					", db_type" +
					", shareware_type" +
					", small_image_url" +
					", large_image_url" +
					", xml_content" +
					", module_date" +
					", refresh_date" +
					", small_image" +
					", large_image" +
					") VALUES (" + 
					downloadId +
					", " + detail_id +
					"," + BibleDatabase2.quote(mod.moduleName) +
					"," + BibleDatabase2.quote(mod.language) +
					"," + BibleDatabase2.quote(mod.getType()) + 
					"," + BibleDatabase2.quote(mod.bibleCode) +				
					"," + BibleDatabase2.quote(mod.coverImage) +
					"," + BibleDatabase2.quote(mod.iconName) +
					"," + BibleDatabase2.quote(xml) +
					"," + BibleDatabase2.quote(formatted_moduledate_date) +
					"," + BibleDatabase2.quote(formatted_refreshdate_date) +
					"," + " null" +
					"," + " null" +
					")");
			}			

			// Pruning compares module_code with module names; for example stored A, B, C with
			// modules A and C deletes B. Modules with null names never count as a match.
			if (refresh)
			{					
				//Delete the stored details whose module is no longer listed
				qr = bd.getDownloadDetails(downloadId, -1, null);
				if (qr != null  &&  qr.getRowCount() > 0)
				{
					String current_name;
					boolean is_found; 
					
					for (int i = 0; i < qr.getRowCount(); i++)
					{
						current_name = qr.getString(i, "module_code");
						is_found = false;
						for (int i2 = 0; i2 < this.modules.size(); i2++)
						{
							mod = (ModuleInfo) this.modules.get(i2);
							if (mod.moduleName == null)
							{
								continue;
							}

							if (mod.moduleName.equals(current_name))
							{
								is_found = true;
								break;
							}
						}
						
						if (is_found == false)
						{
							detail_id = qr.getInt(i, "id");
							bd.deleteDownloadDetails(downloadId, detail_id);
						}
					}
				}				
			}

			bd.commitTransaction();
			return;			
		}
		catch (Throwable e)
		{
			bd.rollbackTransaction();
			AppUtils.FontSizer.logError("" + (mod != null ? mod.moduleName : ""), e);
			return;
		}
	}
	
    /**
     * Matches the filter against the value from getLanguage2, which matchesFilter splits on '|'.
     */
    public static boolean matchesDefaultFilter(String filter_prglang, String filter_notprglang)
    {
    	boolean rval;
    	String local_lang;

    	local_lang = BibleApp.instance.getLanguage2();

    	rval = matchesFilter(filter_prglang, filter_notprglang, local_lang);			    	
    	return rval;
    }

    
    /**
     * Same as matchesFilter, but against the value from getSystemLanguage.
     */
    public static boolean matchesHost(String filter_prglang, String filter_notprglang)
    {
    	boolean rval;
    	String local_lang;

    	local_lang = BibleApp.getSystemLanguage();
    	rval = matchesFilter(filter_prglang, filter_notprglang, local_lang);			    	
    	return rval;
    }

    
    /**
     * Uses the default Locale's string form, so a filter must use the same language_COUNTRY
     * spelling.
     */
    public static boolean matchesLocale(String filter_locale, String filter_notlocale)
    {
    	boolean rval;
    	String local_lang;

    	local_lang = Locale.getDefault() + ""; //E.g. pt_BR, en_US ..   	
    	rval = matchesFilter(filter_locale, filter_notlocale, local_lang);			    	
    	return rval;
    }

    
    /**
     * Against the USEREMAIL system property; if it is unset the value is null, so only a filter
     * with both parts null matches.
     */
    public static boolean matchesEmail(String filter_email, String filter_notemail)
    {
    	boolean rval;
    	String local_lang;

    	local_lang = BibleApp.instance.sysProps.getProperty("USEREMAIL");			    	
    	rval = matchesFilter(filter_email, filter_notemail, local_lang);			    	
    	return rval;
    }

    
    /**
     * Against the value from AppUtils.getCountryCode.
     */
    public static boolean matchesCountry(String filter_country, String filter_notcountry)
    {
    	boolean rval;
    	String local_lang;

    	local_lang = AppUtils.getCountryCode();			    	
    	rval = matchesFilter(filter_country, filter_notcountry, local_lang);			    	
    	return rval;
    }
    
    
    public static boolean matchesCountry3(String filter_country3, String filter_notcountry3)
    {
    	boolean rval;
    	String local_lang;

    	// getISO3Country throws MissingResourceException when the locale has no three-letter
    	// country code; that, or any other exception, makes the filter fail.
    	try
    	{
    		local_lang = Locale.getDefault().getISO3Country();			    	
        	rval = matchesFilter(filter_country3, filter_notcountry3, local_lang);
    	}
    	catch (Exception ex)
    	{
    		rval = false;
    	}
    			    	
    	return rval;
    }
    
    
    /**
     * Joins the names of all bibles returned by getAllBibles with '|' and matches the filter
     * against that list.
     */
    public static boolean matchesDownloadedModules(String filter_moduledownloaded, String filter_notmoduledownloaded)
    {
    	boolean rval;
    	String local_lang;
    	Module text;

    	local_lang = "";
    	ObjectStack mods;

    	mods = BibleApp.instance.getAllBibles();
    	for (int i = 0; i < mods.size(); i++)
    	{
    		if (i != 0)
    		{
    			local_lang += "|";
    		}
    		
    		text = (Module) mods.get(i);
    		local_lang += text.getName();    		
    	}    	
		
    	rval = matchesFilter(filter_moduledownloaded, filter_notmoduledownloaded, local_lang);			    	
    	return rval;
    }
    
    
    /**
     * Joins the names of bibles that have a module type and whose type the record store allows,
     * then matches the filter against that list.
     */
    public static boolean matchesRegisteredModules(String filter_moduleregistered, String filter_notmoduleregistered)
    {
    	boolean rval;
    	String local_lang;
    	Module text;

    	local_lang = "";
    	ObjectStack mods;

    	mods = BibleApp.instance.getAllBibles();
    	for (int i = 0; i < mods.size(); i++)
    	{
    		text = (Module) mods.get(i);
    		if (!text.hasModuleType())
    		{
    			continue;
    		}
    		
    		if (!LicenseManager.recordStore.isTypeAllowed(text.getModuleType()))
    		{
    			continue;
    		}
    		
    		if (i != 0)
    		{
    			local_lang += "|";
    		}    		
    		local_lang += text.getName();    		
    	}
		
    	rval = matchesFilter(filter_moduleregistered, filter_notmoduleregistered, local_lang);			    	
    	return rval;
    }
  
   
    /**
     * Joins the sharewareKey of each licence record the record store allows, adding '|' only after
     * the first key, and matches the filter against that list.
     */
    public static boolean matchesRegisteredSharewares(String filter_sharewareregistered, String filter_notsharewareregistered)
    {
    	boolean rval;
    	String local_lang;
    	BookInfo bi;

    	local_lang = "";
    	ObjectStack bi_list;

    	bi_list = LicenseManager.getRecords();
    	for (int i = 0; i < bi_list.size(); i++)
    	{
    		bi = (BookInfo) bi_list.get(i);
    		if (!LicenseManager.recordStore.isBookAllowed(bi))
    		{
    			continue;
    		}
    		
    		if (!"".equals(local_lang))
    		{
    			local_lang += "|";
    		}    		
    		local_lang += bi.sharewareKey;
    	}
		
    	rval = matchesFilter(filter_sharewareregistered, filter_notsharewareregistered, local_lang);			    	
    	return rval;
    }
 
    
    /**
     * Checks both platform lists. A filter_platform list passes when at least one item matches
     * this installation; a filter_notplatform list fails when any item matches. "all" and "PC"
     * always match, items not listed below are ignored, and two null filters pass. For example,
     * "Windows|Mac" on Linux fails, and a notplatform of "all" always fails.
     */
    public static boolean matchesPlatform(String filter_platform, String filter_notplatform)
    {
    	boolean rval;
    	ObjectStack items;
    	String item;
    	
    	if (filter_platform != null)
    	{
    		items = AppUtils.split(filter_platform, "|", true);

    		rval = false;
    		for (int ii = 0; ii < items.size(); ii++)
    		{
    			item = (String) items.get(ii);
    			if ("all".equalsIgnoreCase(item))
    			{
    				rval = true;
    			}
    			else if ("PC".equalsIgnoreCase(item))
    			{
					BibleApp.isRestricted();
					rval = true;
    			}
    			else if ("Android".equalsIgnoreCase(item))
    			{
					// Android leaves the result unchanged, so a list naming only Android fails the
					// positive check.
					BibleApp.isRestricted();
    			}
    			else if ("Windows".equalsIgnoreCase(item))
    			{
    				if (AppUtils.isWindows())
    				{
    					rval = true;
    				}
    			}
    			else if ("Linux".equalsIgnoreCase(item))
    			{
    				if (AppUtils.isLinux())
    				{
    					rval = true;
    				}
    			}
    			else if ("UbuntuLinux".equalsIgnoreCase(item))
    			{
    				if (AppUtils.isUbuntuLinux())
    				{
    					rval = true;
    				}
    			}
    			else if ("Mac".equalsIgnoreCase(item))
    			{
    				if (AppUtils.isMac())
    				{
    					rval = true;
    				}
    			}
    			else if ("BlackBerry".equalsIgnoreCase(item))
    			{
    				if (AppUtils.isBlackBerry())
    				{
    					rval = true;
    				}
    			}
    			else if ("Amazon".equalsIgnoreCase(item))
    			{
    				if (AppUtils.isAmazon())
    				{
    					rval = true;
    				}
    			}
    			else if ("GoogleAndroid".equalsIgnoreCase(item))
    			{
					if (BibleApp.isTrialMode())
					{
						rval = true;
					}
    			}
    		}
    
    		// A failing positive list returns at once without looking at the excluded list.
    		if (rval == false)
    		{
    			return rval;
    		}
    	}

    	if (filter_notplatform != null)
    	{
    		items = AppUtils.split(filter_notplatform, "|", true);

    		rval = true;
    		for (int ii = 0; ii < items.size(); ii++)
    		{
    			item = (String) items.get(ii);
    			if ("all".equalsIgnoreCase(item))
    			{
    				rval = false;
    			}
    			else if ("PC".equalsIgnoreCase(item))
    			{
					BibleApp.isRestricted();
					rval = false;
    			}
    			else if ("Android".equalsIgnoreCase(item))
    			{
					BibleApp.isRestricted();
    			}
    			else if ("Windows".equalsIgnoreCase(item))
    			{
    				if (AppUtils.isWindows())
    				{
    					rval = false;
    				}
    			}
    			else if ("Linux".equalsIgnoreCase(item))
    			{
    				if (AppUtils.isLinux())
    				{
    					rval = false;
    				}
    			}
    			else if ("UbuntuLinux".equalsIgnoreCase(item))
    			{
    				if (AppUtils.isUbuntuLinux())
    				{
    					rval = false;
    				}
    			}
    			else if ("Mac".equalsIgnoreCase(item))
    			{
    				if (AppUtils.isMac())
    				{
    					rval = false;
    				}
    			}
    			else if ("BlackBerry".equalsIgnoreCase(item))
    			{
    				if (AppUtils.isBlackBerry())
    				{
    					rval = false;
    				}
    			}
    			else if ("Amazon".equalsIgnoreCase(item))
    			{
    				if (AppUtils.isAmazon())
    				{
    					rval = false;
    				}
    			}
    			else if ("GoogleAndroid".equalsIgnoreCase(item))
    			{
					if (BibleApp.isTrialMode())
					{
						rval = false;
					}
    			}
    		}

    		if (rval == false)
    		{
    			return rval;
    		}
    		
    		return true;
    	}

    	return true;
    }    
}
