/*
 * Checks that the app's own refresh fills every row with the temperature, condition, icon, date
 * and local time served for its place. It also checks that the Update button is locked for a while
 * after a refresh and that a later refresh reuses Volley's dispatcher threads. A second test
 * checks that a place the server does not know leaves the row unchanged. The server reads the
 * three rows given in services() when that call is the one that starts it.
 */
package com.bratarex.worldclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ImageView;

import com.android.volley.NetworkDispatcher;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

/** The app's own refresh fills every row from the weather and time services. */
@RunWith(RobolectricTestRunner.class)
public class RefreshTest {

    @Before
    public void services() throws Exception {
        // Each row is a place, latitude, longitude, time zone, Kelvin temperature and condition,
        // separated by tabs.
        Driver.startServices(
                "Mexico City, Mexico\t19.43\t-99.13\tAmerica/Mexico_City\t293.15\tClouds",
                "New Delhi, India\t28.61\t77.21\tAsia/Kolkata\t303.15\tHaze",
                "Paris, France\t48.86\t2.35\tEurope/Paris\t275.15\tRain");
    }

    @Test
    public void refreshShowsEachPlacesServedWeatherAndTime() throws Exception {
        WorldClock main = Driver.launch().get();
        Driver.waitFor(() -> Driver.text(main, R.id.textTempStatusThird).equals("Rain"));

        // 293.15 K is 20 °C, and 20 × 9/5 + 32 = 68, shown with two decimals and "oF". Likewise
        // 303.15 K gives 86.00 and 275.15 K gives 35.60.
        assertEquals("68.00 oF", Driver.text(main, R.id.txtTempFirst));
        assertEquals("Clouds", Driver.text(main, R.id.textTempStatusFirst));
        assertEquals("86.00 oF", Driver.text(main, R.id.txtTempSecond));
        assertEquals("Haze", Driver.text(main, R.id.textTempStatusSecond));
        assertEquals("35.60 oF", Driver.text(main, R.id.txtTempThird));
        assertEquals(R.drawable.cloudy_12, Shadows.shadowOf(((ImageView) main.findViewById(R.id.imgFirst)).getDrawable()).getCreatedFromResId());
        // Each row has its place's local time: New Delhi is half an hour off Paris.
        String delhi = Driver.text(main, R.id.txttimeSecond);
        String paris = Driver.text(main, R.id.txttimeThird);
        assertTrue(delhi, delhi.matches("\\d\\d:\\d\\d [AP]M"));
        // Kolkata is half an hour off any Paris offset, so the minutes differ by 30 mod 60; for
        // example, Paris :45 gives Delhi :15.
        assertEquals((Integer.parseInt(paris.substring(3, 5)) + 30) % 60, Integer.parseInt(delhi.substring(3, 5)));
        assertTrue(Driver.text(main, R.id.txtdateFirst).matches(" \\w+day, \\w{3} \\d\\d, \\d{4}"));

        // The Update button is locked for 60 s after the second press, 5 s after the start.
        assertFalse(main.findViewById(R.id.btnUpdate).isClickable());
        // Moving the looper's clock on by 60 s is what unlocks the button.
        Driver.advance(Duration.ofSeconds(60));
        assertTrue(main.findViewById(R.id.btnUpdate).isClickable());

        // Another refresh goes through the same request queues, so it starts no more threads.
        long dispatchers = dispatcherThreads();
        main.findViewById(R.id.btnUpdate).performClick();
        // The click's requests run on real threads, so real time passes before the count is taken
        // again.
        Driver.runFor(2000);
        assertEquals(dispatchers, dispatcherThreads());
    }

    private static long dispatcherThreads() {
        // Volley runs its network dispatchers as NetworkDispatcher threads, so this counts them
        // across the whole JVM.
        return Thread.getAllStackTraces().keySet().stream().filter(thread -> thread instanceof NetworkDispatcher).count();
    }

    @Test
    public void placeTheServiceDoesNotKnowLeavesTheRowAsItWas() throws Exception {
        ActivityController<WorldClock> main = Driver.launch();
        // The launch refresh must have filled the first row before it is changed.
        Driver.waitFor(() -> Driver.text(main.get(), R.id.textTempStatusFirst).equals("Clouds"));

        ActivityController<Location> location = Driver.openLocation(main, main.get().findViewById(R.id.btnFirst));
        Driver.pick(location.get(), "Tokyo, Japan");
        Driver.dialogButton(R.id.ok);
        Driver.backToMain(location, main);
        // Three seconds give the request for Tokyo time to come back without data.
        Driver.runFor(3000);

        // The row keeps both its old place and its old weather.
        assertEquals("Mexico City, Mexico", Driver.text(main.get(), R.id.btnFirst));
        assertEquals("68.00 oF", Driver.text(main.get(), R.id.txtTempFirst));
        assertEquals("Clouds", Driver.text(main.get(), R.id.textTempStatusFirst));
    }
}
