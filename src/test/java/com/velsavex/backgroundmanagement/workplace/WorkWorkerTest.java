package com.velsavex.backgroundmanagement.workplace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.workplace.funtion.employee.WorkEmployeeActivity;
import com.velsavex.backgroundmanagement.workplace.funtion.employee.deal.AddWorkEmployeeActivity;
import com.velsavex.backgroundmanagement.workplace.funtion.employee.deal.EditWorkEmployeeActivity;

import org.junit.Test;

import java.util.List;
import java.util.Map;

/** W11 listing and searching workers, W12 adding one, W13 editing one, W15 deleting one. */
public class WorkWorkerTest extends WorkplaceTestBase {

    @Test
    public void workersAreListedSearchedEditedAndDeleted() {
        WorkEmployeeActivity screen = start(WorkEmployeeActivity.class, new Intent());
        // Waits until the adapter has at least three rows, then lays the list out so that row 0
        // has a view holder to read.
        RecyclerView list = rows(screen.findViewById(R.id.rv_employee), 3);
        assertTrue(texts(row(list, 0)).containsAll(List.of("张木工", "13900000001", "木工班")));

        type(screen, R.id.et_search, "李");
        // The search narrows the list to one worker. The wait is on the adapter count dropping to
        // 1, so no fixed delay is needed.
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        click(row(rows(list, 1), 0));
        EditWorkEmployeeActivity edit = next(screen, EditWorkEmployeeActivity.class);
        // A worker with no id card gets a placeholder text in the field. The saved cardid checked
        // further on stays "", so that placeholder is not sent back to the server.
        assertEquals("暂无身份证信息", ((EditText) edit.findViewById(R.id.et_idcard)).getText().toString());
        type(edit, R.id.et_name, "李钢筋工");
        click(edit.findViewById(R.id.tv_comfirm));
        // Polls a fresh copy of the store until the PUT has landed under the new name.
        waitFor(() -> storedUser("李钢筋工") != null);
        Map<String, Object> li = storedUser("李钢筋工");
        assertEquals("", li.get("cardid"));
        assertEquals("钢筋班", li.get("department"));
        assertEquals("13900000002", li.get("phoneNum"));

        // Clearing the search brings back all three rows, including the renamed worker.
        type(screen, R.id.et_search, "");
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        // Row 2 is expected to hold 王经理, the name checked as gone below. A long click opens a
        // confirmation dialog, and its confirm button sends the delete.
        row(rows(list, 3), 2).performLongClick();
        click(dialogView().findViewById(R.id.btn_confirm));
        waitFor(() -> "删除成功".equals(lastToast()));
        assertNull(storedUser("王经理"));
        // The list dropping to two rows shows that the screen reloaded after the delete, not just
        // that the store changed.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
    }

    @Test
    public void aWorkerIsAddedOnceTheChecksPass() {
        AddWorkEmployeeActivity add = start(AddWorkEmployeeActivity.class, new Intent());
        // Each press of confirm, made with one more field filled, brings up the next check's
        // toast, so the sequence of toasts fixes the order of the checks. The short phone number
        // typed early is rejected only after the department, type and trade checks pass.
        click(add.findViewById(R.id.tv_comfirm));
        assertEquals("名字不能为空", lastToast());
        type(add, R.id.et_name, "赵水电");
        type(add, R.id.et_phone, "139000");
        click(add.findViewById(R.id.tv_comfirm));
        assertEquals("请选择部门", lastToast());

        // The team popup needs the departments loaded before it has rows to choose from, so the
        // test waits until arrived reports them.
        waitFor(() -> arrived(add, "departments"));
        click(add.findViewById(R.id.ly_editdepartment));
        choose("钢筋班");
        click(add.findViewById(R.id.tv_comfirm));
        assertEquals("请选择工人类型", lastToast());
        click(add.findViewById(R.id.ly_type));
        choose("工人");
        click(add.findViewById(R.id.tv_comfirm));
        assertEquals("请填写工种", lastToast());
        click(add.findViewById(R.id.ly_post));
        choose("水电工");
        click(add.findViewById(R.id.tv_comfirm));
        assertEquals("请输入正确的手机号码", lastToast());

        type(add, R.id.et_phone, "13900000009");
        click(add.findViewById(R.id.tv_comfirm));
        waitFor(() -> storedUser("赵水电") != null);
        Map<String, Object> zhao = storedUser("赵水电");
        // usertype "0" follows from picking the plain worker type, and the endtime is a value the
        // screen supplies, since the test never enters one.
        assertEquals(List.of("钢筋班", "水电工", "0", "13900000009", "2038-01-01 00:00:00"),
                List.of(zhao.get("department"), zhao.get("title"), zhao.get("usertype"), zhao.get("phoneNum"), zhao.get("endtime")));
        waitFor(() -> later(add::isFinishing));
    }

    @Test
    public void aRefusedEditSaysSoAndClosesTheScreen() {
        // Only edits are refused. The list GET still answers normally because the lambda returns
        // null for every other request.
        server.answer = request -> request.startsWith("PUT /facex/api/v1/kaytioncloud/") ? standin.Json.obj("status", 131, "message", "没有操作权限") : null;
        WorkEmployeeActivity screen = start(WorkEmployeeActivity.class, new Intent());
        click(row(rows(screen.findViewById(R.id.rv_employee), 3), 1));
        EditWorkEmployeeActivity edit = next(screen, EditWorkEmployeeActivity.class);
        type(edit, R.id.et_name, "李钢筋工");
        click(edit.findViewById(R.id.tv_comfirm));
        // The failure dialog must show both its title and the server's message. The later helper
        // lets the screen's delayed steps run between polls.
        waitFor(() -> later(() -> texts(dialogView()).containsAll(List.of("编辑失败", "没有操作权限"))));
        waitFor(() -> later(edit::isFinishing));
        assertNull(storedUser("李钢筋工"));
    }

    @Test
    public void theTeamPickerTappedBeforeTheTeamsArriveOpensOnceTheyDoWhenAdding() {
        // The hold is set before the screen starts, so the tap below comes while the department
        // request is still unanswered.
        server.hold = request -> request.startsWith("GET /facex/api/v1/copconfig/department");
        AddWorkEmployeeActivity add = start(AddWorkEmployeeActivity.class, new Intent());
        click(add.findViewById(R.id.ly_editdepartment));
        server.hold = request -> false;
        waitFor(() -> arrived(add, "departments"));
        // A second tap, after the teams have arrived, must open a working popup; the early tap
        // must not have left the picker broken.
        click(add.findViewById(R.id.ly_editdepartment));
        choose("钢筋班");
        assertEquals("钢筋班", ((TextView) add.findViewById(R.id.tv_apartment)).getText().toString());
    }

    @Test
    public void theTeamPickerTappedBeforeTheTeamsArriveOpensOnceTheyDoWhenEditing() {
        WorkEmployeeActivity screen = start(WorkEmployeeActivity.class, new Intent());
        RecyclerView list = rows(screen.findViewById(R.id.rv_employee), 3);
        // The hold is set only after the list has loaded, so it catches just the edit screen's
        // department request.
        server.hold = request -> request.startsWith("GET /facex/api/v1/copconfig/department");
        click(row(list, 0));
        EditWorkEmployeeActivity edit = next(screen, EditWorkEmployeeActivity.class);
        click(edit.findViewById(R.id.ly_editdepartment));
        server.hold = request -> false;
        waitFor(() -> arrived(edit, "departments"));
        click(edit.findViewById(R.id.ly_editdepartment));
        choose("钢筋班");
        assertEquals("钢筋班", ((TextView) edit.findViewById(R.id.tv_apartment)).getText().toString());
    }
}
