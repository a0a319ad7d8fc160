/*
 * Tests the ZT variant of the worker screens. It is switched on by writing ISZT true into shared
 * preferences before the list screen starts; each test must do this itself, because the base
 * class's @Before writes false. Adding and editing both open AddWorkerZtActivity, adding through
 * tv_add and editing by tapping a row. Stored fields are checked as strings, with some of them
 * passed through text() first.
 */
package com.velsavex.backgroundmanagement.workplace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.velsavex.backgroundmanagement.App;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.statics.SharepreferenceString;
import com.velsavex.backgroundmanagement.util.SpUtil;
import com.velsavex.backgroundmanagement.workplace.funtion.employee.WorkEmployeeActivity;
import com.velsavex.backgroundmanagement.workplace.funtion.employee.deal.AddWorkerZtActivity;

import org.junit.Test;

import java.util.List;
import java.util.Map;

/** W14 adding a ZT worker and editing a ZT manager, on a platform with ISZT set. */
public class WorkZtWorkerTest extends WorkplaceTestBase {

    @Test
    public void ztWorkerIsAddedAndManagerEdited() {
        SpUtil.putBoolean(App.getInstance(), SharepreferenceString.ISZT, true);
        WorkEmployeeActivity screen = start(WorkEmployeeActivity.class, new Intent());
        RecyclerView list = rows(screen.findViewById(R.id.rv_employee), 3);
        // In ZT mode the last text of row 2 is the team name, here 木工班.
        assertEquals("木工班", texts(row(list, 2)).get(texts(row(list, 2)).size() - 1));

        click(screen.findViewById(R.id.tv_add));
        AddWorkerZtActivity add = next(screen, AddWorkerZtActivity.class);
        click(add.findViewById(R.id.txt_add_zt_confirm));
        // With nothing filled in, confirm gives one combined toast, not a field-by-field check
        // like the plain add screen.
        assertEquals("请输入完整信息", lastToast());
        type(add, R.id.edt_add_zt_name, "陈砼工");
        type(add, R.id.edt_add_zt_phone, "13900000010");
        // The team popup only has rows once the departments have arrived.
        waitFor(() -> arrived(add, "departments"));
        click(add.findViewById(R.id.lay_add_zt_team));
        choose("钢筋班");
        click(add.findViewById(R.id.lay_add_zt_type));
        choose("工人");
        click(add.findViewById(R.id.lay_worker_type));
        choose("砼工");
        click(add.findViewById(R.id.lay_special_worker));
        choose("是");
        type(add, R.id.edt_worker_unit, "二分部");
        click(add.findViewById(R.id.txt_add_zt_confirm));
        waitFor(() -> storedUser("陈砼工") != null);
        Map<String, Object> chen = storedUser("陈砼工");
        // The team picked is stored both as team_name and as department. The unit typed is stored
        // as group, and work_type and is_special_work compare as "11" and "1" once turned into
        // text.
        assertEquals(List.of("0", "钢筋班", "钢筋班", "二分部", "11", "1"), List.of(chen.get("usertype"), chen.get("team_name"),
                chen.get("department"), chen.get("group"), text(chen.get("work_type")), text(chen.get("is_special_work"))));
        waitFor(() -> later(add::isFinishing));

        // The list instance from before the add is reused. Tapping the manager's row opens the ZT
        // screen in edit mode, filled with the stored name.
        click(row(list, 2));
        AddWorkerZtActivity edit = next(screen, AddWorkerZtActivity.class);
        assertEquals("王经理", ((EditText) edit.findViewById(R.id.edt_add_zt_name)).getText().toString());
        type(edit, R.id.edt_add_zt_name, "王项目经理");
        type(edit, R.id.edt_manager_contract_person, "刘");
        click(edit.findViewById(R.id.txt_add_zt_confirm));
        waitFor(() -> storedUser("王项目经理") != null);
        Map<String, Object> wang = storedUser("王项目经理");
        // The expected values are the manager's seeded fields plus the edited contract person;
        // department, title and politic go through text() before they are compared.
        assertEquals(List.of("2", "2", "3", "1", "刘", "13900000003"), List.of(wang.get("usertype"), text(wang.get("department")),
                text(wang.get("title")), text(wang.get("politic")), wang.get("default_user"), wang.get("phoneNum")));
    }

    @Test
    public void aRefusedZtEditClosesTheProgressDialogAndSaysSo() {
        SpUtil.putBoolean(App.getInstance(), SharepreferenceString.ISZT, true);
        // Every PUT under the kaytioncloud path is refused with status 131; all other requests are
        // answered as usual.
        server.answer = request -> request.startsWith("PUT /facex/api/v1/kaytioncloud/") ? standin.Json.obj("status", 131, "message", "没有操作权限") : null;
        WorkEmployeeActivity screen = start(WorkEmployeeActivity.class, new Intent());
        click(row(rows(screen.findViewById(R.id.rv_employee), 3), 2));
        AddWorkerZtActivity edit = next(screen, AddWorkerZtActivity.class);
        type(edit, R.id.edt_add_zt_name, "王项目经理");
        type(edit, R.id.edt_manager_contract_person, "刘");
        click(edit.findViewById(R.id.txt_add_zt_confirm));
        waitFor(() -> "没有操作权限".equals(lastToast()));
        // After the refusal toast, the latest dialog (the progress dialog) must have been
        // dismissed, not left showing.
        assertFalse(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        assertNull(storedUser("王项目经理"));
    }

    /**
     * Converts a stored value with standin.Store.text so that it can be compared with string
     * literals.
     */
    private static String text(Object v) {
        return standin.Store.text(v);
    }
}
