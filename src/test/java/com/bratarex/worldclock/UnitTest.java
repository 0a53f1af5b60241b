/*
 * Checks that the Fahrenheit or Celsius choice made on the Location screen applies only to the row
 * it was made for. The choice is preselected when that row is opened again, and Celsius is written
 * with the device locale's decimal mark. Each test waits for the launch refresh and opens the
 * row's Location screen. It sets the unit in tempGroup1, confirms a new place and waits for that
 * place's condition.
 */
package com.bratarex.worldclock;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.RadioGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** A row shows its temperature in the unit chosen for it. */
@RunWith(RobolectricTestRunner.class)
public class UnitTest {

    @Before
    public void services() throws Exception {
        Driver.startServices(
                "Mexico City, Mexico\t19.43\t-99.13\tAmerica/Mexico_City\t293.15\tClouds",
                "New Delhi, India\t28.61\t77.21\tAsia/Kolkata\t303.15\tHaze",
                "Paris, France\t48.86\t2.35\tEurope/Paris\t275.15\tRain",
                "Tokyo, Japan\t35.68\t139.69\tAsia/Tokyo\t283.15\tSnow",
                "Cairo, Egypt\t30.04\t31.24\tAfrica/Cairo\t290.65\tClear");
    }

    @Test
    public void celsiusChosenForARowShowsThereAndIsPreselectedNextTime() throws Exception {
        ActivityController<WorldClock> main = Driver.launch();
        Driver.waitFor(() -> Driver.text(main.get(), R.id.textTempStatusThird).equals("Rain"));
        // The temperature text's grandparent is the tappable area of the third row.
        View rowTemperature = (View) main.get().findViewById(R.id.txtTempThird).getParent().getParent();

        ActivityController<Location> location = Driver.openLocation(main, rowTemperature);
        RadioGroup units = (RadioGroup) location.get().findViewById(R.id.tempGroup1);
        // Fahrenheit is preselected for a row with no saved choice.
        assertEquals(R.id.optionF, units.getCheckedRadioButtonId());
        units.check(R.id.optionC);
        Driver.pick(location.get(), "Tokyo, Japan");
        Driver.dialogButton(R.id.ok);
        Driver.backToMain(location, main);
        Driver.waitFor(() -> Driver.text(main.get(), R.id.textTempStatusThird).equals("Snow"));

        // 283.15 K is 10 °C, shown without decimals. The first row, left on Fahrenheit, still
        // shows 68.00 oF.
        assertEquals("10oC", Driver.text(main.get(), R.id.txtTempThird));
        assertEquals("68.00 oF", Driver.text(main.get(), R.id.txtTempFirst));
        location = Driver.openLocation(main, rowTemperature);
        units = (RadioGroup) location.get().findViewById(R.id.tempGroup1);
        // Reopening the same row shows Celsius chosen, so the choice was stored for that row.
        assertEquals(R.id.optionC, units.getCheckedRadioButtonId());
    }

    @Test
    @Config(qualifiers = "de")
    public void celsiusShowsOnADeviceThatWritesADecimalComma() throws Exception {
        ActivityController<WorldClock> main = Driver.launch();
        Driver.waitFor(() -> Driver.text(main.get(), R.id.textTempStatusSecond).equals("Haze"));

        ActivityController<Location> location = Driver.openLocation(main, main.get().findViewById(R.id.btnSecond));
        ((RadioGroup) location.get().findViewById(R.id.tempGroup1)).check(R.id.optionC);
        Driver.pick(location.get(), "Cairo, Egypt");
        Driver.dialogButton(R.id.ok);
        Driver.backToMain(location, main);
        Driver.waitFor(() -> Driver.text(main.get(), R.id.textTempStatusSecond).equals("Clear"));

        // 290.65 K is 17.5 °C, written with the locale's comma.
        assertEquals("17,5oC", Driver.text(main.get(), R.id.txtTempSecond));
    }
}
