/*
 * Fragment for requesting a new password by email, hosted by AppLevelLoginActivity, whose toast
 * and fragment manager it uses. The send button checks in this order: the field is not empty, the
 * network is available, and the address is valid. It then posts a JSON body to
 * ApplicationClass.ApplicationUserForgotPassword through PostDataToServerTask. A response with
 * IsSuccess true shows a confirmation and returns to the previous fragment, and any other result
 * shows the server's Message.
 */
package com.pelnemex.eventapp.applogin;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.apptask.PostDataToServerTask;
import com.pelnemex.eventapp.customlisteners.DataResponseListener;
import com.pelnemex.eventapp.eventpediabetaModule.ApplicationClass;
import com.pelnemex.eventapp.utils.NetworkCheck;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * This class used for Forgot password. Here user will give his email address then new password 
 * will generate and sent to given email address.
 */
public class AppuserForgotPassword extends Fragment {
	EditText txt_email;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
	
		final View ForgotPassView = inflater.inflate(
				R.layout.fragment_appuser_forgot_password, container, false);
	
		ImageView cancel=(ImageView)ForgotPassView.findViewById(R.id.cancel);
		cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
                // Goes back to the fragment underneath, which pushfragments placed on the back
                // stack.
                getActivity().getSupportFragmentManager().popBackStack();
			}
		});
		Button btn_send=(Button)ForgotPassView.findViewById(R.id.Submit_Reset_Password_Mail_Send);
		btn_send.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Looked up on each click and kept in the field so that the response callback can
				// read the address again.
				txt_email=(EditText)ForgotPassView.findViewById(R.id.txt_email);
				if (TextUtils.isEmpty(txt_email.getText().toString())) 
				{ 
					((AppLevelLoginActivity)getActivity()).showToast("Please enter Email id");
				}
				else
				{
					boolean connectionState = NetworkCheck.checkNetworkConnection(getActivity());
					if(connectionState)
					{
						try {
								 // Only UserName carries user input; the other keys are sent with
								 // the shape of the request body the endpoint expects.
								 JSONObject json1 = new JSONObject();
								 json1.put("ApplicationKey", "");
							 if (NetworkCheck.isValidEmail(txt_email.getText().toString())) 
							 { 
								 json1.put("UserName", txt_email.getText().toString());
							 }
							 else
							 {
								 Toast.makeText(
											getActivity(),
											"Please enter valid email address..",
											Toast.LENGTH_SHORT).show();
								 // Leaves onClick before any task is created, so an invalid
								 // address sends no request.
								 return;
							 }
								 json1.put("Password", "");
								 json1.put("OldPassword", "");
								 
								//POST DATA TO SERVER
							 	PostDataToServerTask registerTask = new PostDataToServerTask(
							 			getActivity(),
										ApplicationClass.ApplicationUserForgotPassword,
										 json1.toString(),
										new DataResponseListener() {
											
											@Override
											public void getResponseData(final String response) {
												// The response can arrive after the fragment has
												// been detached, when getActivity is null, so it
												// returns before casting.
												if (getActivity() == null) {
													return;
												}
												try {
													JSONObject JOb = new JSONObject(response);
													// A response without IsSuccess throws JSONException,
													// which is printed and leaves the user without a
													// toast.
													if(JOb.getBoolean("IsSuccess"))
													{
														((AppLevelLoginActivity)getActivity()).showToast("Your new account password has been"
														+ "sent to the following email address \n"+txt_email.getText().toString() +"\n" +
														"Please check your inbox/spam email.");
														((AppLevelLoginActivity)getActivity()).getSupportFragmentManager()
														.popBackStack();
														
													}else
													{
														((AppLevelLoginActivity)getActivity()).showToast(JOb.getString("Message"));
													}
												} catch (JSONException e1) {
													e1.printStackTrace();
												}
											}
										});
							 	// Starts the request; the listener above runs later with the
							 	// server's reply.
							 	registerTask.execute();
								}
						 catch (Exception e) {
							// Catches JSONException from put and any failure while creating or
							// starting the task; the user sees nothing.
							e.printStackTrace();
						}
					}else{
						((AppLevelLoginActivity)getActivity()).showToast("No network available");
					}
				}
				
			}
		});
		
		return ForgotPassView;
	}


}
