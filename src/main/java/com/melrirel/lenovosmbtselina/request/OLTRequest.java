/*
 * Base for requests that post a multipart form to a URL, with project, action, user id and
 * password as text parts plus a zip part built by the subclass. The constructor reads all six
 * arguments up front, getMultipartEntity assembles the parts and calls getZip, and send posts
 * them. send returns the response body passed through Zip.unZipIt, using a fresh HTTP client that
 * it shuts down afterwards.
 */
package com.melrirel.lenovosmbtselina.request;

import com.melrirel.lenovosmbtselina.util.AppUtil;
import com.melrirel.lenovosmbtselina.util.TselinaConstants;
import com.melrirel.lenovosmbtselina.util.TselinaException;
import com.melrirel.lenovosmbtselina.util.Zip;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ByteArrayBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONArray;
import org.json.JSONException;

public abstract class OLTRequest extends Request {

	// LOGGER
	static Logger logger = Logger.getLogger("Tselina");

	// parameters
	private String url = null;
	private String project = null;
	private String action = null;
	private String userId = null;
	private String password = null;

	/**
	 * Package-private so that subclasses can hand it to Zip.zipIt in getZip.
	 */
	String requestXML = null;

	/**
	 * Expects args as url, project, action, userId, password, requestXML at indexes 0 to 5, and
	 * any missing index fails with code 1004.
	 */
	public OLTRequest(JSONArray data) throws TselinaException {
		try {
			url = data.getString(0);
			project = data.getString(1);
			action = data.getString(2);
			userId = data.getString(3);
			password = data.getString(4);
			requestXML = data.getString(5);
		} catch (JSONException e) {
			logger.log(Level.INFO, "Tselina", e);
			throw new TselinaException("Error Code: 1004");
		}
	}

	public MultipartEntity getMultipartEntity() throws TselinaException {
		MultipartEntity entity = new MultipartEntity();
		try {
			entity.addPart("project", new StringBody(project));
			entity.addPart("action", new StringBody(action));
			entity.addPart("userid", new StringBody(userId));
			entity.addPart("password", new StringBody(password));
			// The zip bytes go out as the part named requestxml, typed application/zip, with
			// filename details.zip.
			entity.addPart("requestxml", new ByteArrayBody(getZip(),
					"application/zip", "details.zip"));
		} catch (UnsupportedEncodingException e) {
			logger.log(Level.INFO, "Tselina", e);
			throw new TselinaException("Error Code: 1005");
		}
		return entity;
	}

	public abstract byte[] getZip() throws TselinaException;

	@Override
	public String send() throws TselinaException {
		String result = "";
		HttpParams params = new BasicHttpParams();
		// The same constant bounds both connecting and each wait for data while reading.
		HttpConnectionParams.setConnectionTimeout(params, TselinaConstants.CONNECTION_TIMEOUT);
		HttpConnectionParams.setSoTimeout(params, TselinaConstants.CONNECTION_TIMEOUT);

		HttpClient client = new DefaultHttpClient(params);
		HttpPost httpPost = new HttpPost(url);
		HttpResponse response;
		InputStream is = null;

		// Built before the try, so a TselinaException from getZip reaches the caller directly
		// instead of passing through the catch clauses below.
		httpPost.setEntity(getMultipartEntity());
		// ConnectTimeoutException and ClientProtocolException are both IOExceptions, so they must
		// be caught ahead of the IOException clause. A read timeout is a SocketTimeoutException,
		// so it ends up as code 1008.
		try {
			response = client.execute(httpPost);
			// Only status 200 reads the body, while 404 and every other status fail with code 1006
			// and the status in the message.
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				HttpEntity entity = response.getEntity();
				is = entity.getContent();
				result = Zip.unZipIt(is);
			} else if (response.getStatusLine().getStatusCode() == HttpStatus.SC_NOT_FOUND) {
				throw new TselinaException(
						"Error Code: 1006\nHTTP Error: 404\nServer not found.");
			} else {
				throw new TselinaException("Error Code: 1006\nHTTP Error: "
						+ response.getStatusLine().getStatusCode());
			}
		} catch (ConnectTimeoutException e) {
			throw new TselinaException("Error Code: 1016\n Connection Timeout");
		} catch (ClientProtocolException e) {
			logger.log(Level.INFO, "Tselina", e);
			throw new TselinaException("Error Code: 1007");
		} catch (IOException e) {
			logger.log(Level.INFO, "Tselina", e);
			throw new TselinaException(
					"Error Code: 1008\nThe connection was aborted by server");
		} finally {
			// Runs on success and failure alike, releasing the stream and the connections of this
			// call's client.
			AppUtil.closeInputStream(is);
			client.getConnectionManager().shutdown();
		}
		return result;
	}
}
