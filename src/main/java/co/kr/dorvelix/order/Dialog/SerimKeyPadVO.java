/*
 * Holds a flat set of string fields that are filled from JSON text or a parsed JSONObject and
 * written back out as a JSONObject. A missing key becomes "" through checkEmpty. ITEM_COUNT,
 * UNIT_PRICE, YN_TAX, TAX_PRICE and TOTAL_PRICE go through checkEmptyNumber instead, so a missing
 * or empty value becomes "0". Neither constructor reads YN_RANDOM_UNIT_PRICE, so it stays ""
 * unless assigned directly, yet serialisation always writes it.
 */
package co.kr.dorvelix.order.Dialog;

import org.json.JSONException;
import org.json.JSONObject;

public class SerimKeyPadVO {
    /**
     * Every field defaults to "", so an instance made with the no-argument constructor serialises
     * each key as an empty string.
     */
    public String ReturnFunction = "";
    public String SEQ_BUYER = "";
    public String BUYER_NAME = "";
    public String SEQ_TRADE_DETAIL = "";
    public String FOCUS = "";
    public String ROW_NUM = "";
    public String SEQ_PRODUCT = "";
    public String ITEM_NAME = "";
    public String UNIT_VIEW = "";
    public String SHOP_COUNT = "";
    public String STORE_COUNT = "";
    public String ITEM_COUNT = "";
    public String UNIT_PRICE = "";
    public String YN_TAX = "";
    public String TAX_PRICE = "";
    public String TOTAL_PRICE = "";
    public String RANDOM_UNIT_PRICE1 = "";
    public String RANDOM_UNIT_PRICE2 = "";
    public String RANDOM_UNIT_PRICE3 = "";
    public String YN_BUY_UNIT_PRICE = "";
    public String BUY_UNIT_PRICE = "";
    public String TRADE_DAY1 = "";
    public String TRADE_DAY2 = "";
    public String TRADE_DAY3 = "";
    public String CUSTOM_PRICE_1 = "";
    public String CUSTOM_PRICE_2 = "";
    public String CUSTOM_PRICE_3 = "";
    public String MEMO1 = "";
    public String MEMO2 = "";
    public String TARGET = "";
    public String STD = "";
    public String FARE_UNIT_PRICE = "";
    public String FARE_PRICE = "";
    /**
     * Only set by direct assignment; both constructors skip it.
     */
    public String YN_RANDOM_UNIT_PRICE = "";

    /**
     * Leaves every field at "" for the caller to fill.
     */
    public SerimKeyPadVO() {

    }

    /**
     * Malformed text makes the JSONObject constructor throw JSONException, the only exception that
     * escapes, since both helpers catch their own. For example,
     * {"ITEM_COUNT":"","UNIT_PRICE":1200} gives ITEM_COUNT "0" and UNIT_PRICE "1200", because
     * getString converts numbers to text, and every other field stays "".
     */
    public SerimKeyPadVO(String jsonStr) throws JSONException {
        JSONObject jsonObject = new JSONObject(jsonStr);

        this.ReturnFunction = checkEmpty("ReturnFunction", jsonObject);
        this.SEQ_BUYER = checkEmpty("SEQ_BUYER", jsonObject);
        this.BUYER_NAME = checkEmpty("BUYER_NAME", jsonObject);
        this.SEQ_TRADE_DETAIL = checkEmpty("SEQ_TRADE_DETAIL", jsonObject);
        this.FOCUS = checkEmpty("FOCUS", jsonObject);
        this.ROW_NUM = checkEmpty("ROW_NUM", jsonObject);
        this.SEQ_PRODUCT = checkEmpty("SEQ_PRODUCT", jsonObject);
        this.ITEM_NAME = checkEmpty("ITEM_NAME", jsonObject);
        this.UNIT_VIEW = checkEmpty("UNIT_VIEW", jsonObject);
        this.SHOP_COUNT = checkEmpty("SHOP_COUNT", jsonObject);
        this.STORE_COUNT = checkEmpty("STORE_COUNT", jsonObject);
        // These five keys use checkEmptyNumber so they are never empty strings; all the others use
        // checkEmpty.
        this.ITEM_COUNT = checkEmptyNumber("ITEM_COUNT", jsonObject);
        this.UNIT_PRICE = checkEmptyNumber("UNIT_PRICE", jsonObject);
        this.YN_TAX = checkEmptyNumber("YN_TAX", jsonObject);
        this.TAX_PRICE = checkEmptyNumber("TAX_PRICE", jsonObject);
        this.TOTAL_PRICE = checkEmptyNumber("TOTAL_PRICE", jsonObject);
        this.RANDOM_UNIT_PRICE1 = checkEmpty("RANDOM_UNIT_PRICE1", jsonObject);
        this.RANDOM_UNIT_PRICE2 = checkEmpty("RANDOM_UNIT_PRICE2", jsonObject);
        this.RANDOM_UNIT_PRICE3 = checkEmpty("RANDOM_UNIT_PRICE3", jsonObject);
        this.YN_BUY_UNIT_PRICE = checkEmpty("YN_BUY_UNIT_PRICE", jsonObject);
        this.BUY_UNIT_PRICE = checkEmpty("BUY_UNIT_PRICE", jsonObject);
        this.TRADE_DAY1 = checkEmpty("TRADE_DAY1", jsonObject);
        this.TRADE_DAY2 = checkEmpty("TRADE_DAY2", jsonObject);
        this.TRADE_DAY3 = checkEmpty("TRADE_DAY3", jsonObject);
        this.CUSTOM_PRICE_1 = checkEmpty("CUSTOM_PRICE_1", jsonObject);
        this.CUSTOM_PRICE_2 = checkEmpty("CUSTOM_PRICE_2", jsonObject);
        this.CUSTOM_PRICE_3 = checkEmpty("CUSTOM_PRICE_3", jsonObject);
        this.MEMO1 = checkEmpty("MEMO1", jsonObject);
        this.MEMO2 = checkEmpty("MEMO2", jsonObject);
        this.TARGET = checkEmpty("TARGET", jsonObject);
        this.STD = checkEmpty("STD", jsonObject);
        this.FARE_UNIT_PRICE = checkEmpty("FARE_UNIT_PRICE", jsonObject);
        this.FARE_PRICE = checkEmpty("FARE_PRICE", jsonObject);
    }

    /**
     * Gives the same field values as the text constructor despite the different assignment order.
     * JSONException is declared, but nothing here throws it, because the helpers catch everything.
     */
    public SerimKeyPadVO(JSONObject jsonObject) throws JSONException {
        this.ReturnFunction = checkEmpty("ReturnFunction", jsonObject);
        this.ROW_NUM = checkEmpty("ROW_NUM", jsonObject);
        this.SEQ_PRODUCT = checkEmpty("SEQ_PRODUCT", jsonObject);
        this.SEQ_BUYER = checkEmpty("SEQ_BUYER", jsonObject);
        this.BUYER_NAME = checkEmpty("BUYER_NAME", jsonObject);
        this.SEQ_TRADE_DETAIL = checkEmpty("SEQ_TRADE_DETAIL", jsonObject);
        this.FOCUS = checkEmpty("FOCUS", jsonObject);
        this.ITEM_NAME = checkEmpty("ITEM_NAME", jsonObject);
        this.UNIT_VIEW = checkEmpty("UNIT_VIEW", jsonObject);
        this.SHOP_COUNT = checkEmpty("SHOP_COUNT", jsonObject);
        this.STORE_COUNT = checkEmpty("STORE_COUNT", jsonObject);
        this.ITEM_COUNT = checkEmptyNumber("ITEM_COUNT", jsonObject);
        this.YN_TAX = checkEmptyNumber("YN_TAX", jsonObject);
        this.UNIT_PRICE = checkEmptyNumber("UNIT_PRICE", jsonObject);
        this.TAX_PRICE = checkEmptyNumber("TAX_PRICE", jsonObject);
        this.TOTAL_PRICE = checkEmptyNumber("TOTAL_PRICE", jsonObject);

        this.RANDOM_UNIT_PRICE1 = checkEmpty("RANDOM_UNIT_PRICE1", jsonObject);
        this.RANDOM_UNIT_PRICE2 = checkEmpty("RANDOM_UNIT_PRICE2", jsonObject);
        this.RANDOM_UNIT_PRICE3 = checkEmpty("RANDOM_UNIT_PRICE3", jsonObject);

        this.YN_BUY_UNIT_PRICE = checkEmpty("YN_BUY_UNIT_PRICE", jsonObject);
        this.BUY_UNIT_PRICE = checkEmpty("BUY_UNIT_PRICE", jsonObject);

        this.TRADE_DAY1 = checkEmpty("TRADE_DAY1", jsonObject);
        this.TRADE_DAY2 = checkEmpty("TRADE_DAY2", jsonObject);
        this.TRADE_DAY3 = checkEmpty("TRADE_DAY3", jsonObject);
        this.CUSTOM_PRICE_1 = checkEmpty("CUSTOM_PRICE_1", jsonObject);
        this.CUSTOM_PRICE_2 = checkEmpty("CUSTOM_PRICE_2", jsonObject);
        this.CUSTOM_PRICE_3 = checkEmpty("CUSTOM_PRICE_3", jsonObject);
        this.MEMO1 = checkEmpty("MEMO1", jsonObject);
        this.MEMO2 = checkEmpty("MEMO2", jsonObject);
        this.TARGET = checkEmpty("TARGET", jsonObject);
        this.STD = checkEmpty("STD", jsonObject);
        this.FARE_UNIT_PRICE = checkEmpty("FARE_UNIT_PRICE", jsonObject);
        this.FARE_PRICE = checkEmpty("FARE_PRICE", jsonObject);
    }

    /**
     * getString throws when the key is absent; the catch turns that into "" instead of failing the
     * whole parse.
     */
    private String checkEmpty(String key, JSONObject jsonObject) {
        try {
            return jsonObject.getString(key);
        } catch (Exception ignored) {
            return "";
        }
    }

    /**
     * An absent key and an empty string both give "0"; any other text, including whitespace such
     * as " ", is returned unchanged, so "15" stays "15".
     */
    private String checkEmptyNumber(String key, JSONObject jsonObject) {
        try {
            String value = jsonObject.getString(key);
            if ("".equals(value))
                return "0";

            return value;

        } catch (Exception ignored) {
            return "0";
        }
    }

    /**
     * Exact, case-sensitive match, so "y", "" or "N" all give false.
     */
    public boolean isYN_TAX() {
        return "Y".equals(YN_TAX);
    }

    /**
     * Same exact "Y" test as isYN_TAX, applied to YN_BUY_UNIT_PRICE.
     */
    public boolean isShowBUY_UNIT_PRICE() {
        return "Y".equals(YN_BUY_UNIT_PRICE);
    }

    /**
     * Builds a new object on each call with every field, including YN_RANDOM_UNIT_PRICE.
     * JSONObject.put drops a key whose value is null, so a field set to null by a caller is left
     * out rather than written. null is returned only if a put throws.
     */
    public JSONObject getJsonObjectToString() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ReturnFunction", ReturnFunction);
            jsonObject.put("SEQ_BUYER", SEQ_BUYER);
            jsonObject.put("BUYER_NAME", BUYER_NAME);
            jsonObject.put("SEQ_TRADE_DETAIL", SEQ_TRADE_DETAIL);
            jsonObject.put("FOCUS", FOCUS);
            jsonObject.put("ROW_NUM", ROW_NUM);
            jsonObject.put("SEQ_PRODUCT", SEQ_PRODUCT);
            jsonObject.put("ITEM_NAME", ITEM_NAME);
            jsonObject.put("UNIT_VIEW", UNIT_VIEW);
            jsonObject.put("SHOP_COUNT", SHOP_COUNT);
            jsonObject.put("STORE_COUNT", STORE_COUNT);
            jsonObject.put("ITEM_COUNT", ITEM_COUNT);
            jsonObject.put("YN_TAX", YN_TAX);
            jsonObject.put("UNIT_PRICE", UNIT_PRICE);
            jsonObject.put("TAX_PRICE", TAX_PRICE);
            jsonObject.put("TOTAL_PRICE", TOTAL_PRICE);
            jsonObject.put("RANDOM_UNIT_PRICE1", RANDOM_UNIT_PRICE1);
            jsonObject.put("RANDOM_UNIT_PRICE2", RANDOM_UNIT_PRICE2);
            jsonObject.put("RANDOM_UNIT_PRICE3", RANDOM_UNIT_PRICE3);
            jsonObject.put("YN_BUY_UNIT_PRICE", YN_BUY_UNIT_PRICE);
            jsonObject.put("BUY_UNIT_PRICE", BUY_UNIT_PRICE);
            jsonObject.put("TRADE_DAY1", TRADE_DAY1);
            jsonObject.put("TRADE_DAY2", TRADE_DAY2);
            jsonObject.put("TRADE_DAY3", TRADE_DAY3);
            jsonObject.put("CUSTOM_PRICE_1", CUSTOM_PRICE_1);
            jsonObject.put("CUSTOM_PRICE_2", CUSTOM_PRICE_2);
            jsonObject.put("CUSTOM_PRICE_3", CUSTOM_PRICE_3);
            jsonObject.put("MEMO1", MEMO1);
            jsonObject.put("MEMO2", MEMO2);
            jsonObject.put("TARGET", TARGET);
            jsonObject.put("STD", STD);
            jsonObject.put("FARE_UNIT_PRICE", FARE_UNIT_PRICE);
            jsonObject.put("FARE_PRICE", FARE_PRICE);
            jsonObject.put("YN_RANDOM_UNIT_PRICE", YN_RANDOM_UNIT_PRICE);
            return jsonObject;
        } catch (JSONException e) {
            // fall through and return null
        }

        return null;
    }

    @Override
    public String toString() {
        // Debug text only: it leaves out BUYER_NAME, UNIT_VIEW, TARGET, STD, FARE_UNIT_PRICE,
        // FARE_PRICE and YN_RANDOM_UNIT_PRICE, so use getJsonObjectToString when the full set is
        // needed.
        return "SerimKeyPadVO{" +
                "ReturnFunction='" + ReturnFunction + '\'' +
                ", SEQ_BUYER='" + SEQ_BUYER + '\'' +
                ", SEQ_TRADE_DETAIL='" + SEQ_TRADE_DETAIL + '\'' +
                ", FOCUS='" + FOCUS + '\'' +
                ", ROW_NUM='" + ROW_NUM + '\'' +
                ", SEQ_PRODUCT='" + SEQ_PRODUCT + '\'' +
                ", ITEM_NAME='" + ITEM_NAME + '\'' +
                ", SHOP_COUNT='" + SHOP_COUNT + '\'' +
                ", STORE_COUNT='" + STORE_COUNT + '\'' +
                ", ITEM_COUNT='" + ITEM_COUNT + '\'' +
                ", UNIT_PRICE='" + UNIT_PRICE + '\'' +
                ", YN_TAX='" + YN_TAX + '\'' +
                ", TAX_PRICE='" + TAX_PRICE + '\'' +
                ", TOTAL_PRICE='" + TOTAL_PRICE + '\'' +
                ", RANDOM_UNIT_PRICE1='" + RANDOM_UNIT_PRICE1 + '\'' +
                ", RANDOM_UNIT_PRICE2='" + RANDOM_UNIT_PRICE2 + '\'' +
                ", RANDOM_UNIT_PRICE3='" + RANDOM_UNIT_PRICE3 + '\'' +
                ", YN_BUY_UNIT_PRICE='" + YN_BUY_UNIT_PRICE + '\'' +
                ", BUY_UNIT_PRICE='" + BUY_UNIT_PRICE + '\'' +
                ", TRADE_DAY1='" + TRADE_DAY1 + '\'' +
                ", TRADE_DAY2='" + TRADE_DAY2 + '\'' +
                ", TRADE_DAY3='" + TRADE_DAY3 + '\'' +
                ", CUSTOM_PRICE_1='" + CUSTOM_PRICE_1 + '\'' +
                ", CUSTOM_PRICE_2='" + CUSTOM_PRICE_2 + '\'' +
                ", CUSTOM_PRICE_3='" + CUSTOM_PRICE_3 + '\'' +
                ", MEMO1='" + MEMO1 + '\'' +
                ", MEMO2='" + MEMO2 + '\'' +
                '}';
    }
}
