/*
 * Downloads a document on a background thread, saves it under app storage, then opens it and
 * records a download analytics event. The constructor stores the views to update and builds a
 * non-cancelable progress dialog, which onPreExecute shows. doInBackground streams the URL in
 * params[0] to a file whose relative path comes from the edo_path text view. onPostExecute hides
 * the dialog and either deletes any partial file and shows a retry toast, or swaps the progress
 * views for the open button and opens the file. isInsideDirectory confines both the written file
 * and the deleted file to the base directory.
 */
package com.pelnemex.eventapp.eventpediabetaModule;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.fragments.PresenterInfo;
import com.pelnemex.eventapp.utils.CountlyAnalyticsSingleton;
import com.pelnemex.eventapp.utils.NetworkCheck;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.commons.codec.binary.Base64;

 public class Downloader extends AsyncTask<String, String, String> {
    String TAG = Downloader.class.getSimpleName();

    PresenterInfo presenterInfo = new PresenterInfo();
    ProgressBar progressBar;
    Context context;
    ProgressDialog pd = null;
    Button open_pdf;
    TextView edo_path;
    String Docname = null;
    ImageView imageView = null;
    ImageView auth_lock = null;
    String userName   = "demo_user";
    String Password   = "PASSWORD_PLACEHOLDER";
    CountlyAnalyticsSingleton countlyAnalytics = null;
    TextView docModule;
    TextView docKey;


    /**
     * onPreExecute and onPostExecute skip all UI work unless progressBar and open_pdf are
     * non-null; onPostExecute also needs context.
     */
    public Downloader(ProgressBar procresvbar, Context context, Button open_pdf, TextView edo_path, String docname, ImageView imageView,ImageView auth_lock,TextView docModule, TextView docKey) {
        this.progressBar = procresvbar;
        this.context = context;
        this.open_pdf = open_pdf;
        this.edo_path = edo_path;
        this.Docname = docname;
        this.imageView = imageView;
        this.auth_lock = auth_lock;
        this.docModule = docModule;
        this.docKey = docKey;
        pd = new ProgressDialog(context, ProgressDialog.THEME_HOLO_LIGHT);
        pd.setMessage("Please wait, downloading "+docname+"...");
        pd.setCancelable(false);

        countlyAnalytics =  CountlyAnalyticsSingleton.getInstance(context);

    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if(progressBar!=null && open_pdf!=null) {
            pd.show();
            imageView.setVisibility(View.VISIBLE);
            open_pdf.setVisibility(View.GONE);
        }
    }

    @Override
    protected String doInBackground(String... params) {
        String   pathName = edo_path.getText().toString();
        // Normalizes separators, so "docs\a.pdf" becomes "docs/a.pdf".
        pathName = pathName.replace("\\","/");

        try {
            URL urla = new URL(params[0]);
            Log.d(TAG, "doInBackground: URLLL--DOWNLOAD-->"+ params[0]);
            Log.d(TAG, "doInBackground: Path-000->"+ pathName);

            String authString = userName + ":" + Password;
            byte[] authEncBytes = Base64.encodeBase64(authString.getBytes());
            String strEncoded = new String(authEncBytes);

            HttpURLConnection httpConn = (HttpURLConnection)urla.openConnection();
            // Connect and read each time out after 30 seconds, and redirects are followed.
            httpConn.setConnectTimeout(30000);
            httpConn.setReadTimeout(30000);
            httpConn.setInstanceFollowRedirects(true);


            // This call sends the request; an HTTP error status throws here and ends in the
            // "exception" result.
            InputStream is = httpConn.getInputStream();

            // Splits at the last slash, so "docs/2/a.pdf" gives directory "docs/2" and file name
            // "a.pdf". A path with no slash makes lastIndexOf return -1 and substring throw, which
            // also yields "exception".
            String directory = pathName.substring(0, pathName.lastIndexOf("/"));
            File baseDir = null;
            // From Android 10 (API Q), files go to app-private internal storage; older versions
            // use the external storage root.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                baseDir = context.getFilesDir();
            }else {
                baseDir = Environment.getExternalStorageDirectory();
            }
            File df = new File(baseDir + "/" + directory);
            File target = new File(df, pathName.substring(pathName.lastIndexOf('/') + 1));
            // Canonical paths resolve ".." segments, so a path such as "../x/a.pdf" that escapes
            // the base directory is rejected before any folder or file is created.
            if (!isInsideDirectory(baseDir, df) || !isInsideDirectory(baseDir, target)) {
                is.close();
                throw new IOException("Document path is outside the storage directory");
            }
            if (!df.exists()) {
                df.mkdirs();
            }
            // Rebuilds pathName as an absolute path so the stream writes exactly to the checked
            // target.
            pathName = df.getAbsolutePath() + "/" + pathName.substring(pathName.lastIndexOf('/') + 1);
            OutputStream os = null;
            try {
                // false means truncate, so an existing file of the same name is overwritten.
                os = new FileOutputStream(pathName, false);

                byte[] buf = new byte[8192];
                int len;
                // Copies in 8 KB chunks until read returns -1 at end of stream.
                while ((len = is.read(buf)) != -1) {
                    os.write(buf, 0, len);


                }
                os.flush();
            } finally {
                try {
                    if (os != null) {
                        os.close();
                    }
                } finally {
                    try {
                        is.close();
                    } finally {
                        httpConn.disconnect();
                    }
                }
            }

            // The result is only ever "ok" or "exception", and onPostExecute branches on
            // "exception".
            return "ok";
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("TAG", "doInBackground: Exception--->"+e.getMessage());
            return "exception";

        }

    }

    @Override
    protected void onPostExecute(String result) {
        if(context!=null && progressBar != null && open_pdf != null) {
            pd.dismiss();

            // A failed download may leave a partial file, so any file at the expected path is
            // deleted, but only if it lies inside the base directory.
            if(result.equals("exception")){
                try {
                    File file = null;
                    File baseDir = null;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        baseDir = context.getFilesDir();
                    }else {
                        baseDir = Environment.getExternalStorageDirectory();
                    }
                    file = new File(baseDir + "/" + edo_path.getText().toString().replace("\\","/"));
                    if(file.exists() && isInsideDirectory(baseDir, file)) {
                        file.delete();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    Log.d("TAG", "onPostExecute: Exception--->"+e.getMessage());
                }
                Toast toast = Toast.makeText(context, "File not downloaded completely, please try again...", Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER, 0, 0);
                toast.show();

            }else {

                progressBar.setVisibility(View.GONE);
                open_pdf.setVisibility(View.VISIBLE);
                auth_lock.setVisibility(View.GONE);
                imageView.setVisibility(View.GONE);

                // Falls back to the global module name when the module view is blank or
                // whitespace.
                String module  = docModule.getText().toString();
                if(module.trim().length()==0){
                    module = ApplicationClass.moduleName;
                }

                // An analytics failure is caught so it cannot prevent the file from being opened.
                try {
                    countlyAnalytics.sendEventData(
                            module,
                            context.getResources().getString(R.string.action_doc_download),
                            Docname,
                            docKey.getText().toString(),
                            null
                    );

                }catch (Exception e){
                    e.printStackTrace();
                }

                File file = null;
              // Uses the same base directory rule as the download, so this points at the file just
              // written.
              if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                  file = new File(context.getFilesDir() + "/" + edo_path.getText().toString().replace("\\","/"));
              }else {
                  file = new File(Environment.getExternalStorageDirectory() + "/" + edo_path.getText().toString().replace("\\","/"));
              }
                Log.i("file existance--->", file.exists() + "");
                Log.i("file existance--->", file.length() + "");

                try {
                    NetworkCheck.openFile(context, file);
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * True when file is the base itself or lies beneath it. The added separator stops a sibling
     * like "/data/files2" from matching base "/data/files". Throws IOException when a canonical
     * path cannot be resolved.
     */
    private static boolean isInsideDirectory(File base, File file) throws IOException {
        String basePath = base.getCanonicalPath();
        String filePath = file.getCanonicalPath();
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        return filePath.equals(basePath) || filePath.startsWith(prefix);
    }

    @Override
    protected void onProgressUpdate(String... values) {


    }
}
