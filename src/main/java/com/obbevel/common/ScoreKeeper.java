/*
 * Holds one game's running score and a busy flag, and builds the starting board. setBoard must be
 * called before init, which fills every slot of that board with a new BallCellView tied to this
 * keeper. Touch handlers read the busy flag through isAnimating and ignore taps while it is set.
 */
package com.obbevel.common;

import com.obbevel.common.ui.BallCellView;
import com.obbevel.common.ui.BoardModel;

/**
 * Keeps the score of one game, its board and the busy flag that makes the board ignore touches.
 */
public final class ScoreKeeper {

	final ObbevelActivity activity;

	BoardModel board;

	int score = 0;

	boolean busy = false;

	public ScoreKeeper(ObbevelActivity activity) {
		this.activity = activity;
	}

	public final void setBoard(BoardModel board) {
		this.board = board;
	}

	/**
	 * Fills every slot of the board with an empty cell of the game's default tile.
	 */
	public final void init() {
		// Replaces any cells already there, so calling init again resets the board to empty cells.
		for (int r = 0; r < board.getRowCount(); r++) {
			for (int c = 0; c < board.getColumnCount(); c++) {
				board.setCell(r, c, new BallCellView(activity, this, r, c, activity.getDefaultTile()));
			}
		}
	}

	public final void addScore(int points) {
		// No bound is checked; a total past Integer.MAX_VALUE wraps to a negative score.
		score += points;
	}

	public final int getScore() {
		return score;
	}

	public final void setScore(int score) {
		this.score = score;
	}

	public final void setBusy(boolean busy) {
		this.busy = busy;
	}

	/**
	 * True while a move is being handled; touches are ignored then.
	 */
	public final boolean isAnimating() {
		return busy;
	}

}
