/*
 * Shows a full-screen dialog that asks for an access code. On a match, it starts whichever of the
 * passed download task, fragment push and document download are non-null, then records the code as
 * checked for the given profile key. showDialog only builds and shows the dialog. The OK, cancel
 * and back-key listeners do the work later, on the UI thread. Those listeners share the static
 * ReturnValue and the static EventListActivity.AllDownloadTask, and showMessage gives them a
 * centered long toast.
 */
package com.pelnemex.eventapp.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.eventpediabetaModule.ApplicationClass;
import com.pelnemex.eventapp.eventpediabetaModule.Downloader;
import com.pelnemex.eventapp.eventpediabetaModule.EventListActivity;
import com.pelnemex.eventapp.eventpediabetaModule.MainFragmentsContainerActivity;
import com.pelnemex.eventapp.eventpediabetaModule.SingleEventDownloadAsynTask;

public class AccessCodeCheckDialog 
{
	/**
	 * The OK listener sets this to 1 on a match and 0 on a mismatch. showDialog returns it right
	 * after show(), before any click, so the caller gets the value left by an earlier dialog, or 0
	 * if none has run.
	 */
	static int ReturnValue;
	/**
	 * context must be an Activity, and a MainFragmentsContainerActivity when activityFragment is
	 * given, because of the casts below. isFrom must be non-null, since a switch on a null String
	 * throws NullPointerException. Any exception while building the dialog is swallowed by the
	 * outer catch, and the current ReturnValue is returned.
	 */
	public static int showDialog(final Context context,final String accessCode, final SingleEventDownloadAsynTask allDownloadTask,final Fragment activityFragment,final Downloader docLoader,final String documentPath, final String ProfileKey, final String isFrom)
	{
		try {
			final Dialog dialog = new Dialog(context, R.style.ThemeDialogCustom);
			try {
				dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
			} catch (Exception e) {
				e.printStackTrace();
			}
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.layout_access_code_validation);
			dialog.setCancelable(true);

			dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

			Button ok = (Button) dialog.findViewById(R.id.ok);
			ok.requestFocus();
			ImageView cancel=(ImageView)dialog.findViewById(R.id.cancel);

			final EditText meaasge =(EditText) dialog.findViewById(R.id.ed_accesscode);
			ok.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(meaasge.getWindowToken(), 0);

					// Input is trimmed and compared ignoring case, so " abc " matches "ABC". A
					// null accessCode never matches.
					if (meaasge.getText().toString().trim().equalsIgnoreCase(accessCode)) {

						// If any of the three starts throws, the listener returns early: the
						// dialog stays open, and neither ReturnValue nor the checked code is
						// recorded.
						try
						{
							if(allDownloadTask!=null && allDownloadTask instanceof SingleEventDownloadAsynTask)
								allDownloadTask.execute("");
							if (activityFragment != null)
								((MainFragmentsContainerActivity) context).pushFragments(activityFragment, true, true, true);
							if (docLoader!=null&&documentPath!=null)
								docLoader.execute(documentPath);
						}catch(Exception e)
						{
							e.printStackTrace();
							return;
						}

						if(dialog != null)
						{
							dialog.dismiss();
							ReturnValue = 1;
						}

						// Records accessCode for ProfileKey under the kind named by isFrom. An
						// isFrom that matches none of the three constants records nothing.
						switch (isFrom)
						{
							case ApplicationSettingClass.ACCESSCODE_EVENT:
								ApplicationClass.getInstance().setIsCheckedAccessCodeForEvent(ProfileKey,accessCode);
								break;
							case ApplicationSettingClass.ACCESSCODE_MODULE:
								ApplicationClass.getInstance().setIsCheckedAccessCodeForModule(ProfileKey,accessCode);
								break;
							case ApplicationSettingClass.ACCESSCODE_DOC:
								ApplicationClass.getInstance().setIsCheckedAccessCodeForDocument(ProfileKey,accessCode);
								break;
							default:
								break;
						}
					}else {

						// A wrong code stores null for this key and kind, clearing any code
						// recorded earlier.
						switch (isFrom)
						{
							case ApplicationSettingClass.ACCESSCODE_EVENT:
								ApplicationClass.getInstance().setIsCheckedAccessCodeForEvent(ProfileKey,null);
								break;
							case ApplicationSettingClass.ACCESSCODE_MODULE:
								ApplicationClass.getInstance().setIsCheckedAccessCodeForModule(ProfileKey,null);
								break;
							case ApplicationSettingClass.ACCESSCODE_DOC:
								ApplicationClass.getInstance().setIsCheckedAccessCodeForDocument(ProfileKey,null);
								break;
							default:
								break;
						}

						ReturnValue = 0;
						meaasge.setText("");
						showMessage(context, "Please enter valid access code");
					}


				}
			});

			cancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(meaasge.getWindowToken(), 0);

					// With an event key set and a download task passed, this button cannot close
					// the dialog and only shows a reminder.
					if( (!TextUtils.isEmpty(ApplicationClass.EventKey) && allDownloadTask != null))
					{
						showMessage(context, "Access code is required, Please enter access code");
					}else
					{
						if(dialog != null)
						{
							dialog.dismiss();
						}
						// Drops the shared task reference only; the task passed in is not
						// cancelled here.
						if(allDownloadTask != null)
							EventListActivity.AllDownloadTask = null;

					}
				}
			});
			dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

				@Override
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
					// Back cancels and clears the shared download task. Returning false leaves the
					// key to the dialog, which is cancelable and so then dismisses itself.
					if(keyCode == KeyEvent.KEYCODE_BACK)
					{
						if(EventListActivity.AllDownloadTask != null)
						{
							EventListActivity.AllDownloadTask.cancel(true);
							EventListActivity.AllDownloadTask = null;
						}
					
					}
					return false;
				}
			});

			// If the activity is finishing, the dialog is built but never shown.
			if(!((Activity) context).isFinishing())
			{
				//show dialog 

				dialog.show();
			}
		}catch(Exception e){

		}
		return ReturnValue;
	}
	public static void showMessage(Context context, String msg)
	{
		Toast mToast = Toast.makeText(context, msg, Toast.LENGTH_LONG);
		mToast.setGravity(Gravity.CENTER, 0, 0);
		mToast.show();
	}
}
