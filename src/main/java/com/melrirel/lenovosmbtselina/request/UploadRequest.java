/*
 * An OLTRequest whose zip part also carries the files listed in a seventh argument, which are
 * passed with the request XML to Zip.zipIt.
 */
package com.melrirel.lenovosmbtselina.request;

import com.melrirel.lenovosmbtselina.util.TselinaException;
import com.melrirel.lenovosmbtselina.util.Zip;

import java.util.HashSet;
import java.util.logging.Level;

import org.json.JSONArray;
import org.json.JSONException;

public class UploadRequest extends OLTRequest {

	private HashSet<String> fileList = null;

	public UploadRequest(JSONArray data) throws TselinaException {
		super(data);
		fileList = new HashSet<String>();
		try {
			String temp = data.getString(6);
			if (temp != null && !temp.equals("null")) {
				String[] files = temp.replaceAll("file://", "").split(",");
				for (String file : files) {
					fileList.add(file);
				}
			}
		} catch (JSONException e) {
			logger.log(Level.INFO, "Tselina", e);
			throw new TselinaException("Error Code: 1013");
		}
	}

	@Override
	public byte[] getZip() throws TselinaException {
		return Zip.zipIt(requestXML, fileList);
	}
}
