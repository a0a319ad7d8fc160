/*
 * Checks the one-key-open permission screens: a resident's own free switch, the community-wide
 * switches kept on the group's platform record, the rental variant that must keep the stored card
 * type, and coupon buying in paid mode, which only leaves an unpaid order. Price and coupon count
 * are static UserInfo fields shared by every test, so freeAgain() resets both after each one.
 * Settings are seeded by writing into the server store before a screen opens. permissionOf()
 * long-presses the named resident and opens the permission entry.
 */
package com.velsavex.backgroundmanagement.community.funtion.child.proprietor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import com.velsavex.backgroundmanagement.App;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.community.funtion.child.CommunityPeopleTestBase;
import com.velsavex.backgroundmanagement.statics.SharepreferenceString;
import com.velsavex.backgroundmanagement.statics.UserInfo;
import com.velsavex.backgroundmanagement.util.SpUtil;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Map;

/** B10-B12: one-key-open for a resident, community-wide settings, buying coupons (billing stays unpaid). */
public class ProprietorOpenDoorTest extends CommunityPeopleTestBase {

    @After
    public void freeAgain() {
        // Static fields outlive a test; without this reset, a price set here would put later tests
        // in paid mode.
        UserInfo.opendoor_price = 0;
        UserInfo.coupon_num = 0;
    }

    private PersonalOpenDoorPermissionActivity permissionOf(String name) {
        ProprietorActivity screen = start(ProprietorActivity.class, new Intent());
        RecyclerView list = screen.findViewById(R.id.rv_employee);
        waitForText(list, name);
        for (int i = 0; i < list.getChildCount(); i++)
            if (texts(list.getChildAt(i)).contains(name)) list.getChildAt(i).performLongClick();
        clickText(dialogView(), "权限");
        return next(screen, PersonalOpenDoorPermissionActivity.class);
    }

    private Map<String, Object> person(String name) {
        synchronized (server.store) {
            for (Map<String, Object> p : held("people")) if (name.equals(p.get("name"))) return p;
        }
        return null;
    }

    @Test
    public void savesAResidentsFreeOneKeyOpen() {
        // The flag is set before the screen opens so that the switch loads as on.
        person("李四").put("customer_open_root", true);
        PersonalOpenDoorPermissionActivity screen = permissionOf("李四");
        CompoundButton open = screen.findViewById(R.id.switch_person_open_door_permission);
        // Waiting for the switch to turn on shows the load has arrived; unchecking it earlier
        // could be undone by that load.
        waitFor(open::isChecked);
        open.setChecked(false);
        click(screen.findViewById(R.id.tv_save_settings));
        waitForToast("设置成功");
        assertEquals(false, person("李四").get("customer_open_root"));
    }

    @Test
    public void savesCommunityWideSettings() {
        synchronized (server.store) {
            // Both community switches start on, so the wait below sees the loaded values before
            // they are changed.
            server.store.platformByGroup(GROUP).put("customer_open_root", true);
            server.store.platformByGroup(GROUP).put("open_bind_card", true);
        }
        ProprietorActivity list = start(ProprietorActivity.class, new Intent());
        click(list.findViewById(R.id.iv_propritor_settings));
        PeopleOpenDoorPermissionActivity screen = next(list, PeopleOpenDoorPermissionActivity.class);
        CompoundButton open = screen.findViewById(R.id.switch_open_door_permission);
        CompoundButton bindCard = screen.findViewById(R.id.switch_user_bindcard_permission);
        waitFor(() -> open.isChecked() && bindCard.isChecked());
        open.setChecked(false);
        bindCard.setChecked(false);
        click(screen.findViewById(R.id.tv_save_settings));
        waitForToast("设置成功");
        // The bind-card switch is saved by a request of its own, which the toast does not wait for.
        waitFor(() -> {
            synchronized (server.store) {
                // Boolean.FALSE.equals stays false while the key is missing or still true, so the
                // wait ends only once the save has reached the store.
                return Boolean.FALSE.equals(server.store.platformByGroup(GROUP).get("open_bind_card"));
            }
        });
        synchronized (server.store) {
            Map<String, Object> platform = server.store.platformByGroup(GROUP);
            assertEquals(false, platform.get("customer_open_root"));
            assertEquals(false, platform.get("open_bind_card"));
        }
    }

    @Test
    public void rentalSettingsKeepTheLoadedCardMode() {
        // Marks the app as rental in shared preferences; ic_type is seeded as 2 so the save can be
        // checked to send back the loaded value.
        SpUtil.putBoolean(App.getInstance(), SharepreferenceString.IS_RENTAL, true);
        synchronized (server.store) {
            server.store.platformByGroup(GROUP).put("customer_open_root", true);
            server.store.platformByGroup(GROUP).put("ic_type", 2);
        }
        ProprietorActivity list = start(ProprietorActivity.class, new Intent());
        click(list.findViewById(R.id.iv_propritor_settings));
        PeopleOpenDoorPermissionActivity screen = next(list, PeopleOpenDoorPermissionActivity.class);
        CompoundButton open = screen.findViewById(R.id.switch_open_door_permission);
        waitFor(open::isChecked);
        open.setChecked(false);
        click(screen.findViewById(R.id.tv_save_settings));
        waitForToast("设置成功");
        synchronized (server.store) {
            // Compared as a Long, the type the store holds for this number after the save.
            assertEquals(2L, server.store.platformByGroup(GROUP).get("ic_type"));
        }
    }

    @Test
    public void buyingCouponsLeavesAnUnpaidOrder() {
        // A price above zero puts the permission screen in paid mode.
        UserInfo.opendoor_price = 1.0;
        int before;
        synchronized (server.store) {
            // Counting orders beforehand lets the wait below detect the new one by growth.
            before = server.store.list("", "orders").size();
        }
        PersonalOpenDoorPermissionActivity screen = permissionOf("李四");
        // In paid mode the free switch's 保存设置 is not offered: it would turn the resident's open right off.
        assertFalse(screen.findViewById(R.id.tv_save_settings).isShown());
        // Opens the purchase, confirms it, chooses the ali pay type and submits, one dialog after
        // another.
        clickText(screen.getWindow().getDecorView(), "开启");
        click(dialogView().findViewById(R.id.tv_comfirm));
        click(dialogView().findViewById(R.id.ll_ali_pay_type));
        click(dialogView().findViewById(R.id.tv_pay_submit));
        waitFor(() -> {
            synchronized (server.store) {
                return server.store.list("", "orders").size() > before;
            }
        });
        synchronized (server.store) {
            Map<String, Object> order = server.store.list("", "orders").get(server.store.list("", "orders").size() - 1);
            // The new order must be unpaid, priced as the string 1.00 and marked as a coupon
            // purchase.
            assertEquals(false, order.get("paid"));
            assertEquals("1.00", order.get("amount"));
            assertEquals("coupon", order.get("pay_able"));
        }
        // No coupons are credited and the resident gets no end time, since nothing was paid.
        assertEquals(0, UserInfo.coupon_num);
        assertEquals("", person("李四").getOrDefault("opendoor_end_time", ""));
        // The unpaid answer shows 支付失败, which closes itself 2 s later, letting go of the popup's receiver.
        waitFor(() -> ShadowDialog.getLatestDialog().isShowing()
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("支付失败"));
        Dialog failed = ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(failed.isShowing());
    }
}
