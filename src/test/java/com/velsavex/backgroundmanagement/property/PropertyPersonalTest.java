/*
 * Exercises the personal tab of the property main screen and the "my platform" screens reached
 * from it, checking navigation, the logout flag and the platform's name and address saved in
 * server.store. personalTab selects the tab and waits until its company name has loaded, and
 * myPlatform builds on it to open the platform screen. Each test starts from enter() and follows
 * the screens that next() returns.
 */
package com.velsavex.backgroundmanagement.property;

import static com.velsavex.backgroundmanagement.property.PropertyFlowTest.GROUP;
import static com.velsavex.backgroundmanagement.property.PropertyFlowTest.enter;
import static com.velsavex.backgroundmanagement.property.PropertyFlowTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.velsavex.backgroundmanagement.App;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.StandInTestBase;
import com.velsavex.backgroundmanagement.common.login.login.LoginActivity;
import com.velsavex.backgroundmanagement.common.login.login.SelectPlatformActivity;
import com.velsavex.backgroundmanagement.common.login.paltform.PlatformAddressActivity;
import com.velsavex.backgroundmanagement.common.transfer.TransferBackgroundActivity;
import com.velsavex.backgroundmanagement.property.personal.PropertyEditAddressActivity;
import com.velsavex.backgroundmanagement.property.personal.PropertyEditPlatformInfoActivity;
import com.velsavex.backgroundmanagement.property.personal.PropertyMyPlatformActivity;
import com.velsavex.backgroundmanagement.property.personal.PropertyPersonalFragment;

import com.velsavex.backgroundmanagement.statics.SharepreferenceString;
import com.velsavex.backgroundmanagement.util.SpUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

/** The property personal tab: switching platform, logging out, my platform, its name and address edits, the transfer row. */
public class PropertyPersonalTest extends StandInTestBase {

    /**
     * Selects the fourth bottom tab (index 3), takes the view of the PropertyPersonalFragment
     * among the attached fragments, and returns once its company name shows the platform's name.
     */
    private static View personalTab(PropertyActivity main) {
        ((TabLayout) main.findViewById(R.id.bottom_tab)).getTabAt(3).select();
        View personal = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            if (f instanceof PropertyPersonalFragment) personal = f.getView();
        // The loop reassigns personal, so the lambda needs this effectively final copy.
        View tab = personal;
        // The company name arriving shows the tab has its platform data before any of its rows are
        // clicked.
        waitFor(() -> "示例物业楼宇".equals(((TextView) tab.findViewById(R.id.tv_companyname)).getText().toString()));
        return tab;
    }

    private static PropertyMyPlatformActivity myPlatform() {
        PropertyActivity main = enter();
        click(personalTab(main).findViewById(R.id.rv_platform));
        return next(main, PropertyMyPlatformActivity.class);
    }

    @Test
    public void personalTabSwitchesPlatformAndLogsOut() {
        PropertyActivity main = enter();
        View tab = personalTab(main);
        // The rv_reset row is hidden for this account.
        assertEquals(View.GONE, tab.findViewById(R.id.rv_reset).getVisibility());
        click(tab.findViewById(R.id.rv_choosePlatfrom));
        next(main, SelectPlatformActivity.class);

        click(tab.findViewById(R.id.ly_loginout));
        // Logging out needs its confirmation dialog's tv_comfirm pressed before the login screen
        // opens.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_comfirm));
        next(main, LoginActivity.class);
        // Logout clears the ISLOGIN flag; the default false is only returned when the key is
        // absent, so the check cannot tell a cleared flag from a removed one.
        assertFalse(SpUtil.getBoolean(App.getInstance(), SharepreferenceString.ISLOGIN, false));
    }

    @Test
    public void platformNameIsEditedAndTheTransferRowOpensATransfer() {
        PropertyMyPlatformActivity mine = myPlatform();
        assertEquals("PJ0107", text(mine, R.id.tv_code));
        click(mine.findViewById(R.id.rv_transfer_background));
        // next() leaves the platform screen usable, so the same activity is used again for the
        // name row.
        next(mine, TransferBackgroundActivity.class);

        click(mine.findViewById(R.id.rv_name));
        PropertyEditPlatformInfoActivity edit = next(mine, PropertyEditPlatformInfoActivity.class);
        ((EditText) edit.findViewById(R.id.et_info)).setText("");
        click(edit.findViewById(R.id.tv_comfirm));
        // Empty text is refused with a toast before anything is sent.
        assertEquals("输入的信息不能为空", lastToast());
        ((EditText) edit.findViewById(R.id.et_info)).setText("新物业楼宇");
        click(edit.findViewById(R.id.tv_comfirm));
        waitFor(() -> "编辑成功".equals(lastToast()));
        synchronized (server.store) {
            // The new name is stored under the platform's "Name" key.
            assertEquals("新物业楼宇", server.store.platformByGroup(GROUP).get("Name"));
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void addressIsPickedAndSaved() {
        PropertyMyPlatformActivity mine = myPlatform();
        click(mine.findViewById(R.id.rv_address));
        PropertyEditAddressActivity edit = next(mine, PropertyEditAddressActivity.class);
        click(edit.findViewById(R.id.tv_info));
        // tv_info starts PlatformAddressActivity for a result; the test answers with
        // receiveResult, passing 111 as the result code, instead of running that screen.
        Intent pick = shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals(PlatformAddressActivity.class.getName(), pick.getComponent().getClassName());
        shadowOf(edit).receiveResult(pick, 111, new Intent().putExtra("address", "广东省深圳市福田区福华路9号")
                .putExtra("province", "广东省").putExtra("city", "深圳市").putExtra("district", "福田区"));
        // Confirming sends the address the result carried, with its province, city and district.
        click(edit.findViewById(R.id.tv_comfirm));
        waitFor(() -> "编辑成功".equals(lastToast()));
        synchronized (server.store) {
            // The address is stored as a nested map under "account_address", hence the unchecked
            // cast the method suppresses.
            Map<String, Object> address = (Map<String, Object>) server.store.platformByGroup(GROUP).get("account_address");
            assertEquals("福田区", address.get("district"));
            assertEquals("广东省深圳市福田区福华路9号", address.get("address"));
        }
    }
}
