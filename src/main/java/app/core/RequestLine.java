package app.core;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Protocol;

import java.net.Proxy;
import java.net.URL;

/** Builds the HTTP request line, like "GET /foo HTTP/1.1". */
public final class RequestLine {
	static String build(Request request, Proxy.Type proxyType, Protocol protocol) {
		StringBuilder result = new StringBuilder();
		result.append(request.method());
		result.append(' ');
		// The full URL is sent only for plain HTTP through an HTTP proxy. HTTPS through a proxy is
		// tunnelled, so only the path is sent.
		if (isUsingProxy(request, proxyType)) {
			result.append(request.url());
		} else {
			result.append(requestPath(request.url()));
		}
		result.append(' ');
		result.append(protocolName(protocol));
		return result.toString();
	}

	/**
	 * Returns true if the request line should contain the full URL with host
	 * and port (like "GET http://android.com/foo HTTP/1.1") or only the path
	 * (like "GET /foo HTTP/1.1").
	 */
	private static boolean isUsingProxy(Request request, Proxy.Type proxyType) {
		return !request.isHttps() && proxyType == Proxy.Type.HTTP;
	}

	/**
	 * Returns the path to request, like the '/' in 'GET / HTTP/1.1'. Never
	 * empty, even if the request URL is. Includes the query component if it
	 * exists.
	 */
	public static String requestPath(URL url) {
		String filePath = url.getFile();
		if (filePath == null)
			return "/";
		if (!filePath.startsWith("/"))
			return "/" + filePath;
		return filePath;
	}

	public static String protocolName(Protocol protocol) {
		// Every protocol other than HTTP_1_0 is written as "HTTP/1.1".
		return protocol == Protocol.HTTP_1_0 ? "HTTP/1.0" : "HTTP/1.1";
	}
}
