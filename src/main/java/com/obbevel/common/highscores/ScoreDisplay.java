/*
 * Builds and updates a score panel: a best-score row on top and a ViewFlipper below that switches
 * between the current score and a rank or bonus text. buildInto must run first, since it creates
 * the views that showScore, showSavedScore and updateRank use, and it starts the async load of
 * ranking scores. A new reward from showScore changes the rank text and flips to it; FlipTextView
 * then flips back after a pause and stops the flipper.
 */
package com.obbevel.common.highscores;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import com.obbevel.common.AnimIds;
import com.obbevel.common.DrawableIds;
import com.obbevel.common.StringIds;
import com.obbevel.common.activity.GameEnvironment;
import com.obbevel.common.storage.GameProgress;
import com.obbevel.common.ui.AutoResizeTextViewNew;

public final class ScoreDisplay {

	/**
	 * Last reward from ScoreRanking.rewardForScore; 0 means no rank is known and is shown as "-".
	 */
	int bonus = 0;
	
	/**
	 * Created with the object, so delayed flips run on the thread that constructed this display.
	 */
	final Handler handler = new Handler();
	
 	ViewFlipper flipper;

 	private AutoResizeTextViewNew scoreText, bestText, rankText;

	GameEnvironment gameEnvironment = GameEnvironment.getInstance();
	
	public int width = 0, height = 0;

	/**
	 * Takes height before width; both set the pixel sizes used by buildInto.
	 */
	public ScoreDisplay(int height, int width) {
		this.width = width;
		this.height = height;
	}
	
	/**
	 * The colours are read inside buildInto, so changes after it has run have no effect.
	 */
	public int textColor = Color.WHITE;

	public int bestColor = Color.WHITE;

	public int rankColor = Color.WHITE;

	public final void buildInto(LinearLayout buttonsView, int score) {
		
		// Starts a background load; the reward computed further down uses whatever scores are
		// already held, and an empty list gives 0.
		ScoreRanking.loadOptimalScores(gameEnvironment.getGameName());

		Context context = gameEnvironment.getStyle().getContext();
		
		scoreText = new AutoResizeTextViewNew(context);
		bestText = new AutoResizeTextViewNew(context);
		bestText.setTextColor(bestColor);
		
		flipper = new ViewFlipper(context);

		rankText = new FlipTextView(this, context);

		flipper.setInAnimation(AnimationUtils.loadAnimation(context, AnimIds.flip_in));
		flipper.setOutAnimation(AnimationUtils.loadAnimation(context, AnimIds.flip_out));

		LinearLayout panel = new LinearLayout(context);
		panel.setOrientation(LinearLayout.VERTICAL);		
		
		LinearLayout scoreBox = new LinearLayout(context);
		scoreBox.setOrientation(LinearLayout.VERTICAL);		
		
		// With height 240 each flipper child gets 240*2/3 - 240/24 = 150 pixels, and the best row
		// below gets 240/3 - 10 = 70, using 220 of the 240-pixel panel.
		scoreBox.addView(scoreText, width, height * 2 / 3 - height / 24);
		
		// The score box is the flipper's first child, so it shows first, and FlipTextView tells
		// the two children apart by its LinearLayout type.
		flipper.addView(scoreBox, width, height * 2 / 3 - height / 24);
		
		flipper.addView(rankText, width, height * 2 / 3 - height / 24);
		
		ImageView bestIcon = new ImageView(context);
		bestIcon.setBackgroundDrawable(context.getResources().getDrawable(DrawableIds.best_score));
		
		LinearLayout bestRow = new LinearLayout(context);
		// The icon is a square of a third of the width; with width 300 it is 100 by 100 and
		// bestText gets the remaining 200.
		bestRow.addView(bestIcon, width / 3, width / 3);
		bestRow.addView(bestText, width * 2 / 3, height / 3 - height / 24);
		
		panel.addView(bestRow, width, height / 3 - height / 24);
		
		panel.addView(flipper, width, height * 2 / 3 - height / 24);

		scoreText.setTextColor(textColor);
		
		bestText.setGravity(Gravity.CENTER);
		scoreText.setGravity(Gravity.CENTER);
		rankText.setGravity(Gravity.CENTER);

		rankText.setTextColor(rankColor);

		bonus = ScoreRanking.rewardForScore(score);
		// false keeps the score in front while the initial rank text is set.
		updateRank(false);

		// Only taps on the score text flip; the rank text has no listener and flips back only
		// through FlipTextView.
		scoreText.setOnClickListener(new FlipOnClickListener(this));

		bestText.setPadding(width / 4, 0, 0, 0);

		bestText.setTypeface(gameEnvironment.getStyle().getTypeface());
		scoreText.setTypeface(gameEnvironment.getStyle().getTypeface());
		rankText.setTypeface(gameEnvironment.getStyle().getTypeface());

		buttonsView.addView(panel, width, height);

		bestText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 38);
		scoreText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 36);
	}
	
	public final void showScore(int score) {

		// Computed on every call; only a positive reward different from the current one changes
		// the rank text and flips to it, so a repeated reward or a score that gives 0 leaves the
		// display alone.
		int rewardCandidate = ScoreRanking.rewardForScore(score);

		scoreText.setText(score + "");

		if (rewardCandidate > 0 && this.bonus != rewardCandidate) {
			this.bonus = rewardCandidate;
			updateRank(true);
		} 
		
	}

	private void updateRank(boolean autoFlip) {
		// Values above 100 use the bonus string; rewardForScore returns 200 or more for ranks 101
		// to 109, and the rank itself otherwise.
		if (bonus > 100) {
			rankText.setText(String.format(gameEnvironment.getStyle().getContext().getResources().getString(StringIds.rank_bonus), bonus) + " ");
		} else {
			rankText.setText(String.format(gameEnvironment.getStyle().getContext().getResources().getString(StringIds.rank), bonus==0?"-":bonus) + " ");
		}
		// Flips only when asked and not already flipping, so a second change during a flip updates
		// the text without a second flip.
		if(!flipper.isFlipping() && autoFlip) {
			flipper.showNext();
		}
	}

	public final void showSavedScore(GameProgress progress) {

		// Shows the stored saved score as best and resets the current score to "0".
		bestText.setText(progress.getSavedScore() + "");

		scoreText.setText("0");

	}

}
