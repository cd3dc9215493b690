/*
 * Defines the on-device SQLite schema for event data and opens it through Android's
 * SQLiteOpenHelper. Public string constants hold the table and column names, and the create
 * strings join them into create-table statements. The framework calls onCreate the first time the
 * EventDb file is opened. When a stored file carries an older version than VERSION, onUpgrade
 * drops each table that onCreate builds and calls onCreate again, so an upgrade discards those
 * rows. Columns are declared only as text or integer, with no keys or constraints, so uniqueness
 * and row identity depend on the code that reads and writes the tables.
 */
package com.pelnemex.eventapp.meetingcaddiedatabase;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * Building an instance does no disk work, because SQLiteOpenHelper opens or creates the file only
 * on the first getReadableDatabase or getWritableDatabase call. onCreate and onUpgrade run during
 * that first call, on whichever thread makes it.
 */
public class MeetingCaddieSQLiteHelper extends SQLiteOpenHelper {

    /**
     * SQLiteOpenHelper keeps the file under this name in the app's private database directory.
     * Renaming it makes the helper build a fresh, empty database instead of upgrading the old
     * file.
     */
    public static final String EVENT_DATABASE_NAME = "EventDb";// name of file
    /**
     * Event table, built by CREATE_TABLE from the CEV_ and ELO_ names plus DateInfo,
     * ServerDateTime and UpdatedDateTime. Changing any table or column string here only affects
     * newly created or upgraded files; on an existing file at the same VERSION, queries using the
     * new string fail because the stored schema keeps the old one.
     */
    public static final String EVENT_TABLE_NAME = "Event";
    public static final String EVENT_ACTIVITY_TABLE = "Activity_Event";
    /**
     * Favourite tables for presenters, activities, sponsors, exhibitors and agenda items, each
     * built by its own create string and each holding its event key in a column named Event_Key.
     */
    public static final String PRESENTER_FAVOURITE_TABLE = "Presenter_Favorite";
    public static final String ACTIVITY_FAVOURITE_TABLE = "Activity_Favorite";
    public static final String SPONSERS_FAVOURITE_TABLE = "Sponsers_Favorite";
    /**
     * Existing databases hold this table under exactly this string, so queries must use the
     * constant rather than a retyped literal.
     */
    public static final String EXHIBITOR_FAVOURITE_TABLE = "Exbitors_Favorite";
    public static final String AGENDA_FAVOURITE_TABLE = "Agenda_Favorite";
    /**
     * Table built by CREATE_BOOKAMRK with the columns EVENT_KEY, VISITED_TYPE and VISITED_KEY.
     */
    public static final String USER_VISIT = "User_Visited";
    /**
     * Attendees is a different table from Attendees_Contact. This one holds the wide registration
     * record built by CREATE_ATTENDEE_TABLE; the other holds the eight-column contact list.
     */
    public static final String Table_Attendees = "Attendees";
    /**
     * Beacon table, whose four columns are the BEACON_ names further down.
     */
    public static final String BEACON_TABLE = "Beacon";


    /**
     * SQLiteOpenHelper compares this with the version stored in the file. A file at 1 opened with
     * 2 triggers onUpgrade(db, 1, 2), which rebuilds every table onCreate makes. A file stored
     * with a higher number than this makes the default onDowngrade throw, so this value must only
     * ever increase.
     */
    private static final int VERSION = 2; // Version of database


    // New Table Message table
    public static final String MESSAGE_TABLE = "message";
    /**
     * CREATE_TABLE_MESSAGE declares the id as text, so ordering by it compares characters: for
     * example "10" sorts before "9".
     */
    public static final String MESSAGE_ID = "message_id";
    public static final String MESSAGE_GROUP_KEY = "message_group_key";
    public static final String MESSAGE_TEXT = "message_text";
    public static final String MESSAGE_SENDER_ID = "message_sender";
    /**
     * Stored as text, so ordering by time matches chronological order only if every stored string
     * uses the same fixed-width, largest-unit-first format.
     */
    public static final String MESSAGE_DATE_TIME = "message_date_time";
    /**
     * Declared integer, so SQLite's integer affinity turns a numeric string such as "1" into the
     * number 1 on insert, while a non-numeric string is kept as text.
     */
    public static final String MESSAGE_TYPE = "message_type";
    public static final String MESSAGE_NEW = "message_new";
    public static final String MESSAGE_EVENT_KEY = "message_event_key";
    public static final String MESSAGE_EVENT_REGISTRATION_KEY = "message_event_registration_key";
    public static final String MESSAGE_USER_PROFILE_KEY = "message_user_profile_key";



    // New Table Profile Scan table
    public static final String PROFILE_SCAN_TABLE = "profile_scan";
    /**
     * Profile scan columns, all declared text in CREATE_PROFILE_SCAN_TABLE, including the deleted
     * flag and the date-time. onUpgrade drops this table along with the others.
     */
    public static final String psUSER_PROFILE_KEY = "ps_user_profile_key";
    public static final String ps_EVENT_KEY = "ps_event_key";
    public static final String psFIRST_NAME = "ps_first_name";
    public static final String psLAST_NAME = "ps_last_name";
    public static final String psEMAIL = "ps_email";
    public static final String psPHONE = "ps_phone";
    /**
     * First column of the profile scan table. The table has no key, so scanning the same profile
     * twice stores two rows unless the caller checks first.
     */
    public static final String psUSER_PROFILE_ID = "ps_user_profile_id";
    public static final String psIS_DELETED = "ps_is_deleted";
    public static final String ps_User_Address = "ps_address";
    public static final String psEMPLOYER = "ps_employer";
    public static final String psUSER_EVENT_REG_KEY = "ps_user_event_reg_key";
    public static final String psTITLE = "ps_title";

    public static final String psDATE_TIME = "ps_date_time";

    // New Table chat group
    public static final String CHAT_GROUP_TABLE = "chat_group_table";
    /**
     * Chat group columns: key, name, event key and user profile key are text, while the active
     * flag and attendee count are integer.
     */
    public static final String CHAT_GROUP_KEY = "chat_group_key";
    public static final String CHAT_GROUP_NAME = "chat_group_name";
    public static final String CHAT_GROUP_EVENT_KEY = "chat_group_event_key";
    public static final String CHAT_GROUP_USER_PROFILE_KEY = "chat_group_user_profile_key";
    /**
     * SQLite has no boolean type, so this flag lives in an integer column and is read back with
     * getInt.
     */
    public static final String CHAT_GROUP_IS_ACTIVE = "chat_group_isActive";
    public static final String CHAT_GROUP_ATTENDEE_COUNT = "chat_group_attendee_count";

    // New table turn out now
    public static final String TURN_OUT_NOW_TABLE = "turn_out_now";
    /**
     * Integer status kept per event. The event column of this table is DOWNLOADED_EVENT_KEY
     * ("event_key"), and because SQLite column names ignore ASCII case, EVENT_KEY ("Event_Key")
     * names the same column in queries on this table.
     */
    public static final String TURN_OUT_NOW_STATUS = "turn_out_now_status";

    // New table message center optin status
    public static final String MESSAGE_CENTER_STATUS_TABLE = "message_center_status_table";
    /**
     * Pairs an event key with a logged-in user key. With no uniqueness, one event and user pair
     * can hold several rows unless callers update or delete before inserting.
     */
    public static final String MESSAGE_CENTER_EVENT_KEY = "message_center_event_key";
    public static final String MESSAGE_CENTER_LOG_IN_USER_KEY = "message_center_log_in_user_key";
    /**
     * Opt-in status stored as an integer, so a true or false value is kept as 1 or 0.
     */
    public static final String MESSAGE_CENTER_OPTIN_STATUS = "message_center_optin_status";

    /**
     * Event table columns. All are declared text in CREATE_TABLE, including CEV_StartDate and
     * CEV_Enddate, so date comparisons in SQL are string comparisons.
     */
    public static final String CEV_ClientEventKEY = "CEV_ClientEventKEY";
    public static final String CEV_ClientKEY = "CEV_ClientKEY";
    /**
     * Column of the Attendees table; the event table uses CEV_ClientKEY instead.
     */
    public static final String ClientKEY = "ClientKEY";
    public static final String CEV_Code = "CEV_Code";
    public static final String CEV_Enddate = "CEV_Enddate";
    public static final String CEV_EventTypeKEY = "CEV_EventTypeKEY";
    public static final String CEV_Icon = "CEV_Icon";
    public static final String CEV_Image = "CEV_Image";
    public static final String CEV_Logo = "CEV_Logo";
    public static final String CEV_LongName = "CEV_LongName";
    public static final String CEV_RequireLoginFlag = "CEV_RequireLoginFlag";
    public static final String CEV_ShortName = "CEV_ShortName";
    public static final String CEV_StartDate = "CEV_StartDate";
    public static final String EVT_ISADDEDCAL = "is_added_toCal";
    public static final String IS_OPT_IN = "is_opt_in";
    public static final String DateInfo = "DateInfo";
    /**
     * Event location columns, declared text.
     */
    public static final String ELO_City = "ELO_City";
    public static final String ELO_State = "ELO_State";
    public static final String ELO_Country = "ELO_Country";
    /**
     * Both time stamps are stored as text, in whatever form the writer supplies.
     */
    public static final String ServerDateTime = "ServerDateTime";
    public static final String UpdatedDateTime = "UpdatedDateTime";


    // presenter table
    public static final String DOWNLOADED_EVENT_KEY = "event_key";
    /**
     * The strings ImageFlag, Default_ImageFlag, ContactId, Cal_Id and Event_Key recur under
     * several group names. A column is found by its string alone, so editing one constant's value
     * changes only the tables whose create strings use that constant.
     */
    public static final String PRESENTER_IMAGE_FLAG = "ImageFlag";
    public static final String PRESENTER_IMAGE_DEFAULTFLAG = "Default_ImageFlag";
    /**
     * Presenter favourite columns, all declared text in CREATE_PRESENTER_FAVOURITE_TABLE.
     */
    public static final String PRESENTER_FAVOURITE_PRESENTER_NAME = "Presenter_Name";
    public static final String PRESENTER_FAVOURITE_TITLE = "Presenter_Title";
    public static final String PRESENTER_FAVOURITE_EMPLOYER = "Presenter_Employer";
    public static final String PRESENTER_FAVOURITE_PRESENTER_KEY = "Presenter_Key";
    /**
     * Same string as EVENT_KEY, so either constant names this column.
     */
    public static final String PRESENTER_FAVOURITE_EVENT_KEY = "Event_Key";
    public static final String PRESENTER_FAVOURITE_EMAIL = "Presenter_Email";
    public static final String PRESENTER_FAVOURITE_PHONE = "Presenter_Phone";
    public static final String PRESENTER_FAVOURITE_CONTACTID = "ContactId";
    public static final String PRESENTER_FAVOURITE_IMAGEPATH = "Presenter_ImagePath";


    // activity table
    public static final String ACTIVITY_FAVOURITE_LOCATION = "Location";
    public static final String ACTIVITY_FAVOURITE_NAME = "Activity_Name";
    public static final String ACTIVITY_FAVOURITE_KEY = "Activity_Key";
    public static final String ACTIVITY_FAVOURITE_DATE = "Activity_Date";
    public static final String ACTIVITY_FAVOURITE_START_TIME = "Activity_Stime";
    public static final String ACTIVITY_FAVOURITE_END_TIME = "Activity_Etime";
    public static final String ACTIVITY_FAVOURITE_SYNC_FLAG = "Activity_Sync_Flag";
    public static final String ACTIVITY_FAVOURITE_IS_DELETED_FLAG = "Activity_Is_Deleted_";
    /**
     * Calendar id, kept as text.
     */
    public static final String ACTIVITY_FAVOURITE_CAL_ID = "Cal_Id";
    public static final String ACTIVITY_FAVOURITE_EVENT_ID = "Activity_EventId";
    public static final String ACTIVITY_FAVOURITE_EVENT_KEY = "Event_Key";
    public static final String ACTIVITY_FAVOURITE_PRESENTER = "A_PresenterName";
    public static final String ACTIVITY_FAVOURITE_IMAGEPATH = "Activity_imagepath";
    public static final String ACTIVITY_FAVOURITE_FLAG = "ImageFlag";
    public static final String ACTIVITY_FAVOURITE_DEFAULTFLAG = "Default_ImageFlag";
    public static final String ACTIVITY_FAVOURITE_TYPE = "Favorited_Type";
    public static final String ACTIVITY_FAVOURITE_FIRST_NAME = "Activity_StartDateTimeUTC";
    public static final String ACTIVITY_FAVOURITE_LAST_NAME = "Activity_EndDateTimeUTC";
    public static final String ACTIVITY_FAVOURITE_EAFNAME = "EA_Fname";
    public static final String ACTIVITY_FAVOURITE_EALNAME = "EA_Lname";
    public static final String ACTIVITY_FAVOURITE_EATITLE = "EA_Title";
    public static final String ACTIVITY_FAVOURITE_EACOMPANY = "EA_Company";
    public static final String ACTIVITY_FAVOURITE_EAEMAIL = "EA_Email";
    public static final String ACTIVITY_FAVOURITE_EAPHONE = "EA_Phone";

    // Activity table
    public static final String A_LOCATION = "Location";
    public static final String A_NAME = "Activity_Name";
    public static final String A_KEY = "Activity_Key";
    public static final String A_DATE = "Activity_Date";
    public static final String A_START_TIME = "Activity_Stime";
    public static final String A_END_TIME = "Activity_Etime";
    /**
     * CREATE_AGENDA_FAVOURITE_TABLE uses this constant for its calendar column. It holds the same
     * string as AGENDA_FAVOURITE_CAL_ID, so both names reach that column.
     */
    public static final String CAL_ID = "Cal_Id";
    public static final String A_EventId = "Activity_EventId";


    // sponsor table
    public static final String SPONSERS_IMAGE_FLAG = "ImageFlag";
    public static final String SPONSERS_IMAGE_DEFAULTFLAG = "Default_ImageFlag";
    /**
     * The table has no key constraint, so favouriting the same sponsor key twice stores two rows
     * unless the caller checks first.
     */
    public static final String SPONSERS_FAVOURITE_SPONSERS_KEY = "Sponsers_Key";
    public static final String SPONSERS_FAVOURITE_SMALL_LOGO = "Sponsers_SmallLogo";
    public static final String SPONSERS_FAVOURITE_WEBSITE = "Sponsers_Website";
    public static final String SPONSERS_FAVOURITE_EVENT_KEY = "Event_Key";
    public static final String SPONSERS_FAVOURITE_TYPENAME = "Sponsers_TypeName";
    public static final String SPONSERS_FAVOURITE_REFERENCE = "Sponsers_Ref";
    public static final String SPONSERS_FAVOURITE_PHONE = "Sponsers_Phone";
    public static final String SPONSERS_FAVOURITE_CONTACTID = "ContactId";

    // Exhibitor table
    public static final String EXHIBITOR_IMAGE_FLAG = "ImageFlag";
    public static final String EXHIBITOR_IMAGE_DEFAULTFLAG = "Default_ImageFlag";
    public static final String EXHIBITOR_FAVOURITE_EXHIBITOR_NAME = "Exbitors_Name";
    public static final String EXHIBITOR_FAVOURITE_EXHIBITOR_DESCRIPTION = "Exbitors_Description";
    public static final String EXHIBITOR_FAVOURITE_PRODUCTS = "Exbitors_products";
    public static final String EXHIBITOR_FAVOURITE_CATAGORY = "Exbitors_catagory";
    public static final String EXHIBITOR_FAVOURITE_IMAGEPATH = "Exbitors_ImagePath";
    public static final String EXHIBITOR_FAVOURITE_EXHIBITOR_KEY = "Exbitors_Key";
    public static final String EXHIBITOR_FAVOURITE_EMAIL = "Exbitors_Email";
    public static final String EXHIBITOR_FAVOURITE_PHONE = "Exbitors_Phone";
    public static final String EXHIBITOR_FAVOURITE_CONTACTID = "ContactId";
    /**
     * Booth is stored as text, so ordering by it is lexical: "B10" sorts before "B9".
     */
    public static final String EXHIBITOR_EXB_BOOTH = "Booth";
    public static final String EXHIBITOR_FAVOURITE_EVENT_KEY = "Event_Key";
    public static final String EXHIBITOR_FAVOURITE_TYPEName = "Exhibitor_type";


    // Presentation table
    public static final String PRESENTATION_FAVOURITE_TABLE = "Presentation_Favorite";
    public static final String PRESENTATION_FAVOURITE_NAME = "Presentation_Name";
    public static final String PRESENTATION_FAVOURITE_IS_DELETED_FLAG = "Presentation_Is_Deleted_";
    public static final String PRESENTATION_FAVOURITE_CAL_ID = "Cal_Id";
    public static final String PRESENTATION_FAVOURITE_EVENT_ID = "Presentation_EventId";
    public static final String PRESENTATION_FAVOURITE_DATE = "Presentation_Date";
    public static final String PRESENTATION_FAVOURITE_EVENT_KEY = "Event_Key";
    public static final String PRESENTATION_FAVOURITE_KEY = "Presentation_Key";
    public static final String PRESENTATION_FAVOURITE_SYNC_FLAG = "Presentation_Sync_Flag";
    public static final String PRESENTATION_FAVOURITE_TIME_START = "Presentation_Time_Start";
    public static final String PRESENTATION_FAVOURITE_TIME_END = "Presentation_Time_End";




    // Agenda table
    public static final String AGENDA_FAVOURITE_NAME = "Agenda_Name";
    public static final String AGENDA_FAVOURITE_IS_DELETED_FLAG = "Agenda_Is_Deleted_";
    public static final String AGENDA_FAVOURITE_CAL_ID = "Cal_Id";
    public static final String AGENDA_FAVOURITE_EVENT_ID = "Agenda_EventId";
    public static final String AGENDA_FAVOURITE_DATE = "Agenda_Date";
    public static final String AGENDA_FAVOURITE_EVENT_KEY = "Event_Key";
    /**
     * Agenda key, with no uniqueness, so a repeated insert of the same key stores another row.
     */
    public static final String AGENDA_FAVOURITE_KEY = "Agenda_Key";
    public static final String AGENDA_FAVOURITE_SYNC_FLAG = "Agenda_Sync_Flag";
    public static final String AGENDA_FAVOURITE_TIME_START = "Agenda_Time_Start";
    public static final String AGENDA_FAVOURITE_TIME_END = "Agenda_Time_End";

    // Visited table
    public static final String VISITED_KEY = "Key";
    public static final String VISITED_TYPE = "Type";

    // Beacon table
    public static final String BEACON_UUID = "UUID";
    public static final String BEACON_MAJOR = "Major";
    public static final String BEACON_MINOR = "Minor";
    /**
     * Last viewed time, stored as text in whatever form the writer supplies.
     */
    public static final String BEACON_LAST_VIEW_TIME = "Last_View";

    // Attendees
    public static final String ATTENDEES_CONTACT_TABLE = "Attendees_Contact";
    public static final String ATTENDEES_ISFAVORITED = "is_Favorited";
    public static final String ATTENDEES__KEY = "Attendee_Key";
    public static final String ATTENDEES_NAME = "Attendee_Name";
    public static final String ATTENDEES_TITLE = "Attendee_Title";
    public static final String ATTENDEES_EMPLOYER = "Attendee_Employer";
    /**
     * Both event key constants hold "Event_Key". CREATE_ATTENDEES_TABLE uses the setting one, and
     * either names the same column.
     */
    public static final String ATTENDEES_EVENT_KEY = "Event_Key";
    public static final String ATTENDEES_SETTING_EVENT_KEY = "Event_Key";
    public static final String ATTENDEES_EMAIL = "Attendee_Email";
    public static final String ATTENDEES_PHONE = "Attendee_Phone";
    public static final String ATTENDEES_CONTACTID = "ContactId";
    public static final String ATTENDEES_IMAGE_PATH = "ImagePath";
    public static final String ATTENDEES_IMAGE_FLAG = "ImageFlag";
    public static final String ATTENDEES_IMAGE_DEFAULTFLAG = "Default_ImageFlag";

    //Attendee Ws Table
    public static final String ERE_ClientEventKEY = "ERE_ClientEventKEY";
    public static final String ERE_BadgeName = "ERE_BadgeName";
    public static final String ERE_EventRegistrationKey = "ERE_EventRegistrationKey";
    public static final String ERE_FirstName = "ERE_FirstName";
    public static final String ERE_LastName = "ERE_LastName";
    public static final String ERE_MiddleName = "ERE_MiddleName";
    public static final String ERE_Prefix = "ERE_Prefix";
    public static final String ERE_Suffix = "ERE_Suffix";
    public static final String ERE_Title = "ERE_Title";
    public static final String ERE_CompanyName = "ERE_CompanyName";
    public static final String ERE_AddressLine1 = "ERE_AddressLine1";
    public static final String ERE_Addressline2 = "ERE_Addressline2";
    public static final String ERE_City = "ERE_City";
    public static final String ERE_State = "ERE_State";
    public static final String ERE_Province = "ERE_Province";
    public static final String ERE_Country = "ERE_Country";
    public static final String ERE_Phone = "ERE_Phone";
    public static final String ERE_Email = "ERE_Email";
    public static final String ERE_Summary = "ERE_Summary";
    public static final String ERE_Description = "ERE_Description";
    public static final String ERE_Notes = "ERE_Notes";
    /**
     * Amount, paid and balance are text, so ordering by them is lexical: "100.00" sorts before
     * "20.00".
     */
    public static final String ERE_Amount = "ERE_Amount";
    public static final String ERE_Paid = "ERE_Paid";
    public static final String ERE_Balance = "ERE_Balance";
    public static final String ERE_DetailInfo = "ERE_DetailInfo";
    public static final String ERE_ProfileImage = "ERE_ProfileImage";
    public static final String ERE_RegistrationType = "ERE_RegistrationType";
    public static final String ERE_Image = "ERE_Image";
    /**
     * Display flags stored as text, so the readers and writers of these columns have to agree on
     * the exact strings used.
     */
    public static final String DisplayInAttendeeList = "DisplayInAttendeeList";
    public static final String DisplayInMessageCenter = "DisplayInMessageCenter";
    /**
     * Profile id and key columns, the last two of the Attendees table.
     */
    public static final String UserProfileID = "UserProfileID";
    public static final String UserProfileKEY = "UserProfileKEY";
    public static final String ContentSize = "ContentSize"; // not a column of any table
    /**
     * First column in CREATE_ATTENDEE_TABLE.
     */
    public static final String AddressLine3 = "AddressLine3";

    /**
     * Time stamp column of the Attendee_DateTime table.
     */
    public static final String Date_Time = "DateTime";
    /**
     * Attendee start and end times, stored as text in the Attendees table.
     */
    public static final String StartDateTime = "StartDateTime";
    public static final String EndDateTime = "EndDateTime";
    /**
     * Sharing flags, stored as text like every other Attendees column.
     */
    public static final String ShareDisplayPhone = "ShareDisplayPhone";
    public static final String ShareDisplayEmail = "ShareDisplayEmail";
    public static final String ShareDisplayAddress = "ShareDisplayAddress";
    public static final String ShareDisplayEmployerInfo = "ShareDisplayEmployerInfo";
    public static final String Keywords = "Keywords";
    public static final String NickName = "NickName";
    /**
     * Page address columns, stored as text.
     */
    public static final String FacebookPageURL = "FacebookPageURL";
    public static final String LinkedInPageURL = "LinkedInPageURL";
    public static final String TwitterPageURL = "TwitterPageURL";
    public static final String GooglePlusPageURL = "GooglePlusPageURL";
    public static final String Fax = "Fax";
    public static final String PostalCode = "PostalCode";
    public static final String RegistrationDate = "RegistrationDate";

    // Attendee setting table
    public static final String SummaryLabel = "SummaryLabel";
    public static final String DescriptionLabel = "DescriptionLabel";
    public static final String NotesLabel = "NotesLabel";
    public static final String DetailInfoLabel = "DetailInfoLabel";
    public static final String DisplayListDefaultImage = "DisplayListDefaultImage";
    public static final String DisplayListImage = "DisplayListImage";
    public static final String ListPageHeading = "ListPageHeading";
    public static final String DisplayProfileDefaultImage = "DisplayProfileDefaultImage";
    public static final String DisplayProfileImage = "DisplayProfileImage";
    public static final String ProfilePageHeading = "ProfilePageHeading";



    /**
     * Both constants hold "Event_Key". The bookmark, attendee setting and attendee date-time
     * tables use EVENT_KEY for their event column.
     */
    public static final String EVENT_KEY = "Event_Key";
    public static final String Event_Key = "Event_Key";
    /**
     * Table holding only EVENT_KEY and Date_Time, both as text.
     */
    public static final String Attendee_DateTime = "Attendee_DateTime";
    /**
     * Table name for CREATE_ATT_SETTING_TABLE.
     */
    public static final String Attendee_Setting = "Attendee_Setting";

    // winner table

    public static final String WINNERS_FAVOURITE_TABLE = "Winners_Favorite";
    /**
     * This table's event column is "EventKey" rather than "Event_Key", so EVENT_KEY does not reach
     * it and queries must use this constant.
     */
    public static final String WINNERS_FAVOURITE_EVENT_KEY = "EventKey";
    /**
     * Declared integer, so ordering by placement is numeric: 2 comes before 10.
     */
    public static final String WINNERS_FAVOURITE_PLACEMENT = "Placement";
    public static final String WINNERS_FAVOURITE_CHEES_KEY = "CheeseKey";
    public static final String WINNERS_FAVOURITE_COMPANY_NAME = "CompanyName";
    public static final String WINNERS_FAVOURITE_CHEES_NAME = "CheeseName";
    public static final String WINNERS_FAVOURITE_CONTACT_NAME = "ContactName";
    public static final String WINNERS_FAVOURITE_COUNTRY = "Country";
    public static final String WINNERS_FAVOURITE_STATE = "StateProvince";
    public static final String WINNERS_FAVOURITE_ORIGINAL_CHEESMEAKER = "OriginalCheesemaker";
    public static final String WINNERS_FAVOURITE_FARMSTEAD = "Farmstead";
    public static final String WINNERS_FAVOURITE_WEBSITE = "Website";
    public static final String WINNERS_FAVOURITE_EMAIL = "Email";
    public static final String WINNERS_FAVOURITE_CATEGORY_NAME = "CategoryName";
    /**
     * Integer sort order, so ORDER BY gives 2 before 10, where a text column would give "10"
     * before "2".
     */
    public static final String WINNERS_FAVOURITE_CATEGORY_SORT_ORDER = "CategorySortOrder";
    public static final String WINNERS_FAVOURITE_CATEGORY_LETTER = "CategoryLetters";
    public static final String WINNERS_FAVOURITE_CATEGORY_LETTER_DETAIL = "CategoryLetterDetail";
    public static final String WINNERS_FAVOURITE_MILK_TREATMENT = "MilkTreatment";
    public static final String WINNERS_FAVOURITE_SOURCE_OF_MILK = "SourceOfMilk";
    public static final String WINNERS_FAVOURITE_BEST_OF_SHOW_PLACEMENT = "BestOfShowPlacement";
    public static final String WINNERS_FAVOURITE_CATEGORY = "Category";

    /**
     * Passes the file name and VERSION to SQLiteOpenHelper and opens nothing yet.
     */
    public MeetingCaddieSQLiteHelper(Context context) // constructor
    {
        // A null cursor factory makes queries return the platform's default cursor type.
        super(context, EVENT_DATABASE_NAME, null, VERSION);
    }

    // Event table
    private static final String CREATE_TABLE = "create table "
            + EVENT_TABLE_NAME + "(" + CEV_ClientEventKEY + " text," + CEV_ClientKEY + " text,"
            + CEV_Code + " text," + CEV_Enddate + " text,"
            + CEV_EventTypeKEY + " text,"
            + CEV_Icon + " text," + CEV_Image + " text,"
            + CEV_Logo + " text," + CEV_LongName + " text,"
            + CEV_ShortName + " text," + CEV_StartDate + " text,"
            + DateInfo + " text,"
            + ELO_City + " text," + ELO_Country + " text,"
            + ELO_State + " text," + ServerDateTime + " text,"
            + UpdatedDateTime + " text)";


    // Create presenters
    private static final String CREATE_PRESENTER_FAVOURITE_TABLE = "create table "
            + PRESENTER_FAVOURITE_TABLE + "("
            + PRESENTER_FAVOURITE_PRESENTER_NAME + " text ,"
            + PRESENTER_FAVOURITE_TITLE + " text ,"
            + PRESENTER_FAVOURITE_EMPLOYER + " text ,"
            + PRESENTER_FAVOURITE_PRESENTER_KEY + " text ,"
            + PRESENTER_FAVOURITE_EVENT_KEY + " text ,"
            + PRESENTER_FAVOURITE_EMAIL + " text ,"
            + PRESENTER_FAVOURITE_PHONE + " text ,"
            + PRESENTER_FAVOURITE_CONTACTID + " text ,"
            + PRESENTER_IMAGE_FLAG + " text ,"
            + PRESENTER_IMAGE_DEFAULTFLAG + " text ,"
            + PRESENTER_FAVOURITE_IMAGEPATH
            + " text)";


    // Create global activities
    private static final String CREATE_ACTIVITY_FAVOURITE_TABLE = "create table "
            + ACTIVITY_FAVOURITE_TABLE + "("
            + ACTIVITY_FAVOURITE_LOCATION + " text,"
            + ACTIVITY_FAVOURITE_NAME + " text,"
            + ACTIVITY_FAVOURITE_KEY + " text,"
            + ACTIVITY_FAVOURITE_DATE + " text,"
            + ACTIVITY_FAVOURITE_START_TIME + " text,"
            + ACTIVITY_FAVOURITE_CAL_ID + " text,"
            + ACTIVITY_FAVOURITE_EVENT_ID + " text,"
            + ACTIVITY_FAVOURITE_EVENT_KEY + " text,"
            + ACTIVITY_FAVOURITE_PRESENTER + " text,"
            + ACTIVITY_FAVOURITE_IMAGEPATH + " text,"
            + ACTIVITY_FAVOURITE_FLAG + " text,"
            + ACTIVITY_FAVOURITE_DEFAULTFLAG + " text,"
            + ACTIVITY_FAVOURITE_END_TIME
            + " text)";

    // Create sponsers
    private static final String CREATE_SPONSERS_FAVOURITE_TABLE = "create table "
            + SPONSERS_FAVOURITE_TABLE + "("
            + SPONSERS_FAVOURITE_SPONSERS_KEY + " text ,"
            + SPONSERS_FAVOURITE_SMALL_LOGO + " text ,"
            + SPONSERS_FAVOURITE_WEBSITE + " text ,"
            + SPONSERS_FAVOURITE_EVENT_KEY + " text ,"
            + SPONSERS_FAVOURITE_TYPENAME + " text ,"
            + SPONSERS_FAVOURITE_PHONE + " text ,"
            + SPONSERS_FAVOURITE_CONTACTID + " text ,"
            + SPONSERS_IMAGE_DEFAULTFLAG + " text ,"
            + SPONSERS_IMAGE_FLAG + " text ,"
            + SPONSERS_FAVOURITE_REFERENCE
            + " text)";

    // Create Exhibitors
    private static final String CREATE_EXHIBITOR_FAVOURITE_TABLE = "create table "
            + EXHIBITOR_FAVOURITE_TABLE + "("
            + EXHIBITOR_FAVOURITE_EXHIBITOR_NAME + " text ,"
            + EXHIBITOR_FAVOURITE_EXHIBITOR_DESCRIPTION + " text ,"
            + EXHIBITOR_FAVOURITE_PRODUCTS + " text ,"
            + EXHIBITOR_FAVOURITE_CATAGORY + " text ,"
            + EXHIBITOR_FAVOURITE_IMAGEPATH + " text ,"
            + EXHIBITOR_FAVOURITE_EXHIBITOR_KEY + " text ,"
            + EXHIBITOR_FAVOURITE_EMAIL + " text ,"
            + EXHIBITOR_FAVOURITE_PHONE + " text ,"
            + EXHIBITOR_FAVOURITE_CONTACTID + " text ,"
            + EXHIBITOR_IMAGE_FLAG + " text ,"
            + EXHIBITOR_IMAGE_DEFAULTFLAG + " text ,"
            + EXHIBITOR_EXB_BOOTH + " text ,"
            + EXHIBITOR_FAVOURITE_EVENT_KEY
            + " text )";

    // Create Presentations
    public static final String CREATE_PRESENTATION_FAVOURITE_TABLE = "create table "
            + PRESENTATION_FAVOURITE_TABLE + "("
            + PRESENTATION_FAVOURITE_KEY + " text,"
            + PRESENTATION_FAVOURITE_NAME + " text,"
            + PRESENTATION_FAVOURITE_CAL_ID + " text,"
            + PRESENTATION_FAVOURITE_TIME_START + " text,"
            + PRESENTATION_FAVOURITE_TIME_END + " text,"
            + PRESENTATION_FAVOURITE_EVENT_KEY + " text,"
            + PRESENTATION_FAVOURITE_DATE + " text,"
            + PRESENTATION_FAVOURITE_EVENT_ID + " text,"
            + PRESENTATION_FAVOURITE_IS_DELETED_FLAG + " text,"
            + PRESENTATION_FAVOURITE_SYNC_FLAG
            + " text )";

    // Create Agenda
    private static final String CREATE_AGENDA_FAVOURITE_TABLE = "create table "
            + AGENDA_FAVOURITE_TABLE + "("
            + AGENDA_FAVOURITE_KEY + " text,"
            + AGENDA_FAVOURITE_NAME + " text,"
            + CAL_ID + " text,"
            + AGENDA_FAVOURITE_EVENT_ID + " text,"
            + AGENDA_FAVOURITE_TIME_START + " text,"
            + AGENDA_FAVOURITE_TIME_END + " text,"
            + AGENDA_FAVOURITE_DATE
            + " text, text,"
            + AGENDA_FAVOURITE_EVENT_KEY
            + " text)";

    // bookmark table
    private static final String CREATE_BOOKAMRK = "create table " + USER_VISIT
            + "(" + EVENT_KEY + " text ," + VISITED_TYPE + " text ,"
            + VISITED_KEY + " text )";

    // Create Beacon table
    private static final String CREATE_BEACON_TABLE = "create table " + BEACON_TABLE
            + "(" + BEACON_UUID + " text," + BEACON_MAJOR + " text,"
            + BEACON_MINOR + " text,"
            + BEACON_LAST_VIEW_TIME + " text)";

    // Create attendee contacts
    private static final String CREATE_ATTENDEES_TABLE = "create table "
            + ATTENDEES_CONTACT_TABLE + "("
            + ATTENDEES__KEY + " text,"
            + ATTENDEES_NAME + " text,"
            + ATTENDEES_TITLE + " text,"
            + ATTENDEES_EMPLOYER + " text,"
            + ATTENDEES_SETTING_EVENT_KEY + " text,"
            + ATTENDEES_EMAIL + " text,"
            + ATTENDEES_PHONE + " text,"
            + ATTENDEES_CONTACTID
            + " text)";

    // message table
    private static final String CREATE_TABLE_MESSAGE = "create table "
            + MESSAGE_TABLE + "("
            + MESSAGE_ID + " text,  "
            + MESSAGE_TEXT + " text, "
            + MESSAGE_SENDER_ID + " text, "
            + MESSAGE_DATE_TIME + " text, "
            + MESSAGE_TYPE + " integer, "
            + MESSAGE_NEW + " integer, "
            + MESSAGE_EVENT_KEY
            + " text)";

    // Profile Scan table
    public static final String CREATE_PROFILE_SCAN_TABLE = "create table "
            + PROFILE_SCAN_TABLE + "("
            + psUSER_PROFILE_ID + " text,"
            + psUSER_PROFILE_KEY + " text,"
            + psUSER_EVENT_REG_KEY + " text,"
            + ps_EVENT_KEY + " text,"
            + psFIRST_NAME + " text,"
            + psLAST_NAME + " text,"
            + psTITLE + " text,"
            + psEMAIL + " text,"
            + psPHONE + " text,"
            + psEMPLOYER + " text,"
            + psDATE_TIME + " text,"
            + psIS_DELETED + " text,"
            + ps_User_Address
            + " text)";

    // Create chat group table
    public static final String CREATE_CHAT_GROUP_TABLE = "create table "
            + CHAT_GROUP_TABLE + "("
            + CHAT_GROUP_KEY + " text, "
            + CHAT_GROUP_NAME + " text, "
            + CHAT_GROUP_EVENT_KEY + " text, "
            + CHAT_GROUP_USER_PROFILE_KEY + " text, "
            + CHAT_GROUP_IS_ACTIVE + " integer, "
            + CHAT_GROUP_ATTENDEE_COUNT
            + " integer)";

    // turn out now status table
    private static final String CREATE_TURN_OUT_NOW_TABLE = "create table "
            + TURN_OUT_NOW_TABLE + "("
            + DOWNLOADED_EVENT_KEY + " text,"
            + TURN_OUT_NOW_STATUS
            + " integer)";
    // message center opt in status table
    private static final String CREATE_MESSAGE_CENTER_STATUS_TABLE = "create table "
            + MESSAGE_CENTER_STATUS_TABLE + "("
            + MESSAGE_CENTER_EVENT_KEY + " text, "
            + MESSAGE_CENTER_LOG_IN_USER_KEY + " text, "
            + MESSAGE_CENTER_OPTIN_STATUS
            + " integer)";

    // Create Table
    private static final String CREATE_ATTENDEE_TABLE = "create table "
            + Table_Attendees + "("
            +
            AddressLine3 + " text,"
            + ClientKEY + " text,"
            + DisplayInAttendeeList + " text,"
            + DisplayInMessageCenter + " text,"
            + ERE_AddressLine1 + " text,"
            + ERE_Addressline2 + " text,"
            + ERE_Amount + " text,"
            + ERE_BadgeName + " text,"
            + ERE_Balance + " text,"
            + ERE_City + " text, "
            + ERE_ClientEventKEY + " text, "
            + ERE_CompanyName + " text,"
            + ERE_Country + " text,"
            + ERE_Description + " text,"
            + ERE_DetailInfo + " text,"
            + ERE_Email + " text,"
            + ERE_EventRegistrationKey + " text,"
            + ERE_FirstName + " text,"
            + ERE_Image + " text,"
            + ERE_LastName + " text,"
            + ERE_MiddleName + " text,"
            + ERE_Notes + " text,"
            + ERE_Paid + " text,"
            + ERE_Phone + " text,"
            + ERE_Prefix + " text,"
            + ERE_ProfileImage + " text,"
            + ERE_Province + " text,"
            + ERE_RegistrationType + " text,"
            + ERE_State + " text,"
            + ERE_Suffix + " text,"
            + ERE_Summary + " text,"
            + ERE_Title + " text,"
            + EndDateTime + " text,"
            + FacebookPageURL + " text,"
            + Fax + " text,"
            + GooglePlusPageURL + " text,"
            + Keywords + " text,"
            + LinkedInPageURL + " text,"
            + NickName + " text,"
            + PostalCode + " text,"
            + RegistrationDate + " text,"
            + ShareDisplayAddress + " text,"
            + ShareDisplayEmail + " text,"
            + ShareDisplayEmployerInfo + " text, "
            + ShareDisplayPhone + " text,"
            + StartDateTime + " text,"
            + TwitterPageURL + " text,"
            + UserProfileID + " text,"
            + UserProfileKEY
            + " text) ";

    // Create Table
    private static final String CREATE_ATT_SETTING_TABLE = "create table "
            + Attendee_Setting + "("
            + DescriptionLabel + " text,"
            + DetailInfoLabel + " text,"
            + DisplayListDefaultImage + " text,"
            + DisplayListImage + " text,"
            + DisplayProfileDefaultImage + " text,"
            + DisplayProfileImage + " text,"
            + ListPageHeading + " text,"
            + NotesLabel + " text,"
            + ProfilePageHeading + " text,"
            + SummaryLabel + " text,"
            + EVENT_KEY
            + " text)";

    // Create Table for attendee datetime
    private static final String CREATE_ATT_DATE_TIME = "create table "
            + Attendee_DateTime + "("
            + EVENT_KEY + " text,"
            + Date_Time
            + " text)";

    // Create winners
    public static final String CREATE_WINNERS_FAVOURITE_TABLE = "create table "
            + WINNERS_FAVOURITE_TABLE + "("
            + WINNERS_FAVOURITE_CHEES_KEY + " text, "
            + WINNERS_FAVOURITE_CHEES_NAME + " text, "
            + WINNERS_FAVOURITE_BEST_OF_SHOW_PLACEMENT + " integer, "
            + WINNERS_FAVOURITE_CATEGORY + " text, "
            + WINNERS_FAVOURITE_CATEGORY_LETTER_DETAIL + " text, "
            + WINNERS_FAVOURITE_CATEGORY_LETTER + " text,"
            + WINNERS_FAVOURITE_CATEGORY_NAME + " text, "
            + WINNERS_FAVOURITE_COMPANY_NAME + " text, "
            + WINNERS_FAVOURITE_CONTACT_NAME + " text, "
            + WINNERS_FAVOURITE_COUNTRY + " text, "
            + WINNERS_FAVOURITE_EMAIL + " text, "
            + WINNERS_FAVOURITE_EVENT_KEY + " text, "
            + WINNERS_FAVOURITE_FARMSTEAD + " text, "
            + WINNERS_FAVOURITE_MILK_TREATMENT + " text, "
            + WINNERS_FAVOURITE_ORIGINAL_CHEESMEAKER + " text, "
            + WINNERS_FAVOURITE_PLACEMENT + " integer,"
            + WINNERS_FAVOURITE_SOURCE_OF_MILK + " text, "
            + WINNERS_FAVOURITE_STATE + " text, "
            + WINNERS_FAVOURITE_WEBSITE + " text, "
            + WINNERS_FAVOURITE_CATEGORY_SORT_ORDER
            + " integer)";

    /**
     * The framework calls this once, when the file has no schema yet, inside a transaction. If any
     * execSQL throws SQLException, the transaction rolls back and the version stays unset, so the
     * next open runs onCreate again.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // create the tables
        db.execSQL(CREATE_TABLE);
        db.execSQL(CREATE_PRESENTER_FAVOURITE_TABLE);
        db.execSQL(CREATE_ACTIVITY_FAVOURITE_TABLE);
        db.execSQL(CREATE_SPONSERS_FAVOURITE_TABLE);
        db.execSQL(CREATE_EXHIBITOR_FAVOURITE_TABLE);
        // The agenda create string takes its calendar column from CAL_ID, which holds the same
        // string as AGENDA_FAVOURITE_CAL_ID.
        db.execSQL(CREATE_AGENDA_FAVOURITE_TABLE);
        db.execSQL(CREATE_BOOKAMRK);
        db.execSQL(CREATE_BEACON_TABLE);
        // Builds the eight-column Attendees_Contact list; the wide Attendees table is built
        // separately below.
        db.execSQL(CREATE_ATTENDEES_TABLE);
        db.execSQL(CREATE_TABLE_MESSAGE);
        db.execSQL(CREATE_TURN_OUT_NOW_TABLE);
        db.execSQL(CREATE_MESSAGE_CENTER_STATUS_TABLE);

        // Wide registration table; its columns are all text.
        db.execSQL(CREATE_ATTENDEE_TABLE);
        db.execSQL(CREATE_ATT_SETTING_TABLE);
        db.execSQL(CREATE_ATT_DATE_TIME);
        // Reached only after every create statement has succeeded, since a failing execSQL throws
        // before this line.
        Log.i("database", "******************************************");
    }

    /**
     * The two version numbers are not read, so every upgrade, from any older version, rebuilds the
     * schema from scratch.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // No table declares a foreign key, so the drop order does not matter. The if exists clause
        // lets each drop succeed even when that table is absent from the file.
        db.execSQL("drop table if exists " + EVENT_TABLE_NAME);
        db.execSQL("drop table if exists " + EVENT_ACTIVITY_TABLE);
        db.execSQL("drop table if exists " + PRESENTER_FAVOURITE_TABLE);
        db.execSQL("drop table if exists " + ACTIVITY_FAVOURITE_TABLE);
        db.execSQL("drop table if exists " + SPONSERS_FAVOURITE_TABLE);
        db.execSQL("drop table if exists " + EXHIBITOR_FAVOURITE_TABLE);
        db.execSQL("drop table if exists " + AGENDA_FAVOURITE_TABLE);
        db.execSQL("drop table if exists " + USER_VISIT);
        db.execSQL("drop table if exists " + BEACON_TABLE);
        db.execSQL("drop table if exists " + ATTENDEES_CONTACT_TABLE);
        db.execSQL("drop table if exists " + MESSAGE_TABLE);
        db.execSQL("drop table if exists " + TURN_OUT_NOW_TABLE);
        db.execSQL("drop table if exists " + MESSAGE_CENTER_STATUS_TABLE);
        db.execSQL("drop table if exists " + Table_Attendees);
        db.execSQL("drop table if exists " + Attendee_Setting);
        db.execSQL("drop table if exists " + Attendee_DateTime);
        // Drops the profile scan table too, so an upgrade also clears its rows.
        db.execSQL("drop table if exists " + PROFILE_SCAN_TABLE);

        // Runs only after the drops have removed every table it creates, so its plain create
        // statements do not collide. It shares the upgrade's transaction, so a failure here rolls
        // back the drops as well and keeps the old data and version.
        onCreate(db);
    }
}
