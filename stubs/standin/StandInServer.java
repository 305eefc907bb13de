/*
 * Stand-in for the outside servers the program talks to (all under ".example" names that no
 * machine reaches). One small HTTP server on 127.0.0.1 that the program reaches through its own
 * proxy setting (http.proxyHost/http.proxyPort): it takes proxy-form requests
 * ("GET http://host/path?query HTTP/1.1") and hands each to the registered stand-ins in turn,
 * which answer from the data folder and the request. Nothing is canned.
 *
 * Start: java -cp <classes> standin.StandInServer <port> <data folder>
 *
 * To add a stand-in: write one class implementing StandInServer.Handler in its own file in this
 * folder, with a header comment saying what it stands in for, and add one register(...) line to
 * registerAll below.
 */
package standin;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/** The stand-in server: dispatches each request to the first registered handler that answers it. */
public final class StandInServer {

	/** One request as a stand-in sees it. */
	public static final class Request {
		/** The host the program meant to reach, e.g. "www.modules.example". */
		public final String host;
		/** The path, decoded, starting with "/". */
		public final String path;
		/** The query parameters, decoded; a repeated name keeps its last value. */
		public final Map<String, String> params;
		/** The data folder the server was started with. */
		public final File folder;

		Request(String host, String path, Map<String, String> params, File folder) {
			this.host = host;
			this.path = path;
			this.params = params;
			this.folder = folder;
		}

		/** A query parameter, or "" when it is absent. */
		public String param(String name) {
			String value = params.get(name);
			return value == null ? "" : value;
		}
	}

	/** An answer: status code, content type and body. */
	public static final class Answer {
		public final int status;
		public final String contentType;
		public final byte[] body;

		public Answer(int status, String contentType, byte[] body) {
			this.status = status;
			this.contentType = contentType;
			this.body = body;
		}

		/** A 200 answer with a UTF-8 text body. */
		public static Answer text(String contentType, String text) {
			return new Answer(200, contentType + "; charset=UTF-8", text.getBytes(StandardCharsets.UTF_8));
		}
	}

	/** A stand-in for one outside server. */
	public interface Handler {
		/** The answer to the request, or null when this stand-in does not answer it. */
		Answer answer(Request request) throws IOException;
	}

	private final List<Handler> handlers = new ArrayList<Handler>();
	private final File folder;
	private HttpServer server;

	public StandInServer(File folder) {
		this.folder = folder;
		registerAll();
	}

	/** The stand-ins, one line each; a request goes to the first that answers it. */
	private void registerAll() {
		register(new DownloadCounter());
		register(new VersionCheck());
		register(new LicenseStandIn());
		register(new SyncStandIn());
		register(new FolderFiles());
	}

	public void register(Handler handler) {
		handlers.add(handler);
	}

	/** Starts listening on 127.0.0.1 at the port (0: a free one); returns the port. */
	public int start(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this::handle);
		server.setExecutor(Executors.newCachedThreadPool());
		server.start();
		return server.getAddress().getPort();
	}

	public void stop() {
		if (server != null)
			server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		Answer answer;
		try {
			URI uri = exchange.getRequestURI();
			String host = uri.getHost();
			if (host == null) {
				// An origin-form request: the host comes from its header.
				host = exchange.getRequestHeaders().getFirst("Host");
				if (host != null && host.indexOf(':') != -1)
					host = host.substring(0, host.indexOf(':'));
			}
			Request request = new Request(host == null ? "" : host, uri.getPath() == null ? "/" : uri.getPath(),
				parseQuery(uri.getRawQuery()), folder);
			answer = null;
			for (int i = 0; i < handlers.size() && answer == null; i++)
				answer = handlers.get(i).answer(request);
			if (answer == null)
				answer = new Answer(404, "text/plain; charset=UTF-8", ("Not found: " + request.path).getBytes(StandardCharsets.UTF_8));
		}
		catch (Exception e) {
			answer = new Answer(500, "text/plain; charset=UTF-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
		exchange.getResponseHeaders().set("Content-Type", answer.contentType);
		exchange.sendResponseHeaders(answer.status, answer.body.length == 0 ? -1 : answer.body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(answer.body);
		out.close();
	}

	static Map<String, String> parseQuery(String rawQuery) throws UnsupportedEncodingException {
		Map<String, String> params = new LinkedHashMap<String, String>();
		if (rawQuery == null || rawQuery.isEmpty())
			return params;
		for (String pair : rawQuery.split("&")) {
			int eq = pair.indexOf('=');
			String name = eq == -1 ? pair : pair.substring(0, eq);
			String value = eq == -1 ? "" : pair.substring(eq + 1);
			params.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
		}
		return params;
	}

	public static void main(String[] args) throws IOException {
		if (args.length != 2) {
			System.err.println("usage: java standin.StandInServer <port> <data folder>");
			System.exit(2);
		}
		File folder = new File(args[1]);
		if (!folder.isDirectory()) {
			System.err.println("not a folder: " + folder);
			System.exit(2);
		}
		int port = new StandInServer(folder).start(Integer.parseInt(args[0]));
		System.out.println("Stand-in server on 127.0.0.1:" + port + ", data folder " + folder.getCanonicalPath());
	}
}
