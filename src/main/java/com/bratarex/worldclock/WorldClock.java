package com.bratarex.worldclock;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.provider.Settings;
import android.text.Html;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WorldClock extends Activity implements RewardedVideoAdListener {
	

	
	public static boolean isRinging = false;
	public static boolean isShown = false;
	/**
	 * Static, so it lives for the whole process: onCreate runs InitialiseArrays only on the first
	 * creation, and later instances skip it.
	 */
	public static boolean isCreated = false;
	public static boolean isStartApp = true;
	/**
	 * Static, so a recreated activity can show the time of the previous refresh in Initialise
	 * before a new refresh finishes.
	 */
	public static String strLastUpdated = "";

	
	public int intCountryLength = 0;
	public SQLiteDatabase objSQLDB = null;	
	/**
	 * Reads and formats the stored rows; the row values it and this class share sit in static
	 * fields of WorldClockLocationDetails.
	 */
	public WorldClockLocationDetails clockdetails = new WorldClockLocationDetails();

	/**
	 * Kept in a field so that stopAnimations can read the start offset of the spin that
	 * RunAnimations began.
	 */
	public Animation animation;

	private TextView btnFirst;

     private TextView btnSecond;

     private TextView btnThird;
	 private Button btnUpdate;


	  private TextView tvLastUpdated;
	  private TextView tvTempFirst;
	  private TextView tvTempSecond;
	  private TextView tvTempThird;
	
      private TextView tvTempStatusFirst;
      private TextView tvTempStatusSecond;
      private TextView tvTempStatusThird;
	  
	  private TextView tvDateFirst;
	  private TextView tvDateSecond;
	  private TextView tvDateThird;
	  private TextView tvTimeFirst;
	  private TextView tvTimeSecond;
	  private TextView tvTimeThird;
	  private ImageView  imgTempFirst;
	  private ImageView  imgTempSecond;
	  private ImageView  imgTempThird;
	  private ImageView  imgTempFourth;

	  /**
	   * Created while the activity is constructed on the main thread, so runnables posted to it
	   * from the worker threads run on the UI thread, where views may be touched.
	   */
	  public Handler myHandler = new Handler();

	  public ArrayAdapter<?>  arrAdapterFirst;
	  public ArrayAdapter<?> arrAdapterSecond;
	  public ArrayAdapter<?>  arrAdapterThird;
	  public ArrayAdapter<?>  arrAdapterFourth;
	  private FirebaseAnalytics mFirebaseAnalytics;

	  /**
	   * Each slot is replaced only after its earlier thread has finished; see Startoperation.
	   */
	  public Thread threadRefresh;
      public Thread threadFirstLocalCity;
      public Thread threadSecondLocalCity;
      public Thread threadThirdLocalCity;	
      public Thread threadFourthLocalCity;
      
	  public Thread threadFirst;
      public Thread threadSecond;
      public Thread threadThird;	
      public Thread threadFourth;
	  
	  public ArrayAdapter<?> adapterFirst;
	  public ArrayAdapter<?> adapterSecond;
      public ArrayAdapter<?> adapterThird;	
      public ArrayAdapter<?> adapterFourth;
	  
	  private boolean isStartLocationFirst = true;
	  private boolean isStartLocationSecond = true;
	  private boolean isStartLocationThird = true;
	  private boolean isStartLocationFourth = true;

	private InterstitialAd mInterstitialAd;
	  public static int intTouchCount = 0;
	  public static boolean isTouched = false;

  /**
   * Counts down one minute and then advances every row's clock through AssignTimeAll in onFinish.
   */
  public MyTimeCount Timecounter ;
  /**
   * Static guard checked before each Timecounter.start() call by onStart, the foreground runnables
   * and onFinish.
   */
  public static boolean isTimecounterstarted = false;
  // One request queue, and its threads, serves every fetch of this class while the app runs.
  private static RequestQueue queue;
  public static String[] strCountries;


	/**
	 * Amount from the last onRewarded call; loadRewardedVideoAd picks its ad unit by whether this
	 * is 100.
	 */
	int reward=0;

  @Override
  public void onCreate(Bundle savedInstanceState) {		

	  // Any failure during creation is only logged, so the activity can open with rows that were
	  // never wired.
	  try{
		  super.onCreate(savedInstanceState);

		  setContentView(R.layout.main);
		  // Logs a select-content event with the device's ANDROID_ID as item id; a failure here is
		  // ignored and creation goes on.
		  mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
		  try {
			  Bundle bundle = new Bundle();
			  bundle.putString(FirebaseAnalytics.Param.ITEM_ID, Settings.Secure.getString(this.getContentResolver(),
					  Settings.Secure.ANDROID_ID));
			  bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "WorldClockClass");
			  bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Activity");
			  mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
		  }catch (Exception f){}
		  // This activity is the listener, so onRewardedVideoAdLoaded below shows a rewarded ad as
		  // soon as it arrives.
		  mRewardedVideoAd= MobileAds.getRewardedVideoAdInstance(this);
          mRewardedVideoAd.setRewardedVideoAdListener(this);
          mInterstitialAd = new InterstitialAd(this);
		  mInterstitialAd.setAdUnitId(getString(R.string.irrestial_unit_id));
		  mInterstitialAd.setAdListener(new AdListener() {
			  @Override
			  public void onAdLoaded() {
				  // The interstitial is shown as soon as it loads, so loadinterstitialAdstart
				  // alone is enough to put it on screen.
				  if (mInterstitialAd.isLoaded()) {
					  mInterstitialAd.show();
				  }
			  }

			  @Override
			  public void onAdFailedToLoad(int errorCode) {
				  Toast.makeText(WorldClock.this, "onAdFailedToLoad", Toast.LENGTH_SHORT).show();
			  }

			  @Override
			  public void onAdOpened() {
			  }

			  @Override
			  public void onAdLeftApplication() {
			  }

			  @Override
			  public void onAdClosed() {
                  // After each closed interstitial, both "adCountTotal" and "BanarAdCount" in
                  // "myPref" go up by one.
                  SharedPreferences sharedPref = getSharedPreferences("myPref", Context.MODE_PRIVATE);
                  int adCountTotal = sharedPref.getInt("adCountTotal", 0);
                  int BanarAdCount = sharedPref.getInt("BanarAdCount", 0);
                  SharedPreferences.Editor editor = sharedPref.edit();
                  editor.putInt("adCountTotal", adCountTotal+1);
                  editor.putInt("BanarAdCount", BanarAdCount+1);
                  editor.apply();
			  }
		  });

		  // Duration and interval are both 60000 ms, so no tick comes before the finish and all
		  // the work is in onFinish. The timer is not started here.
		  Timecounter =  new MyTimeCount(60000,60000);
		  isTimecounterstarted = true; 
		  
		  // Must follow setContentView, because Initialise looks up the views; it also presses the
		  // update button, which starts the first refresh.
		  Initialise();
		  if(!WorldClock.isCreated){
			  clockdetails.InitialiseArrays(this);
			  WorldClock.isCreated = true;
		  }
          isStartApp = true;		 
	  }
	  catch(Exception ex)
	  {		  
		  ex.printStackTrace();
	  }
	}

	private RewardedVideoAd mRewardedVideoAd;
	/**
	 * The instance and listener are fetched again on every load. A reward of exactly 100 picks the
	 * maxpromo unit id; any other value, including the starting 0, picks the alternative one.
	 */
	private void loadRewardedVideoAd() {
		mRewardedVideoAd= MobileAds.getRewardedVideoAdInstance(this);
		mRewardedVideoAd.setRewardedVideoAdListener(this);
		if (reward==100) {
			mRewardedVideoAd.loadAd(getString(R.string.maxpromo_unit_id),
					new AdRequest.Builder().build());
		}else{
			mRewardedVideoAd.loadAd(getString(R.string.alternative),
					new AdRequest.Builder().build());
		}


	}
	private void loadinterstitialAdstart() {
		// Only loads the ad; the listener set in onCreate shows it once loaded.
		mInterstitialAd.loadAd(new AdRequest.Builder().build());
	}

	@Override
	public void onStart(){
		try{
			// Marks the activity visible, so showErrorMessage, CallToastMessage and the timer
			// restart in onFinish act again, and clears any error left from before.
			WorldClock.isCreated = true; 
			WorldClockLocationDetails.isActivityActive = true;
			WorldClockLocationDetails.isError = false;
			AssignDBVauesAll();
			// After onCreate the flag is already true, so the timer is not started here but by the
			// first foreground runnable. After onStop it is false, so the timer starts here.
			// Either way the flag then ends false.
			if(!isTimecounterstarted){
				Timecounter.start();
				isTimecounterstarted = true;
			}
			isTimecounterstarted = false;
			super.onStart();
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
	
	
	@Override
	protected void onStop()
	{
		try{
			WorldClock.isCreated = true; 
			// Clearing this stops the toasts and keeps onFinish from starting the timer again
			// while hidden.
			WorldClockLocationDetails.isActivityActive = false;
			isStartApp = true;
			Timecounter.cancel();
			isTimecounterstarted = false;
			
			// A row tap sets isLocationChanging before the Location screen opens, so the chosen
			// row survives this stop for onRestart. Any other stop resets it to 0.
			if(WorldClockLocationDetails.isLocationChanging == false){
				WorldClockLocationDetails.intSelectedRow = 0;				
			}
				
			super.onStop();
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
	
	
	/**
	 * Starts the spin on the update button; Startoperation calls it at the start of every refresh.
	 */
	private void RunAnimations(){
		try {
			animation = AnimationUtils.loadAnimation(this, R.anim.rotate);
			animation.reset();
			btnUpdate.clearAnimation();
			btnUpdate.startAnimation(animation);
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}
		
	}
	
	
	/**
	 * Carries the start offset of the current spin over to the stop animation. It reads the field
	 * that RunAnimations set, and the foreground runnables reach it after Startoperation has run
	 * RunAnimations.
	 */
	private void stopAnimations(){
		long duration = 0;
		try {
			duration = animation.getStartOffset();
			animation = AnimationUtils.loadAnimation(this, R.anim.stoprotate);			
			animation.reset();
			btnUpdate.clearAnimation();
			animation.setStartOffset(duration);
			btnUpdate.startAnimation(animation);
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}
		
	}
	
	
	/**
	 * Converts with (F - 32) * 5/9, to at most one decimal place. Example: "93" gives 61 * 5/9 =
	 * 33.9. "N/A" is passed through, and a non-numeric value returns an empty string. A decimal
	 * comma, as the device's locale may write the stored value, reads as a point.
	 */
	public String getTempInCentigrade(String p_tempInfarenight){
		String strCentigrate = "";
		try{
			if(p_tempInfarenight.equalsIgnoreCase("N/A"))
				strCentigrate = "N/A";
			else{
				// Only NumberFormatException is caught; a null argument throws to the
				// AssignDBValues methods, whose own catch blocks take it.
				Double f = (Double.parseDouble(p_tempInfarenight.replace(',', '.'))-32) * 0.5555555555555556;
				// A DecimalFormat built without a pattern uses the default locale, so in a locale
				// with a decimal comma 33.9 is written "33,9".
				DecimalFormat one = new DecimalFormat();
				one.setMaximumFractionDigits(1);
				strCentigrate  = one.format(f);
			}
		    		
		
		}catch(NumberFormatException ex){
			ex.printStackTrace();
		}
		return strCentigrate;
	}
	
	private void launchLocation(){
		try{
			// Opens the place picker; the pick is handled when this activity restarts, in
			// onRestart.
			Intent intLocation = new Intent(this,Location.class);
			startActivity(intLocation);
		}
		catch(Exception ex){
			ex.printStackTrace();
		}
	}
	
	/**
	 * On return from the location screen, the row that was tapped is refreshed with the chosen place
	 * and unit, and the chosen place is fetched for it.
	 */
	@Override
	public void onRestart(){	
		try{
			super.onRestart();		
			// Runs before the fetch, with whatever row onStop left, which is 0 when the stop was
			// not part of a location change.
			clockdetails.SetCountrycodes(this, WorldClockLocationDetails.intSelectedRow);
			if(WorldClockLocationDetails.intSelectedRow != 0)
				Startoperation(WorldClockLocationDetails.intSelectedRow);
			// Runs even for row 0. UpdateDB then stores nothing, because its switch has no row 0,
			// but it still redraws rows 1 to 3.
			GetTempDetails(this, WorldClockLocationDetails.strSelectedLocation, WorldClockLocationDetails.intSelectedRow);
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
	
	/**
	 * Two requests are chained: the weather reply gives the coordinates for the time zone request,
	 * and only the second reply writes the row. The synchronized lock covers just the queueing;
	 * Volley delivers the replies later on the main thread.
	 */
	public synchronized void GetTempDetails(Context p_context,final String strCityName, final int intRowID){	
		try{
			// Uri.encode keeps spaces and other reserved characters in the place name from
			// breaking the query.
			String strUrl = "http://api.openweathermap.org/data/2.5/weather?q=" + Uri.encode(strCityName) + "&APPID=YOUR_OPENWEATHERMAP_APP_ID";

			// Built once from the application context, so the static queue does not keep this
			// activity alive.
			if(queue == null)
				queue = Volley.newRequestQueue(p_context.getApplicationContext());

			JsonObjectRequest jsObjRequest = new JsonObjectRequest
			(Request.Method.GET, strUrl, null, new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {
			Log.d("Response",response.toString());
				try {
					// Slot layout shared with UpdateDB: 0 city, 1 local date, 2 local time, 3
					// temperature in Fahrenheit, 4 weather condition.
					String[] strMyValues = new String[5];					
					strMyValues[0] = strCityName;		
					
					// Kelvin to Fahrenheit
					float temp = Float.parseFloat(response.getJSONObject("main").getString("temp"))-273.15f;		
					double tempFahrenheit = ((temp * 9) / 5) + 32;
					// The pattern formats with the default locale's symbols, so a comma locale
					// stores "80,33"; getTempInCentigrade turns the comma back into a point.
					strMyValues[3] = new DecimalFormat("####0.00").format(tempFahrenheit);
					
					JSONArray arrWeather= response.getJSONArray("weather");
					// Only the first condition in the array is kept, and getResourceid matches it
					// against its icon names.
					JSONObject objWeather= arrWeather.getJSONObject(0);
                    strMyValues[4] = objWeather.getString("main");
                    String slat = response.getJSONObject("coord").getString("lat");
                    String slong = response.getJSONObject("coord").getString("lon");
                    // Slot 2 is empty until the time zone reply fills slots 1 and 2.
                    strMyValues[2] = "";
                    
        			// Queued only from inside the weather reply, so this callback can close over
        			// strMyValues and fill the slots that are still missing.
        			String strTimeUrl = "http://api.geonames.org/timezoneJSON?lat="+slat+"&lng="+slong + "&username=YOUR_GEONAMES_USERNAME";
        					
        			JsonObjectRequest jsObjTimeRequest = new JsonObjectRequest
        					(Request.Method.GET, strTimeUrl, null, new Response.Listener<JSONObject>() {

        					@Override
        					public void onResponse(JSONObject response) {
        						try {      
        						
        							// Slots 1 and 2 are filled only here, so a row is only stored
        							// after the time zone reply arrives. The service's
        							// "yyyy-MM-dd HH:mm" is kept as the date and time parts that
        							// GetDateTimeFormatted gives, which the minute clock reads.
        							String strMyLocalTime = response.getString("time");
        							// SimpleDateFormat writes the month name in the default
        							// locale, and the seconds come out as 00 because the service
        							// gives minutes only.
        							String[] strMyDateTime = clockdetails.GetDateTimeFormatted(new SimpleDateFormat("dd MMM yyyy HH:mm:ss").format(new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(strMyLocalTime)));
        							
        							strMyValues[1] = strMyDateTime[0];
        							strMyValues[2] = strMyDateTime[1];
        							// Runs on the main thread, inside the time zone reply, after
        							// all five slots are set.
        							UpdateDB(strMyValues, intRowID) ;
        							
        						} catch (JSONException | ParseException e) {
        							e.printStackTrace();
        						}
        						
        					}

        					}, new Response.ErrorListener()
        					{

        					@Override
        					public void onErrorResponse(VolleyError error) {
        						// Failures are only logged, and the row keeps its earlier values.
        						Log.e("heloo", error.toString());
        					}
        					});

        					queue.add(jsObjTimeRequest);
					
			
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
			}, new Response.ErrorListener()
			{

			@Override
			public void onErrorResponse(VolleyError error) {
			// A failed weather request only logs, so no time zone request follows and nothing is
			// stored.
			Log.e("Exception", error.toString());
			}
			});

			queue.add(jsObjRequest);
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
	
	 
	
	/**
	 * Copies a finished reply into the static detail array of row 1 to 4, joins the date and time
	 * into the row's strDate field for the minute clock, and records the place as the row's last
	 * successful one.
	 */
	private synchronized void UpdateDB(String[] strMyValues, int intRowID) {
		try{
			
			// Slot 0 is not checked because the caller always fills it with the requested place
			// name.
			if(strMyValues[1] != null && strMyValues[2] != null && strMyValues[3] != null && strMyValues[4] != null){
				switch(intRowID){
				case 1: 
					WorldClockLocationDetails.strLocationFirstDetals[0] = strMyValues[0];				
					WorldClockLocationDetails.strLocationFirstDetals[1] = strMyValues[1];			
					WorldClockLocationDetails.strLocationFirstDetals[2] = strMyValues[2].toString();
					WorldClockLocationDetails.strLocationFirstDetals[3] = strMyValues[3].toString();
					WorldClockLocationDetails.strLocationFirstDetals[4] = strMyValues[4].toString();
					WorldClockLocationDetails.strDateFirst = strMyValues[1] + " " + strMyValues[2].toString();
					WorldClockLocationDetails.strSuccessfullLocationFirst = strMyValues[0];
					break;
				case 2: 
					WorldClockLocationDetails.strLocationSecondDetals[0] = strMyValues[0];				
					WorldClockLocationDetails.strLocationSecondDetals[1] = strMyValues[1];
					WorldClockLocationDetails.strLocationSecondDetals[2] = strMyValues[2].toString();
					WorldClockLocationDetails.strLocationSecondDetals[3] = strMyValues[3].toString();
					WorldClockLocationDetails.strLocationSecondDetals[4] = strMyValues[4].toString();
					
					WorldClockLocationDetails.strDateSecond = strMyValues[1] + " " + strMyValues[2].toString();
					WorldClockLocationDetails.strSuccessfullLocationSecond = strMyValues[0];
					break;
				case 3: 
					WorldClockLocationDetails.strLocationThirdDetals[0] = strMyValues[0];				
					WorldClockLocationDetails.strLocationThirdDetals[1] = strMyValues[1];				
					WorldClockLocationDetails.strLocationThirdDetals[2] = strMyValues[2].toString();
					WorldClockLocationDetails.strLocationThirdDetals[3] = strMyValues[3].toString();
					WorldClockLocationDetails.strLocationThirdDetals[4] = strMyValues[4].toString();
					WorldClockLocationDetails.strDateThird = strMyValues[1] + " " + strMyValues[2].toString();
					WorldClockLocationDetails.strSuccessfullLocationThird = strMyValues[0];
					break;
				case 4: 
					WorldClockLocationDetails.strLocationFourthDetals[0] = strMyValues[0];				
					WorldClockLocationDetails.strLocationFourthDetals[1] = strMyValues[1];				
					WorldClockLocationDetails.strLocationFourthDetals[2] = strMyValues[2].toString();
					WorldClockLocationDetails.strLocationFourthDetals[3] = strMyValues[3].toString();
					WorldClockLocationDetails.strLocationFourthDetals[4] = strMyValues[4].toString();
					WorldClockLocationDetails.strDateFourth = strMyValues[1] + " " + strMyValues[2].toString();
					WorldClockLocationDetails.strSuccessfullLocationFourth = strMyValues[0];
					break;
				// Any other row, such as 0 from onRestart, stores nothing, but rows 1 to 3 are
				// still redrawn below.
				default:
						break;
				}
				// Only rows 1 to 3 have views, so row 4 is stored but never drawn.
				AssignDBValuesFirst();
				AssignDBValuesSecond();
				AssignDBValuesThird();
			}
			else {
				// This branch leaves isError as it is, so showErrorMessage shows this text only
				// when another path has set the flag.
				WorldClockLocationDetails.strErrorMessage = "Currently details are not available for " + strMyValues[0] + ". Please try later.";
			}
			
	      }catch(Exception ex){
		ex.printStackTrace();
	}
		
}
	
	private synchronized void Initialise(){
		try{
			tvLastUpdated = (TextView) findViewById(R.id.tvLastupdated);			
			// Shows the stamp kept in the static field, so a recreated screen shows the previous
			// refresh time until the next one finishes.
			tvLastUpdated.setText("Last Updated: " + strLastUpdated);	
			
			 // An empty stored value means no saved place, and the row then keeps whatever its
			 // static fields already hold.
			 SharedPreferences locPref = getSharedPreferences("Loaction", Context.MODE_PRIVATE);
			
			 if(!locPref.getString("strLastLocationFirst", "").equalsIgnoreCase(""))
				 WorldClockLocationDetails.strLastLocationFirst = WorldClockLocationDetails.strSuccessfullLocationFirst = locPref.getString("strLastLocationFirst", "");
			 
			 if(!locPref.getString("strLastLocationSecond", "").equalsIgnoreCase(""))
				 WorldClockLocationDetails.strLastLocationSecond = WorldClockLocationDetails.strSuccessfullLocationSecond = locPref.getString("strLastLocationSecond", "");
			 if(!locPref.getString("strLastLocationThird", "").equalsIgnoreCase(""))
				 WorldClockLocationDetails.strLastLocationThird = WorldClockLocationDetails.strSuccessfullLocationThird = locPref.getString("strLastLocationThird", "");
			
			 btnFirst = (TextView) findViewById(R.id.btnFirst);
			 btnFirst.setText(WorldClockLocationDetails.strLastLocationFirst);
			 // Seeds slots 0, 1, 3 and 4 of the row before any reply. The temperature "93,15" has
			 // a decimal comma, which getTempInCentigrade reads as 93.15: (93.15 − 32) × 5/9 ≈
			 // 33.97, shown as "34".
			 WorldClockLocationDetails.strLocationFirstDetals[0] = WorldClockLocationDetails.strLastLocationFirst;
			 WorldClockLocationDetails.strLocationFirstDetals[1] = "2018-03-05 07:34";
			 WorldClockLocationDetails.strLocationFirstDetals[3] = "93,15";
			 WorldClockLocationDetails.strLocationFirstDetals[4] = "Clouds";
			 // A tap marks a location change, so onStop keeps the row, then records the row's
			 // current place and row number 1 for onRestart and opens the picker.
			 btnFirst.setOnClickListener(new View.OnClickListener() {

				 @Override
				 public void onClick(View v)
				 {
					 WorldClockLocationDetails.isLocationChanging = true;
					 WorldClockLocationDetails.strSelectedLocation = WorldClockLocationDetails.strLastLocationFirst;
					 WorldClockLocationDetails.intSelectedRow = 1;
					 launchLocation();
				 }
			 });
			 
			 // Row 2 is wired the same way as row 1, with its own seeds and row number 2.
			 btnSecond = (TextView) findViewById(R.id.btnSecond);
			 btnSecond.setText(WorldClockLocationDetails.strLastLocationSecond);
			 
			 WorldClockLocationDetails.strLocationSecondDetals[1] = "2018-03-05 07:34";
			 WorldClockLocationDetails.strLocationSecondDetals[0] = WorldClockLocationDetails.strLastLocationSecond;
			 WorldClockLocationDetails.strLocationSecondDetals[3] = "85,15";
			 WorldClockLocationDetails.strLocationSecondDetals[4] = "Smoke";
			 btnSecond.setOnClickListener(new View.OnClickListener() {

				 @Override
				 public void onClick(View v)
				 {
					 WorldClockLocationDetails.isLocationChanging = true;
					 WorldClockLocationDetails.strSelectedLocation = WorldClockLocationDetails.strLastLocationSecond;
					 WorldClockLocationDetails.intSelectedRow = 2;
					 launchLocation();
				 }
			 });
			 
			 // Row 3 is wired the same way, with row number 3.
			 btnThird = (TextView) findViewById(R.id.btnThird);
			 btnThird.setText(WorldClockLocationDetails.strLastLocationThird);
			 
			 WorldClockLocationDetails.strLocationThirdDetals[1] = "2018-03-05 07:34";
			 WorldClockLocationDetails.strLocationThirdDetals[0] = WorldClockLocationDetails.strLastLocationThird;
			 WorldClockLocationDetails.strLocationThirdDetals[3] = "65,12";
			 WorldClockLocationDetails.strLocationThirdDetals[4] = "Clear";
			 btnThird.setOnClickListener(new View.OnClickListener() {

				 @Override
				 public void onClick(View v)
				 {
					 WorldClockLocationDetails.isLocationChanging = true;
					 WorldClockLocationDetails.strSelectedLocation = WorldClockLocationDetails.strLastLocationThird;
					 WorldClockLocationDetails.intSelectedRow = 3;
					 launchLocation();
				 }
			 });
			 
			 tvDateFirst = (TextView) findViewById(R.id.txtdateFirst);
			 tvDateSecond = (TextView) findViewById(R.id.txtdateSecond);
			 tvDateThird = (TextView) findViewById(R.id.txtdateThird);
			 
			 tvTimeFirst = (TextView) findViewById(R.id.txttimeFirst);
			 tvTimeSecond = (TextView) findViewById(R.id.txttimeSecond);
			 tvTimeThird = (TextView) findViewById(R.id.txttimeThird);
			 
			 tvTempFirst = (TextView) findViewById(R.id.txtTempFirst);
			 tvTempSecond = (TextView) findViewById(R.id.txtTempSecond);
			 tvTempThird = (TextView) findViewById(R.id.txtTempThird);
			      
			 tvTempStatusFirst = (TextView) findViewById(R.id.textTempStatusFirst);
			 tvTempStatusSecond = (TextView) findViewById(R.id.textTempStatusSecond);
			 tvTempStatusThird = (TextView) findViewById(R.id.textTempStatusThird);
			  
			 imgTempFirst = (ImageView) findViewById(R.id.imgFirst);
			 imgTempSecond = (ImageView) findViewById(R.id.imgSecond);
			 imgTempThird = (ImageView) findViewById(R.id.imgThird);
			 btnUpdate = (Button) findViewById(R.id.btnUpdate);
			 
			 // Each press disables the button and enables it again 60 s later, so user taps in
			 // that minute are ignored. Then it starts the full refresh.
			 btnUpdate.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {					
					isStartApp = true;					
					btnUpdate.setClickable(false);
					enableClick(60000);
					Startoperation(0);
					
				}
			});
			 
			// performClick calls the listener even after setClickable(false), so this press and
			// the one updateDetails makes 5 s later both run the refresh. The second start is
			// skipped if the first thread is still running.
			btnUpdate.performClick();			
			updateDetails(5000);
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
		
	/**
	 * Redraws from the stored values at once, then presses the update button once after the delay;
	 * it does not schedule itself again.
	 */
	public void updateDetails(int intTimeDelay){
		try{
			AssignDBVauesAll();
			new Handler().postDelayed(new Runnable() {
			    public void run() {
			        //Updates the whole screen with new data
			    btnUpdate.performClick();
			    }
			}, intTimeDelay); 
		}catch(Exception ex){
			ex.printStackTrace();
		}
	
	}
	
/**
 * Also redraws from the stored values, then makes the button tappable again after the delay, 60 s
 * when called from the button.
 */
public void enableClick(int intTimeDelay){
	try{
		AssignDBVauesAll();
		new Handler().postDelayed(new Runnable() {
		    public void run() {
		  btnUpdate.setClickable(true); 
		    }
		}, intTimeDelay);
	}catch(Exception ex){
		ex.printStackTrace();
	}
}	
	
	
	/**
	 * Row 0 refreshes all rows on one high-priority thread; rows 1 to 3 refresh only the chosen
	 * row on a low-priority thread. A slot's thread is replaced only once the earlier one has
	 * finished, so repeat calls during a fetch start nothing new.
	 */
	public synchronized void Startoperation(int p_intRowID){		
		try{
		RunAnimations();
			// a failure while starting rows 1 or 2 falls through to the following rows
			switch (p_intRowID){
		       case 0: try{
		    	         if(threadRefresh != null){
				             if(!threadRefresh.isAlive()){				        
				            	  // A finished Thread cannot be started again, so a new one is
				            	  // built around the same runnable.
				            	  threadRefresh = new Thread(backgroundTask, "backAlias0");
				         	      threadRefresh.setPriority(Thread.MAX_PRIORITY);
				         	      threadRefresh.start();
				                } 
		    	         }else{
		    	        	  threadRefresh = new Thread(backgroundTask, "backAlias0");
			         	      threadRefresh.setPriority(Thread.MAX_PRIORITY);
			         	      threadRefresh.start();
		    	         }
		    	       }catch(Exception ex){
		    	    	   ex.printStackTrace();
		    	       }
		    	       break;
		       case 1:
		    	      try{
		    	    	  if(threadFirst != null){
				             if(!threadFirst.isAlive()){
				            	  threadFirst = new Thread(backgroundTaskFirst, "backAliasFirst");
				            	  threadFirst.setPriority(Thread.MIN_PRIORITY);
				            	  threadFirst.start();
				                } 
		    	    	   }else{
		    	    		   threadFirst = new Thread(backgroundTaskFirst, "backAliasFirst");
		    	    		   threadFirst.setPriority(Thread.MIN_PRIORITY);
		    	    		   threadFirst.start();
		    	    	   }
		    	    	  break;
				       }catch(Exception ex){
				  	    	   ex.printStackTrace();
				  	       }
		       case 2:
		    	      try{
			    	         if(threadSecond != null){
					             if(!threadSecond.isAlive()){				        
					            	  threadSecond = new Thread(backgroundTaskSecond, "backAliasSecond");				            	  
					            	  threadSecond.setPriority(Thread.MIN_PRIORITY);
					            	  threadSecond.start();
					                } 
			    	         }else{
			    	        	 threadSecond = new Thread(backgroundTaskSecond, "backAliasSecond");				            	  
				            	 threadSecond.setPriority(Thread.MIN_PRIORITY);
				            	 threadSecond.start();
			    	         }
			    	         break;
			    	      }catch(Exception ex){
			    	    	  ex.printStackTrace();
			    	      }
			    	  
		       // Row 3 has no break and falls into the empty default, which ends the switch.
		       case 3: try{
		    	         if(threadThird != null){
				             if(!threadThird.isAlive()){
				            	 
				            	 threadThird = new Thread(backgroundTaskThird, "backAliasThird");				            	  
		            	 
				            	 threadThird.setPriority(Thread.MIN_PRIORITY);
				         	     threadThird.start();
				                } 
		    	         }else{
		    	        	 threadThird = new Thread(backgroundTaskThird, "backAliasThird");				            	  
			            	 threadThird.setPriority(Thread.MIN_PRIORITY);
			         	     threadThird.start(); 
		    	         }
				       }catch(Exception ex){
				    	   ex.printStackTrace();
				       }
		        default:
		      }
		    }catch(Exception ex){
			  ex.printStackTrace();
		     } 
        }


/**
 * Runs on the UI thread after a full refresh: it redraws every row, stamps the time, starts the
 * minute timer if it is not running and shows any pending error. The second try stops the spin
 * even if the first part fails.
 */
private Runnable foregroundTask = new Runnable() {
    @Override
    public void run() { 
        try{
        	AssignDBVauesAll();
            tvLastUpdated.setText("Last Updated: " + GetLastUpdatedDate());
    		 if(!isTimecounterstarted){
                 Timecounter.start();
                 isTimecounterstarted = true;
                 }	
    		showErrorMessage();            		
    	}catch(Exception ex){
    		ex.printStackTrace();
    	}
    	try{
    		stopAnimations();               		
    	}catch(Exception ex){
    		ex.printStackTrace();
    	}
    }
};


/**
 * Fetches rows 1, 2 and 3 in that order. A row whose place is "Not Found" stops the chain and
 * flags the invalid-place error. Example: if row 2 is "Not Found", row 1 is fetched while rows 2
 * and 3 are skipped. This calls the string-row GetTempDetails of clockdetails, not the method of
 * this class.
 */
private Runnable backgroundTask = new Runnable() {
@Override
public void run() {
  try {
	   clockdetails.SetCountrycodes(WorldClock.this, 1);
	   if(!WorldClockLocationDetails.strLastLocationFirst.equalsIgnoreCase("Not Found")){
	    	clockdetails.GetTempDetails(WorldClock.this, WorldClockLocationDetails.strLastLocationFirst,"1");   	    	
	  	  	clockdetails.SetCountrycodes(WorldClock.this, 2);
	  	  	if(!WorldClockLocationDetails.strLastLocationSecond.equalsIgnoreCase("Not Found")){
	  	  		clockdetails.GetTempDetails(WorldClock.this, WorldClockLocationDetails.strLastLocationSecond,"2");	  	
	  	  		clockdetails.SetCountrycodes(WorldClock.this, 3);
	  	  		if(!WorldClockLocationDetails.strLastLocationThird.equalsIgnoreCase("Not Found")){
	  	  			clockdetails.GetTempDetails(WorldClock.this, WorldClockLocationDetails.strLastLocationThird,"3");    		
	  	  		}else{      
	  	  			setErrorMessage(); 
	  	  		}
	  	  	}else{  
	  	  		setErrorMessage(); 
	  	  	}
	  	}else{
	  		setErrorMessage();
	  	}
	   // Posted only when nothing throws; an exception sets the error, but no redraw is posted
	   // from this run.
	   myHandler.post(foregroundTask);
   } catch (Exception e) {    
	   setErrorMessage();
	   e.printStackTrace();
   }
 }
 };


 /**
  * Redraws only row 1 after its own fetch, then does the same stamp, timer, error and animation
  * steps as foregroundTask.
  */
 private Runnable foregroundTaskFirst = new Runnable() {
     @Override
     public void run() { 
         try{
        	 AssignDBValuesFirst();
         
        	 btnFirst.setText(WorldClockLocationDetails.strSuccessfullLocationFirst);
        	 tvLastUpdated.setText("Last Updated: " + GetLastUpdatedDate());
        	 if(!isTimecounterstarted){
                 Timecounter.start();
                 isTimecounterstarted = true;
             }	
        	showErrorMessage();
         
     	}catch(Exception ex){
     		ex.printStackTrace();
     	}
     	try{
     		stopAnimations();  
     		             		
     	}catch(Exception ex){
     		ex.printStackTrace();
     	}
     }
 };


 /**
  * Copies the picked place and unit into row 1's static fields before the fetch. Unlike rows 2 and
  * 3, row 1 is fetched without a "Not Found" check.
  */
 private Runnable backgroundTaskFirst = new Runnable() {
 @Override
 public void run() {
   try {    	  
	   WorldClockLocationDetails.strLastLocationFirst = WorldClockLocationDetails.strSelectedLocation;
	   WorldClockLocationDetails.strFCFirst = WorldClockLocationDetails.strSelectedFC;  
 	   clockdetails.SetCountrycodes(WorldClock.this, 1);
 	   clockdetails.GetTempDetails(WorldClock.this, WorldClockLocationDetails.strLastLocationFirst,"1");    	    
 	   myHandler.post(foregroundTaskFirst);

    } catch (Exception e) {    
 	   setErrorMessage();
 	   e.printStackTrace();
    }
  }
  };

  
  
  /**
   * Here stopAnimations shares the try block, so an earlier failure leaves the button spinning.
   */
  private Runnable foregroundTaskSecond = new Runnable() {
      @Override
      public void run() {
          //Now we are back to the foreground thread
          try{
        	  AssignDBValuesSecond();        		        		
        	  btnSecond.setText(WorldClockLocationDetails.strSuccessfullLocationSecond);
			  tvLastUpdated.setText("Last Updated: " + GetLastUpdatedDate());
        	  if(!isTimecounterstarted){
               Timecounter.start();
               isTimecounterstarted = true;
               }	
        		  		
        		showErrorMessage();
         		stopAnimations();
        	}catch(Exception ex){
        		ex.printStackTrace();
        	}
      }
  };


  /**
   * Same steps as row 1 for row 2, but a "Not Found" place skips the fetch and flags the error;
   * the redraw is posted either way.
   */
  private Runnable backgroundTaskSecond = new Runnable() {
  @Override
  public void run() {
    try {              
  	   WorldClockLocationDetails.strLastLocationSecond = WorldClockLocationDetails.strSelectedLocation;  
  	   WorldClockLocationDetails.strFCSecond = WorldClockLocationDetails.strSelectedFC;  
  	   clockdetails.SetCountrycodes(WorldClock.this, 2);
  	   if(!WorldClockLocationDetails.strLastLocationSecond.equalsIgnoreCase("Not Found")){
  	    	clockdetails.GetTempDetails(WorldClock.this, WorldClockLocationDetails.strLastLocationSecond,"2");   	    	
  	  	} else{  
  	 	    setErrorMessage(); 
  		 }	 
  	   myHandler.post(foregroundTaskSecond);

     } catch (Exception e) {
  	   setErrorMessage();    
  	   e.printStackTrace();
     }
   }
   };


   /**
    * Redraws row 3 only; as in row 2, a failure before stopAnimations skips it.
    */
   private Runnable foregroundTaskThird = new Runnable() {
       @Override
       public void run() { 
           try{
        	   AssignDBValuesThird();       	           			
    		   btnThird.setText(WorldClockLocationDetails.strSuccessfullLocationThird);
			   tvLastUpdated.setText("Last Updated: " + GetLastUpdatedDate());
    		   if(!isTimecounterstarted){
                   Timecounter.start();
                   isTimecounterstarted = true;
                   }	
    		           		                		
    	   		showErrorMessage();
        		stopAnimations();
        	}catch(Exception ex){
        		ex.printStackTrace();
        	}
        	
        }
   };


   /**
    * Row 3 version of backgroundTaskSecond, with the same "Not Found" handling.
    */
   private Runnable backgroundTaskThird = new Runnable() {
   @Override
   public void run() {
     try {
    	 WorldClockLocationDetails.strLastLocationThird = WorldClockLocationDetails.strSelectedLocation;  
   	     WorldClockLocationDetails.strFCThird = WorldClockLocationDetails.strSelectedFC;  
   	     clockdetails.SetCountrycodes(WorldClock.this, 3);
   	     if(!WorldClockLocationDetails.strLastLocationThird.equalsIgnoreCase("Not Found")){
   	    	 clockdetails.GetTempDetails(WorldClock.this, WorldClockLocationDetails.strLastLocationThird,"3");   	    	
   	  	} else{            
   	 	    setErrorMessage(); 
   		 }
   	     myHandler.post(foregroundTaskThird);

      } catch (Exception e) {
   	   setErrorMessage();    
   	   e.printStackTrace();
      }
    }
    };

    /**
     * Touches no row; it only updates the stamp, the timer, the error toast and the animation.
     */
    private Runnable foregroundTaskFourth = new Runnable() {
         @Override
         public void run() { 
             try{        	             		                		
        		tvLastUpdated.setText("Last Updated: " + GetLastUpdatedDate());
          		  if(!isTimecounterstarted){
                       Timecounter.start();
                       isTimecounterstarted = true;
                    }	
        		showErrorMessage();
         		stopAnimations();
        	}catch(Exception ex){
        		ex.printStackTrace();
        	}
        	
        }
        };
	
	/**
	 * Stores the date and time through clockdetails, shows them for rows 1 to 3 and saves "date
	 * time" in the row's strDate field, which AssignTimeAll moves forward on the next minute. Row
	 * 4 is stored but has no views. A null date or time changes nothing.
	 */
	private synchronized void AssignTime(String strDate, String strTime, final int RowID){
		try{
			if(strDate != null && strTime != null){
				clockdetails.UpdateDateTimeDB(strDate, strTime, RowID);
				switch(RowID){
				case 1: 				
					tvDateFirst.setText(" " + strDate);
					tvTimeFirst.setText(strTime);
					WorldClockLocationDetails.strDateFirst = strDate + " " + strTime;
					break;
				case 2: 				
					tvDateSecond.setText(" " + strDate);
					tvTimeSecond.setText(strTime);
					WorldClockLocationDetails.strDateSecond = strDate + " " + strTime;
					break;
				case 3: 
					tvDateThird.setText(" " + strDate);
					tvTimeThird.setText(strTime);
					WorldClockLocationDetails.strDateThird = strDate + " " + strTime;
					break;
				case 4:							
					WorldClockLocationDetails.strDateFourth =strDate + " " + strTime;
					break;
				default:
					break;
				       }				
			              }
        	}
		catch(Exception e){
			e.printStackTrace();
		}
	}
	
			
	/**
	 * Any failure is swallowed, and each row method below also catches its own errors, so one bad
	 * row does not stop the others.
	 */
	private synchronized void AssignDBVauesAll(){		
		
		
		try{
			AssignDBValuesFirst();
			AssignDBValuesSecond();
			AssignDBValuesThird();	
		}catch(Exception ex){
			
		}
	}
	
	    	
	/**
	 * Reads row "1" from clockdetails: slot 3 is the temperature in Fahrenheit, slot 4 the
	 * condition, slots 1 and 2 the date and time. An exception at any step leaves the rest of the
	 * row as it was.
	 */
	private synchronized void AssignDBValuesFirst(){		
		try{
			
			String[] strMyValues = clockdetails.GetRowValue("1");
			btnFirst.setText(WorldClockLocationDetails.strSuccessfullLocationFirst);
			// "C" converts the value, "F" shows it as stored, and any other unit leaves the old
			// temperature text in place. The superscript small "o" draws a degree sign. Example: a
			// stored "98.6" with "C" gives 66.6 × 5/9 = 37, shown as 37°C.
			if(WorldClockLocationDetails.strFCFirst.toString().trim().equalsIgnoreCase("C"))
				tvTempFirst.setText(Html.fromHtml(getTempInCentigrade(strMyValues[3].toString().trim()) + "<sup><small>o</small></sup>C"));
			else if(WorldClockLocationDetails.strFCFirst.toString().trim().equalsIgnoreCase("F"))
				tvTempFirst.setText(Html.fromHtml(strMyValues[3].toString().trim() + " <sup><small>o</small></sup>F"));
			
			tvTempStatusFirst.setText(strMyValues[4].toString());		
			AssignTime(strMyValues[1].toString(), strMyValues[2].toString(), 1);  
		    // The tap handler opens the picker with strLastLocationFirst, so syncing it here makes
		    // the picker start from the place that last loaded.
		    WorldClockLocationDetails.strLastLocationFirst = WorldClockLocationDetails.strSuccessfullLocationFirst;
			imgTempFirst.setImageResource(getResourceid(strMyValues[4].toString()));
		    imgTempFirst.setScaleType(ImageView.ScaleType.FIT_CENTER);			
		}catch(Exception ex){
			
		}
		
	}
	
	private synchronized void AssignDBValuesSecond(){		
		try{
			
			// Row 2 follows the same steps as row 1, with its own unit field and views.
			String[] strMyRowDetails = clockdetails.GetRowValue("2");			
			btnSecond.setText(WorldClockLocationDetails.strSuccessfullLocationSecond);	
			if(WorldClockLocationDetails.strFCSecond.toString().trim().equalsIgnoreCase("C"))
				tvTempSecond.setText(Html.fromHtml(getTempInCentigrade(strMyRowDetails[3].toString().trim()) + "<sup><small>o</small></sup>C"));
			else if(WorldClockLocationDetails.strFCSecond.toString().trim().equalsIgnoreCase("F"))
				tvTempSecond.setText(Html.fromHtml(strMyRowDetails[3].toString().trim() + " <sup><small>o</small></sup>F"));
			
			tvTempStatusSecond.setText(strMyRowDetails[4].toString());
			AssignTime(strMyRowDetails[1].toString(), strMyRowDetails[2].toString(), 2);
			imgTempSecond.setImageResource(getResourceid(strMyRowDetails[4].toString()));
			WorldClockLocationDetails.strLastLocationSecond = WorldClockLocationDetails.strSuccessfullLocationSecond;
		}catch(Exception ex){
			
		}
		
	}
	
  private synchronized void AssignDBValuesThird(){		
		try{
			
			// Row 3 follows the same steps as row 1.
			String[] strMyRowDetails = clockdetails.GetRowValue("3");			
			btnThird.setText(WorldClockLocationDetails.strSuccessfullLocationThird);
			if(WorldClockLocationDetails.strFCThird.toString().trim().equalsIgnoreCase("C"))
				tvTempThird.setText(Html.fromHtml(getTempInCentigrade(strMyRowDetails[3].toString().trim()) + "<sup><small>o</small></sup>C"));
			else if(WorldClockLocationDetails.strFCThird.toString().trim().equalsIgnoreCase("F"))
				tvTempThird.setText(Html.fromHtml(strMyRowDetails[3].toString().trim() + " <sup><small>o</small></sup>F"));
			
			tvTempStatusThird.setText(strMyRowDetails[4].toString());	
			AssignTime(strMyRowDetails[1].toString(), strMyRowDetails[2].toString(), 3);
			imgTempThird.setImageResource(getResourceid(strMyRowDetails[4].toString()));
			WorldClockLocationDetails.strLastLocationThird = WorldClockLocationDetails.strSuccessfullLocationThird;
		}catch(Exception ex){
			
		}
		
	}
	
	
	private synchronized int getResourceid(String p_strWeatherStatus) {
		try{
			// Exact matches come first and ignore case. After them, substring checks run in a
			// fixed order and do respect case, and anything left over gets the N/A icon. Example:
			// "Partly Cloudy Night" has no exact match and contains no "Rain", "Showers", "Clear"
			// or "Thunder", so "Cloudy" picks cloudy_12. "Thunder Rain" reaches "Rain" before
			// "Thunder" and gets the rain icon. "clear sky" in lower case matches nothing and gets
			// N/A.
			if(p_strWeatherStatus.trim().equalsIgnoreCase("Clouds"))          
			   return R.drawable.cloudy_12;		
			else 
				if(p_strWeatherStatus.trim().equalsIgnoreCase("Cloudy Night"))
				   return R.drawable.nightcloudy_12;
			else 
				if(p_strWeatherStatus.trim().equalsIgnoreCase("Dust"))
				   return R.drawable.dust_12;
		    else 
				if(p_strWeatherStatus.trim().equalsIgnoreCase("Few Flurries"))
				   return R.drawable.fewflurries_12;
		    else 
				if(p_strWeatherStatus.trim().equalsIgnoreCase("Mist"))
				   return R.drawable.flurries_12;
			else 
				if(p_strWeatherStatus.trim().equalsIgnoreCase("Fog"))
				   return R.drawable.fog_49;
		    else 
				if(p_strWeatherStatus.trim().equalsIgnoreCase("Haze"))
				   return R.drawable.haze_12;
			else 
				if(p_strWeatherStatus.trim().equalsIgnoreCase("Heavy Rain"))
				   return R.drawable.heavyrain_12;
			else 
			    if(p_strWeatherStatus.trim().equalsIgnoreCase("Heavy Rain at Night"))
			       return R.drawable.heavyrainnight_12;
			else
			    if(p_strWeatherStatus.trim().equalsIgnoreCase("Hot"))
				     return R.drawable.hot_12;
			else
				if(p_strWeatherStatus.trim().equalsIgnoreCase("Icy"))
				     return R.drawable.icy_12;
			else
				if(p_strWeatherStatus.trim().equalsIgnoreCase("Icy Rain"))
				     return R.drawable.icyrain_12;
			else 
				if(p_strWeatherStatus.trim().equalsIgnoreCase("Icy Snow"))
					return R.drawable.icysnow_12;
			else 
				if(p_strWeatherStatus.trim().equalsIgnoreCase("Light Rain"))
				    return R.drawable.lightrain_12;
			else 
				if(p_strWeatherStatus.trim().equalsIgnoreCase("T-Showers"))
				    return R.drawable.rain_12;
			else 
				if(p_strWeatherStatus.trim().equalsIgnoreCase("Mostly Sunny"))
				    return R.drawable.mostlysunny_12;
			else 
			    if(p_strWeatherStatus.trim().equalsIgnoreCase("Night Few Clouds"))
			      return R.drawable.nightfewclouds_12;
			else 
			   if(p_strWeatherStatus.trim().equalsIgnoreCase("Night Mostly Cloudy"))
			      return R.drawable.nightmostlycloudy_12;
			else 
			   if(p_strWeatherStatus.trim().equalsIgnoreCase("Night Rain"))
				  return R.drawable.nightrain_12;
			else
			   if(p_strWeatherStatus.trim().equalsIgnoreCase("Night Snow"))
				  return R.drawable.nightsnow_12;
			else
			   if(p_strWeatherStatus.trim().equalsIgnoreCase("Night Thunderstorms"))
				  return R.drawable.nightthunderstorms_12;
			else
			   if(p_strWeatherStatus.trim().equalsIgnoreCase("Partly Cloudy"))
				  return R.drawable.partlycloudy_12;
			else
			   if(p_strWeatherStatus.trim().equalsIgnoreCase("Rain"))
				  return R.drawable.heavyrain_12;
			else
			   if(p_strWeatherStatus.trim().equalsIgnoreCase("Scattered T-Storms"))
				  return R.drawable.scatteredtstorms_12;
			else
			   if(p_strWeatherStatus.trim().equalsIgnoreCase("Smoke"))
				  return R.drawable.smoke_12;
			else
			   if(p_strWeatherStatus.trim().equalsIgnoreCase("Snow"))
				  return R.drawable.flurries_12;
			else
			   if(p_strWeatherStatus.trim().equalsIgnoreCase("Snow Flakes"))
				  return R.drawable.snowflakes_12;
			else
			   if(p_strWeatherStatus.trim().equalsIgnoreCase("Sun"))
				  return R.drawable.sun_12;
			else
			   if(p_strWeatherStatus.trim().equalsIgnoreCase("Sunny"))
				  return R.drawable.sunny_12;
			else
			   if(p_strWeatherStatus.trim().equalsIgnoreCase("Shallow Fog"))
				  return R.drawable.fog_49;
			else
			   if(p_strWeatherStatus.trim().equalsIgnoreCase("Thunders"))
				  return R.drawable.thunder_49;
			else
			   if(p_strWeatherStatus.trim().equalsIgnoreCase("Thunderstorms"))
				  return R.drawable.thunderstorms_12;
			else
			   if(p_strWeatherStatus.trim().equalsIgnoreCase("Weather NA"))
				  return R.drawable.weatherna_12;
			else
			   if(p_strWeatherStatus.trim().equalsIgnoreCase("Wet Flurries"))
				  return R.drawable.wetflurries_12;
			else
			   if(p_strWeatherStatus.trim().equalsIgnoreCase("Windy"))
				  return R.drawable.windy_12;
			else
			   if(p_strWeatherStatus.trim().equalsIgnoreCase("Windy rain"))
				  return R.drawable.windyrain_12;
			else
			   if(p_strWeatherStatus.trim().equalsIgnoreCase("Windy Snow"))
				  return R.drawable.windysnow_12;
			else
			   if(p_strWeatherStatus.trim().equalsIgnoreCase("Fair"))
				  return R.drawable.clearsun_12;		
			else
			   if(p_strWeatherStatus.trim().equalsIgnoreCase("Showers Early"))
				  return R.drawable.showers_early_49;
			else
			   if(p_strWeatherStatus.trim().equalsIgnoreCase("PM T-Showers"))
				  return R.drawable.pm_t_showers_49;
			else
			   if(p_strWeatherStatus.trim().equalsIgnoreCase("AM T-Showers"))
				  return R.drawable.pm_t_showers_49;				  
			else
			   if(p_strWeatherStatus.trim().equalsIgnoreCase("PM Showers"))
				  return R.drawable.pm_t_showers_49;
			else
			   if(p_strWeatherStatus.trim().equalsIgnoreCase("AM Showers"))
				  return R.drawable.pm_t_showers_49;
			else
			   if(p_strWeatherStatus.trim().equalsIgnoreCase("Rain / Thunder"))
				  return R.drawable.thunderstorms_12;				  
			else
			   if(p_strWeatherStatus.trim().equalsIgnoreCase("Hail Heavy"))
				  return R.drawable.hail_heavy_49;				  
			else
			   if(p_strWeatherStatus.trim().equalsIgnoreCase("AM Cloud"))
				  return R.drawable.am_cloud_49;				  
			else
			   if(p_strWeatherStatus.trim().equalsIgnoreCase("Isolated T-Am Rain"))
				  return R.drawable.isolated_t_amrain_49;				  
			else
			   if(p_strWeatherStatus.trim().equalsIgnoreCase("Ice"))
				  return R.drawable.icy_12;				  
			else
			   if(p_strWeatherStatus.trim().equalsIgnoreCase("Isolated T-Stroms"))
				  return R.drawable.isolated_t_storms_49;				  
			else
			   if(p_strWeatherStatus.trim().equalsIgnoreCase("Moon Phase Full Earth"))
				  return R.drawable.moon_phase_full_earth_49;				  
			else
			   if(p_strWeatherStatus.trim().equalsIgnoreCase("N/A"))
				  return R.drawable.na_49;				  
			else
			   if(p_strWeatherStatus.trim().equalsIgnoreCase("Overcast"))
				  return R.drawable.overcast_49;				  
			else
			   if(p_strWeatherStatus.trim().equalsIgnoreCase("Rainbow"))
				  return R.drawable.rainbow_49;				  
			else
			   if(p_strWeatherStatus.trim().equalsIgnoreCase("Sleet"))
				   return R.drawable.sleet_49;				  
			else
			   if(p_strWeatherStatus.trim().equalsIgnoreCase("Snow Occasional"))
				  return R.drawable.snow_occasional_49;				  
			else
			   if(p_strWeatherStatus.trim().equalsIgnoreCase("Snow with Thunder"))
				  return R.drawable.snowwiththunder_49;				  
			else
			   if(p_strWeatherStatus.trim().equalsIgnoreCase("Sunrise"))
				  return R.drawable.sunrise_49;				  
			else
			   if(p_strWeatherStatus.trim().equalsIgnoreCase("Thermometer Snow Flake"))
				  return R.drawable.thermometer_snowflake_49;				  
			else
			   if(p_strWeatherStatus.trim().equalsIgnoreCase("Thunder in the Vicinity"))
				  return R.drawable.thunderinthevicinity_49;				  
			else
			   if(p_strWeatherStatus.trim().equalsIgnoreCase("Wind Flag Strom"))
				  return R.drawable.wind_flag_storm_49;				  
			else
			   if(p_strWeatherStatus.trim().equalsIgnoreCase("Wind Flag Strom"))
				  return R.drawable.wind_flag_storm_49;				  
			else if(p_strWeatherStatus.trim().equalsIgnoreCase("Winter mix with Thunder"))
			  return R.drawable.wintrymixwiththunder_49;
			else if(p_strWeatherStatus.trim().equalsIgnoreCase("Mostly Cloudy"))
				return R.drawable.cloudy_12;
			else if(p_strWeatherStatus.trim().contains("Rain"))
					return R.drawable.rain_12;
			else if(p_strWeatherStatus.trim().contains("Showers"))
				return R.drawable.showers_early_49;
			else if(p_strWeatherStatus.trim().contains("Clear"))
				return R.drawable.sunny_12;
			else if(p_strWeatherStatus.trim().contains("Thunder"))
				return R.drawable.thunder_49;
			else if(p_strWeatherStatus.trim().contains("Cloudy"))
				return R.drawable.cloudy_12;
			else if(p_strWeatherStatus.trim().contains("Dust"))
				return R.drawable.dust_12;
			else if(p_strWeatherStatus.trim().contains("Drizzle"))
				return R.drawable.rain_12;
			else
				return R.drawable.na_49;			
		}catch(NullPointerException ex){
			// A null condition throws on trim() and also ends up with the N/A icon.
			return R.drawable.na_49;
		}
	}
	
	/**
	 * Called by the timer once a minute: each row's stored "date time" is turned into the string
	 * GetNextDateTimeFormatted derives from it, split into date and time, and reassigned, which
	 * also rewrites the stored value for the next minute. One try covers every row, so a failure
	 * stops the rows after it.
	 */
	private synchronized void AssignTimeAll(){
		try{
			String[] strMyTime = clockdetails.GetDateTimeFormatted(clockdetails.GetNextDateTimeFormatted(WorldClockLocationDetails.strDateFirst));
			AssignTime(strMyTime[0], strMyTime[1], 1);

			strMyTime = clockdetails.GetDateTimeFormatted(clockdetails.GetNextDateTimeFormatted(WorldClockLocationDetails.strDateSecond));

			AssignTime(strMyTime[0], strMyTime[1], 2);
			strMyTime = clockdetails.GetDateTimeFormatted(clockdetails.GetNextDateTimeFormatted(WorldClockLocationDetails.strDateThird));

			AssignTime(strMyTime[0], strMyTime[1], 3);
			
				strMyTime = clockdetails.GetDateTimeFormatted(clockdetails.GetNextDateTimeFormatted(WorldClockLocationDetails.strDateFourth));
				AssignTime(strMyTime[0], strMyTime[1], 4);				

		}catch(Exception e){
			e.printStackTrace();
		}
	}
		
	private synchronized void CallToastMessage(){
		try{
			// The toast appears only while the activity is visible; otherwise the call does
			// nothing.
			if(WorldClockLocationDetails.isActivityActive)
				Toast.makeText(this, getResources().getString(R.string.DuplicatePlace), Toast.LENGTH_SHORT).show();
		}catch(Resources.NotFoundException ex){
			ex.printStackTrace();
		}
	}
	
	
	private synchronized void showErrorMessage(){
		try{			
			// The non-short-circuit & reads both flags. The flag is cleared before the toast, so
			// each error is shown only once.
			if (WorldClockLocationDetails.isError & WorldClockLocationDetails.isActivityActive) {
			    WorldClockLocationDetails.isError = false;
               Toast.makeText(this, WorldClockLocationDetails.strErrorMessage ,Toast.LENGTH_SHORT).show();
			}
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
	
	private String GetLastUpdatedDate(){
		try{
			// Uses the device's own date and time formats. The result is also kept in the static
			// field so that a later Initialise can show it; if formatting fails, the earlier stamp
			// is returned.
			strLastUpdated = DateFormat.getDateFormat(this).format(new Date()) + " " + DateFormat.getTimeFormat(this).format(new Date());
		}catch(Exception ex){
			ex.printStackTrace();
		}
		return strLastUpdated;
	}
	
	/**
	 * The first error wins: while isError is set, later calls leave the message alone until
	 * showErrorMessage clears the flag. Worker threads call it, and the synchronized lock orders
	 * it with the other synchronized methods of this activity.
	 */
	private synchronized void setErrorMessage(){
		try{
			if(!WorldClockLocationDetails.isError){
			WorldClockLocationDetails.isError = true;
			WorldClockLocationDetails.strErrorMessage = getResources().getString(R.string.InvalidPlace);
			}
		}catch(Resources.NotFoundException ex){
			ex.printStackTrace();
		}
	}

/**
 * An inner class, so onFinish can reach AssignTimeAll and restart the activity's Timecounter.
 */
public class MyTimeCount extends CountDownTimer {
	public MyTimeCount(long millisInFuture, long countDownInterval) { 
		  super(millisInFuture, countDownInterval);
	}

    @Override
    public void onFinish() {
    	try{
    		// Advances the clocks first, then restarts only while visible. When hidden it marks
    		// the timer stopped, so onStart or the next foreground runnable starts it again.
    		AssignTimeAll();
        	if( WorldClockLocationDetails.isActivityActive){    			
    			Timecounter.start();
    			isTimecounterstarted = true;  
    			
        	}else{        		
        		isTimecounterstarted =false; 
        	}
        	
    	}catch(Exception ex){    		
    	}
        }

	/**
	 * Left empty because the interval equals the duration, so no tick comes before the finish.
	 */
	@Override
	public void onTick(long millisUntilFinished) {		
	}
 }
	
	/**
	 * Layout click handlers like this one hand taps on other parts of a row to that row's button,
	 * which opens the picker for it.
	 */
	public void ThirdChoose(View v){
		try{
		btnThird.performClick();
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}

	/**
	 * Second entry point for row 3, with the same effect as ThirdChoose.
	 */
	public void ThirdChoose1(View v){
		try{
			btnThird.performClick();
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}

	/**
	 * Forwards to row 2's tap handler.
	 */
	public void SecondChoose(View v){
		try{
			btnSecond.performClick();
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
	/**
	 * Second entry point for row 2, with the same effect.
	 */
	public void SecondChoose1(View v){
		try{
			btnSecond.performClick();
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
	/**
	 * Forwards to row 1's tap handler.
	 */
	public void firstChoose(View vk){
		try{
			btnFirst.performClick();
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
	/**
	 * Second entry point for row 1, with the same effect.
	 */
	public void firstChoose1(View vk){
		try{
			btnFirst.performClick();
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
	/**
	 * Logs the tap, ignoring any failure, then loads an interstitial, which the listener shows
	 * once it arrives.
	 */
	public void showAd(View view) {
		try {
			Bundle bundle = new Bundle();
			bundle.putString(FirebaseAnalytics.Param.ITEM_ID, Settings.Secure.getString(this.getContentResolver(),Settings.Secure.ANDROID_ID));
			bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "irrestial_unit_id");
			bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "button");
			mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
		}catch (Exception e){}
	loadinterstitialAdstart();
	}
	@Override
	public void onRewarded(RewardItem reward) {
		// Keeping the amount changes which ad unit the next LoadAd requests. Each reward adds one
		// to both "adCount" and "adCountTotal" in "myPref".
		this.reward=reward.getAmount();
		Toast.makeText(this, "Successfully seen ad", Toast.LENGTH_SHORT).show();
		SharedPreferences sharedPref = getSharedPreferences("myPref", Context.MODE_PRIVATE);
		int adCount = sharedPref.getInt("adCount", 0);
		int adCountTotal = sharedPref.getInt("adCountTotal", 0);
		SharedPreferences.Editor editor = sharedPref.edit();
		editor.putInt("adCount", adCount+1);
		editor.putInt("adCountTotal", adCountTotal+1);
		editor.apply();
	}

	@Override
	public void onRewardedVideoAdLeftApplication() {
	}
	@Override
	public void onRewardedVideoAdClosed() {
	}
	@Override
	public void onRewardedVideoAdFailedToLoad(int errorCode) {
		Toast.makeText(this, "onRewardedVideoAdFailedToLoad", Toast.LENGTH_SHORT).show();
	}
	@Override
	public void onRewardedVideoAdLoaded() {
		// The ad is shown at once on load, so LoadAd both fetches and displays it.
		if (mRewardedVideoAd.isLoaded()) {
			mRewardedVideoAd.show();
		}
	}
	@Override
	public void onRewardedVideoAdOpened() {
	}
	@Override
	public void onRewardedVideoStarted() {
	}
	@Override
	public void onRewardedVideoCompleted() {

	}
	@Override
	public void onResume() {
		// The rewarded ad follows this activity's lifecycle through resume, pause and destroy.
		mRewardedVideoAd.resume(this);
		super.onResume();
	}

	@Override
	public void onPause() {
		mRewardedVideoAd.pause(this);
		super.onPause();
	}

	@Override
	public void onDestroy() {
		mRewardedVideoAd.destroy(this);
		super.onDestroy();
	}

	public void LoadAd(View view) {
		// Starts the load before logging the tap, so a logging failure cannot keep the ad from
		// loading.
		loadRewardedVideoAd();
		try {
			Bundle bundle = new Bundle();
			bundle.putString(FirebaseAnalytics.Param.ITEM_ID, Settings.Secure.getString(this.getContentResolver(),Settings.Secure.ANDROID_ID));
			bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "maxpromo_unit_id");
			bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "button");
			mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
		}catch (Exception e){}
	}

	public void getDetails(View view) {
		// Opens the user details screen; this activity stops, and its timer with it, until the
		// user returns.
		Intent intDetails = new Intent(this, UserDetailsActivity.class);
		startActivity(intDetails);
	}
}
