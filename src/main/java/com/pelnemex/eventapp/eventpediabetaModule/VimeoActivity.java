/*
 * Shows a searchable list of the event's configured video channels and opens a channel's video
 * list when one with videos is tapped. onCreateView inflates the view once, reads credentials,
 * wanted channel names and a heading from the event's stored JSON, and starts VimeoAsygnTask only
 * when both network checks pass. That task fetches the account's channels with a bearer token,
 * keeps those whose names match the wanted set ignoring case, and appends them to the shared list
 * vm. onPostExecute binds vm to VideoListAdapter and the search filter. ImageLoader fetches
 * thumbnails on the fragment's shared pool, caches them on each item and shows them on the UI
 * thread.
 */
package com.pelnemex.eventapp.eventpediabetaModule;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.utils.NetworkCheck;
import com.pelnemex.eventapp.utils.Theme;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import oauth.signpost.OAuthConsumer;
import oauth.signpost.commonshttp.CommonsHttpOAuthConsumer;

import org.json.JSONArray;
import org.json.JSONObject;

public class VimeoActivity extends BaseFragment {
	View vimeoActivityView;

	/**
	 * These stay null when the event's config is absent or a lookup fails before reaching them;
	 * only AccessToken is sent with the channel request.
	 */
	String AccessToken = null;
	String AccessSecret = null;
	String ConsumerKey = null;
	String ConsumerSecret = null;
	private String ekey = null;
	private String VimeoRequestUrl = "http://vimeo.com/api/rest/v2?format=json&method=vimeo.channels.getAll&full_response=true";
	private ProgressDialog pd = null;
	/**
	 * Channels kept by VimeoAsygnTask, filled on the background thread; this full, unfiltered list
	 * is what the adapter, search filter and item clicks start from.
	 */
	ArrayList<Vimeo> vm = new ArrayList<Vimeo>();
	WebView mWebView = null;
	String targetUrl = null;
	String ChannelTitle = null;

	/**
	 * Wanted channel names, trimmed. Being a HashSet, duplicates collapse and its iteration order,
	 * which sets the order of vm, is not the config order; "Music, Talks ,Music" gives {"Music",
	 * "Talks"}.
	 */
	Set<String> ChannelNameToDisplay = new HashSet<String>();
	String AllChannelNames = null;
	ApplicationResource AppResource = null;
	Theme thm = null;
	private ExecutorService imageExecutor = null;

	/**
	 * Endpoint that doInBackground requests; its JSON holds a "data" array of channels and a
	 * "total" count.
	 */
	private String AuthURL = "https://api.vimeo.com/me/channels";

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Keeping the instance keeps every field, the inflated view included, across configuration
		// changes, so onCreateView reuses vimeoActivityView instead of reloading.
		setRetainInstance(true);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The retained view may still sit in the old container; a View can have only one parent,
		// so returning it to a new container would throw IllegalStateException without this
		// removal.
		if (vimeoActivityView.getParent() != null)
			((ViewGroup) vimeoActivityView.getParent())
					.removeView(vimeoActivityView);
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// shutdownNow interrupts loads still running; nulling the field lets queuePhoto build a
		// fresh pool later.
		if (imageExecutor != null)
			imageExecutor.shutdownNow();
		imageExecutor = null;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Only the first call inflates and loads; later calls return the same view, so config
		// parsing and the fetch run once per fragment instance.
		if (vimeoActivityView == null) {
			vimeoActivityView = inflater.inflate(
					R.layout.vimeo_activity, null);
			ImageButton clearButton = (ImageButton) vimeoActivityView.findViewById(R.id.clearButtion);
			clearButton.setOnClickListener(new View.OnClickListener() {
				@Override public void onClick(View v) { clearSearchBox(v); }
			});
			AppResource = ApplicationResource.getInstance(getActivity());

			ekey = ((ApplicationClass) getActivity().getApplication())
					.getCurrentEventKey();
			pd = new ProgressDialog(getActivity(), ProgressDialog.THEME_HOLO_LIGHT);
			StringBuilder sb1 = NetworkCheck.getStringFromJsonFile(
					getActivity(), ekey, "Vimeo");

			// With sb1 null, parsing is skipped, every credential stays null and the wanted set
			// stays empty.
			if (sb1 != null) {
				JSONObject jsonObj;
				// Keys are read in order and the first missing one throws; fields read before it
				// keep their values, so with no "Channels" key the credentials are set but no
				// channel is wanted.
				try {
					jsonObj = new JSONObject(sb1.toString());
					JSONObject VimeoInfo = jsonObj.getJSONObject("VimeoInfo");
					JSONObject Settings = jsonObj.getJSONObject("Settings");

					AccessToken = VimeoInfo.getString("AccessToken");
					AccessSecret = VimeoInfo.getString("AccessTokenSecret");
					ConsumerKey = VimeoInfo.getString("ConsumerKey");
					ConsumerSecret = VimeoInfo.getString("ConsumerSecret");
					AllChannelNames = VimeoInfo.getString("Channels"); 
					ChannelTitle = Settings.getString("SVM_ProfilePageHeading");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			if(AllChannelNames != null && AllChannelNames.length() != 0) {
				String []ChannelName = AllChannelNames.split(",");
				for( int i = 0; i < ChannelName.length; i++) {
					ChannelNameToDisplay.add(ChannelName[i].trim());
				}
			}

			thm = Theme.getInstance(getActivity(),ekey);
			((LinearLayout) vimeoActivityView.findViewById(R.id.inner_content)).setBackgroundColor(thm.getPageBackColor());
			// Both checks must return true for the fetch to start; either failing shows the same
			// title and message, with English fallbacks.
			boolean IsNetworkAvalible = NetworkCheck.checkNetworkConnection(getActivity());
			boolean IsNetworkAvalibleWithWifi = NetworkCheck.checkNetworkConnectionWithWifi(getActivity());

			if(!IsNetworkAvalible){
				showMessage(AppResource.getValue("APP.NoNetworkTitle","Alert")+"\n"+AppResource.getValue("APP.NoNetworkMessage","No network avalible"));

			}
			else if(!IsNetworkAvalibleWithWifi){

				showMessage(AppResource.getValue("APP.NoNetworkTitle","Alert")+"\n"+AppResource.getValue("APP.NoNetworkMessage","No network avalible"));
			}
			else { 
				VimeoAsygnTask vat = new VimeoAsygnTask(ChannelNameToDisplay);
				vat.execute(VimeoRequestUrl);
			}
		}
		// Runs on every call, so the header is set again when the retained view is reused; it is
		// null if the config had no heading.
		mainFragmentActivity.setHeaderLabel(ChannelTitle);
		return vimeoActivityView;
	}

	private class VimeoAsygnTask extends AsyncTask<String, Void, Void> {
		Set<String> ChannelNameToDisplay = null;
		public VimeoAsygnTask(Set<String> ChannelNameToDisplay) {
			this.ChannelNameToDisplay = ChannelNameToDisplay;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pd.setCancelable(true);
			pd.show();
			pd.setMessage("Loading...");
		}

		@Override
		protected Void doInBackground(String... params) {
			HttpURLConnection conn = null;

			try {
				conn = (HttpURLConnection) new URL(AuthURL).openConnection();
				conn.setRequestMethod("GET");
				conn.setDoInput(true);
				conn.setRequestProperty("Authorization", "bearer " + AccessToken);
				conn.setRequestProperty("Accept","application/vnd.vimeo.*+json;version=3.2"); 
				conn.connect();

				InputStream in = conn.getInputStream();
				BufferedReader in1 = new BufferedReader(new InputStreamReader(in, "UTF-8"));
				String line;
				StringBuilder sb = new StringBuilder();
				while ((line = in1.readLine()) != null) {
					sb.append(line);
				}

				// An empty body or a total of 0 leaves vm empty; getString gives a numeric total
				// as text for parseInt.
				if (!TextUtils.isEmpty(sb)) {
					JSONObject authResponse = new JSONObject(sb.toString());
					JSONArray jsonArray = authResponse.getJSONArray("data");
					String TotalChannelsStr = authResponse.getString("total");
					int tot = Integer.parseInt(TotalChannelsStr);
					if (tot > 0) {
						if(ChannelNameToDisplay != null) {
							// Every returned channel is checked for each wanted name, so one name
							// matching two channels adds both, and vm follows the set's order, not
							// the response order.
							for (String ChanleName : ChannelNameToDisplay) {
								for (int i = 0; i < jsonArray.length(); i++) {
									JSONObject jb = jsonArray.getJSONObject(i);
									if (ChanleName.equalsIgnoreCase(jb.getString("name"))) {
										Vimeo vmobj = new Vimeo();
										String channelName = jb.getString("name");
										String channelDescription = jb.getString("description");
										// The count stays a string; the item click parses it to
										// decide whether the channel opens.
										String channelTotVideo = jb.getJSONObject("metadata").getJSONObject("connections").getJSONObject("videos").getString("total");
										String channelCreator = jb.getJSONObject("user").getString("name");

										vmobj.setChannelName(channelName);
										vmobj.setChannelCreator(channelCreator);
										vmobj.setChannelDesc(channelDescription);
										vmobj.setChannelTotVideo(channelTotVideo);
										String channelUrl = jb.getString("uri");
										// The ID is the text after the last slash of uri, e.g.
										// "/channels/12345" gives "12345"; with no slash
										// lastIndexOf is -1 and the whole string is kept.
										String channelID = channelUrl.substring(channelUrl.lastIndexOf('/') + 1);
										vmobj.setChannelID(channelID);
										JSONObject pictures = jb.getJSONObject("pictures");
										JSONArray jsonImageSizes = pictures.getJSONArray("sizes");

										// Only the first size's link is kept; with no sizes the
										// path stays null and the row shows the placeholder image.
										if (jsonImageSizes.length() > 0) {
											String imageUrl = jsonImageSizes.getJSONObject(0).getString("link");
											vmobj.setImagePath(imageUrl);
										}
										vm.add(vmobj);
									}
								}
							}
						}
					}
				}
			} catch (Exception e) {
				// Any failure, such as an error status (getInputStream throws for codes 400 and
				// up) or a key missing from one matching channel, ends the scan here; channels
				// added before it stay in vm.
				e.printStackTrace();
			} finally {
				if (conn != null) {
					conn.disconnect();
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// The user may already have cancelled the dialog, hence the check.
			if (pd.isShowing())
				pd.dismiss();

			ListView List = (ListView) vimeoActivityView.findViewById(R.id.listView1);
			VideoListAdapter vlt = new VideoListAdapter(getActivity(),R.layout.channel_items_list, vm);
			List.setAdapter(vlt);
			final LinearLayout searchLinearBox = (LinearLayout) vimeoActivityView.findViewById(R.id.SearchEditTextLinearlayout);

			// Any change of scroll state, such as starting a fling, makes the search box visible.
			List.setOnScrollListener(new AbsListView.OnScrollListener(){
				@Override
				public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {}

				@Override
				public void onScrollStateChanged(AbsListView view,int scrollState) {
					searchLinearBox.setVisibility(View.VISIBLE);
				}
			});
			addSearchTOEditText(vm);
			List.setOnItemClickListener(new AdapterView.OnItemClickListener(){
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int pos,long arg3) {
					Fragment mFrag = null;
					arg1.setPressed(true);
					Vimeo vmObj = null;
					// getItemAtPosition reads the adapter currently set, so after filtering a tap
					// still maps to the shown channel rather than to vm's index.
					vmObj = (Vimeo) arg0.getItemAtPosition(pos);
					int tot = Integer.parseInt(vmObj.getChannelTotVideo());
					// Channels with zero videos ignore taps; others push a VideoList fragment
					// given the channel's ID and name.
					if (tot == 0) {
						return;
					} else {
						mFrag = new VideoList();
						Bundle data = new Bundle();
						data.putString("channelID", (vmObj.getChannelID()));
						data.putString("channelname", (vmObj.getChannelName()));
						mFrag.setArguments(data);
						mainFragmentActivity.pushFragments(mFrag, true, true, false);
					}
				}
			});
		}

		/**
		 * Each text change builds a filtered copy of vm and a new adapter over it, leaving vm
		 * itself untouched.
		 */
		private void addSearchTOEditText(final ArrayList<Vimeo> vm) {
			EditText targetbox = (EditText) vimeoActivityView.findViewById(R.id.videoSearch);
			targetbox.addTextChangedListener(new TextWatcher() {
				@Override
				public void afterTextChanged(Editable arg0) {
					EditText txt_search = (EditText) vimeoActivityView.findViewById(R.id.videoSearch);
					ImageButton clearButton = (ImageButton) vimeoActivityView.findViewById(R.id.clearButtion);
					if (txt_search.getText().toString().equals(""))
						clearButton.setVisibility(View.GONE);
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,int count, int after) {
					EditText txt_search = (EditText) vimeoActivityView.findViewById(R.id.videoSearch);
					ImageButton clearButton = (ImageButton) vimeoActivityView.findViewById(R.id.clearButtion);
					if (txt_search.getText().toString().equals(""))
						clearButton.setVisibility(View.GONE);
				}

				@Override
				public void onTextChanged(CharSequence search, int start,int before, int count) {
					EditText txt_search = (EditText) vimeoActivityView.findViewById(R.id.videoSearch);
					ImageButton clearButton = (ImageButton) vimeoActivityView.findViewById(R.id.clearButtion);
					if (txt_search.getText().toString().equals(""))
						clearButton.setVisibility(View.GONE);
					clearButton.setVisibility(View.VISIBLE);
					
					ArrayList<Vimeo> rVimeo = new ArrayList<Vimeo>();
					rVimeo.clear();
					for (int i = 0; i < vm.size(); i++) {
						// The first test compares the lowercased name with the text as typed; the
						// second lowercases both, so matching is case-insensitive containment
						// overall: "Mu" fails startsWith on "music" but passes contains with "mu".
						// Empty text matches every channel, restoring the full list; each channel
						// is added at most once per pass.
						if (vm.get(i).getChannelName().toLowerCase().startsWith(search.toString())) {
							rVimeo.add(vm.get(i));
						}
						else if(vm.get(i).getChannelName().toLowerCase().toLowerCase().contains(search.toString().toLowerCase())){
							rVimeo.add(vm.get(i));
						}
					}
					ListView List = (ListView) vimeoActivityView.findViewById(R.id.listView1);
					VideoListAdapter vlt = new VideoListAdapter(getActivity(),R.layout.channel_items_list, rVimeo);
					List.setAdapter(vlt);
				}
			});
		}
	}

	/**
	 * Each adapter makes its own ImageLoader, but every loader submits to the fragment's single
	 * imageExecutor.
	 */
	private class VideoListAdapter extends ArrayAdapter<Vimeo> {
		
		Context context = null;
		ArrayList<Vimeo> vm = null;
		ImageLoader imageLoader = null;

		public VideoListAdapter(Context context, int textViewResourceId,ArrayList<Vimeo> vm) {
			super(context, textViewResourceId, vm);
			this.context = context;
			this.vm = vm;
			imageLoader = new ImageLoader(context);
		}

		class ViewHolder {
			TextView cName, totalVideo, cCreator;
			ImageView cImage;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
				LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = mInflater.inflate(R.layout.channel_items_list, parent, false);
				holder = new ViewHolder();
				holder.cName = (TextView) convertView.findViewById(R.id.channel_Name);
				holder.cName.setTextColor(thm.getItemHeaderForeColor());
				holder.cCreator = (TextView) convertView.findViewById(R.id.channel_Creator);
				holder.totalVideo = (TextView) convertView.findViewById(R.id.ActivityTypeCount);
				holder.totalVideo.setTextColor(thm.getItemHeaderForeColor());
				holder.cImage = (ImageView) convertView.findViewById(R.id.channel_Image);
				
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			Vimeo vimeo = vm.get(position);
			holder.cName.setText(vimeo.getChannelName());
			holder.cCreator.setText(vimeo.getChannelCreator());
			holder.totalVideo.setText(vimeo.getChannelTotVideo());
			try {
				// A cached bitmap is shown at once; with none but a path, a background load starts
				// and the view keeps its current image until it ends; with neither, the
				// placeholder shows. A failed load caches null, so the next bind of that row tries
				// again.
				if(vimeo.getCImageBitmap() == null && vimeo.getImagePath() != null ) {
					imageLoader.displayImage(vimeo, vimeo.getImagePath(), holder.cImage);
				}
				else { 
					if(vimeo.getCImageBitmap() != null) {
						holder.cImage.setImageBitmap(vimeo.getCImageBitmap());
					}
					else {
						holder.cImage.setImageResource(R.drawable.noimage);
					}
				}
			} catch (Exception e) { 
				e.printStackTrace();
			}
			return convertView;
		}
	}

	public class ImageLoader {
		Vimeo  vimeoItem = null;
		public ImageLoader(Context context) {
		}

		public void displayImage(Vimeo vimeoItem, String url, ImageView imageView) {
			queuePhoto(vimeoItem, url, imageView);
		}

		private void queuePhoto(Vimeo vimeoItem, String url,ImageView imageView) {

			PhotoToLoad pl = new PhotoToLoad(vimeoItem, url, imageView);
			// One pool serves every adapter of the screen. It is shut down when the screen is
			// destroyed and made again when the kept list, shown again, loads an image.
			if (imageExecutor == null)
				imageExecutor = Executors.newFixedThreadPool(5);
			imageExecutor.submit(new PhotosLoader(pl));
		}

		/**
		 * Waits up to 30 seconds each to connect and to read. Returns null on any exception or
		 * when BitmapFactory cannot decode the data; the stream is closed and the connection
		 * released either way.
		 */
		private Bitmap getBitmap(String url) {
			HttpURLConnection con = null;
			try {
				URL imageUrl = new URL(url);
				con = (HttpURLConnection) imageUrl.openConnection();
				con.setConnectTimeout(30000);
				con.setReadTimeout(30000);
				con.setInstanceFollowRedirects(true);
				InputStream is = con.getInputStream();
				try {
					Bitmap b = BitmapFactory.decodeStream(is);
					return b;
				} finally {
					is.close();
				}
			} catch (Exception e) {     
				e.printStackTrace();
			} finally {
				if (con != null)
					con.disconnect();
			}
			return null;
		}
		
		
		private class PhotoToLoad {
			Vimeo vimeoItem = null;
			public String url;
			public ImageView imageView;

			public PhotoToLoad(Vimeo vimeoItem, String url, ImageView i) {
				this.url = url;
				this.imageView = i;
				this.vimeoItem = vimeoItem;
			}
		}

		/**
		 * Runs on the UI thread; a null bitmap leaves the view's current image in place.
		 */
		class BitmapDisplayer implements Runnable {
			Bitmap bitmap;
			PhotoToLoad photoToLoad;

			public BitmapDisplayer(Bitmap b, PhotoToLoad p) {
				bitmap = b;
				photoToLoad = p;
			}

			public void run() {
				if (bitmap != null) {
					photoToLoad.imageView.setImageBitmap(bitmap);
				}
			}
		}

		class PhotosLoader implements Runnable {
			PhotoToLoad photoToLoad;

			PhotosLoader(PhotoToLoad photoToLoad) {
				this.photoToLoad = photoToLoad;
			}

			@Override
			public void run() {
				Bitmap bmp = getBitmap(photoToLoad.url);
				photoToLoad.vimeoItem.setCImageBitmap(bmp);
				BitmapDisplayer bd = new BitmapDisplayer(bmp, photoToLoad);
				Activity a = (Activity) photoToLoad.imageView.getContext();
				a.runOnUiThread(bd);
			}
		}
	}

	/**
	 * Builds a new consumer from the stored consumer key and secret plus the access token and
	 * secret; all four are null if the config was not read.
	 */
	public OAuthConsumer getSignRequest() {
		OAuthConsumer consumer = new CommonsHttpOAuthConsumer(ConsumerKey, ConsumerSecret);
		consumer.setTokenWithSecret(AccessToken, AccessSecret);
		return consumer;
	}

	/**
	 * Clearing the text fires the search watcher, which with empty text rebinds the full list; the
	 * soft keyboard is then hidden.
	 */
	public void clearSearchBox(View v) {
		EditText searchBox = (EditText)vimeoActivityView.findViewById(R.id.videoSearch);
		searchBox.setText("");
	    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
	    imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}

}
