// Stand-in for the support library's notification builder, under the short name the
// game's NotificationService calls it by. It hands every call on to the platform's
// android.app.Notification.Builder (no channel; the game targets SDK 25).
package android.support.v4.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

public class ag {

	private final Notification.Builder builder;

	public ag(Context context) {
		builder = new Notification.Builder(context);
	}

	/** Sets the small icon. */
	public ag a(int icon) {
		builder.setSmallIcon(icon);
		return this;
	}

	/** Sets the content title. */
	public ag a(CharSequence title) {
		builder.setContentTitle(title);
		return this;
	}

	/** Sets the (big text) style. */
	public ag a(af style) {
		if (style != null) {
			builder.setStyle(style.style);
		}
		return this;
	}

	/** Sets the content text. */
	public ag b(CharSequence text) {
		builder.setContentText(text);
		return this;
	}

	/** Turns auto-cancel on. */
	public ag a() {
		builder.setAutoCancel(true);
		return this;
	}

	/** Sets the content intent. */
	public ag a(PendingIntent intent) {
		builder.setContentIntent(intent);
		return this;
	}

	/** Builds the notification. */
	public Notification b() {
		return builder.build();
	}
}
