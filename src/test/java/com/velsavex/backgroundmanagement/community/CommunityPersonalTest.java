/*
 * Drives the community owner's personal tab and the screens it opens, then checks both what each
 * screen shows and what the server's store holds afterwards. Every test begins with personalTab,
 * after CommunityScreens has already set the token, group id and preferences. personalTab opens
 * the main screen, switches to the fourth bottom tab and waits for the platform name and the
 * balance to load. Store reads happen inside blocks synchronized on server.store, the same lock
 * the shared helpers take.
 */
package com.velsavex.backgroundmanagement.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.velsavex.backgroundmanagement.App;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.common.login.login.LoginActivity;
import com.velsavex.backgroundmanagement.common.login.paltform.PlatformAddressActivity;
import com.velsavex.backgroundmanagement.community.personal.CardVoucherActivity;
import com.velsavex.backgroundmanagement.community.personal.CommunityEditAddressActivity;
import com.velsavex.backgroundmanagement.community.personal.CommunityEditPlatformInfoActivity;
import com.velsavex.backgroundmanagement.community.personal.CommunityMyPlatformActivity;
import com.velsavex.backgroundmanagement.community.personal.InvalidateVoucherActivity;
import com.velsavex.backgroundmanagement.community.personal.ValueAddActivity;
import com.velsavex.backgroundmanagement.statics.SharepreferenceString;
import com.velsavex.backgroundmanagement.statics.UserInfo;
import com.velsavex.backgroundmanagement.util.SpUtil;

import org.junit.Test;

import java.util.List;
import java.util.Map;

import standin.Store;

/** J35-J42: the personal tab (summary, update check, log out), the platform profile and address, vouchers, the value-added purchase. */
public class CommunityPersonalTest extends CommunityScreens {

    /**
     * It waits for four tabs before selecting index 3, because getTabAt returns null for a missing
     * index and select would then throw. It then waits for both the name and a balance of
     * "100.00", so the summary assertions see loaded values rather than the layout's defaults.
     */
    private CommunityMainActivity personalTab() {
        CommunityMainActivity main = start(CommunityMainActivity.class, new Intent());
        TabLayout tabs = main.findViewById(R.id.bottom_tab);
        waitFor(() -> tabs.getTabCount() == 4);
        tabs.getTabAt(3).select();
        waitFor(() -> ((TextView) main.findViewById(R.id.tv_background_name)).getText().toString().contains("示例生活社区")
                && "100.00".equals(((TextView) main.findViewById(R.id.tv_account_money)).getText().toString()));
        return main;
    }

    @Test
    public void summaryHidesTheBalanceAndLogsOut() {
        CommunityMainActivity main = personalTab();
        // For this account the voucher count starts at "0".
        assertEquals("0", ((TextView) main.findViewById(R.id.tv_card_voucher_num)).getText().toString());
        // The stand-in offers no newer version, so the 新 dot stays hidden.
        assertEquals(View.GONE, main.findViewById(R.id.tv_new).getVisibility());
        // Once the tab has loaded, the static UserInfo.opendoor_price holds 1.0. It is a double,
        // so it is compared with a 0.001 tolerance.
        assertEquals(1.0, UserInfo.opendoor_price, 0.001);
        // The eye icon masks the balance as four asterisks in place of the loaded "100.00".
        click(main.findViewById(R.id.iv_hide));
        assertEquals("****", ((TextView) main.findViewById(R.id.tv_account_money)).getText().toString());

        // Log out goes through a confirm dialog. The next started activity must then be
        // LoginActivity, and ISLOGIN must read false; the false default means a removed key also
        // passes.
        click(main.findViewById(R.id.ly_loginout));
        click(dialogView().findViewById(R.id.tv_comfirm));
        next(main, LoginActivity.class);
        assertFalse(SpUtil.getBoolean(App.getInstance(), SharepreferenceString.ISLOGIN, false));
    }

    @Test
    public void subAccountChecksForAnUpdate() {
        // These preferences are written before the main screen starts, so they are in place when
        // the tab is built. With SUBID 9 and PERMISSION "Data", the tab shows the version row and
        // hides the platform chooser.
        SpUtil.putInt(App.getInstance(), SharepreferenceString.SUBID, 9);
        SpUtil.putString(App.getInstance(), SharepreferenceString.PERMISSION, "Data");
        CommunityMainActivity main = personalTab();
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_version).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.rv_choosePlatfrom).getVisibility());
        click(main.findViewById(R.id.rl_version));
        // The version check ends in the toast "已经是最新版本". It is polled because the answer arrives
        // after the click has returned.
        waitFor(() -> "已经是最新版本".equals(lastToast()));
    }

    @Test
    public void profileNameAndAddressAreEdited() {
        CommunityMainActivity main = personalTab();
        click(main.findViewById(R.id.rv_platform));
        CommunityMyPlatformActivity profile = next(main, CommunityMyPlatformActivity.class);
        assertEquals("示例生活社区", ((TextView) profile.findViewById(R.id.tv_name)).getText().toString());
        click(profile.findViewById(R.id.rv_name));
        CommunityEditPlatformInfoActivity edit = next(profile, CommunityEditPlatformInfoActivity.class);
        EditText info = edit.findViewById(R.id.et_info);
        // A single space is refused with "输入的信息不能为空", so the screen checks the trimmed text. The
        // toast is read without waiting, so this check happens on the click itself.
        info.setText(" ");
        click(edit.findViewById(R.id.tv_comfirm));
        assertEquals("输入的信息不能为空", lastToast());
        info.setText("幸福里社区");
        click(edit.findViewById(R.id.tv_comfirm));
        waitFor(() -> "修改成功".equals(lastToast()));
        // The new name must be stored in the "Name" field of the platform record for GROUP.
        synchronized (server.store) {
            assertEquals("幸福里社区", server.store.platformByGroup(GROUP).get("Name"));
        }

        click(profile.findViewById(R.id.rv_address));
        CommunityEditAddressActivity address = next(profile, CommunityEditAddressActivity.class);
        click(address.findViewById(R.id.tv_info));
        // The address row starts PlatformAddressActivity. The test does not run that screen; it
        // hands the editor a result under request code 111, carrying the full address and its
        // province, city and district.
        Intent pick = shadowOf(address).getNextStartedActivity();
        assertEquals(PlatformAddressActivity.class.getName(), pick.getComponent().getClassName());
        shadowOf(address).receiveResult(pick, 111, new Intent().putExtra("address", "广东省深圳市南山区科技园3号")
                .putExtra("province", "广东省").putExtra("city", "深圳市").putExtra("district", "南山区"));
        // Saving stores the full address string in the platform's "GroupAddr" field.
        click(address.findViewById(R.id.tv_comfirm));
        waitFor(() -> "编辑成功".equals(lastToast()));
        synchronized (server.store) {
            assertEquals("广东省深圳市南山区科技园3号", server.store.platformByGroup(GROUP).get("GroupAddr"));
        }
    }

    @Test
    public void expiredVouchersShowWhetherUsedOrOutdated() {
        CommunityMainActivity main = personalTab();
        click(main.findViewById(R.id.rv_card_voucher));
        CardVoucherActivity vouchers = next(main, CardVoucherActivity.class);
        RecyclerView list = vouchers.findViewById(R.id.rc_voucher);
        // The valid-voucher list has one row, whose text contains "3张".
        waitFor(() -> rows(list).contains("3张"));
        assertEquals(1, list.getAdapter().getItemCount());
        click(vouchers.findViewById(R.id.tv_outdate_voucher));
        InvalidateVoucherActivity old = next(vouchers, InvalidateVoucherActivity.class);
        RecyclerView past = old.findViewById(R.id.rc_voucher);
        // The expired list holds two vouchers, told apart by their validity ranges.
        waitFor(() -> rows(past).containsAll(List.of("2023-01-01 00:00 - 2023-12-31 23:59", "2022-01-01 00:00 - 2022-12-31 23:59")));
        assertEquals(2, past.getAdapter().getItemCount());
        for (int i = 0; i < 2; i++) {
            View row = row(past, i);
            // Rows are matched by text because their order is not asserted. The 2023 voucher must
            // show the used icon and the 2022 voucher the outdated icon.
            int icon = texts(row).contains("2023-01-01 00:00 - 2023-12-31 23:59") ? R.drawable.icon_used_voucher : R.drawable.icon_outdate_voucher;
            // Drawables loaded from the same resource share one constant state, so assertSame
            // confirms that the row shows exactly that icon.
            assertSame(old.getDrawable(icon).getConstantState(),
                    ((ImageView) row.findViewById(R.id.iv_outdate_voucher_icon)).getDrawable().getConstantState());
        }
    }

    @Test
    public void aVoucherBuyStaysUnpaid() {
        CommunityMainActivity main = personalTab();
        click(main.findViewById(R.id.rv_value_add));
        ValueAddActivity buy = next(main, ValueAddActivity.class);
        assertEquals("￥1.00/人/年", ((TextView) buy.findViewById(R.id.tv_price_per_year_person)).getText().toString());
        click(buy.findViewById(R.id.tv_purchase));
        // The purchase goes through the payment dialog: choose the Alipay row, then submit.
        click(dialogView().findViewById(R.id.ll_ali_pay_type));
        click(dialogView().findViewById(R.id.tv_pay_submit));
        // Polls until the global orders hold one with pay_able "coupon". The negated noneMatch has
        // the same effect as anyMatch.
        waitFor(() -> {
            synchronized (server.store) {
                return !server.store.list(Store.GLOBAL, "orders").stream().noneMatch(o -> "coupon".equals(o.get("pay_able")));
            }
        });
        synchronized (server.store) {
            // Every coupon order must still be unpaid, because nothing in the test completes the
            // payment.
            for (Map<String, Object> o : server.store.list(Store.GLOBAL, "orders"))
                if ("coupon".equals(o.get("pay_able"))) assertEquals(false, o.get("paid"));
        }
        // There is no success toast, the coupon count stays 0, and the purchase screen is neither
        // closed nor finishing.
        assertNotEquals("购买成功", lastToast());
        assertEquals(0, UserInfo.coupon_num);
        assertTrue(buy.getWindow() != null && !((Activity) buy).isFinishing());
    }
}
