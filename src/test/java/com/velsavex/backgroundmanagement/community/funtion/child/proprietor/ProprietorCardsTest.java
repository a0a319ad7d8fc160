/*
 * Exercises the access-card screens reached from the residents list: editing remarks and unbinding
 * a resident's cards, saving card settings, and binding new cards for household members picked
 * from a popup. menuOf() opens the residents list, long-presses the row that shows a name and
 * picks a popup entry. card() looks a card up by its number in the shared store under its lock.
 * Several steps repeat a tap inside waitFor because the screens only act once their server replies
 * have arrived, and a single early tap would be lost.
 */
package com.velsavex.backgroundmanagement.community.funtion.child.proprietor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.community.funtion.child.BindCardActivity;
import com.velsavex.backgroundmanagement.community.funtion.child.CommunityPeopleTestBase;

import org.junit.Test;

import java.time.Duration;
import java.util.Map;

/** B7-B9: a resident's access cards, a no-phone member's card, binding a card. */
public class ProprietorCardsTest extends CommunityPeopleTestBase {

    /** Long-presses a resident in the list and picks a menu entry. */
    private ProprietorActivity menuOf(String name, String entry) {
        ProprietorActivity screen = start(ProprietorActivity.class, new Intent());
        RecyclerView list = screen.findViewById(R.id.rv_employee);
        waitForText(list, name);
        // Rows are matched by their text, not by their position in the list.
        for (int i = 0; i < list.getChildCount(); i++)
            if (texts(list.getChildAt(i)).contains(name)) list.getChildAt(i).performLongClick();
        clickText(dialogView(), entry);
        return screen;
    }

    private Map<String, Object> card(String id) {
        synchronized (server.store) {
            // Cards are keyed by card_id, the number typed when binding; null means no such card
            // is bound.
            for (Map<String, Object> c : held("cards")) if (id.equals(c.get("card_id"))) return c;
        }
        return null;
    }

    @Test
    public void showsSavesRemarksAndUnbindsAResidentsCards() {
        EditCardActivity cards = next(menuOf("张三", "通行门禁卡"), EditCardActivity.class);
        View root = cards.getWindow().getDecorView();
        waitForText(root, "张三的卡");
        click(all(laidOut(root), R.id.ll_remark).get(0));
        ((EditText) dialogView().findViewById(R.id.et_remark)).setText("");
        click(dialogView().findViewById(R.id.txt_confirm_bind_card));
        assertEquals("请输入内容", lastToast());
        ((EditText) dialogView().findViewById(R.id.et_remark)).setText("大门卡");
        click(dialogView().findViewById(R.id.txt_confirm_bind_card));
        waitForToast("修改成功");
        assertEquals("大门卡", card("A1B2C3D4E5").get("remark"));

        waitForText(root, "大门卡");
        click(all(laidOut(root), R.id.txt_card_delete).get(0));
        click(dialogView().findViewById(R.id.tv_comfirm));
        waitForToast("解绑成功");
        // Unbinding removes the card record from the store altogether.
        assertEquals(null, card("A1B2C3D4E5"));

        // Saving the card settings writes to the first stored person; the test checks that it
        // keeps id 5301 and gains a cardLimit key, without asserting the value.
        click(cards.findViewById(R.id.txt_save_card_setting));
        waitForToast("保存成功");
        synchronized (server.store) {
            assertEquals(5301L, held("people").get(0).get("id"));
            assertTrue(held("people").get(0).containsKey("cardLimit"));
        }
    }

    private BindCardActivity bindFromZhangSansCards() {
        EditCardActivity cards = next(menuOf("张三", "通行门禁卡"), EditCardActivity.class);
        waitForText(cards.getWindow().getDecorView(), "张三的卡");
        // The bind button is tapped until it starts an activity, since a tap made before the card
        // list loads starts nothing. Robolectric's peek leaves the intent queued for next() to
        // take.
        waitFor(() -> {
            click(cards.findViewById(R.id.tv_bind_card));
            return shadowOf(cards).peekNextStartedActivity() != null;
        });
        return next(cards, BindCardActivity.class);
    }

    @Test
    public void bindsACardForAChosenHouseholdMember() {
        synchronized (server.store) {
            // A type 1 person in the same room must not be offered among the household members.
            server.store.add(GROUP, "people", standin.Json.obj("personid", "P5399", "name", "赵访客", "phone", "13900000099",
                    "usertype", "1", "unitid", "1栋", "roomname", "101"));
        }
        BindCardActivity bind = bindFromZhangSansCards();
        waitFor(() -> {
            click(bind.findViewById(R.id.ll_choose_bind_person));
            // No list of members is shown until the household's reply is in.
            android.app.Dialog shown = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            return shown != null && shown.isShowing() && texts(laidOut(dialogView())).contains("李四");
        });
        // The visitor seeded above is not among the members offered.
        assertFalse(texts(dialogView()).contains("赵访客"));
        clickText(dialogView(), "李四");
        ((EditText) bind.findViewById(R.id.et_cardnum)).setText("9876543210");
        ((EditText) bind.findViewById(R.id.et_remark)).setText("李四的卡");
        // Idling after typing lets the screen handle the typed number before bind is pressed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        click(bind.findViewById(R.id.tv_bind_card_begin));
        waitFor(() -> {
            // Each check first advances the main looper, so delayed work can run between looks at
            // the toast.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return "绑卡成功".equals(lastToast());
        });
        // The card belongs to the chosen member's person id, not to the resident whose card screen
        // was opened.
        assertEquals("P5303", card("9876543210").get("personid"));
    }

    @Test
    public void bindsACardForTheChosenOfTwoNamesakes() {
        synchronized (server.store) {
            // A namesake of type 3 joins the same room, and the wait below expects four member
            // names in the popup.
            server.store.add(GROUP, "people", standin.Json.obj("personid", "P5398", "name", "李四", "phone", "13900000098",
                    "usertype", "3", "unitid", "1栋", "roomname", "101"));
        }
        BindCardActivity bind = bindFromZhangSansCards();
        waitFor(() -> {
            click(bind.findViewById(R.id.ll_choose_bind_person));
            android.app.Dialog shown = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            return shown != null && shown.isShowing() && all(laidOut(dialogView()), R.id.tv_bindcard_name).size() == 4;
        });
        // The second 李四 of the household, the one added last.
        click((View) all(dialogView(), R.id.tv_bindcard_name).get(3).getParent());
        ((EditText) bind.findViewById(R.id.et_cardnum)).setText("9876543211");
        ((EditText) bind.findViewById(R.id.et_remark)).setText("另一位李四的卡");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        click(bind.findViewById(R.id.tv_bind_card_begin));
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            // Success is judged by the stored card rather than a toast, so the namesake's own
            // person id can be checked.
            return card("9876543211") != null;
        });
        assertEquals("P5398", card("9876543211").get("personid"));
    }

    @Test
    public void bindsACardForANoPhoneMember() {
        ProprietorActivity list = menuOf("小明", "通行门禁卡");
        ChildrenEditCardActivity cards = next(list, ChildrenEditCardActivity.class);
        waitFor(() -> {
            click(cards.findViewById(R.id.tv_bind_card));
            return shadowOf(cards).peekNextStartedActivity() != null;
        });
        BindCardActivity bind = next(cards, BindCardActivity.class);
        // Binding with empty fields is refused locally.
        click(bind.findViewById(R.id.tv_bind_card_begin));
        assertEquals("请完善所有信息", lastToast());
        ((EditText) bind.findViewById(R.id.et_cardnum)).setText("A1B2C3D4E5");
        // A number that is already bound is reported and cleared without a press of the bind
        // button.
        waitForToast("卡已被绑定");
        assertEquals("", ((EditText) bind.findViewById(R.id.et_cardnum)).getText().toString());
        ((EditText) bind.findViewById(R.id.et_remark)).setText("小明的卡");
        // The screen checks a typed number more than once; a late answer about the taken card empties the field
        // again, and the user types the new number again and binds until the card is bound.
        waitFor(() -> {
            EditText number = bind.findViewById(R.id.et_cardnum);
            if (number.length() == 0) {
                number.setText("0123456789");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            // Bind is pressed only while the card is absent, so a bind that has already gone
            // through is not sent twice.
            if (card("0123456789") == null) {
                click(bind.findViewById(R.id.tv_bind_card_begin));
            }
            return card("0123456789") != null;
        });
        assertEquals("P5302", card("0123456789").get("personid"));
        assertEquals("小明的卡", card("0123456789").get("remark"));
    }
}
