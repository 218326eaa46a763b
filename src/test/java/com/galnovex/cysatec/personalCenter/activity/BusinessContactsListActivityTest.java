package com.galnovex.cysatec.personalCenter.activity;

import static com.galnovex.cysatec.TestSession.idle;
import static com.galnovex.cysatec.TestSession.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.TestSession;
import com.galnovex.cysatec.chat.activity.ChatActivity;
import com.galnovex.cysatec.contact.PersonelDetailActivity;
import com.galnovex.cysatec.home.MainActivity;
import com.galnovex.sns.im.core.JUMPManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The company address book: 张伟 opens his own profile (as the pages naming a person do, with his id), its
 * "业务联系人" row opens the address book, which lists the enterprise's people from the server; 李娜's row
 * opens her profile (her name and department from the server), and its message button starts a chat with her.
 */
@RunWith(RobolectricTestRunner.class)
public class BusinessContactsListActivityTest {

    @After
    public void tearDown() {
        JUMPManager.getInstance().release();
    }

    @Test
    public void liNaIsFoundInTheAddressBookAndAChatWithHerStarts() throws Exception {
        TestSession.start();
        TestSession.login("13800000001", "123456");
        nextStarted(MainActivity.class);

        Intent own = new Intent(RuntimeEnvironment.getApplication(), PersonelDetailActivity.class).putExtra("userId", "501");
        PersonelDetailActivity me = Robolectric.buildActivity(PersonelDetailActivity.class, own).setup().get();
        ListView menu = (ListView) me.findViewById(R.id.listview);
        int row = -1;
        for (int t = 0; t < 100 && row < 0; t++) {
            idle();
            row = positionOf(menu, me.getString(R.string.businessContactsName));
        }
        assertTrue("the own profile has no 业务联系人 row", row >= 0);
        menu.performItemClick(menu.getAdapter().getView(row, null, menu), row, row);
        BusinessContactsListActivity book = Robolectric.buildActivity(BusinessContactsListActivity.class,
                nextStarted(BusinessContactsListActivity.class)).setup().get();

        ListView people = null;
        int lina = -1;
        for (int t = 0; t < 100 && lina < 0; t++) {
            idle();
            people = listShowing(book.getWindow().getDecorView(), "李娜");
            if (people != null) lina = positionOf(people, "李娜");
        }
        assertTrue("the address book does not list 李娜", lina >= 0);
        people.performItemClick(people.getAdapter().getView(lina, null, people), lina, lina);
        Intent profile = nextStarted(PersonelDetailActivity.class);
        assertEquals("502", profile.getStringExtra("userId"));

        PersonelDetailActivity her = Robolectric.buildActivity(PersonelDetailActivity.class, profile).setup().get();
        TextView title = (TextView) her.findViewById(R.id.title);
        for (int t = 0; t < 100 && !"李娜".equals(title.getText().toString()); t++) idle();
        assertEquals("李娜", title.getText().toString());
        assertTrue("her department is not shown", holds(her.findViewById(R.id.listview), "市场部"));

        her.findViewById(R.id.pzl_information).performClick();
        Intent chat = nextStarted(ChatActivity.class);
        assertEquals("502", chat.getStringExtra("EXTRA_CHAT_GROUP_ID"));
        assertEquals("chat", chat.getStringExtra("EXTRA_CHAT_GROUP_TYPE"));
    }

    /** The list position (headers counted) of the first row showing the text, or -1. */
    private static int positionOf(ListView list, String text) {
        ListAdapter adapter = list.getAdapter();
        if (adapter == null) return -1;
        for (int i = list.getHeaderViewsCount(); i < adapter.getCount() - list.getFooterViewsCount(); i++) {
            if (shows(adapter.getView(i, null, list), text)) return i;
        }
        return -1;
    }

    private static ListView listShowing(View v, String text) {
        if (v instanceof ListView && positionOf((ListView) v, text) >= 0) return (ListView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ListView found = listShowing(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Whether a text view of v shows exactly the text. */
    private static boolean shows(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    private static boolean holds(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (holds(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
