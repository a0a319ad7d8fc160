/*
 * Exercises the balance features reached from the personal tab: adding and deleting a bank card, a
 * refresh after a card disappears, a withdrawal with its record, and the spending and income bill
 * pages. Tests either seed held("bank_cards") before launching or read what the screens wrote
 * there. The server's held records therefore carry state from form input to the later lists and
 * details. personalTab and pickFirst gather the navigation that several tests repeat.
 */
package com.velsavex.backgroundmanagement.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.community.funtion.child.lifepayment.bankcard.AddBankCardActivity;
import com.velsavex.backgroundmanagement.community.funtion.child.lifepayment.bankcard.BankCardActivity;
import com.velsavex.backgroundmanagement.community.funtion.child.lifepayment.bill.BillDetailActivity;
import com.velsavex.backgroundmanagement.community.funtion.child.lifepayment.bill.PropertyBillActivity;
import com.velsavex.backgroundmanagement.community.funtion.child.lifepayment.withdraw.WithdrawActivity;
import com.velsavex.backgroundmanagement.community.funtion.child.lifepayment.withdraw.WithdrawDetailActivity;
import com.velsavex.backgroundmanagement.community.funtion.child.lifepayment.withdraw.WithdrawRecordsActivity;

import org.junit.Test;

import java.util.List;

import standin.Json;

/** J35 the balance on the personal tab; J16-J21 bank cards, withdrawals and the balance bills. */
public class CommunityBalanceTest extends CommunityScreens {

    /**
     * Selects the fourth tab and waits for the balance to read 100.00, which the withdrawal checks
     * rely on.
     */
    private CommunityMainActivity personalTab() {
        CommunityMainActivity main = start(CommunityMainActivity.class, new Intent());
        TabLayout tabs = main.findViewById(R.id.bottom_tab);
        waitFor(() -> tabs.getTabCount() == 4);
        tabs.getTabAt(3).select();
        waitFor(() -> "100.00".equals(((TextView) main.findViewById(R.id.tv_account_money)).getText().toString()));
        return main;
    }

    /** Opens a ChooseStringPopup until it lists its loaded rows, then picks the first. */
    private static void pickFirst(View opener) {
        // Clicking again each round covers an opener tapped before its rows loaded. The loop ends
        // only when the shown dialog lists exactly two rows.
        waitFor(() -> {
            View shown = dialogView();
            if (shown != null && ((RecyclerView) shown.findViewById(R.id.rv_department)).getAdapter().getItemCount() == 2) {
                return true;
            }
            click(opener);
            return false;
        });
        row(dialogView().findViewById(R.id.rv_department), 0).performClick();
    }

    @Test
    public void bankCardIsAddedAndDeleted() {
        CommunityMainActivity main = personalTab();
        click(main.findViewById(R.id.tv_bank_card));
        BankCardActivity cards = next(main, BankCardActivity.class);
        click(cards.findViewById(R.id.rl_add_bankcard));
        AddBankCardActivity add = next(cards, AddBankCardActivity.class);
        // An empty form is stopped at the first check with the incomplete-form toast.
        click(add.findViewById(R.id.tv_add_bank_card_submit));
        assertEquals("请完善信息", lastToast());
        ((EditText) add.findViewById(R.id.et_add_bank_card_account)).setText("6222020200112233");
        ((EditText) add.findViewById(R.id.et_add_bank_card_bank)).setText("工商银行");
        ((EditText) add.findViewById(R.id.et_add_bank_card_branch)).setText("科技园支行");
        ((EditText) add.findViewById(R.id.et_add_bank_card_name)).setText("示例生活社区");
        // With every text filled but no city chosen, the submit is refused for the city, and
        // tapping the city chooser first asks for a province.
        click(add.findViewById(R.id.tv_add_bank_card_submit));
        assertEquals("请选择城市", lastToast());
        click(add.findViewById(R.id.rl_choose_city));
        assertEquals("请选择省份", lastToast());
        pickFirst(add.findViewById(R.id.rl_choose_province));
        pickFirst(add.findViewById(R.id.rl_choose_city));
        ((EditText) add.findViewById(R.id.et_add_bank_card_account)).setText("62220202");
        click(add.findViewById(R.id.tv_add_bank_card_submit));
        waitFor(() -> "银行卡号不正确".equals(lastToast()));
        ((EditText) add.findViewById(R.id.et_add_bank_card_account)).setText("6222020200112233");
        click(add.findViewById(R.id.tv_add_bank_card_submit));
        waitFor(() -> "添加成功".equals(lastToast()));
        // The first entry of each chooser gives city 5003, which the new held card carries.
        assertEquals("5003", String.valueOf(held("bank_cards").get(0).get("city_id")));

        BankCardActivity again = start(BankCardActivity.class, new Intent());
        RecyclerView list = again.findViewById(R.id.rc_bank_card);
        waitFor(() -> rows(list).contains("2233"));
        // Deleting goes through the confirmation dialog, after which the held card list is empty.
        click(row(list, 0).findViewById(R.id.tv_bank_delete));
        click(dialogView().findViewById(R.id.tv_comfirm));
        waitFor(() -> "删除成功".equals(lastToast()));
        assertTrue(held("bank_cards").isEmpty());
    }

    @Test
    public void aCardRemovedElsewhereLeavesTheListOnRefresh() {
        // Card 7001, ending 4455, is seeded and then cleared from the held records after it shows.
        // A refresh must then drop its row instead of keeping the old one.
        held("bank_cards").add(Json.obj("id", 7001, "bank_card_id", "6222020200114455", "bank_name", "工商银行",
                "name", "示例生活社区", "sub_bank_name", "科技园支行", "city_id", 5003));
        BankCardActivity cards = start(BankCardActivity.class, new Intent());
        RecyclerView list = cards.findViewById(R.id.rc_bank_card);
        waitFor(() -> list.getChildCount() == 1);
        held("bank_cards").clear();
        ((SmartRefreshLayout) cards.findViewById(R.id.srl_bankcard)).autoRefresh();
        waitFor(() -> list.getChildCount() == 0);
    }

    @Test
    public void balanceIsWithdrawnAndTheRecordShown() {
        held("bank_cards").add(Json.obj("id", 7001, "bank_card_id", "6222020200114455", "bank_name", "工商银行",
                "name", "示例生活社区", "sub_bank_name", "科技园支行", "city_id", 5003));
        CommunityMainActivity main = personalTab();
        click(main.findViewById(R.id.tv_withdraw));
        WithdrawActivity withdraw = next(main, WithdrawActivity.class);
        // The withdraw screen preselects the only held card and shows its last four digits.
        waitFor(() -> ((TextView) withdraw.findViewById(R.id.et_withdraw_card)).getText().toString().contains("4455"));
        EditText amount = withdraw.findViewById(R.id.et_withdraw_amount);
        // Against the 100.00 balance, 0 and 500 are refused at once, and 50 opens the confirmation
        // dialog.
        amount.setText("0");
        click(withdraw.findViewById(R.id.tv_withdraw_submit));
        assertEquals("金额不能为0", lastToast());
        amount.setText("500");
        click(withdraw.findViewById(R.id.tv_withdraw_submit));
        assertEquals("超出余额", lastToast());
        amount.setText("50");
        click(withdraw.findViewById(R.id.tv_withdraw_submit));
        // A 50 withdrawal is shown as 49.7, so 0.3 comes off before payout (50 − 0.3 = 49.7).
        assertEquals("提现金额：¥49.7", ((TextView) dialogView().findViewById(R.id.tv_withdraw_amount)).getText().toString());
        click(dialogView().findViewById(R.id.tv_comfirm));
        waitFor(() -> "已提交申请".equals(lastToast()));
        // The server keeps the new withdrawal as pend, and the records list then shows it as
        // awaiting payment.
        assertEquals("pend", held("withdraws").get(0).get("status"));

        WithdrawRecordsActivity records = next(withdraw, WithdrawRecordsActivity.class);
        RecyclerView list = records.findViewById(R.id.rc_withdraw_records);
        waitFor(() -> rows(list).contains("待打款"));
        click(row(list, 0).findViewById(R.id.ll_withdraw_record));
        WithdrawDetailActivity detail = next(records, WithdrawDetailActivity.class);
        waitFor(() -> ((TextView) detail.findViewById(R.id.tv_withdraw_detail_bankcard)).getText().toString().contains("4455"));
        // A pending withdrawal has no pay time, so that row stays hidden, while the detail shows
        // the 49.7 figure.
        assertEquals(View.GONE, detail.findViewById(R.id.ll_withdraw_pay_time).getVisibility());
        assertEquals("49.7", ((TextView) detail.findViewById(R.id.tv_withdraw_detail_actually)).getText().toString());
        // The newest balance flow entry is the withdrawal's, so it is read from the end of the
        // list.
        List<java.util.Map<String, Object>> flow = held("balance_records");
        assertEquals("withdraw_type", flow.get(flow.size() - 1).get("payment_type"));
    }

    @Test
    public void balanceBillsAreListedByDirection() {
        CommunityMainActivity main = personalTab();
        click(main.findViewById(R.id.tv_bill));
        PropertyBillActivity bills = next(main, PropertyBillActivity.class);
        ViewPager pager = bills.findViewById(R.id.vp_bills);
        RecyclerView[] list = new RecyclerView[1];
        // The first bill page must hold two bills. Its list is looked up again each round because
        // the fragment's view may not exist yet.
        waitFor(() -> {
            list[0] = bills.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.rc_bills);
            return list[0].getAdapter().getItemCount() == 2;
        });
        List<String> shown = rows(list[0]);
        assertTrue(shown.toString(), shown.contains("增值服务（一键开门）") && shown.contains("物业管理费"));
        click(row(list[0], 0).findViewById(R.id.ll_bill));
        BillDetailActivity spent = next(bills, BillDetailActivity.class);
        // The spending bill shows its name, its spending type and -20.
        assertEquals(List.of("增值服务（一键开门）", "支出", "-20"), List.of(((TextView) spent.findViewById(R.id.tv_bill_detail_name)).getText().toString(),
                ((TextView) spent.findViewById(R.id.tv_bill_detail_type)).getText().toString(),
                ((TextView) spent.findViewById(R.id.tv_bill_detail_money)).getText().toString()));
        // The income tab turns the pager to page 1, whose list holds the fee bill but not the
        // spending one.
        click(bills.findViewById(R.id.tv_income));
        waitFor(() -> {
            list[0] = bills.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.rc_bills);
            List<String> in = rows(list[0]);
            return in.contains("物业管理费") && !in.contains("增值服务（一键开门）");
        });
        assertEquals(1, pager.getCurrentItem());
        click(row(list[0], 0).findViewById(R.id.ll_bill));
        BillDetailActivity detail = next(bills, BillDetailActivity.class);
        assertEquals("收入", ((TextView) detail.findViewById(R.id.tv_bill_detail_type)).getText().toString());
    }
}
