// Stand-in for the game's online score server: a small in-memory HTTP server (JDK
// com.sun.net.httpserver) on 127.0.0.1 answering the record and score requests the game
// makes. The game reaches it through the standard http.proxyHost/http.proxyPort settings,
// so requests arrive with absolute URLs; only the path and query are looked at.
// Nothing is persisted: the records live as long as the server.
package com.obbevel.stubs;

import com.obbevel.common.util.ScoreHasher;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.Vector;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Handles each request on a pool of four daemon threads, routing by path and by which query key is
 * present. Anything unmatched gets a 404, and a RuntimeException becomes a 500. A stored record
 * counts only when its hash matches ScoreHasher.hash of the game name, description, record and
 * user id. Each user keeps only their best record per game and type, and ties keep first-stored
 * order. Record lists are sorted copies, capped at 100, and a place is one plus the count of
 * strictly higher records. The optimal scores are every record of the game, across all types,
 * highest first. All reads and writes of the store go through the synchronized put and sorted, or
 * a block synchronized on the server.
 */
public class ScoreServer {

	public static final String RECORDS_PATH = "/wp-content/records/index.php";
	public static final String SCORES_PATH = "/wp-content/scores/index.php";
	public static final int MAX_RECORDS = 100;

	private static final String XML_HEADER = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";

	/** One user's best record for a game and type. */
	static final class Entry {
		final String userId;
		String userName;
		int record;
		String description;
		final long order;

		Entry(String userId, String userName, int record, String description, long order) {
			this.userId = userId;
			this.userName = userName;
			this.record = record;
			this.description = description;
			this.order = order;
		}
	}

	/** Highest record first; equal records in the order they were first stored. */
	private static final Comparator<Entry> BEST_FIRST = new Comparator<Entry>() {
		public int compare(Entry a, Entry b) {
			if (a.record != b.record) {
				return a.record > b.record ? -1 : 1;
			}
			return Long.compare(a.order, b.order);
		}
	};

	/** game name -> game type -> user id -> entry */
	private final Hashtable<String, Hashtable<String, Hashtable<String, Entry>>> store =
			new Hashtable<String, Hashtable<String, Hashtable<String, Entry>>>();
	private long nextOrder;

	private final HttpServer server;
	private final ExecutorService executor;

	public ScoreServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
		executor = Executors.newFixedThreadPool(4, new ThreadFactory() {
			public Thread newThread(Runnable r) {
				Thread t = new Thread(r, "score-server");
				t.setDaemon(true);
				return t;
			}
		});
		server.setExecutor(executor);
		server.createContext("/", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				try {
					dispatch(exchange);
				} catch (RuntimeException e) {
					send(exchange, 500, "text/plain", "error: " + e);
				} finally {
					exchange.close();
				}
			}
		});
		server.start();
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
		executor.shutdownNow();
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
		ScoreServer s = new ScoreServer(port);
		System.out.println("score server on 127.0.0.1:" + s.getPort());
		// the server's dispatcher thread keeps the process running
	}

	// ---- request handling ----

	private void dispatch(HttpExchange exchange) throws IOException {
		URI uri = exchange.getRequestURI();
		String path = uri.getPath();
		Hashtable<String, String> q = parseQuery(uri.getRawQuery());
		if (RECORDS_PATH.equals(path)) {
			if (q.containsKey("storerecord")) {
				storeRecord(exchange, q);
				return;
			}
			if (q.containsKey("getrecords")) {
				getRecords(exchange, q);
				return;
			}
			if (q.containsKey("getplace")) {
				getPlace(exchange, q);
				return;
			}
		} else if (SCORES_PATH.equals(path)) {
			if (q.containsKey("getoptimalscores")) {
				getOptimalScores(exchange, q);
				return;
			}
		}
		send(exchange, 404, "text/plain", "not found");
	}

	private void storeRecord(HttpExchange exchange, Hashtable<String, String> q) throws IOException {
		String userId = q.get("userid");
		String userName = q.get("username");
		String gameName = q.get("gamename");
		String gameType = q.get("gametype");
		String hash = q.get("hash");
		String description = q.get("description");
		Integer record = parseInt(q.get("record"));
		if (userId == null || gameName == null || gameType == null || hash == null || record == null) {
			send(exchange, 400, "text/plain", "missing or bad parameters");
			return;
		}
		String expected;
		try {
			expected = ScoreHasher.hash(gameName, description, record.intValue(), userId);
		} catch (NoSuchAlgorithmException e) {
			send(exchange, 500, "text/plain", "hash unavailable");
			return;
		}
		String result;
		if (hash.equals(expected)) {
			put(gameName, gameType, userId, userName == null ? "" : userName, record.intValue(), description);
			result = "ok";
		} else {
			result = "rejected";
		}
		send(exchange, 200, "text/xml", XML_HEADER + "<result>" + result + "</result>");
	}

	private void getRecords(HttpExchange exchange, Hashtable<String, String> q) throws IOException {
		String userId = q.get("userid");
		String gameName = q.get("gamename");
		String gameType = q.get("gametype");
		if (gameName == null || gameType == null) {
			send(exchange, 400, "text/plain", "missing parameters");
			return;
		}
		Vector<Entry> list = sorted(gameName, gameType);
		StringBuilder xml = new StringBuilder(XML_HEADER);
		xml.append("<records>");
		int n = Math.min(list.size(), MAX_RECORDS);
		for (int i = 0; i < n; i++) {
			Entry e = list.get(i);
			boolean selected = userId != null && userId.equals(e.userId);
			xml.append("<record>");
			xml.append("<position>").append(i + 1).append("</position>");
			xml.append("<username selected=\"").append(selected).append("\">")
					.append(escape(e.userName)).append("</username>");
			xml.append("<recordvalue>").append(e.record).append("</recordvalue>");
			xml.append("<description>").append(e.description == null ? "" : escape(e.description))
					.append("</description>");
			xml.append("</record>");
		}
		xml.append("</records>");
		send(exchange, 200, "text/xml", xml.toString());
	}

	private void getPlace(HttpExchange exchange, Hashtable<String, String> q) throws IOException {
		String gameName = q.get("gamename");
		String gameType = q.get("gametype");
		Integer record = parseInt(q.get("record"));
		if (gameName == null || gameType == null || record == null) {
			send(exchange, 400, "text/plain", "missing or bad parameters");
			return;
		}
		int place = 1;
		Vector<Entry> list = sorted(gameName, gameType);
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).record > record.intValue()) {
				place++;
			}
		}
		send(exchange, 200, "text/plain", Integer.toString(place));
	}

	private void getOptimalScores(HttpExchange exchange, Hashtable<String, String> q) throws IOException {
		String gameName = q.get("gamename");
		if (gameName == null) {
			send(exchange, 400, "text/plain", "missing parameters");
			return;
		}
		Vector<Integer> values = new Vector<Integer>();
		synchronized (this) {
			Hashtable<String, Hashtable<String, Entry>> types = store.get(gameName);
			if (types != null) {
				for (Hashtable<String, Entry> users : types.values()) {
					for (Entry e : users.values()) {
						values.add(Integer.valueOf(e.record));
					}
				}
			}
		}
		Collections.sort(values, Collections.reverseOrder());
		StringBuilder xml = new StringBuilder(XML_HEADER);
		xml.append("<scores>");
		for (Integer v : values) {
			xml.append("<s>").append(v).append("</s>");
		}
		xml.append("</scores>");
		send(exchange, 200, "text/xml", xml.toString());
	}

	// ---- store ----

	/** Keeps the user's best record; the newest name always replaces the old one. */
	synchronized void put(String gameName, String gameType, String userId, String userName,
			int record, String description) {
		Hashtable<String, Hashtable<String, Entry>> types = store.get(gameName);
		if (types == null) {
			types = new Hashtable<String, Hashtable<String, Entry>>();
			store.put(gameName, types);
		}
		Hashtable<String, Entry> users = types.get(gameType);
		if (users == null) {
			users = new Hashtable<String, Entry>();
			types.put(gameType, users);
		}
		Entry e = users.get(userId);
		if (e == null) {
			users.put(userId, new Entry(userId, userName, record, description, nextOrder++));
			return;
		}
		e.userName = userName;
		if (record > e.record) {
			e.record = record;
			e.description = description;
		}
	}

	/** A snapshot of the records of a game and type, best first. */
	synchronized Vector<Entry> sorted(String gameName, String gameType) {
		Vector<Entry> list = new Vector<Entry>();
		Hashtable<String, Hashtable<String, Entry>> types = store.get(gameName);
		Hashtable<String, Entry> users = types == null ? null : types.get(gameType);
		if (users != null) {
			for (Entry e : users.values()) {
				list.add(new Entry(e.userId, e.userName, e.record, e.description, e.order));
			}
		}
		Collections.sort(list, BEST_FIRST);
		return list;
	}

	// ---- helpers ----

	private static Hashtable<String, String> parseQuery(String raw) {
		Hashtable<String, String> q = new Hashtable<String, String>();
		if (raw == null || raw.length() == 0) {
			return q;
		}
		String[] pairs = raw.split("&");
		for (int i = 0; i < pairs.length; i++) {
			if (pairs[i].length() == 0) {
				continue;
			}
			int eq = pairs[i].indexOf('=');
			String key = eq < 0 ? pairs[i] : pairs[i].substring(0, eq);
			String value = eq < 0 ? "" : pairs[i].substring(eq + 1);
			try {
				key = URLDecoder.decode(key, "UTF-8");
				value = URLDecoder.decode(value, "UTF-8");
			} catch (UnsupportedEncodingException | IllegalArgumentException e) {
				// keep the raw text when it isn't valid percent-encoding
			}
			if (!q.containsKey(key)) {
				q.put(key, value);
			}
		}
		return q;
	}

	private static Integer parseInt(String s) {
		if (s == null) {
			return null;
		}
		try {
			return Integer.valueOf(s.trim());
		} catch (NumberFormatException e) {
			return null;
		}
	}

	static String escape(String s) {
		StringBuilder b = new StringBuilder(s.length() + 16);
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
			case '&':
				b.append("&amp;");
				break;
			case '<':
				b.append("&lt;");
				break;
			case '>':
				b.append("&gt;");
				break;
			case '"':
				b.append("&quot;");
				break;
			case '\'':
				b.append("&apos;");
				break;
			default:
				// drop characters XML 1.0 does not allow
				if (c < 0x20 && c != '\t' && c != '\n' && c != '\r') {
					break;
				}
				if (c == 0xFFFE || c == 0xFFFF) {
					break;
				}
				b.append(c);
			}
		}
		return b.toString();
	}

	private static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", type + "; charset=UTF-8");
		if ("HEAD".equalsIgnoreCase(exchange.getRequestMethod())) {
			exchange.sendResponseHeaders(status, -1);
			return;
		}
		exchange.sendResponseHeaders(status, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.flush();
	}
}
