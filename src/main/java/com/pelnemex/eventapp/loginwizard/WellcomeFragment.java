/*
 * First login wizard page: it fills the screen with a background image and fetches the user's
 * profile in the background so the header can greet them by name. Continue pushes the matchmaking
 * profile editor onto the container activity, with arguments that mark it as opened from the
 * wizard in edit mode. Not now finishes the wizard. The download task reads the events URL, client
 * key and basic auth header from static ApplicationClass fields. It writes into the enclosing
 * fragment's header view and Profile field, so it depends on onCreateView having bound them first.
 */
package com.pelnemex.eventapp.loginwizard;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.eventpediabetaModule.ApplicationClass;
import com.pelnemex.eventapp.eventpediabetaModule.ApplicationResource;
import com.pelnemex.eventapp.eventpediabetaModule.writeRegistrationData;
import com.pelnemex.eventapp.matchmaking.MatchMakingEditProfile;
import com.pelnemex.eventapp.signin.UserProfileConstants;
import com.pelnemex.eventapp.utils.ClientAuth;
import com.pelnemex.eventapp.utils.NetworkCheck;
import com.pelnemex.eventapp.utils.Theme;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * This class is the welcome page of the login wizard
 *
 */
public class WellcomeFragment extends LoginWizardBaseFragament
{
	View welcomeView = null;
	ApplicationResource AppRes = null;
	TextView txtHeaderWellcome;
	Theme theme = null;

	JSONObject Profile = null;

	String ekey = "";

	public WellcomeFragment(){}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState)
	{
		Display display = getActivity().getWindowManager().getDefaultDisplay();
		Point outSize = new Point();
		display.getSize(outSize);
		int screen_width = outSize.x;
		int screen_height = outSize.y;

		Bitmap srcBmp = BitmapFactory.decodeResource(getResources(), R.drawable.welcome_login_wizard);

		// Scales to the exact screen width and height, so the image is stretched rather than kept
		// at its own aspect ratio.
		Bitmap dstBmp = Bitmap.createScaledBitmap(srcBmp, screen_width, screen_height, true);

		loginWizardContainerActivity.llBtnLayout.setVisibility(View.GONE);
		welcomeView = inflater.inflate(R.layout.login_wizard_wellcome_layout,null);
		ImageView image = (ImageView) welcomeView.findViewById(R.id.imgBack);
		image.setImageBitmap(dstBmp);

		txtHeaderWellcome = (TextView)welcomeView.findViewById(R.id.txtHeaderWellcome);
		final Button btnContinue = (Button)welcomeView.findViewById(R.id.btnContinue);
		final Button btnNotNow = (Button)welcomeView.findViewById(R.id.btnNotNow);

		ekey = ((ApplicationClass) getActivity().getApplication()).getCurrentEventKey();

		theme = Theme.getInstance(getActivity(),ekey);
		
		AppRes = ApplicationResource.getInstance(getActivity().getApplicationContext());
		loginWizardContainerActivity.txtLoginWizardTitle.setVisibility(View.GONE);

		// Started only after txtHeaderWellcome and AppRes are assigned, because onPostExecute uses
		// both on the UI thread. The empty arguments have no effect, since the constructor ignores
		// its Type argument.
		new  JsonSettingsAndProfileDownloadTask("","").execute();

		btnContinue.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Fragment editProfile = new MatchMakingEditProfile();
				Bundle b = new Bundle();
				// The editor receives the wizard flag, edit mode and an empty origin through its
				// arguments bundle.
				b.putBoolean("FromLoginWizard", true);
				b.putString("dialogtype", "EditModeProfile");
				b.putString("from","");
				editProfile.setArguments(b);

				( (LoginWizardContainerActivity)getActivity() ).pushFragment(editProfile, true);
			}
		});

		btnNotNow.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				loginWizardContainerActivity.finishLoginWizard();
			}
		});
		return welcomeView;
	}

	/**
	 * Runs the profile request off the main thread in doInBackground and applies the greeting on
	 * the UI thread in onPostExecute.
	 */
	public class JsonSettingsAndProfileDownloadTask extends AsyncTask<String, Void, String>
	{
		ProgressDialog pd = null;
		/**
		 * The constructor never assigns this field, so it stays "EditModeProfile" and the request
		 * and greeting branches below always run.
		 */
		String Type = "EditModeProfile";
		String from = null;

		public JsonSettingsAndProfileDownloadTask(String Type,String from)
		{
			this.from = from;
		}

		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			pd = new ProgressDialog(getActivity(), ProgressDialog.THEME_HOLO_LIGHT);
			pd.setCancelable(true);
			pd.setMessage("Please wait...");
		}

		@Override
		protected String doInBackground(String... args)
		{
			String resultHTTP = null;
			try
			{
				if (Type.equals("EditModeProfile"))
				{
					// The request URL combines the events base URL, the lower-cased client key and
					// the member profile key stored for that client.
					String url = ApplicationClass.EventsUrl + "Event/UserProfile?ClientKey=" + ApplicationClass.ClientKey.toLowerCase() + "&UserProfileKEY=" + writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(),ApplicationClass.ClientKey);

					HttpURLConnection urlConnection = (HttpURLConnection) new URL(url).openConnection();
					try
					{
						urlConnection.setRequestMethod("GET");
						urlConnection.setRequestProperty("Content-length", "0");
						urlConnection.setUseCaches(false);
						urlConnection.setAllowUserInteraction(false);
						// The request is a GET with zero content length, no caching and the shared
						// basic auth header.
						urlConnection.setRequestProperty("Authorization", ApplicationClass.BasicAuth);
						urlConnection.connect();

						StringBuilder sb = new StringBuilder();
						int HttpResult = urlConnection.getResponseCode();

						// A body is read only for 200 or 201. Any other status yields an empty
						// string, while an exception leaves the result null.
						if ((HttpResult == HttpURLConnection.HTTP_OK) || (HttpResult == HttpURLConnection.HTTP_CREATED))
						{
							BufferedReader br = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
							try
							{
								String line = null;
								// Lines are joined without separators, which is harmless for a
								// JSON body.
								while ((line = br.readLine()) != null)
								{
									sb.append(line);
								}
							}
							finally
							{
								br.close();
							}
						}
						resultHTTP = sb.toString();
					}
					finally
					{
						urlConnection.disconnect();
					}
				}
			} catch (Exception e)
			{
			}
			return resultHTTP;
		}

		@Override
		protected void onPostExecute(String result)
		{
			super.onPostExecute(result);
			// The dialog is dismissed only if it is currently showing.
			if (pd.isShowing())
			{
				pd.dismiss();
			}

			// When NetworkCheck.nullCheck rejects the result, a connection-timeout alert is shown
			// instead, built from resource strings with English defaults.
			if(NetworkCheck.nullCheck(result))
			{
				if (Type.equals("EditModeProfile")) 
				{
					ClientAuth auth = null;

					try
					{
						// If this lookup throws, auth stays null and the two checks below still
						// decide.
						auth = writeRegistrationData.getClientAuthObject(getActivity(),
								ApplicationClass.ClientKey);
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
					try
					{
						// The greeting is set if any one check passes: a stored ClientAuth, a
						// registered-client preference, or an authenticated session. The ORs
						// short-circuit, so later checks run only when earlier ones fail.
						if ((auth != null) ||
								
								(writeRegistrationData.checkPreferencesClientRegister(getActivity(),
										ApplicationClass.ClientKey)) || ((ApplicationClass) getActivity().
										getApplicationContext()).isAuthenticatedWithSession(ApplicationClass.ClientKey ))
						{
							JSONObject mainJObject = new JSONObject(result);
							final JSONArray Profiles = mainJObject.getJSONArray("Profiles");
							// Only the first profile is used. An empty array, or a missing name
							// key (org.json getString throws), ends in the swallowed exception and
							// leaves the header text unchanged.
							Profile = Profiles.getJSONObject(0);

							String Fname="",LName="";
							// A name counts only if it is non-empty and not the literal text
							// "null". Trimming happens after this check, so a name made only of
							// spaces ends up empty.
							if(Profile.getString(UserProfileConstants.FirstName)!=null && !(Profile.getString(UserProfileConstants.FirstName).equals("")) && !(Profile.getString(UserProfileConstants.FirstName).equalsIgnoreCase("null")))
							{
								
								Fname=Profile.getString(UserProfileConstants.FirstName);
								Fname=Fname.trim();
							}
							if(Profile.getString(UserProfileConstants.LastName)!=null && !(Profile.getString(UserProfileConstants.LastName).equals("")) && !(Profile.getString(UserProfileConstants.LastName).equalsIgnoreCase("null")))
							{
								
								LName=Profile.getString(UserProfileConstants.LastName);
								LName=LName.trim();
							}

							String Txt="";
							// Examples: "Ann" and "Lee" give "Welcome, Ann Lee!", only "Ann" gives
							// "Welcome, Ann!", and neither gives "Welcome!".
							if(Fname.length()>0 && LName.length()>0)
							{
								Txt="Welcome, "+Fname+" "+LName+"!";
							}
							else if(Fname.length()>0 || LName.length()>0)
							{
								if(Fname.length()>0 && LName.length()==0)
								{
									// One of the two names is empty here, so the concatenation
									// yields just the other name.
									Txt="Welcome, "+Fname+LName+"!";
								}
								if(LName.length()>0 && Fname.length()==0)
								{
									Txt="Welcome, "+Fname+LName+"!";
								}
							}
							else
							{
								Txt="Welcome!";
							}
							txtHeaderWellcome.setText(Txt);
						}
					} catch (Exception e)
					{
					}
				}
			}
			else
			{
				try
				{
					showMessage(AppRes.getValue("APP.ConnectionTimeOutTitle", "Alert") + "\n" +AppRes.getValue("APP.ConnectionTimeOutMessage", "Connection timeout. Please try again."));
				}
				catch (Exception e) 
				{
					e.printStackTrace();
				}
			}
		}

		// ###########
		// Method: getGradientStaticColorWithRound
		// Purpose : white gradient rectangle with a grey stroke
		// ###########
		public GradientDrawable getGradientStaticColorWithRound()
		{
			try
			{
				// Two identical colours make the gradient a solid fill.
				int[] colors = { Color.parseColor("#FFFFFF"),
						Color.parseColor("#FFFFFF") };
				GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, colors);
				gd.setShape(GradientDrawable.RECTANGLE);
				// The stroke width is in pixels.
				gd.setStroke(2, Color.parseColor("#666666"));
				return gd;

			}
			catch (Exception e)
			{
				// Callers get null instead of a drawable if building it throws.
				return null;
			}
		}
	}
}
