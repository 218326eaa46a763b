package com.galnovex.cysatec.Login.response;

import com.galnovex.cysatec.Login.model.QzListEntity;
import com.galnovex.cysatec.common.CommonResponse;

/**
 * Carries the QzListEntity in data on top of the shared response fields.
 */
public class RefreshResponse extends CommonResponse {
    public QzListEntity data;
}
