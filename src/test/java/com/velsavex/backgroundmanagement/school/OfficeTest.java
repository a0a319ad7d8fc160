/*
 * Covers the office list: listing offices, adding one with its name checks, renaming by tapping a
 * row, and deleting by long-pressing a row. Each test starts from the list, which holds one seeded
 * office, and reads the result back from the "offices" list in server.store under the store's
 * lock.
 */
package com.velsavex.backgroundmanagement.school;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.school.funtion.office.OfficeActivity;
import com.velsavex.backgroundmanagement.school.funtion.office.deal.AddOfficeActivity;
import com.velsavex.backgroundmanagement.school.funtion.office.deal.EditOfficeActivity;

import org.junit.Test;

import java.util.List;

/** S18-S21: the offices of the school. */
public class OfficeTest extends SchoolTestBase {

    /**
     * Lays out the office list once it holds count records.
     */
    private static RecyclerView offices(OfficeActivity screen, int count) {
        return rows(screen.findViewById(R.id.sl_office), count);
    }

    @Test
    public void listsOfficesAndAddsOneButNoEmptyOrKnownName() {
        OfficeActivity screen = start(OfficeActivity.class, new Intent());
        // The seeded office's row shows its name and the text "1".
        assertTrue(texts(offices(screen, 1)).containsAll(List.of("语文组", "1")));
        click(screen.findViewById(R.id.tv_add));
        AddOfficeActivity add = next(screen, AddOfficeActivity.class);
        click(add.findViewById(R.id.tv_comfirm));
        // The empty-name check is asserted straight after the tap, with no wait.
        assertEquals("输入的科室名称不能为空", lastToast());
        type(add, R.id.et_office, "语文组");
        click(add.findViewById(R.id.tv_comfirm));
        // The duplicate-name refusal is awaited, unlike the empty-name check above.
        waitFor(() -> "科室名称已存在".equals(lastToast()));
        type(add, R.id.et_office, "数学组");
        click(add.findViewById(R.id.tv_comfirm));
        waitFor(() -> "添加成功".equals(lastToast()));
        synchronized (server.store) {
            // Index 1 is used because the seeded office sits at index 0.
            assertEquals("数学组", held("offices").get(1).get("name"));
        }
    }

    @Test
    public void renamesAnOffice() {
        OfficeActivity screen = start(OfficeActivity.class, new Intent());
        // Tapping a row opens the rename screen for that office.
        click(row(offices(screen, 1), 0));
        EditOfficeActivity edit = next(screen, EditOfficeActivity.class);
        type(edit, R.id.et_office, "语文教研组");
        click(edit.findViewById(R.id.tv_comfirm));
        waitFor(() -> "编辑成功".equals(lastToast()));
        synchronized (server.store) {
            assertEquals("语文教研组", held("offices").get(0).get("name"));
        }
    }

    @Test
    public void deletesAnOffice() {
        OfficeActivity screen = start(OfficeActivity.class, new Intent());
        // Deletion is opened by a long press on the row rather than through a menu.
        row(offices(screen, 1), 0).performLongClick();
        clickInDialog(R.id.btn_confirm);
        waitFor(() -> "删除成功".equals(lastToast()));
        // Waits until the list shows no offices.
        offices(screen, 0);
        synchronized (server.store) {
            assertEquals(0, held("offices").size());
        }
    }
}
