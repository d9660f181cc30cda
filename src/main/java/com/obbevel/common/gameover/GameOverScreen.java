/*
 * Ends a game: it raises the stored best score if beaten, counts the finished game, then shows a
 * dialog with the score, the best, the given description and a name field whose button hands
 * everything to RecordSendListener. The dialog cannot be cancelled, so its send button is the only
 * way out, and that button also starts the next game. An interstitial ad follows unless ads were
 * removed.
 */
package com.obbevel.common.gameover;

import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obbevel.common.ObbevelActivity;
import com.obbevel.common.ScoreKeeper;
import com.obbevel.common.StringIds;
import com.obbevel.common.activity.GameEnvironment;
import com.obbevel.common.ads.AdManager;
import com.obbevel.common.storage.GameProgress;

/**
 * The end of a game: keeps the best score, counts the game and offers to send the record before
 * the next game starts.
 */
public final class GameOverScreen {

	final GameProgress gameProgress;

	final AdManager adManager;

	public GameOverScreen(GameProgress gameProgress, AdManager adManager) {
		this.gameProgress = gameProgress;
		this.adManager = adManager;
	}

	public final void show(ScoreKeeper keeper, String description) {
		ObbevelActivity activity = GameEnvironment.getInstance().getStyle();
		int score = keeper.getScore();
		// Saved before the lines are built, so a new best shows on both lines: score 120 over a
		// saved 100 stores 120 and prints 120 twice.
		if (score > gameProgress.getSavedScore()) {
			gameProgress.setSavedScore(score);
		}
		// Counts every call, whether or not the score was a best.
		gameProgress.incrementGamesNum();

		LinearLayout layout = new LinearLayout(activity);
		layout.setOrientation(LinearLayout.VERTICAL);
		addLine(layout, String.format(activity.getString(StringIds.game_over_score), score));
		addLine(layout, String.format(activity.getString(StringIds.game_over_best), gameProgress.getSavedScore()));
		addLine(layout, String.format(activity.getString(StringIds.game_over_rows), description));
		EditText name = new EditText(activity);
		name.setHint(StringIds.game_over_name);
		name.setSingleLine();
		// Prefilled with the name kept from the last send.
		name.setText(gameProgress.getScoreName());
		layout.addView(name);

		new AlertDialog.Builder(activity).setTitle(StringIds.game_over_title).setView(layout).setCancelable(false)
				.setPositiveButton(StringIds.game_over_send, new RecordSendListener(this, activity, name, score, description))
				.show();
		if (!gameProgress.isAdRemoved()) {
			adManager.showInterstitial();
		}
	}

	private static void addLine(LinearLayout layout, String text) {
		TextView line = new TextView(layout.getContext());
		line.setText(text);
		// Size in sp, the unit setTextSize(float) uses.
		line.setTextSize(20);
		layout.addView(line);
	}

}
