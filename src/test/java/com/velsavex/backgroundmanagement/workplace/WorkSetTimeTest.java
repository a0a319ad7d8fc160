/*
 * Loads, edits and saves the attendance setting on WorkSetTimeActivity, checking each change in
 * the stored setting. open waits until the stored start time of 08:00:00 is shown, and pickUpTime
 * sets the start-time dialog's hour and minute wheels and confirms. Tapping a weekday saves at
 * once, while the confirm button saves the times and then closes the screen after a delay. The
 * tests also check the refusals for a start before six and for a missing bound door, and check
 * that a holiday picked with no setting stored leaves the screen open.
 */
package com.velsavex.backgroundmanagement.workplace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.workplace.funtion.attendance.WorkSetTimeActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;
import java.util.Map;

/** W5 loading and saving the attendance setting, W6 toggling one weekday. */
public class WorkSetTimeTest extends WorkplaceTestBase {

    private WorkSetTimeActivity open() {
        WorkSetTimeActivity screen = start(WorkSetTimeActivity.class, new Intent());
        waitFor(() -> "08:00:00".equals(((TextView) screen.findViewById(R.id.tv_uptime)).getText().toString()));
        return screen;
    }

    /**
     * Wheel 0 is the hour and wheel 1 the minute, so 7 and 30 show as 07:30:00.
     */
    private static void pickUpTime(WorkSetTimeActivity screen, int hour, int minute) {
        click(screen.findViewById(R.id.ll_uptime));
        List<NumberPicker> picker = wheels();
        picker.get(0).setValue(hour);
        picker.get(1).setValue(minute);
        click(withText(dialogView(), "确定"));
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> setting() {
        return stored("attend_setting").get(0);
    }

    @Test
    public void weekdayToggleAndSaveAreKept() {
        WorkSetTimeActivity screen = open();
        // Tapping Saturday saves immediately, and the stored weekday map then holds true under
        // Sat.
        click(screen.findViewById(R.id.tv_sat));
        waitFor(() -> "设置成功".equals(lastToast()));
        assertEquals(true, ((Map<?, ?>) setting().get("weekday")).get("Sat"));

        pickUpTime(screen, 7, 30);
        assertEquals("07:30:00", ((TextView) screen.findViewById(R.id.tv_uptime)).getText().toString());
        click(screen.findViewById(R.id.tv_confirm));
        waitFor(() -> "07:30:00".equals(setting().get("ontime")));
        // The screen closes a while after its reply is in.
        waitFor(() -> {
            // Each poll advances the main looper by 200 ms, because the delayed finish only runs
            // when virtual time moves.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return screen.isFinishing();
        });
        // The saved setting keeps the door serial SN4001 as its on-serials list.
        assertEquals(List.of("SN4001"), setting().get("onserials"));
    }

    @Test
    public void aTimeBeforeSixOrAnUnboundDoorIsRefused() {
        WorkSetTimeActivity screen = open();
        // 05:00 falls outside 6:00-24:00, and the refusal comes on tapping Sunday, so neither the
        // time nor the Sun flag is stored.
        pickUpTime(screen, 5, 0);
        click(screen.findViewById(R.id.tv_sun));
        waitFor(() -> "请选择正确的范围的上下班时间(6:00-24:00)".equals(lastToast()));
        assertEquals("08:00:00", setting().get("ontime"));
        assertEquals(false, ((Map<?, ?>) setting().get("weekday")).get("Sun"));

        synchronized (server.store) {
            // Removing device SN4002 from the store makes the next save refuse with the bind-door
            // toast, and Sun stays false.
            server.store.list(GROUP, "devices").removeIf(d -> "SN4002".equals(d.get("serialnum")));
        }
        pickUpTime(screen, 8, 0);
        click(screen.findViewById(R.id.tv_mon));
        waitFor(() -> "请绑定门禁".equals(lastToast()));
        assertEquals(false, ((Map<?, ?>) setting().get("weekday")).get("Sun"));
    }

    @Test
    public void aHolidayPickedBeforeAnySettingExistsLeavesTheScreenUp() {
        // With no stored setting, the screen still loads and toasts, and the test waits for that
        // toast before acting.
        synchronized (server.store) {
            server.store.list(GROUP, "attend_setting").clear();
        }
        WorkSetTimeActivity screen = start(WorkSetTimeActivity.class, new Intent());
        waitFor(() -> lastToast() != null);
        click(screen.findViewById(R.id.tv_addtime));
        // Confirming the date picker with its preset date must not finish the screen.
        click(((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertFalse(screen.isFinishing());
    }
}
