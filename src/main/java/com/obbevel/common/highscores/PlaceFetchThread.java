/*
 * Background thread that calls ScoreService.fetchPlace and sends the response body to the handler
 * as message.obj; on any exception the stack trace is printed and obj stays null, so the receiving
 * handler must read a null obj as failure.
 */
package com.obbevel.common.highscores;

import android.os.Handler;
import android.os.Message;

public final class PlaceFetchThread extends Thread {

	Handler handler;

	ScoreService request;

	public PlaceFetchThread(Handler handler, ScoreService request) {
		this.handler = handler;
		this.request = request;
	}

	@Override
	public final void run() {
		Message message = handler.obtainMessage();

		try {
			String place = request.fetchPlace();
			message.obj = place;
		} catch (Exception e) {
		    e.printStackTrace();
			message.arg1 = 0;
		}

		handler.sendMessage(message);
	}

}
