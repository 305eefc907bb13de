/*
 * Stand-in for the module store's download counter (downloads.php?pc=...&filename=...): counts the
 * downloads of each file name in <folder>/downloads.properties and answers the new count. The
 * program ignores the answer.
 */
package standin;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/** Counts downloads per file name in the data folder. */
final class DownloadCounter implements StandInServer.Handler {

	@Override
	public StandInServer.Answer answer(StandInServer.Request request) throws IOException {
		if (!request.path.endsWith("/downloads.php"))
			return null;
		String name = request.param("filename");
		int count;
		synchronized (DownloadCounter.class) {
			File file = new File(request.folder, "downloads.properties");
			Properties counts = new Properties();
			if (file.isFile()) {
				InputStream in = new FileInputStream(file);
				try {
					counts.load(in);
				}
				finally {
					in.close();
				}
			}
			count = Integer.parseInt(counts.getProperty(name, "0")) + 1;
			counts.setProperty(name, String.valueOf(count));
			OutputStream out = new FileOutputStream(file);
			try {
				counts.store(out, "downloads per file name");
			}
			finally {
				out.close();
			}
		}
		return StandInServer.Answer.text("text/plain", String.valueOf(count));
	}
}
