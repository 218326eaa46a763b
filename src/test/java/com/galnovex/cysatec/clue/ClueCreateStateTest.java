package com.galnovex.cysatec.clue;

import static com.galnovex.cysatec.TestSession.idle;
import static com.galnovex.cysatec.TestSession.loginToMain;
import static com.galnovex.cysatec.TestSession.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.TestSession;
import com.galnovex.cysatec.view.Topbar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * A clue made on the create screen (the clue list's "+" menu, 新建线索) shows in the clue list as untreated; its
 * owner opens it and sets it processed on the state picker, and its detail then shows 已处理: seed user 13800000001.
 */
@RunWith(RobolectricTestRunner.class)
public class ClueCreateStateTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = TestSession.start();
    }

    @Test
    public void aCreatedClueShowsInTheListAndItsOwnerSetsItProcessed() throws Exception {
        loginToMain("13800000001", "123456");

        ClueListActivity list = Robolectric.buildActivity(ClueListActivity.class).setup().get();
        ((Topbar) list.findViewById(R.id.topbar)).getArea(Topbar.RIGHT_AREA).performClick();
        PopupWindow menu = shadowOf(app).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.clueNewCreate).performClick();
        Intent createIntent = nextStarted(CreateClueActivity.class);
        CreateClueActivity create = Robolectric.buildActivity(CreateClueActivity.class, createIntent).setup().get();
        ((EditText) create.findViewById(R.id.relatedName)).setText("王晓明");
        ((EditText) create.findViewById(R.id.copanyName)).setText("明日光电");
        create.findViewById(R.id.btn_ok).performClick();
        for (int t = 0; t < 100 && !create.isFinishing(); t++) idle();
        assertEquals(200, shadowOf(create).getResultCode());

        ClueListActivity again = Robolectric.buildActivity(ClueListActivity.class).setup().get();
        TextView name = waitForText(again, R.id.clue_item_user_name);
        assertEquals("王晓明", name.getText().toString());
        View row = (View) name.getParent();
        while (!(row.getParent() instanceof ListView)) row = (View) row.getParent();
        ListView rows = (ListView) row.getParent();
        rows.performItemClick(row, rows.getPositionForView(row), rows.getItemIdAtPosition(rows.getPositionForView(row)));
        Intent detailIntent = nextStarted(ClueDetailActivity.class);

        ClueDetailActivity detail = Robolectric.buildActivity(ClueDetailActivity.class, detailIntent).setup().get();
        assertEquals("王晓明", waitForText(detail, R.id.clue_detail_name).getText().toString());
        assertEquals(app.getString(R.string.untreated), waitForText(detail, R.id.clue_detail_state).getText().toString());
        findAll(detail.getWindow().getDecorView(), R.id.clue_detail_state_rel).get(0).performClick();
        Intent picker = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals(SelectStateActivity.class.getName(), picker.getComponent().getClassName());
        // The state picker's answer (0-based): processed.
        shadowOf(detail).receiveResult(picker, 1111, new Intent().putExtra("type", 1));
        String processed = app.getString(R.string.processed);
        TextView state = null;
        for (int t = 0; t < 100; t++) {
            idle();
            state = (TextView) findAll(detail.getWindow().getDecorView(), R.id.clue_detail_state).get(0);
            if (processed.equals(state.getText().toString())) break;
        }
        assertEquals(processed, state.getText().toString());
    }

    /** Runs the main looper, laying the screen out, until the first text view of the id shows a text. */
    private TextView waitForText(Activity activity, int id) throws InterruptedException {
        View root = activity.getWindow().getDecorView();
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

    private static List<View> findAll(View root, int id) {
        List<View> found = new ArrayList<>();
        if (root.getId() == id && root.isShown()) found.add(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) found.addAll(findAll(((ViewGroup) root).getChildAt(i), id));
        }
        return found;
    }
}
