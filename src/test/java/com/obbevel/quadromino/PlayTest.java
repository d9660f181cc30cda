/*
 * Robolectric tests of play on the 8x8 board through real touches: the tutorial, picking and
 * placing, clearing and its scoring, the hold swap, and the next-preview flipper. play skips the
 * tutorial and launches a game. fill places FilledCells directly, without a board check. shows
 * compares the drawable resource a cell was created from. Most tests set currentFigure themselves
 * so the shape to place is known.
 */
package com.obbevel.quadromino;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.SoundPool;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.MotionEvent;

import com.obbevel.common.sound.SoundEffects;
import com.obbevel.common.ui.BallCellView;
import com.obbevel.common.ui.FilledCell;
import com.obbevel.quadromino.shape.Figure;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PlayTest extends GameTestSupport {

	/**
	 * Index 0 is the 2x2 square and index 2 is the row of four.
	 */
	static final Figure SQUARE = Figure.byIndex(0), LINE = Figure.byIndex(2);

	static Quadromino play() {
		skipTutorial();
		return launch().get();
	}

	static void fill(Quadromino game, int[][] cells) {
		for (int[] c : cells) {
			game.board.setCell(c[0], c[1], new FilledCell(game, game.scoreKeeper, c[0], c[1]));
		}
	}

	static boolean shows(Quadromino game, int row, int col, int drawableId) {
		return shadowOf(cell(game, row, col).getDrawable()).getCreatedFromResId() == drawableId;
	}

	@Test
	public void tutorialAcceptsOnlyTheHintedCellsStepByStep() {
		Quadromino game = launch().get();
		int[][][] steps = { { { 5, 4 }, { 5, 5 }, { 6, 4 }, { 7, 4 } }, { { 4, 0 }, { 4, 1 }, { 4, 2 }, { 4, 3 } },
				{ { 0, 4 }, { 1, 4 }, { 2, 4 }, { 3, 4 } } };
		for (int step = 0; step < 3; step++) {
			// Each tutorial step uses figureTemplates in order.
			assertSame(Quadromino.figureTemplates.get(step), game.currentFigure);
			// (7,7) is not hinted, so it is refused and nothing is picked.
			tap(game, new int[][] { { 7, 7 } });
			assertTrue(game.pendingCells.isEmpty());
			// During the first steps, neither hold nor current preview does anything, and hold
			// stays empty.
			game.holdPreview.performClick();
			game.currentPreview.performClick();
			assertNull(game.holdFigure);
			tap(game, steps[step]);
			idle(300);
			assertTrue(cell(game, steps[step][0][0], steps[step][0][1]) instanceof FilledCell);
			assertEquals(step + 1, game.tutorialStep);
		}
		// step 3 is the hold step
		tap(game, new int[][] { { 4, 5 } });
		assertTrue(cell(game, 4, 5).isEmpty());
		Figure held = game.currentFigure;
		game.holdPreview.performClick();
		assertSame(held, game.holdFigure);
		assertEquals(4, game.tutorialStep);
		// Clearing the log makes the tutorial-end event the first Tracker entry.
		ShadowLog.clear();
		tap(game, new int[][] { { 4, 4 }, { 4, 5 }, { 4, 6 }, { 4, 7 } });
		idle(300);
		assertFalse(game.isTutorial());
		assertTrue(ShadowLog.getLogsForTag("Tracker").get(0).msg.startsWith("tutorial_end"));
		// the last step fills row 4 and column 4 together
		assertEquals(4 * 4 + 30, game.scoreKeeper.getScore());
	}

	@Test
	public void placingPicksCellsThenFillsThemScoresAndMovesTheQueue() {
		Quadromino game = play();
		game.currentFigure = SQUARE;
		Figure next = game.nextFigure, afterNext = game.afterNextFigure;
		// A filled cell cannot be picked, so the tap on (3,3) is ignored and only (0,0) counts.
		fill(game, new int[][] { { 3, 3 } });
		tap(game, new int[][] { { 3, 3 }, { 0, 0 } });
		assertEquals(1, game.pendingCells.size());
		// A picked cell shows the figure's drawable at alpha 160 until the shape is complete.
		assertTrue(shows(game, 0, 0, R.drawable.bonus_0));
		assertEquals(160, ((BallCellView) cell(game, 0, 0)).getImageAlpha());
		tap(game, new int[][] { { 0, 1 }, { 1, 0 } });
		assertEquals(3, game.pendingCells.size());
		// The fourth matching pick places the figure without any further touch.
		tap(game, new int[][] { { 1, 1 } });
		for (int[] c : new int[][] { { 0, 0 }, { 0, 1 }, { 1, 0 }, { 1, 1 } }) {
			assertTrue(cell(game, c[0], c[1]) instanceof FilledCell);
			assertTrue(shows(game, c[0], c[1], R.drawable.bonus_0));
		}
		// One point for each of the four cells.
		assertEquals(4, game.scoreKeeper.getScore());
		assertSame(next, game.currentFigure);
		assertSame(afterNext, game.nextFigure);
		assertTrue(game.pendingCells.isEmpty());
		Vibrator vibrator = (Vibrator) game.getSystemService(Context.VIBRATOR_SERVICE);
		assertEquals(50, shadowOf(vibrator).getMilliseconds());
		SoundPool pool = soundPool();
		assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.fall_down));
		// the board stays busy until the check 250 ms later
		tap(game, new int[][] { { 5, 5 } });
		assertTrue(game.pendingCells.isEmpty());
		idle(300);
		assertFalse(game.scoreKeeper.isAnimating());
	}

	static SoundPool soundPool() {
		try {
			// pool is private to SoundEffects, so reflection exposes it to check which sounds
			// played.
			java.lang.reflect.Field field = SoundEffects.class.getDeclaredField("pool");
			field.setAccessible(true);
			return (SoundPool) field.get(SoundEffects.getInstance());
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	@Test
	public void aPickThatBreaksTheShapeRestartsAndAPickedCellCanBeTakenBack() {
		Quadromino game = play();
		game.currentFigure = SQUARE;
		// (5,5) does not fit a square with (0,0) and (0,1). The picks restart from (5,5) alone:
		// (0,0) returns to ball_0 and (0,1) returns to full alpha.
		tap(game, new int[][] { { 0, 0 }, { 0, 1 }, { 5, 5 } });
		assertEquals(1, game.pendingCells.size());
		assertTrue(shows(game, 0, 0, R.drawable.ball_0));
		assertEquals(255, ((BallCellView) cell(game, 0, 1)).getImageAlpha());
		// moving onto a picked cell keeps it, touching it down again takes it back
		touch(game, 5, 5, MotionEvent.ACTION_MOVE);
		assertEquals(1, game.pendingCells.size());
		tap(game, new int[][] { { 5, 5 } });
		assertTrue(game.pendingCells.isEmpty());
		assertTrue(shows(game, 5, 5, R.drawable.ball_0));
		// a touch in the padding below the last row is off the board
		long now = SystemClock.uptimeMillis();
		game.boardView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20, game.boardView.getHeight() - 1, 0));
		assertTrue(game.pendingCells.isEmpty());
	}

	@Test
	public void fullRowAndColumnClearTogetherThenRefill() {
		Quadromino game = play();
		// Row 0 is full except columns 0-3, and column 0 is full except row 0. A row of four at
		// (0,0)-(0,3) therefore completes both lines.
		fill(game, new int[][] { { 0, 4 }, { 0, 5 }, { 0, 6 }, { 0, 7 }, { 1, 0 }, { 2, 0 }, { 3, 0 }, { 4, 0 }, { 5, 0 }, { 6, 0 }, { 7, 0 } });
		game.currentFigure = LINE;
		tap(game, new int[][] { { 0, 0 }, { 0, 1 }, { 0, 2 }, { 0, 3 } });
		idle(300);
		assertEquals(4 + 30, game.scoreKeeper.getScore());
		// rowsCleared counts only rows: one row and one column give 1 here.
		assertEquals(1, game.rowsCleared);
		assertTrue(texts(game.findViewById(android.R.id.content)).contains("+30"));
		assertTrue(game.scoreKeeper.isAnimating());
		// Once the fade ends, both cleared lines are refilled with BallCellView cells and the
		// score animation stops.
		finishAnimation(cell(game, 7, 0));
		for (int i = 0; i < 8; i++) {
			assertTrue(cell(game, 0, i) instanceof BallCellView);
			assertTrue(cell(game, i, 0) instanceof BallCellView);
		}
		assertFalse(game.scoreKeeper.isAnimating());
		assertEquals(1, game.comboStreak);
	}

	@Test
	public void linePointsFollowTheTableAndTheStreakMultipliesThem() {
		Quadromino game = play();
		// a square completing two rows and two columns: 4 lines
		fill(game, new int[][] { { 0, 2 }, { 0, 3 }, { 0, 4 }, { 0, 5 }, { 0, 6 }, { 0, 7 }, { 1, 2 }, { 1, 3 }, { 1, 4 }, { 1, 5 }, { 1, 6 },
				{ 1, 7 }, { 2, 0 }, { 3, 0 }, { 4, 0 }, { 5, 0 }, { 6, 0 }, { 7, 0 }, { 2, 1 }, { 3, 1 }, { 4, 1 }, { 5, 1 }, { 6, 1 }, { 7, 1 } });
		game.currentFigure = SQUARE;
		tap(game, new int[][] { { 0, 0 }, { 0, 1 }, { 1, 0 }, { 1, 1 } });
		idle(300);
		// Four lines score 180, on top of the Square's 4. Only the two rows count, so rowsCleared
		// is 2.
		assertEquals(4 + 180, game.scoreKeeper.getScore());
		assertEquals(2, game.rowsCleared);
		finishAnimation(cell(game, 0, 0));
		// the second clearing placement in a row doubles one line's 10 points
		fill(game, new int[][] { { 7, 4 }, { 7, 5 }, { 7, 6 }, { 7, 7 } });
		game.currentFigure = LINE;
		tap(game, new int[][] { { 7, 0 }, { 7, 1 }, { 7, 2 }, { 7, 3 } });
		idle(300);
		// A streak of 2 doubles a single line's 10 points to 20, giving 184 + 4 + 20 = 208.
		assertEquals(184 + 4 + 20, game.scoreKeeper.getScore());
		assertTrue(texts(game.findViewById(android.R.id.content)).contains(game.getString(R.string.combo) + "\nx 2"));
		finishAnimation(cell(game, 7, 0));
		// a placement that clears nothing ends the streak
		game.currentFigure = SQUARE;
		// (3,3)-(4,4) touches no full line, so nothing clears and the streak ends.
		tap(game, new int[][] { { 3, 3 }, { 3, 4 }, { 4, 3 }, { 4, 4 } });
		idle(300);
		assertEquals(0, game.comboStreak);
	}

	@Test
	public void holdTakesTheCurrentFigureFirstAndSwapsLater() {
		Quadromino game = play();
		Figure current = game.currentFigure, next = game.nextFigure;
		game.holdPreview.performClick();
		assertSame(current, game.holdFigure);
		assertSame(next, game.currentFigure);
		// The hold preview draws the held figure's four cells.
		assertEquals(4, game.holdPreview.getChildCount());
		game.currentPreview.performClick();
		assertSame(current, game.currentFigure);
		assertSame(next, game.holdFigure);
	}

	@Test
	public void nextPreviewFlipsToTheRowsCounterAndBack() {
		Quadromino game = play();
		// The first flip shows the rows counter, with the rows_no format filled with 0.
		game.nextPreview.performClick();
		assertSame(game.nextFlipper.getChildAt(1), game.nextFlipper.getCurrentView());
		assertEquals(game.getString(R.string.rows_no).replace("%d", "0"), ((FlipperTextView) game.nextFlipper.getCurrentView()).getText().toString());
		idle(300);
		((FlipperTextView) game.nextFlipper.getCurrentView()).onAnimationEnd();
		// The counter is still shown 1400 ms after the flip ended, and is gone by 1600 ms.
		idle(1400);
		assertSame(game.nextFlipper.getChildAt(1), game.nextFlipper.getCurrentView());
		idle(200);
		assertSame(game.nextPreview, game.nextFlipper.getCurrentView());
	}
}
