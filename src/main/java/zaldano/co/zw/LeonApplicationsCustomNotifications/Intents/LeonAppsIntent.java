package zaldano.co.zw.LeonApplicationsCustomNotifications.Intents;

/**
 * Apps Intent data when notification is clicked
 */
public class LeonAppsIntent
{
	/**
	 * Identifier
	 */
	public int ID;

	/**
	 * activity_id = ID of the Activity where the data resides
	 */
	public int activity_id;

	/**
	 * Intent Key
	 */
	public String key;

	/**
	 * Intent Value
	 */
	public String value;

	/**
	 * Type of values to be added to intent
	 */
	public String type;
}
