/*
 * Dialog that edits up to three random unit prices and a buy unit price held in a SerimKeyPadVO.
 * init fills the four EditText fields from that object's strings and shows either the buy-price
 * row or the third random-price row, depending on isShowBUY_UNIT_PRICE. On save, onClick reformats
 * each visible field through inputTextAddComma, writes the results back into the same object, sets
 * YN_RANDOM_UNIT_PRICE to "Y" and passes the object to the listener. Cancel only sets the flag to
 * "N" and closes.
 */
package co.kr.dorvelix.order.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import co.kr.dorvelix.order.R;

import java.text.DecimalFormat;

public class SerimKeypadRandomUnitInputPopup extends Dialog implements View.OnClickListener{

    private inputKeyPadPopupListener listener ;
    /**
     * Held by reference from the constructor, so save and cancel change the caller's own object in
     * place.
     */
    private SerimKeyPadVO data;

    private EditText random_unit_price1_popup;
    private EditText random_unit_price2_popup;
    private EditText random_unit_price3_popup;
    private EditText buy_unit_price_popup;

    private TextView save_btn;
    private TextView cancel_btn;

    /**
     * Only this constructor sets data and listener, which init and the save button read.
     */
    public SerimKeypadRandomUnitInputPopup(@NonNull Context context,SerimKeyPadVO data, inputKeyPadPopupListener listener) {
        super(context,R.style.serimKeypad);
        this.data = data;
        this.listener = listener;
    }

    public SerimKeypadRandomUnitInputPopup(@NonNull Context context) {
        super(context,R.style.serimKeypad);

    }

    public SerimKeypadRandomUnitInputPopup(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected SerimKeypadRandomUnitInputPopup(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before init, because init looks up every view by id inside it.
        setContentView(R.layout.keypad_random_unit_popup_layout);

        init();
    }
    private void init(){

        random_unit_price1_popup = findViewById(R.id.random_unit_price1_popup);
        random_unit_price1_popup.setText(data.RANDOM_UNIT_PRICE1);
        random_unit_price2_popup = findViewById(R.id.random_unit_price2_popup);
        random_unit_price2_popup.setText(data.RANDOM_UNIT_PRICE2);
        random_unit_price3_popup = findViewById(R.id.random_unit_price3_popup);
        random_unit_price3_popup.setText(data.RANDOM_UNIT_PRICE3);
        buy_unit_price_popup = findViewById(R.id.buy_unit_price_popup);
        buy_unit_price_popup.setText(data.BUY_UNIT_PRICE);

        save_btn = findViewById(R.id.save_btn);
        save_btn.setOnClickListener(this);
        cancel_btn = findViewById(R.id.cancel_btn);
        cancel_btn.setOnClickListener(this);

        // The buy price and the third random price share one slot, so exactly one of the two rows
        // is visible at a time.
        if(this.data.isShowBUY_UNIT_PRICE()){
            findViewById(R.id.buy_unit_price_layout_popup).setVisibility(View.VISIBLE);
            findViewById(R.id.random_unit_price3_layout_popup).setVisibility(View.GONE);
        }else{
            findViewById(R.id.buy_unit_price_layout_popup).setVisibility(View.GONE);
            findViewById(R.id.random_unit_price3_layout_popup).setVisibility(View.VISIBLE);
        }



        // One watcher instance serves all four fields.
        random_unit_price1_popup.addTextChangedListener(textWatcher);
        random_unit_price2_popup.addTextChangedListener(textWatcher);
        random_unit_price3_popup.addTextChangedListener(textWatcher);
        buy_unit_price_popup.addTextChangedListener(textWatcher);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.save_btn:
                this.data.RANDOM_UNIT_PRICE1 = inputTextAddComma(random_unit_price1_popup.getText().toString());
                this.data.RANDOM_UNIT_PRICE2 = inputTextAddComma(random_unit_price2_popup.getText().toString());
                // Mirrors the visibility choice in init, so the hidden field's value in data is
                // left as it was.
                if(this.data.isShowBUY_UNIT_PRICE()){
                    this.data.BUY_UNIT_PRICE = inputTextAddComma(buy_unit_price_popup.getText().toString());
                }else{
                    this.data.RANDOM_UNIT_PRICE3 = inputTextAddComma(random_unit_price3_popup.getText().toString());
                }

                this.data.YN_RANDOM_UNIT_PRICE = "Y";
                listener.save(this.data);
                dismiss();
            break;
            case R.id.cancel_btn:
                // Cancel does not call the listener, so the caller sees "N" only through its own
                // reference to data.
                this.data.YN_RANDOM_UNIT_PRICE = "N";
                dismiss();
            break;
        }
    }

    TextWatcher textWatcher = new TextWatcher(){
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // 키보드에서 입력된 values 값 처리 하는 부분.
            String result = charSequence.toString();
            inputTextAddComma(result);
        }
        @Override
        public void afterTextChanged(Editable editable) {

        }
    }; //Text Update

    /**
     * Strips commas and reformats with thousands separators and at most three decimals. For
     * example, "1234567.5" or "1,234,567.5" both give "1,234,567.5". Null or empty input gives "",
     * and so does text that is still not a number after the commas are removed, such as a lone
     * "-" or "." while a price is being typed.
     */
    private String inputTextAddComma(String inputText ){

        if(inputText != null){
            if(inputText.length() == 0){
                return "";
            }

            // 콤마 삭제
            double temp;
            try {
                // Removing commas first lets already formatted text, such as a value loaded from
                // data, be parsed again.
                temp = Double.parseDouble(inputText.replace(",", ""));
            } catch (NumberFormatException e) {
                return "";
            }
            // 1000단위 콤마 만들어주는 부분
            DecimalFormat df = new DecimalFormat("###,###.###");

            return df.format(temp);
        }else{
            return "";
        }
    }

    /**
     * Save callback that receives the same data object given to the constructor, already updated
     * with the formatted prices and the "Y" flag.
     */
    public interface inputKeyPadPopupListener {
        void save(SerimKeyPadVO data);
    }
}
