package com.galnovex.cysatec.contact;

import com.galnovex.cysatec.bean.ContactObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds a list of contacts; the list starts empty and is never null until reassigned.
 */
public class CharObject {

    public List<ContactObject> list = new ArrayList<>();

}
