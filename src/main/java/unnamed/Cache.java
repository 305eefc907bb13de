package unnamed;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;

import app2.AppUtils;
import app2.ObjectStack;

/**
 * Persistent history store of one kind, newest entry first, kept in a text file under the config
 * folder. Kind 1 holds Bible visits (BibleReference), kind 2 dictionary visits (DisplayInfo), kind
 * 3 Bible searches and kind 4 dictionary searches (String).
 */
public final class Cache {
	public static final int BIBLE_VISITS = 1;
	public static final int DICT_VISITS = 2;
	public static final int BIBLE_SEARCHES = 3;
	public static final int DICT_SEARCHES = 4;

	/**
	 * The stores the panes use, by kind; BibleApp.shutdown saves the modified ones.
	 */
	public static Cache bibleHistory;
	public static Cache dictHistory;
	public static Cache bibleSearches;
	public static Cache dictSearches;

	public int kind;
	public ObjectStack items = new ObjectStack();
	public boolean modified = false;

	public Cache(int kind) {
		this.kind = kind;
		if (kind == BIBLE_VISITS)
			bibleHistory = this;
		else if (kind == DICT_VISITS)
			dictHistory = this;
		else if (kind == BIBLE_SEARCHES)
			bibleSearches = this;
		else if (kind == DICT_SEARCHES)
			dictSearches = this;
	}

	public final String getPath() {
		if (kind == BIBLE_VISITS)
			return BibleApp.instance.getHistoryBiblePath();
		if (kind == DICT_VISITS)
			return BibleApp.instance.getHistoryDictPath();
		if (kind == BIBLE_SEARCHES)
			return BibleApp.instance.getSearchHistoryBiblePath();
		return BibleApp.instance.getSearchHistoryDictPath();
	}

	public final void initialize() throws IOException {
		load();
	}

	/**
	 * Reads the file of this kind; a missing file gives an empty history.
	 */
	public final void load() throws IOException {
		items.clear();
		modified = false;
		File file = new File(getPath());
		if (!file.exists())
			return;
		BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
		try {
			String line;
			while ((line = in.readLine()) != null) {
				if (line.length() == 0)
					continue;
				Object item = decode(line);
				if (item != null)
					items.add(item);
			}
		} finally {
			in.close();
		}
	}

	public final void save() throws IOException {
		File file = new File(getPath());
		if (file.getParentFile() != null)
			file.getParentFile().mkdirs();
		PrintWriter out = new PrintWriter(new OutputStreamWriter(new FileOutputStream(file), "UTF-8"));
		try {
			for (int i = 0; i < items.size(); i++)
				out.println(encode(items.get(i)));
		} finally {
			out.close();
		}
		if (out.checkError())
			throw new IOException("Could not write " + file.getPath());
		modified = false;
	}

	/**
	 * Puts the item at the top; an equal older entry is dropped, so each place is listed once.
	 * With saveNow the file is written at once (a failure is logged), otherwise at shutdown.
	 */
	public final void store(Object item, boolean saveNow) {
		if (item == null)
			return;
		String line = encode(item);
		for (int i = items.size() - 1; i >= 0; i--) {
			if (line.equals(encode(items.get(i))))
				items.remove(i);
		}
		items.add(0, decode(line));
		modified = true;
		if (saveNow) {
			try {
				save();
			}
			catch (IOException e) {
				AppUtils.logError(e);
			}
		}
	}

	public final int size() {
		return items.size();
	}

	public final Object get(int index) {
		return items.get(index);
	}

	public final void clear() {
		items.clear();
		modified = true;
	}

	/**
	 * One line per entry: a Bible reference in its reference-string form; a dictionary visit as
	 * module key, entry index and title separated by tabs; a search as its text.
	 */
	private String encode(Object item) {
		if (item instanceof BibleReference)
			return ((BibleReference) item).toReferenceString();
		if (item instanceof DisplayInfo) {
			DisplayInfo info = (DisplayInfo) item;
			String title = AppUtils.isBlank(info.title) ? info.getDescription() : info.title;
			title = AppUtils.replace(title, "\t", " ");
			return info.key + "\t" + info.index + "\t" + AppUtils.replace(title, "\n", " ");
		}
		return AppUtils.replace(String.valueOf(item), "\n", " ");
	}

	private Object decode(String line) {
		if (kind == BIBLE_VISITS) {
			BibleReference ref = new BibleReference();
			ref.parse(line);
			if (ref.book == 0)
				return null;
			return ref;
		}
		if (kind == DICT_VISITS) {
			ObjectStack parts = AppUtils.split(line, "\t");
			if (parts.size() < 2)
				return null;
			DisplayInfo info = new DisplayInfo();
			info.key = (String) parts.get(0);
			info.index = AppUtils.parseInt((String) parts.get(1));
			if (parts.size() > 2)
				info.title = (String) parts.get(2);
			return info;
		}
		return line;
	}
}
