/*
 * Defines a T of cells (0,0), (0,1), (0,2) down column 0 plus (1,1) beside the middle; drawn as
 * bonus_2 with TileType.BONUS_2, registered at index 6 of Figure's size-4 group.
 */
package com.obbevel.quadromino.shape;

import com.obbevel.common.ui.TileType;
import com.obbevel.quadromino.R;

import java.util.Vector;

public final class TShapeB extends Figure {

    @Override
    protected final void initCells() {
        cells = new Vector();
        cells.add(new Cell(0, 0));
        cells.add(new Cell(0, 1));
        cells.add(new Cell(1, 1));
        cells.add(new Cell(0, 2));
    }
    
    @Override
    public final int getDrawableId() {
        return R.drawable.bonus_2;
    }

    @Override
    public final TileType getType() {
        return TileType.BONUS_2;
    }
    
}
