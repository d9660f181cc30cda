/*
 * Cell for a square a figure occupies; it reports not empty and blocked, so isFree is false. The
 * bonus number picks a tile type counted from BONUS_0, so the enum must keep the bonus types in
 * order.
 */
package com.obbevel.common.ui;

import com.obbevel.common.ObbevelActivity;
import com.obbevel.common.ScoreKeeper;

/**
 * A cell a figure was placed on: not empty and not to be picked. Until an image is set it shows
 * the bonus tile of its number.
 */
public final class FilledCell extends BoardCell {

	final ScoreKeeper keeper;

	public FilledCell(ObbevelActivity activity, ScoreKeeper keeper, int row, int col, byte bonus) {
		super(activity, row, col);
		this.keeper = keeper;
		// Example: bonus 2 takes the type two places after BONUS_0. A negative bonus or one past
		// the last type throws ArrayIndexOutOfBoundsException.
		setImage(activity.getTileDrawable(TileType.values()[TileType.BONUS_0.ordinal() + bonus]));
	}

	public FilledCell(ObbevelActivity activity, ScoreKeeper keeper, int row, int col) {
		this(activity, keeper, row, col, (byte) 0);
	}

	@Override
	public final boolean isEmpty() {
		return false;
	}

	@Override
	public final boolean isBlocked() {
		return true;
	}

}
