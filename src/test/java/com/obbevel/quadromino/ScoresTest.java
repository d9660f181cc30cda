/*
 * Tests of the score panel, the Records dialog, sending a record at game over, and stored
 * progress, with HTTP routed to a local ScoreServer. startServer points the JVM proxy properties
 * at the server's port, so the game's requests reach it; stopServer clears them and stops it.
 * Network work finishes off the main thread and posts back, so await polls while idling the main
 * looper. store writes records directly through ScoreService and asserts that each is accepted.
 */
package com.obbevel.quadromino;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.obbevel.common.highscores.ScoreRanking;
import com.obbevel.common.highscores.ScoreService;
import com.obbevel.common.storage.HashedGameProgress;
import com.obbevel.quadromino.shape.Cell;
import com.obbevel.stubs.ScoreServer;
import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Score panel, records, record sending and stored progress, against the score server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ScoresTest extends GameTestSupport {

	ScoreServer server;

	@Before
	public void startServer() throws Exception {
		// Port 0 lets the server take a free port; getPort reports it.
		server = new ScoreServer(0);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "" + server.getPort());
		// Every launch in this class then starts on a normal game, not the tutorial.
		skipTutorial();
	}

	@After
	public void stopServer() {
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		server.stop();
	}

	static void await(Callable<Boolean> done) throws Exception {
		// Tries up to 250 times, 20 ms apart, for about 5 s. Each try idles the main looper so
		// posted results are delivered. The final assert fails the test if the condition never
		// held.
		for (int i = 0; i < 250 && !done.call(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.call());
	}

	static void store(String user, String name, int score, String rows) {
		assertTrue(new ScoreService("quadromino", "classic", user, name, score, rows).storeRecord());
	}

	/** Places the current figure in the top left corner: 4 points. */
	static void place(Quadromino game) {
		// Each cell's X is used as the row and its Y as the column, so on an empty board the
		// figure lands at the top left and scores 4.
		for (Object c : game.currentFigure.getCells()) {
			touch(game, ((Cell) c).getX(), ((Cell) c).getY(), MotionEvent.ACTION_DOWN);
		}
	}

	static ViewFlipper panel(Quadromino game, View v) {
		// Depth-first search for the first ViewFlipper that is not nextFlipper, which is the score
		// panel.
		if (v instanceof ViewFlipper && v != game.nextFlipper) {
			return (ViewFlipper) v;
		}
		ViewFlipper found = null;
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			found = found != null ? found : panel(game, ((ViewGroup) v).getChildAt(i));
		}
		return found;
	}

	/** Opens Records and returns its rows once loaded. */
	static List<View> records(Quadromino game) throws Exception {
		shadowOf(game).clickMenuItem(2);
		ListView list = (ListView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
		// The adapter is filled only after the records load, so the rows are read once the count
		// is above 0.
		await(() -> list.getAdapter().getCount() > 0);
		List<View> rows = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			rows.add(list.getAdapter().getView(i, null, list));
		}
		return rows;
	}

	static int color(View row) {
		return ((TextView) row.findViewById(R.id.record_value)).getCurrentTextColor();
	}

	@Test
	public void panelShowsBestAndServerRankThenFlipsBackAndOnTap() throws Exception {
		store("a", "Ann", 50, "9");
		store("b", "Bob", 10, "2");
		store("c", "Cid", 2, "1");
		progress().setSavedScore(40);
		Quadromino game = launch().get();
		// With 50, 10 and 2 stored, a score of 4 ranks third; waiting for that means the ranking
		// has been fetched.
		await(() -> ScoreRanking.rewardForScore(4) == 3);
		ViewFlipper flipper = panel(game, game.rootLayout);
		// Before play the panel shows the saved best of 40, a score of 0, and no rank.
		assertEquals(List.of("40", "0", "Rank - "), texts((View) flipper.getParent()));
		place(game);
		// The 4-point placement updates the score and rank, and flips the panel to the rank view.
		assertEquals(List.of("4", "Rank 3 "), texts(flipper));
		assertEquals(1, flipper.getDisplayedChild());
		// the renderer's part: Robolectric's ViewFlipper does not animate, so end the flip-in here
		Method end = View.class.getDeclaredMethod("onAnimationEnd");
		end.setAccessible(true);
		end.invoke(flipper.getCurrentView());
		// The rank view stays for 1500 ms after the flip ends. Tapping the score view flips it
		// back in.
		idle(1499);
		assertEquals(1, flipper.getDisplayedChild());
		idle(1);
		assertEquals(0, flipper.getDisplayedChild());
		((ViewGroup) flipper.getCurrentView()).getChildAt(0).performClick();
		assertEquals(1, flipper.getDisplayedChild());
	}

	@Test
	public void rankBeyondPlace100ShowsBonusAndNoServerNoRank() throws Exception {
		for (int i = 0; i < 100; i++) {
			store("u" + i, "P" + i, 10, "1");
		}
		Quadromino game = launch().get();
		// With 100 scores of 10 above it, a score of 4 falls beyond place 100, and the panel shows
		// "Top 200".
		await(() -> ScoreRanking.rewardForScore(4) == 200);
		place(game);
		assertEquals(List.of("4", "Top 200 "), texts(panel(game, game.rootLayout)));

		server.stop();
		game = launch().get();
		// With the server gone, the reward reads 0; the panel shows no rank and never flips.
		await(() -> ScoreRanking.rewardForScore(4) == 0);
		place(game);
		ViewFlipper flipper = panel(game, game.rootLayout);
		assertEquals(List.of("4", "Rank - "), texts(flipper));
		assertEquals(0, flipper.getDisplayedChild());
	}

	@Test
	public void recordsShowServerRecordsWithOwnRowHighlighted() throws Exception {
		// The stored rows value "12+" is expected to show as "Rows: 12".
		store("a", "Ann", 50, "12+");
		store(progress().getDeviceId(), "Me", 30, "7");
		List<View> rows = records(launch().get());
		assertEquals(2, rows.size());
		assertEquals(List.of("1.  Ann\nRows: 12", "50"), texts(rows.get(0)));
		assertEquals(List.of("2.  Me\nRows: 7", "30"), texts(rows.get(1)));
		// Only the row stored under this device's id is drawn yellow; others are white.
		assertEquals(0xffffffff, color(rows.get(0)));
		assertEquals(0xffffff00, color(rows.get(1)));
	}

	@Test
	public void recordsWithoutConnectionOrRecordsShowOneRow() throws Exception {
		Quadromino game = launch().get();
		List<View> rows = records(game);
		assertEquals(1, rows.size());
		assertEquals(List.of("No records yet", ""), texts(rows.get(0)));

		// With no active network, the dialog shows "No connection" instead of asking the server.
		shadowOf((ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		rows = records(game);
		assertEquals(1, rows.size());
		assertEquals(List.of("No connection", ""), texts(rows.get(0)));
	}

	@Test
	public void recordsWithoutNameOrSelectedMarkStillShow() throws Exception {
		// A second server answers every path with fixed XML: the first record has no username, and
		// neither record has a selected mark. The proxy port is pointed at it.
		HttpServer other = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		other.createContext("/", exchange -> {
			byte[] xml = ("<records><record><position>1</position><recordvalue>50</recordvalue></record>"
					+ "<record><position>2</position><username>Bob</username><recordvalue>30</recordvalue></record>"
					+ "</records>").getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, xml.length);
			exchange.getResponseBody().write(xml);
			exchange.close();
		});
		other.start();
		System.setProperty("http.proxyPort", "" + other.getAddress().getPort());
		try {
			List<View> rows = records(launch().get());
			assertEquals(List.of("1.  \nRows: ", "50"), texts(rows.get(0)));
			assertEquals(List.of("2.  Bob\nRows: ", "30"), texts(rows.get(1)));
			// With no selected mark, even a named row stays white.
			assertEquals(0xffffffff, color(rows.get(1)));
		} finally {
			// Stops the second server in any case; stopServer still stops the main one and clears
			// the properties.
			other.stop(0);
		}
	}

	@Test
	public void gameOverSendsRecordThatRecordsThenShow() throws Exception {
		store("a", "Ann", 50, "9");
		Quadromino game = launch().get();
		place(game);
		game.showGameOver();
		AlertDialog over = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) ((ViewGroup) shadowOf(over).getView()).getChildAt(3)).setText(" Eve ");
		over.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The send completes off the main thread. Once Ann's 50 and Eve's 4 are stored, a score of
		// 0 ranks third, so polling for "3" waits for it.
		await(() -> new ScoreService(0, "quadromino", "classic").fetchPlace().equals("3"));
		List<View> rows = records(game);
		assertEquals(List.of("2.  Eve\nRows: 0", "4"), texts(rows.get(1)));
		// The sent record belongs to this device, so its row is highlighted.
		assertEquals(0xffffff00, color(rows.get(1)));
	}

	@Test
	public void startAddsHashedScoresToPlainOnesAndDropsHashedKeys() {
		Context app = RuntimeEnvironment.getApplication();
		new HashedGameProgress(app, "quadromino").setSavedScore(30);
		new HashedGameProgress(app, "quadromino").setTotalSavedScore(70);
		SharedPreferences prefs = app.getSharedPreferences("obbevel", Context.MODE_PRIVATE);
		prefs.edit().putInt("obbevel.quadromino.savedScore", 12).putInt("obbevel.quadromino.total.savedScore", 5)
				.putString("obbevel.quadromino.sth", "forged").apply();
		Quadromino game = launch().get();
		// The hashed saved score of 30 plus the plain 12 gives 42. The total is expected to read
		// 5.
		assertEquals(42, game.gameProgress.getSavedScore());
		assertEquals(5, game.gameProgress.getTotalSavedScore());
		// Starting the game is expected to remove these stored keys.
		assertFalse(prefs.contains("obbevel.quadromino.saveds"));
		assertFalse(prefs.contains("obbevel.quadromino.total.savedts"));
		// The panel's first text is the best score, now 42.
		assertEquals("42", texts((View) panel(game, game.rootLayout).getParent()).get(0));
	}
}
