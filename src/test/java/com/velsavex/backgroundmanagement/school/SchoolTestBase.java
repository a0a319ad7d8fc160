package com.velsavex.backgroundmanagement.school;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.velsavex.backgroundmanagement.App;
import com.velsavex.backgroundmanagement.StandInTestBase;
import com.velsavex.backgroundmanagement.statics.SharepreferenceString;
import com.velsavex.backgroundmanagement.statics.UserInfo;
import com.velsavex.backgroundmanagement.util.SpUtil;

import org.junit.Before;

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

    /** Lays a list out so its rows exist, once it has the given number of rows. */
    protected static RecyclerView rows(RecyclerView list, int count) {
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    protected static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
