/*
 * Accepts six Cordova actions and hands each one, with its arguments and callback, to a
 * WorkerThread. Any other action name is rejected.
 */
package com.melrirel.lenovosmbtselina.plugin;

import com.melrirel.lenovosmbtselina.util.WorkerThread;

import org.apache.cordova.api.CallbackContext;
import org.apache.cordova.api.CordovaPlugin;
import org.json.JSONArray;

public class TselinaPlugin extends CordovaPlugin {

	public TselinaPlugin() {

	}

	@Override
	public boolean execute(String action, JSONArray args,
			CallbackContext callback) {

		// The request is handled asynchronously on a worker thread
		WorkerThread worker = new WorkerThread(this, action, args,
				callback);

		// Returning true tells Cordova the action is accepted, so the result has to arrive later
		// through the callback. Returning false makes Cordova report an invalid action.
		if (action.equals("versionRequest") || action.equals("loginRequest")
				|| action.equals("formsRequest")
				|| action.equals("storesRequest")
				|| action.equals("uploadRequest")
				|| action.equals("deletePhotoRequest")) {
			worker.start();
			return true;
		}
		return false;
	}

}
