/*
 * Fetches the optimal scores document for a game off the main thread and posts the result to the
 * handler. On success the message carries the document in obj; on any exception obj stays null and
 * arg1 is 0, so the receiver must take a null obj as failure. A message is sent either way.
 */
package com.obbevel.common.highscores;

import android.os.Handler;
import android.os.Message;

import org.w3c.dom.Document;

public final class OptimalScoresThread extends Thread {

	Handler handler;

	String gameName;

	public OptimalScoresThread(Handler handler, String gameName) {
		this.handler = handler;
		this.gameName = gameName;
	}

	@Override
	public final void run() {
		Message message = handler.obtainMessage();

		try {
			Document document = ScoreService.fetchOptimalScores(gameName);
			message.obj = document;
		} catch (Exception e) {
			message.arg1 = 0;
		}

		handler.sendMessage(message);
	}

}
