// Stand-in for the support library's big-text notification style, under the short name
// the game's NotificationService calls it by. It wraps android.app.Notification.BigTextStyle,
// which ag.a(af) sets on the platform builder.
package android.support.v4.app;

import android.app.Notification;

public class af {

	final Notification.BigTextStyle style;

	public af() {
		style = new Notification.BigTextStyle();
	}

	/** Sets the big text. */
	public af a(CharSequence bigText) {
		style.bigText(bigText);
		return this;
	}
}
