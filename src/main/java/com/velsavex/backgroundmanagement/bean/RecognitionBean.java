package com.velsavex.backgroundmanagement.bean;

/**
 * One point of the recognition chart: a day (the reply's key) and the count recognised on it.
 */
public class RecognitionBean {

    /**
     * tradeDate : 2021-03-18
     * value : 12
     */

    private String tradeDate;
    private int value;

    public String getTradeDate() {
        return tradeDate;
    }

    public void setTradeDate(String tradeDate) {
        this.tradeDate = tradeDate;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
