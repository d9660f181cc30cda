/*
 * Exposes the app's string resource ids to the shared code under fixed names, covering loading and
 * connection messages, the records list, notifications, the options menu and the game over dialog.
 * The fields are plain static ints read at each use.
 */
package com.obbevel.common;

import com.obbevel.quadromino.R;

/**
 * The app's strings that the common code shows.
 */
public final class StringIds {

	public static int loading = R.string.loading;

	public static int no_connection = R.string.no_connection;

	public static int no_records = R.string.no_records;

	public static int rank = R.string.rank;

	public static int rank_bonus = R.string.rank_bonus;

	public static int notificationTitle = R.string.notificationTitle;

	public static int notificationRecord = R.string.notificationRecord;

	public static int notificationSimple = R.string.notificationSimple;

	public static int menu_new_game = R.string.menu_new_game;

	public static int menu_records = R.string.menu_records;

	public static int menu_video_offer = R.string.menu_video_offer;

	public static int rows_label = R.string.rows_label;

	public static int game_over_title = R.string.game_over_title;

	/**
	 * game_over_score, game_over_best and game_over_rows are format strings that GameOverScreen
	 * fills with one value each.
	 */
	public static int game_over_score = R.string.game_over_score;

	public static int game_over_best = R.string.game_over_best;

	public static int game_over_rows = R.string.game_over_rows;

	public static int game_over_name = R.string.game_over_name;

	public static int game_over_send = R.string.game_over_send;

}
