package com.galnovex.cysatec.bean.U8;

import com.galnovex.cysatec.common.CommonResponse;

import java.util.ArrayList;

/**
 * Response wrapper whose list field is filled by name during deserialization, so the field name
 * must stay "list".
 */
public class U8CloudListEntriesObject extends CommonResponse{
    public ArrayList<U8CloudYYObjcetList> list;
}
