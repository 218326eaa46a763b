package com.galnovex.cysatec.filter.basic;

import com.galnovex.cysatec.base.esn.util.StringUtil;
import com.galnovex.cysatec.bean.MailObject;
import com.galnovex.cysatec.filter.common.FilterUtil;
import com.galnovex.cysatec.filter.config.ServerFilterCommand;

import java.util.ArrayList;

/**
 * Filters by owner ("OwnerID"). It has the same shape as the participant filter: names joined with
 * "/" for display and ids joined with "," for the server.
 */
public class PrincipalFilterCommand extends AbsFilterCommand<ArrayList<MailObject>>{

    public PrincipalFilterCommand(String name) {
        super(name);
    }

    public PrincipalFilterCommand(){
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
        // Code 9 with the id list. For example, ids 3 and 7 give "3,7". A command is built even
        // for an empty selection.
        return FilterUtil.createNetFilterCommand("OwnerID",
                9, StringUtil.combineString(getData(), new StringUtil.Function<MailObject, String>() {
                    @Override
                    public String apply(MailObject contactObject) {
                        return String.valueOf(contactObject.getId());
                    }
                }, ","),"");
    }
}
