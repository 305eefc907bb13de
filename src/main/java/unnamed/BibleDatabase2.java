/*
 * Extends the base database class with tables and accessors for audio bibles, downloads, prices,
 * registration data, blogs, meditation and language-learning records. Each accessor builds an SQL
 * string or parameterised query and runs it through the inherited query or execute methods.
 * Several text columns (xml_url, xml_content, xml_regweb) are encrypted with Crypto.encrypt under
 * a per-table key on save and decrypted with the same key on read, so each save/get pair must keep
 * identical key strings. Save methods pick a new id as max(id)+1 when given an id of zero or less,
 * then write with INSERT OR REPLACE. buildSchema appends this class's table definitions to those
 * of the base class.
 */
package unnamed;

import app2.AppUtils;
import app2.Crypto;
import app2.ObjectStack;
import app2.QueryResult;
import java.util.Date;

public final class BibleDatabase2 extends BibleDatabase
{
	/**
	 * Opens the database for writing by delegating with readonly set to false.
	 */
	public BibleDatabase2(final String path)
	{
		this(path, false);
	}

	public BibleDatabase2(final String path, final boolean readonly)
	{
		super(path, readonly);
	}

	@Override
	public final void checkSchema()
	{
		// The stored structure version is read before the base check runs, so the value passed to
		// AppUtils.checkVersion is the one the database held on entry.
		final String dbVersion = getStructureVersion();
		
		super.checkSchema();
		
		// The version read on entry is handed to AppUtils.checkVersion together with the literal
		// "1.6".
		AppUtils.checkVersion((Object)dbVersion, (Object)"1.6");
	}

	@Override
	public final void open()
	{
		try
		{
			// Any Throwable from the base open is caught and passed to AppUtils.FontSizer.report,
			// so callers get no exception and must not assume the database is open after this
			// returns.
			super.open();
		}
		catch (final Throwable t)
		{
			AppUtils.FontSizer.report(t);
			
			return;
		}
	}
	
	/* audiobible */

	public final QueryResult getAudioBibles(final int id)
	{
		String queryString = "SELECT id, name, bible_type, directory, audio_type, verse_by_verse " +
			" FROM audiobible";
	
		// An id of zero or less adds no WHERE clause, so every audio bible is returned; a positive
		// id narrows the result to at most that row.
		if (id > 0)
			queryString += " WHERE id=" + id;  
		
		// Rows are sorted by name first and by bible_type among equal names.
		queryString += " ORDER BY name, bible_type";

		return query(queryString);
	}

	public final void deleteAudioBibleDetails(final int audioBibleId)
	{
		// Removes every detail row that belongs to the given audio bible; a call with an id that
		// has no rows deletes nothing.
		String sql = "DELETE FROM audiobible_detail WHERE audiobible_id = " + audioBibleId;
		
		execute(sql);
	}
	
	/* download */
	
	public final int saveDownload(final int id, final String name, final String xmlUrl, final Date refreshDate)
	{
		int id2 = id;
		
		final String SHAREWARE_KEY = "DOWNLOAD_KEY_PLACEHOLDER";
		
		// An id of zero or less asks for a new one. For example, with stored ids 3 and 7, max(id)
		// is 7 and the row is written with id 8.
		if (id2 <= 0)
		{
			int maxId;
			
			final QueryResult qr = query("SELECT max(id) FROM download");
			
			// On an empty table max(id) gives a single row holding NULL, which the null check
			// below turns into 0, so the first row gets id 1; an empty result set is handled the
			// same way.
			if (qr.size() == 0)
				maxId = 0;
			else
			{
				final Integer object = (Integer)qr.getValue(0, 0);
				
				if (object == null)
					maxId = 0;
				else
					maxId = object.intValue();
			}
			
			id2 = maxId + 1;
		}
		
		// The URL is stored encrypted; getDownloads decrypts it with the same key string, so the
		// two constants must stay equal.
		final String xmlUrl2 = Crypto.encrypt(xmlUrl, SHAREWARE_KEY);
		
		// INSERT OR REPLACE removes any row that conflicts on the unique id or unique name index
		// before inserting, so saving an existing name under a new id replaces the old row rather
		// than adding a second one. The fixed version literal is written into refresh_prgversion.
		final String sql = 
			"INSERT OR REPLACE INTO download (id, name, xml_url, refresh_prgversion, refresh_date) VALUES ("
				+ id2 + ", "
				+ quote(name) + ", "
				+ quote(xmlUrl2) + ", "
				+ quote("3.9.1") + ", "
				+ quote(AppUtils.formatDate(refreshDate))
			+ ")";
		
		execute(sql);
		
		// Returns either the id the caller passed or the newly chosen one, so callers can use it
		// for detail rows.
		return id2;
	}
	
	public final QueryResult getDownloads(final int id, final String name)
	{
		final String SHAREWARE_KEY = "DOWNLOAD_KEY_PLACEHOLDER";
		
		String queryString = "SELECT id, name, xml_url, refresh_prgversion, refresh_date " +
			" FROM download";
		
		/* where */ {
			String where = "";
			
			// The where text starts empty, so the first condition added never gets a leading
			// "and".
			if (id > 0)
			{
				if (! "".equals(where))
					where += " and ";
					
				where += "id=" + id;
			}
			
			// the name filter is always given as null
			if (! AppUtils.isEmpty(null))
			{
				if (! "".equals(where))
					where += " and ";
					
				where += "name=" + quote(null);
			}
			
			// When no filter was added, the query stays unfiltered and every download row is
			// returned.
			if (! AppUtils.isEmpty(where))
				queryString += " WHERE " + where;
		}

		queryString += " ORDER BY name";

		final QueryResult qr = query(queryString);
		
		if (qr != null)
		{
			// Each row's xml_url is replaced in place with its decrypted value, so callers receive
			// the plain URL in the result set.
			for(int i = 0; i < qr.size(); i++)
			{
				final String value = qr.getString(i, "xml_url");
				
				final String value2 = Crypto.decrypt(value, SHAREWARE_KEY);
				
				qr.setValue(value2, i, "xml_url");
			}
		}
		
		return qr;
	}
	
	public final int getDownloadId(final String name)
	{
		String queryString = "SELECT id " +
			" FROM download";
		
		String where = "";
		
		// An empty name adds no filter, so the query then returns the id of the first download in
		// name order.
		if (! AppUtils.isEmpty(name))
		{
			if (! "".equals(where))
				where += " and ";
				
			where += "name=" + quote(name);
		}
		
		if (! AppUtils.isEmpty(where))
			queryString += " WHERE " + where;

		queryString += " ORDER BY name";

		final QueryResult qr = query(queryString);
		
		// Stays -1 when no row matches; otherwise it holds the id of the first row in name order.
		int downloadId = -1;
		
		if (qr != null)
		{
			if (qr.size() > 0)
				downloadId = (Integer)qr.getValue(0, 0);
		}
		
		return downloadId;
	}
	
	/* download_detail */
	
	public final QueryResult getDownloadDetails(final int downloadId, final int id, final String sharewareType)
	{
		String queryString = "SELECT id, download_id, module_code, lang, db_type, shareware_type, small_image_url, large_image_url, xml_content, module_date, refresh_date " +
			" FROM download_detail";
		
		// download_id is always filtered, even when zero or negative, unlike the optional id and
		// shareware_type filters below.
		queryString += " WHERE download_id=" + downloadId;
		
		if (id > 0)
			queryString += " and id=" + id;
		
		// An empty sharewareType leaves the result unfiltered by type.
		if (! AppUtils.isEmpty(sharewareType))
			queryString += " and shareware_type=" + quote(sharewareType);

		queryString += " ORDER BY module_code";

		final QueryResult qr = query(queryString);
		
		return qr;
	}
	
	public final int getDownloadDetailId(final int downloadId, final String moduleCode)
	{
		String queryString = "SELECT id " + 
			" FROM download_detail";
		
		// module_code is always part of the filter; download_id is added only for a positive
		// value, so a zero id searches across every download.
		String where = " WHERE module_code=" + quote(moduleCode);
		
		if (downloadId > 0)
			where += " and download_id=" + downloadId;
			
		queryString += where;
		
		// Sorting by id makes the returned value the lowest matching id; -1 is returned when
		// nothing matches.
		queryString += " ORDER BY id";

		final QueryResult qr = query(queryString);
		
		int downloadDetailId = -1;
		
		if (qr != null)
		{
			if (qr.size() > 0)
				downloadDetailId = (Integer)qr.getValue(0, 0);
		}
		
		return downloadDetailId;
	}

	public final void deleteDownloadDetails(final int downloadId, final int downloadDetailId)
	{
		String sql = "DELETE FROM download_detail WHERE download_id = " + downloadId;
		
		// A detail id of zero or less removes every detail row of the download; a positive one
		// removes just that row within it.
		if (downloadDetailId > 0)
			sql += " and id = " + downloadDetailId;
		
		execute(sql);
	}
	
	/* price */
	
	public final int savePrice(final int id, final String name, final String xmlUrl, final Date refreshDate)
	{
		int id2 = id;
		
		final String SHAREWARE_KEY = "PRICE_KEY_PLACEHOLDER";
		
		// New ids follow the same max(id)+1 rule as downloads; an empty price table yields id 1.
		if (id2 <= 0)
		{
			int maxId;
			
			new ObjectStack().append(1);
			
			final QueryResult qr = query("SELECT max(id) FROM price");
			
			if (qr.size() == 0)
				maxId = 0;
			else
			{
				final Integer object = (Integer)qr.getValue(0, 0);
				
				if (object == null)
					maxId = 0;
				else
					maxId = object.intValue();
			}
			
			id2 = maxId + 1;
		}
		
		// Encrypted with the price key that getPrices uses to decrypt, so both constants must
		// match.
		final String xmlUrl2 = Crypto.encrypt(xmlUrl, SHAREWARE_KEY);
		
		// The unique indexes on id and name mean a row with the same name is replaced under
		// SQLite's REPLACE rule.
		final String sql = 
			"INSERT OR REPLACE INTO price (id, name, xml_url, refresh_prgversion, refresh_date) VALUES ("
				+ id2 + ", "
				+ quote(name) + ", "
				+ quote(xmlUrl2) + ", "
				+ quote("3.9.1") + ", "
				+ quote(AppUtils.formatDate(refreshDate))
			+ ")";
		
		execute(sql);
		
		return id2;
	}
	
	public final QueryResult getPrices(final int id, final String name)
	{
		final String SHAREWARE_KEY = "PRICE_KEY_PLACEHOLDER";
		
		String queryString = "SELECT id, name, xml_url, refresh_prgversion, refresh_date " +
			" FROM price";
		
		/* where */ {
			String where = "";
			
			// A positive id restricts the result to that price row; otherwise all price rows are
			// returned in name order.
			if (id > 0)
			{
				if (! "".equals(where))
					where += " and ";
					
				where += "id=" + id;
			}
			
			// the name filter is always given as null
			if (! AppUtils.isEmpty(null))
			{
				if (! "".equals(where))
					where += " and ";
					
				where += "name=" + quote(null);
			}
			
			if (! AppUtils.isEmpty(where))
				queryString += " WHERE " + where;
		}

		queryString += " ORDER BY name";

		new ObjectStack()
			.append(1)
			.append(3)
			.append(3)
			.append(3)
			.append(3);
		
		final QueryResult qr = query(queryString);
		
		if (qr != null)
		{
			// Each xml_url is decrypted in place before the result is handed back.
			for(int i = 0; i < qr.size(); i++)
			{
				final String value = qr.getString(i, "xml_url");
				
				final String value2 = Crypto.decrypt(value, SHAREWARE_KEY);
				
				qr.setValue(value2, i, "xml_url");
			}
		}
		
		return qr;
	}
	
	public final int savePriceDetail(final int priceId,
		final int id, final String code, final String sharewareTypes,
		final String xmlContent, final String smallImageUrl, final String largeImageUrl,
		final byte[] smallImage, final byte[] largeImage,
		final Date refreshDate)
	{
		int id2 = id;
		
		final String SHAREWARE_KEY = "PRICE_DETAIL_KEY_PLACEHOLDER";
		
		// A missing id is assigned as one more than the largest price_detail id, or 1 for an empty
		// table.
		if (id2 <= 0)
		{
			int maxId;
			
			new ObjectStack().append(1);
			
			final QueryResult qr = query("SELECT max(id) FROM price_detail");
			
			if (qr.size() == 0)
				maxId = 0;
			else
			{
				final Integer object = (Integer)qr.getValue(0, 0);
				
				if (object == null)
					maxId = 0;
				else
					maxId = object.intValue();
			}
			
			id2 = maxId + 1;
		}
		
		// Image bytes are embedded as SQLite hex blob literals of the form x'...'; a null array is
		// written as SQL NULL instead of a quoted string.
		final String smallImageText = (smallImage == null) ? "null" : ("x'" + AppUtils.toHex(smallImage) + "'"); 
		
		final String largeImageText = (largeImage == null) ? "null" : ("x'" + AppUtils.toHex(largeImage) + "'"); 
		
		// xml_content is encrypted with the price-detail key that getPriceDetails uses to decrypt.
		final String xmlContent2 = Crypto.encrypt(xmlContent, SHAREWARE_KEY);
		
		// price_detail has unique indexes on id and code, so a save with an existing code replaces
		// that row even when the id differs.
		final String sql = 
			"INSERT OR REPLACE INTO price_detail (price_id, id, code, shareware_types, xml_content, small_image_url, large_image_url, small_image, large_image, refresh_date) VALUES ("
				+ priceId + ","
				+ id2 + ", "
				+ quote(code) + ", "
				+ quote(sharewareTypes) + ", "
				+ quote(xmlContent2) + ", "
				+ quote(smallImageUrl) + ", "
				+ quote(largeImageUrl) + ", "
				+ smallImageText + ", "
				+ largeImageText + ", "
				+ quote(AppUtils.formatDate(refreshDate))
			+ ")";
		
		execute(sql);
		
		return id2;
	}
	
	public final QueryResult getPriceDetails(final int priceId, final boolean withXmlContent)
	{
		final String SHAREWARE_KEY = "PRICE_DETAIL_KEY_PLACEHOLDER";
		
		String queryString = "SELECT id, shareware_types, xml_content, refresh_date, small_image_url, large_image_url" +
			"  FROM price_detail";
		
		/* where */ {
			// Unlike the other readers, this one binds priceId through a "?" placeholder; the
			// argument array is empty whenever no placeholder was added.
			final String where = (priceId > 0) ? "price_id=?" : "";
			
			if (! AppUtils.isEmpty(where))
				queryString += " WHERE " + where;
		}

		queryString += " ORDER BY id";
		
		new ObjectStack()
			.append(1)
			.append(3)
			.append(3)
			.append(3)
			.append(3)
			.append(3);
		
		// The placeholder and argument count stay in step: both exist only when priceId is
		// positive.
		final QueryResult qr = query(queryString, (priceId > 0) ? new Object[] {priceId} : new Object[0]);
		
		if (qr != null)
		{
			// xml_content is decrypted in place for each row, so callers see plain content.
			for(int i = 0; i < qr.size(); i++)
			{
				final String value = qr.getString(i, "xml_content");
				
				final String value2 = Crypto.decrypt(value, SHAREWARE_KEY);
				
				qr.setValue(value2, i, "xml_content");
			}
		}
		
		return qr;
	}
	
	/* reg */
	
	public final void updateRegWeb(final int regId, final String xmlRegWeb)
	{
		final String AUTODIST_KEY = "REG_WEB_KEY_PLACEHOLDER";
		
		// The registration XML is encrypted before storage with the key that getRegWeb decrypts
		// with.
		final String byteValue = Crypto.encrypt(xmlRegWeb, AUTODIST_KEY);
		
		// This only updates an existing reg row; when no row has this id, nothing is written.
		execute("UPDATE reg SET xml_regweb=" + quote(byteValue) + " WHERE id=" + regId);
	}
	
	public final String getRegWeb(final int regId)
	{
		final String AUTODIST_KEY = "REG_WEB_KEY_PLACEHOLDER";
		
		new ObjectStack().append(3);
		
		final QueryResult qr = query("SELECT xml_regweb " + " FROM reg WHERE id=" + regId);
		
		// With no matching row the value is null, and that null is still handed to Crypto.decrypt.
		final String value = 
			(qr.size() == 0) ? null : ((String)qr.getValue(0, 0));

		final String result = Crypto.decrypt(value, AUTODIST_KEY);
			
		return result;
	}
	
	public final int saveRegDetail(final int regId, final int id, final String sharewareType,
		final String xmlContent)
	{
		// An empty shareware type returns -1 without touching the table, so callers must check for
		// -1.
		if (AppUtils.isEmpty(sharewareType))
			return -1;
			
		int id2 = id;
		
		final String SHAREWARE_KEY = "REG_DETAIL_KEY_PLACEHOLDER";
		
		// New ids follow the max(id)+1 rule over reg_detail, giving 1 on an empty table.
		if (id2 <= 0)
		{
			int maxId;
			
			new ObjectStack().append(1);
			
			final QueryResult qr = query("SELECT max(id) FROM reg_detail");
			
			if (qr.size() == 0)
				maxId = 0;
			else
			{
				final Integer object = (Integer)qr.getValue(0, 0);
				
				if (object == null)
					maxId = 0;
				else
					maxId = object.intValue();
			}
			
			id2 = maxId + 1;
		}
		
		final String xmlContent2 = Crypto.encrypt(xmlContent, SHAREWARE_KEY);
				
		// reg_detail has a unique index on shareware_type, so saving a type that already exists
		// replaces that row under SQLite's REPLACE rule.
		final String sql = 
			"INSERT OR REPLACE INTO reg_detail (reg_id, id, shareware_type, xml_content) VALUES ("
				+ regId + ","
				+ id2 + ", "
				+ quote(sharewareType) + ", "
				+ quote(xmlContent2)
			+ ")";
		
		execute(sql);
		
		return id2;
	}
	
	public final QueryResult getRegDetails(final int regId)
	{
		final String SHAREWARE_KEY = "REG_DETAIL_KEY_PLACEHOLDER";
		
		String queryString = "SELECT id, shareware_type, xml_content" +
			"  FROM reg_detail";
		
		/* where */ {
			String where = "";
			
			// A positive regId limits the result to that registration's rows; zero or less returns
			// every detail row.
			if (regId > 0)
			{
				if (! "".equals(where))
					where += " and ";
					
				where += "reg_id=" + regId;
			}
			
			if (! AppUtils.isEmpty(where))
				queryString += " WHERE " + where;
		}

		queryString += " ORDER BY id";

		new ObjectStack()
			.append(1)
			.append(3)
			.append(3);
		
		final QueryResult qr = query(queryString);
		
		if (qr != null)
		{
			// Each row's xml_content is decrypted in place with the reg-detail key.
			for(int i = 0; i < qr.size(); i++)
			{
				final String value = qr.getString(i, "xml_content");
				
				final String value2 = Crypto.decrypt(value, SHAREWARE_KEY);
				
				qr.setValue(value2, i, "xml_content");
			}
		}
		
		return qr;
	}
	
	/* blog */
	
	public final QueryResult getBlogs()
	{
		// With blogCode null no code filter is added, so every blog row is returned, oldest
		// received_datetime first.
		final String blogCode = null;
		
		String queryString = "SELECT id, code, title, subtitle, text, received_datetime, valid_to_datetime, is_read, is_visible, popup_from_datetime, popup_to_datetime, popup_days_from_install, popup_days_from_last_install  " +
			" FROM blog";
		
		/* where */ {
			String where = "";
			
			if (! AppUtils.isEmpty(blogCode))
			{
				if (! "".equals(where))
					where += " and ";
					
				where += "code=" + quote(blogCode);
			}
			
			if (! AppUtils.isEmpty(where))
				queryString += " WHERE " + where;
		}

		queryString += " ORDER BY received_datetime";

		final QueryResult qr = query(queryString);
		
		return qr;
	}

	@Override
	public final ObjectStack buildSchema()
	{
		// Base tables come first; each block below appends one more definition to the same stack,
		// which is the returned result.
		final ObjectStack tables = super.buildSchema();
		
		/* audiobible */ {
			final TableDef t = new TableDef("audiobible");
			
			t.addColumn("id", "INTEGER");
			t.addColumn("name", "VARCHAR");
			t.addColumn("bible_type", "VARCHAR");
			t.addColumn("directory", "VARCHAR");
			t.addColumn("audio_type", "INTEGER");
			t.addColumn("verse_by_verse", "INTEGER");
			
			// Every table here gets a unique index on id, which the INSERT OR REPLACE writes rely
			// on to overwrite rows saved with an existing id.
			t.addIndex("UNIQUE INDEX", "IX_audiobible_1", new ObjectStack().append("id"));
			t.addIndex("INDEX", "IX_audiobible_2", new ObjectStack().append("name"));
			
			tables.add(t);
		}

		/* audiobible_detail */ {
			final TableDef t = new TableDef("audiobible_detail");
			
			t.addColumn("id", "INTEGER");
			t.addColumn("audiobible_id", "INTEGER");
			t.addColumn("book", "INTEGER");
			t.addColumn("chapter", "INTEGER");
			t.addColumn("filename", "VARCHAR");
			
			t.addIndex("UNIQUE INDEX", "IX_audiobible_detail_1", new ObjectStack().append("id"));
			t.addIndex("INDEX", "IX_audiobible_detail_2", new ObjectStack().append("audiobible_id"));
			// A composite index on book then chapter serves lookups by book alone or by both
			// columns.
			t.addIndex("INDEX", "IX_audiobible_detail_3", new ObjectStack().append("book").append("chapter"));
			
			tables.add(t);
		}
		
		/* download */ {
			final TableDef t = new TableDef("download");
			
			t.addColumn("id", "INTEGER");
			t.addColumn("name", "VARCHAR");
			t.addColumn("xml_url", "VARCHAR");
			t.addColumn("refresh_prgversion", "VARCHAR");
			t.addColumn("refresh_date", "VARCHAR");
			
			t.addIndex("UNIQUE INDEX", "IX_download_1", new ObjectStack().append("id"));
			// A unique name index means saveDownload with an existing name replaces that row.
			t.addIndex("UNIQUE INDEX", "IX_download_2", new ObjectStack().append("name"));
			
			tables.add(t);
		}
		
		/* download_detail */ {
			final TableDef t = new TableDef("download_detail");
			
			t.addColumn("id", "INTEGER");
			t.addColumn("download_id", "INTEGER");
			t.addColumn("module_code", "VARCHAR");
			t.addColumn("lang", "VARCHAR");
			t.addColumn("db_type", "VARCHAR");
			t.addColumn("shareware_type", "VARCHAR");
			t.addColumn("xml_content", "VARCHAR");
			t.addColumn("small_image_url", "VARCHAR");
			t.addColumn("large_image_url", "VARCHAR");
			t.addColumn("small_image", "BLOB");
			t.addColumn("large_image", "BLOB");
			t.addColumn("module_date", "VARCHAR");
			t.addColumn("refresh_date", "VARCHAR");
			
			t.addIndex("UNIQUE INDEX", "IX_download_detail_1", new ObjectStack().append("id"));
			t.addIndex("INDEX", "IX_download_detail_2", new ObjectStack().append("module_code"));
			
			tables.add(t);
		}

		/* price */ {
			final TableDef t = new TableDef("price");
			
			t.addColumn("id", "INTEGER");
			t.addColumn("name", "VARCHAR");
			t.addColumn("xml_url", "VARCHAR");
			t.addColumn("refresh_prgversion", "VARCHAR");
			t.addColumn("refresh_date", "VARCHAR");
			
			t.addIndex("UNIQUE INDEX", "IX_price_1", new ObjectStack().append("id"));
			t.addIndex("UNIQUE INDEX", "IX_price_2", new ObjectStack().append("name"));
			
			tables.add(t);
		}
		
		/* price_detail */ {
			final TableDef t = new TableDef("price_detail");
			
			t.addColumn("id", "INTEGER");
			t.addColumn("price_id", "INTEGER");
			t.addColumn("code", "VARCHAR");
			t.addColumn("shareware_types", "VARCHAR");
			t.addColumn("xml_content", "VARCHAR");
			t.addColumn("small_image_url", "VARCHAR");
			t.addColumn("large_image_url", "VARCHAR");
			t.addColumn("small_image", "BLOB");
			t.addColumn("large_image", "BLOB");
			t.addColumn("refresh_date", "VARCHAR");
			
			t.addIndex("UNIQUE INDEX", "IX_price_detail_1", new ObjectStack().append("id"));
			// A unique index on code lets savePriceDetail replace an existing entry by code.
			t.addIndex("UNIQUE INDEX", "IX_price_detail_2", new ObjectStack().append("code"));
			
			tables.add(t);
		}

		/* reg */ {
			final TableDef t = new TableDef("reg");
			
			t.addColumn("id", "INTEGER");
			t.addColumn("name", "VARCHAR");
			t.addColumn("xml_regweb", "VARCHAR");
			
			t.addIndex("UNIQUE INDEX", "IX_reg_1", new ObjectStack().append("id"));
			t.addIndex("UNIQUE INDEX", "IX_reg_2", new ObjectStack().append("name"));
			
			tables.add(t);
		}
		
		/* reg_detail */ {
			final TableDef t = new TableDef("reg_detail");
			
			t.addColumn("id", "INTEGER");
			t.addColumn("reg_id", "INTEGER");
			t.addColumn("shareware_type", "VARCHAR");
			t.addColumn("xml_content", "VARCHAR");
			
			t.addIndex("UNIQUE INDEX", "IX_reg_detail_1", new ObjectStack().append("id"));
			// This unique index is what makes saveRegDetail keep only one row per shareware type.
			t.addIndex("UNIQUE INDEX", "IX_reg_detail_2", new ObjectStack().append("shareware_type"));
			
			tables.add(t);
		}
		
		/* meditation_category */ {
			final TableDef t = new TableDef("meditation_category");
			
			t.addColumn("id", "INTEGER");
			t.addColumn("code", "VARCHAR");
			t.addColumn("name", "VARCHAR");
			t.addColumn("subtitle", "VARCHAR");
			t.addColumn("is_new", "VARCHAR");
			t.addColumn("language", "VARCHAR");
			
			t.addIndex("UNIQUE INDEX", "IX_meditation_category_1", new ObjectStack().append("id"));
			t.addIndex("UNIQUE INDEX", "IX_meditation_category_2", new ObjectStack().append("code"));
			
			tables.add(t);
		}
		
		/* meditation_task */ {
			final TableDef t = new TableDef("meditation_task");
			
			t.addColumn("id", "INTEGER");
			t.addColumn("code", "VARCHAR");
			t.addColumn("name", "VARCHAR");
			t.addColumn("subtitle", "VARCHAR");
			t.addColumn("meditation_category_id", "INTEGER");
			t.addColumn("xml_content", "VARCHAR");
			t.addColumn("is_new", "VARCHAR");
			t.addColumn("is_done", "VARCHAR");
			t.addColumn("order_num", "INTEGER");
			
			t.addIndex("UNIQUE INDEX", "IX_meditation_task_x1", new ObjectStack().append("id"));
			t.addIndex("UNIQUE INDEX", "IX_meditation_task_x2", new ObjectStack().append("code"));
			t.addIndex("INDEX", "IX_meditation_task_x3", new ObjectStack().append("meditation_category_id"));
			
			tables.add(t);
		}
		
        /* blog */ {
    		final TableDef t = new TableDef("blog");
    		
            t.addColumn("id", "INTEGER");
            t.addColumn("code", "VARCHAR");
            t.addColumn("title", "VARCHAR");
            t.addColumn("subtitle", "VARCHAR");
            t.addColumn("text", "VARCHAR");
            t.addColumn("received_datetime", "VARCHAR");
            t.addColumn("valid_to_datetime", "VARCHAR");
            t.addColumn("is_read", "VARCHAR");
            t.addColumn("is_visible", "VARCHAR");
            t.addColumn("popup_from_datetime", "VARCHAR");
            t.addColumn("popup_to_datetime", "VARCHAR");
            t.addColumn("popup_days_from_install", "INTEGER");
            t.addColumn("popup_days_from_last_install", "INTEGER");
            
            t.addIndex("UNIQUE INDEX", "IX_blog_1", new ObjectStack().append("id"));
            // Blog codes must be unique, so a second row with the same code conflicts with the
            // first.
            t.addIndex("UNIQUE INDEX", "IX_blog_2", new ObjectStack().append("code"));
            
            tables.add(t);
        }
        
        /* languagelearning */ {
    		TableDef t = new TableDef("languagelearning");
    		
            t.addColumn("id", "INTEGER");
            t.addColumn("name", "VARCHAR");
            t.addColumn("lang_source", "VARCHAR");
            t.addColumn("lang_dest", "VARCHAR");
            t.addColumn("book", "INTEGER");
            t.addColumn("modify_date", "VARCHAR");
            
            t.addIndex("UNIQUE INDEX", "IX_languagelearning_1", new ObjectStack().append("id"));
            t.addIndex("INDEX", "IX_languagelearning_2", new ObjectStack().append("name"));
            
            tables.add(t);
        }
        
        /* languagelearning_detail */ {
            final TableDef t = new TableDef("languagelearning_detail");
            
            t.addColumn("id", "INTEGER");
            t.addColumn("languagelearning_id", "INTEGER");
            t.addColumn("bible_type", "VARCHAR");
            t.addColumn("book", "INTEGER");
            t.addColumn("chapter", "INTEGER");
            t.addColumn("verse", "INTEGER");
            t.addColumn("word_source", "VARCHAR");
            t.addColumn("word_dest", "VARCHAR");
            t.addColumn("text_source", "VARCHAR");
            t.addColumn("text_dest", "VARCHAR");
            t.addColumn("displayed", "INTEGER");
            t.addColumn("modify_date", "VARCHAR");
            t.addColumn("known_datetime", "VARCHAR");
            
            t.addIndex("UNIQUE INDEX", "IX_languagelearning_detail_1", new ObjectStack().append("id"));
            t.addIndex("INDEX", "IX_languagelearning_detail_2", new ObjectStack().append("languagelearning_id"));
            // Index over book, chapter and verse, in that order, for verse-level lookups.
            t.addIndex("INDEX", "IX_languagelearning_detail_3", new ObjectStack().append("book").append("chapter").append("verse"));
            
            tables.add(t);
        }
		
		return tables;
	}

	@Override
	public final String getStructureVersion2()
	{
		// Returns the fixed value "1.8" in place of the base implementation.
		return "1.8";
	}
}
