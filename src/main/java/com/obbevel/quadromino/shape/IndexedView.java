/*
 * A RelativeLayout that carries an integer index fixed at construction and read back through
 * getIndex; nothing here changes it later.
 */
package com.obbevel.quadromino.shape;

import android.content.Context;
import android.widget.RelativeLayout;

public final class IndexedView extends RelativeLayout {

    int     index;
    
    public IndexedView(Context context, int index) {
        super(context);
        this.index = index;
    }

    public final int getIndex() {
        return index;
    }

}
