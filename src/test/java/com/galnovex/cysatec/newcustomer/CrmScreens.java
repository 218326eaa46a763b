package com.galnovex.cysatec.newcustomer;

import static com.galnovex.cysatec.TestSession.idle;
import static com.galnovex.cysatec.TestSession.nextStarted;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.newcustomer.create.custom.CustomerCreateActivity;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/** What the CRM job tests share: a customer made on the create screen, and waiting for views to show. */
public final class CrmScreens {

    private CrmScreens() {
    }

    /** Fills in the name on the customer create screen, saves, and returns the detail screen's intent. */
    public static Intent createCustomer(String name) throws InterruptedException {
        CustomerCreateActivity create = Robolectric.buildActivity(CustomerCreateActivity.class).setup().get();
        ((EditText) waitFor(create.getWindow().getDecorView(), R.id.customer_create_value).get(0)).setText(name);
        create.findViewById(R.id.btn_ok).performClick();
        return nextStarted(NewCustomerDetailActivity.class);
    }

    /** Runs the main looper until views of the id show under root. */
    public static List<View> waitFor(View root, int id) throws InterruptedException {
        for (int t = 0; t < 150; t++) {
            idle();
            List<View> found = findAll(root, id);
            if (!found.isEmpty()) return found;
        }
        throw new AssertionError("no view " + root.getResources().getResourceEntryName(id));
    }

    /** Runs the main looper until a text view with the text shows under root. */
    public static TextView waitForText(View root, String text) throws InterruptedException {
        for (int t = 0; t < 150; t++) {
            idle();
            TextView found = findText(root, text);
            if (found != null) return found;
        }
        throw new AssertionError("no text " + text);
    }

    public static TextView findText(View root, String text) {
        if (!root.isShown()) return null;
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    public static List<View> findAll(View root, int id) {
        List<View> found = new ArrayList<>();
        if (root.getId() == id && root.isShown()) found.add(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) found.addAll(findAll(((ViewGroup) root).getChildAt(i), id));
        }
        return found;
    }
}
