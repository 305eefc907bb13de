package unnamed;

import java.io.File;
import java.nio.file.Files;

import app2.AppUtils;
import app2.ObjectStack;

/**
 * The licence records of older program versions, kept in one file in the default config folder in
 * the same format as the registration file. It is imported once at start.
 */
public final class BookInfoList {

	/** The records read by load */
	public ObjectStack items = new ObjectStack();

	/**
	 * The path of the file, without its extension.
	 */
	public static String getStoragePath() {
		return AppUtils.normalizePath(BibleApp.getDefaultConfigDir()) + File.separator + "bookinfo";
	}

	/**
	 * Reads the records of the file; a file that cannot be read leaves the list empty.
	 */
	public final void load() {
		try {
			byte[] data = Files.readAllBytes(new File(getStoragePath() + ".properties").toPath());
			items = BookInfo.deserialize(data);
		} catch (Throwable e) {
			AppUtils.FontSizer.log(e);
		}
	}
}
