package com.velsavex.backgroundmanagement.community.funtion.child;

import com.velsavex.backgroundmanagement.App;
import com.velsavex.backgroundmanagement.StandInTestBase;
import com.velsavex.backgroundmanagement.statics.SharepreferenceString;
import com.velsavex.backgroundmanagement.statics.UserInfo;
import com.velsavex.backgroundmanagement.util.SpUtil;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

/** Signs in to the seeded non-rental community platform as SelectPlatformActivity leaves it picked. */
public abstract class CommunityPeopleTestBase extends StandInTestBase {
    protected static final String GROUP = "1597968315412";

    @Before
    public void pickCommunity() {
        String token;
        synchronized (server.store) {
            token = server.store.newToken(server.store.account("13800000021"));
        }
        App app = App.getInstance();
        UserInfo.token = token;
        SpUtil.putString(app, "token", token);
        SpUtil.putString(app, SharepreferenceString.GROUPID, GROUP);
        SpUtil.putString(app, SharepreferenceString.EMAIL, "estate@platform.example");
        SpUtil.putBoolean(app, SharepreferenceString.ISDG, false);
        SpUtil.putBoolean(app, SharepreferenceString.IS_RENTAL, false);
        UserInfo.groupId = GROUP;
        UserInfo.Companyname = "示例住宅小区";
    }

    /** A copy-free view of one of the platform's stand-in collections (callers lock on the store). */
    protected List<Map<String, Object>> held(String collection) {
        return server.store.list(GROUP, collection);
    }

    /** The view tree of the dialog or popup shown last. */
    protected static View dialogView() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) throw new AssertionError("no dialog is showing");
        return dialog.getWindow().getDecorView();
    }

    /** Clicks the shown view (or its nearest clickable parent) whose text is exactly this one. */
    protected static void clickText(View root, String text) {
        View v = find(root, text);
        if (v == null) throw new AssertionError("no \"" + text + "\" in " + texts(root));
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        click(v);
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Lays a list out so its rows exist, and returns it. */
    protected static <T extends View> T laidOut(T list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    /** Waits until the screen shows this text. */
    protected static void waitForText(View root, String text) {
        waitFor(() -> texts(laidOut(root)).contains(text));
    }

    protected static void waitForToast(String text) {
        try {
            waitFor(() -> text.equals(lastToast()));
        } catch (AssertionError e) {
            throw new AssertionError("no toast \"" + text + "\", last one: " + lastToast());
        }
    }

    /** Every shown view with this id under the root, in order. */
    protected static java.util.List<View> all(View root, int id) {
        java.util.List<View> out = new java.util.ArrayList<>();
        collectIds(root, id, out);
        return out;
    }

    private static void collectIds(View view, int id, java.util.List<View> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view.getId() == id) out.add(view);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectIds(((ViewGroup) view).getChildAt(i), id, out);
    }
}
