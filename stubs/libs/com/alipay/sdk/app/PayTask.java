// Plain stand-in for Alipay's PayTask (billing): reaches no server and answers unpaid (resultStatus 6001, cancelled by the user), unless a test has called answerPaid().
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private static volatile boolean paid;

    public PayTask(Activity activity) {
    }

    /** For tests only: every later payV2 answers paid (9000) until {@link #answerUnpaid()}. */
    public static void answerPaid() {
        paid = true;
    }

    /** For tests only: back to answering unpaid. */
    public static void answerUnpaid() {
        paid = false;
    }

    /** Same keys as Alipay's result: resultStatus, result, memo. */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", paid ? "9000" : "6001");
        result.put("result", "");
        result.put("memo", paid ? "" : "用户取消");
        return result;
    }
}
