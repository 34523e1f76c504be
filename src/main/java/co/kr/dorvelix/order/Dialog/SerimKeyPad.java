/*
 * Runs a dialog keypad for editing one order line's count, unit price and total, filled from a
 * SerimKeyPadVO and written back to it. onClick routes each key: digits and the 만/천 keys go to
 * selectNumber, which edits the field that selectInputView last marked. selectNumber keeps a
 * per-field history of the keys pressed and recomputes the dependent field, either the total from
 * count × unit or the unit price from total ÷ count. The price buttons and the won key copy every
 * field into the VO through dataSet, pass it to the listener's done, and dismiss. A layout
 * listener on the host activity's content view, added in onStart and removed in onStop, lifts the
 * keypad above the system keyboard.
 */
package co.kr.dorvelix.order.Dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.kr.dorvelix.order.R;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * One instance handles every click and long click in the layout, switching on the view id, so a
 * new clickable view needs both a listener registration in init and a case in onClick.
 */
public class SerimKeyPad extends Dialog implements View.OnClickListener, View.OnLongClickListener {
    /**
     * Receives the edited VO on every commit path; those paths call it without a null check.
     */
    private inputKeyPadListener listener;
    /**
     * Source of the initial field values and target of dataSet; onLongClick can replace it with
     * the VO returned by the preset editor.
     */
    private SerimKeyPadVO data;
    /**
     * Id of the field selected before the current call to selectInputView; a change of id clears
     * the newly selected field's key history. Set to 0 by the won key before committing.
     */
    private int beforeID = 0;
    /**
     * Key history for the count field since it was last selected or cleared: digit strings plus
     * "만"/"천" markers. The 만/천 arithmetic in selectNumber reads it to find the digits typed after
     * the last marker.
     */
    private ArrayList<String> INPUT_LIST_ITEM_COUNT = new ArrayList<>();
    private ArrayList<String> INPUT_LIST_UNIT_PRICE = new ArrayList<>();
    private ArrayList<String> INPUT_LIST_TOTAL_PRICE = new ArrayList<>();
    /**
     * Field that number keys currently edit; only ITEM_COUNT, UNIT_PRICE and TOTAL_PRICE are ever
     * passed to selectInputView as targets.
     */
    private TextView thisSelectView;
    private TextView ITEM_NAME, SHOP_COUNT_AND_STORE_COUNT, ITEM_COUNT, UNIT_PRICE, TAX_PRICE, TOTAL_PRICE, RANDOM_UNIT_PRICE1, RANDOM_UNIT_PRICE2, RANDOM_UNIT_PRICE3, TRADE_DAY1, TRADE_DAY2, TRADE_DAY3, CUSTOM_PRICE_1, CUSTOM_PRICE_2, CUSTOM_PRICE_3, MEMO1, MEMO2, BUY_UNIT_PRICE;
    /**
     * Set by the gae key; when the unit price is still "0", it makes the won key commit the count
     * unchanged instead of turning it into a one-item price.
     */
    private boolean isIncludeGae = false;
    /**
     * Any touch on the scrolling background closes the keypad; returning false leaves the touch
     * unconsumed, so the view still gets it.
     */
    private View.OnTouchListener scrollTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            dismiss();
            return false;
        }
    };
    /**
     * True when, at the last selection of a field, none of the three fields showed "0"; the minus
     * key then replaces the text with a lone "-" instead of toggling the sign.
     */
    private boolean isFieldFillAll = false;
    /**
     * Content view of the host activity, not of this dialog; its visible frame is what reveals the
     * system keyboard's height.
     */
    private View mRootView;
    private Activity activity;
    private LinearLayout serim_keypad_layout;

    /**
     * Only stores its arguments; views are bound later in onCreate, so no field view may be
     * touched before the dialog is first shown.
     */
    public SerimKeyPad(Context context, SerimKeyPadVO data, Activity activity) {
        super(context, R.style.serimKeypad);
        this.data = data;
        this.activity = activity;
    }


    /**
     * Binds views and listeners, then fills the fields. The TOTAL_PRICE watcher is added before
     * initDataSet, so setting the initial total already recomputes the tax.
     */
    private void init() {
        serim_keypad_layout = findViewById(R.id.serim_keypad_layout);
        serim_keypad_layout.setOnClickListener(this);
        // A tap on the dimmed background dismisses through onClick; the keypad layout itself also
        // routes to onClick but has no case there, so taps on it do nothing.
        findViewById(R.id.serim_keypad_background).setOnClickListener(this);
        findViewById(R.id.serim_keypad_background_scroll).setOnTouchListener(scrollTouchListener);
        findViewById(R.id.serim_keypad_number_1).setOnClickListener(this);
        findViewById(R.id.serim_keypad_number_2).setOnClickListener(this);
        findViewById(R.id.serim_keypad_number_3).setOnClickListener(this);
        findViewById(R.id.serim_keypad_number_4).setOnClickListener(this);
        findViewById(R.id.serim_keypad_number_5).setOnClickListener(this);
        findViewById(R.id.serim_keypad_number_6).setOnClickListener(this);
        findViewById(R.id.serim_keypad_number_7).setOnClickListener(this);
        findViewById(R.id.serim_keypad_number_8).setOnClickListener(this);
        findViewById(R.id.serim_keypad_number_9).setOnClickListener(this);
        findViewById(R.id.serim_keypad_number_0).setOnClickListener(this);
        findViewById(R.id.serim_keypad_number_00).setOnClickListener(this);
        findViewById(R.id.serim_keypad_number_000).setOnClickListener(this);

        findViewById(R.id.serim_keypad_number_gae).setOnClickListener(this);
        findViewById(R.id.serim_keypad_number_man).setOnClickListener(this);
        findViewById(R.id.serim_keypad_number_cheon).setOnClickListener(this);
        findViewById(R.id.serim_keypad_number_won).setOnClickListener(this);
        findViewById(R.id.serim_keypad_number_dot).setOnClickListener(this);
        findViewById(R.id.serim_keypad_number_minus).setOnClickListener(this);
        findViewById(R.id.serim_keypad_number_clear).setOnClickListener(this);
        findViewById(R.id.serim_keypad_number_total).setOnClickListener(this);


        ITEM_NAME = findViewById(R.id.item_name);
        SHOP_COUNT_AND_STORE_COUNT = findViewById(R.id.shop_count_and_store_count);
        ITEM_COUNT = findViewById(R.id.item_count);
        ITEM_COUNT.setOnClickListener(this);
        UNIT_PRICE = findViewById(R.id.unit_price);
        UNIT_PRICE.setOnClickListener(this);
        TAX_PRICE = findViewById(R.id.tax_price);
        TAX_PRICE.setOnClickListener(this);
        TOTAL_PRICE = findViewById(R.id.total_price);
        TOTAL_PRICE.setOnClickListener(this);
        RANDOM_UNIT_PRICE1 = findViewById(R.id.random_unit_price1);
        RANDOM_UNIT_PRICE1.setOnClickListener(this);
        RANDOM_UNIT_PRICE1.setOnLongClickListener(this);
        RANDOM_UNIT_PRICE2 = findViewById(R.id.random_unit_price2);
        RANDOM_UNIT_PRICE2.setOnClickListener(this);
        RANDOM_UNIT_PRICE2.setOnLongClickListener(this);
        RANDOM_UNIT_PRICE3 = findViewById(R.id.random_unit_price3);
        RANDOM_UNIT_PRICE3.setOnClickListener(this);
        RANDOM_UNIT_PRICE3.setOnLongClickListener(this);
        BUY_UNIT_PRICE = findViewById(R.id.buy_unit_price);
        BUY_UNIT_PRICE.setOnClickListener(this);
        BUY_UNIT_PRICE.setOnLongClickListener(this);
        TRADE_DAY1 = findViewById(R.id.trade_day1);
        TRADE_DAY2 = findViewById(R.id.trade_day2);
        TRADE_DAY3 = findViewById(R.id.trade_day3);
        CUSTOM_PRICE_1 = findViewById(R.id.custom_price_1);
        CUSTOM_PRICE_1.setOnClickListener(this);
        CUSTOM_PRICE_2 = findViewById(R.id.custom_price_2);
        CUSTOM_PRICE_2.setOnClickListener(this);
        CUSTOM_PRICE_3 = findViewById(R.id.custom_price_3);
        CUSTOM_PRICE_3.setOnClickListener(this);
        MEMO1 = findViewById(R.id.memo1);
        MEMO1.setOnClickListener(this);
        MEMO2 = findViewById(R.id.memo2);
        MEMO2.setOnClickListener(this);

        // The won key and the price buttons play no click sound; most of them vibrate through
        // playVib instead.
        findViewById(R.id.serim_keypad_number_won).setSoundEffectsEnabled(false);



        findViewById(R.id.random_unit_price1).setSoundEffectsEnabled(false);
        findViewById(R.id.random_unit_price2).setSoundEffectsEnabled(false);
        findViewById(R.id.random_unit_price3).setSoundEffectsEnabled(false);
        findViewById(R.id.custom_price_1).setSoundEffectsEnabled(false);
        findViewById(R.id.custom_price_2).setSoundEffectsEnabled(false);
        findViewById(R.id.custom_price_3).setSoundEffectsEnabled(false);


        // Recomputes TAX_PRICE on every change to the total, including changes made by
        // selectNumber, the price buttons and initDataSet.
        TOTAL_PRICE.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only when the VO says tax is included; otherwise TAX_PRICE keeps its initial
                // value.
                if (data != null) {
                    if (data.isYN_TAX()) {
                        try {
                            // The divisor is the float 1.1f widened to double (about 1.10000002).
                            // For a total of 11000 that gives 9999.9998, ceil gives 10000 and the
                            // tax is 1000, shown as "1,000".
                            double result = (Double.parseDouble(TOTAL_PRICE.getText().toString().replace(",", "")) / 1.1f);

                            double result1 = Math.ceil((result));
                            double tax_price = (Double.parseDouble(TOTAL_PRICE.getText().toString().replace(",", "")) - result1);

                            // Text that does not parse, such as a lone "-", throws here and is
                            // swallowed, so the tax keeps its previous value.
                            TAX_PRICE.setText(inputTextAddComma(String.valueOf(tax_price)));
                        } catch (Exception e) {
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // softKeyPadLayoutUpdate must run here, after serim_keypad_layout is bound and before
        // onStart registers the listener it builds.
        initDataSet();
        softKeyPadLayoutUpdate();
    }

    /**
     * Copies the VO into the views, formatting every numeric value with thousands commas; trade
     * days and memos are shown as stored. With a null VO the fields keep their layout text and
     * only the focus is set.
     */
    private void initDataSet() {
        if (data != null) {
            ITEM_NAME.setText(data.ITEM_NAME);
            // Shows both counts as "shop / store", for example "3 / 12".
            SHOP_COUNT_AND_STORE_COUNT.setText(data.SHOP_COUNT + " / " + data.STORE_COUNT);
            ITEM_COUNT.setText(inputTextAddComma(data.ITEM_COUNT));
            UNIT_PRICE.setText(inputTextAddComma(data.UNIT_PRICE));
            TAX_PRICE.setText(inputTextAddComma(data.TAX_PRICE));
            TOTAL_PRICE.setText(inputTextAddComma(data.TOTAL_PRICE));
            RANDOM_UNIT_PRICE1.setText(inputTextAddComma(data.RANDOM_UNIT_PRICE1));
            RANDOM_UNIT_PRICE2.setText(inputTextAddComma(data.RANDOM_UNIT_PRICE2));
            RANDOM_UNIT_PRICE3.setText(inputTextAddComma(data.RANDOM_UNIT_PRICE3));
            TRADE_DAY1.setText(data.TRADE_DAY1);
            TRADE_DAY2.setText(data.TRADE_DAY2);
            TRADE_DAY3.setText(data.TRADE_DAY3);
            CUSTOM_PRICE_1.setText(inputTextAddComma(data.CUSTOM_PRICE_1));
            CUSTOM_PRICE_2.setText(inputTextAddComma(data.CUSTOM_PRICE_2));
            CUSTOM_PRICE_3.setText(inputTextAddComma(data.CUSTOM_PRICE_3));
            MEMO1.setText(data.MEMO1);
            MEMO2.setText(data.MEMO2);




            // YN_BUY_UNIT_PRICE
            if ("Y".equals(data.YN_BUY_UNIT_PRICE)) {
                // With "Y" the buy-price row takes the place of the third preset row; any other
                // value, including null, shows the third preset and hides the buy price.
                findViewById(R.id.buy_unit_price_layout).setVisibility(View.VISIBLE);
                findViewById(R.id.random_unit_price3_layout).setVisibility(View.GONE);
                BUY_UNIT_PRICE.setText(inputTextAddComma(data.BUY_UNIT_PRICE));
            } else {
                findViewById(R.id.buy_unit_price_layout).setVisibility(View.GONE);
                findViewById(R.id.random_unit_price3_layout).setVisibility(View.VISIBLE);
                RANDOM_UNIT_PRICE3.setText(inputTextAddComma(data.RANDOM_UNIT_PRICE3));
            }
        }
        // Without data the count is selected too, so the number keys always have a field.
        initFocus();
    }

    /**
     * Picks the field that number keys edit first: FOCUS "UNIT_PRICE" selects the unit price, and
     * anything else, including null, selects the count.
     */
    private void initFocus() {
        if (data != null && "ITEM_COUNT".equals(data.FOCUS))
            selectInputView(ITEM_COUNT.getId());
        else if (data != null && "UNIT_PRICE".equals(data.FOCUS))
            selectInputView(UNIT_PRICE.getId());
        else
            selectInputView(ITEM_COUNT.getId());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Layout must be set before init, because init looks up every view by id.
        setContentView(R.layout.keypad_layout);
        init();
    }

    /**
     * Makes id the target of number keys, highlights it, and normalises the fields. Passing 0
     * selects none of the three fields, so every border is reset and isFieldFillAll is left
     * unchanged.
     */
    private void selectInputView(int id) {
        thisSelectView = findViewById(id);
        // Only a switch from another field clears the history, so selecting the same field again
        // keeps a half-typed 만/천 entry. Since each field is cleared when it is reselected, its
        // history lasts only while it stays selected.
        if (beforeID != id) {
            if (thisSelectView == ITEM_COUNT)
                INPUT_LIST_ITEM_COUNT.clear();
            else if (thisSelectView == UNIT_PRICE)
                INPUT_LIST_UNIT_PRICE.clear();
            else if (thisSelectView == TOTAL_PRICE)
                INPUT_LIST_TOTAL_PRICE.clear();
        }
        beforeID = id;
        // Every border is reset first, so at most one field shows the selected frame.
        ITEM_COUNT.setBackgroundResource(R.drawable.tv_edge);
        UNIT_PRICE.setBackgroundResource(R.drawable.tv_edge);
        TOTAL_PRICE.setBackgroundResource(R.drawable.tv_edge);
        if ((id == ITEM_COUNT.getId() || id == UNIT_PRICE.getId() || id == TOTAL_PRICE.getId()) && id != 0)
            thisSelectView.setBackgroundResource(R.drawable.tv_edge_select);
        // A lone "-" left in any field when the selection changes becomes "0", so no field is left
        // holding text that does not parse.
        if ("-".equals(ITEM_COUNT.getText().toString()) && ITEM_COUNT.getText().toString().length() == 1)
            ITEM_COUNT.setText("0");
        if ("-".equals(UNIT_PRICE.getText().toString()) && UNIT_PRICE.getText().toString().length() == 1)
            UNIT_PRICE.setText("0");
        if ("-".equals(TOTAL_PRICE.getText().toString()) && TOTAL_PRICE.getText().toString().length() == 1) {
            TOTAL_PRICE.setText("0");
        }


        if ((id == ITEM_COUNT.getId() || id == UNIT_PRICE.getId() || id == TOTAL_PRICE.getId())) {
            // A single field showing exactly "0" makes this false; "0.5" or "-3" count as filled.
            if ("0".equals(ITEM_COUNT.getText().toString()) || "0".equals(UNIT_PRICE.getText().toString()) || "0".equals(TOTAL_PRICE.getText().toString())) {
                isFieldFillAll = false;
            } else
                isFieldFillAll = true;
            Log.e("RA", "isFieldFillAll : " + isFieldFillAll);
        }
    }

    /**
     * Strips commas, parses as a double and reformats with grouping and up to three fraction
     * digits, for example "12345.0" → "12,345" and "1234.5678" → "1,234.568". Null gives "", while
     * "" and "NaN" give "0". Other text that does not parse, such as "-", throws
     * NumberFormatException to the caller.
     */
    private String inputTextAddComma(String inputText) {
        Log.e("RA", " inputText : " + inputText);
        if (inputText != null) {
            if (inputText.length() == 0)
                return "0";
            else if ("NaN".equals(inputText))
                return "0";
            else {
                inputText = inputText.replace(",", "");
                if (".".equals(inputText.charAt(0)))
                    inputText = "0" + inputText;
                double value = Double.parseDouble(inputText);
                // DecimalFormat drops trailing fraction zeros, which is why selectNumber appends
                // raw text while the field contains ".0".
                DecimalFormat df = new DecimalFormat("###,###.###");
                Log.e("RA", " result : " + df.format(value));
                return df.format(value);
            }
        } else return "";
    }

    /**
     * Same input rules as inputTextAddComma, but with no fraction digits. DecimalFormat rounds
     * half-even rather than cutting, so 3333.33 → "3,333", 2.5 → "2" and 3.5 → "4".
     */
    private String inputTextAddCommaAndDotDelete(String inputText) { // 콤마넣으면서 소수점 뒤에 정보 삭제하는것.
        if (inputText != null) {
            if (inputText.length() == 0)
                return "0";
            else if ("NaN".equals(inputText))
                return "0";
            else {
                inputText = inputText.replace(",", "");
                if (".".equals(inputText.charAt(0)))
                    inputText = "0" + inputText;
                double value = Double.parseDouble(inputText);
                DecimalFormat df = new DecimalFormat("###,###");
                return df.format(value);
            }
        } else return "";
    }

    /**
     * For every id listed, every key and field of this keypad, it schedules a hide of the system
     * keyboard 100 ms later. Unlisted ids, such as the background, do nothing.
     */
    private void softKeyPadHide(int id) {
        switch (id) {
            case R.id.serim_keypad_number_won:
            case R.id.serim_keypad_number_man:
            case R.id.serim_keypad_number_cheon:
            case R.id.buy_unit_price:
            case R.id.random_unit_price1:
            case R.id.random_unit_price2:
            case R.id.random_unit_price3:
            case R.id.custom_price_1:
            case R.id.custom_price_2:
            case R.id.custom_price_3:
            case R.id.serim_keypad_number_gae:
            case R.id.serim_keypad_number_clear:
            case R.id.serim_keypad_number_dot:
            case R.id.serim_keypad_number_minus:
            case R.id.serim_keypad_number_total:
            case R.id.serim_keypad_number_0:
            case R.id.serim_keypad_number_1:
            case R.id.serim_keypad_number_2:
            case R.id.serim_keypad_number_3:
            case R.id.serim_keypad_number_4:
            case R.id.serim_keypad_number_5:
            case R.id.serim_keypad_number_6:
            case R.id.serim_keypad_number_7:
            case R.id.serim_keypad_number_8:
            case R.id.serim_keypad_number_9:
            case R.id.serim_keypad_number_00:
            case R.id.serim_keypad_number_000:

            case R.id.item_count:
            case R.id.unit_price:
            case R.id.total_price:
                try {
                    // The Handler is bound to the calling thread's looper, here the UI thread of
                    // onClick. When nothing has focus, getCurrentFocus returns null and the
                    // exception is swallowed.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                            } catch (Exception e) {
                            }
                        }
                    }, 100);
                    break;
                } catch (Exception e) {
                }
        }
    }

    /**
     * Gives a 100 ms vibration; the app needs the VIBRATE permission, and a device without a
     * vibrator service would make vibe null.
     */
    private void playVib() {
        Vibrator vibe = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE); // 진동
        vibe.vibrate(100);
    }

    /**
     * Writes every shown value back into the VO, removing grouping commas from numeric fields. It
     * must run before listener.done, which receives the same VO object.
     */
    private void dataSet() {
        if (data != null) {
            data.ITEM_COUNT = ITEM_COUNT.getText().toString().replace(",", "");
            data.UNIT_PRICE = UNIT_PRICE.getText().toString().replace(",", "");
            data.TAX_PRICE = TAX_PRICE.getText().toString().replace(",", "");
            data.TOTAL_PRICE = TOTAL_PRICE.getText().toString().replace(",", "");
            data.RANDOM_UNIT_PRICE1 = RANDOM_UNIT_PRICE1.getText().toString().replace(",", "");
            data.RANDOM_UNIT_PRICE2 = RANDOM_UNIT_PRICE2.getText().toString().replace(",", "");
            data.RANDOM_UNIT_PRICE3 = RANDOM_UNIT_PRICE3.getText().toString().replace(",", "");
            data.BUY_UNIT_PRICE = BUY_UNIT_PRICE.getText().toString().replace(",", "");
            data.TRADE_DAY1 = TRADE_DAY1.getText().toString();
            data.TRADE_DAY2 = TRADE_DAY2.getText().toString();
            data.TRADE_DAY3 = TRADE_DAY3.getText().toString();
            data.CUSTOM_PRICE_1 = CUSTOM_PRICE_1.getText().toString().replace(",", "");
            data.CUSTOM_PRICE_2 = CUSTOM_PRICE_2.getText().toString().replace(",", "");
            data.CUSTOM_PRICE_3 = CUSTOM_PRICE_3.getText().toString().replace(",", "");
            data.MEMO1 = MEMO1.getText().toString();
            data.MEMO2 = MEMO2.getText().toString();
        }

    }

    /**
     * Reports whether the selected field's history holds a "만" or "천" marker. It decides whether
     * digits are shown immediately or held back as a multiplier.
     */
    private boolean isIncludeManCheon() {
        boolean ret = false;
        if (thisSelectView == ITEM_COUNT) {
            for (int i = 0; i < INPUT_LIST_ITEM_COUNT.size(); i++) {
                if ("만".equals(INPUT_LIST_ITEM_COUNT.get(i)) || "천".equals(INPUT_LIST_ITEM_COUNT.get(i))) {
                    ret = true;
                }
            }
        } else if (thisSelectView == UNIT_PRICE) {
            for (int i = 0; i < INPUT_LIST_UNIT_PRICE.size(); i++) {
                if ("만".equals(INPUT_LIST_UNIT_PRICE.get(i)) || "천".equals(INPUT_LIST_UNIT_PRICE.get(i))) {
                    ret = true;
                }
            }
        } else if (thisSelectView == TOTAL_PRICE) {
            for (int i = 0; i < INPUT_LIST_TOTAL_PRICE.size(); i++) {
                if ("만".equals(INPUT_LIST_TOTAL_PRICE.get(i)) || "천".equals(INPUT_LIST_TOTAL_PRICE.get(i))) {
                    ret = true;
                }
            }
        }
        return ret;
    }

    /**
     * Applies one key ("0"–"9", "00", "000", "만", "천" or "CLEAR") to the selected field, then
     * recomputes the field it drives. The order is: guards that cancel the key, the clear or reset
     * of a fresh field, the 만/천 digit hold, the text update, and the recompute.
     */
    private void selectNumber(String add) {

        Log.e("WTF", " selectNumber : " + add);

        playVib();
        // Normally replaced by an alias of the selected field's own list, so the adds below change
        // that list directly.
        ArrayList<String> INPUT_LIST = new ArrayList<>();
        if (thisSelectView == ITEM_COUNT)
            INPUT_LIST = INPUT_LIST_ITEM_COUNT;
        else if (thisSelectView == UNIT_PRICE)
            INPUT_LIST = INPUT_LIST_UNIT_PRICE;
        else if (thisSelectView == TOTAL_PRICE)
            INPUT_LIST = INPUT_LIST_TOTAL_PRICE;
        Log.e("WTF", " view text : " + thisSelectView.getText().toString());

        Log.e("WTF", " selectNumber inputList:" + INPUT_LIST.toString());
        if (thisSelectView != null) {

            // bool decides whether the key changes the field's text at all; each guard below only
            // turns it off.
            boolean bool = true;
            String thisViewText = thisSelectView.getText().toString();
            Log.e("WTF", " thisSelectView : " + thisSelectView.getText().toString());
            // A "0" typed after a lone "-" in the total or unit price is ignored, so no "-0" is
            // built.
            if (thisSelectView == TOTAL_PRICE || thisSelectView == UNIT_PRICE) {
                if (thisViewText != null)
                    if ("-".equals(thisViewText) && thisViewText.length() == 1)
                        if ("0".equals(add)) {
                            bool = false;
                        }
            }
            // The total cannot be typed while both count and unit price are "0", since neither
            // could then be derived from it.
            if (thisSelectView == TOTAL_PRICE) {
                if (ITEM_COUNT != null)
                    if ("0".equals(ITEM_COUNT.getText().toString())) {

                        if (UNIT_PRICE != null)
                            if ("0".equals(UNIT_PRICE.getText().toString())) {
                                bool = false;
                            }
                    }

            }


            // Clearing the total also clears the unit price, because the unit price was derived
            // from it.
            if ("CLEAR".equals(add)) {
                INPUT_LIST.clear();
                if (thisSelectView == ITEM_COUNT)
                    ITEM_COUNT.setText("0");
                else if (thisSelectView == UNIT_PRICE)
                    UNIT_PRICE.setText("0");
                else if (thisSelectView == TOTAL_PRICE) {
                    TOTAL_PRICE.setText("0");
                    UNIT_PRICE.setText("0");
                }

            } else {
                // An empty history means the field was just selected or cleared, so the old value
                // is replaced instead of extended. A lone "-" is kept, so the next digit makes a
                // negative number.
                if (INPUT_LIST.size() == 0) { // 초기화 된 상태.
                    if (!"-".equals(thisViewText)) {
                        thisSelectView.setText("0");
                    }
                }
            }

            // After a 만/천 marker, digits 1–9 are only recorded and the text stays unchanged. They
            // act as the multiplier for the next 만, 천, 0, 00 or 000 key.
            if (isIncludeManCheon())
                if ("1".equals(add) || "2".equals(add) || "3".equals(add) || "4".equals(add) || "5".equals(add) || "6".equals(add) || "7".equals(add) || "8".equals(add) || "9".equals(add)) {
                    INPUT_LIST.add(add);
                    bool = false;
                }

            Log.e("WTF", thisSelectView.getText().toString());
            Log.e("WTF", " textAdd : " + bool);


            // The branches below share one scheme. With a marker in the history, the digits held
            // after the last marker, times the key's place value, are added to the shown value.
            // Without a marker, 만 and 천 multiply the whole typed number.
            if (bool) {
                if ("CLEAR".equals(add)) {
                    INPUT_LIST.clear();
                    thisSelectView.setText("0");
                } else if ("만".equals(add)) {

                    Log.e("RA", " isIncludeManCheon : " + isIncludeManCheon());
                    if (isIncludeManCheon()) { // 만이 포함 된 경우.

                        // endIndex - ManCheonLstIndex counts the history entries after the last
                        // marker. More than one are concatenated, exactly one is used alone, and
                        // none falls back to the bare place value.
                        int endIndex = INPUT_LIST.size() - 1;
                        int ManCheonLstIndex = getInputTextManCheonLastIndex();
                        String thisSelectViewText = thisSelectView.getText().toString();

                        Log.e("RA", " endIndex = " + endIndex);
                        Log.e("RA", " ManCheonLstIndex = " + ManCheonLstIndex);
                        Log.e("RA", " thisSelectViewText = " + thisSelectViewText);


                        if ((endIndex - ManCheonLstIndex) > 1) {
                            Log.e("RA", " (endIndex - ManCheonLstIndex) >  1");
                            String temp = "";
                            for (int i = ManCheonLstIndex + 1; i < endIndex + 1; i++) {
                                temp += INPUT_LIST.get(i);
                            }
                            // Held digits "1","2" after the marker give 12 × 10000 = 120000 added
                            // to the shown value.
                            double addNum = Double.parseDouble(temp) * 10000;

                            // Held entries that are all zeros would add nothing, so the key still
                            // adds one unit of its place value.
                            if (addNum == 0d)
                                addNum = 10000;

                            double result = Double.parseDouble(thisSelectViewText.replace(",", "")) + addNum;
                            thisSelectView.setText(inputTextAddComma(String.valueOf(result)));

                        } else if ((endIndex - ManCheonLstIndex) == 1) {
                            Log.e("RA", " (endIndex - ManCheonLstIndex) ==  1");
                            double addNum = Double.parseDouble(INPUT_LIST.get(endIndex)) * 10000;

                            if (addNum == 0d)
                                addNum = 10000;

                            Log.e("RA", "man (endIndex - ManCheonLstIndex) ==  1 addNum:" + addNum);
                            double result = Double.parseDouble(thisSelectViewText.replace(",", "")) + addNum;
                            Log.e("RA", "man (endIndex - ManCheonLstIndex) ==  1 result:" + result);

                            thisSelectView.setText(inputTextAddComma(String.valueOf(result)));

                        } else {
                            Log.e("RA", " (endIndex - ManCheonLstIndex) else ");

                            // 만 pressed right after another marker adds 10000; for example
                            // "30,000" becomes "40,000".
                            double result = Double.parseDouble(thisSelectViewText.replace(",", "")) + 10000;
                            thisSelectView.setText(inputTextAddComma(String.valueOf(result)));

                        }

                    } else { // 없을 경우 그냥 곱하기 만.

                        Log.e("RA", " isIncludeManCheon else ");

                        // No marker yet: the typed digits become the count of ten-thousands. "3"
                        // followed by 만 gives 3 × 10000, shown as "30,000".
                        String manResult = "";
                        if (INPUT_LIST != null)
                            if (INPUT_LIST.size() > 0) {
                                for (int i1 = 0; i1 < INPUT_LIST.size(); i1++) {
                                    Log.e("RA", "INPUT_LIST.get(i) : " + INPUT_LIST.get(i1));
                                    manResult += INPUT_LIST.get(i1);
                                }

                                double manResultDouble = Double.parseDouble(manResult) * 10000;
                                Log.e("RA", "manResultDouble : " + manResultDouble);
                                thisSelectView.setText(inputTextAddComma(String.valueOf(manResultDouble)));

                            } else {

                                Log.e("RA", " isIncludeManCheon else 10000");

                                // An empty history here means the old value was already reset to
                                // "0", so 만 alone gives 10000.
                                thisSelectView.setText(inputTextAddComma("10000")); //인풋리스트를 지웠으나 뷰가 타 정보는 들어가 있는 상태. *10000 이상해볼것.
                            }
                    }
                    // The marker is recorded after the text is updated, so the isIncludeManCheon
                    // checks above saw only the earlier keys.
                    INPUT_LIST.add(add);
                } else if ("천".equals(add)) {


                    // Continuing the example: "30,000" with history [3, 만, 5] and then 천 gives 5 ×
                    // 1000 = 5000 added, shown as "35,000", with history [3, 만, 5, 천].
                    if (isIncludeManCheon()) { // 만이 포함 됬을 경우 계산 코드.

                        int endIndex = INPUT_LIST.size() - 1;
                        int ManCheonLstIndex = getInputTextManCheonLastIndex();
                        String thisSelectViewText = thisSelectView.getText().toString();

                        Log.e("RA", " endIndex = " + endIndex);
                        Log.e("RA", " ManCheonLstIndex = " + ManCheonLstIndex);
                        Log.e("RA", " thisSelectViewText = " + thisSelectViewText);


                        if ((endIndex - ManCheonLstIndex) > 1) {
                            Log.e("RA", " (endIndex - ManCheonLstIndex) >  1");
                            String temp = "";
                            for (int i = ManCheonLstIndex + 1; i < endIndex + 1; i++) {
                                temp += INPUT_LIST.get(i);
                            }
                            // Same scheme as 만 with a place value of 1000: held digits "2","5" add
                            // 25000.
                            double addNum = Double.parseDouble(temp) * 1000;

                            if (addNum == 0d)
                                addNum = 1000;

                            Log.e("RA", "cheon (endIndex - ManCheonLstIndex) ==  1 addNum:" + addNum);
                            double result = Double.parseDouble(thisSelectViewText.replace(",", "")) + addNum;
                            Log.e("RA", "cheon (endIndex - ManCheonLstIndex) ==  1 result:" + result);


                            thisSelectView.setText(inputTextAddComma(String.valueOf(result)));

                        } else if ((endIndex - ManCheonLstIndex) == 1) {
                            Log.e("RA", " (endIndex - ManCheonLstIndex) ==  1");
                            double addNum = Double.parseDouble(INPUT_LIST.get(endIndex)) * 1000;

                            if (addNum == 0d)
                                addNum = 1000;


                            double result = Double.parseDouble(thisSelectViewText.replace(",", "")) + addNum;
                            thisSelectView.setText(inputTextAddComma(String.valueOf(result)));

                        } else {
                            Log.e("RA", " (endIndex - ManCheonLstIndex) else ");

                            double result = Double.parseDouble(thisSelectViewText.replace(",", "")) + 1000;
                            thisSelectView.setText(inputTextAddComma(String.valueOf(result)));

                        }

                    } else { // 없을 경우 그냥 곱하기 천.

                        Log.e("RA", " isIncludeManCheon else ");

                        String cheonResult = "";
                        if (INPUT_LIST != null)
                            if (INPUT_LIST.size() > 0) {
                                for (int i1 = 0; i1 < INPUT_LIST.size(); i1++) {
                                    Log.e("RA", "INPUT_LIST.get(i) : " + INPUT_LIST.get(i1));
                                    cheonResult += INPUT_LIST.get(i1);
                                }

                                double cheonResultDouble = Double.parseDouble(cheonResult) * 1000;
                                Log.e("RA", "cheonResultDouble : " + cheonResultDouble);
                                thisSelectView.setText(inputTextAddComma(String.valueOf(cheonResultDouble)));

                            } else thisSelectView.setText(inputTextAddComma("1000")); //인풋리스트를 지웠으나 뷰가 타 정보는 들어가 있는 상태. *1000 이상해볼것.
                    }
                    // Recorded so the next held digits are measured from this 천.
                    INPUT_LIST.add(add);
                } else if ("0".equals(add) && isIncludeManCheon()) {

                    Log.d("WTF", "add" + add);
                    // After a marker, "0" shifts the held digits one place: a held "7" adds 70,
                    // and no held digits adds 10.
                    int endIndex = INPUT_LIST.size() - 1;
                    int ManCheonLstIndex = getInputTextManCheonLastIndex();
                    String thisSelectViewText = thisSelectView.getText().toString();

                    Log.e("RA", " endIndex = " + endIndex);
                    Log.e("RA", " ManCheonLstIndex = " + ManCheonLstIndex);
                    Log.e("RA", " thisSelectViewText = " + thisSelectViewText);

                    if ((endIndex - ManCheonLstIndex) > 1) {
                        Log.e("RA", " (endIndex - ManCheonLstIndex) >  1");
                        String temp = "";
                        for (int i = ManCheonLstIndex + 1; i < endIndex + 1; i++) {
                            temp += INPUT_LIST.get(i);
                        }
                        // Held "1","2" give 12 × 10 = 120 added to the shown value.
                        double addNum = Double.parseDouble(temp) * 10;

                        if (addNum == 0d)
                            addNum = 10;

                        double result = Double.parseDouble(thisSelectViewText.replace(",", "")) + addNum;
                        thisSelectView.setText(inputTextAddComma(String.valueOf(result)));


                    } else if ((endIndex - ManCheonLstIndex) == 1) {
                        Log.e("RA", " (endIndex - ManCheonLstIndex) ==  1");
                        double addNum = Double.parseDouble(INPUT_LIST.get(endIndex)) * 10;

                        if (addNum == 0d)
                            addNum = 10;

                        Log.e("RA", "0 (endIndex - ManCheonLstIndex) ==  1 addNum:" + addNum);
                        double result = Double.parseDouble(thisSelectViewText.replace(",", "")) + addNum;
                        Log.e("RA", "0 (endIndex - ManCheonLstIndex) ==  1 result:" + result);


                        thisSelectView.setText(inputTextAddComma(String.valueOf(result)));

                    } else {
                        Log.e("RA", " (endIndex - ManCheonLstIndex) else ");

                        double result = Double.parseDouble(thisSelectViewText.replace(",", "")) + 10;
                        thisSelectView.setText(inputTextAddComma(String.valueOf(result)));

                    }


                    // The "0" is also recorded, so a later key that concatenates the held entries
                    // includes it.
                    INPUT_LIST.add(add);
                } else if ("00".equals(add) && isIncludeManCheon()) {

                    int endIndex = INPUT_LIST.size() - 1;
                    int ManCheonLstIndex = getInputTextManCheonLastIndex();
                    String thisSelectViewText = thisSelectView.getText().toString();

                    Log.e("RA", " endIndex = " + endIndex);
                    Log.e("RA", " ManCheonLstIndex = " + ManCheonLstIndex);
                    Log.e("RA", " thisSelectViewText = " + thisSelectViewText);

                    if ((endIndex - ManCheonLstIndex) > 1) {
                        Log.e("RA", " (endIndex - ManCheonLstIndex) >  1");
                        String temp = "";
                        for (int i = ManCheonLstIndex + 1; i < endIndex + 1; i++) {
                            temp += INPUT_LIST.get(i);
                        }
                        // "00" uses a place value of 100: a held "4" adds 400.
                        double addNum = Double.parseDouble(temp) * 100;

                        if (addNum == 0d)
                            addNum = 100;

                        double result = Double.parseDouble(thisSelectViewText.replace(",", "")) + addNum;
                        thisSelectView.setText(inputTextAddComma(String.valueOf(result)));

                    } else if ((endIndex - ManCheonLstIndex) == 1) {
                        Log.e("RA", "00 (endIndex - ManCheonLstIndex) ==  1");
                        double addNum = Double.parseDouble(INPUT_LIST.get(endIndex)) * 100;

                        if (addNum == 0d)
                            addNum = 100;

                        Log.e("RA", "00 (endIndex - ManCheonLstIndex) ==  1 addNum:" + addNum);
                        double result = Double.parseDouble(thisSelectViewText.replace(",", "")) + addNum;
                        Log.e("RA", "00 (endIndex - ManCheonLstIndex) ==  1 result:" + result);


                        thisSelectView.setText(inputTextAddComma(String.valueOf(result)));

                    } else {
                        Log.e("RA", " (endIndex - ManCheonLstIndex) else ");

                        double result = Double.parseDouble(thisSelectViewText.replace(",", "")) + 100;
                        thisSelectView.setText(inputTextAddComma(String.valueOf(result)));

                    }


                    INPUT_LIST.add(add);
                } else if ("000".equals(add) && isIncludeManCheon()) {


                    int endIndex = INPUT_LIST.size() - 1;
                    int ManCheonLstIndex = getInputTextManCheonLastIndex();
                    String thisSelectViewText = thisSelectView.getText().toString();

                    Log.e("RA", " endIndex = " + endIndex);
                    Log.e("RA", " ManCheonLstIndex = " + ManCheonLstIndex);
                    Log.e("RA", " thisSelectViewText = " + thisSelectViewText);

                    if ((endIndex - ManCheonLstIndex) > 1) {
                        Log.e("RA", " (endIndex - ManCheonLstIndex) >  1");
                        String temp = "";
                        for (int i = ManCheonLstIndex + 1; i < endIndex + 1; i++) {
                            temp += INPUT_LIST.get(i);
                        }
                        // "000" uses a place value of 1000: held "1","5" add 15000.
                        double addNum = Double.parseDouble(temp) * 1000;

                        if (addNum == 0d)
                            addNum = 1000;

                        double result = Double.parseDouble(thisSelectViewText.replace(",", "")) + addNum;
                        thisSelectView.setText(inputTextAddComma(String.valueOf(result)));

                    } else if ((endIndex - ManCheonLstIndex) == 1) {
                        Log.e("RA", "000 (endIndex - ManCheonLstIndex) ==  1");
                        double addNum = Double.parseDouble(INPUT_LIST.get(endIndex)) * 1000;

                        if (addNum == 0d)
                            addNum = 1000;

                        Log.e("RA", "000 (endIndex - ManCheonLstIndex) ==  1 addNum:" + addNum);
                        double result = Double.parseDouble(thisSelectViewText.replace(",", "")) + addNum;
                        Log.e("RA", "000 (endIndex - ManCheonLstIndex) ==  1 result:" + result);


                        thisSelectView.setText(inputTextAddComma(String.valueOf(result)));

                    } else {
                        Log.e("RA", " (endIndex - ManCheonLstIndex) else ");

                        double result = Double.parseDouble(thisSelectViewText.replace(",", "")) + 1000;
                        thisSelectView.setText(inputTextAddComma(String.valueOf(result)));

                    }


                    INPUT_LIST.add(add);
                } else {
                    // Ordinary entry: the key is appended to the shown text and the result is
                    // reformatted.
                    INPUT_LIST.add(add);

                    // The text is at least "0" or "-" after the reset above and the key adds a
                    // character, so tmpStr is always at least two characters long for the
                    // substring below.
                    String tmpStr = thisSelectView.getText().toString() + add;

                    String lastTwoStr = tmpStr.substring(tmpStr.length() - 2);

                    Log.e("WTF", "tmpStr " + tmpStr);

                    // Text holding ".0" is kept raw, because formatting would drop the typed zero;
                    // for example "1." + "0" stays "1.0". Other text is reformatted, so "1,234" +
                    // "5" becomes "12,345" and "-" + "5" becomes "-5".
                    if (tmpStr.contains(".0") || lastTwoStr.contains(".00")) {
                        Log.e("WTF", "============= 1 ============");
                        Log.e("WTF", thisSelectView.getText().toString());
                        Log.e("WTF", add);
                        Log.e("WTF", thisSelectView.getText().toString() + add);
                        Log.e("WTF", "=========================");

                        thisSelectView.setText(thisSelectView.getText().toString() + add);
                    } else {
                        Log.e("WTF", "============= 2 ============");
                        Log.e("WTF", thisSelectView.getText().toString());
                        Log.e("WTF", add);
                        Log.e("WTF", inputTextAddComma(thisSelectView.getText().toString() + add));
                        Log.e("WTF", "=========================");

                        thisSelectView.setText(inputTextAddComma(thisSelectView.getText().toString() + add));
                    }
                }

            }

            // Recompute step: whichever field was edited, the others are brought in line with it.
            if (thisSelectView == ITEM_COUNT) {
                if ("CLEAR".equals(add)) {
                    INPUT_LIST.clear();
                    ITEM_COUNT.setText("0");
                }
                Log.d("WTF", "thisSelectView" + ITEM_COUNT.getText().toString());


                // The total is derived only when both count and unit price are non-zero; for
                // example count "3" and unit "1,500" give "4,500".
                if ("0".equals(ITEM_COUNT.getText().toString()) || "0".equals(UNIT_PRICE.getText().toString())) {
                } else {
                    double result = Double.parseDouble(UNIT_PRICE.getText().toString().replace(",", "")) * Double.parseDouble(ITEM_COUNT.getText().toString().replace(",", ""));
                    TOTAL_PRICE.setText(inputTextAddComma(String.valueOf(result)));

                }
            } else if (thisSelectView == UNIT_PRICE) {
                if ("CLEAR".equals(add)) {
                    INPUT_LIST.clear();
                    UNIT_PRICE.setText("0");
                }
                // A count of "0" or empty forces the total to "0"; otherwise total = count × unit,
                // and text that does not parse, such as a lone "-", leaves the total unchanged.
                if (ITEM_COUNT == null || "0".equals(ITEM_COUNT.getText().toString()) || "".equals(ITEM_COUNT.getText().toString())) {
                    TOTAL_PRICE.setText("0");
                } else {
                    try {
                        double result = Double.parseDouble(ITEM_COUNT.getText().toString().replace(",", "")) * Double.parseDouble(UNIT_PRICE.getText().toString().replace(",", ""));
                        TOTAL_PRICE.setText(inputTextAddComma(String.valueOf(result)));
                    } catch (Exception e) {

                    }
                }
            } else if (thisSelectView == TOTAL_PRICE) {
                // Editing the total derives the unit price when a count exists, or the count when
                // only a unit price exists; the result is rounded to whole units.
                if ("CLEAR".equals(add)) {
                    INPUT_LIST.clear();
                    TOTAL_PRICE.setText("0");
                    UNIT_PRICE.setText("0");
                } else if (ITEM_COUNT != null && !"0".equals(ITEM_COUNT.getText().toString())) {
                    // A total that is still a lone "-" does not parse and leaves the unit price.
                    try {
                        // For example total "10,000" with count "3" gives 3333.33, shown as
                        // "3,333".
                        double result = Double.parseDouble(TOTAL_PRICE.getText().toString().replace(",", "")) / Double.parseDouble(ITEM_COUNT.getText().toString().replace(",", ""));
                        UNIT_PRICE.setText(inputTextAddCommaAndDotDelete(String.valueOf(result)));
                    } catch (Exception e) {
                    }
                } else if (UNIT_PRICE != null && !"0".equals(UNIT_PRICE.getText().toString())) {
                    if (ITEM_COUNT != null && "0".equals(ITEM_COUNT.getText().toString())) {
                        try {
                            // Reached only when the count is "0": total "9,000" with unit "1,500"
                            // gives count "6".
                            double result = Double.parseDouble(TOTAL_PRICE.getText().toString().replace(",", "")) / Double.parseDouble(UNIT_PRICE.getText().toString().replace(",", ""));
                            ITEM_COUNT.setText(inputTextAddCommaAndDotDelete(String.valueOf(result)));
                        } catch (Exception e) {
                        }
                    }
                }
            }

        }

        // Stores the list back under the field it was taken from; for the three fields this is the
        // same list object.
        if (thisSelectView == ITEM_COUNT)
            INPUT_LIST_ITEM_COUNT = INPUT_LIST;
        else if (thisSelectView == UNIT_PRICE)
            INPUT_LIST_UNIT_PRICE = INPUT_LIST;
        else if (thisSelectView == TOTAL_PRICE)
            INPUT_LIST_TOTAL_PRICE = INPUT_LIST;
    }

    /**
     * Returns the index of the last "만" or "천" in the selected field's history. It returns 0 when
     * there is none, which cannot be told apart from a marker at index 0, so callers use it only
     * after isIncludeManCheon is true.
     */
    private int getInputTextManCheonLastIndex() {
        int position = 0;
        if (thisSelectView == ITEM_COUNT) {
            if (INPUT_LIST_ITEM_COUNT != null)
                for (int i = 0; i < INPUT_LIST_ITEM_COUNT.size(); i++) {
                    Log.e("RA", " i : " + i);
                    if (INPUT_LIST_ITEM_COUNT.get(i).equals("만") || INPUT_LIST_ITEM_COUNT.get(i).equals("천"))
                        position = i;
                }
        } else if (thisSelectView == UNIT_PRICE) {
            if (INPUT_LIST_UNIT_PRICE != null)
                for (int i = 0; i < INPUT_LIST_UNIT_PRICE.size(); i++) {
                    Log.e("RA", " i : " + i);
                    if (INPUT_LIST_UNIT_PRICE.get(i).equals("만") || INPUT_LIST_UNIT_PRICE.get(i).equals("천"))
                        position = i;
                }
        } else if (thisSelectView == TOTAL_PRICE) {
            if (INPUT_LIST_TOTAL_PRICE != null)
                for (int i = 0; i < INPUT_LIST_TOTAL_PRICE.size(); i++) {
                    Log.e("RA", " i : " + i);
                    if (INPUT_LIST_TOTAL_PRICE.get(i).equals("만") || INPUT_LIST_TOTAL_PRICE.get(i).equals("천"))
                        position = i;
                }
        }
        return position;
    }

    /**
     * Handles a tap on a price button: it puts that price into the unit price and, when the price
     * is non-empty and non-zero, commits and closes.
     */
    private void clickRandomUnitPrice(int id) {
        Log.d("WTF", "clickRandomUnitPrice");
        TextView tv = findViewById(id);

        // A count of "0" becomes 1, so the picked price is also the total. An empty preset goes to
        // the else branch, which resets the unit price.
        if ("0".equals(ITEM_COUNT.getText().toString()) && !"".equals(tv.getText().toString())) {
            ITEM_COUNT.setText("1");
            UNIT_PRICE.setText(tv.getText().toString());
            double result = Double.parseDouble(UNIT_PRICE.getText().toString().replace(",", "")) * Double.parseDouble(ITEM_COUNT.getText().toString().replace(",", ""));
            TOTAL_PRICE.setText(inputTextAddComma(String.valueOf(result)));
            dataSet();
            listener.done(data);
            dismiss();
        } else {
            // An empty or "0" price clears the unit price and leaves the dialog open without
            // committing.
            if ("".equals(tv.getText().toString()) || "0".equals(tv.getText().toString())) {
                UNIT_PRICE.setText("0");
            } else {
                UNIT_PRICE.setText(tv.getText().toString());
                // Total = price × current count; for example count "4" and price "2,500" give
                // "10,000".
                double result = Double.parseDouble(UNIT_PRICE.getText().toString().replace(",", "")) * Double.parseDouble(ITEM_COUNT.getText().toString().replace(",", ""));
                TOTAL_PRICE.setText(inputTextAddComma(String.valueOf(result)));
                dataSet();
                listener.done(data);
                dismiss();
            }
        }
    }

    /**
     * softKeyPadHide runs before the switch for every click, so the system keyboard is hidden
     * whatever the key does.
     */
    @Override
    public void onClick(View v) {
        softKeyPadHide(v.getId());
        switch (v.getId()) {

            case R.id.buy_unit_price:
            case R.id.random_unit_price1:
            case R.id.random_unit_price2:
            case R.id.random_unit_price3:
            case R.id.custom_price_1:
            case R.id.custom_price_2:
            case R.id.custom_price_3:
                // Price buttons vibrate here, while digit keys vibrate inside selectNumber.
                playVib();
                clickRandomUnitPrice(v.getId());
                break;

            case R.id.item_count:
            case R.id.unit_price:
            case R.id.total_price:
                playVib();
                selectInputView(v.getId());
                break;


            // Closes without calling the listener, so the VO keeps the values it had before the
            // dialog opened.
            case R.id.serim_keypad_background:
                Log.e("RA", " serim_keypad_background ");
                dismiss();
                break;
            case R.id.serim_keypad_number_0:
                selectNumber("0");
                break;
            case R.id.serim_keypad_number_00:
                selectNumber("00");
                break;
            case R.id.serim_keypad_number_000:
                selectNumber("000");
                break;
            case R.id.serim_keypad_number_1:
                selectNumber("1");
                break;
            case R.id.serim_keypad_number_2:
                selectNumber("2");
                break;
            case R.id.serim_keypad_number_3:
                selectNumber("3");
                break;
            case R.id.serim_keypad_number_4:
                selectNumber("4");
                break;
            case R.id.serim_keypad_number_5:
                selectNumber("5");
                break;
            case R.id.serim_keypad_number_6:
                selectNumber("6");
                break;
            case R.id.serim_keypad_number_7:
                selectNumber("7");
                break;
            case R.id.serim_keypad_number_8:
                selectNumber("8");
                break;
            case R.id.serim_keypad_number_9:
                selectNumber("9");
                break;
            // Moves entry to the unit price and remembers that gae was pressed, which changes how
            // the won key treats a "0" unit price.
            case R.id.serim_keypad_number_gae:
                playVib();
                selectInputView(R.id.unit_price);
                isIncludeGae = true;
                break;
            case R.id.serim_keypad_number_clear:
                if (thisSelectView != null)
                    selectNumber("CLEAR");
                break;
            // A dot is accepted only in the count field, and only if the count has none yet.
            case R.id.serim_keypad_number_dot:
                playVib();
                try {

                    if (thisSelectView != null)
                        if (thisSelectView == ITEM_COUNT) {
                            String str = thisSelectView.getText().toString();
                            // dotCount starts at 1, so any dot already present pushes it above 1
                            // and the new dot is refused.
                            int dotCount = 1;
                            for (int i = 0; i < str.length(); i++) {
                                if (str.charAt(i) == '.') {
                                    dotCount += 1;
                                }
                            }
                            Log.d("WTF", "dotCount" + dotCount);
                            if (dotCount > 1) {
                            } else
                                thisSelectView.setText(thisSelectView.getText().toString() + ".");
                        }
                } catch (Exception e) {
                }
                break;
            // selectNumber vibrates as well, so 만 and 천 call playVib twice.
            case R.id.serim_keypad_number_man:
                playVib();
                if (thisSelectView != null)
                    selectNumber("만");
                break;
            case R.id.serim_keypad_number_cheon:
                playVib();
                if (thisSelectView != null)
                    selectNumber("천");
                break;
            // Works only on the three editable fields; any exception from text handling is
            // swallowed.
            case R.id.serim_keypad_number_minus:
                playVib();

                try {
                    if (thisSelectView != null)
                        if (thisSelectView == ITEM_COUNT || thisSelectView == UNIT_PRICE || thisSelectView == TOTAL_PRICE) {
                            String str = thisSelectView.getText().toString();
                            // When all three fields were filled at the last selection, minus
                            // starts a new negative entry: the field becomes "-" and the next
                            // digit is appended to it.
                            if (isFieldFillAll) {
                                thisSelectView.setText("-");
                            } else {
                                // Otherwise it toggles the sign: "1,500" ↔ "-1,500", while "0" or
                                // an empty field becomes a lone "-".
                                String str1;
                                if (str != null)
                                    if (!"".equals(str)) {
                                        if (str.length() > 0)
                                            if (!"0".equals(str)) {
                                                if (str.contains("-")) {
                                                    str1 = str.replace("-", "");
                                                } else {
                                                    str1 = "-" + str;
                                                }
                                                thisSelectView.setText(str1);

                                            } else {
                                                if (str.contains("-")) {
                                                    str.replace("-", "");
                                                } else {
                                                    thisSelectView.setText("-");
                                                }
                                            }
                                    } else {
                                        thisSelectView.setText("-");
                                    }
                            }
                        }
                } catch (Exception e) {
                }
                break;
            // Moves entry to the total; the next digit replaces the old total because the total's
            // history was just cleared.
            case R.id.serim_keypad_number_total:
                playVib();
                selectInputView(TOTAL_PRICE.getId());
                break;
            // Commits the entry. With a unit price of "0" and no gae, the count is read as an
            // amount: count "5,000" becomes unit "5,000", total "5,000" and count "1".
            case R.id.serim_keypad_number_won:
                playVib();
                Log.d("WTF", "ITEM_COUNT" + ITEM_COUNT.getText().toString());
                Log.d("WTF", "UNIT_PRICE" + UNIT_PRICE.getText().toString());
                if (ITEM_COUNT != null && "0".equals(UNIT_PRICE.getText().toString())) {
                    if (!isIncludeGae) {
                        UNIT_PRICE.setText(ITEM_COUNT.getText().toString());
                        TOTAL_PRICE.setText(ITEM_COUNT.getText().toString());
                        ITEM_COUNT.setText("1");
                        dataSet();
                        listener.done(data);
                        dismiss();
                    } else {
                        // After gae, the count is kept as typed and committed with the unit price
                        // still "0".
                        ITEM_COUNT.setText(ITEM_COUNT.getText().toString());
                        dataSet();
                        listener.done(data);
                        dismiss();
                    }
                } else {
                    // A unit price or total of a lone "-" or "." is not committed; the break
                    // leaves the dialog open.
                    if (UNIT_PRICE != null) {
                        if ("0".equals(UNIT_PRICE.getText().toString()) || "-".equals(UNIT_PRICE.getText().toString()) || ".".equals(UNIT_PRICE.getText().toString())) {
                            break;
                        }
                    }
                    if (TOTAL_PRICE != null)
                        if ("-".equals(TOTAL_PRICE.getText().toString()) || ".".equals(TOTAL_PRICE.getText().toString())) {
                            break;
                        }
                    // Selecting id 0 turns off every highlight and turns any lone "-" field into
                    // "0" before the values are copied.
                    selectInputView(0);
                    dataSet();
                    listener.done(data);
                    dismiss();
                }
                break;
        }
    }

    /**
     * Long press on a random or buy price button opens an editor for the stored prices; the custom
     * price buttons have no long-click listener.
     */
    @Override
    public boolean onLongClick(View v) {
        switch (v.getId()) {
            case R.id.random_unit_price1:
            case R.id.buy_unit_price:
            case R.id.random_unit_price2:
            case R.id.random_unit_price3:
                // The editor receives the current VO and returns a VO through save.
                SerimKeypadRandomUnitInputPopup randomUnitPopup = new SerimKeypadRandomUnitInputPopup(getContext(), data, new SerimKeypadRandomUnitInputPopup.inputKeyPadPopupListener() {
                    @Override
                    public void save(SerimKeyPadVO vo) {
                        // The returned VO replaces data, so later commits send that object to the
                        // listener.
                        data = vo;
                        RANDOM_UNIT_PRICE1.setText(inputTextAddComma(data.RANDOM_UNIT_PRICE1));
                        RANDOM_UNIT_PRICE2.setText(inputTextAddComma(data.RANDOM_UNIT_PRICE2));
                        // Only one of the buy price and the third random price is refreshed,
                        // chosen by the returned VO.
                        if (vo.isShowBUY_UNIT_PRICE())
                            BUY_UNIT_PRICE.setText(inputTextAddComma(data.BUY_UNIT_PRICE));
                        else
                            RANDOM_UNIT_PRICE3.setText(inputTextAddComma(data.RANDOM_UNIT_PRICE3));
                    }
                });
                randomUnitPopup.show();
                // Consumed, so the press that opened the editor does not also pick the preset.
                return true;
        }
        return false;
    }

    /**
     * Must be called before the dialog can commit, because every commit path calls listener.done
     * directly.
     */
    public void setInputKeyPadListener(inputKeyPadListener inputKeyPadListener) {
        listener = inputKeyPadListener;
    }

    /**
     * Every close path goes through here: background tap, background scroll touch and each commit.
     * The keyboard hide is posted first, then the dialog closes at once.
     */
    @Override
    public void dismiss() {
        try {
            // Runs 100 ms after the dialog closes; a missing focus view throws and is swallowed.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    } catch (Exception e) {
                    }
                }
            }, 100);
        } catch (Exception e) {

        }
        super.dismiss();
    }

    @Override
    public void show() {
        super.show();

    }

    /**
     * True when the device reports neither a permanent menu key nor a back key.
     */
    private boolean hasSoftMenu() {
        boolean hasMenuKey = ViewConfiguration.get(getContext()).hasPermanentMenuKey();
        boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
        return !hasMenuKey && !hasBackKey;
    }

    /**
     * Reads the platform's navigation_bar_height dimension through the activity's resources, in
     * pixels, or 0 when the lookup fails.
     */
    private int getSoftMenuHeight() {
        int resourceId;
        int height = 0;
        Resources resources = activity.getResources();
        resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId > 0) { // navigation_bar_height 리소스가 있을 때만 높이를 읽음
            height = resources.getDimensionPixelSize(resourceId);
        }
        return height;
    }

    /**
     * Tracks the last decision of the layout listener, so the margin changes only when the
     * keyboard appears or disappears, not on every layout pass.
     */
    boolean isKeyboardShowing = false;
    /**
     * First keyboard height the listener measured; while it is still 0, each callback stores a new
     * reading and resets the margin.
     */
    int keypadBaseHeight = 0;
    /**
     * Kept in a field so that onStop removes the same listener object that onStart added.
     */
    private ViewTreeObserver.OnGlobalLayoutListener keyboardLayoutListener;

    /**
     * Watches the activity's content view, and while the system keyboard is open, it lifts the
     * keypad layout by the keyboard's height. For example, a 2000 px screen with a visible frame
     * ending at 1200 gives 800 px. That exceeds 300 (15%), so bottomMargin becomes 800. The
     * watch runs while the keypad is shown (onStart to onStop).
     */
    private void softKeyPadLayoutUpdate() {
        // Must follow the binding of serim_keypad_layout in init; the listener itself is only
        // built here and is attached in onStart.
        mRootView = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        keyboardLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Posted through the activity, so layout changes are applied on its UI thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Rect r = new Rect();
                            mRootView.getWindowVisibleDisplayFrame(r);
                            int screenHeight = mRootView.getRootView().getHeight();
                            // Height hidden below the visible frame; when only an on-screen
                            // navigation bar covers it, subtracting that bar's height below leaves
                            // 0.
                            int keypadHeight = screenHeight - r.bottom;

                            // For example, a 2000 px screen whose frame ends at 1880 with a 120 px
                            // navigation bar gives 120 - 120 = 0, which is read as no keyboard.
                            if (hasSoftMenu()) {
                                int softMenuHeight = getSoftMenuHeight();
                                keypadHeight -= softMenuHeight;
                            }

                            // The first reading sets the base height and places the keypad at the
                            // bottom before any keyboard decision.
                            if (keypadBaseHeight == 0) {
                                keypadBaseHeight = keypadHeight;
                                FrameLayout.LayoutParams mLa = (FrameLayout.LayoutParams) serim_keypad_layout.getLayoutParams();
                                mLa.bottomMargin = 0;
                                serim_keypad_layout.setLayoutParams(mLa);

                            }
                            // The 15% threshold keeps small gaps, such as an uncounted system bar,
                            // from being read as a keyboard.
                            if (keypadHeight > screenHeight * 0.15) {
                                if (!isKeyboardShowing) {
                                    isKeyboardShowing = true;
                                    FrameLayout.LayoutParams mLa = (FrameLayout.LayoutParams) serim_keypad_layout.getLayoutParams();
                                    mLa.bottomMargin = keypadHeight;
                                    serim_keypad_layout.setLayoutParams(mLa);
                                }
                            } else {
                                // When the keyboard closes, the keypad drops back to the bottom
                                // edge.
                                if (isKeyboardShowing) {
                                    isKeyboardShowing = false;
                                    FrameLayout.LayoutParams mLa = (FrameLayout.LayoutParams) serim_keypad_layout.getLayoutParams();
                                    mLa.bottomMargin = 0;
                                    serim_keypad_layout.setLayoutParams(mLa);
                                }
                            }
                        } catch (Exception e) {
                        }
                    }
                });
            }
        };
    }

    /**
     * mRootView and keyboardLayoutListener come from onCreate, which Dialog runs before onStart
     * the first time it is shown.
     */
    @Override
    protected void onStart() {
        super.onStart();
        // Added each time the dialog starts and removed in onStop, so at most one registration is
        // active.
        mRootView.getViewTreeObserver().addOnGlobalLayoutListener(keyboardLayoutListener);
    }

    @Override
    protected void onStop() {
        // Removed before super.onStop so no layout callback reaches the keypad after it stops.
        mRootView.getViewTreeObserver().removeOnGlobalLayoutListener(keyboardLayoutListener);
        super.onStop();
    }


    /**
     * Callback that the host supplies through setInputKeyPadListener.
     */
    public interface inputKeyPadListener { // 여기가 인터페이스임.
        /**
         * Called once per commit with the VO after dataSet has written the shown values into it,
         * with commas removed from numeric fields.
         */
        void done(SerimKeyPadVO data);

        void cancel(SerimKeyPadVO data);
    }
}
