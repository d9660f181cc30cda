/*
 * Defines a skew piece with cells (0,1), (1,1) in row 1 and (1,0), (2,0) in row 0; drawn as
 * bonus_1 with TileType.BONUS_1, registered at index 10 of Figure's size-4 group.
 */
package com.obbevel.quadromino.shape;

import com.obbevel.common.ui.TileType;
import com.obbevel.quadromino.R;

import java.util.Vector;

public final class ZigzagB extends Figure {

    @Override
    protected final void initCells() {
        cells = new Vector();
        cells.add(new Cell(0, 1));
        cells.add(new Cell(1, 0));
        cells.add(new Cell(1, 1));
        cells.add(new Cell(2, 0));
    }
    
    @Override
    public final int getDrawableId() {
        return R.drawable.bonus_1;
    }

    @Override
    public final TileType getType() {
        return TileType.BONUS_1;
    }
    
}
