package zaldano.co.zw.LeonApplicationsCustomNotifications.Notifications;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.firebase.client.ValueEventListener;

import zaldano.co.zw.LeonApplicationsCustomNotifications.Interfaces.OnReceive;
import zaldano.co.zw.LeonApplicationsCustomNotifications.Utilities.LeonApplicationsReceivedData;
import zaldano.co.zw.LeonApplicationsCustomNotifications.Utilities.LeonApplicationsSaves;
import zaldano.co.zw.LeonApplicationsCustomNotifications.Utilities.LeonApplicationsStrings;

/**
 * Connects to Leon Apps
 * and Retrieves Notifications
 * in the real time
 */
public class LeonAppsNotifications
{
	private Context context;

	/**
	 * The reference is null whenever the object is disconnected, and connected() depends on that.
	 */
	private Firebase firebase;

	private ValueEventListener valueEventListener;

	public
	/**
	 * Get context from activity where
	 * connect() method is being used from
	 */
	LeonAppsNotifications(Context context)
		{
			this.context = context;
		}

	/**
	 * Start notification listener service
	 */
	public void startService()
		{
			if (context != null)
				{
					try
						{
							Intent intent = new Intent(context, LeonAppsNotificationService.class);
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							context.startService(intent);
						}
					catch (Exception e)
						{
							Toast.makeText(context, e.toString(), Toast.LENGTH_LONG).show();
						}
				}
		}

	/**
	 * Connect to Leon Apps
	 */
	@SuppressWarnings("All")
	public void connect()
		{
			if (context != null)
				{
					if (firebase != null)
						{
							// Any earlier connection is dropped first, so a second call replaces
							// the reference rather than adding another one.
							disconnect();
						}
					try
						{
							Firebase.setAndroidContext(context);
							String url = LeonApplicationsStrings.URL.url(context);
							// If there is no URL, firebase stays null and the object stays
							// disconnected.
							if (url != null)
								{
									// conect to leon apps
									firebase = new Firebase(url);
									// connect
									Firebase.goOnline();

									// Keeping the location synced holds its data locally across
									// reconnects.
									firebase.keepSynced(true);
								}
						}
					catch (SecurityException e)
						{
							Toast.makeText(context, e.toString(), Toast.LENGTH_LONG).show();
						}
				}
		}


	/**
	 * Disconnect from Leon Apps
	 */
	public void disconnect()
		{
			if (firebase != null)
				{
					// The listener goes with the connection, so it no longer fires on this reference.
					if (valueEventListener != null)
						firebase.removeEventListener(valueEventListener);
					// goOffline is static, so it takes every Firebase connection in the process
					// offline and not only this reference.
					Firebase.goOffline();
					firebase = null;
				}
		}

	/**
	 * @return true if currently connected to leon apps
	 * otherwise false
	 */
	public boolean connected()
		{
			return !(firebase == null);
		}

	/**
	 * Help track usage of your application
	 *
	 * @param user_name  username of the person using the app
	 * @param user_email email of the person using the app
	 * @param user_id    ID of the user
	 */
	public void setUser(int user_id, String user_name, String user_email)
		{
			if (context != null)
				{
					if (user_name == null)
						user_name = "";
					if (user_email == null)
						user_email = "";
					// save user data
					(new LeonApplicationsSaves()).putString(context,
															LeonApplicationsStrings.SAVES_KEYS.USER_EMAIL,
															user_email);
					(new LeonApplicationsSaves()).putString(context,
															LeonApplicationsStrings.SAVES_KEYS.USER_NAME,
															user_name);
					(new LeonApplicationsSaves()).putInt(context,
														 LeonApplicationsStrings.SAVES_KEYS.USER_ID,
														 user_id);
				}
		}

	/**
	 * Reset the user credentials
	 */
	public void resetUser()
		{
			// save user data
			(new LeonApplicationsSaves()).putString(context,
													LeonApplicationsStrings.SAVES_KEYS.USER_EMAIL,
													null);
			(new LeonApplicationsSaves()).putString(context,
													LeonApplicationsStrings.SAVES_KEYS.USER_NAME,
													null);
			(new LeonApplicationsSaves()).putInt(context,
												 LeonApplicationsStrings.SAVES_KEYS.USER_ID,
												 -1);
		}

	/**
	 * Listen to Data from leon apps
	 *
	 * @param onReceive Callback
	 */
	public void addListener(final OnReceive onReceive)
		{
			// Nothing is registered while disconnected, so connect() has to be called first.
			if (connected())
				{
					if (onReceive != null)
						{
							// A later call replaces the listener, so the OnReceive given last
							// is the one bound, and it is registered once.
							if (valueEventListener != null)
								firebase.removeEventListener(valueEventListener);
							valueEventListener = new ValueEventListener()
							{
								@Override
								public void onDataChange(DataSnapshot appsnapshot)
									{
										// Each change delivers the whole snapshot, so every
										// child is handed to the callback again, not only
										// the new ones.
										for (DataSnapshot snapshot : appsnapshot.getChildren())
											{
												try
													{
														Log.i("Received", snapshot.getValue().toString());
														LeonApplicationsReceivedData data = new LeonApplicationsReceivedData(
																context);
														if (data.create(snapshot))
															onReceive.onReceive(data);
														else
															onReceive.onError();
													}
												catch (Exception e)
													{
														// skip data that can't be handled
													}
											}
									}

								@Override
								public void onCancelled(FirebaseError firebaseError)
									{
										try
											{
												onReceive.onCancel();
											}
										catch (Exception e)
											{
												Log.i("Canceled", e.toString());
											}
									}
							};
							firebase.addValueEventListener(valueEventListener);
						}
				}
		}
}
