/*
 * Handler tied to the main looper, so handleMessage runs on the main thread whichever thread sent
 * the message. A non-null message object is read as text holding a number, trimmed and stored in
 * NotificationService.pendingCount, while a null object keeps the earlier count; reportScore then
 * runs. A parse failure skips reportScore.
 */
package com.obbevel.notification;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Receives the place that PlaceFetchThread fetched and reports it, on the main thread.
 */
final class ServiceCallback extends Handler {
	final NotificationService service;

	ServiceCallback(NotificationService service) {
		super(Looper.getMainLooper());
		this.service = service;
	}

	@Override
	public final void handleMessage(Message msg) {
		// Failures are printed, as onHandleIntent does with its own.
		try {
			if (msg.obj != null) {
				// Example: text with spaces around 4 gives 4. The cast expects the object to be a
				// String.
				NotificationService.pendingCount = Integer.parseInt(((String) msg.obj).trim());
			}
			service.reportScore();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
