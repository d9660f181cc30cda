/*
 * Defines a straight piece of four cells down column 0, y from 0 to 3; drawn as bonus_0 with
 * TileType.BONUS_0 like Square and LineHorizontal, registered at index 2.
 */
package com.obbevel.quadromino.shape;

import com.obbevel.common.ui.TileType;
import com.obbevel.quadromino.R;

import java.util.Vector;

public final class LineVertical extends Figure {

    @Override
    protected final void initCells() {
        cells = new Vector();
        cells.add(new Cell(0, 0));
        cells.add(new Cell(0, 1));
        cells.add(new Cell(0, 2));
        cells.add(new Cell(0, 3));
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
