/*
 * Robolectric tests that drive the SniperCalc form through its views, not its internals: each test
 * types strings into the range, wind and clock-direction fields, clicks Calculate and compares the
 * joined text of the three output views. The @Before method and assertRefusedOn both rebuild the
 * activity from the launcher intent, so every case starts from a fresh form. The expected strings
 * pin down range rounding, wind buckets, spindrift, and which field is flagged on bad input.
 */
package sniper.calc.anton.sniper_calculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SniperCalcTest {
    /**
     * The three editable fields, in the order the refusal test expects them to be checked;
     * assertRefusedOn requires the error on exactly one of them.
     */
    private static final int[] INPUTS = {R.id.RangeTxt, R.id.WindTxt, R.id.windDirection};
    private SniperCalc calc;

    @Before
    public void start() {
        // If the package had no launcher activity, launch would be null and the next line would
        // fail with a NullPointerException rather than an assertion message.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("sniper.calc.anton.sniper_calculator");
        assertEquals(SniperCalc.class.getName(), launch.getComponent().getClassName());
        // setup() drives the activity through create, start and resume, so its views are laid out
        // and its listeners are attached before any test touches them.
        calc = Robolectric.buildActivity(SniperCalc.class, launch).setup().get();
    }

    private EditText field(int id) {
        return (EditText) calc.findViewById(id);
    }

    /** Types the three inputs, taps Calculate and returns "elevation side windage". */
    private String calculate(String range, String wind, String direction) {
        field(R.id.RangeTxt).setText(range);
        field(R.id.WindTxt).setText(wind);
        field(R.id.windDirection).setText(direction);
        calc.findViewById(R.id.CalcBtn).performClick();
        // LEFTtxt is read as a plain TextView, while the elevation and windage outputs are read as
        // EditText fields; a blank result therefore comes back as two spaces.
        return field(R.id.UPout).getText() + " "
                + ((TextView) calc.findViewById(R.id.LEFTtxt)).getText() + " "
                + field(R.id.Leftout).getText();
    }

    @Test
    public void opensUnderActionBarWithForm() {
        assertTrue(calc.getSupportActionBar().isShowing());
        for (int id : new int[] {R.id.RangeTxt, R.id.WindTxt, R.id.windDirection, R.id.CalcBtn,
                R.id.UPout, R.id.LEFTtxt, R.id.Leftout}) {
            assertTrue(calc.findViewById(id).isShown());
        }
    }

    @Test
    public void calculatesCorrections() {
        // 437 m rounds to 450 m, 12 km/h to the 11 bucket: elevation 11, full crosswind 6 clicks
        assertEquals("11 Right 6", calculate("437", "12", "3"));
        // 350 m at 29 km/h lies between 27 km/h (10) and 400 m (12)
        assertEquals("7 Right 11", calculate("350", "30", "3"));
    }

    private void assertRefusedOn(int badField, String range, String wind, String direction) {
        // Rebuilding the activity clears errors and outputs left by the previous case, so each
        // refusal is checked against a blank form.
        start();
        assertEquals("  ", calculate(range, wind, direction));
        for (int id : INPUTS) {
            // Exactly one field carries "invalid input" and the rest stay null, so checking stops
            // at the first bad field. For example, in ("800", "31", "") wind 31 exceeds 30, so
            // wind is flagged and the blank direction is not.
            assertEquals(id == badField ? "invalid input" : null, field(id).getError());
        }
    }

    @Test
    public void refusesBadInputOnFirstBadField() {
        assertRefusedOn(R.id.RangeTxt, "", "40", "13");
        assertRefusedOn(R.id.RangeTxt, "801", "31", "13");
        assertRefusedOn(R.id.RangeTxt, "99999999999", "31", "13");
        assertRefusedOn(R.id.WindTxt, "800", "1e3", "13");
        assertRefusedOn(R.id.WindTxt, "800", "", "13");
        assertRefusedOn(R.id.WindTxt, "800", "31", "");
        assertRefusedOn(R.id.windDirection, "800", "30", "");
        assertRefusedOn(R.id.windDirection, "800", "30", "13");
    }

    @Test
    public void tappingFieldShowsItsBounds() {
        // Clicking a field sets its error to its allowed bounds, with no calculation involved.
        field(R.id.RangeTxt).performClick();
        field(R.id.WindTxt).performClick();
        field(R.id.windDirection).performClick();
        assertEquals("Max 800m", field(R.id.RangeTxt).getError());
        assertEquals("Max 30km/h", field(R.id.WindTxt).getError());
        assertEquals("0-12", field(R.id.windDirection).getError());
    }

    @Test
    public void rangeRoundsOntoFiftyMetreGrid() {
        // The expected elevations follow a 50 m grid: 214 gives the 200 m value 2, 283 gives the
        // 300 m value 5, and 230 gives the 250 m value 3.
        assertEquals("0 Right 0", calculate("100", "0", "0"));
        assertEquals("2 Right 0", calculate("214", "0", "0"));
        assertEquals("11 Right 0", calculate("437", "0", "0"));
        assertEquals("5 Right 0", calculate("283", "0", "0"));
        assertEquals("3 Right 0", calculate("250", "0", "0"));
        // ends in 0 but off the grid: rounds like its neighbours
        assertEquals("3 Right 0", calculate("230", "0", "0"));
    }

    @Test
    public void windSnapsToTableBuckets() {
        // at 800 m the table value is the bucket itself, plus 2 spindrift at full crosswind
        assertEquals("30 Right 2", calculate("800", "2", "3"));
        // These pairs fit wind buckets of 0, 3, 7, 11 and 29 km/h for inputs 2, 5, 8, 12 and 30,
        // with 2 added for spindrift.
        assertEquals("30 Right 5", calculate("800", "5", "3"));
        assertEquals("30 Right 9", calculate("800", "8", "3"));
        assertEquals("30 Right 13", calculate("800", "12", "3"));
        assertEquals("30 Right 31", calculate("800", "30", "3"));
    }

    @Test
    public void spinDriftFrom550To750AndAt800() {
        // Spindrift is 0 at 500 m, 1 at 550 and 750 m, and 2 at 800 m.
        assertEquals("13 Right 0", calculate("500", "0", "3"));
        assertEquals("15 Right 1", calculate("550", "0", "3"));
        assertEquals("27 Right 1", calculate("750", "0", "3"));
        assertEquals("30 Right 2", calculate("800", "0", "3"));
    }

    @Test
    public void clockPositionGivesWindSide() {
        // Clock positions 0 to 6 report Right and 7 to 12 report Left. Zero wind isolates the side
        // choice from the windage value.
        assertEquals("Right", calculate("300", "0", "0").split(" ")[1]);
        assertEquals("Right", calculate("300", "0", "6").split(" ")[1]);
        assertEquals("Left", calculate("300", "0", "7").split(" ")[1]);
        assertEquals("Left", calculate("300", "0", "12").split(" ")[1]);
    }

    @Test
    public void fullCrosswindObliqueAndAlongLineOfFire() {
        // 800 m, 11 km/h: table value 11, spindrift 2
        assertEquals("30 Right 13", calculate("800", "11", "3"));
        // At 2 o'clock 8 and at 10 o'clock 4 fit a crosswind part of 6 with spindrift added on the
        // right and subtracted on the left. The same rule gives 11 + 2 at 3 o'clock and 11 - 2 at
        // 9. At 12, 6 and 0 only the spindrift magnitude 2 remains.
        assertEquals("30 Right 8", calculate("800", "11", "2"));
        assertEquals("30 Left 9", calculate("800", "11", "9"));
        assertEquals("30 Left 4", calculate("800", "11", "10"));
        assertEquals("30 Left 2", calculate("800", "11", "12"));
        assertEquals("30 Right 2", calculate("800", "11", "6"));
        assertEquals("30 Right 2", calculate("800", "11", "0"));
    }
}
