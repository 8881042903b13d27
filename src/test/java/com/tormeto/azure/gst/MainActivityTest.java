/*
 * Drives MainActivity under Robolectric by clicking its real key views and firing its real
 * action-bar menu items, then reads the screen and GST fields back as text. Each test gets a fresh
 * activity from start, so no operand or pending operator carries over between tests. Within a
 * test, key presses run in order, and each assertion depends on the state the earlier presses
 * left. The menu helper returns the intent the activity launched, which the share, rate and
 * late-fee checks inspect.
 */
package com.tormeto.azure.gst;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.Menu;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

/**
 * The calculator's jobs, through the layout's real keys and the action bar's real menu.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Store page link that the share text, the rating page and the late-fee page are all checked
     * against; the late-fee page has a suffix appended.
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=com.tormeto.azure.gst";

    private MainActivity activity;

    @Before
    public void start() {
        // setup() takes the activity through create, start, resume and visible, so the layout and
        // options menu exist before any key is pressed.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Clicks each view in the given order; an id missing from the layout makes findViewById return
     * null and the click throw.
     */
    private void press(int... keys) {
        for (int key : keys) {
            activity.findViewById(key).performClick();
        }
    }

    private String text(int field) {
        return ((EditText) activity.findViewById(field)).getText().toString();
    }

    /**
     * Finds the AppCompat toolbar acting as the action bar, runs the item through its menu, and
     * returns the next intent the activity started, or null if it started none.
     */
    private Intent choose(int item) {
        Menu menu = ((Toolbar) activity.findViewById(androidx.appcompat.R.id.action_bar)).getMenu();
        menu.performIdentifierAction(item, 0);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void menuSharesAndOpensTheStorePages() {
        // The share item must wrap an ACTION_SEND plain-text intent in a chooser, so the inner
        // intent is read from EXTRA_INTENT.
        Intent chooser = choose(R.id.shareButton);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals(STORE, send.getStringExtra(Intent.EXTRA_TEXT));

        Intent rate = choose(R.id.ratingButton);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(Uri.parse(STORE), rate.getData());

        Intent lateFee = choose(R.id.lateFeeButton);
        assertEquals(Intent.ACTION_VIEW, lateFee.getAction());
        // The suffix is joined with no separator, so the expected link ends in
        // id=com.tormeto.azure.gstlatefeecalculator.
        assertEquals(Uri.parse(STORE + "latefeecalculator"), lateFee.getData());
    }

    @Test
    public void otherMenuItemsGoToTheSuperclass() {
        // An item the activity does not handle must fall through, return false and launch nothing.
        assertFalse(activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void keysEnterANumber() {
        // The second point is ignored and the final delete removes the trailing 0, leaving
        // 1002.5346789.
        press(R.id.button1, R.id.button00, R.id.button2, R.id.buttonPoint, R.id.button5, R.id.buttonPoint,
                R.id.button3, R.id.button4, R.id.button6, R.id.button7, R.id.button8, R.id.button9, R.id.button0,
                R.id.buttonDel);
        assertEquals("1002.5346789", text(R.id.screen));
    }

    @Test
    public void deletingTheLastCharacterShowsZeroAndTheNextDigitReplacesIt() {
        // Deleting the only digit leaves 0, which the next digit replaces instead of following.
        press(R.id.button7, R.id.buttonDel);
        assertEquals("0", text(R.id.screen));
        press(R.id.button8);
        assertEquals("8", text(R.id.screen));
    }

    @Test
    public void aLonePointOrMinusIsReadAsZero() {
        // A screen holding just a point counts as 0, so 0 + 2 shows 2.0.
        press(R.id.buttonPoint, R.id.buttonAdd, R.id.button2, R.id.buttonExe);
        assertEquals("2.0", text(R.id.screen));
        // 2 - 7 shows -5.0; three deletes cut it to a lone minus, which + then reads as 0, so 0 +
        // 3 gives 3.0.
        press(R.id.button2, R.id.buttonSub, R.id.button7, R.id.buttonExe, R.id.buttonDel, R.id.buttonDel,
                R.id.buttonDel);
        assertEquals("-", text(R.id.screen));
        press(R.id.buttonAdd, R.id.button3, R.id.buttonExe);
        assertEquals("3.0", text(R.id.screen));
        // The second minus evaluates 2 - 7 to -5.0 and holds it; the screen cut to a lone minus
        // reads as 0, so -5 - 0 gives -5.0.
        press(R.id.button2, R.id.buttonSub, R.id.button7, R.id.buttonSub, R.id.buttonDel, R.id.buttonDel,
                R.id.buttonDel, R.id.buttonExe);
        assertEquals("-5.0", text(R.id.screen));
    }

    @Test
    public void clearResetsOperandsAndBlanksTheGstFields() {
        // buttonFive is the 5% GST key, so the GST fields are filled before clear has to blank
        // them.
        press(R.id.button4, R.id.buttonFive, R.id.button9, R.id.buttonAdd, R.id.buttonClear);
        assertEquals("0", text(R.id.screen));
        assertEquals("", text(R.id.i));
        assertEquals("", text(R.id.cs));
        assertEquals("", text(R.id.total));
        // After clear no operator is pending, so equals leaves the 2 as typed.
        press(R.id.button2, R.id.buttonExe);
        assertEquals("2", text(R.id.screen));
    }

    @Test
    public void equalsShowsTheResultAsAFloat() {
        press(R.id.button2, R.id.buttonAdd, R.id.button3, R.id.buttonExe);
        assertEquals("5.0", text(R.id.screen));
        // The next digit after a result starts a new number instead of appending to 5.0.
        press(R.id.button4);
        assertEquals("4", text(R.id.screen));
    }

    @Test
    public void eachOperatorKeyComputes() {
        press(R.id.button9, R.id.buttonSub, R.id.button4, R.id.buttonExe);
        assertEquals("5.0", text(R.id.screen));
        press(R.id.button3, R.id.buttonMulti, R.id.button4, R.id.buttonExe);
        assertEquals("12.0", text(R.id.screen));
        press(R.id.button8, R.id.buttonDiv, R.id.button2, R.id.buttonExe);
        assertEquals("4.0", text(R.id.screen));
        press(R.id.button2, R.id.buttonPow, R.id.button3, R.id.buttonExe);
        assertEquals("8.0", text(R.id.screen));
    }

    @Test
    public void anOperatorAfterASecondNumberEvaluatesFirst() {
        // There is no precedence: the multiply key first evaluates 2 + 3, then 5.0 × 4 gives 20.0.
        press(R.id.button2, R.id.buttonAdd, R.id.button3, R.id.buttonMulti);
        assertEquals("5.0", text(R.id.screen));
        press(R.id.button4, R.id.buttonExe);
        assertEquals("20.0", text(R.id.screen));
    }

    @Test
    public void anOperatorStraightAfterAnotherOnlyReplacesIt() {
        // The multiply replaces the pending add, so 6 × 2 gives 12.0.
        press(R.id.button6, R.id.buttonAdd, R.id.buttonMulti, R.id.button2, R.id.buttonExe);
        assertEquals("12.0", text(R.id.screen));
    }

    @Test
    public void equalsWithNoOperatorPendingDoesNothing() {
        press(R.id.button5, R.id.buttonExe);
        assertEquals("5", text(R.id.screen));
    }

    @Test
    public void gstKeyWritesIgstHalvesAndTotal() {
        // On 200 the 18% key gives IGST 36, half of that (18) for each of CGST and SGST, and 200 +
        // 36 = 236 as the total; the labels have two spaces after = and a trailing space.
        press(R.id.button2, R.id.button00, R.id.buttonEighteen);
        assertEquals("IGST =  36.0 ", text(R.id.i));
        assertEquals("CGST / SGST =  18.0 ", text(R.id.cs));
        assertEquals("Total =  236.0 ", text(R.id.total));
    }

    @Test
    public void eachGstKeyUsesItsRate() {
        int[] keys = {R.id.buttonThree, R.id.buttonFive, R.id.buttonTwelve, R.id.buttonTwoEight};
        String[] igst = {"3.0", "5.0", "12.0", "28.0"};
        for (int k = 0; k < keys.length; k++) {
            // Clear first so each rate starts from 100, where IGST equals the rate and the total
            // is 100 plus it, e.g. 103.0 for 3%.
            press(R.id.buttonClear, R.id.button1, R.id.button00, keys[k]);
            assertEquals("IGST =  " + igst[k] + " ", text(R.id.i));
            assertEquals("Total =  " + (100 + Float.parseFloat(igst[k])) + " ", text(R.id.total));
        }
    }

    @Test
    public void operatorsWithNoKey() {
        // √, d and % have no key, so set_operator is called directly; √ and d act on the screen at
        // once (16 gives 4.0, 4 gives 0.25), while % waits for a second number, and 7 % 3 gives
        // 1.0.
        press(R.id.button1, R.id.button6);
        activity.set_operator("√");
        assertEquals("4.0", text(R.id.screen));
        press(R.id.button4);
        activity.set_operator("d");
        assertEquals("0.25", text(R.id.screen));
        press(R.id.button7);
        activity.set_operator("%");
        press(R.id.button3, R.id.buttonExe);
        assertEquals("1.0", text(R.id.screen));
    }

    @Test
    public void thePointKeyStartsOrExtendsTheCurrentNumber() {
        // Within 3.5 a second point is ignored, so 2 + 3.5 gives 5.5.
        press(R.id.button2, R.id.buttonAdd, R.id.button3, R.id.buttonPoint, R.id.button5, R.id.buttonPoint,
                R.id.buttonExe);
        assertEquals("5.5", text(R.id.screen));
        // A point after a result starts a new number, so the screen shows .5 instead of extending
        // 5.0.
        press(R.id.button2, R.id.buttonAdd, R.id.button3, R.id.buttonExe, R.id.buttonPoint, R.id.button5);
        assertEquals(".5", text(R.id.screen));
    }
}
