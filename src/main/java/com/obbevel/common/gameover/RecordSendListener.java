/*
 * Handles the game over dialog's send button. It trims the typed name and stores it for the next
 * dialog, starts a RecordSendThread with a ScoreService built from the game name, score tab,
 * device id, name, score and description, then starts a new game at once without waiting for the
 * send. Score and description are the values captured when the dialog was shown.
 */
package com.obbevel.common.gameover;

import android.content.DialogInterface;
import android.widget.EditText;

import com.obbevel.common.ObbevelActivity;
import com.obbevel.common.activity.GameEnvironment;
import com.obbevel.common.highscores.ScoreService;

/**
 * The game over button: keeps the name, sends the record in the background and starts a new game.
 */
final class RecordSendListener implements DialogInterface.OnClickListener {

	final GameOverScreen screen;

	final ObbevelActivity activity;

	private final EditText name;

	private final int score;

	private final String description;

	RecordSendListener(GameOverScreen screen, ObbevelActivity activity, EditText name, int score, String description) {
		this.screen = screen;
		this.activity = activity;
		this.name = name;
		this.score = score;
		this.description = description;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// An all-blank name becomes empty and is stored and sent as such.
		String player = name.getText().toString().trim();
		screen.gameProgress.setScoreName(player);
		new RecordSendThread(new ScoreService(GameEnvironment.getInstance().getGameName(),
				screen.gameProgress.getScoreTab(), screen.gameProgress.getDeviceId(), player, score, description)).start();
		activity.newGame(true);
	}

}
