package com.pelnemex.eventapp.notifications;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.View;

import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.eventpediabetaModule.ActivitiesClass;
import com.pelnemex.eventapp.eventpediabetaModule.ActivityClassSingleton;
import com.pelnemex.eventapp.eventpediabetaModule.BaseFragment;
import com.pelnemex.eventapp.meetingcaddiedatabase.DatabaseManager;
import com.pelnemex.eventapp.models.AbstractsModelList;
import com.pelnemex.eventapp.models.ActivitiesModel;
import com.pelnemex.eventapp.models.DateAndSessionList;
import com.pelnemex.eventapp.models.FavActivities;
import com.pelnemex.eventapp.moduleabstract.AbstractModuleSingleton;
import com.pelnemex.eventapp.my_calender.CalenderListAdapter;
import com.pelnemex.eventapp.utils.ApplicationSettingClass;
import com.pelnemex.eventapp.utils.NetworkCheck;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;

/**
 * Builds the schedule notification list: walks the favourite activities stored
 * for an event, groups them by date and records each date entry.
 */
public class ScheduleNotificationListFragment extends BaseFragment implements View.OnClickListener, CalenderListAdapter.CalnederListInterface, MySessionListAdapter.SessionListInterface{

	private ArrayList<DateAndSessionList> ObjectList;
	
	private String Eventkey;
	
	public void activityListOfObject(){
		try{
			int CursorCount;
			
			Set<String> DateCheckSet = new HashSet<String>();
			Set<String> DateCheckMilliSet = new HashSet<String>();
			
			// Cleared before fetching so the lookup for this Eventkey does not get back the
			// instance held from an earlier call.
			ActivityClassSingleton.act_instance = null;
			ActivityClassSingleton ActivityObj = ActivityClassSingleton.getAct_instance(getActivity(), Eventkey);
			ArrayList<FavActivities> list = null;
			try{
				
				Cursor cur = DatabaseManager.getInstance().openDatabase().query("Activity_Favorite",
						new String[] { "Activity_Name", "Activity_Date",
								"Activity_Stime", "Activity_Etime", "Location",
								"Activity_Key", "Activity_EventId", "A_PresenterName","Favorited_Type","Activity_StartDateTimeUTC","Activity_EndDateTimeUTC" },
						"Event_Key = ? And Activity_Is_Deleted_ = ? ",
						 new String[] { Eventkey , "0"  }, null, null, null);
				
				// With no rows the loop never runs, and nothing is added to ObjectList.
				CursorCount = cur.getCount();
				
				if (cur.getCount() > 0) {
					cur.moveToFirst();
				}
				SimpleDateFormat UtcDateTime;
				for (int i = 0; i < CursorCount; i++) {
					
					try{
						// Day key in UTC, used only to detect repeated days; 0 ms formats as
						// "01/01/1970".
						UtcDateTime = new SimpleDateFormat("dd/MM/yyyy");
						UtcDateTime.setTimeZone(TimeZone.getTimeZone("UTC"));
						
						String _Type = cur.getString(8);
						String utcTime = cur.getString(1);
						
						// "CF" is matched ignoring case, while the appointment type must match
						// exactly.
						if(_Type.equalsIgnoreCase("CF")||_Type.equals(getString(R.string.Appointments_Schedule))){
							
							String FormattedEndTime = "";
							boolean isTimeAvailable = false;
							
							// Column 9 is Activity_StartDateTimeUTC and column 10 is
							// Activity_EndDateTimeUTC. The start value is preferred, and the end
							// value is used only when the start is null, empty or "0". "CF" rows
							// keep the stored text, and other rows go through getMilliDateTimeUTC
							// with Activity_Date.
							if(cur.getString(9)!=null &&(cur.getString(9).length()>0&&!cur.getString(9).equalsIgnoreCase("0"))){
								
								if(_Type.equalsIgnoreCase("CF")){
									FormattedEndTime = cur.getString(9);
								}else{
									FormattedEndTime = NetworkCheck.getMilliDateTimeUTC(cur.getString(9),cur.getString(1));
								}
								isTimeAvailable = true;
							}else
							
							if(cur.getString(10)!=null&&(cur.getString(10).length()>0&&!cur.getString(10).equalsIgnoreCase("0"))){
								
								if(_Type.equalsIgnoreCase("CF")){
									FormattedEndTime = cur.getString(10);
								}else{
									FormattedEndTime = NetworkCheck.getMilliDateTimeUTC(cur.getString(10),cur.getString(1));
								}
								isTimeAvailable = true;
							}else{
								
								FormattedEndTime = utcTime;
							}
							
							if(isTimeAvailable){
								try{
									// Expects the "/Date(<millis>+<offset>)/" form and keeps the
									// digits between "(" and "+". Without a "+" the substring
									// throws, and utcTime keeps the Activity_Date value.
									String Time = FormattedEndTime.substring(FormattedEndTime.indexOf("(") + 1,FormattedEndTime.indexOf("+"));

									long DateTime = Long.valueOf(Time);
									Date DateTimeCheck = new Date(DateTime);
									Date d = new Date(DateTimeCheck.getTime());
									SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss a", Locale.US);	
									if (ApplicationSettingClass.useDeviceTimeZone) {
										sdf.setTimeZone(TimeZone.getDefault());
									} else {
										sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
									}
									
									utcTime = "/Date(" + (sdf.parse(sdf.format(d)).getTime()) +"-0000)/";
								}catch(Exception e){
									
									e.printStackTrace();
								}
							}

						}else if(_Type.equals("ABF")){
							
							AbstractsModelList.AbstractsList ObjectData = AbstractObject.getAbstractData(cur.getString(5));
							if(ObjectData!=null){
								try{
									utcTime = NetworkCheck.getMilliDateTimeUTC(ObjectData.getStartDateTimeUTC()
											,ObjectData.getEAC_Date());
								}catch(Exception e){
									
									e.printStackTrace();
								}
							}
							
						}else if(_Type.equalsIgnoreCase("AF")||_Type.equalsIgnoreCase("PF")||_Type.equalsIgnoreCase("RF")){
							
							ActivitiesModel.ActivitiesList ObjectData = ActivityObj.getActivityModel(cur.getString(5));
							if(ObjectData!=null){
								try{
									utcTime = NetworkCheck.getMilliDateTimeUTC(ObjectData.getStartDateTimeUTC()
											,ObjectData.getEAC_Date());
									
								}catch(Exception e){
									
									e.printStackTrace();
								}
							}
						}
						
						// Strips the wrapper, so "/Date(1700000000000-0000)/" becomes
						// "1700000000000". A value with neither sign is read as plain
						// milliseconds, and a row that fails to parse is skipped by the catch
						// below.
						if(utcTime.contains("-")){
							utcTime = utcTime.substring(utcTime.indexOf("(") + 1,utcTime.lastIndexOf("-"));
						}else if(utcTime.contains("+")){
							utcTime = utcTime.substring(utcTime.indexOf("(") + 1,utcTime.lastIndexOf("+"));
						}
						String UnformattedDate = UtcDateTime.format(new Date(Long.parseLong(utcTime)));
						
						// keep only the first entry of each calendar day
						if(!DateCheckMilliSet.contains(UnformattedDate)){
							// Only one millisecond value is kept per UTC day. The query has no
							// ordering, so which row of a day wins depends on cursor order.
							DateCheckSet.add(utcTime);
							DateCheckMilliSet.add(UnformattedDate);
						}
					}catch(Exception e){
						
						e.printStackTrace();
					}
					
					cur.moveToNext();
				}
				
				// HashSet iteration order is unspecified, so ObjectList receives the dates in no
				// particular order.
				Iterator<String> iterator = DateCheckSet.iterator();
				
				while(iterator.hasNext()){
					
					String str = iterator.next();
					
					if(TextUtils.isEmpty(str)){
						
						continue;
					}
					
					ArrayList<ActivitiesClass> Object = getActivityListByDate(str);
					list = new ArrayList<FavActivities>();
									
					for (int j = 0; j < Object.size(); j++) {
						
						// the key of the entry becomes the date of the last activity
						str = Object.get(j).getEAC_Date();
						String EndTime = Object.get(j).getEAC_EndTime();
						
						String StartDate = null;
						
						if(NetworkCheck.nullCheck(Object.get(j).getEndDateTimeUTC())){
							
							if(Object.get(j).getType().equalsIgnoreCase("CF")||Object.get(j).getType().equalsIgnoreCase(getString(R.string.Appointments_Schedule))){
								
								Date Convertdate = null;
								
								SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.US);
		
								try {
									Convertdate = sdf.parse(Object.get(j).getEndDateTimeUTC());
									
								} catch (ParseException e) {
									e.printStackTrace();
								}
								
								SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.US);
								
								if(ApplicationSettingClass.useDeviceTimeZone){
									
									sdf.setTimeZone(TimeZone.getDefault());
								}else{
									sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
								}
									
								StartDate = dayFormat.format(Convertdate);
							}else{
								StartDate = NetworkCheck.getTimeInDeviceTimeZone(Object.get(j).getEndDateTimeUTC(), "yyyy/MM/dd");
							}
						}else{
							
							// When there is no end value, StartDate is empty and the end time
							// becomes "11:59 PM".
							StartDate = "";
							EndTime = "11:59 PM";
						}
						
						String EndDate = null;
						
						if(NetworkCheck.nullCheck(Object.get(j).getStartDateTimeUTC())){
							
							if(Object.get(j).getType().equalsIgnoreCase("CF")||Object.get(j).getType().equalsIgnoreCase(getString(R.string.Appointments_Schedule))){
								
								Date Convertdate = null;
								
								SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.US);
								try {
									Convertdate = sdf.parse(Object.get(j).getStartDateTimeUTC());
								} catch (ParseException e) {
									e.printStackTrace();
								}
								
								SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.US);
								
								if(ApplicationSettingClass.useDeviceTimeZone){
									
									sdf.setTimeZone(TimeZone.getDefault());
								}else{
									sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
								}
									
								EndDate = dayFormat.format(Convertdate);
							}else{
								EndDate = NetworkCheck.getTimeInDeviceTimeZone(Object.get(j).getStartDateTimeUTC(), "yyyy/MM/dd");
							}				
						}else{
							
							EndDate = "";
						}
						
						String ETime = EndTime;
						
						// This applies only in device time zone mode. When the day of the start
						// value differs from the day of the end value, the end time is replaced by
						// "11:59 PM".
						if (ApplicationSettingClass.useDeviceTimeZone){
								
							if(!EndDate.equalsIgnoreCase(StartDate)){
								ETime = "11:59 PM";
							}
						}
							
						int Hour = 0,Minute = 0; 
						
						if(NetworkCheck.nullCheck(Object.get(j).getEAC_StartTime())){
							
							// Converts 12-hour text to 24-hour values. "12:10 AM" gives 0:10,
							// "1:30 PM" gives 13:30 and "12:15 PM" stays 12:15. replaceFirst drops
							// one leading zero, so "09" is read as 9.
							String[] StartTime = Object.get(j).getEAC_StartTime().split(":");
							Hour = Integer.parseInt(StartTime[0].replaceFirst("^0",""));
							if(StartTime[1].contains("PM")){
								if(Hour<12){
									Hour = Hour + 12;
								}
								if(Hour==24){
									Hour = 0;
								}
							}
							if(StartTime[1].contains("AM")){
								if(Hour==12){
									Hour = 0;
								}
							}
							// The minutes come from the part before the space, so "05 PM" is read
							// as 5.
							Minute = Integer.parseInt(StartTime[1].split(" ")[0].replaceFirst("^0",""));
						}
						
						int Hour1 = 0, Minute2 = 0;
						
						if(NetworkCheck.nullCheck(ETime)){
							
							String[] EndTimes = Object.get(j).getEAC_EndTime().split(":");
							Hour1 = Integer.parseInt(EndTimes[0].replaceFirst("^0",""));
							if(EndTimes[1].contains("PM")){
								if(Hour1<12){
									Hour1 = Hour1 + 12;
								}
								if(Hour1==24){
									Hour1 = 0;
								}
							}
							if(EndTimes[1].contains("AM")){
								if(Hour1==12){
									Hour1 = 0;
								}
							}
							Minute2 = Integer.parseInt(EndTimes[1].split(" ")[0].replaceFirst("^0",""));
						}
						
						list.add(new FavActivities(Hour, Hour1, Minute, Minute2,Object.get(j).getEAC_ActivityName(),Object.get(j).getActivityLocation(),Object.get(j).getEAC_StartTime(),	ETime,Object.get(j).getEAC_EventActivityKEY(),Object.get(j).getType(),Object.get(j).getStartDateTimeUTC(),Object.get(j).getEndDateTimeUTC()));
					}
					
					long dateTime;
					
					// str is either a "/Date(...)" value set from getEAC_Date or, when
					// getActivityListByDate returned no activities, the plain millisecond string.
					if(str.contains("-")){
						
						dateTime = Long.valueOf(str.substring(str.indexOf("(") + 1,str.lastIndexOf("-")));
					}else if(str.contains("+")){
						
						dateTime = Long.valueOf(str.substring(str.indexOf("(") + 1,str.lastIndexOf("+")));
					}else{
						
						dateTime = Long.valueOf(str);
					}
									
					ObjectList.add(new DateAndSessionList(str, list, dateTime));
				}
			}catch(Exception e){
				
				e.printStackTrace();
			}finally{
				
				// Runs even when the query or loop throws, so each openDatabase above is matched
				// by a close.
				DatabaseManager.getInstance().closeDatabase();
			}
		}catch(Throwable thrown){
			throw rethrow$(thrown);
		}
	}
	private AbstractModuleSingleton AbstractObject = null;
	
	
}
