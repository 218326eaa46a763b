package com.galnovex.cysatec.clue;

import android.support.v4.app.Fragment;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.contact.CommonMailListActivity;
import com.galnovex.cysatec.customer.CustomerDepartmentAddFragment;

/**
 * Department member picker limited to one selection, opened on the "my department" fragment.
 */
public class MyDepartUserActivity extends CommonMailListActivity {
    @Override
    public boolean isSingleSelect() {
        return true;
    }

    @Override
    public Fragment getDefaultFragment() {
        return CustomerDepartmentAddFragment
                .getInstance(getString(R.string.my_department),-1);
    }
}
