/*
 * Drives the monthly attendance screen and its name search against the seeded data in
 * server.store. The first test picks May 2024 on the month dialog's two wheels, waits for the
 * worker rows, checks one worker's counts and team, and then opens that worker's per-day dialog.
 * The second test filters by name, checks the empty-result image, and then clears the stored
 * attendance setting so that the month screen answers with a toast instead of rows.
 */
package com.velsavex.backgroundmanagement.workplace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.workplace.funtion.attendance.WorkAttendanceActivity;
import com.velsavex.backgroundmanagement.workplace.funtion.attendance.WorkAttendanceSearchActivity;

import org.junit.Test;

import java.util.List;

/** W3 the month's attendance with each worker's days, W4 searching it by name. */
public class WorkAttendanceTest extends WorkplaceTestBase {

    /**
     * Measures the list and lays it out 1080 wide and 6000 tall before collecting its texts, so
     * rows below a normal screen height are created and their texts counted too.
     */
    private static List<String> shown(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 6000);
        return texts(list);
    }

    @Test
    public void monthListShowsEachWorkersCountsAndDays() {
        WorkAttendanceActivity screen = start(WorkAttendanceActivity.class, new Intent());
        RecyclerView list = rows(screen.findViewById(R.id.rv_employee), 3);

        // Wheel 0 takes the year and wheel 1 the month, and confirming writes them as year-month,
        // so 2024 and 5 read back as 2024-05.
        click(screen.findViewById(R.id.tv_time));
        List<NumberPicker> picker = wheels();
        picker.get(0).setValue(2024);
        picker.get(1).setValue(5);
        click(withText(dialogView(), "确定"));
        assertEquals("2024-05", ((TextView) screen.findViewById(R.id.tv_time)).getText().toString());
        // 张木工: late on the 7th, no leaving punch on the 8th; 李钢筋 left early on the 6th.
        waitFor(() -> shown(list).containsAll(List.of("张木工", "木工班", "1", "0")) && shown(list).contains("李钢筋"));
        // Row 0 is expected to be the worker with the late day, and its first five texts are the
        // name, three counts, then the team.
        View zhang = row(rows(list, 3), 0);
        assertEquals(List.of("张木工", "1", "1", "0", "木工班"), texts(zhang).subList(0, 5));

        // Tapping the attendance area opens a dialog with one item per listed day, three here.
        click(zhang.findViewById(R.id.ly_attendance));
        RecyclerView days = dialogView().findViewById(R.id.rv_attendance);
        assertEquals(3, days.getAdapter().getItemCount());
        // Each day under its own name; the 8th's missing punch reads as one.
        List<String> detail = shown(days);
        // The whole rendered list is the failure message, so a miss shows what was actually drawn.
        assertTrue(detail.toString(), detail.containsAll(List.of("2024-05-07星期二", "2024-05-08星期三", "漏打卡")));
    }

    @Test
    public void searchFindsByNameAndAnUnsetMonthIsReported() {
        WorkAttendanceSearchActivity search = start(WorkAttendanceSearchActivity.class, new Intent());
        ((EditText) search.findViewById(R.id.et_search)).setText("李");
        // A single character is enough to leave exactly one matching worker.
        RecyclerView list = rows(search.findViewById(R.id.rv_employee), 1);
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(texts(row(list, 0)).contains("李钢筋"));
        ((EditText) search.findViewById(R.id.et_search)).setText("赵");
        // A name with no match shows the no-data image and leaves the adapter empty.
        waitFor(() -> search.findViewById(R.id.iv_nodata).getVisibility() == View.VISIBLE);
        assertEquals(0, list.getAdapter().getItemCount());

        // The setting list is cleared under the store's lock, and the month screen is then started
        // afresh so it queries with no setting and reports that by toast.
        synchronized (server.store) {
            server.store.list(GROUP, "attend_setting").clear();
        }
        start(WorkAttendanceActivity.class, new Intent());
        waitFor(() -> "当前时间尚未设置考勤，查询无效".equals(lastToast()));
    }
}
