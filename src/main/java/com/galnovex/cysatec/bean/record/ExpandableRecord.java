package com.galnovex.cysatec.bean.record;

import android.text.TextUtils;

import com.galnovex.cysatec.base.ViewItemType;
import com.galnovex.cysatec.bean.BaseModel;
import com.galnovex.cysatec.utils.Utility;

import java.util.ArrayList;
import java.util.List;

/**
 * Row of a grouped record list: a date header (GROUP) or a record (CHILD).
 */
public class ExpandableRecord extends BaseModel {

    public RecordObject RecordObject;

    public String time;

    public ViewItemType itemType;

    /**
     * Same grouping as for feed entries: lastDay suppresses a header already shown, and a null
     * list gives an empty result.
     */
    public static ArrayList<ExpandableRecord> getExpandableRecordObject(String lastDay, List<RecordObject> RecordObjects) {

        /**
         * The list may be null; it is then treated as empty.
         */
        ArrayList<ExpandableRecord> expandableRecordObjects = Utility.listNewInstance();
        
        int count = RecordObjects == null ? 0 : RecordObjects.size();
        List<String> timeList = Utility.listNewInstance();
        
        if (! TextUtils.isEmpty(lastDay)) {
        	timeList.add(lastDay);
        }
        
        for (int i = 0; i < count; i++) {

        	 // Key is "date week" from the record's time; a null time throws.
        	 String strTime = RecordObjects.get(i).time.date + " " + RecordObjects.get(i).time.week;

        	// Headers appear at first sighting in input order; records with the same key that are
        	// not adjacent still get only one header.
        	if (! timeList.contains(strTime)) {
        		 
        		timeList.add(strTime);
        		
                ExpandableRecord expandableRecord = new ExpandableRecord();
                expandableRecord.time = strTime;
                expandableRecord.itemType = ViewItemType.GROUP;
                expandableRecordObjects.add(expandableRecord);
                
                ExpandableRecord RecordObjectChild = new ExpandableRecord();
                RecordObjectChild.RecordObject = RecordObjects.get(i);
                RecordObjectChild.itemType = ViewItemType.CHILD;
                expandableRecordObjects.add(RecordObjectChild);
        	}
        	else {
        		 ExpandableRecord RecordObjectChild = new ExpandableRecord();
                 RecordObjectChild.RecordObject = RecordObjects.get(i);
                 RecordObjectChild.itemType = ViewItemType.CHILD;
                 expandableRecordObjects.add(RecordObjectChild);
        	}

        }

        return expandableRecordObjects;
    }
}
