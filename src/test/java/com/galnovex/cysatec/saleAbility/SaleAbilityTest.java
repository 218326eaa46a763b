package com.galnovex.cysatec.saleAbility;

import static com.galnovex.cysatec.TestSession.idle;
import static com.galnovex.cysatec.TestSession.loginToMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.TestSession;
import com.galnovex.cysatec.bean.SaleAbilityObject;
import com.galnovex.cysatec.bean.SaleUsers;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Sales ability (销售能力): the enterprise's top department lists its child departments; a tap on one shows that
 * department, with its own people as rows.
 */
@RunWith(RobolectricTestRunner.class)
public class SaleAbilityTest {

    @Before
    public void setUp() throws Exception {
        TestSession.start();
    }

    @Test
    public void aDepartmentRowOpensThatDepartment() throws Exception {
        loginToMain("13800000001", "123456");
        SaleAbilityActivity activity = Robolectric.buildActivity(SaleAbilityActivity.class).setup().get();
        TextView dept = (TextView) activity.findViewById(R.id.sale_ability_dept_name);
        for (int t = 0; t < 100 && !"总经办".contentEquals(dept.getText()); t++) idle();
        assertEquals("总经办", dept.getText().toString());

        ListView list = (ListView) activity.findViewById(R.id.sale_ability_list);
        int market = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object row = list.getAdapter().getItem(i);
            if (row instanceof SaleAbilityObject.Dept && "市场部".equals(((SaleAbilityObject.Dept) row).name)) market = i;
        }
        assertTrue("no 市场部 row", market >= 0);
        list.performItemClick(null, market, 0);
        for (int t = 0; t < 100 && !"市场部".contentEquals(dept.getText()); t++) idle();
        assertEquals("市场部", dept.getText().toString());

        ListAdapter rows = list.getAdapter();
        boolean lina = false;
        for (int i = 0; i < rows.getCount(); i++) {
            Object row = rows.getItem(i);
            assertTrue(String.valueOf(row), row instanceof SaleUsers.SaleUser);
            lina |= "李娜".equals(((SaleUsers.SaleUser) row).name);
        }
        assertTrue("李娜 not listed", lina);
    }
}
