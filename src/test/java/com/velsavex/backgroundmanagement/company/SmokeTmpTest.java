package com.velsavex.backgroundmanagement.company;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.velsavex.backgroundmanagement.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SmokeTmpTest extends CompanyTestBase {
    @Test
    public void all() throws Exception {
        CompanyActivity main = openCompany();
        for (int i = 0; i < 4; i++) {
            try { View v = tab(main, i); System.out.println("TAB " + i + " " + texts(v)); } catch (Throwable t) { System.out.println("TAB " + i + " FAIL"); t.printStackTrace(System.out); }
        }
        View f = tab(main, 1);
        int[] ids = {R.id.cv_employee, R.id.cv_visitor, R.id.cv_recognition, R.id.cv_attendance, R.id.cv_entrance, R.id.cv_apartment};
        for (int id : ids) {
            try {
                click(f.findViewById(id));
                Intent in = shadowOf(main).getNextStartedActivity();
                System.out.println("TILE " + main.getResources().getResourceEntryName(id) + " -> " + in);
                if (in == null) continue;
                Activity a = Robolectric.buildActivity(Class.forName(in.getComponent().getClassName()).asSubclass(Activity.class), in).setup().get();
                Thread.sleep(1500);
                shadowOf(android.os.Looper.getMainLooper()).idle();
                System.out.println("SCREEN " + a.getClass().getSimpleName() + " " + texts(a.getWindow().getDecorView()) + " toast=" + lastToast());
            } catch (Throwable t) { System.out.println("TILE FAIL " + id); t.printStackTrace(System.out); }
        }
    }
}
