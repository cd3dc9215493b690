/*
 * Uploads a local image file as a multipart/form-data POST to
 * ApplicationClass.ApplicationUserImage, with ApplicationClass.BasicAuth as the Authorization
 * header. onPreExecute shows a progress dialog, doInBackground writes the form and reads the
 * reply, and onPostExecute dismisses the dialog and hands the result to the listener on the main
 * thread. The result is the server's FilePath when the reply is JSON with IsSuccess true. It is
 * null for a null path, a failed reply, a body that is not JSON, or any exception.
 */
package com.pelnemex.eventapp.applogin;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.pelnemex.eventapp.customlisteners.DataResponseListener;
import com.pelnemex.eventapp.eventpediabetaModule.ApplicationClass;

import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

/*
 * Uploads the user's profile image to the server as multipart form data.
 */
public class PostImageAsMultiPartTask extends AsyncTask<Void, Void, String> 
{
    
    DataResponseListener listener;
    String getUserProfileImage;
    ProgressDialog pd;
    Context con;
    public PostImageAsMultiPartTask(Context con,String getUserProfileImage,DataResponseListener listener )
	{
		this.listener = listener;
		this.getUserProfileImage = getUserProfileImage;
		this.con = con;
		// Created here from the given context and shown only when onPreExecute runs.
		pd = new ProgressDialog(con,AlertDialog.THEME_HOLO_LIGHT);
	}
    @Override
    protected String doInBackground(Void... params) {
        String Response = null;
        FileInputStream fstrmFileToUploaded = null;
        DataOutputStream dataOut = null;
        InputStream is = null;
        HttpURLConnection conn = null;
        try {
        	// A null path skips the upload entirely, and the listener receives null.
        	if(this.getUserProfileImage != null)
        	{
	        	fstrmFileToUploaded = new FileInputStream(getUserProfileImage);
	            String strLink = ApplicationClass.ApplicationUserImage;
	            URL connectURL = new URL(strLink);
	            // The file part is always named this, whatever the local file is called.
	            String iFileName1 = "profileImage.jpg";
	            String End = "\r\n";
	            String HyphensString = "--";
	            // Each part begins with "--" plus this boundary and a CRLF, and the body ends with
	            // "--" boundary "--".
	            String BoundaryString = "*****";
	            int bytesRead, bytesAvailable, bufferSize;
	            byte[] buffer;
	            int maxBufferSize = 1024;

                conn = (HttpURLConnection) connectURL.openConnection();
                conn.setDoInput(true);
                conn.setDoOutput(true);
                conn.setUseCaches(false);
        
                conn.setRequestMethod("POST");
                conn.setRequestProperty("Connection", "Keep-Alive");
                conn.setRequestProperty("Content-Type", "multipart/form-data;boundary="+BoundaryString);
                conn.setRequestProperty("Authorization", ApplicationClass.BasicAuth);
              
                //Begin
                dataOut = new DataOutputStream(conn.getOutputStream());
                //Write Application Key
                String APP_KEY = "";
                // The first part is a form field: delimiter, Content-Disposition, a blank line,
                // then the value and a CRLF.
                dataOut.writeBytes(HyphensString + BoundaryString + End);
                dataOut.writeBytes("Content-Disposition: form-data; name=\"ApplicationKey\"" + End + End);
                dataOut.writeBytes(APP_KEY.toLowerCase());
                dataOut.writeBytes(End);
                //Write filedata
                dataOut.writeBytes(HyphensString + BoundaryString + End);
                // The file part has no Content-Type header; the bare CRLF that follows ends its
                // headers.
                dataOut.writeBytes("Content-Disposition: form-data; name=\"uploadedfile\";filename=\""
                        + iFileName1 +"\"" + End);

                dataOut.writeBytes(End);

                Log.e("file Uploading", "Headers are written");

                // create a buffer of maximum size
                bytesAvailable = fstrmFileToUploaded.available();

                // Copies in chunks of at most 1024 bytes. For a 2500-byte file, available() gives
                // chunks of 1024, 1024 and 452; then it reports 0, the zero-length read returns 0,
                // and the loop stops.
                bufferSize = Math.min(bytesAvailable, maxBufferSize);
                buffer = new byte[bufferSize];

                // read file and write it into form...
                bytesRead = fstrmFileToUploaded.read(buffer, 0, bufferSize);
                while (bytesRead > 0) {
                    dataOut.write(buffer, 0, bufferSize);
                    bytesAvailable = fstrmFileToUploaded.available();
                    bufferSize = Math.min(bytesAvailable, maxBufferSize);
                    bytesRead = fstrmFileToUploaded.read(buffer, 0, bufferSize);
                }

                // send multipart form data necesssary after file data...
                dataOut.writeBytes(End);
                // The closing delimiter marks the end of the multipart body.
                dataOut.writeBytes(HyphensString + BoundaryString + HyphensString + End);
                dataOut.flush();

                // Sends the request and waits for the status, which is only logged. For an error
                // status getInputStream throws, the catch block swallows it and the result stays
                // null.
                int responseCode = conn.getResponseCode();
                Log.e("file Uploading", "File Sent, Response: " + String.valueOf(responseCode));

                // read the response body
                is = conn.getInputStream();
                StringBuffer sbResponse = new StringBuffer();
                int chr;
                // Reads one byte at a time and appends each byte as a char.
                while ((chr = is.read()) != -1)
                    sbResponse.append((char) chr);

                if (sbResponse != null && sbResponse.length() > 0) {
                    String serverResponse = sbResponse.toString();
                    try {
                        JSONObject jsonObject = new JSONObject(serverResponse);
                        // A false IsSuccess or a parse failure leaves Response null.
                        if(jsonObject.getBoolean("IsSuccess")) {
                            Response = jsonObject.getString("FilePath");
                        }
                    } catch (Exception je) {
                    }
                }
                Log.i("Response", sbResponse.toString());

                fstrmFileToUploaded.close();
                dataOut.close();
        	}
        }
        catch (Exception ex)
        {
        }
        finally
        {
            // Each close has its own try so one failure does not skip the rest; the finally block
            // also covers exits through an exception.
            try { if (fstrmFileToUploaded != null) fstrmFileToUploaded.close(); } catch (Exception e) { }
            try { if (dataOut != null) dataOut.close(); } catch (Exception e) { }
            try { if (is != null) is.close(); } catch (Exception e) { }
            if (conn != null) conn.disconnect();
        }
		return Response;
    }
    
    @Override
    protected void onPreExecute() 
    {
    	super.onPreExecute();
        this.pd.setMessage("Please wait...");
        this.pd.show();
    }

    @Override
    protected void onPostExecute(final String response) 
    {
    	super.onPostExecute(response);
        // Dismissed only if still showing, before the listener runs.
        if (this.pd != null && this.pd.isShowing()) {
            this.pd.dismiss();
        }
        // Called on the main thread with the FilePath or null, so the listener must handle null.
        listener.getResponseData(response);
    }

}
