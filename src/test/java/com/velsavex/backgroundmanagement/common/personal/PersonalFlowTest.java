/*
 * Tests the personal tab, the my-platform screen with its name, phone and address edits, and
 * handing a platform from one account to another, checking each change in the test server's store.
 * personal logs in, clicks the row at position 4 and hosts the personal fragment in a bare
 * AppCompatActivity. myPlatform opens the my-platform screen from that tab once the platform name
 * has loaded. edu reads the WAREHOUSE platform record under the store's lock. A pending transfer
 * is either added to the store up front or made through the screens.
 */
package com.velsavex.backgroundmanagement.common.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.common.CommonTestBase;
import com.velsavex.backgroundmanagement.common.login.login.SelectPlatformActivity;
import com.velsavex.backgroundmanagement.common.login.paltform.PlatformAddressActivity;
import com.velsavex.backgroundmanagement.common.transfer.DealTransferEventActivity;
import com.velsavex.backgroundmanagement.common.transfer.TransferBackgroundActivity;
import com.velsavex.backgroundmanagement.common.transfer.TransferBackgroundResultActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

/** J18 personal page, J19 my platform, J20 edit name/phone, J21 edit address, J22-J24 transfers. */
public class PersonalFlowTest extends CommonTestBase {

    /**
     * Group id whose record edu reads, the platform these tests edit and transfer.
     */
    private static final String WAREHOUSE = "1597968315405";

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Logs in and picks the warehouse platform (which stores it as the current one), then shows its
     * personal tab as the main screens add it (J18). The tab sits in a plain host so the other tabs of
     * the platform's main screen are not involved.
     */
    private CommonPersonalFragment personal(String user, String password) {
        SelectPlatformActivity platforms = logIn(user, password);
        RecyclerView list = platforms.findViewById(R.id.rv_platform);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        // Lays the list out at 1080 by 4000 pixels so the row at position 4 has a view holder to
        // click.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        list.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.cv_platform).performClick();
        // The main screen the click started is dropped unbuilt, so it does not show up in later
        // reads of started activities.
        shadowOf(platforms).getNextStartedActivity();
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        CommonPersonalFragment tab = CommonPersonalFragment.newInstance("main");
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        return tab;
    }

    private CommonMyPlatformActivity myPlatform() {
        CommonPersonalFragment tab = personal(OWNER, "Admin1234");
        // The tab showing this name confirms the click stored the warehouse as the current
        // platform.
        waitFor(() -> "示例智能仓库".equals(text(tab.getView(), R.id.tv_companyname)));
        click(tab.getView().findViewById(R.id.rv_platform));
        CommonMyPlatformActivity screen = next(tab.getActivity(), CommonMyPlatformActivity.class);
        // The address is filled from the loaded profile, so a non-empty address means the screen
        // has its data.
        waitFor(() -> !((TextView) screen.findViewById(R.id.tv_address)).getText().toString().isEmpty());
        return screen;
    }

    private Map<String, Object> edu() {
        synchronized (server.store) {
            return server.store.platformByGroup(WAREHOUSE);
        }
    }

    /**
     * Depth-first search for the first TextView whose text equals the given one, returning null if
     * none matches. It is used to press a dialog button by its label.
     */
    private static TextView viewWithText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return (TextView) root;
        if (root instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                TextView found = viewWithText(((android.view.ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }

    @Test
    public void myPlatformShowsTheProfileAndEditsNameAndPhone() {
        CommonMyPlatformActivity screen = myPlatform();
        assertEquals("示例智能仓库", text(screen.getWindow().getDecorView(), R.id.tv_name));
        assertEquals("075512345005", text(screen.getWindow().getDecorView(), R.id.tv_phone));

        click(screen.findViewById(R.id.rv_name));
        CommonEditPlatformInfoActivity name = next(screen, CommonEditPlatformInfoActivity.class);
        // A blank entry is refused with a toast.
        type(name, R.id.et_info, " ");
        click(name.findViewById(R.id.tv_comfirm));
        assertEquals("输入的信息不能为空", lastToast());
        type(name, R.id.et_info, "新名字仓库");
        click(name.findViewById(R.id.tv_comfirm));
        waitFor(() -> "编辑成功".equals(lastToast()));
        assertEquals("新名字仓库", edu().get("Name"));

        click(screen.findViewById(R.id.rv_phone));
        CommonEditPlatformInfoActivity phone = next(screen, CommonEditPlatformInfoActivity.class);
        assertEquals("075512345005", ((EditText) phone.findViewById(R.id.et_info)).getText().toString());
        // A five-digit phone is refused, and the stored phone stays as it was.
        type(phone, R.id.et_info, "12345");
        click(phone.findViewById(R.id.tv_comfirm));
        assertEquals("手机号码格式不正确", lastToast());
        assertEquals("075512345005", edu().get("telephone"));
        type(phone, R.id.et_info, "13912345678");
        click(phone.findViewById(R.id.tv_comfirm));
        // A valid phone closes the edit screen once it is saved.
        waitFor(() -> phone.isFinishing());
        assertEquals("13912345678", edu().get("telephone"));
    }

    @Test
    public void addressIsPickedAndSaved() {
        CommonMyPlatformActivity screen = myPlatform();
        click(screen.findViewById(R.id.rv_address));
        CommonEditAddressActivity edit = next(screen, CommonEditAddressActivity.class);
        assertEquals("广东省深圳市南山区科技园5号", text(edit.getWindow().getDecorView(), R.id.tv_info));
        click(edit.findViewById(R.id.tv_info));
        // The request intent is kept so the picker's result can be handed back to the edit screen
        // by hand below.
        Intent request = shadowOf(edit).peekNextStartedActivityForResult().intent;
        PlatformAddressActivity picker = next(edit, PlatformAddressActivity.class);
        click(picker.findViewById(R.id.ll_address));
        Dialog wheels = ShadowDialog.getLatestDialog();
        // Confirming the wheels without turning them sets the province shown on the picker.
        click(viewWithText(wheels.getWindow().getDecorView(), "确定"));
        assertEquals("北京市", text(picker.getWindow().getDecorView(), R.id.tv_province));
        click(picker.findViewById(R.id.tv_comfirm));
        assertEquals("输入的信息不能为空", lastToast());
        type(picker, R.id.et_detail, "中关村1号");
        click(picker.findViewById(R.id.tv_comfirm));
        // The picker finishes with result code 111, which is passed to the edit screen together
        // with the picker's result intent.
        assertEquals(111, shadowOf(picker).getResultCode());
        shadowOf(edit).receiveResult(request, 111, shadowOf(picker).getResultIntent());
        assertEquals("北京市北京市东城区中关村1号", text(edit.getWindow().getDecorView(), R.id.tv_info));
        click(edit.findViewById(R.id.tv_comfirm));
        waitFor(() -> "编辑成功".equals(lastToast()));
        // Both the full address text and its district are stored on the platform record.
        assertEquals("北京市北京市东城区中关村1号", edu().get("GroupAddr"));
        @SuppressWarnings("unchecked") Map<String, Object> address = (Map<String, Object>) edu().get("account_address");
        assertEquals("东城区", address.get("district"));
    }

    private static Dialog passwordDialog() {
        // The password dialog is told apart from other dialogs by its et_remark field.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.et_remark) != null);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void withdrawingATransferTheReceiverAlreadyEndedLeavesTheScreenUsable() {
        synchronized (server.store) {
            // Adds a pending transfer with id 9901 from account 1 to account 3 for the warehouse
            // group before any screen opens.
            server.store.add("", "transfer_groups", standin.Json.obj("id", 9901L, "ID", 9901L, "groupid", WAREHOUSE,
                    "root_account_id", 1L, "transfer_root_account_id", 3L, "account", "receiver@mail.example",
                    "status", 0, "CreatedAt", "2026-01-05T09:30:00+08:00"));
        }
        CommonMyPlatformActivity screen = myPlatform();
        // Waits until the latest dialog is closed, so the click is not made while one is up.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        click(screen.findViewById(R.id.rv_transfer_background));
        TransferBackgroundResultActivity result = next(screen, TransferBackgroundResultActivity.class);
        assertEquals("receiver@mail.example", text(result.getWindow().getDecorView(), R.id.tv_transfer_account));
        synchronized (server.store) {
            server.store.remove("", "transfer_groups", 9901L); // the receiver turned it down meanwhile
        }
        // Withdrawing now meets a record that is gone. An error toast must appear and the confirm
        // dialog must be closed.
        click(result.findViewById(R.id.tv_cancel));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_comfirm));
        waitFor(() -> "转移记录不存在".equals(lastToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void transferIsOfferedWithdrawnThenAccepted() {
        CommonMyPlatformActivity screen = myPlatform();
        click(screen.findViewById(R.id.rv_transfer_background));
        TransferBackgroundActivity transfer = next(screen, TransferBackgroundActivity.class);
        click(transfer.findViewById(R.id.tv_submit));
        // An empty account is refused first, then an unknown account is refused after the lookup.
        assertEquals("请输入转移的账号", lastToast());
        type(transfer, R.id.et_transfer_account, "nobody@mail.example");
        click(transfer.findViewById(R.id.tv_submit));
        waitFor(() -> "该账号不存在".equals(lastToast()));
        type(transfer, R.id.et_transfer_account, "receiver@mail.example");
        click(transfer.findViewById(R.id.tv_submit));
        Dialog password = passwordDialog();
        ((EditText) password.findViewById(R.id.et_remark)).setText("Admin1234");
        click(password.findViewById(R.id.txt_confirm_bind_card));
        waitFor(() -> shadowOf(transfer).peekNextStartedActivity() != null);
        TransferBackgroundResultActivity result = next(transfer, TransferBackgroundResultActivity.class);
        waitFor(() -> "receiver@mail.example".equals(text(result.getWindow().getDecorView(), R.id.tv_transfer_account)));
        List<Map<String, Object>> pending;
        synchronized (server.store) {
            pending = server.store.list("", "transfer_groups");
            // The offer leaves exactly one transfer record in the store.
            assertEquals(1, pending.size());
        }

        // Opens my-platform again with the personal extra set to 1 and withdraws the pending offer
        // from there.
        CommonMyPlatformActivity mine = start(CommonMyPlatformActivity.class, new Intent().putExtra("personal", 1));
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        click(mine.findViewById(R.id.rv_transfer_background));
        TransferBackgroundResultActivity pendingScreen = next(mine, TransferBackgroundResultActivity.class);
        assertEquals("receiver@mail.example", text(pendingScreen.getWindow().getDecorView(), R.id.tv_transfer_account));
        click(pendingScreen.findViewById(R.id.tv_cancel));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_comfirm));
        waitFor(() -> "撤销成功".equals(lastToast()));
        synchronized (server.store) {
            // The list read earlier must now be empty.
            assertTrue(pending.isEmpty());
        }

        // Offers the transfer again from the first transfer screen, which still holds the
        // receiver's account.
        click(transfer.findViewById(R.id.tv_submit));
        Dialog again = passwordDialog();
        ((EditText) again.findViewById(R.id.et_remark)).setText("Admin1234");
        click(again.findViewById(R.id.txt_confirm_bind_card));
        waitFor(() -> shadowOf(transfer).peekNextStartedActivity() != null);
        // The result screen this starts is dropped unbuilt.
        shadowOf(transfer).getNextStartedActivity();

        // Logs in as the receiver and accepts the offer from the incoming-transfers screen.
        logIn("receiver@mail.example", "Recv1234");
        DealTransferEventActivity incoming = start(DealTransferEventActivity.class, new Intent());
        RecyclerView list = incoming.findViewById(R.id.rc_transfer_event);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        list.measure(0, 0);
        // Lays the list out so row 0 has a view holder.
        list.layout(0, 0, 1080, 2000);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertTrue(texts(row).contains("新名字仓库") || texts(row).contains("示例智能仓库"));
        click(row.findViewById(R.id.tv_accept));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_comfirm));
        waitFor(() -> "处理成功".equals(lastToast()));
        // Accepting moves the platform's root_account_id to 3.
        assertEquals(3L, ((Number) edu().get("root_account_id")).longValue());
    }
}
