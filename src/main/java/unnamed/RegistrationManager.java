/*
 * Keeps licence and trial records (BookInfo) keyed by shareware key in entries, backed by the reg
 * and reg_detail tables of the system database and by serialized record files. loadRegistrations
 * should run first: it finds or creates the reg row whose id (regId) scopes every later reg_detail
 * lookup, loads that row's details, then merges records from the files. saveEntry writes a record
 * to the database and sets dirty; flush writes activated records to the default config file when
 * REGONLYFORME is not true, then, if dirty, writes the non-activated ones to each path in
 * filePaths. Status checks read the map, and the name-based isActive and isEnabled fall back to
 * the module type of an installed module.
 */
package unnamed;

import app2.AppUtils;
import app2.ObjectStack;
import app2.QueryResult;
import java.io.File;
import java.io.FileInputStream;
import java.io.RandomAccessFile;
import java.util.Date;
import java.util.HashMap;

public final class RegistrationManager
{
	/**
	 * Records by shareware key; filled by loadRegistrations, saveEntry and getEntry with
	 * createIfMissing, and emptied by reload.
	 */
	public HashMap entries;
	/**
	 * Extra record files: each is read after the default reg file in loadRegistrations and
	 * rewritten by flushDirty.
	 */
	public ObjectStack filePaths;
	/**
	 * Id of the reg row for this site name; stays 0 until loadRegistrations sets it, and while it
	 * is 0 or less saveEntry does not filter reg_detail by reg_id.
	 */
	private int regId;
	/**
	 * Set by every saveEntry, cleared by flushDirty once filePaths has been written.
	 */
	private boolean dirty;
	public RegistrationManager()
	{
		filePaths = new ObjectStack();
		entries = new HashMap();
	}
	public final int getRegId()
	{
		return regId;
	}
	public final void loadRegistrations()
	{
		try
		{
			BibleDatabase2 sysDataDb = BibleApp.instance.sysDataDb;
			String regName = "www.bible-discovery.com";
			String sql = "SELECT id  FROM reg";
			String where = "";
			// The name is a constant here, so the name filter is always added and the query
			// becomes "... WHERE name=<quoted> ORDER BY name".
			if (!AppUtils.isEmpty(regName))
			{
				if (!"".equals(where))
				{
					where = (new StringBuilder()).append(where).append(" and ").toString();
				}
				where = (new StringBuilder()).append(where).append("name=").append(BibleDatabase2.quote(regName)).toString();
			}
			if (!AppUtils.isEmpty(where))
			{
				sql = (new StringBuilder()).append(sql).append(" WHERE ").append(where).toString();
			}
			String orderedSql = (new StringBuilder()).append(sql).append(" ORDER BY name").toString();
			new ObjectStack().append(1);
			QueryResult idResult = sysDataDb.query(orderedSql);
			int id = -1;
			if (idResult != null && idResult.getRowCount() > 0)
			{
				id = (Integer) idResult.getValue(0, 0);
			}
			regId = id;
			// No row, or a non-positive id: a new id is taken as max(id)+1, e.g. max 4 gives 5,
			// and 1 when the table is empty or max is null.
			if (regId <= 0)
			{
				BibleDatabase2 regDb = BibleApp.instance.sysDataDb;
				int newId = regId;
				if (newId <= 0)
				{
					new ObjectStack().append(1);
					QueryResult maxResult = regDb.query("SELECT max(id) FROM reg");
					int maxId;
					if (maxResult.getRowCount() == 0)
					{
						maxId = 0;
					}
					else
					{
						Integer maxValue = (Integer) maxResult.getValue(0, 0);
						if (maxValue == null)
						{
							maxId = 0;
						}
						else
						{
							maxId = maxValue;
						}
					}
					newId = maxId + 1;
				}
				regDb.execute((new StringBuilder("INSERT OR REPLACE INTO reg (id, name, xml_regweb) VALUES (")).append(newId).append(", ").append(BibleDatabase2.quote(regName)).append(", ''").append(")").toString());
				regId = newId;
			}
			// Each detail row holds one record as XML; an exception on a row skips only that row.
			QueryResult qr = BibleApp.instance.sysDataDb.getRegDetails(regId);
			for (int j = 0; j < qr.getRowCount(); j++)
			{
				try
				{
					String xml = qr.getString(j, "xml_content");
					BookInfo bookInfo = new BookInfo();
					bookInfo.parseXml(xml);
					if (!AppUtils.isEmpty(bookInfo.sharewareKey))
					{
						entries.put(bookInfo.sharewareKey, bookInfo);
						String userName = AppUtils.getUserName();
						String userEmail = AppUtils.getUserEmail();
						// When neither the stored user name nor the stored email matches the
						// current user, the record keeps its dates and counts but loses machine
						// id, trial code and registration code, and is saved that way.
						boolean flag1 = false;
						if (bookInfo.userName.equalsIgnoreCase(userName))
							flag1 = true;
						if (!AppUtils.isEmpty(userEmail) && userEmail.equalsIgnoreCase(bookInfo.userEmail))
							flag1 = true;
						if (!flag1)
						{
							bookInfo.userName = userName;
							bookInfo.userEmail = userEmail;
							bookInfo.machineId = "";
							bookInfo.trialCode = "";
							bookInfo.registrationCode = "";
							saveEntry(bookInfo);
						}
					}
				}
				catch (Throwable _e)
				{
				}
			}
		}
		catch (Throwable _e)
		{
		}
		// Index -1 stands for the default reg file in the config directory; indexes 0 and up are
		// the paths in filePaths.
		for (int i = -1; i < filePaths.size(); i++)
		{
			try
			{
				String path;
				if (i == -1)
				{
					BibleApp.isRestricted();
					String dirPath = AppUtils.normalizePath(BibleApp.getDefaultConfigDir());
					path = (new StringBuilder()).append(dirPath).append(File.separator).append("reg.").append(BibleApp.getPropertiesExtension()).toString();
				}
				else
				{
					path = (String) filePaths.get(i);
				}
				File file = new File(path);
				if (file.exists())
				{
					long length = file.length();
					byte[] buf = new byte[(int) length];
					FileInputStream in = new FileInputStream(path);
					// The whole file is read with one read call into a buffer sized from
					// File.length.
					in.read(buf, 0, (int) length);
					in.close();
					ObjectStack list = BookInfo.deserialize(buf);
					for (int j = 0; j < list.size(); j++)
					{
						try
						{
							BookInfo book = (BookInfo) list.get(j);
							boolean bodefaultuser = false;
							String userName = AppUtils.getUserName();
							String userEmail = AppUtils.getUserEmail();
							if (book.userName.equalsIgnoreCase(userName))
								bodefaultuser = true;
							if (!AppUtils.isEmpty(userEmail) && userEmail.equalsIgnoreCase(book.userEmail))
								bodefaultuser = true;
							if (!bodefaultuser)
							{
								book.userName = userName;
								book.userEmail = userEmail;
								book.machineId = "";
								book.trialCode = "";
								book.registrationCode = "";
							}
							// Merging rather than storing means a file record can only shorten a
							// trial, unless it is itself activated.
							mergeEntry(book);
						}
						catch (Throwable _e)
						{
						}
					}
				}
			}
			catch (Throwable _e)
			{
			}
		}
	}
	/**
	 * Combines an incoming record with the stored one of the same key. An activated stored record
	 * wins outright; an activated incoming one replaces it. Otherwise later dates and smaller
	 * counts are kept, e.g. stored days 20 and incoming days 12 leave 12, and the record is saved
	 * only when a field changed.
	 */
	public final void mergeEntry(BookInfo incoming)
	{
		// No stored record: the incoming one is saved as it is.
		BookInfo keepThis = getEntry(incoming.sharewareKey, false);
		if (keepThis == null)
		{
			saveEntry(incoming);
			return;
		}
		BookInfo keepThat = incoming;
		if (isActivated(keepThis))
		{
			return;
		}
		if (isActivated(keepThat))
		{
			keepThis.copyFrom(incoming);
			saveEntry(keepThis);
			return;
		}
		boolean changed = false;
		if (keepThis.lastUsed != null)
		{
			AppUtils.clampDate(keepThis.lastUsed, 0L);
		}
		if (keepThat.lastUsed != null)
		{
			AppUtils.clampDate(keepThat.lastUsed, 0L);
		}
		if (keepThis.lastDate != null)
		{
			AppUtils.clampDate(keepThis.lastDate, 0L);
		}
		if (keepThat.lastDate != null)
		{
			AppUtils.clampDate(keepThat.lastDate, 0L);
		}
		// Takes the incoming lastUsed only when it is non-null and either nothing is stored or it
		// compares later.
		if ((keepThis.lastUsed == null || AppUtils.compareValues(keepThat.lastUsed, keepThis.lastUsed) > 0) && keepThat.lastUsed != null)
		{
			keepThis.lastUsed = keepThat.lastUsed;
			changed = true;
		}
		if ((keepThis.lastDate == null || AppUtils.compareValues(keepThat.lastDate, keepThis.lastDate) > 0) && keepThat.lastDate != null)
		{
			keepThis.lastDate = keepThat.lastDate;
			changed = true;
		}
		if (keepThat.days < keepThis.days)
		{
			keepThis.days = keepThat.days;
			changed = true;
		}
		if (keepThat.counter < keepThis.counter)
		{
			keepThis.counter = keepThat.counter;
			changed = true;
		}
		if (changed)
		{
			saveEntry(keepThis);
		}
	}
	/**
	 * Rewrites every filePaths file with only the non-activated records and without logging
	 * failures; dirty is cleared only when all writes return.
	 */
	public final void flushDirty()
	{
		try
		{
			if (dirty)
			{
				for (int i = 0; i < filePaths.size(); i++)
				{
					writeEntries((String) filePaths.get(i), false, true, false);
				}
				dirty = false;
			}
		}
		catch (Throwable _e)
		{
		}
	}
	public final void save()
	{
		// The property defaults to "Y", so unless it is set to a false value nothing is written
		// here.
		boolean regOnlyForMe = AppUtils.isTrueValue(BibleApp.instance.sysProps.getProperty("REGONLYFORME", "Y"));
		if (!regOnlyForMe)
		{
			String dirPath = AppUtils.normalizePath(BibleApp.getDefaultConfigDir());
			File root = new File(dirPath);
			if (!root.exists())
			{
				root.mkdirs();
			}
			// Writes only activated records, logging failures.
			writeEntries((new StringBuilder()).append(dirPath).append(File.separator).append("reg.").append(BibleApp.getPropertiesExtension()).toString(), true, false, true);
		}
	}

	/**
	 * Rewrites the file at path from LicenseManager.getSortedRecords, not from entries, choosing
	 * records by whether they are activated, and afterwards sets the file's modification time from
	 * its earlier value.
	 */
	private void writeEntries(String path, boolean includeActivated, boolean includeOthers, boolean logFailure)
	{
		Date now = new Date();
		RandomAccessFile writer = null;
		long priorTimestamp = 0L;
		File outFile = new File(path);
		try
		{
			if (outFile.exists())
			{
				priorTimestamp = outFile.lastModified();
				// keep the restored modification time at least 300 days in the past
				int days = AppUtils.daysBetween(new Date(priorTimestamp), now);
				// E.g. a file last modified 10 days ago gets a time 310 days ago; one modified 400
				// days ago keeps its time. A file that did not exist gets none set.
				if (days < 300)
				{
					Date adjusted = AppUtils.addDays(new Date(priorTimestamp), -300);
					priorTimestamp = adjusted.getTime();
					if (priorTimestamp < 0L) priorTimestamp = 0L;
				}
			}
			writer = new RandomAccessFile(path, "rw");
			// Truncates first so bytes from a longer earlier file do not remain after the new
			// records.
			writer.setLength(0L);
			ObjectStack records = LicenseManager.getSortedRecords();
			for (int i = 0; i < records.size(); i++)
			{
				BookInfo book = (BookInfo) records.get(i);
				boolean should = false;
				if (isActivated(book))
				{
					should = includeActivated;
				}
				else
				{
					should = includeOthers;
				}
				if (should)
				{
					byte[] tmp = book.serialize();
					writer.write(tmp, 0, tmp.length);
				}
			}
		}
		catch (Throwable err)
		{
			if (logFailure)
			{
				AppUtils.FontSizer.log(err);
			}
		}
		finally
		{
			try
			{
				if (writer != null)
				{
					writer.close();

					try
					{
						if (priorTimestamp > 0L)
						{
							outFile.setLastModified(priorTimestamp);
						}
					}
					catch (Throwable _e)
					{
					}
				}
			}
			catch (Throwable _e)
			{
			}
		}
	}
	/**
	 * Counts a day of use for a record in its trial; registered, activated, missing or expired
	 * records are left alone.
	 */
	public final void recordUsage(String name)
	{
		BookInfo book = getEntry(name, false);
		Date now = new Date();
		if (!isTrialActive(book))
		{
			return;
		}
		Date timestamp = now;
		// A new calendar day: days falls by the days elapsed since lastDate, at least 1, or by
		// exactly 1 when decreaseOnlyOneDay is set; e.g. 10 days left, last use 3 days ago, gives
		// 7. It never drops below 0.
		if (!AppUtils.dayKey(book.lastDate).equals(AppUtils.dayKey(timestamp)))
		{
			if (book.days > 0)
			{
				int periods = 1;
				if (!book.decreaseOnlyOneDay)
				{
					Date oldTimestamp = book.lastDate;
					int computedDelta = AppUtils.daysBetween(oldTimestamp, timestamp);
					if (computedDelta > 0)
						periods = computedDelta;
				}
				book.days -= periods;
				if (book.days < 0)
				{
					book.days = 0;
				}
				book.lastDate = timestamp;
			}
		}
		else
		{
			// Same day key: a decrement happens only when AppUtils.compareDays still puts lastDate
			// before now.
			int cmp = AppUtils.compareDays(book.lastDate, timestamp);
			if (cmp < 0 && book.days > 0)
			{
				book.days--;
				book.lastDate = timestamp;
			}
		}
		if (AppUtils.compareValues(timestamp, book.lastDate) > 0)
		{
			book.lastDate = timestamp;
		}
		if (AppUtils.compareValues(timestamp, book.lastUsed) > 0)
		{
			book.lastUsed = timestamp;
		}
		// The record was found non-null above, so this saves that same record.
		saveEntryByName(name);
	}
	public final void saveEntryByName(String name)
	{
		saveEntry(getEntry(name, true));
	}
	/**
	 * Finds the reg_detail id for this key under regId, the first by id, or -1 when none exists,
	 * stores the XML through saveRegDetail, then updates the map and marks it dirty for
	 * flushDirty.
	 */
	public final void saveEntry(BookInfo book)
	{
		if (book == null)
		{
			return;
		}
		BibleDatabase2 sysDataDb = BibleApp.instance.sysDataDb;
		BookInfo bookInfo = book;
		int regId = this.regId;
		BibleDatabase2 bibleApp = sysDataDb;
		if (bookInfo != null)
		{
			String shareware_type = bookInfo.sharewareKey;
			int reg_id = regId;
			int id = 0;
			final String sql = (new StringBuilder()).append(("SELECT id")).append("  FROM reg_detail").toString();
			String str1 = (new StringBuilder()).append(sql).append(" WHERE shareware_type=").append(BibleDatabase2.quote(shareware_type)).toString();
			if (reg_id > 0)
			{
				str1 = (new StringBuilder()).append(str1).append(" and reg_id=").append(reg_id).toString();
			}
			String re = (new StringBuilder()).append(str1).append(" ORDER BY id").toString();
			new ObjectStack().append(1);
			QueryResult re1 = bibleApp.query(re);
			if (re1 != null && re1.getRowCount() > 0)
			{
				id = (Integer) re1.getValue(0, 0);
			}
			else
			{
				id = -1;
			}
			String className = bookInfo.toXml();
			bibleApp.saveRegDetail(regId, id, bookInfo.sharewareKey, className);
		}
		entries.put(book.sharewareKey, book);
		dirty = true;
	}
	public final boolean hasEntry(String name)
	{
		BookInfo entry = (BookInfo) entries.get(name);
		if (entry == null)
		{
			return false;
		}
		return true;
	}
	public final BookInfo getEntry(String name, boolean createIfMissing)
	{
		// A null or empty name gives null even when createIfMissing is true, so nothing is stored
		// under an empty key.
		if (name == null || "".equals(name))
		{
			return null;
		}
		BookInfo bookinfo = (BookInfo) entries.get(name);
		if (bookinfo == null && createIfMissing)
		{
			bookinfo = new BookInfo(name);
			entries.put(name, bookinfo);
		}
		return bookinfo;
	}
	public final boolean isRegistered(String name)
	{
		return isRegistered(getEntry(name, false));
	}
	public static boolean isRegistered(BookInfo entry)
	{
		if (entry == null)
		{
			return false;
		}
		return entry.registered;
	}
	/**
	 * In trial means not registered, no registration code, and days above 0.
	 */
	public final boolean isTrialActive(BookInfo entry)
	{
		if (entry == null)
		{
			return false;
		}
		if (!isRegistered(entry) && "".equals(entry.registrationCode) && entry.days > 0)
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	public final boolean isActivated(String name)
	{
		return isActivated(getEntry(name, false));
	}
	/**
	 * Activated means a registration code on a record not marked registered, so a record is never
	 * both registered and activated.
	 */
	public final boolean isActivated(BookInfo entry)
	{
		if (entry == null)
		{
			return false;
		}
		if (isRegistered(entry))
		{
			return false;
		}
		if ("".equals(entry.registrationCode))
		{
			return false;
		}
		return true;
	}
	public final boolean needsRegistration(String name)
	{
		return needsRegistration(getEntry(name, false));
	}
	/**
	 * True for a missing record or key, a running trial, or an activated record; false for a
	 * registered record and for a trial with 0 days and no code.
	 */
	public final boolean needsRegistration(BookInfo entry)
	{
		if (entry == null)
		{
			return true;
		}
		if (entry.sharewareKey == null || "".equals(entry.sharewareKey))
		{
			return true;
		}
		if (isTrialActive(entry) || isActivated(entry))
		{
			return true;
		}
		return false;
	}

	public final boolean needsRegistrationByName(String name)
	{
		return needsRegistration(name);
	}
	public final BookInfo findEntry(String name, boolean createIfMissing)
	{
		return getEntry(name, createIfMissing);
	}
	public final BookInfo getOrCreate(String name, boolean createIfMissing)
	{
		return getEntry(name, createIfMissing);
	}
	public final BookInfo findInstalledTagExactMatch(String name, boolean createIfMissing)
	{
		return getEntry(name, createIfMissing);
	}
	public final BookInfo getCurrentRecord()
	{
		return getEntry(ModuleInfo.getProgramCode(), false);
	}
	public final boolean contains(String name)
	{
		return hasEntry(name);
	}
	public final boolean contains(BookInfo entry)
	{
		// Compares identity, so an equal record that is not the stored instance gives false.
		return entry != null && entries.get(entry.sharewareKey) == entry;
	}
	/**
	 * A licence record is one that holds the product number it was bought under.
	 */
	public final boolean hasRecord(BookInfo entry)
	{
		return entry != null && !AppUtils.isEmpty(entry.productNumber);
	}
	public final boolean hasRecord(String name)
	{
		return hasRecord(getEntry(name, false));
	}
	public final boolean isRecorded(BookInfo entry)
	{
		return hasRecord(entry);
	}
	/**
	 * Licensed: registered, activated by a code, or holding a product number.
	 */
	public final boolean isActive(BookInfo entry)
	{
		return isRegistered(entry) || isActivated(entry) || hasRecord(entry);
	}
	public final boolean isActive(String name)
	{
		return isActive(findRecord(name));
	}
	public final boolean isActivatedByName(String name)
	{
		return isActive(getEntry(name, false));
	}
	/**
	 * A record that is licensed and not locked, or in its trial, is enabled. A module without a
	 * licence record is free.
	 */
	public final boolean isEnabled(BookInfo entry)
	{
		if (entry == null)
		{
			return true;
		}
		// A suspended licensed record is still enabled while its trial is active.
		return (isActive(entry) && !entry.suspended) || isTrialActive(entry);
	}
	public final boolean isEnabled(String name)
	{
		return isEnabled(findRecord(name));
	}
	public final boolean isBookAllowed(BookInfo entry)
	{
		return isEnabled(entry);
	}
	/**
	 * The check for a module type (SW_MODULE_TYPE); an empty type is a free module.
	 */
	public final boolean isAllowed(String moduleType)
	{
		if (AppUtils.isEmpty(moduleType))
		{
			return true;
		}
		return isEnabled(getEntry(moduleType, false));
	}
	public final boolean isLicensed(String moduleType)
	{
		return isAllowed(moduleType);
	}
	public final boolean isSupportedType(String moduleType)
	{
		return isAllowed(moduleType);
	}
	public final boolean isTypeAllowed(String moduleType)
	{
		return isAllowed(moduleType);
	}
	/**
	 * The record under this name, else the record of the module type of the installed module so
	 * named.
	 */
	private BookInfo findRecord(String name)
	{
		BookInfo entry = getEntry(name, false);
		if (entry == null && name != null)
		{
			// Matching is by exact module name, and only modules that report a module type are
			// used; the first match ends the search.
			ObjectStack modules = BibleApp.getAllBooks(true, true);
			for (int i = 0; entry == null && i < modules.size(); i++)
			{
				Module module = (Module) modules.get(i);
				if (name.equals(module.getName()) && module.hasModuleType())
				{
					entry = getEntry(module.getModuleType(), false);
				}
			}
		}
		return entry;
	}
	public final void save(BookInfo book)
	{
		saveEntry(book);
	}
	public final void store(BookInfo book)
	{
		saveEntry(book);
	}
	/**
	 * A legacy record is merged in, so it never lengthens a trial.
	 */
	public final void saveBookInfo(BookInfo book)
	{
		mergeEntry(book);
	}
	/**
	 * Writes the default config file first, then the extra files if anything was saved since the
	 * last flush.
	 */
	public final void flush()
	{
		save();
		flushDirty();
	}
	public final void commit()
	{
		flush();
	}
	public final void close()
	{
		flush();
	}
	public final void reload()
	{
		entries.clear();
		// Clears the cached sorted records too, so later writes do not use records from before the
		// reload.
		LicenseManager.cachedRecords = null;
		loadRegistrations();
	}
}
