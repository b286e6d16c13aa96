package zaldano.co.zw.LeonApplicationsCustomNotifications.Connection.PHP.Utilities;

/**
 * The notifications module uses the app's parser.
 */
public class JSONParser extends zaldano.co.zw.Utilities.Connection.PHP.Utilities.JSONParser {
}
