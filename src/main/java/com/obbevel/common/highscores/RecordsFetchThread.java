/*
 * Background thread that calls ScoreService.fetchRecords and sends the parsed XML document to the
 * handler as message.obj; any exception leaves obj null, and RecordsLoadHandler then shows the
 * no-connection row.
 */
package com.obbevel.common.highscores;

import android.os.Handler;
import android.os.Message;

import org.w3c.dom.Document;

public final class RecordsFetchThread extends Thread {

	Handler handler;

	ScoreService request;

	public RecordsFetchThread(Handler handler, ScoreService request) {
		this.handler = handler;
		this.request = request;
	}

	@Override
	public final void run() {
		Message message = handler.obtainMessage();

		try {
			Document document = request.fetchRecords();
			message.obj = document;
		} catch (Exception e) {
			message.arg1 = 0;
		}

		handler.sendMessage(message);
	}

}
