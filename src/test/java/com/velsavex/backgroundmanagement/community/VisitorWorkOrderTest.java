/*
 * Checks the visitor list, the work orders and the work-order switch against the server's store.
 * The order test starts on the main screen, waits for its dashboard, opens the work-order screen
 * and works on the list in the first pager fragment. From there it opens a detail, dispatches
 * order 5801 to a chosen handler and finishes order 5802 with a reason. Each step is confirmed by
 * a toast and then by the stored record.
 */
package com.velsavex.backgroundmanagement.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.community.funtion.child.visitor.VisitorCommunityActivity;
import com.velsavex.backgroundmanagement.community.funtion.child.workorder.WorkOrderActivity;
import com.velsavex.backgroundmanagement.community.funtion.child.workorder.WorkOrderDetailActivity;
import com.velsavex.backgroundmanagement.community.funtion.child.workorder.WorkOrderDispatchActivity;
import com.velsavex.backgroundmanagement.community.funtion.child.workorder.WorkOrderEndActivity;
import com.velsavex.backgroundmanagement.community.funtion.child.workorder.WorkOrderSettingActivity;

import org.junit.Test;

import java.util.List;

/** J28-J29 visitors (list, delete); J30-J34 work orders (list and badges, detail, dispatch, finish, the switch). */
public class VisitorWorkOrderTest extends CommunityScreens {

    @Test
    public void visitorsAreListedAndOneIsDeleted() {
        VisitorCommunityActivity visitors = start(VisitorCommunityActivity.class, new Intent());
        RecyclerView list = visitors.findViewById(R.id.rv_employee);
        // There are two seeded visitors: one still valid ("可访问") and one expired ("已过期").
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        List<String> shown = rows(list);
        assertTrue(shown.toString(), shown.containsAll(List.of("刘访客", "可访问", "何访客", "已过期")));
        // Deletes the second row; afterwards the platform's people hold no one named "何访客".
        row(list, 1).performLongClick();
        clickText("删除");
        clickText("确定");
        waitFor(() -> "删除成功".equals(lastToast()));
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(held("people").stream().noneMatch(p -> "何访客".equals(p.get("name"))));
    }

    /**
     * The fragment is looked up inside the wait because the pager may not have created the page or
     * loaded its list yet. The one-element array carries the found list out of the lambda, since
     * captured locals must be effectively final.
     */
    private static RecyclerView orders(WorkOrderActivity screen, int page) {
        RecyclerView[] list = new RecyclerView[1];
        waitFor(() -> {
            list[0] = screen.getSupportFragmentManager().getFragments().get(page).getView().findViewById(R.id.rc_word_order);
            return list[0].getAdapter().getItemCount() > 0;
        });
        return list[0];
    }

    @Test
    public void ordersAreListedDispatchedAndFinished() {
        // From the main screen, after its dashboard has read the platform's people.
        CommunityMainActivity main = start(CommunityMainActivity.class, new Intent());
        // The car count "86" marks the dashboard as loaded. The null check covers a poll that runs
        // before the view exists.
        waitFor(() -> main.findViewById(R.id.tv_car_num) != null
                && "86".equals(((TextView) main.findViewById(R.id.tv_car_num)).getText().toString()));
        click(main.findViewById(R.id.cv_service_order));
        WorkOrderActivity screen = next(main, WorkOrderActivity.class);
        // The waiting-order badge must read "1" before the list is used.
        waitFor(() -> "1".equals(((TextView) screen.findViewById(R.id.tv_service_wait_order_count)).getText().toString()));
        RecyclerView all = orders(screen, 0);
        assertEquals(2, all.getAdapter().getItemCount());
        // Row 1 is order 5801 and row 0 is order 5802, as the store checks further down show.
        assertTrue(rows(all).containsAll(List.of("2栋202", "跟进中", "待处理")));

        row(all, 1).performClick();
        WorkOrderDetailActivity detail = next(screen, WorkOrderDetailActivity.class);
        waitFor(() -> "厨房水管漏水".equals(((TextView) detail.findViewById(R.id.tv_problem)).getText().toString()));
        // The copy button reports "复制成功" at once, without waiting.
        click(detail.findViewById(R.id.tv_copy));
        assertEquals("复制成功", lastToast());

        click(row(all, 1).findViewById(R.id.tv_dispatch_work_order));
        WorkOrderDispatchActivity dispatch = next(screen, WorkOrderDispatchActivity.class);
        // Saving without a chosen handler is refused locally.
        click(dispatch.findViewById(R.id.tv_dispatch_save));
        assertEquals("请选择跟进人", lastToast());
        click(dispatch.findViewById(R.id.ll_choose_property));
        waitFor(() -> dialogView() != null);
        // Picks the second handler in the dialog, "吴物业", whose name then appears on the dispatch
        // screen.
        row(dialogView().findViewById(R.id.rc_property), 1).performClick();
        assertEquals("吴物业", ((TextView) dispatch.findViewById(R.id.tv_property_name)).getText().toString());
        click(dispatch.findViewById(R.id.tv_dispatch_save));
        waitFor(() -> "派单成功".equals(lastToast()));
        // Dispatching sets order 5801 to status 2 and records the handler. The status is read as a
        // Number so that either boxed integer type passes.
        assertEquals(2L, ((Number) held("work_orders", 5801).get("status")).longValue());
        assertEquals("吴物业", held("work_orders", 5801).get("dealer_name"));

        click(row(all, 0).findViewById(R.id.tv_end_work_order));
        WorkOrderEndActivity end = next(screen, WorkOrderEndActivity.class);
        // Finishing without a reason is refused with "请输入理由".
        click(end.findViewById(R.id.tv_end_work_order));
        assertEquals("请输入理由", lastToast());
        ((EditText) end.findViewById(R.id.et_end_work_order_content)).setText("已更换灯泡");
        click(end.findViewById(R.id.tv_end_work_order));
        waitFor(() -> "结束成功".equals(lastToast()));
        // The entered reason is stored as deal_content on order 5802.
        assertEquals("已更换灯泡", held("work_orders", 5802).get("deal_content"));
    }

    @Test
    public void workOrderSwitchIsSaved() {
        WorkOrderSettingActivity settings = start(WorkOrderSettingActivity.class, new Intent());
        Switch on = settings.findViewById(R.id.switcher_work_order_status);
        // The switch loads as on from the saved setting. It is then turned off and saved, and the
        // first settings record must hold work_open false.
        waitFor(on::isChecked);
        on.setChecked(false);
        click(settings.findViewById(R.id.tv_work_order_save));
        waitFor(() -> "保存完成".equals(lastToast()));
        assertEquals(false, held("settings").get(0).get("work_open"));
    }
}
