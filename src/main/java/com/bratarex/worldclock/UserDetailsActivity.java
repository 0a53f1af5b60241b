/*
 * Shows the reward counters that the ad screens keep in the "myPref" preferences: total ads seen,
 * an amount derived from two of the counts, and the device's ANDROID_ID. LoadAd requests an
 * interstitial ad, which is shown as soon as it loads. Closing the ad adds one to adCountTotal and
 * BanarAdCount. ClaimClicked recomputes the amount from the stored counts and picks one of two
 * popups, depending on whether the amount reaches 100.
 */
package com.bratarex.worldclock;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.analytics.FirebaseAnalytics;

public class UserDetailsActivity extends Activity {

    private InterstitialAd mInterstitialAd;
    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    public void onStart() {

        super.onStart();
    }

    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.details_activity);

        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // A logging failure is swallowed, so the counters below are still read and displayed.
        try {
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID));
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "UserDetailsClass");
            bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Activity");
            mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
        } catch (Exception e){

        }
        SharedPreferences sharedPreferences = getSharedPreferences("myPref", Context.MODE_PRIVATE);
        int adCount = sharedPreferences.getInt("adCount", 0);
        int adCountTotal = sharedPreferences.getInt("adCountTotal", 0);
        int BanarAdCount = sharedPreferences.getInt("BanarAdCount", 0);

        TextView tvAdCount = (TextView) findViewById(R.id.adcount);

        TextView tvAmount = (TextView) findViewById(R.id.amount);

        TextView tvDeviceID = (TextView) findViewById(R.id.deviceID);

        tvAdCount.setText(adCountTotal + " Ads");
        // Integer division credits one unit per four rewarded ads and one per eight closed
        // interstitials. Example: adCount 7 and BanarAdCount 15 give 1 + 1 = 2. The labels are set
        // only here, so counts added while the screen is open appear only after it is created
        // again.
        tvAmount.setText((adCount / 4)+(BanarAdCount / 8) + " /-");
        tvDeviceID.setText(Settings.Secure.getString(this.getContentResolver(),
                Settings.Secure.ANDROID_ID));

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString((R.string.irrestial_details)));
        // The listener is set before LoadAd can run, so onAdLoaded shows each ad the moment its
        // load finishes.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Toast.makeText(UserDetailsActivity.this, "onAdFailedToLoad",
                        Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onAdOpened() {
                Toast.makeText(
                        UserDetailsActivity.this,
                        "Successfully seen ad",
                        Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onAdClosed() {

                // Counts on close rather than on open, so only a shown and dismissed ad earns the
                // increment. adCount is left alone, so interstitials add to the amount only
                // through BanarAdCount.
                SharedPreferences sharedPreferences = getSharedPreferences("myPref", Context.MODE_PRIVATE);
                int adCountTotal = sharedPreferences.getInt("adCountTotal", 0);
                int BanarAdCount = sharedPreferences.getInt("BanarAdCount", 0);

                SharedPreferences.Editor editor = sharedPreferences.edit();

                editor.putInt("adCountTotal", adCountTotal + 1);
                editor.putInt("BanarAdCount", BanarAdCount + 1);

                editor.apply();
            }

            @Override
            public void onAdLeftApplication() {
            }
        });

    }

    public void backbutton(View view) {
        finish();
    }

    public void LoadAd(View v) {
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        try {
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID));
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "irrestial_details");
            bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "button");
            mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
        } catch (Exception e){

        }
    }

    public void ClaimClicked(View v) {

        SharedPreferences sharedPreferences = getSharedPreferences("myPref", Context.MODE_PRIVATE);
        int adCount = sharedPreferences.getInt("adCount", 0);
        int BanarAdCount = sharedPreferences.getInt("BanarAdCount", 0);

        // Uses the same formula as the amount label. Example: 400 rewarded ads alone give 100 and
        // pass; 399 give 99 and fail.
        if (( adCount / 4)+(BanarAdCount / 8)  >= 100) {
            showPopup("Congratulation", "Please send a Email of 'SCREENSHOT' of User Details and 'PAYTM NUMBER or Google PAY number' to 'claims@mail.example'. Money will send you by with in 1 day.");
        } else
            showPopup("Insufficient Balance", "Minimum 100 rs required to claim amount. Please continue Viewing ads to get more Reward");
    }

    private void showPopup(String title, String message) {
        // The single neutral OK button only dismisses the popup; no stored value changes on either
        // branch.
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alertDialog.show();
    }
}
