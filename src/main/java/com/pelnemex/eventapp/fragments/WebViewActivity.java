/*
 * Shows a web page or online document in a WebView fragment, taking the address from the fragment
 * arguments and filling in member-key and username placeholders before loading. onCreateView
 * builds the address, configures the WebView and installs myWebClient, which sends downloadable
 * links through a storage-permission check to onWeblinkClicked. That method opens a cached copy
 * under LinkDocument or starts DownloadTask, whose onPostExecute opens the saved file with
 * showPdf. The chrome client's file chooser keeps its callback and pending camera output files in
 * fields that onActivityResult reads back and then clears. Permission results resume the pending
 * link from linkurl or webClickURl.
 */
package com.pelnemex.eventapp.fragments;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.eventpediabetaModule.ApplicationClass;
import com.pelnemex.eventapp.eventpediabetaModule.BaseFragment;
import com.pelnemex.eventapp.eventpediabetaModule.writeRegistrationData;
import com.pelnemex.eventapp.utils.ClientAuth;
import com.pelnemex.eventapp.utils.FileUtils;
import com.pelnemex.eventapp.utils.NetworkCheck;
import com.pelnemex.eventapp.utils.Theme;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class WebViewActivity extends BaseFragment {
	/**
	 * Raw address from the arguments; after placeholder substitution it feeds NewUrlString1.
	 */
	private String UrlString = null;
	private String NewUrlString1 = null;
	private String NewUrl = null;
	private String Eventkey=null;
	private WebView web;
	private ProgressDialog pd = null;
	View webViewActivityView;
	Theme thm = null;
	String headerLabel;
	/**
	 * Set when the page goes through the document viewer; while true, myWebClient loads every link
	 * in place instead of downloading it.
	 */
	boolean isPDF = false;
	/**
	 * File written by the current DownloadTask; reset at the start of each download and on
	 * failure, so onPostExecute opens only a fully written file.
	 */
	private File filePathh=null;

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
		// Clears the photo file from an earlier view so onActivityResult cannot hand back a stale
		// capture.
		output = null;
		webViewActivityView = inflater.inflate(R.layout.webview, null);
		// The event key selects the Theme used for the page background.
		Eventkey=((ApplicationClass)getActivity().getApplication()).getCurrentEventKey();
		// get arguments
		Bundle bundle = getArguments();

		if (bundle != null && bundle.containsKey("url")) {
			UrlString = getArguments().getString("url");
		}
		if (bundle != null && bundle.containsKey("Name")) {
			headerLabel = getArguments().getString("Name");
		}
		if (bundle != null && bundle.containsKey("ControllerParameter")) {
			String Controller = getArguments().getString("ControllerParameter");
			// ControllerParameter overrides any url argument; its {} placeholder becomes the
			// stored member profile key, or is removed when none is stored. For example,
			// "profile/{}" with key "42" gives "profile/42".
			Controller = Controller.replace("{}", (writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey).length() > 0 ? writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey) : ""));
			UrlString = Controller;
		}
		mainFragmentActivity.setHeaderLabel(headerLabel);
		thm = Theme.getInstance(getActivity(), Eventkey);
		LinearLayout content = (LinearLayout) webViewActivityView.findViewById(R.id.inner_content);
		content.setBackgroundColor(thm.getPageBackColor());
		// Replaces {username} with the stored username; with no auth data or no username the
		// placeholder stays, and any exception is only logged.
		try {
			ClientAuth clientAuth = writeRegistrationData.getClientAuthObject(getActivity(), ApplicationClass.ClientKey);
			String USERNAME_VAR = "{username}";
			if(UrlString.contains(USERNAME_VAR)) {
				if (clientAuth != null && clientAuth.getUsername() != null) {
					String username = clientAuth.getUsername();
					UrlString = UrlString.replace(USERNAME_VAR, username);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		pd = new ProgressDialog(getActivity(), (ProgressDialog.THEME_HOLO_LIGHT));
		NewUrlString1 = UrlString;
		if (!UrlString.toLowerCase().startsWith("http:") && !UrlString.toLowerCase().startsWith("https:")) {
			NewUrlString1 = null;
			NewUrlString1 = "http://" + (UrlString.toLowerCase().startsWith("www") ? UrlString : ("www."+UrlString));
		}

		pd.show();
		pd.setMessage("Loading...");
		web = (WebView) webViewActivityView.findViewById(R.id.webview);
		// Scale 1 together with overview mode and wide viewport makes the page open zoomed out to
		// the screen width.
		web.setInitialScale(1);
		web.clearCache(true);
		web.getSettings().setAllowFileAccess(true);
		web.getSettings().setLoadWithOverviewMode(true);
		web.getSettings().setUseWideViewPort(true);
		web.getSettings().setPluginState(WebSettings.PluginState.ON);
		web.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		web.setScrollbarFadingEnabled(false);
		web.getSettings().setBuiltInZoomControls(true);
		web.getSettings().setJavaScriptEnabled(true);
		web.setWebViewClient(new myWebClient());
		// An extension found anywhere in the address, not only at its end, selects the document
		// viewer; the contains checks already cover the endsWith ones, and ".doc" also matches
		// ".docx".
		if (NewUrlString1.endsWith(".pdf") || NewUrlString1.contains(".pdf") || NewUrlString1.endsWith(".doc") || NewUrlString1.contains(".doc") || NewUrlString1.endsWith(".docx") || NewUrlString1.contains(".docx") || NewUrlString1.endsWith(".ppt") || NewUrlString1.contains(".ppt")
		|| NewUrlString1.endsWith(".pptx") || NewUrlString1.contains(".pptx") || NewUrlString1.endsWith(".txt") || NewUrlString1.contains(".txt")|| NewUrlString1.endsWith(".xlsx") || NewUrlString1.contains(".xlsx")) {
			// documents are shown through the Google Docs viewer
			try {
				web.getSettings().setJavaScriptEnabled(true);
				// The document address is appended unencoded as the viewer's url query parameter.
				String googleViewUrl = "http://docs.google.com/gview?embedded=true&url=" + NewUrlString1;
				// Switches myWebClient into document mode, in which every later link loads in
				// place.
				isPDF = true;
				web.loadUrl(googleViewUrl);
			} catch (Exception e) {
			}
		} else {
			web.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
			web.loadUrl(NewUrlString1);
		}
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			web.getSettings().getDisplayZoomControls();
			web.getSettings().setBuiltInZoomControls(true);
		}
		web.getSettings().getDefaultZoom();
		web.getSettings().supportZoom();
		web.getSettings().getUseWideViewPort();
		web.getSettings().getLoadWithOverviewMode();
		web.getSettings().setDomStorageEnabled(true);
		web.getSettings().supportZoom();

		web.getSettings().setAllowFileAccess(true);
		try {
			web.getSettings().setAllowContentAccess(true);
		} catch (Exception e) {e.printStackTrace();}

		ImageView refresh = (ImageView) webViewActivityView.findViewById(R.id.Refresh);
		refresh.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				refresh(v);

			}
		});
		TextView back = (TextView) webViewActivityView.findViewById(R.id.txt_back);

		// Back walks the WebView history first and pops the fragment only when there is no history
		// left.
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(web.canGoBack())
					web.goBack();
				else
					mainFragmentActivity.popFragments();
			}
		});
		web.setWebChromeClient(new WebChromeClient() {

			// Opens a chooser for any openable file, with photo capture, video capture and the
			// text-search intent as extra entries. The callback and both DCIM output files are
			// kept in fields for onActivityResult; returning true tells the WebView that this code
			// will answer the callback.
			public boolean onShowFileChooser(
					WebView webView, ValueCallback<Uri[]> filePathCallback,
					WebChromeClient.FileChooserParams fileChooserParams) {
				mFilePathCallback5 = filePathCallback;
			output = null;
			output2 = null;

				Intent intent4 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				File path4 = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
				output = new File(path4, "CameraContentDemo.jpeg");
				// Deleting the old file first lets onActivityResult use exists() to tell whether
				// the camera wrote a new photo.
				output.delete();
				Uri outPutFileUri4 = Uri.fromFile(output);
				intent4.putExtra(MediaStore.EXTRA_OUTPUT, outPutFileUri4);

				Intent intent5 = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
				File path5 = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
			output2 = new File(path5, "Cameraeg.mp4");
			// Same reason for the video file: it only exists afterwards if a recording was saved.
			output2.delete();
				Uri outPutFileUri5 = Uri.fromFile(output2);
				intent5.putExtra(MediaStore.EXTRA_OUTPUT, outPutFileUri5);

				Intent intent2 = new Intent(MediaStore.INTENT_ACTION_TEXT_OPEN_FROM_SEARCH);

				Intent intent3 = new Intent(Intent.ACTION_GET_CONTENT);
				intent3.addCategory(Intent.CATEGORY_OPENABLE);
				intent3.setType("*/*");

				Intent chooserIntent = Intent.createChooser(intent3, "Image Chooser");
				chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Parcelable[] {intent4, intent5, intent2});

				startActivityForResult(chooserIntent, FILECHOOSER_RESULTCODE);
				return true;
			}

			// Asks the user on the UI thread before answering the page's camera or microphone
			// request; Allow grants every resource requested, while Deny or dismissing the dialog
			// denies the request.
			public void onPermissionRequest(final PermissionRequest request) {
				getActivity().runOnUiThread(new Runnable() {
					public void run() {
						new AlertDialog.Builder(getActivity())
								.setMessage(request.getOrigin() + " is requesting access to your camera or microphone.")
								.setPositiveButton("Allow", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										request.grant(request.getResources());
									}
								})
								.setNegativeButton("Deny", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										request.deny();
									}
								})
								.setOnCancelListener(new DialogInterface.OnCancelListener() {
									@Override
									public void onCancel(DialogInterface dialog) {
										request.deny();
									}
								})
								.show();
					}
				});
			}
		});
		return webViewActivityView;
	}

	ValueCallback<Uri> mFilePathCallback4;
	/**
	 * Array callback from onShowFileChooser, held until onActivityResult answers it once and
	 * clears it.
	 */
	ValueCallback<Uri[]> mFilePathCallback5;
	/**
	 * Photo and video files the camera apps were told to write; onActivityResult returns whichever
	 * exists when the result has no data Uri.
	 */
	private File output = null;
	private File output2 = null;
	/**
	 * Request code shared by the chooser launch and onActivityResult.
	 */
	private static final int FILECHOOSER_RESULTCODE   = 1;
	/**
	 * Turns a content or file Uri into a filesystem path: content Uris are queried for the _data
	 * column, file Uris give their path directly. Returns null for other schemes, an empty cursor
	 * or any query failure, which is swallowed; the cursor is closed in every case.
	 */
	public String getPath(Context context, Uri uri) {
		if ("content".equalsIgnoreCase(uri.getScheme())) {
			String[] projection = {"_data"};
			Cursor cursor = null;
			try {
				cursor = context.getContentResolver().query(uri, projection, null, null, null);
				int column_index = cursor.getColumnIndexOrThrow("_data");
				if (cursor.moveToFirst()) {
					return cursor.getString(column_index);
				}
			} catch (Exception e) {
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		} else if ("file".equalsIgnoreCase(uri.getScheme())) {
			return uri.getPath();
		}
		return null;
	}

	/**
	 * Handles chooser results only. Both callbacks are set to null at the end so each chooser is
	 * answered exactly once; a null value tells the WebView the pick was cancelled.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == FILECHOOSER_RESULTCODE) {
			if (mFilePathCallback4 != null) {
				Uri result = null;

				if (data != null) {
					try{
						result = resultCode == Activity.RESULT_OK ? data.getData() : null;
					}catch(Exception ignored){}
					if(result!=null) {
						String path = "NA";
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
							path =FileUtils.getPath(getActivity(), result);
						} else {
							path = getPath(getActivity(), result);
						}

						result = Uri.fromFile(new File(path));
						mFilePathCallback4.onReceiveValue(result);
					}else{
						mFilePathCallback4.onReceiveValue(null); // cancels file chooser
					}
				}else{
					mFilePathCallback4.onReceiveValue(null); // cancels file chooser
				}
			}
			if (mFilePathCallback5 != null) {
				Uri result = null;

				if (data != null) {
					try{
						result = resultCode == Activity.RESULT_OK ? data.getData() : null;
					}catch(Exception ignored){}

					if(result!=null) {
						String path = "NA";
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
							path = FileUtils.getPath(getActivity(), result);
						} else {
							path = getPath(getActivity(), result);
						}
						result = Uri.fromFile(new File(path));
						mFilePathCallback5.onReceiveValue(new Uri[]{result});
					}else{
						// With no data Uri a camera app saved straight to its output file; the
						// photo wins over the video when both exist, and a non-OK result cancels.
						if(resultCode == Activity.RESULT_OK && output!=null && output.exists()){
							result = Uri.fromFile(output);
							mFilePathCallback5.onReceiveValue(new Uri[]{result});
						} else
					if(resultCode == Activity.RESULT_OK && output2 != null && output2.exists()){
							result = Uri.fromFile(output2);
							mFilePathCallback5.onReceiveValue(new Uri[]{result});
						}else
							mFilePathCallback5.onReceiveValue(null); // cancels file chooser
					}
				}else{
					// Same camera fallback when the result carries no Intent at all.
					if(resultCode == Activity.RESULT_OK && output!=null && output.exists()){
						result = Uri.fromFile(output);
						mFilePathCallback5.onReceiveValue(new Uri[]{result});
					} else
					if(resultCode == Activity.RESULT_OK && output2 != null && output2.exists()){
						result = Uri.fromFile(output2);
						mFilePathCallback5.onReceiveValue(new Uri[]{result});
					}else
						mFilePathCallback5.onReceiveValue(null); // cancels file chooser
				}
			}
			mFilePathCallback4 = null;
			mFilePathCallback5 = null;
		}
	}

	private void allowPermissionForFilse() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, ALLOW_READ_EXTERNAL_STORAGE);
		}else {
			requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
		}
	}

	/**
	 * Page client that hides the loading dialog once a page finishes and decides whether a clicked
	 * link is loaded or downloaded.
	 */
	public class myWebClient extends WebViewClient {
		boolean clearHistory = false;

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {

			super.onPageStarted(view, url, favicon);
		}

		/**
		 * Always returns true and handles the link itself. In document mode every link loads in
		 * the WebView; otherwise links accepted by isFileForDownload are stored for the permission
		 * callback and opened or downloaded once storage permission is present.
		 */
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			if (isPDF) {
				view.loadUrl(url);
			} else {
				// downloadable files are saved and opened instead of being loaded in the WebView
				if(isFileForDownload(getContext(), url)){
					// isPDF is false in this branch, so linkurl gets url.
					linkurl = isPDF ? NewUrlString1 : url;
					webClickURl = url;
					// Before API 23 storage permissions are granted at install time, so the link
					// is opened straight away.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
						if ((ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
								&& (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
							onWeblinkClicked(url);
						} else {
							allowPermissionForFile();
						}
					}else{
						onWeblinkClicked(url);
					}
				}else {
					view.loadUrl(url);
				}
			}
			return true;
		}

		/**
		 * From API 29 only read access is requested under code 143, which resumes with
		 * webClickURl; older versions request write and read under code 1, which resumes with
		 * linkurl.
		 */
		private void allowPermissionForFile() {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
				requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, ALLOW_READ_EXTERNAL_STORAGE);
			}else {
				requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
			}
		}

		/**
		 * Dismisses the dialog shown in onCreateView when any page finishes loading.
		 */
		@Override
		public void onPageFinished(WebView view, String url) {
			if (pd.isShowing())
				pd.dismiss();
		}

	}


	/**
	 * Hands the saved file to NetworkCheck.openFile for display; an IOException is only logged.
	 */
	public void showPdf(File pdfFile) {
		Log.i("file getAbso--->", "" + pdfFile.getAbsolutePath());
		try {
			NetworkCheck.openFile(getContext(), pdfFile);
		} catch (IOException e) {
			e.printStackTrace();

		}

	}

	/**
	 * Downloads fileURL into the LinkDocument folder off the UI thread while a dialog is shown;
	 * the result is passed back through the outer filePathh field, not through the return value.
	 */
	public class DownloadTask extends AsyncTask<Void, Void, Void> {

		ProgressDialog progressDialog;
		String fileURL;

		public DownloadTask(String fileURL) {
			this.fileURL = fileURL;
		}

		@Override
		protected Void doInBackground(Void... voids) {
			HttpURLConnection urlConnection = null;
			InputStream inputStream = null;
			FileOutputStream fileOutputStream = null;
			filePathh = null;
			try {
				URL url = new URL(fileURL);
				urlConnection = (HttpURLConnection) url.openConnection();
				urlConnection.setConnectTimeout(30000);
				urlConnection.setReadTimeout(30000);
				urlConnection.setInstanceFollowRedirects(true);

				inputStream = urlConnection.getInputStream();
				// The name is the text after the last slash of the URL, query string included;
				// with no slash the default name is used. For example, ".../files/report.pdf"
				// gives "/report.pdf".
				String fileNameWithSlash = "/LinkFile.pdf";
				if (fileURL.lastIndexOf("/") != -1) {
					fileNameWithSlash = fileURL.substring(fileURL.lastIndexOf("/"));
				}
				File file;
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
					// The part before the last slash of fileNameWithSlash is empty, so the folder
					// is just LinkDocument, in app-private files from API 29 and in external
					// storage before that; this matches the path onWeblinkClicked checks.
					file = new File(getContext().getFilesDir() + "/LinkDocument/" + fileNameWithSlash.substring(0,fileNameWithSlash.lastIndexOf("/")));
				}else{
					file = new File(Environment.getExternalStorageDirectory() + "/LinkDocument/" + fileNameWithSlash.substring(0,fileNameWithSlash.lastIndexOf("/")));
				}
				if (!file.exists()) {
					file.mkdirs();
				}
				String filePath = file.getAbsolutePath() + "/" + fileNameWithSlash.substring(fileNameWithSlash.lastIndexOf('/') + 1);
				try {
					filePathh = new File(filePath);
				}catch (Exception e){e.printStackTrace();}

				// false opens in overwrite mode, replacing any earlier partial copy; bytes are
				// copied in 8 KB chunks until read returns -1.
				fileOutputStream = new FileOutputStream(filePath, false);
				byte[] buffer = new byte[8192];
				int bufferLength = 0;
				while ((bufferLength = inputStream.read(buffer)) != -1) {
					fileOutputStream.write(buffer, 0, bufferLength);
				}
				fileOutputStream.flush();
				fileOutputStream.close();
				inputStream.close();
			} catch (Exception e) {
				e.printStackTrace();
				Log.d("TAG", "doInBackground: Exception--->" + e.getMessage());
				if (filePathh != null) {
					filePathh.delete();
					filePathh = null;
				}
			} finally {
				// Closes the streams again on every path; closing an already closed stream has no
				// effect.
				try {
					if (fileOutputStream != null) fileOutputStream.close();
				} catch (IOException ignored) {}
				try {
					if (inputStream != null) inputStream.close();
				} catch (IOException ignored) {}
				if (urlConnection != null) urlConnection.disconnect();
			}
			return null;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			progressDialog = new ProgressDialog(getActivity(), ProgressDialog.THEME_HOLO_LIGHT);
			progressDialog.setMessage("Loading...");
			progressDialog.show();
		}

		/**
		 * Runs on the UI thread: closes the dialog, opens the downloaded file if one was written,
		 * and leaves document mode so later links are downloaded again.
		 */
		@Override
		protected void onPostExecute(Void unused) {
			super.onPostExecute(unused);
			progressDialog.dismiss();
			if (filePathh != null) showPdf(filePathh);
			isPDF = false;
		}
	}
	/**
	 * Link kept for the permission result under request code 1.
	 */
	String linkurl= null;
	/**
	 * Request code for the API 29+ read-only request, which resumes with webClickURl.
	 */
	static final int ALLOW_READ_EXTERNAL_STORAGE = 143;
	String webClickURl = "";

	/**
	 * Resumes the pending link when permission is granted; on denial the call goes to the
	 * superclass and nothing is opened. An empty result array, as when the request is interrupted,
	 * is ignored.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
			case ALLOW_READ_EXTERNAL_STORAGE: {
				if (grantResults.length > 0 ) {
					if(grantResults[0] == PackageManager.PERMISSION_GRANTED) {
						onWeblinkClicked(webClickURl);
					} else {
						super.onRequestPermissionsResult(requestCode, permissions, grantResults);
					}
				}
				return;
			}
			case 1: {
				if (grantResults.length > 0 ) {
					// Code 1 asked for write and then read, so both entries must be granted.
					if(grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
						onWeblinkClicked(linkurl);
					} else {
						super.onRequestPermissionsResult(requestCode, permissions, grantResults);
					}
				}
				return;
			}
			default: break;
		}
	}

	/**
	 * Opens the cached copy in LinkDocument when a file with the same name exists, otherwise
	 * starts a DownloadTask that opens it when done. Only the name after the last slash is
	 * compared, so links with the same file name share one cached file; exceptions are only
	 * logged.
	 */
	public void onWeblinkClicked(String url) {
		Log.d("TAG", "onWeblinkClicked: url--->" + url);
		try {
			String fileNameWithSlash = "/LinkFile.pdf";
			if (url.lastIndexOf("/") != -1) {
				fileNameWithSlash = url.substring(url.lastIndexOf("/"));
			}
			File file;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
				file = new File(getContext().getFilesDir() + "/LinkDocument/" + fileNameWithSlash);
			}else{
				file = new File(Environment.getExternalStorageDirectory()+"/LinkDocument/"+fileNameWithSlash);
			}
			if (!file.exists()) {
				DownloadTask downloadTask = new DownloadTask(url);
				downloadTask.execute();
				return;
			}else{
				showPdf(file);
			}

		}catch (Exception e){
			e.printStackTrace();
		}
	}
	/**
	 * True when the URL contains any listed extension anywhere, with case significant, query
	 * string included; context is not used. For example, "page.php?f=a.pdf" returns true and
	 * "FILE.PDF" returns false.
	 */
	public boolean isFileForDownload(Context context, String url) {
		if (url.toString().contains(".doc") || url.toString().contains(".docx")) {
			return true;
		}else if (url.toString().contains(".pdf")) {
			return true;
		}else if(url.toString().contains(".ppt") || url.toString().contains(".pptx") || url.toString().contains(".xlsm") || url.toString().contains(".xlsx") || url.toString().contains(".zip") || url.toString().contains(".rar")){
			return true;
		}else if(url.toString().contains(".rtf")){
			return true;
		}
		else if(url.toString().contains(".wav") || url.toString().contains(".mp3")){
			return true;
		}
		else if(url.toString().contains(".gif")){
			return true;
		}
		else if(url.toString().contains(".jpg") || url.toString().contains(".jpeg") || url.toString().contains(".png")){
			return true;
		}
		else if(url.toString().contains(".txt")){
			return true;
		}
		else if(url.toString().contains(".3gp") || url.toString().contains(".mpg") || url.toString().contains(".mpeg") || url.toString().contains(".mpe") || url.toString().contains(".mp4") || url.toString().contains(".avi")){
			return true;
		}else {
			return false;
		}
	}

	/**
	 * The back key steps through WebView history and consumes the event; otherwise the superclass
	 * handles it.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK) && web.canGoBack()) {
			web.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Reloads through location.reload in the page, so the page now shown reloads rather than the
	 * starting address.
	 */
	public void refresh(View v) {
		web.loadUrl("javascript:window.location.reload( true )");
	}
}
