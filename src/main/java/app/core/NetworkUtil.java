/*
 * Plain HttpURLConnection helpers: open sets the timeouts and read drains a stream into a UTF-8
 * string; get, getJson and post are built on these two. getJson and post catch and log every error
 * and return null or a -1 status, while get lets errors propagate. Every connection is
 * disconnected in a finally block.
 */
package app.core;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Blocking HTTP calls of the analytics uploader; they run on its own threads.
 */
class NetworkUtil {
    /**
     * A value in milliseconds, used for both the connect and the read timeout. One call can
     * therefore wait up to 15 s to connect and up to 15 s for each read.
     */
    private static final int TIMEOUT = 15000;

    /**
     * The reply as JSON, or null when the call or the parse fails.
     */
    static JSONObject getJson(String url) {
        try {
            return new JSONObject(get(url));
        } catch (Exception e) {
            CommonUtil.log("UMS.NetworkUtil", "getJson.error " + e);
            return null;
        }
    }

    static String get(String url) throws Exception {
        HttpURLConnection connection = open(url);
        try {
            return read(connection.getInputStream());
        } finally {
            connection.disconnect();
        }
    }

    /**
     * Posts the JSON body. The reply's "status" field is the outcome (0 when the reply has none);
     * a failed call is -1, so the caller keeps its data.
     */
    static ApiStatus post(String url, String body) {
        try {
            HttpURLConnection connection = open(url);
            try {
                connection.setDoOutput(true);
                connection.setRequestMethod("POST");
                connection.setRequestProperty("Content-Type", "application/json");
                OutputStream out = connection.getOutputStream();
                out.write(body.getBytes("UTF-8"));
                out.close();
                // Any code outside 2xx counts as a failure: 201/100 is 2 and passes, while 404/100
                // is 4 and returns -1 without reading the body.
                if (connection.getResponseCode() / 100 != 2) {
                    return new ApiStatus(-1);
                }
                String reply = read(connection.getInputStream());
                // An empty or blank reply gives 0, and a reply without a status field also gives
                // 0. JSON that cannot be parsed throws into the catch below and gives -1.
                return new ApiStatus(reply.trim().isEmpty() ? 0 : new JSONObject(reply).optInt("status", 0));
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            CommonUtil.log("UMS.NetworkUtil", "post.error " + e);
            return new ApiStatus(-1);
        }
    }

    private static HttpURLConnection open(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(TIMEOUT);
        connection.setReadTimeout(TIMEOUT);
        return connection;
    }

    private static String read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toString("UTF-8");
    }
}
