package zaldano.co.zw.LeonApplicationsCustomNotifications.Notifications;

import android.content.Context;
import android.os.AsyncTask;

import zaldano.co.zw.LeonApplicationsCustomNotifications.Connection.PHP.Notification.NotificationPHPConnection;
import zaldano.co.zw.LeonApplicationsCustomNotifications.Utilities.LeonApplicationsReceivedData;

/**
 * Fetches the notification named by the received data and shows it, off the main thread: both
 * the fetch and notify() call the server.
 */
public class LeonApplicationsNotificationsNotify extends AsyncTask<Void, Void, Void>
{
	private LeonApplicationsReceivedData receivedData;
	private Context context;

	public LeonApplicationsNotificationsNotify(LeonApplicationsReceivedData receivedData, Context context)
		{
			this.receivedData = receivedData;
			this.context = context;
		}

	/**
	 * Nothing is shown when the notification can't be fetched.
	 */
	@Override
	protected Void doInBackground(Void... params)
		{
			int id = receivedData.getLeonApplicationsData().NOTIFICATION_ID;
			LeonAppsNotification notification = (new NotificationPHPConnection()).getNotification(context, id);
			if (notification != null)
				{
					notification.notify(context);
				}
			return null;
		}
}
