/*
 * send performs the request, returning the reply text or throwing TselinaException.
 */
package com.melrirel.lenovosmbtselina.request;

import com.melrirel.lenovosmbtselina.util.TselinaException;

public abstract class Request {

	public abstract String send() throws TselinaException;

}
