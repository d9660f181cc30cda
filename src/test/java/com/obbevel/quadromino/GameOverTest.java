/*
 * Robolectric tests for what happens when a placement leaves no move: the game-over dialog, the
 * reward-video offer, the menu, and recreating the activity. stuck builds a board where only two
 * 2x2 holes are free. place then drops the Square into one of them, so the check that runs 250 ms
 * later finds that the row of four in next and hold cannot fit. The afterNext argument decides
 * whether skipping the current figure would let play go on. gameOver and logged read back the
 * latest AlertDialog and the Tracker log. Stored progress is shared through
 * GameTestSupport.progress.
 */
package com.obbevel.quadromino;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import com.chartboost.sdk.Chartboost;
import com.obbevel.common.sound.MusicPlayer;
import com.obbevel.common.ui.FilledCell;
import com.obbevel.quadromino.shape.Figure;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVibrator;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class GameOverTest extends GameTestSupport {

	/**
	 * Fills every other cell, so no four-cell figure fits, except 2x2 holes at the top left and
	 * bottom right. Square is current, then the row of four, then afterNext; the row is held.
	 */
	static Quadromino stuck(int afterNext) {
		// The game counter must be set before launch, or the activity starts on the tutorial
		// board.
		skipTutorial();
		Quadromino game = launch().get();
		for (int r = 0; r < 8; r++) {
			for (int c = 0; c < 8; c++) {
				// (r + c) odd fills a checkerboard, so no two empty cells touch and no four-cell
				// figure fits. The two other terms leave the corners open. For example, (0,1) is
				// odd but has r <= 1 and c <= 1, so it stays empty. Likewise (7,6) has r >= 6 and
				// c >= 6.
				if ((r + c) % 2 == 1 && (r > 1 || c > 1) && (r < 6 || c < 6)) {
					game.board.setCell(r, c, new FilledCell(game, game.scoreKeeper, r, c));
				}
			}
		}
		game.currentFigure = Figure.byIndex(0);
		// Next and hold are both the row of four. After the Square fills the top left hole, the
		// only space left is the bottom right 2x2, where a row cannot fit.
		game.nextFigure = game.holdFigure = Figure.byIndex(2);
		// After the placement, the row becomes current and afterNext becomes next. Skipping the
		// row therefore brings afterNext up. Index 0 (the Square) fits the bottom right hole, so
		// the skip helps; index 2 (another row) does not.
		game.afterNextFigure = Figure.byIndex(afterNext);
		return game;
	}

	/** Plays the Square into the top left hole; the check follows 250 ms later. */
	static void place(Quadromino game) {
		// Each cell gets an ACTION_DOWN; the fourth pick completes the shape and places it.
		tap(game, new int[][] { { 0, 0 }, { 0, 1 }, { 1, 0 }, { 1, 1 } });
		ShadowVibrator.reset(); // forgets the placement's own buzz
		// 300 ms covers the 250 ms delay before the board check runs.
		idle(300);
	}

	static AlertDialog gameOver(Quadromino game) {
		AlertDialog over = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(over.isShowing());
		assertEquals(game.getString(R.string.game_over_title), shadowOf(over).getTitle().toString());
		return over;
	}

	static boolean logged(String event) {
		// Matches whole messages only, unlike a prefix check.
		return ShadowLog.getLogsForTag("Tracker").stream().anyMatch(l -> l.msg.equals(event));
	}

	/** A video is cached and skipping would help, but the offer is off (its default). */
	@Test
	public void gameOverWithOfferOffVibratesStopsMusicShowsScoresAndSendStartsNewGame() throws Exception {
		// Gives every media source a 1000 ms duration and no preparation delay, so MusicPlayer's
		// MediaPlayer can prepare and start under Robolectric.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		Quadromino game = stuck(0);
		// The player field is private, so reflection is the only way to see whether the music
		// stops and restarts.
		Field field = MusicPlayer.class.getDeclaredField("player");
		field.setAccessible(true);
		MediaPlayer music = (MediaPlayer) field.get(MusicPlayer.getInstance());
		assertTrue(music.isPlaying());
		// 96 plus the Square's 4 points gives the 100 expected in the dialog. The stored best is
		// lower, so it also reads 100.
		game.scoreKeeper.setScore(96);
		game.rowsCleared = 3;
		place(game);

		// The placement's own buzz was reset inside place, so the 50 ms here comes from game over
		// alone.
		assertEquals(50, shadowOf((Vibrator) game.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
		assertFalse(music.isPlaying());
		AlertDialog over = gameOver(game);
		// The trailing "" is the empty name EditText, which texts collects because EditText is a
		// TextView.
		assertEquals(Arrays.asList("Score: 100", "Best: 100", "Rows: 3", ""), texts(shadowOf(over).getView()));
		assertEquals(100, progress().getSavedScore());
		// skipTutorial counted one game; this game over makes it 2.
		assertEquals(2, progress().getGamesNum());

		((EditText) ((ViewGroup) shadowOf(over).getView()).getChildAt(3)).setText("Ann");
		// Opens a second dialog, which the send button is expected to dismiss along with the
		// game-over one.
		Quadromino.showFreeNotice();
		Dialog leftover = ShadowDialog.getLatestDialog();
		over.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle(0);
		assertEquals("Ann", progress().getScoreName());
		assertFalse(leftover.isShowing());
		assertTrue(music.isPlaying());
		assertEquals(0, game.scoreKeeper.getScore());
		assertNull(game.holdFigure);
		for (int r = 0; r < 8; r++) {
			for (int c = 0; c < 8; c++) {
				assertTrue(cell(game, r, c).isEmpty());
			}
		}
		assertFalse(game.isTutorial());
	}

	@Test
	public void rewardOfferShowsFigureAndOkPlaysVideoThatSkipsTheFigure() {
		Quadromino game = stuck(0);
		game.gameProgress.setVideoOffer(true);
		place(game);

		Dialog offer = ShadowDialog.getLatestDialog();
		assertTrue(offer.isShowing());
		ViewGroup layout = offer.findViewById(R.id.rewardvideo);
		assertEquals(Arrays.asList("Keep playing?", "Watch a video to skip the current figure."), texts(layout).subList(0, 2));
		// Per the test name, the third child is the figure preview, with one view for each of its
		// four cells.
		assertEquals(4, ((ViewGroup) layout.getChildAt(2)).getChildCount());
		assertTrue(texts(layout).containsAll(Arrays.asList("Don't offer again", "Watch", "Close")));
		assertFalse(((CheckBox) offer.findViewById(R.id.checkBox_noview)).isChecked());

		offer.findViewById(R.id.reward_ok).performClick();
		idle(0);
		assertFalse(offer.isShowing());
		assertTrue(logged("rewarded_video_accepted"));
		// The video skipped the row, so afterNext, the Square, moved up to current.
		assertSame(Figure.byIndex(0), game.currentFigure);
		assertFalse(game.scoreKeeper.isAnimating());
		// A skip that helps leaves the game running, so no game-over AlertDialog was ever created.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void rewardCloseShowsGameOver() {
		Quadromino game = stuck(0);
		game.gameProgress.setVideoOffer(true);
		place(game);
		Dialog offer = ShadowDialog.getLatestDialog();
		// Declining logs the event and falls through to the game-over dialog.
		offer.findViewById(R.id.reward_close).performClick();
		assertFalse(offer.isShowing());
		assertTrue(logged("rewarded_video_declined"));
		gameOver(game);
	}

	@Test
	public void rewardBoxTurnsOfferOffAndOn() {
		Quadromino game = stuck(0);
		game.gameProgress.setVideoOffer(true);
		place(game);
		CheckBox box = ShadowDialog.getLatestDialog().findViewById(R.id.checkBox_noview);
		// Each click writes the stored offer flag straight away, in both directions.
		box.performClick();
		assertFalse(progress().isVideoOffer());
		box.performClick();
		assertTrue(progress().isVideoOffer());
	}

	@Test
	public void noCachedVideoGoesToGameOver() {
		Quadromino game = stuck(0);
		game.gameProgress.setVideoOffer(true);
		// the one cached video is used up with no delegate to tell
		Chartboost.setDelegate(null);
		Chartboost.showRewardedVideo("Default");
		place(game);
		gameOver(game);
	}

	@Test
	public void skippingThatWouldNotHelpGoesToGameOver() {
		// afterNext is another row, so skipping the current row would still leave no move.
		Quadromino game = stuck(2);
		game.gameProgress.setVideoOffer(true);
		place(game);
		gameOver(game);
	}

	@Test
	public void menuButtonOpensNewGameRecordsAndOfferVideo() {
		skipTutorial();
		Quadromino game = launch().get();
		game.currentFigure = Figure.byIndex(0);
		// On the empty board this just fills the top left 2x2 and scores 4, so the new game can be
		// seen to reset both.
		place(game);
		game.menuButton.performClick();
		// The menu shows as the newest window added to the window manager; its first child holds
		// the items.
		List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(game.getWindowManager())).getViews();
		ViewGroup menu = (ViewGroup) ((ViewGroup) windows.get(windows.size() - 1)).getChildAt(0);
		assertEquals(Arrays.asList("New game", "Records", "Offer video"), texts(menu));

		menu.getChildAt(0).performClick();
		idle(0);
		assertEquals(0, game.scoreKeeper.getScore());
		assertTrue(cell(game, 0, 0).isEmpty());
		// the panel opens once here, so the other two items are picked by id
		shadowOf(game).clickMenuItem(2);
		assertEquals("Records", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		shadowOf(game).clickMenuItem(3);
		// Item 3 turns the offer on, which is off by default.
		assertTrue(progress().isVideoOffer());
	}

	@Test
	public void recreatedGameComesBackAndIsChecked() {
		skipTutorial();
		ActivityController<Quadromino> controller = launch();
		Quadromino game = controller.get();
		// After the placement, 1 is current and 3 is next. afterNext is then overwritten with 4 so
		// the whole queue is known.
		game.currentFigure = Figure.byIndex(0);
		game.nextFigure = Figure.byIndex(1);
		game.afterNextFigure = Figure.byIndex(3);
		place(game);
		game.afterNextFigure = Figure.byIndex(4);
		// The hold is empty, so the hold takes figure 1, figure 3 becomes current and figure 4
		// becomes next, as asserted after recreation.
		game.holdPreview.performClick();
		game.rowsCleared = 2;
		// setCell does not run the check, so the full row stays on the board until the recreated
		// game checks it.
		for (int c = 0; c < 8; c++) {
			game.board.setCell(7, c, new FilledCell(game, game.scoreKeeper, 7, c));
		}

		// The recreated activity must restore the queue, hold, board, score and rows from the
		// saved state, and then run the board check.
		controller.recreate();
		idle(0);
		Quadromino again = controller.get();
		assertTrue(again != game);
		assertSame(Figure.byIndex(3), again.currentFigure);
		assertSame(Figure.byIndex(4), again.nextFigure);
		assertSame(Figure.byIndex(1), again.holdFigure);
		// The Square placed at (0,0)-(1,1) survives recreation, while the checkerboard cell (2,2)
		// was never filled.
		assertTrue(cell(again, 1, 1) instanceof FilledCell);
		assertTrue(cell(again, 2, 2).isEmpty());
		// the check clears the full bottom row: 10 points and a row more
		assertEquals(14, again.scoreKeeper.getScore());
		assertEquals(3, again.rowsCleared);
	}

	@Test
	public void recreatedTutorialKeepsTheFreshBoardButAFinishedOneKeepsTheGame() {
		ActivityController<Quadromino> controller = launch();
		// These are the hinted cells of the first tutorial step. They score 4 points, which
		// recreation during the tutorial throws away.
		int[][] first = { { 5, 4 }, { 5, 5 }, { 6, 4 }, { 7, 4 } };
		tap(controller.get(), first);
		idle(300);
		assertEquals(4, controller.get().scoreKeeper.getScore());
		controller.recreate();
		idle(0);
		Quadromino game = controller.get();
		assertEquals(0, game.scoreKeeper.getScore());
		assertTrue(cell(game, 5, 4).isEmpty());

		for (int[][] step : new int[][][] { first, { { 4, 0 }, { 4, 1 }, { 4, 2 }, { 4, 3 } },
				{ { 0, 4 }, { 1, 4 }, { 2, 4 }, { 3, 4 } }, {}, { { 4, 4 }, { 4, 5 }, { 4, 6 }, { 4, 7 } } }) {
			if (step.length == 0) {
				// The empty step stands for the hold step: hold is clicked and no cell is tapped.
				game.holdPreview.performClick();
			}
			tap(game, step);
			idle(300);
		}
		// Lets the clearing fade end so the cleared cells are gone before the state is saved.
		finishAnimation(cell(game, 4, 4));
		controller.recreate();
		idle(0);
		game = controller.get();
		assertFalse(game.isTutorial());
		// The last step fills row 4 and column 4, giving 4 points for each of the four figures
		// plus 30. Recreation keeps that score once the tutorial is over.
		assertEquals(4 * 4 + 30, game.scoreKeeper.getScore());
		assertTrue(cell(game, 5, 5) instanceof FilledCell);
		assertTrue(cell(game, 4, 4).isEmpty());
	}
}
