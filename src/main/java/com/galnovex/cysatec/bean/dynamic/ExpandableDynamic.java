package com.galnovex.cysatec.bean.dynamic;

import android.text.TextUtils;

import com.galnovex.cysatec.base.ViewItemType;
import com.galnovex.cysatec.bean.BaseModel;
import com.galnovex.cysatec.utils.Utility;

import java.util.ArrayList;
import java.util.List;

/**
 * One row of a grouped list: either a date header (GROUP, time set) or an entry (CHILD, dynamic
 * set).
 */
public class ExpandableDynamic extends BaseModel {

    public Dynamic dynamic;

    public String time;

    public ViewItemType itemType;

    /**
     * Flattens entries into header and child rows; lastDay is the header already shown on an
     * earlier page, so it is not repeated.
     */
    public static ArrayList<ExpandableDynamic> getExpandableDynamic(String lastDay, List<Dynamic> dynamics) {

        /**
         * The list may be null; it is then treated as empty.
         */
        ArrayList<ExpandableDynamic> expandableDynamics = Utility.listNewInstance();
        
        // A null list yields an empty result.
        int count = dynamics == null ? 0 : dynamics.size();
        List<String> timeList = Utility.listNewInstance();
        
        // Seeding with lastDay keeps a following page from opening with a duplicate header.
        if (! TextUtils.isEmpty(lastDay)) {
        	timeList.add(lastDay);
        }
        
        for (int i = 0; i < count; i++) {

        	 // Group key is "date week", so two entries differ in group only when date or week
        	 // differ; a null date object throws here.
        	 String strTime = dynamics.get(i).date.date + " " + dynamics.get(i).date.week;

        	// A header is added only at the first sighting of a key; input order is kept, so
        	// unsorted input may place later children under an earlier header.
        	if (! timeList.contains(strTime)) {
        		 
        		timeList.add(strTime);
        		
                ExpandableDynamic expandableDynamic = new ExpandableDynamic();
                expandableDynamic.time = strTime;
                expandableDynamic.itemType = ViewItemType.GROUP;
                expandableDynamics.add(expandableDynamic);
                
                ExpandableDynamic dynamicChild = new ExpandableDynamic();
                dynamicChild.dynamic = dynamics.get(i);
                dynamicChild.itemType = ViewItemType.CHILD;
                expandableDynamics.add(dynamicChild);
        	}
        	else {
        		 ExpandableDynamic dynamicChild = new ExpandableDynamic();
                 dynamicChild.dynamic = dynamics.get(i);
                 dynamicChild.itemType = ViewItemType.CHILD;
                 expandableDynamics.add(dynamicChild);
        	}

        }

        return expandableDynamics;
    }
}
