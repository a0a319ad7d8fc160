package com.velsavex.backgroundmanagement.company;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.StandInTestBase;
import com.velsavex.backgroundmanagement.common.login.WelcomeActivity;
import com.velsavex.backgroundmanagement.common.login.login.LoginActivity;
import com.velsavex.backgroundmanagement.common.login.login.SelectPlatformActivity;

import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;
import java.util.Map;

/** Starts the program, logs in with the seeded owner and picks the company platform; helpers for its screens. */
public abstract class CompanyTestBase extends StandInTestBase {
    protected static final String GROUP = "1597968315401";

    /** The company main screen, once opened in a test. */
    protected CompanyActivity main;

    protected CompanyActivity openCompany() {
        WelcomeActivity welcome = start(WelcomeActivity.class, new Intent());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        LoginActivity login = next(welcome, LoginActivity.class);
        ((EditText) login.findViewById(R.id.et_name)).setText("13800000001");
        ((EditText) login.findViewById(R.id.et_password)).setText("Admin1234");
        ((CheckBox) login.findViewById(R.id.cb_agree)).setChecked(true);
        click(login.findViewById(R.id.bt_login));
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        SelectPlatformActivity platforms = next(login, SelectPlatformActivity.class);
        RecyclerView list = shown(platforms.findViewById(R.id.rv_platform), 1);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cv_platform).performClick();
        main = next(platforms, CompanyActivity.class);
        return main;
    }

    /** Opens the company screen, then the function tab's tile, and gives back the screen it starts. */
    protected <T extends Activity> T openTile(int tile, Class<T> screen) {
        if (main == null) {
            openCompany();
        }
        click(tab(main, 1).findViewById(tile));
        return next(main, screen);
    }

    /** Lets delayed work run (dialogs that close after a second, debounced requests). */
    protected static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
    }

    /** Waits for the condition, running delayed work (dialogs shown or closed after a second) meanwhile. */
    protected static void await(java.util.function.BooleanSupplier condition) {
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return condition.getAsBoolean();
        });
    }

    protected static void waitFinished(Activity a) {
        await(a::isFinishing);
    }

    /** Waits until the latest dialog shows this text. */
    protected static void waitDialog(String text) {
        await(() -> ShadowDialog.getLatestDialog() != null && texts(dialog()).contains(text));
    }

    /** Selects a tab of the company screen and gives back its view. */
    protected static View tab(CompanyActivity main, int index) {
        TabLayout tabs = main.findViewById(R.id.bottom_tab);
        tabs.getTabAt(index).select();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment f = main.getSupportFragmentManager().getFragments().get(index);
        return f.getView();
    }

    /** Waits until the list holds at least n rows, then lays it out so its rows exist. */
    protected static RecyclerView shown(RecyclerView list, int n) {
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= n);
        layout(list);
        return list;
    }

    protected static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.AT_MOST));
        v.layout(0, 0, 1080, Math.max(v.getMeasuredHeight(), 8000));
    }

    protected static View row(RecyclerView list, int position) {
        layout(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    protected static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The latest dialog's view tree. */
    protected static View dialog() {
        shadowOf(Looper.getMainLooper()).idle();
        Dialog d = ShadowDialog.getLatestDialog();
        return d.getWindow().getDecorView();
    }

    /** Clicks the first visible view of the tree that shows this text. */
    protected static void clickText(View root, String text) {
        View v = find(root, text);
        if (v == null) throw new AssertionError("no " + text + " in " + texts(root));
        click(v);
    }

    protected static View find(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View v = find(g.getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }

    protected List<Map<String, Object>> held(String collection) {
        synchronized (server.store) {
            return new java.util.ArrayList<>(server.store.list(GROUP, collection));
        }
    }
}
