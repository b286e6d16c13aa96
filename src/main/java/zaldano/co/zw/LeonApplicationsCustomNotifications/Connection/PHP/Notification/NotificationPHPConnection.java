package zaldano.co.zw.LeonApplicationsCustomNotifications.Connection.PHP.Notification;

import android.content.Context;

import zaldano.co.zw.LeonApplicationsCustomNotifications.Connection.PHP.Utilities.JSONParser;
import zaldano.co.zw.LeonApplicationsCustomNotifications.Connection.phpconnection;
import zaldano.co.zw.LeonApplicationsCustomNotifications.Notifications.LeonAppsNotification;
import zaldano.co.zw.LeonApplicationsCustomNotifications.Notifications.LeonAppsNotificationStatistics;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Notification Connection
 */
public class NotificationPHPConnection
{
	String rootPath = phpconnection.rootPath;

	public String response;

	public NotificationPHPConnection()
		{
			// disable the strict mode
			phpconnection.disableStrictMode();
		}

	/**
	 * Builds a notification from the server reply. The ID is taken from notificationId and not from the
	 * reply. It returns null when there is no reply, when the reply is not a success, or when a
	 * field is missing.
	 */
	public LeonAppsNotification getNotification(Context context, int notificationId)
		{
			LeonAppsNotification notification = null;

			String phpFilePath = "/Utilities/Notifications/getNotification.php";
			String PHP_URL = rootPath + phpFilePath;

			JSONParser jsonParser = new JSONParser();

			/* POST values
			*
			* id
			*
			* */

			// place parameters to be posted in a list
			List<NameValuePair> params = new ArrayList<>();
			params.add(new BasicNameValuePair("id", notificationId + ""));

			// make an http request to the url
			JSONObject json = jsonParser.makeHttpRequest(PHP_URL, "POST", params);

			if (json == null)
				return null;
			else
				{
					try
						{
							int success = json.getInt("success");
							if (success != 1)
								{
									response = json.getString("message");
								}
							else
								{
									// data successfully retrieved

									notification = new LeonAppsNotification();
									notification.ID = notificationId;
									notification.activity_id = json.getInt("activity_id");
									notification.version_id = json.getInt("version_id");
									// The ongoing flag is the reverse of the "cancellable" field:
									// 1 lets the user dismiss the notification.
									notification.ongoing = (json.getInt("cancellable") != 1);
									notification.heads_up = (json.getInt("heads_up") == 1);
									notification.title = json.getString("title");
									notification.message = json.getString("not_message");
									notification.sound = (json.getInt("sound") == 1);
									notification.vibrate = (json.getInt("vibrate") == 1);
									try
										{
											// A colour that is not numeric becomes -100, which
											// means no LED lights. A missing "color" key still
											// throws a JSONException and discards the whole
											// notification.
											notification.led_color = Integer.valueOf(json.getString("color"));
										}
									catch (NumberFormatException nfe)
										{
											notification.led_color = -100;
										}
									// The creation date is the local time of the fetch, not a
									// value sent by the server.
									notification.date_created = new Date();
								}
						}
					catch (JSONException e)
						{
							e.printStackTrace();
							notification = null;
						}
				}

			return notification;
		}

	/**
	 * Returns true only when the server reports success. A missing reply, a failure or a malformed
	 * reply gives false, and on failure the server message is stored in response.
	 */
	public boolean addNotificationStatistics(Context context, LeonAppsNotificationStatistics statistics)
		{
			boolean added = false;

			String phpFilePath = "/Utilities/Notifications/addNotificationStatistics.php";
			String PHP_URL = rootPath + phpFilePath;

			JSONParser jsonParser = new JSONParser();

			/* POST values
			*
			* notification_id
			* user_id
			* user_email
			* user_name
			* device_man
			* device_model
			* android_version
			*
			* */

			// place parameters to be posted in a list
			List<NameValuePair> params = new ArrayList<>();
			params.add(new BasicNameValuePair("notification_id", statistics.notification_id + ""));
			params.add(new BasicNameValuePair("user_id", statistics.user_id + ""));
			// A null field is sent as the text "null", because the value is joined to an empty
			// string.
			params.add(new BasicNameValuePair("user_email", statistics.user_email + ""));
			params.add(new BasicNameValuePair("user_name", statistics.user_name + ""));
			params.add(new BasicNameValuePair("device_man", statistics.device_man + ""));
			params.add(new BasicNameValuePair("device_model", statistics.device_model + ""));
			params.add(new BasicNameValuePair("android_version", statistics.android_version + ""));

			// make an http request to the url
			JSONObject json = jsonParser.makeHttpRequest(PHP_URL, "POST", params);

			if (json != null)
				{
					try
						{
							int success = json.getInt("success");
							if (success != 1)
								{
									response = json.getString("message");
								}
							else
								{
									// data successfully added
									added = true;
								}
						}
					catch (JSONException e)
						{
							e.printStackTrace();
						}
				}

			return added;
		}
}
