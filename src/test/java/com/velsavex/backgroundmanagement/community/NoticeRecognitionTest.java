/*
 * Exercises the notice screens and the recognition record screens against the server's store. The
 * notice test opens a detail screen from the list, then walks the add form's checks in the order
 * the form applies them, and publishes. It then reopens the list and deletes the new notice by
 * long press. The recognition test checks the listed records and a search by name. Every form
 * submit goes through submit, which first advances the main looper by one second.
 */
package com.velsavex.backgroundmanagement.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.community.funtion.child.notice.AddNoticeActivity;
import com.velsavex.backgroundmanagement.community.funtion.child.notice.NoticeActivity;
import com.velsavex.backgroundmanagement.community.funtion.child.notice.NoticeDetailActivity;
import com.velsavex.backgroundmanagement.community.funtion.child.recognition.RecognitionCommunityActivity;
import com.velsavex.backgroundmanagement.community.funtion.child.recognition.SeachcActivity;

import org.junit.Test;

import java.time.Duration;
import java.util.List;

/** J22-J25 notices (list, delete, detail, publish); J26-J27 recognition records and their search. */
public class NoticeRecognitionTest extends CommunityScreens {

    /** Submits after the screen's one-second debounce of the button. */
    private static void submit(AddNoticeActivity add) {
        // Advancing the main looper one second of fake time lets the debounce window pass before
        // each click. Otherwise a second click inside the window would not produce the next toast.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        click(add.findViewById(R.id.tv_employee_submit));
    }

    @Test
    public void noticeIsShownPublishedAndDeleted() {
        NoticeActivity notices = start(NoticeActivity.class, new Intent());
        RecyclerView list = notices.findViewById(R.id.rv_notice);
        // The seeded list's first row is the "停水通知" notice, marked "已发布".
        waitFor(() -> rows(list).containsAll(List.of("停水通知", "已发布")));
        click(row(list, 0).findViewById(R.id.ly_notice));
        NoticeDetailActivity detail = next(notices, NoticeDetailActivity.class);
        assertEquals("5月10日9:00-12:00停水检修。", ((TextView) detail.findViewById(R.id.tv_notice_content)).getText().toString());

        click(notices.findViewById(R.id.tv_add_notice));
        AddNoticeActivity add = next(notices, AddNoticeActivity.class);
        // On an empty form the notice type is checked first.
        submit(add);
        assertEquals("请选择公告类型", lastToast());
        // The type dialog's list may not have loaded on the first open, so each poll clicks the
        // type row again until the dialog shows three types.
        waitFor(() -> {
            click(add.findViewById(R.id.rl_notice_type));
            RecyclerView types = dialogView().findViewById(R.id.rv_department);
            return types.getAdapter().getItemCount() == 3;
        });
        // Picks the second type, which the store later records as "活动".
        row(dialogView().findViewById(R.id.rv_department), 1).performClick();
        submit(add);
        assertEquals("请选择公告标题", lastToast());
        ((EditText) add.findViewById(R.id.et_notice_title)).setText("端午活动");
        // Each submit reveals the next missing field in turn: type, then title, then content.
        submit(add);
        assertEquals("请选择公告内容", lastToast());
        ((EditText) add.findViewById(R.id.et_notice_content)).setText("6月10日在小区广场包粽子。");
        submit(add);
        waitFor(() -> "发布成功".equals(lastToast()));
        // The published notice is the second record in the platform's announcements.
        assertEquals("活动", held("announcements").get(1).get("type"));

        // A new list screen is started so that it reloads; the published notice then appears as
        // row 0, ahead of the seeded one.
        NoticeActivity again = start(NoticeActivity.class, new Intent());
        RecyclerView fresh = again.findViewById(R.id.rv_notice);
        waitFor(() -> fresh.getAdapter().getItemCount() == 2);
        assertEquals("端午活动", ((TextView) row(fresh, 0).findViewById(R.id.tv_notice_title)).getText().toString());
        // Deletion goes through a long-press menu and a confirm, after which the store holds only
        // the seeded notice again.
        row(fresh, 0).findViewById(R.id.ly_notice).performLongClick();
        clickText("删除");
        clickText("确定");
        waitFor(() -> !rows(fresh).contains("端午活动"));
        assertEquals(1, held("announcements").size());
    }

    @Test
    public void recognitionRecordsAreListedAndSearchedByName() {
        RecognitionCommunityActivity records = start(RecognitionCommunityActivity.class, new Intent());
        RecyclerView list = records.findViewById(R.id.rv_employee);
        // There are four seeded records, and the row texts include a resident's name, the east
        // gate and a timestamp.
        waitFor(() -> list.getAdapter().getItemCount() == 4);
        List<String> shown = rows(list);
        assertTrue(shown.toString(), shown.contains("周租客") && shown.contains("东门") && shown.contains("2024-05-03 09:15:00"));

        click(records.findViewById(R.id.tv_search));
        SeachcActivity search = next(records, SeachcActivity.class);
        EditText name = search.findViewById(R.id.et_search_name);
        name.setText("陈业主");
        // The search runs on the keyboard's search action rather than on a button; two records
        // match this name.
        name.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView found = search.findViewById(R.id.rv_employee);
        waitFor(() -> found.getAdapter().getItemCount() == 2);
        assertTrue(rows(found).contains("1栋"));
    }
}
