/*
 * Robolectric tests for the school's visitor screens: a two-tab list of visitors invited by
 * teachers and visitors registered by the visitor machine, a search screen with the same tabs, and
 * a single-list screen. Each test reads rows from these screens or deletes through them and checks
 * the school_visitors list in the server store. Tabs are found through tab by the type argument of
 * their VisitorSchoolFragment.
 */
package com.velsavex.backgroundmanagement.school;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.school.funtion.visitor.MyVisitorSchoolActivity;
import com.velsavex.backgroundmanagement.school.funtion.visitor.SchoolVisitorActivity;
import com.velsavex.backgroundmanagement.school.funtion.visitor.SearchVisitorActivity;
import com.velsavex.backgroundmanagement.school.funtion.visitor.VisitorSchoolFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

/** S35-S38: the visitors that teachers invited and that the visitor machine registered. */
public class VisitorTest extends SchoolTestBase {

    /** The list of the tab of this type (0 invitations, 1 visitor machine). */
    private static RecyclerView tab(FragmentActivity screen, int type, int count) {
        // Scans the activity's fragments for the VisitorSchoolFragment whose type argument
        // matches, and checks its rv_employee list through rows with the expected count. If no
        // such tab is attached, it fails with an AssertionError.
        for (androidx.fragment.app.Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof VisitorSchoolFragment && f.getArguments().getInt("type") == type) {
                return rows(f.getView().findViewById(R.id.rv_employee), count);
            }
        }
        throw new AssertionError("no tab " + type);
    }

    @Test
    public void listsBothKindsOfVisitors() {
        MyVisitorSchoolActivity screen = start(MyVisitorSchoolActivity.class, new Intent());
        List<String> invited = texts(tab(screen, 0, 2));
        // The invitation tab shows both invited visitors and the host teacher with a phone number;
        // the machine tab shows one visitor with an ID number and a visit time.
        assertTrue(invited.toString(), invited.containsAll(List.of("赵访客", "钱访客", "被访人：王老师(13900006501)")));
        List<String> machine = texts(tab(screen, 1, 1));
        assertTrue(machine.toString(), machine.containsAll(List.of("孙访客", "440305199001011234", "2024.05.03 00:00")));
    }

    @Test
    public void searchesVisitorsByName() {
        MyVisitorSchoolActivity screen = start(MyVisitorSchoolActivity.class, new Intent());
        click(screen.findViewById(R.id.et_visitor_search_name));
        SearchVisitorActivity search = next(screen, SearchVisitorActivity.class);
        type(search, R.id.et_visitor_search_name, "钱");
        // Advances the main looper by 800 ms so that tasks posted with a delay after typing run
        // before the tab is read; the same wait follows the switch to the machine tab, where the
        // name matches nobody.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        assertTrue(texts(tab(search, 0, 1)).contains("钱访客"));
        click(search.findViewById(R.id.tv_visitor_machine));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        tab(search, 1, 0);
    }

    @Test
    public void deletesAVisitorAndReportsAFailedDelete() {
        MyVisitorSchoolActivity screen = start(MyVisitorSchoolActivity.class, new Intent());
        RecyclerView invited = tab(screen, 0, 2);
        // A delete starts with a long press on the row, then the delete menu entry, then the
        // dialog's OK button.
        row(invited, 0).performLongClick();
        choose("删除");
        click(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        waitFor(() -> "删除成功".equals(lastToast()));
        rows(invited, 1);
        synchronized (server.store) {
            assertEquals(1, held("school_visitors").size());
            // Emptying the store makes the next delete target a visitor the server no longer has;
            // the failure toast must appear and the dialog must close.
            held("school_visitors").clear();
        }
        row(invited, 0).performLongClick();
        choose("删除");
        click(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        waitFor(() -> "删除失败".equals(lastToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void schoolVisitorScreenListsAndDeletes() {
        SchoolVisitorActivity screen = start(SchoolVisitorActivity.class, new Intent());
        RecyclerView list = rows(screen.findViewById(R.id.sv_visitor), 2);
        assertTrue(texts(list).containsAll(List.of("赵访客", "王老师", "语文组", "2024-05-01", "已过期")));
        // Deleting the second row must leave only the visitor named first in the store.
        click(row(list, 1).findViewById(R.id.btDelete));
        clickInDialog(R.id.btn_confirm);
        waitFor(() -> "删除成功".equals(lastToast()));
        synchronized (server.store) {
            assertEquals("赵访客", held("school_visitors").get(0).get("name"));
            assertEquals(1, held("school_visitors").size());
        }
    }
}
