package com.galnovex.cysatec.bean;

public class ResponseSpeakPostScopeObject extends ResponseSpeakObject {

    /**
     * count arrives as a string, for example "54".
     */
    public DataEntity data;

    public static class DataEntity {
        /**
         * count : 54
         */
        public String count;
    }
}
