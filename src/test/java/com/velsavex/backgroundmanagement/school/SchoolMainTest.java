/*
 * Runs the whole start-up path: welcome, login, platform choice, then the school's main screen,
 * whose counts are checked and whose student tab is opened. It extends StandInTestBase rather than
 * SchoolTestBase, so there is no preset login and group, and it borrows only SchoolTestBase's
 * static list helpers. Each screen is reached through the one the previous step opened.
 */
package com.velsavex.backgroundmanagement.school;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.StandInTestBase;
import com.velsavex.backgroundmanagement.common.login.WelcomeActivity;
import com.velsavex.backgroundmanagement.common.login.login.LoginActivity;
import com.velsavex.backgroundmanagement.common.login.login.SelectPlatformActivity;
import com.velsavex.backgroundmanagement.school.funtion.student.SchoolStudentActivity;

import org.junit.Test;

import java.time.Duration;

/** S1: from the start, the owner picks the school and sees its overview and function tabs. */
public class SchoolMainTest extends StandInTestBase {

    @Test
    public void pickingTheSchoolShowsItsCountsAndFunctions() {
        WelcomeActivity welcome = start(WelcomeActivity.class, new Intent());
        // The welcome screen moves on after a delay, so the main looper's clock is advanced three
        // seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        LoginActivity login = next(welcome, LoginActivity.class);
        ((EditText) login.findViewById(R.id.et_name)).setText("13800000001");
        ((EditText) login.findViewById(R.id.et_password)).setText("Admin1234");
        ((CheckBox) login.findViewById(R.id.cb_agree)).setChecked(true);
        click(login.findViewById(R.id.bt_login));
        // The login answers asynchronously, so the test waits until login has started the next
        // activity.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        SelectPlatformActivity select = next(login, SelectPlatformActivity.class);
        RecyclerView platforms = select.findViewById(R.id.rv_platform);
        // Waits for seven platforms in the list; the school is the one at position 5.
        SchoolTestBase.rows(platforms, 7);
        // The click goes to the card view inside the row, not to the row itself.
        SchoolTestBase.row(platforms, 5).findViewById(R.id.cv_platform).performClick();
        SchoolActivity school = next(select, SchoolActivity.class);

        TextView students = school.findViewById(R.id.tv_stu_total);
        TextView machine = school.findViewById(R.id.tv_visitor_machine);
        // The counts can arrive at different times, so the test waits until all four read "1"
        // before asserting them.
        waitFor(() -> "1".equals(students.getText().toString()) && "1".equals(machine.getText().toString())
                && "1".equals(((TextView) school.findViewById(R.id.tv_tea_total)).getText().toString())
                && "1".equals(((TextView) school.findViewById(R.id.tv_entrance_count)).getText().toString()));
        assertEquals("1", ((TextView) school.findViewById(R.id.tv_tea_total)).getText().toString());
        assertEquals("1", ((TextView) school.findViewById(R.id.tv_entrance_count)).getText().toString());
        assertEquals("1", ((TextView) school.findViewById(R.id.tv_ondevice_count)).getText().toString());
        assertEquals("0", ((TextView) school.findViewById(R.id.tv_offdevice_count)).getText().toString());
        // The visitor count is awaited on its own and must read "2".
        waitFor(() -> "2".equals(((TextView) school.findViewById(R.id.tv_visitor_count)).getText().toString()));

        click(school.findViewById(R.id.cv_student));
        // The student tab must open SchoolStudentActivity.
        next(school, SchoolStudentActivity.class);
    }
}
