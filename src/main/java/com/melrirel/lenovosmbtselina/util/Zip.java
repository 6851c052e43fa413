package com.melrirel.lenovosmbtselina.util;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;
import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import org.apache.commons.io.IOUtils;

/**
 * Utility class to zip and unzip files
 */
public class Zip {

	static Logger logger = Logger.getLogger(TselinaConstants.LOG_TAG);

	/**
	 * Method that uncompresses the xml response
	 * 
	 * @param inputStream
	 * @throws TselinaException
	 */
	public static String unZipIt(InputStream inputStream)
			throws TselinaException {

		// Stays null when the stream holds no entries.
		String xml = null;
		byte[] buffer = new byte[1024];

		ByteArrayOutputStream outputStream = null;
		ZipEntry zipEntry = null;
		ZipInputStream zipInputStream = new ZipInputStream(inputStream);

		try {
			// get the zipped file list entry
			zipEntry = zipInputStream.getNextEntry();

			// each entry replaces the previous one; the last entry wins
			while (zipEntry != null) {

				outputStream = new ByteArrayOutputStream();
				int length = 0;

				while ((length = zipInputStream.read(buffer)) > 0) {
					outputStream.write(buffer, 0, length);
				}

				// Closing a ByteArrayOutputStream keeps its bytes, so toByteArray below still
				// works.
				AppUtil.closeOutputStream(outputStream);
				// Decoded with the platform default charset.
				xml = new String(outputStream.toByteArray());

				zipEntry = zipInputStream.getNextEntry();
			}

			zipInputStream.closeEntry();
			AppUtil.closeInputStream(zipInputStream);

			// Return the response xml from the zipped file
			return xml;

		} catch (IOException e) {
			logger.log(Level.INFO, TselinaConstants.LOG_TAG, e);
			// Codes by method: 1001 for unzip, 1002 for the plain zip, 1003 for the zip with
			// photos.
			throw new TselinaException(TselinaConstants.ERROR_CODE + "1001");
		} finally {
			AppUtil.closeOutputStream(outputStream);
			// The caller's stream is closed here too, on success or failure.
			AppUtil.closeInputStream(inputStream);
			AppUtil.closeInputStream(zipInputStream);
		}
	}

	/**
	 * Compress - Given an xml request in string format it converts the string
	 * to byte sequence through ByteArrayOutputStream object and returns to the
	 * caller
	 * 
	 * @param request
	 * @return compressed xml request
	 * @throws TselinaException
	 */

	public static byte[] zipIt(String request) throws TselinaException {
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		ZipOutputStream zipOutputStream = new ZipOutputStream(outputStream);

		try {

			// Always a single entry named request.xml, encoded with the platform default charset.
			zipOutputStream.putNextEntry(new ZipEntry("request.xml"));
			zipOutputStream.write(request.getBytes());

			zipOutputStream.closeEntry();
			AppUtil.closeOutputStream(zipOutputStream);

		} catch (IOException ex) {
			logger.log(Level.INFO, TselinaConstants.LOG_TAG, ex);
			throw new TselinaException(TselinaConstants.ERROR_CODE + "1002");
		} finally {
			AppUtil.closeOutputStream(zipOutputStream);
		}

		// Read only after the zip stream is closed, which writes the central directory; bytes
		// taken earlier would not form a complete archive.
		return outputStream.toByteArray();

	}
	
	/**
	 * Compress - Given an xml request in string format it converts the string
	 * to byte sequence through ByteArrayOutputStream object and returns to the
	 * caller
	 * 
	 * @param request
	 * @param listPhotoPath
	 * @return compressed xml request
	 * @throws TselinaException
	 */
	public static byte[] zipIt(String request, HashSet<String> listPhotoPath)
			throws TselinaException {

		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		ZipOutputStream zipOutputStream = new ZipOutputStream(outputStream);

		// HashSet order is unspecified, so photo entries may follow request.xml in any order.
		Iterator<String> listIterator = listPhotoPath.iterator();

		try {

			zipOutputStream.putNextEntry(new ZipEntry("request.xml"));
			Log.i("MyLogs", "XML " + request);
			zipOutputStream.write(request.getBytes());
			zipOutputStream.closeEntry();
			while (listIterator.hasNext()) {
				// Entries are named by file name only; two paths ending in the same name raise a
				// duplicate-entry ZipException, reported as 1003.
				File file = new File(listIterator.next());
				String fileName = file.getName();
				Log.i("MyLogs", "File: " + fileName);
				FileInputStream fis = new FileInputStream(file);
				try {
					zipOutputStream.putNextEntry(new ZipEntry(fileName));
					zipOutputStream.write(IOUtils.toByteArray(fis));
				} finally {
					AppUtil.closeInputStream(fis);
				}
				zipOutputStream.closeEntry();
			}
			AppUtil.closeOutputStream(zipOutputStream);

		} catch (IOException ex) {
			logger.log(Level.INFO, TselinaConstants.LOG_TAG, ex);
			throw new TselinaException(TselinaConstants.ERROR_CODE + "1003");
		} finally {
			AppUtil.closeOutputStream(zipOutputStream);
		}

		return outputStream.toByteArray();
	}

}
