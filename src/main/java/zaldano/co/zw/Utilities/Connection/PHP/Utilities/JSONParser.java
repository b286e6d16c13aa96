/*
 * Sends one request with HttpURLConnection and parses the whole reply body as a single JSON
 * object. encode builds the name=value text that serves as the POST body or as the GET query
 * string, so both methods carry the params the same way.
 */
package zaldano.co.zw.Utilities.Connection.PHP.Utilities;

import android.util.Log;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

/**
 * Calls a PHP page and reads its JSON reply.
 */
public class JSONParser {

    /**
     * "POST" sends the params form-encoded in the body, "GET" appends them to the query. Returns
     * null when the server can't be reached or the reply is not JSON.
     */
    public JSONObject makeHttpRequest(String url, String method, List<NameValuePair> params) {
        try {
            // Encoded before the connection is opened, so that a GET can carry the params in its
            // URL.
            String query = encode(params);
            // Any method other than exactly "POST" is sent as GET.
            boolean post = method.equals("POST");
            // An empty query leaves the URL alone; otherwise it is joined with "&" when the URL
            // already has a query, e.g. "a.php?x=1" with id=5 becomes "a.php?x=1&id=5".
            if (!post && query.length() > 0) {
                url += (url.contains("?") ? "&" : "?") + query;
            }

            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod(post ? "POST" : "GET");
            if (post) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                // The body has to be written before getInputStream, which sends the request and
                // waits for the reply.
                OutputStream out = connection.getOutputStream();
                out.write(query.getBytes("UTF-8"));
                out.close();
            }

            StringBuilder reply = new StringBuilder();
            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                // Line breaks are put back as "\n"; JSON ignores them between tokens.
                reply.append(line).append("\n");
            }
            reader.close();
            connection.disconnect();

            // A body that isn't one JSON object, such as an HTML error page, throws JSONException
            // and so ends in null.
            return new JSONObject(reply.toString());
        } catch (IOException e) {
            Log.e("JSON Parser", "Error reaching " + url + ": " + e.toString());
        } catch (JSONException e) {
            Log.e("JSON Parser", "Error parsing data " + e.toString());
        }
        return null;
    }

    private String encode(List<NameValuePair> params) throws IOException {
        StringBuilder query = new StringBuilder();
        if (params != null) {
            for (NameValuePair pair : params) {
                if (query.length() > 0) query.append("&");
                // Name and value are both URL-encoded in UTF-8, and a null value is sent as empty,
                // giving "name=".
                query.append(URLEncoder.encode(pair.getName(), "UTF-8")).append("=")
                        .append(URLEncoder.encode(pair.getValue() == null ? "" : pair.getValue(), "UTF-8"));
            }
        }
        return query.toString();
    }
}
