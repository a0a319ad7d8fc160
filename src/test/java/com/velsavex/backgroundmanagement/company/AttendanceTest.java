/*
 * Tests the company attendance screens: the summary in CompanyAttendanceActivity over a range
 * picked on NumberPicker wheels, one employee's days in CompanyAttendanceDetailActivity, the rules
 * in CompanySetTimeActivity with CompanyWeekDayActivity for the week, and switching attendance
 * off. pickers collects a dialog's wheels in layout order, turn sets each one as a user would, and
 * pickRange puts the start date on the first three wheels and the end date on the next three.
 * Saved rules are read back from "attend_settings".
 */
package com.velsavex.backgroundmanagement.company;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import androidx.recyclerview.widget.RecyclerView;

import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.company.funtion.attendance.CompanyAttendanceActivity;
import com.velsavex.backgroundmanagement.company.funtion.attendance.CompanyAttendanceDetailActivity;
import com.velsavex.backgroundmanagement.company.funtion.attendance.CompanySetTimeActivity;
import com.velsavex.backgroundmanagement.company.funtion.attendance.CompanyWeekDayActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** J5-J7b: the attendance summary over a picked range, one employee's days, the rules, switching attendance off. */
public class AttendanceTest extends CompanyTestBase {

    /**
     * Walks the view tree depth first in child order, appending each NumberPicker to out. The
     * wheels therefore arrive in the order they sit in the dialog.
     */
    private static void pickers(View v, List<NumberPicker> out) {
        if (v instanceof NumberPicker) out.add((NumberPicker) v);
        else if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) pickers(((ViewGroup) v).getChildAt(i), out);
    }

    /** Turns a wheel as a person would, so the wheels after it follow. */
    private static void turn(NumberPicker wheel, int value) {
        int old = wheel.getValue();
        wheel.setValue(value);
        NumberPicker.OnValueChangeListener l = shadowOf(wheel).getOnValueChangeListener();
        if (l != null) l.onValueChange(wheel, old, value);
    }

    /**
     * Wheels 0 to 2 take the start year, month and day, and wheels 3 to 5 take the end. Months are
     * 1-based: picking 5 shows as "2024-05-01".
     */
    private static void pickRange(CompanyAttendanceActivity screen, int[] from, int[] to) {
        click(screen.findViewById(R.id.tv_starttime));
        List<NumberPicker> wheels = new ArrayList<>();
        pickers(dialog(), wheels);
        for (int k = 0; k < 3; k++) turn(wheels.get(k), from[k]);
        for (int k = 0; k < 3; k++) turn(wheels.get(3 + k), to[k]);
        clickText(dialog(), "确定");
    }

    @Test
    public void summaryOverAPickedRangeCountsTheSeededDaysAndOpensADetail() {
        CompanyAttendanceActivity screen = openTile(R.id.cv_attendance, CompanyAttendanceActivity.class);
        RecyclerView list = shown(screen.findViewById(R.id.rv_employee), 3);
        pickRange(screen, new int[]{2024, 5, 31}, new int[]{2024, 5, 1});
        assertEquals("结束时间不能小于开始时间", lastToast());
        pickRange(screen, new int[]{2024, 3, 1}, new int[]{2024, 5, 31});
        assertEquals("设置日期不能超过62天", lastToast());

        pickRange(screen, new int[]{2024, 5, 1}, new int[]{2024, 5, 31});
        assertEquals("2024-05-01", text(screen.getWindow().getDecorView(), R.id.tv_starttime));
        await(() -> texts(row(list, 0)).contains("1"));
        // name, late, absent, early leave, department, normal days, missed punches as the row lays them out
        assertTrue(texts(row(list, 0)).toString(), texts(row(list, 0)).containsAll(List.of("张三", "研发部", "3")));

        // The row click passes the picked end date as the "endtime" extra. The detail screen lists
        // three days, and the third is marked "漏打卡", a missed punch.
        click(row(list, 0).findViewById(R.id.ly_attendance));
        Intent intent = shadowOf(screen).peekNextStartedActivity();
        assertEquals("2024-05-31", intent.getStringExtra("endtime"));
        CompanyAttendanceDetailActivity detail = next(screen, CompanyAttendanceDetailActivity.class);
        RecyclerView days = shown(detail.findViewById(R.id.rv_detail), 3);
        assertEquals(3, days.getAdapter().getItemCount());
        assertTrue(texts(detail.getWindow().getDecorView()).contains("考勤管理（张三）"));
        assertTrue(texts(row(days, 2)).contains("漏打卡"));

        // Moving the detail's start date to 2024-05-07 leaves two days, so one of the three listed
        // days falls before the 7th.
        click(detail.findViewById(R.id.tv_starttime));
        List<NumberPicker> wheels = new ArrayList<>();
        pickers(dialog(), wheels);
        turn(wheels.get(0), 2024);
        turn(wheels.get(1), 5);
        turn(wheels.get(2), 7);
        clickText(dialog(), "确定");
        assertEquals("2024-05-07", text(detail.getWindow().getDecorView(), R.id.tv_starttime));
        await(() -> days.getAdapter().getItemCount() == 2);
    }

    @Test
    public void rulesAreLoadedAndAnEditedWeekIsSaved() {
        CompanyAttendanceActivity screen = openTile(R.id.cv_attendance, CompanyAttendanceActivity.class);
        click(screen.findViewById(R.id.tv_set));
        CompanySetTimeActivity rules = next(screen, CompanySetTimeActivity.class);
        await(() -> texts(rules.getWindow().getDecorView()).contains("09:00"));
        assertTrue(texts(rules.getWindow().getDecorView()).contains("18:00"));
        // The punch devices come with the device list, a reply of their own.
        await(() -> ((android.widget.TextView) rules.findViewById(R.id.tv_work_devices)).length() > 0);

        click(rules.findViewById(R.id.ly_weekday));
        // Robolectric only records the week screen's intent, so the test starts that screen itself
        // and hands its result back to the rules screen through receiveResult, as the system
        // would.
        Intent week = shadowOf(rules).getNextStartedActivity();
        CompanyWeekDayActivity days = start(CompanyWeekDayActivity.class, week);
        click(days.findViewById(R.id.ly_sat));
        click(days.findViewById(R.id.tv_comfirm));
        shadowOf(rules).receiveResult(week, shadowOf(days).getResultCode(), shadowOf(days).getResultIntent());

        click(rules.findViewById(R.id.tv_comfirm));
        await(() -> "设置成功".equals(lastToast()));
        assertTrue(rules.isFinishing());
        Map<String, Object> saved = held("attend_settings").get(0);
        assertEquals(true, ((Map<?, ?>) saved.get("weekday")).get("Sat"));
        assertEquals(false, ((Map<?, ?>) saved.get("weekday")).get("Sun"));
        assertEquals("09:00", saved.get("work_time"));
        assertEquals("used", saved.get("status"));
    }

    @Test
    public void aSavedFreeModeBreakIsShownWithItsSwitchOn() {
        // The seeded rules are switched to free mode with a 12:00 to 13:00 break under the store's
        // lock, before the screens load them.
        synchronized (server.store) {
            Map<String, Object> set = server.store.list(GROUP, "attend_settings").get(0);
            set.put("mode", "free");
            set.put("s_break_time", "12:00");
            set.put("e_break_time", "13:00");
        }
        CompanyAttendanceActivity screen = openTile(R.id.cv_attendance, CompanyAttendanceActivity.class);
        click(screen.findViewById(R.id.tv_set));
        CompanySetTimeActivity rules = next(screen, CompanySetTimeActivity.class);
        await(() -> texts(rules.getWindow().getDecorView()).contains("自由考勤"));
        assertTrue(rules.findViewById(R.id.ly_rest).isShown());
        assertEquals("12:00", text(rules.getWindow().getDecorView(), R.id.tv_s_break_time));
        assertEquals("13:00", text(rules.getWindow().getDecorView(), R.id.tv_e_break_time));
    }

    @Test
    public void attendanceSwitchedOffIsKeptAndTheSummaryThenSaysItIsNotSet() {
        CompanyAttendanceActivity screen = openTile(R.id.cv_attendance, CompanyAttendanceActivity.class);
        click(screen.findViewById(R.id.tv_set));
        CompanySetTimeActivity rules = next(screen, CompanySetTimeActivity.class);
        await(() -> rules.findViewById(R.id.tv_close).isShown());
        click(rules.findViewById(R.id.tv_close));
        assertTrue(texts(dialog()).contains("是否要关闭考勤"));
        click(dialog().findViewById(R.id.btn_confirm));
        await(() -> "关闭考勤成功".equals(lastToast()));
        assertEquals("unused", held("attend_settings").get(0).get("status"));

        Activity again = openTile(R.id.cv_attendance, CompanyAttendanceActivity.class);
        await(() -> "当前时间尚未设置考勤，查询无效".equals(lastToast()));
        assertEquals(0, ((RecyclerView) again.findViewById(R.id.rv_employee)).getAdapter().getItemCount());
    }
}
