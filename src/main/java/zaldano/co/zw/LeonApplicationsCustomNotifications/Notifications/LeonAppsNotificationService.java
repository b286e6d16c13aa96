package zaldano.co.zw.LeonApplicationsCustomNotifications.Notifications;

import android.app.Service;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import zaldano.co.zw.LeonApplicationsCustomNotifications.Interfaces.OnReceive;
import zaldano.co.zw.LeonApplicationsCustomNotifications.Utilities.LeonApplicationsReceivedData;

/**
 * A background service that connects
 * and continues listening for new Data from leon apps server
 * and then notifies user when a new Data has been received
 */
public class LeonAppsNotificationService extends Service
{
	/**
	 * Any failure to start the service is ignored without notice.
	 */
	public static void startService(Context context)
		{
			if (context != null)
				{
					try
						{
							context.startService(new Intent(context, LeonAppsNotificationService.class));
						}
					catch (ActivityNotFoundException anf)
						{

						}
					catch (Exception e)
						{
							// error occured
						}
				}
		}

	@Override
	public IBinder onBind(Intent intent)
		{
			return null;
		}


	/**
	 * @code leonAppsNotifications which will receive new notifications Data and display them to the user
	 */
	@Nullable
	LeonAppsNotifications leonAppsNotifications;

	private void connect()
		{
			if (leonAppsNotifications == null)
				{
					// The application context is used so the listener does not hold a reference to
					// a short-lived component.
					leonAppsNotifications = new LeonAppsNotifications(getApplicationContext());
				}
			// The existing connection is dropped before reconnecting, so every start command
			// leaves exactly one connection open.
			if (leonAppsNotifications.connected())
				{
					leonAppsNotifications.disconnect();
				}
			// connect
			leonAppsNotifications.connect();
			/**
			 * listen to incoming data
			 */
			leonAppsNotifications.addListener(new OnReceive()
			{
				@Override
				public void onReceive(LeonApplicationsReceivedData receivedData)
					{
						// received data
						if (receivedData.hasData())
							{
								// notify
								(new LeonApplicationsNotificationsNotify(receivedData,
																		 getApplicationContext()
								)).execute();
							}
					}

				@Override
				public void onError()
					{
						// an error occured
					}

				@Override
				public void onCancel()
					{
						// cancelled
					}
			});
		}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
		{
			connect();
			// The super call decides the restart behaviour and returns its default value.
			return super.onStartCommand(intent, flags, startId);
		}

	@Override
	public void onDestroy()
		{
			super.onDestroy();
			if (leonAppsNotifications != null)
				{
					leonAppsNotifications.disconnect();
				}
			// The service asks to be started again as soon as it is destroyed, so it keeps running
			// in the background. The Intent is passed here as the context.
			startService(new Intent(this, LeonAppsNotificationService.class));
		}
}
