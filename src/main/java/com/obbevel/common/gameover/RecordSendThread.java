/*
 * Runs ScoreService.storeRecord on its own thread so the network work stays off the main thread;
 * each instance is started once.
 */
package com.obbevel.common.gameover;

import com.obbevel.common.highscores.ScoreService;

final class RecordSendThread extends Thread {

	final ScoreService service;

	RecordSendThread(ScoreService service) {
		this.service = service;
	}

	@Override
	public final void run() {
		service.storeRecord();
	}

}
