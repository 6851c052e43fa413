/*
 * An OLTRequest whose zip part holds only the request XML, with no attached files.
 */
package com.melrirel.lenovosmbtselina.request;

import com.melrirel.lenovosmbtselina.util.TselinaException;
import com.melrirel.lenovosmbtselina.util.Zip;

import org.json.JSONArray;

public class StoresRequest extends OLTRequest {

	public StoresRequest(JSONArray data) throws TselinaException {
		super(data);
	}

	@Override
	public byte[] getZip() throws TselinaException {
		return Zip.zipIt(requestXML);
	}
}
