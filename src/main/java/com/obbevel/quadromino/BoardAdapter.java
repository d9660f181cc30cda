/*
 * Grid adapter that exposes the board model as one flat list, in row-major order, with one
 * position per cell.
 */
package com.obbevel.quadromino;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obbevel.common.ui.BoardModel;

final class BoardAdapter extends BaseAdapter {
    private BoardModel board;

    public BoardAdapter(final Quadromino game, final BoardModel board) {
        super();
        this.board = board;
    }

    @Override
    public final int getCount() {
        // For example, a board of 10 rows and 8 columns gives 80 positions.
        return this.board.getRowCount() * this.board.getColumnCount();
    }

    @Override
    public final Object getItem(final int position) {
        // With 8 columns, position 19 gives row 2 and column 3.
        final int row = position / this.board.getColumnCount();
        final int column = position - row * this.board.getColumnCount();
        return this.board.getCell(row, column);
    }

    @Override
    public final long getItemId(final int position) {
        return position;
    }

    @Override
    public final View getView(final int position, final View view, final ViewGroup viewGroup) {
        // The recycled view is ignored and the board's own cell is returned, so the views live in
        // the board model and not in the adapter.
        final int row = position / this.board.getColumnCount();
        final int column = position - row * this.board.getColumnCount();
        return this.board.getCell(row, column);
    }
}
