/*
 * Drives a student's IC card screen and the registration QR screen, then checks the toasts, the
 * list rows and the records in server.store. studentCards walks from the student list to the card
 * screen. The remark-and-unbind test runs in order: an empty remark is refused, a remark is saved,
 * then the card is unbound. It ends by reading the stored card under the store's lock. The QR test
 * opens the QR screen from the student list and waits until both codes are drawn.
 */
package com.velsavex.backgroundmanagement.school;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.school.funtion.student.SchoolStudentActivity;
import com.velsavex.backgroundmanagement.school.funtion.student.qr.SchoolQrActivity;
import com.velsavex.backgroundmanagement.school.funtion.teacher.SchoolICCardActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** S8-S11: a student's IC card (list, remark, unbind) and the registration QR codes. */
public class CardAndQrTest extends SchoolTestBase {

    /**
     * Relies on the school holding exactly one student, since rows waits for one record before row
     * 0's view can be fetched.
     */
    private SchoolICCardActivity studentCards() {
        SchoolStudentActivity students = start(SchoolStudentActivity.class, new Intent());
        RecyclerView list = rows(students.findViewById(R.id.sv_student), 1);
        click(row(list, 0).findViewById(R.id.tv_student_ic_card));
        return next(students, SchoolICCardActivity.class);
    }

    @Test
    public void editsTheRemarkOfAStudentsCardAndUnbindsIt() {
        SchoolICCardActivity screen = studentCards();
        RecyclerView cards = rows(screen.findViewById(R.id.list_card), 1);
        // The message argument prints every text in the list, so a failure shows what the card row
        // actually held.
        assertTrue(texts(cards).toString(), texts(cards).contains("校园卡"));

        click(row(cards, 0).findViewById(R.id.ll_remark));
        // The first confirm runs with the remark field still empty, so it must be refused with a
        // toast before anything is saved.
        clickInDialog(R.id.txt_confirm_bind_card);
        assertEquals("请输入内容", lastToast());
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_remark)).setText("备用卡");
        clickInDialog(R.id.txt_confirm_bind_card);
        waitFor(() -> "修改成功".equals(lastToast()));
        waitFor(() -> texts(cards).contains("备用卡"));

        // The list is laid out again after the remark reload so that the view holder at position 0
        // reflects the refreshed row.
        click(row(rows(cards, 1), 0).findViewById(R.id.txt_card_delete));
        clickInDialog(R.id.tv_comfirm);
        waitFor(() -> "解绑成功".equals(lastToast()));
        // Waits until the list is empty, which means the unbound card is no longer shown.
        rows(cards, 0);
        // held reads the store's shared lists, so the reads happen inside the store's lock.
        synchronized (server.store) {
            assertEquals("备用卡", held("cards").get(0).get("remark"));
            // Unbinding keeps the card record and its saved remark, and drops bind_count to zero.
            assertEquals(0, held("cards").get(0).get("bind_count"));
        }
    }

    @Test
    public void showsBothRegistrationCodes() {
        SchoolStudentActivity students = start(SchoolStudentActivity.class, new Intent());
        click(students.findViewById(R.id.iv_qr));
        SchoolQrActivity screen = next(students, SchoolQrActivity.class);
        ImageView wx = screen.findViewById(R.id.img_wx_qr);
        ImageView app = screen.findViewById(R.id.img_app_qr);
        // The two images are set independently, so the test waits for both drawables rather than
        // just one.
        waitFor(() -> wx.getDrawable() != null && app.getDrawable() != null);
        assertNotNull(wx.getDrawable());
    }
}
