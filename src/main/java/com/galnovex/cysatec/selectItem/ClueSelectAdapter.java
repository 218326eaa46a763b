package com.galnovex.cysatec.selectItem;

import android.content.Context;
import android.support.annotation.NonNull;

import com.galnovex.cysatec.clue.data.ClueDataObj;

/**
 * Adapter that shows clues with the company as title and the related name as the content line.
 */
public class ClueSelectAdapter extends AbsSelectItemAdapter<ClueDataObj> {
    public ClueSelectAdapter(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getItemId(@NonNull ClueDataObj o) {
        return o.id;
    }

    @Override
    public String getItemTitle(@NonNull ClueDataObj o) {
        // The field name is spelt as the bean declares it.
        return o.copanyName;
    }

    @Override
    public String getItemContent(@NonNull ClueDataObj o) {
        return o.relatedName;
    }

    @Override
    public String getItemAvatar(@NonNull ClueDataObj o) {
        return "";
    }
}
