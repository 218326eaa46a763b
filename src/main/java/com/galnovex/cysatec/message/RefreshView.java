package com.galnovex.cysatec.message;

import com.galnovex.cysatec.base.BasePresenter;
import com.galnovex.cysatec.base.BaseView;
import com.galnovex.cysatec.bean.MessageObject;
import com.galnovex.netlibrary.HttpException;

import java.util.List;

/**
 * Callback interface the message presenter drives with list data, the all-read flag and request
 * errors.
 */
public interface RefreshView<T extends BasePresenter> extends BaseView<T> {
    void refreshView(List<MessageObject> messageObjectList);

    /**
     * The all-read value from the response is passed through unchanged.
     */
    void setAllRead(int allRead);

    void showMessage(HttpException e);
}
