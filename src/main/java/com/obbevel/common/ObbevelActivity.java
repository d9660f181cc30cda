/*
 * Abstract activity that each game extends: it prepares a full-screen window and reads the display
 * size, works out how wide a side panel must be for the board to fit, scales drawables and text,
 * and runs the options menu for a new game, the records list and the video-offer switch.
 * Subclasses supply the board, tiles, sounds, music and game restart through the abstract methods.
 * setupScreen must run before the content view is set, and gameProgress must be assigned before
 * the menu opens or a game resets, since those paths read it without a null check.
 */
package com.obbevel.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.obbevel.common.activity.GameEnvironment;
import com.obbevel.common.ads.AdManager;
import com.obbevel.common.dialogs.DialogHelper;
import com.obbevel.common.gameover.GameOverScreen;
import com.obbevel.common.highscores.RecordsListView;
import com.obbevel.common.sound.SoundEvent;
import com.obbevel.common.storage.GameProgress;
import com.obbevel.common.ui.BoardModel;
import com.obbevel.common.ui.TileType;

/**
 * Base of the games: the screen set-up, the board's place on it, stored progress and the options
 * menu.
 */
public abstract class ObbevelActivity extends Activity {

	public static boolean adFree = false;

	public static boolean skipFirstRun = false;

	/**
	 * Item ids of the options menu; onOptionsItemSelected switches on them.
	 */
	static final int MENU_NEW_GAME = 1, MENU_RECORDS = 2, MENU_VIDEO_OFFER = 3;

	public GameProgress gameProgress;

	public AdManager adManager;

	public GameOverScreen gameOverScreen;

	public boolean rewardedVideoAvailable = false;

	/**
	 * Filled by setupScreen; bindBoardView reads its width and height in pixels.
	 */
	public DisplayMetrics displayMetrics = new DisplayMetrics();

	public Typeface typeface;

	/**
	 * Pixels the board must give up so everything fits vertically; 0 when it already fits.
	 */
	public int sidePanelWidth = 0;

	/**
	 * Collects the alerts shown through DialogHelper.show so they can be dismissed together.
	 */
	public DialogHelper uiHelper = new DialogHelper();

	public GridView boardView;

	public abstract boolean hasCustomLayout();

	public abstract String getAppCode();

	public abstract void newGame(boolean clear);

	public abstract void refreshBoard();

	public abstract Drawable getTileDrawable(TileType what);

	public abstract boolean checkBoard();

	public abstract Context getGameContext();

	protected abstract int getMusicResource();

	public abstract int getSoundResource(SoundEvent event);

	public abstract TileType getDefaultTile();

	/**
	 * Called before setContentView: no title, full screen, and the display's metrics.
	 */
	protected final void setupScreen() {
		// Window features must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		typeface = Typeface.DEFAULT_BOLD;
	}

	public final Context getContext() {
		return this;
	}

	public final Typeface getTypeface() {
		return typeface;
	}

	public final Drawable getScaledDrawable(int resId, int width, int height) {
		// Math.max keeps both sizes at least 1, because createScaledBitmap rejects a zero or
		// negative size; the last argument turns on filtering while scaling.
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(), resId);
		return new BitmapDrawable(getResources(), Bitmap.createScaledBitmap(bitmap, Math.max(1, width), Math.max(1, height), true));
	}

	/**
	 * Keeps the board view. When the header, the square board and the banner are taller than the
	 * screen, a side panel narrows the board until they fit.
	 */
	public final void bindBoardView(GridView view, LinearLayout header, BoardModel board, int headerHeight) {
		boardView = view;
		// The board is square with the screen's width as its side, so its height equals
		// widthPixels. Example: 720 wide, a 200 header and a 100 banner need 1020; on a 960 high
		// screen the side panel is 60, on a 1280 high one it is 0.
		int needed = displayMetrics.widthPixels + headerHeight + AdManager.getBannerHeight(this, displayMetrics);
		sidePanelWidth = Math.max(0, needed - displayMetrics.heightPixels);
	}

	/**
	 * Every new game counts as a game start.
	 */
	protected final void onGameReset() {
		gameProgress.incrementGameStarts();
	}

	protected final void saveState(Bundle outState) {
		// super here is Activity, so this reaches Activity's implementation even when a subclass
		// overrides onSaveInstanceState and calls saveState from that override.
		super.onSaveInstanceState(outState);
	}

	/**
	 * The text size, in sp, at which the button's text fits its width.
	 */
	public static float fitTextSize(Button button) {
		// Needs GameEnvironment.init to have run. The width is the button's fixed layout width, or
		// a third of the screen when there are no params or the width is MATCH_PARENT or
		// WRAP_CONTENT (both negative), less the horizontal padding.
		DisplayMetrics metrics = GameEnvironment.getInstance().metrics;
		int width = button.getLayoutParams() != null && button.getLayoutParams().width > 0 ? button.getLayoutParams().width
				: metrics.widthPixels / 3;
		width -= button.getPaddingLeft() + button.getPaddingRight();
		// A copy of the button's paint, so trying sizes leaves the button itself unchanged.
		Paint paint = new Paint(button.getPaint());
		float size = 40;
		// Steps down one sp at a time from 40, turning each into pixels with scaledDensity.
		// Example: text 300 px wide at 40 sp on a 200 px button first fits at 26 sp (195 px). If
		// nothing above 6 fits, 6 is returned untested.
		while (size > 6) {
			paint.setTextSize(size * metrics.scaledDensity);
			if (paint.measureText(button.getText().toString()) <= width) {
				break;
			}
			size--;
		}
		return size;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(Menu.NONE, MENU_NEW_GAME, Menu.NONE, StringIds.menu_new_game);
		menu.add(Menu.NONE, MENU_RECORDS, Menu.NONE, StringIds.menu_records);
		// Checkable so it shows a tick, which onPrepareOptionsMenu sets from the stored flag
		// rather than the tap itself.
		menu.add(Menu.NONE, MENU_VIDEO_OFFER, Menu.NONE, StringIds.menu_video_offer).setCheckable(true);
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Runs each time the menu is shown, so the tick follows the value toggled below.
		menu.findItem(MENU_VIDEO_OFFER).setChecked(gameProgress.isVideoOffer());
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case MENU_NEW_GAME:
			newGame(true);
			return true;
		case MENU_RECORDS:
			// Builds the records view from the game name, the stored score tab and device id, and
			// the rows label.
			new AlertDialog.Builder(this).setTitle(StringIds.menu_records)
					.setView(new RecordsListView(this, GameEnvironment.getInstance().getGameName(), gameProgress.getScoreTab(),
							gameProgress.getDeviceId(), getString(StringIds.rows_label)))
					.show();
			return true;
		case MENU_VIDEO_OFFER:
			// Flips the stored flag; the tick picks it up the next time onPrepareOptionsMenu runs.
			gameProgress.setVideoOffer(!gameProgress.isVideoOffer());
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

}
