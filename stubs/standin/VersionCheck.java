/*
 * Stand-in for the new-version check (checkversion.php?ver=...&hostlang=...&prglang=...&pc=...):
 * <folder>/version.txt holds the newest version on its first line and the HTML notes about it on
 * the following lines. When that version is newer than the requested "ver", the answer is an HTML
 * piece with an <a name> anchor, the version and the notes; otherwise (or without the file) it is
 * empty, which the program takes as "no newer version".
 */
package standin;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

/** Answers the version check from the data folder's version.txt. */
final class VersionCheck implements StandInServer.Handler {

	@Override
	public StandInServer.Answer answer(StandInServer.Request request) throws IOException {
		if (!request.path.endsWith("/checkversion.php"))
			return null;
		File file = new File(request.folder, "version.txt");
		if (!file.isFile())
			return StandInServer.Answer.text("text/html", "");
		List<String> lines = Files.readAllLines(file.toPath(), StandardCharsets.UTF_8);
		String newest = lines.isEmpty() ? "" : lines.get(0).trim();
		if (newest.isEmpty() || compareVersions(newest, request.param("ver")) <= 0)
			return StandInServer.Answer.text("text/html", "");
		StringBuilder html = new StringBuilder();
		html.append("<a name=\"newversion\"></a><p><b>").append(newest).append("</b></p>\n");
		for (int i = 1; i < lines.size(); i++)
			html.append(lines.get(i)).append('\n');
		return StandInServer.Answer.text("text/html", html.toString());
	}

	/** Compares dotted version numbers part by part; a missing or non-numeric part counts as 0. */
	static int compareVersions(String a, String b) {
		String[] pa = a.trim().split("\\.");
		String[] pb = b.trim().split("\\.");
		for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
			int x = i < pa.length ? number(pa[i]) : 0;
			int y = i < pb.length ? number(pb[i]) : 0;
			if (x != y)
				return x < y ? -1 : 1;
		}
		return 0;
	}

	private static int number(String s) {
		try {
			return Integer.parseInt(s.trim());
		}
		catch (NumberFormatException e) {
			return 0;
		}
	}
}
