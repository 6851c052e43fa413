/*
 * Posts the user id, hash and campaign id exactly as TselinaRequest does, adding no behaviour.
 */
package com.melrirel.lenovosmbtselina.request;

import com.melrirel.lenovosmbtselina.util.TselinaException;

import org.json.JSONArray;

public class FormsRequest extends TselinaRequest {

	public FormsRequest(JSONArray data) throws TselinaException {
		super(data);
	}
}
