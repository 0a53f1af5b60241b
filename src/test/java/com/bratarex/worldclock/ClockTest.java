/*
 * Checks that every row's date and time move on with the main looper's clock. They must also keep
 * moving after the main screen has been paused, stopped, restarted and resumed. A separate check
 * confirms that the next-minute step crosses midnight into the next day. The first two tests first
 * wait for a real fetch to fill the rows, then advance the looper's clock, which drives the app's
 * minute updates.
 */
package com.bratarex.worldclock;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The clocks keep time. */
@RunWith(RobolectricTestRunner.class)
public class ClockTest {

    @Test
    public void everyRowsTimeGoesOnByAMinuteEveryMinute() throws Exception {
        Driver.startServices();
        WorldClock main = Driver.launch().get();
        // Each time text ends in AM or PM once the row is filled, so this waits for the first
        // refresh.
        Driver.waitFor(() -> Driver.text(main, R.id.txttimeThird).endsWith("M"));
        // The app's second refresh, 5 s after the start, has been fetched before the clock is read.
        Driver.advance(Duration.ofSeconds(5));
        // Real time must pass for the refresh's network response to arrive on the main thread.
        Driver.runFor(1500);
        Driver.advance(Duration.ofSeconds(60));

        int[][] rows = {{R.id.txtdateFirst, R.id.txttimeFirst}, {R.id.txtdateSecond, R.id.txttimeSecond},
                {R.id.txtdateThird, R.id.txttimeThird}};
        // The pattern starts with a space because the date text begins with one. Parsing date plus
        // time gives each row one instant in milliseconds.
        SimpleDateFormat shown = new SimpleDateFormat(" EEEE, MMM dd, yyyy hh:mm aa", Locale.US);
        long[] before = new long[3];
        for (int i = 0; i < 3; i++) {
            before[i] = shown.parse(Driver.text(main, rows[i][0]) + " " + Driver.text(main, rows[i][1])).getTime();
        }
        Driver.advance(Duration.ofSeconds(60));
        for (int i = 0; i < 3; i++) {
            long after = shown.parse(Driver.text(main, rows[i][0]) + " " + Driver.text(main, rows[i][1])).getTime();
            // One advanced minute must move each row by exactly 60000 ms; for example, 10:15 PM on
            // a date becomes 10:16 PM.
            assertEquals(60000, after - before[i]);
        }
    }

    @Test
    public void clocksGoOnAfterAnotherScreenHasCoveredTheMainOne() throws Exception {
        Driver.startServices();
        ActivityController<WorldClock> main = Driver.launch();
        Driver.waitFor(() -> Driver.text(main.get(), R.id.txttimeThird).endsWith("M"));
        Driver.advance(Duration.ofSeconds(5));
        Driver.runFor(1500);
        // As when the details screen opens and closes: no row changes, so nothing is refetched.
        main.pause().stop();
        // The activity is only restarted, not recreated, so any change after the minute comes from
        // the running minute update.
        main.restart().resume();

        String before = Driver.text(main.get(), R.id.txttimeFirst);
        Driver.advance(Duration.ofSeconds(60));
        assertNotEquals(before, Driver.text(main.get(), R.id.txttimeFirst));
    }

    @Test
    public void theMinuteAfterMidnightIsTheNextDay() {
        WorldClockLocationDetails clock = new WorldClockLocationDetails();
        // 11:59 PM on Saturday, Dec 12, 2026 plus one minute must give the next day's date and
        // 12:00 AM, split into date and time.
        assertArrayEquals(new String[]{"Sunday, Dec 13, 2026", "12:00 AM"},
                clock.GetDateTimeFormatted(clock.GetNextDateTimeFormatted("Saturday, Dec 12, 2026 11:59 PM")));
    }
}
