/*
 * Checks the recognition record list with its paging and name search, and the warning list with
 * cancelling one warning. The record list shows ten rows, one load-more brings it to twelve, and a
 * further load-more gives the no-more-data toast. Each search test waits for the device-name map
 * before typing, and covers a cleared query or a late reply for earlier text, expecting rows only
 * for the current text. The warning test cancels the active warning, checks its stored status, and
 * then clears the stored warnings so the next cancel fails.
 */
package com.velsavex.backgroundmanagement.workplace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.workplace.funtion.reconigtion.WorkReconigtionActivity;
import com.velsavex.backgroundmanagement.workplace.funtion.reconigtion.WorkReconigtionSearchActivity;
import com.velsavex.backgroundmanagement.workplace.funtion.warning.WarningActivity;

import org.junit.Test;

import java.util.List;
import java.util.Map;

/** W17-W18 the devices' recognition records (list, pages, search), W19-W20 warnings and cancelling one. */
public class WorkRecordTest extends WorkplaceTestBase {

    @Test
    public void recognitionsArePagedAndSearched() {
        WorkReconigtionActivity screen = start(WorkReconigtionActivity.class, new Intent());
        // The first page holds ten records, with row 0 showing the 16 May entry; the 6 May entry
        // only appears after the next page.
        RecyclerView list = rows(screen.findViewById(R.id.rv_employee), 10);
        assertEquals(10, list.getAdapter().getItemCount());
        assertTrue(texts(row(list, 0)).containsAll(List.of("张木工", "工地东门", "2024-05-16 07:58:00")));

        SmartRefreshLayout refresh = screen.findViewById(R.id.refresh);
        // The load-more trigger runs inside waitFor; the second page adds two rows, taking the
        // count from 10 to 12, and the third trigger finds nothing and toasts.
        waitFor(() -> later(refresh::autoLoadMore));
        waitFor(() -> list.getAdapter().getItemCount() == 12);
        assertTrue(texts(rows(list, 12)).containsAll(List.of("李钢筋", "工地西门", "2024-05-06 07:55:00")));
        waitFor(() -> later(refresh::autoLoadMore));
        waitFor(() -> "没有更多的数据".equals(lastToast()));

        WorkReconigtionSearchActivity search = start(WorkReconigtionSearchActivity.class, new Intent());
        // The device names come with the device list, a reply of their own that rows are bound with.
        waitFor(() -> arrived(search, "addressMap"));
        ((EditText) search.findViewById(R.id.et_search)).setText("李");
        // One character matches only one worker's single record, shown with its device name from
        // the map awaited above.
        RecyclerView found = rows(search.findViewById(R.id.rv_employee), 1);
        assertEquals(1, found.getAdapter().getItemCount());
        assertTrue(texts(row(found, 0)).containsAll(List.of("李钢筋", "工地西门")));
    }

    @Test
    public void anActiveWarningIsCancelled() {
        WarningActivity screen = start(WarningActivity.class, new Intent());
        // Row 0 is already cancelled and shows only a status text, while row 1 is active and has
        // an extra text for its cancel action.
        RecyclerView list = rows(screen.findViewById(R.id.rv_warn), 2);
        View li = row(list, 1);
        assertEquals(List.of("李钢筋  (钢筋班)", "连续三天未出勤", "预警", "消除"), texts(li));
        assertEquals(List.of("张木工  (木工班)", "未戴安全帽", "已消除"), texts(row(list, 0)));

        click(li.findViewById(R.id.tv_warning));
        waitFor(() -> "消除成功".equals(lastToast()));
        Map<String, Object> warning = stored("warnings").get(0);
        // warn_status is read as a number, defaulting to 0 when absent, and must be 2 once the
        // cancel has been stored.
        assertEquals(2L, standin.Store.num(warning.get("warn_status"), 0));
        waitFor(() -> texts(rows(list, 2)).equals(List.of("张木工  (木工班)", "未戴安全帽", "已消除",
                "李钢筋  (钢筋班)", "连续三天未出勤", "已消除")));

        // With the stored warnings gone, cancelling row 1 again finds no record to change, and the
        // screen reports failure.
        synchronized (server.store) {
            server.store.list(GROUP, "warnings").clear();
        }
        click(row(list, 1).findViewById(R.id.tv_warning));
        waitFor(() -> "消除失败".equals(lastToast()));
    }

    @Test
    public void aNameErasedBeforeItsRecordsArriveLeavesTheSearchWorking() {
        // Text is typed and then erased before its records arrive; the empty text must still leave
        // an adapter, and a later query must work normally.
        WorkReconigtionSearchActivity search = start(WorkReconigtionSearchActivity.class, new Intent());
        waitFor(() -> arrived(search, "addressMap"));
        EditText field = search.findViewById(R.id.et_search);
        field.setText("李");
        field.setText("");
        RecyclerView found = search.findViewById(R.id.rv_employee);
        waitFor(() -> found.getAdapter() != null);
        field.setText("张");
        // Ten records match the new name, and none of the erased query's rows are left over.
        waitFor(() -> found.getAdapter().getItemCount() == 10);
        assertTrue(texts(rows(found, 10)).contains("张木工"));
        assertFalse(texts(found).contains("李钢筋"));
    }

    @Test
    public void aReplyForEarlierTextArrivingLateAddsNoRows() {
        WorkReconigtionSearchActivity search = start(WorkReconigtionSearchActivity.class, new Intent());
        waitFor(() -> arrived(search, "addressMap"));
        // The reply for the shorter text is held back until after the reply for the longer one, so
        // a stale answer arrives last.
        typeWithTheFirstReplyLast(search.findViewById(R.id.et_search), "李", "李钢");
        RecyclerView found = rows(search.findViewById(R.id.rv_employee), 1);
        // waitFor polls until a second of wall time has passed, giving the late reply time to land
        // before the row count is checked.
        long end = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > end);
        assertEquals(1, found.getAdapter().getItemCount());
    }
}
