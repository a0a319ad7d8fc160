/*
 * Drives the maintenance-fee and remote door screens after a real login, checking both what the
 * screens show and what the test server's store recorded. payPopupShown walks from the platform
 * list to the single fee due and opens its pay popup. lastOrder waits for the expected number of
 * orders, then for the order number saved in preferences to match. resultShows checks the payment
 * result screen that follows. The Alipay answer is set on PayTask before a flow and reset after
 * every test, while WeChat answers are sent through the SDK's message channel by weChatAnswers.
 */
package com.velsavex.backgroundmanagement.common.fee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.velsavex.backgroundmanagement.App;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.common.CommonTestBase;
import com.velsavex.backgroundmanagement.common.login.login.SelectPlatformActivity;
import com.velsavex.backgroundmanagement.common.login.maintenance.MaintenanceFeeActivity;
import com.velsavex.backgroundmanagement.common.login.maintenance.MaintenanceFeeDetailActivity;
import com.velsavex.backgroundmanagement.common.pay.PayResultActivity;
import com.velsavex.backgroundmanagement.util.SpUtil;
import com.velsavex.backgroundmanagement.wxapi.WXPayEntryActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

/** J12 remote-open a door, J14 fees due, J15 pay (by Alipay or WeChat), J16 payment history, J17 payment result. */
public class FeeAndDoorFlowTest extends CommonTestBase {

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Resetting after each test keeps the unpaid answer as the default, so a test that calls
     * answerPaid does not affect the next one.
     */
    @After
    public void unpaidAgain() {
        PayTask.answerUnpaid();
    }

    /** 维护费 → 缴费 on the one fee due, from the platform list as a user reaches it. */
    private MaintenanceFeeActivity payPopupShown() {
        SelectPlatformActivity platforms = logIn(OWNER, "Admin1234");
        // Waits until the entry is visible, so the click lands on a shown view.
        waitFor(() -> platforms.findViewById(R.id.ll_pay_maintenance).getVisibility() == View.VISIBLE);
        click(platforms.findViewById(R.id.ll_pay_maintenance));
        MaintenanceFeeActivity fees = next(platforms, MaintenanceFeeActivity.class);
        RecyclerView list = fees.findViewById(R.id.rc_maintenance_fee);
        // Exactly one fee is due for this account, so row 0 is the one whose pay button is
        // clicked.
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        View row = row(list, 0);
        assertTrue(texts(row).toString(), texts(row).contains("维护费(示例企业楼宇)"));
        assertTrue(texts(row).contains("维护设备：2"));
        click(row.findViewById(R.id.tv_pay_maintenance));
        return fees;
    }

    /**
     * count is one-based: with count 1 it waits until the store holds one order, then reads list
     * index 0.
     */
    private Map<String, Object> lastOrder(int count) {
        waitFor(() -> {
            synchronized (server.store) {
                // Each store read holds the store's lock, the same lock the other reads in these
                // tests take.
                return server.store.list("", "orders").size() == count;
            }
        });
        Map<String, Object> order;
        synchronized (server.store) {
            order = server.store.list("", "orders").get(count - 1);
            // A freshly made order must still be unpaid and carry the fee's amount of 200.00.
            assertEquals(false, order.get("paid"));
            assertEquals("200.00", order.get("amount"));
        }
        // The popup has handled the order's reply (a pay answer before that would carry no order).
        waitFor(() -> order.get("order_no").equals(SpUtil.getString(App.getInstance(), "order_no", "")));
        return order;
    }

    /** The result screen that the payment opened, once it shows the order. */
    private void resultShows(MaintenanceFeeActivity fees, Map<String, Object> order, String method) {
        // The result screen is started from the fee screen, so its intent is awaited before the
        // screen is built.
        waitFor(() -> shadowOf(fees).peekNextStartedActivity() != null);
        View result = next(fees, PayResultActivity.class).getWindow().getDecorView();
        // The title fills in after the screen loads, so the test waits for it before checking the
        // other fields.
        waitFor(() -> "维护费缴纳".equals(text(result, R.id.tv_title)));
        assertEquals(method, text(result, R.id.tv_methon));
        assertEquals("¥200.00", text(result, R.id.tv_amount));
        assertEquals(order.get("order_no"), text(result, R.id.tv_order_no));
        assertEquals("", text(result, R.id.tv_paytime));
    }

    /** WeChat hands its pay answer to WXPayEntryActivity through the SDK's message channel, from its own package. */
    private void weChatAnswers(int errCode) {
        // In the WeChat test below, errCode -2 starts nothing and 0 opens the result screen.
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = App.getInstance().getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.bundle = new Bundle();
        resp.toBundle(args.bundle);
        args.bundle.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        // Overriding getPackageName makes the sender's package WeChat's own, as the entry activity
        // expects for a pay answer.
        MMessageActV2.send(new ContextWrapper(App.getInstance()) {
            @Override
            public String getPackageName() {
                return ConstantsAPI.WXApp.WXAPP_PACKAGE_NAME;
            }
        }, args);
        // The intent the SDK started is taken from the application and built as
        // WXPayEntryActivity, which must already be finishing after passing the answer on.
        assertTrue(start(WXPayEntryActivity.class, shadowOf(App.getInstance()).getNextStartedActivity()).isFinishing());
    }

    @Test
    public void feesAreListedAndAnUnpaidAlipayAnswerOpensNothing() {
        MaintenanceFeeActivity fees = payPopupShown();
        // The pay button's popup is the latest dialog.
        Dialog pay = ShadowDialog.getLatestDialog();
        // The fee runs to 2024-11-30; the one year it was paid for adds a year.
        assertEquals("维护到期时间:2025.11.30", ((TextView) pay.findViewById(R.id.tv_maintenance_time)).getText().toString());
        click(pay.findViewById(R.id.ll_ali_pay_type));
        click(pay.findViewById(R.id.tv_pay_submit));
        // An unpaid Alipay answer shows a further dialog, so the test waits for a showing dialog
        // other than the pay popup.
        waitFor(() -> ShadowDialog.getLatestDialog() != pay && ShadowDialog.getLatestDialog().isShowing());
        lastOrder(1);
        synchronized (server.store) {
            // Making the order also records one entry in work_payments.
            assertEquals(1, server.store.list("", "work_payments").size());
        }
        // An unpaid answer starts nothing from the fee screen.
        assertEquals(null, shadowOf(fees).getNextStartedActivity());
    }

    @Test
    public void aPaidAlipayAnswerOpensThePaymentResult() {
        // Set before the flow, so the Alipay call made on submit answers paid.
        PayTask.answerPaid();
        MaintenanceFeeActivity fees = payPopupShown();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.ll_ali_pay_type));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_pay_submit));
        resultShows(fees, lastOrder(1), "支付宝支付");
    }

    @Test
    public void aWeChatPayAnswerOpensThePaymentResultOnlyWhenPaid() {
        MaintenanceFeeActivity fees = payPopupShown();
        // No payment type is picked, so the popup's default is used, and the order records it as
        // wechatApp.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_pay_submit));
        Map<String, Object> order = lastOrder(1);
        assertEquals("wechatApp", order.get("method"));

        // After the -2 answer the looper is idled so it is fully handled before checking that no
        // result screen was started.
        weChatAnswers(-2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, shadowOf(fees).getNextStartedActivity());

        // A 0 answer opens the result screen for the same order.
        weChatAnswers(0);
        resultShows(fees, order, "微信支付");
    }

    @Test
    public void paymentHistoryListsEarlierPayments() {
        logIn(OWNER, "Admin1234");
        // The login is done for its stored state, then the fee screen is started directly instead
        // of through the platform list.
        MaintenanceFeeActivity fees = start(MaintenanceFeeActivity.class, new Intent());
        click(fees.findViewById(R.id.tv_maintenance_detail));
        MaintenanceFeeDetailActivity history = next(fees, MaintenanceFeeDetailActivity.class);
        RecyclerView list = history.findViewById(R.id.rc_maintenance_detail);
        // One earlier payment exists for this account, shown as a single history row.
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        String shown = texts(row(list, 0)).toString();
        assertTrue(shown, shown.contains("示例企业楼宇"));
    }

    @Test
    public void aDoorOfARentalPlatformOpensRemotely() {
        SelectPlatformActivity platforms = logIn(OWNER, "Admin1234");
        waitFor(() -> platforms.findViewById(R.id.ll_open_door).getVisibility() == View.VISIBLE);
        click(platforms.findViewById(R.id.ll_open_door));
        // The door button opens a popup whose first list holds exactly one rental platform.
        Dialog popup = ShadowDialog.getLatestDialog();
        RecyclerView rental = popup.findViewById(R.id.rv_department);
        assertEquals(1, rental.getAdapter().getItemCount());
        View platform = row(rental, 0);
        assertTrue(texts(platform).contains("示例生活社区"));
        click(platform);
        RecyclerView devices = popup.findViewById(R.id.rv_open_door);
        // Picking the platform fills the popup's second list with its devices.
        waitFor(() -> devices.getAdapter().getItemCount() == 1);
        assertEquals(View.VISIBLE, popup.findViewById(R.id.ll_dg_open_door).getVisibility());
        View door = row(devices, 0);
        assertTrue(texts(door).contains("东门"));
        click(door.findViewById(R.id.tv_dg_open_door));
        waitFor(() -> popup.findViewById(R.id.ll_open_door_success).getVisibility() == View.VISIBLE);
        // The open request is recorded in the store's commands with the device's serial number.
        synchronized (server.store) {
            assertEquals("SN2001", server.store.commands.get(0).get("serialnum"));
        }
        // An immediate second click is refused with a toast and does not show the failure view.
        click(row(devices, 0).findViewById(R.id.tv_dg_open_door));
        assertEquals("重复点击太频繁啦~", lastToast());
        assertFalse(popup.findViewById(R.id.ll_open_door_fail).getVisibility() == View.VISIBLE);
    }
}
