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
import com.galnovex.cysatec.start.AppLauncher;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import standin.StandIns;

/** What the CRM job tests share: a customer made on the create screen, and waiting for views to show. */
public final class CrmScreens {

    /** Steps from the main page: the CRM tab, the customer list, its 新建客户 menu. */
    public static final String NEW_CUSTOMER = "click:main_raidobutton_tab3;click:crm_customer;menu:新建客户";

    private CrmScreens() {
    }

    /** From the main page, a customer made as a user makes one (its name typed, saved): its detail is on top. */
    public static String newCustomer(String name) {
        return NEW_CUSTOMER + ";type:customer_create_value=" + name + ";click:btn_ok";
    }

    /** The customer of that name as the stand-in server stores it. */
    public static JsonObject stored(String name) throws Exception {
        JsonArray customers = StandIns.start().store.list("customer");
        synchronized (customers) {
            for (JsonElement e : customers) {
                if (e.getAsJsonObject().get("Name").getAsString().equals(name)) return e.getAsJsonObject();
            }
        }
        throw new AssertionError("no customer " + name + " stored");
    }

    /** The text a view of the phone's screen shows. */
    public static String text(AppLauncher phone, String target) throws Exception {
        return ((TextView) phone.find(target)).getText().toString();
    }

    /**
     * Fills in the name on the customer create screen, saves, and returns the detail screen's intent (the tests of
     * other parts that still build their screens; newCustomer is the user's way).
     */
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
