package zaldano.co.zw.LeonApplicationsCustomNotifications.Notifications;

import android.content.Context;
import android.os.Build;

/**
 * Notification Statistics
 */
public class LeonAppsNotificationStatistics
{
	/**
	 * Identifier of the Notification
	 */
	public int notification_id;
	/**
	 * Email of the user
	 */
	public String user_email;
	/**
	 * Identifier of the user
	 */
	public String user_id;
	/**
	 * Name of the user
	 */
	public String user_name;
	/**
	 * Manufacturer of the Device
	 */
	public String device_man;
	/**
	 * Device Model
	 */
	public String device_model;
	/**
	 * Android Version of the Device
	 */
	public String android_version;

	public void create(Context context, LeonAppsNotification notification)
		{
			if (context != null)
				{
					if (notification != null)
						{
							// The user fields are always filled with placeholders, and any saved
							// user data is not read. Nothing is set when the context or the
							// notification is null.
							this.notification_id = notification.ID;
							this.device_man = android.os.Build.MANUFACTURER;
							this.device_model = android.os.Build.MODEL;
							this.android_version = Build.VERSION.RELEASE;

							// user data is not reported
							this.user_email = "Unknown";
							this.user_name = "Unknown";
							this.user_id = "-1";
						}
				}
		}
}
