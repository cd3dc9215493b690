/*
 * Loads an event's member schedules once from a JSON file in app-private storage and indexes them
 * for the search screen. The constructor builds the file path from the event key, parses the file
 * with Gson into `MemberScheduleModel`, and then calls `loadSortedData`. That fills
 * `memberWiseScheduleHash` (member key to all of that member's schedules, in file order) and
 * `distinctMembersList` (the first schedule seen for each member). `get_instance` keeps one static
 * instance, so the file is read only on the first call, and later calls return that same data
 * whatever event key they pass.
 */
package com.pelnemex.eventapp.member_schedule;

import android.content.Context;

import com.pelnemex.eventapp.member_schedule.MemberScheduleModel.MemberSchedules;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public class MemberScheduleSingletone {

	/**
	 * Assigned only in `get_instance` and never reset here, so it lasts as long as the process.
	 */
	public static MemberScheduleSingletone member_schedule__instance = null;

	Gson gSon = null;
	GsonBuilder gsonBuilder = null;

	public MemberScheduleModel memberScheduleModel=null;
	/**
	 * Member keys already seen; it tracks the same keys as `memberWiseScheduleHash` and decides
	 * whether a schedule starts a new group.
	 */
	Set<String> memberKeySet = new HashSet<>();
	public HashMap<String, ArrayList<MemberSchedules>> memberWiseScheduleHash=new HashMap<>();
	ArrayList<MemberSchedules> distinctMembersList = new ArrayList<>();

	public MemberScheduleSingletone(Context context, String EventKey) {
		super();
		try {
			// For event key "E1", this resolves to `<filesDir>/E1/UniProMemberSchedules.json`.
			File file = new File(context.getApplicationContext()
					.getFilesDir().toString(), "/"
					+ EventKey + "/UniProMemberSchedules.json");
			gsonBuilder = new GsonBuilder();
			gSon = gsonBuilder.create();
			// A missing file leaves `memberScheduleModel` null, so `loadSortedData` leaves both
			// collections empty.
			if(file.exists()){
				FileReader reader = new FileReader(file);
				try {
					memberScheduleModel = gSon.fromJson(reader, MemberScheduleModel.class);
				} finally {
					try {
						reader.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		} catch (JsonIOException e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		loadSortedData();
	}
	
	public static MemberScheduleSingletone get_instance(Context context, String EventKey){
		
		if(member_schedule__instance == null){
			member_schedule__instance = new MemberScheduleSingletone(context, EventKey);
		}

		return member_schedule__instance;
	}

	// Groups schedules by member key and keeps the first schedule of each member as its distinct entry
	public void loadSortedData(){
		if (memberScheduleModel != null && memberScheduleModel.getmemberSchedulesList() != null && memberScheduleModel.getmemberSchedulesList().size()>0) {
			// Example: schedules s1(key A), s2(B), s3(A) give the map {A:[s1,s3], B:[s2]} and the
			// distinct list [s1,s2]. A null key is allowed by `HashSet` and `HashMap`, and such
			// schedules form their own group.
			for(MemberSchedules schedule:memberScheduleModel.getmemberSchedulesList()){
				if(memberKeySet.contains(schedule.getMemberKey())){
					ArrayList<MemberSchedules> schedules = memberWiseScheduleHash.get(schedule.getMemberKey());
					schedules.add(schedule);
					memberWiseScheduleHash.put(schedule.getMemberKey(), schedules);
				}
				else {
					memberKeySet.add(schedule.getMemberKey());
					ArrayList<MemberSchedules> schedules = new ArrayList<>();
					schedules.add(schedule);
					memberWiseScheduleHash.put(schedule.getMemberKey(), schedules);
					distinctMembersList.add(schedule);
				}
			}
			setMemberWiseScheduleHash(memberWiseScheduleHash);
			setDistinctMembersList(distinctMembersList);
		}
	}
	
	/**
	 * Returns the field itself, so callers share and can change the singleton's data.
	 */
	public HashMap<String, ArrayList<MemberSchedules>> getMemberWiseScheduleHash() {
		return memberWiseScheduleHash;
	}

	public void setMemberWiseScheduleHash(HashMap<String, ArrayList<MemberSchedules>> memberWiseScheduleHash) {
		this.memberWiseScheduleHash = memberWiseScheduleHash;
	}

	public ArrayList<MemberSchedules> getDistinctMembersList() {
		return distinctMembersList;
	}

	public void setDistinctMembersList(ArrayList<MemberSchedules> distinctMembersList) {
		this.distinctMembersList = distinctMembersList;
	}
}
