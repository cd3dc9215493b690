/*
 * Shows a Google Maps page in a WebView, either as a single place query or as a route between two
 * addresses. onCreateView reads coordinates, a mode value and a map key from the fragment
 * arguments. In mode 11 both addresses come straight from the arguments. Otherwise it parses the
 * event's Maps.json with Gson and builds the source and destination text from the matching entry.
 * If no source text results, the latitude and longitude are used instead. The nested client keeps
 * every followed link inside the same WebView.
 */
package com.pelnemex.eventapp.eventpediabetaModule;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.models.MapsModel;
import com.pelnemex.eventapp.utils.NetworkCheck;
import com.pelnemex.eventapp.utils.Theme;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.Iterator;

/**
 * MapWebview
 */
public class MapWebview extends BaseFragment {
	private WebView webView = null;
	private String ekey = null;
	private String mapkey = null;
	/**
	 * Both builders collect address parts across the branches below and are read when the URL is
	 * built.
	 */
	StringBuilder SourceAddress = new StringBuilder();
	StringBuilder DestinationAddress = new StringBuilder();
	/**
	 * Read from the arguments; only the value 1 at URL time produces a directions URL, and 11 is
	 * rewritten to 1 once the addresses are taken from the arguments.
	 */
	int Route = 0;
	String headerLabel;
	Theme thm = null;
	View mapWebView;

	public MapWebview() {

	}

	/**
	 * Both stay empty if the arguments lack LAT or LON, because toString on the null value throws
	 * inside the try below and the exception is caught.
	 */
	String lat = "", lon = "";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		MapsModel mpm = null;
		mapWebView = inflater.inflate(R.layout.map_web_view, null);

		try {
			lat = getArguments().getString("LAT").toString();
			lon = getArguments().getString("LON").toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Bundle.getInt returns 0 for a missing key, which later selects the single-place query
		// URL.
		Route = getArguments().getInt("routeOrSingleLocation");
		// The event key selects both the theme and the folder that holds Maps.json.
		ekey = ((ApplicationClass) getActivity().getApplication())
				.getCurrentEventKey();
		thm = Theme.getInstance(getActivity(), ekey);
		final LinearLayout view = (LinearLayout) mapWebView
				.findViewById(R.id.inner_content);
		view.setBackgroundColor(thm.getPageBackColor());
		if (Route == 11) {
			try {
				this.headerLabel = "Directions";
				mainFragmentActivity.setHeaderLabel(headerLabel);
			} catch (Exception e) {

			}
		}
		mapkey = getArguments().getString("mapkey");
		// The builders are fields, so they are cleared here; otherwise a recreated view would
		// append to the previous address text.
		SourceAddress.setLength(0);
		DestinationAddress.setLength(0);
		if (Route == 11) {
			SourceAddress.append(getArguments().getString("currentAddress")
					.toString());
			// Setting Route to 1 after taking the addresses makes the later branch build a
			// saddr/daddr directions URL.
			Route = 1;
			DestinationAddress.append(getArguments().getString(
					"DestinationAddress").toString());
		} else {
			// For example, with ekey "E1" this is <filesDir>/E1/Maps.json; a missing file or a
			// parse error leaves mpm null, and both addresses then stay empty.
			File file = new File(getActivity().getFilesDir().toString(), "/"
					+ ekey + "/Maps.json");
			Gson gson = new GsonBuilder().create();
			try {
				if (file.exists()) {
					FileReader reader = new FileReader(file);
					try {
						// The finally block closes the reader even when parsing throws; the parse
						// exceptions are then caught below.
						mpm = gson.fromJson(reader, MapsModel.class);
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
			String CheckSourceAddressLine1, CheckDestinationState;
			try {
				// Any exception inside the matching loop is swallowed, keeping whatever parts were
				// already appended.
				CheckDestinationState = null;
				CheckSourceAddressLine1 = null;
				if (mpm != null) {
					if (mpm.getMplist() != null) {
						// Only the first entry whose key matches mapkey (ignoring case) is used. A
						// null entry key is skipped.
						for (MapsModel.MapList mpl : mpm.getMplist()) {
							if (mpl.getEMA_EventMapKEY() != null
									&& mpl.getEMA_EventMapKEY().equalsIgnoreCase(
									mapkey)) {
								CheckSourceAddressLine1 = mpl
										.getEMA_SourceAddressLine1();
								final String CheckSourceAddressLine2;
								String CheckSourceAddressLine3;
								String CheckSourceCity;
								String CheckSourceState;
								String CheckSourceCountry;
								String CheckDestinationAddressLine1;
								final String CheckDestinationAddressLine2, CheckDestinationAddressLine3, CheckDestinationCity, CheckDestinationCountry;
								CheckSourceAddressLine2 = mpl
										.getEMA_SourceAddressLine2();
								CheckSourceAddressLine3 = mpl
										.getEMA_SourceAddressLine3();
								CheckSourceCity = mpl.getEMA_SourceCity();
								CheckSourceState = mpl.getEMA_SourceState();
								CheckSourceCountry = mpl.getEMA_SourceCountry();
								CheckDestinationAddressLine1 = mpl
										.getEMA_DestinationAddressLine1();
								CheckDestinationAddressLine2 = mpl
										.getEMA_DestinationAddressLine2();
								CheckDestinationAddressLine3 = mpl
										.getEMA_DestinationAddressLine3();
								CheckDestinationCity = mpl
										.getEMA_DestinationCity();
								CheckDestinationState = mpl
										.getEMA_DestinationState();
								CheckDestinationCountry = mpl
										.getEMA_DestinationCountry();
								headerLabel = mpl.getEMA_DisplayName();
								mainFragmentActivity.setHeaderLabel(headerLabel);
								// A part is appended only when NetworkCheck.nullCheck accepts it.
								// Lines and city are followed by a space, state by ", ", and
								// country ends the text, so "12 Main St", "Springfield", "IL",
								// "USA" become "12 Main St Springfield IL, USA".
								if (NetworkCheck
										.nullCheck(CheckSourceAddressLine1)) {
									SourceAddress
											.append(CheckSourceAddressLine1
													+ " ");
								}
								if (NetworkCheck
										.nullCheck(CheckSourceAddressLine2)) {
									SourceAddress
											.append(CheckSourceAddressLine2
													+ " ");
								}
								if (NetworkCheck
										.nullCheck(CheckSourceAddressLine3)) {
									SourceAddress
											.append(CheckSourceAddressLine3
													+ " ");
								}
								if (NetworkCheck.nullCheck(CheckSourceCity)) {
									SourceAddress.append(CheckSourceCity + " ");
								}
								if (NetworkCheck.nullCheck(CheckSourceState)) {
									SourceAddress.append(CheckSourceState
											+ ", ");
								}
								if (NetworkCheck.nullCheck(CheckSourceCountry)) {
									SourceAddress.append(CheckSourceCountry);
								}
								if (NetworkCheck
										.nullCheck(CheckDestinationAddressLine1)) {
									DestinationAddress
											.append(CheckDestinationAddressLine1
													+ " ");
								}
								if (NetworkCheck
										.nullCheck(CheckDestinationAddressLine2)) {
									DestinationAddress
											.append(CheckDestinationAddressLine2
													+ " ");
								}
								if (NetworkCheck
										.nullCheck(CheckDestinationAddressLine3)) {
									DestinationAddress
											.append(CheckDestinationAddressLine3
													+ " ");
								}
								if (NetworkCheck
										.nullCheck(CheckDestinationCity)) {
									DestinationAddress
											.append(CheckDestinationCity + " ");
								}
								if (NetworkCheck
										.nullCheck(CheckDestinationState)) {
									DestinationAddress
											.append(CheckDestinationState
													+ ", ");
								}
								if (NetworkCheck
										.nullCheck(CheckDestinationCountry)) {
									DestinationAddress
											.append(CheckDestinationCountry);
								}
								break;
							}
						}
					}
				}
			} catch (Exception e) {
			}
		}

		webView = (WebView) mapWebView.findViewById(R.id.webView1);
		webView.setWebViewClient(new myWebClient());

		// Fall back to the coordinates when no source address is known
		if (SourceAddress.length() == 0) {
			// With lat "12.5" and lon "77.6" the source becomes "12.5,77.6"; with both empty it is
			// just ",".
			SourceAddress = new StringBuilder();
			SourceAddress.append((lat + "," + lon));
		}
		// The address text is appended to the query as it stands.
		if (Route == 1) {
			webView.loadUrl("http://maps.google.com/?saddr=" + SourceAddress
					+ "&daddr=" + DestinationAddress);
		} else {
			webView.loadUrl("http://maps.google.com/?q=" + SourceAddress);
		}
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setBuiltInZoomControls(true);

		return mapWebView;
	}

	/**
	 * shouldOverrideUrlLoading loads each requested URL in the same view and returns true, so
	 * links stay in this WebView instead of being handed to another app.
	 */
	public class myWebClient extends WebViewClient {
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {

		}

	}
}
