package com.pelnemex.eventapp.eventpediabetaModule;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.google.firebase.messaging.FirebaseMessaging;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.fragments.ConntextMenuClass;
import com.pelnemex.eventapp.fragments.Survey;
import com.pelnemex.eventapp.meetingcaddiedatabase.DatabaseManager;
import com.pelnemex.eventapp.photoshare.MemoryCache;
import com.pelnemex.eventapp.sendbird.groupChat.models.EventpediaSendBirdModel;
import com.pelnemex.eventapp.sendbird.preferenceManagers.SendBird_Data_Preference_Manager;
import com.sendbird.android.SendBird;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The application object. It keeps the server settings (every URL is built from the one base URL
 * of res/values/settings.xml), the client and event keys, and the state shared by all screens:
 * the current event and menu, access codes that were accepted, banner lists, and the fragment to
 * open after a sign-in. Screens reach it through getApplication() casts or getInstance().
 */
public class ApplicationClass extends Application {

	private static ApplicationClass mInstance;

	/***** Settings read from res/values/settings.xml in onCreate *****/
	public static String ClientKey = "";
	/**
	 * Empty for the multi-event build: the launcher then routes to the event list. A set key makes
	 * a single-event build.
	 */
	public static String EventKey = "";
	/**
	 * Empty unless the build serves a group of clients (clientgroupkey= in the event list call).
	 */
	public static String ClientGroupKey = "";
	/**
	 * Value of the Authorization header sent with every call to the server.
	 */
	public static String BasicAuth = "";
	/**
	 * Base of all server paths; callers append a path with no leading slash, e.g. "event/info".
	 */
	public static String EventsUrl = "";

	/***** Image and document bases (AppSettings.json replaces the first three) *****/
	public static String EventsUrlImage = "";
	public static String ClientUrlImage = "";
	public static String ProfileImageDownloadBaseUrl = "";
	public static String ApplicationImage = "";
	public static String ApplicationResourcesUrl = "";
	public static String instagramURL = "";
	public static String PrivacyPolicy = "";

	/***** Endpoints; the caller appends the query values *****/
	public static String syncUrl = "";
	public static String syncOnLogInUrl = "";
	public static String leadershipActivityTypeURL = "";
	public static String CheckAttendee = "";
	public static String ApplicationUserIsAttendee = "";
	public static String ApplicationUserGetGDProfile = "";
	public static String EventSearchByProtectionCode = "";
	public static String trackEventDownloadByLogedInUser = "";
	public static String notiGroupsUrl = "";
	public static String MemberProfilevalidate = "";
	public static String MemberProfileinsert = "";
	public static String updateProfileSettings = "";
	public static String updateAppLevelProfileSettings = "";
	public static String Applicaqtionvalidate = "";
	public static String AppLevelChangePass = "";
	public static String ApplicationUserForgotPassword = "";
	public static String ApplicationUserRegisterUpdate = "";
	public static String ApplicationUserImage = "";
	public static String ApplicationUserVerificationURL = "";
	public static String ActivityRegistrationCount = "";
	public static String ActivityLikeCount = "";
	public static String ActivityCommentCount = "";
	public static String ActivityLikeList = "";
	public static String ActivityCommentList = "";
	public static String ActivityLike = "";
	public static String ActivityComment = "";
	public static String ActivityRegisterUnRegister = "";
	public static String getMySessionUrl = "";
	public static String getRatingUrl = "";
	public static String postRatingUrl = "";
	public static String getChatGroupListUrl = "";
	public static String postLeadershipUrl = "";
	public static String feedBackJsonUrl = "";
	public static String feedBackPost = "";
	public static String PollQuestionsGroop = "";
	public static String PollPost = "";
	public static String PollViewPost = "";
	public static String PostQuiz = "";
	public static String QuizResult = "";
	public static String MemberExpenseinsert = "";
	public static String ExpencesElements = "";
	public static String bingoSettingsUrl = "";
	public static String bingoExhibitorScanUrl = "";
	public static String getInterestUrl = "";
	public static String getProductUrl = "";
	public static String interestUpdateUrl = "";
	public static String productUpdateUrl = "";
	public static String getMatchMakingSettingsUrl = "";
	public static String getGroupMemberUrl = "";
	public static String getGrantForChatGroupsUrl = "";
	public static String pubnubKeysByEventUrl = "";
	public static String pubnubOnlineMembersUrl = "";
	public static String pubnubGrantAccessUrl = "";
	public static String pubnubUpdateStatusUrl = "";

	/***** Chat service keys; filled by initializeSendbird from the keys saved for the event *****/
	public static String SENDBIRD_APP_ID = "";
	public static String SENDBIRD_API_TOKEN = "";
	public static String SENDBIRD_ORGANIZATION_API_TOKEN = "";
	public static String groupChannelURL = "";

	/***** Process-wide state *****/
	public static boolean isTablet = false;
	/**
	 * Holds the Intent to start after the sign-in screen, or the SingleEventDownloadAsynTask that
	 * waits for it.
	 */
	public static Object aftersignInIntent = null;
	public static String DownloadEventKeyAfterSignIn = "";
	public static boolean isUserLogout = false;
	public static boolean isParseInitialised = false;
	public static ConntextMenuClass comenuObj = null;
	public static String EventUserProfileKEY = "";
	public static int BookmarkTabPos = 0;
	public static boolean isNote = false;
	public static String ASSHEventKey = "";
	public static String moduleName = "";
	public static String WinnerPhotoFile = "WinnerPhotoFile";
	public static String ExhibitorPhotoFile = "ExhibitorPhotoFile";
	static boolean isAppUpdate = false;

	/***** Instance state *****/
	public String flagUserComeFrom = "";
	public int calenderReturnFlag = 0;
	public HashMap<String, Boolean> CustomSponsorsmap = new HashMap<String, Boolean>();

	String currentEventKey = null;
	EventClass ec = null;
	String MenuName = null;
	String MenuType = null;
	int Menuposition = 0;
	String HeaderLabelName = null;
	int imgId = -1;
	int notificationCount = 0;
	boolean backPressed = false;
	boolean appInBackGround = false;
	boolean surveySyncFlag = false;
	int QuestionCounter = -1;
	String EVENT_NAME = null;
	ImageLoader imageLoader = null;
	ImageView imageObject = null;
	Fragment aftersignInFragment = null;
	ArrayList<Survey.SurveyJsonObject> QuestionAnswerList = new ArrayList<Survey.SurveyJsonObject>();

	HashMap<String, String> checkedAccessCodeForEvent = new HashMap<String, String>();
	HashMap<String, String> checkedAccessCodeForModule = new HashMap<String, String>();
	HashMap<String, String> checkedAccessCodeForDocument = new HashMap<String, String>();
	HashMap<String, Boolean> authenticatedSession = new HashMap<String, Boolean>();

	MemoryCache bitmapCache = null;
	HashMap<String, Bitmap> bitmapCacheMaps = new HashMap<String, Bitmap>();
	ArrayList<String> SponsersImagePathList = new ArrayList<String>();
	ArrayList<String> SponsersKeyPathList = new ArrayList<String>();
	ArrayList<String> SponsersNameList = new ArrayList<String>();
	ArrayList<String> BannerActionValueList = new ArrayList<String>();
	ArrayList<Integer> BannerClickActionList = new ArrayList<Integer>();
	ArrayList<String> BannerTypeList = new ArrayList<String>();
	HashMap<String, String> BannerTimeHash = new HashMap<String, String>();
	HashMap<String, Boolean> DisplayProfilePageOnBannerHash = new HashMap<String, Boolean>();
	boolean AvodigyFlagBanner = false;

	public static ApplicationClass getInstance() {
		return mInstance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		mInstance = this;

		// All server URLs come from the one base URL setting, so a single server answers every
		// path.
		String baseUrl = getResources().getString(R.string.setting_base_url);
		if (!baseUrl.endsWith("/")) {
			baseUrl = baseUrl + "/";
		}
		ClientKey = getResources().getString(R.string.setting_client_key);
		EventKey = getResources().getString(R.string.setting_event_key);
		BasicAuth = getResources().getString(R.string.setting_basic_auth);
		setServerUrls(baseUrl);

		isTablet = checkTablet();

		DatabaseManager.initializeInstance(this);

		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.build();
		ImageLoader.getInstance().init(config);
		imageLoader = ImageLoader.getInstance();

		// The chat service is set up at start only when keys were saved by an earlier download.
		if (SendBird_Data_Preference_Manager.getIsHasSendBirdData(this)) {
			initializeSendbird(this);
		}
	}

	/**
	 * Sets EventsUrl and every endpoint from the base URL. Each endpoint is the base followed by
	 * its path, ending where the caller's query values start.
	 */
	public static void setServerUrls(String baseUrl) {
		EventsUrl = baseUrl;

		EventsUrlImage = baseUrl + "files/events/";
		ClientUrlImage = baseUrl + "files/clients/";
		ProfileImageDownloadBaseUrl = ClientUrlImage;
		ApplicationImage = baseUrl + "files/app/";
		ApplicationResourcesUrl = EventsUrl + "Resources/";
		instagramURL = EventsUrl;
		PrivacyPolicy = baseUrl + "privacy-policy";

		syncUrl = EventsUrl + "syncUrl";
		syncOnLogInUrl = EventsUrl + "syncOnLogInUrl?";
		leadershipActivityTypeURL = EventsUrl + "event/UserActivityType";
		CheckAttendee = EventsUrl + "CheckAttendee?EventKey=";
		ApplicationUserIsAttendee = EventsUrl + "ApplicationUserIsAttendee?EventKey=";
		ApplicationUserGetGDProfile = EventsUrl + "ApplicationUserGetGDProfile?EventKey=";
		EventSearchByProtectionCode = EventsUrl + "EventSearchByProtectionCode?Code=";
		trackEventDownloadByLogedInUser = EventsUrl + "trackEventDownloadByLogedInUser?EventKey=";
		notiGroupsUrl = EventsUrl + "notiGroupsUrl?EventKey=";
		MemberProfilevalidate = EventsUrl + "MemberProfilevalidate";
		MemberProfileinsert = EventsUrl + "MemberProfileinsert";
		updateProfileSettings = EventsUrl + "updateProfileSettings";
		updateAppLevelProfileSettings = EventsUrl + "updateAppLevelProfileSettings";
		Applicaqtionvalidate = EventsUrl + "Applicaqtionvalidate";
		AppLevelChangePass = EventsUrl + "AppLevelChangePass";
		ApplicationUserForgotPassword = EventsUrl + "ApplicationUserForgotPassword";
		ApplicationUserRegisterUpdate = EventsUrl + "ApplicationUserRegisterUpdate";
		ApplicationUserImage = EventsUrl + "ApplicationUserImage";
		ApplicationUserVerificationURL = EventsUrl + "ApplicationUserVerificationURL?Key=";
		ActivityRegistrationCount = EventsUrl + "ActivityRegistrationCount?EventKey=";
		ActivityLikeCount = EventsUrl + "ActivityLikeCount?EventKey=";
		ActivityCommentCount = EventsUrl + "ActivityCommentCount?EventKey=";
		ActivityLikeList = EventsUrl + "ActivityLikeList?EventKey=";
		ActivityCommentList = EventsUrl + "ActivityCommentList?EventKey=";
		ActivityLike = EventsUrl + "ActivityLike";
		ActivityComment = EventsUrl + "ActivityComment";
		ActivityRegisterUnRegister = EventsUrl + "ActivityRegisterUnRegister";
		getMySessionUrl = EventsUrl + "getMySessionUrl?EventKey=";
		getRatingUrl = EventsUrl + "getRatingUrl?EventKey=";
		postRatingUrl = EventsUrl + "postRatingUrl";
		getChatGroupListUrl = EventsUrl + "getChatGroupListUrl?EventKey=";
		postLeadershipUrl = EventsUrl + "postLeadershipUrl";
		feedBackJsonUrl = EventsUrl + "feedBackJsonUrl?EventKey=";
		feedBackPost = EventsUrl + "feedBackPost";
		PollQuestionsGroop = EventsUrl + "PollQuestionsGroop?Key=";
		PollPost = EventsUrl + "PollPost";
		PollViewPost = EventsUrl + "PollViewPost?SurveyMappingKey=";
		PostQuiz = EventsUrl + "PostQuiz";
		QuizResult = EventsUrl + "QuizResult?EventKey=";
		MemberExpenseinsert = EventsUrl + "MemberExpenseinsert";
		ExpencesElements = EventsUrl + "ExpencesElements?EventKey=";
		bingoSettingsUrl = EventsUrl + "bingoSettingsUrl?EventKey=";
		bingoExhibitorScanUrl = EventsUrl + "bingoExhibitorScanUrl?";
		getInterestUrl = EventsUrl + "getInterestUrl?";
		getProductUrl = EventsUrl + "getProductUrl?";
		interestUpdateUrl = EventsUrl + "interestUpdateUrl";
		productUpdateUrl = EventsUrl + "productUpdateUrl";
		getMatchMakingSettingsUrl = EventsUrl + "getMatchMakingSettingsUrl?EventKey=";
		getGroupMemberUrl = EventsUrl + "getGroupMemberUrl?";
		getGrantForChatGroupsUrl = EventsUrl + "getGrantForChatGroupsUrl";
		pubnubKeysByEventUrl = EventsUrl + "pubnubKeysByEventUrl?EventKey=";
		pubnubOnlineMembersUrl = EventsUrl + "pubnubOnlineMembersUrl?EventKey=";
		pubnubGrantAccessUrl = EventsUrl + "pubnubGrantAccessUrl";
		pubnubUpdateStatusUrl = EventsUrl + "pubnubUpdateStatusUrl";
	}

	/**
	 * Same rule as writeRegistrationData.isTablet: a screen diagonal of 7 inches or more. The
	 * application has no window, so the metrics come from its resources.
	 */
	boolean checkTablet() {
		try {
			DisplayMetrics dm = getResources().getDisplayMetrics();
			float y = dm.heightPixels / dm.ydpi;
			float x = dm.widthPixels / dm.xdpi;
			double diagonalIn = Math.sqrt((x * x) + (y * y));
			return diagonalIn >= 7.0;
		} catch (Exception e) {
			return (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
		}
	}

	/**
	 * Sets up the chat service with the keys saved for the event (the publish key is the chat
	 * application id, the secret key its API token). Nothing happens when no keys are saved.
	 */
	public static void initializeSendbird(Context context) {
		try {
			EventpediaSendBirdModel sendBirdData = SendBird_Data_Preference_Manager.getSendBirdData(context);
			if (sendBirdData != null && sendBirdData.getKeys() != null && !TextUtils.isEmpty(sendBirdData.getKeys().getPublishkey())) {
				SENDBIRD_APP_ID = sendBirdData.getKeys().getPublishkey();
				if (sendBirdData.getKeys().getSecretkey() != null) {
					SENDBIRD_API_TOKEN = sendBirdData.getKeys().getSecretkey();
				}
				SendBird.init(SENDBIRD_APP_ID, context.getApplicationContext());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void setAppUpdate(boolean appUpdate) {
		isAppUpdate = appUpdate;
	}

	/**
	 * Subscribes the device to the push topics of an event: the event key itself and, for a
	 * registered user, the category keys of the user's notification groups. The topics are kept
	 * under the event key, which is how the settings screens tell whether notifications are on.
	 */
	public void registerDevice(Context context, String eventKey, ArrayList<String> categoryKeys) {
		Set<String> topics = new LinkedHashSet<String>();
		topics.add(eventKey);
		if (categoryKeys != null) {
			topics.addAll(categoryKeys);
		}
		for (String topic : topics) {
			try {
				FirebaseMessaging.getInstance().subscribeToTopic(topic);
			} catch (Exception e) {
				// Firebase is not configured (no google-services values); only the stored topics
				// change.
				Log.d("ApplicationClass", "subscribeToTopic failed for " + topic + ": " + e.getMessage());
			}
		}
		writeRegistrationData.saveFcmTopics(context, eventKey, topics);
	}

	/**
	 * Unsubscribes every topic stored for the event and clears the stored set.
	 */
	public void unRegisterDevice(Context context, String eventKey) {
		Set<String> topics = writeRegistrationData.getFcmTopics(context, eventKey);
		for (String topic : topics) {
			try {
				FirebaseMessaging.getInstance().unsubscribeFromTopic(topic);
			} catch (Exception e) {
				Log.d("ApplicationClass", "unsubscribeFromTopic failed for " + topic + ": " + e.getMessage());
			}
		}
		writeRegistrationData.saveFcmTopics(context, eventKey, new LinkedHashSet<String>());
	}

	/***** current event *****/
	public String getCurrentEventKey() {
		return currentEventKey;
	}

	public void setCurrentEventKey(String currentEventKey) {
		this.currentEventKey = currentEventKey;
	}

	public EventClass getEc() {
		return ec;
	}

	public void setEc(EventClass ec) {
		this.ec = ec;
	}

	public void setEVENT_NAME(String EVENT_NAME) {
		this.EVENT_NAME = EVENT_NAME;
	}

	/***** menu state *****/
	public String getMenuName() {
		return MenuName;
	}

	public void setMenuName(String menuName) {
		MenuName = menuName;
	}

	public String getMenuType() {
		return MenuType;
	}

	public void setMenuType(String menuType) {
		MenuType = menuType;
	}

	public int getMenuposition() {
		return Menuposition;
	}

	public void setMenuposition(int menuposition) {
		Menuposition = menuposition;
	}

	public String getHeaderLabelName() {
		return HeaderLabelName;
	}

	public void setHeaderLabelName(String headerLabelName) {
		HeaderLabelName = headerLabelName;
	}

	public int getImgId() {
		return imgId;
	}

	public void setImgId(int imgId) {
		this.imgId = imgId;
	}

	public int getNotificationCount() {
		return notificationCount;
	}

	public void setNotificationCount(int notificationCount) {
		this.notificationCount = notificationCount;
	}

	public boolean isBackPressed() {
		return backPressed;
	}

	public void setBackPressed(boolean backPressed) {
		this.backPressed = backPressed;
	}

	public boolean isAppInBackGround() {
		return appInBackGround;
	}

	public void setAppInBackGround(boolean appInBackGround) {
		this.appInBackGround = appInBackGround;
	}

	public boolean isSurveySyncFlag() {
		return surveySyncFlag;
	}

	public void setSurveySyncFlag(boolean surveySyncFlag) {
		this.surveySyncFlag = surveySyncFlag;
	}

	public int getQuestionCounter() {
		return QuestionCounter;
	}

	public void setQuestionCounter(int questionCounter) {
		QuestionCounter = questionCounter;
	}

	public ArrayList<Survey.SurveyJsonObject> getQuestionAnswerList() {
		return QuestionAnswerList;
	}

	public void setQuestionAnswerList(ArrayList<Survey.SurveyJsonObject> questionAnswerList) {
		QuestionAnswerList = questionAnswerList;
	}

	public void setImageObject(ImageView imageObject) {
		this.imageObject = imageObject;
	}

	/***** sign-in *****/
	public Fragment getAftersignInFragment() {
		return aftersignInFragment;
	}

	public void setAftersignInFragment(Fragment aftersignInFragment) {
		this.aftersignInFragment = aftersignInFragment;
	}

	/**
	 * True when a sign-in without stored registration was made in this process for the client.
	 */
	public boolean isAuthenticatedWithSession(String clientKey) {
		if (clientKey == null || !authenticatedSession.containsKey(clientKey.toLowerCase())) {
			return false;
		}
		return authenticatedSession.get(clientKey.toLowerCase());
	}

	/**
	 * Applies to the current ClientKey.
	 */
	public void setAuthenticatedSessionforClient(boolean authenticated) {
		authenticatedSession.put(ClientKey.toLowerCase(), authenticated);
	}

	/***** access codes accepted in this process, per key *****/
	public String getIsCheckedAccessCodeForEvent(String key) {
		return checkedAccessCodeForEvent.get(key);
	}

	public void setIsCheckedAccessCodeForEvent(String key, String accessCode) {
		checkedAccessCodeForEvent.put(key, accessCode);
	}

	public void removeEventDownloadAccessCode(String key) {
		checkedAccessCodeForEvent.remove(key);
	}

	public String getIsCheckedAccessCodeForModule(String key) {
		return checkedAccessCodeForModule.get(key);
	}

	public void setIsCheckedAccessCodeForModule(String key, String accessCode) {
		checkedAccessCodeForModule.put(key, accessCode);
	}

	public String getIsCheckedAccessCodeForDocument(String key) {
		return checkedAccessCodeForDocument.get(key);
	}

	public void setIsCheckedAccessCodeForDocument(String key, String accessCode) {
		checkedAccessCodeForDocument.put(key, accessCode);
	}

	/***** sponsor splash *****/
	public boolean getCustomSponsorsmap(String eventKey) {
		if (eventKey == null || !CustomSponsorsmap.containsKey(eventKey)) {
			return false;
		}
		return CustomSponsorsmap.get(eventKey);
	}

	public void setCustomSponsorsmap(String eventKey, boolean shown) {
		CustomSponsorsmap.put(eventKey, shown);
	}

	/***** images and banners *****/
	public ImageLoader getImageLoader() {
		if (imageLoader == null) {
			imageLoader = ImageLoader.getInstance();
		}
		return imageLoader;
	}

	public void setImageLoader(ImageLoader imageLoader) {
		this.imageLoader = imageLoader;
	}

	public MemoryCache CeateBitmapCache() {
		if (bitmapCache == null) {
			bitmapCache = new MemoryCache();
		}
		return bitmapCache;
	}

	public HashMap<String, Bitmap> CeateBitmapCacheMaps() {
		return bitmapCacheMaps;
	}

	public ArrayList<String> getSponsersImagePathList() {
		return SponsersImagePathList;
	}

	public void setSponsersImagePathList(ArrayList<String> sponsersImagePathList) {
		SponsersImagePathList = sponsersImagePathList;
	}

	public ArrayList<String> getSponsersKeyPathList() {
		return SponsersKeyPathList;
	}

	public void setSponsersKeyPathList(ArrayList<String> sponsersKeyPathList) {
		SponsersKeyPathList = sponsersKeyPathList;
	}

	public ArrayList<String> getSponsersNameList() {
		return SponsersNameList;
	}

	public void setSponsersNameList(ArrayList<String> sponsersNameList) {
		SponsersNameList = sponsersNameList;
	}

	public void setBannerActionValueList(ArrayList<String> bannerActionValueList) {
		BannerActionValueList = bannerActionValueList;
	}

	public void setBannerClickActionList(ArrayList<Integer> bannerClickActionList) {
		BannerClickActionList = bannerClickActionList;
	}

	public void setBannerTypeList(ArrayList<String> bannerTypeList) {
		BannerTypeList = bannerTypeList;
	}

	public void setBannerTimeHash(HashMap<String, String> bannerTimeHash) {
		BannerTimeHash = bannerTimeHash;
	}

	public void setDisplayProfilePageOnBannerHash(HashMap<String, Boolean> displayProfilePageOnBannerHash) {
		DisplayProfilePageOnBannerHash = displayProfilePageOnBannerHash;
	}

	/**
	 * The sponsor setting ("SP" in the hash NetworkCheck fills): a banner tap opens the sponsor's
	 * profile.
	 */
	public boolean isSSP_DisplayProfilePageOnBanner() {
		if (DisplayProfilePageOnBannerHash == null || !DisplayProfilePageOnBannerHash.containsKey("SP")) {
			return false;
		}
		return DisplayProfilePageOnBannerHash.get("SP");
	}

	public boolean isAvodigyFlagBanner() {
		return AvodigyFlagBanner;
	}
}
