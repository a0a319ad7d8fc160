/*
 * Tests the edu group and notice screens through their lists, add and edit screens, and delete
 * confirmations. Each change is checked in the server's store and in the rows after a pull reloads
 * the list. The helpers open a screen from its function card, wait for a seeded row and settle the
 * screen's delayed steps before any tap. Refusals set through server.answer must end in the error
 * dialog while the store stays unchanged.
 */
package com.velsavex.backgroundmanagement.edu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.edu.funtion.department.EduAddDepartmentActivity;
import com.velsavex.backgroundmanagement.edu.funtion.department.EduDepartmentActivity;
import com.velsavex.backgroundmanagement.edu.funtion.department.EduEditDepartmentActivity;
import com.velsavex.backgroundmanagement.edu.funtion.message.AddMessageActivity;
import com.velsavex.backgroundmanagement.edu.funtion.message.MessageActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import cn.pedant.SweetAlert.SweetAlertDialog;

/** E20-E23 groups and E24-E26 notices. */
public class GroupsAndNoticesTest extends EduTestBase {

    /** The user pulls the list down to reload it. */
    private static void pull(android.app.Activity screen) {
        ((SmartRefreshLayout) screen.findViewById(R.id.refresh)).autoRefresh();
    }

    /**
     * Waits for a row text the seed provides, then settles so that later taps don't meet a closing
     * dialog.
     */
    private EduDepartmentActivity groups(String shown) {
        EduDepartmentActivity screen = openFunction(R.id.cv_apartment, EduDepartmentActivity.class);
        waitFor(() -> rows(screen, R.id.rv_platform).contains(shown));
        settle();
        return screen;
    }

    /**
     * Lays the list out on every call so that rows added after a pull get view holders.
     */
    private static RecyclerView.ViewHolder row(EduDepartmentActivity screen, int position) {
        return laidOut(screen.findViewById(R.id.rv_platform)).findViewHolderForAdapterPosition(position);
    }

    @Test
    public void groupsListAddRenameDelete() {
        EduDepartmentActivity screen = groups("计算机学院");
        List<String> shown = rows(screen, R.id.rv_platform);
        // Each row also shows an edit label. Dropping it leaves name and member-count pairs, with
        // the fixed "其它" group and 0 members first.
        shown.removeIf("编辑"::equals);
        assertEquals(List.of("其它", "0", "计算机学院", "2", "教职工", "2"), shown);

        click(screen.findViewById(R.id.tv_add));
        EduAddDepartmentActivity add = next(screen, EduAddDepartmentActivity.class);
        ((EditText) add.findViewById(R.id.et_info)).setText("数学学院");
        click(add.findViewById(R.id.tv_comfirm));
        // The add screen finishes after its own delay, so the test idles until then before reading
        // the store.
        idleUntil(add::isFinishing);
        assertNotNull(stored("departments", "name", "数学学院"));
        // A pull reloads the list so that the new group shows as row 3, which the edit step taps.
        pull(screen);
        waitFor(() -> rows(screen, R.id.rv_platform).contains("数学学院"));
        settle();

        // The edit screen must come prefilled with the new group's name, and saving renames that
        // record without adding one.
        click(row(screen, 3).itemView.findViewById(R.id.ly_department));
        EduEditDepartmentActivity edit = next(screen, EduEditDepartmentActivity.class);
        assertEquals("数学学院", ((EditText) edit.findViewById(R.id.et_info)).getText().toString());
        ((EditText) edit.findViewById(R.id.et_info)).setText("物理学院");
        click(edit.findViewById(R.id.tv_comfirm));
        idleUntil(edit::isFinishing);
        assertNotNull(stored("departments", "name", "物理学院"));
        assertNull(stored("departments", "name", "数学学院"));

        // A long press and confirm deletes the group at row 2. The test idles until that row is
        // gone, and the store must then hold no such record.
        row(screen, 2).itemView.findViewById(R.id.ly_department).performLongClick();
        click(dialogView().findViewById(R.id.btn_confirm));
        idleUntil(() -> !rows(screen, R.id.rv_platform).contains("教职工"));
        assertNull(stored("departments", "name", "教职工"));
    }

    @Test
    public void groupRulesAndErrors() {
        EduDepartmentActivity screen = groups("其它");
        // The first row refuses editing with a toast and starts no screen.
        click(row(screen, 0).itemView.findViewById(R.id.ly_department));
        assertEquals("不可编辑", lastToast());
        assertNull(shadowOf(screen).getNextStartedActivity());

        click(screen.findViewById(R.id.tv_add));
        EduAddDepartmentActivity add = next(screen, EduAddDepartmentActivity.class);
        click(add.findViewById(R.id.tv_comfirm));
        assertEquals("输入的群体名称不能空", lastToast());
        ((EditText) add.findViewById(R.id.et_info)).setText("教职工");
        click(add.findViewById(R.id.tv_comfirm));
        cn.pedant.SweetAlert.SweetAlertDialog dialog =
                (cn.pedant.SweetAlert.SweetAlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        idleUntil(() -> dialog.getAlertType() == cn.pedant.SweetAlert.SweetAlertDialog.ERROR_TYPE);
        assertEquals("添加失败:" + add.getString(R.string.error204), dialog.getTitleText());
        assertEquals(3, stored("departments").size());
    }

    @Test
    public void aNoticeDeleteRefusedWithAStatusEndsInTheFailedDeleteDialog() {
        MessageActivity screen = notices("【通知】开学通知");
        // Only the notice DELETE is refused. The latest dialog must turn into the error type with
        // the delete-failed title, and the notice must stay stored.
        server.answer = request -> request.startsWith("DELETE /facex/api/v1/copconfig/notice/")
                ? standin.Json.obj("status", 131, "message", "refused") : null;
        laidOut(screen.findViewById(R.id.rv_employee)).findViewHolderForAdapterPosition(0).itemView.performLongClick();
        click(dialogView().findViewById(R.id.btn_confirm));
        SweetAlertDialog dialog = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        idleUntil(() -> dialog.getAlertType() == SweetAlertDialog.ERROR_TYPE);
        assertEquals("删除失败", dialog.getTitleText());
        assertNotNull(stored("announcements", "title", "开学通知"));
    }

    /**
     * Opens notices from the function card, waits for a seeded row and settles.
     */
    private MessageActivity notices(String shown) {
        MessageActivity screen = openFunction(R.id.cv_message, MessageActivity.class);
        waitFor(() -> rows(screen, R.id.rv_employee).contains(shown));
        settle();
        return screen;
    }

    @Test
    public void noticesReadPublishDelete() {
        MessageActivity screen = notices("【通知】开学通知");
        // Each notice row gives its type-prefixed title and its date. Tapping the row opens a
        // dialog holding the full content.
        assertEquals(List.of("【通知】开学通知", "2024-08-20"), rows(screen, R.id.rv_employee));
        click(laidOut(screen.findViewById(R.id.rv_employee)).findViewHolderForAdapterPosition(0).itemView);
        assertEquals("九月一日正式开学。", ((TextView) dialogView().findViewById(R.id.tv_info)).getText().toString());

        click(screen.findViewById(R.id.tv_add));
        AddMessageActivity add = next(screen, AddMessageActivity.class);
        // Confirm with fields missing prompts, in order, for the type, the title and the content.
        click(add.findViewById(R.id.tv_comfirm));
        assertEquals("请选择公告类型", lastToast());
        // The type picker is a list in a popup window. Clicking item 1 selects "活动", which the
        // form then shows.
        click(add.findViewById(R.id.rv_type));
        ListView types = shadowOf(add.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lv_popuwindow);
        types.performItemClick(null, 1, 1);
        assertEquals("活动", ((TextView) add.findViewById(R.id.tv_type)).getText().toString());
        click(add.findViewById(R.id.tv_comfirm));
        assertEquals("请输入公告标题", lastToast());
        ((EditText) add.findViewById(R.id.et_title)).setText("运动会");
        click(add.findViewById(R.id.tv_comfirm));
        assertEquals("请输入发布内容", lastToast());
        ((EditText) add.findViewById(R.id.et_content)).setText("周五下午举行运动会。");
        click(add.findViewById(R.id.tv_comfirm));
        idleUntil(add::isFinishing);
        // The stored notice keeps the chosen type and the content as typed.
        Map<String, Object> n = stored("announcements", "title", "运动会");
        assertEquals("活动", n.get("type"));
        assertEquals("周五下午举行运动会。", n.get("content"));

        pull(screen);
        waitFor(() -> rows(screen, R.id.rv_employee).contains("【活动】运动会"));
        settle();
        // The pull puts the new notice at row 0, so a long press on row 1 deletes the seeded
        // notice. The wait needs that notice gone and the new one still present.
        laidOut(screen.findViewById(R.id.rv_employee)).findViewHolderForAdapterPosition(1).itemView.performLongClick();
        click(dialogView().findViewById(R.id.btn_confirm));
        idleUntil(() -> rows(screen, R.id.rv_employee).contains("【活动】运动会")
                && !rows(screen, R.id.rv_employee).contains("【通知】开学通知"));
        assertNull(stored("announcements", "title", "开学通知"));

        // Lets the previous delete's delayed steps finish. Then the last notice, now row 0, is
        // deleted, leaving the list and the store empty.
        settle();
        laidOut(screen.findViewById(R.id.rv_employee)).findViewHolderForAdapterPosition(0).itemView.performLongClick();
        click(dialogView().findViewById(R.id.btn_confirm));
        idleUntil(() -> rows(screen, R.id.rv_employee).isEmpty());
        assertEquals(0, stored("announcements").size());
    }
}
