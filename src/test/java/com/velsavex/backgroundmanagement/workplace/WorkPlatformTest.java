/*
 * Registers a new construct platform through the type chooser and the info form, and checks both
 * the stored result and the form's refusals. form picks the workplace type, types the name, feeds
 * the address picker a result with request code 111, and fills project, subcontractor and phone.
 * It returns the form filled but not yet submitted. The success test submits it and reads the new
 * platform back by the group id the app saved. The refusal test counts the stored platforms first
 * and expects the same count after three refused submissions.
 */
package com.velsavex.backgroundmanagement.workplace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.velsavex.backgroundmanagement.App;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.common.login.paltform.PlatformAddressActivity;
import com.velsavex.backgroundmanagement.common.login.paltform.PlatformTypeActivity;
import com.velsavex.backgroundmanagement.statics.SharepreferenceString;
import com.velsavex.backgroundmanagement.util.SpUtil;
import com.velsavex.backgroundmanagement.workplace.paltform.WorkplacPlatformInfoActivity;
import com.velsavex.backgroundmanagement.workplace.paltform.WorkplacPlatformSucessActivity;

import org.junit.Test;

import java.util.Map;

/** W21 registering a new construct platform. */
public class WorkPlatformTest extends WorkplaceTestBase {

    private WorkplacPlatformInfoActivity form(String name) {
        PlatformTypeActivity types = start(PlatformTypeActivity.class, new Intent());
        click(types.findViewById(R.id.cv_work));
        WorkplacPlatformInfoActivity info = next(types, WorkplacPlatformInfoActivity.class);
        type(info, R.id.et_name, name);
        click(info.findViewById(R.id.ly_address));
        Intent picker = shadowOf(info).getNextStartedActivity();
        // The address row must start PlatformAddressActivity; its result is then injected instead
        // of being produced by that screen.
        assertEquals(PlatformAddressActivity.class.getName(), picker.getComponent().getClassName());
        shadowOf(info).receiveResult(picker, 111, new Intent().putExtra("address", "广东省深圳市宝安区新工地")
                .putExtra("province", "广东省").putExtra("city", "深圳市").putExtra("district", "宝安区"));
        type(info, R.id.et_project, "地铁十二号线");
        type(info, R.id.et_package, "中建分包");
        type(info, R.id.et_phone, "13800000009");
        return info;
    }

    @Test
    public void aConstructPlatformIsRegistered() {
        WorkplacPlatformInfoActivity info = form("新建智能工地");
        click(info.findViewById(R.id.tv_comfirm));
        // Registration moves on only after a reply, so the success screen is awaited with peek
        // before next takes it.
        waitFor(() -> shadowOf(info).peekNextStartedActivity() != null);
        WorkplacPlatformSucessActivity done = next(info, WorkplacPlatformSucessActivity.class);
        assertTrue(((TextView) done.findViewById(R.id.tv_type)).getText().length() > 0);

        Map<String, Object> p;
        synchronized (server.store) {
            // The new platform is looked up by the group id the app wrote to preferences after
            // registering, not by GROUP.
            p = server.store.platformByGroup(SpUtil.getString(App.getInstance(), SharepreferenceString.GROUPID, ""));
        }
        assertEquals("新建智能工地", p.get("Name"));
        assertEquals("construct", p.get("Type"));
        assertEquals("地铁十二号线", p.get("project_name"));
        assertEquals("中建分包", p.get("subcontractor"));
        assertEquals("宝安区", ((Map<?, ?>) p.get("account_address")).get("district"));
        // The platform's stored Email must equal the email saved in preferences.
        assertEquals(p.get("Email"), SpUtil.getString(App.getInstance(), SharepreferenceString.EMAIL, ""));
    }

    @Test
    public void emptyFieldsAndARepeatedNameAreRefused() {
        // The platform count is taken before any submission so the end of the test can show that
        // nothing was added.
        int platforms;
        synchronized (server.store) {
            platforms = server.store.platforms.size();
        }
        WorkplacPlatformInfoActivity info = form("");
        click(info.findViewById(R.id.tv_comfirm));
        // An empty name is refused at once, so the project check can only be reached after a name
        // is typed.
        assertEquals("工地名称不能为空", lastToast());
        type(info, R.id.et_project, "");
        type(info, R.id.et_name, "示例智能工地");
        click(info.findViewById(R.id.tv_comfirm));
        assertEquals("项目名称不能为空", lastToast());
        // With both fields filled, the name of the existing platform passes the local checks and
        // is refused only after a reply, hence the wait.
        type(info, R.id.et_project, "地铁十二号线");
        click(info.findViewById(R.id.tv_comfirm));
        waitFor(() -> "项目名称不能重复".equals(lastToast()));
        synchronized (server.store) {
            assertEquals(platforms, server.store.platforms.size());
        }
    }
}
