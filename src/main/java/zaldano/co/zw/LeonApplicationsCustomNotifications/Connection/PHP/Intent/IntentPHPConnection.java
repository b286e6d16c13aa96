/*
 * Fetches the intent extras tied to one notification and activity. It posts activity.ID as "id"
 * together with notification_id, then builds a LeonAppsIntent for each entry of the reply's "ids"
 * array. Each intent is read from keys "<id> activity_id", "<id> key", "<id> type" and "<id>
 * value". When success is not 1, the message is stored in response. An empty ids array gives an
 * empty list.
 */
package zaldano.co.zw.LeonApplicationsCustomNotifications.Connection.PHP.Intent;

import android.content.Context;

import zaldano.co.zw.LeonApplicationsCustomNotifications.Activity.LeonAppsActivity;
import zaldano.co.zw.LeonApplicationsCustomNotifications.Connection.PHP.Utilities.JSONParser;
import zaldano.co.zw.LeonApplicationsCustomNotifications.Connection.phpconnection;
import zaldano.co.zw.LeonApplicationsCustomNotifications.Intents.LeonAppsIntent;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Leon Apps Intent Connections
 */
public class IntentPHPConnection
{
	String rootPath = phpconnection.rootPath;

	public String response;

	public IntentPHPConnection()
		{
			// disable the strict mode
			phpconnection.disableStrictMode();
		}

	/**
	 * activity must not be null, because its ID is read before any request is made.
	 */
	public List<LeonAppsIntent> getIntents(Context context, int notification_id, LeonAppsActivity activity)
		{
			List<LeonAppsIntent> intents = null;

			String phpFilePath = "/Utilities/Intent/getIntents.php";
			String PHP_URL = rootPath + phpFilePath;

			JSONParser jsonParser = new JSONParser();

			/* POST values
			*
			* id
			* notification_id
			*
			* */

			// place parameters to be posted in a list
			List<NameValuePair> params = new ArrayList<>();
			params.add(new BasicNameValuePair("id", activity.ID + ""));
			params.add(new BasicNameValuePair("notification_id", notification_id + ""));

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

									// ids array
									JSONArray ids = json.getJSONArray("ids");

									if (ids != null)
										{
											// intents

											intents = new ArrayList<LeonAppsIntent>();

											for (int i = 0; i < ids.length(); i++)
												{
													int id = ids.getInt(i);

													LeonAppsIntent intent = new LeonAppsIntent();
													intent.ID = id;
													// If the value cannot be read as an int, getInt
													// throws JSONException.
													intent.activity_id = json.getInt(id + " activity_id");
													intent.key = json.getString(id + " key");
													intent.type = json.getString(id + " type");
													intent.value = json.getString(id + " value");

													intents.add(intent);
												}
										}
								}
						}
					catch (JSONException e)
						{
							e.printStackTrace();
							// One malformed record discards the whole list, so the caller gets
							// null, the same result as when there is no reply at all.
							intents = null;
						}
				}

			return intents;
		}
}
