/*
 * Holds the constants shared by the app's Java code: the zip payload name and MIME type, timeouts,
 * the start page asset URL, the logging tag, error message pieces, the action names WorkerThread
 * dispatches on and request attribute keys. Error text is built by concatenation, so ERROR_CODE
 * plus a numeric code plus a fragment such as TEST_GPRS gives "Error Code: 1015" followed by a new
 * line and "GPRS might not be enabled".
 */
package com.melrirel.lenovosmbtselina.util;

/**
 * 
 *	Description -
 *    - Generalized file containing all the constants used across the project
 * 
 */
public class TselinaConstants {
	public static final String REQUEST_ZIP_NAME = "details.zip";
	public static final String REQUEST_MIME_TYPE = "application/zip";

	public static final int SPLASH_SCREEN_TIMEOUT = 3000;
	public static final String INDEX_PAGE_ADDRESS = "file:///android_asset/www/index.html";
	public static final int CONNECTION_TIMEOUT = 30000;
	/**
	 * This is the four-letter text "null", not a null reference, so comparisons against it need
	 * equals.
	 */
	public static final String NULL = "null";

	public static final String LOG_TAG = "Tselina";
	/**
	 * Each message fragment begins with a line break so it can be appended after an error code and
	 * show on its own line.
	 */
	public static final String TEST_GPRS = "\nGPRS might not be enabled";
	public static final String HTTP_ERROR = "\nHTTP Error: ";
	public static final String PAGE_NOT_FOUND = "\nServer not found.";
	public static final String CONNECTION_ABORTED = "\nThe connection was aborted by server";
	public static final String CONNECTION_TIMEOUT_MESSAGE = "\n Connection Timeout";
	public static final String ERROR_CODE = "Error Code: ";

	/**
	 * TselinaPlugin accepts these names only as written; WorkerThread matches version and
	 * delete-photo case-sensitively and the other actions ignoring case.
	 */
	public static final String ACTION_LOGIN_REQUEST = "loginRequest";
	public static final String ACTION_FORMS_REQUEST = "formsRequest";
	public static final String ACTION_STORE_REQUEST = "storesRequest";
	public static final String ACTION_UPLOAD_REQUEST = "uploadRequest";
	public static final String ACTION_VERSION_REQUEST = "versionRequest";
	public static final String ACTION_DELETE_PHOTO_REQUEST = "deletePhotoRequest";

	public static final String REQUEST_ATTRIBUTE_USERID = "userid";
	public static final String REQUEST_ATTRIBUTE_PASSWORD = "password";
	public static final String REQUEST_ATTRIBUTE_PROJECT = "project";
	public static final String REQUEST_ATTRIBUTE_ACTION = "action";
	public static final String REQUEST_ATTRIBUTE_REQUESTXML = "requestxml";

	public static final String PROPERTY_KEY_SPLASH_SCREEN = "splashscreen";

}
