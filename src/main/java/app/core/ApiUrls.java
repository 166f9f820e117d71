/*
 * Builds server endpoint URLs from a base URL read once when the class loads. Each call appends
 * the stored access token as a query parameter.
 */
package app.core;

public class ApiUrls {

    private static final String baseUrl =  EnvConfig.getInstance().getClientUrl();

    public static String unitsUrl() {
        return withAccessToken(baseUrl + "/units");
    }

    /**
     * The token is read on every call. The suffix starts with "?", so the url passed in must not
     * already carry a query.
     */
    private static String withAccessToken(String url) {
        return url + "?access_token=" + UserPreferences.getInstance().getAccessToken();
    }

    public static String progressUrl() {
        return withAccessToken(baseUrl + "/users/me/progress");
    }
    public static String qiniuUploadTokenUrl() {
        return withAccessToken(baseUrl + "/tokens/qiniu_upload");
    }
}
