/*
 * Fetches activity records by posting form parameters to a script under phpconnection.rootPath and
 * turning the JSON reply into LeonAppsActivity objects. Both methods follow one path: build the
 * URL, post through JSONParser, check "success", then read each record from keys built from an
 * entry of the "ids" array, such as "<id> name" and "<id> path". A reply whose success is not 1
 * leaves its message in response and the method returns null. A missing reply or a JSONException
 * also gives null.
 */
package zaldano.co.zw.LeonApplicationsCustomNotifications.Connection.PHP.Activities;

import android.content.Context;

import zaldano.co.zw.LeonApplicationsCustomNotifications.Activity.LeonAppsActivity;
import zaldano.co.zw.LeonApplicationsCustomNotifications.Connection.PHP.Utilities.JSONParser;
import zaldano.co.zw.LeonApplicationsCustomNotifications.Connection.phpconnection;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Only used with Leon Apps
 */
public class ActivityPHPConnection
{
	/**
	 * Copied from phpconnection.rootPath when the object is built, and each method appends its
	 * script path to it.
	 */
	String rootPath = phpconnection.rootPath;

	/**
	 * Holds the message from the last reply whose success was not 1. A later successful call does
	 * not clear it.
	 */
	public String response;

	public ActivityPHPConnection()
		{
			// disable the strict mode
			phpconnection.disableStrictMode();
		}

	/**
	 * Returns null in four cases: there is no reply, success is not 1, ids is empty, or a field is
	 * missing.
	 */
	public LeonAppsActivity getActivity(int activity_id, Context context)
		{
			LeonAppsActivity activity = null;

			String phpFilePath = "/Utilities/Activity/getActivity.php";
			String PHP_URL = rootPath + phpFilePath;

			JSONParser jsonParser = new JSONParser();

			/* POST values
			*
			* id
			*
			* */

			// place parameters to be posted in a list
			List<NameValuePair> params = new ArrayList<>();
			// The int is sent as decimal text, so 7 is posted as "7".
			params.add(new BasicNameValuePair("id", activity_id + ""));

			// make an http request to the url
			JSONObject json = jsonParser.makeHttpRequest(PHP_URL, "POST", params);

			if (json == null)
				return null;
			else
				{
					try
						{
							// If "success" is absent, getInt throws and the method returns null.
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
											// only the first id is used
											for (int i = 0; i < ids.length(); i++)
												{
													// With ids [4, 9], only 4 is read, from "4 name", "4
													// path", "4 version_id" and "4 package", because the
													// loop breaks after its first pass.
													int id = ids.getInt(i);

													activity = new LeonAppsActivity();
													activity.ID = id;
													activity.display_name = json.getString(id + " name");
													activity.activity_path = json.getString(id + " path");
													activity.version_id = json.getString(id + " version_id");
													activity.package_name = json.getString(id + " package");

													break;
												}
										}
								}
						}
					catch (JSONException e)
						{
							e.printStackTrace();
							// If a key is missing, the partly filled activity is dropped rather
							// than returned.
							activity = null;
						}
				}

			return activity;
		}

	/**
	 * An empty ids array gives an empty list. If any one record lacks a field, the whole list
	 * becomes null.
	 */
	public List<LeonAppsActivity> getActivities(Context context)
		{
			List<LeonAppsActivity> activities = null;

			String phpFilePath = "/Utilities/Activity/getAll.php";
			String PHP_URL = rootPath + phpFilePath;

			JSONParser jsonParser = new JSONParser();

			/* POST values
			*
			* placeholder
			*
			* */

			// place parameters to be posted in a list
			List<NameValuePair> params = new ArrayList<>();
			// The only value posted is a fixed placeholder pair.
			params.add(new BasicNameValuePair("placeholder", "placeholder"));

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
											// activities

											activities = new ArrayList<LeonAppsActivity>();

											// ids [2, 5] gives two activities in that order, read
											// from "2 name" through "5 package".
											for (int i = 0; i < ids.length(); i++)
												{
													int id = ids.getInt(i);

													LeonAppsActivity activity = new LeonAppsActivity();
													activity.ID = id;
													activity.display_name = json.getString(id + " name");
													activity.activity_path = json.getString(id + " path");
													activity.version_id = json.getString(id + " version_id");
													activity.package_name = json.getString(id + " package");

													activities.add(activity);
												}
										}
								}
						}
					catch (JSONException e)
						{
							e.printStackTrace();
							activities = null;
						}
				}

			return activities;
		}
}
