package com.sylefen.sdk.json;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;

public class ConfigurationHelper {

    /**
	 * Takes a URL as a string and returns a byte array of the data downloaded
	 * from the URL
	 * 
	 * @param url URL as a string of the page containing contents to download
	 * @return byte [] containing all of the data downloaded from the url
	 */
	public byte [] downloadFileToBytes(String url) {
		URL 			downloadUrl;
		byte[]			buffer		= new byte[512];
		int 			bufferSize	= 8192;
		int				contentLength;
		int				downloadInt;
		
		BufferedInputStream 	bis			= null;
		ByteArrayOutputStream	baos;
		URLConnection 			connection;
		
		try {
			downloadUrl		= new URL(url);
			connection		= downloadUrl.openConnection();
			bis				= new BufferedInputStream(connection.getInputStream(), bufferSize);
			contentLength	= connection.getContentLength();
			
			if (contentLength != -1) {
				baos		= new ByteArrayOutputStream(contentLength);
			}
			else {
			    // length unknown, start with a default capacity
			    baos        = new ByteArrayOutputStream(15000);
			}
			
			while ((downloadInt = bis.read(buffer)) != -1) { 
				baos.write(buffer, 0, downloadInt);
			}
			bis.close();
			baos.close();
			return baos.toByteArray();
			
		} catch (FileNotFoundException fnf)	{
			System.err.println("FileNotFound Exception caught for "+url);
			return null;
		
		} catch (IOException ioe) {
			ioe.printStackTrace();
			return null;
		} finally {
			if (bis != null) {
				try {
					bis.close();
				} catch (IOException e) {
					// ignore close failure
				}
			}
		}
	}
	

	
	/**
	 * Get the difference between server time and mobile time.
	 * 
	 * @param serverTime	current time on the server in seconds since Epoch
	 * @param localTime		current mobile time in milliseconds since Epoch
	 * @return					time difference in seconds
	 */
	public long getOffset(long serverTime, long localTime) {
		long		diff;
		diff		= serverTime - (localTime/1000);
		
		if (Math.abs(diff) > 30) {	// only take into account offsets larger than 30 seconds
			return diff; 
		}
		return 0;
	}
	
	public String getOffsetAsString(long serverTime, long localTime) {
		return Long.toString(getOffset(serverTime, localTime));
	}	
	
}
