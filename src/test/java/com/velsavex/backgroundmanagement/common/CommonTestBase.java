package com.velsavex.backgroundmanagement.common;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.StandInTestBase;
import com.velsavex.backgroundmanagement.common.login.login.LoginActivity;
import com.velsavex.backgroundmanagement.common.login.login.SelectPlatformActivity;

import java.util.Map;

/** Logs in through the real login screen and reads what the stand-in holds, for the common part's tests. */
public abstract class CommonTestBase extends StandInTestBase {

    protected static final String OWNER = "13800000001";
    protected static final String COMPANY = "1597968315401";

    protected SelectPlatformActivity logIn(String user, String password) {
        LoginActivity login = start(LoginActivity.class, new Intent());
        while (shadowOf(login).getNextStartedActivity() != null) {
            // screens started earlier in the test are not followed
        }
        ((EditText) login.findViewById(R.id.et_name)).setText(user);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        ((CheckBox) login.findViewById(R.id.cb_agree)).setChecked(true);
        click(login.findViewById(R.id.bt_login));
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        return next(login, SelectPlatformActivity.class);
    }

    /** The last verification code the stand-in made for this phone or email (it sends none). */
    protected String codeFor(String target) {
        synchronized (server.store) {
            Map<String, Object> c = server.store.lastCode(target);
            return c == null ? null : c.get("code").toString();
        }
    }

    protected Map<String, Object> account(String login) {
        synchronized (server.store) {
            return server.store.account(login);
        }
    }

    /** Lays a list out so its rows exist, then returns the row views' texts. */
    protected static androidx.recyclerview.widget.RecyclerView laidOut(androidx.recyclerview.widget.RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    protected static android.view.View row(androidx.recyclerview.widget.RecyclerView list, int position) {
        return laidOut(list).findViewHolderForAdapterPosition(position).itemView;
    }

    protected static void type(android.app.Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }
}
