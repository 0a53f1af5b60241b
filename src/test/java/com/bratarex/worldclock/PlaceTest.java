/*
 * Checks choosing a place for a row on the Location screen. OK on the confirm dialog closes the
 * screen, and the main row then shows the place with its fetched weather and local time. Cancel
 * keeps the screen open, and Finish without a new pick confirms the row's current place. A place
 * that another row already shows is refused. Each test first waits until the launch refresh has
 * filled the rows.
 */
package com.bratarex.worldclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Put another place in a row, and refuse one that another row shows. */
@RunWith(RobolectricTestRunner.class)
public class PlaceTest {
    private ActivityController<WorldClock> main;

    @Before
    public void launch() throws Exception {
        Driver.startServices();
        main = Driver.launch();
        // Waiting for the first refresh keeps its late response from overwriting what the test
        // then changes.
        Driver.waitFor(() -> Driver.text(main.get(), R.id.txttimeThird).endsWith("M"));
    }

    @Test
    public void pickedPlaceShowsInTheRowWithItsWeatherAndTime() throws Exception {
        ActivityController<Location> location = Driver.openLocation(main, main.get().findViewById(R.id.btnFirst));
        Driver.pick(location.get(), "Tokyo, Japan");
        assertEquals("Selected Place is Tokyo, Japan", Driver.dialogText());
        Driver.dialogButton(R.id.ok);
        // OK makes the Location screen finish itself; backToMain then plays the rest of the
        // return.
        assertTrue(location.get().isFinishing());

        Driver.backToMain(location, main);
        WorldClock clock = main.get();
        // The weather fetched for the new place decides when the row is ready.
        Driver.waitFor(() -> Driver.text(clock, R.id.textTempStatusFirst).equals("Clear"));
        assertEquals("Tokyo, Japan", Driver.text(clock, R.id.btnFirst));
        // 48.20 oF is what the server's shipped data gives for Tokyo, shown in the default
        // Fahrenheit.
        assertEquals("48.20 oF", Driver.text(clock, R.id.txtTempFirst));
        ZonedDateTime tokyo = ZonedDateTime.now(ZoneId.of("Asia/Tokyo"));
        DateTimeFormatter shown = DateTimeFormatter.ofPattern("hh:mm a", Locale.US);
        String time = Driver.text(clock, R.id.txttimeFirst);
        // The display lags real time by up to a minute, so both Tokyo's current minute and the one
        // before are accepted.
        assertTrue(time, time.equals(tokyo.format(shown)) || time.equals(tokyo.minusMinutes(1).format(shown)));
    }

    @Test
    public void cancelKeepsTheOldPlaceAndFinishAsksAgain() throws Exception {
        // The date text's parent is the row, and tapping the row also opens the Location screen
        // for it.
        View rowDate = (View) main.get().findViewById(R.id.txtdateSecond).getParent();
        ActivityController<Location> location = Driver.openLocation(main, rowDate);
        Driver.pick(location.get(), "Sydney, Australia");
        Driver.dialogButton(R.id.cancel);
        assertFalse(location.get().isFinishing());

        // Finish with no accepted pick asks to confirm the place the row already had.
        location.get().findViewById(R.id.btnFinish).performClick();
        assertEquals("Selected Place is New Delhi, India", Driver.dialogText());
        Driver.dialogButton(R.id.ok);
        Driver.backToMain(location, main);
        Driver.runFor(1000);
        // After a second of running, the row still shows New Delhi.
        assertEquals("New Delhi, India", Driver.text(main.get(), R.id.btnSecond));
    }

    @Test
    public void placeAnotherRowShowsIsRefused() {
        ActivityController<Location> location = Driver.openLocation(main, main.get().findViewById(R.id.btnFirst));
        // New Delhi is already in the second row, so picking it for the first row brings the
        // refusal text instead of a confirmation.
        Driver.pick(location.get(), "New Delhi, India");
        assertEquals("New Delhi, India is available in display. Please select another place", Driver.dialogText());
        Driver.dialogButton(R.id.ok);
        // OK on the refusal leaves the Location screen open for another pick.
        assertFalse(location.get().isFinishing());
    }
}
