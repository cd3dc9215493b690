/*
 * Lists, adds, deletes and exports the photos kept for one profile in the app's private files,
 * under filesDir/EventKey/moduleName/profileKey. Creating the view reads that folder into
 * galleryList and binds it to a GridView through ImageAdapter. The grid has two modes, held in
 * SelectFlag: browsing, where a tap opens a pager fragment, and selection, where check boxes mark
 * items for delete or save. New photos come from the camera or a file picker, pass through
 * CropDialog, and are copied into the folder by imageCroper. Runtime permission requests route
 * back through onRequestPermissionsResult to the same actions.
 */
package com.pelnemex.eventapp.schdule;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.eventpediabetaModule.ApplicationClass;
import com.pelnemex.eventapp.eventpediabetaModule.BaseFragment;
import com.pelnemex.eventapp.utils.CropDialog;
import com.pelnemex.eventapp.utils.FileUtils;
import com.pelnemex.eventapp.utils.Theme;
import com.pelnemex.eventapp.utils.imageDecoderListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;

import org.apache.commons.io.IOUtils;

public class PhotoGalleryActivity extends BaseFragment {
	View view;
	ArrayList<Gallery> galleryList = new ArrayList<Gallery>();
	/**
	 * Current event key from ApplicationClass; it is the first folder level in every photo path
	 * built below, so it must be set before the view is created.
	 */
	String EventKey = null;
	ImageAdapter adapter = null;
	int flag = 0;
	private DisplayImageOptions options;
	ArrayList<Gallery> checkedGalleries = new ArrayList<Gallery>();
	DisplayMetrics displayMetrics = null;
	/**
	 * Grid mode: 0 means browsing (item taps open the pager), 1 means selection (check boxes
	 * shown). preparePhotoSelection, the photoadd button and a successful save are the only places
	 * that change it.
	 */
	int SelectFlag = 0;
	TextView selected_photos_text = null;
	LinearLayout photoselect = null;
	/**
	 * Chosen in onCreateView from the fragment arguments and used in every photo path. All of
	 * getImageList, deleteSelectedPhotos, saveSelectedPhotos, imageCroper and ImageAdapter.getView
	 * rebuild the same path, so a change to its layout must be made in all of them.
	 */
	public String moduleName = "", profileKey = "";
	/**
	 * Request code for the file picker started by onGallaryButtonClicked and matched in
	 * onActivityResult.
	 */
	private static final int FILE_SELECT_CODE = 0;
	/**
	 * onCameraClicked starts the camera with the literal 2, which matches this code in
	 * onActivityResult.
	 */
	static final int CAMERA_PIC_REQUEST = 2;
	public Theme thm;
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.ll_photogrid_layout, null);
		EventKey = ((ApplicationClass) getActivity().getApplication())
				.getCurrentEventKey();

		// getArguments() is dereferenced directly, so the fragment must be created with an
		// arguments bundle; an exhibitor key takes priority over a cheese key when both are
		// present.
		if (getArguments().containsKey("exhibitorKey")) {
			moduleName = ApplicationClass.ExhibitorPhotoFile;
			profileKey = getArguments().getString("exhibitorKey");

		} else if (getArguments().containsKey("CheeseKey")) {
			moduleName = ApplicationClass.WinnerPhotoFile;
			profileKey = getArguments().getString("CheeseKey");

		}
		mainFragmentActivity.setHeaderLabel("Gallery");

		thm = Theme.getInstance(getActivity(), EventKey);
		LinearLayout main_ll = (LinearLayout) view
				.findViewById(R.id.inner_content);
		main_ll.setBackgroundColor(thm.getPageBackColor());
		// Image loader options for grid cells: a placeholder drawable for empty or failed loads,
		// memory and disc caching, EXIF orientation, and RGB_565 to halve bitmap memory compared
		// with ARGB_8888.
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.noimageavailable)
				.showImageOnFail(R.drawable.noimageavailable).cacheInMemory(true)
				.cacheOnDisc(true)
				.considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565)
				.build();

		selected_photos_text = (TextView) view
				.findViewById(R.id.selected_photos_text);

		photoselect = (LinearLayout) view.findViewById(R.id.photoselect);
		LinearLayout photoDelete = (LinearLayout) view.findViewById(R.id.photodelete);
		photoDelete.setBackgroundColor(thm.getHeaderBackColor());
		LinearLayout photoSave = (LinearLayout) view.findViewById(R.id.photoSave);
		photoSave.setBackgroundColor(thm.getHeaderBackColor());
		LinearLayout photoAdd = (LinearLayout) view.findViewById(R.id.photoadd);
		photoAdd.setBackgroundColor(thm.getHeaderBackColor());

		((ImageView) view.findViewById(R.id.btn_photo_delete)).setAlpha(127);
		((ImageView) view.findViewById(R.id.btn_photo_save)).setAlpha(127);

		photoselect.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				onButtonClick(v);
			}
		});
		photoDelete.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				onButtonClick(v);
			}
		});

		photoSave.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				onButtonClick(v);
			}
		});

		photoAdd.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				onButtonClick(v);
			}
		});

		// getImageList(false) returns an empty list rather than failing when the folder is
		// missing.
		galleryList = getImageList(false);
		if(galleryList==null)
			galleryList=new ArrayList<Gallery>();
		
		// A grey select button marks an empty gallery; the same colour rule is reapplied after
		// every add, delete or save.
		if (galleryList.size() == 0)
			photoselect.setBackgroundColor(Color.parseColor("#999999"));
		else
			photoselect.setBackgroundColor(thm.getHeaderBackColor());

		
		GridView photo_grid = (GridView) view.findViewById(R.id.photo_grid);
		// The adapter holds the same list object as galleryList. The check box listener indexes
		// galleryList while getView reads the adapter's list, so the two must stay one list.
		adapter = new ImageAdapter(getActivity(), galleryList, profileKey);
		photo_grid.setAdapter(adapter);
		photo_grid.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// In selection mode a cell tap does nothing, because the check box handles
				// selection; only browsing mode opens the pager.
				if (SelectFlag == 1) {

				} else {
					if (SelectFlag == 0) {
						startImagePagerActivity(position);
					}

				}

			}
		});

		return view;
	}

	/**
	 * Counts the items whose check flag is set by walking the whole list, so it returns 0 for an
	 * empty list.
	 */
	public int getSelectCount() {
		int count = 0;
		for (Gallery g : galleryList) {
			if (g.isCheckFlag()) {
				count++;
			}
		}

		return count;
	}

	/**
	 * Routes the four toolbar buttons by view id. Save first makes sure storage permission is held
	 * on Android 6 and later, asking for it otherwise; the grant then resumes in
	 * onRequestPermissionsResult with code 143 or 3.
	 */
	public void onButtonClick(View view) {
		switch (view.getId()) {
		case R.id.photoselect:
			preparePhotoSelection(SelectFlag);
			break;
		case R.id.photodelete:
			deleteSelectedPhotos();
			break;
		case R.id.photoSave:
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			   if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
					   == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)
					   == PackageManager.PERMISSION_GRANTED) {

				   try {
					   showAlertDialog(getActivity());
				   } catch (Exception e) {
					   e.printStackTrace();
				   }
			   }else {
				   allowPermissionForFile3();
			   }

		   } else {
				try {
					showAlertDialog(getActivity());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;

		// Adding a photo leaves selection mode first: flags cleared, check boxes hidden and the
		// delete and save icons dimmed to half opacity (127 of 255) before the source dialog
		// opens.
		case R.id.photoadd:
			ImageView img_select = (ImageView) this.view
					.findViewById(R.id.btn_photoselect);
			img_select.setImageResource(R.drawable.photo_select);
			SelectFlag = 0;
			showDialogs();
			selected_photos_text.setVisibility(View.GONE);
			
			for (Gallery gall : galleryList) {
				gall.setisShow(false);
				gall.setCheckFlag(false);
			}

			((ImageView) this.view.findViewById(R.id.btn_photo_delete)).setAlpha(127);
			((ImageView) this.view.findViewById(R.id.btn_photo_save)).setAlpha(127);

			adapter.notifyDataSetChanged();
			
			break;
		}
	}
	
	/*function for allows Permission for capture, write and read file from device*/
	private  void allowPermissionForFile3() {
		// Save-path permission request. From Android 10 READ_EXTERNAL_STORAGE is left out of the
		// array, so the result arrives as code 143 with CAMERA at index 0; below that it is code 3
		// with three results.
		if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.Q){
			requestPermissions(new String[]{Manifest.permission.CAMERA,
					Manifest.permission.WRITE_EXTERNAL_STORAGE}, 143);

		}else{
			requestPermissions(new String[]{Manifest.permission.CAMERA,
					Manifest.permission.WRITE_EXTERNAL_STORAGE,
					Manifest.permission.READ_EXTERNAL_STORAGE}, 3);
		}

	}

	/**
	 * Camera-path permission request; its result returns as code 1431 on Android 10 and later,
	 * otherwise code 1 with CAMERA, WRITE and READ results at indices 0 to 2.
	 */
	private  void allowPermissionForFile1() {
		if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.Q){
			requestPermissions(new String[]{Manifest.permission.CAMERA,
					Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1431);

		}else{
			requestPermissions(new String[]{Manifest.permission.CAMERA,
					Manifest.permission.WRITE_EXTERNAL_STORAGE,
					Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
		}

	}
	/**
	 * Gallery-path permission request; its result returns as code 1432 on Android 10 and later,
	 * otherwise code 2.
	 */
	private  void allowPermissionForFile2() {
		if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.Q){
			requestPermissions(new String[]{Manifest.permission.CAMERA,
					Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1432);

		}else{
			requestPermissions(new String[]{Manifest.permission.CAMERA,
					Manifest.permission.WRITE_EXTERNAL_STORAGE,
					Manifest.permission.READ_EXTERNAL_STORAGE}, 2);
		}

	}


 
	/**
	 * Asks for confirmation before exporting the checked photos. Only the Yes button starts
	 * saveSelectedPhotos, after closing the dialog; No or a back press just closes it.
	 */
	public void showAlertDialog(Context context) {

		// Instantiate a new dialog
		final Dialog dialog = new Dialog(context, R.style.ThemeDialogCustom);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_box);
		dialog.setCancelable(true);

		// Get the resources
		Button yesBtn = (Button) dialog.findViewById(R.id.dialog_ok);
		yesBtn.requestFocus();
		Button cancelBtn = (Button) dialog.findViewById(R.id.dialog_cancel);

		yesBtn.setText("Yes");
		cancelBtn.setText("No");

		yesBtn.setTextColor(thm.getHeaderBackColor());
		cancelBtn.setTextColor(thm.getHeaderBackColor());

		TextView txtTitle = (TextView) dialog.findViewById(R.id.title);
		TextView txtMsg = (TextView) dialog.findViewById(R.id.message);
		txtMsg.setVisibility(View.VISIBLE);

		txtMsg.setText("Do you want to save image on the device?");
		txtTitle.setText(" Alert ");
		txtTitle.setGravity(Gravity.CENTER_HORIZONTAL);

		
		yesBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();

				saveSelectedPhotos();

			}
		});

		cancelBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
				if (dialog != null) {
					dialog.dismiss();
				}
			
			}
		});

		dialog.show();
	}
	/**
	 * Background export that treats each checked item's file path as a URL, downloads and decodes
	 * it, and writes it as JPEG into Pictures/moduleName. saveSelectedPhotos does the on-device
	 * export instead and reads the private folder directly.
	 */
	public class SaveImageTask extends AsyncTask<Void, Void, Void> {
		ProgressDialog progressDialog = null;
		Context context = null;

		/**
		 * The progress dialog is built here on the caller's thread, so the task must be
		 * constructed on the UI thread with an activity context.
		 */
		public SaveImageTask(Context context) {
			this.context = context;
			progressDialog = new ProgressDialog(context,
					ProgressDialog.THEME_HOLO_LIGHT);
			progressDialog.setMessage("Saving Image...");

		}

		@Override
		protected void onPreExecute() {

			super.onPreExecute();
			if (progressDialog != null)
				progressDialog.show();
		}

		@Override
		protected Void doInBackground(Void... params) {
			try 
			{
				String profilePhotoPath = getActivity().getFilesDir() + "/"
						+ EventKey + "/" + moduleName + "/" + profileKey;
					
				for (Gallery galleryObj : galleryList) 
				{
					
					if (galleryObj.isCheckFlag()) 
					{
						String imgPathForUrl = galleryObj.getFilePath();
						String fileName = galleryObj.getFilePath();
						URL url=null;
						try 
						{
							
							url=new URL(imgPathForUrl);
						} 
						catch (MalformedURLException e) 
						{
							
							e.printStackTrace();
						}
						Bitmap bitmapImage=null;
						try 
						{
							bitmapImage = BitmapFactory.decodeStream(url.openConnection().getInputStream());						
						} 
						catch (IOException e) 
						{
							e.printStackTrace();
						}
						// Output folder is Pictures/moduleName; mkdirs does nothing when it
						// already exists.
						File path = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString() + "/" + moduleName);
						path.mkdirs();
						// The saved name is the item's file path plus ".jpg", so a stored "a.png"
						// is written as "a.png.jpg" at JPEG quality 90.
						fileName=fileName+".jpg";
						File file = new File(path, fileName);
						if (file.exists())
						{
							file.delete();
						}
						FileOutputStream fileOutputStream;
						try 
						{
							fileOutputStream = new FileOutputStream(file);
							bitmapImage.compress(Bitmap.CompressFormat.JPEG, 90, fileOutputStream);
							fileOutputStream.flush();
							fileOutputStream.close();
							
						} 
						catch (Exception e) 
						{
							e.printStackTrace();
						}
						
					}
				}
				
			}
			catch (Exception e) {
				e.printStackTrace();
			}
			
		
			return null;
		}

		/**
		 * Runs on the UI thread after the download loop, dismissing the progress dialog, showing
		 * the toast and refreshing the select button's colour for the current list size.
		 */
		@Override
		protected void onPostExecute(Void result) {
	
			super.onPostExecute(result);
			if(progressDialog!=null)
			progressDialog.dismiss();
			
			 try {
					Toast toast = Toast.makeText(context, "Image saved successfully!", Toast.LENGTH_LONG);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();

					if(galleryList.size()==0){
						ImageView img_select = (ImageView) view.findViewById(R.id.btn_photoselect);
						img_select.setImageResource(R.drawable.photo_select);
						selected_photos_text.setVisibility(View.GONE);
					}
					if(galleryList.size()==0)
						photoselect.setBackgroundColor(Color.parseColor("#999999"));
					else
						photoselect.setBackgroundColor(thm.getHeaderBackColor());

					try {

						// From KitKat each file in Pictures/PhotoGallery is passed to the media
						// scanner one by one; older releases instead broadcast a media-mounted
						// intent for the whole external storage root.
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
							String EXTERNAL_MEDIA_PATH = Environment.getExternalStoragePublicDirectory(
									Environment.DIRECTORY_PICTURES).toString() + "/PhotoGallery";
							File extDir = new File(EXTERNAL_MEDIA_PATH);
							for (File f : extDir.listFiles()) {
								if (f.isFile()) {

									String name = f.getName();
									Log.d("MyTag", "Scanning >> " + f.getName());
									MediaScannerConnection.scanFile(context,
											new String[] { Environment.getExternalStoragePublicDirectory(
							Environment.DIRECTORY_PICTURES).toString()+ "/PhotoGallery/" + name },
											null,
											new MediaScannerConnection.OnScanCompletedListener() {
												@Override
												public void onScanCompleted(
														String path, Uri uri) {
													Log.i("ExternalStorage",
															"Scanned " + path
																	+ ":");
													Log.i("ExternalStorage",
															"-> uri=" + uri);
												}
											});
								}
							}
						} else {
							context.sendBroadcast(new Intent(
									Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://"
											+ Environment.getExternalStorageDirectory())));
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				    
				} catch (Exception e) {
					e.printStackTrace();
				}
		
		}

	}
	
	/**
	 * Runs on the UI thread. Each checked file is decoded from the private directory and written
	 * as PNG under the public Pictures root with the same name, replacing any file there. The
	 * quality argument has no effect for PNG. A decode that returns null skips only that file.
	 * isChecked means "at least one file written"; if none was,
	 * selection mode stays on.
	 */
	private void saveSelectedPhotos() {
		boolean isChecked = false;
		boolean isFailed = false;
		try {
			// Built and shown on the UI thread in the same method that does the file work, so it
			// is dismissed on both the success and the nothing-written branch.
			ProgressDialog progressDialog = new ProgressDialog(
					getActivity(), 3);
			progressDialog.setMessage("Saving Image...");
			// Source folder for decoding; each checked item's file path is joined to it.
			String profilePhotoPath = getActivity().getFilesDir() + "/"
					+ EventKey + "/" + moduleName + "/" + profileKey;
			
			progressDialog.show();
			for (Gallery galleryObj : galleryList) {
				if (galleryObj.isCheckFlag()) {

					File f = new File(profilePhotoPath + "/"
							+ galleryObj.getFilePath());
					Bitmap b = null;
					try {
						b = BitmapFactory.decodeFile(f.getAbsolutePath());
					} catch (Exception e) {
						e.printStackTrace();
					}
					if (b == null) {
						isFailed = true;
						continue;
					}

					// Target is the top of the public Pictures directory, not a subfolder, so
					// photos from different profiles with the same name overwrite each other.
					File path = new File(Environment
							.getExternalStoragePublicDirectory(
									Environment.DIRECTORY_PICTURES)
							.toString());

					String imgName = galleryObj.getFilePath();

					File file = new File(path, imgName);
					if (file.exists()) {
						file.delete();
					}

					try {
						FileOutputStream fos = new FileOutputStream(file);
						b.compress(Bitmap.CompressFormat.PNG, 90, fos);
						fos.flush();
						fos.close();
						isChecked = true;
					} catch (Exception e) {
						e.printStackTrace();
						isFailed = true;
					}

				}
			}

			// Example: three checked items where one fails to decode and two write: both toasts
			// appear, selection is reset and SelectFlag returns to 0.
			if (isChecked) {
				progressDialog.dismiss();
				Toast toast = Toast.makeText(getActivity(),
						"Image saved successfully!", Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();

				ImageView img_select = (ImageView) view
						.findViewById(R.id.btn_photoselect);
				img_select.setImageResource(R.drawable.photo_select);
				for (Gallery gall : galleryList) {
					gall.setisShow(false);
					gall.setCheckFlag(false);
				}
				((ImageView) view.findViewById(R.id.btn_photo_delete))
						.setAlpha(127);
				((ImageView) view.findViewById(R.id.btn_photo_save))
						.setAlpha(127);

				adapter.notifyDataSetChanged();
				selected_photos_text.setVisibility(View.GONE);
				SelectFlag = 0;

			} else {
				progressDialog.dismiss();
			}
			if (isFailed) {
				Toast failToast = Toast.makeText(getActivity(),
						"Image could not be saved!", Toast.LENGTH_LONG);
				failToast.setGravity(Gravity.CENTER, 0, 0);
				failToast.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Deletes the checked files from the private folder, then reloads the folder and rebuilds the
	 * adapter. With no item checked nothing on screen changes.
	 */
	private void deleteSelectedPhotos() {
		boolean isChecked = false;
		try {
			String profilePhotoPath = getActivity().getFilesDir() + "/"
					+ EventKey + "/" + moduleName + "/" + profileKey;
			for (Gallery galleryObj : galleryList) {
				if (galleryObj.isCheckFlag()) {
					isChecked = true;
					new File(profilePhotoPath + "/" + galleryObj.getFilePath())
							.delete();
				}
			}
			if (isChecked) {
				// The old list is cleared before galleryList is pointed at a fresh one, so the old
				// adapter, which still holds the cleared list, must be replaced below.
				galleryList.clear();
				galleryList = getImageList(true);
				if(galleryList==null)
				{
					galleryList=new ArrayList<Gallery>();
				}
				// The count depends on what getImageList(true) gives each reloaded Gallery; with a
				// non-zero count the delete icon is shown fully opaque, otherwise the prompt text
				// replaces the count.
				int imgCount = getSelectCount();
				selected_photos_text.setVisibility(View.VISIBLE);
				ImageView img_delete = (ImageView) view
						.findViewById(R.id.btn_photo_delete);

				if (imgCount > 0) {
					selected_photos_text.setText(imgCount
							+ " photo(s) selected");
					img_delete.setAlpha(255);
				} else {
					selected_photos_text.setText(getResources().getString(
							R.string.photodeletemessage));
					img_delete.setAlpha(127);
				}

				GridView photo_grid = (GridView) view
						.findViewById(R.id.photo_grid);
				// A new adapter is needed because galleryList now refers to a new list object, and
				// the check box listener indexes galleryList by position.
				adapter = new ImageAdapter(getActivity(), galleryList,
						profileKey);
				photo_grid.setAdapter(adapter);
				// When the last photo was deleted, the select icon and hidden count text are
				// restored and the select button turns grey.
				if (galleryList.size() == 0) {
					ImageView img_select = (ImageView) view
							.findViewById(R.id.btn_photoselect);
					img_select
							.setImageResource(R.drawable.photo_select);
					selected_photos_text.setVisibility(View.GONE);
				}
				if(galleryList.size()==0)
					photoselect.setBackgroundColor(Color.parseColor("#999999"));
				else
					photoselect.setBackgroundColor(thm.getHeaderBackColor());
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Toggles selection mode based on the passed flag, which callers supply from SelectFlag. Any
	 * exception is ignored, leaving the screen in whatever state it reached.
	 */
	private void preparePhotoSelection(int selectFlag) {

		ImageView img_select = (ImageView) view
				.findViewById(R.id.btn_photoselect);
		try {
				// Entering selection mode needs at least one photo; with flag 0 and an empty list
				// the else branch also does nothing, so the button has no effect.
				if (selectFlag == 0 && !galleryList.isEmpty()) {
					img_select.setImageResource(R.drawable.photo_cancel);

					selected_photos_text.setVisibility(View.VISIBLE);
					selected_photos_text.setText(getResources().getString(
							R.string.photodeletemessage));
					for (Gallery gall : galleryList) {
						gall.setisShow(true);
					}

					adapter.notifyDataSetChanged();
					SelectFlag = 1;

				} else {
					
					// Leaving selection mode clears every check flag, so nothing selected survives
					// into the next selection.
					if (selectFlag == 1) {
							img_select
								.setImageResource(R.drawable.photo_select);

							for (Gallery gall : galleryList) {
								gall.setisShow(false);
								gall.setCheckFlag(false);
							}

							((ImageView) view.findViewById(R.id.btn_photo_delete)).setAlpha(127);
							((ImageView) view.findViewById(R.id.btn_photo_save)).setAlpha(127);

							adapter.notifyDataSetChanged();

							selected_photos_text.setVisibility(View.GONE);
							SelectFlag = 0;
					}
					
				}
			
		} catch (Exception e) {
		}
	}

	/**
	 * Opens the full-screen pager for one photo and forwards whichever profile key this fragment
	 * was opened with, so the pager can build the same folder path.
	 */
	private void startImagePagerActivity(int position) {
		Fragment imagePagerActivity = new ImagePagerActivity();
		Bundle args = new Bundle();
		// The Gallery item itself is passed as a Serializable together with its grid position.
		args.putSerializable("Images", galleryList.get(position));
		args.putInt("pos", position);
		if (getArguments().containsKey("exhibitorKey")) {
			args.putString("exhibitorKey", profileKey);
		} else if (getArguments().containsKey("CheeseKey")) {
			args.putString("CheeseKey", profileKey);
		}

		imagePagerActivity.setArguments(args);
		mainFragmentActivity.pushFragments(imagePagerActivity, true, true, false);
	}

	/**
	 * Lists the private folder's file names and wraps each in a Gallery, passing isCheckflag as
	 * its second constructor argument. Order follows File.list(), which sets no order. If
	 * dir.list() returns null, for example when the folder does not exist, building the list
	 * throws, the catch swallows it and the empty list is returned.
	 */
	private ArrayList<Gallery> getImageList(boolean isCheckflag) {
		ArrayList<Gallery> galleries = new ArrayList<Gallery>();
		try {
			String profilePhotoPath = getActivity().getFilesDir() + "/" + EventKey + "/" + moduleName + "/" + profileKey;

			File dir = new File(profilePhotoPath);
			ArrayList<String> imagePathArray = new ArrayList<String>(
					Arrays.asList(dir.list()));

			for (String filePath : imagePathArray) {
				galleries.add(new Gallery(filePath, isCheckflag));
			}

		} catch (Exception e) {
		}
		return galleries;
	}

	/**
	 * Shows the photo-source dialog with camera, file picker and cancel options. It is not
	 * cancelable, so only these buttons close it.
	 */
	public void showDialogs() {

		// Instantiate a new dialog
		final Dialog dialoge = new Dialog(getActivity(), R.style.ThemeDialogCustom);
		dialoge.requestWindowFeature(Window.FEATURE_NO_TITLE);
		try {
			dialoge.getWindow().setBackgroundDrawableResource(
					android.R.color.transparent);

		} catch (Exception e) {
			e.printStackTrace();
		}
		dialoge.setContentView(R.layout.ps_photoupload_dialog);
		dialoge.setCancelable(false);
		dialoge.getWindow().setGravity(Gravity.CENTER);

		dialoge.getWindow().setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		TextView takephotobtn = (TextView) dialoge
				.findViewById(R.id.takephoto);

		TextView selphotobtn = (TextView) dialoge.findViewById(R.id.selectph);
		TextView cancelbtn = (TextView) dialoge.findViewById(R.id.cancel);

		// Camera needs CAMERA plus both storage permissions on Android 6 and later; without them a
		// request is made and the camera opens later from onRequestPermissionsResult. The dialog
		// closes in either case.
		takephotobtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

					if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA)
							== PackageManager.PERMISSION_GRANTED
							&& ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
							== PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)
							== PackageManager.PERMISSION_GRANTED) {

						try {
							onCameraClicked();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}else {
						allowPermissionForFile1();
					}

				} else {
					try {
						onCameraClicked();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				if (dialoge != null) {

					dialoge.dismiss();
				}
			}
		});
		// Picking a file needs both storage permissions on Android 6 and later; otherwise the
		// request resumes through code 1432 or 2.
		selphotobtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

					if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
							== PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)
							== PackageManager.PERMISSION_GRANTED) {

						try {
							onGallaryButtonClicked();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}else {
						allowPermissionForFile2();
					}

				} else {
					try {
						onGallaryButtonClicked();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				if (dialoge != null) {

					dialoge.dismiss();
				}
			}

		});
		cancelbtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (dialoge != null) {
					dialoge.dismiss();
				}
			}
		});

		// Showing a dialog for a finishing activity would fail, so in that case the dialog is just
		// dropped.
		if (getActivity().isFinishing())
			return;
		else
			dialoge.show();

	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Each code matches a request made by one of the allowPermissionForFile methods; on denial
		// the call is passed to the superclass and the action is not retried.
		switch (requestCode) {
			case 143:{
				// For 143 only the first result, the CAMERA grant, decides whether the save
				// dialog opens; 3 checks the two storage grants.
				if (grantResults.length > 0) {
					if (grantResults[0]  == PackageManager.PERMISSION_GRANTED ) {
						try {
							showAlertDialog(getActivity());
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else {
						super.onRequestPermissionsResult(requestCode, permissions, grantResults);
					}
				}
				break;
			}
			// 1431 and 1432 come from Android 10 and later, where index 0 is the CAMERA result.
			case 1431: {
				if (grantResults.length > 0) {
					if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
						try {
							onCameraClicked();
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else {
						super.onRequestPermissionsResult(requestCode, permissions, grantResults);
					}
				}
				break;
			}
			case 1432: {
				if (grantResults.length > 0) {
					if (grantResults[0]  == PackageManager.PERMISSION_GRANTED) {
						try {
							onGallaryButtonClicked();
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else {
						super.onRequestPermissionsResult(requestCode, permissions, grantResults);
					}
				}
				break;
			}
			case 3: {
				if (grantResults.length > 0) {
					if (grantResults[1] == PackageManager.PERMISSION_GRANTED && grantResults[2] == PackageManager.PERMISSION_GRANTED) {
						showAlertDialog(getActivity());
					} else {
						super.onRequestPermissionsResult(requestCode, permissions, grantResults);
					}
				}
				break;
			}
			// Code 1 needs all three results granted: CAMERA, WRITE and READ, in the order they
			// were requested.
			case 1: {
				if (grantResults.length > 0) {
					if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED && grantResults[2] == PackageManager.PERMISSION_GRANTED) {
						onCameraClicked();
					} else {
						super.onRequestPermissionsResult(requestCode, permissions, grantResults);
					}
				}
				break;
			}
			// Code 2 checks indices 0 and 1, the CAMERA and WRITE_EXTERNAL_STORAGE results of that
			// request.
			case 2: {
				if (grantResults.length > 0) {
					if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
						onGallaryButtonClicked();
					} else {
						super.onRequestPermissionsResult(requestCode, permissions, grantResults);
					}
				}
				break;
			}

		}
	}

	/**
	 * Wraps the content intent from FileUtils in a chooser; if no app can handle it, the exception
	 * is ignored and nothing opens.
	 */
	private void onGallaryButtonClicked() {
		Intent intent = Intent.createChooser(FileUtils.createGetContentIntent(),
				"Select a File");
		try {
			startActivityForResult(intent, FILE_SELECT_CODE);
		} catch (ActivityNotFoundException ex) {
			// no app available to pick a file
		}
	}

	/**
	 * Deletes any earlier pickImageResult.jpeg in the external cache so a leftover image is not
	 * read as the new capture.
	 */
	private void onCameraClicked() {
		File cameraCacheDir = getActivity().getExternalCacheDir();
		if (cameraCacheDir != null) {
			File inputFile = new File(cameraCacheDir.getPath(),
					"pickImageResult.jpeg");
			if (inputFile != null) {
				if (inputFile.exists()) {
					inputFile.delete();
				}
			}
		}
		// The output URI is attached only when FileUtils returns one; otherwise the camera app
		// decides where the image goes.
		Uri outputFileUri = FileUtils.getCaptureImageOutputUri();
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		if (outputFileUri != null) {
			intent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
		}
		startActivityForResult(intent, 2);

	}

	/**
	 * Camera and picker results both resolve an image URI through FileUtils and open CropDialog
	 * with imageCroper as its listener. Cancelled results and failures, including out-of-memory,
	 * show nothing.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case CAMERA_PIC_REQUEST:
				if (requestCode == CAMERA_PIC_REQUEST) {
					if (resultCode == Activity.RESULT_OK) {
						try {
							Uri imageUri = FileUtils.getPickImageResultUri(data);
							if (imageUri != null) {
								CropDialog cropDialog = new CropDialog(getActivity(), imageUri, imageCroper);
								cropDialog.showCropper();
							}
						} catch (Exception e) {
						} catch (OutOfMemoryError e) {
							e.printStackTrace();
						}

					}
				}
				break;
			case FILE_SELECT_CODE:
				if (resultCode == Activity.RESULT_OK) {

					try {
						Uri imageUri = FileUtils.getPickImageResultUri(data);
						if (imageUri != null) {
							CropDialog cropDialog = new CropDialog(getActivity(), imageUri, imageCroper);
							cropDialog.showCropper();
						}
					} catch (Exception e) {
					} catch (OutOfMemoryError e) {
						e.printStackTrace();
					}

				}
				break;
		}
	}
	/**
	 * Listener given to CropDialog: it copies the image at the returned URI into the private
	 * folder and appends it to the grid.
	 */
	imageDecoderListener imageCroper = new imageDecoderListener() {
		@Override
		public void makeByteArrayFromCropUri(Uri fileUri) {

			// From KitKat the path comes from FileUtils.getPath; older releases use this
			// fragment's getPath, which handles only content and file URIs.
			String absolutePath = null;
			if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)) {
				absolutePath = FileUtils.getPath(getActivity(), fileUri);
			} else {
				absolutePath = getPath(getActivity(), fileUri);
			}

			if(absolutePath!=null){
				InputStream caInput = null;
				OutputStream output = null;
				// The new file is named by the current time in milliseconds plus ".png"; the bytes
				// are copied as they are, without re-encoding.
				String bitmapFileName=System.currentTimeMillis()+".png";
				try {

					caInput = new FileInputStream(absolutePath);

					String profilePhotoPath = getActivity().getFilesDir() + "/" + EventKey + "/" + moduleName + "/" + profileKey;

					File extStore = new File(profilePhotoPath);
					if (!extStore.exists()) {
						extStore.mkdirs();
					}
					profilePhotoPath = profilePhotoPath + "/" + bitmapFileName;

					output = new FileOutputStream(profilePhotoPath, false);
					byte[] byteArray = IOUtils.toByteArray(caInput);
					output.write(byteArray);

					output.flush();
					output.close();
					caInput.close();

				} catch (Exception e) {
					e.printStackTrace();
					return;
				} catch (OutOfMemoryError e) {
					e.printStackTrace();
					return;
				} finally {
					IOUtils.closeQuietly(output);
					IOUtils.closeQuietly(caInput);
				}

				// Reached only when the copy succeeded, since every failure returns earlier; the
				// new item is unchecked and added at the end of the list the adapter shares.
				Gallery g = new Gallery(bitmapFileName, false);
				galleryList.add(g);
				adapter.notifyDataSetChanged();

				if (galleryList.size() == 0)
					photoselect.setBackgroundColor(Color.parseColor("#999999"));
				else
					photoselect.setBackgroundColor(thm.getHeaderBackColor());

			}else if(fileUri.toString().contains("com.google.android.apps.docs.storage")){
				// A null path for a URI from that storage authority means the file is not on local
				// storage, so the user is told; any other null path is ignored.
				Toast toast = Toast.makeText(getActivity(), "Photo is not accessible.", Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}

		}

	};
	/**
	 * Get a file path from a Uri: the _data column for content Uris,
	 * or the path itself for file Uris.
	 *
	 * @param context
	 *            The context.
	 * @param uri
	 *            The Uri to query.
	 */
	public String getPath(Context context, Uri uri) {

		// Content URIs are resolved by querying the "_data" column; a null cursor or a missing
		// column throws inside the try and ends in null.
		if ("content".equalsIgnoreCase(uri.getScheme())) {
			String[] projection = { "_data" };
			Cursor cursor = null;

			try {
				cursor = context.getContentResolver().query(uri, projection,
						null, null, null);
				int column_index = cursor
						.getColumnIndexOrThrow("_data");
				// An empty cursor falls through to return null.
				if (cursor.moveToFirst()) {
					return cursor.getString(column_index);
				}
			} catch (Exception e) {
				// Eat it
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
	 * Decodes a file scaled down by a power of two so that neither side drops below
	 * requiredImageSize. The first pass reads only the bounds, and the second decodes with that
	 * sample size. A missing file gives null.
	 */
	private Bitmap decodeFile(File f, int requiredImageSize) {
		Bitmap b = null;
		try {
			// Decode image size
			BitmapFactory.Options o = new BitmapFactory.Options();
			o.inJustDecodeBounds = true;
			FileInputStream fis = new FileInputStream(f);
			b = BitmapFactory.decodeStream(fis, null, o);
			fis.close();
			// Example: 1000x800 with a required size of 200 halves to 500x400 (scale 2), then
			// 250x200 (scale 4); the next halving gives a width of 125, below 200, so scale stays
			// 4.
			int scale = 1;

			int origionalWidth = o.outWidth;
			int origionalHeight = o.outHeight;
			// Find the correct scale value. It should be the power of 2.
			while (true) {
				if (origionalWidth / 2 < requiredImageSize
						|| origionalHeight / 2 < requiredImageSize)
					break;
				origionalWidth /= 2;
				origionalHeight /= 2;
				scale *= 2;
			}

			// Decode with inSampleSize
			BitmapFactory.Options o2 = new BitmapFactory.Options();
			o2.inSampleSize = scale;
			fis =new FileInputStream(f);
			b = BitmapFactory.decodeStream(fis, null, o2);
			fis.close();
		} catch (FileNotFoundException e) {
		} catch (IOException e) {
			e.printStackTrace();
			b = null;
		}

		return b;
	}

	/**
	 * Grid adapter over the shared photo list; each cell shows the photo from the private folder
	 * and, in selection mode, a check box.
	 */
	public class ImageAdapter extends BaseAdapter {
		Context context = null;
		String exhibitorKey = null;
		ArrayList<Gallery> galleries;

		public ImageAdapter(final Context c,
							ArrayList<Gallery> galleries, String exhibitorKey) {
			context = c;
			this.galleries = galleries;
			this.exhibitorKey = exhibitorKey;
		}

		@Override
		public int getCount() {
			return galleries.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns null; getView reads items from galleries by position itself.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Shared by all cells. The check box tag holds the item position, so flipping a box
		 * updates that item in galleryList and then refreshes the count text and icon opacity.
		 */
		CompoundButton.OnCheckedChangeListener mCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
										 boolean isChecked) {
				if (isChecked) {
					galleryList.get((Integer) buttonView.getTag())
							.setCheckFlag(true);
				} else {
					galleryList.get((Integer) buttonView.getTag())
							.setCheckFlag(false);
				}

				// Example: two items checked gives "2 photo(s) selected" with delete and save
				// icons at full opacity; zero shows the prompt string and dims both icons to 127.
				int imgCount = getSelectCount();
				if (SelectFlag == 0) {
					selected_photos_text.setVisibility(View.GONE);
				} else {
					selected_photos_text.setVisibility(View.VISIBLE);
				}

				selected_photos_text.setText(imgCount + " photo(s) selected");
				ImageView delete = (ImageView) view
						.findViewById(R.id.btn_photo_delete);
				ImageView save = (ImageView) view
						.findViewById(R.id.btn_photo_save);
				if (imgCount > 0) {
					delete.setAlpha(255);
					save.setAlpha(255);
				} else {
					selected_photos_text.setText(getResources().getString(
							R.string.photodeletemessage));
					delete.setAlpha(127);
					save.setAlpha(127);
				}

			}
		};

		/**
		 * Reuses recycled cells through ViewHolder, so every property set here must be set for
		 * every position, or a recycled cell keeps the previous item's state.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder holder;

			if (convertView == null) {
				convertView = getActivity().getLayoutInflater().inflate(
						R.layout.ll_photogrid_items, parent, false);
				holder = new ViewHolder();
				holder.imageView = (ImageView) convertView
						.findViewById(R.id.img_photo);
				holder.ch_select = (CheckBox) convertView
						.findViewById(R.id.ch_select);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			Gallery exhibitor_Photo = galleries.get(position);

			if (exhibitor_Photo.isShow()) {
				holder.ch_select.setVisibility(View.VISIBLE);
			} else {
				holder.ch_select.setVisibility(View.GONE);
			}
			// Each rebound cell shows its item's check flag. The listener is detached while the
			// tag and state are set, so rebinding never changes any item's flag.
			holder.ch_select.setOnCheckedChangeListener(null);
			holder.ch_select.setTag(position);
			holder.ch_select.setChecked(exhibitor_Photo.isCheckFlag());
			holder.ch_select.setOnCheckedChangeListener(mCheckedChangeListener);

			String profilePhotoPath = getActivity().getFilesDir() + "/"
					+ EventKey + "/" + moduleName + "/" + profileKey;
			imageLoader.displayImage("file://" + profilePhotoPath + "/"
					+ exhibitor_Photo.getFilePath(), holder.imageView,
					options);

			return convertView;
		}

		/**
		 * Caches a cell's image and check box so recycled cells skip findViewById.
		 */
		class ViewHolder {
			ImageView imageView;
			CheckBox ch_select;

		}

	}
}
