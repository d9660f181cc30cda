/*
 * Cell for an obstacle square: not empty and blocked like FilledCell, but its constructor sets no
 * image.
 */
package com.obbevel.common.ui;

import android.content.Context;

/**
 * A cell that holds an obstacle: not empty and not to be picked.
 */
public final class ObstacleCell extends BoardCell {

	public ObstacleCell(Context context, int row, int col) {
		super(context, row, col);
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
