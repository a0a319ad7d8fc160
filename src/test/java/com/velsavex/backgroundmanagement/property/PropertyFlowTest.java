/*
 * Drives the property platform from the welcome screen: enter() logs in with the seeded owner and
 * picks the seventh platform, then the tests work the dashboard counts, the joined-company list
 * and the join applications. Before the screens read data, or after they act, the tests change or
 * read server.store while holding its lock, and they check both what is shown and what is stored.
 * The public static helpers lay out a RecyclerView at a fixed size so its rows get bound, wait for
 * an item count or a text, and click views in the latest dialog.
 */
package com.velsavex.backgroundmanagement.property;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.StandInTestBase;
import com.velsavex.backgroundmanagement.common.login.WelcomeActivity;
import com.velsavex.backgroundmanagement.common.login.login.LoginActivity;
import com.velsavex.backgroundmanagement.common.login.login.SelectPlatformActivity;
import com.velsavex.backgroundmanagement.property.funtion.company.PropertyAduitFragment;
import com.velsavex.backgroundmanagement.property.funtion.company.PropertyCompanyActivity;
import com.velsavex.backgroundmanagement.property.funtion.company.PropertyDetailActivity;
import com.velsavex.backgroundmanagement.property.funtion.company.audits.CompanyHasAuditsActivity;
import com.velsavex.backgroundmanagement.property.funtion.company.audits.CompanyWaitAuditsActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import standin.Store;

/** The property platform from the program's start: main screen, dashboard, joined companies and their applications. */
public class PropertyFlowTest extends StandInTestBase {

    /**
     * The group key under which per-group tables such as visitors and departments are added; join
     * records live under Store.GLOBAL instead.
     */
    static final String GROUP = "1597968315407";

    /** Logs in with the seeded owner and picks the property platform. */
    static PropertyActivity enter() {
        // The welcome screen is started with an empty intent, and three seconds of main-looper
        // time are run so it moves on to login.
        WelcomeActivity welcome = start(WelcomeActivity.class, new Intent());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        LoginActivity login = next(welcome, LoginActivity.class);
        ((EditText) login.findViewById(R.id.et_name)).setText("13800000001");
        ((EditText) login.findViewById(R.id.et_password)).setText("Admin1234");
        ((CheckBox) login.findViewById(R.id.cb_agree)).setChecked(true);
        click(login.findViewById(R.id.bt_login));
        // Waits until login has started the next screen, which happens only after the login reply.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        SelectPlatformActivity select = next(login, SelectPlatformActivity.class);
        // The platform list must hold exactly seven items; position 6, the last, is the property
        // platform.
        RecyclerView list = rows(select.findViewById(R.id.rv_platform), 7);
        list.findViewHolderForAdapterPosition(6).itemView.findViewById(R.id.cv_platform).performClick();
        return next(select, PropertyActivity.class);
    }

    /**
     * Waits for an adapter, then measures and lays the list out at exactly 1080 by 4000 pixels, so
     * that rows are bound and findViewHolderForAdapterPosition can find them.
     */
    public static RecyclerView laidOut(RecyclerView list) {
        waitFor(() -> list.getAdapter() != null);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    /** The rows a list shows once it holds n items. */
    public static RecyclerView rows(RecyclerView list, int n) {
        // Waits for exactly n items before the layout, so a list that is still loading or
        // filtering isn't read early.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == n);
        return laidOut(list);
    }

    /** The first row that shows this text, once the list shows it. */
    public static View rowWith(RecyclerView list, String text) {
        // A one-element array holds the match, because the lambda passed to waitFor can't assign a
        // local variable.
        View[] found = new View[1];
        waitFor(() -> {
            // Each poll lays the list out again, so rows that arrive later are bound before the
            // children are scanned.
            laidOut(list);
            for (int i = 0; i < list.getChildCount(); i++)
                if (texts(list.getChildAt(i)).contains(text)) found[0] = list.getChildAt(i);
            return found[0] != null;
        });
        return found[0];
    }

    public static View row(RecyclerView list, int i) {
        // Only positions that have a bound holder return a view, so this is called after laidOut
        // or rows.
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    public static void confirmDialog(int id) {
        // Clicks the view with the given id inside the latest dialog shown.
        Dialog d = ShadowDialog.getLatestDialog();
        click(d.findViewById(id));
    }

    @Test
    public void mainScreenShowsTheDashboardAndTheBadges() {
        // Today's visitors: the one approved today, not the seeded ones approved earlier.
        synchronized (server.store) {
            // With an audit_time of now and an end time far ahead, the visitor is counted as
            // today's and still valid: one in date and none out of date.
            server.store.add(GROUP, "property_visitors", standin.Json.obj("name", "今日访客", "phone", "13700000009",
                    "endtime", "2038-01-01 00:00:00", "audit_status", "2", "audit_time", Store.now()));
        }
        PropertyActivity main = enter();
        waitFor(() -> "1".equals(text(main, R.id.tv_company_count)) && "1".equals(text(main, R.id.tv_audit_count))
                && "1".equals(text(main, R.id.tv_department_count)) && "1".equals(text(main, R.id.tv_employee_count)));
        waitFor(() -> "1".equals(text(main, R.id.tv_visitor_count)) && "1".equals(text(main, R.id.tv_indate_visitor))
                && "0".equals(text(main, R.id.tv_outdate_visitor)) && "1".equals(text(main, R.id.tv_ondevice_count)));
        waitFor(() -> "1".equals(text(main, R.id.tv_visitor_aduit_count)) && "1".equals(text(main, R.id.tv_compnay_count)));
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_compnay_count).getVisibility());

        synchronized (server.store) {
            // A second department is added, then the pull-to-refresh reload must raise the
            // department count from 1 to 2.
            server.store.add(GROUP, "departments", standin.Json.obj("name", "客服部"));
        }
        ((SmartRefreshLayout) main.findViewById(R.id.refresh)).autoRefresh();
        waitFor(() -> "2".equals(text(main, R.id.tv_department_count)));
    }

    @Test
    public void joinedCompaniesListSearchDetailAndRemove() {
        synchronized (server.store) {
            // Setting join 7502 to audit_status 2 makes it a joined company, so 星河科技 appears in
            // the list and can be removed below.
            server.store.find(Store.GLOBAL, "property_joins", 7502).put("audit_status", 2);
        }
        PropertyActivity main = enter();
        click(main.findViewById(R.id.cv_company));
        PropertyCompanyActivity companies = next(main, PropertyCompanyActivity.class);
        RecyclerView list = companies.findViewById(R.id.rv_info);
        View company = rowWith(list, "入驻示例企业");
        assertTrue(texts(company).contains("2"));

        click(company.findViewById(R.id.tv_detail));
        PropertyDetailActivity detail = next(companies, PropertyDetailActivity.class);
        rowWith(detail.findViewById(R.id.rv_employee), "孙员工");

        ((EditText) companies.findViewById(R.id.et_search)).setText("不存在");
        // A search text that matches nothing removes 入驻示例企业 from the list.
        waitFor(() -> !texts(laidOut(list)).contains("入驻示例企业"));
        ((EditText) companies.findViewById(R.id.et_search)).setText("星河");
        click(rowWith(list, "星河科技").findViewById(R.id.tv_delete));
        confirmDialog(R.id.btn_confirm);
        waitFor(() -> "删除成功".equals(lastToast()));
        waitFor(() -> !texts(laidOut(list)).contains("星河科技"));
        synchronized (server.store) {
            // Deleting 星河科技 removes only join 7502 from the store; join 7501 stays.
            assertNull(server.store.find(Store.GLOBAL, "property_joins", 7502));
            assertNotNull(server.store.find(Store.GLOBAL, "property_joins", 7501));
        }
    }

    @Test
    public void joinApplicationIsApprovedAndTheDecidedOnesShowTheirResult() {
        PropertyActivity main = enter();
        click(main.findViewById(R.id.cv_company));
        PropertyCompanyActivity companies = next(main, PropertyCompanyActivity.class);
        ((ViewPager) companies.findViewById(R.id.vp_audit)).setCurrentItem(1);
        RecyclerView list = rows(companies.findViewById(R.id.rv_property), 3);
        List<String> shown = texts(list);
        assertTrue(shown.toString(), shown.contains("星河科技") && shown.contains("待审核") && shown.contains("已通过"));

        // Position 2 is a decided application that shows "已拒绝", and position 1 is the pending one
        // for 星河科技.
        click(row(list, 2).findViewById(R.id.ly_company));
        CompanyHasAuditsActivity decided = next(companies, CompanyHasAuditsActivity.class);
        assertEquals("已拒绝", text(decided, R.id.tv_result));

        click(row(list, 1).findViewById(R.id.ly_company));
        CompanyWaitAuditsActivity pending = next(companies, CompanyWaitAuditsActivity.class);
        assertEquals("星河科技", text(pending, R.id.tv_company_name));
        click(pending.findViewById(R.id.tv_pass));
        waitFor(pending::isFinishing);
        synchronized (server.store) {
            // Passing the application stores audit_status 2, read through Store.text so a number
            // or a string compares as "2".
            assertEquals("2", Store.text(server.store.find(Store.GLOBAL, "property_joins", 7502).get("audit_status")));
        }
    }

    @Test
    public void searchedApplicationOpensTheOneShown() {
        PropertyActivity main = enter();
        click(main.findViewById(R.id.cv_company));
        PropertyCompanyActivity companies = next(main, PropertyCompanyActivity.class);
        ((ViewPager) companies.findViewById(R.id.vp_audit)).setCurrentItem(1);
        rows(companies.findViewById(R.id.rv_property), 3);
        // The applications fragment's own view is searched so that its et_search field is the one
        // typed into, and not the et_search on the activity.
        View audits = companies.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof PropertyAduitFragment).findFirst().get().getView();
        ((EditText) audits.findViewById(R.id.et_search)).setText("星河");
        // Searching "星河" narrows the applications to exactly one, and that row opens the pending
        // 星河科技 application.
        RecyclerView list = rows(companies.findViewById(R.id.rv_property), 1);
        click(row(list, 0).findViewById(R.id.ly_company));
        CompanyWaitAuditsActivity pending = next(companies, CompanyWaitAuditsActivity.class);
        assertEquals("星河科技", text(pending, R.id.tv_company_name));
    }
}
