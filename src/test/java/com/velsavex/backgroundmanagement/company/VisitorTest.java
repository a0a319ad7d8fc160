/*
 * Exercises the company visitor and VIP customer screens end to end. It covers list states,
 * searching and then opening the detail of the filtered row, deleting by long press with
 * confirmation, and the VIP entry that appears only once the platform's reception flag is on and
 * the platform is picked again. Assertions read both the screen and the server's store.
 */
package com.velsavex.backgroundmanagement.company;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.common.login.login.SelectPlatformActivity;
import com.velsavex.backgroundmanagement.company.funtion.visitor.CompanyDetailActivity;
import com.velsavex.backgroundmanagement.company.funtion.visitor.CompanyVisitorActivity;
import com.velsavex.backgroundmanagement.company.funtion.visitor.VipListActivity;

import org.junit.Test;

import java.util.List;
import java.util.Map;

/** J22-J25: visitors (list, search, detail, delete) and VIP customers (list, delete). */
public class VisitorTest extends CompanyTestBase {

    /**
     * Looks a person up by id under the store's lock, the same lock every other store access in
     * these tests takes. The delete tests expect null here once the record is removed.
     */
    private Map<String, Object> person(Object id) {
        synchronized (server.store) {
            return server.store.find(GROUP, "people", id);
        }
    }

    @Test
    public void visitorsShowTheirStateAndSearchThenDetailPicksTheShownOne() {
        CompanyVisitorActivity screen = openTile(R.id.cv_visitor, CompanyVisitorActivity.class);
        RecyclerView list = shown(screen.findViewById(R.id.rv_employee), 2);
        assertTrue(texts(row(list, 0)).containsAll(List.of("赵访客", "长期", "可访问")));
        assertTrue(texts(row(list, 1)).containsAll(List.of("钱访客", "临时", "已失效")));

        ((EditText) screen.findViewById(R.id.et_search)).setText("钱");
        // Typing in the search box filters the shown list. Waiting for one row makes row 0 the
        // matched visitor, so the detail must show that visitor's name and interviewee rather than
        // the first seeded row's.
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        click(row(list, 0).findViewById(R.id.ly_visitor));
        CompanyDetailActivity detail = next(screen, CompanyDetailActivity.class);
        assertEquals("钱访客", text(detail.getWindow().getDecorView(), R.id.tv_name));
        assertEquals("李四", text(detail.getWindow().getDecorView(), R.id.tv_interviewname));
    }

    @Test
    public void deletedVisitorLeavesTheListAndTheStandIn() {
        // The guest tile starts the same activity class as the visitor tile.
        CompanyVisitorActivity screen = openTile(R.id.cv_guest, CompanyVisitorActivity.class);
        RecyclerView list = shown(screen.findViewById(R.id.rv_employee), 2);
        // A long press on the second row opens a menu. Picking delete and then the confirm button
        // removes record 5302 from the store and leaves one row.
        row(list, 1).findViewById(R.id.ly_visitor).performLongClick();
        clickText(dialog(), "删除");
        click(dialog().findViewById(R.id.btn_confirm));
        await(() -> "删除成功".equals(lastToast()));
        assertEquals(1, list.getAdapter().getItemCount());
        assertNull(person(5302));
    }

    @Test
    public void vipCustomersAreListedOnlyWhenReceptionIsOnAndCanBeDeleted() {
        // With the seeded reception flag off, the VIP tile on the second tab stays GONE.
        View hidden = tab(openCompany(), 1).findViewById(R.id.lay_company_vip);
        assertEquals(View.GONE, hidden.getVisibility());

        // The flag is set in the store. The platform is then picked again from the chooser on the
        // fourth tab, which starts a new company screen that main now refers to.
        synchronized (server.store) {
            server.store.platformByGroup(GROUP).put("OpenReceiveVisitor", true);
        }
        click(tab(main, 3).findViewById(R.id.rv_choosePlatfrom));
        SelectPlatformActivity platforms = next(main, SelectPlatformActivity.class);
        RecyclerView choices = shown(platforms.findViewById(R.id.rv_platform), 1);
        choices.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cv_platform).performClick();
        main = next(platforms, CompanyActivity.class);
        VipListActivity vip = openTile(R.id.lay_company_vip, VipListActivity.class);
        RecyclerView list = shown(vip.findViewById(R.id.list_vip), 2);
        assertTrue(texts(row(list, 0)).containsAll(List.of("孙贵宾", "合作伙伴", "对接人：张三")));

        // VIP rows take the long press on the row itself, and the confirm is a text button. Record
        // 5402 must then leave the store.
        row(list, 1).performLongClick();
        clickText(dialog(), "删除");
        clickText(dialog(), "确定");
        await(() -> "删除客户成功".equals(lastToast()));
        assertEquals(1, list.getAdapter().getItemCount());
        assertNull(person(5402));
    }
}
