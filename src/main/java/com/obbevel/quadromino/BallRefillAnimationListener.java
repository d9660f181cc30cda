/*
 * Animation listener that refills the board when its animation ends. Every cell in each listed
 * row, and every cell in each listed column, gets a new BALL_0 BallCellView with its own 0.5f
 * animation. After that the game checks the board and then redraws it.
 */
package com.obbevel.quadromino;

import android.view.animation.Animation;

import com.obbevel.common.ui.BallCellView;
import com.obbevel.common.ui.BoardCell;
import com.obbevel.common.ui.TileType;
import com.obbevel.common.anim.AnimationFactory;

import java.util.Vector;

final class BallRefillAnimationListener implements Animation.AnimationListener {
    final Quadromino game;
    private final Vector rows;
    private final Vector columns;

    BallRefillAnimationListener(final Quadromino game, final Vector rows, final Vector columns) {
        super();
        this.game = game;
        this.rows = rows;
        this.columns = columns;
    }

    @Override
    public final void onAnimationEnd(final Animation animation) {
        // Indices must be Integer elements of the Vectors, since any other element type fails the
        // cast. With both Vectors empty, only the check and the redraw run.
        for (int i = 0; i < this.rows.size(); ++i) {
            for (int j = 0; j < this.game.board.getColumnCount(); ++j) {
                final BoardCell ballCellView = new BallCellView(this.game, this.game.scoreKeeper, (Integer) this.rows.get(i), j, TileType.BALL_0);
                this.game.board.setCell((Integer) this.rows.get(i), j, ballCellView);
                ballCellView.startAnimation(AnimationFactory.create(0.5f));
            }
        }
        for (int k = 0; k < this.game.board.getRowCount(); ++k) {
            // A cell where a listed row meets a listed column is replaced a second time here, and
            // this later cell is the one left on the board.
            for (int l = 0; l < this.columns.size(); ++l) {
                final BoardCell ballCellView2 = new BallCellView(this.game, this.game.scoreKeeper, k, (Integer) this.columns.get(l), TileType.BALL_0);
                this.game.board.setCell(k, (Integer) this.columns.get(l), ballCellView2);
                ballCellView2.startAnimation(AnimationFactory.create(0.5f));
            }
        }
        // Runs after both loops, so the check sees every refilled cell.
        this.game.checkBoard();
        this.game.refreshBoard();
    }

    @Override
    public final void onAnimationRepeat(final Animation animation) {
    }

    @Override
    public final void onAnimationStart(final Animation animation) {
    }
}
