package com.pelnemex.eventapp.fragments;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.applogin.AppLeveluserRegister;
import com.pelnemex.eventapp.eventpediabetaModule.ApplicationClass;
import com.pelnemex.eventapp.eventpediabetaModule.ApplicationResource;
import com.pelnemex.eventapp.eventpediabetaModule.AutoEventDownloadAsyncTask;
import com.pelnemex.eventapp.eventpediabetaModule.BaseFragment;
import com.pelnemex.eventapp.eventpediabetaModule.EventClass;
import com.pelnemex.eventapp.eventpediabetaModule.MainFragmentsContainerActivity;
import com.pelnemex.eventapp.eventpediabetaModule.TrangularView;
import com.pelnemex.eventapp.eventpediabetaModule.writeRegistrationData;
import com.pelnemex.eventapp.leadershipboard.LeadershipBordRequestClass;
import com.pelnemex.eventapp.meetingcaddiedatabase.DatabaseManager;
import com.pelnemex.eventapp.meetingcaddiedatabase.MeetingCaddiesSQLiteQueries;
import com.pelnemex.eventapp.models.NotificationsModel;
import com.pelnemex.eventapp.quiz.QuizConstants;
import com.pelnemex.eventapp.utils.ListCountSingleton;
import com.pelnemex.eventapp.utils.MenuInfo;
import com.pelnemex.eventapp.utils.MenuNameValueSingleton;
import com.pelnemex.eventapp.utils.NetworkCheck;
import com.pelnemex.eventapp.utils.Theme;
import com.kontakt.sdk.android.manager.BeaconManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.pubnub.api.PNConfiguration;
import com.pubnub.api.PubNub;
import com.pubnub.api.callbacks.SubscribeCallback;
import com.pubnub.api.enums.PNHeartbeatNotificationOptions;
import com.pubnub.api.models.consumer.PNStatus;
import com.pubnub.api.models.consumer.pubsub.PNMessageResult;
import com.pubnub.api.models.consumer.pubsub.PNPresenceEventResult;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Home screen fragment that shows the event's menu as a grid of tiles. A tap records the chosen
 * menu in ApplicationClass and passes it to MenuClickListener. On creation it may also post
 * leaderboard data and subscribe to message-center channels.
 */
@SuppressLint("ValidFragment")
@SuppressWarnings("rawtypes")
public class MenuTileFragment extends BaseFragment {

	View menutileview = null;
	int SavePostion = 0;

	GridView grid = null;

	private String ekey = null;
	private ArrayList<MenuInfo> MenuInfoObjectList = new ArrayList<MenuInfo>();

	AutoEventDownloadAsyncTask UpdateTask = null;

	ApplicationResource AppRes = null;

	EventClass ec = null;
	Theme thm = null;

	BluetoothAdapter mBluetoothAdapter = null;

	BeaconManager beaconManager = null;

	DisplayImageOptions options = null;
	MenuNameValueSingleton menuobject = null;

	boolean isUpdateStart = false;
	NotificationsModel notify = null;

	DisplayImageOptions Menutileoptions = null;
	/***** INFO:- This is for Background Images ******/
	int ItemHeight = 0;
	int itemWidth = 0;
	boolean isNetwork = false;
	/**
	 * Uses the current display metrics, and the cast truncates. For example, 10.3 dp at density
	 * 1.5 is 15.45 and becomes 15 px.
	 */
	public int dpToPx(float size) {
		int dp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size, getResources().getDisplayMetrics());
		return dp;
	}

	@Override
	public void onResume() {
		super.onResume();

		if (!TextUtils.isEmpty("") && !writeRegistrationData.isGDCompleted(getActivity()) && !TextUtils.isEmpty(ApplicationClass.EventKey))
			showNoEventDialog("Do you want to complete GD Profile", true);

	}

	@Override
	public void onDestroyView() {
		if (pubNub != null) {
			pubNub.unsubscribeAll();
			pubNub.destroy();
			pubNub = null;
		}
		super.onDestroyView();
	}

	@SuppressWarnings("deprecation")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// A null parent means the root takes no layout params from the container.
		menutileview = inflater.inflate(R.layout.layout_menu_tile_template, null);

		// Phones hide the activity header while the tiles show; tablets keep it.
		if (!ApplicationClass.isTablet) {
			View mHeaderView = getActivity().findViewById(R.id.layout_header);
			if (mHeaderView != null)
				mHeaderView.setVisibility(View.GONE);
		}

		// The key is read once here and reused by the click handler, the survey check and the
		// PubNub subscription, so all of them act on the event that was current when the view was
		// created.
		ekey = ((ApplicationClass) getActivity().getApplication()).getCurrentEventKey();
		thm = Theme.getInstance(getActivity(), ekey);

		menuobject = MenuNameValueSingleton.getMenu_instance(getActivity(), ekey);

		boolean isNetworkConnected = NetworkCheck.checkNetworkConnection(getActivity());
		boolean isWifienabled = NetworkCheck.checkNetworkConnectionWithWifi(getActivity().getApplicationContext());
		String mem_key = writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey);
		// Leaderboard data is posted only with a connection, Wi-Fi on and a non-blank member
		// profile key.
		if (isNetworkConnected && isWifienabled && mem_key != null && mem_key.trim().length() > 0)
			LeadershipBordRequestClass.getLeaderInstance(getActivity().getApplicationContext(), ekey).postLeaderData();
		isNetwork = NetworkCheck.checkNetworkConnection(getActivity());

		options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();

		// Tiles with no image URI or a failed load show menutiledefault.
		Menutileoptions = new DisplayImageOptions.Builder().cacheInMemory(true).showImageForEmptyUri(R.drawable.menutiledefault).showImageOnFail(R.drawable.menutiledefault).cacheOnDisc(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();

		AppRes = ApplicationResource.getInstance(getActivity());

		grid = (GridView) menutileview.findViewById(R.id.menugridview);
		// Tablets use one column, phones two.
		if (ApplicationClass.isTablet)
			grid.setNumColumns(1);
		else
			grid.setNumColumns(2);
		mainFragmentActivity.setView(grid);

		// The adapter and the click handler share this list, so a click position indexes the same
		// entry the grid drew.
		MenuInfoObjectList = mainFragmentActivity.getMenuList();

		// Take the tile height from the first menu entry that has a background image
		for (int i = 0; i < MenuInfoObjectList.size(); i++) {
			// Only the first entry with a background name is examined. The loop breaks even if
			// decoding fails, which leaves ItemHeight at 0.
			if (NetworkCheck.nullCheck(MenuInfoObjectList.get(i).getBackgroundImageName())) {
				String imagepath = getActivity().getApplicationContext().getFilesDir().toString();
				String filename = MenuInfoObjectList.get(i).getBackgroundImageName();
				// Backslash separators are turned into slashes so the name resolves under
				// filesDir.
				filename = filename.replace("\\", "/");
				// With the parent form of File, a child starting with "/" still resolves beneath
				// filesDir.
				File f = new File(imagepath, "/" + filename);
				Bitmap bmap = BitmapFactory.decodeFile(f.getAbsolutePath());
				if (bmap != null) {
					ItemHeight = bmap.getHeight();
					itemWidth = bmap.getHeight();
				}

				// For example, a 200 px image at density 3.0 gives 600 px. That exceeds 200, so
				// the height becomes 600 - 200 + 30 = 430.
				if (bmap != null && bmap.getDensity() > 300) {
					int defaultValue = ItemHeight;
					ItemHeight = dpToPx(defaultValue);
					itemWidth = dpToPx(itemWidth);
					if (ItemHeight > defaultValue)
						ItemHeight = ItemHeight - defaultValue + 30;
				}
				break;
			}
		}

		grid.setAdapter(new ImageAdapter(MenuInfoObjectList));
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// Static state from the previous module is cleared before the new selection is
				// stored.
				initialiseVariables();
				((ApplicationClass) getActivity().getApplication()).setCurrentEventKey(ekey);
				((ApplicationClass) getActivity().getApplication()).setMenuName(MenuInfoObjectList.get(position).getMenuName());
				((ApplicationClass) getActivity().getApplication()).setMenuType(MenuInfoObjectList.get(position).getMenuType());
				((ApplicationClass) getActivity().getApplicationContext()).setMenuposition(position);
				// Clearing this lets getView draw the selection marker again.
				MainFragmentsContainerActivity.isLCMClicked = false;
				MenuClickListener mclick = new MenuClickListener(getActivity(), MenuInfoObjectList, ekey);
				// Key, name, type and position are all stored before the handler runs.
				mclick.handleMenuClicked(MenuInfoObjectList.get(position).getMenuType(), position, v);
			}
		});

		mainFragmentActivity.setupNoticationCount();
		mainFragmentActivity.setupMessageCenterCount();
		getMsgCountUpdate();

		mainFragmentActivity.updateHeader();

		// When quiz sync is driven from the context menu, the user is only told to use it.
		// Otherwise the activity checks for pending uploads.
		if (QuizConstants.isSyncFrmContextMenu) {
			showMessage(getActivity(), "Sync quiz data through the menu.");
		} else
			mainFragmentActivity.checkNeedOfUplaodQuiz();

		return menutileview;
	}

	static final int BEC_RESP_CODE = 5;

	public void noNetWorkMes() {
		// Title and message come from AppRes, with English fallbacks.
		Toast toast = Toast.makeText(getActivity(), AppRes.getValue("APP.NoNetworkTitle", "Alert") + "\n" + AppRes.getValue("APP.NoNetworkMessage", "No network avalible"), Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	/**
	 * isCancel does two things. It shows the cancel button, and it makes Yes open
	 * AppLeveluserRegister with Profile set to GDProfile. With false, Yes only dismisses the
	 * dialog.
	 */
	public void showNoEventDialog(String msg, boolean isCancel) {
		final Dialog dialog = new Dialog(getActivity(), R.style.ThemeDialogCustom);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		// A failure to set the transparent background is only logged; the dialog is still shown.
		try {
			dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		} catch (Exception e) {
			e.printStackTrace();
		}
		dialog.setContentView(R.layout.dialog_box);
		dialog.setCancelable(true);
		Button btnOk = (Button) dialog.findViewById(R.id.dialog_ok);
		btnOk.setText("Yes");
		btnOk.requestFocus();
		Button btncancel = (Button) dialog.findViewById(R.id.dialog_cancel);
		if (isCancel)
			btncancel.setVisibility(View.VISIBLE);
		else
			btncancel.setVisibility(View.GONE);

		TextView titletv = (TextView) dialog.findViewById(R.id.title);
		TextView message = (TextView) dialog.findViewById(R.id.message);
		titletv.setVisibility(View.VISIBLE);
		titletv.setText("Alert");
		message.setText(msg);

		btnOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				if (isCancel) {
					Fragment fragment = new AppLeveluserRegister();
					Bundle b = new Bundle();
					b.putString("Profile", "GDProfile");
					fragment.setArguments(b);
					mainFragmentActivity.pushFragments(fragment, true, true, false);
				}
			}
		});

		btncancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * Resets the MeModuleFragment reference, the ListCountSingleton instance, the bookmark tab and
	 * the note flag, so the next module starts from defaults.
	 */
	private void initialiseVariables() {
		MainFragmentsContainerActivity.MeModuleFragment = null;
		ListCountSingleton._instance = null;
		ApplicationClass.BookmarkTabPos = 0;
		ApplicationClass.isNote = false;
	}

	@SuppressWarnings("unchecked")
	public class ImageAdapter extends BaseAdapter {
		TrangularView mySlice = null;
		final class ViewHolder {
			TextView MenuIconText;
			ImageView MenuIconImage;
			TextView TypeOfMenu;
			TextView count;
			RelativeLayout ll_update;
			RelativeLayout lay_circles;
			RelativeLayout rlImageCount;
			TextView text_selected;
			LinearLayout img_selector;
			ImageView img_back;
		}

		private ArrayList<MenuInfo> MenuInfoList = null;

		public ImageAdapter(ArrayList<MenuInfo> menulist) {
			MenuInfoList = menulist;
		}

		@Override
		public int getCount() {
			return MenuInfoList.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A recycled view is reused only if its tag is a ViewHolder; any other view is
			// inflated fresh.
			if (convertView != null && convertView.getTag() instanceof ViewHolder)
				holder = (ViewHolder) convertView.getTag();
			else {
				convertView = getActivity().getLayoutInflater().inflate(R.layout.items_menutiles, null);
				holder = new ViewHolder();
				holder.MenuIconText = (TextView) convertView.findViewById(R.id.icon_text);
				// Name visibility is set only when a holder is created, so it follows the theme at
				// inflation time.
				if (thm.isDisplayMenuName())
					holder.MenuIconText.setVisibility(View.VISIBLE);
				else
					holder.MenuIconText.setVisibility(View.GONE);
				holder.MenuIconImage = (ImageView) convertView.findViewById(R.id.icon_image);
				holder.MenuIconImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
				holder.TypeOfMenu = (TextView) convertView.findViewById(R.id.menu_icon_type);
				holder.count = (TextView) convertView.findViewById(R.id.UnreadCount);
				holder.ll_update = (RelativeLayout) convertView.findViewById(R.id.ll_update);
				holder.lay_circles = (RelativeLayout) convertView.findViewById(R.id.lay_circles);
				holder.rlImageCount = (RelativeLayout) convertView.findViewById(R.id.rlImageCount);
				holder.img_back = (ImageView) convertView.findViewById(R.id.img_back);
				holder.text_selected = (TextView) convertView.findViewById(R.id.text_selected);
				holder.img_selector = (LinearLayout) convertView.findViewById(R.id.img_selector);
				convertView.setTag(holder);
			}
			// Badges are hidden on every bind so recycled tiles do not keep them.
			holder.count.setVisibility(View.GONE);
			holder.ll_update.setVisibility(View.GONE);

			holder.MenuIconText.setText(MenuInfoList.get(position).getMenuName().trim());

			// The marker exists only in layouts that have text_selected. No tile is marked while
			// isLCMClicked is true.
			if (holder.text_selected != null)
				if (!MainFragmentsContainerActivity.isLCMClicked && MenuInfoList.get(position).isSelected()) {
					// The old triangle is removed first so a recycled tile never stacks two.
					holder.img_selector.removeAllViews();
					mySlice = new TrangularView(getActivity(), thm.getHeaderBackColor());
					mySlice.setBackgroundColor(0);

					holder.img_selector.addView(mySlice);
					holder.text_selected.setVisibility(View.VISIBLE);
					holder.text_selected.setBackgroundColor(thm.getHeaderBackColor());
					holder.img_selector.setVisibility(View.VISIBLE);
				} else {
					holder.text_selected.setVisibility(View.INVISIBLE);
					holder.img_selector.setVisibility(View.INVISIBLE);
				}

			DisplayMetrics metrics = getResources().getDisplayMetrics();
			// An explicit image height is applied only on phones below DENSITY_HIGH; other devices
			// keep the XML height.
			if (!ApplicationClass.isTablet && metrics.densityDpi < DisplayMetrics.DENSITY_HIGH) {
				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ItemHeight);

				lp.topMargin = 0;
				lp.bottomMargin = 0;
				holder.img_back.setLayoutParams(lp);

			} else if (ApplicationClass.isTablet) {

			}

			holder.TypeOfMenu.setText(MenuInfoList.get(position).getMenuType());

			try {
				// A missing name, or any exception, falls back to the bundled menutiledefault
				// bitmap.
				if (NetworkCheck.nullCheck(MenuInfoList.get(position).getBackgroundImageName())) {

					String imagepath = getActivity().getApplicationContext().getFilesDir().toString();
					String filename = MenuInfoList.get(position).getBackgroundImageName();
					filename = filename.replace("\\", "/");

					try {
						Glide.with(getActivity()).load(imagepath + "/" + filename).placeholder(R.drawable.menutiledefault).into(holder.img_back);

					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					holder.img_back.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.menutiledefault));
				}
			} catch (Exception e) {
				holder.img_back.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.menutiledefault));
				e.printStackTrace();
			}

			// Icon load failures are only logged; the placeholder is img_download_dummy.
			if (thm.isDisplayTileMenuIcon()) {
				holder.rlImageCount.setVisibility(View.VISIBLE);
				try {
					String imagepath = getActivity().getApplicationContext().getFilesDir().toString();
					String filename = MenuInfoList.get(position).getELM_IconFileName();

					filename = filename.replace("\\", "/");
					Glide.with(getActivity()).load(imagepath + "/" + filename).placeholder(R.drawable.img_download_dummy).into(holder.MenuIconImage);
				} catch (Exception e) {
					e.printStackTrace();
				}

			} else {
				holder.rlImageCount.setVisibility(View.GONE);
			}

			return convertView;
		}
	}

	/**
	 * Runs only with both a connection and Wi-Fi. It reads <filesDir>/<ekey>/SurveyResponses.json.
	 * The first record whose SyncFlag is the string "false" sets the survey sync flag and shows
	 * one message. Every exception, including a missing SyncFlag, is swallowed.
	 */
	public void checkNeedOfUplaodSurvey() {
		boolean isNetworkConnected = NetworkCheck.checkNetworkConnection(getActivity().getApplicationContext());
		boolean isWifienabled = NetworkCheck.checkNetworkConnectionWithWifi(getActivity().getApplicationContext());

		if (isNetworkConnected && isWifienabled) {
			try {
				String imagepath = getActivity().getFilesDir() + "/" + ekey;
				String json_file = "SurveyResponses";
				File file = new File(imagepath, "SurveyResponses" + ".json");
				if (file.exists()) {
					StringBuilder SurveyString = NetworkCheck.getStringFromJsonFile(getActivity(), ekey, json_file);

					JSONArray jsurveyarray;
					jsurveyarray = null;
					if (SurveyString != null) {
						try {
							if (SurveyString.toString().length() != 0) {
								jsurveyarray = new JSONArray(SurveyString.toString());
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					if (jsurveyarray.length() != 0)

						for (int i = 0; i < jsurveyarray.length(); i++) {
							JSONObject respObj = jsurveyarray.getJSONObject(i);
							if (respObj.getString("SyncFlag").equals("false")) {
								ApplicationClass app = ((ApplicationClass) getActivity().getApplication());
								app.setSurveySyncFlag(true);
								showMessage(getActivity(), AppRes.getValue("SURVEY.NoDataTitle", "Sync survey data through the menu."));
								return;
							}
						}
				}
			} catch (Exception e) {

			}
		}

	}

	public void getMsgCountUpdate() {
		try {
			String mem_key = writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey);
			MeetingCaddiesSQLiteQueries queries = new MeetingCaddiesSQLiteQueries();
			// The database is closed right after each query.
			int msgCenter_status = queries.get_message_center_status(DatabaseManager.getInstance().openDatabase(), ekey, mem_key);
			DatabaseManager.getInstance().closeDatabase();
			// Subscribes only when the client is registered and the message-center status is 1.
			// Any exception silently skips the subscription.
			if (writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey) && msgCenter_status == 1) {
				PNConfiguration pnConfiguration = new PNConfiguration();
				pnConfiguration.setPublishKey(writeRegistrationData.getPubnubPublishKey(getActivity(), ekey));
				pnConfiguration.setSubscribeKey(writeRegistrationData.getPubnubSubscribeKey(getActivity(), ekey));
				// With heartbeat notifications off, heartbeat events do not reach the status
				// callback.
				pnConfiguration.setHeartbeatNotificationOptions(PNHeartbeatNotificationOptions.NONE);
				pubNub = new PubNub(pnConfiguration);
				subscribe(mem_key, pubNub);

			}

		} catch (Exception e) {

		}
	}

	SubscribeCallback subListener = null;

	PubNub pubNub = null;

	/**
	 * unsubscribeAll runs before the new subscription. The instance then listens only to the
	 * member's own channel plus the group keys from the database.
	 */
	public void subscribe(String mem_key, PubNub pubNub) {
		MeetingCaddiesSQLiteQueries queries = new MeetingCaddiesSQLiteQueries();

		List<String> Channellist = queries.get_chat_group_keys_list(DatabaseManager.getInstance().openDatabase(), ekey, writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey));
		DatabaseManager.getInstance().closeDatabase();

		pubNub.unsubscribeAll();

		// The listener added below is not stored in this field.
		subListener = null;

		pubNub.addListener(new SubscribeCallback() {

			@Override
			public void presence(PubNub pubnub, PNPresenceEventResult arg1) {

			}

			@Override
			public void message(PubNub pub, final PNMessageResult message) {
				// Messages arrive off the UI thread, so the count is refreshed on the UI thread.
				// This is skipped once the fragment is detached.
				if (getActivity() != null) {
					getActivity().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							mainFragmentActivity.setupMessageCenterCount();
						}
					});
				}

			}

			@Override
			public void status(PubNub pub, PNStatus arg1) {

			}
		});

		List<String> tempChannellist = new ArrayList<String>();
		tempChannellist.add(mem_key); // add own channel for individual chat
		// A null group list leaves only the member's own channel.
		if (Channellist != null) {
			for (String channel : Channellist) {
				tempChannellist.add(channel); // add group info to the channels
			}
		}

		pubNub.subscribe().channels(tempChannellist).execute();
	}

}
