/*
 * Stand-in for the synchronisation server (index.php?...&code=prgsync&operation=...). It keeps,
 * in memory and per e-mail account, the password first used, the device ids it gave out, the id
 * ranges reserved per table, the rows uploaded per table (their columns as the SQL literals the
 * program sent, their unique key, the upload id and the device) and the deletions, and answers
 * from that state:
 *   CONNECT                  checks the password ("Incorrect password" when it differs), gives the
 *                            device an id and the session an upload id, counts the rows per table;
 *                            dev_up_id -3 (the restore's "delete the data in the cloud") empties
 *                            the account first;
 *   PREPARE_UPLOAD_RESERVE   reserves ids above both the table's last reservation and the
 *                            device's highest new id;
 *   UPLOAD, DELETE_UPLOAD    store the rows / deletions of xml_data;
 *   DOWNLOAD                 every row (or deletion) stored after the device's last sync, save
 *                            those the device itself sent in this session, 100 a page with
 *                            <mustcontinue> while more follow.
 * xml_data is read as the program writes it: each item Base64 (UTF-8) of
 * <c n="col">literal</c>...<short_table>X</short_table><unique>k</unique>, items joined with "|",
 * the whole Base64 again with "+" written as "."; the rows go back in the same item form.
 */
package standin;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/** Answers the sync requests from what the devices of each account uploaded. */
final class SyncStandIn implements StandInServer.Handler {

	private static final int PAGE = 100;

	/** One uploaded row, or a deletion. */
	private static final class Row {
		String shortTable;
		String unique;
		/** Column names and their SQL literals, in the order sent; empty for a row never uploaded. */
		final List<String[]> columns = new ArrayList<String[]>();
		long upId;
		int devId;
		boolean deleted;
	}

	private static final class Account {
		String password;
		String emailRandom;
		int lastDevId;
		final List<Integer> devIds = new ArrayList<Integer>();
		/** Per short table name, the last id reserved. */
		final Map<String, Long> reserved = new HashMap<String, Long>();
		/** Rows by short table and unique key, in the order they were last stored. */
		final LinkedHashMap<String, Row> rows = new LinkedHashMap<String, Row>();
	}

	/** One CONNECT and the requests that follow it. */
	private static final class Session {
		Account account;
		int devId;
		long devUpId;
		long upId;
		String random;
	}

	private final Map<String, Account> accounts = new HashMap<String, Account>();
	private final Map<Long, Session> sessions = new HashMap<Long, Session>();
	private long lastUpId;
	private final Random random = new Random();

	@Override
	public synchronized StandInServer.Answer answer(StandInServer.Request request) {
		if (!request.path.endsWith("/index.php") || !"prgsync".equals(request.param("code")))
			return null;
		String operation = request.param("operation");
		if ("CONNECT".equals(operation))
			return connect(request);
		Session session = sessions.get(Long.valueOf(number(request.param("server_up_id"))));
		if (session == null || !session.random.equals(request.param("server_up_id_random")))
			return error("Unknown synchronization session");
		if ("PREPARE_UPLOAD_RESERVE".equals(operation))
			return reserve(session, request);
		if ("UPLOAD".equals(operation) || "DELETE_UPLOAD".equals(operation)) {
			for (String item : decodeItems(request.param("xml_data")))
				store(session, item, "DELETE_UPLOAD".equals(operation));
			return xml("<ok></ok>");
		}
		if ("DOWNLOAD".equals(operation))
			return download(session, request);
		return error("Unknown operation: " + operation);
	}

	private StandInServer.Answer connect(StandInServer.Request request) {
		String email = request.param("email").trim().toLowerCase();
		if (email.isEmpty())
			return error("Missing e-mail");
		Account account = accounts.get(email);
		if (account == null) {
			account = new Account();
			account.password = request.param("pw");
			account.emailRandom = Long.toString(Math.abs(random.nextLong()), 36);
			accounts.put(email, account);
		}
		else if (!account.password.equals(request.param("pw")))
			return error("Incorrect password");

		Session session = new Session();
		session.account = account;
		session.devId = (int) number(request.param("dev_id"));
		if (!account.devIds.contains(Integer.valueOf(session.devId))) {
			session.devId = ++account.lastDevId;
			account.devIds.add(Integer.valueOf(session.devId));
		}
		session.devUpId = number(request.param("dev_up_id"));
		if (session.devUpId == -3)
			account.rows.clear();
		session.upId = ++lastUpId;
		session.random = Long.toString(Math.abs(random.nextLong()), 36);
		sessions.put(Long.valueOf(session.upId), session);

		StringBuilder out = new StringBuilder();
		out.append("<dev_id>").append(session.devId).append("</dev_id>\n");
		out.append("<server_up_id>").append(session.upId).append("</server_up_id>\n");
		out.append("<server_up_id_random>").append(session.random).append("</server_up_id_random>\n");
		out.append("<email_random>").append(account.emailRandom).append("</email_random>\n");
		for (String table : request.param("all_short_table_names").split("\\|")) {
			if (table.isEmpty())
				continue;
			int count = 0;
			for (Row row : account.rows.values())
				if (row.shortTable.equals(table) && !row.deleted)
					count++;
			out.append("<tablecount short_table=\"").append(table).append("\" count=\"").append(count)
				.append("\"></tablecount>\n");
		}
		return xml(out.toString());
	}

	private StandInServer.Answer reserve(Session session, StandInServer.Request request) {
		String table = request.param("short_table_name");
		long count = number(request.param("reserve_count"));
		if (table.isEmpty() || count <= 0)
			return error("Nothing to reserve");
		Long last = session.account.reserved.get(table);
		long from = Math.max(last == null ? 1 : last.longValue() + 1, number(request.param("table_max_id")) + 1);
		long to = from + count - 1;
		session.account.reserved.put(table, Long.valueOf(to));
		return xml("<reserve from=\"" + from + "\" to=\"" + to + "\"></reserve>");
	}

	/** Stores one uploaded row or deletion of the session's device. */
	private void store(Session session, String item, boolean deletion) {
		String shortTable = element(item, "short_table");
		String unique = element(item, "unique");
		if (shortTable == null || unique == null)
			return;
		String key = shortTable + "\n" + unique;
		Row row = session.account.rows.remove(key);
		if (row == null) {
			row = new Row();
			row.shortTable = shortTable;
			row.unique = unique;
		}
		if (!deletion) {
			row.columns.clear();
			row.columns.addAll(columns(item));
		}
		row.deleted = deletion;
		row.upId = session.upId;
		row.devId = session.devId;
		session.account.rows.put(key, row);
	}

	private StandInServer.Answer download(Session session, StandInServer.Request request) {
		List<Row> due = new ArrayList<Row>();
		for (Row row : session.account.rows.values()) {
			if (row.upId <= session.devUpId || row.columns.isEmpty())
				continue;
			if (row.upId == session.upId && row.devId == session.devId)
				continue;
			due.add(row);
		}
		int start = 0;
		String lastTable = request.param("last_short_table_name");
		String lastUnique = request.param("last_table_unique_code");
		if (!lastUnique.isEmpty())
			for (int i = 0; i < due.size(); i++)
				if (due.get(i).shortTable.equals(lastTable) && due.get(i).unique.equals(lastUnique))
					start = i + 1;
		StringBuilder out = new StringBuilder();
		int end = Math.min(due.size(), start + PAGE);
		for (int i = start; i < end; i++) {
			Row row = due.get(i);
			StringBuilder item = new StringBuilder();
			for (String[] column : row.columns) {
				item.append("<c n=\"").append(column[0]).append("\">");
				boolean cdata = containsAny(column[1], "<>&\n\r\"'");
				item.append(cdata ? "<![CDATA[" + column[1] + "]]>" : column[1]).append("</c>\n");
			}
			item.append("<short_table>").append(row.shortTable).append("</short_table>\n");
			item.append("<unique>").append(row.unique).append("</unique>");
			out.append("<xml_data del=\"").append(row.deleted ? "Y" : "N").append("\">")
				.append(encode(item.toString()).replace('+', '.')).append("</xml_data>\n");
		}
		if (end < due.size())
			out.append("<mustcontinue></mustcontinue>\n");
		return xml(out.toString());
	}

	// ---------------------------------------------------------------- the xml_data format

	private static String encode(String text) {
		return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
	}

	private static String decode(String data) {
		return new String(Base64.getDecoder().decode(data.trim().replace('.', '+')), StandardCharsets.UTF_8);
	}

	/** The row items of an xml_data parameter. */
	private static List<String> decodeItems(String xmlData) {
		List<String> items = new ArrayList<String>();
		if (xmlData.trim().isEmpty())
			return items;
		for (String part : decode(xmlData).split("\\|"))
			if (!part.isEmpty())
				items.add(decode(part));
		return items;
	}

	/** The text of the first element of that name, or null. */
	private static String element(String item, String name) {
		int start = item.indexOf("<" + name + ">");
		int end = start == -1 ? -1 : item.indexOf("</" + name + ">", start);
		return end == -1 ? null : item.substring(start + name.length() + 2, end);
	}

	/** The <c n="..">literal</c> columns of an item; a literal may be wrapped in CDATA. */
	private static List<String[]> columns(String item) {
		List<String[]> columns = new ArrayList<String[]>();
		int pos = 0;
		while ((pos = item.indexOf("<c n=\"", pos)) != -1) {
			int nameEnd = item.indexOf("\">", pos + 6);
			if (nameEnd == -1)
				break;
			String name = item.substring(pos + 6, nameEnd);
			int valueStart = nameEnd + 2;
			String value;
			if (item.startsWith("<![CDATA[", valueStart)) {
				int cdataEnd = item.indexOf("]]>", valueStart);
				value = item.substring(valueStart + 9, cdataEnd);
				pos = item.indexOf("</c>", cdataEnd) + 4;
			}
			else {
				int valueEnd = item.indexOf("</c>", valueStart);
				value = item.substring(valueStart, valueEnd);
				pos = valueEnd + 4;
			}
			columns.add(new String[] { name, value });
		}
		return columns;
	}

	private static boolean containsAny(String s, String chars) {
		for (int i = 0; i < chars.length(); i++)
			if (s.indexOf(chars.charAt(i)) != -1)
				return true;
		return false;
	}

	private static long number(String s) {
		try {
			return Long.parseLong(s.trim());
		}
		catch (NumberFormatException e) {
			return 0;
		}
	}

	private static StandInServer.Answer error(String text) {
		return xml("<error error=\"" + text.replace("\"", "&quot;") + "\"></error>");
	}

	private static StandInServer.Answer xml(String body) {
		return StandInServer.Answer.text("text/html", body);
	}
}
