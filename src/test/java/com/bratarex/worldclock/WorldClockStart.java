package com.bratarex.worldclock;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: Robolectric is the app's host here. Launches WorldClock as Android's launcher does, with
 * the weather and time stand-in, lets it run through its own refreshes, prints what the main screen
 * shows and saves a screenshot to target/worldclock.png. Run it with mvn test -Dtest=WorldClockStart.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WorldClockStart {

    @Test
    public void start() throws Exception {
        Driver.startServices();
        WorldClock main = Driver.launch().get();
        // Real seconds come from the run.seconds property, 8 by default, which covers the refresh
        // at 5 s.
        Driver.runFor(Long.getLong("run.seconds", 8) * 1000);

        System.out.println(Driver.text(main, R.id.tvLastupdated));
        int[][] rows = {
                {R.id.btnFirst, R.id.txtdateFirst, R.id.txttimeFirst, R.id.txtTempFirst, R.id.textTempStatusFirst},
                {R.id.btnSecond, R.id.txtdateSecond, R.id.txttimeSecond, R.id.txtTempSecond, R.id.textTempStatusSecond},
                {R.id.btnThird, R.id.txtdateThird, R.id.txttimeThird, R.id.txtTempThird, R.id.textTempStatusThird}};
        for (int[] row : rows) {
            StringBuilder line = new StringBuilder();
            for (int id : row) {
                // The app writes oF and oC, and the printout uses degree signs instead.
                line.append(Driver.text(main, id).trim().replace("oF", "°F").replace("oC", "°C")).append(" | ");
            }
            System.out.println(line);
        }

        // Drawing gives real pixels only because of the NATIVE graphics mode above.
        View screen = main.getWindow().getDecorView();
        // This is the size the screen was laid out at during setup.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory. The target folder must exist, or the
        // stream throws.
        File png = new File("target/worldclock.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }
}
