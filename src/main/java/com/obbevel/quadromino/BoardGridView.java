/*
 * Grid view that maps each touch to a board cell and passes it to the game as a cell touch,
 * flagging whether the touch is a press.
 */
package com.obbevel.quadromino;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.GridView;

import com.obbevel.common.ui.BoardModel;

final class BoardGridView extends GridView {
    final Quadromino game;
	
    BoardGridView(final Quadromino game, final Context context) {
        super(context);
        this.game = game;
    }

    @Override
    public final boolean onTouchEvent(final MotionEvent e) {
        // The hit tolerance scales 10 pixels per 720 pixels of screen width, so a 1080-pixel-wide
        // screen gives 15. The multiply comes before the integer division to keep precision.
        final int row = Quadromino.rowAt(e, this, this.game.board, this.game.displayMetrics.widthPixels * 10 / 720);
        final int column = Quadromino.columnAt(e, this, this.game.board, this.game.displayMetrics.widthPixels * 10 / 720);
        if (column != -1 && row != -1) {
            final BoardModel board = this.game.board;
            // Touches are ignored off the board, on empty cells and while an animation runs.
            if (board.getCell(row, column) != null && !this.game.scoreKeeper.isAnimating()) {
                return Quadromino.onCellTouched(this.game, this.game.board.getCell(row, column), e.getAction() == MotionEvent.ACTION_DOWN);
            }
        }
        // Returning false leaves an unhandled touch to the caller.
        return false;
    }
}
