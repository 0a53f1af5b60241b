/*
 * Checks that places saved by the Location screen at an earlier launch are shown in their rows at
 * launch and then fetched. The third row falls back to the default Paris.
 */
package com.bratarex.worldclock;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The places chosen before are kept across launches. */
@RunWith(RobolectricTestRunner.class)
public class RelaunchTest {

    @Test
    public void relaunchShowsAndFetchesTheSavedPlaces() throws Exception {
        // Only Paris, Tokyo and Sydney are given, so each row's condition shows which place was
        // actually fetched.
        Driver.startServices(
                "Paris, France\t48.86\t2.35\tEurope/Paris\t275.15\tRain",
                "Tokyo, Japan\t35.68\t139.69\tAsia/Tokyo\t283.0\tSnow",
                "Sydney, Australia\t-33.87\t151.21\tAustralia/Sydney\t300.0\tClear");
        // What the Location screen saved when these places were chosen at an earlier launch.
        RuntimeEnvironment.getApplication().getSharedPreferences("Loaction", Context.MODE_PRIVATE).edit()
                .putString("strLastLocationFirst", "Tokyo, Japan")
                .putString("strLastLocationSecond", "Sydney, Australia").commit();

        WorldClock main = Driver.launch().get();
        // The saved names show before any fetch has come back.
        assertEquals("Tokyo, Japan", Driver.text(main, R.id.btnFirst));
        assertEquals("Sydney, Australia", Driver.text(main, R.id.btnSecond));

        // Rain in the third row marks the refresh as done. The first two rows must still hold the
        // saved places, with Tokyo's Snow and Sydney's Clear.
        Driver.waitFor(() -> Driver.text(main, R.id.textTempStatusThird).equals("Rain"));
        assertEquals("Tokyo, Japan", Driver.text(main, R.id.btnFirst));
        assertEquals("Snow", Driver.text(main, R.id.textTempStatusFirst));
        assertEquals("Clear", Driver.text(main, R.id.textTempStatusSecond));
    }
}
