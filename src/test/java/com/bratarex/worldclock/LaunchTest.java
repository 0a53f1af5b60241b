/*
 * Checks that a first launch with nothing saved shows Mexico City, New Delhi and Paris in the
 * three rows and a Last Updated label.
 */
package com.bratarex.worldclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The world clock opens on its three places. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void firstLaunchShowsTheThreeDefaultPlaces() throws Exception {
        Driver.startServices();
        WorldClock main = Driver.launch().get();

        assertEquals("Mexico City, Mexico", Driver.text(main, R.id.btnFirst));
        assertEquals("New Delhi, India", Driver.text(main, R.id.btnSecond));
        assertEquals("Paris, France", Driver.text(main, R.id.btnThird));
        // Only the prefix is checked, since the time after it depends on when the test runs.
        assertTrue(Driver.text(main, R.id.tvLastupdated).startsWith("Last Updated: "));
    }
}
