package com.pelnemex.eventapp.eventpediabetaModule;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.apptask.DownloadUpdateListener;
import com.pelnemex.eventapp.fragments.ActivityInfo;
import com.pelnemex.eventapp.fragments.ConntextMenuClass;
import com.pelnemex.eventapp.fragments.MenuActivity;
import com.pelnemex.eventapp.fragments.MenuClickListener;
import com.pelnemex.eventapp.fragments.MenuTileFragment;
import com.pelnemex.eventapp.fragments.MyProfileSettngsNew;
import com.pelnemex.eventapp.fragments.PresenterInfo;
import com.pelnemex.eventapp.fragments.PresenterList;
import com.pelnemex.eventapp.fragments.WebViewActivity;
import com.pelnemex.eventapp.matchmaking.MatchMakingContainerActivity;
import com.pelnemex.eventapp.matchmaking.MatchMakingResultFragments;
import com.pelnemex.eventapp.meetingcaddiedatabase.DatabaseManager;
import com.pelnemex.eventapp.models.MenusModel;
import com.pelnemex.eventapp.notifications.NotificationListFragment;
import com.pelnemex.eventapp.polls.PollAnswerActivity;
import com.pelnemex.eventapp.polls.PollQuestion;
import com.pelnemex.eventapp.quiz.QuizConstants;
import com.pelnemex.eventapp.sendbird.ConstCallChannelFragments;
import com.pelnemex.eventapp.utils.AccessCodeCheckDialog;
import com.pelnemex.eventapp.utils.CountlyAnalyticsSingleton;
import com.pelnemex.eventapp.utils.MenuInfo;
import com.pelnemex.eventapp.utils.MenuNameValueSingleton;
import com.pelnemex.eventapp.sendbird.groupChat.networkCall.GetSendBirdKeys;
import com.pelnemex.eventapp.sendbird.groupChat.networkCall.SendbirdResultInterface;
import com.pelnemex.eventapp.utils.NetworkCheck;
import com.pelnemex.eventapp.utils.Theme;
import com.sendbird.android.GroupChannel;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Stack;

import ly.count.android.sdk.Countly;

/**
 * The screen that hosts one event. It builds the event's menu from Menu.json, shows it as tiles
 * (MenuTileFragment) or a list (MenuActivity), and shows every module screen as a fragment on its
 * own stack (mStacks): pushFragments puts a screen on top, popFragments and the back key go one
 * screen back. On phones the menu is the bottom of the stack and the context menu is a drawer at
 * the END edge; on tablets the menu stays in a side pane and the context menu is a popup.
 * Fragments reach the running instance through the static mActivity.
 */
public class MainFragmentsContainerActivity extends FragmentActivity {

	public static MainFragmentsContainerActivity mActivity = null;
	/**
	 * Cleared by a tap in the main menu, set by a tap in the left context menu; the menu adapters
	 * draw the selection marker only while it is false.
	 */
	public static boolean isLCMClicked = false;
	/** The Me module screen while it is open, so menus can drop it. */
	public static Fragment MeModuleFragment = null;
	/** The profile scan screen while it is open; its pages reach it through this field. */
	public static Fragment ScanFragment = null;

	/** The screens shown in the content area, the top one visible. */
	public Stack<Fragment> mStacks = new Stack<Fragment>();
	/** Adapter of the context menu drawer (labels from ConntextMenuClass.makeContextList). */
	public MenuAdapter myListAdapter = null;
	public RelativeLayout rlGroupMemberList = null;
	public TextView txtGroupMemberMsg = null;
	public String strChannelUrl = null;
	/** Set by the channel settings screen so the channel list leaves this channel when shown. */
	public boolean leaveChannel = false;
	public GroupChannel leaveChannelGroup = null;

	String ekey = null;
	Theme thm = null;
	ApplicationResource AppRes = null;
	ConntextMenuClass comenu = null;
	ArrayList<String> contextList = new ArrayList<String>();
	ArrayList<MenuInfo> MenuInfoObjectList = new ArrayList<MenuInfo>();
	ArrayList<MenuInfo> leftMenuInfoObjectList = new ArrayList<MenuInfo>();
	MenuInfo globalsearchMenuinfo = null;
	CountlyAnalyticsSingleton countlyAnalytics = null;

	DrawerLayout slide_me = null;
	DrawerLayout.DrawerListener contextDrawerListener = null;
	ListView lvContextMenu = null;
	GridView menuView = null;
	View layout_header = null;
	TextView txtHeaderLabel = null;
	ImageButton back = null;
	ImageButton btnToMenuLanding = null;
	ImageButton home = null;
	ImageButton btn_LCM = null;
	LinearLayout sponsor_banner = null;
	ImageView img_sponsor_banner = null;
	/** The banner shows each sponsor image in turn, 3 seconds each. */
	final Handler bannerHandler = new Handler();
	int bannerIndex = 0;
	final Runnable bannerRotation = new Runnable() {
		@Override
		public void run() {
			showBanner(bannerIndex + 1);
		}
	};

	MyProfileSettngsNew mpsn = null;
	DownloadUpdateListener listener = new DownloadUpdateListener() {
		@Override
		public void actionPerformAfterUpdate() {
			loadDataAfterAutoupdate();
		}
	};

	String sortByValueTodisplayAtAttendeeList = "";
	Bundle sendbirdChatBundle = null;
	String documentpath = null;
	String fromscanMenu = null;
	int currentHappeningtab = 0;
	int returnPos = 0;
	int clickedPos = 0;
	int agendaclickedPos = 0;
	int myScheduleFilterlistSize = 0;
	boolean firstTimeAtMessageList = true;
	boolean firstTimeAtQuiz = true;
	boolean syncScheduleVeryFirstTimeIfNoRecordFound = false;

	/* poll questions shown one after another */
	ArrayList<PollQuestion> pollQuestionList = null;
	int pollQueArrayPos = 0;
	boolean displayNextQueForPoll = false;
	String pollActivityKey = null;
	String pollHeaderLabel = null;
	boolean pollFromMenu = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = this;
		DatabaseManager.initializeInstance(this);
		setContentView(R.layout.main_fragments_container);

		Bundle extras = getIntent().getExtras();
		if (extras != null && NetworkCheck.nullCheck(extras.getString("eventkey"))) {
			ekey = extras.getString("eventkey");
			((ApplicationClass) getApplication()).setCurrentEventKey(ekey);
		} else {
			ekey = ((ApplicationClass) getApplication()).getCurrentEventKey();
			// no current event key: fall back to the default one
			if (ekey == null) {
				ekey = ApplicationClass.EventKey;
				((ApplicationClass) getApplication()).setCurrentEventKey(ekey);
			}
		}
		loadEventClass();

		thm = Theme.getInstance(this, ekey);
		AppRes = ApplicationResource.getInstance(getApplicationContext());
		try {
			countlyAnalytics = CountlyAnalyticsSingleton.getInstance(this);
		} catch (Exception e) {
			e.printStackTrace();
		}

		slide_me = (DrawerLayout) findViewById(R.id.slide_me);
		lvContextMenu = (ListView) findViewById(R.id.lvContextMenu);
		layout_header = findViewById(R.id.layout_header);
		txtHeaderLabel = (TextView) findViewById(R.id.txtHeaderLabel);
		back = (ImageButton) findViewById(R.id.back);
		btnToMenuLanding = (ImageButton) findViewById(R.id.btnToMenuLanding);
		home = (ImageButton) findViewById(R.id.home);
		btn_LCM = (ImageButton) findViewById(R.id.btn_LCM);
		rlGroupMemberList = (RelativeLayout) findViewById(R.id.rlGroupMemberList);
		txtGroupMemberMsg = (TextView) findViewById(R.id.txtGroupMemberMsg);
		sponsor_banner = (LinearLayout) findViewById(R.id.sponsor_banner);
		img_sponsor_banner = (ImageView) findViewById(R.id.img_sponsor_banner);
		// A tap on the banner opens the shown sponsor's page, with its analytics event, when the
		// sponsors' settings ask for it.
		img_sponsor_banner.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ApplicationClass app = (ApplicationClass) getApplication();
				if (app.isSSP_DisplayProfilePageOnBanner() && app.getSponsersImagePathList().size() > 0) {
					try {
						countlyAnalytics.sendEventData(MenuNameValueSingleton.getMenu_instance(MainFragmentsContainerActivity.this, ekey).getMenuName("SponsorTypeList", "Sponsors"),
								getResources().getString(R.string.action_sponsor_banner), app.getSponsersNameList().get(bannerIndex), app.getSponsersKeyPathList().get(bannerIndex), null);
					} catch (Exception e) {
					}
					Fragment sponsor = new SponsersInfo();
					Bundle args = new Bundle();
					args.putString("sponsers_key", app.getSponsersKeyPathList().get(bannerIndex));
					sponsor.setArguments(args);
					pushFragments(sponsor, true, true, false);
				}
			}
		});

		buildMenuList();
		// The event's photo service, which sign-in and the feeds use, as an event opened from the downloaded list has it.
		if (!ApplicationClass.isParseInitialised) {
			new MenuClickListener(this, getMenuList(), ekey).initialisedParse();
		}
		setupContextMenu();
		setupHeaderButtons();
		NetworkCheck.UpdateBannerList(this, ekey);
		visibleTopBanner();
		// The event's chat keys (message center); the context menu shows the chat label once they are in.
		if (NetworkCheck.checkNetworkConnection(this)) {
			new GetSendBirdKeys(this, ekey, new SendbirdResultInterface() {
				@Override
				public void getResponseData(String result) {
					contextList = comenu.makeContextList();
					myListAdapter.notifyDataSetChanged();
				}
			}).execute();
		}

		// The menu: a side pane on tablets, the bottom of the stack on phones.
		View menuPane = findViewById(R.id.layout_menu_container);
		if (ApplicationClass.isTablet) {
			menuPane.setVisibility(View.VISIBLE);
			FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
			ft.replace(R.id.layout_menu_container, isTile() ? new MenuTileFragment() : new MenuActivity());
			ft.commit();
		} else {
			menuPane.setVisibility(View.GONE);
			pushFragments(isTile() ? new MenuTileFragment() : new MenuActivity(), false, true, false);
		}
		updateHeader();

		handleLaunchExtras(extras);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		Bundle extras = intent.getExtras();
		// Another event was opened over this one: start from its menu.
		if (extras != null && NetworkCheck.nullCheck(extras.getString("eventkey")) && !extras.getString("eventkey").equals(ekey)) {
			ekey = extras.getString("eventkey");
			((ApplicationClass) getApplication()).setCurrentEventKey(ekey);
			loadEventClass();
			loadDataAfterAutoupdate();
		}
		handleLaunchExtras(extras);
	}

	/**
	 * Reads the event row of ekey into the application's EventClass, as MatchMakingContainerActivity
	 * does, when the application holds none for this event.
	 */
	void loadEventClass() {
		ApplicationClass classApp = (ApplicationClass) getApplication();
		if (classApp.getEc() != null && ekey != null && ekey.equals(classApp.getEc().getClienteventKey())) {
			return;
		}
		try {
			SQLiteDatabase database = DatabaseManager.getInstance().openDatabase();
			Cursor contactCursor = database.query("Event",
					new String[]{"CEV_ClientEventKEY", "CEV_Logo", "CEV_LongName", "DateInfo",
							"ELO_City", "ELO_Country", "ELO_State", "ServerDateTime", "CEV_RequireLoginFlag"},
					"CEV_ClientEventKEY=?", new String[]{ekey}, null, null, null);
			if (contactCursor.moveToFirst()) {
				EventClass eventdetail = new EventClass();
				eventdetail.setClienteventKey(contactCursor.getString(0));
				String tempLogoString = contactCursor.getString(1);
				if (tempLogoString != null) {
					eventdetail.setCEV_Logo(tempLogoString.replace("\\", "/"));
				}
				eventdetail.setCEV_LongName(contactCursor.getString(2));
				eventdetail.setDateInfo(contactCursor.getString(3));
				eventdetail.setELO_City(contactCursor.getString(4));
				eventdetail.setELO_Country(contactCursor.getString(5));
				eventdetail.setELO_State(contactCursor.getString(6));
				eventdetail.setServerDateTime(contactCursor.getString(7));
				eventdetail.setCEV_RequireLoginFlag(Boolean.parseBoolean(contactCursor.getString(8)));
				String tempUsrKey = writeRegistrationData.getUserProfileKEY(this, ApplicationClass.ClientKey);
				if (NetworkCheck.nullCheck(tempUsrKey)) {
					eventdetail.setUserProfileKey(tempUsrKey);
				}
				classApp.setEc(eventdetail);
			}
			contactCursor.close();
		} catch (Exception e1) {
			e1.printStackTrace();
		} finally {
			DatabaseManager.getInstance().closeDatabase();
		}
	}

	/**
	 * Builds the menus from the event's Menu.json: the main menu (entries of type "Main Menu"),
	 * the left context menu (type "Left Context Menu"; an entry that is the parent of others is a
	 * header "H", its children are "CH", others "N"), and the global search entry. Only entries
	 * available on Android are kept; each list is ordered by ELM_SortOrder.
	 */
	void buildMenuList() {
		MenuInfoObjectList.clear();
		leftMenuInfoObjectList.clear();
		globalsearchMenuinfo = null;
		MenuNameValueSingleton menuobject = MenuNameValueSingleton.getMenu_instance(this, ekey);
		if (menuobject.getMenu() == null) {
			// Made before the event's Menu.json was saved (the single-event download screen): read it again.
			MenuNameValueSingleton.menu_object = null;
			menuobject = MenuNameValueSingleton.getMenu_instance(this, ekey);
		}
		ArrayList<MenusModel.Menus> menus = menuobject.getMenu();
		if (menus == null) {
			return;
		}
		ArrayList<MenusModel.Menus> leftMenus = new ArrayList<MenusModel.Menus>();
		for (MenusModel.Menus m : menus) {
			if (!m.isELM_IsAndroidAvailable()) {
				continue;
			}
			if (m.getELP_ControllerMethod() != null && m.getELP_ControllerMethod().equalsIgnoreCase("GlobalSearch") && globalsearchMenuinfo == null) {
				globalsearchMenuinfo = makeMenuInfo(m);
			}
			if (m.getMenuTypeName() != null && m.getMenuTypeName().equalsIgnoreCase("Left Context Menu")) {
				leftMenus.add(m);
			} else if (m.getMenuTypeName() == null || m.getMenuTypeName().equalsIgnoreCase("Main Menu")) {
				MenuInfoObjectList.add(makeMenuInfo(m));
			}
		}
		Collections.sort(MenuInfoObjectList);

		// Left context menu: top entries in sort order, each header followed by its children.
		Collections.sort(leftMenus, new Comparator<MenusModel.Menus>() {
			@Override
			public int compare(MenusModel.Menus a, MenusModel.Menus b) {
				return Integer.valueOf(a.getELM_SortOrder()).compareTo(b.getELM_SortOrder());
			}
		});
		for (MenusModel.Menus m : leftMenus) {
			if (TextUtils.isEmpty(m.getParentKEY())) {
				MenuInfo top = makeMenuInfo(m);
				boolean isHeader = hasChildren(leftMenus, m.getELM_EventMenuKEY());
				top.setContextMwnuType(isHeader ? "H" : "N");
				leftMenuInfoObjectList.add(top);
				if (isHeader) {
					for (MenusModel.Menus child : leftMenus) {
						if (m.getELM_EventMenuKEY().equals(child.getParentKEY())) {
							MenuInfo childInfo = makeMenuInfo(child);
							childInfo.setContextMwnuType("CH");
							leftMenuInfoObjectList.add(childInfo);
						}
					}
				}
			}
		}
	}

	boolean hasChildren(ArrayList<MenusModel.Menus> menus, String menuKey) {
		if (TextUtils.isEmpty(menuKey)) {
			return false;
		}
		for (MenusModel.Menus m : menus) {
			if (menuKey.equals(m.getParentKEY())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The menu type is the controller method, the key MenuClickListener switches on.
	 */
	MenuInfo makeMenuInfo(MenusModel.Menus m) {
		MenuInfo info = new MenuInfo();
		info.setMenuName(m.getELM_DisplayName());
		info.setMenuType(m.getELP_ControllerMethod());
		info.setELM_MenuName(m.getELM_MenuName());
		info.setELP_ControllerParameter(m.getELP_ControllerParameter());
		info.setELM_IsAuthReq(m.isELM_IsAuthReq());
		info.setELM_AccessCode(m.getELM_AccessCode());
		info.setELM_IconFileName(m.getELM_IconFileName());
		info.setELM_SortOrder(m.getELM_SortOrder());
		info.setBackgroundImageName(m.getBackgroundImageName());
		info.setContextMwnuType("N");
		if ("CustomPage".equalsIgnoreCase(m.getELP_ControllerMethod())) {
			info.setCEI_CustomElementItemKEY(m.getELP_ControllerParameter());
		} else if ("CustomLink".equalsIgnoreCase(m.getELP_ControllerMethod())) {
			info.setCustomLinkKEY(m.getELP_ControllerParameter());
		}
		return info;
	}

	public ArrayList<MenuInfo> getMenuList() {
		return MenuInfoObjectList;
	}

	public MenuInfo getGlobalsearchMenuinfo() {
		return globalsearchMenuinfo;
	}

	/**
	 * Tiles when the event's theme template is a tile template, otherwise the list menu.
	 */
	public boolean isTile() {
		Theme theme = Theme.getInstance(this, ekey);
		return theme != null && theme.getTemplateName() != null && theme.getTemplateName().toLowerCase().contains("tile");
	}

	/**
	 * The right context menu: a drawer list on phones, the search popup of ConntextMenuClass on
	 * tablets. Both act through ConntextMenuClass.makeItemsCalls.
	 */
	void setupContextMenu() {
		comenu = new ConntextMenuClass(this, ekey);
		ApplicationClass.comenuObj = comenu;
		contextList = comenu.makeContextList();
		myListAdapter = new MenuAdapter(this, contextList, ekey);
		lvContextMenu.setAdapter(myListAdapter);
		// The context menu's own row changes (a Twitter logout drops its row) refresh this adapter
		// once it is bound to it, as its sign-in result (50000) binds it.
		comenu.onActivityResult(50000, RESULT_OK, null);
		lvContextMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String itemName = parent.getItemAtPosition(position).toString();
				comenu.makeItemsCalls(view, position, itemName, null);
			}
		});
		// Pulled open by a swipe (the phone's menu hides the header and its button), the list is made anew
		// as the button makes it.
		slide_me.removeDrawerListener(contextDrawerListener);
		contextDrawerListener = new DrawerLayout.SimpleDrawerListener() {
			@Override
			public void onDrawerStateChanged(int newState) {
				if (newState == DrawerLayout.STATE_DRAGGING) {
					contextList = comenu.makeContextList();
					myListAdapter.notifyDataSetChanged();
				}
			}
		};
		slide_me.addDrawerListener(contextDrawerListener);
	}

	void setupHeaderButtons() {
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		btnToMenuLanding.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showMenuRoot();
			}
		});
		home.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				contextList = comenu.makeContextList();
				myListAdapter.notifyDataSetChanged();
				if (ApplicationClass.isTablet) {
					PopupWindow popupWindow = comenu.popupWindowDogs(getLayoutInflater());
					popupWindow.showAsDropDown(home);
				} else {
					if (slide_me.isDrawerOpen(Gravity.END)) {
						slide_me.closeDrawer(Gravity.END);
					} else {
						slide_me.openDrawer(Gravity.END);
					}
				}
			}
		});
		btn_LCM.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PopupWindow popupWindow = comenu.popupWindowDogs(getLayoutInflater(), leftMenuInfoObjectList, ImageLoader.getInstance());
				popupWindow.showAsDropDown(btn_LCM);
			}
		});
	}

	/**
	 * Back to the event's menu: on phones the stack is emptied and the menu pushed again, on
	 * tablets the content area is emptied.
	 */
	void showMenuRoot() {
		((ApplicationClass) getApplication()).setBackPressed(false);
		mStacks.clear();
		if (!ApplicationClass.isTablet) {
			final Fragment menu = isTile() ? new MenuTileFragment() : new MenuActivity();
			pushFragments(menu, true, true, false);
			// Back on the menu, it asks for a sync of surveys answered offline (which offers "Sync
			// Survey" in the context menu); run once the menu is shown.
			new Handler(getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					if (menu.isAdded() && menu instanceof MenuActivity) {
						((MenuActivity) menu).checkNeedOfUplaodSurvey();
					} else if (menu.isAdded()) {
						((MenuTileFragment) menu).checkNeedOfUplaodSurvey();
					}
				}
			});
		} else {
			FragmentManager fm = getSupportFragmentManager();
			Fragment current = fm.findFragmentById(R.id.realtabcontent);
			if (current != null) {
				fm.beginTransaction().remove(current).commit();
			}
		}
	}

	/**
	 * Push, chat, notification and deep-link launches: opens the screen the launcher asked for
	 * above the menu.
	 */
	void handleLaunchExtras(Bundle extras) {
		if (extras == null) {
			return;
		}
		try {
			if (extras.getBoolean("SendBird", false) && extras.getString("channel_url") != null) {
				ConstCallChannelFragments.showCustomChatChannelFragmentFromNotification(this, extras.getString("channel_url"));
			} else if (extras.getBoolean("isNotification", false) || extras.getBoolean("AirshipPush", false)) {
				MenuNameValueSingleton menuobject = MenuNameValueSingleton.getMenu_instance(this, ekey);
				Fragment fragment = new NotificationListFragment();
				Bundle bundle = new Bundle();
				bundle.putString("Name", menuobject.getMenu() != null ? menuobject.getMenuName("UpdateList", "Notifications") : "Notifications");
				bundle.putString("NotifyKey", extras.getString("notificationID"));
				bundle.putString("PersonlizedScheduleDate", extras.getString("PersonlizedScheduleDate"));
				bundle.putBoolean("isPushNotification", extras.getBoolean("isNotification", false));
				fragment.setArguments(bundle);
				pushFragments(fragment, true, true, false);
			} else if (extras.getBoolean("FromMatchMakingContainerActivity", false)) {
				// Back from the match-making wizard with "match now": show the matches.
				MatchMakingResultFragments mListFragment = new MatchMakingResultFragments();
				Bundle mBundle = new Bundle();
				mBundle.putBoolean("FromMatchWizard", extras.getBoolean("FromMatchWizard", false));
				mBundle.putString("MenuName", MenuNameValueSingleton.getMenu_instance(this, ekey).getMenu() != null
						? MenuNameValueSingleton.getMenu_instance(this, ekey).getMenuName("MatchMaking", "Match Making") : "Match Making");
				mListFragment.setArguments(mBundle);
				pushFragments(mListFragment, true, true, false);
			} else if (extras.containsKey("deepLinkingKey")) {
				startDeeplinking(extras);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// handled once
		getIntent().removeExtra("SendBird");
		getIntent().removeExtra("isNotification");
		getIntent().removeExtra("AirshipPush");
		getIntent().removeExtra("deepLinkingKey");
		getIntent().removeExtra("FromMatchMakingContainerActivity");
	}

	/**
	 * Opens the profile a deep link names: a session, speaker, speaker search, exhibitor, or a
	 * booth or room on the map.
	 */
	void startDeeplinking(Bundle extras) {
		String deepElementTyp = extras.getString("deepLinkingKey");
		String keyVal = extras.getString("deepLinkingProfileKey");
		if (extras.containsKey("ActivityKey") && keyVal == null) {
			keyVal = extras.getString("ActivityKey");
		}
		if (deepElementTyp == null || keyVal == null) {
			return;
		}
		Bundle bundle = new Bundle();
		Fragment fragment = null;
		if (deepElementTyp.equalsIgnoreCase(getString(R.string.deeplinking_presenter_search))) {
			fragment = new PresenterList();
			bundle.putInt("ListCount", -1);
			bundle.putString("flag", "1");
			bundle.putString("Name", MenuNameValueSingleton.getMenu_instance(this, ekey).getMenuName("PresenterTypeList", "Presenter"));
			bundle.putString("deepLinkingProfileKey", keyVal);
			bundle.putString("DataFilterKey", "");
		} else if (deepElementTyp.equalsIgnoreCase(getString(R.string.deeplinking_presenter))) {
			fragment = new PresenterInfo();
			bundle.putString("PresenterKey", keyVal);
		} else if (deepElementTyp.equalsIgnoreCase(getString(R.string.deeplinking_activity))) {
			fragment = new ActivityInfo();
			bundle.putString("ActivityKey", keyVal);
		} else if (deepElementTyp.equalsIgnoreCase(getString(R.string.deeplinking_exhibitor))) {
			fragment = new ExhibitorInfo();
			bundle.putString("ExhibitorKey", keyVal);
		} else if (deepElementTyp.equalsIgnoreCase(getString(R.string.deeplinking_booth))
				&& extras.getString("deepLinkingBoothMapKey") != null) {
			fragment = new TouchImageViewActivity();
			bundle.putString("MapKey", extras.getString("deepLinkingBoothMapKey"));
			bundle.putString("CoordKey", extras.getString("deepLinkingBoothCoordinatesKey"));
		} else if (deepElementTyp.equalsIgnoreCase(getString(R.string.deeplinking_room))
				&& extras.getString("deepLinkingRoomMapKey") != null) {
			fragment = new TouchImageViewActivity();
			bundle.putString("MapKey", extras.getString("deepLinkingRoomMapKey"));
			bundle.putString("CoordKey", extras.getString("deepLinkingRoomCoordinatesKey"));
		}
		if (fragment != null) {
			bundle.putString("deepLinkingKey", deepElementTyp);
			fragment.setArguments(bundle);
			pushFragments(fragment, true, true, false);
		}
	}

	/***** screen stack *****/

	/**
	 * Shows a screen in the content area.
	 *
	 * @param shouldAnimate use the open (or, after a back press, close) transition
	 * @param shouldAdd     put it on mStacks, so back returns to the screen below
	 * @param isFromMenu    opened from a menu: on phones everything above the menu is dropped
	 *                      first, on tablets the whole stack
	 */
	public void pushFragments(Fragment fragment, boolean shouldAnimate, boolean shouldAdd, boolean isFromMenu) {
		if (fragment == null || isFinishing()) {
			return;
		}
		if (isFromMenu) {
			if (ApplicationClass.isTablet) {
				mStacks.clear();
			} else {
				while (mStacks.size() > 1) {
					mStacks.pop();
				}
			}
		}
		if (shouldAdd) {
			mStacks.push(fragment);
		}
		FragmentManager manager = getSupportFragmentManager();
		FragmentTransaction ft = manager.beginTransaction();
		if (shouldAnimate) {
			ft.setTransition(((ApplicationClass) getApplication()).isBackPressed() ? FragmentTransaction.TRANSIT_FRAGMENT_CLOSE : FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		}
		ft.replace(R.id.realtabcontent, fragment);
		ft.commitAllowingStateLoss();
		((ApplicationClass) getApplication()).setBackPressed(false);
	}

	/**
	 * Shows a screen over the current one (the map's exhibitor popup); back removes it.
	 */
	public void pushOverLayFragments(Fragment fragment, boolean shouldAnimate) {
		mStacks.push(fragment);
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		if (shouldAnimate) {
			ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		}
		ft.add(R.id.realtabcontent, fragment);
		ft.commitAllowingStateLoss();
	}

	/**
	 * Goes one screen back: the top of mStacks is dropped and the one below shown again. With one
	 * screen or none left, the menu is shown instead.
	 */
	public void popFragments() {
		if (mStacks.size() <= 1) {
			showMenuRoot();
			return;
		}
		mStacks.pop();
		Fragment fragment = mStacks.peek();
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
		ft.replace(R.id.realtabcontent, fragment);
		ft.commitAllowingStateLoss();
	}

	/**
	 * Drops count screens at once and shows the one below them.
	 */
	public void popMultipleFragment(int count) {
		for (int i = 0; i < count - 1 && mStacks.size() > 1; i++) {
			mStacks.pop();
		}
		popFragments();
	}

	@Override
	public void onBackPressed() {
		if (slide_me != null && slide_me.isDrawerOpen(Gravity.END)) {
			slide_me.closeDrawer(Gravity.END);
			return;
		}
		if (!mStacks.isEmpty() && mStacks.peek() instanceof BaseFragment) {
			if (((BaseFragment) mStacks.peek()).onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))) {
				return;
			}
		}
		((ApplicationClass) getApplication()).setBackPressed(true);
		if (mStacks.size() > 1) {
			popFragments();
		} else if (ApplicationClass.isTablet && mStacks.size() == 1) {
			showMenuRoot();
		} else {
			// At the menu: leave the event. The multi-event build returns to the event list.
			if (TextUtils.isEmpty(ApplicationClass.EventKey)) {
				Intent eventListIntent = new Intent(this, EventListActivity.class);
				eventListIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(eventListIntent);
			}
			finish();
		}
	}

	/***** header *****/

	/**
	 * Shows the header (the menus hide it on phones) with the screen's title.
	 */
	public void setHeaderLabel(String label) {
		if (layout_header != null) {
			layout_header.setVisibility(View.VISIBLE);
		}
		if (txtHeaderLabel != null) {
			txtHeaderLabel.setText(label != null ? label : "");
		}
		if (back != null) {
			back.setVisibility(View.VISIBLE);
		}
		if (btnToMenuLanding != null) {
			btnToMenuLanding.setVisibility(ApplicationClass.isTablet ? View.GONE : View.VISIBLE);
		}
		if (home != null) {
			home.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Applies the event's theme to the header, shows the left menu button when the theme asks for
	 * it, and rebuilds the context menu labels (login state, chat opt-in, notifications).
	 */
	public void updateHeader() {
		try {
			thm = Theme.getInstance(this, ekey);
			layout_header.setBackgroundColor(thm.getHeaderBackColor());
			txtHeaderLabel.setTextColor(thm.getHeaderForeColor());
			btn_LCM.setVisibility(thm.isDisplayLeftContextMenu() && leftMenuInfoObjectList.size() > 0 ? View.VISIBLE : View.GONE);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (comenu != null) {
			contextList = comenu.makeContextList();
			if (myListAdapter != null) {
				myListAdapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Shows the sponsor banner images above the content in turn when the event has banners.
	 */
	public void visibleTopBanner() {
		bannerHandler.removeCallbacks(bannerRotation);
		showBanner(0);
	}

	void showBanner(int index) {
		ArrayList<String> images = ((ApplicationClass) getApplication()).getSponsersImagePathList();
		if (images != null && images.size() > 0) {
			bannerIndex = index % images.size();
			File imgFile = new File(getFilesDir().toString(), images.get(bannerIndex));
			Bitmap bitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
			if (bitmap != null) {
				img_sponsor_banner.setImageBitmap(bitmap);
				sponsor_banner.setVisibility(View.VISIBLE);
				if (images.size() > 1) {
					bannerHandler.postDelayed(bannerRotation, 3000);
				}
				return;
			}
		}
		sponsor_banner.setVisibility(View.GONE);
	}

	public void inVisibleTopBanner() {
		bannerHandler.removeCallbacks(bannerRotation);
		sponsor_banner.setVisibility(View.GONE);
	}

	/**
	 * The menu adapters draw the unread counts from the application, so the menu is redrawn.
	 */
	public void setupNoticationCount() {
		if (menuView != null) {
			menuView.invalidateViews();
		}
	}

	public void setupMessageCenterCount() {
		if (menuView != null) {
			menuView.invalidateViews();
		}
	}

	/**
	 * Quiz answers not yet sent (SyncFlag "false" in QuizResponses.json) put "Sync Quiz" into the
	 * context menu.
	 */
	public void checkNeedOfUplaodQuiz() {
		try {
			File file = new File(getFilesDir() + "/" + ekey, QuizConstants.QuizResponseFileName + ".json");
			if (file.exists()) {
				StringBuilder text = NetworkCheck.getStringFromJsonFile(this, ekey, QuizConstants.QuizResponseFileName);
				if (text != null && text.length() > 0) {
					JSONArray array = new JSONArray(text.toString());
					for (int i = 0; i < array.length(); i++) {
						JSONObject obj = array.getJSONObject(i);
						if ("false".equals(obj.optString("SyncFlag"))) {
							QuizConstants.isSyncFrmContextMenu = true;
							updateHeader();
							break;
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Called when an update of the event's files has finished (the caches were dropped by the
	 * update): the menus are built again and the event opens at its menu.
	 */
	public void loadDataAfterAutoupdate() {
		thm = Theme.getInstance(this, ekey);
		buildMenuList();
		setupContextMenu();
		NetworkCheck.UpdateBannerList(this, ekey);
		visibleTopBanner();
		if (ApplicationClass.isTablet) {
			FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
			ft.replace(R.id.layout_menu_container, isTile() ? new MenuTileFragment() : new MenuActivity());
			ft.commitAllowingStateLoss();
		}
		showMenuRoot();
		updateHeader();
	}

	/***** results of the screens the fragments start *****/

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.d("TAG", "onActivityResult: requestCode--->" + requestCode + " resultCode--->" + resultCode);
		ApplicationClass app = (ApplicationClass) getApplication();
		switch (requestCode) {
			case 22:
			case 12345:
				// Signed in from a menu, the context menu, a screen or the chat's gate (12345): the
				// login row changes, and the module that asked for the sign-in opens.
				updateHeader();
				if (resultCode == requestCode) {
					String menuType = data != null ? data.getStringExtra("menuType") : null;
					String accessCode = data != null ? data.getStringExtra("AccessCode") : null;
					Fragment fragment = app.getAftersignInFragment();
					app.setAftersignInFragment(null);
					if (NetworkCheck.nullCheck(menuType) && menuType.equalsIgnoreCase(app.getMenuType())) {
						new MenuClickListener(this, getMenuList(), ekey).handleMenuClicked(menuType, app.getMenuposition(), null);
					} else if (fragment != null) {
						if (NetworkCheck.nullCheck(accessCode) && (app.getIsCheckedAccessCodeForModule(ekey) == null
								|| !app.getIsCheckedAccessCodeForModule(ekey).equalsIgnoreCase(accessCode))) {
							AccessCodeCheckDialog.showDialog(this, accessCode, null, fragment, null, null, ekey, "MODULE");
						} else {
							pushFragments(fragment, true, true, true);
						}
					}
				}
				break;
			case 2233:
				// Signed in for match making.
				updateHeader();
				if (resultCode == 2233) {
					Intent matchMaking = new Intent(this, MatchMakingContainerActivity.class);
					matchMaking.putExtra("fromMenuClick", true);
					startActivity(matchMaking);
				}
				break;
			case 2001:
				// The menu's QR scanner: a link opens in the web screen, other text is shown.
				if (resultCode == RESULT_OK && data != null && data.getStringExtra("SCAN_RESULT") != null) {
					String scanResult = data.getStringExtra("SCAN_RESULT");
					if (scanResult.toLowerCase().startsWith("http://") || scanResult.toLowerCase().startsWith("https://")) {
						Fragment frag = new WebViewActivity();
						Bundle bndl = new Bundle();
						bndl.putString("url", scanResult);
						bndl.putString("Name", app.getMenuName() != null ? app.getMenuName() : "QR Scanner");
						frag.setArguments(bndl);
						pushFragments(frag, true, true, false);
					} else {
						Toast toast = Toast.makeText(this, scanResult, Toast.LENGTH_LONG);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
					}
				}
				break;
			case 1111:
			case 2222:
			case 3333:
				// My Profile's photo from the camera or the picker, and its edit screen: the profile
				// screen takes them on.
				Fragment profile = getSupportFragmentManager().findFragmentById(R.id.realtabcontent);
				if (profile instanceof MeModuleMyProfileNew) {
					profile.onActivityResult(requestCode, resultCode, data);
				}
				break;
			case 30:
			case 10000:
			case 20000:
			case 30000:
			case 40000:
			case 50000:
				// Context menu sign-in, logout, event list and chat results.
				if (comenu != null) {
					comenu.onActivityResult(requestCode, resultCode, data);
				}
				break;
			default:
				break;
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// 11: camera for the menu's QR scanner.
		if (requestCode == 11 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			new MenuClickListener(this, getMenuList(), ekey).goToQRscanner();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		try {
			if (countlyAnalytics != null && countlyAnalytics.getAppKey() != null) {
				Countly.sharedInstance().onStart(this);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		try {
			if (countlyAnalytics != null && countlyAnalytics.getAppKey() != null) {
				Countly.sharedInstance().onStop();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		bannerHandler.removeCallbacks(bannerRotation);
		if (mActivity == this) {
			mActivity = null;
		}
	}

	/***** state the screens keep here *****/

	public DrawerLayout getSlide_me() {
		return slide_me;
	}

	public GridView getView() {
		return menuView;
	}

	public void setView(GridView menuView) {
		this.menuView = menuView;
	}

	public DownloadUpdateListener getListener() {
		return listener;
	}

	public MyProfileSettngsNew getMpsn() {
		return mpsn;
	}

	public void setMpsn(MyProfileSettngsNew mpsn) {
		this.mpsn = mpsn;
	}

	public String getSortByValueTodisplayAtAttendeeList() {
		return sortByValueTodisplayAtAttendeeList;
	}

	public void setSortByValueTodisplayAtAttendeeList(String sortByValue) {
		this.sortByValueTodisplayAtAttendeeList = sortByValue;
	}

	/**
	 * The event and tab the chat list opens with.
	 */
	public void setSendbirdChatBundle(String eventKey, String tabName) {
		sendbirdChatBundle = new Bundle();
		sendbirdChatBundle.putString("ekey", eventKey);
		sendbirdChatBundle.putString("tabName", tabName);
	}

	public Bundle getSendbirdChatBundle() {
		return sendbirdChatBundle;
	}

	public void setDocumentpath(String documentpath) {
		this.documentpath = documentpath;
	}

	public int getCurrentHappeningtab() {
		return currentHappeningtab;
	}

	public void setCurrentHappeningtab(int currentHappeningtab) {
		this.currentHappeningtab = currentHappeningtab;
	}

	public int getReturnPos() {
		return returnPos;
	}

	public void setReturnPos(int returnPos) {
		this.returnPos = returnPos;
	}

	public int getClickedPos() {
		return clickedPos;
	}

	public void setClickedPos(int clickedPos) {
		this.clickedPos = clickedPos;
	}

	public int getAgendaclickedPos() {
		return agendaclickedPos;
	}

	public void setAgendaclickedPos(int agendaclickedPos) {
		this.agendaclickedPos = agendaclickedPos;
	}

	public boolean isFirstTimeAtMessageList() {
		return firstTimeAtMessageList;
	}

	public void setFirstTimeAtMessageList(boolean firstTimeAtMessageList) {
		this.firstTimeAtMessageList = firstTimeAtMessageList;
	}

	public void setSyncScheduleVeryFirstTimeIfNoRecordFound(boolean value) {
		this.syncScheduleVeryFirstTimeIfNoRecordFound = value;
	}

	public String getFromscanMenu() {
		return fromscanMenu;
	}

	public void setFromscanMenu(String fromscanMenu) {
		this.fromscanMenu = fromscanMenu;
	}

	public int getMyScheduleFilterlistSize() {
		return myScheduleFilterlistSize;
	}

	public void setMyScheduleFilterlistSize(int size) {
		this.myScheduleFilterlistSize = size;
	}

	public boolean isFirstTimeAtQuiz() {
		return firstTimeAtQuiz;
	}

	public void setFirstTimeAtQuiz(boolean firstTimeAtQuiz) {
		this.firstTimeAtQuiz = firstTimeAtQuiz;
	}

	/***** polls shown one question after another *****/

	public boolean isDisplayNextQueForPoll() {
		return displayNextQueForPoll;
	}

	public void setDisplayNextQueForPoll(boolean displayNextQueForPoll) {
		this.displayNextQueForPoll = displayNextQueForPoll;
	}

	public void setPollQueArrayPos(int pos) {
		this.pollQueArrayPos = pos;
	}

	public boolean isLastQueFlag() {
		return pollQuestionList == null || pollQueArrayPos >= pollQuestionList.size() - 1;
	}

	/**
	 * Starts a poll whose questions are answered one after another, at its first question.
	 */
	public void loadPollQuesttion_Answere(ArrayList<PollQuestion> questions, String activityKey, String headerLabel, boolean fromMenu) {
		pollQuestionList = questions;
		pollActivityKey = activityKey;
		pollHeaderLabel = headerLabel;
		pollFromMenu = fromMenu;
		pollQueArrayPos = 0;
		if (pollQuestionList != null && pollQuestionList.size() > 0) {
			pushPollQuestion(false);
		}
	}

	/**
	 * Replaces the current question (or its result chart) with the next question.
	 */
	public void nextPollFrag() {
		if (pollQuestionList != null && pollQueArrayPos < pollQuestionList.size() - 1) {
			pollQueArrayPos++;
			pushPollQuestion(true);
		}
	}

	void pushPollQuestion(boolean replaceCurrent) {
		PollQuestion question = pollQuestionList.get(pollQueArrayPos);
		ArrayList<PollQuestion> single = new ArrayList<PollQuestion>();
		single.add(question);
		Fragment fm = new PollAnswerActivity();
		Bundle arg = new Bundle();
		arg.putString("AnswerType", question.getLSE_SurveyElementTypeName());
		arg.putString("QuestionKey", question.getQuestionKey());
		arg.putString("ActivityKey", pollActivityKey);
		arg.putSerializable("ListOfQuestionAnswer", new PollQuestion(single));
		arg.putBoolean("FromMenu", pollFromMenu);
		arg.putString("Name", pollHeaderLabel);
		fm.setArguments(arg);
		if (replaceCurrent && !mStacks.isEmpty()) {
			mStacks.pop();
		}
		pushFragments(fm, true, true, false);
	}
}
