/*
 * Hosts the workplace personal fragment inside WorkActivity and edits the platform's name, phone
 * and address through its pages, checking each change in the stored platform record. platform()
 * reads that record for GROUP under the store's lock, and the test polls it until each edit lands.
 * The edits run in order from one MyPlatformActivity, each opening an edit page via next and
 * confirming it. A malformed phone number is refused by toast before the valid one is sent.
 */
package com.velsavex.backgroundmanagement.workplace;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.statics.SharepreferenceString;
import com.velsavex.backgroundmanagement.util.SpUtil;
import com.velsavex.backgroundmanagement.workplace.personal.CompanyPersonalFragment;
import com.velsavex.backgroundmanagement.workplace.personal.EditAddressActivity;
import com.velsavex.backgroundmanagement.workplace.personal.EditPlatformInfoActivity;
import com.velsavex.backgroundmanagement.workplace.personal.MyPlatformActivity;

import org.junit.Test;

import java.util.Map;

/** O1-O4 the workplace's own personal tab and platform pages (built and declared, though no menu opens them). */
public class WorkPersonalTest extends WorkplaceTestBase {

    /**
     * Looks up the platform record for GROUP while holding the store's lock, the same lock the
     * other tests take before touching the store.
     */
    private Map<String, Object> platform() {
        synchronized (server.store) {
            return server.store.platformByGroup(GROUP);
        }
    }

    @Test
    public void platformNamePhoneAndAddressAreEdited() {
        WorkActivity host = start(WorkActivity.class, new Intent());
        CompanyPersonalFragment tab = CompanyPersonalFragment.newInstance("main");
        // commitNow attaches the fragment synchronously, so its view exists for the lookups that
        // follow.
        host.getSupportFragmentManager().beginTransaction().add(R.id.fl_container, tab).commitNow();
        waitFor(() -> "示例智能工地".equals(((TextView) tab.getView().findViewById(R.id.tv_companyname)).getText().toString()));
        // By the time the company name shows, preferences must also hold background id 104.
        assertEquals(104, SpUtil.getInt(host, SharepreferenceString.BACKGROUND_ID, 0));
        click(tab.getView().findViewById(R.id.rv_platform));
        MyPlatformActivity mine = next(host, MyPlatformActivity.class);
        assertEquals("示例智能工地", ((TextView) mine.findViewById(R.id.tv_name)).getText().toString());

        click(mine.findViewById(R.id.rv_name));
        EditPlatformInfoActivity name = next(mine, EditPlatformInfoActivity.class);
        ((EditText) name.findViewById(R.id.et_info)).setText("一号智能工地");
        click(name.findViewById(R.id.tv_comfirm));
        waitFor(() -> "编辑成功".equals(lastToast()));
        assertEquals("一号智能工地", platform().get("Name"));

        click(mine.findViewById(R.id.rv_phone));
        EditPlatformInfoActivity phone = next(mine, EditPlatformInfoActivity.class);
        ((EditText) phone.findViewById(R.id.et_info)).setText("12345");
        click(phone.findViewById(R.id.tv_comfirm));
        // The five-digit number is refused with no wait at all, so the format check runs before
        // anything is sent.
        assertEquals("手机号码格式不正确", lastToast());
        ((EditText) phone.findViewById(R.id.et_info)).setText("13800000004");
        click(phone.findViewById(R.id.tv_comfirm));
        waitFor(() -> "13800000004".equals(platform().get("telephone")));

        click(mine.findViewById(R.id.rv_address));
        EditAddressActivity address = next(mine, EditAddressActivity.class);
        click(address.findViewById(R.id.tv_info));
        Intent picker = shadowOf(address).getNextStartedActivity();
        // The picker's answer is delivered by hand with request code 111, carrying the full
        // address and its province, city and district, which the page sends on confirm.
        shadowOf(address).receiveResult(picker, 111, new Intent().putExtra("address", "广东省深圳市福田区新址")
                .putExtra("province", "广东省").putExtra("city", "深圳市").putExtra("district", "福田区"));
        click(address.findViewById(R.id.tv_comfirm));
        waitFor(() -> "广东省深圳市福田区新址".equals(platform().get("GroupAddr")));
        // The district is stored inside the nested account_address map, while GroupAddr holds the
        // full address as one string.
        assertEquals("福田区", ((Map<?, ?>) platform().get("account_address")).get("district"));
    }
}
