package com.galnovex.cysatec.schedule.view;

import com.galnovex.cysatec.base.DetailView;
import com.galnovex.cysatec.bean.customer.ListModeBean;
import com.galnovex.cysatec.bean.schedule.ScheduleObject;
import com.galnovex.cysatec.schedule.presenter.ScheduleDetailPresenter;
import com.galnovex.netlibrary.HttpException;

import java.util.List;

/**
 * Detail screen for a schedule, adding a way to report request failures to the user.
 */
public interface ScheduleDetailView extends DetailView<ScheduleObject, List<ListModeBean>, ScheduleDetailPresenter> {

    void showMessage(HttpException e);
}
