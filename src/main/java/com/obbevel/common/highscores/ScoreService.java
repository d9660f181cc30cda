/*
 * Builds query strings for the records and scores web service and reads the replies: fetchRecords
 * and fetchOptimalScores parse XML documents, fetchPlace returns the body as text and storeRecord
 * sends a record with a hash. Each constructor sets only the fields its operation uses, and any
 * other field stays null or 0. All calls block on the network and are run from background threads.
 */
package com.obbevel.common.highscores;

import android.net.Uri;

import com.obbevel.common.util.ScoreHasher;

import java.io.BufferedInputStream;
import java.net.URL;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;

public final class ScoreService {

	String userId;

	String username;

	int record;

	String gameName;

	String gameType;

	String description;

	/**
	 * Returns true only when the reply parses as XML; any failure, including a network or parse
	 * error, returns false.
	 */
	public final boolean storeRecord() {
		boolean success = false;
		try {
			String source = "http://games.example/wp-content/records/index.php?storerecord=1";
			source += "&userid=" + userId;
			// Only username and description are URI-encoded; userid, gamename and gametype are
			// added as they are.
			source += "&username=" + Uri.encode(username);
			source += "&gamename=" + gameName;
			source += "&gametype=" + gameType;
			// Computed from gameName, description, record and userId, and sent along with those
			// values.
			String hash = ScoreHasher.hash(gameName, description, record, userId);
			source += "&hash=" + hash;
			source += "&record=" + record;
			if(description != null) {
				source += "&description=" + Uri.encode(description);
			}

			URL url = new URL(source);

			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			DocumentBuilder db = dbf.newDocumentBuilder();
			Document doc = db.parse(new InputSource(url.openStream()));
			doc.getDocumentElement().normalize();
			success = true;
		} catch (Exception e) {
			
		}
		return success;
	}

	/**
	 * For fetchRecords; record stays 0.
	 */
	public ScoreService(String userId, String gameName, String gameType) {
		super();
		this.gameName = gameName;
		this.gameType = gameType;
		this.userId = userId;
	}

	/**
	 * For fetchPlace; userId stays null.
	 */
	public ScoreService(int record, String gameName, String gameType) {
		super();
		this.gameName = gameName;
		this.gameType = gameType;
		this.record = record;
	}

	/**
	 * For storeRecord, which needs every field.
	 */
	public ScoreService(String gameName, String gameType, String userId,
			String username, int record, String description) {
		super();
		this.gameName = gameName;
		this.gameType = gameType;
		this.userId = userId;
		this.username = username;
		this.record = record;
		this.description = description;
	}

	/**
	 * Static because it only needs the game name; errors are thrown to the caller.
	 */
	public static Document fetchOptimalScores(String gameName) throws Exception {

		Document doc = null;

		String source = "http://games.example/wp-content/scores/index.php?getoptimalscores=1";
		source += "&gamename=" + gameName;

		URL url = new URL(source);

		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		DocumentBuilder db = dbf.newDocumentBuilder();
		doc = db.parse(new InputSource(url.openStream()));
		doc.getDocumentElement().normalize();

		return doc;
	}

	/**
	 * Throws on network or parse failure; RecordsFetchThread catches this and sends a null result.
	 */
	public final Document fetchRecords() throws Exception {

		Document doc = null;

		String source = "http://games.example/wp-content/records/index.php?getrecords=1";
		source += "&userid=" + userId;
		source += "&gamename=" + gameName;
		source += "&gametype=" + gameType;

		URL url = new URL(source);

		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		DocumentBuilder db = dbf.newDocumentBuilder();
		doc = db.parse(new InputSource(url.openStream()));
		doc.getDocumentElement().normalize();

		return doc;
	}

	public final String fetchPlace() throws Exception {

		String source = "http://games.example/wp-content/records/index.php?getplace=1";
		source += "&record=" + record;
		source += "&gamename=" + gameName + "&gametype=" + gameType;

		URL url = new URL(source);

		// Reads the body in chunks of up to 1024 bytes and decodes each chunk with the platform
		// default charset; the finally block closes the stream even if a read fails.
		BufferedInputStream input = new BufferedInputStream(url.openStream());

		byte[] buffer = new byte[1024];
		int read = 0;

		StringBuilder builder = new StringBuilder();
		try {
			while((read = input.read(buffer)) > 0) {
				builder.append(new String(buffer, 0, read));
			}
		} finally {
			input.close();
		}
		return builder.toString();
	}

}
