/*
 * Checks the ad buttons on the main, Location and details screens. Each shown ad raises the
 * counters in the app's "myPref" preferences. The details screen shows those totals with the
 * earnings and refuses a claim below one hundred. Each screen and ad button also logs a
 * select_content analytics event. Before each test, launch() starts the weather and time server
 * (once per JVM), launches WorldClock and opens the same preferences the app writes. tap() presses
 * a button by its exact label and drains the main looper. The ad classes under stubs show at once,
 * so every count is already stored when the tap returns.
 */
package com.bratarex.worldclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Ads, earnings and usage events. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private ActivityController<WorldClock> main;
    private SharedPreferences counts;

    @Before
    public void launch() throws Exception {
        Driver.startServices();
        main = Driver.launch();
        // The app keeps its ad counters in this preferences file, so the tests read and seed them
        // here directly.
        counts = RuntimeEnvironment.getApplication().getSharedPreferences("myPref", Context.MODE_PRIVATE);
    }

    /** Taps the button that shows the given word. */
    private void tap(Activity activity, String text) {
        // findViewsWithText matches labels that only contain the word, ignoring case. The exact
        // equals check below keeps "Ad" from hitting a label such as "Watch Ad".
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            if (((TextView) view).getText().toString().equals(text)) {
                view.performClick();
                // Idling runs whatever the click posted to the main thread before the caller
                // asserts on it.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // An AssertionError fails the test with the missing label named.
        throw new AssertionError("no " + text + " button");
    }

    /**
     * Robolectric only records the intent that Details starts, so the details screen is built from
     * that recorded intent.
     */
    private ActivityController<UserDetailsActivity> openDetails() {
        tap(main.get(), "Details");
        Intent next = shadowOf(main.get()).getNextStartedActivity();
        return Robolectric.buildActivity(UserDetailsActivity.class, next).setup();
    }

    @Test
    public void rewardedAdCountsOnTheMainAndLocationScreens() {
        // A rewarded ad raises adCount and the shared adCountTotal.
        tap(main.get(), "Reward");
        assertEquals("Successfully seen ad", ShadowToast.getTextOfLatestToast());
        assertEquals(1, counts.getInt("adCount", 0));
        assertEquals(1, counts.getInt("adCountTotal", 0));

        ActivityController<Location> location = Driver.openLocation(main, main.get().findViewById(R.id.btnFirst));
        tap(location.get(), "Reward");
        assertEquals(2, counts.getInt("adCount", 0));
        assertEquals(2, counts.getInt("adCountTotal", 0));
    }

    @Test
    public void interstitialCountsOnItsClose() {
        // An interstitial raises BanarAdCount and the same adCountTotal, so the total counts both
        // kinds.
        tap(main.get(), "Ad");
        assertEquals(1, counts.getInt("BanarAdCount", 0));
        assertEquals(1, counts.getInt("adCountTotal", 0));

        tap(openDetails().get(), "Watch Ad");
        assertEquals(2, counts.getInt("BanarAdCount", 0));
        assertEquals(2, counts.getInt("adCountTotal", 0));
    }

    @Test
    public void detailsShowTheEarningsAndTheClaimNeedsOneHundred() {
        // Seeds 10 rewarded and 17 interstitial ads. The screen shows their 27 total and the
        // earnings the app derives from the two counts.
        counts.edit().putInt("adCount", 10).putInt("BanarAdCount", 17).putInt("adCountTotal", 27).commit();
        ActivityController<UserDetailsActivity> details = openDetails();
        assertEquals("27 Ads", Driver.text(details.get(), R.id.adcount));
        assertEquals("4 /-", Driver.text(details.get(), R.id.amount));
        assertEquals(Settings.Secure.getString(details.get().getContentResolver(), Settings.Secure.ANDROID_ID),
                Driver.text(details.get(), R.id.deviceID));
        tap(details.get(), "Claim");
        assertEquals("Insufficient Balance", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        tap(details.get(), "Back");
        assertTrue(details.get().isFinishing());
    }

    @Test
    public void claimIsRefusedAtNinetyNineAndAllowedAtOneHundred() {
        // 396 rewarded ads alone still fall short, as the Insufficient Balance title shows.
        counts.edit().putInt("adCount", 396).commit();
        ActivityController<UserDetailsActivity> details = openDetails();
        tap(details.get(), "Claim");
        assertEquals("Insufficient Balance", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        // The counts change while the details screen stays open. The second claim therefore sees
        // the stored values at tap time, not those read when the screen opened.
        counts.edit().putInt("adCount", 392).putInt("BanarAdCount", 16).commit();
        tap(details.get(), "Claim");
        assertEquals("Congratulation", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
    }

    @Test
    public void screensAndAdButtonsRecordTheirEvents() {
        tap(main.get(), "Ad");
        tap(main.get(), "Reward");
        ActivityController<Location> location = Driver.openLocation(main, main.get().findViewById(R.id.btnFirst));
        tap(location.get(), "Reward");
        tap(openDetails().get(), "Watch Ad");

        List<String> events = new ArrayList<>();
        // The analytics class under stubs writes each event to the log as its name followed by
        // key=value pairs.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAnalytics")) {
            events.add(item.msg);
        }
        for (String name : new String[]{"WorldClockClass", "irrestial_unit_id", "maxpromo_unit_id", "LocationClass",
                "restart_unit_id", "UserDetailsClass", "irrestial_details"}) {
            // The parameter order in the bundle is not fixed, so the check looks for the event
            // name at the start and the item_name pair anywhere after it.
            assertTrue(name + " in " + events, events.stream().anyMatch(e -> e.startsWith("select_content")
                    && e.contains("item_name=" + name)));
        }
    }
}
