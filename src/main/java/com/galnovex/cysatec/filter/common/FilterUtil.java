package com.galnovex.cysatec.filter.common;

import com.galnovex.cysatec.filter.config.ServerFilterCommand;

public class FilterUtil {
    /**
     * Single place where UI filter values become a ServerFilterCommand. value2 carries the upper
     * bound for range filters and is "" otherwise.
     */
    public static ServerFilterCommand createNetFilterCommand(String filed, int operator, String value1, String value2){
       return new ServerFilterCommand(filed, operator,value1,value2);
    }
}
