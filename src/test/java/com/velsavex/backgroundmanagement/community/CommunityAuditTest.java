/*
 * Drives the join-request review screens against the test server: the three-page request list, the
 * pending review with approve and reject, a processed request, the review-type settings and the QR
 * code screen. Each test starts a screen and waits for its loaded data to fill the views. It then
 * acts through clicks and checks toasts, the activity result and the records the server holds.
 * Several tests swap server.answer so that chosen request prefixes get status 131 or a bare reply,
 * which covers the error paths.
 */
package com.velsavex.backgroundmanagement.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.community.funtion.child.audit.AuditActivity;
import com.velsavex.backgroundmanagement.community.funtion.child.audit.AuditSettingsActivity;
import com.velsavex.backgroundmanagement.community.funtion.child.audit.HasAuditActivity;
import com.velsavex.backgroundmanagement.community.funtion.child.audit.WaitAuditActivity;
import com.velsavex.backgroundmanagement.community.funtion.child.audit.qr.QrActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.Json;

/** J5-J9: join requests by state, approving or rejecting one, a processed one, review types, the join QR codes. */
public class CommunityAuditTest extends CommunityScreens {

    /**
     * Selects the page without animation and waits until that page's fragment holds an employee
     * list with at least one row. The fragment is fetched by the same index, so the fragment
     * manager's list must be in page order. The one-element array lets the lambda hand the found
     * view back out.
     */
    private static RecyclerView page(AuditActivity screen, int index) {
        ViewPager pager = screen.findViewById(R.id.vp_audit);
        pager.setCurrentItem(index, false);
        RecyclerView[] found = new RecyclerView[1];
        waitFor(() -> {
            found[0] = ((androidx.fragment.app.FragmentActivity) screen).getSupportFragmentManager().getFragments()
                    .get(index).getView().findViewById(R.id.rv_employee);
            // Returning false while the adapter is missing or empty makes waitFor look again,
            // because rows appear only after the list loads.
            return found[0].getAdapter() != null && found[0].getAdapter().getItemCount() > 0;
        });
        return found[0];
    }

    @Test
    public void requestsAreListedByStateAndAPendingOneIsApproved() {
        AuditActivity screen = start(AuditActivity.class, new Intent());
        RecyclerView waiting = page(screen, 0);
        List<String> shown = rows(waiting);
        assertTrue(shown.toString(), shown.contains("王芳") && shown.contains("李明"));
        // Page 0 lists the two waiting requests, so the waiting total settles at 2 once the count
        // loads.
        waitFor(() -> "2".equals(((TextView) screen.findViewById(R.id.tv_waittotal)).getText().toString()));
        assertTrue(rows(page(screen, 1)).contains("张伟"));
        assertTrue(rows(page(screen, 2)).contains("赵敏"));

        // Opening the first waiting row leads to its review screen, and the name check confirms it
        // is that request before approving it.
        row(page(screen, 0), 0).performClick();
        WaitAuditActivity review = next(screen, WaitAuditActivity.class);
        waitFor(() -> "王芳".equals(((TextView) review.findViewById(R.id.tv_name)).getText().toString()));
        click(review.findViewById(R.id.tv_comfirm));
        waitFor(() -> "操作成功".equals(lastToast()));
        // Approving finishes the review with RESULT_OK and moves request 5102 to audit_status "1".
        // The reject test below gives "2".
        assertEquals(Activity.RESULT_OK, shadowOf(review).getResultCode());
        assertEquals("1", held("audits", 5102).get("audit_status"));
    }

    @Test
    public void aRefusedListIsReported() {
        // Only the list query gets status 131 here, and the screen must report it as a toast.
        server.answer = request -> request.startsWith("GET /facex/api/v2/district/audit/info/all?") ? Json.obj("status", 131) : null;
        start(AuditActivity.class, new Intent());
        waitFor(() -> "没有操作权限".equals(lastToast()));
    }

    @Test
    public void aPendingRequestWithProofsIsRejected() {
        WaitAuditActivity review = start(WaitAuditActivity.class, new Intent().putExtra("id", "5101"));
        RecyclerView proofs = review.findViewById(R.id.rl_prove);
        TextView address = review.findViewById(R.id.tv_address);
        // Request 5101 has two proofs and an address, and both must load before the reject click,
        // so that it acts on a filled screen.
        waitFor(() -> proofs.getAdapter() != null && proofs.getAdapter().getItemCount() == 2
                && "1栋 101".equals(address.getText().toString().trim()));
        click(review.findViewById(R.id.tv_fail));
        waitFor(() -> "操作成功".equals(lastToast()));
        assertEquals("2", held("audits", 5101).get("audit_status"));

        // An unknown request shows the server's error.
        start(WaitAuditActivity.class, new Intent().putExtra("id", "999"));
        // Id 999 matches no held request, so any toast other than the success one counts as the
        // reported error.
        waitFor(() -> lastToast() != null && !"操作成功".equals(lastToast()));
    }

    @Test
    public void aReplyWithoutTheRequestLeavesItsReviewEmpty() {
        // The detail reply has status 0 but no request data, and the screen must cope with the
        // missing fields.
        server.answer = request -> request.startsWith("GET /facex/api/v2/district/audit/info?") ? Json.obj("status", 0) : null;
        // What reaches the main thread uncaught ends the app on a device.
        List<Throwable> crashes = new ArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.currentThread().getUncaughtExceptionHandler();
        // Collects exceptions that escape on this thread, so a crash in a reply callback fails the
        // assert below instead of ending the run. The previous handler is put back in finally.
        Thread.currentThread().setUncaughtExceptionHandler((t, e) -> crashes.add(e));
        try {
            WaitAuditActivity review = start(WaitAuditActivity.class, new Intent().putExtra("id", "5101"));
            RecyclerView proofs = review.findViewById(R.id.rl_prove);
            waitFor(() -> proofs.getAdapter() != null && proofs.getAdapter().getItemCount() == 2);
            // The request's reply comes back within a second.
            long end = System.currentTimeMillis() + 1000;
            waitFor(() -> System.currentTimeMillis() > end);
            assertEquals("", ((TextView) review.findViewById(R.id.tv_name)).getText().toString());
        } finally {
            Thread.currentThread().setUncaughtExceptionHandler(before);
        }
        assertTrue(crashes.toString(), crashes.isEmpty());
    }

    @Test
    public void refusedRequestsProofsAndDecisionsAreReported() {
        // Every GET under the audit path fails with 131, so the request info and its proofs each
        // report their own error. Each screen is checked against a freshly reset toast record.
        server.answer = request -> request.startsWith("GET /facex/api/v2/district/audit/") ? Json.obj("status", 131) : null;
        for (Class<? extends Activity> screen : List.of(WaitAuditActivity.class, HasAuditActivity.class)) {
            ShadowToast.reset();
            start(screen, new Intent().putExtra("id", "5101"));
            waitFor(() -> ShadowToast.showedToast("没有操作权限") && ShadowToast.showedToast("获取证明材料错误"));
        }

        // Now only the decision POST fails. The name still loads, but confirming shows the 131
        // toast, the screen still finishes, and request 5101 stays at status "0".
        server.answer = request -> request.startsWith("POST /facex/api/v2/district/audit?") ? Json.obj("status", 131) : null;
        WaitAuditActivity review = start(WaitAuditActivity.class, new Intent().putExtra("id", "5101"));
        waitFor(() -> "李明".equals(((TextView) review.findViewById(R.id.tv_name)).getText().toString()));
        ShadowToast.reset();
        click(review.findViewById(R.id.tv_comfirm));
        waitFor(() -> "没有操作权限".equals(lastToast()));
        assertTrue(review.isFinishing());
        assertEquals("0", held("audits", 5101).get("audit_status"));
    }

    @Test
    public void aProcessedRequestShowsItsResult() {
        HasAuditActivity done = start(HasAuditActivity.class, new Intent().putExtra("id", "5104"));
        TextView result = done.findViewById(R.id.tv_result);
        // Request 5104 was processed as a failure, so its result text and audit time come from
        // that held record.
        waitFor(() -> result.getText().toString().contains("审核失败"));
        assertEquals("2024-04-23 09:00:00", ((TextView) done.findViewById(R.id.tv_audittime)).getText().toString());
    }

    @Test
    public void reviewTypesAreSavedAndKept() {
        AuditSettingsActivity settings = start(AuditSettingsActivity.class, new Intent());
        ((CheckBox) settings.findViewById(R.id.cb_family)).setChecked(true);
        ((CheckBox) settings.findViewById(R.id.cb_renter)).setChecked(true);
        click(settings.findViewById(R.id.tv_submit));
        waitFor(() -> "保存成功".equals(lastToast()));
        // Ticking the family and renter boxes saves types "3" and "6", and a reopened screen reads
        // the renter box back as ticked.
        assertEquals(List.of("3", "6"), held("settings").get(0).get("audit_types"));
        assertTrue(((CheckBox) start(AuditSettingsActivity.class, new Intent()).findViewById(R.id.cb_renter)).isChecked());
    }

    @Test
    public void joinQrCodesAreSavedOnceLoaded() {
        QrActivity qr = start(QrActivity.class, new Intent());
        // Each save button succeeds only once its QR image has loaded, so each round resets the
        // toasts, clicks and idles three seconds until the success toast shows.
        for (int save : new int[]{R.id.txt_save_wx_code, R.id.txt_save_app_code}) {
            waitFor(() -> {
                ShadowToast.reset();
                click(qr.findViewById(save));
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
                return "保存成功".equals(lastToast());
            });
        }
        assertTrue(((ImageView) qr.findViewById(R.id.img_app_qr)).getDrawable() != null);
    }
}
