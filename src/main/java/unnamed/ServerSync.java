/*
 * Synchronizes a set of local database tables with a remote sync server through HTTP GET requests:
 * a CONNECT handshake, optional id reservation for rows no device owns yet, upload of deletions
 * and changed rows, then paged download of server changes that are applied locally. The
 * constructor loads the account and the device counters from the system parameter store, and
 * sync() runs doSync. The loop in doSync runs at most twice; the second pass happens only after
 * the server asks for a full upload and the rows of each table have been stamped with the device
 * id. Every server reply goes through parseResponse, which resets and refills the imported fields,
 * errors, importedRows and tableCounts that doSync reads right after each request. Progress is
 * reported through the optional listener, and the device id and dev_up_id counters are written
 * back to the parameter store as they change.
 */
package unnamed;

import app2.AppUtils;
import app2.CountMap;
import app2.HtmlParser;
import app2.HtmlTag;
import app2.InsertCallback;
import app2.ObjectStack;
import app2.QueryResult;
import app2.StringSet;
import app2.SyncException;
import java.awt.Component;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Date;
import java.util.Map;
import java.util.Set;

public final class ServerSync {
	/**
	 * List of SyncTableSpec entries, cast at every use; its order sets the order of the CONNECT
	 * table list, the id reservation, the stamping, the deletion upload and the row upload.
	 */
	private ObjectStack tables;

	private String email;
	private String password;
	/**
	 * Sent as email_random on CONNECT; replaced and persisted as EMAIL_RANDOM whenever a reply
	 * carries a non-blank email_random.
	 */
	private String emailRandom;

	private int devId;
	/**
	 * Device id as loaded by the constructor; doSync may reassign devId, but this copy stays so
	 * step 1 can tell whether the id was 0 before this run.
	 */
	private int initialDevId;
	/**
	 * Upload id up to which this device has synced; the row upload selects rows with mod_up_id
	 * above it, and doSync treats the value -2 specially.
	 */
	private long devUpId;

	/**
	 * Upload id granted by the server for the current run, 0 until a CONNECT reply supplies one;
	 * every later request sends it together with serverUpIdRandom.
	 */
	private long serverUpId = 0;

	private String serverUpIdRandom;

	private InsertCallback listener;
	private Component parent;

	/**
	 * Error texts from the most recent parseResponse; the stack is replaced on every parse, so
	 * hasErrors reflects only the last reply.
	 */
	private ObjectStack errors = new ObjectStack(1);

	/**
	 * The fields from here to askForDelete are reset at the start of parseResponse and filled from
	 * the reply's tags; doSync reads them right after each request.
	 */
	private int importedDevId;
	private long importedDevUpId;
	private String importedEmailRandom;
	private long importedServerUpId;
	private String importedServerUpIdRandom;
	/**
	 * Set when the reply contains a full_upload tag; on a normal pass it sends doSync into the
	 * restamp-and-reconnect branch.
	 */
	private boolean fullUpload;
	/**
	 * Set when the reply contains a mustcontinue tag; it keeps the download loop requesting
	 * further pages.
	 */
	private boolean mustContinue;
	/**
	 * One RegistrationResult per xml_data tag of the last reply, in reply order.
	 */
	private ObjectStack importedRows;
	/**
	 * Bounds of the id range from the reply's reserve tag; only reserveFrom is used for the new
	 * ids, and both must be non-zero.
	 */
	private long reserveFrom;
	private long reserveTo;
	/**
	 * Server row counts per short table name, from tablecount tags; step 1 sums them.
	 */
	private CountMap tableCounts;
	/**
	 * Set by an ask_for_delete tag in the reply or by step 1 when the stored mode is ASK.
	 */
	private boolean askForDelete;

	/**
	 * Loads credentials and counters: e-mail and password are each read from the system data store
	 * first, then from the system properties, and become empty strings when both are missing. The
	 * password goes through Registration.decryptPassword. DEV_ID and DEV_UP_ID default to 0 when
	 * absent.
	 */
	public ServerSync(final ObjectStack tables, final InsertCallback listener, final Component parent) {
		this.tables = tables;
		this.listener = listener;
		this.parent = parent;

		String email2;
		if ((email2 = BibleApp.instance.sysDataDb.getStringParameter("USEREMAIL")) == null) {
			email2 = BibleApp.instance.sysProps.getProperty("USEREMAIL");
		}
		if (email2 == null) {
			email2 = "";
		}
		this.email = email2;

		String password2;
		if ((password2 = Registration.decryptPassword(BibleApp.instance.sysDataDb.getStringParameter("USERPW"))) == null) {
			password2 = Registration.decryptPassword(BibleApp.instance.sysProps.getProperty("USERPW"));
		}
		if (password2 == null) {
			password2 = "";
		}
		this.password = password2;

		this.emailRandom = BibleApp.instance.sysDataDb.getStringParameter("EMAIL_RANDOM");
		this.devId = AppUtils.parseInt(BibleApp.instance.sysDataDb.getParameterOrDefault("DEV_ID", "0"));
		this.initialDevId = devId;
		this.devUpId = AppUtils.parseLong(BibleApp.instance.sysDataDb.getParameterOrDefault("DEV_UP_ID", "0"));
	}

	/**
	 * Starts a normal pass; the full flag is turned on only inside doSync, when the server asks
	 * for a full upload.
	 */
	public void sync() throws SyncException, IOException {
		this.doSync(false);
	}


	/**
	 * Runs the whole protocol. The loop body either returns or, in the full-upload branch, sets
	 * full and repeats; on the repeat the main branch runs and ends in a return, so CONNECT is
	 * sent at most twice. Most failures are shown to the user through parent and end the run,
	 * while IOException and SyncException from the fetch and parse helpers propagate to the
	 * caller.
	 */
	private void doSync(boolean full) throws SyncException, IOException {
		while (true) {
			// A blank e-mail stops the run with a message before any request is made.
			if (AppUtils.isBlank(email)) {
				AppUtils.FontSizer
						.showMessage(
								AppUtils.FontSizer.translate("Synchronization"),
								AppUtils.FontSizer
										.translate("You must fill in the e-mail field."),
								parent);
				return;
			}

			final String hostName1 = AppUtils.getHostName1();
			final String hostName2 = AppUtils.getHostName2();
			final String hostname = AppUtils.getComputerName();

			if (listener != null) {
				listener.onProgress("Sync", "CONNECT", AppUtils.FontSizer
						.translate("E-mail")
						+ ": " + email, null);
			}

			// Builds the pipe-separated list of short table names; for example, prefixes a, b and
			// c give a|b|c, with the separator added only after the first name.
			String tableNames2 = "";
			for (int i = 0; i < tables.size(); i++) {
				final SyncTableSpec spec = (SyncTableSpec) tables.get(i);
				if (!"".equals(tableNames2)) {
					tableNames2 += "|";
				}
				tableNames2 += spec.prefix;
			}

			final StringBuilder urlBuf = new StringBuilder(500);

			urlBuf.append("http://www.sync-server.example/");

			urlBuf.append("index.php?option=com_mzscontent&tmpl=component&code=prgsync");
			urlBuf.append("&operation=CONNECT");
			// Each value is URL-encoded; the password is sent in its Registration.encryptPassword
			// form.
			urlBuf.append("&email=" + AppUtils.encodeUrl(email));
			urlBuf.append("&pw="
					+ AppUtils.encodeUrl(Registration.encryptPassword(this
							.password)));
			urlBuf
					.append("&email_random=" + AppUtils.encodeUrl(emailRandom));
			urlBuf.append("&all_short_table_names="
					+ AppUtils.encodeUrl(tableNames2));
			urlBuf.append("&dev_id=" + devId);
			urlBuf.append("&dev_up_id=" + devUpId);
			urlBuf.append("&host1=" + AppUtils.encodeUrl(hostName1));
			urlBuf.append("&host2=" + AppUtils.encodeUrl(hostName2));
			urlBuf.append("&language="
					+ AppUtils.encodeUrl(BibleApp.instance.getLanguage2()));
			urlBuf.append("&hostlanguage="
					+ AppUtils.encodeUrl(BibleApp.getSystemLanguage()));
			// the platform is always reported as PC
			BibleApp.isRestricted();
			urlBuf
					.append("&platform="
							+ AppUtils.encodeUrl("PC"));
			urlBuf.append("&programversion="
					+ AppUtils.encodeUrl("3.9.1"));
			urlBuf.append("&programtype="
					+ AppUtils.encodeUrl(BibleApp.getPlatformSuffix()));

			urlBuf.append("&computer=" + AppUtils.encodeUrl(hostname));

			// Set only on the second pass, after the local rows were stamped for a full upload.
			if (full) {
				urlBuf.append("&full_upload=Y");
			}

			final String url = urlBuf.toString();

			final String response = AppUtils.fetchUrl(url);

			// parseResponse resets and fills the imported fields, so the checks below see only
			// this CONNECT reply.
			this.parseResponse(response);

			if (hasErrors()) {
				// An error text containing Incorrect password is handed to SyncErrorTask through
				// AppUtils.runTask instead of a plain message; either way the run ends.
				if (this.getErrorText().indexOf("Incorrect password") != -1) {
					AppUtils.runTask(new SyncErrorTask(this));
				} else {
					AppUtils.FontSizer.showMessage(AppUtils.FontSizer
							.translate("Synchronization"), this
							.getErrorText(), parent);
				}
				return;
			}

			if (devUpId == -2) { // devUpId was -2 => take over the dev ID from the server
				if (importedDevId != 0 && devId != importedDevId) {
					this.devId = importedDevId;
				}

				// For each table, empties sync_deleted in that table's database and gives rows
				// whose mod_dev_id is 0 the current device id.
				for (int i = 0; i < tables.size(); i++) {
					final SyncTableSpec spec = (SyncTableSpec) tables.get(i);

					spec.database.execute("DELETE FROM sync_deleted");

					String sql =
							"UPDATE " + spec.tableName
									+ " SET mod_dev_id = " + devId
									+ " WHERE mod_dev_id = 0";

					String condition = null;
					if (!AppUtils.isBlank(condition)) {
						sql += " and " + condition;
					}
					spec.database.execute(sql);
				}
			}

			if (full || !fullUpload) { // go on unless the server asked for a full upload first
				// Both ids must be positive before any data moves; a 0 means the reply lacked the
				// tag, since parseResponse resets both to 0.
				if (importedDevId <= 0) {
					AppUtils.FontSizer.showMessage(AppUtils.FontSizer
							.translate("Synchronization"),
							"ERROR: imported dev_id can not be 0", parent);
					return;
				}
				if (importedServerUpId <= 0) {
					AppUtils.FontSizer.showMessage(AppUtils.FontSizer
							.translate("Synchronization"),
							"ERROR: imported server_up_id can not be 0", parent);
					return;
				}

				// everything is OK, so start to download and upload the
				// content...

				// take over the imported dev_id
				if (importedDevId != 0 && devId != importedDevId) {
					this.devId = importedDevId;
				}

				// take over the imported dev_up_id
				if (importedDevUpId != 0 && devUpId != importedDevUpId) {
					this.devUpId = importedDevUpId;
				}

				// Like the ids above, serverUpId and serverUpIdRandom change only when the reply
				// carries a non-zero or non-blank value, so a missing tag keeps the current one.
				if (importedServerUpId != 0) {
					this.serverUpId = importedServerUpId;
				}
				if (!AppUtils.isBlank(importedServerUpIdRandom)) {
					this.serverUpIdRandom = importedServerUpIdRandom;
				}

				// A new email_random is kept for later CONNECT requests and also persisted as
				// EMAIL_RANDOM.
				if (!AppUtils.isBlank(importedEmailRandom)) {
					this.emailRandom = importedEmailRandom;
					BibleApp.instance.sysDataDb.setParameter("EMAIL_RANDOM",
							"" + emailRandom);
				}

				{
					// step 1: countRows of all tables
					final String mode = BibleApp.instance.sysDataDb
							.getParameterOrDefault("SYNC_ASK_FOR_DELETE", "");
					// The check runs only when SYNC_ASK_FOR_DELETE is ASK or empty. With an empty
					// mode the server's table counts are summed; with ASK the panel is always
					// shown. Any other stored value skips the check, and the parameter is cleared
					// below in either case.
					if ("ASK".equals(mode) || "".equals(mode)) {
						int sum = 0;
						if (!"ASK".equals(mode)) {
							for (final Map.Entry entry : (Set<Map.Entry>) tableCounts.entrySet()) {
								final int rowCount = ((Integer) entry.getValue())
										.intValue();
								sum += rowCount;
							}
						} else {
							this.askForDelete = true;
						}

						// Local row counts per short table name, computed here and used only when
						// the panel is shown.
						final CountMap newTableCounts = this.countRows();
						boolean showSyncViewProcess = false;
						if (askForDelete) {
							showSyncViewProcess = true;
						} else {
							// Example: if the device id was 0 at construction and the server
							// reports counts 5 and 0, sum is 5 and the panel appears; the same
							// counts with a non-zero initial id continue without it.
							if (initialDevId == 0) {
								if (sum > 0) {
									showSyncViewProcess = true;
								}
							}
						}

						// Stores ASK, shows the panel with the server and local per-table counts,
						// and ends this run before any rows are changed or sent.
						if (showSyncViewProcess) {
							BibleApp.instance.sysDataDb.setParameter(
									"SYNC_ASK_FOR_DELETE", "ASK");
							SyncThread.showPanel(parent, tableCounts,
									newTableCounts);
							return;
						}
					}
					BibleApp.instance.sysDataDb.setParameter(
							"SYNC_ASK_FOR_DELETE", "");

					// step 2: make sure all imported dev_id record ids are in
					// the
					// range...
					for (int i = 0; i < tables.size(); i++) {
						final SyncTableSpec spec = (SyncTableSpec) tables.get(i);
						if (!spec.trackedLocally) {
							continue;
						}

						// Remapping handles a single key column only; any other key count aborts
						// the whole run.
						if (spec.keyColumns.size() != 1) {
							AppUtils.FontSizer.showMessage(AppUtils.FontSizer
									.translate("Synchronization"),
									"Internal ERROR: " + spec.tableName
											+ " : too many UNIQUE fields!",
									parent);
							return;
						}

						final String uniqueColName = (String) spec.keyColumns
								.get(0);

						final String sql2 = "SELECT " + uniqueColName + " FROM " + spec.tableName
								+ " WHERE mod_dev_id=0 "
								+ " ORDER by " + uniqueColName;
						// Rows are ordered by key so the i-th smallest old id maps to the i-th
						// reserved id.
						final QueryResult result = spec.database.query(sql2);

						int reserveCount = 0;
						if (result != null && result.getRowCount() > 0) {
							reserveCount = result.getRowCount();
						}

						// The reservation request sends the number of unowned rows and their
						// largest key; the reply's reserve tag fills reserveFrom and reserveTo.
						if (reserveCount > 0) {
							final String sql = "SELECT max("
									+ spec.keyColumns.get(0)
									+ ") FROM " + spec.tableName
									+ " WHERE mod_dev_id=0";
							final QueryResult result2 = spec.database.query(sql);
							long maxId = 0;
							if (result2 != null && result2.getRowCount() > 0) {
								maxId = result2.getLong(0, 0);
							}
							final StringBuilder reserveUrlBuf = new StringBuilder(
									500);

							reserveUrlBuf.append("http://www.sync-server.example/");

							reserveUrlBuf
									.append("index.php?option=com_mzscontent&tmpl=component&code=prgsync");
							reserveUrlBuf
									.append("&operation=PREPARE_UPLOAD_RESERVE");

							reserveUrlBuf.append("&server_up_id="
									+ this.serverUpId);
							reserveUrlBuf.append("&server_up_id_random="
									+ AppUtils.encodeUrl(this.serverUpIdRandom));
							reserveUrlBuf
									.append("&programtype="
											+ AppUtils
													.encodeUrl(BibleApp.getPlatformSuffix()));
							reserveUrlBuf.append("&table_max_id=" + maxId);
							reserveUrlBuf.append("&reserve_count="
									+ reserveCount);
							reserveUrlBuf
									.append("&short_table_name="
											+ AppUtils
													.encodeUrl(spec.prefix));

							final String reserveUrl = reserveUrlBuf.toString();

							final String reserveRes = AppUtils
									.fetchUrl(reserveUrl);

							this.parseResponse(reserveRes);

							if (hasErrors()) {
								AppUtils.FontSizer.showMessage(
										AppUtils.FontSizer
												.translate("Synchronization"),
										this.getErrorText(), parent);
								return;
							}

							// A zero bound means the reply had no usable reserve tag, because
							// parseResponse resets both bounds to 0.
							if (reserveFrom == 0) {
								AppUtils.FontSizer
										.showMessage(
												AppUtils.FontSizer
														.translate("Synchronization"),
												"Internal ERROR: import_reserve_from == 0",
												parent);
								return;
							}

							if (reserveTo == 0) {
								AppUtils.FontSizer.showMessage(AppUtils.FontSizer
										.translate("Synchronization"),
										"Internal ERROR: import_reserve_to == 0",
										parent);
								return;
							}

							// Walks the sorted rows from last to first, giving row i the id
							// reserveFrom + i. Example: old ids 3, 7 and 9 with reserveFrom 1000
							// become 9→1002, 7→1001 and 3→1000; each pair whose ids differ is
							// passed to SyncTableRegistry.remapIds, and matching ones are skipped.
							for (int i2 = result.getRowCount() - 1; i2 >= 0; i2--) {
								final long idOld = result.getLong(i2, 0);
								final long idNew = reserveFrom + i2;
								if (idOld != idNew) {
									SyncTableRegistry.remapIds(spec, idOld,
											idNew);
								}
							}

							// After remapping, the rows get the current device id, so the
							// mod_dev_id=0 query above no longer finds them in later runs.
							String sql3 =
							"UPDATE "
									+ spec.tableName
									+ " SET mod_dev_id = "
									+ devId
									+ " WHERE mod_dev_id = 0";

							final String condition2 = null;
							if (!AppUtils.isBlank(condition2)) {
								sql3 += " and " + condition2;
							}
							spec.database.execute(sql3);
						}
					}

					// step 3: stamp mod_up_id and mod_dev_id on the local changes
					try {
						// Three updates per table: rows never uploaded (mod_up_id 0) get this
						// run's serverUpId and the device id, rows with mod_up_id above serverUpId
						// are lowered to it, and any row still at mod_dev_id 0 gets the device id.
						// Afterwards no row's mod_up_id exceeds serverUpId.
						for (int i = 0; i < tables.size(); i++) {
							final SyncTableSpec spec = (SyncTableSpec) tables
									.get(i);

							String sql4 =
							"UPDATE "
									+ spec.tableName
									+ " SET mod_up_id = "
									+ this.serverUpId
									+ ", mod_dev_id = "
									+ devId
									+ " WHERE mod_up_id = 0 and mod_up_id <> "
									+ -100;
							{
								final String condition3 = null;
								if (!AppUtils.isBlank(condition3)) {
									sql4 += " and " + condition3;
								}
								spec.database.execute(sql4);
							}

							sql4 =
							"UPDATE "
									+ spec.tableName
									+ " SET mod_up_id = "
									+ this.serverUpId
									+ " WHERE mod_up_id > "
									+ this.serverUpId;
							{
								final String condition3 = null;
								if (!AppUtils.isBlank(condition3)) {
									sql4 += " and " + condition3;
								}
								spec.database.execute(sql4);
							}

							sql4 =
							"UPDATE "
									+ spec.tableName
									+ " SET mod_dev_id = "
									+ devId
									+ " WHERE mod_dev_id = 0";
							{
								final String condition3 = null;
								if (!AppUtils.isBlank(condition3)) {
									sql4 += " and " + condition3;
								}
								spec.database.execute(sql4);
							}
						}
					} catch (final Throwable e) {
						// Any failure during stamping is shown as an error and ends the run.
						AppUtils.FontSizer.showError(AppUtils.FontSizer
								.translate("Synchronization"), e);
						return;
					} finally {
						// The finally block stores DEV_ID and DEV_UP_ID even when stamping failed,
						// so a device id taken from the reply is persisted.
						BibleApp.instance.sysDataDb.setParameter("DEV_ID", ""
								+ devId);
						BibleApp.instance.sysDataDb.setParameter("DEV_UP_ID",
								"" + this.devUpId);
					}

					for (int i = 0; i < tables.size(); i++) {
						final SyncTableSpec spec = (SyncTableSpec) tables.get(i);
						// Deletions are uploaded only for tables with uploadEnabled.
						if (!spec.uploadEnabled) {
							continue;
						}

						// step 4: upload the rows recorded in sync_deleted and
						// remove them locally once the server accepted them
						{
							final ObjectStack deleteQueryTypes = new ObjectStack();
							deleteQueryTypes.append(3);

							// Each sync_deleted entry of this table becomes one encoded item
							// holding the short table name and unique code; items are joined with
							// | and sent in batches.
							final String sql5 = "SELECT table_unique_code FROM sync_deleted "
									+ "WHERE table_name="
									+ BibleDatabase.quote(spec.tableName);
							final QueryResult result = spec.database.query(sql5);

							final StringBuilder xmlBuffer = new StringBuilder(
									500);
							final ObjectStack deleteSqls = new ObjectStack();

							for (int row = 0; row < result.getRowCount(); row++) {
								final String uniqueCode = result.getString(row,
										0);

								if (listener != null && row == 0) {
									listener.onProgress("Sync", "DELETE",
											"" + result.getRowCount(), null);
								}

								final StringBuilder dataItem = new StringBuilder(
										500);
								dataItem.append("<short_table>"
										+ spec.prefix + "</short_table>");
								dataItem.append("<unique>" + uniqueCode
										+ "</unique>");

								final String dataItem2 = AppUtils.encodeData(dataItem
										.toString())
										+ "";

								if (xmlBuffer.length() != 0) {
									xmlBuffer.append("|");
								}
								xmlBuffer.append(dataItem2);

								// The matching local DELETE is only queued here; it runs after the
								// server accepts the batch containing this item.
								final String deleteSql = "DELETE FROM sync_deleted "
										+ "WHERE table_name="
										+ BibleDatabase.quote(spec.tableName)
										+ " and "
										+ "table_unique_code="
										+ BibleDatabase.quote(uniqueCode);
								final StringBuilder deleteSqlBuf = new StringBuilder(
										500);
								deleteSqlBuf.append(deleteSql);
								deleteSqls.add(deleteSqlBuf.toString());

								// A batch is sent once the joined text reaches 10000 characters;
								// the whole buffer is encoded again and every + is replaced with .
								// before URL encoding.
								if (xmlBuffer.length() >= 10000) {
									final String compressed = AppUtils.encodeData(xmlBuffer.toString())
											+ "";

									final String uniqueXmlData2 = AppUtils
											.replaceAll(new StringBuilder(compressed), "+", ".")
											+ "";

									final StringBuilder deleteUrlBuf = new StringBuilder(
											500);
									deleteUrlBuf.append("http://www.sync-server.example/");
									deleteUrlBuf
											.append("index.php?option=com_mzscontent&tmpl=component&code=prgsync");
									deleteUrlBuf.append("&operation=DELETE_UPLOAD");
									deleteUrlBuf.append("&server_up_id="
											+ this.serverUpId);
									deleteUrlBuf.append("&server_up_id_random="
											+ AppUtils
													.encodeUrl(this.serverUpIdRandom));
									deleteUrlBuf.append("&xml_data="
											+ AppUtils.encodeUrl(uniqueXmlData2));
									deleteUrlBuf.append("&programtype="
											+ AppUtils
													.encodeUrl(BibleApp.getPlatformSuffix()));

									final String deleteUrl = deleteUrlBuf.toString();

									final String response2 = AppUtils
											.fetchUrlWithProgress(deleteUrl, "UTF-8",
													null, true);

									this.parseResponse(response2);

									// On an error the queued deletes of this batch never run, so
									// those sync_deleted entries remain for the next run.
									if (hasErrors()) {
										AppUtils.FontSizer
												.showMessage(
														AppUtils.FontSizer
																.translate("Synchronization"),
														this.getErrorText(),
														parent);
										return;
									}

									// The server accepted the batch, so its sync_deleted entries
									// are removed locally and both buffers start empty for the
									// next batch.
									for (int index = 0; index < deleteSqls
											.size(); index++) {
										final String sql3 = (String) deleteSqls
												.get(index);
										spec.database.execute(sql3);
									}
									deleteSqls.reset();
									xmlBuffer.setLength(0); // clear
									// xmlBuffer
								}
							}

							// Sends whatever stayed below the 10000-character limit, with the same
							// request and clean-up as a full batch.
							if (xmlBuffer.length() > 0) {
								final String compressed = AppUtils.encodeData(xmlBuffer.toString())
										+ "";

								final String uniqueXmlData2 = AppUtils
										.replaceAll(new StringBuilder(compressed), "+", ".")
										+ "";

								final StringBuilder deleteUrlBuf = new StringBuilder(
										500);
								deleteUrlBuf.append("http://www.sync-server.example/");
								deleteUrlBuf
										.append("index.php?option=com_mzscontent&tmpl=component&code=prgsync");
								deleteUrlBuf.append("&operation=DELETE_UPLOAD");
								deleteUrlBuf.append("&server_up_id="
										+ this.serverUpId);
								deleteUrlBuf.append("&server_up_id_random="
										+ AppUtils
												.encodeUrl(this.serverUpIdRandom));

								deleteUrlBuf.append("&xml_data="
										+ AppUtils.encodeUrl(uniqueXmlData2));

								deleteUrlBuf.append("&programtype="
										+ AppUtils
												.encodeUrl(BibleApp
														.getPlatformSuffix()));

								final String deleteUrl = deleteUrlBuf.toString();

								final String response2 = AppUtils.fetchUrlWithProgress(deleteUrl, "UTF-8", null,
										true);

								this.parseResponse(response2);

								if (hasErrors()) {
									AppUtils.FontSizer.showMessage(
											AppUtils.FontSizer
													.translate("Synchronization"),
											this.getErrorText(), parent);
									return;
								}

								for (int index = 0; index < deleteSqls.size(); index++) {
									final String sql3 = (String) deleteSqls
											.get(index);
									spec.database.execute(sql3);
								}
								deleteSqls.reset();
								xmlBuffer.setLength(0); // clear xmlBuffer
							}

						}

					}

					// Row upload is skipped while devUpId is -2. Rows of all tables share one
					// buffer, so a single request can carry rows from several tables.
					if (this.devUpId != -2) {
						final StringBuilder xmlBuffer = new StringBuilder(5000);

						int remainingRows = 0;

						for (int i = 0; i < tables.size(); i++) {
							final SyncTableSpec spec = (SyncTableSpec) tables
									.get(i);

							// isKeys holds, for each column of spec.columns in order, whether it
							// is one of the key columns, compared without regard to case.
							final ObjectStack isKeys = new ObjectStack();
							for (int j = 0; j < spec.columns.size(); j++) {
								final String col = (String) spec.columns.get(j);
								boolean isKey = false;
								for (int k = 0; k < spec.keyColumns.size(); k++) {
									final String key = (String) spec.keyColumns
											.get(k);
									if (col.equalsIgnoreCase(key)) {
										isKey = true;
										break;
									}
								}
								isKeys.add(Boolean.valueOf(isKey));
							}

							String sql =
							"SELECT ";

							for (int j = 0; j < spec.columns.size(); j++) {
								if (j != 0) {
									sql += ", ";
								}
								final String col = (String) spec.columns.get(j);
								sql += col;
							}

							// Only rows changed after the last completed sync are selected: with
							// devUpId 41 the filter is mod_up_id >= 42, and with devUpId 0 every
							// row with a positive upload id goes.
							sql += " FROM " + spec.tableName
									+ " WHERE mod_up_id >= "
									+ (devUpId + 1);
							{
								final String condition = null;
								if (!AppUtils.isBlank(condition)) {
									sql += " and " + condition;
								}
							}

							final QueryResult result = spec.database.query(sql);

							final int colCount = spec.columns.size();

							int rowCount = 0;

							for (int r = 0; r < result.getRowCount(); r++) {
								remainingRows++;
								rowCount++;

								String uniqueKey = "";
								final StringBuilder dataItem = new StringBuilder(
										500);

								for (int j = 0; j < colCount; j++) {
									final String col = (String) spec.columns
											.get(j);
									final Object value2 = result.getValue(r, j);

									// Each value is written as an SQL literal: null as null,
									// strings through BibleDatabase.quote, byte arrays as x'hex',
									// and anything else in its string form; literalValue reads
									// this same format on download.
									String text = "" + value2;
									boolean needEscape = false;

									if (value2 == null) {
										text = "null";
									} else if (value2 instanceof String) {
										text = BibleDatabase.quote(text);

										// Strings containing any of < > &, a double quote, an
										// apostrophe, CR or LF are wrapped in CDATA.
										needEscape = (value2 != null && AppUtils.containsAny((String) value2, "<>&\n\r\"'"));
									} else if (value2 instanceof byte[]) {
										text = "x'"
												+ AppUtils.toHex((byte[]) value2)
												+ "'";
									}

									dataItem.append("<c n=\"" + col + "\">");
									if(needEscape) {
										dataItem.append("<![CDATA[");
									}
									dataItem.append(text);
									if(needEscape) {
										dataItem.append("]]>");
									}
									dataItem.append("</c>\n");
									

									// Key column values are joined with | into the unique code,
									// using the raw value rather than the quoted literal; for
									// example, keys 12 and abc give 12|abc.
									final boolean isKey = (Boolean) isKeys
											.get(j);
									if (isKey) {
										if (!"".equals(uniqueKey)) {
											uniqueKey += "|";
										}
										uniqueKey += value2;
									}
								}

								dataItem.append("<short_table>" + spec.prefix
										+ "</short_table>\n");
								dataItem.append("<unique>" + uniqueKey
										+ "</unique>");

								final String dataItem2 = AppUtils.encodeData(dataItem
										.toString())
										+ "";

								if (xmlBuffer.length() != 0) {
									xmlBuffer.append("|");
								}
								xmlBuffer.append(dataItem2);

														
								// A request goes out when the buffer reaches 40000 characters or
								// at the last row of the last table. If the last table has no
								// rows, rows buffered from earlier tables are sent by the block
								// after the loop instead.
								if (xmlBuffer.length() >= 40000 || ((i == (tables.size() - 1)) && r == (result.getRowCount() - 1))) {
									final String compressed = AppUtils.encodeData(xmlBuffer.toString()) + "";

									final String uniqueXmlData2 = AppUtils
											.replaceAll(new StringBuilder(compressed), "+", ".")
											+ "";

									// Progress shows the rows of the current table read so far
									// over that table's total.
									if (listener != null) {
										listener
												.onProgress(
														"Sync",
														"UPLOAD",
														rowCount
																+ "/"
																+ result
																		.getRowCount(),
														null);
									}

									final StringBuilder uploadUrlBuf = new StringBuilder(
											100 + uniqueXmlData2.length());
									uploadUrlBuf.append("http://www.sync-server.example/");
									uploadUrlBuf
											.append("index.php?option=com_mzscontent&tmpl=component&code=prgsync");
									uploadUrlBuf.append("&operation=UPLOAD");
									uploadUrlBuf.append("&server_up_id="
											+ this.serverUpId);
									uploadUrlBuf.append("&server_up_id_random="
											+ AppUtils
													.encodeUrl(this.serverUpIdRandom));
									uploadUrlBuf.append("&xml_data="
											+ AppUtils.encodeUrl(uniqueXmlData2));
									uploadUrlBuf.append("&programtype="
											+ AppUtils
													.encodeUrl(BibleApp.getPlatformSuffix()));

									final String uploadUrl = uploadUrlBuf.toString();

									final String response2 = AppUtils
											.fetchUrlWithProgress(uploadUrl, "UTF-8",
													null, true);

									this.parseResponse(response2);

									if (hasErrors()) {
										AppUtils.FontSizer
												.showMessage(
														AppUtils.FontSizer
																.translate("Synchronization"),
														this.getErrorText(),
														parent);
										return;
									}

									xmlBuffer.setLength(0); // clear xmlBuffer
									// remainingRows counts only rows buffered since the last
									// request and feeds the progress of the final send.
									remainingRows = 0;
								}
							}
						}

						// Sends rows still buffered after the loop, the same way as inside it.
						if (xmlBuffer.length() > 0) {
							final String compressed = AppUtils.encodeData(xmlBuffer.toString())
									+ "";

							final String uniqueXmlData2 = AppUtils
									.replaceAll(new StringBuilder(compressed), "+", ".") + "";

							if (listener != null) {
								listener.onProgress("Sync", "UPLOAD", ""
										+ remainingRows, null);
							}

							final StringBuilder uploadUrlBuf = new StringBuilder(100 + uniqueXmlData2.length());
							uploadUrlBuf.append("http://www.sync-server.example/");
							uploadUrlBuf
									.append("index.php?option=com_mzscontent&tmpl=component&code=prgsync");
							uploadUrlBuf.append("&operation=UPLOAD");
							uploadUrlBuf.append("&server_up_id=" + this.serverUpId);
							uploadUrlBuf.append("&server_up_id_random="
									+ AppUtils.encodeUrl(this.serverUpIdRandom));
							uploadUrlBuf.append("&xml_data="
									+ AppUtils.encodeUrl(uniqueXmlData2));
							uploadUrlBuf.append("&programtype="
									+ AppUtils
											.encodeUrl(BibleApp
													.getPlatformSuffix()));

							final String uploadUrl = uploadUrlBuf.toString();

							final String response2 = AppUtils
									.fetchUrlWithProgress(uploadUrl, "UTF-8", null,
											true);

							this.parseResponse(response2);

							if (hasErrors()) {
								AppUtils.FontSizer.showMessage(AppUtils.FontSizer
										.translate("Synchronization"), this
										.getErrorText(), parent);
								return;
							}

							xmlBuffer.setLength(0); // clear xmlBuffer
						}
					}

					// The download pages through the server's changes: each DOWNLOAD reply carries
					// a batch of rows and sets mustContinue while more remain.
					int remainingRows = 0;

					String lastShortTable = "";
					String importedShortTable = lastShortTable;
					String lastTableUniqueCode = "";
					String importedUniqueCode = lastTableUniqueCode;
					CountMap isKeyMap = new CountMap();
					final StringSet distinctTableNames = new StringSet();

					do {
						final StringBuilder downloadUrlBuf = new StringBuilder(500);

						downloadUrlBuf.append("http://www.sync-server.example/");

						downloadUrlBuf
								.append("index.php?option=com_mzscontent&tmpl=component&code=prgsync");
						downloadUrlBuf.append("&operation=DOWNLOAD");
						downloadUrlBuf.append("&server_up_id="
								+ this.serverUpId);
						downloadUrlBuf.append("&server_up_id_random="
								+ AppUtils
										.encodeUrl(this.serverUpIdRandom));
						downloadUrlBuf
								.append("&programtype="
										+ AppUtils
												.encodeUrl(BibleApp
														.getPlatformSuffix()));
						// After the first page, the short table and unique code of the last
						// applied row are sent with the next request; on the first request both
						// are empty and omitted.
						if (!"".equals(lastTableUniqueCode)) {
							downloadUrlBuf.append("&last_short_table_name="
									+ AppUtils.encodeUrl(lastShortTable));
							downloadUrlBuf
									.append("&last_table_unique_code="
											+ AppUtils
													.encodeUrl(lastTableUniqueCode));
						}
						final String downloadUrl = downloadUrlBuf.toString();

						String downloadResponse = AppUtils.fetchUrl(downloadUrl);

						this.parseResponse(downloadResponse);

						if (hasErrors()) {
							AppUtils.FontSizer.showMessage(AppUtils.FontSizer
									.translate("Synchronization"), this
									.getErrorText(), parent);
							return;
						}

						// remainingRows accumulates every row downloaded in this run and is shown
						// once per page.
						remainingRows += importedRows.size();

						// step 1: import all records to the target database...
						BibleDatabase prevDatabase = null;
						// Rows are applied inside transactions: a new one begins whenever a row's
						// database differs from the previous row's, after committing the previous
						// one, and the last one is committed in finally even when a row fails or
						// the method returns.
						try {
							for (int r = 0; r < importedRows.size(); r++) {
								if (listener != null) {
									if (r == 0) {
										listener.onProgress("Sync", "DOWNLOAD",
												"" + remainingRows, null);
									}
								}

								final StringBuilder setSqlBuf = new StringBuilder(50);
								final StringBuilder insertColSqlBuf = new StringBuilder(100);
								final StringBuilder insertValSqlBuf = new StringBuilder(100);
								final StringBuilder whereSqlBuf = new StringBuilder(10);
								final ObjectStack setValues = new ObjectStack();
								final ObjectStack insertValues = new ObjectStack();
								final ObjectStack whereValues = new ObjectStack();

								final RegistrationResult row = (RegistrationResult) importedRows
										.get(r);

								// check if table was registered in this
								// edition...
								SyncTableSpec spec = null;
								// The row's short table is matched against each spec's prefix
								// without regard to case; a row matching no table aborts the run.
								for (int i = 0; i < tables.size(); i++) {
									final SyncTableSpec spec2 = (SyncTableSpec) tables
											.get(i);
									if (spec2.prefix
											.equalsIgnoreCase(row.productNumber)) {
										spec = spec2;
										break;
									}
								}
								if (spec == null) {
									AppUtils.FontSizer
											.showMessage(
													AppUtils.FontSizer
															.translate("Synchronization"),
													"ERROR: missing short_table in imported row",
													parent);
									return;
								}

								// Key flags depend on both the table and the column list the
								// server sent, so they are cached under the table name joined with
								// the list's string form.
								String isKeyKey = spec.tableName
										+ (row.registeredModules.toString());
								if (!isKeyMap.containsKey(isKeyKey)) {
									final ObjectStack isKeys2 = new ObjectStack();
									final int cnt = row.registeredModules
											.size();
									for (int i = 0; i < cnt; i++) {
										final String col = (String) row.registeredModules
												.get(i);
										boolean isKey = false;
										for (int k = 0; k < spec.keyColumns
												.size(); k++) {
											final String key = (String) spec.keyColumns
													.get(k);
											if (col.equalsIgnoreCase(key)) {
												isKey = true;
												break;
											}
										}
										isKeys2.add(Boolean.valueOf(isKey));
									}
									isKeyMap.put(isKeyKey, isKeys2);
								}

								// Each table is reported to the listener once per run with
								// CHANGEDTABLE, the first time one of its rows arrives.
								if (!distinctTableNames
										.contains(spec.tableName)) {
									distinctTableNames.add(spec.tableName);
									if (listener != null) {
										listener.onProgress("Sync",
												"CHANGEDTABLE", spec.tableName,
												spec);
									}
								}

								ObjectStack isKeys = (ObjectStack) isKeyMap
										.get(isKeyKey);
								if (prevDatabase != spec.database) {
									if (prevDatabase != null) {
										prevDatabase.commitTransaction();
									}
									prevDatabase = spec.database;
									prevDatabase.beginTransaction();
								}

								// Non-key columns go to the SET list, every column goes to the
								// INSERT list when downloadEnabled is set, and key columns go to
								// the WHERE list; each entry gets a ? placeholder and its value is
								// added in the same order.
								final int cnt = row.registeredModules
										.size();
								for (int i = 0; i < cnt; i++) {
									// the server's column names are quoted and its values
									// bound as parameters
									final String col = quoteName((String) row.registeredModules
											.get(i));
									final Object value2 = literalValue((String) row.unusedModules
											.get(i));

									final boolean isKey = ((Boolean) isKeys
											.get(i))
											.booleanValue();
									if (!isKey) {
										if (setSqlBuf.length() != 0) {
											setSqlBuf.append(", ");
										}
										setSqlBuf.append(col + "=?");
										setValues.add(value2);
									}

									if (spec.downloadEnabled) {
										if (i != 0) {
											insertColSqlBuf.append(", ");
										}
										insertColSqlBuf.append(col);
										if (i != 0) {
											insertValSqlBuf.append(", ");
										}
										insertValSqlBuf.append("?");
										insertValues.add(value2);
									}

									if (isKey) {
										if (whereSqlBuf.length() != 0) {
											whereSqlBuf.append(" and ");
										}
										whereSqlBuf.append(col + "=?");
										whereValues.add(value2);
									}
								}
								// The row's short table and unique code become the resume point
								// for the next page.
								importedShortTable = row.productNumber;
								importedUniqueCode = row.userName;

								// valid is set for rows the reply marked with del=Y; such rows are
								// deleted locally by key, and only for tables with uploadEnabled.
								if (row.valid) {

									// deleted on the server: remove the row locally
									if (spec.uploadEnabled) {
										String sql = "DELETE FROM "
												+ spec.tableName
												+ " WHERE " + whereSqlBuf;

										final String condition4 = null;
										if (!AppUtils.isBlank(condition4)) {
											sql += " and " + condition4;
										}

										spec.database.execute(sql, whereValues.toArray());
									}

								} else {
									// Otherwise the key decides between insert and update: no
									// matching local row means INSERT, allowed only with
									// downloadEnabled, and a match means UPDATE.
									String sql = "SELECT count(*) FROM "
											+ spec.tableName
											+ " WHERE "
											+ whereSqlBuf;

									final QueryResult result2 = spec.database
											.query(sql, whereValues.toArray());

									int cnt2 = 0;
									if (result2 != null
											&& result2.getRowCount() > 0) {
										cnt2 = result2.getInt(0, 0);
									}

									if (cnt2 == 0) {
										int usedKeys = 0;
										if (!spec.downloadEnabled) {
											continue;
										}
										final String condition5 = null;
										if (AppUtils.isBlank(condition5)
												|| whereSqlBuf.indexOf(condition5) != -1) {
											usedKeys++;
										}
										if (usedKeys == 0) {
											continue;
										}

										sql = "INSERT INTO " + spec.tableName + " ("
												+ insertColSqlBuf + ") VALUES ("
												+ insertValSqlBuf + ")";
									} else {
										// WHERE values are appended after the SET values because
										// the placeholders appear in that order; for example, SET
										// "a"=?, "b"=? WHERE "id"=? binds a, b, then id.
										setValues.addAll(whereValues);
										sql = "UPDATE " + spec.tableName
												+ " SET "
												+ setSqlBuf + " WHERE "
												+ whereSqlBuf;
										final String condition3 = null;
										if (!AppUtils.isBlank(condition3)) {
											sql += " and " + condition3;
										}
									}

									// The parameter list is chosen by the same count that chose
									// the statement, so it always matches its placeholders.
									spec.database.execute(sql, (cnt2 == 0 ? insertValues : setValues).toArray());
								}
							}
						} finally {
							if (prevDatabase != null) {
								prevDatabase.commitTransaction();
							}
						}

						// Only after the whole page is applied does the resume point move forward.
						lastShortTable = importedShortTable;
						lastTableUniqueCode = importedUniqueCode;

					} while (this.mustContinue);

					// step 3: update dev_up_id
					this.devUpId = this.serverUpId;
					// Persisting serverUpId as DEV_UP_ID means the next run uploads only rows
					// stamped with a later upload id.
					BibleApp.instance.sysDataDb.setParameter("DEV_UP_ID", ""
							+ devUpId);

					if (listener != null) {
						listener.onProgress("Sync", "END", "", null);
					}

					// The finish time is stored as LAST_SYNC_DATETIME in the
					// AppUtils.formatDateTime format.
					final Date greg_date = new Date();
					final String date = AppUtils.formatDateTime(greg_date);
					BibleApp.instance.sysDataDb.setParameter(
							"LAST_SYNC_DATETIME",
							date);
					return;
				}
			} else {
				// The server asked for a full upload on a normal pass: a positive devUpId drops to
				// 0 and is stored, so the upload on the next pass selects every row with a
				// positive mod_up_id.
				if (devUpId > 0) {
					// reset devupid => upload all record...
					devUpId = 0;
					BibleApp.instance.sysDataDb.setParameter("DEV_UP_ID", ""
							+ devUpId);
				}

				try {
					// Gives every row of every table this device's id; a failure ends the run
					// without the second pass.
					for (int i = 0; i < tables.size(); i++) {
						final SyncTableSpec spec = (SyncTableSpec) tables.get(i);

						String sql =
						"UPDATE " + spec.tableName + " SET mod_dev_id = " + devId
								+ " WHERE mod_dev_id <> " + devId;
						{
							final String condition = null;
							if (!AppUtils.isBlank(condition)) {
								sql += " and " + condition;
							}
							spec.database.execute(sql);
						}
					}
				} catch (final Throwable e) {
					AppUtils.FontSizer.showError(AppUtils.FontSizer
							.translate("Synchronization"), e);
					return;
				}

				// The loop reconnects with full_upload=Y, which makes the main branch run on that
				// pass.
				full = true;
			}
		}

	}

	/**
	 * Parses one server reply. All result fields are reset first, so nothing from an earlier reply
	 * survives. A tag's value is read from the tag that follows its start tag, and the loop then
	 * skips that tag; a start tag at the very end leaves its field at the reset value.
	 */
	private void parseResponse(final String response) throws SyncException, UnsupportedEncodingException {

		this.errors = new ObjectStack(1);
		this.importedDevId = 0;
		this.importedDevUpId = 0;
		this.importedEmailRandom = "";
		this.importedServerUpId = 0;
		this.importedServerUpIdRandom = "";
		this.fullUpload = false;
		this.mustContinue = false;
		this.reserveFrom = 0;
		this.reserveTo = 0;
		this.importedRows = new ObjectStack();
		this.tableCounts = new CountMap();
		askForDelete = false;

		String clean = response; 

		// A reply containing Fatal error or Parse error together with .php is treated as a server
		// failure: a translated connection hint plus the reply with tags stripped is added to
		// errors, and parsing still continues.
		if ((clean.indexOf("Fatal error") != -1 && clean.indexOf(".php") != -1)
				|| (clean.indexOf("Parse error") != -1 && clean
						.indexOf(".php") != -1)) {
			String text = AppUtils.FontSizer
					.translate("Please check your internet connection and try it again.");
			text += "\n\n" + AppUtils.stripTags(response);

			if (!AppUtils.isBlank(text)) {
				errors.add(text);
			}
		}

		// parser for the embedded xml_data rows
		final HtmlParser page = new HtmlParser();
		// page parses the decoded content of each xml_data tag, while page2 parses the reply
		// itself.
		page.keepWhitespace = true;

		final HtmlParser page2 = new HtmlParser();
		page2.keepWhitespace = true;
		page2.parse(clean.toString());

		if (listener != null) {
			listener.onProgress("Sync", "IMPORTSTART", "", null);
		}

		for (int i = 0; i < page2.tags.size(); i++) {
			final HtmlTag tag = page2.getTag(i);

			if (tag.startTag) {
				if ("dev_id".equals(tag.tagName)) {
					if (i + 1 <= page2.tags.size() - 1) {
						i++;
						final HtmlTag tag2 = page2.getTag(i);
						this.importedDevId = AppUtils.parseInt(tag2.text);
					}
				} else if ("dev_up_id".equals(tag.tagName)) {
					if (i + 1 <= page2.tags.size() - 1) {
						i++;
						final HtmlTag tag2 = page2.getTag(i);
						this.importedDevUpId = AppUtils.parseLong(tag2.text);
					}
				} else if ("server_up_id".equals(tag.tagName)) {
					if (i + 1 <= page2.tags.size() - 1) {
						i++;
						final HtmlTag tag2 = page2.getTag(i);
						this.importedServerUpId = AppUtils.parseLong(tag2.text);
					}
				} else if ("server_up_id_random".equals(tag.tagName)) {
					if (i + 1 <= page2.tags.size() - 1) {
						i++;
						final HtmlTag tag2 = page2.getTag(i);
						this.importedServerUpIdRandom = tag2.text;
					}
				} else if ("email_random".equals(tag.tagName)) {
					if (i + 1 <= page2.tags.size() - 1) {
						i++;
						final HtmlTag tag2 = page2.getTag(i);
						this.importedEmailRandom = tag2.text;
					}
				} else if ("full_upload".equals(tag.tagName)) {
					this.fullUpload = true;
				} else if ("mustcontinue".equals(tag.tagName)) {
					this.mustContinue = true;
				} else if ("reserve".equals(tag.tagName)) {
					// The reserve tag carries its range in the from and to attributes instead of
					// the following text.
					this.reserveFrom = AppUtils.parseLong(tag.getAttributeValue("from"));
					this.reserveTo = AppUtils.parseLong(tag.getAttributeValue("to"));
				} else if ("xml_data".equals(tag.tagName)) {
					// Each xml_data tag becomes one RegistrationResult: registeredModules gets the
					// column names and unusedModules the literal values in column order,
					// productNumber the short table and userName the unique code, while del=Y sets
					// valid.
					final RegistrationResult rowResult = new RegistrationResult(this);
					rowResult.registeredModules = new ObjectStack();
					rowResult.unusedModules = new ObjectStack();

					if ("Y".equalsIgnoreCase(tag.getAttributeValue("del"))) {
						rowResult.valid = true;
					}

					if (i + 1 <= page2.tags.size() - 1) {
						i++;
						final HtmlTag tag2 = page2.getTag(i);

						final String xmlData = tag2.text;

						// The row text is HTML-decoded before parsing; each c tag names its column
						// in the n attribute, and a c tag with nothing after it gets an empty
						// value.
						page.parse(AppUtils.decodeHtml(xmlData));
						for (int j = 0; j < page.tags.size(); j++) {
							final HtmlTag tag3 = page.getTag(j);

							if (tag3.startTag) {
								if ("c".equals(tag3.tagName)) {
									String value2 = "";
									final String col = tag3.getAttributeValue("n");
									if (j + 1 <= page.tags.size() - 1) {
										j++;
										final HtmlTag tag4 = page.getTag(j);
										value2 = tag4.text;
									}
									rowResult.registeredModules.add(col);
									rowResult.unusedModules.add(value2);
								} else if ("short_table".equals(tag3.tagName)) {
									String value2 = "";
									if (j + 1 <= page.tags.size() - 1) {
										j++;
										final HtmlTag tag4 = page.getTag(j);
										value2 = tag4.text;
									}
									rowResult.productNumber = value2;
								} else if ("unique".equals(tag3.tagName)) {
									String value2 = "";
									if (j + 1 <= page.tags.size() - 1) {
										j++;
										final HtmlTag tag4 = page.getTag(j);
										value2 = tag4.text;
									}
									rowResult.userName = value2;
								}
							}
						}
					}

					this.importedRows.add(rowResult);
				} else if ("tablecount".equals(tag.tagName)) {
					final String shortTableName = tag
							.getAttributeValue("short_table");
					final String count = tag.getAttributeValue("count");
					// Counts are keyed by the short_table attribute, the same keys countRows uses
					// for the local side.
					this.tableCounts.put(shortTableName, AppUtils
							.parseInt(count));
				} else if ("ask_for_delete".equals(tag.tagName)) {
					this.askForDelete = true;
				} else if ("error".equals(tag.tagName)) {
					// Only a non-blank error attribute is recorded.
					final String err = tag.getAttributeValue("error");
					if (!AppUtils.isBlank(err)) {
						errors.add(err);
					}
				}
			} else if (tag.endTag) {

			}
		}

		if (listener != null) {
			listener.onProgress("Sync", "IMPORTEND", "", null);
		}

	}

	/**
	 * True when the last parse recorded at least one error.
	 */
	private boolean hasErrors() {
		if (errors != null && errors.size() > 0) {
			return true;
		}
		return false;
	}

	/**
	 * Joins the error texts with line breaks; for example, errors A and B give A, a newline, then
	 * B. The result is empty when there are none.
	 */
	private String getErrorText() {
		String res = "";
		if (errors != null) {
			for (int i = 0; i < errors.size(); i++) {
				if (!"".equals(res)) {
					res += "\n";
				}
				res += errors.get(i);
			}
		}
		return res;
	}

	/**
	 * Counts the rows of every table, keyed by short table name so the result can be shown next to
	 * the server's tablecount data; an empty result or a null count gives 0. The first value is
	 * cast to Integer, so count(*) must come back as an Integer.
	 */
	private CountMap countRows() {
		final CountMap result = new CountMap();

		for (int i = 0; i < tables.size(); i++) {
			final SyncTableSpec spec = (SyncTableSpec) tables.get(i);

			final String sql = "SELECT count(*) FROM " + spec.tableName + "";

			final QueryResult result2 = spec.database.query(sql);

			final int cnt;
			if (result2.getRowCount() == 0) {
				cnt = 0;
			} else {
				final Integer value = (Integer) result2.getValue(0, 0);
				if (value == null) {
					cnt = 0;
				} else {
					cnt = value.intValue();
				}
			}

			result.put(spec.prefix, cnt);
		}
		return result;
	}

	/** A column name as an SQL identifier: "name", with inner quotes doubled. */
	private static String quoteName(final String name) {
		// Example: a"b becomes "a""b", so a name sent by the server stays a single identifier in
		// the generated SQL.
		return "\"" + name.replace("\"", "\"\"") + "\"";
	}

	/**
	 * The value of an SQL literal as the upload writes it (null, 'text', x'hex' or a number), for
	 * a statement parameter.
	 */
	private static Object literalValue(final String literal) {
		// Checks in order: null in any case, a quoted string with '' turned back into ', x'..' hex
		// with two digits per byte, then a whole number as Long, otherwise Double. Example:
		// x'0aff' has length 7, giving (7-3)/2 = 2 bytes from 0a and ff; 12 gives Long 12, and 1.5
		// falls through to Double 1.5.
		final String text = literal.trim();
		if ("null".equalsIgnoreCase(text))
			return null;
		if (text.length() >= 2 && text.startsWith("'") && text.endsWith("'"))
			return text.substring(1, text.length() - 1).replace("''", "'");
		if (text.length() >= 3 && (text.startsWith("x'") || text.startsWith("X'")) && text.endsWith("'")) {
			final byte[] bytes = new byte[(text.length() - 3) / 2];
			for (int i = 0; i < bytes.length; i++)
				bytes[i] = (byte) Integer.parseInt(text.substring(2 + 2 * i, 4 + 2 * i), 16);
			return bytes;
		}
		try {
			return Long.valueOf(text);
		} catch (final NumberFormatException e) {
			// Text that is neither a Long nor a Double makes Double.valueOf throw
			// NumberFormatException to the caller.
			return Double.valueOf(text);
		}
	}
}
