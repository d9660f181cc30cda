/*
 * Runs NotificationService under Robolectric against a local score server, reached by pointing the
 * HTTP proxy properties at it. Each test starts with records of 90 and 70 in the classic tab and a
 * saved best of 50, so the best ranks third, and the saved earlier place decides the change shown
 * in the notification text. pendingCount is static and reset to -1 first so a count set in one
 * test does not leak into the next.
 */
package com.obbevel.notification;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.obbevel.common.highscores.ScoreService;
import com.obbevel.common.storage.GameProgress;
import com.obbevel.stubs.ScoreServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class NotificationServiceTest {

	ScoreServer server;

	Context app = RuntimeEnvironment.getApplication();

	GameProgress progress = new GameProgress(app, "quadromino");

	@Before
	public void startServer() throws Exception {
		// Built with 0, then asked for its real port below.
		server = new ScoreServer(0);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "" + server.getPort());
		NotificationService.pendingCount = -1;
		new ScoreService("quadromino", "classic", "a", "Ann", 90, "5").storeRecord();
		new ScoreService("quadromino", "classic", "b", "Bob", 70, "5").storeRecord();
		progress.setSavedScore(50);
	}

	@After
	public void stopServer() {
		// Cleared so later tests make direct connections.
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		server.stop();
	}

	/**
	 * Starts the service as Android does: startCommand of Robolectric's controller would call
	 * onHandleIntent on the test's main thread; the service's own onStartCommand hands the intent
	 * to the IntentService's worker thread instead.
	 */
	String notification() throws Exception {
		Intent intent = new Intent(app, NotificationService.class).putExtra("gamename", "quadromino")
				.putExtra("classname", "com.obbevel.quadromino.Quadromino");
		// Only create goes through the controller; onStartCommand is called on the service object
		// itself.
		Robolectric.buildIntentService(NotificationService.class, intent).create().get().onStartCommand(intent, 0, 1);
		ShadowNotificationManager nm = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
		// Waits up to 250 rounds of 20 ms, five seconds in all, idling the main looper each round
		// so ServiceCallback's message is handled and the notification posted.
		for (int i = 0; i < 250 && nm.size() == 0; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// The notification id is the game name's hashCode, and its content intent must open the
		// class passed as classname.
		Notification n = nm.getNotification("quadromino".hashCode());
		assertEquals("com.obbevel.quadromino.Quadromino",
				shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
		return n.extras.getString(Notification.EXTRA_TEXT);
	}

	@Test
	public void onlineReportsPlaceOfBestScoreAgainstEarlierPlace() throws Exception {
		// Earlier place 2, now 3: the change is 2 minus 3, shown as -1, and 3 is saved.
		progress.setSavedPosition(2);
		assertEquals("Your place: 3 (-1)", notification());
		assertEquals(3, progress.getSavedPosition());
	}

	@Test
	public void firstPlaceWithoutEarlierOneGetsSimpleNotification() throws Exception {
		// 95 beats the 90 record, so the place is 1 and the plain invitation is shown instead of a
		// place.
		progress.setSavedScore(95);
		assertEquals("Play Quadromino and beat your best score!", notification());
		assertEquals(1, progress.getSavedPosition());
	}

	@Test
	public void offlineReportsTheLastKnownPlace() throws Exception {
		// With no active network the expected place, 4, comes from pendingCount, and 2 minus 4
		// gives -2.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		progress.setSavedPosition(2);
		NotificationService.pendingCount = 4;
		assertEquals("Your place: 4 (-2)", notification());
	}
}
