package zaldano.co.zw.LeonApplicationsCustomNotifications.Notifications;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v7.app.NotificationCompat;

import zaldano.co.zw.LeonApplicationsCustomNotifications.Activity.LeonAppsActivity;
import zaldano.co.zw.LeonApplicationsCustomNotifications.Connection.PHP.Activities.ActivityPHPConnection;
import zaldano.co.zw.LeonApplicationsCustomNotifications.Connection.PHP.Notification.NotificationPHPConnection;
import zaldano.co.zw.LeonApplicationsCustomNotifications.SoundManager.LeonAppsRingtoneManager;
import zaldano.co.zw.LeonApplicationsCustomNotifications.Utilities.LeonApplicationsSaves;
import zaldano.co.zw.LeonApplicationsCustomNotifications.VibrateManager.LeonAppsVibrateManager;
import zaldano.co.zw.R;

import java.util.Date;

/**
 * LeonApps Notification
 */
public class LeonAppsNotification
{
	/**
	 * Identifier
	 */
	public int ID;

	/**
	 * Activity Identifier
	 */
	public int activity_id;

	/**
	 * Version Identifier
	 */
	public int version_id;

	/**
	 * Will not dismiss on notification click
	 */
	public boolean ongoing;

	/**
	 * Show a heads up notification
	 */
	public boolean heads_up;

	/**
	 * Title of the notification
	 */
	public String title;

	/**
	 * Notification message
	 */
	public String message;

	/**
	 * Should there be a sound when notifying
	 */
	public boolean sound;

	/**
	 * Should the phone vibrate when notifying
	 */
	public boolean vibrate;

	/**
	 * LED Light Color
	 * Set -100 if do not want to add led lights
	 * Set -101 if want suggested LED light color
	 * Any other value is used as the color
	 * Colours like -1 represent white while -16777216 represent black
	 */
	public int led_color;

	/**
	 * Date when Notification created
	 */
	public Date date_created;

	/**
	 * This makes a network request through the activity connection each time it is called, and it
	 * returns null on failure.
	 */
	public LeonAppsActivity getActivity(Context context)
		{
			ActivityPHPConnection connection = new ActivityPHPConnection();
			return connection.getActivity(activity_id, context);
		}


	/**
	 * Check to see if the notification has already been notified
	 */
	public boolean notified(Context context)
		{
			LeonApplicationsSaves saves = new LeonApplicationsSaves();
			// Notifications are tracked per ID, so each ID is shown at most once per stored saves.
			return saves.getBoolean(context, "LeonAppsNotifications_id_" + ID);
		}

	/**
	 * Notify it to the user
	 */
	@SuppressWarnings("All")
	public void notify(Context context)
		{
			// Nothing is shown or recorded when the activity cannot be fetched. The notification
			// stays unmarked, so a later call tries again.
			if (!notified(context))
				{
					LeonAppsActivity activity = getActivity(context);
					if (activity != null)
						{
							// activity created
							Intent intent = activity.create(context, this.ID);
							PendingIntent pIntent = null;
							try
								{
									// If the pending intent cannot be created, pIntent stays null
									// and the notification is built with no click action.
									pIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
								}
							catch (Exception e)
								{
									// no intent
								}

							// Get an instance of the Notification manager
							NotificationManager mNotifyManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

							NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);

							if (sound)
								(new LeonAppsRingtoneManager(context)).play();
							if (vibrate)
								mBuilder = new LeonAppsVibrateManager().vibrateNotification(mBuilder);

				            /* Opens the activity when the notification is clicked */
							mBuilder.setContentIntent(pIntent);

							// Set the info for the views that show in the notification panel.
							mBuilder.setContentTitle(title)
									.setSmallIcon(R.drawable.ic_launcher);
							mBuilder.setContentText(message);
							mBuilder.setOngoing(ongoing);
							mBuilder.setAutoCancel(true);

							// add led lights
							if (led_color == -101)
								{
									// The -101 setting is replaced for good on this object with
									// the primary colour, so later checks see a real colour.
									led_color = context.getResources().getColor(R.color.colorPrimary);
								}
							if (led_color != -100)
								{
									// No system defaults: the sound is the ringtone manager's, played
									// only when sound is on, and the lights take led_color.
									mBuilder.setDefaults(0);
									// The light turns on for 800 ms and off for 1500 ms.
									mBuilder.setLights(led_color, 800, 1500);
								}

							// if heads up notifications
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
								{
									if (heads_up)
										mBuilder.setPriority(Notification.PRIORITY_MAX);
								}

							// create id for notification
							int uniqueKey = (int) System.currentTimeMillis();

							// Builds the notification and issues it.
							mNotifyManager.notify(uniqueKey, mBuilder.build());

							// Add notification statistics
							LeonAppsNotificationStatistics statistics = new LeonAppsNotificationStatistics();
							// Statistics are sent before the ID is marked as notified. A failed
							// report does not stop the marking.
							statistics.create(context, this);
							(new NotificationPHPConnection()).addNotificationStatistics(context, statistics);

							// saving
							(new LeonApplicationsSaves()).putBoolean(context,
																	 "LeonAppsNotifications_id_" + ID,
																	 true);
						}
				}
		}
}
