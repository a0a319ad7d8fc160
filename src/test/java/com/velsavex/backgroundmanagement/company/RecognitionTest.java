/*
 * Drives the company recognition screens through the UI against the seeded server data. It covers
 * the record list with its row contents, the inviter dialog on visitor rows, a refused listing,
 * and the search screen, including a reply for superseded text. Each test opens the recognition
 * tile from the company main screen, then reads rows of the RecyclerView together with toasts or
 * dialogs.
 */
package com.velsavex.backgroundmanagement.company;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.company.funtion.reconigtion.CompanyReconigtionActivity;
import com.velsavex.backgroundmanagement.company.funtion.reconigtion.ReconigtionSearchActivity;

import org.junit.Test;

import java.util.List;

/** J21, J21b: the seeded recognition records, searching them, and who invited a visitor. */
public class RecognitionTest extends CompanyTestBase {

    @Test
    public void recordsShowNewestFirstWithTypeAndDeviceAndInviters() {
        CompanyReconigtionActivity screen = openTile(R.id.cv_recognition, CompanyReconigtionActivity.class);
        // Waits for five rows. Row 0 must carry the employee's name, the device, the timestamp and
        // the type label together.
        RecyclerView list = shown(screen.findViewById(R.id.rv_employee), 5);
        assertEquals(5, list.getAdapter().getItemCount());
        assertTrue(texts(row(list, 0)).toString(),
                texts(row(list, 0)).containsAll(List.of("王五", "大堂闸机", "2024-05-07 08:59:00", "员工")));
        assertTrue(texts(row(list, 1)).contains("陌生人"));
        View visitor = row(list, 2);
        assertTrue(texts(visitor).containsAll(List.of("赵访客", "访客")));
        // An employee row keeps the invite link GONE, so the inviter check has to use the visitor
        // at row 2.
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.tv_invite).getVisibility());

        // The visitor's link opens a dialog listing who invited them. Its title carries the count,
        // 2 here, which matches the two names checked next.
        click(visitor.findViewById(R.id.tv_invite));
        await(() -> texts(dialog()).contains("访客身份（2条）"));
        assertTrue(texts(dialog()).containsAll(List.of("张三", "李四")));
    }

    @Test
    public void aRefusedListingStopsTheRefreshAndSaysSo() {
        // Only requests starting with the listing path get status 131. The screen must then toast
        // the server's message and show the empty-list image.
        server.answer = request -> request.startsWith("GET /facex/api/v1/facerec/?") ? standin.Json.obj("status", 131, "message", "没有操作权限") : null;
        CompanyReconigtionActivity screen = openTile(R.id.cv_recognition, CompanyReconigtionActivity.class);
        await(() -> "没有操作权限".equals(lastToast()));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.iv_nodata).getVisibility());
    }

    @Test
    public void searchShowsTheMatchingRecordsWithTheirDevice() {
        CompanyReconigtionActivity list = openTile(R.id.cv_recognition, CompanyReconigtionActivity.class);
        click(list.findViewById(R.id.tv_search));
        ReconigtionSearchActivity search = next(list, ReconigtionSearchActivity.class);
        // The device names come with the device list, a reply of their own that rows are bound with.
        await(() -> arrived(search, "addressMap"));
        ((EditText) search.findViewById(R.id.et_search)).setText("张");
        // One typed character is enough to narrow the seeded records to a single match, which must
        // still show its device name.
        RecyclerView found = shown(search.findViewById(R.id.rv_employee), 1);
        assertEquals(1, found.getAdapter().getItemCount());
        assertTrue(texts(row(found, 0)).containsAll(List.of("张三", "大堂闸机")));
    }

    @Test
    public void aReplyForEarlierTextArrivingLateAddsNoRows() {
        CompanyReconigtionActivity list = openTile(R.id.cv_recognition, CompanyReconigtionActivity.class);
        click(list.findViewById(R.id.tv_search));
        ReconigtionSearchActivity search = next(list, ReconigtionSearchActivity.class);
        await(() -> arrived(search, "addressMap"));
        typeWithTheFirstReplyLast(search.findViewById(R.id.et_search), "张", "张三");
        RecyclerView found = shown(search.findViewById(R.id.rv_employee), 1);
        // After the rows show, a second of real time passes so that a held-back reply for the
        // first text has time to land. The count must still be one afterwards.
        long end = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > end);
        assertEquals(1, found.getAdapter().getItemCount());
    }
}
