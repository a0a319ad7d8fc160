/*
 * Walks the property-fee service: opening it with an amount, a day and a notice target, changing
 * the day, closing it, entering an amount that starts with a point, and the order list with
 * reminders and an offline payment. After each change the test checks both the status text on the
 * life-payment screen and the held "settings" record. Each step's effect is therefore seen on
 * screen and on the server.
 */
package com.velsavex.backgroundmanagement.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.community.funtion.child.lifepayment.LifePaymentActivity;
import com.velsavex.backgroundmanagement.community.funtion.child.lifepayment.LifePaymentBillActivity;
import com.velsavex.backgroundmanagement.community.funtion.child.lifepayment.LifePaymentDetailActivity;
import com.velsavex.backgroundmanagement.community.funtion.child.lifepayment.LifePaymentSettingsActivity;
import com.velsavex.backgroundmanagement.community.funtion.child.lifepayment.OpenLifePaymentActivity;

import org.junit.Test;

import java.util.List;
import java.util.Map;

/** J10-J15: the property-fee service (open, settings, close), its orders, reminders and a room's bills. */
public class CommunityFeeTest extends CommunityScreens {

    private static String status(LifePaymentActivity screen) {
        return ((TextView) screen.findViewById(R.id.tv_life_payment_open_status)).getText().toString();
    }

    @Test
    public void serviceIsSwitchedOnSetAndClosed() {
        LifePaymentActivity screen = start(LifePaymentActivity.class, new Intent());
        // A fresh setup shows the not-open status until the open form is sent.
        waitFor(() -> "(未开启)".equals(status(screen)));
        click(screen.findViewById(R.id.tv_open_life_payment));
        OpenLifePaymentActivity open = next(screen, OpenLifePaymentActivity.class);
        // An empty form, and then an amount and day without any notice target, each get their own
        // refusal toast before the valid send.
        click(open.findViewById(R.id.tv_submit));
        assertEquals("请完善信息", lastToast());
        ((EditText) open.findViewById(R.id.et_money)).setText("88.5");
        ((EditText) open.findViewById(R.id.et_date)).setText("5");
        click(open.findViewById(R.id.tv_submit));
        assertEquals("请至少选择一个缴费通知人", lastToast());
        ((CheckBox) open.findViewById(R.id.cb_notice_owner)).setChecked(true);
        click(open.findViewById(R.id.tv_submit));
        waitFor(() -> "已开启物业缴费".equals(lastToast()));
        Map<String, Object> kept = held("settings").get(0);
        // Amount 88.5 is stored as a double, and the owner checkbox as notice type "2".
        assertEquals(88.5, (Double) kept.get("property_cost"), 0.001);
        assertEquals(List.of("2"), kept.get("notice_user_types"));

        LifePaymentActivity again = start(LifePaymentActivity.class, new Intent());
        waitFor(() -> "(使用中)".equals(status(again)));
        click(again.findViewById(R.id.tv_payment_setting));
        LifePaymentSettingsActivity settings = next(again, LifePaymentSettingsActivity.class);
        // The settings form reopens with the day 5 saved earlier. Changing it to 10 stores the
        // long 10.
        assertEquals("5", ((EditText) settings.findViewById(R.id.et_date)).getText().toString());
        ((EditText) settings.findViewById(R.id.et_date)).setText("10");
        click(settings.findViewById(R.id.tv_submit));
        waitFor(() -> "设置成功".equals(lastToast()));
        assertEquals(10L, held("settings").get(0).get("cost_day"));

        // Closing needs confirmation, after which the status returns to not open and property
        // becomes false.
        click(again.findViewById(R.id.tv_payment_close));
        click(dialogView().findViewById(R.id.tv_comfirm));
        waitFor(() -> "已关闭物业缴费".equals(lastToast()));
        waitFor(() -> "(未开启)".equals(status(again)));
        assertEquals(false, held("settings").get(0).get("property"));
    }

    @Test
    public void anAmountTypedFromItsPointIsTakenOnceComplete() {
        OpenLifePaymentActivity open = start(OpenLifePaymentActivity.class, new Intent());
        EditText money = open.findViewById(R.id.et_money);
        // A lone "." counts as an incomplete amount, while ".5" is taken as 0.5.
        money.setText(".");
        ((EditText) open.findViewById(R.id.et_date)).setText("5");
        ((CheckBox) open.findViewById(R.id.cb_notice_owner)).setChecked(true);
        click(open.findViewById(R.id.tv_submit));
        assertEquals("请完善信息", lastToast());
        money.setText(".5");
        click(open.findViewById(R.id.tv_submit));
        waitFor(() -> "已开启物业缴费".equals(lastToast()));
        assertEquals(0.5, (Double) held("settings").get(0).get("property_cost"), 0.001);
    }

    @Test
    public void ordersAreListedRemindedAndABillIsPaidOffline() {
        LifePaymentDetailActivity orders = start(LifePaymentDetailActivity.class, new Intent());
        RecyclerView list = orders.findViewById(R.id.rc_life_payment_detail);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        List<String> shown = rows(list);
        // Two orders are listed, and one owes 240.0.
        assertTrue(shown.toString(), shown.contains("1栋101") && shown.contains("应缴金额：¥240.0"));
        // One reminder covers both owed orders and is recorded as owed 2.
        click(orders.findViewById(R.id.tv_ask_to_pay));
        waitFor(() -> "催缴成功".equals(lastToast()));
        assertEquals(2, held("fee_reminders").get(0).get("owed"));

        click(row(list, 0).findViewById(R.id.rl_life_payment));
        LifePaymentBillActivity bills = next(orders, LifePaymentBillActivity.class);
        RecyclerView months = bills.findViewById(R.id.rc_life_payment_bill);
        waitFor(() -> months.getAdapter().getItemCount() == 2);
        assertTrue(rows(months).contains("2024年5月账单"));
        // Marking the first month paid and confirming sets order 5602's user_type to "100", and
        // the month row then shows the offline-paid state.
        click(row(months, 0).findViewById(R.id.tv_payment_bill_set_pay));
        click(dialogView().findViewById(R.id.tv_comfirm));
        waitFor(() -> "缴费成功".equals(lastToast()));
        assertEquals("100", held("property_orders", 5602).get("user_type"));
        waitFor(() -> rows(months).contains("线下已缴费"));
    }
}
