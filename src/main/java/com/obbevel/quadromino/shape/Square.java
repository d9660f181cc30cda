/*
 * Defines a two-by-two block of cells with x and y each 0 or 1; drawn as bonus_0 with
 * TileType.BONUS_0, registered at index 0, the first entry of Figure's size-4 group.
 */
package com.obbevel.quadromino.shape;

import com.obbevel.common.ui.TileType;
import com.obbevel.quadromino.R;

import java.util.Vector;

public final class Square extends Figure {

    @Override
    protected final void initCells() {
        cells = new Vector();
        cells.add(new Cell(0, 0));
        cells.add(new Cell(1, 0));
        cells.add(new Cell(0, 1));
        cells.add(new Cell(1, 1));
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
