package com.velsavex.backgroundmanagement.community.funtion.child;

import android.app.Activity;
import android.content.Intent;

import com.velsavex.backgroundmanagement.community.funtion.child.entrance.*;
import com.velsavex.backgroundmanagement.community.funtion.child.property.*;
import com.velsavex.backgroundmanagement.community.funtion.child.proprietor.*;
import com.velsavex.backgroundmanagement.community.funtion.child.room.*;
import com.velsavex.backgroundmanagement.community.funtion.child.room.add.*;
import com.velsavex.backgroundmanagement.community.funtion.child.room.device.*;
import com.velsavex.backgroundmanagement.community.funtion.child.room.manager.*;

import org.junit.Test;

public class SmokeScratchTest extends CommunityPeopleTestBase {
    private void tryStart(Class<? extends Activity> c, Intent it) {
        try {
            Activity a = start(c, it);
            waitForQuiet();
            System.out.println("SMOKE OK " + c.getSimpleName() + " " + texts(a.getWindow().getDecorView()));
        } catch (Throwable e) {
            System.out.println("SMOKE FAIL " + c.getSimpleName() + " " + e);
            Throwable t = e;
            while (t.getCause() != null) t = t.getCause();
            System.out.println("   root " + t);
            for (StackTraceElement el : t.getStackTrace()) if (el.getClassName().contains("velsavex")) { System.out.println("   at " + el); break; }
        }
    }

    private void waitForQuiet() {
        long end = System.currentTimeMillis() + 1500;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    @Test
    public void smoke() {
        tryStart(RoomActivity.class, new Intent());
        tryStart(AddDistrictActivity.class, new Intent());
        tryStart(AddBlockDoorActivity.class, new Intent().putExtra("id", "5001"));
        tryStart(DistrictManagerActivity.class, new Intent().putExtra("unit_id", "5001"));
        tryStart(AddRoomActivity.class, new Intent().putExtra("unit_id", "5001"));
        tryStart(RoomDetailActivity.class, new Intent().putExtra("unit_id", "5001").putExtra("floor_no", 0).putExtra("name", "1栋"));
        tryStart(AddProprietorActivity.class, new Intent().putExtra("department_id", "102").putExtra("department_name", "1栋"));
        tryStart(DistrictDeviceActivity.class, new Intent().putExtra("unit_id", "5001").putExtra("floor_id", "5101").putExtra("name", "1栋大门"));
        tryStart(ProprietorActivity.class, new Intent());
        tryStart(ProprietorActivityAdd.class, new Intent());
        tryStart(SearchProprietorActivity.class, new Intent());
        tryStart(PeopleOpenDoorPermissionActivity.class, new Intent());
        tryStart(PropertyActivity.class, new Intent());
        tryStart(SearchPropertyActivity.class, new Intent());
        tryStart(AddPropertyActivity.class, new Intent());
        tryStart(DeviceActivity.class, new Intent());
        tryStart(AddCommunityDeviceActivity.class, new Intent());
        tryStart(AddCommunityIndoorDeviceActivity.class, new Intent());
        tryStart(CommunityEntranceActivity.class, new Intent());
    }
}
