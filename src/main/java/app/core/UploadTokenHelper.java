/*
 * Synchronously fetches an upload token by POSTing the scope and expiresIn as form fields. It
 * returns the "uploadToken" field's text, or an empty string when the request fails or the field
 * is absent. The call blocks the calling thread.
 */
package app.core;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.liulishuo.chipstone.app.MyApplication;
import com.liulishuo.chipstone.network.NetInValidException;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;

public class UploadTokenHelper {
	public static class TokenFetcher {
		public static String fetchUploadToken(String scope, int expiresIn) throws NetInValidException {
			// When the network is unavailable, this throws before any request is built.
			if (MyApplication.getInstance().isNetworkUnavailable()) {
				throw new NetInValidException();
			}
			try {
				String url = ApiUrls.qiniuUploadTokenUrl();
				OkHttpClient client = new OkHttpClient();
				FormEncodingBuilder formBodyBuilder = new FormEncodingBuilder();
				formBodyBuilder.add("scope", scope).add("expiresIn", String.valueOf(expiresIn));
				RequestBody formBody = formBodyBuilder.build();
				Request req = new Request.Builder().url(url).post(formBody).build();
				Call call = client.newCall(req);
				Response resp = call.execute();
				// Only a 2xx response whose JSON has a non-null "uploadToken" returns early; any
				// other status or a missing field falls through to close the body and return the
				// empty string.
				if (resp.code() >= 200 && resp.code() < 300) {
					ObjectMapper mapper = JsonHelper.getMapper();
					JsonNode jsonNode = mapper.readTree(resp.body().string());
					if (jsonNode.hasNonNull("uploadToken")) {
						return jsonNode.get("uploadToken").asText();
					}
				}
				resp.body().close();
			} catch (IOException e) {
				// IO errors are printed and swallowed, so they give the same empty result as other
				// failures.
				e.printStackTrace();
			}
			return "";
		}
	}
}
