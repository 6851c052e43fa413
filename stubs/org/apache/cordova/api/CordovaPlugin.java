// Stand-in for Cordova 2.x's CordovaPlugin (the host that loads this plug-in; no registry serves
// it): only what TselinaPlugin and WorkerThread use.
package org.apache.cordova.api;

import org.json.JSONArray;

/**
 * In this stub execute declares no JSONException, unlike Cordova's.
 */
public abstract class CordovaPlugin {

	/** Handed in by the host before it calls execute. */
	public CordovaInterface cordova;

	/** Returns false when the action is unknown; the host then reports an invalid action. */
	public abstract boolean execute(String action, JSONArray args,
			CallbackContext callbackContext);
}
