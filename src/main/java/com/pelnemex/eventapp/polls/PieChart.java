/*
 * Shows one poll question's results as a pie chart and a bar chart on two tabs, plus a colour
 * legend. The answers come from a serialized PollQuestion stored under "AnswerCount" in the
 * fragment arguments. Each item's SEI_Label is parsed as that answer's vote count, its
 * SEI_SurveyElementItemKEY serves as the answer text, and the first item's SEI_SurveyElementKEY
 * becomes the question text. onCreateView builds the whole view once and caches it in
 * pieChartView; later calls return the cache until onDestroyView clears it. The Next Question
 * button hands control back to the host activity to show the next poll.
 */
package com.pelnemex.eventapp.polls;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TabHost;
import android.widget.TabHost.OnTabChangeListener;
import android.widget.TabHost.TabSpec;
import android.widget.TextView;

import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.eventpediabetaModule.ApplicationClass;
import com.pelnemex.eventapp.eventpediabetaModule.ApplicationResource;
import com.pelnemex.eventapp.eventpediabetaModule.BaseFragment;
import com.pelnemex.eventapp.utils.Theme;

import java.text.NumberFormat;
import java.util.ArrayList;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.model.CategorySeries;
import org.achartengine.renderer.DefaultRenderer;
import org.achartengine.renderer.SimpleSeriesRenderer;

public class PieChart extends BaseFragment {


	/**
	 * Created by achartengine from mSeries and mRenderer, then added to the chart3 layout.
	 */
	private GraphicalView mChartView;  
	/**
	 * Holds one slice per answer with a positive count. Renderers go into mRenderer in the same
	 * order, so the nth renderer colours the nth slice.
	 */
	private CategorySeries mSeries = new CategorySeries("");  
	private DefaultRenderer mRenderer = new DefaultRenderer();

	Button NextQue;	
	String headerLabel;
	
	String EventKey=null;
	/**
	 * Sum of all answer counts, added up in onCreateView. It is reset in onDestroyView before the
	 * view is built again.
	 */
	double TotalCount=0;
	
	/**
	 * Legend container. setLegand adds a colour-and-label row for each answer, and the view is
	 * hidden when there are no votes or when the bar tab is selected.
	 */
	LinearLayout root=null;
	ApplicationResource AppRes=null;
	Theme thm = null;
	/**
	 * Cached root view; a non-null value makes onCreateView skip building and return it as is.
	 */
	View pieChartView;
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Keeps this instance across configuration changes. onDestroyView drops the cached
		// view, so onCreateView builds a new one with the current Activity.
		this.setRetainInstance(true);
	}
	
	@Override
	public void onDestroyView() {
		// get rid your fragment views
		super.onDestroyView();
		// Detaches the view from its old container. A view that still has a parent cannot be
		// added to a new one.
		if (pieChartView.getParent() != null)
			((ViewGroup)pieChartView.getParent()).removeAllViews();
		// Clearing the cache is what sends the next onCreateView through its build branch.
		pieChartView = null;
		mChartView = null;
		root = null;
		NextQue = null;
		TotalCount = 0;
		mSeries = new CategorySeries("");
		mRenderer = new DefaultRenderer();
		}
	
	@Override
	public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		headerLabel  = "Graph";
		// The header label is set on every call, including when the cached view is returned
		// unchanged.
		mainFragmentActivity.setHeaderLabel(headerLabel);
		
		// Built when no view is cached. onDestroyView resets TotalCount, mSeries and mRenderer,
		// so they are not accumulated twice.
		if(pieChartView==null){
			pieChartView = inflater.inflate(R.layout.xy_chart, container, false);
	
			// Twelve slice colours. The index k wraps to 0 after the last one, so a thirteenth
			// answer reuses the first colour.
			final int colors[] = new int[]{
									getResources().getColor(R.color.Poll_1)
									,getResources().getColor(R.color.Poll_2)
									,getResources().getColor(R.color.Poll_3)
									,getResources().getColor(R.color.Poll_4)
									,getResources().getColor(R.color.Poll_5)
									,getResources().getColor(R.color.Poll_Blue)
									,getResources().getColor(R.color.Poll_Green)
									,getResources().getColor(R.color.Poll_Orange)
									,getResources().getColor(R.color.Poll_Purple)
									,getResources().getColor(R.color.Poll_Red)
									,getResources().getColor(R.color.Poll_Gray)
									,getResources().getColor(R.color.Poll_Magenta)
								};
	
			AppRes = ApplicationResource.getInstance(getActivity());
		
			// The current event key selects the Theme that colours the button, text, background
			// and tabs.
			EventKey=((ApplicationClass)getActivity().getApplication()).getCurrentEventKey();
			thm = Theme.getInstance(getActivity(), EventKey);
		
			NextQue = (Button) pieChartView.findViewById(R.id.NextQue);
	
			//if next question is not present then don't need to show button of "Next Question"
			if(!mainFragmentActivity.isDisplayNextQueForPoll()){
				NextQue.setVisibility(View.GONE);
			}else{
				if(mainFragmentActivity.isLastQueFlag()){
					NextQue.setVisibility(View.GONE);
				}else{
					NextQue.setVisibility(View.VISIBLE);
				}
			}
	
			// setBackground exists only from API 16, so older devices use setBackgroundDrawable
			// instead.
			if (android.os.Build.VERSION.SDK_INT > 15) {
				NextQue.setBackground(thm.getGradientColorWithRound());
			} else {
				NextQue.setBackgroundDrawable(thm.getGradientColorWithRound());
			}
			NextQue.setTextColor(thm.getHeaderForeColor());
			
			final TabHost tabs=(TabHost)pieChartView.findViewById(android.R.id.tabhost);
			// A TabHost found by id must have setup() called before any addTab.
			tabs.setup();
		
			DisplayMetrics displayMetrics = new DisplayMetrics();
			getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		
			root = (LinearLayout)pieChartView.findViewById(R.id.root_lagend);
			TextView txtQue = (TextView)pieChartView.findViewById(R.id.question);
			txtQue.setTextColor(thm.getItemHeaderForeColor());
			LinearLayout inner_content = (LinearLayout)pieChartView.findViewById(R.id.inner_content);
			inner_content.setBackgroundColor(thm.getPageBackColor());
			// The list needs at least one item, because get(0) supplies the question text.
			ArrayList<PollQuestion> pollquestion= ((PollQuestion) getArguments().getSerializable("AnswerCount")).getPollquestion();
		
			txtQue.setText(pollquestion.get(0).getSEI_SurveyElementKEY());
		
			for(int i=0;i<pollquestion.size();i++){
				// Each label must parse as a number, or NumberFormatException leaves onCreateView.
				// Example: labels "3", "1", "0" give TotalCount 4.
				TotalCount+=Double.parseDouble(pollquestion.get(i).getSEI_Label());
			}
			
			((TextView)pieChartView.findViewById(R.id.totalvotes)).setText("Total number of votes is " + (int)TotalCount);
			((TextView)pieChartView.findViewById(R.id.totalbarvotes)).setText("Total number of votes is " + (int)TotalCount);
			
			// Slice labels show the formatted percentages, and the library legend is off because
			// the custom legend in root replaces it.
			mRenderer.setDisplayValues(false);     
			mRenderer.setShowLabels(true);
			mRenderer.setLabelsColor(getResources().getColor(R.color.GRAY_24));
			mRenderer.setLabelsTextSize(dpToPx(16));
			mRenderer.setShowLegend(false);
		
			// Tablets 600 px wide or narrower start the pie at 180 degrees, wider tablets keep the
			// renderer default, and phones start at 60.
			if(ApplicationClass.isTablet){
				if(displayMetrics.widthPixels <= 600){
					mRenderer.setStartAngle(180);
				}
				
			}else{
				mRenderer.setStartAngle(60);
			}
			mRenderer.setLegendTextSize(16);
			mRenderer.setPanEnabled(false);
			mRenderer.setZoomEnabled(false);
		
			
			// Below API 11 a fixed size of 14 replaces the dp-based label size set above.
			if(android.os.Build.VERSION.SDK_INT<11) {
				mRenderer.setLabelsTextSize(14);
			}
	
			LinearLayout LinearLayout_Chart = (LinearLayout) pieChartView.findViewById(R.id.chart3);
			LinearLayout_Chart.setVisibility(android.view.View.VISIBLE);
			int k=0;
			
			for (int i = 0; i < pollquestion.size(); i++) {
				// Share of the total for the slice label. Example: 3 of 4 votes gives 0.75, which
				// formats as "75%". With TotalCount 0 this is 0/0, but such items add no slice.
				double value = Double.parseDouble(pollquestion.get(i).getSEI_Label()) / TotalCount ;
			    NumberFormat percentFormat = NumberFormat.getPercentInstance();
			    percentFormat.setMaximumIntegerDigits(3);
			    String label=pollquestion.get(i).getSEI_SurveyElementItemKEY();
			    
			    if(k>=colors.length){
			    	k=0;
			    }
			    
				// Zero-vote answers get no slice and no renderer, which keeps the two lists
				// aligned. They still get a legend row in their colour, and k still advances, so
				// each colour stays tied to its answer's position.
				if(Integer.parseInt(pollquestion.get(i).getSEI_Label())>0){
				    mSeries.add(percentFormat.format(value), Double.parseDouble(pollquestion.get(i).getSEI_Label()));
					SimpleSeriesRenderer renderer = new SimpleSeriesRenderer();
					
					renderer.setColor(colors[k]);
					mRenderer.addSeriesRenderer(renderer);							
				}
				setLegand(colors[k],label);
				
				k++;
			}
			
			// With no votes at all, the legend is hidden along with the empty pie.
			if(TotalCount==0){
				root.setVisibility(View.GONE);
			}
			
			mChartView = ChartFactory.getPieChartView(getActivity(), mSeries, mRenderer);      
			if(ApplicationClass.isTablet){
				// The tablet chart width is computed with integer division first. Example: 1200 px
				// wide gives 1200/3*2 = 800, minus 100 dp. The height is half the screen.
				LayoutParams ll_chart = new LayoutParams(displayMetrics.widthPixels/3*2-dpToPx(100),displayMetrics.heightPixels / 2); 
				ll_chart.gravity=Gravity.CENTER;
	        	LinearLayout_Chart.addView(mChartView, ll_chart);
			}else{
				// On phones the chart fills the width, and its height is half the screen minus 20
				// dp.
				LinearLayout_Chart.addView(mChartView,new android.view.ViewGroup.LayoutParams(LayoutParams.FILL_PARENT, (displayMetrics.heightPixels / 2) - dpToPx(20)));  
			}
			
			// Pie is added first, so it is tab 0 and Bar is tab 1; the tab listener relies on
			// these indexes.
			TabSpec spec2=tabs.newTabSpec("Pie");
			View tabIndicator = createTabView(tabs.getContext(), AppRes.getValue("SURVEY.PieChartButtonLabel", "Pie Chart"));
			tabIndicator.setBackgroundResource(R.drawable.tabs_bg_selected);
			spec2.setIndicator(tabIndicator);
			spec2.setContent(R.id.chart1);
			tabs.addTab(spec2);
		
			String TextAnswer = "Answers";
			String TextCount= "Count";
		
		
			((TextView)pieChartView.findViewById(R.id.text_answer)).setText(TextAnswer);
			((TextView)pieChartView.findViewById(R.id.text_count)).setText(TextCount);
		
			// If building the bar chart fails, for example on a non-integer count, the stack trace
			// is printed, the pie tab still shows, and no Bar tab is added.
			try{
				int[] pollans = new int[pollquestion.size()];
				String[] txtpollans = new String[pollquestion.size()];
			
				for (int i = 0; i < pollquestion.size(); i++) {
					txtpollans[i]=pollquestion.get(i).getSEI_SurveyElementItemKEY();
					pollans[i]=Integer.valueOf(pollquestion.get(i).getSEI_Label());
				}
			
				for (int i = 0; i < pollans.length; i++) {
					
				}
				LinearLayout ll=(LinearLayout) pieChartView.findViewById(R.id.bar_layout);
	
				if(ApplicationClass.isTablet){
					int Height=displayMetrics.heightPixels / 2;
					// Bar area on tablets is 70% of two-thirds of the screen width minus 50 dp.
					// Example: 1200 px wide gives (800 − dp(50)) × 0.7.
					float Width=(displayMetrics.widthPixels/3*2-dpToPx(50)) * 0.7F;
					int highestCount=0;
					for(int i=0; i<pollans.length; i++){
						if(pollans[i]>highestCount){
							highestCount=pollans[i];
						}
					}
	
					// Pixels per vote, chosen so the largest count fills Width. Example: Width 700
					// and counts 7 and 3 give mul 100 and bars of 700 and 300 px. If every count
					// is 0, Width/0 is Infinity, Infinity × 0 is NaN, and NaN casts to 0, so every
					// bar gets width 0.
					double mul = Width/highestCount;
					final double mul_copy = mul;
					int leftVal=0;
					int textSize=0;
					// bar row spacing and bar thickness depend on the number of answers
					if(txtpollans.length==2){
						Height=displayMetrics.heightPixels / 2;
						Height=Height/4;
						textSize=dpToPx(40);
					}else if(txtpollans.length==3){
						Height=displayMetrics.heightPixels / 2;
						Height=Height/6;
						textSize=dpToPx(30);
					}else{
						// Four or more answers use a fixed 25 px row gap and 25 dp bars.
						Height=25;
						textSize=dpToPx(25);
					}
					for (int i = 0; i < txtpollans.length; i++) {
						TextView txtTitle = new TextView(getActivity());
						txtTitle.setText(txtpollans[i]);
						txtTitle.setPadding(2,2,4,0);
						txtTitle.setTextColor(getResources().getColor(R.color.GRAY_24));
						txtTitle.setTextSize(14);
						android.view.ViewGroup.LayoutParams llpTitle = new android.view.ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
						txtTitle.setLayoutParams(llpTitle); 
	
						LinearLayout ll2=new LinearLayout(getActivity());
						// Height becomes this row's bottom padding and so sets the gap to the next
						// title; the −4 top padding draws the bar closer to its title.
						ll2.setPadding(0, -4, 4, Height);
						ll2.setOrientation(LinearLayout.HORIZONTAL);
						android.view.ViewGroup.LayoutParams llp1 = new android.view.ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
						ll2.setLayoutParams(llp1);
						
						// The bar width is truncated to whole pixels, and textSize sets its
						// thickness.
						leftVal= (int)(mul_copy * ((double)pollans[i]));
						TextView txt = new TextView(getActivity());
						android.view.ViewGroup.LayoutParams llp = new android.view.ViewGroup.LayoutParams(leftVal, textSize );
						txt.setLayoutParams(llp); 
						txt.setBackgroundResource(R.drawable.poll_draw_color_1);
						
						TextView leftTxt = new TextView(getActivity());
						// The raw vote count is shown to the right of the bar.
						leftTxt.setText(""+pollans[i]);
						leftTxt.setTextSize(18);
						leftTxt.setGravity(Gravity.CENTER);
						leftTxt.setPadding(5,0,0,0);
						leftTxt.setTextColor(getResources().getColor(R.color.Poll_Blue));
						android.view.ViewGroup.LayoutParams llpleft = new android.view.ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
						leftTxt.setLayoutParams(llpleft); 
						
						ll2.addView(txt);
						ll2.addView(leftTxt);
						
						ll.addView(txtTitle);
						ll.addView(ll2);
					}	
				}else{	// If phone
					// Same layout as the tablet branch, except the bar area is 70% of the full
					// screen width.
					int Height=displayMetrics.heightPixels / 2;
					float Width=displayMetrics.widthPixels * 0.7F;
					int highestCount=0;
					for(int i=0; i<pollans.length; i++){
						if(pollans[i]>highestCount){
							highestCount=pollans[i];
						}
					}
	
					double mul = Width/highestCount;
					final double mul_copy = mul;
					int leftVal=0;
					int textSize=0;
					// bar row spacing and bar thickness depend on the number of answers
					if(txtpollans.length==2){
						Height=displayMetrics.heightPixels / 2;
						Height=Height/4;
						textSize=dpToPx(40);
					}else if(txtpollans.length==3){
						Height=displayMetrics.heightPixels / 2;
						Height=Height/6;
						textSize=dpToPx(30);
					}else{
						Height=25;
						textSize=dpToPx(25);
					}
					for (int i = 0; i < txtpollans.length; i++) { 
						TextView txtTitle = new TextView(getActivity());
						txtTitle.setText(txtpollans[i]);
						txtTitle.setPadding(2,2,4,0);
						txtTitle.setTextColor(getResources().getColor(R.color.GRAY_24));
						txtTitle.setTextSize(14);
						android.view.ViewGroup.LayoutParams llpTitle = new android.view.ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
						txtTitle.setLayoutParams(llpTitle); // Wrap Content 
	
						LinearLayout ll2=new LinearLayout(getActivity());
						ll2.setPadding(0, -4, 4, Height);
						ll2.setOrientation(LinearLayout.HORIZONTAL);
						
						android.view.ViewGroup.LayoutParams llp1 = new android.view.ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
						ll2.setLayoutParams(llp1);
						
						leftVal = (int) (mul_copy * ((double)pollans[i]));
						
						TextView txt = new TextView(getActivity());
						android.view.ViewGroup.LayoutParams llp = new android.view.ViewGroup.LayoutParams(leftVal, textSize);
						txt.setLayoutParams(llp);
						txt.setBackgroundResource(R.drawable.poll_draw_color_1);
						
						TextView leftTxt = new TextView(getActivity());
						leftTxt.setText(""+pollans[i]);
						leftTxt.setTextSize(18);
						leftTxt.setGravity(Gravity.CENTER);
						leftTxt.setPadding(5,0,0,0);
						leftTxt.setTextColor(getResources().getColor(R.color.Poll_Blue));
						android.view.ViewGroup.LayoutParams llpleft = new android.view.ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
						leftTxt.setLayoutParams(llpleft); 
						
						ll2.addView(txt);
						ll2.addView(leftTxt);
						
						ll.addView(txtTitle);
						ll.addView(ll2);
					}
				}
	
				// The bar tab's indicator starts with the right-hand gradient and the header text
				// colour, while the pie tab keeps the selected drawable.
				TabSpec spec1=tabs.newTabSpec("Bar");
				View tabIndicator1 = createTabView(tabs.getContext(), AppRes.getValue("SURVEY.BarChartButtonLabel", "Bar Chart"));
				if (android.os.Build.VERSION.SDK_INT > 15) {
					tabIndicator1.setBackground(thm.getPollRightGradientColorWithRound()); 
				} else {
					tabIndicator1.setBackgroundDrawable(thm.getPollRightGradientColorWithRound());
				}
	
				((TextView)tabIndicator1.findViewById(R.id.tabsText)).setTextColor(thm.getHeaderForeColor());
				spec1.setIndicator(tabIndicator1);
				spec1.setContent(R.id.chart2);
				tabs.addTab(spec1);
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		
			((TextView)tabs.getTabWidget().getChildAt(tabs.getCurrentTab()).findViewById(R.id.tabsText)).setTextColor(getResources().getColor(R.color.ACT_TABS));
	
			// On each switch, every tab's text colour and gradient is reset first, then the
			// current tab gets its own drawable and the active text colour, and the legend's
			// visibility is updated.
			tabs.setOnTabChangedListener(new OnTabChangeListener()
			{
				@Override
				public void onTabChanged(String tabId) {
	
					int Flag = tabs.getCurrentTab();
	
					for( int i=0; i < tabs.getTabWidget().getChildCount(); i++)
					{
						((TextView)tabs.getTabWidget().getChildAt(i).findViewById(R.id.tabsText)).setTextColor(thm.getHeaderForeColor());
						// When the pie tab (0) is selected, every tab gets the right gradient;
						// when the bar tab (1) is selected, every tab gets the left gradient. Any
						// other index also leaves r at 1.
						int r=1;
						if(Flag==0){
							r=1;
						}
						else if (Flag==1){
							r=0;
						}
						
						if(r==0)
						{
							if (android.os.Build.VERSION.SDK_INT > 15) {        
								tabs.getTabWidget().getChildAt(i).setBackground(thm.getPollLeftGradientColorWithRound());
							} else {
								tabs.getTabWidget().getChildAt(i).setBackgroundDrawable(thm.getPollLeftGradientColorWithRound());
							}
						} 
						else if (r==1) {
							
							if (android.os.Build.VERSION.SDK_INT > 15) {
								tabs.getTabWidget().getChildAt(i).setBackground(thm.getPollRightGradientColorWithRound());
							} else {
								tabs.getTabWidget().getChildAt(i).setBackgroundDrawable(thm.getPollRightGradientColorWithRound());
							}
						}
					}
					TextView tv=(TextView) tabs.getTabWidget().getChildAt(tabs.getCurrentTab()).findViewById(R.id.tabsText);
	
	
					// This overrides the gradient just set on the current tab only.
					if(Flag==0){
						tabs.getTabWidget().getChildAt(tabs.getCurrentTab()).setBackgroundResource(R.drawable.tabs_bg_selected);
					}else if(Flag==1){
						tabs.getTabWidget().getChildAt(tabs.getCurrentTab()).setBackgroundResource(R.drawable.tabs_bg_selector);
					}
					
					tv.setTextColor(getResources().getColor(R.color.ACT_TABS));
					// The legend shows only on the pie tab, and only when there is at least one
					// vote.
					if(Flag==0){
						root.setVisibility(View.VISIBLE);
						if(TotalCount==0){
							root.setVisibility(View.GONE);
						}
					}else{
						root.setVisibility(View.GONE);
					}
				}
			});
		
			// The click goes to the host activity, which decides which poll fragment comes next.
			NextQue.setOnClickListener(new View.OnClickListener() {
	
				@Override
				public void onClick(View v) {
					mainFragmentActivity.nextPollFrag();
				}
	        });
		}  
		// Returns either the freshly built view or the cached one; the cached view keeps its
		// original listeners and contents.
		return pieChartView;  		
	}  

	
	
	/**
	 * Inflates a tab indicator with no parent and sets its label text; callers set its background
	 * and colours.
	 */
	private static View createTabView(final Context context, final String text) {
		View view = LayoutInflater.from(context).inflate(R.layout.tab_text, null);
		TextView txtView = (TextView) view.findViewById(R.id.tabsText);
		txtView.setText(text);
		return view;
	}
	 /**
	  * Adds one row to root: a 15×15 px swatch (raw pixels, not dp) followed by the label. It must
	  * run after root has been assigned. Exceptions are swallowed, so a failed row is simply
	  * missing from the legend.
	  */
	 private void setLegand(final int color,final String label)
	 {
		 try
		 {
			
			final LinearLayout innerLayout=new LinearLayout(getActivity());
			innerLayout.setOrientation(LinearLayout.HORIZONTAL);
			innerLayout.setGravity(Gravity.CENTER);
			android.view.ViewGroup.LayoutParams llp1 = new android.view.ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			innerLayout.setLayoutParams(llp1);  
			innerLayout.setPadding(5, 1, 2, 1);
			
			TextView txtColor = new TextView(getActivity());
			txtColor.setPadding(5, 0, 0, 0);
			txtColor.setBackgroundColor(color);
			android.view.ViewGroup.LayoutParams llp = new android.view.ViewGroup.LayoutParams(15, 15);
			txtColor.setLayoutParams(llp);
	
			TextView txtLabel = new TextView(getActivity());
			txtLabel.setText(label);
			txtLabel.setTextSize(14);
			txtLabel.setPadding(5, 0, 0, 0);
			txtLabel.setTextColor(getResources().getColor(R.color.GRAY_40));
			android.view.ViewGroup.LayoutParams llpleft = new android.view.ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			txtLabel.setLayoutParams(llpleft); // Wrap Content width
			
			innerLayout.addView(txtColor);
			innerLayout.addView(txtLabel);
			
			root.addView(innerLayout);
		 }
		 catch(Exception ex)
		 {
			 
		 }
	 }
	 /**
	  * Converts dp to pixels using the screen density and truncates the result. Example: at
	  * density 1.5, 25 dp becomes 37.5, which returns 37.
	  */
	 public int dpToPx(float dp) {
			Resources r = getResources();
			float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,  dp, r.getDisplayMetrics());
		    return (int)px;
		}  

}
