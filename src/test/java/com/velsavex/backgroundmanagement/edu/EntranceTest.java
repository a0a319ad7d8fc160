/*
 * Tests the edu entrance devices screen, started directly by intent after login, and the bind
 * screen reached from it. devices() waits for the device list and the groups reply, then settles,
 * before any tap. Tapping a device opens a dialog: its group rows toggle membership in the stored
 * record, its name field renames the device, and its cancel button unbinds it. A reload can race a
 * change, so pullUntil repeats the pull until the wanted rows appear.
 */
package com.velsavex.backgroundmanagement.edu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.edu.funtion.entrance.EduAddEntranceActivity;
import com.velsavex.backgroundmanagement.edu.funtion.entrance.EduEntranceActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import cn.pedant.SweetAlert.SweetAlertDialog;

/** E27-E28: the entrance devices screen, declared but started by nothing, and binding a device. */
public class EntranceTest extends EduTestBase {

    /**
     * openEdu leaves the app logged in with the edu platform chosen. The device screen is then
     * launched with an empty intent.
     */
    private EduEntranceActivity devices() {
        openEdu();
        EduEntranceActivity screen = start(EduEntranceActivity.class, new Intent());
        waitFor(() -> rows(screen, R.id.rv_employee).contains("SN3002"));
        // The groups a device's dialog offers come in a reply of their own.
        waitFor(() -> arrived(screen, "departments"));
        // Runs the screen's delayed steps so that no pending close overlaps the first tap.
        settle();
        return screen;
    }

    /** The user pulls the list again (a pull is refused while a reload runs) until it shows what is wanted. */
    private static void pullUntil(EduEntranceActivity screen, java.util.function.BooleanSupplier shown) {
        // Each round idles the main looper 200 ms and then checks. If the rows are not right yet,
        // it starts another pull, and it keeps retrying until a pull lands after the change.
        idleUntil(() -> {
            if (shown.getAsBoolean()) return true;
            ((SmartRefreshLayout) screen.findViewById(R.id.refresh)).autoRefresh();
            return false;
        });
    }

    private static void tapDevice(EduEntranceActivity screen, int position) {
        // Lays the list out first so the view holder at that position exists before it is clicked.
        click(laidOut(screen.findViewById(R.id.rv_employee)).findViewHolderForAdapterPosition(position).itemView);
    }

    @Test
    public void devicesRenameGroupAndUnbind() {
        EduEntranceActivity screen = devices();
        // Each device gives three texts in order: serial, address and online state.
        assertEquals(List.of("SN3001", "东门闸机", "在线", "SN3002", "宿舍门禁", "离线"), rows(screen, R.id.rv_employee));

        tapDevice(screen, 0);
        RecyclerView groups = laidOut(dialogView().findViewById(R.id.rv_attendance));
        // Tapping the third group row sends an edit. Afterwards the first device's stored groups
        // must read 3102 and 3103.
        click(groups.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.ly_permission));
        waitFor(() -> "编辑成功".equals(lastToast()));
        assertEquals("[3102, 3103]", ((List<?>) stored("devices", "serialnum", "SN3001").get("departments")).stream()
                .map(standin.Store::text).toList().toString());
        ((EditText) dialogView().findViewById(R.id.et_name)).setText("南门闸机");
        click(dialogView().findViewById(R.id.tv_confirm));
        // Waits on the store rather than the rows, because the list may still show the old name.
        waitFor(() -> "南门闸机".equals(stored("devices", "serialnum", "SN3001").get("address")));
        // The screen reloads at once, racing the rename; the user pulls again (once that reload is over) to see it.
        pullUntil(screen, () -> rows(screen, R.id.rv_employee).contains("南门闸机"));

        // Lets the previous dialog's delayed steps finish before the second device is tapped.
        settle();
        tapDevice(screen, 1);
        // The dialog's cancel button unbinds the device: its record leaves the store, and then the
        // result dialog's title becomes the unbind success text.
        click(dialogView().findViewById(R.id.tv_cancel));
        waitFor(() -> stored("devices", "serialnum", "SN3002") == null);
        // The screen shows the result once the reply is in and its own delay has run out.
        idleUntil(() -> "解绑成功".equals(((SweetAlertDialog) ShadowDialog.getLatestDialog()).getTitleText()));
        pullUntil(screen, () -> !rows(screen, R.id.rv_employee).contains("SN3002"));
    }

    @Test
    public void eachGroupTapAddsOrRemovesThatGroup() {
        EduEntranceActivity screen = devices();
        tapDevice(screen, 1);
        RecyclerView groups = laidOut(dialogView().findViewById(R.id.rv_attendance));
        // Reads the second device's stored groups afresh on each call, so every wait sees the
        // latest save.
        java.util.function.Supplier<String> held = () -> ((List<?>) stored("devices", "serialnum", "SN3002").get("departments"))
                .stream().map(standin.Store::text).toList().toString();
        // The first tap leaves only 3101, the second adds 3102, and the third removes 3101 again,
        // leaving 3102. Each tap flips that one group and keeps the others.
        click(groups.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ly_permission));
        waitFor(() -> "[3101]".equals(held.get()));
        click(groups.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ly_permission));
        waitFor(() -> "[3101, 3102]".equals(held.get()));
        click(groups.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ly_permission));
        waitFor(() -> "[3102]".equals(held.get()));
    }

    @Test
    public void withNoGroupsTheDeviceDialogStillCloses() {
        // Emptying the departments collection before login means the dialog opens with no group
        // rows.
        synchronized (server.store) {
            server.store.list(GROUP, "departments").clear();
        }
        openEdu();
        // devices() is not used here because it waits for the departments reply. This test waits
        // only for the device rows and then settles.
        EduEntranceActivity screen = start(EduEntranceActivity.class, new Intent());
        waitFor(() -> rows(screen, R.id.rv_employee).contains("SN3001"));
        settle();
        tapDevice(screen, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Back on the dialog, followed by an idle of the main looper, must leave the dialog
        // dismissed.
        dialog.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void bindDeviceChecksAndBinds() {
        EduEntranceActivity screen = devices();
        click(screen.findViewById(R.id.tv_add));
        EduAddEntranceActivity add = next(screen, EduAddEntranceActivity.class);
        // Confirm is pressed after each field is filled, so the toasts arrive in order: serial
        // number, key, then address.
        click(add.findViewById(R.id.tv_comfirm));
        assertEquals("设备序列号不能为空", lastToast());
        ((EditText) add.findViewById(R.id.et_serialnum)).setText("SN3009");
        click(add.findViewById(R.id.tv_comfirm));
        assertEquals("密钥不能为空", lastToast());
        ((EditText) add.findViewById(R.id.et_password)).setText("k3y");
        click(add.findViewById(R.id.tv_comfirm));
        assertEquals("地址不能空", lastToast());
        ((EditText) add.findViewById(R.id.et_address)).setText("图书馆");
        click(add.findViewById(R.id.tv_comfirm));
        // Idles in 200 ms steps until the bind screen finishes, and only then reads the new record
        // from the store.
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return add.isFinishing();
        });
        Map<String, Object> d = stored("devices", "serialnum", "SN3009");
        assertEquals("图书馆", d.get("address"));
    }
}
