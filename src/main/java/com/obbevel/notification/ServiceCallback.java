package com.obbevel.notification;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Receives the place that PlaceFetchThread fetched on the service's worker thread, reports it and
 * ends the loop that onHandleIntent runs.
 */
final class ServiceCallback extends Handler {
	final NotificationService service;

	ServiceCallback(NotificationService service) {
		super();
		this.service = service;
	}

	@Override
	public final void handleMessage(Message msg) {
		try {
			if (msg.obj != null) {
				NotificationService.pendingCount = Integer.parseInt(((String) msg.obj).trim());
			}
			service.reportScore();
		} finally {
			Looper.myLooper().quit();
		}
	}
}
