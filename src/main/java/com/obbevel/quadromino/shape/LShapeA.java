/*
 * Defines an L of cells (0,0), (1,0), (2,0) along row 0 plus (0,1) in row 1 at x=0; drawn as
 * bonus_3 with TileType.BONUS_3, registered at index 11 of Figure's size-4 group.
 */
package com.obbevel.quadromino.shape;

import com.obbevel.common.ui.TileType;
import com.obbevel.quadromino.R;

import java.util.Vector;

public final class LShapeA extends Figure {

    @Override
    protected final void initCells() {
        cells = new Vector();
        cells.add(new Cell(0, 0));
        cells.add(new Cell(0, 1));
        cells.add(new Cell(1, 0));
        cells.add(new Cell(2, 0));
    }
    
    @Override
    public final int getDrawableId() {
        return R.drawable.bonus_3;
    }

    @Override
    public final TileType getType() {
        return TileType.BONUS_3;
    }
    
}
