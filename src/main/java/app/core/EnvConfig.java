/*
 * A lazily built singleton with a Properties table of defaults filled in the constructor. Every
 * getter except isTamper looks its key up through getProperty, which prefers a JVM system property
 * when one is set. Getters return the stored strings, and the two boolean getters parse them with
 * Boolean.valueOf.
 */
package app.core;

import java.util.Properties;

/**
 * The app's environment: server URLs, database name and switches. As in EngzoConfig, a system
 * property of the same key takes precedence over the built-in value, so a run can point the app
 * at its own server.
 */
public class EnvConfig {
    private static EnvConfig instance = null;

    /**
     * Holds only the built-in defaults and is never changed after the constructor.
     */
    private Properties properties;

    /**
     * Built on first use; later calls return the same instance.
     */
    public static EnvConfig getInstance() {
        if (null == instance) {
            instance = new EnvConfig();
        }
        return instance;
    }

    private EnvConfig() {
        properties = new Properties();
        // The same key as EngzoConfig's, so one property switches both.
        properties.setProperty("engzo.debug", "false");
        properties.setProperty("chipstone.client.url", "http://api.example.invalid");
        // OAuthManager posts the web login's token to this URL for the user and the app token.
        properties.setProperty("chipstone.oauth.redirect.uri", "http://api.example.invalid/oauth/token");
        // Sent to the web login as redirect_uri; WebActivity ends the login on a URL with this prefix.
        properties.setProperty("chipstone.oauth.login.url", "http://api.example.invalid/oauth/callback");
        properties.setProperty("chipstone.oauth.app.id", "chipstone");
        // getDbName returns this name unless a system property with the same key overrides it.
        properties.setProperty("chipstone.db.name", "chipstone.db");
        properties.setProperty("chipstone.ums.url", "http://ums.example.invalid/config");
        properties.setProperty("chipstone.ums.app.name", "chipstone");
        properties.setProperty("chipstone.ums.password", "");
        properties.setProperty("chipstone.error.report.url", "http://ums.example.invalid/report");
        // The tamper check is on by default, and isTamper reads this entry directly.
        properties.setProperty("chipstone.tamper", "true");
        // The cloud store's upload host; UploadRequest posts recordings here.
        properties.setProperty("chipstone.upload.url", "http://upload.example.invalid");
    }

    public boolean isDebug() {
        // Boolean.valueOf is true only for "true" in any letter case. An unset, empty or
        // misspelled value means false.
        return Boolean.valueOf(getProperty("engzo.debug"));
    }

    /**
     * Read from the built-in table only: no system property turns the tamper check off.
     */
    public boolean isTamper() {
        return Boolean.valueOf(properties.getProperty("chipstone.tamper"));
    }

    public String getClientUrl() {
        return getProperty("chipstone.client.url");
    }

    public String getOauthRedirectUri() {
        return getProperty("chipstone.oauth.redirect.uri");
    }

    public String getOauthLoginUrl() {
        return getProperty("chipstone.oauth.login.url");
    }

    public String getOauthAppId() {
        return getProperty("chipstone.oauth.app.id");
    }

    public String getDbName() {
        return getProperty("chipstone.db.name");
    }

    public String getUmsUrl() {
        return getProperty("chipstone.ums.url");
    }

    public String getUmsAppName() {
        return getProperty("chipstone.ums.app.name");
    }

    public String getUmsPassword() {
        return getProperty("chipstone.ums.password");
    }

    public String getErrorReportUrl() {
        return getProperty("chipstone.error.report.url");
    }

    public String getUploadUrl() {
        return getProperty("chipstone.upload.url");
    }

    private String getProperty(String key) {
        // The built-in value is only the default for System.getProperty. For example, with no
        // system property for the database-name key, getDbName returns the built-in name; with
        // that property set to "test.db", it returns "test.db".
        return System.getProperty(key, properties.getProperty(key));
    }
}
