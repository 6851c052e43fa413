/*
 * Runs one plugin action off the calling thread and reports the outcome through the given
 * CallbackContext. run picks a Request by action name, sends it and returns the response string,
 * while the version action is answered directly from the package manager. Actions that go over the
 * network are refused when there is no active connection. A TselinaException is also delivered
 * through success, as an XML error string, so the caller tells failures apart by parsing the
 * result.
 */
package com.melrirel.lenovosmbtselina.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;

import com.melrirel.lenovosmbtselina.plugin.TselinaPlugin;
import com.melrirel.lenovosmbtselina.request.DeletePhotoRequest;
import com.melrirel.lenovosmbtselina.request.FormsRequest;
import com.melrirel.lenovosmbtselina.request.LoginRequest;
import com.melrirel.lenovosmbtselina.request.Request;
import com.melrirel.lenovosmbtselina.request.StoresRequest;
import com.melrirel.lenovosmbtselina.request.UploadRequest;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.cordova.api.CallbackContext;
import org.json.JSONArray;

/**
 * Worker thread Executes the request and sends back the response to the caller
 * from JS.
 */
public class WorkerThread extends Thread {

	/**
	 * These are set once by the constructor and only read by run, which uses the plugin's cordova
	 * reference to reach the activity.
	 */
	String action;
	JSONArray args;
	CallbackContext callbackContext;
	TselinaPlugin tselinaPlugin;

	public WorkerThread(TselinaPlugin tselinaPlugin, String action,
			JSONArray args, CallbackContext callbackContext) {
		this.action = action;
		this.args = args;
		this.callbackContext = callbackContext;
		this.tselinaPlugin = tselinaPlugin;
	}

	@Override
	public void run() {
		Context context = tselinaPlugin.cordova.getActivity()
				.getApplicationContext();
		Logger logger = Logger.getLogger(TselinaConstants.LOG_TAG);

		try {
			Request request = null;

			// Version and delete-photo are tested before the connectivity check, so they work
			// offline; any other action, including one that matches nothing, needs a connection.
			if (action.equals(TselinaConstants.ACTION_VERSION_REQUEST)) {
				try {
					PackageInfo packageInfo = context.getPackageManager()
							.getPackageInfo(context.getPackageName(), 0);
					callbackContext.success(packageInfo.versionName);
				} catch (PackageManager.NameNotFoundException e) {
					throw new TselinaException(
							TselinaConstants.ERROR_CODE + "1018");
				}

			} else if (action.equals(TselinaConstants.ACTION_DELETE_PHOTO_REQUEST)) {
				request = new DeletePhotoRequest(args);

			} else {
				if (checkInternetConnection(context)) {

					if (action.equalsIgnoreCase(TselinaConstants.ACTION_LOGIN_REQUEST)) {
						request = new LoginRequest(args);

					} else if (action.equalsIgnoreCase(TselinaConstants.ACTION_FORMS_REQUEST)) {
						request = new FormsRequest(args);

					} else if (action.equalsIgnoreCase(TselinaConstants.ACTION_STORE_REQUEST)) {
						request = new StoresRequest(args);

					} else if (action.equalsIgnoreCase(TselinaConstants.ACTION_UPLOAD_REQUEST)) {
						// An unmatched action leaves request null, so no callback is sent; for
						// example "VersionRequest" fails the exact-case test above and ends up
						// here.
						request = new UploadRequest(args);
					}

				} else {
					throw new TselinaException(TselinaConstants.ERROR_CODE + "1015"
							+ TselinaConstants.TEST_GPRS);
				}
			}

			if (request != null) {
				String response = request.send();

				logger.log(Level.INFO, TselinaConstants.LOG_TAG, response);
				callbackContext.success(response);
			}

		} catch (TselinaException e) {
			// With no connection this produces "<wss><error>Error Code: 1015", a line break, then
			// "GPRS might not be enabled</error></wss>".
			String response = "<wss><error>" + e.getMessage() + "</error></wss>";
			logger.log(Level.INFO, TselinaConstants.LOG_TAG, response);
			callbackContext.success(response);
		}

	}

	/**
	 * Check whether the internet connection is available or not
	 * 
	 * @param context
	 * @return status of internet connection
	 */
	public boolean checkInternetConnection(Context context) {
		ConnectivityManager con_manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		// This is true only if an active network exists and reports itself both available and
		// connected; a null active network short-circuits to false before the other calls are
		// made.
		if (con_manager.getActiveNetworkInfo() != null
				&& con_manager.getActiveNetworkInfo().isAvailable()
				&& con_manager.getActiveNetworkInfo().isConnected()) {
			return true;
		} else {
			return false;
		}
	}
}
