/*
 * Defines a straight piece of four cells along row 0, x from 0 to 3; drawn as bonus_0 with
 * TileType.BONUS_0 like Square and LineVertical, registered at index 1.
 */
package com.obbevel.quadromino.shape;

import com.obbevel.common.ui.TileType;
import com.obbevel.quadromino.R;

import java.util.Vector;

public final class LineHorizontal extends Figure {

    @Override
    protected final void initCells() {
        cells = new Vector();
        cells.add(new Cell(0, 0));
        cells.add(new Cell(1, 0));
        cells.add(new Cell(2, 0));
        cells.add(new Cell(3, 0));
    }

    @Override
    public final int getDrawableId() {
        return R.drawable.bonus_0;
    }

    @Override
    public final TileType getType() {
        return TileType.BONUS_0;
    }

}
