/*
 * Walks from the welcome screen through login and platform choice into the workplace main
 * activity, then checks its dashboard figures, the targets of its function tiles and its personal
 * tab. openFromStart lets the welcome screen move on, fills and submits the login form, waits for
 * the next activity, and taps the platform row that carries the workplace's name. The test then
 * checks the stored group id and the tab count, and waits for each counter. It switches to tab 1
 * and clicks each tile, checking the started activity after every click so that each intent is
 * consumed before the next click.
 */
package com.velsavex.backgroundmanagement.workplace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.common.login.WelcomeActivity;
import com.velsavex.backgroundmanagement.common.login.login.LoginActivity;
import com.velsavex.backgroundmanagement.common.login.login.SelectPlatformActivity;
import com.velsavex.backgroundmanagement.company.funtion.entrance.CompanyEntranceActivity;
import com.velsavex.backgroundmanagement.workplace.funtion.attendance.WorkAttendanceActivity;
import com.velsavex.backgroundmanagement.workplace.funtion.department.WorkDepartmentActivity;
import com.velsavex.backgroundmanagement.workplace.funtion.employee.WorkEmployeeActivity;
import com.velsavex.backgroundmanagement.workplace.funtion.reconigtion.WorkReconigtionActivity;
import com.velsavex.backgroundmanagement.workplace.funtion.warning.WarningActivity;

import org.junit.Test;

import java.time.Duration;

/** J2 the workplace main screen from the start, W1 its dashboard, W2 its function grid, W16 the devices it opens, W22 its personal tab. */
public class WorkMainTest extends WorkplaceTestBase {

    private WorkActivity openFromStart() {
        WelcomeActivity welcome = start(WelcomeActivity.class, new Intent());
        // Three seconds of virtual time let the welcome screen start its next activity before that
        // activity is fetched.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        LoginActivity login = next(welcome, LoginActivity.class);
        ((EditText) login.findViewById(R.id.et_name)).setText("13800000001");
        ((EditText) login.findViewById(R.id.et_password)).setText("Admin1234");
        ((CheckBox) login.findViewById(R.id.cb_agree)).setChecked(true);
        click(login.findViewById(R.id.bt_login));
        // Login moves on only after a reply, so the next activity is polled with peek, which
        // leaves the intent in place for next to take.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        SelectPlatformActivity platforms = next(login, SelectPlatformActivity.class);
        // Seven platforms are expected, and every row is scanned so that whichever one holds the
        // workplace name gets its card clicked.
        RecyclerView list = rows(platforms.findViewById(R.id.rv_platform), 7);
        for (int i = 0; i < 7; i++) {
            if (texts(row(list, i)).contains("示例智能工地")) row(list, i).findViewById(R.id.cv_platform).performClick();
        }
        return next(platforms, WorkActivity.class);
    }

    @Test
    public void mainScreenShowsTheDashboardAndItsTilesOpenEachJob() {
        WorkActivity main = openFromStart();
        // Choosing the platform must have saved its group id in shared preferences, matching the
        // group the seeded data uses.
        assertEquals(GROUP, com.velsavex.backgroundmanagement.util.SpUtil.getString(main,
                com.velsavex.backgroundmanagement.statics.SharepreferenceString.GROUPID, ""));
        TabLayout tabs = main.findViewById(R.id.bottom_tab);
        assertEquals(4, tabs.getTabCount());

        TextView workers = main.findViewById(R.id.tv_total_count);
        // The counters fill in after replies, so they are polled: 3 workers, then 2 entrances,
        // with the next two read directly once that one has arrived.
        waitFor(() -> "3".equals(workers.getText().toString()));
        waitFor(() -> "2".equals(((TextView) main.findViewById(R.id.tv_entrance_count)).getText().toString()));
        assertEquals("1", ((TextView) main.findViewById(R.id.tv_ondevice_count)).getText().toString());
        assertEquals("1", ((TextView) main.findViewById(R.id.tv_hasregisters_count)).getText().toString());
        waitFor(() -> "2".equals(((TextView) main.findViewById(R.id.tv_late_count)).getText().toString()));
        // tv_late_count holds the team count, and its caption says so.
        View teams = main.findViewById(R.id.tv_late_count);
        // The caption is found as the sibling just before the counter in the same parent, so this
        // depends on the label sitting right ahead of the number in the layout.
        ViewGroup panel = (ViewGroup) teams.getParent();
        assertEquals("班组数量", ((TextView) panel.getChildAt(panel.indexOfChild(teams) - 1)).getText().toString());

        // Selecting tab 1 and idling the main looper puts the function grid on screen before its
        // tiles are clicked.
        tabs.getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        click(main.findViewById(R.id.cv_attendance));
        assertNext(main, WorkAttendanceActivity.class);
        click(main.findViewById(R.id.cv_employee));
        assertNext(main, WorkEmployeeActivity.class);
        click(main.findViewById(R.id.cv_apartment));
        assertNext(main, WorkDepartmentActivity.class);
        click(main.findViewById(R.id.cv_recognition));
        assertNext(main, WorkReconigtionActivity.class);
        click(main.findViewById(R.id.ly_warning));
        assertNext(main, WarningActivity.class);
        // The last tile is checked through next rather than assertNext, after which no further
        // intent is read.
        click(main.findViewById(R.id.cv_entrance));
        next(main, CompanyEntranceActivity.class);

        // Tab 3 is the personal tab; the company name arrives by reply, and the logout row must be
        // visible.
        tabs.getTabAt(3).select();
        waitFor(() -> "示例智能工地".equals(((TextView) main.findViewById(R.id.tv_companyname)).getText().toString()));
        assertTrue(main.findViewById(R.id.ly_loginout).isShown());
    }

    /**
     * Takes the next started intent off the shadow, so each call sees only what the latest click
     * started. The null check comes first, so a click that started nothing fails the assertion,
     * with "null" as its message, instead of throwing.
     */
    private static void assertNext(WorkActivity main, Class<?> type) {
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertTrue(String.valueOf(intent), intent != null && type.getName().equals(intent.getComponent().getClassName()));
    }
}
