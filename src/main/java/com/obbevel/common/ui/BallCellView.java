/*
 * The empty cell ScoreKeeper.init puts in every slot: it shows the given tile type's drawable,
 * reports empty and not blocked so BoardModel.isFree is true for it, and lets callers fade it or
 * swap in a hint image.
 */
package com.obbevel.common.ui;

import android.graphics.drawable.Drawable;

import com.obbevel.common.ObbevelActivity;
import com.obbevel.common.ScoreKeeper;

/**
 * An empty cell showing the tile of its type; it can be picked.
 */
public final class BallCellView extends BoardCell {

	final ScoreKeeper keeper;

	public BallCellView(ObbevelActivity activity, ScoreKeeper keeper, int row, int col, TileType type) {
		super(activity, row, col);
		this.keeper = keeper;
		setImage(activity.getTileDrawable(type));
	}

	@Override
	public final boolean isEmpty() {
		return true;
	}

	@Override
	public final boolean isBlocked() {
		return false;
	}

	public final void setAlphaLevel(int alpha) {
		// 0 is invisible and 255 opaque.
		setImageAlpha(alpha);
	}

	public final void setHintDrawable(Drawable drawable) {
		setImage(drawable);
	}

}
