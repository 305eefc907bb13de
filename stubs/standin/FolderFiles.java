/*
 * Stand-in for the module catalogue server (modules.xml, prices.xml, the module and price XMLs
 * they list, the cover images), the module store (the module zips) and the news source
 * (blogs.xml and the blog XMLs it lists): answers a request with the file at the request's path
 * inside the data folder, e.g. http://www.modules.example/download/module/modules.xml with
 * <folder>/download/module/modules.xml. The files are real files put there by whoever runs it.
 */
package standin;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/** Serves the data folder's files by path; paths outside the folder and missing files are not answered. */
final class FolderFiles implements StandInServer.Handler {

	@Override
	public StandInServer.Answer answer(StandInServer.Request request) throws IOException {
		File base = request.folder.getCanonicalFile();
		File file = new File(base, request.path).getCanonicalFile();
		if (!file.toPath().startsWith(base.toPath()) || !file.isFile())
			return null;
		return new StandInServer.Answer(200, contentType(file.getName()), Files.readAllBytes(file.toPath()));
	}

	private static String contentType(String name) {
		String lower = name.toLowerCase();
		if (lower.endsWith(".xml")) return "text/xml; charset=UTF-8";
		if (lower.endsWith(".html") || lower.endsWith(".htm")) return "text/html; charset=UTF-8";
		if (lower.endsWith(".zip")) return "application/zip";
		if (lower.endsWith(".jpg") || lower.endsWith(".jpeg")) return "image/jpeg";
		if (lower.endsWith(".png")) return "image/png";
		if (lower.endsWith(".gif")) return "image/gif";
		return "application/octet-stream";
	}
}
