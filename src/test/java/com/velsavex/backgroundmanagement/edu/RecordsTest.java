package com.velsavex.backgroundmanagement.edu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.edu.funtion.late.LateActivity;
import com.velsavex.backgroundmanagement.edu.funtion.late.LateSearchActivity;
import com.velsavex.backgroundmanagement.edu.funtion.late.LateTimeActivity;
import com.velsavex.backgroundmanagement.edu.funtion.reconigtion.EduReconigtionActivity;
import com.velsavex.backgroundmanagement.edu.funtion.reconigtion.EduReconigtionSearchActivity;
import com.velsavex.backgroundmanagement.util.StringUtils;

import org.junit.Test;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** E15-E16 recognition records and E17-E19 late returns (device-made, from the seed), and the late-return window. */
public class RecordsTest extends EduTestBase {

    @Test
    public void recognitionRecordsAndTheirSearch() {
        // The rows of the list come back flattened, with three texts per record: name, device,
        // time.
        EduReconigtionActivity screen = openFunction(R.id.cv_recognition, EduReconigtionActivity.class);
        // The device names come with the device list, a reply of their own.
        List<String> all = List.of("王芳", "宿舍门禁", "2024-05-06 09:00:00", "张老师", "东门闸机", "2024-05-06 08:05:00",
                "李明", "东门闸机", "2024-05-06 08:01:02");
        // The three records are listed with the latest time first, from 09:00:00 down to 08:01:02.
        waitFor(() -> rows(screen, R.id.rv_employee).equals(all));

        click(screen.findViewById(R.id.tv_search));
        EduReconigtionSearchActivity search = next(screen, EduReconigtionSearchActivity.class);
        // The device names come with the device list, a reply of their own that rows are bound with.
        waitFor(() -> arrived(search, "addressMap"));
        ((EditText) search.findViewById(R.id.et_search)).setText("李");
        // Only 李明 contains "李", so one record of three texts is left.
        waitFor(() -> rows(search, R.id.rv_employee).equals(List.of("李明", "东门闸机", "2024-05-06 08:01:02")));
    }

    @Test
    public void lateReturnsAndTheirSearch() {
        LateActivity screen = openFunction(R.id.cv_late, LateActivity.class);
        // Waiting for one name first lets the list fill; the exact assertion then checks both the
        // order and that only these two records appear.
        waitFor(() -> rows(screen, R.id.rv_employee).contains("王芳"));
        assertEquals(List.of("王芳", "2024-05-07", "软件二班", "李明", "2024-05-06", "软件一班"), rows(screen, R.id.rv_employee));

        click(screen.findViewById(R.id.tv_search));
        LateSearchActivity search = next(screen, LateSearchActivity.class);
        EditText text = search.findViewById(R.id.et_search);
        text.setText("王");
        waitFor(() -> rows(search, R.id.rv_employee).contains("王芳"));
        assertFalse(rows(search, R.id.rv_employee).contains("李明"));
        text.setText("");
        // The list is checked right after the text is cleared, with no wait, so an empty search
        // text must empty the list at once rather than list everything.
        assertTrue(rows(search, R.id.rv_employee).isEmpty());
    }

    /**
     * Status 131 is a nonzero status, and its message text is what StringUtils.getErrorString(131)
     * names.
     */
    private static final Map<String, Object> REFUSED = standin.Json.obj("status", 131, "message", "refused");

    @Test
    public void aRecognitionPageRefusedWithAStatusIsReportedAsAFailure() {
        // The answer is set before the screen opens, so the very first page request gets REFUSED;
        // any request with another prefix gets null from this answer.
        server.answer = request -> request.startsWith("GET /facex/api/v1/facerec/?") ? REFUSED : null;
        EduReconigtionActivity screen = openFunction(R.id.cv_recognition, EduReconigtionActivity.class);
        // The toast must equal the string resource that getErrorString maps 131 to, and not the
        // message "refused" from the reply.
        waitFor(() -> screen.getString(StringUtils.getErrorString(131)).equals(lastToast()));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.iv_nodata).getVisibility());
        assertTrue(rows(screen, R.id.rv_employee).isEmpty());
    }

    @Test
    public void aRecognitionSearchRefusedWithAStatusIsReportedAsAFailure() {
        EduReconigtionActivity screen = openFunction(R.id.cv_recognition, EduReconigtionActivity.class);
        waitFor(() -> rows(screen, R.id.rv_employee).contains("李明"));
        click(screen.findViewById(R.id.tv_search));
        EduReconigtionSearchActivity search = next(screen, EduReconigtionSearchActivity.class);
        waitFor(() -> arrived(search, "addressMap"));
        EditText text = search.findViewById(R.id.et_search);
        text.setText("李");
        waitFor(() -> rows(search, R.id.rv_employee).contains("李明"));
        // The refusal is put in only after the device list and the first search were answered
        // normally, so the failure comes from the second search alone.
        server.answer = request -> request.startsWith("GET /facex/api/v1/facerec/?") ? REFUSED : null;
        text.setText("王");
        waitFor(() -> search.findViewById(R.id.iv_nodata).getVisibility() == View.VISIBLE);
        assertEquals(search.getString(StringUtils.getErrorString(131)), lastToast());
        assertTrue(rows(search, R.id.rv_employee).isEmpty());
    }

    @Test
    public void aLateReturnSearchRefusedOrMalformedIsReportedAsAFailure() {
        LateActivity late = openFunction(R.id.cv_late, LateActivity.class);
        waitFor(() -> rows(late, R.id.rv_employee).contains("王芳"));
        click(late.findViewById(R.id.tv_search));
        LateSearchActivity search = next(late, LateSearchActivity.class);
        // The shared helper's result is compared with the status-131 text for the late-return
        // query endpoint.
        assertEquals(search.getString(StringUtils.getErrorString(131)),
                searchRefusedWithAStatus(search, "POST /facex/api/v2/dormattend/query?", "王"));
        // A reply whose record is not an object is reported as the default failure.
        server.answer = request -> request.startsWith("POST /facex/api/v2/dormattend/query?")
                ? standin.Json.obj("status", 0, "total", 1, "data", List.of("x")) : null;
        ((EditText) search.findViewById(R.id.et_search)).setText("李");
        // Status 0 with a data list holding the string "x" passes the status check, so the failure
        // comes only from the record's shape and maps to code -1.
        waitFor(() -> search.findViewById(R.id.iv_nodata).getVisibility() == View.VISIBLE);
        assertEquals(search.getString(StringUtils.getErrorString(-1)), lastToast());
    }

    /** Types each text in turn with no reply let in between, as a quick typist does, then gives every reply time to land. */
    private static void typeQuickly(EditText field, String... texts) {
        for (String text : texts) field.setText(text);
        // The time is taken after the last text is set, so the wait below counts from the final
        // keystroke.
        long typed = System.currentTimeMillis();
        // Waits until more than a second of wall-clock time has passed, giving the replies to both
        // texts time to arrive.
        waitFor(() -> System.currentTimeMillis() - typed > 1000);
    }

    @Test
    public void quickTypingShowsOnlyTheRecognitionsOfTheLastText() {
        EduReconigtionActivity records = openFunction(R.id.cv_recognition, EduReconigtionActivity.class);
        waitFor(() -> rows(records, R.id.rv_employee).contains("李明"));
        click(records.findViewById(R.id.tv_search));
        EduReconigtionSearchActivity search = next(records, EduReconigtionSearchActivity.class);
        waitFor(() -> arrived(search, "addressMap"));
        typeQuickly(search.findViewById(R.id.et_search), "李", "李明");
        waitFor(() -> rows(search, R.id.rv_employee).contains("李明"));
        // "李" and "李明" both match the same record, so an exact list of three texts shows that the
        // reply to the earlier text added no rows and left no duplicate.
        assertEquals(List.of("李明", "东门闸机", "2024-05-06 08:01:02"), rows(search, R.id.rv_employee));
    }

    @Test
    public void quickTypingShowsOnlyTheLateReturnsOfTheLastText() {
        LateActivity late = openFunction(R.id.cv_late, LateActivity.class);
        waitFor(() -> rows(late, R.id.rv_employee).contains("王芳"));
        click(late.findViewById(R.id.tv_search));
        LateSearchActivity lateSearch = next(late, LateSearchActivity.class);
        typeQuickly(lateSearch.findViewById(R.id.et_search), "王", "王芳");
        waitFor(() -> rows(lateSearch, R.id.rv_employee).contains("王芳"));
        // As above, "王" and "王芳" match one record, and exactly one record's three texts must
        // remain.
        assertEquals(List.of("王芳", "2024-05-07", "软件二班"), rows(lateSearch, R.id.rv_employee));
    }

    /**
     * Walks the view tree depth first and collects every NumberPicker in layout order; the time
     * dialog then yields the hour wheel at index 0 and the minute wheel at index 1.
     */
    private static List<NumberPicker> wheels(View view, List<NumberPicker> out) {
        if (view instanceof NumberPicker) out.add((NumberPicker) view);
        else if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) wheels(((ViewGroup) view).getChildAt(i), out);
        return out;
    }

    /**
     * Walks the view tree depth first and returns the first TextView whose text equals the given
     * text exactly, or null when there is none; here it finds the dialog's "确定" button.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }

    @Test
    public void lateReturnWindowIsShownAndSet() {
        LateActivity late = openFunction(R.id.cv_late, LateActivity.class);
        click(late.findViewById(R.id.tv_settime));
        LateTimeActivity screen = next(late, LateTimeActivity.class);
        TextView start = screen.findViewById(R.id.tv_starttime);
        // The stored window is loaded after the screen opens, so the test waits for the seeded
        // start time instead of reading it at once.
        waitFor(() -> "22:30:00".equals(start.getText().toString()));
        assertEquals("06:00:00", ((TextView) screen.findViewById(R.id.tv_endtime)).getText().toString());

        click(start);
        List<NumberPicker> hourMinute = wheels(dialogView(), new ArrayList<>());
        // The hour wheel opens on the shown start hour, 22 from "22:30:00".
        assertEquals(22, hourMinute.get(0).getValue());
        hourMinute.get(0).setValue(21);
        hourMinute.get(1).setValue(45);
        click(withText(dialogView(), "确定"));
        // Picking 21 and 45 shows "21:45:00", with the seconds always written as 00.
        assertEquals("21:45:00", start.getText().toString());
        click(screen.findViewById(R.id.tv_comfirm));
        // Each poll runs the main looper 200 ms ahead, so a screen that finishes after a delay
        // gets the time it needs to close.
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return screen.isFinishing();
        });
        // The first late_window record in the store must hold the new start and the unchanged end
        // of "06:00:00".
        Map<String, Object> window = stored("late_window").get(0);
        assertEquals("21:45:00", window.get("solstart"));
        assertEquals("06:00:00", window.get("solend"));
    }
}
