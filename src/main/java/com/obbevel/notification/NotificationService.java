/*
 * Background service that turns a pending place count for the game named in its intent into a
 * notification that reopens a given activity. With a network connection it runs a PlaceFetchThread
 * with a ServiceCallback and waits for it to finish. Without one it calls reportScore at once and
 * then resets the static pendingCount to -1. reportScore compares pendingCount with the saved
 * position, saves the new value and picks a record or a simple message. showNotification builds
 * and posts that message.
 */
package com.obbevel.notification;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.obbevel.common.DrawableIds;
import com.obbevel.common.StringIds;
import com.obbevel.common.highscores.PlaceFetchThread;
import com.obbevel.common.highscores.ScoreService;
import com.obbevel.common.storage.GameProgress;
import com.obbevel.common.tracking.Analytics;
import com.obbevel.common.tracking.EventType;
import com.obbevel.common.tracking.Tracker;

public class NotificationService extends IntentService {
	
	/**
	 * These two fields keep their values between intents handled by the same instance, so an
	 * intent without extras reuses the previous game name and target class.
	 */
	String gameName = null;
	Class targetClass = null;
	/**
	 * Static, so every instance shares it; -1 means there is no pending value, and reportScore
	 * treats any value of 0 or less the same way.
	 */
	static int pendingCount = -1;
	
	public NotificationService() {
		super("NotificationService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		Bundle extras = intent.getExtras();
		try {
			if (extras != null) {
				gameName = (String) extras.get("gamename");
				// Class.forName throws when "classname" is missing or unknown; the catch below
				// swallows the error and no notification is shown.
				targetClass = Class.forName((String) extras.get("classname"));
			}
			if (gameName != null && targetClass != null) {
		
				GameProgress progress = new GameProgress(this, gameName);
				ScoreService service = new ScoreService(progress.getSavedScore(), gameName, "classic");
				ConnectivityManager connectivityManager = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
				// A null active network means there is no connection at all.
				if (activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting()) {
					PlaceFetchThread placeFetchThread = new PlaceFetchThread(new ServiceCallback(this), service);
					placeFetchThread.start();
					// Waits for the fetch; its callback is then queued on the main thread, ahead of
					// the service's stop.
					placeFetchThread.join();
				} else {
					reportScore();
					// Reset after reporting, so a later offline run sees no pending value and
					// shows only the simple message.
					pendingCount = -1;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
	
	private void showNotification(String title, boolean record) {
		// The millisecond clock, truncated to int, is the PendingIntent request code, so each
		// notification gets its own PendingIntent instead of updating an earlier one's extras.
		int id = (int) System.currentTimeMillis();
		NotificationManager nm = (NotificationManager) getApplication().getSystemService(NOTIFICATION_SERVICE);
		Intent openIntent = new Intent(getApplicationContext(), targetClass);
		if (record) {
			openIntent.putExtra("PushRecord", true);
		} else {
			openIntent.putExtra("PushSimple", true);
		}
		// NEW_TASK is needed to start an activity from a service context; CLEAR_TOP with
		// SINGLE_TOP sends the intent to an existing instance of the target instead of stacking a
		// new one.
		openIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		PendingIntent pendingIntent = PendingIntent.getActivity(this, id, openIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext())
			.setSmallIcon(DrawableIds.notificationIcon)
			.setContentTitle(getApplicationContext().getResources().getString(StringIds.notificationTitle))
			.setStyle(new NotificationCompat.BigTextStyle().bigText(title))
			.setContentText(title)
			.setAutoCancel(true);
		builder.setContentIntent(pendingIntent);
		// The notification id is the game name's hash, so a newer notification for the same game
		// replaces the older one.
		nm.notify(gameName.hashCode(), builder.build());
		Analytics.init(this);
		Tracker.trackNotification(record ? EventType.RECORD : EventType.INFO);
	}

	public final void reportScore() {
		GameProgress progress = new GameProgress(this, gameName);
		int lastReported = progress.getSavedPosition();
		// Example: with saved position 5 and pendingCount 8, placeText is " (-3)", 8 is saved and
		// the record text is filled with "8 (-3)"; with saved position 0 it saves 8 but shows the
		// simple text.
		if (pendingCount > 0) {
			String placeText = "";
			if (pendingCount > lastReported) {
				placeText = " (-" + (pendingCount - lastReported) + ")";
			}
			progress.setSavedPosition(pendingCount);
			// pendingCount > 0 already holds here, so only the saved position chooses between the
			// two messages.
			if (lastReported > 0 && pendingCount > 0) {
				showNotification(String.format(getResources().getString(
						StringIds.notificationRecord), 
						(pendingCount + placeText)), 
						true);
			} else {
				showNotification(getResources().getString(StringIds.notificationSimple), false);
			}
		} else {
			showNotification(getResources().getString(StringIds.notificationSimple), false);
		}
	}
	
}
