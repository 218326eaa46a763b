package com.galnovex.cysatec.filter.buisiness;

import com.galnovex.cysatec.filter.basic.AbsAmountFilterCommand;

/**
 * 成交金额
 */
public class AmountDoneFilerCommand extends AbsAmountFilterCommand {
    /**
     * Must match ServerFilterField.FILED_BUSINESS_AMOUNT_DONE ("Amount") exactly, because this
     * string is sent to the server as the filtered field.
     */
    @Override
    public String getNetFiledName() {
        return "Amount";
    }
}
