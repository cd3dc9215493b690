/*
 * Shows the event's products and services as a checkbox list and posts the user's choices to the
 * server as one step of the match-making flow. The host activity supplies the product JSON, the
 * settings text and the Next button, and this fragment hands back a save callback through
 * setStepIndicatorActionInterface. Checkbox taps change the selected flags in the parsed model
 * directly. When the host calls save, those flags become a JSON request, and an AsyncTask posts it
 * with basic auth. The reply then goes back to the host's completion listener.
 */
package com.pelnemex.eventapp.matchmaking;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.fragment.app.Fragment;

import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.eventpediabetaModule.ApplicationClass;
import com.pelnemex.eventapp.eventpediabetaModule.MainFragmentsContainerActivity;
import com.pelnemex.eventapp.eventpediabetaModule.writeRegistrationData;
import com.pelnemex.eventapp.models.MatchMakingProductsModel;
import com.pelnemex.eventapp.utils.Theme;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MatchMakingProductList extends Fragment
{
	/**
	 * Set in onAttach and read by nearly every method, so the host activity must be a
	 * MatchMakingContainerActivity or the cast there throws.
	 */
	public MatchMakingContainerActivity matchMakingContainerActivity;
	View	matchMakingProductView = null;
	boolean loadDefaultProduct = true;
	String EventKey = null;
	Theme theme = null;

	Gson gson = null;
	GsonBuilder build = null;
	/**
	 * Parsed from the host's productResult; its product list is also the adapter's backing list,
	 * so it always holds the current checkbox state.
	 */
	MatchMakingProductsModel matchMakingProductsModelObj = null;
	/**
	 * Replaced with a new list on every getSelectedProduct call, so it holds only the keys from
	 * the most recent collection.
	 */
	ArrayList<String> SelectedProductList = new ArrayList<String>();
	ListView list_products = null;
	Button btn_save = null;
	TextView txt_Msg=null;

	/**
	 * True when no product was selected at load time; UpdateProductTask reads it to decide whether
	 * an empty selection still needs posting.
	 */
	boolean zeroProduct = false;



	@Override
     public void onAttach(Context context)
    {
         super.onAttach(context);
         matchMakingContainerActivity = (MatchMakingContainerActivity)context;
    }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) 
	{
		matchMakingProductView = inflater.inflate(R.layout.layout_match_making_product_list, container, false);

		// The host's shared Next button is relabelled for this step, and the host's settings and
		// productResult must already be populated before this view is created.
		matchMakingContainerActivity.btnNext.setText("Next");
		EventKey = ((ApplicationClass)this.getActivity().getApplication()).getCurrentEventKey();
		theme = Theme.getInstance(getActivity(), EventKey);
		list_products=(ListView)matchMakingProductView.findViewById(R.id.list_prodcuts);
		txt_Msg=(TextView) matchMakingProductView.findViewById(R.id.txt_Msg);
		txt_Msg.setText(matchMakingContainerActivity.matchMakingSettings.getSettings().getProductServiceDescription());

		btn_save = (Button) matchMakingProductView.findViewById(R.id.btn_save);		

		// The Gson instance must exist before loadProductList, which parses with it, and before
		// the save handler, which serialises the model back with it.
		build = new GsonBuilder();
		gson = build.create();

		loadProductList(matchMakingContainerActivity.productResult);



		btn_save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});


		// Registers this fragment's save logic with the host so that the step indicator's save
		// calls reach UpdateProductTask.
		matchMakingContainerActivity.setStepIndicatorActionInterface(stepIndicatorActionInterface);
		return matchMakingProductView;
	}

	/**
	 * Builds the request body by first refreshing SelectedProductList from the model, for example
	 * {"EventKey":…,"UserProfileKey":…,"ProductServices":["k1","k2"]}. A JSONException is only
	 * logged, and whatever keys were already added are still returned.
	 */
	public String getSelectedProducts(){
		//EventKey ,UserProfileKey,ProductServices
		JSONObject jsonobject = new JSONObject();
		try {
			getSelectedProduct();
			JSONArray prodArray=new JSONArray();
			Log.e("SELECTED #######  ",SelectedProductList.toString());
			
			for (String plist:SelectedProductList) {
				prodArray.put(plist);
			}
			jsonobject.put("EventKey", EventKey);
			jsonobject.put("UserProfileKey", writeRegistrationData.getUserProfileKEY(matchMakingContainerActivity, ApplicationClass.ClientKey));
			jsonobject.put("ProductServices", prodArray);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		Log.e("REQUEST<<<<<<  >> ",jsonobject.toString());
		return jsonobject.toString();
	}

	MatchMakingStepIndicatorActionInterface stepIndicatorActionInterface = new MatchMakingStepIndicatorActionInterface() {

		// Each save builds a new task whose reply reaches the host listener; isBackPress is passed
		// through unchanged so the host can tell a back navigation from a forward one.
		public void save(final MatchMakingAsyncTaskCompleteHandler listener, final boolean isBackPress)
		{
			UpdateProductTask updateProductTask=new UpdateProductTask(new PostResultHandeler() {	
				@Override
				public void handleResult(String result) {
					JSONObject jsonObj;
					try {
						jsonObj = new JSONObject(result);
						// Both branches report success to the host, but only a reply with
						// IsSuccess true stores the current model JSON in productResult, so a
						// later reload of this fragment shows the saved ticks. A reply that is not
						// a JSON object skips the listener and shows the alert instead.
						if((!jsonObj.isNull("IsSuccess"))&&(jsonObj.getBoolean("IsSuccess")))
						{ 
							listener.taskComplete(jsonObj.getBoolean("IsSuccess"), isBackPress);
							matchMakingContainerActivity.productResult=gson.toJson(matchMakingProductsModelObj);
						}else{
							listener.taskComplete(true, isBackPress);
						}
					} catch (Exception e) 
					{  	
						showDialoug("Unable to post Products to server, please try later.");
                        e.printStackTrace();
					}

				}

				// Reached only when the task decided not to post, so the step completes without a
				// network call.
				public void handleResult(boolean result) 
				{
					listener.taskComplete(true, isBackPress);

				}
			});
			updateProductTask.execute(ApplicationClass.productUpdateUrl);
		}
	};




	@Override
	public void onDestroyView() 
	{		
		super.onDestroyView();
	}

	@Override
	public void onResume() {
		super.onResume();
	}


	@Override
	public void onStart() {
		super.onStart();
		
	}

	@Override
	public void onStop() {
		super.onStop();
	}	
	/**
	 * Walks the whole product list in order and collects the EventProductServiceKey of each ticked
	 * item; a null model or list yields an empty list.
	 */
	public ArrayList<String> getSelectedProduct(){
		SelectedProductList=new ArrayList<>();

		if (matchMakingProductsModelObj != null && matchMakingProductsModelObj.getProductList() != null) {
			for (int i = 0; i < matchMakingProductsModelObj.getProductList().size(); i++) {
				if(matchMakingProductsModelObj.getProductList().get(i).isSelected())
				{
					SelectedProductList.add(matchMakingProductsModelObj.getProductList().get(i).getEventProductServiceKey());
				}
			}
		}
		return SelectedProductList;
	}

	
	


	public class UpdateProductTask extends AsyncTask<String, Void, String> {
		ProgressDialog pd = null;
		PostResultHandeler listener = null;
		boolean flag = false;
		/**
		 * Field initialisers run before the constructor body, so this call refreshes
		 * SelectedProductList before the check below reads its size.
		 */
		String PostString = getSelectedProducts();

		public UpdateProductTask(PostResultHandeler listener){
			this.listener = listener;

			// Only post when there are products and the selection is not still entirely empty
			if(matchMakingProductsModelObj != null && matchMakingProductsModelObj.getProductList() != null 
					&& matchMakingProductsModelObj.getProductList().size() > 0){
				// Example: three products, none ticked at load, so zeroProduct is true; if none
				// are ticked now either, nothing is posted. If one was ticked at load, clearing it
				// still posts an empty array so the server selection is cleared too.
				if(SelectedProductList.size() == 0 && zeroProduct){
					flag = false;
				}else{
					flag = true;
				}
			}else{
				flag = false;
			}
		}

		protected void onPreExecute() {
			super.onPreExecute();
			
			// The progress dialog appears only when a post will actually happen, so onPostExecute
			// must check pd for null.
			if(flag){
				pd = new ProgressDialog(matchMakingContainerActivity, ProgressDialog.THEME_HOLO_LIGHT);
				pd.setTitle("Please wait ...");
				pd.setCancelable(false);
				pd.show();
			}
		}

		@Override
		protected String doInBackground(String... params) {
			// With flag false no connection is opened and null is returned, which onPostExecute
			// turns into the boolean handler.
			if(flag){

			HttpURLConnection httpConnection = null;
			try {
				httpConnection = (HttpURLConnection) (new URL(params[0])).openConnection();
				httpConnection.setDoOutput(true);
				httpConnection.setRequestMethod("POST");
				
				// Chunked streaming with the default chunk size sends the body without first
				// computing its length.
				httpConnection.setChunkedStreamingMode(0);
				
				httpConnection.setRequestProperty("Content-Type", "application/json");
				httpConnection.setRequestProperty("Content-Language", "en-US");
				httpConnection.setUseCaches(false);
				httpConnection.setRequestProperty("Authorization",ApplicationClass.BasicAuth);
				
				httpConnection.connect();
				DataOutputStream wr = new DataOutputStream(httpConnection.getOutputStream());
				wr.writeBytes(PostString);
				wr.flush();
				wr.close();
			
				// The reply lines are joined without separators; a response code that makes
				// getInputStream throw lands in the catch, and null is returned.
				final InputStream responseStream = httpConnection.getInputStream();

				BufferedReader responseStreamReader = new BufferedReader( new InputStreamReader(responseStream));
				String line = "";
				StringBuilder stringBuilder = new StringBuilder();

				while((line = responseStreamReader.readLine()) != null){
					stringBuilder.append(line);
				}

				responseStreamReader.close();

				return stringBuilder.toString();
			} catch(Exception e){
				e.printStackTrace();

			} finally{
				if(httpConnection != null){
					httpConnection.disconnect();
				}
			}
		}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			if (pd != null && pd.isShowing()){
				pd.dismiss();
			}

			if(result!=null){
				listener.handleResult(result);
				Log.d("RESULT%%%%%%%%%    ",result.toString());
			}else{
				// A null result after a real post is passed on as a null string, while a null from
				// a skipped post goes to the boolean handler that reports success.
				if(flag){
					listener.handleResult((String)null);
				}else{
					listener.handleResult(true);
				}	
			}

		}
	}


	/**
	 * Shows a themed single-button alert; the Cancel button is set up but then hidden, so only Ok,
	 * which just dismisses, is visible.
	 */
	public void showDialoug(String message)
	{
		final Dialog dialog = new Dialog(getActivity(),R.style.ThemeDialogCustom);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		try
		{
			dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		}
		catch(Exception e)
		{  
			e.printStackTrace();
		}
		dialog.setContentView(R.layout.dialog_box);
		dialog.setCancelable(true);
		final Button bt_ok = (Button)dialog.findViewById(R.id.dialog_ok);
		bt_ok.setText("Ok");
		bt_ok.requestFocus();
		Button bt_cancel = (Button)dialog.findViewById(R.id.dialog_cancel);
		bt_ok.setTextColor(theme.getHeaderBackColor());
		bt_cancel.setTextColor(theme.getHeaderBackColor());
		bt_cancel.setText("Cancel");
		bt_cancel.setVisibility(View.VISIBLE);
		final TextView title_text = (TextView)dialog.findViewById(R.id.title);
		final TextView text_message = (TextView)dialog.findViewById(R.id.message);
		title_text.setVisibility(View.VISIBLE);
		title_text.setText("Alert");
		text_message.setText(message);
		bt_ok.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v)
			{
				dialog.dismiss();
			}
		});
		bt_cancel.setVisibility(View.GONE);
		bt_cancel.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v)
			{
				dialog.dismiss();
			}
		});
		dialog.show();
	}
	/**
	 * Same alert layout, but Ok leaves match making: it clears both login-wizard flags, opens the
	 * main container activity for the current event and finishes the host activity.
	 */
	public void showDialougAtNoAttendee(String message)
	{
		final Dialog dialog = new Dialog(getActivity(),R.style.ThemeDialogCustom);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		try
		{
			dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		}
		catch(Exception e)
		{  
			e.printStackTrace();
		}
		dialog.setContentView(R.layout.dialog_box);
		dialog.setCancelable(true);
		final Button bt_ok = (Button)dialog.findViewById(R.id.dialog_ok);
		bt_ok.setText("Ok");
		bt_ok.requestFocus();
		Button bt_cancel = (Button)dialog.findViewById(R.id.dialog_cancel);
		bt_ok.setTextColor(theme.getHeaderBackColor());
		bt_cancel.setTextColor(theme.getHeaderBackColor());
		bt_cancel.setText("Cancel");
		bt_cancel.setVisibility(View.VISIBLE);
		final TextView title_text = (TextView)dialog.findViewById(R.id.title);
		final TextView text_message = (TextView)dialog.findViewById(R.id.message);
		title_text.setVisibility(View.VISIBLE);
		title_text.setText("Alert");
		text_message.setText(message);
		bt_ok.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v)
			{	
				Intent intent = new Intent(getActivity(),MainFragmentsContainerActivity.class); 
				intent.putExtra("eventkey", EventKey); 
				intent.putExtra("FromMatchMakingContainerActivity",false);
				writeRegistrationData.saveDisplayLoginWizardFlag(getActivity(), false);
				writeRegistrationData.saveDisplayLoginWizardFlagFirstTime(getActivity(), false);
				System.out.println("Match Making Final ****************");
				getActivity().startActivity(intent); 
				getActivity().finish(); 
				dialog.dismiss();
			}
		});
		bt_cancel.setVisibility(View.GONE);
		bt_cancel.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v)
			{
				dialog.dismiss();
			}
		});
		dialog.show();
	}



	/**
	 * An empty or null string leaves any previously parsed model in place. A NO_ATTENDEE result
	 * shows the leave-the-flow alert instead of a list, and an empty product list leaves the
	 * ListView without an adapter. Malformed JSON is only logged.
	 */
	public void loadProductList(String productList){

		try {

			if(productList != null && productList.length() > 0){
				matchMakingProductsModelObj = gson.fromJson(productList, MatchMakingProductsModel.class);
			}

			if(matchMakingProductsModelObj != null){
				if(matchMakingProductsModelObj.getResultVal() != null && matchMakingProductsModelObj.getResultVal().getAdditionalData().equalsIgnoreCase("NO_ATTENDEE")){
					showDialougAtNoAttendee("You are not registered for this event.");
				}else{
					if(matchMakingProductsModelObj.getProductList() != null && matchMakingProductsModelObj.getProductList().size() > 0){
						int count = 0;
						for(int i=0; i<matchMakingProductsModelObj.getProductList().size(); i++){
							if(matchMakingProductsModelObj.getProductList().get(i).isSelected() == false){
								count++;
							}
						}

						// count holds the unticked items, so equality with the list size means
						// nothing was pre-selected.
						if(count == matchMakingProductsModelObj.getProductList().size()){
							zeroProduct = true;
						}else{
							zeroProduct = false;
						}

						ProductAdapter adapter = new ProductAdapter(getActivity(), R.layout.items_match_making_product, matchMakingProductsModelObj.getProductList());
						list_products.setAdapter(adapter);
						loadDefaultProduct = true;
					}
				}
			}
		}catch (JsonSyntaxException e) {
			e.printStackTrace();
		} catch (JsonIOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Backed by the model's own product list, so each tap writes straight into
	 * matchMakingProductsModelObj.
	 */
	public class ProductAdapter extends ArrayAdapter<MatchMakingProductsModel.MatchMakingProduct>{

		ArrayList<MatchMakingProductsModel.MatchMakingProduct> objects;



		public ProductAdapter(Context context, int resource, ArrayList<MatchMakingProductsModel.MatchMakingProduct> objects) {
			super(context, resource, objects);
			this.objects = objects;

		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			ProductViewHolder holder;
			if(convertView == null){
				LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(R.layout.items_match_making_product, parent, false);
				holder = new ProductViewHolder();
				holder.cb_products = (AppCompatCheckBox) convertView.findViewById(R.id.cb_product);

				// The disabled and enabled states get the same theme header colour, so the
				// checkbox tint does not change with its enabled state.
				ColorStateList colorStateList = new ColorStateList(new int[][]{new int[]{-android.R.attr.state_enabled},
						new int[]{android.R.attr.state_enabled}}, new int[] {theme.getHeaderBackColor(), theme.getHeaderBackColor()}
				);

				try {
					// setButtonTintList exists on CompoundButton from API 21; older devices use
					// the AppCompat support tint instead.
					if (Build.VERSION.SDK_INT >= 21) 
					{
						holder.cb_products.setButtonTintList(colorStateList);
					} 
					else
					{
						holder.cb_products.setSupportButtonTintList(colorStateList);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				convertView.setTag(holder);
			}else{
				holder = (ProductViewHolder) convertView.getTag();
			}

			// The checked state must be set on every call because recycled rows still carry the
			// previous item's tick.
			if(objects.get(position).isSelected()){
				holder.cb_products.setChecked(true);
			}else{
				holder.cb_products.setChecked(false);
			}


			holder.cb_products.setText(objects.get(position).getName());

			// The listener is replaced on every bind so that it captures this row's position
			// rather than the one the recycled view was first built for.
			holder.cb_products.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					AppCompatCheckBox cb = (AppCompatCheckBox) v;
					// Reads the state after the click has toggled it and writes it into the shared
					// model; notifyDataSetChanged then rebinds the visible rows.
					objects.get(position).setSelected(cb.isChecked());
					notifyDataSetChanged();
				}
			});

			return convertView;
		}

		/**
		 * Caches the checkbox in the row's tag so that recycled rows skip findViewById and the
		 * tint setup.
		 */
		class ProductViewHolder{
			AppCompatCheckBox cb_products;

		}

	}
}
