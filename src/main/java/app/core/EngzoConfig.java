/*
 * Looks up configuration strings by key. A JVM system property wins, then the built-in table
 * filled in the constructor, then a system property named by a "<key>.fallback" entry. Each value
 * found then has "{key}" placeholders expanded through the same lookup. The single lazily created
 * instance also offers a boolean reader and a web URL chosen by the engzo.debug flag.
 */
package app.core;

import java.security.AccessControlException;
import java.util.Properties;

public class EngzoConfig {
	private static EngzoConfig instance = null;

	private Properties properties;

	public static EngzoConfig getInstance() {
		if (null == instance) {
			instance = new EngzoConfig();
		}
		return instance;
	}

	private EngzoConfig() {
		properties = new Properties();
		// Defaults to false, so getWebUrl returns the release URL unless a system property
		// engzo.debug=true overrides it.
		properties.setProperty("engzo.debug", "false");

		properties.setProperty("engzo.web.url.release", "https://open.service.example/sso/signin");
		properties.setProperty("engzo.web.url.debug", "https://staging.service.example/sso/signin");

		properties.setProperty("engzo.sign.engzo", "308201e53082014ea00302010202045343618b300d06092a864886f70d01010505003037310b30090603550406130255533110300e060355040a1307416e64726f6964311630140603550403130d416e64726f6964204465627567301e170d3134303430383032343031315a170d3434303333313032343031315a3037310b30090603550406130255533110300e060355040a1307416e64726f6964311630140603550403130d416e64726f696420446562756730819f300d06092a864886f70d010101050003818d0030818902818100ad6f7085a9a48f7713ae3a3375d942359c253e4229de1ed63e116af3e969bb5a887d2641f59dc3c2c9a11d228cef271aafbe5c88cc9f5128487f6a34f9baf2b35d5b7548ebe6be906e0155da504d6e26a0fc79201ee2fd4c6dadc4a776befda0b266a7f13fcad986079f941153358c168004f2f48b41b8a4a00baf87eab625030203010001300d06092a864886f70d0101050500038181002c3784853624488d5e325306932344004bfa21d04f0dc61cec7f02aef5b4c2c9a3d13a19cf28362ec91b557ee0ad72c92a2dde1ade183905b28ed89ee3b7275c3931155bd2b7e022e5b3e8e6059427edc41ecbb135c44d8d3f07d1024a317b2c7c214b7d8c5d3b38c3c95f473828e66ac09d06889f5921c904fea40056e92f27");
	}

	public boolean isDebug() {
		return getBoolean("engzo.debug");
	}

	/**
	 * Returns the property-value of the key passed as argument, parsed as a
	 * boolean. A missing value yields {@code false}.
	 * 
	 * @param key
	 *            the property-key
	 * @return the boolean value of the specified key
	 */
	public boolean getBoolean(String key) {
		// Any value other than "true", ignoring case, also yields false.
		return Boolean.valueOf(getProperty(key));
	}

	public String getWebUrl() {
		if (isDebug()) {
			return getProperty("engzo.web.url.debug");
		} else {
			return getProperty("engzo.web.url.release");
		}
	}

	// Internal API
	// ======================================================================

	private String getProperty(String key) {
		return getProperty(key, null);
	}

	private String getProperty(String key, String defaultValue) {
		String result = null;
		// If reading system properties is denied, the catch returns defaultValue and skips the
		// built-in table as well; from the one-argument overload that value is null.
		try {
			result = System.getProperty(key, defaultValue);
			if (null == result) {
				result = properties.getProperty(key);
			}

			// A "<key>.fallback" entry names a system property to read instead.
			if (null == result) {
				String fallbackKey = properties.getProperty(key + ".fallback");
				if (null != fallbackKey) {
					result = System.getProperty(fallbackKey);
				}
			}
		} catch (AccessControlException e) {
			// System.getProperty() might not be allowed
			result = defaultValue;
		}

		return resolvePlaceholders(result);
	}

	private String resolvePlaceholders(String text) {
		if (null == text) {
			return text;
		}

		String result = text;

		// Each pass expands only the first '{'...'}' pair. For example, with a="b", "{a}/{a}"
		// becomes "b/{a}" and then "b/b" on the recursive call. A missing key inserts the text
		// "null".
		int leftBrace = result.indexOf("{", 0);
		if (-1 != leftBrace) {
			int rightBrace = result.indexOf("}", leftBrace);
			if (rightBrace > leftBrace + 1) {
				String key = result.substring(leftBrace + 1, rightBrace);
				if (key.length() > 0) {
					result = result.substring(0, leftBrace) + getProperty(key) + result.substring(rightBrace + 1);
				}
			}
		}

		// Recursion stops once a pass changes nothing, for example when there are no braces or
		// only an empty "{}".
		if (result.equals(text)) {
			return text;
		}
		return resolvePlaceholders(result);
	}
}
