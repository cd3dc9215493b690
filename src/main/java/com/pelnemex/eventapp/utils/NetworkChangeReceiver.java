/*
 * Reacts to connectivity broadcasts. When NetworkUtil reports a connection, it looks up the member
 * profile key for ApplicationClass.ClientKey and calls getHistory. getHistory gets a
 * PubnubGlobalObj built from the publish and subscribe keys that writeRegistrationData returns,
 * and calls getPubNub on it. It then runs getMaxDateTime for the event key against a database
 * opened and closed through DatabaseManager.
 */
package com.pelnemex.eventapp.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pelnemex.eventapp.eventpediabetaModule.ApplicationClass;
import com.pelnemex.eventapp.eventpediabetaModule.writeRegistrationData;
import com.pelnemex.eventapp.meetingcaddiedatabase.DatabaseManager;
import com.pelnemex.eventapp.meetingcaddiedatabase.MeetingCaddiesSQLiteQueries;
import com.pelnemex.eventapp.messagecenter.PubnubGlobalObj;

public class NetworkChangeReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(final Context context, final Intent intent) {
		// Any exception from the status check or from getHistory is printed here and not rethrown,
		// so it never leaves onReceive.
		try {
			boolean networkStatus = NetworkUtil.getConnectivityStatusString(context);
			if (networkStatus == true) {
				String MemberProfileKey = writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(context, ApplicationClass.ClientKey);
				getHistory(MemberProfileKey, context);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void getHistory(String MemberProfileKey, Context context) {
		PubnubGlobalObj pubnubGlobalObj = PubnubGlobalObj.get_PubnubGlobalObj(
				writeRegistrationData.getPubnubPublishKey(context,
						ApplicationClass.ClientKey),
				writeRegistrationData.getPubnubSubscribeKey(context,
						ApplicationClass.ClientKey));
		pubnubGlobalObj.getPubNub();
		MeetingCaddiesSQLiteQueries meetingCaddiesSQLiteQueries = new MeetingCaddiesSQLiteQueries();
		meetingCaddiesSQLiteQueries.getMaxDateTime(
				DatabaseManager.getInstance().openDatabase(),
				writeRegistrationData.getEventKey(context,
						ApplicationClass.ClientKey));
		// Pairs with the openDatabase call whose result was passed to getMaxDateTime above.
		DatabaseManager.getInstance().closeDatabase();

	}

}
