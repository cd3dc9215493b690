/*
 * String constants naming the Parse classes, column keys and activity type labels used by the
 * photo sharing and activity feed code; the class holds no logic. Code elsewhere builds queries
 * and objects from these values, so each must match the stored schema character for character.
 * Several values repeat across classes, such as "clientKey", "eventKey", "isDeleted" and
 * "createdAt", yet each class keeps its own constant, so changing one class's key leaves the
 * others untouched.
 */
package com.pelnemex.eventapp.photoshare;

/**
 * Parse class names, column names and activity type labels of the photo sharing and activity feed
 * features. The class names match the @ParseClassName of Photo, Activities and AbuseReport.
 */
public class Constants {

	// Parse classes
	public static final String PARSE_PHOTO = "Photo";
	public static final String PARSE_ACTIVITY = "Activity";
	/**
	 * Going by the columns below, its rows tie an activity label to an event key together with two
	 * flags.
	 */
	public static final String PARSE_ACTIVITY_FEEDS_TYPE = "ActivityFeedsType";

	// User columns ("username" and "createdAt" are Parse's own)
	public static final String PARSE_USER_UNAME = "username";
	public static final String PARSE_USER_DISPNAME = "displayName";
	/**
	 * Same value as the Photo and Activity clientKey constants.
	 */
	public static final String PARSE_USER_CLIKEY = "clientKey";
	public static final String PARSE_USER_FNAME = "firstName";
	public static final String PARSE_USER_LNAME = "lastName";
	public static final String PARSE_USER_PROFPIC = "profilePicture";
	public static final String PARSE_USER_PROFTHUMB = "profileThumbnail";
	/**
	 * The same "createdAt" key is declared for Photo and Activity; Parse fills it in when a row is
	 * first saved.
	 */
	public static final String PARSE_USER_COL_CREATEDATE = "createdAt";
	public static final String PARSE_SHOW_MY_ACTIVITY = "showMyActivity";

	// Photo columns
	public static final String PARSE_PHOTO_USER = "user";
	public static final String PARSE_PHOTO_IMAGE = "image";
	/**
	 * Each photo keeps a full image and a thumbnail in separate columns.
	 */
	public static final String PARSE_PHOTO_THUMB = "thumbnail";
	public static final String PARSE_PHOTO_CONTENT = "content";
	public static final String PARSE_PHOTO_CLIKEY = "clientKey";
	public static final String PARSE_PHOTO_EVTKEY = "eventKey";
	/**
	 * The same "isDeleted" key is declared for Activity and AbuseReport as well.
	 */
	public static final String PARSE_PHOTO_COL_ISDEL = "isDeleted";
	public static final String PARSE_PHOTO_COL_CREATEDATE = "createdAt";

	// Activity columns
	public static final String PARSE_ACTIVITY_TOUSER = "toUser";
	public static final String PARSE_ACTIVITY_FMUSER = "fromUser";
	public static final String PARSE_ACTIVITY_COL_TYPE = "type";
	public static final String PARSE_ACTIVITY_CONTENT = "content";
	/**
	 * The "photo" key is also the AbuseReport photo column.
	 */
	public static final String PARSE_ACTIVITY_COL_PHOTO = "photo";
	public static final String PARSE_ACTIVITY_CLIKEY = "clientKey";
	public static final String PARSE_ACTIVITY_EVTKEY = "eventKey";
	public static final String PARSE_ACTIVITY_COL_ISDEL = "isDeleted";
	public static final String PARSE_ACTIVITY_COL_DEVICE = "deviceInfo";
	public static final String PARSE_ACTIVITY_COL_ACTIVITY_IMAGE = "activityImage";
	public static final String PARSE_ACTIVITY_COL_CREATEDATE = "createdAt";
	public static final String PARSE_PROFILE_KEY = "profileKey";
	/**
	 * Lower case, unlike the capitalised TYPE_ labels further down, so an exact comparison with
	 * any of those labels never matches it.
	 */
	public static final String PARSE_ACTIVITY_TYPE_FOLLOW = "follow";

	// ActivityFeedsType columns
	public static final String PARSE_ACTIVITY_FEEDS_ACTIVITY_LABEL = "activityLabel";
	public static final String PARSE_ACTIVITY_FEEDS_EVENTKEY = "eventKey";
	public static final String PARSE_ACTIVITY_FEEDS_TACKING_ENABLE = "trackingEnable";
	public static final String PARSE_ACTIVITY_FEEDS_DISPALY_AS_FEEDS = "displayAsFeeds";

	// AbuseReport columns
	public static final String PARSE_ABUSE_REPORT_PHOTO = "photo";
	/**
	 * An AbuseReport carries both a photo and an activity column, and its "fromUser" key matches
	 * the Activity one.
	 */
	public static final String PARSE_ABUSE_REPORT_ACTIVITY = "activity";
	public static final String PARSE_ABUSE_REPORT_FMUSER = "fromUser";
	public static final String PARSE_ABUSE_REPORT_REASON = "reason";
	public static final String PARSE_ABUSE_REPORT_ISDEL = "isDeleted";
	public static final String PARSE_ABUSE_REPORT_STATUS = "status";
	public static final String PARSE_ABUSE_REPORT_ADMIN_NOTES = "adminNotes";

	// Activity type labels (Activity "type" and ActivityFeedsType "activityLabel")
	public static final String TYPE_PARSE_DOWNLOAD_EVENT = "DownloadEvent";
	/**
	 * Apart from DownloadEvent and CheckInEventProfile, labels join an action to a target:
	 * CheckIn, Visit and Favorite exist for Activity, Agenda, Exhibitor, Sponsor and Presenter,
	 * while Survey, Poll and Twitter have CheckIn only.
	 */
	public static final String TYPE_PARSE_CHECKIN_EVENT_PROFILE = "CheckInEventProfile";
	public static final String TYPE_PARSE_CHECKIN_ACTIVITY = "CheckInActivity";
	public static final String TYPE_PARSE_VISIT_ACTIVITY = "VisitActivity";
	public static final String TYPE_PARSE_FAV_ACTIVITY = "FavoriteActivity";
	public static final String TYPE_PARSE_CHECKIN_AGENDA = "CheckInAgenda";
	public static final String TYPE_PARSE_VISIT_AGENDA = "VisitAgenda";
	public static final String TYPE_PARSE_FAV_AGENDA = "FavoriteAgenda";
	public static final String TYPE_PARSE_CHECKIN_EXHIBITOR = "CheckInExhibitor";
	public static final String TYPE_PARSE_VISIT_EXHIBITOR = "VisitExhibitor";
	public static final String TYPE_PARSE_FAV_EXHIBITOR = "FavoriteExhibitor";
	public static final String TYPE_PARSE_CHECKIN_SPONSOR = "CheckInSponsor";
	public static final String TYPE_PARSE_VISIT_SPONSOR = "VisitSponsor";
	public static final String TYPE_PARSE_FAV_SPONSOR = "FavoriteSponsor";
	public static final String TYPE_PARSE_CHECKIN_PRESENTER = "CheckInPresenter";
	public static final String TYPE_PARSE_VISIT_PRESENTER = "VisitPresenter";
	public static final String TYPE_PARSE_FAV_PRESENTER = "FavoritePresenter";
	public static final String TYPE_PARSE_CHECKIN_SURVEY = "CheckInSurvey";
	public static final String TYPE_PARSE_CHECKIN_POLL = "CheckInPoll";
	public static final String TYPE_PARSE_CHECKIN_TWITT = "CheckInTwitter";
	/**
	 * Document download labels, one each for event, session, exhibitor, presenter and sponsor.
	 */
	public static final String TYPE_EVENT_DOCUMENT_DOWNLOAD = "EventDocumentDownload";
	public static final String TYPE_PARSE_SESSION_DOCUMENT_DOWNLOAD = "SessionDocumentDownload";
	public static final String TYPE_EXHIBITOR_DOCUMENT_DOWNLOAD = "ExhibitorDocumentDownload";
	public static final String TYPE_PRESENTER_DOCUMENT_DOWNLOAD = "PresenterDocumentDownload";
	public static final String TYPE_SPONSOR_DOCUMENT_DOWNLOAD = "SponsorDocumentDownload";
}
