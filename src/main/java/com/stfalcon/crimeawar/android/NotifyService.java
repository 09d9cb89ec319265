/*
 * Posts one local notification when started with an Intent carrying text and type extras, unless
 * the ntf value in the settings preferences is zero or below. The type number is mapped to a name
 * passed to AndroidLauncher as ntf_type when the notification is tapped, while getNtfText maps the
 * same numbers to localized message text. On Android O and later a channel named after the app is
 * created before building, and the fixed id 1 means each new notification replaces the previous
 * one.
 */
package com.stfalcon.crimeawar.android;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import com.stfalcon.crimeawar.managers.LocaleManager;

public class NotifyService extends Service {


	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}


	/**
	 * Maps types 0 to 3 to localized strings; any other type returns an empty string.
	 */
	static public String getNtfText(int type) {
		String ntfText = "";

		switch (type) {
			case 0:
				ntfText = LocaleManager.getString("notify_energy_full");
				break;
			case 1:
				ntfText = LocaleManager.getString("notify_one_day");
				break;
			case 2:
				ntfText = LocaleManager.getString("notify_two_day");
				break;
			case 3:
				ntfText = LocaleManager.getString("notify_week_day");
				break;
		}
		return ntfText;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		SharedPreferences settings = getSharedPreferences("settings", MODE_PRIVATE);

		// A missing setting counts as 1, so notifications are on by default.
		if (settings.getInt("ntf", 1) > 0) {
			// The intent can be null when the system restarts the service, so it is checked before
			// reading extras.
			if (intent != null) {
				if (intent.hasExtra("text") && intent.hasExtra("type")) {

					String type = "";
					// Unknown type numbers leave the name as an empty string.
					switch (intent.getIntExtra("type", 0)) {
						case 0:
							type = "energy";
							break;
						case 1:
							type = "oneday_gift";
							break;
						case 2:
							type = "twoday";
							break;
						case 3:
							type = "week";
							break;
					}

					Log.v("NTF", intent.getStringExtra("text") + " " + intent.getIntExtra("type", 0));


					NotificationManager notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);

					// Tapping the notification opens AndroidLauncher with ntf_type set to the
					// mapped name.
					Intent notificationIntent = new Intent(this, AndroidLauncher.class);
					notificationIntent.putExtra("ntf_type", type);
					PendingIntent contentIntent = PendingIntent.getActivity(this,
							0, notificationIntent, 0);

					Notification.Builder mBuilder;
					// Before O, sound is set through defaults; from O on, the channel's importance
					// governs sound, so no defaults are set on that builder.
					if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {

						mBuilder =
								new Notification.Builder(this)
										.setContentTitle(
												getApplication()
														.getText(R.string.app_name))
										.setContentText(
												intent.getStringExtra("text"))
										.setSmallIcon(R.drawable.ic_launcher)
										.setAutoCancel(true)
										.setContentIntent(contentIntent)
										.setDefaults(Notification.DEFAULT_SOUND);
					} else {
						CharSequence name = getString(R.string.app_name);
						int importance = NotificationManager.IMPORTANCE_DEFAULT;
						// Creating a channel with an id that already exists does not duplicate it,
						// so repeating this on every start keeps one channel.
						NotificationChannel mChannel = new NotificationChannel(getString(R.string.app_name), name, importance);
						if (notificationManager != null)
							notificationManager.createNotificationChannel(mChannel);

						mBuilder =
								new Notification.Builder(this, getString(R.string.app_name))
										.setContentTitle(
												getApplication()
														.getText(R.string.app_name))
										.setContentText(
												intent.getStringExtra("text"))
										.setSmallIcon(R.drawable.ic_launcher)
										.setAutoCancel(true)
										.setStyle(new Notification.BigTextStyle()
												.bigText(intent.getStringExtra("text")))
										.setContentIntent(contentIntent);

					}
					Notification notification = mBuilder.build();
					if (notificationManager != null)
						notificationManager.notify(1, notification);
				}
			}
		}
		// The superclass decides the restart behaviour; the service does not stop itself after
		// posting.
		return super.onStartCommand(intent, flags, startId);
	}

}
