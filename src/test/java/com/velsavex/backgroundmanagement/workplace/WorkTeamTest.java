/*
 * Exercises the team list, covering listing, adding, renaming, deleting, renaming onto an existing
 * name, and choosing a team's warning recipients, with the store checked after each step.
 * storedTeam scans the stored departments for a name, and teams waits for the list's rows. The
 * main test relies on its order. The add page must close, the rename of the first team must carry
 * over to its member, and the second team is then deleted. A fresh list must show the renamed team
 * first and the added team second.
 */
package com.velsavex.backgroundmanagement.workplace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.workplace.funtion.department.WorkAddDepartmentActivity;
import com.velsavex.backgroundmanagement.workplace.funtion.department.WorkDepartmentActivity;
import com.velsavex.backgroundmanagement.workplace.funtion.department.WorkEditDepartmentActivity;
import com.velsavex.backgroundmanagement.workplace.funtion.department.setting.WorkPlaceSettingActivity;

import org.junit.Test;

import java.time.Duration;
import java.util.List;
import java.util.Map;

/** W7-W10 the team list, adding, renaming and deleting a team; W10b a team's warning recipients. */
public class WorkTeamTest extends WorkplaceTestBase {

    private Map<String, Object> storedTeam(String name) {
        // Returns the first stored department with that name, or null if there is none, which the
        // tests use both to wait for a team and to prove its removal.
        for (Map<String, Object> d : stored("departments")) if (name.equals(d.get("name"))) return d;
        return null;
    }

    private RecyclerView teams(WorkDepartmentActivity screen, int n) {
        return rows(screen.findViewById(R.id.rv_platform), n);
    }

    @Test
    public void teamsAreListedAddedRenamedAndDeleted() {
        WorkDepartmentActivity screen = start(WorkDepartmentActivity.class, new Intent());
        RecyclerView list = teams(screen, 2);
        // Each row shows the name, the member count and two action texts.
        assertEquals(List.of("木工班", "该班组有 1人", "删除", "设置"), texts(row(list, 0)));

        click(screen.findViewById(R.id.tv_add));
        WorkAddDepartmentActivity add = next(screen, WorkAddDepartmentActivity.class);
        click(add.findViewById(R.id.tv_comfirm));
        // An empty name is refused at once by toast, before anything is sent.
        assertEquals("输入的班组名称不能空", lastToast());
        ((EditText) add.findViewById(R.id.et_info)).setText("混凝土班");
        click(add.findViewById(R.id.tv_comfirm));
        waitFor(() -> storedTeam("混凝土班") != null);
        // The screen closes a while after its reply is in.
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return add.isFinishing();
        });

        // Clicking the swipe row opens the edit page prefilled with that team's current name.
        click(row(list, 0).findViewById(R.id.sml));
        WorkEditDepartmentActivity edit = next(screen, WorkEditDepartmentActivity.class);
        assertEquals("木工班", ((EditText) edit.findViewById(R.id.et_info)).getText().toString());
        ((EditText) edit.findViewById(R.id.et_info)).setText("模板班");
        click(edit.findViewById(R.id.tv_comfirm));
        waitFor(() -> storedTeam("模板班") != null);
        // Renaming also rewrites the department stored on the team's member.
        assertEquals("模板班", storedUser("张木工").get("department"));

        // Deleting must be confirmed in a dialog, after which the list loaded at the start drops
        // from 2 rows to 1; the added team never appeared in it.
        click(row(list, 1).findViewById(R.id.tv_delete));
        click(dialogView().findViewById(R.id.btn_confirm));
        waitFor(() -> "删除成功".equals(lastToast()));
        assertNull(storedTeam("钢筋班"));
        assertEquals(1, list.getAdapter().getItemCount());

        // A fresh screen reloads from the store, listing the renamed team before the added one.
        WorkDepartmentActivity again = start(WorkDepartmentActivity.class, new Intent());
        RecyclerView reloaded = teams(again, 2);
        assertEquals("模板班", texts(row(reloaded, 0)).get(0));
        assertEquals("混凝土班", texts(row(reloaded, 1)).get(0));
    }

    @Test
    public void renamingToAnExistingNameFails() {
        // The edit page is started directly, with departmentName naming the team to rename.
        Intent intent = new Intent().putExtra("departmentName", "木工班");
        WorkEditDepartmentActivity edit = start(WorkEditDepartmentActivity.class, intent);
        ((EditText) edit.findViewById(R.id.et_info)).setText("钢筋班");
        click(edit.findViewById(R.id.tv_comfirm));
        // The failure is shown in a dialog rather than a toast; that dialog must mention the
        // existing name, and the original team must still be stored.
        waitFor(() -> later(() -> texts(dialogView()).contains("编辑失败")));
        assertTrue(texts(dialogView()).toString(), texts(dialogView()).contains("部门名称已存在"));
        assertTrue(storedTeam("木工班") != null);
    }

    @Test
    public void warningRecipientsOfATeamAreKept() {
        WorkDepartmentActivity screen = start(WorkDepartmentActivity.class, new Intent());
        click(row(teams(screen, 2), 0).findViewById(R.id.tv_setting));
        WorkPlaceSettingActivity setting = next(screen, WorkPlaceSettingActivity.class);
        RecyclerView people = rows(setting.findViewById(R.id.rv_pre), 1);
        assertTrue(texts(row(people, 0)).contains("张木工"));
        CheckBox all = setting.findViewById(R.id.cb_all_select);
        // Select-all checks the single candidate, so confirming saves its id 4201 as the team's
        // recipient list.
        click(all);
        click(setting.findViewById(R.id.tv_comfirm));
        waitFor(() -> "设置成功".equals(lastToast()));
        assertEquals(List.of("4201"), stored("prewarn").get(0).get("person_ids"));
    }
}
