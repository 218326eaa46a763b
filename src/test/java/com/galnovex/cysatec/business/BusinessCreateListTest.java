package com.galnovex.cysatec.business;

import static com.galnovex.cysatec.TestSession.idle;
import static com.galnovex.cysatec.TestSession.loginToMain;
import static com.galnovex.cysatec.TestSession.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.TestSession;
import com.galnovex.cysatec.bean.business.BussSourceItemData;
import com.galnovex.cysatec.business.custom.BusinessBuildActivity;
import com.galnovex.cysatec.mvvm.business.payment.BusinessPaymentAddEditActivity;
import com.galnovex.cysatec.mvvm.business.payment.BusinessPaymentDetailActivity;
import com.galnovex.cysatec.mvvm.business.payment.BusinessPaymentListActivity;
import com.galnovex.cysatec.utils.Constants;
import com.galnovex.cysatec.newcustomer.NewCustomerDetailActivity;
import com.galnovex.cysatec.newcustomer.create.custom.CustomerCreateActivity;
import com.galnovex.cysatec.view.Topbar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * A business made for a customer on the business form (the list's "+"; its form comes from the server) opens its
 * detail, which shows its name and customer, and shows in the business list; won on the detail's stage strip, it
 * takes a payment, which its payment list then shows (stage 1 and type): seed user 13800000001 first makes the
 * customer on the customer form, then picks it in the business form's customer field.
 */
@RunWith(RobolectricTestRunner.class)
public class BusinessCreateListTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = TestSession.start();
    }

    @Test
    public void aBusinessMadeForACustomerShowsInItsDetailAndTheList() throws Exception {
        loginToMain("13800000001", "123456");
        String customerId = createCustomer("星河商机客户");

        BusinessListActivity list = Robolectric.buildActivity(BusinessListActivity.class).setup().get();
        ((Topbar) list.findViewById(R.id.topbar)).getArea(Topbar.RIGHT_AREA).performClick();
        Intent buildIntent = nextStarted(BusinessBuildActivity.class);
        BusinessBuildActivity build = Robolectric.buildActivity(BusinessBuildActivity.class, buildIntent).setup().get();
        List<View> fields = waitFor(build.getWindow().getDecorView(), R.id.customer_create_value);
        ((EditText) fields.get(0)).setText("星河二期扩容");
        // The customer picker's answer, as it returns it.
        // The user scrolls the form to its second field, the customer.
        ((RecyclerView) findAll(build.getWindow().getDecorView(), R.id.recy_content).get(1)).scrollToPosition(1);
        layout(build);
        findAll(build.getWindow().getDecorView(), R.id.customer_source).get(0).performClick();
        shadowOf(build).receiveResult(shadowOf(build).getNextStartedActivityForResult().intent, 98,
                new Intent().putExtra("key_customer_name", "星河商机客户").putExtra("key_customer_id", customerId));
        idle();
        // The form ignores a save within 1.5 s of the last accepted click of the app (ConstantsStr.isSignFastDoubleClick).
        Thread.sleep(1500);
        build.findViewById(R.id.title_right_text).performClick();
        Intent detailIntent = nextStarted(BusinessDetailActivity.class);

        BusinessDetailActivity detail = Robolectric.buildActivity(BusinessDetailActivity.class, detailIntent).setup().get();
        TextView name = waitForText(detail.getWindow().getDecorView(), R.id.buss_detail_name);
        assertEquals("星河二期扩容", name.getText().toString().trim());
        assertEquals("星河商机客户", ((TextView) findAll(detail.getWindow().getDecorView(), R.id.buss_detail_title_name).get(0)).getText().toString());

        BusinessListActivity again = Robolectric.buildActivity(BusinessListActivity.class).setup().get();
        TextView row = waitForText(again.getWindow().getDecorView(), R.id.bussName);
        assertEquals("星河二期扩容", row.getText().toString());

        // Won (the stage strip's 赢单, confirmed, saved on the won form), the business takes payments.
        ViewGroup stages = (ViewGroup) findAll(detail.getWindow().getDecorView(), R.id.ll_list).get(0);
        stages.getChildAt(4).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent wonIntent = nextStarted(BusinessBuildActivity.class);
        BusinessBuildActivity won = Robolectric.buildActivity(BusinessBuildActivity.class, wonIntent).setup().get();
        waitFor(won.getWindow().getDecorView(), R.id.customer_create_value);
        // The form ignores a save within 1.5 s of the last one (ConstantsStr.isSignFastDoubleClick).
        Thread.sleep(1500);
        won.findViewById(R.id.title_right_text).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        for (int t = 0; t < 100 && !won.isFinishing(); t++) idle();

        BusinessDetailActivity wonDetail = Robolectric.buildActivity(BusinessDetailActivity.class, detailIntent).setup().get();
        waitForText(wonDetail.getWindow().getDecorView(), R.id.buss_detail_chengjiao_tv);
        findAll(wonDetail.getWindow().getDecorView(), R.id.buss_detail_laiyuan).get(0).performClick();
        Intent paymentsIntent = nextStarted(BusinessPaymentListActivity.class);
        BusinessPaymentListActivity payments = Robolectric.buildActivity(BusinessPaymentListActivity.class, paymentsIntent).setup().get();
        payments.findViewById(R.id.title_right_iv).performClick();
        Intent addIntent = nextStarted(BusinessPaymentAddEditActivity.class);
        BusinessPaymentAddEditActivity add = Robolectric.buildActivity(BusinessPaymentAddEditActivity.class, addIntent).setup().get();
        ((EditText) add.findViewById(R.id.payment_amount)).setText("30000");
        add.findViewById(R.id.payment_type_layout).performClick();
        BussSourceItemData type = new BussSourceItemData();
        type.name = Constants.getPaymentType(add).get(0);
        shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivityForResult().intent, 99, new Intent().putExtra("bussSourceData", type));
        add.findViewById(R.id.title_right_text).performClick();
        nextStarted(BusinessPaymentDetailActivity.class);

        BusinessPaymentListActivity paid = Robolectric.buildActivity(BusinessPaymentListActivity.class, paymentsIntent).setup().get();
        assertEquals("1 " + type.name, waitForText(paid.getWindow().getDecorView(), R.id.payment_type).getText().toString());
    }

    /** Makes a customer on the customer form and returns its id, as the customer detail is opened with it. */
    private String createCustomer(String name) throws InterruptedException {
        CustomerCreateActivity create = Robolectric.buildActivity(CustomerCreateActivity.class).setup().get();
        ((EditText) waitFor(create.getWindow().getDecorView(), R.id.customer_create_value).get(0)).setText(name);
        create.findViewById(R.id.btn_ok).performClick();
        return nextStarted(NewCustomerDetailActivity.class).getStringExtra("customerId");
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

    /** Runs the main looper until the first text view of the id under root shows a text. */
    private TextView waitForText(View root, int id) throws InterruptedException {
        for (int t = 0; t < 150; t++) {
            idle();
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            List<View> found = findAll(root, id);
            if (!found.isEmpty() && ((TextView) found.get(0)).getText().length() > 0) return (TextView) found.get(0);
        }
        throw new AssertionError("no text in " + app.getResources().getResourceEntryName(id));
    }

    private static void layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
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
