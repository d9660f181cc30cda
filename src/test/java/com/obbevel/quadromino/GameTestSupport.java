/*
 * Shared helpers that launch Quadromino with Robolectric, advance the paused main looper, and
 * touch board cells at their centres. They also read texts and stored progress back. progress
 * opens a new GameProgress on the "quadromino" store at every call, so tests always see what the
 * game has saved.
 */
package com.obbevel.quadromino;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.widget.TextView;


import com.obbevel.common.storage.GameProgress;
import com.obbevel.common.ui.BoardCell;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Launches the game as Android does and plays it through its views. */
class GameTestSupport {

	static GameProgress progress() {
		return new GameProgress(RuntimeEnvironment.getApplication(), "quadromino");
	}

	/** Marks the tutorial game as played, so play starts normally. */
	static void skipTutorial() {
		// Counts one game and marks the first run as done, so the next launch skips the tutorial.
		progress().incrementGamesNum();
		progress().setFirstRunDone();
	}

	static ActivityController<Quadromino> launch() {
		// setup drives the activity through create, start and resume. idle(0) then runs whatever
		// those posted.
		ActivityController<Quadromino> controller = Robolectric.buildActivity(Quadromino.class).setup();
		idle(0);
		return controller;
	}

	static void idle(long millis) {
		// Advances the looper clock by millis, running every task due in that time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Touches the centre of a board cell the way a finger does. */
	static boolean touch(Quadromino game, int row, int col, int action) {
		View view = game.boardView;
		// The padding scales with display width: 10 px at 720 px wide, 15 px at 1080 px. With a
		// 720-px display and a 740-px view, each of 8 columns is 90 px wide, so column 0 is hit at
		// x = 10 + 720 * 0.5 / 8 = 55.
		int offset = game.displayMetrics.widthPixels * 10 / 720;
		float x = offset + (view.getWidth() - 2 * offset) * (col + 0.5f) / Quadromino.boardWidth;
		float y = offset + (view.getHeight() - 2 * offset) * (row + 0.5f) / Quadromino.boardHeight;
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		boolean handled = view.dispatchTouchEvent(event);
		// The event is returned to the pool once dispatched; it must not be used after this.
		event.recycle();
		return handled;
	}

	static void tap(Quadromino game, int[][] cells) {
		for (int[] cell : cells) {
			// Only ACTION_DOWN is sent. Each call picks one cell; no ACTION_UP follows.
			touch(game, cell[0], cell[1], MotionEvent.ACTION_DOWN);
		}
	}

	/** Does the renderer's part for the clearing fade that checkBoard attaches to a cell. */
	static void finishAnimation(View view) {
		Animation animation = view.getAnimation();
		// The extra 10 ms passes the end time. With no drawing under Robolectric, the animation is
		// initialised here if needed, and one getTransformation call at the current animation time
		// lets it reach its end.
		idle(animation.getDuration() + 10);
		if (!animation.isInitialized()) {
			animation.initialize(view.getWidth(), view.getHeight(), 0, 0);
		}
		animation.getTransformation(AnimationUtils.currentAnimationTimeMillis(), new Transformation());
	}

	static BoardCell cell(Quadromino game, int row, int col) {
		return game.board.getCell(row, col);
	}

	/**
	 * Depth-first, so the order follows the view tree. Any TextView subclass, such as EditText, is
	 * included.
	 */
	static List<String> texts(View view) {
		List<String> texts = new ArrayList<>();
		if (view instanceof TextView) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return texts;
	}
}
