/*
 * Lets the user pick a place and an F or C unit for one of four display rows. The row is chosen by
 * the static WorldClockLocationDetails.intSelectedRow. The screen also hosts a rewarded video ad.
 * onCreate presets the radio group from the row's stored unit, fills the list and wires the list,
 * the Finish button and the radio listener. A list tap rejects a place already shown in another
 * row, otherwise it sets strSelectedLocation, and either way AlertDisplay opens a dialog whose OK
 * stores the choice and whose Cancel restores the row's previous place.
 */
package com.bratarex.worldclock;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Registers itself as the rewarded video listener in onCreate, so every ad callback below runs on
 * this activity and can read its views and preferences.
 */
public class Location extends Activity implements RewardedVideoAdListener {

    //INITIALIZING AND DECLARING
private RewardedVideoAd mRewardedVideoAd;
    /**
     * Set in onCreate before any logging; LoadAd also logs through it, so it must exist before
     * that button can be used.
     */
    private FirebaseAnalytics mFirebaseAnalytics;
    private AlertDialog.Builder alt_bld;


    public ListView lvlocation;
    /**
     * onCreate must look this up before the preset switch, because AssignRadioOptions calls check
     * on it and would fail on null.
     */
    public RadioGroup rg;
/**
 * Set true by a list tap on a place another row already shows, and false by a valid tap or by
 * onStart. The dialog's OK button reads it to decide whether to finish. Being static, one value is
 * shared by all instances of this activity.
 */
public static boolean isError=false;
    //INITIALIZING AND DECLARING

    public void AssignRadioOptions(String strFC)
    {
        // Any value other than "F" or "f" checks C. strFC must not be null, since equalsIgnoreCase
        // is called on it.
        if(strFC.equalsIgnoreCase("F"))
        {
            //MAKE F CHECKED
            rg.check(R.id.optionF);
        }
        else
        {
            //MAKE C CHECKED
            rg.check(R.id.optionC);
        }
    }

    @Override
    public void onStart()
    {
        // Cleared on each start, so an error flag left from an earlier visit cannot keep the OK
        // button from finishing.
        isError=false;
        super.onStart();
    }

    public void onCreate(Bundle savedInstanceState)
    {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.location);

        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);


        // Logs a select-content event with the device's ANDROID_ID as item id. Any exception is
        // swallowed, so a logging failure cannot stop the rest of onCreate from building the
        // screen.
        try {
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, Settings.Secure.getString(this.getContentResolver(),
                    Settings.Secure.ANDROID_ID));
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "LocationClass");
            bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Activity");
            mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
        } catch (Exception e) {

        }


        // The ad instance and its listener are set up here, before LoadAd can request an ad.
        // onResume, onPause and onDestroy forward to this same instance.
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        mRewardedVideoAd.setRewardedVideoAdListener(this);

        // The radio listener is registered before the preset switch, so a preset check that
        // changes the selection also writes strSelectedFC. A row number outside 1 to 4 leaves the
        // group as the layout set it.
        rg = (RadioGroup) findViewById(R.id.tempGroup1);

        //SET DEGREE LABELS FOR F AND C
        RadioButton rdButtonF = (RadioButton)findViewById(R.id.optionF);

        // The small superscript o before the letter renders as a degree sign in the label.
        rdButtonF.setText( Html.fromHtml("<sup><small>o</small></sup>F"));

        RadioButton rdButtonC = (RadioButton)findViewById(R.id.optionC);

        rdButtonC.setText( Html.fromHtml("<sup><small>o</small></sup>C"));

        //Adding a RadioButton Group onCheckedChangeListener event.
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
        {

            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId)
            {
                // Uses the group's current checked id. Any id other than optionF, including no
                // selection at all, maps to "C" through getSelectedFC.
                WorldClockLocationDetails.strSelectedFC=getSelectedFC(radioGroup.getCheckedRadioButtonId());
            }
        });

        //SELCTING DEFAULT RADIO BUTTON SELECTION FOR CORRESPONDING ROW CLICKED
        switch (WorldClockLocationDetails.intSelectedRow) {
            case 1:
                //FIRST SELECTED
                AssignRadioOptions(WorldClockLocationDetails.strFCFirst);
                break;
            case 2:
                //SECOND SELECTED
                AssignRadioOptions(WorldClockLocationDetails.strFCSecond);
                break;
            case 3:
                //THIRD SELECTED
                AssignRadioOptions(WorldClockLocationDetails.strFCThird);
                break;
            case 4:
                //FOURTH SELECTED
                AssignRadioOptions(WorldClockLocationDetails.strFCFourth);
                break;
        }

        lvlocation = (ListView) findViewById(R.id.lvLocation);
        // Each entry of the countries array becomes one list row; that entry's text is what is
        // compared and stored on a tap.
        String locations[] = this.getResources().getStringArray(R.array.countries);
        LocationAdapter locationAdapter =new LocationAdapter(this,locations,	R.layout.list_style);
        lvlocation.setAdapter(locationAdapter);
        // getItemAtPosition reads through the adapter, so while a text filter is active a tap
        // yields the entry shown at that position.
        lvlocation.setTextFilterEnabled(true);

        lvlocation.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,	long id)
            {
                // Compares case-insensitively against the other three rows' successful locations;
                // picking the place this row already holds is allowed. On a clash
                // strSelectedLocation is left unchanged, so OK stores the value it already held
                // and the screen stays open. Example: row 2 tapped on a place that row 3 shows
                // sets isError and shows the "is available in display" message. A row number
                // outside 1 to 4 does nothing.
                switch (WorldClockLocationDetails.intSelectedRow) {
                    case 1:
                        //FIRST ROW SELECTED , SO LOCATIONS SHOULD NOT BE SAME AS SECOND,THIRD,FOURTH ROWS
                        if (lvlocation.getItemAtPosition(position).toString().equalsIgnoreCase(WorldClockLocationDetails.strSuccessfullLocationSecond) ||
                                lvlocation.getItemAtPosition(position).toString().equalsIgnoreCase(WorldClockLocationDetails.strSuccessfullLocationThird)||
                                lvlocation.getItemAtPosition(position).toString().equalsIgnoreCase(WorldClockLocationDetails.strSuccessfullLocationFourth)) {
                            //ALERT
                            isError = true;
                            AlertDisplay(lvlocation.getItemAtPosition(position).toString() + " is available in display. Please select another place");
                        } else {
                            isError = false;
                            WorldClockLocationDetails.strSelectedLocation = lvlocation.getItemAtPosition(position).toString();
                            AlertDisplay("Selected Place is " + WorldClockLocationDetails.strSelectedLocation);
                        }
                        break;

                    case 2:
                        //SECOND ROW SELECTED, SO LOCTIONS SHOULD NOT BE SAME AS FIRST,THIRD,FOURTH ROWS
                        if (lvlocation.getItemAtPosition(position).toString().equalsIgnoreCase(WorldClockLocationDetails.strSuccessfullLocationFirst) ||
                                lvlocation.getItemAtPosition(position).toString().equalsIgnoreCase(WorldClockLocationDetails.strSuccessfullLocationThird)||
                                lvlocation.getItemAtPosition(position).toString().equalsIgnoreCase(WorldClockLocationDetails.strSuccessfullLocationFourth)) {
                            //ALERT
                            isError = true;
                            AlertDisplay(lvlocation.getItemAtPosition(position).toString() + " is available in display. Please select another place");
                        } else {
                            isError = false;
                            WorldClockLocationDetails.strSelectedLocation = lvlocation.getItemAtPosition(position).toString();
                            AlertDisplay("Selected Place is " + WorldClockLocationDetails.strSelectedLocation);
                        }
                        break;
                    case 3:
                        //THIRD ROW SELECTED, SO LOCTIONS SHOULD NOT BE SAME AS FIRST,SEOCNF,FOURTH ROWS
                        if (lvlocation.getItemAtPosition(position).toString().equalsIgnoreCase(WorldClockLocationDetails.strSuccessfullLocationFirst) ||
                                lvlocation.getItemAtPosition(position).toString().equalsIgnoreCase(WorldClockLocationDetails.strSuccessfullLocationSecond)|| lvlocation.getItemAtPosition(position).toString().equalsIgnoreCase(WorldClockLocationDetails.strSuccessfullLocationFourth)) {
                            //ALERT
                            isError = true;
                            AlertDisplay(lvlocation.getItemAtPosition(position).toString() + " is available in display. Please select another place");
                        } else {
                            isError = false;
                            WorldClockLocationDetails.strSelectedLocation = lvlocation.getItemAtPosition(position).toString();
                            AlertDisplay("Selected Place is " + WorldClockLocationDetails.strSelectedLocation);
                        }
                        break;
                    case 4:
                        //FOURTH ROW SELECTED, SO LOCTIONS SHOULD NOT BE SAME AS FIRST,SEOCNF,THIRDS ROWS
                        if (lvlocation.getItemAtPosition(position).toString().equalsIgnoreCase(WorldClockLocationDetails.strSuccessfullLocationFirst) ||
                                lvlocation.getItemAtPosition(position).toString().equalsIgnoreCase(WorldClockLocationDetails.strSuccessfullLocationSecond)|| lvlocation.getItemAtPosition(position).toString().equalsIgnoreCase(WorldClockLocationDetails.strSuccessfullLocationThird)) {
                            //ALERT
                            isError = true;
                            AlertDisplay(lvlocation.getItemAtPosition(position).toString() + " is available in display. Please select another place");
                        } else {
                            isError = false;
                            WorldClockLocationDetails.strSelectedLocation = lvlocation.getItemAtPosition(position).toString();
                            AlertDisplay("Selected Place is " + WorldClockLocationDetails.strSelectedLocation);
                        }
                        break;
                }
            }
        });

        // Finish does not touch isError, so its OK closes the screen unless the last list tap was
        // a clash.
        Button btnFinish=(Button)findViewById(R.id.btnFinish);

        btnFinish.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View view)
            {
                AlertDisplay("Selected Place is " + WorldClockLocationDetails.strSelectedLocation);
            }
        });
    }

    //POPING A ALERT TO USER
    public void AlertDisplay(final String msg) {

        // Builds a dialog with no title that cannot be dismissed with back, so it can only be left
        // through its OK or Cancel views.
        final Dialog dialog = new Dialog(this);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setCancelable(false);

        dialog.setContentView(R.layout.dialog);

        TextView message = (TextView) dialog.findViewById(R.id.message);
        message.setText(msg);

        TextView ok = (TextView) dialog.findViewById(R.id.ok);

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first, so the dialog closes even when the activity stays open. commit
                // writes synchronously, so the stored place is on disk before finish runs.
                dialog.dismiss();
                //Assinging values after clicking ok in alert
                //SET SHARED PREFRENCES DEPENDING ON ROW CLICKED
                switch (WorldClockLocationDetails.intSelectedRow) {
                    case 1:
                        //FIRST ROW CLICKED
                        SharedPreferences pref_First = getApplicationContext().getSharedPreferences("Loaction", MODE_PRIVATE);
                        SharedPreferences.Editor editor_First = pref_First.edit();
                        editor_First.putString("strLastLocationFirst", WorldClockLocationDetails.strSelectedLocation);
                        editor_First.commit();
                        break;
                    case 2:
                        //SECOND ROW CLICKED
                        SharedPreferences pref_Second = getApplicationContext().getSharedPreferences("Loaction", MODE_PRIVATE);
                        SharedPreferences.Editor editor_Second = pref_Second.edit();
                        editor_Second.putString("strLastLocationSecond", WorldClockLocationDetails.strSelectedLocation);
                        editor_Second.commit();
                        break;
                    case 3:
                        //THIRD ROW CLICKED
                        SharedPreferences pref_Third = getApplicationContext().getSharedPreferences("Loaction", MODE_PRIVATE);
                        SharedPreferences.Editor editor_Third = pref_Third.edit();
                        editor_Third.putString("strLastLocationThird", WorldClockLocationDetails.strSelectedLocation);
                        editor_Third.commit();
                        break;
                    case 4:
                        //FOURTH ROW CLICKED
                        SharedPreferences pref_Fourth = getApplicationContext().getSharedPreferences("Loaction", MODE_PRIVATE);
                        SharedPreferences.Editor editor_Fourth = pref_Fourth.edit();
                        // Row four's place is written under the key strSuccessfullLocationFourth;
                        // any reader of row four must use that key.
                        editor_Fourth.putString("strSuccessfullLocationFourth", WorldClockLocationDetails.strSelectedLocation);
                        editor_Fourth.commit();
                        break;
                }
                //ONLY IF NO ERROR FINISH ACTIVITY
                if (!isError) {
                    // With isError true the screen stays open, so the user can tap another place.
                    finish();
                }
            }
        });

        //CANCEL: DO NOT FINISH, RESTORE THE PREVIOUS LOCATION
        TextView cancel = (TextView) dialog.findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Cancel never finishes. It resets strSelectedLocation to the row's last
                // successful place, so a later Finish and OK store that value instead of the
                // rejected or unconfirmed pick.
                dialog.dismiss();
                //Assign Default Value Back
                switch (WorldClockLocationDetails.intSelectedRow) {
                    case 1:
                        //FIRST ROW CLICKED
                        WorldClockLocationDetails.strSelectedLocation = WorldClockLocationDetails.strSuccessfullLocationFirst;
                        break;
                    case 2:
                        //SECOND ROW CLICKED
                        WorldClockLocationDetails.strSelectedLocation = WorldClockLocationDetails.strSuccessfullLocationSecond;
                        break;
                    case 3:
                        //THIRD ROW CLICKED
                        WorldClockLocationDetails.strSelectedLocation = WorldClockLocationDetails.strSuccessfullLocationThird;
                        break;
                    case 4:
                        //FOURTH ROW CLICKED
                        WorldClockLocationDetails.strSelectedLocation = WorldClockLocationDetails.strSuccessfullLocationFourth;
                        break;
                }
            }
        });


        dialog.show();


    }


    public void backbutton(View view)
    {
        // Closes without writing preferences, leaving strSelectedLocation as the last tap or
        // Cancel set it.
        finish();
    }

    private void loadRewardedVideoAdRestart() {
        // Only requests the ad for the restart_unit_id unit. Showing happens in
        // onRewardedVideoAdLoaded once the load completes.
        mRewardedVideoAd.loadAd(getString(R.string.restart_unit_id),
                new AdRequest.Builder().build());

    }

    @Override
    public void onRewardedVideoAdLoaded() {
        Toast.makeText(this, "onRewardedVideoAdLoaded",
                Toast.LENGTH_SHORT).show();

        // show the add only when it is loaded
        if (mRewardedVideoAd.isLoaded()) {
            // Shows the ad as soon as it has loaded, so each successful load from LoadAd leads
            // straight to playback.
            mRewardedVideoAd.show();
        }
    }

    @Override
    public void onRewardedVideoAdOpened() {
        Toast.makeText(this, "onRewardedVideoAdOpened",
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRewardedVideoStarted() {
        Toast.makeText(this, "onRewardedVideoStarted", Toast.LENGTH_SHORT)
                .show();
    }

    @Override
    public void onRewardedVideoAdClosed() {
    }


    @Override
    public void onRewarded(RewardItem reward) {
        Toast.makeText(
                this,
                "Successfully seen ad",
                Toast.LENGTH_SHORT).show();
        // Adds one to adCount, which UserDetailsActivity converts to an amount at one unit per
        // four, and one to adCountTotal, its displayed ad total. apply writes in the background.
        // Example: stored values 3 and 10 become 4 and 11.
        SharedPreferences sharedPreferences = getSharedPreferences("myPref",Context.MODE_PRIVATE);
        int adCount = sharedPreferences.getInt("adCount",0);
        int adCountTotal = sharedPreferences.getInt("adCountTotal",0);


        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("adCount", adCount+1);
        editor.putInt("adCountTotal", adCountTotal+1);
        editor.apply();
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
        Toast.makeText(this, "onRewardedVideoAdFailedToLoad",
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRewardedVideoCompleted() {
        Toast.makeText(this, "onRewardedVideoCompleted",
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResume() {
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

    /**
     * Requests the ad first, then logs the button event. A logging exception is swallowed after
     * the load has already been requested.
     */
    public void LoadAd(View v)
    {loadRewardedVideoAdRestart();
        try {
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, Settings.Secure.getString(this.getContentResolver(),
                    Settings.Secure.ANDROID_ID));
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "restart_unit_id");
            bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "button");
            mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
        } catch (Exception e) {

        }
    }

    //RETURNS SELCTED RADIO BUTTON -- F OR C
    private String getSelectedFC(int radioId)
    {
        // Only optionF yields "F"; every other id, including -1 when nothing is checked, yields
        // "C".
        if(radioId==R.id.optionF)
        {
            return "F";
        }
        else
        {
            return "C";
        }
    }
}
