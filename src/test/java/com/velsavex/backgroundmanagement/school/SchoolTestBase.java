package com.velsavex.backgroundmanagement.school;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velsavex.backgroundmanagement.App;
import com.velsavex.backgroundmanagement.StandInTestBase;
import com.velsavex.backgroundmanagement.statics.SharepreferenceString;
import com.velsavex.backgroundmanagement.statics.UserInfo;
import com.velsavex.backgroundmanagement.util.SpUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Before;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

/** The school platform picked by the seeded owner, as LoginActivity and SelectPlatformActivity leave it. */
public abstract class SchoolTestBase extends StandInTestBase {
    protected static final String GROUP = "1597968315406";

    @Before
    public void pickSchool() {
        synchronized (server.store) {
            UserInfo.token = server.store.newToken(server.store.account("13800000001"));
        }
        SpUtil.putString(App.getInstance(), "token", UserInfo.token);
        SpUtil.putString(App.getInstance(), SharepreferenceString.USER, "13800000001");
        SpUtil.putString(App.getInstance(), SharepreferenceString.PASSWORD, "Admin1234");
        SpUtil.putBoolean(App.getInstance(), SharepreferenceString.ISLOGIN, true);
        SpUtil.putString(App.getInstance(), SharepreferenceString.GROUPID, GROUP);
        SpUtil.putString(App.getInstance(), SharepreferenceString.EMAIL, "school@platform.example");
        UserInfo.groupId = GROUP;
        UserInfo.Companyname = "示例智能中小学";
    }

    /** The stand-in's collection of the school (call inside synchronized (server.store)). */
    protected List<Map<String, Object>> held(String name) {
        return server.store.list(GROUP, name);
    }

    /** Lays a list out so its rows exist, once it holds the given number of records (an empty view is no record). */
    protected static RecyclerView rows(RecyclerView list, int count) {
        waitFor(() -> records(list) == count);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    protected static int records(RecyclerView list) {
        if (list.getAdapter() instanceof BaseQuickAdapter) {
            List<?> data = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
            return data == null ? 0 : data.size();
        }
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    protected static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Opens a list popup (shown as a dialog) with the opener and taps a row. A popup opened before its
     * list arrived is closed and opened again, as a person would.
     */
    protected static void pick(View opener, int position) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            click(opener);
            Dialog dialog = ShadowDialog.getLatestDialog();
            RecyclerView list = first(dialog.getWindow().getDecorView(), RecyclerView.class);
            int count = records(list);
            if (count > position) {
                click(row(rows(list, count), position));
                return;
            }
            dialog.dismiss();
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("the popup's list stayed short");
            }
            waitFor(() -> true);
        }
    }

    /** Clicks a view of the dialog that is up now. */
    protected static void clickInDialog(int id) {
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(id));
    }

    /** Clicks the entry with this label in the menu popup (shown as a dialog) that is up now. */
    protected static void choose(String label) {
        click(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), label));
    }

    protected static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected static <T extends View> T first(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = first(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }
}
