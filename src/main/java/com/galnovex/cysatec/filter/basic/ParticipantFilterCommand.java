package com.galnovex.cysatec.filter.basic;

import com.galnovex.cysatec.base.esn.util.StringUtil;
import com.galnovex.cysatec.bean.MailObject;
import com.galnovex.cysatec.filter.common.FilterUtil;
import com.galnovex.cysatec.filter.config.ServerFilterCommand;

import java.util.ArrayList;

/**
 * Filters by related users ("RelUsers"). The list shows names joined with "/", and the request
 * sends ids joined with ",".
 */
public class ParticipantFilterCommand extends AbsFilterCommand<ArrayList<MailObject>>{

    public ParticipantFilterCommand(String name) {
        super(name);
    }

    public ParticipantFilterCommand(){
    }

    @Override
    public String getFilterResultDescription() {
        return StringUtil.combineString(getData(), new StringUtil.Function<MailObject, String>() {
            @Override
            public String apply(MailObject contactObject) {
                // String.valueOf makes a null name display as "null" instead of throwing.
                return String.valueOf(contactObject.getName());
            }
        }, "/");
    }

    @Override
    public ServerFilterCommand getFilterResultToNet() {
        // Code 9 with a comma-separated id list. For example, ids 3 and 7 give "3,7". A command is
        // returned even when no users are chosen.
        return FilterUtil.createNetFilterCommand("RelUsers",
                9, StringUtil.combineString(getData(), new StringUtil.Function<MailObject, String>() {
                    @Override
                    public String apply(MailObject contactObject) {
                        return String.valueOf(contactObject.getId());
                    }
                }, ","),"");
    }
}
