package com.galnovex.cysatec.bean;

import com.galnovex.cysatec.common.CommonResponse;

public class SafeAccountInfo extends CommonResponse {

    public DataEntity data;

    /**
     * protection_state is an int, while the other fields are strings that may be empty.
     */
    public static class DataEntity {
        /**
         * email :
         * mid :
         * mobile :
         * protection_state : 0
         */
        public String email;
        public String mid;
        public String mobile;
        public int protection_state;
    }
}
