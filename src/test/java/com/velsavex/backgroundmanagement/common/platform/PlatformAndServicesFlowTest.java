/*
 * Drives the update check, the add-platform flow, the scanner's gallery pick and the WeChat
 * sign-in callback through real screens under Robolectric, against the server that CommonTestBase
 * provides. Each test first seeds `server.store` or sets `server.answer`, then starts a screen and
 * moves on with `next`, `click` and `type`. Checks look at toasts, dialogs, popups, the "version"
 * preference, files and the server's stored platforms. Every read or write of `server.store` here
 * holds that object's lock. The two static helpers read a TextView's text and find a view by its
 * exact text.
 */
package com.velsavex.backgroundmanagement.common.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.velsavex.backgroundmanagement.App;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.common.CommonTestBase;
import com.velsavex.backgroundmanagement.common.login.login.SelectPlatformActivity;
import com.velsavex.backgroundmanagement.common.login.paltform.PlatformAddressActivity;
import com.velsavex.backgroundmanagement.common.login.paltform.PlatformInfoActivity;
import com.velsavex.backgroundmanagement.common.login.paltform.PlatformTypeActivity;
import com.velsavex.backgroundmanagement.common.setting.AboutActivity;
import com.velsavex.backgroundmanagement.common.zxing.CustomCaptureActivity;
import com.velsavex.backgroundmanagement.school.SchoolActivity;
import com.velsavex.backgroundmanagement.util.SpUtil;
import com.velsavex.backgroundmanagement.workplace.paltform.WorkplacPlatformSucessActivity;
import com.velsavex.backgroundmanagement.wxapi.WXEntryActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.List;
import java.util.Map;

import standin.Json;

/** J10 update check, J11 add a platform, J33 the scanner screen, J34 the WeChat callback. */
public class PlatformAndServicesFlowTest extends CommonTestBase {

    /**
     * Casts the view found by id to TextView, so an id that names any other view type throws
     * ClassCastException instead of returning text.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Searches depth first, checking the root before its children in child order, and returns the
     * first TextView whose whole text equals `text`. It returns null when nothing matches. Dialog
     * buttons and popup lines are found this way because the test has no id for them.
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

    /**
     * With no release stored, About reports the app is current and hides the new-version marker.
     * After a 9.9.9 release is added, logging in offers it with its release text. Cancelling the
     * offer still leaves "9.9.9" in the preference, and About then shows the marker and offers it
     * again. Once the preference is cleared, a platform's home screen shows the offer as a popup.
     */
    @Test
    public void aNewerReleaseIsOfferedOnEachCheckingScreen() {
        AboutActivity current = start(AboutActivity.class, new Intent());
        click(current.findViewById(R.id.rl_version));
        waitFor(() -> "已经是最新版本".equals(lastToast()));
        assertEquals(View.GONE, current.findViewById(R.id.tv_new).getVisibility());
        // The release is added while holding the store's lock, the same lock every other access to
        // `server.store` in these tests takes.
        synchronized (server.store) {
            server.store.add("", "apk", Json.obj("version_name", "9.9.9", "apk_path", App.BASE_URL + "/apk/app.apk",
                    "release_text", "修复若干问题", "is_mandatory", false));
        }
        SelectPlatformActivity platforms = logIn(OWNER, "Admin1234");
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals("修复若干问题", text(offer.getWindow().getDecorView(), R.id.tv_message));
        click(offer.findViewById(R.id.tv_cancel));
        // Cancelling does not clear the remembered version, so the preference already holds 9.9.9
        // when the dialog closes.
        assertEquals("9.9.9", SpUtil.getString(App.getInstance(), "version", ""));

        AboutActivity about = start(AboutActivity.class, new Intent());
        waitFor(() -> about.findViewById(R.id.tv_new).getVisibility() == View.VISIBLE);
        click(about.findViewById(R.id.rl_version));
        // Requires a dialog other than the login offer, so the earlier dialog, if still showing,
        // cannot satisfy the wait.
        waitFor(() -> ShadowDialog.getLatestDialog() != offer && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("修复若干问题", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_message));

        // Clears the remembered version before the platform is opened. The last assertion then
        // shows the home screen wrote 9.9.9 back.
        SpUtil.putString(App.getInstance(), "version", "");
        RecyclerView list = platforms.findViewById(R.id.rv_platform);
        // Robolectric only records started intents, so the intent from the sixth row (index 5) is
        // taken from the shadow and started by hand as SchoolActivity.
        row(list, 5).findViewById(R.id.cv_platform).performClick();
        start(SchoolActivity.class, shadowOf(platforms).getNextStartedActivity());
        waitFor(() -> shadowOf(App.getInstance()).getLatestPopupWindow() != null);
        PopupWindow popup = shadowOf(App.getInstance()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // The popup line is matched on its whole text, so both the label and the version number
        // must match exactly.
        assertNotNull(viewWithText(popup.getContentView(), "发现新版本 9.9.9"));
        assertEquals("9.9.9", SpUtil.getString(App.getInstance(), "version", ""));
    }

    /**
     * The download reply is a JSON object with status 0, not a package. Even so, updateApp.apk
     * must exist in the app's private files directory after the failure toast appears.
     */
    @Test
    public void anUpdateIsDownloadedIntoTheAppsOwnStorage() {
        synchronized (server.store) {
            server.store.add("", "apk", Json.obj("version_name", "9.9.9", "apk_path", App.BASE_URL + "/apk/app.apk",
                    "release_text", "修复若干问题", "is_mandatory", false));
        }
        // Replaces only the reply to the APK request. The hook returns null for every other
        // request.
        server.answer = request -> request.startsWith("GET /apk/app.apk") ? Json.obj("status", 0) : null;
        AboutActivity about = start(AboutActivity.class, new Intent());
        waitFor(() -> about.findViewById(R.id.tv_new).getVisibility() == View.VISIBLE);
        click(about.findViewById(R.id.rl_version));
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        // The reply is no package of this app, so the check refuses it after the download.
        waitFor(() -> "下载失败".equals(lastToast()));
        // `getFilesDir()` is the app's internal storage, and the file is still there after the
        // check rejected it.
        assertTrue(new File(App.getInstance().getFilesDir(), "updateApp.apk").isFile());
    }

    /**
     * Adding an enterprise platform fails first for an empty name, then for a bad phone, then for
     * a taken name. After that, a new name succeeds and is stored with its type, full address and
     * root account 1. Logging in again lists 8 platforms.
     */
    @Test
    public void aPlatformIsAddedWithItsAddress() {
        SelectPlatformActivity platforms = logIn(OWNER, "Admin1234");
        click(platforms.findViewById(R.id.ly_addplatfrom));
        PlatformTypeActivity types = next(platforms, PlatformTypeActivity.class);
        click(types.findViewById(R.id.cv_company));
        PlatformInfoActivity info = next(types, PlatformInfoActivity.class);
        click(info.findViewById(R.id.tv_comfirm));
        // Checked at once without waiting, so the empty-name refusal happens on the screen before
        // any request.
        assertEquals("平台名称不能为空", lastToast());
        type(info, R.id.et_name, "示例企业楼宇");
        click(info.findViewById(R.id.ly_address));
        // The intent is only peeked, not consumed, because `receiveResult` later needs this same
        // request to route the picker's answer back to `info`.
        Intent request = shadowOf(info).peekNextStartedActivityForResult().intent;
        PlatformAddressActivity picker = next(info, PlatformAddressActivity.class);
        click(picker.findViewById(R.id.ll_address));
        // Accepts the region dialog through its button found by the text 确定. The address below is
        // the picked region followed by the typed detail.
        click(viewWithText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        type(picker, R.id.et_detail, "长安街1号");
        click(picker.findViewById(R.id.tv_comfirm));
        // Robolectric does not pass results between activities, so the picker's result code and
        // intent are delivered to `info` by hand.
        shadowOf(info).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("北京市北京市东城区长安街1号", text(info.getWindow().getDecorView(), R.id.tv_address));
        type(info, R.id.et_phone, "123");
        click(info.findViewById(R.id.tv_comfirm));
        // "123" fails the phone format check on the screen, so this toast is also asserted without
        // waiting.
        assertEquals("请输入正确的手机号码", lastToast());
        type(info, R.id.et_phone, "13912341234");
        click(info.findViewById(R.id.tv_comfirm));
        // Waits here because the duplicate-name refusal comes back from the server.
        waitFor(() -> "平台名称已存在".equals(lastToast()));

        type(info, R.id.et_name, "新增企业楼宇");
        click(info.findViewById(R.id.tv_comfirm));
        waitFor(() -> shadowOf(info).peekNextStartedActivity() != null);
        next(info, WorkplacPlatformSucessActivity.class);
        synchronized (server.store) {
            // The accepted platform is expected as the last entry of the store's list.
            List<Map<String, Object>> all = server.store.platforms;
            Map<String, Object> added = all.get(all.size() - 1);
            assertEquals("新增企业楼宇", added.get("Name"));
            assertEquals("enterprise", added.get("Type"));
            assertEquals("北京市北京市东城区长安街1号", added.get("GroupAddr"));
            // Goes through Number so the check holds whether the store kept the id as Integer or
            // Long.
            assertEquals(1L, ((Number) added.get("root_account_id")).longValue());
        }
        SelectPlatformActivity again = logIn(OWNER, "Admin1234");
        RecyclerView list = again.findViewById(R.id.rv_platform);
        // The fresh login waits until the adapter reports 8 rows, a count that includes the
        // platform just added.
        waitFor(() -> list.getAdapter().getItemCount() == 8);
    }

    /**
     * The gallery is opened with ACTION_PICK on the external images URI. Returning a picture with
     * no code finishes the scanner and shows the no-QR-code toast.
     */
    @Test
    public void scannerOpensTheGalleryAndReportsAPictureWithoutCode() {
        CustomCaptureActivity scanner = start(CustomCaptureActivity.class, new Intent());
        click(scanner.findViewById(R.id.iv_photo));
        // Reading the next result request also removes it from the shadow, so the intent is kept
        // and reused for `receiveResult`.
        Intent pick = shadowOf(scanner).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());
        shadowOf(scanner).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/1")));
        waitFor(scanner::isFinishing);
        assertEquals("没有扫描到二维码", lastToast());
    }

    /**
     * Calls `onResp` directly with a successful SendAuth response (errCode 0) instead of going
     * through the SDK's intent handling. The code must then be rebroadcast to the app, and the
     * entry screen must finish.
     */
    @Test
    public void weChatSignInAnswerIsPassedOnToTheApp() {
        WXEntryActivity entry = start(WXEntryActivity.class, new Intent());
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = 0;
        resp.code = "wx-code";
        entry.onResp(resp);
        List<Intent> sent = shadowOf(App.getInstance()).getBroadcastIntents();
        // The newest broadcast is taken to be the one `onResp` sent.
        Intent result = sent.get(sent.size() - 1);
        assertEquals("wx_get_message_result", result.getAction());
        assertEquals("wx-code", result.getStringExtra("get_message_code"));
        assertTrue(entry.isFinishing());
    }
}
