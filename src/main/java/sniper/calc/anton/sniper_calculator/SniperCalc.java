/*
 * Turns a typed range in metres, wind speed in km/h and a wind direction from 0 to 12 into two
 * whole-number turret settings shown on screen. When the button is pressed, its listener in
 * onCreate checks the three fields. It then snaps range onto a 50 m grid with roundUpRange and
 * wind onto a few fixed speeds with roundUpWind, and reads an elevation and a base wind value from
 * a nested table keyed on those snapped values. spinDrift supplies a range-dependent offset,
 * WindDirection picks a side, and calcWindClicks combines them into the lateral setting. The
 * rounding helpers must run before the table lookup, because the table only tests for the values
 * they produce.
 */
package sniper.calc.anton.sniper_calculator;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

public class SniperCalc extends AppCompatActivity {
    /**
     * Bound in onCreate; its click listener does all of the reading, checking and output.
     */
    Button Calc;

    /**
     * Range, Wind and WindDirection are the three inputs. Inside the button listener, local ints
     * named Range and Wind hide the first two of these fields.
     */
    EditText Range;
    EditText Wind;
    /**
     * Upout receives the elevation value and Leftout the lateral value from calcWindClicks; both
     * are written as plain integer text.
     */
    EditText Upout;
    EditText Leftout;
    EditText WindDirection;
    /**
     * Bound to R.id.LEFTtxt and set to Right or Left after each calculation that passes the input
     * checks.
     */
    TextView DirectionText;

    /**
     * Rounds a range onto the 50 m grid used by the table in onCreate, and caps anything over 800
     * at 800. Values of 100 or less, and values already on the grid, come back unchanged.
     * Examples: 214 gives 200, 437 gives 450, 283 gives 300, 230 gives 250, 950 gives 800.
     */
    private int roundUpRange(int r){
        //defining constant and temp value
        int rangemax=800;
        // A copy is needed because rangeTemp is overwritten with a digit below, while r is still
        // used to build the result.
        int rangeTemp=r;
        //run only if result is under or equal to 800
        if (rangeTemp <= rangemax) {
            //run only if result is more then 100 and not on the 50 m grid
            if (rangeTemp > 100 && rangeTemp%50 != 0) {
                //check the second digit of the temp value
                rangeTemp = rangeTemp / 10 % 10;
                // The tens digit decides the rounding: 0 to 2 drops to the hundred below, 3 to 7
                // goes to the fifty, and 8 or 9 goes to the next hundred. Grid values were
                // filtered out above, so a tens digit of 0 or 5 here still has a nonzero units
                // digit: 305 gives 300 and 355 gives 350.
                if (rangeTemp <= 2) {
                    //round down
                    r = r / 100 * 100;
                }
                else if (rangeTemp > 2 && rangeTemp <= 7){
                    //round up middle
                    r = r / 100 * 100 + 50;
                }
                else if (rangeTemp > 7 && rangeTemp <= 10){
                    //round up
                    r = (r / 100 + 1) * 100;
                }
            }
        }
        else {
            //if over 800m set range to 800m
            r = rangemax;
        }
        // Any input above 100 and up to 800 comes out as a multiple of 50 from 100 to 800, which
        // is exactly what the table in onCreate tests for. Inputs 101 to 129 round down to 100 and
        // so land in its first branch.
        return r;
    }

    // Text that is not an int (not a number, or too large) comes back as Integer.MAX_VALUE.
    private static int parse(String text) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return Integer.MAX_VALUE;
        }
    }

    /**
     * Snaps wind to one of the speeds 3, 7, 11, 15, 19, 23, 27 or 29, the only values the table in
     * onCreate tests for at longer ranges. Each band goes to a nearby listed speed: 6 to 8 give 7,
     * 9 to 12 give 11, 16 and 17 give 15, 28 gives 27, and anything above 28 gives 29. Values
     * below 3, including 0 and negatives, come back unchanged and end up in the tables' zero
     * cases.
     */
    private int roundUpWind(int wind){
        if (wind>=3 && wind<=5){
            wind=3;
        }
        else if (wind>5 && wind<=7){
            wind=7;
        }
        else if (wind>7 && wind<=8){
            wind=7;
        }
        else if (wind>8 && wind<=11){
            wind=11;
        }
        else if (wind>11 && wind<=12){
            wind=11;
        }
        else if (wind>12 && wind<=15){
            wind=15;
        }
        else if (wind>15 && wind<=17){
            wind=15;
        }
        else if (wind>17 && wind<=19){
            wind=19;
        }
        else if (wind>19 && wind<=21){
            wind=19;
        }
        else if (wind>21 && wind<=23){
            wind=23;
        }
        else if (wind>23 && wind<=24){
            wind=23;
        }
        else if (wind>24 && wind<=27){
            wind=27;
        }
        else if (wind>27 && wind<=28){
            wind=27;
        }
        else if (wind>28){
            wind=29;
        }
        return wind;
    }

    /**
     * Returns the offset that calcWindClicks adds or subtracts: 1 for snapped ranges 550 to 750, 2
     * at exactly 800, and 0 otherwise. It expects a value from roundUpRange; an unrounded 790
     * would give 0 here, while its snapped value 800 gives 2.
     */
    private int spinDrift(int r){
        //calculate bullet spin affects on the bullet flight
        int spin;
        if (r>=550 && r<=750){
            spin=1;
        }
        else if (r==800){
            spin=2;
        }
        else {
            spin = 0;
        }
        return spin;
    }

    /**
     * Splits direction values into two sides: 0 to 6 inclusive give Right, and everything else
     * gives Left, including 7 to 12 and any negative value that passed the upper-limit check. The
     * result labels DirectionText and also selects the branch taken in calcWindClicks.
     */
    private String WindDirection(int d){
        String direction;
        if (d>=0 && d<=6){
            direction="Right";
        }
        else {
            direction="Left";
        }
        return direction;
    }

    /**
     * Combines the table's base wind value c with spindrift s. Directions 0, 6 and 12 return s
     * alone. On the right, direction 3 takes the full value plus s, and other directions take half
     * of it plus s. On the left, 9 takes the full value minus s, and others take half minus s.
     * Example: d=2, c=5, s=1 gives round(3.5)=4; d=10 with the same values gives round(1.5)=2;
     * d=9, c=7, s=1 gives 6.
     */
    private int calcWindClicks(int d, int c, int s, String dir){
        //d = degree, c=clicks, s=spindrift
        //calculate turret movement in MIL
        int temp=s;
        //wind along the line of fire leaves only the spindrift
        if (d!=12 && d!=6 && d!=0){
            if (dir=="Right"){
                if (d !=3){
                    // Math.round returns a long, so the cast brings it back to int. Halves round
                    // up, so c=3 and s=0 give 2.
                    temp=(int)Math.round(c*0.5+s);
                }
                else {
                    temp=c+s;
                }
            }
            else if (dir=="Left"){
                if (d !=9){
                    // The result can go below zero; for example, c=0 and s=2 give -2, and the
                    // negative number is shown as it is.
                    temp=(int)Math.round(c*0.5-s);
                }
                else {
                    //for wind at 90deg
                    temp=c-s;
                }
            }
            else {
                temp=0;
            }
        }
        return temp;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, or they find no views to
        // bind.
        setContentView(R.layout.activity_sniper_calc);
        //define the calculation button
        Calc=findViewById(R.id.CalcBtn);
        //define range and wind editTexts as well as incalculated values locations
        Range=findViewById(R.id.RangeTxt);
        Wind=findViewById(R.id.WindTxt);
        Upout=findViewById(R.id.UPout);
        Leftout=findViewById(R.id.Leftout);
        WindDirection = findViewById(R.id.windDirection);
        //define unnessesary textView for the moment for wind direction determination
        DirectionText=findViewById(R.id.LEFTtxt);
        //when range value clicked
        Range.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping a field only shows its allowed range as an error hint; the limits
                // themselves are enforced in the button listener.
                Range.setError("Max 800m");
            }
        });
        //when wind speed value clicked
        Wind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Wind.setError("Max 30km/h");
            }
        });
        //when wind direction value clicked
        WindDirection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WindDirection.setError("0-12");

            }
        });
        //when press the button
        Calc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // getText to string for future analiz
                String rangetxt = Range.getText().toString();
                String windtxt = Wind.getText().toString();
                // The checks below stop at the first failing field, so only one error shows at a
                // time. Only upper limits are checked; text that is not an int counts as over them.
                String winddirtxt = WindDirection.getText().toString();
                //conditional statement for input analiz
                if (rangetxt.isEmpty() || parse(rangetxt) > 800) {
                    Range.setError("invalid input");
                } else if (windtxt.isEmpty() || parse(windtxt) > 30) {
                    Wind.setError("invalid input");
                } else if (winddirtxt.isEmpty() || parse(winddirtxt)>12 ) {
                    WindDirection.setError("invalid input");
                } else {
                    //input rounding up fot the MIL auto calculation
                    int Range = roundUpRange(Integer.parseInt(rangetxt));
                    int Wind = roundUpWind(Integer.parseInt(windtxt));
                    // windSide is used without rounding; WindDirection and calcWindClicks handle
                    // each integer from 0 to 12 on its own.
                    int windSide = Integer.parseInt(winddirtxt);
                    // Up and UpWind stay 0 when the rounded range matches no branch below.
                    int Up = 0;
                    int UpWind = 0;
                    // Computed from the snapped range, so typed ranges from 530 to 579 become 550
                    // and get spindrift 1, while 529 becomes 500 and gets 0.
                    int spinDrift=spinDrift(Range);
                    //calculating barrel elevation needed for shoting the exact place and wind effects on it if any
                    if (Range <= 100) {
                        Up = 0;
                        if (Wind >= 7 && Wind <= 11) {
                            UpWind = 1;
                        } else if (Wind >= 15 && Wind <= 23) {
                            UpWind = 2;
                        } else if (Wind >= 27 && Wind <= 29) {
                            UpWind = 3;
                        } else {
                            UpWind = 0;
                        }
                    } else if (Range == 150) {
                        Up = 1;
                        if (Wind >= 7 && Wind <= 11) {
                            UpWind = 1;
                        } else if (Wind >= 15 && Wind <= 23) {
                            UpWind = 2;
                        } else if (Wind >= 27 && Wind <= 29) {
                            UpWind = 3;
                        } else {
                            UpWind = 0;
                        }
                    } else if (Range == 200) {
                        // At 200 and 250 m the bands differ from the shorter ranges: 3 and 7 share
                        // 1, 23 and 27 share 5, and each other snapped speed has its own value.
                        Up = 2;
                        if (Wind >= 3 && Wind <= 7) {
                            UpWind = 1;
                        } else if (Wind == 11) {
                            UpWind = 2;
                        } else if (Wind == 15) {
                            UpWind = 3;
                        } else if (Wind == 19) {
                            UpWind = 4;
                        } else if (Wind >= 23 && Wind <= 27) {
                            UpWind = 5;
                        } else if (Wind == 29) {
                            UpWind = 6;
                        } else {
                            UpWind = 0;
                        }
                    } else if (Range == 250) {
                        Up = 3;
                        if (Wind >= 3 && Wind <= 7) {
                            UpWind = 1;
                        } else if (Wind == 11) {
                            UpWind = 2;
                        } else if (Wind == 15) {
                            UpWind = 3;
                        } else if (Wind == 19) {
                            UpWind = 4;
                        } else if (Wind >= 23 && Wind <= 27) {
                            UpWind = 5;
                        } else if (Wind == 29) {
                            UpWind = 6;
                        } else {
                            UpWind = 0;
                        }
                    } else if (Range == 300) {
                        // From 300 m on, each of the eight snapped speeds has its own value, and
                        // winds below 3 give 0.
                        Up = 5;
                        if (Wind == 3) {
                            UpWind = 1;
                        } else if (Wind == 7) {
                            UpWind = 2;
                        } else if (Wind == 11) {
                            UpWind = 3;
                        } else if (Wind == 15) {
                            UpWind = 5;
                        } else if (Wind == 19) {
                            UpWind = 6;
                        } else if (Wind == 23) {
                            UpWind = 7;
                        } else if (Wind == 27) {
                            UpWind = 8;
                        } else if (Wind == 29) {
                            UpWind = 9;
                        } else {
                            UpWind = 0;
                        }
                    } else if (Range == 350) {
                        Up = 7;
                        if (Wind == 3) {
                            UpWind = 1;
                        } else if (Wind == 7) {
                            UpWind = 3;
                        } else if (Wind == 11) {
                            UpWind = 4;
                        } else if (Wind == 15) {
                            UpWind = 6;
                        } else if (Wind == 19) {
                            UpWind = 7;
                        } else if (Wind == 23) {
                            UpWind = 8;
                        } else if (Wind == 27) {
                            UpWind = 10;
                        } else if (Wind == 29) {
                            UpWind = 11;
                        } else {
                            UpWind = 0;
                        }
                    } else if (Range == 400) {
                        Up = 9;
                        if (Wind == 3) {
                            UpWind = 1;
                        } else if (Wind == 7) {
                            UpWind = 3;
                        } else if (Wind == 11) {
                            UpWind = 5;
                        } else if (Wind == 15) {
                            UpWind = 6;
                        } else if (Wind == 19) {
                            UpWind = 8;
                        } else if (Wind == 23) {
                            UpWind = 10;
                        } else if (Wind == 27) {
                            UpWind = 11;
                        } else if (Wind == 29) {
                            UpWind = 12;
                        } else {
                            UpWind = 0;
                        }
                    } else if (Range == 450) {
                        Up = 11;
                        if (Wind == 3) {
                            UpWind = 2;
                        } else if (Wind == 7) {
                            UpWind = 4;
                        } else if (Wind == 11) {
                            UpWind = 6;
                        } else if (Wind == 15) {
                            UpWind = 8;
                        } else if (Wind == 19) {
                            UpWind = 10;
                        } else if (Wind == 23) {
                            UpWind = 12;
                        } else if (Wind == 27) {
                            UpWind = 14;
                        } else if (Wind == 29) {
                            UpWind = 15;
                        } else {
                            UpWind = 0;
                        }
                    } else if (Range == 500) {
                        Up = 13;
                        if (Wind == 3) {
                            UpWind = 2;
                        } else if (Wind == 7) {
                            UpWind = 4;
                        } else if (Wind == 11) {
                            UpWind = 6;
                        } else if (Wind == 15) {
                            UpWind = 8;
                        } else if (Wind == 19) {
                            UpWind = 11;
                        } else if (Wind == 23) {
                            UpWind = 13;
                        } else if (Wind == 27) {
                            UpWind = 15;
                        } else if (Wind == 29) {
                            UpWind = 16;
                        } else {
                            UpWind = 0;
                        }
                    } else if (Range == 550) {
                        Up = 15;
                        if (Wind == 3) {
                            UpWind = 2;
                        } else if (Wind == 7) {
                            UpWind = 4;
                        } else if (Wind == 11) {
                            UpWind = 7;
                        } else if (Wind == 15) {
                            UpWind = 9;
                        } else if (Wind == 19) {
                            UpWind = 12;
                        } else if (Wind == 23) {
                            UpWind = 14;
                        } else if (Wind == 27) {
                            UpWind = 17;
                        } else if (Wind == 29) {
                            UpWind = 18;
                        } else {
                            UpWind = 0;
                        }
                    } else if (Range == 600) {
                        Up = 18;
                        if (Wind == 3) {
                            UpWind = 2;
                        } else if (Wind == 7) {
                            UpWind = 5;
                        } else if (Wind == 11) {
                            UpWind = 7;
                        } else if (Wind == 15) {
                            UpWind = 10;
                        } else if (Wind == 19) {
                            UpWind = 13;
                        } else if (Wind == 23) {
                            UpWind = 15;
                        } else if (Wind == 27) {
                            UpWind = 18;
                        } else if (Wind == 29) {
                            UpWind = 19;
                        } else {
                            UpWind = 0;
                        }
                    } else if (Range == 650) {
                        Up = 21;
                        if (Wind == 3) {
                            UpWind = 2;
                        } else if (Wind == 7) {
                            UpWind = 5;
                        } else if (Wind == 11) {
                            UpWind = 8;
                        } else if (Wind == 15) {
                            UpWind = 11;
                        } else if (Wind == 19) {
                            UpWind = 15;
                        } else if (Wind == 23) {
                            UpWind = 18;
                        } else if (Wind == 27) {
                            UpWind = 21;
                        } else if (Wind == 29) {
                            UpWind = 22;
                        } else {
                            UpWind = 0;
                        }
                    } else if (Range == 700) {
                        Up = 24;
                        if (Wind == 3) {
                            UpWind = 3;
                        } else if (Wind == 7) {
                            UpWind = 6;
                        } else if (Wind == 11) {
                            UpWind = 10;
                        } else if (Wind == 15) {
                            UpWind = 13;
                        } else if (Wind == 19) {
                            UpWind = 17;
                        } else if (Wind == 23) {
                            UpWind = 20;
                        } else if (Wind == 27) {
                            UpWind = 24;
                        } else if (Wind == 29) {
                            UpWind = 25;
                        } else {
                            UpWind = 0;
                        }
                    } else if (Range == 750) {
                        Up = 27;
                        if (Wind == 3) {
                            UpWind = 3;
                        } else if (Wind == 7) {
                            UpWind = 7;
                        } else if (Wind == 11) {
                            UpWind = 10;
                        } else if (Wind == 15) {
                            UpWind = 14;
                        } else if (Wind == 19) {
                            UpWind = 18;
                        } else if (Wind == 23) {
                            UpWind = 22;
                        } else if (Wind == 27) {
                            UpWind = 25;
                        } else if (Wind == 29) {
                            UpWind = 27;
                        } else {
                            UpWind = 0;
                        }
                    } else if (Range == 800) {
                        Up = 30;
                        if (Wind == 3) {
                            UpWind = 3;
                        } else if (Wind == 7) {
                            UpWind = 7;
                        } else if (Wind == 11) {
                            UpWind = 11;
                        } else if (Wind == 15) {
                            UpWind = 15;
                        } else if (Wind == 19) {
                            UpWind = 19;
                        } else if (Wind == 23) {
                            UpWind = 23;
                        } else if (Wind == 27) {
                            UpWind = 27;
                        } else if (Wind == 29) {
                            UpWind = 29;
                        } else {
                            UpWind = 0;
                        }
                    }
                    //a little notification about the wind direction
                    DirectionText.setText(WindDirection(windSide));
                    Upout.setText(Integer.toString(Up));
                    // calcWindClicks gets the same side string that DirectionText shows, so the
                    // label and the sign applied to spindrift agree. Example: range 620, wind 9,
                    // direction 9 give 600 and 11, then Up 18, UpWind 7, spindrift 1, and Leftout
                    // shows 7-1=6.
                    Leftout.setText(Integer.toString(calcWindClicks(windSide,UpWind, spinDrift, WindDirection(windSide))));
                }
            }
        });
    }
}
