/*
 * Drives TselinaPlugin as the Cordova host would, so the command-line run and TselinaPluginTest
 * share one path from action to answer.
 */
package com.melrirel.lenovosmbtselina.plugin;

import android.app.Activity;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.apache.cordova.api.CallbackContext;
import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: does Cordova's part, under Robolectric, for the action and the JSON array given as
 * -Daction=... -Dargs='[...]', and prints what comes back through the callback.
 */
@RunWith(RobolectricTestRunner.class)
public class TselinaPluginExample {

	/** The answer of the action, Cordova's invalid-action message, or null when none comes. */
	static String exec(String action, JSONArray args) throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		TselinaPlugin plugin = new TselinaPlugin();
		// CordovaInterface has only getActivity, so a lambda returning the Robolectric activity
		// fills the host's field.
		plugin.cordova = () -> activity;
		BlockingQueue<String> answers = new LinkedBlockingQueue<String>();
		if (!plugin.execute(action, args, new CallbackContext(answers::add))) {
			return "Invalid action: " + action;
		}
		// Only the first message counts: poll waits at most 90 seconds, and any later messages
		// stay unread in the queue.
		return answers.poll(90, TimeUnit.SECONDS);
	}

	@Test
	public void run() throws Exception {
		// Without -Dargs the action gets an empty array.
		System.out.println(exec(System.getProperty("action"),
				new JSONArray(System.getProperty("args", "[]"))));
	}
}
