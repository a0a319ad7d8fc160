/*
 * Before each community test, signs in the owner account with a fresh token from the server's
 * store. It also sets the static UserInfo fields and the shared preferences that the community
 * screens read, picking platform GROUP as non-rental with SUBID 0. The remaining members are
 * helpers: store lookups scoped to GROUP, a layout pass that makes RecyclerView rows exist, and
 * finding and clicking views by their text in the latest dialog.
 */
package com.velsavex.backgroundmanagement.community;

import android.app.Dialog;
import android.view.View;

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

/** The community platform picked by its owner, as SelectPlatformActivity leaves it, and helpers for its lists. */
public abstract class CommunityScreens extends StandInTestBase {
    /**
     * Every store lookup made through held is scoped to this group id.
     */
    protected static final String GROUP = "1597968315402";
    protected static final String EMAIL = "district@platform.example";

    @Before
    public void pickCommunity() {
        synchronized (server.store) {
            // The token is created under the store lock, the same lock every store read in these
            // tests holds.
            UserInfo.token = server.store.newToken(server.store.account("13800000001"));
        }
        UserInfo.groupId = GROUP;
        UserInfo.Companyname = "示例生活社区";
        SpUtil.putString(App.getInstance(), SharepreferenceString.GROUPID, GROUP);
        SpUtil.putString(App.getInstance(), SharepreferenceString.EMAIL, EMAIL);
        SpUtil.putBoolean(App.getInstance(), SharepreferenceString.IS_RENTAL, false);
        // Owner setup uses SUBID 0. CommunityPersonalTest overwrites it after this runs to reach
        // the sub-account layout.
        SpUtil.putInt(App.getInstance(), SharepreferenceString.SUBID, 0);
    }

    /** The platform's collection in the stand-in. */
    protected List<Map<String, Object>> held(String name) {
        // The lock is held only for the call itself; callers iterate the returned list outside it.
        synchronized (server.store) {
            return server.store.list(GROUP, name);
        }
    }

    /**
     * Looks up one record by collection and id, for example held("work_orders", 5801).
     */
    protected Map<String, Object> held(String name, Object id) {
        synchronized (server.store) {
            return server.store.find(GROUP, name, id);
        }
    }

    /** Lays a list out so that its rows exist, and returns the texts it shows. */
    protected static List<String> rows(RecyclerView list) {
        // An explicit measure and layout at an exact 1080 by 6000 size makes the RecyclerView bind
        // rows up to that height. The texts read afterwards therefore include rows beyond the
        // first few.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
        return texts(list);
    }

    protected static View row(RecyclerView list, int position) {
        // The list is laid out first because findViewHolderForAdapterPosition returns null for a
        // position without a bound row, and the itemView access would then throw.
        rows(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Clicks the view of the latest dialog that shows this text. */
    protected static void clickText(String text) {
        View found = find(dialogView(), text);
        // On failure the message lists the texts the dialog does show, so a wrong label is easy to
        // spot.
        if (found == null) throw new AssertionError("no '" + text + "' in " + texts(dialogView()));
        click(found);
    }

    /**
     * Searches depth first, and the first exact whole-text match in child order wins. Hidden views
     * are searched as well.
     */
    private static View find(View v, String text) {
        if (v instanceof android.widget.TextView && text.equals(((android.widget.TextView) v).getText().toString())) return v;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = find(g.getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    protected static View dialogView() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Returns null instead of failing when no dialog exists or the last one is dismissed, so
        // callers can poll it inside waitFor.
        return d == null || !d.isShowing() ? null : d.getWindow().getDecorView();
    }
}
