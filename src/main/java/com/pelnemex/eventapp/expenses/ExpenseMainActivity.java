/*
 * Runs a member's expense report for the current event as a single fragment that swaps three
 * screens in and out of one container: an advance-amount setup screen, the report list, and an
 * editor for one expense line. onCreateView reads the event's Info.json. It then starts a GET of
 * the member's report, and the result decides which screen comes first. The fields header,
 * CatagoryElement, TempCataGoryObject, encodedImage and allreadySelectedDate are shared by every
 * screen, listener and background task. Each add, edit, delete, advance change or final submit
 * builds a JSON request from header and posts it through AsyExpenseResponseUpload. The reply
 * decides whether the user stays on the screen, goes back to the list or leaves the module.
 */
package com.pelnemex.eventapp.expenses;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.eventpediabetaModule.ApplicationClass;
import com.pelnemex.eventapp.eventpediabetaModule.ApplicationResource;
import com.pelnemex.eventapp.eventpediabetaModule.BaseFragment;
import com.pelnemex.eventapp.eventpediabetaModule.writeRegistrationData;
import com.pelnemex.eventapp.fragments.EventInfoActivity;
import com.pelnemex.eventapp.fragments.MenuActivity;
import com.pelnemex.eventapp.fragments.MenuTileFragment;
import com.pelnemex.eventapp.models.EventInfo;
import com.pelnemex.eventapp.utils.AlertMessageDialog;
import com.pelnemex.eventapp.utils.Base64;
import com.pelnemex.eventapp.utils.CropDialog;
import com.pelnemex.eventapp.utils.FileUtils;
import com.pelnemex.eventapp.utils.MenuNameValueSingleton;
import com.pelnemex.eventapp.utils.NetworkCheck;
import com.pelnemex.eventapp.utils.Theme;
import com.pelnemex.eventapp.utils.imageDecoderListener;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * mainFragmentActivity and imageLoader are not declared in this class, so they come from
 * BaseFragment or one of its ancestors. Screen changes go through
 * mainFragmentActivity.pushFragments and popFragments rather than through this fragment.
 */
public class ExpenseMainActivity extends BaseFragment {

	/**
	 * Root view inflated in onCreateView. Every screen looks up its container here, and some
	 * editor fields, such as ed_date and cal_expense_label, are found through this root rather
	 * than through the editor view.
	 */
	View expenseMainActivityView;
	String headerLabel;
	/**
	 * Last category position the spinner accepted. When a category that is not allowed before the
	 * event is picked, the spinner is set back to this position.
	 */
	int selectedCategorySpinnerPos = -1;
	/**
	 * Created by showAlertDialogForSelectExpenseDate. The calculated-field watchers check
	 * isShowing on it so that typing several characters does not stack several "select a date
	 * first" alerts.
	 */
	Dialog dialogSelectExpenseDate = null;
	/**
	 * Category currently chosen in the editor's spinner. It is read by the submit handler and by
	 * the calculated-field watchers, and it is set to null once a line has been built for upload.
	 */
	Expense_Category TempCataGoryObject = new Expense_Category();

	/**
	 * Taken from the application object, not from Info.json. It names the event folder, the Theme
	 * instance and the URL parameters.
	 */
	String ClientEventKEY = null;
	/**
	 * Filled from Info.json. It is appended to the category URL when categories are fetched, so it
	 * is null when the file could not be read.
	 */
	String ClientKEY = null;
	String EventName = null;
	String MeetingLocation = null;
	String UserProfileKey = null;
	LinearLayout expense_activity_base_layout = null;
	/**
	 * The one report model that every screen reads and writes. Positions in its expenses list are
	 * what the list rows carry as tags, what CurrentExpenseKeyForEdit holds and what the editor
	 * receives as CurrentExpenseKeyIndex.
	 */
	Header header = new Header();
	/**
	 * Display format for line dates. The server sends yyyy-MM-dd, and setupExpenceslistWithHeader
	 * converts it into this format.
	 */
	String dateFormat = "MM/dd/yyyy";
	/**
	 * Shared yyyy-MM-dd parser used by considerPreviousRate and isInAdavancedOfEvent.
	 * isInAdavancedOfEvent also sets its time zone, and that setting stays for later uses.
	 */
	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
	/**
	 * Tells the date picker which field to fill: 1 writes stardate, 2 writes ExpenseDateofEntry
	 * and allreadySelectedDate. The editor's calendar button sets it to 2.
	 */
	int start = 0;
	ImageView uploaded_image_view = null;
	ImageButton remove_image = null;
	EditText stardate = null;
	String StartDate = null;
	String startdate = null;
	/**
	 * True until the first category download starts. FetchingTypeOfCategory uses it so that
	 * categories are downloaded once per fragment instance. The download task sets it back to true
	 * when the fetch fails.
	 */
	boolean FirstLoad = true;
	String DateInfo=null;

	/**
	 * Index into header's expenses list of the row the user last tapped for editing.
	 */
	int CurrentExpenseKeyForEdit = -1;
	EditText ExpenseDateofEntry = null;

	/**
	 * The MM/dd/yyyy date picked for the line being edited, or "" when none has been picked. The
	 * calculated-field watchers compute only when it is set. The date picker opens on it, and
	 * considerPreviousRate compares it with the rate's effective date.
	 */
	String allreadySelectedDate = "";

	/**
	 * Counts spinner callbacks for the open editor. It starts at 0 when a line is edited and at 1
	 * for a new line. The listener acts only from 1 upward and adds one on every callback, so for
	 * an edit the first callback, which the spinner fires without user input, is skipped.
	 */
	int spinnerSelectionCount;

	/**
	 * Data behind the category spinner. After a successful fetch, position 0 holds a synthetic
	 * "Select" entry, so spinner positions and list indexes line up.
	 */
	ArrayList<Expense_Category> CatagoryElement = new ArrayList<Expense_Category>();
	/**
	 * Base64 text of the JPEG built from the last cropped receipt. The submit handler copies it
	 * onto the line, and it is cleared on remove and after a line is built.
	 */
	String encodedImage = null;
	/**
	 * Decoded receipt bitmap waiting to be stored on the next submitted line, so the editor can
	 * show it again later without downloading it.
	 */
	Bitmap currentUploadedBitmap = null;
	/**
	 * Formats every money value with two decimals, for example 12.5 as "12.50" and 7 as "7.00".
	 */
	DecimalFormat df = new DecimalFormat("0.00");
	String ProfileSetting=null;
	ApplicationResource AppResource=null;
	Theme thm=null;

	/**
	 * Request code for the file chooser. onActivityResult sends both this code and
	 * CAMERA_PIC_REQUEST to the cropper.
	 */
	private static final int FILE_SELECT_CODE = 6;
	/**
	 * Request code for the camera. onCameraButtonClicked passes the literal 5, which equals this
	 * value.
	 */
	static final int CAMERA_PIC_REQUEST = 5;
	static final int DATE_DIALOG_ID = 1;
	private File output = null;

	LinearLayout ll_remove_image = null;

	/**
	 * ExpenseHeaderKEY returned by the last successful upload. BuildExpenseHeader sends it when
	 * header has no server key of its own, so later posts in the same session attach to the report
	 * the server created.
	 */
	String HeaderKey = "";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The layout holds the container that each screen method empties and refills.
		expenseMainActivityView = inflater.inflate(R.layout.expense_activity_base_layout, null);
		
		//load the current event's info
		ClientEventKEY = ((ApplicationClass)getActivity().getApplication()).getCurrentEventKey();
		// Per-event file under the app's private files directory, at <filesDir>/<event
		// key>/Info.json.
		File f1 = new File(getActivity().getFilesDir().toString(), "/" + ClientEventKEY + "/Info.json");
		
		Gson gson = new GsonBuilder().create();
		EventInfo eventInfo=null;
		// When the file is missing or its JSON is bad, the exception is printed and eventInfo
		// stays null. ClientKEY, EventName, MeetingLocation, StartDate and startdate then stay
		// null.
		try {
			if (f1.exists()) {
				FileReader reader = new FileReader(f1);
				try {
					eventInfo = gson.fromJson(reader, EventInfo.class);
				} finally {
					closeQuietly(reader);
				}
			}
		} catch (JsonSyntaxException e1) {
			e1.printStackTrace();
		} catch (JsonIOException e1) {
			e1.printStackTrace();
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		}
		
		// The empty catch below means a missing start date leaves startdate null without stopping
		// the screen. BuildExpenseHeader later sends that value as MeetingDate.
		if (eventInfo != null) {
			try {
				ClientKEY = eventInfo.getCEV_ClientKEY();
				EventName = eventInfo.getCEV_LongName();
				MeetingLocation = eventInfo.getELO_Name();
				StartDate = eventInfo.getCEV_StartDate();
				DateInfo = eventInfo.getDateInfo();
				// The start date text carries either a '-' or a '+' offset, and the matching sign
				// is passed so NetworkCheck can split it. isInAdavancedOfEvent splits the same
				// text in the same way.
				if (StartDate.contains("-")) {
					startdate = NetworkCheck.getDateStringInStringFormat("-",StartDate.trim(),dateFormat);
				} else {
					startdate = NetworkCheck.getDateStringInStringFormat("+",StartDate.trim(),dateFormat);
				}
			} catch (Exception e) {
			}
		}
		//header or title on action bar or top nav bar
		headerLabel = getArguments().getString("Name");
		// Sets a first title. The screen methods later replace it with the heading labels from the
		// server's Settings.
		mainFragmentActivity.setHeaderLabel(headerLabel);
		// Theme colors are per event, so the event key must be read before this call.
		thm=	Theme.getInstance(getActivity(), ClientEventKEY);
		LinearLayout topbar = (LinearLayout) expenseMainActivityView.findViewById(R.id.inner_content);
		topbar.setBackgroundColor(thm.getPageBackColor());
		AppResource = ApplicationResource.getInstance(getActivity());

		// Only starts the load. The view returned here is empty until the background request
		// finishes and a screen method fills the container.
		setLoginScreen();
		return expenseMainActivityView;
	}
	
	//check network connection
	private void setLoginScreen() {
		// Either kind of connection is enough. With neither, only a message is shown and the
		// content stays empty.
		boolean resultNetwork = NetworkCheck
				.checkNetworkConnection(getActivity());
		boolean resultWifi = NetworkCheck
				.checkNetworkConnectionWithWifi(getActivity());
		if (resultNetwork || resultWifi) {
			AsynForMemberLogin async = new AsynForMemberLogin(getActivity(), new ProgressDialog(getActivity(), ProgressDialog.THEME_HOLO_LIGHT));
			async.execute();
		} else {
			showMessage(AppResource.getValue("APP.NoNetworkTitle", "Alert")+"\n"+
					AppResource.getValue("APP.NoNetworkMessage", "No network avalible"));
		}
	}

	//loads the member's expense details for the current event
	class AsynForMemberLogin extends AsyncTask<Void, Integer, String> {
		/**
		 * Fetches the member's report for the current event on a background thread and, on the
		 * main thread, chooses the first screen from the reply. The result text is null when no
		 * member profile key is stored, "false" when the request throws, and otherwise the
		 * response body.
		 */
		ProgressDialog pd = null;
		Context context = null;
		boolean sucess = false;
		/**
		 * Stays null when the stored profile key is "". onPostExecute treats that null as "login
		 * required".
		 */
		String jsonRespStringResult = null;

		public AsynForMemberLogin(Context context, ProgressDialog p) {
			this.context = context;
			this.pd = p;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// A dialog that cannot be cancelled keeps the user from acting on the empty screen
			// while the report loads.
			pd.setCancelable(false);
			pd.setMessage("Sign in...");
			pd.show();
		}

		@Override
		protected String doInBackground(Void... params) {
			HttpURLConnection conn = null;
			try {
				// The stored member profile key is both the guard and a URL parameter. A "" key
				// means no request is sent at all.
				if(!writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey).equals("")){            		
				conn = (HttpURLConnection) new URL(
						ApplicationClass.EventsUrl 
								+ "/event/UserProfileExpenseDetails?UserProfileKEY="+writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey) 
								+ "&ClientKey="+ApplicationClass.ClientKey
								+ "&EventKEY="+ClientEventKEY)
						.openConnection();

				conn.setRequestMethod("GET");
				conn.setRequestProperty("Content-length", "0");
				conn.setUseCaches(false);
				conn.setAllowUserInteraction(false);
				// 30 second connect and read limits. A timeout throws into the catch below, which
				// turns it into "false".
				conn.setConnectTimeout(30000);
				conn.setReadTimeout(30000);
				// Every request in this class sends the same Basic authorization value from the
				// application class.
				conn.setRequestProperty("Authorization",ApplicationClass.BasicAuth);
				conn.connect();
				StringBuilder sb = new StringBuilder();
				// read status code
				int status = conn.getResponseCode();
				// Only 200 and 201 bodies are read. Any other status leaves sb empty, so the
				// result is "". The JSON parse in onPostExecute then throws into its catch and no
				// screen is built.
				if (status == 200 || status == 201) {
					BufferedReader br = new BufferedReader(
							new InputStreamReader(conn.getInputStream()));
					String line;
					while ((line = br.readLine()) != null) {
						sb.append(line + "\n");
					}
					br.close();
				}
				// Lines are joined with '\n', which JSONObject parses as whitespace.
				jsonRespStringResult = sb.toString();
				}
			} catch (Exception e) {
				// The literal "false" is the marker onPostExecute checks for a failed request. It
				// shows the invalid sign-in alert for it.
				jsonRespStringResult = "false";
			} finally {
				if (conn != null) {
					conn.disconnect();
				}
			}
			return jsonRespStringResult;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (context != null && pd != null) {
				pd.dismiss();
			}
			// Three results come before any parsing: null means no profile key, "false" means the
			// request failed, and "usernotexists" is a reply from the server. Each of them shows
			// an alert with the stop icon.
			if(result==null){
				Drawable drwbl = getResources().getDrawable(
						R.drawable.stop);
				AlertMessageDialog.showAlertDialogWithImage(getActivity(), "Alert", "Login is requred \nenter username and password", "OK", drwbl, ClientEventKEY);
			}
			else if (result.equals("false")) {
				// The texts come from ApplicationResource by key, and each call passes its own
				// fallback.
				String title = AppResource.getValue("MEM_PRO.SignInValidationTitle", "Alert");
				String message = AppResource.getValue("MEM_PRO.SignInValidationMessage", "Invalid UserName or Password");
				String button = AppResource.getValue("EXP_RPT.ExpenseLineValidationOKButtonLabel", "OK");

				Drawable drwbl = getResources().getDrawable(
						R.drawable.stop);
				AlertMessageDialog.showAlertDialogWithImage(getActivity(), title, message, button, drwbl, ClientEventKEY);
			}
			else if (result != null) {
				
				 // A plain-text reply from the server, compared before the body is parsed as JSON.
				 if(result.equals("usernotexists"))
				 {	
					 String title = AppResource.getValue("MEM_PRO.SignInValidationTitle", "Alert");
						String message = AppResource.getValue("MEM_PRO.SignInValidationMessage", "Invalid UserName or Password");
						String button = AppResource.getValue("EXP_RPT.ExpenseLineValidationOKButtonLabel", "OK");

						Drawable drwbl = getResources().getDrawable(
								R.drawable.stop);
						AlertMessageDialog.showAlertDialogWithImage(getActivity(), title, message, button, drwbl, ClientEventKEY);
				 }
				 else
				 {

						JSONArray responseArray = null;
						JSONObject currentobj=null;

						try {
							// Any JSON error from here to the end of the block lands in the catch
							// at the bottom and is dropped without a message.
							currentobj=new JSONObject(result);
							// ExpenseHeaders may be JSON null, which the server sends when the
							// member has no report yet. responseArray then stays null, and the
							// list branch below is skipped.
							if(!currentobj.isNull("ExpenseHeaders")){
								responseArray = currentobj.getJSONArray("ExpenseHeaders");
							}
							//Check whether submission is allowed...
							boolean isSubmissionAllowed = true;
							String message = "";
							// ReimbursementStatus is optional. A missing Status counts as allowed,
							// and a missing ErrorMessage leaves "".
							if(NetworkCheck.nullCheckWithField(currentobj, "ReimbursementStatus")){
								JSONObject reimburementStatusObj = currentobj.getJSONObject("ReimbursementStatus");

								// Example: a Status of false with an ErrorMessage sends control to
								// showDialog further down. Its OK button pops this fragment.
								isSubmissionAllowed = NetworkCheck.nullCheckWithField(reimburementStatusObj, "Status") ? reimburementStatusObj.getBoolean("Status"):true;
								message = NetworkCheck.nullCheckWithField(reimburementStatusObj, "ErrorMessage") ? reimburementStatusObj.getString("ErrorMessage"):"";
							}
							

							// Settings is required. It holds every screen label, the submit
							// deadline and the HideAdvanceAmountScreen flag, and it is passed to
							// the later screens as their response argument.
							JSONObject response = currentobj.getJSONObject("Settings");
							// Today and the deadline are both reduced to yyyy-MM-dd text and
							// parsed back, so the time of day plays no part in the comparison.
							String todaysDate = (String) android.text.format.DateFormat.format("yyyy-MM-dd", System.currentTimeMillis());
							String expenseDeadLine = response.getString("ExpenseSubmitDeadline");
							header.setExpenseSubmitDeadline(expenseDeadLine);

							Date todaysDate1=null,expenseDeadLine1=null;
							todaysDate1=new Date();
							expenseDeadLine1=new Date();

							SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
							// after is strict, so on the deadline day itself the deadline counts
							// as not elapsed. The result is used only by the header screen's Next
							// button.
							boolean isDeadLineElapsed = sdf2.parse(todaysDate).after(sdf2.parse(expenseDeadLine));

							// Three ways in: an existing report opens the list, a hidden advance
							// screen opens a new-line editor with an advance of 0, and otherwise
							// the advance setup screen opens.
							if(isSubmissionAllowed)
							{
								// The whole raw reply is handed on, and
								// setupExpenceslistWithHeader parses it again to fill header.
								if (!result.equals("")
										&& !currentobj.isNull("ExpenseHeaders") && responseArray.length()!=0) {
									if (!currentobj.isNull("ExpenseHeaders") && responseArray.length()!=0) {
										
										setupExpenceslistWithHeader(result, response);
									}
								}
								else if(NetworkCheck.nullCheckWithField(response,"HideAdvanceAmountScreen") && response.getBoolean("HideAdvanceAmountScreen")){
									// With the advance screen hidden, the header fields that
									// screen would have set are filled here. The editor then opens
									// in new-line mode, which is index -1 with a callback count of
									// 1.
									header.setAdvanceAmount(Double.parseDouble("0"));
									header.setMeetingName(EventName);
									header.setMeetingLocation(MeetingLocation);
									header.setMemberProfileKEY(UserProfileKey);
									header.setBuildFrom("new_Expense");
									FetchingTypeOfCategory(-1,1, response); // Fetching All Catagory For Spinner
								}else {
									// The deadline flag and text travel into the header screen,
									// which blocks Next once the deadline has passed.
									setHeaderScreen(isDeadLineElapsed,expenseDeadLine,response);
								}
							}
							else{
								// Shown with the server's ErrorMessage instead of any screen.
								// Dismissing it leaves the module.
								showDialog(message, thm);
							}

						} catch (Exception e) {
							// getMessage only reads the message. The exception is otherwise
							// dropped, and the container stays empty.
							e.getMessage();
						}
				 }
			}
		}
	}

	/**
	 * Builds a one-line request for a line being saved or deleted. It takes the header part from
	 * BuildExpenseHeader and sets an Expenses array holding only that line. Lines loaded from the
	 * server, where isIfEdit is true, are sent with their full set of server fields. Lines made in
	 * this session get a smaller set with the header key filled from header.
	 */
	private JSONObject BuildJsonObject(boolean isDeleted, ExpenceNew ExpenceHeader){
		JSONObject Object = BuildExpenseHeader();
		JSONArray ExpenseObjArray = null;

		try{
			ExpenseObjArray = new JSONArray();
			JSONObject Expense_me_Object = new JSONObject();
			// isIfEdit is set on every line read from the server. A line made in the editor has it
			// only if code outside this class sets it.
			if(ExpenceHeader.isIfEdit()){
				Expense_me_Object.put("ExpenseNote",ExpenceHeader.getExpenseNote());
				Expense_me_Object.put("ExpenseSyncID",ExpenceHeader.getCEE_SyncID());
				Expense_me_Object.put("Amount",ExpenceHeader.getAmount());
				Expense_me_Object.put("ApprovedAmount",ExpenceHeader.getApprovedAmount());
				Expense_me_Object.put("ApprovedBy",ExpenceHeader.getApprovedBy()==null?
						"":ExpenceHeader.getApprovedBy());
				Expense_me_Object.put("ApprovedDate",ExpenceHeader.getApprovedDate()==null?
						"":ExpenceHeader.getApprovedDate());
				Expense_me_Object.put("ExpenseCategoryDisplayName",ExpenceHeader.getExpenseCategoryDisplayName()==null?
						"":ExpenceHeader.getExpenseCategoryDisplayName());
				Expense_me_Object.put("ExpenseCategoryKEY",ExpenceHeader.getExpenseCategoryKEY());
				Expense_me_Object.put("ExpenseCategoryName",ExpenceHeader.getExpenseCategoryName());
				Expense_me_Object.put("ExpenseDate",ExpenceHeader.getExpenseDate());
				Expense_me_Object.put("ExpenseDescription",ExpenceHeader.getExpenseDescription());
				Expense_me_Object.put("ExpenseElementDescription",ExpenceHeader.getExpenseElementDescription()==null?
						"":ExpenceHeader.getExpenseElementDescription());
				Expense_me_Object.put("ExpenseElementDetailInfo",ExpenceHeader.getExpenseElementExpression());
				Expense_me_Object.put("ExpenseElementExpression",ExpenceHeader.getExpenseElementExpression());
				Expense_me_Object.put("ExpenseElementKEY",ExpenceHeader.getExpenseElementKEY());
				Expense_me_Object.put("ExpenseElementNotes",ExpenceHeader.getExpenseElementNotes()==null?
						"":ExpenceHeader.getExpenseElementNotes());
				Expense_me_Object.put("ExpenseElementSummary",ExpenceHeader.getExpenseElementSummary());
				Expense_me_Object.put("ExpenseHeaderKEY",ExpenceHeader.getExpenseHeaderKEY());
				Expense_me_Object.put("ExpenseLineKEY",ExpenceHeader.getExpenseLineKEY());
				Expense_me_Object.put("ExpenseTitle",ExpenceHeader.getExpenseTitle()==null?
						"":ExpenceHeader.getExpenseTitle());
				// The extension is normalised: any non-empty extension is sent as ".jpeg", because
				// every receipt here is compressed as JPEG.
				if(ExpenceHeader.getFileExtension()!=null && !ExpenceHeader.getFileExtension().equals("")){
					Expense_me_Object.put("FileExtension",".jpeg");
				}else{
					Expense_me_Object.put("FileExtension","");
				}
				Expense_me_Object.put("ImageBase64String",ExpenceHeader.getImageBase64String()==null?
						"":ExpenceHeader.getImageBase64String());
				// A path that arrived as JSON null is stored as the text "null" and is sent as "".
				Expense_me_Object.put("ImagePath",ExpenceHeader.getImagePath()!=null && !ExpenceHeader.getImagePath().equals("null")?
						ExpenceHeader.getImagePath():"");
				Expense_me_Object.put("Status",ExpenceHeader.getStatus()==null?
						"":ExpenceHeader.getStatus());
				// The calculated value, such as a distance, is sent as text, while Amount on this
				// branch stays numeric.
				Expense_me_Object.put("ExpenseCalcValue",""+ExpenceHeader.getExpenseCalcValue());
				if(ExpenceHeader.isIsDeleted()){
					Expense_me_Object.put("IsDeleted",true);
				}else{
					Expense_me_Object.put("IsDeleted",false);
				}
				ExpenseObjArray.put(Expense_me_Object);

			}else{

				// A new line on a report that came from the server must carry that report's key.
				// When there is no such report it sends "", and the header part supplies HeaderKey
				// instead.
				if(header.getBuildFrom().equals("edit") && header.getExpenseHeaderKEY()!=null){
					Expense_me_Object.put("ExpenseHeaderKEY",header.getExpenseHeaderKEY()==null?"":
						header.getExpenseHeaderKEY());
				}else{
					Expense_me_Object.put("ExpenseHeaderKEY","");
				}

				// Tells the server whether Amount came from calc value × rate.
				Expense_me_Object.put("ExpenseElementIsCalculated",""+ExpenceHeader.isExpenseElementIsCalculated());

				if(ExpenceHeader.getFileExtension()!=null && !ExpenceHeader.getFileExtension().equals("")){
					Expense_me_Object.put("FileExtension",".jpeg");
				}else{
					Expense_me_Object.put("FileExtension","");
				}
				// Sent only on this branch. It becomes true after setFileRemoved runs on the line.
				Expense_me_Object.put("IsFileRemoved",ExpenceHeader.isIsFileRemoved());
				Expense_me_Object.put("ExpenseDescription",ExpenceHeader.getExpenseDescription()==null?
						"":ExpenceHeader.getExpenseDescription());
				// On this branch Amount is sent as text, for example "25.0".
				Expense_me_Object.put("Amount",""+ExpenceHeader.getAmount());
				Expense_me_Object.put("ExpenseTitle",ExpenceHeader.getExpenseTitle()==null?
						"":ExpenceHeader.getExpenseTitle());
				Expense_me_Object.put("ExpenseCategoryDisplayName",ExpenceHeader.getExpenseCategoryDisplayName());
				Expense_me_Object.put("ExpenseDate",ExpenceHeader.getExpenseDate());
				Expense_me_Object.put("ExpenseElementKEY",ExpenceHeader.getExpenseElementKEY());
				Expense_me_Object.put("ImageBase64String", ExpenceHeader.getImageBase64String()==null?
						"":ExpenceHeader.getImageBase64String());
				Expense_me_Object.put("ExpenseCalcValue",""+ExpenceHeader.getExpenseCalcValue());
				if(ExpenceHeader.isIsDeleted()){
					Expense_me_Object.put("IsDeleted",true);
				}else{
					Expense_me_Object.put("IsDeleted",false);
				}
				Expense_me_Object.put("ExpenseLineKEY", ExpenceHeader.getExpenseLineKEY());
				ExpenseObjArray.put(Expense_me_Object);
			}
			// Replaces any placeholder Expenses array put there by BuildExpenseHeader, so the
			// request carries exactly this one line.
			Object.put("Expenses", ExpenseObjArray);

		}catch(Exception e){

		}
		return Object;
	}


	//Sub Method for BuildJsonObject
	private JSONObject BuildExpenseHeader(){
		// Builds the report-level JSON. When header holds a server key, the server's header fields
		// are echoed back. Otherwise the fields come from this fragment's state, with HeaderKey as
		// the key.
		JSONObject ExpenseObj=new JSONObject();
		// A non-null server key means the report was loaded through setupExpenceslistWithHeader.
		String masti_header=header.getExpenseHeaderKEY();
		try{
			// MeetingName is put twice in this branch, and the second put overwrites the first
			// with the same value.
			if(masti_header!=null)
			{
				ExpenseObj.put("ExpenseHeaderKEY",header.getExpenseHeaderKEY());
				ExpenseObj.put("ClientKEY",header.getClientKEY());
				ExpenseObj.put("ClientEventKEY",header.getClientEventKEY());
				ExpenseObj.put("UserProfileKEY",header.getMemberProfileKEY());
				ExpenseObj.put("MeetingDate",header.getMeetingDate());
				ExpenseObj.put("MeetingLocation",header.getMeetingLocation());
				ExpenseObj.put("MeetingName",header.getMeetingName());
				ExpenseObj.put("AdvanceAmount",header.getAdvanceAmount());
				ExpenseObj.put("ApprovalStatus",header.getApprovalStatus());
				ExpenseObj.put("ApprovedAmount",header.getApprovedAmount());
				ExpenseObj.put("ApprovedBy",header.getApprovedBy());
				ExpenseObj.put("ApprovedDate",header.getApprovedDate());
				ExpenseObj.put("MeetingName",header.getMeetingName());
				ExpenseObj.put("AttendanceVerified",header.getAttendanceVerified());
				ExpenseObj.put("EntryDate",header.getEntryDate());
				ExpenseObj.put("ExpenseRcptNo",header.getExpenseRcptNo());
				ExpenseObj.put("OnlyLineItems",header.isOnlyLineItems());
				// When OnlyLineItems is false a placeholder Expenses array is added. Every caller
				// here puts its own Expenses array afterwards, replacing it.
				if(!header.isOnlyLineItems()){
					ExpenseObj.put("Expenses", new JsonArray());
				}

			}else{

				// HeaderKey is "" until an upload succeeds. After that, further posts reuse the
				// key the server returned.
				ExpenseObj.put("ExpenseHeaderKEY",HeaderKey);
				ExpenseObj.put("ClientKEY",ApplicationClass.ClientKey);
				ExpenseObj.put("ClientEventKEY",ClientEventKEY);
				ExpenseObj.put("UserProfileKEY",writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey));
				ExpenseObj.put("MeetingDate",startdate);
				ExpenseObj.put("MeetingLocation",MeetingLocation);
				ExpenseObj.put("MeetingName",EventName);
				ExpenseObj.put("ApprovalStatus",header.getApprovalStatus());
				ExpenseObj.put("AdvanceAmount",header.getAdvanceAmount());
				ExpenseObj.put("OnlyLineItems",header.isOnlyLineItems());
				if(!header.isOnlyLineItems()){
					ExpenseObj.put("Expenses", new JsonArray());
				}
			}
		}catch(Exception e){

		}

		return ExpenseObj;
	}

	//Very Important for arranging the Expence list with String
	protected void setupExpenceslistWithHeader(String dbResponseString, JSONObject response){

		// A non-empty string is a fresh server reply, and header, including its whole expenses
		// list, is rebuilt from it. "" re-renders from header as it already stands, which is how
		// the editor and the upload task return to the list.
		if(!dbResponseString.equals("")){
			try{
				JSONObject headerObj=new JSONObject(dbResponseString);
				JSONObject newobj=headerObj.getJSONObject("Settings");
				String deadlineFromServer=newobj.getString("ExpenseSubmitDeadline");
				header.setExpenseSubmitDeadline(deadlineFromServer);
				JSONArray ExpenseArray=headerObj.getJSONArray("ExpenseHeaders");
				// Only the first report in ExpenseHeaders is used.
				JSONObject arrayjsonobj=ExpenseArray.getJSONObject(0);
				// Numbers are read as strings and parsed, so a JSON null value, read as "null",
				// throws here and ends the fill early.
				header.setAdvanceAmount(Double.parseDouble(arrayjsonobj.getString("AdvanceAmount")));
				header.setApprovalStatus(arrayjsonobj.getString("ApprovalStatus"));
				header.setApprovedAmount(Double.parseDouble(arrayjsonobj.getString("ApprovedAmount")));
				header.setApprovedBy(arrayjsonobj.getString("ApprovedBy"));
				header.setApprovedDate(arrayjsonobj.getString("ApprovedDate"));
				header.setAttendanceVerified(arrayjsonobj.getString("AttendanceVerified"));
				header.setClientEventKEY(arrayjsonobj.getString("ClientEventKEY"));
				header.setClientKEY(arrayjsonobj.getString("ClientKEY"));
				header.setEntryDate(arrayjsonobj.getString("EntryDate"));
				header.setExpenseHeaderKEY(arrayjsonobj.getString("ExpenseHeaderKEY"));
				header.setExpenseRcptNo(arrayjsonobj.getString("ExpenseRcptNo"));
				header.setMeetingDate(arrayjsonobj.getString("MeetingDate"));
				header.setMeetingLocation(arrayjsonobj.getString("MeetingLocation"));
				header.setMeetingName(arrayjsonobj.getString("MeetingName"));
				header.setMemberProfileKEY(arrayjsonobj.getString("UserProfileKEY"));
				// "edit" tells the line builders to attach new lines to this report's key.
				header.setBuildFrom("edit");
				ArrayList<ExpenceNew> ExpencesbList=new ArrayList<ExpenceNew>();
				JSONArray expArray = arrayjsonobj.getJSONArray("Expenses");
				for (int i = 0; i < expArray.length(); i++) {
					ExpenceNew ex=new ExpenceNew();
					JSONObject jsonobj=expArray.getJSONObject(i);
					ex.setIsFileRemoved(Boolean.parseBoolean(jsonobj.getString("IsFileRemoved")));
					ex.setExpenseElementIsCalculated(Boolean.parseBoolean(expArray.getJSONObject(i).getString("ExpenseElementIsCalculated")));

					// getString returns "null" for a JSON null, so both "null" and "" leave the
					// rate at 0 instead of failing to parse.
					if(expArray.getJSONObject(i).getString("ExpenseElementExpression")!=null && 
							!expArray.getJSONObject(i).getString("ExpenseElementExpression").equals("null") && 
							!expArray.getJSONObject(i).getString("ExpenseElementExpression").equals("")){
						ex.setExpenseElementExpression(Double.parseDouble(expArray.getJSONObject(i).getString("ExpenseElementExpression")));
					}else{
						ex.setExpenseElementExpression(0);
					}
					ex.setExpenseElementCalculatedFieldLabel(expArray.getJSONObject(i).getString("ExpenseElementCalculatedFieldLabel"));
					ex.setExpenseCalcValue(Double.parseDouble(expArray.getJSONObject(i).getString("ExpenseCalcValue")));
					ex.setExpenseCategoryKEY(expArray.getJSONObject(i).getString("ExpenseCategoryKEY"));
					ex.setCEE_SyncID(expArray.getJSONObject(i).getString("ExpenseSyncID"));
					ex.setExpenseNote(expArray.getJSONObject(i).getString("ExpenseNote"));
					ex.setAmount(expArray.getJSONObject(i).getDouble("Amount"));
					ex.setApprovedAmount(expArray.getJSONObject(i).getDouble("ApprovedAmount"));
					ex.setApprovedBy(expArray.getJSONObject(i).getString("ApprovedBy"));
					ex.setApprovedDate(expArray.getJSONObject(i).getString("ApprovedDate"));
					ex.setExpenseCategoryDisplayName(expArray.getJSONObject(i).getString("ExpenseCategoryDisplayName"));
					ex.setExpenseCategoryName(expArray.getJSONObject(i).getString("ExpenseCategoryName"));
					// Example: yyyy-MM-dd text is parsed and formatted again as MM/dd/yyyy, the
					// format the editor and date picker use. The parse ignores any text after the
					// date, such as a time part.
					String newDate = expArray.getJSONObject(i).getString("ExpenseDate");
					SimpleDateFormat outputSdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
					SimpleDateFormat outputSdf1 = new SimpleDateFormat(dateFormat, Locale.US);
					Date dateFromNewDate = outputSdf.parse(newDate);
					String oldDate = outputSdf1.format(dateFromNewDate);
					ex.setExpenseDate(oldDate);
					ex.setExpenseDescription(expArray.getJSONObject(i).getString("ExpenseDescription"));
					ex.setExpenseElementDescription(expArray.getJSONObject(i).getString("ExpenseElementDescription"));
					ex.setExpenseElementDetailInfo(expArray.getJSONObject(i).getString("ExpenseElementDetailInfo"));
					ex.setExpenseElementKEY(expArray.getJSONObject(i).getString("ExpenseElementKEY"));
					ex.setExpenseElementNotes(expArray.getJSONObject(i).getString("ExpenseElementNotes"));
					ex.setExpenseElementSummary(expArray.getJSONObject(i).getString("ExpenseElementSummary"));
					ex.setExpenseHeaderKEY(expArray.getJSONObject(i).getString("ExpenseHeaderKEY"));
					ex.setStatus(expArray.getJSONObject(i).getString("Status"));
					ex.setImagePath(expArray.getJSONObject(i).getString("ImagePath"));
					ex.setIsDeleted(Boolean.parseBoolean(expArray.getJSONObject(i).getString("IsDeleted")));
					ex.setExpenseTitle(expArray.getJSONObject(i).getString("ExpenseTitle"));
					ex.setExpenseLineKEY(expArray.getJSONObject(i).getString("ExpenseLineKEY"));
					// Marks the line as a server line, so both builders send its full field set.
					ex.setIfEdit(true);

					ExpencesbList.add(ex);
				}
				// The list is replaced only after every line has parsed. When a line fails, header
				// keeps the fields set before the failure and its earlier list.
				header.setExpensesList(ExpencesbList);
			}
			catch(Exception e){
				Log.i("Exception-------->", e.getMessage());
			}
		}


		// Editing is locked when the deadline has passed or the report's ApprovalStatus is "1",
		// the value the final-submit Yes button sets.
		SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
		Date todaysdate1=null,expense_deadline=null;
		todaysdate1=new Date();
		expense_deadline=new Date();
		boolean warningtoshow=false;
		try{
			String todaysDateAsString = (String) android.text.format.DateFormat.format("yyyy-MM-dd", System.currentTimeMillis());
			String expenseSubmitDeadline = header.getExpenseSubmitDeadline();
			boolean isDeadLineElapsed = sdf2.parse(todaysDateAsString).after(sdf2.parse(expenseSubmitDeadline));

			// A failed parse, for example of a missing deadline, skips this test and leaves
			// editing unlocked.
			if(isDeadLineElapsed || (header.getApprovalStatus().equals("1") && NetworkCheck.nullCheck(header.getApprovalStatus()))){
				warningtoshow = true;
			}

		}
		catch(Exception e)
		{

		}

		// Each screen clears the shared container and adds its own layout, so only one screen is
		// ever attached.
		expense_activity_base_layout = (LinearLayout) expenseMainActivityView.findViewById(R.id.expense_activity_base_layout);
		expense_activity_base_layout.removeAllViews();
		final LayoutInflater inflater = getActivity().getLayoutInflater();
		// Report summary layout: meeting info, the line rows, totals and the Submit, Add and Exit
		// buttons.
		final View collectExpencesview= inflater.inflate(R.layout.expenses_member_report_headerwith_list_layout, null);
		mainFragmentActivity.setHeaderLabel("Expense Report");
		expense_activity_base_layout.addView(collectExpencesview);
		
		// The hint tells the user that rows are deleted with a swipe.
		TextView tv = (TextView) collectExpencesview.findViewById(R.id.ToastForDoubleTap);
		tv.setText(AppResource.getValue("APP.SwipeToDeleteLabel","Swipe to delete"));
		
		try {
			
			TextView meetingname_label = (TextView) collectExpencesview.findViewById(R.id.meetingname_label);
			meetingname_label.setText(response.getString("MeetingNameLabel")+":");
			
			TextView meetinglocation_label = (TextView) collectExpencesview.findViewById(R.id.meetinglocation_label);
			meetinglocation_label.setText(response.getString("MeetingLocationLabel")+":");
			
			TextView startdate_label = (TextView) collectExpencesview.findViewById(R.id.startdate_label);
			startdate_label.setText(response.getString("MeetingDateLabel")+":");
			
			mainFragmentActivity.setHeaderLabel(response.getString("ExpenseSummaryPageHeading"));

		} catch (Exception e) {
		}

		TextView meetingname = (TextView) collectExpencesview.findViewById(R.id.meetingname);
		// The meeting name from the server report wins over the name in Info.json. The event's
		// name is the fallback when the report's name is empty.
		if(header!=null && header.getMeetingName()!=null && header.getMeetingName().length() > 0 ){
			meetingname.setText(header.getMeetingName());
		}
		else{
			meetingname.setText(EventName);
		}

		TextView meetinglocation = (TextView) collectExpencesview.findViewById(R.id.meetinglocation);
		if(header != null && header.getMeetingLocation()!=null && header.getMeetingLocation().length() > 0){
			meetinglocation.setText(header.getMeetingLocation());
		}
		else{
			meetinglocation.setText(MeetingLocation);
		}

		TextView enddate = (TextView) collectExpencesview.findViewById(R.id.enddate);
		// EntryDate from the server report fills the second date field, and DateInfo from
		// Info.json fills the first.
		enddate.setText(header.getEntryDate());
		TextView startdate = (TextView) collectExpencesview.findViewById(R.id.startdate);
		startdate.setText(DateInfo);


		final LinearLayout ll_Expense_list = (LinearLayout) collectExpencesview.findViewById(R.id.ll_Expense_list);

		// Not focusable, so tapping a row goes to the row's own click listener.
		ll_Expense_list.setFocusable(false);
		ll_Expense_list.setFocusableInTouchMode(false);
		final TextView advance_amount = (TextView) collectExpencesview.findViewById(R.id.advance_amount);
		advance_amount.setVisibility(View.VISIBLE);
		try {
			// Advance and due amounts are hidden together when Settings asks to skip the advance
			// screen.
			if(NetworkCheck.nullCheckWithField(response,"HideAdvanceAmountScreen") && response.getBoolean("HideAdvanceAmountScreen") ){
				advance_amount.setVisibility(View.GONE);
			} 
		} catch (JSONException e1) {
			e1.printStackTrace(); 
		}
		final TextView total_amount = (TextView) collectExpencesview.findViewById(R.id.total_amount);
		final TextView due_amount = (TextView) collectExpencesview.findViewById(R.id.due_amount);
		due_amount.setVisibility(View.VISIBLE);
		try {
			if(NetworkCheck.nullCheckWithField(response,"HideAdvanceAmountScreen") && response.getBoolean("HideAdvanceAmountScreen")){
				due_amount.setVisibility(View.GONE);
			} 
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		// Rows are built only for lines not marked deleted, and TotalAmount sums only those lines.
		double TotalAmount = 0; 
		for(int i=0;i<header.getExpensesList().size();i++){
			// Deleted lines stay in the list with IsDeleted set, so the indexes of the other lines
			// do not shift.
			if(!header.getExpensesList().get(i).isIsDeleted()){

				final View Expenceview= inflater.inflate(R.layout.expenses_member_expenses_items_list, null);

				Expenceview.setTag(i);

				//Swipe method
				DisplayMetrics dm = getResources().getDisplayMetrics();
				// The swipe listener sits on the row. Only its swipeDetected result is used here,
				// by the tap handler.
				final SwipeDetector swipeDetector = new SwipeDetector(dm,Expenceview);
				// With editing locked, rows react neither to swipes nor to taps.
				if(!warningtoshow){
					Expenceview.setOnTouchListener(swipeDetector);
				}
				//Displaying values
				TextView category = (TextView) Expenceview.findViewById(R.id.category);
				category.setText(header.getExpensesList().get(i).getExpenseCategoryDisplayName()+":");
				TextView amount = (TextView) Expenceview.findViewById(R.id.amount);
				amount.setText(" $"+df.format(header.getExpensesList().get(i).getAmount()));
				// Totals add up the raw doubles and round only when they are displayed.
				TotalAmount = TotalAmount + header.getExpensesList().get(i).getAmount();
				TextView expenceskey = (TextView) Expenceview.findViewById(R.id.expenceskey);
				expenceskey.setText(header.getExpensesList().get(i).getExpenseCategoryKEY());

				TextView date = (TextView) Expenceview.findViewById(R.id.date);
				date.setText(header.getExpensesList().get(i).getExpenseDate());

				// The delete button carries the same index as its row.
				Button expensedelete =  (Button) Expenceview.findViewById(R.id.expensedelete);
				expensedelete.setTag(i);
				final TextView total_amount_info = total_amount;
				final TextView due_amount_info = due_amount;

				final LinearLayout ll_Expense_listInfo = ll_Expense_list;
				final JSONObject seetingObject = response;
				// Deletes one line: the row is removed, the totals are adjusted, the line is
				// marked deleted and one request is posted for it. The "YES" flag keeps the user
				// on this screen after the upload.
				expensedelete.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						try{
							// Example: a total of 100, a line of 30 and an advance of 20 show a
							// total of 70.00 and a due amount of 50.00.
							final int pos = Integer.parseInt(v.getTag().toString());
							// The row view carries the same tag, so this lookup returns the row
							// itself.
							View vw = Expenceview.findViewWithTag(pos);
							ll_Expense_listInfo.removeView(vw);
							// Both the local total and header's total drop by the line's amount.
							double TotalAmount = header.getTotal() - header.getExpensesList().get(pos).getAmount();
							header.setToal(header.getTotal()-header.getExpensesList().get(pos).getAmount());
							String TotalAmountString = df.format(TotalAmount);
							try {
								total_amount_info.setText(seetingObject.getString("TotalExpensesLabel")+": $"+TotalAmountString);
							} catch (Exception e) {
							}
							try {
								due_amount_info.setText(seetingObject.getString("TotalDueLabel")+": $"+df.format(TotalAmount-header.getAdvanceAmount()));
							} catch (Exception e) {
							}
							Log.i("----------->", ""+df.format(header.getTotal()-header.getAdvanceAmount()));

							// The line stays in the list with its flag set, so later submits send
							// it again with IsDeleted true.
							header.getExpensesList().get(pos).setIsDeleted(true);
							header.setApprovalStatus("0");
							header.setOnlyLineItems(true);
							// Status "0" marks the report as not finally submitted, and
							// OnlyLineItems true tells the server the request holds only the
							// changed line.
							JSONObject jreq=BuildJsonObject(true, header.getExpensesList().get(pos));
							// "YES" tells the upload task to leave the screen as it is after a
							// successful reply.
							AsyExpenseResponseUpload async = new AsyExpenseResponseUpload(getActivity(),jreq.toString(),"YES");
							async.execute(ApplicationClass.MemberExpenseinsert);
							due_amount_info.invalidate();
							ll_Expense_listInfo.invalidate();
						}catch(Exception e){
							Log.i("00000", e.getMessage());
						}
					}
				});
				// Taps open the editor only while editing is allowed.
				if(!warningtoshow){

					Expenceview.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							// A swipe also ends in a click, and this check keeps a swipe from
							// opening the editor.
							if(!swipeDetector.swipeDetected()){
								CurrentExpenseKeyForEdit = Integer.parseInt(v.getTag().toString());
								header.getExpensesList().get(CurrentExpenseKeyForEdit).setIfEdit(true);
								FetchingTypeOfCategory(CurrentExpenseKeyForEdit,0,response);
							}
						}
					});
				}

				ll_Expense_list.addView(Expenceview);
			}

		}
		// header's total is what later delete and advance changes subtract from.
		header.setTotal(TotalAmount);
		String TotalAmountString = df.format(header.getTotal());
		try {
			total_amount.setText(response.getString("TotalExpensesLabel")+": $"+TotalAmountString);
		} catch (Exception e2) {

		}


		// The advance amount is always shown with two decimals, for example 0 as "0.00".
		String advanceAmountString = df.format(header.getAdvanceAmount());
		try {
			advance_amount.setText(response.getString("AdvanceAmountLabel")+": $"+advanceAmountString);
		} catch (Exception e2) {

		}

		// Due equals total minus advance. Example: a total of 150 with an advance of 50 shows
		// 100.00, and an advance larger than the total gives a negative due.
		String DueAmountString = df.format(header.getTotal()-header.getAdvanceAmount());
		try {
			due_amount.setText(response.getString("TotalDueLabel")+": $"+DueAmountString);
		} catch (Exception e2) {

		}

		// The edit-advance button and its layout are hidden together with the advance and due
		// labels.
		final ImageButton amtEdit = (ImageButton) collectExpencesview.findViewById(R.id.btn_edit_advance_amount);
		LinearLayout amtEditString = (LinearLayout) collectExpencesview.findViewById(R.id.llBtn_edit_advance_amount);
		amtEdit.setVisibility(View.VISIBLE);
		amtEditString.setVisibility(View.VISIBLE);
		try {
			if(NetworkCheck.nullCheckWithField(response,"HideAdvanceAmountScreen") && response.getBoolean("HideAdvanceAmountScreen")){
				amtEdit.setVisibility(View.GONE);
				amtEditString.setVisibility(View.GONE);
			} 
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		// Disabled rather than hidden, so the layout stays the same once the report is locked.
		if(warningtoshow){
			amtEdit.setClickable(false);
			amtEdit.setEnabled(false);
		}

		// Opens a dialog to change the advance amount. OK updates the labels and header, then
		// posts a header-only request with an empty Expenses array. Its "YES" flag keeps the list
		// on screen.
		amtEdit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				final View AdvanceAmountEdit= getActivity().getLayoutInflater().inflate(R.layout.amt_edit_box, null);
				AlertDialog.Builder dialog =  new AlertDialog.Builder(getActivity());
				dialog.setView(AdvanceAmountEdit);

				final TextView textAdvance_Amount = (TextView) AdvanceAmountEdit.findViewById(R.id.textAdvance_Amount);
				textAdvance_Amount.setVisibility(View.VISIBLE);

				try {
					textAdvance_Amount.setText(response.getString("AdvanceAmountLabel"));	
				} catch (Exception e2) {


				} 


				// The dialog opens with the current advance in two-decimal form.
				final EditText userInput = (EditText) AdvanceAmountEdit.findViewById(R.id.editTextDialogUserInput);
				try{
					userInput.setText(df.format(header.getAdvanceAmount()));
				}catch(Exception e){

				}

				try {
					dialog.setCancelable(false).setPositiveButton(response.getString("AdvanceAmtEditOkButtonLabel"),
							new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,int id) {
							InputMethodManager inputMgr = (InputMethodManager)userInput.getContext().getSystemService(getActivity().INPUT_METHOD_SERVICE);
							inputMgr.hideSoftInputFromWindow(userInput.getWindowToken(), 0);
							// Empty input counts as 0. Other text is parsed as a double.
							double amountEnter = ( userInput.getText().toString().equals("")?
									0: Double.parseDouble(userInput.getText().toString()) );
							// Rounding to two decimals here is what gets stored, for example 12.3
							// is saved as 12.30.
							String amountEnterString = df.format((amountEnter));
							try {
								advance_amount.setText(response.getString("AdvanceAmountLabel")+": $"+amountEnterString);
							} catch (Exception e2) {

							}


							String DueAmountString =  df.format((header.getTotal()-( userInput.getText().toString().equals("")?
									0: Double.parseDouble(userInput.getText().toString()) )));

							try {
								due_amount.setText(response.getString("TotalDueLabel")+": $"+DueAmountString);
							} catch (Exception e2) {

							}

							// header keeps the rounded value parsed back from its text.
							header.setAdvanceAmount( Double.parseDouble(amountEnterString));
							// Any change to the advance reopens the report by setting status "0".
							header.setApprovalStatus("0");

							// False sends the header fields with the request, not just line data.
							header.setOnlyLineItems(false);

							if(dialog!=null)
							{

								// The request carries no lines, only the header fields with the
								// new advance.
								JSONObject reqObj=BuildExpenseHeader();
								try {
									reqObj.put("Expenses",new JSONArray());
								} catch (JSONException e) {
									e.printStackTrace();
								}
								//Asyn for server
								AsyExpenseResponseUpload async = new AsyExpenseResponseUpload(getActivity(),reqObj.toString(),"YES");
								// The URL is the first parameter, and the task posts to it.
								async.execute(ApplicationClass.MemberExpenseinsert);
								dialog.dismiss();
							}
						}
					})
							.setNegativeButton(response.getString("AdvanceAmtCancelButtonLabel"),
									new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,int id) {
									dialog.cancel();
								}
							});
				} catch (JSONException e1) {

				}
				AlertDialog alert = dialog.create();
				alert.show();
			}
		}); 

		// Final submission button. It is disabled once the deadline has passed or the report is
		// already submitted.
		Button submitexpenses= (Button)collectExpencesview.findViewById(R.id.submitexpenses);
		submitexpenses.setTextColor(thm.getHeaderForeColor());
		try {
			submitexpenses.setText(response.getString("ExpenseSummarySubmitButtonLabel"));
		} catch (Exception e1) {

		}
		// setBackground needs API 16, so older devices use the deprecated setter.
		if(Build.VERSION.SDK_INT > 15){
			submitexpenses.setBackground(thm.getGradientColorWithRound());
		}else{
			submitexpenses.setBackgroundDrawable(thm.getGradientColorWithRound());

		}
		// A locked report greys out Submit with the inactive drawable.
		if(warningtoshow){
			submitexpenses.setClickable(false);
			submitexpenses.setEnabled(false);
			submitexpenses.setBackgroundDrawable(getResources().getDrawable(R.drawable.poll_post_button_inactive_gradient));
		}
		else{

			submitexpenses.setClickable(true);
			submitexpenses.setEnabled(true);
		}
		// Asks for confirmation, then posts the report with status "1" for Yes or "0" for No. Both
		// requests are built without the "YES"/"NO" flag, so a successful reply takes the user out
		// of the module.
		submitexpenses.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Nothing happens when no line has been recorded. Deleted lines still count toward
				// this size.
				if(header.getExpensesList().size()>0){
					final Dialog alertDialog = new Dialog(getActivity(), R.style.ThemeDialogCustom);
					alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					try {
						alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent); 
					} catch (Exception e) {
						e.printStackTrace();
					}
					alertDialog.setContentView(R.layout.dialog_box);
					alertDialog.setCancelable(true);
					final Button yesButton = (Button) alertDialog.findViewById(R.id.dialog_ok);
					LinearLayout llt_alert_stop = (LinearLayout) alertDialog.findViewById(R.id.ll_alert_stop);
					llt_alert_stop.setVisibility(View.VISIBLE);
					TextView messag = (TextView) alertDialog.findViewById(R.id.messag);
					TextView message = (TextView) alertDialog.findViewById(R.id.message);
					message.setVisibility(View.GONE);
					yesButton.setText(AppResource.getValue("EXP_RPT.SubmitAlertYesButtonLabel", "Yes"));
					final Button noButton = (Button) alertDialog
							.findViewById(R.id.dialog_cancel);
					noButton.setText(AppResource.getValue("EXP_RPT.SubmitAlertNoButtonLabel", "No"));
					TextView title = (TextView) alertDialog.findViewById(R.id.title);
					title.setVisibility(View.GONE);
					ImageView alert = (ImageView) alertDialog.findViewById(R.id.alert);
					alert.setVisibility(View.VISIBLE);
					Drawable drawable = getResources().getDrawable(
							R.drawable.alert);
					alert.setImageDrawable(drawable);
					
					// The confirmation text comes from ApplicationResource, with a long fallback.
					String memberReportAlertMessage=AppResource.getValue("EXP_RPT.SubmitAlertMessage", "Are you done with all your expense reporting? If yes, you will not be able to submit any more expenses from the APP. Reimbursements are only processed for completed submissions.");
					// One client key has its own fixed confirmation text, which replaces the
					// resource text.
					if(ApplicationClass.ClientKey!=null)
					{
						if(ApplicationClass.ClientKey.toLowerCase().equalsIgnoreCase("31932973-e437-4b37-af37-aeaf5e7b4dbd".toLowerCase()))
						{
							memberReportAlertMessage="Are you sure you have included all of your expenses for this reimbursement request?";
						}
					}
					
					// The dialog_box layout puts this text in the messag view and hides the
					// message view above.
					messag.setText(memberReportAlertMessage);

					// Yes marks the report as finally submitted.
					yesButton.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View arg0) {
							// Status "1" is the value that later locks the report in
							// setupExpenceslistWithHeader.
							header.setApprovalStatus("1");
							header.setOnlyLineItems(false);

							if(alertDialog!=null)
							{
								// The inner BuildJsonObject below is used, not the one-line
								// builder of the class.
								JSONObject reqObj=BuildJsonObject();
								//Asyn for server
								if(!reqObj.isNull("Expenses")){
									reqObj.remove("Expenses");
									try {
										reqObj.put("Expenses",new JSONArray());
									} catch (JSONException e) {
										e.printStackTrace();
									}
								}
								// No flag is given, so after a successful reply the upload task
								// navigates away.
								AsyExpenseResponseUpload async = new AsyExpenseResponseUpload(getActivity(),reqObj.toString());
								async.execute(ApplicationClass.MemberExpenseinsert);
								alertDialog.dismiss();
							}
						}
					});

					// No keeps the report open with status "0" but still sends the header and
					// leaves the module once the upload succeeds.
					noButton.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {

							// The same request as for Yes, except for the status value.
							header.setApprovalStatus("0");
							header.setOnlyLineItems(false);

							if(alertDialog!=null)
							{
								JSONObject reqObj=BuildJsonObject();
								//Asyn for server
								if(!reqObj.isNull("Expenses")){
									reqObj.remove("Expenses");
									try {
										reqObj.put("Expenses",new JSONArray());
									} catch (JSONException e) {
										e.printStackTrace();
									}
								}
								AsyExpenseResponseUpload async = new AsyExpenseResponseUpload(getActivity(),reqObj.toString());
								async.execute(ApplicationClass.MemberExpenseinsert);
								alertDialog.dismiss();
							}

							if (alertDialog != null) {
								alertDialog.dismiss();
							}
						}
					});
					// Showing a dialog over a finishing activity fails, so the dialog is shown
					// only while it is still running.
					if(!getActivity().isFinishing())
						alertDialog.show();
				}
			}
			//Method for submission
			private JSONObject BuildJsonObject(){
				// Builds the header plus an Expenses array holding every line, deleted ones
				// included. Each line uses the same two shapes as the class's one-line builder.
				JSONArray ExpenseObjArray = null;
				JSONObject FinalObj = BuildExpenseHeader();
				try{
					ExpenseObjArray = new JSONArray();
					
					// The loop goes in list order, so deleted lines are included with IsDeleted
					// true.
					for(int i = 0; i<header.getExpensesList().size(); i++){
						ExpenceNew ExpenceHeader = header.getExpensesList().get(i);
						JSONObject Expense_me_Object = new JSONObject();
						
						// Server lines send their full field set.
						if(ExpenceHeader.isIfEdit()){
							Expense_me_Object.put("Amount",ExpenceHeader.getAmount());
							Expense_me_Object.put("ApprovedAmount",ExpenceHeader.getApprovedAmount());
							Expense_me_Object.put("ApprovedBy",ExpenceHeader.getApprovedBy()==null?
									"":ExpenceHeader.getApprovedBy());
							Expense_me_Object.put("ApprovedDate",ExpenceHeader.getApprovedDate()==null?
									"":ExpenceHeader.getApprovedDate());
							Expense_me_Object.put("ExpenseCategoryDisplayName",ExpenceHeader.getExpenseCategoryDisplayName()==null?
									"":ExpenceHeader.getExpenseCategoryDisplayName());
							Expense_me_Object.put("ExpenseCategoryKEY",ExpenceHeader.getExpenseCategoryKEY());
							Expense_me_Object.put("ExpenseCategoryName",ExpenceHeader.getExpenseCategoryName());
							Expense_me_Object.put("ExpenseDate",ExpenceHeader.getExpenseDate());
							Expense_me_Object.put("ExpenseDescription",ExpenceHeader.getExpenseDescription());
							Expense_me_Object.put("ExpenseElementDescription",ExpenceHeader.getExpenseElementDescription()==null?
									"":ExpenceHeader.getExpenseElementDescription());
							Expense_me_Object.put("ExpenseElementDetailInfo",ExpenceHeader.getExpenseElementExpression());
							Expense_me_Object.put("ExpenseElementExpression",ExpenceHeader.getExpenseElementExpression());
							Expense_me_Object.put("ExpenseElementKEY",ExpenceHeader.getExpenseElementKEY());
							Expense_me_Object.put("ExpenseElementNotes",ExpenceHeader.getExpenseElementNotes()==null?
									"":ExpenceHeader.getExpenseElementNotes());
							Expense_me_Object.put("ExpenseElementSummary",ExpenceHeader.getExpenseElementSummary());
							Expense_me_Object.put("ExpenseHeaderKEY",ExpenceHeader.getExpenseHeaderKEY());
							Expense_me_Object.put("ExpenseLineKEY",ExpenceHeader.getExpenseLineKEY());
							Expense_me_Object.put("ExpenseTitle",ExpenceHeader.getExpenseTitle()==null?
									"":ExpenceHeader.getExpenseTitle());
							if(ExpenceHeader.getFileExtension()!=null && !ExpenceHeader.getFileExtension().equals("")){
								Expense_me_Object.put("FileExtension",".jpeg");
							}else{
								Expense_me_Object.put("FileExtension","");
							}
							Expense_me_Object.put("ImageBase64String",ExpenceHeader.getImageBase64String()==null?
									"":ExpenceHeader.getImageBase64String());
							Expense_me_Object.put("ImagePath",ExpenceHeader.getImagePath()!=null && !ExpenceHeader.getImagePath().equals("null")?
									ExpenceHeader.getImagePath():"");
							Expense_me_Object.put("Status",ExpenceHeader.getStatus()==null?
									"":ExpenceHeader.getStatus());
							Expense_me_Object.put("ExpenseCalcValue",""+ExpenceHeader.getExpenseCalcValue());
							if(ExpenceHeader.isIsDeleted()){
								Expense_me_Object.put("IsDeleted",true);
							}else{
								Expense_me_Object.put("IsDeleted",false);
							}
							
							ExpenseObjArray.put(Expense_me_Object);

						}else{
							// Lines made in this session point at the server report's key when one
							// exists, and otherwise at "".
							if(header.getBuildFrom().equals("edit") && header.getExpenseHeaderKEY()!=null){
								Expense_me_Object.put("ExpenseHeaderKEY",header.getExpenseHeaderKEY()==null?"":
									header.getExpenseHeaderKEY());
							}else{
								Expense_me_Object.put("ExpenseHeaderKEY","");
							}

							Expense_me_Object.put("ExpenseElementIsCalculated",""+ExpenceHeader.isExpenseElementIsCalculated());

							if(ExpenceHeader.getFileExtension()!=null && !ExpenceHeader.getFileExtension().equals("")){
								Expense_me_Object.put("FileExtension",".jpeg");
							}else{
								Expense_me_Object.put("FileExtension","");

							}
							Expense_me_Object.put("IsFileRemoved",ExpenceHeader.isIsFileRemoved());
							Expense_me_Object.put("ExpenseDescription",ExpenceHeader.getExpenseDescription()==null?
									"":ExpenceHeader.getExpenseDescription());
							Expense_me_Object.put("Amount",""+ExpenceHeader.getAmount());
							Expense_me_Object.put("ExpenseTitle",ExpenceHeader.getExpenseTitle()==null?
									"":ExpenceHeader.getExpenseTitle());
							Expense_me_Object.put("ExpenseCategoryDisplayName",ExpenceHeader.getExpenseCategoryDisplayName());
							Expense_me_Object.put("ExpenseDate",ExpenceHeader.getExpenseDate());
							Expense_me_Object.put("ExpenseElementKEY",ExpenceHeader.getExpenseElementKEY());
							Expense_me_Object.put("ImageBase64String", ExpenceHeader.getImageBase64String()==null?
									"":ExpenceHeader.getImageBase64String());
							Expense_me_Object.put("ExpenseCalcValue",""+ExpenceHeader.getExpenseCalcValue());
							if(ExpenceHeader.isIsDeleted()){
								Expense_me_Object.put("IsDeleted",true);
							}else{
								Expense_me_Object.put("IsDeleted",false);
							}
							 
							ExpenseObjArray.put(Expense_me_Object);
						}

					}
					// Sets the full line array, replacing the placeholder from BuildExpenseHeader.
					FinalObj.put("Expenses", ExpenseObjArray);

				}catch(Exception e){

				}
				return FinalObj;
			}
		});

		// Opens the editor for a new line.
		Button addnewexpences = (Button) collectExpencesview.findViewById(R.id.addnewexpences);
		addnewexpences.setTextColor(thm.getHeaderForeColor());
		if(Build.VERSION.SDK_INT > 15){
			addnewexpences.setBackground(thm.getGradientColorWithRound());
		}else{
			addnewexpences.setBackgroundDrawable(thm.getGradientColorWithRound());

		}
		try {
			addnewexpences.setText(response.getString("ExpenseSummaryAddMoreButtonLabel"));
		} catch (Exception e1) {

		}
		
		// A locked report also disables adding lines.
		if(warningtoshow){
			addnewexpences.setClickable(false);
			addnewexpences.setEnabled(false);
			addnewexpences.setBackgroundDrawable(getResources().getDrawable(R.drawable.poll_post_button_inactive_gradient));
		}
		
		// Starts a new line: the remembered date is cleared, and the editor opens with index -1
		// and a callback count of 1.
		addnewexpences.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Without this the new line's picker and rate check would still use the date of
				// the line edited before.
				allreadySelectedDate = "";
				FetchingTypeOfCategory(-1,1,response); // Fetching All Catagory For Spinner 
			}
		});

		Button exitexpenses= (Button)collectExpencesview.findViewById(R.id.Exit);
		exitexpenses.setTextColor(thm.getHeaderForeColor());
		if(Build.VERSION.SDK_INT > 15){
			exitexpenses.setBackground(thm.getGradientColorWithRound());
		}else{
			exitexpenses.setBackgroundDrawable(thm.getGradientColorWithRound());

		}
		try {
			exitexpenses.setText(response.getString("ExpenseSummaryExitButtonLabel"));
		} catch (Exception e1) {

		}
		// Asks before leaving and sends nothing to the server.
		exitexpenses.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {


				// The same custom dialog style and layout as the submit confirmation.
				final Dialog alertDialog = new Dialog(getActivity(), R.style.ThemeDialogCustom);
				alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				try {

					alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent); 
				} catch (Exception e) {
					e.printStackTrace();

				}
				alertDialog.setContentView(R.layout.dialog_box);
				alertDialog.setCancelable(true);
				final Button yesButton = (Button) alertDialog.findViewById(R.id.dialog_ok);
				yesButton.setText(AppResource.getValue("EXP_RPT.ExitAlertYesButtonLabel", "Yes"));
				final Button noButton = (Button) alertDialog
						.findViewById(R.id.dialog_cancel);
				noButton.setText(AppResource.getValue("EXP_RPT.ExitAlertNoButtonLabel", "No"));
				TextView title = (TextView) alertDialog.findViewById(R.id.title);
				title.setVisibility(View.GONE);
				ImageView alert = (ImageView) alertDialog.findViewById(R.id.alert);
				alert.setVisibility(View.VISIBLE);
				Drawable drawable = getResources().getDrawable(
						R.drawable.alert);
				alert.setImageDrawable(drawable);
				LinearLayout llt_alert_stop = (LinearLayout) alertDialog.findViewById(R.id.ll_alert_stop);
				llt_alert_stop.setVisibility(View.VISIBLE);
				TextView messag = (TextView) alertDialog.findViewById(R.id.messag);
				TextView message = (TextView) alertDialog.findViewById(R.id.message);
				message.setVisibility(View.GONE);
				messag.setText(AppResource.getValue("EXP_RPT.ExitAlertMessage", "Do you really want to exit?"));

				yesButton.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						// The dialog is closed before navigating, so it does not stay attached to
						// the fragment being replaced.
						alertDialog.dismiss();
						// Tablets return to the event info screen named from the menu settings.
						// Phones return to the tile menu or the list menu, whichever the activity
						// uses.
						if(ApplicationClass.isTablet){
							Fragment fragment = new EventInfoActivity();
							Bundle bundle = new Bundle();
							MenuNameValueSingleton m =MenuNameValueSingleton.getMenu_instance(getActivity(), ClientEventKEY);
							String menuName = m.getMenuName("EventProfile", "Event Info");
							bundle.putString("MenuName", menuName);
							fragment.setArguments(bundle);
							mainFragmentActivity.pushFragments(fragment, true, true, true);
						}
						else{
							
							// isTile decides which phone menu layout comes back.
							if (mainFragmentActivity.isTile()) {
								
								mainFragmentActivity.pushFragments(new MenuTileFragment(), true, true, false);
							} else {
								
								mainFragmentActivity.pushFragments(new MenuActivity(), true, true, false);
							}
						}
					}
				});

				noButton.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (alertDialog != null) {
							try {

								alertDialog.dismiss();

							} catch (Exception e) {
							}

						}
					}
				});
				alertDialog.show();

			}
		});

	}

	// Method for header
	public void setHeaderScreen(boolean isDeadLineElapsed,String deadline,JSONObject response0){

		// Builds the advance-amount setup screen shown before the first line when the server has
		// no report yet. Next records the advance and meeting details in header, then opens the
		// new-line editor. Back leaves the module.
		expense_activity_base_layout = (LinearLayout) expenseMainActivityView.findViewById(R.id.expense_activity_base_layout);
		expense_activity_base_layout.removeAllViews();
		final LayoutInflater inflater = getActivity().getLayoutInflater();
		final View addExpencesview= inflater.inflate(R.layout.expenses_member_header_layout, null);
		mainFragmentActivity.setHeaderLabel("Advance Amount Set Up");
		expense_activity_base_layout.addView(addExpencesview);
		
		// startdate is recomputed from Info.json's StartDate, so it needs a start date to have
		// been read in onCreateView.
		if(StartDate.contains("-")){
			startdate = NetworkCheck.getDateStringInStringFormat("-",StartDate.trim(),"MM/dd/yyyy");
		}else{
			startdate = NetworkCheck.getDateStringInStringFormat("+",StartDate.trim(),"MM/dd/yyyy");
		}

		 final Button next= (Button)addExpencesview.findViewById(R.id.next);
		 next.setTextColor(thm.getHeaderForeColor());
			if(Build.VERSION.SDK_INT > 15){
				next.setBackground(thm.getGradientColorWithRound());
			}else{
				next.setBackgroundDrawable(thm.getGradientColorWithRound());

			}
		Button back = (Button) addExpencesview.findViewById(R.id.back);
		back.setTextColor(thm.getHeaderForeColor());
		if(Build.VERSION.SDK_INT > 15){
			back.setBackground(thm.getGradientColorWithRound());
		}else{
			back.setBackgroundDrawable(thm.getGradientColorWithRound());

		}

		// Labels come from Settings. A missing key stops the remaining labels and button texts
		// from being set.
		try {
			TextView meetingName_label= (TextView) addExpencesview.findViewById(R.id.meetingname);
			meetingName_label.setText(response0.getString("MeetingNameLabel")+":");
			TextView meetinglocation= (TextView) addExpencesview.findViewById(R.id.meetinglocation);
			meetinglocation.setText(response0.getString("MeetingLocationLabel")+":");
			TextView startdate= (TextView) addExpencesview.findViewById(R.id.meetingstartdate);
			startdate.setText(response0.getString("MeetingDateLabel")+":");
			TextView advanceamount= (TextView) addExpencesview.findViewById(R.id.advanceamount);
			advanceamount.setText(response0.getString("AdvanceAmountLabel")+":");
			mainFragmentActivity.setHeaderLabel(response0.getString("ExpenseHeaderPageHeading")+":");
			
			next.setText(response0.getString("ExpenseHeaderNextButtonLabel"));
			back.setText(response0.getString("ExpenseHeaderBackButtonLabel")); 

		} catch (JSONException e) {
		}

		// Meeting name and location come from Info.json and are copied into header on Next.
		final TextView meetingname= (TextView) addExpencesview.findViewById(R.id.txt_meetingname);
		final TextView meetinglocation= (TextView) addExpencesview.findViewById(R.id.txt_meetinglocation);
		final EditText ed_advanceamount = (EditText) addExpencesview.findViewById(R.id.ed_advanceamount);
		ed_advanceamount.setHint("0");
		final TextView startdate1= (TextView) addExpencesview.findViewById(R.id.txt_meetingstartdate);

		meetingname.setText(EventName.trim());
		meetinglocation.setText(MeetingLocation);
		
		// Today's date is shown as the meeting date, and Next stores this text in header's
		// MeetingDate.
		startdate1.setText((String) android.text.format.DateFormat.format("MM/dd/yyyy", System.currentTimeMillis()));


		// The advance field keeps its own text, so it starts empty and shows only the "0" hint.
		if(!(header.getAdvanceAmount()+"").equals("") && (header.getAdvanceAmount()+"")!= null ){
			ed_advanceamount.setText(ed_advanceamount.getText().toString());
		}


		// A final copy, so the listener can capture the settings object.
		final JSONObject response = response0;
		// Next blocks once the deadline has passed. Otherwise it fills header and opens the
		// new-line editor.
		next.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
				InputMethodManager inputMgr = (InputMethodManager) v.getContext().getSystemService(getActivity().INPUT_METHOD_SERVICE);
				inputMgr.hideSoftInputFromWindow(v.getWindowToken(), 0);

				// The message's {DATE} placeholder is replaced with the deadline text from
				// Settings.
				if(isDeadLineElapsed){
					String Title = AppResource.getValue("EXP_RPT.DeadLineLapsedTitle", "Alert");
					String Message = AppResource.getValue("EXP_RPT.DeadlineLapsedMessage", "Deadline Elapsed");
					showMessage(Title+"\n"+Message.replace("{DATE}", deadline));
				}else{
					// An empty field means an advance of 0. Other text is parsed as a double.
					if(!ed_advanceamount.getText().toString().equals("")){
						header.setAdvanceAmount(Double.parseDouble(""+ed_advanceamount.getText().toString()));
					}else{
						header.setAdvanceAmount(Double.parseDouble("0"));
					}

					// These header values are used only when header has no server key, because
					// BuildExpenseHeader otherwise echoes the server's values.
					header.setMeetingLocation(meetinglocation.getText()+"");
					header.setMeetingName(meetingname.getText().toString());					
					header.setMeetingDate(startdate1.getText().toString());
					header.setBuildFrom("new_Expense");
					header.setMemberProfileKEY(UserProfileKey);
					// Opens the editor for a new line, with -1 as the index and a count of 1.
					FetchingTypeOfCategory(-1,1,response); // Fetching All Catagory For Spinner 
				}

			}
		});

		// Back closes the keyboard and leaves the module the same way Exit does.
		back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) 
			{
				InputMethodManager inputMgr = (InputMethodManager) v.getContext().getSystemService(getActivity().INPUT_METHOD_SERVICE);
				inputMgr.hideSoftInputFromWindow(v.getWindowToken(), 0);
				
				// The same tablet and phone destinations as the Exit confirmation.
				if(ApplicationClass.isTablet){
					Fragment fragment = new EventInfoActivity();
					Bundle bundle = new Bundle();
					MenuNameValueSingleton m =MenuNameValueSingleton.getMenu_instance(getActivity(), ClientEventKEY);
					String menuName = m.getMenuName("EventProfile", "Event Info");
					bundle.putString("MenuName", menuName);
					fragment.setArguments(bundle);
					mainFragmentActivity.pushFragments(fragment, true, true, true);
				}
				else{
					if (mainFragmentActivity.isTile()) {
						
						mainFragmentActivity.pushFragments(new MenuTileFragment(), true, true, false);
					} else {
						
						mainFragmentActivity.pushFragments(new MenuActivity(), true, true, false);
					}
				}
				
			}
		}); 
	}

	private void FetchingTypeOfCategory(int CurrentExpenseKeyIndex,int spinnerSelectionCount,JSONObject response0){
		// The first call downloads the categories, and the task's onPostExecute opens the editor.
		// Later calls open the editor at once with the list already loaded.
		if(FirstLoad){
			boolean resultNetwork = NetworkCheck
					.checkNetworkConnection(getActivity());
			boolean resultWifi = NetworkCheck
					.checkNetworkConnectionWithWifi(getActivity());
			// With no connection on the first call, nothing opens and FirstLoad stays true, so the
			// next tap tries again.
			if (resultNetwork || resultWifi) {

				ExpencesElementsCategoryAsyncTask asyncob = new ExpencesElementsCategoryAsyncTask(getActivity(),ApplicationClass.ExpencesElements,ClientKEY,new ProgressDialog(getActivity(), ProgressDialog.THEME_HOLO_LIGHT),CurrentExpenseKeyIndex,spinnerSelectionCount,response0);
				asyncob.execute();
				// Cleared as soon as the task starts, not when it finishes. A failed download sets
				// it back to true.
				FirstLoad=false;
			}
		}
		else{
			// Uses the CatagoryElement list loaded earlier.
			addEditOrAddExpences(CurrentExpenseKeyIndex,spinnerSelectionCount,response0);
		}
	}

	/**
	 * Downloads the category elements for the editor's spinner into CatagoryElement, then opens
	 * the editor on the main thread. The editor opens even when the download fails, with the list
	 * that is left.
	 */
	class ExpencesElementsCategoryAsyncTask extends AsyncTask<Void, Void, Void>{

		Context context = null;
		String expencesElementsUrl = null;
		String clientEventKEY = null;
		StringBuilder sb =null;
		ProgressDialog p = null;
		int currentExpenseKeyIndex;
		int spinnerSelectionCount;
		JSONObject response0=null;
		/**
		 * The third argument, ClientKEY at the only call site, is appended to the URL as it is.
		 */
		public ExpencesElementsCategoryAsyncTask(Context context,String expencesElementsUrl,String clientEventKEY,ProgressDialog p,int CurrentExpenseKeyIndex,int spinnerSelectionCount,JSONObject response){
			this.context = context;
			this.expencesElementsUrl = expencesElementsUrl;
			this.clientEventKEY = clientEventKEY;
			this.p = p;
			currentExpenseKeyIndex=CurrentExpenseKeyIndex;
			this.spinnerSelectionCount=spinnerSelectionCount;
			response0=response;
		}
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if(context != null && p != null){
				p.dismiss();
			}
			// The index, count and settings object given to FetchingTypeOfCategory reach the
			// editor unchanged through this task.
			addEditOrAddExpences(currentExpenseKeyIndex,spinnerSelectionCount, response0);
		}
		@Override
		protected void onPreExecute() {
			// Failures while showing the dialog are ignored so that the download still runs.
			super.onPreExecute();
			try{
				p.setCancelable(false);
				p.setMessage("please wait..."); 
				p.show();
			}catch (Exception e) {
			}
		}
		@Override
		protected Void doInBackground(Void... params) {
			HttpURLConnection conn = null;
			try {
				URL requestedURL = null;
				// The key is appended directly to the base URL, with no separator added.
				requestedURL = new URL(expencesElementsUrl+clientEventKEY);
				conn = (HttpURLConnection) requestedURL.openConnection();
				conn.setRequestMethod("GET");
				conn.setRequestProperty("Content-length", "0");
				conn.setUseCaches(false);
				conn.setAllowUserInteraction(false);
				// Shorter 5 second limits than the report request. A timeout is handled by the
				// catch at the end.
				conn.setConnectTimeout(5000);
				conn.setReadTimeout(5000);
				conn.setRequestProperty("Authorization",ApplicationClass.BasicAuth);
				conn.connect();
				int status = conn.getResponseCode();
				// Any other status skips parsing and leaves the list as it was.
				if (status == 200 || status == 201) {
					BufferedReader br = new BufferedReader(
							new InputStreamReader(conn.getInputStream()));
					String line;
					sb = new StringBuilder();
					while ((line = br.readLine()) != null) {
						sb.append(line + "\n");
					}
					br.close();
					// The body must be an object with an Elements array.
					JSONObject jsonObject = new JSONObject(sb.toString());
					JSONArray json = jsonObject.getJSONArray("Elements");
					//for adding  select item for catagory spinner
					Expense_Category newcat = new Expense_Category();
					// The placeholder entry's display name comes from the same resource key that
					// the listener and submit compare against, so picking it counts as no
					// selection.
					newcat.setCEE_CalculatedFieldLabel("Select");
					newcat.setCEE_ExpenseElementKEY("Select");
					newcat.setCEE_Expression(0.0);
					newcat.setCEE_IsCalculated(false);
					newcat.setLEC_ExpenseCategoryKEY("Select");
					newcat.setLEC_DisplayName(AppResource.getValue("EXP_RPT.CategoryDefaultListItem", "Select"));
					// Inserted at index 0, so position 0 in the spinner is always the placeholder
					// after a successful fetch.
					CatagoryElement.add(0,newcat);
					
					// Server order is kept, so the spinner lists categories in the order received.
					for (int i = 0; i < json.length(); i++) {
						JSONObject child = json.getJSONObject(i);
						Expense_Category stc = new Expense_Category();
						// Each field is optional, and a missing or null field keeps the category's
						// default.
						if(NetworkCheck.nullCheckWithField(child,"CEE_CalculatedFieldLabel"))
							stc.setCEE_CalculatedFieldLabel(child.getString("CEE_CalculatedFieldLabel"));
						if(NetworkCheck.nullCheckWithField(child,"CEE_Description"))
							stc.setCEE_Description(child.getString("CEE_Description"));
						if(NetworkCheck.nullCheckWithField(child,"CEE_DetailInfo"))
							stc.setCEE_DetailInfo(child.getString("CEE_DetailInfo"));
						if(NetworkCheck.nullCheckWithField(child,"CEE_ExpenseElementKEY"))
							stc.setCEE_ExpenseElementKEY(child.getString("CEE_ExpenseElementKEY"));
						// The expression is the multiplier applied to the calculated field. It is
						// sent as text and parsed.
						if(NetworkCheck.nullCheckWithField(child,"CEE_Expression"))
							stc.setCEE_Expression(Double.parseDouble(child.getString("CEE_Expression")));
						if(NetworkCheck.nullCheckWithField(child,"CEE_IsCalculated"))
							stc.setCEE_IsCalculated(Boolean.parseBoolean(child.getString("CEE_IsCalculated")));
						if(NetworkCheck.nullCheckWithField(child,"CEE_Notes"))
							stc.setCEE_Notes(child.getString("CEE_Notes"));
						if(NetworkCheck.nullCheckWithField(child,"CEE_Summary"))
							stc.setCEE_Summary(child.getString("CEE_Summary"));
						if(NetworkCheck.nullCheckWithField(child,"LEC_DisplayName"))
							stc.setLEC_DisplayName(child.getString("LEC_DisplayName"));
						if(NetworkCheck.nullCheckWithField(child,"LEC_ExpenseCategoryKEY"))
							stc.setLEC_ExpenseCategoryKEY(child.getString("LEC_ExpenseCategoryKEY"));
						if(NetworkCheck.nullCheckWithField(child,"LEC_ExpenseCategoryName"))
							stc.setLEC_ExpenseCategoryName(child.getString("LEC_ExpenseCategoryName"));
						
						// The required flags are integers. Visibility treats any non-zero value as
						// required, but validation and the required icon treat only 1 as required.
						if(NetworkCheck.nullCheckWithField(child,"CEE_DescriptionRequired"))
							stc.setCEE_DescriptionRequired(child.getInt("CEE_DescriptionRequired"));
						if(NetworkCheck.nullCheckWithField(child,"CEE_NoteRequired"))
							stc.setCEE_NoteRequired(child.getInt("CEE_NoteRequired"));
						// When true, the submit handler needs a receipt image in the view.
						if(NetworkCheck.nullCheckWithField(child,"CEE_ReceiptRequired"))
							stc.setCEE_ReceiptRequired(child.getBoolean("CEE_ReceiptRequired"));
						if(NetworkCheck.nullCheckWithField(child,"CEE_SyncID"))
							stc.setCEE_SyncID(child.getString("CEE_SyncID"));
						// yyyy-MM-dd text that considerPreviousRate parses with sdf.
						if(NetworkCheck.nullCheckWithField(child,"CEE_RateEffectiveOnOrAfter"))
							stc.setCEE_RateEffectiveOnOrAfter(child.getString("CEE_RateEffectiveOnOrAfter"));
						if(NetworkCheck.nullCheckWithField(child,"CEE_PreviousRate"))
							stc.setCEE_PreviousRate(Double.parseDouble(child.getString("CEE_PreviousRate")));
						
						if(NetworkCheck.nullCheckWithField(child,"CEE_DateHelper"))
							stc.setCEE_DateHelper(child.getString("CEE_DateHelper"));
						
						if(NetworkCheck.nullCheckWithField(child,"CEE_AvailableInAdvanceOfEvent"))
							stc.setCEE_AvailableInAdvanceOfEvent(child.getBoolean("CEE_AvailableInAdvanceOfEvent"));
						if(NetworkCheck.nullCheckWithField(child,"CEE_DescriptionLabel"))
							stc.setCEE_DescriptionLabel(child.getString("CEE_DescriptionLabel"));
						if(NetworkCheck.nullCheckWithField(child,"CEE_NoteLabel"))
							stc.setCEE_NoteLabel(child.getString("CEE_NoteLabel"));
						
						// Appended after the placeholder, so category i from the server sits at
						// spinner position i+1.
						CatagoryElement.add(stc);
					}

				}

			}  catch (Exception e1) {
				e1.printStackTrace();
				// A failed fetch leaves the list empty so the next editor request fetches again.
				CatagoryElement.clear();
				FirstLoad = true;
			} finally {
				if (conn != null) {
					conn.disconnect();
				}
			}
			return null;
		}

	}

	/**
	 * Marks a line's receipt as removed and clears its path, extension and Base64 text. A later
	 * request for the line then sends empty image values, and IsFileRemoved is sent for new-style
	 * lines.
	 */
	public void setFileRemoved(ExpenceNew ExpenceHeader){
		ExpenceHeader.setIsFileRemoved(true);
					ExpenceHeader.setImagePath(null);
					ExpenceHeader.setFileExtension(null);
					ExpenceHeader.setImageBase64String(null);
	}

	//Method for add/edit receipt
	private void addEditOrAddExpences(final int CurrentExpenseKeyIndex,int spinnerSelectionCount,final JSONObject response){
		// Adds or edits one expense line. An index of -1 means a new line, and any other value is
		// the position in header's list to edit, with its fields filled in. The category chosen,
		// the date and the receipt set what is shown and checked. Submit builds a one-line
		// request, and a successful reply returns to the list.
		this.spinnerSelectionCount=spinnerSelectionCount;  

		expense_activity_base_layout = (LinearLayout) expenseMainActivityView.findViewById(R.id.expense_activity_base_layout);

		// Replaces whatever screen is showing.
		expense_activity_base_layout.removeAllViews();
		final LayoutInflater inflater1 = getActivity().getLayoutInflater();
		final View collectExpencesview= inflater1.inflate(R.layout.expenses_collection_update_layout, null);
		// Null for a new line. The code below reads it only when the index is not -1.
		final ExpenceNew ExpenceHeader = CurrentExpenseKeyIndex!=-1? header.getExpensesList().get(CurrentExpenseKeyIndex):null;
		final RelativeLayout photorelativelayout = (RelativeLayout) collectExpencesview.findViewById(R.id.rlUploadReceipt);
		// The editor is added before ed_date is looked up through the fragment root, which is why
		// that lookup finds it.
		expense_activity_base_layout.addView(collectExpencesview);

		Button 	submit = (Button) collectExpencesview.findViewById(R.id.submit);

		submit.setTextColor(thm.getHeaderForeColor());
		if(Build.VERSION.SDK_INT > 15){
			submit.setBackground(thm.getGradientColorWithRound());
		}else{
			submit.setBackgroundDrawable(thm.getGradientColorWithRound());
		}

		Button 	cancel = (Button) collectExpencesview.findViewById(R.id.cancel);

		cancel.setTextColor(thm.getHeaderForeColor());
		if(Build.VERSION.SDK_INT > 15){
			cancel.setBackground(thm.getGradientColorWithRound());
		}else{
			cancel.setBackgroundDrawable(thm.getGradientColorWithRound());

		}
		final TextView txtExpenseNote = (TextView ) collectExpencesview.findViewById(R.id.txtExpenseNote);
		final TextView description = (TextView) collectExpencesview.findViewById(R.id.description);
		try{
			TextView op = (TextView) collectExpencesview.findViewById(R.id.date);
			op.setText(response.getString("ExpDateLabel")+":");
			TextView op1 = (TextView) collectExpencesview.findViewById(R.id.category);
			op1.setText(response.getString("ExpCategoryLabel")+":");

			description.setText(response.getString("ExpDescriptionLabel")+":");

			TextView op2 = (TextView) collectExpencesview.findViewById(R.id.amount);
			op2.setText(response.getString("ExpAmountLabel")+":");
			TextView op3 = (TextView) collectExpencesview.findViewById(R.id.cal_expense_label);
			op3.setText(response.getString("ExpCalcValueLabel")+":");
			TextView op4 = (TextView) collectExpencesview.findViewById(R.id.photo);
			op4.setText(response.getString("ExpUploadRcptLabel")+":");
			submit.setText(response.getString("ExpenseLineNextButtonLabel"));
			cancel.setText(response.getString("ExpenseLineCancelButtonLabel"));
			
			mainFragmentActivity.setHeaderLabel(response.getString("ExpenseHeaderPageHeading")+":");

		} catch (Exception e2) {

		}




		final Spinner categorySpinner = (Spinner) collectExpencesview.findViewById(R.id.sp_category);
		categorySpinner.setPrompt("Select Category");
		// The adapter shares the CatagoryElement list itself, so positions match the list.
		categorySpinner.setAdapter(new CategorySpinnerAdapter(getActivity(), R.layout.layout_for_expense_category_spinner_item, CatagoryElement));
		int CurrentCatIndex = -1;
		// When editing, the line's category is found by display name. With no match,
		// CurrentCatIndex stays -1 and the spinner stays on the placeholder.
		if(CurrentExpenseKeyIndex!=-1){
			header.setBuildFrom("edit");
			for(int i=0;i<CatagoryElement.size();i++){
				// Display names are compared, not keys, so two categories with the same display
				// name resolve to the first one.
				if(header.getExpensesList().get(CurrentExpenseKeyIndex).getExpenseCategoryDisplayName().equals((CatagoryElement.get(i).getLEC_DisplayName()))){
					CurrentCatIndex = i;
					categorySpinner.setSelection(i);
					selectedCategorySpinnerPos = categorySpinner.getSelectedItemPosition();
					break;
				}
			}
		}

		//Expense Note
		final EditText ed_ExpenseNote = (EditText) collectExpencesview.findViewById(R.id.ed_ExpenseNote);
		// A note that arrived as JSON null is stored as "null" and is left out of the field.
		if(CurrentExpenseKeyIndex!=-1){
			if(ExpenceHeader.getExpenseNote()!=null && !ExpenceHeader.getExpenseNote().equalsIgnoreCase("null"))
			ed_ExpenseNote.setText(ExpenceHeader.getExpenseNote());
		}
		//description		
		final EditText ed_description = (EditText) collectExpencesview.findViewById(R.id.ed_description);
		if(CurrentExpenseKeyIndex!=-1){
			ed_description.setText(ExpenceHeader.getExpenseDescription());
		}

		//amount
		final EditText amount = (EditText) collectExpencesview.findViewById(R.id.ed_amount);
		// The stored amount is shown with two decimals.
		if(CurrentExpenseKeyIndex!=-1){
			amount.setText(df.format(ExpenceHeader.getAmount()));
		}

		// The calculated-value input, for example a distance, which is multiplied by the
		// category's rate.
		final EditText ed_amount_automilage = (EditText) collectExpencesview.findViewById(R.id.ed_amount_automilage);

		// Kept in a field so that DatePickerFragment can write the picked date into it.
		ExpenseDateofEntry = (EditText) expenseMainActivityView.findViewById(R.id.ed_date);
		ExpenseDateofEntry.setHint(AppResource.getValue("EXP_RPT.DateDefaultListItem", "Select Date"));

		// Editing seeds the remembered date with the line's date, so the calculated fields work
		// without picking a date again.
		if(CurrentExpenseKeyIndex!=-1){
			ExpenseDateofEntry.setText(ExpenceHeader.getExpenseDate());
			allreadySelectedDate = ExpenceHeader.getExpenseDate();
		}

		// Description and note visibility follow the matched category's required flags.
		if(CurrentExpenseKeyIndex!=-1){
			if(CurrentCatIndex!=-1){
				try{
					//set the description or notes
					if(CatagoryElement.get(CurrentCatIndex).getCEE_DescriptionRequired()!=0){
						// A non-zero flag shows the field and its label.
						ed_description.setVisibility(View.VISIBLE);
						description.setVisibility(View.VISIBLE);
					}else{
						ed_description.setVisibility(View.GONE);
						description.setVisibility(View.GONE);
					}
					if(CatagoryElement.get(CurrentCatIndex).getCEE_NoteRequired()!=0){
						ed_ExpenseNote.setVisibility(View.VISIBLE);
						txtExpenseNote.setVisibility(View.VISIBLE);
					}else{
						ed_ExpenseNote.setVisibility(View.GONE);
						txtExpenseNote.setVisibility(View.GONE);
					}
					
					
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		}

		if(CurrentExpenseKeyIndex!=-1){


			// A calculated line shows the calculated input, and its amount is derived, not typed
			// in.
			if(ExpenceHeader.isExpenseElementIsCalculated()){  //If it is calculated
				final LinearLayout auto_calclulate_field= (LinearLayout) collectExpencesview.findViewById(R.id.auto_calclulate_field);
				auto_calclulate_field.setVisibility(View.VISIBLE);
				amount.setEnabled(false);
				ed_amount_automilage.setText(df.format(ExpenceHeader.getExpenseCalcValue()));
				//Calculation
				final double milage = ExpenceHeader.getExpenseCalcValue();
				// The rate stored on the line is the one chosen when the line was saved.
				final double expression_value = ExpenceHeader.getExpenseElementExpression();
				// Example: a stored calc value of 120 and a rate of 0.5 show an amount of 60.00.
				amount.setText(df.format(milage*expression_value));


				// Recomputes the amount with the stored rate while a date is set. Without a date,
				// typing shows an alert asking for the date first.
				ed_amount_automilage.addTextChangedListener(new TextWatcher() {
					public void onTextChanged(CharSequence s, int start, int before,
							int count) {

						// "" means no date is set for this line yet.
						if(allreadySelectedDate.trim().length()>0){
							double amountEntered =(ed_amount_automilage.getText().toString().equals("")?0:Double.parseDouble(ed_amount_automilage.getText().toString()));
							double calculated = amountEntered*expression_value;
							String CalculatedString = df.format(calculated);
							amount.setText(""+CalculatedString);														


						}
						else{
							// Only Resources.NotFoundException is caught in this block.
							try{
								if(dialogSelectExpenseDate.isShowing()){

								}else{
									// The alert is shown only when the focus is in the calculated
									// field and the field has text, so clearing the field does not
									// trigger it.
									if(getActivity().getCurrentFocus().getId()==ed_amount_automilage.getId() && s.length() > 0){
										Drawable drawable = getResources().getDrawable(R.drawable.alert);
										String fieldLabel = "Calculated Feild"; 
										String date = "Expense Date"; 
										try {
											if(response.getString("ExpDateLabel") != null && response.getString("ExpDateLabel").length() > 0){
												date = response.getString("ExpDateLabel");
											}
											if(TempCataGoryObject.CEE_CalculatedFieldLabel != null && TempCataGoryObject.CEE_CalculatedFieldLabel.length() > 0){
												fieldLabel = TempCataGoryObject.CEE_CalculatedFieldLabel;
												fieldLabel = fieldLabel.replace(":", "");

											}	

										} catch (JSONException e) {
											e.printStackTrace();
										}

										// A new alert is built only when none exists or the
										// previous one has been closed.
										if(dialogSelectExpenseDate == null){
											showAlertDialogForSelectExpenseDate(getActivity(), "Alert","Select "+date+" before entering "+fieldLabel  , "Ok", drawable, ClientEventKEY);	
										}else if(dialogSelectExpenseDate !=null && !dialogSelectExpenseDate.isShowing()){
											showAlertDialogForSelectExpenseDate(getActivity(), "Alert","Select "+date+" before entering "+fieldLabel  , "Ok", drawable, ClientEventKEY);		
										}	
									}
								}

							}catch(Resources.NotFoundException e){
								e.printStackTrace();
							}
						}
					}

					public void beforeTextChanged(CharSequence s, int start, int count,
							int after) {
					}

					public void afterTextChanged(Editable s) {
					}
				});  
			}else{
				// A non-calculated line hides the calculated input and lets the user type the
				// amount.
				final LinearLayout auto_calclulate_field= (LinearLayout) collectExpencesview.findViewById(R.id.auto_calclulate_field);
				auto_calclulate_field.setVisibility(View.GONE);
				amount.setEnabled(true);
			}
		}





		//Code for image upload

		 remove_image = (ImageButton) collectExpencesview.findViewById(R.id.remove_image); 
		 // The remove controls and the image view are kept in fields because the crop callback
		 // shows and hides them.
		 ll_remove_image = (LinearLayout) collectExpencesview.findViewById(R.id.ll_remove_image);
		 
		 uploaded_image_view = (ImageView) collectExpencesview.findViewById(R.id.uploaded_image_view);
		 final LinearLayout progress_msg_ll = (LinearLayout) collectExpencesview.findViewById(R.id.progress_msg_ll);
		 // An existing line shows the bitmap kept from this session first. Otherwise it downloads
		 // the stored receipt path.
		 if(CurrentExpenseKeyIndex!=-1){
		  
			 // Bitmaps are kept on the line only when they were uploaded in this session.
			 if(ExpenceHeader.getCurrentUploadedBitmap()!=null){
			  uploaded_image_view.setVisibility(View.VISIBLE);
			  uploaded_image_view.setImageBitmap(ExpenceHeader.getCurrentUploadedBitmap());
			  ll_remove_image.setVisibility(View.VISIBLE);
			  remove_image.setVisibility(View.VISIBLE);
			 }
			 else if (ExpenceHeader.getImagePath()!=null && !ExpenceHeader.getImagePath().equals("") && !ExpenceHeader.getImagePath().equals("null")){
			  // The progress row shows until the loader reports completion, failure or cancel.
			  progress_msg_ll.setVisibility(View.VISIBLE);
			  // Relative receipt paths from the server are joined to the image base URL.
			  String urlImage = ApplicationClass.EventsUrlImage+ExpenceHeader.getImagePath();

			  // The remove controls appear only after the image has loaded.
			  imageLoader.displayImage(urlImage, uploaded_image_view, new ImageLoadingListener() {

			   @Override
			   public void onLoadingStarted(String arg0, View arg1) {
			    progress_msg_ll.setVisibility(View.VISIBLE);          
			   }
			   @Override
			   public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
			    progress_msg_ll.setVisibility(View.GONE);

			   }
			   @Override
			   public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {
			    ImageView uploaded_image_view1 = (ImageView) arg1;
			    uploaded_image_view1.setImageBitmap(arg2);
			    arg1.setVisibility(View.VISIBLE);

			    ll_remove_image.setVisibility(View.VISIBLE);
			    remove_image.setVisibility(View.VISIBLE);
			    progress_msg_ll.setVisibility(View.GONE);
			    progress_msg_ll.setVisibility(View.GONE);
			   }
			   @Override
			   public void onLoadingCancelled(String arg0, View arg1) {
			    progress_msg_ll.setVisibility(View.GONE);
			   }
			  });
			 }
		 }
		
		 // Removes the receipt shown. For an existing line the line is also flagged, so the next
		 // save sends the removal.
		 remove_image.setOnClickListener(new OnClickListener() {
			 
			@Override
			public void onClick(View v) {
				// A new line has no model yet, so only the pending image fields are cleared.
				if(CurrentExpenseKeyIndex!=-1){
					setFileRemoved(ExpenceHeader); 
				}
				 
				progress_msg_ll.setVisibility(View.GONE);
				uploaded_image_view.setImageBitmap(null);
				uploaded_image_view.setVisibility(View.GONE);
				encodedImage=null;
				currentUploadedBitmap=null;
				v.setVisibility(View.GONE);
				ll_remove_image.setVisibility(View.GONE);
			}
		 });
		 // Recorded before the listener is set, so a later revert has a position to return to.
		 selectedCategorySpinnerPos = categorySpinner.getSelectedItemPosition();

		 // Reacts to category changes. It applies the category's required flags, labels and
		 // calculated-field setup, or it reverts a category that is not allowed before the event.
		 categorySpinner.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent,View view, int pos, long id) {
				// Set on every callback, including the first one that is skipped. That is how an
				// edited line keeps its matched category when the spinner is never touched.
				TempCataGoryObject = CatagoryElement.get(pos);
				// Skips callbacks while the count is below 1, which is the first automatic
				// callback when a line is edited.
				if(ExpenseMainActivity.this.spinnerSelectionCount>=1){
					String defaultItem = "Select";
					defaultItem=AppResource.getValue("EXP_RPT.CategoryDefaultListItem", "Select"); //Validation for default selection state of catagory
					// The placeholder is recognised by its display name, so picking it changes
					// nothing.
					if(TempCataGoryObject != null && !TempCataGoryObject.getLEC_DisplayName().equals(defaultItem)){
						// Blocked when today is before the event start and the category is not
						// flagged as available in advance.
						boolean inAdvance = isInAdavancedOfEvent() &&  !TempCataGoryObject.isCEE_AvailableInAdvanceOfEvent() ;
						// Only an allowed category becomes the new revert position.
						if(!inAdvance){
							selectedCategorySpinnerPos = categorySpinner.getSelectedItemPosition();
							final LinearLayout auto_calclulate_field= (LinearLayout) collectExpencesview.findViewById(R.id.auto_calclulate_field);
							final TextView date_helper = (TextView) collectExpencesview.findViewById(R.id.txt_CEE_DateHelper);
							// The date helper text is set only when the category has one, so the
							// previous category's text stays otherwise.
							if(TempCataGoryObject.getCEE_DateHelper()!=null && TempCataGoryObject.getCEE_DateHelper().trim().length() >0){
								date_helper.setText(TempCataGoryObject.getCEE_DateHelper());
							}
							
							//set the description or notes changes
							if(TempCataGoryObject.getCEE_DescriptionRequired()==1)
								description.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_required, 0 );
							else
								description.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
							
							// A ':' is added only when the server's label has none.
							if(TempCataGoryObject.getCEE_DescriptionLabel() != null && TempCataGoryObject.getCEE_DescriptionLabel().trim().length() > 0){
								if(TempCataGoryObject.getCEE_DescriptionLabel().contains(":")){
									description.setText(TempCataGoryObject.getCEE_DescriptionLabel());
								}else{
									description.setText(TempCataGoryObject.getCEE_DescriptionLabel()+":");
								}
							}
							
							
							if(TempCataGoryObject.getCEE_NoteRequired()==1)
								txtExpenseNote.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_required, 0);
							else
								txtExpenseNote.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
							
							if(TempCataGoryObject.getCEE_NoteLabel() != null && TempCataGoryObject.getCEE_NoteLabel().trim().length() > 0){
								if(TempCataGoryObject.getCEE_NoteLabel().contains(":")){
									txtExpenseNote.setText(TempCataGoryObject.getCEE_NoteLabel());
								}else{
									txtExpenseNote.setText(TempCataGoryObject.getCEE_NoteLabel()+":");
								}
							}
							    
							// The receipt label shows the required icon for categories that need a
							// receipt.
							if(TempCataGoryObject.isCEE_ReceiptRequired()){
								TextView photo = (TextView) collectExpencesview.findViewById(R.id.photo);
								photo.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.icon_required,0);
							}else{
								TextView photo = (TextView) collectExpencesview.findViewById(R.id.photo);
								photo.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
							}
							
							// Visibility uses any non-zero flag, the same rule as when an edited
							// line is opened.
							if(TempCataGoryObject.getCEE_DescriptionRequired()!=0){
								ed_description.setVisibility(View.VISIBLE);
								description.setVisibility(View.VISIBLE);
							}
							else{
								ed_description.setVisibility(View.GONE);
								description.setVisibility(View.GONE);
							}
							
							if(TempCataGoryObject.getCEE_NoteRequired() != 0){
								ed_ExpenseNote.setVisibility(View.VISIBLE);
								txtExpenseNote.setVisibility(View.VISIBLE);
							}else{
								ed_ExpenseNote.setVisibility(View.GONE);
								txtExpenseNote.setVisibility(View.GONE);
							}
							
							// A new line clears its typed values whenever the category changes.
							if(CurrentExpenseKeyIndex==-1){
								amount.setText("");
								ed_description.setText("");
								ed_amount_automilage.setText("");
								// Calculated categories show the calculated field with the
								// category's own label.
								if(TempCataGoryObject.getCEE_IsCalculated()){
									auto_calclulate_field.setVisibility(View.VISIBLE);
									TextView cal_expense_label = (TextView) expenseMainActivityView.findViewById(R.id.cal_expense_label);
									if(TempCataGoryObject.getCEE_CalculatedFieldLabel().contains(":")){
										cal_expense_label.setText(TempCataGoryObject.getCEE_CalculatedFieldLabel());	
									}else{
										cal_expense_label.setText(TempCataGoryObject.getCEE_CalculatedFieldLabel()+":");
									}

									// considerPreviousRate throws when no date has been picked
									// yet, because "" cannot be parsed. The exception is caught,
									// so the current rate is used.
									boolean usePreviousRate = false;
									try {
										usePreviousRate = considerPreviousRate(TempCataGoryObject
												.getCEE_RateEffectiveOnOrAfter());
									} catch (ParseException e1) {
										e1.printStackTrace();
									}
									if (usePreviousRate) {
										calcltaeMilage(auto_calclulate_field,
												TempCataGoryObject.getCEE_PreviousRate());
									} else {
										calcltaeMilage(auto_calclulate_field,
												TempCataGoryObject.getCEE_Expression());
									}
									

								}else{
									auto_calclulate_field.setVisibility(View.GONE);
									amount.setEnabled(true);
								}
							}
							else{
								

								// Changing the category of an existing line clears only the
								// amount. The description is kept.
								if(TempCataGoryObject.getCEE_IsCalculated()){
									auto_calclulate_field.setVisibility(View.VISIBLE);
									amount.setText("");
									
									TextView cal_expense_label = (TextView) expenseMainActivityView.findViewById(R.id.cal_expense_label);
									if(TempCataGoryObject.getCEE_CalculatedFieldLabel().contains(":")){
										cal_expense_label.setText(TempCataGoryObject.getCEE_CalculatedFieldLabel());	
									}else{
										cal_expense_label.setText(TempCataGoryObject.getCEE_CalculatedFieldLabel()+":");
									}

									boolean usePreviousRate = false;
									try {
										usePreviousRate = considerPreviousRate(TempCataGoryObject
												.getCEE_RateEffectiveOnOrAfter());
									} catch (ParseException e1) {
										e1.printStackTrace();
									}
									if (usePreviousRate) {
										calcltaeMilage(auto_calclulate_field,
												TempCataGoryObject.getCEE_PreviousRate());
									} else {
										calcltaeMilage(auto_calclulate_field,
												TempCataGoryObject.getCEE_Expression());
									}
									

								}else{
									auto_calclulate_field.setVisibility(View.GONE);
									amount.setEnabled(true);


								}
							}
						}else{
							// Reverting fires this listener again with the earlier position, and
							// that category passes the checks.
							try {
								categorySpinner.setSelection(selectedCategorySpinnerPos);
							} catch (Exception e) {
								e.printStackTrace();
							}
							Drawable drawable = getResources().getDrawable(R.drawable.alert);
							AlertMessageDialog.showAlertDialogWithImage(getActivity(), "Alert", "Expense  submission  for "+TempCataGoryObject.getLEC_DisplayName()+" is not allowed in advance of the event date", "Ok", drawable, ClientEventKEY);									
						}
					}
				}
				// Counted after handling, so the skipped first callback still moves the count to
				// 1.
				ExpenseMainActivity.this.spinnerSelectionCount++;
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg) {

			}
			//Code For calculation of section of advance filed
			private void calcltaeMilage(final LinearLayout auto_calclulate_field,final double expression){

				// Locks the amount field and attaches a watcher to the calculated input that
				// computes amount = input × rate. The rate is read from TempCataGoryObject on
				// every change, with the previous rate used when the chosen date falls before the
				// new rate's start.
				auto_calclulate_field.setVisibility(View.VISIBLE);
				amount.setEnabled(false);
				final EditText ed_amount_automilage = (EditText) collectExpencesview.findViewById(R.id.ed_amount_automilage);
				// Returning false lets the field handle the touch normally.
				ed_amount_automilage.setOnTouchListener(new OnTouchListener() {
					@Override
					public boolean onTouch(View arg0, MotionEvent arg1) {

						return false;
					}
				});
				// Every call attaches one more watcher to the same field.
				ed_amount_automilage.addTextChangedListener(new TextWatcher() {
					public void onTextChanged(CharSequence s, int start, int before,
							int count) {

						// Example: a value of 100 with a rate of 0.5 shows an amount of 50.00.
						// Empty input counts as 0.
						if(allreadySelectedDate.trim().length()>0){
							boolean usePreviousRate = false;
							double totalmilage =(ed_amount_automilage.getText().toString().equals("")?0:Double.parseDouble(ed_amount_automilage.getText().toString()));

							try {
								usePreviousRate = considerPreviousRate(TempCataGoryObject
										.getCEE_RateEffectiveOnOrAfter());
							} catch (ParseException e) {
								e.printStackTrace();
							}
							// The rate is chosen again on each keystroke, so changing the date
							// changes the result the next time the field is edited.
							if(usePreviousRate){
								double amountEntered= TempCataGoryObject.getCEE_PreviousRate();
								double calculated = totalmilage*amountEntered;
								String CalculatedString = df.format(calculated);
								amount.setText(""+CalculatedString);
							}
							else{
								double amountEntered= TempCataGoryObject.getCEE_Expression();
								double calculated = totalmilage*amountEntered;
								String CalculatedString = df.format(calculated);
								amount.setText(""+CalculatedString);
							}

						}else{

							try {

								// Checks for null focus before reading its id. The watcher for
								// edited lines calls getId without this check.
								if(getActivity().getCurrentFocus()!=null && getActivity().getCurrentFocus().getId()==ed_amount_automilage.getId() && s.length() > 0){
									Drawable drawable = getResources().getDrawable(R.drawable.alert);
									String fieldLabel = "Calculated Feild";
									String date = "Expense Date";
									try {
										if(response.getString("ExpDateLabel") != null && response.getString("ExpDateLabel").length() > 0){
											date = response.getString("ExpDateLabel");
										}
										if(TempCataGoryObject.CEE_CalculatedFieldLabel != null && TempCataGoryObject.CEE_CalculatedFieldLabel.length() > 0){
											fieldLabel = TempCataGoryObject.CEE_CalculatedFieldLabel;
											fieldLabel = fieldLabel.replace(":", "");
										}	

									} catch (JSONException e) {
										e.printStackTrace();
									}

									if(dialogSelectExpenseDate == null){
										showAlertDialogForSelectExpenseDate(getActivity(), "Alert","Select "+date+" before entering "+fieldLabel+"."  , "Ok", drawable, ClientEventKEY);	
									}else if(dialogSelectExpenseDate !=null && !dialogSelectExpenseDate.isShowing()){
										showAlertDialogForSelectExpenseDate(getActivity(), "Alert","Select "+date+" before entering "+fieldLabel+"."  , "Ok", drawable, ClientEventKEY);		
									}	


								}
							} catch (Resources.NotFoundException e) {
								e.printStackTrace();
							}
						}
					}

					public void beforeTextChanged(CharSequence s, int start, int count,
							int after) {
					}

					public void afterTextChanged(Editable s) {
					}
				});

			}
		});



		// Opens the date picker for this line's date.
		final ImageView dateCalEdit = (ImageView) collectExpencesview.findViewById(R.id.btn_date);
		if(Build.VERSION.SDK_INT > 15){
			dateCalEdit.setBackground(thm.getGradientColorWithRound());
		}else{
			dateCalEdit.setBackgroundDrawable(thm.getGradientColorWithRound());
		}

		dateCalEdit.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				// Points the picker at the expense date field.
				start = 2;
				// The picker keeps a reference to this fragment so its callbacks can write the
				// fields.
				new DatePickerFragment(ExpenseMainActivity.this).show(getFragmentManager(), "datePicker");
			}
		});

		// Checks the required fields and then saves the line. With no category chosen, it returns
		// to the list if lines exist, or alerts when none do.
		submit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				
				
				InputMethodManager inputMgr = (InputMethodManager) v.getContext().getSystemService(getActivity().INPUT_METHOD_SERVICE);
				inputMgr.hideSoftInputFromWindow(v.getWindowToken(), 0); 
				
				// The placeholder's display name, which TempCataGoryObject must not have.
				String defaultCatagoryText= AppResource.getValue("EXP_RPT.CategoryDefaultListItem", "Select");
				// TempCataGoryObject is null right after a line is built, so pressing again
				// without choosing a category goes to the branches below.
				if(TempCataGoryObject!=null && TempCataGoryObject.getLEC_DisplayName()!=null && !TempCataGoryObject.getLEC_DisplayName().equals(defaultCatagoryText))
				{
					
					String strDescription= ed_description.getText().toString();
					
					String strExpNote= ed_ExpenseNote.getText().toString();
					
					String strAmount= amount.getText().toString();
					
					boolean isDescriptionValid = true;
					boolean isNotesValid = true;
					boolean isValidReceipt=true;
					
					// Only a flag of exactly 1 makes the description or note mandatory.
					if(TempCataGoryObject.getCEE_DescriptionRequired() == 1 && strDescription.trim().equals("")){
						isDescriptionValid = false;
					}
					
					if(TempCataGoryObject.getCEE_NoteRequired() == 1 && strExpNote.trim().equals("")){
						isNotesValid = false;
					}
					// hasImage checks the view, so an image downloaded from the server also
					// satisfies the receipt rule.
					if(TempCataGoryObject.isCEE_ReceiptRequired() && !hasImage(uploaded_image_view)){
						isValidReceipt=false;
					}
					
					// Amount and date must also be non-empty, whatever the category.
					if( isDescriptionValid && isNotesValid && isValidReceipt && (!strAmount.equals("")) && (!ExpenseDateofEntry.getText().toString().equals("")) ){
						
						ExpenceNew ek;
						// Editing updates the existing line object in place, and a new line gets a
						// new object.
						if(CurrentExpenseKeyIndex!=-1){
							ek = header.getExpensesList().get(CurrentExpenseKeyIndex);
						}else{
							ek=new ExpenceNew();
						}
						
						// Category keys, element key and sync id all come from the chosen
						// category.
						ek.setCEE_SyncID(TempCataGoryObject.getCEE_SyncID());
						ek.setExpenseCategoryKEY(TempCataGoryObject.getLEC_ExpenseCategoryKEY());
						ek.setExpenseElementKEY(TempCataGoryObject.getCEE_ExpenseElementKEY());
						ek.setExpenseCategoryDisplayName(TempCataGoryObject.getLEC_DisplayName());
						ek.setExpenseDescription(strDescription);
						// The amount field is parsed as it stands, for example "60.00" becomes
						// 60.0.
						ek.setAmount(Double.parseDouble(strAmount));
						ek.setExpenseNote(strExpNote);
						
						// Only a receipt cropped in this session replaces the line's image data.
						if(encodedImage!=null && !encodedImage.equals("")){
							ek.setImageBase64String(encodedImage!=null?encodedImage:"");
							ek.setFileExtension(".jpeg");
						}
						
						// The bitmap is kept on the line so the editor can show it again without
						// downloading it.
						if(currentUploadedBitmap != null) {
							ek.setCurrentUploadedBitmap(currentUploadedBitmap);
							currentUploadedBitmap=null;
						}
						// Stores the calculated input and the rate actually applied, so a later
						// edit can recompute with the same rate.
						if(TempCataGoryObject.getCEE_IsCalculated()){
							String calcValueText = ((EditText)collectExpencesview.findViewById(R.id.ed_amount_automilage)).getText().toString();
							// An empty calculated input is stored as 0.
							ek.setExpenseCalcValue(calcValueText.equals("")?0:Double.parseDouble(calcValueText));
							ek.setExpenseElementIsCalculated(TempCataGoryObject.getCEE_IsCalculated());
							boolean usePreviousRate = false;
							try {
								usePreviousRate = considerPreviousRate(TempCataGoryObject.getCEE_RateEffectiveOnOrAfter());
							} catch (Exception e) {
								e.printStackTrace();
							}
							// Records the previous rate when the date falls before the rate's
							// start, and the current rate otherwise.
							ek.setExpenseElementExpression(usePreviousRate?TempCataGoryObject.getCEE_PreviousRate():TempCataGoryObject.getCEE_Expression());
							ek.setExpenseElementCalculatedFieldLabel(TempCataGoryObject.getCEE_CalculatedFieldLabel());
						}else{
							// Switching an existing line to a non-calculated category clears its
							// calculation fields.
							if(CurrentExpenseKeyIndex!=-1){
								header.getExpensesList().get(CurrentExpenseKeyIndex).setExpenseCalcValue(0);
								header.getExpensesList().get(CurrentExpenseKeyIndex).setExpenseElementCalculatedFieldLabel(null);
								header.getExpensesList().get(CurrentExpenseKeyIndex).setExpenseElementIsCalculated(false);
								header.getExpensesList().get(CurrentExpenseKeyIndex).setExpenseElementExpression(0);
							}
						}
						
						// Both branches store the same MM/dd/yyyy text from the date field.
						if(CurrentExpenseKeyIndex!=-1){
							ek.setExpenseDate(ExpenseDateofEntry.getText().toString());
						}
						else{
							ek.setExpenseDate(ExpenseDateofEntry.getText().toString());
						}
						
						ek.setExpenseCategoryName(TempCataGoryObject.getLEC_DisplayName());
						// The edited line is put back at its old index, so row tags still match.
						if(CurrentExpenseKeyIndex!=-1){
							header.getExpensesList().remove(CurrentExpenseKeyIndex);
							header.getExpensesList().add(CurrentExpenseKeyIndex, ek);
						}else{
							header.getExpensesList().add(ek);
						}
						// Clearing the chosen category and the pending image keeps them from
						// leaking into the next line.
						TempCataGoryObject = null;encodedImage = null;currentUploadedBitmap = null;
						// A single line means the report is new, so the header fields are sent.
						// With more lines, only the line data goes.
						if(header.getExpensesList().size()==1){
							header.setOnlyLineItems(false);
						}else{
							header.setOnlyLineItems(true);
						}
						// Any saved change reopens the report.
						header.setApprovalStatus("0");
						

						// New lines get a random line key. Lines from the server keep theirs.
						if(!ek.isIfEdit())
						{
						ek.setExpenseLineKEY(UUID.randomUUID().toString());
						}

						
						// One-line request for the line just saved.
						JSONObject reqObj=BuildJsonObject(false, ek);
						//Asyn for server
						AsyExpenseResponseUpload async = new AsyExpenseResponseUpload(getActivity(),reqObj.toString(),"NO",response);
						async.execute(ApplicationClass.MemberExpenseinsert);  


					}else{

						String AlertMessage = AppResource.getValue("EXP_RPT.ExpenseLineValidationMessage", "Please enter all required field(s).");
						String AlertTitle = AppResource.getValue("EXP_RPT.ExpenseLineValidationTitle", "Alert");
						String ButtonLabel = AppResource.getValue("EXP_RPT.ExpenseLineValidationOKButtonLabel", "OK");
						Drawable drawable = getResources().getDrawable(R.drawable.alert);
						AlertMessageDialog.showAlertDialogWithImage(getActivity(),
								AlertTitle,
								AlertMessage,
								ButtonLabel,
								drawable,
								ClientEventKEY);
					}
				}
				else if(header.getExpensesList().size() == 0){
					//Display Alert at least on Expense Type
					String AlertMessage = AppResource.getValue("EXP_RPT.ExpenseLineValidationNoOfLinesMessage", "Please enter at least one expense to submit");
					// Shown when no category is chosen and the report has no lines at all.
					String AlertTitle = AppResource.getValue("EXP_RPT.ExpenseLineValidationNoOfLinesTitle", "Alert");
					String ButtonLabel = AppResource.getValue("EXP_RPT.ExpenseLineValidationOKButtonLabel", "OK");
					Drawable drawable = getResources().getDrawable(R.drawable.alert);
					AlertMessageDialog.showAlertDialogWithImage(getActivity(),
							AlertTitle,
							AlertMessage,
							ButtonLabel,
							drawable,
							ClientEventKEY);
				}else{
					// With no category chosen but lines in the report, Submit just goes back to
					// the list.
					setupExpenceslistWithHeader("", response);
				}
			}

		});
		// Cancel goes back to the list when lines exist. With no lines, it leaves the module only
		// when the advance screen is hidden, and otherwise stays.
		cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) 
			{
				
				// Re-renders from header without a server call.
				if(header.getExpensesList().size() > 0){
					setupExpenceslistWithHeader("", response);
				}
				else{
					try {
						// When the advance screen is shown, cancel does nothing here.
						if(NetworkCheck.nullCheckWithField(response,"HideAdvanceAmountScreen") && response.getBoolean("HideAdvanceAmountScreen")){
							if(ApplicationClass.isTablet){
								Fragment fragment = new EventInfoActivity();
								Bundle bundle = new Bundle();
								MenuNameValueSingleton m =MenuNameValueSingleton.getMenu_instance(getActivity(), ClientEventKEY);
								String menuName = m.getMenuName("EventProfile", "Event Info");
								bundle.putString("MenuName", menuName);
								fragment.setArguments(bundle);
								mainFragmentActivity.pushFragments(fragment, true, true, true);
							}
							else{
								if (mainFragmentActivity.isTile()) {
									
									mainFragmentActivity.pushFragments(new MenuTileFragment(), true, true, false);
								} else {
									
									mainFragmentActivity.pushFragments(new MenuActivity(), true, true, false);
								}
							}
						} 
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
				}
			}
		});

		// Camera capture of a receipt.
		final ImageButton camera = (ImageButton) collectExpencesview.findViewById(R.id.camera); 
		camera.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {

				// From API 23 onward, runtime permissions must be granted before the camera opens.
				if (Build.VERSION.SDK_INT >= 23) {
					  
					//Camera Permission for M
					if (ContextCompat.checkSelfPermission(getActivity(),
						      Manifest.permission.CAMERA)
						      == PackageManager.PERMISSION_GRANTED   && ContextCompat.checkSelfPermission(getActivity(),
								     Manifest.permission.WRITE_EXTERNAL_STORAGE)
								     == PackageManager.PERMISSION_GRANTED  && ContextCompat.checkSelfPermission(getActivity(),
										      Manifest.permission.READ_EXTERNAL_STORAGE)
										      == PackageManager.PERMISSION_GRANTED ){
						// All three permissions are held, so the camera opens at once.
						try {
							onCameraButtonClicked();
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else {
						  
						// Asks for the permissions. onRequestPermissionsResult opens the camera
						// when they are granted.
						allowPermissionForFile();	
					}
				} else { 
					//below M
					try {
						onCameraButtonClicked();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

			}
		});

		// Picks a receipt file through the system chooser.
		final ImageButton brawser = (ImageButton) collectExpencesview.findViewById(R.id.brawser);
		brawser.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Only the storage permissions are needed for the chooser.
				if (Build.VERSION.SDK_INT >= 23) {
					//Picking image
					if (ContextCompat.checkSelfPermission(getActivity(),
							     Manifest.permission.WRITE_EXTERNAL_STORAGE)
							     == PackageManager.PERMISSION_GRANTED  && ContextCompat.checkSelfPermission(getActivity(),
									      Manifest.permission.READ_EXTERNAL_STORAGE)
									      == PackageManager.PERMISSION_GRANTED ){
						try {
							getGalleryPhotos();
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else {
						
						// onRequestPermissionsResult continues with the gallery once these are
						// granted.
						allowPermissionForFilesss();	
					}	
				} else { 
					//below M
					try {
						getGalleryPhotos();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});
	}


	//Permission granting method
	
	private void allowPermissionForFile(){
		// From API 29 onward, write permission is not requested, so the request code changes to
		// 143. Code 1 always asks for three permissions, in the order its handler checks.
		if (Build.VERSION.SDK_INT >= 29) {
			requestPermissions(new String[]{ Manifest.permission.CAMERA ,  
					Manifest.permission.READ_EXTERNAL_STORAGE},143);
		}
		else {
			requestPermissions(new String[]{ Manifest.permission.CAMERA ,  
				Manifest.permission.WRITE_EXTERNAL_STORAGE , 
				Manifest.permission.READ_EXTERNAL_STORAGE},1);
		}
		 
	}
	
	/**
	 * The same split for the chooser: 1432 asks only for read access, and 2 asks for write and
	 * read.
	 */
	private void allowPermissionForFilesss(){
		if (Build.VERSION.SDK_INT >= 29) {
			requestPermissions(new String[]{    
					Manifest.permission.READ_EXTERNAL_STORAGE},1432);
		}
		else {
			requestPermissions(new String[]{    
				Manifest.permission.WRITE_EXTERNAL_STORAGE , 
				Manifest.permission.READ_EXTERNAL_STORAGE},2);
		}
		
	}

	/**
	 * Continues the camera or chooser action once the request for its code is granted. A denial
	 * goes to the superclass.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults){
		// Each code checks results in the order its permissions were requested.
		switch (requestCode){
		// Code 1: camera, write and read must all be granted.
		case 1:
			if (grantResults.length > 0){
				// Indexes 1 and 2 exist because code 1 always asks for three permissions.
				if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED && grantResults[2] == PackageManager.PERMISSION_GRANTED ){
					onCameraButtonClicked();
				}else{
					super.onRequestPermissionsResult(requestCode, permissions, grantResults);
				}
			}
			break;
		// Code 2: write and read, for the chooser.
		case 2:
			if (grantResults.length > 0){
				if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED){
					getGalleryPhotos();
				}else{
					super.onRequestPermissionsResult(requestCode, permissions, grantResults);
				}
			}
			break;
			
		// Code 143 checks only index 0, the camera. Read access is not checked before the camera
		// opens.
		case 143:
			if (grantResults.length > 0){
				if (grantResults[0] == PackageManager.PERMISSION_GRANTED){
					try {
						onCameraButtonClicked();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}else{
					super.onRequestPermissionsResult(requestCode, permissions, grantResults);
				}
			}
			break;
			
		// Code 1432: the single read permission for the chooser.
		case 1432:
			if (grantResults.length > 0){
				if (grantResults[0] == PackageManager.PERMISSION_GRANTED ){
					try {
						getGalleryPhotos();
					} catch (Exception e) { 
						e.printStackTrace();
					}
				}else{
					super.onRequestPermissionsResult(requestCode, permissions, grantResults);
				}
			}
			break;
	default:
		break;
		
		}
		
	}


	//for date picker
	public static class DatePickerFragment extends DialogFragment implements
	DatePickerDialog.OnDateSetListener{

		/**
		 * A dialog fragment that shows a date picker and writes the picked date as MM/dd/yyyy into
		 * whichever field instance.start names. instance is set only by the one-argument
		 * constructor. When the system rebuilds the fragment through the no-argument constructor,
		 * instance stays null, and the callbacks return without writing.
		 */
		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState){

			// Opens on today unless a date is already remembered.
			final Calendar c = Calendar.getInstance();
			int year = c.get(Calendar.YEAR);
			int month = c.get(Calendar.MONTH);
			int day = c.get(Calendar.DAY_OF_MONTH);

			// Show the date on which it was last set
			try {

				// The remembered MM/dd/yyyy text is split on '/'. Calendar months start at 0, so
				// the month part is reduced by one. A bad part throws and is caught, and the
				// dialog opens on today.
				if(!instance.allreadySelectedDate.equals("") && instance.allreadySelectedDate.split("/").length>=3){
					month = Integer.parseInt(instance.allreadySelectedDate.split("/")[0])-1;
					day = Integer.parseInt(instance.allreadySelectedDate.split("/")[1]);
					year = Integer.parseInt(instance.allreadySelectedDate.split("/")[2]);
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}

			// This fragment is the date-set listener for the dialog.
			DatePickerDialog dialog = new DatePickerDialog(getActivity(), this, year,month, day);
			dialog.setCancelable(true);
			dialog.setCanceledOnTouchOutside(true);

			final DatePickerDialog datePickerDialog = dialog;
			// The positive button is replaced by a "Select" button that reads the picker directly
			// and writes the same targets as onDateSet.
			datePickerDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Select",new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// No fragment reference means nothing to write.
					if (instance == null) {
						return;
					}
					Calendar c = Calendar.getInstance();

					c.set(Calendar.DAY_OF_MONTH, datePickerDialog.getDatePicker().getDayOfMonth());
					c.set(Calendar.MONTH, datePickerDialog.getDatePicker().getMonth());
					c.set(Calendar.YEAR, datePickerDialog.getDatePicker().getYear());

					// The same MM/dd/yyyy format that the editor parses and considerPreviousRate
					// expects.
					SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
					final String selectedDate = sdf.format(c.getTime());



					// Only 1 and 2 have a target field. Other values write nothing.
					if (instance.start == 1) {
						instance.stardate.setText(selectedDate);

					} 
					else if(instance.start == 2) {
						instance.ExpenseDateofEntry.setText(selectedDate);
						instance.allreadySelectedDate = selectedDate;
					}
				}
			});
			return datePickerDialog;
		}

		// function handles the selection of the date on the date picker
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			// The same writes as the Select button, for when the dialog reports a date itself.
			if (instance == null) {
				return;
			}
			Calendar c = Calendar.getInstance();
			// Calendar takes the month index from the picker without change.
			c.set(year, monthOfYear, dayOfMonth);
			// create a text representation of the picked date

			SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
			String selectedDate = sdf.format(c.getTime());



			// Update the field which it belongs to
			if (instance.start == 1) {
				instance.stardate.setText(selectedDate);

			} 
			else if(instance.start == 2) {
				instance.ExpenseDateofEntry.setText(selectedDate);
				instance.allreadySelectedDate = selectedDate;
			}
		}

		/**
		 * Fragment to write the date into. It is null after a system rebuild.
		 */
		ExpenseMainActivity instance = null;
		/**
		 * Needed for the system to rebuild the fragment. It leaves instance null.
		 */
		public DatePickerFragment() {
		}
		public DatePickerFragment(ExpenseMainActivity expenseMainActivity) {
			this.instance = expenseMainActivity;
		}
	}


	/**
	 * Deletes any leftover capture file in the external cache, then starts the camera with the
	 * output location FileUtils supplies.
	 */
	public void onCameraButtonClicked() {
		// getExternalCacheDir can be null when storage is not available, so the deletion is
		// skipped then.
		File externalCacheDir = getActivity().getExternalCacheDir();
		if (externalCacheDir != null) {
			File cameraTempFile = new File(externalCacheDir.getPath(), "pickImageResult.jpeg");
			if(cameraTempFile.exists())
				cameraTempFile.delete();
		}
		
		// The output extra is added only when FileUtils returns a URI.
		Uri cameraOutputUri = FileUtils.getCaptureImageOutputUri();
		Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		if (cameraOutputUri != null) {
			cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraOutputUri);
		}
		// 5 is CAMERA_PIC_REQUEST, which onActivityResult matches.
		startActivityForResult(cameraIntent, 5);
	}


	//picking receipt from gallery
	public void getGalleryPhotos() {
		// Any openable file type is offered. The cropper decides what it can read.
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // When no app can handle the request, the exception is caught and nothing happens.
        try {
            startActivityForResult(Intent.createChooser(intent, "Select a File"),FILE_SELECT_CODE);
        } catch (ActivityNotFoundException ex) {
        }
		
	}
	//Result after choosing from gallery or camera
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	
        // Camera and chooser results both pass through FileUtils and the cropper. The cropped
        // output comes back through imageCroper.
        switch (requestCode) {
        
        case CAMERA_PIC_REQUEST:
        	if (requestCode == CAMERA_PIC_REQUEST) {

        		if (resultCode == Activity.RESULT_OK) {
        			try
        			{
        				// FileUtils turns the returned intent into an image URI. With null, the
        				// result is dropped.
        				Uri imageUri = FileUtils.getPickImageResultUri(data);
        				if (imageUri == null)
        					return;
        				
        				// The cropper calls imageCroper with the cropped output.
        				new CropDialog(getActivity(), imageUri, imageCroper)
                		.showCropper();
        				
            			
        			} catch (Exception e) {
        				// Any failure, including running out of memory on a large image, drops the
        				// result without a message.
        				return;
        			} 
            		catch (OutOfMemoryError e) {
            			return;
            		}
        		}
        	}
			break;

        // Only successful picks are cropped.
        case FILE_SELECT_CODE:
        	if(resultCode == Activity.RESULT_OK){

        		try{
            		
            		// The same path as the camera result from here on.
            		Uri imageUri = FileUtils.getPickImageResultUri(data);
    				if (imageUri == null)
    					return;
    				
    				new CropDialog(getActivity(), imageUri, imageCroper)
            		.showCropper();
            		
            	}catch(Exception e){
            		return;
            	}
        	}
    		break;	
        }

		// The superclass still receives every result after handling.
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * Receives the cropped image. It decodes the file, compresses it to JPEG at quality 100,
	 * stores the Base64 text in encodedImage and shows the bitmap with the remove controls.
	 */
	imageDecoderListener imageCroper = new imageDecoderListener() {
		
		@Override
		public void makeByteArrayFromCropUri(Uri outPutUri) {
			// From API 19 onward FileUtils resolves the path. On older versions the local getPath
			// does.
			String filePath = null;          
			if(Build.VERSION.SDK_INT >= 19){
				filePath = FileUtils.getPath(getActivity(), outPutUri);
		
			}else{
				filePath = getPath(getActivity(), outPutUri);
				
			}
			if(filePath!=null)
			{
				// The bitmap stays in currentUploadedBitmap until the next submit stores it on the
				// line.
				currentUploadedBitmap = BitmapFactory.decodeFile(filePath);
				uploaded_image_view.setVisibility(View.VISIBLE);
			
		
				ByteArrayOutputStream baos1 = new ByteArrayOutputStream();
				// The bitmap is compressed again into memory, and those bytes are what get
				// Base64-encoded and uploaded.
				currentUploadedBitmap.compress(CompressFormat.JPEG, 100, baos1);
				uploaded_image_view.setImageBitmap(currentUploadedBitmap);
				byte[] b1 = null;
				b1 = baos1.toByteArray();
				encodedImage= null;
				// Replaces any earlier receipt still waiting to be submitted.
				encodedImage = Base64.encodeBytes(b1);
				uploaded_image_view.invalidate();
				remove_image.setVisibility(View.VISIBLE);
				ll_remove_image.setVisibility(View.VISIBLE);
			}else if(outPutUri.toString().contains("com.google.android.apps.docs.storage")){
				Toast t = Toast.makeText(getActivity(), "Photo is not accessible.", Toast.LENGTH_LONG);
				t.setGravity(Gravity.CENTER, 0, 0);  
				t.show();
			} 
			
		}
	};

	/**
	 * Resolves a URI to a file path. A content URI is looked up through the MediaStore data
	 * column, a file URI uses its own path, and any other scheme or failure returns null.
	 */
	public String getPath(Context context, Uri uri) {
		String result = null;
		// Scheme checks ignore case.
		if ("content".equalsIgnoreCase(uri.getScheme())) {
			String[] project = { MediaStore.Images.Media.DATA };
			try {
				Cursor cursor = context.getContentResolver().query(uri,project, null, null, null);
				// Throws when the provider has no data column. The catch returns null.
				int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				if(cursor.moveToFirst()){
					result = cursor.getString(column_index);
				}
			} catch (Exception e) {
			}
		} else if ("file".equalsIgnoreCase(uri.getScheme())) {
			// A file URI already holds the path.
			result = uri.getPath();
		}
		return result;
	}

	/**
	 * Posts one JSON request body to the URL passed to execute and acts on the reply's Status.
	 * isDelete picks what follows a success: "YES" stays, "NO" re-renders the list with the
	 * settings object, and no flag leaves the module.
	 */
	class AsyExpenseResponseUpload extends AsyncTask<String, Integer, String> {

		/**
		 * The request body built by one of the JSON builders.
		 */
		String ExpenseJsonString=null;
		Context context = null;
		ProgressDialog pd = null;
		/**
		 * Null, "YES" or "NO". See the class comment for the effect of each.
		 */
		String isDelete;
		JSONObject seetingObject;

		/**
		 * The constructor used by final submission. Success then navigates away.
		 */
		public AsyExpenseResponseUpload(Context context, String ExpenseJsonString) {
			this.ExpenseJsonString = ExpenseJsonString;
			this.context = context;
		}
		public AsyExpenseResponseUpload(Context context, String ExpenseJsonString, String isDelete) {
			this.ExpenseJsonString = ExpenseJsonString;
			this.context = context;
			this.isDelete = isDelete;
		}
		public AsyExpenseResponseUpload(Context context, String ExpenseJsonString, String isDelete, JSONObject seetingObject) {
			this.ExpenseJsonString = ExpenseJsonString;
			this.context = context;
			this.isDelete = isDelete;
			this.seetingObject = seetingObject;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The dialog is created here, so it exists only once the task starts.
			pd = new ProgressDialog(context, ProgressDialog.THEME_HOLO_LIGHT);
			pd.setCancelable(false);
			pd.setMessage("Please wait...");
			pd.show();
		}

		/**
		 * Sends the body and returns the reply text, or "falseNoConnetion" when anything throws.
		 */
		@Override
		protected String doInBackground(String... params) {
			HttpURLConnection urlConnection = null;
			try {
				// The URL comes from the execute argument.
				URL urlToRequest = new URL(params[0]);
				urlConnection = (HttpURLConnection) urlToRequest
						.openConnection();

				// Output must be enabled before the body is written.
				urlConnection.setDoOutput(true);
				urlConnection.setRequestMethod("POST");
				// Chunked streaming sends the body without a length known in advance.
				urlConnection.setChunkedStreamingMode(0);
				urlConnection.setRequestProperty("Content-Type",
						"application/json");
				urlConnection.setRequestProperty("Content-Language", "en-US");

				urlConnection.setUseCaches(false);
				urlConnection.setRequestProperty("Authorization",
						ApplicationClass.BasicAuth);

				urlConnection.connect();

				DataOutputStream wr = new DataOutputStream(
						urlConnection.getOutputStream());
				// The converted text is used when NetworkCheck returns one. Otherwise the original
				// text is written.
				String convertNormalToUtf8 = NetworkCheck
						.convertToUTF8(ExpenseJsonString.toString());
				if (convertNormalToUtf8 != null) {
					wr.writeBytes(convertNormalToUtf8);
				} else {
					wr.writeBytes(ExpenseJsonString);
				}
				wr.flush();
				wr.close();

				// For a 4xx or 5xx status, HttpURLConnection throws here, and the catch returns
				// the sentinel.
				InputStream in = urlConnection.getInputStream();
				BufferedReader rd = new BufferedReader(
						new InputStreamReader(in));
				StringBuffer response = new StringBuffer();
				String line;
				// Lines are joined with '\r', which is whitespace to the JSON parser.
				while ((line = rd.readLine()) != null) {
					response.append(line);
					response.append('\r');
				}
				rd.close();
				// Returned from inside try, and the finally block still disconnects.
				return response.toString();
			} catch (Exception e) {
				e.printStackTrace();
				// This sentinel is not JSON. Parsing it fails in onPostExecute, which then shows
				// the no-network message.
				return "falseNoConnetion";
			}
			finally {
				if (urlConnection != null) {
					urlConnection.disconnect();
				}
			}
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if(context!=null && pd!=null){
				pd.dismiss();
			}
			if(result!=null){
				try {
					JSONObject resp=new JSONObject(result);
					// A missing Status field throws into the catch below.
					String response=resp.getString("Status");
					if(response.equals("SUCCESS")){
						// Stored so later headers without a server key reuse the report the server
						// created.
						HeaderKey = resp.getString("ExpenseHeaderKEY"); 
						// After a delete or an advance change, the current screen already shows
						// the change.
						if(isDelete != null && isDelete.equals("YES")){
							// stay on the current screen
						}else if(isDelete != null && isDelete.equals("NO") ){
							// With the settings object, the list is re-rendered from header, which
							// includes the saved line.
							if(seetingObject != null){
								setupExpenceslistWithHeader("", seetingObject);
							}
						}
						else{
							// No flag, so this was a final submission or a No reply, and the user
							// leaves the module.
							if(ApplicationClass.isTablet){
								Fragment fragment = new EventInfoActivity();
								Bundle bundle = new Bundle();
								MenuNameValueSingleton m =MenuNameValueSingleton.getMenu_instance(getActivity(), ClientEventKEY);
								String menuName = m.getMenuName("EventProfile", "Event Info");
								bundle.putString("MenuName", menuName);
								fragment.setArguments(bundle);
								mainFragmentActivity.pushFragments(fragment, true, true, true);
							}
							else{
								if (mainFragmentActivity.isTile()) {
									
									mainFragmentActivity.pushFragments(new MenuTileFragment(), true, true, false);
								} else {
									
									mainFragmentActivity.pushFragments(new MenuActivity(), true, true, false);
								}
							}
						}
					}else if(response.equals("DEADLINE_ELAPSED")){

						// The deadline saved from the last Settings read fills the message.
						String deadline = "";
						deadline = header.getExpenseSubmitDeadline();
						
						String AlertTitle = AppResource.getValue("EXP_RPT.DeadLineLapsedTitle", "Alert");
						String AlertMessage =  AppResource.getValue("EXP_RPT.DeadlineLapsedMessage", "Expenses failed to submit, deadline elapsed.");

						// The {DATE} placeholder in the message is replaced with the saved deadline.
						showMessage(AlertTitle+"\n"+AlertMessage.replace("{DATE}", deadline));
					}

					else if(response.equals("SUBMISSION_PROHIBITED_AFTER_FINAL_SUBMISSION")){
						// The server refuses changes after final submission, and the user is told
						// so.
						String AlertTitle = AppResource.getValue("EXP_RPT.ExpenseFinalSubmissionTitle", "Alert");
						String AlertMessage =  AppResource.getValue("EXP_RPT.ExpenseFinalSubmissionMessage", "Expenses failed to submit, \nSubmission prohibitted after final submission");
						showMessage(AlertTitle+"\n"+AlertMessage); 
					}
					else if(response.equals("ERROR")){
						// a server error shows no message
					}

				} catch (Exception e) {
					// Only the sentinel shows the no-network message. Other parse failures are
					// just printed.
					if (result.equals("falseNoConnetion")) {
						showMessage(AppResource.getValue("APP.NoNetworkTitle", "Alert")+"\n"+
								AppResource.getValue("APP.NoNetworkMessage", "No network avalible"));
					}
					e.printStackTrace(); 
				}
			}
		}

	}
	
	/**
	 * Spinner adapter over CatagoryElement that uses one row layout for both the closed spinner
	 * and its drop-down. Besides the display name, each row fills text views for the category key,
	 * the calculated flag, the rate and the calculated-field label.
	 */
	class CategorySpinnerAdapter extends ArrayAdapter<Expense_Category> {
		
		ArrayList<Expense_Category> Data1 = null;
		public CategorySpinnerAdapter(Context context, int resourceId,
				ArrayList<Expense_Category> data) {
			super(context, resourceId, data);
			this.Data1 = data;
		}
		
		/**
		 * The drop-down rows use the same view as the closed spinner.
		 */
		@Override
		public View getDropDownView(int position, android.view.View convertView,
				android.view.ViewGroup parent) {
			return getCustomView(position, convertView, parent);
		}
		@Override
		public View getView(int position, android.view.View convertView,
				android.view.ViewGroup parent) {
			return getCustomView(position, convertView, parent);
		}
		/**
		 * Builds or reuses a row and fills it from the category at the given position.
		 */
		public View getCustomView(int postion, View convertView,
				ViewGroup parent) {
			LayoutInflater inflater = getActivity().getLayoutInflater();
			ViewHolder holder = null;
			// A new row is inflated and its text views are cached in a holder stored as the tag.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.layout_for_expense_category_spinner_item, null);
				holder = new ViewHolder();
				holder.catagory_name = (TextView) convertView
						.findViewById(R.id.catagory_name);

				holder.catagory_key = (TextView) convertView
						.findViewById(R.id.catagory_key);

				holder.CEE_IsCalculated = (TextView) convertView
						.findViewById(R.id.CEE_IsCalculated);

				holder.CEE_Expression = (TextView) convertView
						.findViewById(R.id.CEE_Expression);

				holder.CEE_CalculatedFieldLabel = (TextView) convertView
						.findViewById(R.id.CEE_CalculatedFieldLabel);

				convertView.setTag(holder);
			} else {
				// Recycled rows take their views from the holder.
				holder = (ViewHolder) convertView.getTag();
			}

			holder.catagory_name.setText(Data1.get(postion).getLEC_DisplayName()
					);

			holder.catagory_key.setText(Data1.get(postion).getLEC_ExpenseCategoryKEY());

			holder.CEE_IsCalculated.setText(""+Data1.get(postion).getCEE_IsCalculated()
					);


			holder.CEE_Expression.setText(""+Data1.get(postion).getCEE_Expression() );

			holder.CEE_CalculatedFieldLabel.setText(Data1.get(postion).getCEE_CalculatedFieldLabel()
					);            

			return convertView;

		}

		/**
		 * Caches the row's text views so that recycled rows skip findViewById.
		 */
		class ViewHolder {
			TextView catagory_name,catagory_key,CEE_IsCalculated,CEE_Expression,CEE_CalculatedFieldLabel;

		}
		

	}
	
	//true when the selected expense date lies before the date the current rate takes effect
	private boolean considerPreviousRate(String date) throws ParseException{
		// Example: with the rate effective from a given yyyy-MM-dd date, a line dated the day
		// before uses the previous rate, and a line dated that day or later uses the current one,
		// because before is strict. A "" selected date throws ParseException to the caller.
		boolean usePreviousRate = false;
		
		SimpleDateFormat receiptDateFormat = new SimpleDateFormat("MM/dd/yyyy");
		
		// The effective date uses the shared yyyy-MM-dd parser, and the selected date uses
		// MM/dd/yyyy.
		Date CEE_RateEffectiveOnOrAfter = sdf.parse(date);
		Date SelectedDate = receiptDateFormat.parse(allreadySelectedDate);
		
		// Both values are midnight-based dates, so only the day matters.
		if(SelectedDate.before(CEE_RateEffectiveOnOrAfter))
			usePreviousRate = true;
		
		return usePreviousRate;
	}
	
	/**
	 * Reports whether today is before the event's start day. It reads Info.json again on every
	 * call and returns false when the file or its date cannot be read.
	 */
	public boolean isInAdavancedOfEvent(){
		boolean inAdavancedOfEvent = false;
		
		Gson gson = new GsonBuilder().create();
		EventInfo eventInfo=null;
		
		// The same per-event file onCreateView reads.
		File f1 = new File(getActivity().getFilesDir().toString(), "/" +ClientEventKEY+ "/Info.json");
		
		try {
			FileReader reader = new FileReader(f1);
			try {
				eventInfo = gson.fromJson(reader, EventInfo.class);
			} finally {
				closeQuietly(reader);
			}
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		} catch (JsonIOException e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		
		// Stays "" when there is no event info, and then the method returns false.
		String eventDate_string="";
		if (eventInfo != null) {
			try {
				eventDate_string = eventInfo.getCEV_StartDate();
				try {
					String dateCheck = "";
					// The sign present decides how the start date text is split. With neither
					// sign, the whole text is read as milliseconds.
					if(eventDate_string.contains("-")){
						dateCheck = "-";
					}
					else if(eventDate_string.contains("+")){
						dateCheck = "+";
					}
					
					// With '-', the millisecond part lies between the first '(' and the last '-'.
					if(dateCheck.equals("-")){

						// When '(' is missing, the second lookup for "(-" also finds nothing, and
						// the substring then starts at index 0.
						int startParenthesisIndex = eventDate_string.indexOf("(");
						if(startParenthesisIndex == -1){
							startParenthesisIndex = eventDate_string.indexOf("(-");
						}
						// The last '-' is used, so a negative millisecond value just after '('
						// stays in the number.
						int endParenthesisIndex = eventDate_string.lastIndexOf("-");
						String milliSecond = eventDate_string.substring(startParenthesisIndex+1,endParenthesisIndex);
						eventDate_string = sdf.format(new Date(Long.valueOf(milliSecond)));
					}
					else if(dateCheck.equals("+")){
						// With '+', the millisecond part lies between '(' and '+'. For example,
						// text of the form A(N+Z) yields N.
						int startParenthesisIndex = eventDate_string.indexOf("(");
						int endParenthesisIndex = eventDate_string.indexOf("+");
						String milliSecond = eventDate_string.substring(startParenthesisIndex+1,endParenthesisIndex);
						eventDate_string = sdf.format(new Date(Long.valueOf(milliSecond)));
					}
					else{
						// Plain digits are read as milliseconds.
						eventDate_string = sdf.format(new Date(Long.valueOf(eventDate_string)));
					}
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
				
				
				
				// The event start is reduced to a yyyy-MM-dd day.
				Date eventDate = sdf.parse(eventDate_string); // get date from String
				Date curtDate = new Date(System.currentTimeMillis()); // get today/current date
				String DateToStr = sdf.format(curtDate); // convert tostring today/current date
				
				// Changes the shared parser's time zone, and the change also applies to later
				// calls that use sdf.
				sdf.setTimeZone(TimeZone.getDefault()); // Time Zone
				Date date2 = sdf.parse(DateToStr);
				// On the event day itself the result is false, because before is strict.
				inAdavancedOfEvent = date2.before(eventDate);
						
			} catch (Exception e) {
				// Any parse failure counts as not before the event, so no category is blocked.
				inAdavancedOfEvent = false;
			}
		}
		
		return inAdavancedOfEvent;
	}
	
	/**
	 * Closes the reader. A failure to close is printed, not thrown, so it does not hide the result
	 * of the parse.
	 */
	private static void closeQuietly(FileReader reader) {
		try {
			reader.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * A receipt counts as present when the view has a drawable. For a bitmap drawable, its bitmap
	 * must also be non-null.
	 */
	private boolean hasImage(ImageView view) {
	    Drawable drawable = view.getDrawable();
	    boolean hasImage = (drawable != null);

	    // The remove button sets the bitmap to null, which clears the drawable, so a removed
	    // receipt fails this check.
	    if (hasImage && (drawable instanceof BitmapDrawable)) {
	        hasImage = ((BitmapDrawable)drawable).getBitmap() != null;
	    }

	    return hasImage;
	}
	
	//Alert asking for the expense date before the calculated field is filled
		public void showAlertDialogForSelectExpenseDate(Context context, String title,String message, String buttonText, Drawable icon, String ClientEventKey) {
			
			 // Kept in a field so the watchers can tell whether the alert is already showing.
			 dialogSelectExpenseDate = new Dialog(context,R.style.ThemeDialogCustom);
			dialogSelectExpenseDate.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialogSelectExpenseDate.setContentView(R.layout.dialog_box);
			dialogSelectExpenseDate.setCancelable(true);
			TextView title2= (TextView) dialogSelectExpenseDate.findViewById(R.id.title);
			title2.setVisibility(View.GONE);
			TextView message2= (TextView) dialogSelectExpenseDate.findViewById(R.id.message);
			message2.setVisibility(View.GONE);
			final LinearLayout ll_alert_stop= (LinearLayout) dialogSelectExpenseDate.findViewById(R.id.ll_alert_stop);
			ll_alert_stop.setVisibility(View.VISIBLE);
			TextView messag = (TextView) dialogSelectExpenseDate.findViewById(R.id.messag);
			ImageView alert = (ImageView) dialogSelectExpenseDate.findViewById(R.id.alert);
			alert.setVisibility(View.VISIBLE);
			alert.setImageDrawable(icon);
			final Button yesButton = (Button) dialogSelectExpenseDate.findViewById(R.id.dialog_ok);
			final Button noButton = (Button) dialogSelectExpenseDate.findViewById(R.id.dialog_cancel);
			noButton.setVisibility(View.GONE);
			yesButton.setText(buttonText);
			yesButton.requestFocus();
			Theme thm = Theme.getInstance(context, ClientEventKey);
			yesButton.setTextColor(thm.getHeaderBackColor());
			noButton.setTextColor(thm.getHeaderBackColor());
			messag.setText(message);
			yesButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (dialogSelectExpenseDate != null) {
						dialogSelectExpenseDate.dismiss();
					}
				}
			});

			// The context must be an Activity, and the dialog is shown only while that activity is
			// not finishing.
			if(dialogSelectExpenseDate != null && !((Activity) context).isFinishing())
				dialogSelectExpenseDate.show();
		} 

		/**
		 * Shows a message dialog titled with this screen's header label. Its OK button closes the
		 * dialog and pops this fragment, so the user leaves the module.
		 */
		public void showDialog(String messageT,Theme thm){

			
				final Dialog alertDialog = new Dialog(getActivity(), R.style.ThemeDialogCustom);
				alertDialog
						.requestWindowFeature(Window.FEATURE_NO_TITLE);
				try {
					alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent); 
				} catch (Exception e) {
					e.printStackTrace();
				}
				alertDialog.setContentView(R.layout.dialog_box);
				alertDialog.setCancelable(true);
				final Button yesButton = (Button) alertDialog
						.findViewById(R.id.dialog_ok);
				yesButton.setText("OK");
				yesButton.requestFocus();
				final Button noButton = (Button) alertDialog
						.findViewById(R.id.dialog_cancel);
				
				yesButton.setTextColor(thm.getHeaderBackColor());
				noButton.setVisibility(View.GONE);

				TextView title = (TextView) alertDialog.findViewById(R.id.title);
				TextView message = (TextView) alertDialog.findViewById(R.id.message);
				title.setVisibility(View.VISIBLE);
				// The title is the screen's label from the fragment arguments.
				title.setText(headerLabel);
				message.setText(messageT);
				message.setVisibility(View.VISIBLE);
				message.setGravity(Gravity.LEFT);
				// OK both dismisses and pops, so the blocked screen is never reached.
				yesButton.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (alertDialog != null) {
							alertDialog.dismiss();
						}
						// Leaves the expense screen through the hosting activity's back stack.
						mainFragmentActivity.popFragments();
					}
				});

				alertDialog.show();
			
		}
}
