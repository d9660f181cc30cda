/*
 * Defines a skew piece with cells (0,0), (1,0) in row 0 and (1,1), (2,1) in row 1; drawn as
 * bonus_1 with TileType.BONUS_1, registered at index 9 of Figure's size-4 group.
 */
package com.obbevel.quadromino.shape;

import com.obbevel.common.ui.TileType;
import com.obbevel.quadromino.R;

import java.util.Vector;

public final class ZigzagA extends Figure {

    @Override
    protected final void initCells() {
        cells = new Vector();
        cells.add(new Cell(0, 0));
        cells.add(new Cell(1, 0));
        cells.add(new Cell(1, 1));
        cells.add(new Cell(2, 1));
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
