/*
 * Defines an L of cells (0,0), (0,1), (0,2) down column 0 plus (1,0) beside row 0; drawn as
 * bonus_4 with TileType.BONUS_4, registered at index 15 of Figure's size-4 group.
 */
package com.obbevel.quadromino.shape;

import com.obbevel.common.ui.TileType;
import com.obbevel.quadromino.R;

import java.util.Vector;

public final class LShapeE extends Figure {

    @Override
    protected final void initCells() {
        cells = new Vector();
        cells.add(new Cell(0, 0));
        cells.add(new Cell(0, 1));
        cells.add(new Cell(0, 2));
        cells.add(new Cell(1, 0));
    }
    
    @Override
    public final int getDrawableId() {
        return R.drawable.bonus_4;
    }

    @Override
    public final TileType getType() {
        return TileType.BONUS_4;
    }
    
}
