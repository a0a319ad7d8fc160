/*
 * Covers the property visitor screens: the visitor list, the registration hub with its approved
 * list and audit page, the audit switch, approval of a pending registration and the QR code. hub()
 * walks from the main screen's visitor card through the visitor list to the hub and waits until
 * the hub's count has loaded, so every test but the last starts from it. Tests that need the audit
 * page turned on set visitor_audit_on in the store before entering.
 */
package com.velsavex.backgroundmanagement.property;

import static com.velsavex.backgroundmanagement.property.PropertyFlowTest.GROUP;
import static com.velsavex.backgroundmanagement.property.PropertyFlowTest.confirmDialog;
import static com.velsavex.backgroundmanagement.property.PropertyFlowTest.enter;
import static com.velsavex.backgroundmanagement.property.PropertyFlowTest.laidOut;
import static com.velsavex.backgroundmanagement.property.PropertyFlowTest.rowWith;
import static com.velsavex.backgroundmanagement.property.PropertyFlowTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bitvale.switcher.SwitcherX;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.StandInTestBase;
import com.velsavex.backgroundmanagement.property.funtion.visitor.PropertyVisitorActivity;
import com.velsavex.backgroundmanagement.property.funtion.visitor.register.PropertyRegisterActivity;
import com.velsavex.backgroundmanagement.property.funtion.visitor.register.audit.PropertyHasAuditActivity;
import com.velsavex.backgroundmanagement.property.funtion.visitor.register.audit.PropertyWaitAuditActivity;
import com.velsavex.backgroundmanagement.property.funtion.visitor.register.qr.PropertyQrActivity;

import org.junit.Test;

import java.time.Duration;
import java.util.List;

import standin.Json;

/** Property visitors: the visitor list, the registration hub, approved visitors, registrations and their audit, the QR code. */
public class PropertyVisitorTest extends StandInTestBase {

    /**
     * Checks that the visitor list shows "赵访客" above "钱旧客", then opens the registration hub and
     * waits for its tv_count to read "1" as the sign its data has arrived.
     */
    private PropertyRegisterActivity hub(PropertyActivity main) {
        click(main.findViewById(R.id.cv_visitor));
        PropertyVisitorActivity visitors = next(main, PropertyVisitorActivity.class);
        RecyclerView rv = visitors.findViewById(R.id.rv_employee);
        rowWith(rv, "赵访客");
        rowWith(rv, "钱旧客");
        List<String> shown = texts(rv);
        // The full list of texts is the failure message, so a wrong order shows what was on
        // screen.
        assertTrue(shown.toString(), shown.indexOf("赵访客") < shown.indexOf("钱旧客"));
        click(visitors.findViewById(R.id.tv_register));
        PropertyRegisterActivity hub = next(visitors, PropertyRegisterActivity.class);
        waitFor(() -> "1".equals(text(hub, R.id.tv_count)));
        return hub;
    }

    @Test
    public void approvedVisitorsAreListedAndDeleted() {
        PropertyRegisterActivity hub = hub(enter());
        RecyclerView rv = hub.findViewById(R.id.rv_info);
        View expired = rowWith(rv, "周过期");
        // Each row shows a status text computed for that visitor, here "已过期" for one and "可访问" for
        // the other.
        assertTrue(texts(expired).contains("已过期"));
        assertTrue(texts(rowWith(rv, "李已审")).contains("可访问"));

        click(expired.findViewById(R.id.btDelete));
        confirmDialog(R.id.btn_confirm);
        waitFor(() -> "删除成功".equals(lastToast()));
        synchronized (server.store) {
            // Deleting the expired visitor removes record 7603 from the store.
            assertNull(server.store.find(GROUP, "property_visitors", 7603));
        }
    }

    @Test
    public void auditSwitchShowsRegistrationsAndAPendingOneIsApproved() {
        synchronized (server.store) {
            // The audit switch starts on, so the hub opens with registrations listed on its audit
            // page.
            server.store.platformByGroup(GROUP).put("visitor_audit_on", true);
        }
        PropertyRegisterActivity hub = hub(enter());
        ((ViewPager) hub.findViewById(R.id.vp_audit)).setCurrentItem(1);
        RecyclerView rv = hub.findViewById(R.id.rv_aduit);
        rowWith(rv, "张来访");
        SwitcherX audit = hub.findViewById(R.id.sw_audit);
        // Clicking the switch turns auditing off, which the store then holds as Boolean.FALSE.
        click(audit);
        waitFor(() -> "设置成功".equals(lastToast()));
        synchronized (server.store) {
            assertEquals(Boolean.FALSE, server.store.platformByGroup(GROUP).get("visitor_audit_on"));
        }
        // With auditing off, the pending "张来访" drops out of the list.
        waitFor(() -> !texts(laidOut(rv)).contains("张来访"));
        click(audit);
        // Turning it back on is only checked in the store before the rows are used again.
        waitFor(() -> { synchronized (server.store) { return Boolean.TRUE.equals(server.store.platformByGroup(GROUP).get("visitor_audit_on")); } });
        // An approved row opens the has-audit screen, while a pending row below opens the
        // wait-audit screen.
        click(rowWith(rv, "李已审").findViewById(R.id.ly_register));
        next(hub, PropertyHasAuditActivity.class);

        View pending = rowWith(rv, "张来访");
        assertTrue(texts(pending).contains("待审核"));
        click(pending.findViewById(R.id.ly_register));
        PropertyWaitAuditActivity wait = next(hub, PropertyWaitAuditActivity.class);
        // The ID card number is shown masked on the wait-audit screen.
        assertEquals("4403********0112", text(wait, R.id.tv_idcard));
        // Passing the registration closes the screen and stores audit_status "2" on record 7601.
        click(wait.findViewById(R.id.tv_pass));
        waitFor(wait::isFinishing);
        synchronized (server.store) {
            assertEquals("2", server.store.find(GROUP, "property_visitors", 7601).get("audit_status"));
        }
    }

    /** Shows the list's last row, lets its second page be asked for (a second later) and waits until it holds n rows. */
    private static RecyclerView secondPage(RecyclerView list, int n) {
        waitFor(() -> {
            laidOut(list);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            // An exact match, so the wait goes on while fewer than n rows have loaded.
            return list.getAdapter().getItemCount() == n;
        });
        return laidOut(list);
    }

    @Test
    public void bothTabsActOnTheTappedRowAfterASecondPage() {
        synchronized (server.store) {
            server.store.platformByGroup(GROUP).put("visitor_audit_on", true);
            // Eleven approved visitors on top of the existing ones give 13 rows on both the
            // approved list and the audit page, each past its first page.
            for (int i = 1; i <= 11; i++)
                server.store.add(GROUP, "property_visitors", Json.obj("name", String.format("访客%02d", i),
                        "phone", String.format("137000002%02d", i), "audit_status", "2", "endtime", "2038-01-01 00:00:00"));
        }
        PropertyRegisterActivity hub = hub(enter());
        RecyclerView approved = secondPage(hub.findViewById(R.id.rv_info), 13);
        // 访客01 is tapped after the second page has loaded, checking the delete acts on that row's
        // record.
        click(rowWith(approved, "访客01").findViewById(R.id.btDelete));
        confirmDialog(R.id.btn_confirm);
        waitFor(() -> "删除成功".equals(lastToast()));
        synchronized (server.store) {
            String held = server.store.list(GROUP, "property_visitors").toString();
            // 访客01 gone while 访客11 remains shows the delete removed the tapped row's record and
            // not another one.
            assertTrue(!held.contains("访客01") && held.contains("访客11"));
        }

        ((ViewPager) hub.findViewById(R.id.vp_audit)).setCurrentItem(1);
        RecyclerView all = secondPage(hub.findViewById(R.id.rv_aduit), 13);
        // On the audit page the tapped "张来访" must likewise open its own details, shown by its
        // masked ID card number.
        click(rowWith(all, "张来访").findViewById(R.id.ly_register));
        PropertyWaitAuditActivity wait = next(hub, PropertyWaitAuditActivity.class);
        assertEquals("4403********0112", text(wait, R.id.tv_idcard));
    }

    @Test
    public void qrCodeIsRequested() {
        PropertyRegisterActivity hub = hub(enter());
        click(hub.findViewById(R.id.iv_qr));
        PropertyQrActivity qr = next(hub, PropertyQrActivity.class);
        // The QR screen shows the platform's name once its data arrives.
        waitFor(() -> texts(qr.getWindow().getDecorView()).contains("示例物业楼宇"));
        // The code's image, not the layout's shape or Glide's placeholder.
        waitFor(() -> {
            android.graphics.drawable.Drawable image = ((android.widget.ImageView) qr.findViewById(R.id.iv_qr)).getDrawable();
            // The image must be a BitmapDrawable not made from the R.drawable.icon_loader
            // resource.
            return image instanceof android.graphics.drawable.BitmapDrawable && shadowOf(image).getCreatedFromResId() != R.drawable.icon_loader;
        });
    }

    @Test
    public void aRefusedVisitorListStopsTheRefreshAndSaysSo() {
        PropertyActivity main = enter();
        // Only the visitor list request is refused; the list must stop refreshing and show the
        // refusal toast.
        server.answer = request -> request.startsWith("GET /facex/api/v1/user/") ? Json.obj("status", 131) : null;
        click(main.findViewById(R.id.cv_visitor));
        PropertyVisitorActivity visitors = next(main, PropertyVisitorActivity.class);
        SmartRefreshLayout refresh = visitors.findViewById(R.id.refresh);
        waitFor(() -> "没有操作权限".equals(lastToast()) && refresh.getState() == RefreshState.None);
    }
}
