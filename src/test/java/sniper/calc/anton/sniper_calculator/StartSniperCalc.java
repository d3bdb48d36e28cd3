/*
 * Robolectric entry point for one manual run of the calculator. It reads inputs from JVM system
 * properties, runs them through the real click handler, waits for the main looper to go idle, and
 * then reports the three outputs and any field errors. It also renders the whole window to a
 * bitmap, which needs the native graphics mode set on the class.
 */
package sniper.calc.anton.sniper_calculator;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the app in Robolectric, its host here: types -Drange, -Dwind and -Ddirection into the
 * form, taps Calculate, prints the screen and saves it to target/sniper-calc.png. Not part of the
 * default test run; README.md gives the command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartSniperCalc {
    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("sniper.calc.anton.sniper_calculator");
        SniperCalc calc = Robolectric.buildActivity(SniperCalc.class, launch).setup().get();
        String[] inputs = {"range", "wind", "direction"};
        int[] ids = {R.id.RangeTxt, R.id.WindTxt, R.id.windDirection};
        for (int i = 0; i < ids.length; i++) {
            ((TextView) calc.findViewById(ids[i])).setText(System.getProperty(inputs[i], ""));
        }
        calc.findViewById(R.id.CalcBtn).performClick();
        // Runs any tasks posted to the main looper during the click, so the reads below see their
        // results.
        ShadowLooper.idleMainLooper();
        System.out.println("Elevation (UPout): " + text(calc, R.id.UPout));
        System.out.println("Wind side (LEFTtxt): " + text(calc, R.id.LEFTtxt));
        System.out.println("Windage (Leftout): " + text(calc, R.id.Leftout));
        for (int i = 0; i < ids.length; i++) {
            CharSequence error = ((TextView) calc.findViewById(ids[i])).getError();
            // Only fields the app flagged are printed; a null error means the field passed.
            if (error != null) {
                System.out.println("Error on " + inputs[i] + ": " + error);
            }
        }
        // The decor view covers the whole window, including the action bar, so the picture shows
        // the full screen rather than the form alone.
        View window = calc.getWindow().getDecorView();
        Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(),
                Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(picture));
        // Try-with-resources closes the stream even if compress fails. The target directory must
        // already exist, or opening the file throws FileNotFoundException.
        try (FileOutputStream out = new FileOutputStream("target/sniper-calc.png")) {
            // PNG is lossless, so Android ignores the quality argument of 100 for this format.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: target/sniper-calc.png");
    }

    /**
     * Casts to TextView, which covers both the EditText outputs and the LEFTtxt label.
     */
    private static CharSequence text(SniperCalc calc, int id) {
        return ((TextView) calc.findViewById(id)).getText();
    }
}
