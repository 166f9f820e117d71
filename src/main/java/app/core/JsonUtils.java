/*
 * Reads an int field, returning 0 whenever getInt throws for any reason.
 */
package app.core;

import org.json.JSONObject;

public class JsonUtils {
    public static int optInt(JSONObject jsonObject, String field) {
        int ret = 0;
        try {
            ret = jsonObject.getInt(field);
        } catch (Exception e) {
        }
        return ret;
    }
}
