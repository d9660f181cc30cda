/*
 * Drives the game activity through its first launch under Robolectric and checks the screen in two
 * stages. After resume, the 8 by 8 board is empty, both piece previews hold four children, the
 * menu button and placeholder banner are present, and no dialog exists yet. Once the window is
 * made visible, the splash time passes, the welcome dialog appears, and the first step's cells are
 * hinted. Finally, with the dialog record cleared, launch() leaves no dialog.
 */
package com.obbevel.quadromino;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.SystemClock;
import android.view.ViewGroup;

import com.obbevel.common.ui.BallCellView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends GameTestSupport {

	@Test
	public void firstLaunchShowsBoardHeaderBannerThenWelcomeAndHint() {
		// The lifecycle stops at resume without visible(), so the window is not shown yet and no
		// dialog may exist.
		ActivityController<Quadromino> controller = Robolectric.buildActivity(Quadromino.class).create().start().postCreate(null).resume();
		Quadromino game = controller.get();
		for (int r = 0; r < 8; r++) {
			for (int c = 0; c < 8; c++) {
				assertTrue(cell(game, r, c) instanceof BallCellView);
				assertTrue(cell(game, r, c).isEmpty());
			}
		}
		assertEquals(8, game.board.getRowCount());
		assertEquals(8, game.board.getColumnCount());
		assertNotNull(game.holdRow.getParent());
		assertEquals(4, game.currentPreview.getChildCount());
		assertEquals(4, game.nextPreview.getChildCount());
		assertNotNull(game.menuButton.getParent());
		// "Ad" is the text the AdManager stub puts in its placeholder banner.
		assertEquals("Ad", texts(game.findViewById(R.id.adLayout)).get(0));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		// showing the window plays the 3 s splash fade, and the welcome follows it
		long start = SystemClock.uptimeMillis();
		controller.visible();
		idle(0);
		// SystemClock is Robolectric's clock here, so this proves idling advanced time past the
		// splash instead of only running pending tasks.
		assertTrue(SystemClock.uptimeMillis() - start >= 3000);
		// 64 = 8 rows × 8 columns of cells.
		assertEquals(64, game.boardView.getChildCount());
		assertTrue(texts(game.rootLayout).contains("0"));
		assertEquals(0, ((ViewGroup) game.findViewById(R.id.l2)).getChildCount());
		AlertDialog welcome = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(welcome.isShowing());
		assertEquals(game.getString(R.string.welcome), shadowOf(welcome).getTitle().toString());
		// the first step's cells are hinted with the step's figure
		assertEquals(180, ((BallCellView) cell(game, 5, 4)).getImageAlpha());
		assertEquals(255, ((BallCellView) cell(game, 0, 0)).getImageAlpha());

		// Without this reset, the first launch's welcome would still be returned as the latest
		// dialog and the null check could not pass.
		ShadowAlertDialog.reset();
		launch();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}
}
