/*
 * Drives the order keypad through the same path the page uses. A MainActivity is started, the
 * Bridge registered on its WebView is called with a JSON row, and the newest dialog is taken as
 * the keypad. Keys are pressed by id and displayed fields are read as text. The row handed back is
 * recovered by stripping the onKeyPad( call off the last script the WebView evaluated.
 */
package co.kr.dorvelix.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import co.kr.dorvelix.order.Activity.MainActivity;
import co.kr.dorvelix.order.Dialog.SerimKeyPad;
import co.kr.dorvelix.order.Dialog.SerimKeyPadVO;
import co.kr.dorvelix.order.Dialog.SerimKeypadRandomUnitInputPopup;
import co.kr.dorvelix.order.extendClass.Bridge;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/** The order keypad as the page opens it through the Bridge JavaScript interface. */
public class KeyPadTest extends AppTestBase {
    private WebView page;
    private Dialog keyPad;

    /**
     * Each call starts a fresh MainActivity, so a second open in one test points page at the
     * newest activity.
     */
    private void open(String json) {
        page = rootWebView(startMain(null));
        ((Bridge) shadowOf(page).getJavascriptInterface("Bridge")).showKeyPad(json);
        // This is null when no dialog has been shown in this test, which the invalid-JSON test
        // relies on.
        keyPad = ShadowDialog.getLatestDialog();
    }

    private void press(int... ids) {
        for (int id : ids) {
            // performClick runs the key's click listener at once, so the display is current when
            // the next key is pressed.
            keyPad.findViewById(id).performClick();
        }
    }

    private String shown(int id) {
        return ((TextView) keyPad.findViewById(id)).getText().toString();
    }

    /** The row that the page's callback got. */
    private JSONObject returned() throws Exception {
        // The last evaluated script is the whole call, for example onKeyPad({...}). The assertion
        // message shows it if the shape is wrong.
        String script = shadowOf(page).getLastEvaluatedJavascript();
        assertTrue(script, script.startsWith("onKeyPad(") && script.endsWith(")"));
        // Cutting off the 9-character prefix and the closing parenthesis leaves only the JSON
        // object text.
        return new JSONObject(script.substring("onKeyPad(".length(), script.length() - 1));
    }

    @Test
    public void countUnitPriceAndWonReturnTheRowToThePage() throws Exception {
        // ROW_NUM 2 must come back unchanged in the returned row.
        open("{\"ReturnFunction\":\"onKeyPad\",\"ROW_NUM\":\"2\",\"ITEM_NAME\":\"사과\"}");
        assertTrue(keyPad instanceof SerimKeyPad);
        assertEquals("사과", shown(R.id.item_name));

        // 3, the gae key, then 1, 5 and 00 give count 3 and unit price 1500. The total therefore
        // reads 3 × 1500 = 4,500, with grouping commas.
        press(R.id.serim_keypad_number_3, R.id.serim_keypad_number_gae, R.id.serim_keypad_number_1,
                R.id.serim_keypad_number_5, R.id.serim_keypad_number_00);
        assertEquals("4,500", shown(R.id.total_price));
        // The won key finishes the row: the page's callback receives it and the keypad closes.
        press(R.id.serim_keypad_number_won);

        JSONObject row = returned();
        // Returned values are plain digits, without the display commas.
        assertEquals("3", row.getString("ITEM_COUNT"));
        assertEquals("1500", row.getString("UNIT_PRICE"));
        assertEquals("4500", row.getString("TOTAL_PRICE"));
        assertEquals("2", row.getString("ROW_NUM"));
        assertFalse(keyPad.isShowing());
    }

    @Test
    public void manAndCheonKeysBuildTheAmount() {
        // FOCUS starts input in the unit price, so the digits go there without pressing gae first.
        open("{\"ReturnFunction\":\"onKeyPad\",\"ITEM_COUNT\":\"2\",\"FOCUS\":\"UNIT_PRICE\"}");
        // The assertions fix the running display after each key: 30,000 after 3 and man, 35,000
        // once cheon follows the 5, and 36,000 after 000.
        press(R.id.serim_keypad_number_3, R.id.serim_keypad_number_man, R.id.serim_keypad_number_5);
        assertEquals("30,000", shown(R.id.unit_price));
        press(R.id.serim_keypad_number_cheon);
        assertEquals("35,000", shown(R.id.unit_price));
        press(R.id.serim_keypad_number_000);
        assertEquals("36,000", shown(R.id.unit_price));
        // The total follows as count 2 × 36,000 = 72,000.
        assertEquals("72,000", shown(R.id.total_price));

        press(R.id.serim_keypad_number_clear);
        // clear resets the focused unit price to 0.
        assertEquals("0", shown(R.id.unit_price));
    }

    @Test
    public void taxIsSplitFromTheTotalOnlyWhenYnTaxIsY() {
        // With YN_TAX Y, the tax field follows the total: for a total of 11,000 it shows 1,000.
        open("{\"ReturnFunction\":\"onKeyPad\",\"YN_TAX\":\"Y\"}");
        // Count 1, then unit price 1, 1 and cheon, give 1 × 11,000 = 11,000.
        press(R.id.serim_keypad_number_1, R.id.serim_keypad_number_gae, R.id.serim_keypad_number_1,
                R.id.serim_keypad_number_1, R.id.serim_keypad_number_cheon);
        assertEquals("11,000", shown(R.id.total_price));
        assertEquals("1,000", shown(R.id.tax_price));

        // The keypad is dismissed so that the next open's dialog is the latest one.
        keyPad.dismiss();
        // With YN_TAX N, the given TAX_PRICE of 5 stays as it is, even after the total changes.
        open("{\"ReturnFunction\":\"onKeyPad\",\"YN_TAX\":\"N\",\"TAX_PRICE\":\"5\"}");
        press(R.id.serim_keypad_number_1, R.id.serim_keypad_number_gae, R.id.serim_keypad_number_1,
                R.id.serim_keypad_number_1, R.id.serim_keypad_number_cheon);
        assertEquals("5", shown(R.id.tax_price));
    }

    @Test
    public void aTypedTotalGivesTheUnitPriceOrTheCount() {
        // The total key moves input to the total. With count 4, a total of 10,000 gives unit price
        // 10,000 / 4 = 2,500.
        open("{\"ReturnFunction\":\"onKeyPad\",\"ITEM_COUNT\":\"4\"}");
        press(R.id.serim_keypad_number_total, R.id.serim_keypad_number_1, R.id.serim_keypad_number_00,
                R.id.serim_keypad_number_00);
        assertEquals("10,000", shown(R.id.total_price));
        assertEquals("2,500", shown(R.id.unit_price));

        keyPad.dismiss();
        // With unit price 3000 and no count, a total of 9 then cheon (9,000) gives count 9,000 /
        // 3,000 = 3.
        open("{\"ReturnFunction\":\"onKeyPad\",\"UNIT_PRICE\":\"3000\"}");
        press(R.id.serim_keypad_number_total, R.id.serim_keypad_number_9, R.id.serim_keypad_number_cheon);
        assertEquals("3", shown(R.id.item_count));
    }

    @Test
    public void wonWithNoUnitPriceTakesTheCountAsTheAmount() throws Exception {
        open("{\"ReturnFunction\":\"onKeyPad\"}");
        // With no gae key, 5 and 000 go into the count field. won then takes that 5000 as the
        // amount and returns count 1, unit price 5000 and total 5000.
        press(R.id.serim_keypad_number_5, R.id.serim_keypad_number_000, R.id.serim_keypad_number_won);

        JSONObject row = returned();
        assertEquals("1", row.getString("ITEM_COUNT"));
        assertEquals("5000", row.getString("UNIT_PRICE"));
        assertEquals("5000", row.getString("TOTAL_PRICE"));
    }

    @Test
    public void wonIsRefusedWhileTheUnitPriceIsALoneMinus() {
        open("{\"ReturnFunction\":\"onKeyPad\",\"ITEM_COUNT\":\"2\"}");
        // gae moves input to the unit price, where minus alone displays as '-'.
        press(R.id.serim_keypad_number_gae, R.id.serim_keypad_number_minus);
        assertEquals("-", shown(R.id.unit_price));

        press(R.id.serim_keypad_number_won);

        // won must neither close the keypad nor evaluate any script while the unit price is only
        // '-'.
        assertTrue(keyPad.isShowing());
        assertNull(shadowOf(page).getLastEvaluatedJavascript());
    }

    @Test
    public void zeroAfterALoneMinusInTheTotalIsIgnored() {
        open("{\"ReturnFunction\":\"onKeyPad\",\"ITEM_COUNT\":\"2\"}");
        // In the total, minus followed by 0 keeps showing '-'. This holds both when the count is
        // given and when the unit price is given.
        press(R.id.serim_keypad_number_total, R.id.serim_keypad_number_minus, R.id.serim_keypad_number_0);
        assertEquals("-", shown(R.id.total_price));

        keyPad.dismiss();
        open("{\"ReturnFunction\":\"onKeyPad\",\"UNIT_PRICE\":\"3000\"}");
        press(R.id.serim_keypad_number_total, R.id.serim_keypad_number_minus, R.id.serim_keypad_number_0);
        assertEquals("-", shown(R.id.total_price));
        assertTrue(keyPad.isShowing());
    }

    @Test
    public void aPresetPickedWithCountZeroSellsOne() throws Exception {
        // A preset price shows formatted on its slot. Tapping it while the count is still 0
        // returns count 1 at that price.
        open("{\"ReturnFunction\":\"onKeyPad\",\"RANDOM_UNIT_PRICE1\":\"2000\"}");
        assertEquals("2,000", shown(R.id.random_unit_price1));
        press(R.id.random_unit_price1);

        JSONObject row = returned();
        assertEquals("1", row.getString("ITEM_COUNT"));
        assertEquals("2000", row.getString("UNIT_PRICE"));
        assertEquals("2000", row.getString("TOTAL_PRICE"));
    }

    /** A keypad that its caller made with no row, or with a row that lacks a preset. */
    @Test
    public void missingValuesLeaveTheKeysWorking() {
        // The keypad is built directly, without the Bridge or JSON parsing, and a null row must
        // still let digits into the count.
        MainActivity main = startMain(null);
        keyPad = new SerimKeyPad(main, null, main);
        keyPad.show();
        press(R.id.serim_keypad_number_7);
        assertEquals("7", shown(R.id.item_count));

        // In a default row with one preset set to null, that slot shows empty. Tapping it neither
        // closes the keypad nor changes the unit price from 0.
        SerimKeyPadVO row = new SerimKeyPadVO();
        row.RANDOM_UNIT_PRICE2 = null;
        keyPad = new SerimKeyPad(main, row, main);
        keyPad.show();
        assertEquals("", shown(R.id.random_unit_price2));
        press(R.id.random_unit_price2);
        assertTrue(keyPad.isShowing());
        assertEquals("0", shown(R.id.unit_price));
    }

    /**
     * Counts a tree observer's global layout listeners by reading the framework's private list
     * through reflection. A null list counts as zero.
     */
    private static int layoutListeners(ViewTreeObserver observer) {
        Object listeners = ReflectionHelpers.getField(observer, "mOnGlobalLayoutListeners");
        return listeners == null ? 0 : ReflectionHelpers.<Integer>callInstanceMethod(listeners, "size");
    }

    @Test
    public void aClosedKeyPadStopsWatchingTheLayoutUntilShownAgain() {
        // Compares the listener count before showing, while shown, after dismiss and after showing
        // again. The keypad must add exactly one listener while it is showing.
        page = rootWebView(startMain(null));
        // The keypad's listener is expected on the observer of the activity's content view.
        ViewTreeObserver observer = page.getRootView().findViewById(android.R.id.content).getViewTreeObserver();
        int before = layoutListeners(observer);
        ((Bridge) shadowOf(page).getJavascriptInterface("Bridge")).showKeyPad("{\"ReturnFunction\":\"onKeyPad\"}");
        keyPad = ShadowDialog.getLatestDialog();
        assertEquals(before + 1, layoutListeners(observer));

        keyPad.dismiss();
        assertEquals(before, layoutListeners(observer));
        // Showing the same dialog again must add the listener back, so registration happens on
        // every show, not only when the dialog is created.
        keyPad.show();
        assertEquals(before + 1, layoutListeners(observer));
    }

    @Test
    public void textThatIsNotAJsonObjectOpensNothing() {
        // A JSON array and plain text both fail SerimKeyPadVO parsing, so no dialog appears.
        open("[1, 2]");
        assertNull(keyPad);
        open("not json");
        assertNull(keyPad);
    }

    /**
     * Opens a keypad with three presets and count 2, long-presses the second slot and returns the
     * preset editor that the long press opens.
     */
    private Dialog editPresets() {
        open("{\"ReturnFunction\":\"onKeyPad\",\"ITEM_COUNT\":\"2\",\"RANDOM_UNIT_PRICE1\":\"1000\","
                + "\"RANDOM_UNIT_PRICE2\":\"2000\",\"RANDOM_UNIT_PRICE3\":\"3000\"}");
        // Idling first lets posted work, such as layout, run before touch events are sent.
        shadowOf(Looper.getMainLooper()).idle();
        View slot = keyPad.findViewById(R.id.random_unit_price2);
        // A down event, then the main looper advanced past the long-press timeout so the
        // long-press callback fires, then an up event at a later time.
        slot.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        slot.dispatchTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
        // The up event after a long press must not also count as a tap. A tap would return the row
        // and close the keypad.
        assertTrue("the long press is not also a click", keyPad.isShowing());
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup instanceof SerimKeypadRandomUnitInputPopup);
        // The editor starts from the current presets, written as plain digits.
        assertEquals("1000", ((EditText) popup.findViewById(R.id.random_unit_price1_popup)).getText().toString());
        return popup;
    }

    @Test
    public void presetEditorSaveWritesTheFormattedPricesBack() throws Exception {
        // Slot 1 gets a lone minus and then 1500, slot 2 a lone point, and slot 3 nine digits.
        Dialog popup = editPresets();
        ((EditText) popup.findViewById(R.id.random_unit_price1_popup)).setText("-");
        ((EditText) popup.findViewById(R.id.random_unit_price1_popup)).setText("1500");
        ((EditText) popup.findViewById(R.id.random_unit_price2_popup)).setText(".");
        ((EditText) popup.findViewById(R.id.random_unit_price3_popup)).setText("123456789");
        popup.findViewById(R.id.save_btn).performClick();

        assertFalse(popup.isShowing());
        // Saved prices are shown with commas, and the non-numeric '.' is saved as 0.
        assertEquals("1,500", shown(R.id.random_unit_price1));
        assertEquals("0", shown(R.id.random_unit_price2));
        assertEquals("123,456,789", shown(R.id.random_unit_price3));
        // Tapping the edited first preset with count 2 returns unit price 1500 and total 3000. The
        // returned row also carries the new presets and YN_RANDOM_UNIT_PRICE Y.
        press(R.id.random_unit_price1);
        JSONObject row = returned();
        assertEquals("1500", row.getString("UNIT_PRICE"));
        assertEquals("3000", row.getString("TOTAL_PRICE"));
        assertEquals("123456789", row.getString("RANDOM_UNIT_PRICE3"));
        assertEquals("Y", row.getString("YN_RANDOM_UNIT_PRICE"));
    }

    @Test
    public void presetEditorCancelTurnsThePresetsOff() throws Exception {
        Dialog popup = editPresets();
        ((EditText) popup.findViewById(R.id.random_unit_price1_popup)).setText("9999");
        // Cancel keeps the old prices and drops the typed 9999. The row returned afterwards has
        // YN_RANDOM_UNIT_PRICE N.
        popup.findViewById(R.id.cancel_btn).performClick();

        assertFalse(popup.isShowing());
        assertEquals("1,000", shown(R.id.random_unit_price1));
        press(R.id.random_unit_price1);
        JSONObject row = returned();
        assertEquals("1000", row.getString("RANDOM_UNIT_PRICE1"));
        assertEquals("N", row.getString("YN_RANDOM_UNIT_PRICE"));
    }
}
