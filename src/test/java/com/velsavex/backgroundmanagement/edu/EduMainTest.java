/*
 * Checks the edu main screen after login: its four-tab bar, the student card on the function tab,
 * and the dashboard counts. The counts come from the seeded campus data plus one recognition added
 * for today.
 */
package com.velsavex.backgroundmanagement.edu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.edu.funtion.student.StudentActivity;

import org.junit.Test;

import java.time.LocalDate;

import standin.Json;

/** E1 the edu main screen and its tabs; E2 the dashboard's counts. */
public class EduMainTest extends EduTestBase {

    /**
     * Reads a TextView's text by id from the main screen. The dashboard test polls this because
     * the counts fill in as the replies arrive.
     */
    private static String text(EduActivity edu, int id) {
        return ((TextView) edu.findViewById(id)).getText().toString();
    }

    @Test
    public void mainScreenShowsItsTabsAndOpensFunctions() {
        EduActivity edu = openEdu();
        TabLayout tabs = edu.findViewById(R.id.bottom_tab);
        assertEquals(4, tabs.getTabCount());
        assertTrue(texts(tabs).toString(), texts(tabs).contains("概况"));
        tabs.getTabAt(1).select();
        assertTrue(texts(tabs).toString(), texts(tabs).contains("功能"));
        click(edu.findViewById(R.id.cv_student));
        next(edu, StudentActivity.class);
    }

    @Test
    public void dashboardShowsTheCampusCounts() {
        // Adds a record dated today at a morning time under the store lock, which makes the
        // recognition count 1.
        synchronized (server.store) {
            server.store.add(GROUP, "recognitions", Json.obj("name", "李明", "serialnum", "SN3001",
                    "timestamp", LocalDate.now() + " 07:30:00", "usertype", "8"));
        }
        EduActivity edu = openEdu();
        // Waits for four counts that come from different replies. The assertions below run only
        // once all four have landed, and the rest of the values come from the seed.
        waitFor(() -> "1".equals(text(edu, R.id.tv_recognition_count)) && "4".equals(text(edu, R.id.tv_total_count))
                && "1".equals(text(edu, R.id.tv_hasregisters_stu)) && "1".equals(text(edu, R.id.tv_ondevice_count)));
        assertEquals("2", text(edu, R.id.tv_stu_total));
        assertEquals("1", text(edu, R.id.tv_hasregisters_stu));
        assertEquals("1", text(edu, R.id.tv_noregister_stu));
        assertEquals("1", text(edu, R.id.tv_tea_total));
        assertEquals("1", text(edu, R.id.tv_logis_total));
        assertEquals("2", text(edu, R.id.tv_entrance_count));
        assertEquals("1", text(edu, R.id.tv_ondevice_count));
        assertEquals("1", text(edu, R.id.tv_offdevice_count));
        assertEquals("0", text(edu, R.id.tv_late_count));
        // The thirty option is clicked last, with no assertion after it.
        click(edu.findViewById(R.id.tv_thirty));
    }
}
