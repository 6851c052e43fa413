/*
 * Behaves like FormsRequest: argument parsing and sending both come from TselinaRequest.
 */
package com.melrirel.lenovosmbtselina.request;

import com.melrirel.lenovosmbtselina.util.TselinaException;

import org.json.JSONArray;

public class LoginRequest extends TselinaRequest {

	public LoginRequest(JSONArray data) throws TselinaException {
		super(data);
	}

}
