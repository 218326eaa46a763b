package com.galnovex.cysatec.newcustomer;

import com.galnovex.cysatec.bean.AddressObject;

import java.util.List;

/**
 * Result callback for address requests. sucess may receive null.
 */
public interface IAddressListener {
    void sucess(List<AddressObject> addressObjectList);

    void fail(String string);
}
