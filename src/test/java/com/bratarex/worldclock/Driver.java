package com.bratarex.worldclock;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import services.WeatherTimeServer;

/** Drives the app as a person and Android would: the services, the launcher, taps and the clock. */
final class Driver {
    /**
     * This is static, so the first caller in a JVM decides the data. Places passed by later
     * callers are ignored.
     */
    private static WeatherTimeServer server;

    /** Starts the weather and time stand-in once per JVM, on the given rows of its data file, or on its shipped data. */
    static void startServices(String... places) throws Exception {
        if (server == null) {
            if (places.length > 0) {
                // Each argument becomes one line of the data file.
                File data = File.createTempFile("places", ".tsv");
                data.deleteOnExit();
                Files.write(data.toPath(), Arrays.asList(places), StandardCharsets.UTF_8);
                // The file's path is handed over through the weather.data property, which is set
                // before start.
                System.setProperty("weather.data", data.getPath());
            }
            server = WeatherTimeServer.start();
        }
    }

    /** Starts WorldClock as Android's launcher does, on a device that has an id, as every device has. */
    static ActivityController<WorldClock> launch() {
        // Set before each launch. AdsTest compares the details screen's device id with this value.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "3f9a27c1d05e84b6");
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        return Robolectric.buildActivity(WorldClock.class, intent).setup();
    }

    /** Lets the app run, its clock going on with real time, until the condition holds (30 s at most). */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // 600 passes of 50 ms give 30 s at most. Each pass moves the looper's clock and sleeps as
        // long in real time, so background responses can arrive. If the condition never holds,
        // this returns without failing and the caller's asserts report it.
        for (int i = 0; i < 600 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        // Runs what the last response posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the app run, its clock going on with real time, for the given time. */
    static void runFor(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        // The check is strictly after the end, so at least the given time passes.
        waitFor(() -> System.currentTimeMillis() > end);
    }

    /** Advances the app's clock at once. */
    static void advance(Duration duration) {
        // No real time passes, so nothing from the network threads is waited for.
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    static String text(Activity activity, int id) {
        // The view must be a TextView in this activity, or this throws.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps a view of the main screen and opens the Location screen that it asks for. */
    static ActivityController<Location> openLocation(ActivityController<WorldClock> main, View view) {
        view.performClick();
        // Robolectric records the started intent without starting it. The main screen is then
        // paused and stopped, as Android does when another screen covers it.
        Intent next = shadowOf(main.get()).getNextStartedActivity();
        main.pause().stop();
        return Robolectric.buildActivity(Location.class, next).setup();
    }

    /** Taps a place in the Location screen's list. */
    static void pick(Location location, String place) {
        ListView list = (ListView) location.findViewById(R.id.lvLocation);
        for (int position = 0; position < list.getCount(); position++) {
            // Items are compared with equals, so the place must be spelled as the list has it.
            if (list.getItemAtPosition(position).equals(place)) {
                // No view is passed, and the position also serves as the item id.
                list.performItemClick(null, position, position);
                return;
            }
        }
        throw new AssertionError(place + " is not listed");
    }

    /** The text of the dialog that shows now. */
    static String dialogText() {
        // The app's dialog puts its text in R.id.message.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString();
    }

    /** Taps OK or Cancel in the dialog that shows now. */
    static void dialogButton(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Goes back from the Location screen, once it has closed itself, to the main screen. */
    static void backToMain(ActivityController<Location> location, ActivityController<WorldClock> main) {
        // This only replays the lifecycle. The Location screen must already have finished itself,
        // as it does after OK.
        location.pause().stop().destroy();
        main.restart().resume();
    }
}
