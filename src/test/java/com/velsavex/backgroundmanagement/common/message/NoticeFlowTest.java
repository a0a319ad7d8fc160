/*
 * Checks the notices tab of a platform's main screen after a login. notices logs in and clicks a
 * platform row so the app stores it as current. It then drops the activity that click started and
 * hosts the notice fragment in a bare AppCompatActivity. notice reads one notice back from the
 * test server's store under its lock. Row 0 is the group held in COMPANY, and row 1 is a second
 * group.
 */
package com.velsavex.backgroundmanagement.common.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.common.CommonTestBase;
import com.velsavex.backgroundmanagement.common.login.login.SelectPlatformActivity;
import com.velsavex.backgroundmanagement.common.login.maintenance.MaintenanceFeeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Map;

/** J31 list notices and open one, J32 mark all read. */
public class NoticeFlowTest extends CommonTestBase {

    /** Logs in, picks a platform (stored as the current one) and shows its notices tab as the main screens add it. */
    private AppCompatActivity notices(int platform) {
        SelectPlatformActivity platforms = logIn(OWNER, "Admin1234");
        RecyclerView list = platforms.findViewById(R.id.rv_platform);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        row(list, platform).findViewById(R.id.cv_platform).performClick();
        // The started main screen is taken off the queue unbuilt, so later reads of started
        // activities see only what the tab starts.
        shadowOf(platforms).getNextStartedActivity();
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, CommonMessageFragment.newInstance("main")).commitNow();
        return host;
    }

    private Map<String, Object> notice(String groupid, int id) {
        synchronized (server.store) {
            return server.store.find(groupid, "notices", id);
        }
    }

    @Test
    public void noticesAreListedAndOpened() {
        AppCompatActivity host = notices(0);
        RecyclerView list = host.findViewById(R.id.rv_message);
        // Platform 0 has two notices. Row 1 opens the detail screen, and row 0, a fee reminder,
        // opens the fee screen and marks the notice read.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertTrue(texts(row(list, 0)).contains("设备维护费到期提醒"));
        assertTrue(texts(row(list, 1)).contains("系统维护通知"));

        click(row(list, 1).findViewById(R.id.ly_message));
        CommonMessageDetaillActivity detail = next(host, CommonMessageDetaillActivity.class);
        assertTrue(texts(detail.getWindow().getDecorView()).contains("本周六凌晨系统维护。"));

        click(row(list, 0).findViewById(R.id.ly_message));
        next(host, MaintenanceFeeActivity.class);
        waitFor(() -> "设置已读".equals(lastToast()));
        // Notice 302 of the COMPANY group must now be read in the store.
        assertEquals(true, notice(COMPANY, 302).get("isread"));
    }

    @Test
    public void allNoticesAreMarkedRead() {
        AppCompatActivity host = notices(1);
        RecyclerView list = host.findViewById(R.id.rv_message);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        // The unread marker is shown before everything is marked read.
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.iv_status).getVisibility());
        click(host.findViewById(R.id.tv_hasread));
        waitFor(() -> "全部已读设置成功".equals(lastToast()));
        assertEquals(true, notice("1597968315402", 303).get("isread"));
        // The list reloads with the same single notice, now without the unread marker.
        waitFor(() -> list.getAdapter().getItemCount() == 1
                && row(list, 0).findViewById(R.id.iv_status).getVisibility() != View.VISIBLE);
        // A second mark-all with nothing unread only gives a toast.
        click(host.findViewById(R.id.tv_hasread));
        assertEquals("暂无可读消息", lastToast());
    }

    @Test
    public void aRefusedNoticeListIsReported() {
        // Only the notices request gets a status 127 reply. Every other request gets null from
        // this answer.
        server.answer = request -> request.startsWith("GET /facex/api/v1/copconfig/notices?")
                ? standin.Json.obj("status", 127, "message", "expired") : null;
        notices(0);
        waitFor(() -> "获取平台信息失败".equals(lastToast()));
    }
}
