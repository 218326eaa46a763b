package com.galnovex.cysatec.newcustomer.view;

import com.galnovex.cysatec.base.DetailView;
import com.galnovex.cysatec.bean.SignConfigEnty;
import com.galnovex.cysatec.bean.customer.CustomerSummaryInfo;
import com.galnovex.cysatec.bean.customer.ListModeBean;
import com.galnovex.cysatec.newcustomer.presenter.CustomerDetailPresenter;

import java.util.List;

/**
 * Detail view contract; showMessage receives code 0 when the message is local rather than from the
 * server.
 */
public interface CustomerDetailView extends DetailView<CustomerSummaryInfo, List<ListModeBean>, CustomerDetailPresenter>{

	void concernOrCancelCustomerSuccess();
	void signIn(SignConfigEnty config);

	void showMessage(String behaviour, int code);
}
