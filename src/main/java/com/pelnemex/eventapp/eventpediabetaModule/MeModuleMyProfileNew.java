package com.pelnemex.eventapp.eventpediabetaModule;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.fragments.MyProfileSettngsNew;
import com.pelnemex.eventapp.memodule.MyProfileActivity;
import com.pelnemex.eventapp.utils.CropDialog;
import com.pelnemex.eventapp.utils.FileUtils;
import com.pelnemex.eventapp.utils.MenuNameValueSingleton;
import com.pelnemex.eventapp.utils.NetworkCheck;
import com.pelnemex.eventapp.utils.Theme;
import com.pelnemex.eventapp.utils.imageDecoderListener;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;

/**
 * The "MyProfile" menu screen, two tabs: the profile (MyProfileActivity, the profile page the Me
 * module shows: photo, name, contact details, edit and interests; hosted here through a
 * LocalActivityManager) and the settings (MyProfileSettngsNew: privacy, notification and chat
 * switches). Argument "Name" is the menu name shown in the header.
 */
public class MeModuleMyProfileNew extends BaseFragment {

	View myProfileView = null;
	LocalActivityManager mLocalActivityManager = null;
	String ekey = null;
	String Name = null;
	Theme thm = null;
	Button btnProfileTab, btnSettingsTab;
	String settingsLabel = "Settings";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		myProfileView = inflater.inflate(R.layout.me_module_my_profile_new, container, false);
		ekey = ((ApplicationClass) getActivity().getApplication()).getCurrentEventKey();
		thm = Theme.getInstance(getActivity(), ekey);
		((LinearLayout) myProfileView.findViewById(R.id.inner_content)).setBackgroundColor(thm.getPageBackColor());
		Name = getArguments() != null ? getArguments().getString("Name") : null;
		mainFragmentActivity.setHeaderLabel(Name);

		// The profile tab keeps the label the Me module settings give it.
		String profileLabel = "Profile";
		try {
			StringBuilder meSetting = NetworkCheck.getStringFromJsonFile(getActivity(), ekey, "MeModule");
			String label = new JSONObject(meSetting.toString()).getJSONObject("Settings").getString("ProfileLabel");
			if (NetworkCheck.nullCheck(label)) {
				profileLabel = label;
			}
		} catch (Exception e) {
		}

		btnProfileTab = (Button) myProfileView.findViewById(R.id.btn_profile_tab);
		btnSettingsTab = (Button) myProfileView.findViewById(R.id.btn_settings_tab);
		btnProfileTab.setText(profileLabel);
		btnSettingsTab.setText(settingsLabel);
		btnProfileTab.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showTab(false);
			}
		});
		btnSettingsTab.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showTab(true);
			}
		});

		mLocalActivityManager = new LocalActivityManager(getActivity(), true);
		mLocalActivityManager.dispatchCreate(savedInstanceState);
		startProfile(null, null);
		showTab(false);
		return myProfileView;
	}

	/**
	 * Starts the profile page anew; a cropped photo (its bytes and file) is shown there and
	 * uploaded with the profile.
	 */
	void startProfile(byte[] imag, String path) {
		Intent intent = new Intent(getActivity(), MyProfileActivity.class);
		intent.putExtra("ekey", ekey);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("imag", imag);
		intent.putExtra("path", path);
		Window window = mLocalActivityManager.startActivity("profile", intent);
		((FrameLayout) myProfileView.findViewById(R.id.profile_container)).removeAllViews();
		((FrameLayout) myProfileView.findViewById(R.id.profile_container)).addView(window.getDecorView(),
				new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
	}

	/**
	 * The profile page's results, handed on by the container: a photo from the camera (1111) or
	 * the picker (2222) goes to the cropper, and the edit screen's result (3333) shows the profile
	 * again.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if ((requestCode == 1111 || requestCode == 2222) && resultCode == Activity.RESULT_OK) {
			try {
				Uri uri = FileUtils.getPickImageResultUri(data);
				if (uri == null)
					return;
				new CropDialog(getActivity(), uri, imageCroper).showCropper();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (requestCode == 3333) {
			startProfile(null, null);
		}
	}

	/** The cropped photo, as PNG bytes with its file, goes to the profile page. */
	imageDecoderListener imageCroper = new imageDecoderListener() {
		@Override
		public void makeByteArrayFromCropUri(Uri uri) {
			String path = FileUtils.getPath(getActivity(), uri);
			if (path != null) {
				Bitmap bit = BitmapFactory.decodeFile(path);
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				bit.compress(Bitmap.CompressFormat.PNG, 90, bos);
				startProfile(bos.toByteArray(), path);
			}
		}
	};

	/**
	 * The settings fragment is added the first time its tab is chosen.
	 */
	void showTab(boolean settings) {
		myProfileView.findViewById(R.id.profile_container).setVisibility(settings ? View.GONE : View.VISIBLE);
		myProfileView.findViewById(R.id.settings_container).setVisibility(settings ? View.VISIBLE : View.GONE);
		btnProfileTab.setBackground(settings ? thm.getGradientColorWithRoundInActive() : thm.getGradientColorWithRound());
		btnSettingsTab.setBackground(settings ? thm.getGradientColorWithRound() : thm.getGradientColorWithRoundInActive());
		if (settings && getChildFragmentManager().findFragmentById(R.id.settings_container) == null) {
			MyProfileSettngsNew fragment = new MyProfileSettngsNew();
			Bundle args = new Bundle();
			args.putString("Name", settingsLabel);
			args.putString("MenuName", Name);
			args.putBoolean("displayChat", MenuNameValueSingleton.getMenu_instance(getActivity(), ekey).isMenuAvailable("MessageCenter"));
			fragment.setArguments(args);
			getChildFragmentManager().beginTransaction().add(R.id.settings_container, fragment).commit();
		} else if (!settings) {
			mainFragmentActivity.setHeaderLabel(Name);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		mLocalActivityManager.dispatchResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		mLocalActivityManager.dispatchPause(false);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		((FrameLayout) myProfileView.findViewById(R.id.profile_container)).removeAllViews();
		mLocalActivityManager.dispatchDestroy(true);
	}
}
