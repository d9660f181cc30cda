/*
 * Runs an 8 by 8 puzzle on Android in which the player taps board cells one at a time to lay down
 * the shown four-cell figure, and full rows and columns are cleared for points. onCreate sets up
 * sound, ads and stored progress, then calls newGame, which builds a fresh BoardModel. setupBoard
 * then assembles a header above a GridView of the board: the hold slot, the score, the current
 * figure, the next figure or rows counter, and a menu button. Taps reach onCellTouched, which
 * collects pendingCells until they form currentFigure, writes them as FilledCells, shifts the
 * figure queue through advanceFigures and posts a delayed runnable. checkBoard scores cleared
 * lines with a combo multiplier. When neither the current figure nor the swappable one fits
 * anywhere, it shows the game-over screen or offers a reward video that skips the current figure.
 * A five-step tutorial in the first game drives both the figure queue and which cells may be
 * tapped.
 */
package com.obbevel.quadromino;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.chartboost.sdk.Chartboost;
import com.obbevel.common.ObbevelActivity;
import com.obbevel.common.ScoreKeeper;
import com.obbevel.common.activity.GameEnvironment;
import com.obbevel.common.ads.AdManager;
import com.obbevel.common.anim.AnimationFactory;
import com.obbevel.common.dialogs.DialogHelper;
import com.obbevel.common.gameover.GameOverScreen;
import com.obbevel.common.haptics.HapticFeedback;
import com.obbevel.common.highscores.ScoreDisplay;
import com.obbevel.common.popup.PopupText;
import com.obbevel.common.sound.MusicPlayer;
import com.obbevel.common.sound.SoundEffects;
import com.obbevel.common.sound.SoundEvent;
import com.obbevel.common.storage.GameProgress;
import com.obbevel.common.tracking.Tracker;
import com.obbevel.common.ui.AutoResizeTextViewNew;
import com.obbevel.common.ui.BallCellView;
import com.obbevel.common.ui.BoardCell;
import com.obbevel.common.ui.BoardModel;
import com.obbevel.common.ui.FilledCell;
import com.obbevel.common.ui.ObstacleCell;
import com.obbevel.common.ui.TileType;
import com.obbevel.quadromino.shape.Cell;
import com.obbevel.quadromino.shape.Figure;
import com.obbevel.quadromino.shape.IndexedView;
import com.obbevel.quadromino.shape.LShapeA;
import com.obbevel.quadromino.shape.LShapeB;
import com.obbevel.quadromino.shape.LineHorizontal;
import com.obbevel.quadromino.shape.LineVertical;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Vector;

public class Quadromino extends ObbevelActivity {
	/**
	 * setupBoard uses boardWidth as the grid's column count, and onCellTouched passes both
	 * dimensions to Figure.fits when it checks a selection.
	 */
	public static int boardWidth = 8, boardHeight = 8;
	public static int level = 1;
	/**
	 * Every random figure has this many cells; advanceFigures and the last tutorial template both
	 * ask Figure.randomOfSize for it.
	 */
	private static int figureSize = 4;
	static int placementScore = 4;
	/**
	 * These bonuses are chosen by the number of rows plus columns cleared in one check. Five or
	 * more lines all get scoreFiveLines, and checkBoard multiplies the bonus by comboStreak once
	 * the streak exceeds 1.
	 */
	private static int scoreOneLine = 10, scoreTwoLines = 30, scoreThreeLines = 70, scoreFourLines = 180, scoreFiveLines=500;
	public LinearLayout rootLayout;
	public int textColor = Color.YELLOW, highlightColor = Color.GREEN,
			glowColor = Color.GREEN, textAlpha = 100;
	private LinearLayout headerContainer;
	/**
	 * These are square boxes that drawFigure fills. Each one's IndexedView index is the box size
	 * in pixels, which sets the size of every cell drawn in it.
	 */
	IndexedView currentPreview, holdPreview, nextPreview;
	/**
	 * Its background switches from the question image to the hold image once a figure has been
	 * held.
	 */
	TableRow holdRow;
	BoardModel board = null;

	/**
	 * newGame replaces this before every board is built, so setupBoard and the score header always
	 * see the current game's keeper.
	 */
	ScoreKeeper scoreKeeper = new ScoreKeeper(this);
	/**
	 * Only full rows are counted here, not full columns; the value feeds the rows label and is
	 * passed as text to the game-over screen.
	 */
	int rowsCleared = 0;
	boolean layoutReady = false;
	boolean promoActive = false;
	/**
	 * Runs from 0 to 5 and rises once per completed placement while isTutorial holds. It indexes
	 * both tutorialCells and figureTemplates.
	 */
	int tutorialStep = 0;
	final Handler uiHandler = new Handler();

	ScoreDisplay scoreView;
	BoardAdapter boardAdapter;
	private ResourceCache resourceCache;
	ViewFlipper nextFlipper;
	ImageView menuButton = null;
	Figure currentFigure = null, nextFigure = null, afterNextFigure = null,
			holdFigure = null;
	/**
	 * Holds one Vector of (row, column) Cells per tutorial step. showHint highlights them, and
	 * onCellTouched accepts taps only on them while the tutorial runs.
	 */
	static Vector tutorialCells = new Vector();
	private AutoResizeTextViewNew rowsLabel;
	/**
	 * Cells tapped for the current figure but not yet placed. They show the figure image at
	 * reduced alpha until their count reaches the figure's cell count.
	 */
	Vector pendingCells = new Vector();
	int pendingMoves = 0;
	/**
	 * Counts consecutive checks that cleared lines. checkBoard resets it only after a check with
	 * no clear that followed a placement.
	 */
	int comboStreak = 0;
	/**
	 * A completed placement sets this and every checkBoard call clears it. A check that does not
	 * follow a placement, such as the one after restoring, therefore leaves the streak alone.
	 */
	boolean placedSinceCheck = false;

	/**
	 * Tutorial figure queue: advanceFigures takes entry tutorialStep as the current figure and the
	 * entry after it as the next one. It therefore holds one more entry than there are tutorial
	 * steps.
	 */
	static Vector figureTemplates = new Vector();
	static {
		// Cells are (row, column). Steps 1 and 4 together fill row 4, while steps 2 and 0 plus
		// cell (4,4) of step 4 fill column 4. The last step therefore clears row 4 and column 4 at
		// once: 2 lines, 30 points.
		Vector step0 = new Vector();
		step0.add(new Cell(5, 4));
		step0.add(new Cell(5, 5));
		step0.add(new Cell(6, 4));
		step0.add(new Cell(7, 4));

		Vector step1 = new Vector();
		step1.add(new Cell(4, 0));
		step1.add(new Cell(4, 1));
		step1.add(new Cell(4, 2));
		step1.add(new Cell(4, 3));

		Vector step2 = new Vector();
		step2.add(new Cell(0, 4));
		step2.add(new Cell(1, 4));
		step2.add(new Cell(2, 4));
		step2.add(new Cell(3, 4));

		// Step 3 has no target cells; showHint points at the hold slot instead.
		Vector step3 = new Vector();

		Vector step4 = new Vector();
		step4.add(new Cell(4, 6));
		step4.add(new Cell(4, 7));
		step4.add(new Cell(4, 5));
		step4.add(new Cell(4, 4));

		tutorialCells.add(step0);
		tutorialCells.add(step1);
		tutorialCells.add(step2);
		tutorialCells.add(step3);
		tutorialCells.add(step4);

		figureTemplates.add(new LShapeA());
		figureTemplates.add(new LineVertical());
		figureTemplates.add(new LineHorizontal());
		figureTemplates.add(new LShapeB());
		figureTemplates.add(new LineVertical());
		// Supplies the next-figure preview while the player is on the last tutorial step.
		figureTemplates.add(Figure.randomOfSize(figureSize));
	}

	// Maps a touch position to a board row, or -1 when above the grid's top padding
	static int rowAt(MotionEvent event, GridView view, BoardModel model, int offset) {
		// Example: with offset 10, a 500 px tall view and 8 rows, each row is 60 px, so y = 130
		// gives floor(120 / 60) = 2. Only the top edge is bounded; a touch in the bottom padding
		// yields 8, the row count.
		return event.getY() < offset ? -1
				: (int) Math.floor((event.getY() - offset) / ((double) (view.getHeight() - offset * 2) / model.getRowCount()));
	}

	// Maps a touch position to a board column, or -1 when left of the grid's padding
	static int columnAt(MotionEvent event, GridView view, BoardModel model, int offset) {
		// Uses the same scaling along x: with width 500, offset 10 and 8 columns, x = 490 gives
		// floor(480 / 60) = 8, one past the last column.
		return event.getX() < offset ? -1
				: (int) Math.floor((event.getX() - offset) / ((double) (view.getWidth() - offset * 2) / model.getColumnCount()));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		 // Starts the Chartboost SDK, which onStart caches rewarded videos from and checkBoard
		 // queries before offering one.
		 Chartboost.startWithAppId(this, "YOUR_CHARTBOOST_APP_ID",
			 "YOUR_CHARTBOOST_APP_SIGNATURE");
		 
		 
		 super.onCreate(savedInstanceState);
		 resourceCache = new ResourceCache(this);
		 
		GameEnvironment.init(this, "quadromino");

		SoundEffects.getInstance().init(this);
		 MusicPlayer.getInstance().init(this, R.raw.music);
		HapticFeedback.getInstance().init(this);
		gameProgress = new GameProgress(this, "quadromino");
		adManager = new AdManager(this,
			"YOUR_AD_UNIT_ID");
		// The ad manager has to exist before the game-over screen is built, since the screen takes
		// it as an argument.
		gameOverScreen = new GameOverScreen(gameProgress, adManager);
		adManager.setInterstitialUnitId("YOUR_SECOND_AD_UNIT_ID");
		if (gameProgress.isAdRemoved()) {
			rewardedVideoAvailable = true;
		}
		if (gameProgress.getGameStarts() == 0) {
			if (gameProgress.isAdRemoved()) {
				rewardedVideoAvailable = true;
			} else {
				// First launch inside this period removes the ads
				Date now = new GregorianCalendar().getTime();

				Calendar calendar = Calendar.getInstance();
				calendar.set(2016, 5, 25, 12, 0);
				Date start = calendar.getTime();
				calendar.set(2016, 5, 28, 12, 0);
				Date stop = calendar.getTime();
				// Both bounds of the promotion window are exclusive; a first launch outside the
				// window changes nothing.
				if (now.after(start) && now.before(stop)) {
					rewardedVideoAvailable = true;
					gameProgress.removeAds();
					promoActive = true;
				}
			}
		}

		setupScreen();

		
		// The score digits are sized at 13.5% of the screen width, for example 97 px square on a
		// 720 px wide screen.
		scoreView = new ScoreDisplay((int)(displayMetrics.widthPixels*0.135), (int)(displayMetrics.widthPixels*0.135));

		Tracker.trackLaunch(gameProgress);
		// The content view has to be set before any findViewById call. rootLayout is the container
		// that setupBoard empties and refills.
		setContentView(R.layout.main);
		layoutReady = true;
		// Re-reads the display size, so every layout fraction used later comes from the current
		// pixel dimensions.
		displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		rootLayout = (LinearLayout) findViewById(R.id.l);

		rootLayout.setOrientation(LinearLayout.VERTICAL);

		rootLayout.setGravity(Gravity.FILL);
		// The banner is attached only on displays at least 320 px tall.
		if (displayMetrics.heightPixels >= 320) {
			RelativeLayout adViewLayout = (RelativeLayout) this
					.findViewById(R.id.adLayout);
						adManager.attachBanner(adViewLayout);
		}

		newGame(false);
		LinearLayout overlay = (LinearLayout) findViewById(R.id.l2);

		LinearLayout splash = (LinearLayout) findViewById(R.id.splash);
		splash.setBackgroundDrawable(this.getResources().getDrawable(
				R.drawable.label));
		// The splash overlay fades out over three seconds, and LayoutAnimationListener receives
		// that overlay view.
		Animation animation = AnimationUtils.loadAnimation(this,
				android.R.anim.fade_out);

		animation.setDuration(3000);
		animation.setAnimationListener(new LayoutAnimationListener(this, overlay));
		overlay.startAnimation(animation);
	}

	@Override
	public final boolean hasCustomLayout() {
		return true;
	}
	@Override 
	public void onResume() { 
		super.onResume();
	}
	
	@Override
	protected void onStart() {
		super.onStart();

		// From Honeycomb on, rewarded videos are cached and their callbacks go to
		// RewardedVideoDelegate. checkBoard makes the same version check before it offers a video.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			Chartboost.cacheRewardedVideo("Default");
			Chartboost.setDelegate(new RewardedVideoDelegate(this));
		}

	}

	
	@Override
	public final String getAppCode() {
		return "lbalkdbjclkjdbcshpocisndjn";
	}

	@Override
	public final void newGame(boolean clear) {
		// tutorialStep has to be reset before setupBoard runs, because advanceFigures and showHint
		// inside it index the tutorial lists with it.
		tutorialStep = 0;
		comboStreak = 0;
		if (clear) {
			// The posted ClearRunnable runs only after newGame and the board rebuild below have
			// returned.
			new Handler().post(new ClearRunnable(this));
		}
		scoreKeeper = new ScoreKeeper(this);
		rowsCleared = 0;
		pendingMoves = 0;
		// Each game gets a fresh model. nextFigure and afterNextFigure are not reset here, so
		// outside the tutorial the figure queue carries over into the new game.
		board = new BoardModel(boardHeight, boardWidth);
		holdFigure = null;
		scoreKeeper.setBoard(board);
		setupBoard(boardWidth);
		MusicPlayer.getInstance().restart();
		// Pending taps are dropped because their cells belonged to the previous model.
		pendingCells.removeAllElements();
		onGameReset();
	}

	@Override
	public final void refreshBoard() {

		boardAdapter.notifyDataSetChanged();
	}


	final boolean isTutorial() {

		// The tutorial holds only during the very first game and only until five placements are
		// done; reaching step 5 ends it within that game.
		return gameProgress.getGamesNum() == 0 && tutorialStep < 5;
	}
	private void setupBoard(int w) {
		// Every call rebuilds all views. rootLayout is emptied, then the header, a spacer and the
		// grid are added in that order.
		rootLayout.removeAllViews();
		
		headerContainer = new LinearLayout(this);
		headerContainer.setGravity(Gravity.CENTER);
				headerContainer.removeAllViews();
				
		LinearLayout header = new LinearLayout(this);
		header.setOrientation(LinearLayout.HORIZONTAL);
		header.setGravity(Gravity.CENTER_VERTICAL);
		
				
		

		currentPreview = new IndexedView(this, (int)(displayMetrics.widthPixels*0.175));
		
		currentPreview.setGravity(Gravity.CENTER);
		currentPreview.setOnClickListener(new CurrentFigureClickListener(this));

	
		nextPreview = new IndexedView(this, (int)(displayMetrics.widthPixels*0.155));
		// The hold preview is smaller by heightPixels/45 to leave room for heightPixels/90 of
		// padding on each side. On a 720x1280 screen that is 126 - 28 = 98 px plus 14 px each
		// side, exactly filling the 126 px hold row.
		holdPreview = new IndexedView(this, (int)((displayMetrics.widthPixels*0.175)-displayMetrics.heightPixels / 45));
		holdPreview.setGravity(Gravity.CENTER);
		holdPreview.setOnClickListener(new HoldClickListener(this));
		holdPreview.setPadding(displayMetrics.heightPixels/90, displayMetrics.heightPixels/90,  displayMetrics.heightPixels/90, displayMetrics.heightPixels/90);

		
		// The flipper holds two children: nextPreview first and the rows counter second. The
		// push-up animations play whenever it switches between them.
		nextFlipper = new ViewFlipper(this);
		
		
		rowsLabel = new FlipperTextView(this, this);
		
		

		nextFlipper.setInAnimation(AnimationUtils.loadAnimation(this,
				R.anim.push_up_in));
		nextFlipper.setOutAnimation(AnimationUtils.loadAnimation(this,
				R.anim.push_up_out));

		
		TableLayout holdPane = new TableLayout(this);
		holdPane.setStretchAllColumns(true);
		
		
		TableLayout nextPane = new TableLayout(this);
		nextPane.setStretchAllColumns(true);
		
		holdRow = new TableRow(this);
		holdRow.setGravity(Gravity.CENTER);
		holdRow.addView(holdPreview, (int)(displayMetrics.widthPixels*0.175), (int)(displayMetrics.widthPixels*0.175));
		holdRow.setBackgroundDrawable(getScaledDrawable(R.drawable.question, (int)(displayMetrics.widthPixels*0.175), (int)(displayMetrics.widthPixels*0.175)));
		nextFlipper.setPadding((int)(displayMetrics.widthPixels*0.01), (int)(displayMetrics.widthPixels*0.01), (int)(displayMetrics.widthPixels*0.01), (int)(displayMetrics.widthPixels*0.01));
		nextFlipper.addView(nextPreview, (int)(displayMetrics.widthPixels*0.155), (int)(displayMetrics.widthPixels*0.155));
		nextFlipper.addView(rowsLabel, (int)(displayMetrics.widthPixels*0.155), (int)(displayMetrics.widthPixels*0.155));
		nextPreview.setGravity(Gravity.CENTER);
		
		
		rowsLabel.setGravity(Gravity.CENTER);
		rowsLabel.setTextSize(45);
		rowsLabel.setTypeface(typeface);
	
		// The label needs rowsCleared, which newGame has already reset to 0.
		updateRowsLabel();
		
		// The header row runs: hold slot, spacer, score, spacer, current figure, spacer, next/rows
		// flipper, menu button, with most slots 17.5% of the width tall.
		header.addView(holdRow, (int)(displayMetrics.widthPixels*0.175), (int)(displayMetrics.widthPixels*0.175));
		header.addView(new TextView(this), (int)(displayMetrics.widthPixels*0.042), (int)(displayMetrics.widthPixels*0.175));
		scoreView.buildInto(header, scoreKeeper.getScore());
		header.addView(new TextView(this), (int)(displayMetrics.widthPixels*0.0625), (int)(displayMetrics.widthPixels*0.175));
		header.addView(currentPreview, (int)(displayMetrics.widthPixels*0.175), (int)(displayMetrics.widthPixels*0.175));
		header.addView(new TextView(this), (int)(displayMetrics.widthPixels*0.028), (int)(displayMetrics.widthPixels*0.175));
		header.addView(nextFlipper, (int)(displayMetrics.widthPixels*0.175), (int)(displayMetrics.widthPixels*0.175));
		
		
		
		
		menuButton = new ImageView(this);
		adManager.refresh();
		

		menuButton.setBackgroundDrawable(this.getResources().getDrawable(
				R.drawable.b_menu));
		
		
		menuButton.setOnClickListener(new MenuClickListener(this));

		LinearLayout.LayoutParams menuParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		menuParams.setMargins((int)(displayMetrics.widthPixels*0.13), (int)(displayMetrics.widthPixels*0.03), (int)(displayMetrics.widthPixels*0.03),
				(int)(displayMetrics.widthPixels*0.03));
		header.addView(menuButton, (int)(displayMetrics.widthPixels*0.15), (int)(displayMetrics.widthPixels*0.15));

		
		nextPreview.setOnClickListener(new FlipClickListener(this));
		
			
		// On a 720 px screen the header is 697 x 173 px with 11 px of padding on each side. Its
		// background is scaled to 697 x 150, the height less the padding.
		header.setBackgroundDrawable(getScaledDrawable(R.drawable.header, displayMetrics.widthPixels-(int)(displayMetrics.widthPixels*0.033), (int)(displayMetrics.widthPixels*0.241)-(int)(displayMetrics.widthPixels*0.033)));
		header.setPadding((int)(displayMetrics.widthPixels*0.0165), (int)(displayMetrics.widthPixels*0.0165), (int)(displayMetrics.widthPixels*0.0165), (int)(displayMetrics.widthPixels*0.0165));
		
		headerContainer.addView(header, displayMetrics.widthPixels-(int)(displayMetrics.widthPixels*0.033), (int)(displayMetrics.widthPixels*0.241));
		headerContainer.setPadding((int)(displayMetrics.widthPixels*0.0165), (int)(displayMetrics.widthPixels*0.0165), (int)(displayMetrics.widthPixels*0.0165), (int)(displayMetrics.widthPixels*0.0165));
		// Even with zero delay, SavedScoreRunnable runs only after setupBoard has returned and the
		// views are attached.
		new Handler().postDelayed(new SavedScoreRunnable(this), 0);
		// This call must come after both previews exist, because advanceFigures clears and redraws
		// them. During the tutorial it loads the template for the current step.
		advanceFigures();

	

		rootLayout.addView(headerContainer, displayMetrics.widthPixels,(int)(displayMetrics.widthPixels*0.241) );
		
		GridView board_view = new BoardGridView(this, this);
		bindBoardView(board_view, headerContainer, board, displayMetrics.widthPixels/4);
		// A transparent ColorDrawable as selector hides the grid's default press highlight.
		board_view.setSelector(new ColorDrawable(0));
		board_view.setNumColumns(w);
		board_view.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
		board_view.setBackgroundDrawable(getScaledDrawable(R.drawable.ramka, displayMetrics.widthPixels, displayMetrics.widthPixels));
		
		scoreKeeper.init();
		// The adapter wraps the board only after scoreKeeper.init has run on it.
		boardAdapter = new BoardAdapter(this, board);
		board_view.setAdapter(boardAdapter);
		
		
		// The hint is shown only once the board cells and holdRow exist, because showHint animates
		// one or the other.
		if (isTutorial()) {
			Tracker.trackTutorialStart(gameProgress);
					showHint();
		}
		
		
		
		View adPadding = new View(this);
		rootLayout.setHorizontalGravity(Gravity.CENTER_HORIZONTAL);
		int bannerHeight =AdManager.getBannerHeight(this, displayMetrics);
		// This spacer centres the header and grid vertically in the room the banner leaves. For
		// 720x1280 with a 100 px banner, 1280 exceeds 720 + 180 + 100 = 1000, so the spacer is
		// (1280 - 1000) / 2 = 140 px; otherwise it is 0.
		rootLayout.addView(adPadding, displayMetrics.widthPixels,	displayMetrics.heightPixels > displayMetrics.widthPixels+displayMetrics.widthPixels/4 + bannerHeight? (displayMetrics.heightPixels-displayMetrics.widthPixels-displayMetrics.widthPixels/4 - bannerHeight)/2 : 0);
		
		// The grid is square, with both width and height equal to widthPixels minus
		// sidePanelWidth. With no side panel, scale is 1 and a 720 px screen gets a 720 x 720
		// grid.
		float scale = sidePanelWidth > 0 ? (float) (displayMetrics.widthPixels - sidePanelWidth)
				/ displayMetrics.widthPixels
				: 1.0f;
		
		int fieldWidth = (int) (scale * displayMetrics.widthPixels);
		rootLayout.addView(board_view, displayMetrics.widthPixels - sidePanelWidth, fieldWidth);
		// The padding is 10/720 of the width, which is 10 px on a 720 px screen.
		board_view.setPadding(displayMetrics.widthPixels*10/720, displayMetrics.widthPixels*10/720, displayMetrics.widthPixels*10/720,displayMetrics.widthPixels*10/720);
		
			rootLayout.invalidate();
		// The busy flag is cleared last, so taps are taken only once the whole board exists.
		scoreKeeper.setBusy(false);
	}

	static void showFreeNotice() {
		DialogHelper.show(R.string.free_title, R.string.free_notice,
				R.string.dialog_ok);
	}

	static void showWelcome(Quadromino game) {
		DialogHelper.show(R.string.welcome, R.string.help_content,
				R.string.dialog_ok);
		Tracker.trackTutorialStart(game.gameProgress);
		game.showHint();
	}
	
	protected final void swapHold() {
		// The partial selection is reverted first, because those cells were chosen for the figure
		// being swapped away.
		resetPendingCells();
		pendingCells.removeAllElements();
		boardAdapter.notifyDataSetChanged();
			// The first hold moves the current figure into the hold slot and advances the queue.
			// Later holds exchange current and held figures without touching the queue.
			if (holdFigure == null) {
			holdRow.setBackgroundDrawable(getScaledDrawable(R.drawable.hold_wo_text,  displayMetrics.heightPixels / 6, displayMetrics.heightPixels / 6));
			holdFigure = currentFigure;
			holdPreview.removeAllViews();
			drawFigure(holdPreview, holdFigure, false);
			advanceFigures();
		} else {
			Figure tempCurrent = holdFigure;
			holdFigure = currentFigure;
			currentFigure = tempCurrent;

						currentPreview.removeAllViews();
			drawFigure(currentPreview, currentFigure, false);
			holdPreview.removeAllViews();
			drawFigure(holdPreview, holdFigure, false);

		}

	}

	
	@Override
	public final Drawable getTileDrawable(TileType what) {
		// The cache is created on demand in case a tile is requested before onCreate has built it.
		if (this.resourceCache == null) {
			this.resourceCache = new ResourceCache(this);
		}
		ResourceCache cache = this.resourceCache;
		Drawable drawable;
		// drawables are loaded lazily and kept in the cache
		switch (what) {
		case TRANS:
			if (cache.shadowDrawable == null) {
				cache.shadowDrawable = cache.context.getResources().getDrawable(R.drawable.shadow);
			}
			drawable = cache.shadowDrawable;
			break;
		// Same resource as TRANS, but kept in its own slot.
		case SHADOW:
			if (cache.altShadowDrawable == null) {
				cache.altShadowDrawable = cache.context.getResources().getDrawable(R.drawable.shadow);
			}
			drawable = cache.altShadowDrawable;
			break;
		case BONUS_0:
			if (cache.bonus0Drawable == null) {
				cache.bonus0Drawable = cache.context.getResources().getDrawable(R.drawable.bonus_0);
			}
			drawable = cache.bonus0Drawable;
			break;
		case BONUS_1:
			if (cache.bonus1Drawable == null) {
				cache.bonus1Drawable = cache.context.getResources().getDrawable(R.drawable.bonus_1);
			}
			drawable = cache.bonus1Drawable;
			break;
		case BONUS_2:
			if (cache.bonus2Drawable == null) {
				cache.bonus2Drawable = cache.context.getResources().getDrawable(R.drawable.bonus_2);
			}
			drawable = cache.bonus2Drawable;
			break;
		case BONUS_3:
			if (cache.bonus3Drawable == null) {
				cache.bonus3Drawable = cache.context.getResources().getDrawable(R.drawable.bonus_3);
			}
			drawable = cache.bonus3Drawable;
			break;
		case BONUS_4:
			if (cache.bonus4Drawable == null) {
				cache.bonus4Drawable = cache.context.getResources().getDrawable(R.drawable.bonus_4);
			}
			drawable = cache.bonus4Drawable;
			break;
		case BALL_0:
			if (cache.ball0Drawable == null) {
				cache.ball0Drawable = cache.context.getResources().getDrawable(R.drawable.ball_0);
			}
			drawable = cache.ball0Drawable;
			break;
		// ROCK tiles reuse the icon drawable.
		case ROCK:
			if (cache.iconDrawable == null) {
				cache.iconDrawable = cache.context.getResources().getDrawable(R.drawable.icon);
			}
			drawable = cache.iconDrawable;
			break;
		default:
			// Any tile type without a case here throws, so a new TileType needs its own case.
			throw new IllegalArgumentException();
		}
		return drawable;
	}

	@Override
	public final boolean checkBoard() {
		// The adapter is refreshed first, so the grid shows the latest placement before the scan.
		boardAdapter.notifyDataSetChanged();
				boolean gameOver = false;
		if (isTutorial()) {
			showHint();
		}
							Vector fullRows = new Vector();
		// A row counts as full when none of its cells reports isEmpty. Full rows are gathered as
		// Integer indices, which animateClear later unboxes.
		for (int i = 0; i < board.getRowCount(); i++) {
			boolean isFull = true;
			for (int j = 0; j < board.getColumnCount(); j++) {
				if (board.getCell(i, j).isEmpty()) {
					isFull = false;
					break;
				}
			}
			if (isFull) {
				fullRows.add(i);
			}
		}
		
		Vector fullColumns = findFullColumns();
		boolean updateScoreBoard = false;

		// A cell where a full row and a full column cross counts for both. One row and one column
		// cleared together make 2 lines, or 30 points.
		if (fullRows.size() > 0 || fullColumns.size() > 0) {
			updateScoreBoard = true;
			comboStreak++;
			placedSinceCheck = false;
			animateClear(fullRows, fullColumns);
			int lines = fullRows.size() + fullColumns.size();
			// Example: 3 lines during a streak of 2 give 70 × 2 = 140 points.
			int points =lines ==1 ? scoreOneLine : (lines==2 ? scoreTwoLines :  (lines==3? scoreThreeLines : (lines ==4 ? scoreFourLines : scoreFiveLines)));
			if (comboStreak > 1) {
				points = points * comboStreak;
			}
			scoreKeeper.addScore(points);

			// Columns score points but do not add to the rows count.
			rowsCleared += fullRows.size();
			updateRowsLabel();

			String txt = "+" + points;
			int duration = 1000;
			int size = 16;
			int color = PopupText.normalColor;
			// Example: a streak of 3 shows the combo text for 1000 + 400 × 3 = 2200 ms at size 16
			// + 2 × 2 = 20, in comboColor, with the combo sound.
			if (comboStreak > 1) {
				txt = getResources().getString(R.string.combo)
						+ "\nx " + comboStreak;
				duration = duration + 400 * comboStreak;
				color = PopupText.comboColor;
				size = 16 + 2 * (comboStreak - 1);
				SoundEffects.getInstance().play(SoundEvent.COMBO.ordinal());
			}
			
			PopupText.show(this,
					findViewById(R.id.l), txt, color, size, duration, typeface);

			
		} else {
			// The streak resets only when this check without a clear followed a placement.
			if (placedSinceCheck) {
				comboStreak = 0;
			}
			placedSinceCheck = false;
			// A move is still possible if the current figure fits, or if the one a hold tap would
			// bring fits. That is the held figure, or the next figure when the hold is empty,
			// since the first hold advances the queue. Only in this case is the busy flag cleared.
			boolean fitsNow = canPlace(currentFigure)
					|| canPlace(holdFigure == null ? nextFigure : holdFigure);
			
			if (fitsNow) {
				scoreKeeper.setBusy(false);
			} else {
				
				
				HapticFeedback.getInstance().trigger();
				MusicPlayer.stop();
				boolean rewardVideoAvailable = Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB
						&& Chartboost
								.hasRewardedVideo("Default");
				// A reward skips the current figure through applyReward. So this checks the
				// figures that would then be current and swappable: the next figure, and the held
				// one or, with an empty hold, the one after next.
				boolean fitsAfterNext = canPlace(nextFigure)
						|| canPlace(holdFigure == null ? afterNextFigure
								: holdFigure);
				// The video is offered only when skipping would leave a playable figure, a video
				// is ready and isVideoOffer is set; every other case ends the game.
				if (fitsAfterNext
						&& rewardVideoAvailable) {
					if (gameProgress.isVideoOffer()) {
						showRewardDialog();
					} else {
						showGameOver();
					}
				} else {
					showGameOver();
				}

			}
		}
		if (updateScoreBoard) {

			updateScore();

		}
		return gameOver;
	}

	private void showRewardDialog() {
		final GameEnvironment environment = GameEnvironment.getInstance();
		final Dialog dialog = new Dialog(this,
				android.R.style.Theme_Translucent);
		final int DIALOG_W = displayMetrics.widthPixels;
		getWindowManager().getDefaultDisplay()
					.getMetrics(displayMetrics);
		dialog.getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The dialog is 11/13 by 10/13 of the screen width, for example 609 x 553 px on a 720 px
		// screen.
		dialog.getWindow().setLayout(DIALOG_W * 11 / 13, DIALOG_W * 10 / 13);

		
		dialog.setContentView(R.layout.rewardvideo);
		LinearLayout content = (LinearLayout) dialog.findViewById(R.id.rewardvideo);

		int buttonMaxTextLength = 0;
		int longestTextButton = 0;
		Button[] buttons = new Button[2];
		
		AutoResizeTextViewNew title = new AutoResizeTextViewNew(this);
		title.setGravity(Gravity.CENTER_HORIZONTAL);
		title.setTextColor(Color.WHITE);
		title.setPadding(DIALOG_W / 40, 0, DIALOG_W / 40, 0);
		title.setTextSize(100f);
		title.setText(R.string.dialog_reward_title);
		AutoResizeTextViewNew hint = new AutoResizeTextViewNew(this);
		hint.setGravity(Gravity.CENTER_HORIZONTAL);
		hint.setTextColor(Color.WHITE);
		hint.setPadding(DIALOG_W / 40, 0, DIALOG_W / 30, 0);
		hint.setTextSize(100f);
		hint.setText(R.string.dialog_reward_text);

		
		title.setWidth(displayMetrics.widthPixels / 3);
		title.setHeight(displayMetrics.widthPixels / 7);
		hint.setWidth((int) (displayMetrics.widthPixels / 2.2));
		hint.setHeight(displayMetrics.widthPixels / 11);
		
			// Title, hint and the current-figure preview are inserted at positions 0, 1 and 2,
			// ahead of the views the rewardvideo layout already holds.
			content.addView(title, 0);
		content.addView(hint, 1);

		IndexedView view = new IndexedView(this, (int) (displayMetrics.widthPixels / 3.4));
		view.setLayoutParams(new RelativeLayout.LayoutParams(
				(int)(displayMetrics.widthPixels / 4.6), (int)(displayMetrics.widthPixels / 4.6)));
		view.setGravity(Gravity.CENTER_HORIZONTAL);
		drawFigure(view, currentFigure, false);
		
		content.setGravity(Gravity.CENTER);
		content.addView(view, 2);
		
		
		CheckBox checkBox = (CheckBox) dialog
				.findViewById(R.id.checkBox_noview);
		checkBox.setOnCheckedChangeListener(new VideoOfferCheckListener(this));
		AutoResizeTextViewNew noOfferText = (AutoResizeTextViewNew) dialog.findViewById(R.id.textView_noview);
		noOfferText.setTextColor(Color.WHITE);
		noOfferText.setTextSize(100f);
		noOfferText.setLayoutParams(new LinearLayout.LayoutParams(DIALOG_W / 2,
				DIALOG_W / 19));
		Button ok = (Button) dialog.findViewById(R.id.reward_ok);
		buttons[0] = ok;
		ok.setOnClickListener(new RewardDialogClickListener(this, dialog));
		Button close = (Button) dialog.findViewById(R.id.reward_close);
		buttons[1] = close;
		close.setOnClickListener(new DialogDismissListener(this, dialog));
		// Both buttons share one LayoutParams of 27% by 10% of the width, for example 194 x 72 px
		// at 720 px.
		LinearLayout.LayoutParams dlp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		dlp.leftMargin = displayMetrics.widthPixels / 30;
		dlp.rightMargin = displayMetrics.widthPixels / 30;
		dlp.bottomMargin = displayMetrics.widthPixels / 50;
		dlp.topMargin = displayMetrics.widthPixels / 50;
		dlp.width = (int) (displayMetrics.widthPixels / 3.7);
		dlp.height = displayMetrics.widthPixels / 10;
		dlp.gravity = Gravity.CENTER_VERTICAL;
		ok.setLayoutParams(dlp);
		
		close.setLayoutParams(dlp);
		// both buttons get the text size that fits the longest label
		for (int i = 0; i < 2; i++) {
			// The comparison is strict, so when the two labels are the same length the first
			// button sets the text size.
			if (buttons[i].getText().length() > buttonMaxTextLength) {
				buttonMaxTextLength = buttons[i].getText().length();
				longestTextButton = i;
			}
		}
		environment.refresh();
		float textSize = ObbevelActivity.fitTextSize(buttons[longestTextButton]);
		close.setTextSize(textSize);
		ok.setTextSize(textSize);

		dialog.show();
		
	}

	/**
	 * After a completed reward video the current figure is skipped and play goes on.
	 */
	final void applyReward() {
		// The current figure is dropped without being placed. The check that follows may end the
		// game again if nothing fits.
		advanceFigures();
		MusicPlayer.getInstance().restart();
		checkBoard();
	}

	public final void showGameOver() {
		gameOverScreen.show(scoreKeeper, rowsCleared+"");
	}

	

	// rendering board
	

	private void drawFigure(IndexedView container, Figure f) {
		// This overload always draws at full opacity.
		drawFigure(container, f, false);
	}
	
	private void drawFigure(IndexedView container, Figure f, boolean dimmed) {
		// Cells sit on a grid with f.getCellCount() slots per side; for example, a 126 px box and a
		// four-cell figure give 31 px cells.
		int cellWidth = container.getIndex() / f.getCellCount();
		int cellHeight = container.getIndex() / f.getCellCount();
		// A cell's getX is its row and becomes the top margin; its getY is its column and becomes
		// the left margin.
		for (Cell cell : (Vector<Cell>)f.getCells()) {
			BallCellView tv = new BallCellView(this, scoreKeeper, 0, 0, f.getType());

			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					cellWidth, cellWidth);
			params.leftMargin = cell.getY() * cellWidth;
			params.topMargin = cell.getX() * cellHeight;
			if (dimmed) {
				// The dimmed form, at alpha 120, is used for the next-figure preview.
				tv.setAlphaLevel(120);
			}
			container.addView(tv, params);
			
		}
	}

	@Override
	public final Context getGameContext() {
		return this;
	}

	// true if the figure fits somewhere on the board
	private boolean canPlace(Figure fig) {
		// Tries every board position as the figure's offset. Cells that fall past the bottom or
		// right edge are skipped, so freeCells falls short and only an offset with every cell in
		// bounds and free succeeds. An 8x8 board and a four-cell figure need at most 256 probes.
		for (int i = 0; i < board.getRowCount(); i++) {
			for (int j = 0; j < board.getColumnCount(); j++) {
				int freeCells = 0;
				for (Cell figCell : (Vector<Cell>)fig.getCells()) {
					if (figCell.getX() + i >= board.getRowCount()
							|| figCell.getY() + j >= board.getColumnCount()) {
						continue;
					}
					if (board.isFree(figCell.getX() + i, figCell.getY() + j)) {
						freeCells++;
					}
				}
				if (fig.getCellCount() == freeCells) {
					return true;
				}
			}

		}
		return false;
	}

	private void animateClear(Vector rows, Vector columns) {
		// One animation instance is set on every cleared cell, so BallRefillAnimationListener,
		// which gets both index lists, follows a single animation for the whole clear.
		Animation animation = AnimationUtils.loadAnimation(this,
				android.R.anim.fade_out);
		animation.setDuration(300);
		animation.setAnimationListener(new BallRefillAnimationListener(
				this, rows, columns));
		for (int i = 0; i < rows.size(); i++) {
			for (int j = 0; j < board.getColumnCount(); j++) {
				board.getCell((Integer) rows.get(i), j).setAnimation(
						animation);
			}

		}
		for (int i = 0; i < board.getRowCount(); i++) {
			for (int j = 0; j < columns.size(); j++) {
				board.getCell(i, (Integer) columns.get(j)).setAnimation(
						animation);
			}
		}
		animation.startNow();
		rootLayout.invalidate();
	}

	
	final void showHint() {
		Animation anim = AnimationUtils.loadAnimation(this, R.anim.shake_easy);
		// Step 3 is the hold step: the hold row shakes and shows the tutorial question image.
		if (tutorialStep == 3) {
			holdRow.startAnimation(anim);
			holdRow.setBackgroundDrawable(getScaledDrawable(R.drawable.question_tutorial, (int)(displayMetrics.widthPixels*0.175),
					(int)(displayMetrics.widthPixels*0.175)));
		} else {
			// Each target cell shakes, drops to alpha 180 and shows the tile of the figure
			// template for this step.
			for (Cell c : (Vector<Cell>)tutorialCells.get(tutorialStep)) {
				board.getCell(c.getX(), c.getY()).startAnimation(anim);
				((BallCellView) board.getCell(c.getX(), c.getY())).setAlphaLevel(180);
				((BallCellView) board.getCell(c.getX(), c.getY())).setHintDrawable(getTileDrawable(((Figure) figureTemplates
						.get(tutorialStep)).getType()));
			}
		}
	}

	private boolean isTutorialCell(Cell target) {
		for (Cell c : (Vector<Cell>)tutorialCells.get(tutorialStep)) {
			// Cells are matched by coordinates, since the touched Cell is always a new object.
			if (c.getX() == target.getX() && c.getY() == target.getY()) {
				return true;
			}
		}
		return false;
	}

	// Handles a touch on a board cell; returns false when a pending cell was taken back
	static boolean onCellTouched(Quadromino game, BoardCell cell, boolean allowRemove) {
		// The score keeper stays busy while the touch is handled.
		game.scoreKeeper.setBusy(true);
		Cell touched = new Cell(cell.getRow(), cell.getCol());
		// Because && binds tighter than ||, a tap is accepted in two cases. During the tutorial,
		// outside step 3, it must be an untaken hint cell. Outside the tutorial, it must be any
		// untaken cell that is neither blocked nor an ObstacleCell.
		if (game.tutorialStep != 3 && game.isTutorial() && game.isTutorialCell(touched) && !game.isPendingCell(touched)
				|| !game.isTutorial() && !cell.isBlocked() && !game.isPendingCell(touched) && !(cell instanceof ObstacleCell)) {
			game.pendingCells.add(touched);
			// If the selection can no longer form the current figure according to Figure.fits, the
			// earlier cells are reverted and the selection restarts from this cell alone.
			if (game.pendingCells.size() > 0 && !game.currentFigure.fits(game.pendingCells, boardWidth, boardHeight)) {
				game.resetPendingCells();
				game.pendingCells.removeAllElements();
				game.pendingCells.add(touched);
			}
			if (game.isTutorial() && game.isTutorialCell(touched)) {
				((BallCellView) game.board.getCell(cell.getRow(), cell.getCol())).setAlphaLevel(255);
			}
			// A pending cell previews the figure's image at alpha 160 until the placement
			// completes or is reverted.
			game.board.getCell(cell.getRow(), cell.getCol()).setImage(game.getResources().getDrawable(game.currentFigure.getDrawableId()));
			cell.clearAnimation();
			((BallCellView) cell).setAlphaLevel(160);
			if (game.pendingCells.size() == game.currentFigure.getCellCount()) {
				if (game.isTutorial()) {
					// The step is raised before advanceFigures, so the tutorial queue loads the
					// next step's template. Reaching 5 ends the tutorial and is reported to
					// Tracker.
					game.tutorialStep++;
					if (game.tutorialStep == 5) {
						Tracker.trackTutorialEnd(game.gameProgress);
					}
				}
				game.placedSinceCheck = true;
				// This is the same Vector as pendingCells, so it has to be consumed before the
				// clear below.
				Vector placed = game.pendingCells;
				SoundEffects.getInstance().play(SoundEvent.PLACEMENT.ordinal());
				HapticFeedback.getInstance().trigger();
				for (int i = 0; i < placed.size(); i++) {
					Cell c = (Cell) placed.get(i);
					game.board.setCell(c.getX(), c.getY(),
							new FilledCell(game, game.scoreKeeper, c.getX(), c.getY(), (byte) 0));
					game.board.getCell(c.getX(), c.getY())
							.setImage(game.getResources().getDrawable(game.currentFigure.getDrawableId()));
					game.board.getCell(c.getX(), c.getY())
							.startAnimation(AnimationFactory.create(0.8f));
				}
				game.boardAdapter.notifyDataSetChanged();
				game.pendingCells.clear();
				game.advanceFigures();
				// Every placement earns placementScore (4 points) on top of any line bonus.
				game.scoreKeeper.addScore(placementScore);
				game.updateScore();
				// The placement path returns with the score keeper still busy; checkBoard clears
				// the flag once a figure still fits.
				new Handler().postDelayed(new PlacementCheckRunnable(game), 250);
				return true;
			}
			game.boardAdapter.notifyDataSetChanged();
		} else if (!game.isTutorial() && game.isPendingCell(touched) && allowRemove) {
			game.scoreKeeper.setBusy(true);
			game.removePendingCell(touched);
			game.board.getCell(cell.getRow(), cell.getCol())
					.setImage(game.getResources().getDrawable(R.drawable.ball_0));
			((BallCellView) game.board.getCell(cell.getRow(), cell.getCol())).setAlphaLevel(255);
			game.scoreKeeper.setBusy(false);
			game.boardAdapter.notifyDataSetChanged();
			return false;
		}
		game.scoreKeeper.setBusy(false);
		return true;
	}

	final void resetPendingCells() {
		// Restores the plain ball image and full alpha but leaves the Vector intact; every caller
		// empties it afterwards.
		for (Cell c : (Vector<Cell>) pendingCells) {
			board.getCell(c.getX(), c.getY()).setImage(getResources().getDrawable(R.drawable.ball_0));
			((BallCellView) board.getCell(c.getX(), c.getY())).setAlphaLevel(255);
		}
	}

	private boolean isPendingCell(Cell target) {
		for (Cell c : (Vector<Cell>) pendingCells) {
			if (c.sameAs(target)) {
				return true;
			}
		}
		return false;
	}

	final void removePendingCell(Cell target) {
		for (Cell c : (Vector<Cell>) pendingCells) {
			if (c.sameAs(target)) {
				// The break is needed because removing from the Vector inside a for-each and then
				// iterating on may throw ConcurrentModificationException. Only the first matching
				// cell is removed.
				pendingCells.remove(c);
				break;
			}
		}
	}

	final void advanceFigures() {
		if (isTutorial()) {
			currentFigure = (Figure) figureTemplates.get(tutorialStep);
			nextFigure = (Figure) figureTemplates.get(tutorialStep + 1);
		} else {
			// Outside the tutorial the queue shifts by one and a fresh random figure is added at
			// the end. Slots still null, as on the first call, are filled at random.
			currentFigure = nextFigure == null ? Figure
					.randomOfSize(figureSize) : nextFigure;
			nextFigure = (afterNextFigure == null) ? Figure
					.randomOfSize(figureSize) : afterNextFigure;
			afterNextFigure = Figure.randomOfSize(figureSize);
		}
		currentPreview.removeAllViews();
		drawFigure(currentPreview, currentFigure, false);
		currentPreview.startAnimation(AnimationFactory.create(0.5f));
		nextPreview.removeAllViews();
		// The next figure is drawn dimmed to set it apart from the current one.
		drawFigure(nextPreview, nextFigure, true);
	}

	


	private Vector findFullColumns() {
		Vector columns = new Vector();
		// Mirrors the row scan in checkBoard, but with columns as the outer loop.
		for (int j = 0; j < board.getColumnCount(); j++) {
			boolean isColumnFull = true;
			for (int i = 0; i < board.getRowCount(); i++) {
				if (board.getCell(i, j).isEmpty()) {
					isColumnFull = false;
					break;
				}
			}
			if (isColumnFull) {
				columns.add(j);
			}
		}
		return columns;
	}

	final void updateScore() {
		scoreView.showScore(scoreKeeper.getScore());
	}

	private void updateRowsLabel() {
		// The rows_no format string receives rowsCleared.
		rowsLabel.setText(String.format(
				getResources().getString(R.string.rows_no), rowsCleared));
	}

	@Override
	protected final int getMusicResource() {
		return R.raw.music;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.saveState(outState);
		outState.putInt("score", scoreKeeper.getScore());
		outState.putInt("rows", rowsCleared);
		outState.putInt("tutorialStep", tutorialStep);
		// Figures are stored as indices from Figure.indexOf, and restoreGame maps them back with
		// Figure.byIndex.
		outState.putInt("nextFigure", Figure.indexOf(nextFigure));
		outState.putInt("currentFigure", Figure.indexOf(currentFigure));
		outState.putInt("holdFigure", Figure.indexOf(holdFigure));
		for (int i = 0; i < board.getRowCount(); i++) {
			for (int j = 0; j < board.getColumnCount(); j++) {
				// Each cell gets a key of the form "row x col", for example "2x5", storing only
				// whether it is a FilledCell.
				outState.putBoolean(i + "x" + j, board.getCell(i, j) instanceof FilledCell);
			}
		}
	}

	@Override
	protected void onRestoreInstanceState(final Bundle bundle) {
		super.onRestoreInstanceState(bundle);
		// The posted restore runs after this lifecycle callback returns, when the views built in
		// onCreate exist.
		new Handler().post(new RestoreStateRunnable(this, bundle));

	}

	protected final void restoreGame(Bundle bundle) {
		super.onRestoreInstanceState(bundle);
		// While the saved game was still in the tutorial nothing is restored and the fresh board stays.
		if (isTutorial() && bundle.getInt("tutorialStep") < 5) {
			return;
		}
		tutorialStep = bundle.getInt("tutorialStep");
		// setupBoard runs here only when no board model exists yet.
		if (board == null) {
			setupBoard(boardWidth);
		}
		scoreKeeper.setBoard(board);
		scoreKeeper.init();
		scoreKeeper.setScore(bundle.getInt("score"));
		rowsCleared = bundle.getInt("rows");
		nextFigure = Figure.byIndex(bundle.getInt("nextFigure"));
		currentFigure = Figure.byIndex(bundle.getInt("currentFigure"));
		holdFigure = Figure.byIndex(bundle.getInt("holdFigure"));
		for (int i = 0; i < board.getRowCount(); i++) {
			for (int j = 0; j < board.getColumnCount(); j++) {
				// Only true entries are written; every other cell keeps the state of the fresh
				// board from newGame.
				if (bundle.getBoolean(i + "x" + j)) {
					board.setCell(i, j, new FilledCell(this, scoreKeeper, i, j));
				}
			}
		}
		updateScore();
		updateRowsLabel();

		// The hold preview and its background are restored only when a held figure was saved.
		if (holdFigure != null) {
			holdPreview.removeAllViews();
			drawFigure(holdPreview, holdFigure);
			holdRow.setBackgroundDrawable(getScaledDrawable(R.drawable.hold_wo_text,  displayMetrics.heightPixels / 6, displayMetrics.heightPixels / 6));
		}

		currentPreview.removeAllViews();
		nextPreview.removeAllViews();
		drawFigure(currentPreview, currentFigure);
		drawFigure(nextPreview, nextFigure);
		boardAdapter.notifyDataSetChanged();
		// The closing check re-evaluates clears and game over. Because placedSinceCheck is false
		// here, the combo streak is not reset.
		checkBoard();
	}
	
	@Override
	public final int getSoundResource(SoundEvent event) {
		int sound = R.raw.gameover;
		// GAME_OVER keeps the game-over sound; any other event returns 0.
		switch (event) {
		case START:
			sound = R.raw.quadris_start;
			break;
		case COMBO:
			sound = R.raw.blow;
			break;
		case PLACEMENT:
			sound = R.raw.fall_down;
			break;
		case GAME_OVER:
			break;
		default:
			sound = 0;
			break;
		}
		return sound;
	}

	@Override
	public final TileType getDefaultTile() {
		// Matches the ball_0 image used to reset cells that are not filled.
		return TileType.BALL_0;
	}


}
