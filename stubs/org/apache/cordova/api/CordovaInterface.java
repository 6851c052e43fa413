// Stand-in for Cordova 2.x's CordovaInterface (the host; no registry serves it): only
// getActivity(), which WorkerThread calls.
package org.apache.cordova.api;

import android.app.Activity;

public interface CordovaInterface {

	Activity getActivity();
}
