package com.galnovex.cysatec.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galnovex.cysatec.Login.RobotLoginActivity;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.home.MainActivity;
import com.galnovex.cysatec.newcustomer.NewCustomerDetailActivity;
import com.galnovex.cysatec.newcustomer.create.custom.CustomerCreateActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.StandIns;

/**
 * A customer made on the create screen (its form comes from the server) shows in the customer list, with
 * the creator as its owner, at the top (newest first): seed user 13800000001 logs in on the login screen,
 * fills in the name and saves.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomersListActivityTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        StandIns.start();
        app = RuntimeEnvironment.getApplication();
        // The support library's TintResources (every AppCompatActivity's resources) are made with no class
        // loader, so under Robolectric they load the framework's class-named drawables (the spinner of the
        // screens' ProgressDialog) through the system class loader and fail; made once through the
        // application's resources, the spinner is cached for them.
        new ProgressBar(app);
    }

    @Test
    public void aCreatedCustomerShowsInTheList() throws Exception {
        RobotLoginActivity login = Robolectric.buildActivity(RobotLoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_username)).setText("13800000001");
        ((EditText) login.findViewById(R.id.et_password)).setText("123456");
        login.findViewById(R.id.btn_login).performClick();
        nextStarted(MainActivity.class);

        CustomerCreateActivity create = Robolectric.buildActivity(CustomerCreateActivity.class).setup().get();
        List<View> fields = waitFor(create.getWindow().getDecorView(), R.id.customer_create_value);
        ((EditText) fields.get(0)).setText("华东机械厂");
        create.findViewById(R.id.btn_ok).performClick();
        nextStarted(NewCustomerDetailActivity.class);
        assertTrue(create.isFinishing());

        CustomersListActivity list = Robolectric.buildActivity(CustomersListActivity.class).setup().get();
        List<View> names = waitFor(list.getWindow().getDecorView(), R.id.customerName);
        assertEquals("华东机械厂", ((TextView) names.get(0)).getText().toString());
        assertEquals("张伟", ((TextView) findAll(list.getWindow().getDecorView(), R.id.customerOwnerName).get(0)).getText().toString());
    }

    private void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Thread.sleep(50);
    }

    /** Runs the main looper while the network threads answer, until an activity of the class is started. */
    private void nextStarted(Class<?> activity) throws InterruptedException {
        List<String> others = new ArrayList<>();
        for (int t = 0; t < 150; t++) {
            idle();
            for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
                if (next.getComponent().getClassName().equals(activity.getName())) return;
                others.add(next.getComponent().getClassName());
            }
        }
        throw new AssertionError(activity.getSimpleName() + " not started; started: " + others);
    }

    /** Runs the main looper until views of the id show under root. */
    private List<View> waitFor(View root, int id) throws InterruptedException {
        for (int t = 0; t < 150; t++) {
            idle();
            List<View> found = findAll(root, id);
            if (!found.isEmpty()) return found;
        }
        throw new AssertionError("no view " + app.getResources().getResourceEntryName(id));
    }

    private static List<View> findAll(View root, int id) {
        List<View> found = new ArrayList<>();
        if (root.getId() == id && root.isShown()) found.add(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) found.addAll(findAll(((ViewGroup) root).getChildAt(i), id));
        }
        return found;
    }
}
