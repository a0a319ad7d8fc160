package com.velsavex.backgroundmanagement.workplace;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.velsavex.backgroundmanagement.App;
import com.velsavex.backgroundmanagement.StandInTestBase;
import com.velsavex.backgroundmanagement.statics.SharepreferenceString;
import com.velsavex.backgroundmanagement.statics.UserInfo;
import com.velsavex.backgroundmanagement.util.SpUtil;

import org.junit.Before;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

/** Signs in as the seeded owner with the workplace platform picked, as the platform list leaves things. */
public abstract class WorkplaceTestBase extends StandInTestBase {
    /**
     * Group id under which the store lists this platform's collections. It must match the GROUPID
     * preference written below, or stored() reads a different group.
     */
    protected static final String GROUP = "1597968315404";

    @Before
    public void pickWorkplace() {
        // Takes the same lock as stored(), so token creation does not interleave with other store
        // access.
        synchronized (server.store) {
            UserInfo.token = server.store.newToken(server.store.account("13800000001"));
        }
        SpUtil.putString(App.getInstance(), SharepreferenceString.USER, "13800000001");
        SpUtil.putString(App.getInstance(), SharepreferenceString.GROUPID, GROUP);
        SpUtil.putString(App.getInstance(), SharepreferenceString.EMAIL, "construct@platform.example");
        // Defaults to false; ZT tests set it to true after this runs.
        SpUtil.putBoolean(App.getInstance(), SharepreferenceString.ISZT, false);
        UserInfo.groupId = GROUP;
    }

    /** The condition, after letting the screen's delayed steps (progress dialogs held a second) run. */
    protected static boolean later(java.util.function.BooleanSupplier condition) {
        // Advances the main looper by 200 ms on each call. Used inside waitFor, each poll
        // therefore moves the screen's posted delays forward as well.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        return condition.getAsBoolean();
    }

    protected List<Map<String, Object>> stored(String collection) {
        synchronized (server.store) {
            // Returns a copy, so callers can iterate without holding the lock while the server
            // keeps writing.
            return new java.util.ArrayList<>(server.store.list(GROUP, collection));
        }
    }

    protected Map<String, Object> storedUser(String name) {
        // Returns the first record with this name, or null; tests poll it with non-null to wait
        // for a write.
        for (Map<String, Object> u : stored("people")) if (name.equals(u.get("name"))) return u;
        return null;
    }

    /** Lays a list out so that its rows exist, once it has at least n rows. */
    protected static RecyclerView rows(RecyclerView list, int n) {
        // Waits for at least n rows, not exactly n, so a longer list also passes.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= n);
        // Zero specs are UNSPECIFIED. The fixed 6000-pixel-tall layout then decides which rows get
        // view holders; a position past that height has none.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 6000);
        return list;
    }

    protected static View row(RecyclerView list, int position) {
        // Throws NullPointerException if the position has no view holder, for example when the
        // list has not been laid out with rows().
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    protected static View dialogView() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Null when no dialog has been shown yet; the other helpers then fail on findViewById.
        return d == null ? null : d.getWindow().getDecorView();
    }

    protected static void type(android.app.Activity screen, int id, String text) {
        ((android.widget.EditText) screen.findViewById(id)).setText(text);
    }

    /** The wheels of the open picker dialog. */
    protected static List<android.widget.NumberPicker> wheels() {
        return wheels(dialogView(), new java.util.ArrayList<>());
    }

    private static List<android.widget.NumberPicker> wheels(View root, List<android.widget.NumberPicker> out) {
        // Depth-first walk that collects every NumberPicker in tree order, so column 1 of a picker
        // comes first.
        if (root instanceof android.widget.NumberPicker) out.add((android.widget.NumberPicker) root);
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) wheels(((ViewGroup) root).getChildAt(i), out);
        return out;
    }

    /** Picks the row showing this text in the open choice popup (its list is rv_department). */
    protected static void choose(String text) {
        // Waits for at least one row. If no row shows the text, it fails with an AssertionError
        // listing every row's texts.
        RecyclerView list = rows(dialogView().findViewById(com.velsavex.backgroundmanagement.R.id.rv_department), 1);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // A row matches when any of its texts equals the label exactly.
            if (texts(row(list, i)).contains(text)) {
                click(row(list, i));
                return;
            }
        }
        throw new AssertionError("no choice " + text + " in " + texts(list));
    }

    /** The first view in the tree showing exactly this text. */
    protected static View withText(View root, String text) {
        // Depth-first search that returns the first TextView whose text is exactly this string, or
        // null.
        if (root instanceof android.widget.TextView && text.equals(((android.widget.TextView) root).getText().toString()))
            return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = withText(((ViewGroup) root).getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }
}
