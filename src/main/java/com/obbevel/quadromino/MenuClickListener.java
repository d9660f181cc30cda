/*
 * On click, tells uiHelper that the menu is opening and only then opens the activity's options
 * menu.
 */
package com.obbevel.quadromino;

import android.view.View;

final class MenuClickListener implements View.OnClickListener {
    final Quadromino game;

    MenuClickListener(final Quadromino game) {
        super();
        this.game = game;
    }

    @Override
    public final void onClick(final View view) {
        this.game.uiHelper.onMenuOpen();
        this.game.openOptionsMenu();
    }
}
