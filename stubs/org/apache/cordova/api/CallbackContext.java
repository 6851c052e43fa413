// Stand-in for Cordova 2.x's CallbackContext (the host; no registry serves it): success(String)
// hands the message on to whoever made the context, as Cordova hands it to the app's JavaScript.
package org.apache.cordova.api;

import java.util.function.Consumer;

public class CallbackContext {

	private final Consumer<String> receiver;

	public CallbackContext(Consumer<String> receiver) {
		this.receiver = receiver;
	}

	/**
	 * Every call reaches the receiver; Cordova drops results after the first.
	 */
	public void success(String message) {
		receiver.accept(message);
	}
}
