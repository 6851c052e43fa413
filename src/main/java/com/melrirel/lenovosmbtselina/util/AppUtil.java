/*
 * Closes request streams through one helper: both public methods pass their stream to close, which
 * skips null and keeps an IOException from reaching the caller, so streams can be closed in
 * finally blocks without a try of their own.
 */
package com.melrirel.lenovosmbtselina.util;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Utility methods shared by the requests
 */
public class AppUtil {

	static Logger logger = Logger.getLogger(TselinaConstants.LOG_TAG);

	public static void closeInputStream(InputStream inputStream) {
		close(inputStream);
	}

	public static void closeOutputStream(OutputStream outputStream) {
		close(outputStream);
	}

	/**
	 * Closes the stream, if any; a failure to close is only logged
	 * 
	 * @param stream
	 */
	private static void close(Closeable stream) {
		try {
			if (stream != null) {
				stream.close();
			}
		} catch (IOException e) {
			// The tag also serves as the message text, and the exception is attached to the log
			// record.
			logger.log(Level.INFO, TselinaConstants.LOG_TAG, e);
		}
	}
}
