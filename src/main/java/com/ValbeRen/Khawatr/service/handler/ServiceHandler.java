package com.ValbeRen.Khawatr.service.handler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.NameValuePair;

public class ServiceHandler {

	public static final int GET = 1;

	/**
	 * Makes a GET request (method GET) with params URL-encoded into the query string. Returns the
	 * response body, also when the status is an error, or null when no answer comes.
	 */
	public String makeServiceCall(String url, int method, List<NameValuePair> params) {
		try {
			if (method == GET && params != null) {
				StringBuilder query = new StringBuilder();
				for (NameValuePair param : params) {
					query.append(query.length() == 0 ? "?" : "&")
							.append(URLEncoder.encode(param.getName(), "UTF-8")).append('=')
							.append(URLEncoder.encode(param.getValue() == null ? "" : param.getValue(), "UTF-8"));
				}
				url += query;
			}
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream()
					: connection.getErrorStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			if (in != null) {
				byte[] buffer = new byte[8192];
				for (int n; (n = in.read(buffer)) != -1;) {
					body.write(buffer, 0, n);
				}
				in.close();
			}
			connection.disconnect();
			return body.toString("UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}
}
