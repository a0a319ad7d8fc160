package com.velsavex.backgroundmanagement.edu;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.StandInTestBase;
import com.velsavex.backgroundmanagement.common.login.login.LoginActivity;
import com.velsavex.backgroundmanagement.common.login.login.SelectPlatformActivity;
import com.velsavex.backgroundmanagement.common.login.WelcomeActivity;

import org.robolectric.shadows.ShadowDialog;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.Map;

/** Starts the app, logs in as the seeded owner and picks the seeded edu platform, as a user would. */
public abstract class EduTestBase extends StandInTestBase {

    protected static final String GROUP = "1597968315403";

    protected EduActivity openEdu() {
        WelcomeActivity welcome = start(WelcomeActivity.class, new Intent());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        LoginActivity login = next(welcome, LoginActivity.class);
        ((EditText) login.findViewById(R.id.et_name)).setText("13800000001");
        ((EditText) login.findViewById(R.id.et_password)).setText("Admin1234");
        ((CheckBox) login.findViewById(R.id.cb_agree)).setChecked(true);
        click(login.findViewById(R.id.bt_login));
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        SelectPlatformActivity platforms = next(login, SelectPlatformActivity.class);
        RecyclerView list = laidOut(platforms.findViewById(R.id.rv_platform));
        waitFor(() -> list.getAdapter().getItemCount() == 7);
        laidOut(list).findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.cv_platform).performClick();
        return next(platforms, EduActivity.class);
    }

    /** Opens a card of the function tab and returns the screen it starts. */
    protected <T extends Activity> T openFunction(int card, Class<T> type) {
        EduActivity edu = openEdu();
        click(edu.findViewById(card));
        return next(edu, type);
    }

    protected static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        return list;
    }

    protected static List<String> rows(Activity screen, int listId) {
        return texts(laidOut(screen.findViewById(listId)));
    }

    /** Lets the screen's delayed steps (dialogs that close and finish after a second) run. */
    protected static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    /** Lets the screen's own delays run (they count from the real clock) until the condition holds. */
    protected static void idleUntil(java.util.function.BooleanSupplier done) {
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return done.getAsBoolean();
        });
    }

    /** The view tree of the dialog shown last (popups, pickers, confirmations). */
    protected static View dialogView() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** Clicks the row of a list in the latest dialog. */
    protected static void pickInDialog(int listId, int position) {
        RecyclerView list = laidOut(dialogView().findViewById(listId));
        click(list.findViewHolderForAdapterPosition(position).itemView);
    }

    /**
     * Types two search texts quickly, the second one matching nobody, with the reply for the first
     * held back until the second has shown; then lets it land and returns the rows shown.
     */
    protected List<String> searchWithTheFirstReplyLast(Activity screen, String first, String second) {
        String held = "name=" + URLEncoder.encode(first, StandardCharsets.UTF_8) + "&";
        server.hold = request -> request.contains(held);
        ((EditText) screen.findViewById(R.id.et_search)).setText(first);
        ((EditText) screen.findViewById(R.id.et_search)).setText(second);
        waitFor(() -> screen.findViewById(R.id.iv_nodata).getVisibility() == View.VISIBLE);
        server.hold = request -> false;
        long released = System.currentTimeMillis();
        waitFor(() -> System.currentTimeMillis() - released > 1000);
        return rows(screen, R.id.rv_employee);
    }

    /**
     * Has the server refuse the requests that start with this text with a status, types a search
     * text and waits for the no-data image; returns the toast shown.
     */
    protected String searchRefusedWithAStatus(Activity screen, String refused, String text) {
        server.answer = request -> request.startsWith(refused) ? standin.Json.obj("status", 131, "message", "refused") : null;
        ((EditText) screen.findViewById(R.id.et_search)).setText(text);
        waitFor(() -> screen.findViewById(R.id.iv_nodata).getVisibility() == View.VISIBLE);
        return lastToast();
    }

    /** The record of a collection with this field value, or null. */
    protected Map<String, Object> stored(String collection, String key, Object value) {
        for (Map<String, Object> r : stored(collection)) if (standin.Store.same(r.get(key), value)) return r;
        return null;
    }

    protected List<Map<String, Object>> stored(String collection) {
        synchronized (server.store) {
            return new java.util.ArrayList<>(server.store.list(GROUP, collection));
        }
    }
}
