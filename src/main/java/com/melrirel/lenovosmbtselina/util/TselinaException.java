/*
 * A checked exception that carries only a message; the three-argument constructor passes just
 * errorMessage to the superclass.
 */
package com.melrirel.lenovosmbtselina.util;

/**
 * 
 *	Description - Custom exception
 * 
 */
public class TselinaException extends Exception {
	private static final long serialVersionUID = 10635158160901326L;

	public TselinaException(String message) 
	{
		super(message);
	}
	
	public TselinaException(String errorCode, String errorMessage, Exception exception) 
	{
		super(errorMessage);
	}

	
}
