/*
 * Runs a calculator screen whose keys all go through ButtonClickHandler. Digit and point keys
 * append to the main screen through insert_text, operator keys go to set_operator, and Exe calls
 * calculator to apply the pending operator. The fields form one shared state: Operand1 holds the
 * value typed before the operator, Operator holds the pending binary operation, and the boolean
 * flags decide whether the next digit replaces the screen and whether a new operator first
 * evaluates the pending one. Rate keys compute a tax share of the screen value into three separate
 * fields and leave the screen as it is. Startup loads a banner ad and a full-screen ad, and the
 * menu shares or opens store listings.
 */
package com.tormeto.azure.gst;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class MainActivity extends AppCompatActivity {

    InterstitialAd interstitial;
    /**
     * When true, the next inserted text first empties the screen. It is set after an operator, a
     * result, Clear, or a Del down to one character, and it is cleared on the first append.
     */
    boolean clear_screen=true;
    private  InterstitialAd interstitialAd;
    private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
    /**
     * True while a binary operator is waiting for its second operand; a unary or rate key, Exe and
     * Clear set it back to false.
     */
    boolean operator_state=false;
    /**
     * Set by the first typed digit or point and reset only by Clear, so after the first entry it
     * no longer limits chaining.
     */
    boolean insert_state=false;
    /**
     * True when the latest input was typed text or a unary or rate result, and false right after a
     * binary operator, so pressing two operators in a row swaps the operator instead of computing.
     */
    boolean last_click = false;
    float Operand1=0;
    float Operand2=0;
    /**
     * Results are floats shown through float-to-string conversion, so 2 + 3 displays as 5.0.
     */
    float Answer =0;
    /**
     * An empty string means no binary operation is pending; calculator then just re-shows the
     * screen value.
     */
    String Operator = "";

    AdView mAdview;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The interstitial is shown from onAdLoaded as soon as loading finishes, so it appears at
        // launch without any user action; load failures are ignored.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(AD_UNIT_ID);
        AdRequest interstitialAdRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(interstitialAdRequest);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdFailedToLoad(int i) {
            }
        });

        MobileAds.initialize(this,
                "ca-app-pub-0000000000000000~0000000000");

        // The banner ad in the layout gets its own request, separate from the interstitial.
        mAdview = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdview.loadAd(adRequest);

        EditText screen = findViewById(R.id.screen);
        EditText i = findViewById(R.id.i);
        EditText cs = findViewById(R.id.cs);
        EditText total = findViewById(R.id.total);



        // One asset font is applied to the main screen and the three result fields.
        Typeface font = Typeface.createFromAsset(getAssets(),"fonts/helvetica.ttf");

        screen.setTypeface(font);
        i.setTypeface(font);
        cs.setTypeface(font);
        total.setTypeface(font);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.

        switch (item.getItemId()) {
            case R.id.shareButton:
                // Shares the store listing as plain text through a system chooser, so the user
                // picks the target app.
                Intent myIntent = new Intent(Intent.ACTION_SEND);
                myIntent.setType("text/plain");
                String shareBody = "https://play.google.com/store/apps/details?id=com.tormeto.azure.gst";
                myIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(myIntent, "Share using"));
                return true;
            case R.id.ratingButton:
                // Opens this app's own store listing for rating; the next case opens the listing
                // of a separate late-fee app.
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.tormeto.azure.gst"));
                startActivity(i);
                return true;
            case R.id.lateFeeButton:
                Intent j = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.tormeto.azure.gstlatefeecalculator"));
                startActivity(j);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Appends key text to the screen, applying any pending clear first, so after an operator the
     * first digit starts a fresh number instead of extending the old one. Example: with 5.0 on
     * screen and clear_screen set, key 7 gives 7.
     */
    public void insert_text(String text)
    {
        EditText screen = findViewById(R.id.screen);
        if(clear_screen) {
            screen.setText("");
            clear_screen=false;
        }

        insert_state = true;
        last_click = true;
        screen.append(text);
    }

    /**
     * Handles every operator key. Binary keys store the screen value as Operand1 and remember the
     * operator; the unary keys and the rate keys act at once on the screen value and leave no
     * operator pending.
     */
    public void set_operator(String operator)
    {
        EditText screen = findViewById(R.id.screen);
        EditText i = findViewById(R.id.i);
        EditText cs = findViewById(R.id.cs);
        EditText total = findViewById(R.id.total);
        float totl;

        // A lone "." or "-" (Del on a negative result leaves the sign) would make Float.parseFloat
        // throw, so it is read as 0.
        if(screen.getText().toString().equals(".") || screen.getText().toString().equals("-"))
            screen.setText("0");

        // Chains a pending operation: with 2, + and 3 entered, pressing * first runs calculator to
        // show 5.0, which the next step reads as Operand1 for the multiplication.
        if(insert_state && operator_state && last_click)
            calculator();

        // An empty screen keeps the previous Operand1.
        if(screen.getText().toString().length() >0 ) {
            Operand1 = Float.parseFloat(screen.getText().toString());
        }

        // These flags make the next digit start Operand2 and stop a second operator press from
        // chaining.
        operator_state=true;
        clear_screen=true;
        last_click=false;

        if(operator.equals("+"))
        {
            Operator="+";
        }
        else if(operator.equals("-"))
        {
            Operator="-";
        }
        else if(operator.equals("*"))
        {
            Operator="*";
        }

        else if(operator.equals("/"))
        {
            Operator="/";
        }
        else if(operator.equals("√"))
        {
            // The square root replaces the screen value and resets the operands, so the Operand1
            // read above is discarded; 9 gives 3.0.
            Answer = (float) Math.sqrt(Float.parseFloat(screen.getText().toString()));
            screen.setText(""+Answer);
            clear_screen=true;
            Operand1=0;
            Operand2=0;
            Operator="";
            last_click= true;
            operator_state = false;
        }
        else if(operator.equals("d"))
        {
            // Reciprocal of the screen value: 4 gives 0.25, and 0 gives Infinity because float
            // division does not throw.
            Answer = 1/Float.parseFloat(screen.getText().toString());
            screen.setText(""+Answer);
            clear_screen=true;
            Operand1=0;
            Operand2=0;
            Operator="";
            last_click= true;
            operator_state = false;
        }
        // GST rates: IGST at the full rate, CGST/SGST at half of it each, plus the gross total
        else if(operator.equals("$3"))
        {
            // Example with 100 on screen: Answer = 3 * 100 / 100 = 3.0, CGST / SGST shows 1.5 and
            // Total shows 103.0; the screen itself is left unchanged.
            Answer = 3 * Float.parseFloat(screen.getText().toString())/100;
            i.setText("IGST =  " + Answer + " ");
            cs.setText("CGST / SGST =  " + (Answer/2) + " ");
            totl = (Answer) + Float.parseFloat(screen.getText().toString());
            total.setText("Total =  " + totl + " ");
            clear_screen=true;
            Operand1=0;
            Operand2=0;
            Operator="";
            last_click= true;
            operator_state = false;
        }
        else if(operator.equals("$5"))
        {
            Answer = 5 * Float.parseFloat(screen.getText().toString())/100;
            i.setText("IGST =  " + Answer + " ");
            cs.setText("CGST / SGST =  " + (Answer/2) + " ");
            totl = (Answer) + Float.parseFloat(screen.getText().toString());
            total.setText("Total =  " + totl + " ");
            clear_screen=true;
            Operand1=0;
            Operand2=0;
            Operator="";
            last_click= true;
            operator_state = false;
        }
        else if(operator.equals("$12"))
        {
            Answer = 12 * Float.parseFloat(screen.getText().toString())/100;
            i.setText("IGST =  " + Answer + " ");
            cs.setText("CGST / SGST =  " + (Answer/2) + " ");
            totl = (Answer) + Float.parseFloat(screen.getText().toString());
            total.setText("Total =  " + totl + " ");
            clear_screen=true;
            Operand1=0;
            Operand2=0;
            Operator="";
            last_click= true;
            operator_state = false;
        }
        else if(operator.equals("$18"))
        {
            // With 200 on screen: IGST 36.0, CGST / SGST 18.0, Total 236.0.
            Answer = 18 * Float.parseFloat(screen.getText().toString())/100;
            i.setText("IGST =  " + Answer + " ");
            cs.setText("CGST / SGST =  " + (Answer/2) + " ");
            totl = Answer + Float.parseFloat(screen.getText().toString());
            total.setText("Total =  " + totl + " ");
            clear_screen=true;
            Operand1=0;
            Operand2=0;
            Operator="";
            last_click= true;
            operator_state = false;
        }
        else if(operator.equals("$28"))
        {
            Answer = 28 * Float.parseFloat(screen.getText().toString())/100;
            i.setText("IGST =  " + Answer + " ");
            cs.setText("CGST / SGST =  " + (Answer/2) + " ");
            totl = Answer + Float.parseFloat(screen.getText().toString());
            total.setText("Total =  " + totl + " ");
            clear_screen=true;
            Operand1=0;
            Operand2=0;
            Operator="";
            last_click= true;
            operator_state = false;
        }
        else if(operator.equals("^"))
        {
            Operator="^";
        }
        else if(operator.equals("%"))
        {
            // In calculator, % is Java's float remainder, not a percentage: 7 % 3 gives 1.0.
            Operator="%";
        }

    }

    /**
     * Applies the pending Operator to Operand1 and to the screen value taken as Operand2, then
     * writes Answer back to the screen. It leaves the flags and operands for the caller to reset
     * or reuse.
     */
    public void calculator()
    {

        EditText screen = findViewById(R.id.screen);

        if(screen.getText().toString().equals(".") || screen.getText().toString().equals("-"))
            screen.setText("0");

        // With an empty screen, Operand2 keeps its earlier value.
        if(screen.getText().toString().length() > 0)
        {
            Operand2 = Float.parseFloat(screen.getText().toString());
        }

        if(Operator.equals("+"))
            Answer = Operand1 + Operand2;
        else if(Operator.equals("-"))
            Answer = Operand1 - Operand2;
        else if(Operator.equals("*"))
            Answer = Operand1 * Operand2;
        else if(Operator.equals("/"))
            Answer = Operand1 / Operand2;
        else if(Operator.equals("^"))
            Answer = (float) Math.pow(Operand1,Operand2);
        else if(Operator.equals("%"))
            Answer = Operand1 % Operand2;
        else
            Answer = Float.parseFloat(screen.getText().toString());

        screen.setText(""+Answer);

    }

    /**
     * Single click target for all calculator keys, dispatching on the view id.
     */
    public void ButtonClickHandler(View v) {

    EditText screen = findViewById(R.id.screen);

        switch(v.getId())
        {
            case R.id.button0:
                insert_text("0");
                break;
            case R.id.button00:
                insert_text("00");
                break;
            case R.id.button1:
                insert_text("1");
                break;
            case R.id.button2:
                insert_text("2");
                break;
            case R.id.button3:
                insert_text("3");
                break;
            case R.id.button4:
                insert_text("4");
                break;
            case R.id.button5:
                insert_text("5");
                break;
            case R.id.button6:
                insert_text("6");
                break;
            case R.id.button7:
                insert_text("7");
                break;
            case R.id.button8:
                insert_text("8");
                break;
            case R.id.button9:
                insert_text("9");
                break;
            case R.id.buttonExe:
                // Exe evaluates only with a number on screen and an operator pending, then clears
                // the pending operation so a repeated Exe does nothing; insert_state and
                // last_click are kept.
                if( (screen.getText().toString().length() > 0) && (Operator != ""))
                {
                    calculator();
                    clear_screen=true;
                    Operand1=0;
                    Operand2=0;
                    Operator="";
                    operator_state = false;
                }
                break;
            case R.id.buttonAdd:
                set_operator("+");
                break;
            case R.id.buttonSub:
                set_operator("-");
                break;
            case R.id.buttonThree:
                set_operator("$3");
                break;
            case R.id.buttonMulti:
                set_operator("*");
                break;
            case R.id.buttonFive:
                set_operator("$5");
                break;
            case R.id.buttonDiv:
                set_operator("/");
                break;
            case R.id.buttonTwelve:
                set_operator("$12");
                break;
            case R.id.buttonEighteen:
                set_operator("$18");
                break;
            case R.id.buttonPow:
                set_operator("^");
                break;
            case R.id.buttonTwoEight:
                set_operator("$28");
                break;
            case R.id.buttonPoint:
                // A second point is ignored while the current number already has one. When the
                // screen is about to be cleared, a point is accepted.
                if(screen.getText().toString().contains(".") && !clear_screen)
                    ;
                else
                    insert_text(".");
                break;

            // Clear resets every operand and flag and blanks the three rate fields; the screen
            // shows 0 with clear_screen set, so the next digit replaces it.
            case R.id.buttonClear:
                    Operand1 = 0;
                    Operand2 = 0;
                    Answer = 0;
                    Operator = "";
                    operator_state = false;
                    insert_state = false;
                    last_click = false;
                    clear_screen = true;
                    EditText i = findViewById(R.id.i);
                    EditText cs = findViewById(R.id.cs);
                    EditText total = findViewById(R.id.total);
                    screen.setText("0");
                    i.setText("");
                    cs.setText("");
                    total.setText("");
                break;

            // Del drops the last character, so 12.5 becomes 12. and typing continues from there. A
            // single remaining character becomes 0, which the next key replaces.
            case R.id.buttonDel:
                if(screen.getText().toString().length()>1)
                {
                    String screen_new = screen.getText().toString().substring(0,screen.getText().toString().length()-1);
                    screen.setText(screen_new);
                    clear_screen = false;
                }
                else
                {
                    screen.setText("0");
                    clear_screen = true;
                }

                break;
        }
    }


}
