/*
 * Parses a comma-separated list of photo paths from the first argument, deletes each file, and
 * answers with a fixed XML success document.
 */
package com.melrirel.lenovosmbtselina.request;

import com.melrirel.lenovosmbtselina.util.TselinaException;

import java.io.File;
import java.util.HashSet;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONArray;
import org.json.JSONException;

public class DeletePhotoRequest extends Request {

	static Logger logger = Logger.getLogger("Tselina");
	/**
	 * The paths are kept in a set, so a path listed twice is deleted only once, and the deletion
	 * order is unspecified.
	 */
	private HashSet<String> fileList = null;

	// urls
	public DeletePhotoRequest(JSONArray data) throws TselinaException {
		fileList = new HashSet<String>();
		try {
			String temp = data.getString(0);
			if (temp != null && !temp.equals("null")) {
				String[] files = temp.replaceAll("file://", "").split(",");
				for (String file : files) {
					fileList.add(file);
				}
			}
		} catch (JSONException e) {
			logger.log(Level.INFO, "Tselina", e);
			throw new TselinaException("Error Code: 1019");
		}
	}

	@Override
	public String send() throws TselinaException {
		for (String fileName : fileList) {
			File file = new File(fileName);
			// Stops at the first file that cannot be deleted, and files removed before it stay
			// removed.
			if (!file.delete()) {
				throw new TselinaException(
						"Error Code: 1020 \n Unable to delete Photos");
			}
		}
		return "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\" ?><success>true</success>";
	}

}
