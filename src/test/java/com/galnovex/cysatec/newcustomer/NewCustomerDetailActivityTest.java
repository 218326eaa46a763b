package com.galnovex.cysatec.newcustomer;

import static com.galnovex.cysatec.TestSession.idle;
import static com.galnovex.cysatec.TestSession.loginToMain;
import static com.galnovex.cysatec.newcustomer.CrmScreens.createCustomer;
import static com.galnovex.cysatec.newcustomer.CrmScreens.waitFor;
import static com.galnovex.cysatec.newcustomer.CrmScreens.waitForText;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.TestSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A customer's detail screen (opened by saving a new customer) shows its name and owner, its participants tab
 * the owner, and following it there is kept by the server: opened again, the screen offers to unfollow.
 */
@RunWith(RobolectricTestRunner.class)
public class NewCustomerDetailActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSession.start();
    }

    @Test
    public void theDetailShowsTheCustomerAndKeepsAFollow() throws Exception {
        loginToMain("13800000001", "123456");
        String name = "详情客户" + System.nanoTime();
        Intent detail = createCustomer(name);

        NewCustomerDetailActivity screen = Robolectric.buildActivity(NewCustomerDetailActivity.class, detail).setup().get();
        waitForText(screen.getWindow().getDecorView(), name);
        assertEquals("负责人：张伟", ((TextView) screen.findViewById(R.id.customer_principal_tv)).getText().toString());

        ((android.view.View) waitForText(screen.getWindow().getDecorView(), "参与人").getParent().getParent()).performClick();
        waitForText(screen.getWindow().getDecorView(), "张伟");

        CircleTextImageView watch = (CircleTextImageView) screen.findViewById(R.id.customer_watch_ctiv);
        assertEquals("关注", watch.getText().toString());
        watch.performClick();
        for (int t = 0; t < 100 && !"取消关注".equals(watch.getText().toString()); t++) idle();
        assertEquals("取消关注", watch.getText().toString());

        NewCustomerDetailActivity again = Robolectric.buildActivity(NewCustomerDetailActivity.class, detail).setup().get();
        waitForText(again.getWindow().getDecorView(), name);
        assertEquals("取消关注", ((CircleTextImageView) again.findViewById(R.id.customer_watch_ctiv)).getText().toString());
    }
}
