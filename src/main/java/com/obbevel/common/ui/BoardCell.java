/*
 * Base of all board cells: an ImageView that stretches its drawable to fill it and keeps a fixed
 * row and column. Subclasses decide whether the cell is empty and whether it is blocked, which
 * BoardModel.isFree combines.
 */
package com.obbevel.common.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * A square cell of the board, as tall as its grid column is wide.
 */
public abstract class BoardCell extends ImageView {

	final int row, col;

	public BoardCell(Context context, int row, int col) {
		super(context);
		this.row = row;
		this.col = col;
		setScaleType(ScaleType.FIT_XY);
	}

	public final int getRow() {
		return row;
	}

	public final int getCol() {
		return col;
	}

	/**
	 * True when nothing was placed on the cell.
	 */
	public abstract boolean isEmpty();

	/**
	 * True when the cell can't be picked.
	 */
	public abstract boolean isBlocked();

	public final void setImage(Drawable drawable) {
		setImageDrawable(drawable);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Passing the width spec for the height too makes each cell a square as wide as its
		// column.
		super.onMeasure(widthMeasureSpec, widthMeasureSpec);
	}

}
