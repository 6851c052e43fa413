/*
 * Base for requests that post the user id, user hash and campaign id to a URL as a single
 * form-style string body, returning the response body passed through Zip.unZipIt. The constructor
 * reads the four values, toString builds the body, and send posts it with its own short-lived HTTP
 * client.
 */
package com.melrirel.lenovosmbtselina.request;

import com.melrirel.lenovosmbtselina.util.AppUtil;
import com.melrirel.lenovosmbtselina.util.TselinaConstants;
import com.melrirel.lenovosmbtselina.util.TselinaException;
import com.melrirel.lenovosmbtselina.util.Zip;

import java.io.IOException;
import java.io.InputStream;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONArray;
import org.json.JSONException;

public abstract class TselinaRequest extends Request {

	// LOGGER
	static Logger logger = Logger.getLogger("Tselina");

	String url;
	String userId;
	String userHash;
	String campaignId;

	/**
	 * Expects args as url, userId, userHash, campaignId at indexes 0 to 3, and any missing index
	 * fails with code 1009.
	 */
	public TselinaRequest(JSONArray data) throws TselinaException {
		try {
			url = data.getString(0);
			userId = data.getString(1);
			userHash = data.getString(2);
			campaignId = data.getString(3);
		} catch (JSONException e) {
			logger.log(Level.INFO, "Tselina", e);
			throw new TselinaException("Error Code: 1009");
		}
	}

	@Override
	public String send() throws TselinaException {

		String result = "";

		HttpParams params = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(params, TselinaConstants.CONNECTION_TIMEOUT);
		HttpConnectionParams.setSoTimeout(params, TselinaConstants.CONNECTION_TIMEOUT);

		HttpClient client = new DefaultHttpClient(params);
		HttpPost httpPost = new HttpPost(url);
		HttpResponse response;
		InputStream is = null;
		// TselinaException is caught after IOException, so it cannot be an IOException. The status
		// errors thrown below therefore skip the IOException clause and are rethrown unchanged,
		// and only other unexpected exceptions become code 1014.
		try {
			// The body is whatever toString produces, so changing toString changes what the server
			// receives.
			httpPost.setEntity(new StringEntity(this.toString()));
			response = client.execute(httpPost);
			// Only status 200 reads the body, while 404 and any other status fail with code 1010.
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				HttpEntity entity = response.getEntity();
				is = entity.getContent();
				result = Zip.unZipIt(is);
			} else if (response.getStatusLine().getStatusCode() == HttpStatus.SC_NOT_FOUND) {
				throw new TselinaException(
						"Error Code: 1010\nHTTP Error: 404\nServer not found.");
			} else {
				throw new TselinaException("Error Code: 1010\nHTTP Error: "
						+ response.getStatusLine().getStatusCode());
			}
		} catch (ConnectTimeoutException e) {
			throw new TselinaException("Error Code: 1017\n Connection Timeout");
		} catch (ClientProtocolException e) {
			logger.log(Level.INFO, "Tselina", e);
			throw new TselinaException("Error Code: 1011");
		} catch (IOException e) {
			// Read timeouts also land here, because SocketTimeoutException is an IOException, so
			// they are reported as code 1012.
			logger.log(Level.INFO, "Tselina", e);
			throw new TselinaException(
					"Error Code: 1012\nGPRS might not be enabled");
		} catch (TselinaException e) {
			logger.log(Level.INFO, "Tselina", e);
			throw e;
		} catch (Exception e) {
			logger.log(Level.INFO, "Tselina", e);
			throw new TselinaException("Error Code: 1014");
		} finally {
			AppUtil.closeInputStream(is);
			client.getConnectionManager().shutdown();
		}
		return result;
	}

	@Override
	public String toString() {
		// Values are appended without encoding, so userId u1, userHash ab and campaignId 7 give
		// userId=u1&userHash=ab&campaignId=7.
		StringBuilder builder = new StringBuilder();
		builder.append("userId=");
		builder.append(userId);
		builder.append("&userHash=");
		builder.append(userHash);
		builder.append("&campaignId=");
		builder.append(campaignId);
		return builder.toString();

	}
}
