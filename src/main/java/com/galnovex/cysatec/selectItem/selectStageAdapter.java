package com.galnovex.cysatec.selectItem;

import android.content.Context;
import android.support.annotation.NonNull;

import com.galnovex.cysatec.bean.business.StageObject;

/**
 * Single-line adapter for stages, keyed by the stage key, with the stage label as title.
 */
public class selectStageAdapter extends AbsSelectItemAdapter<StageObject> {
    public selectStageAdapter(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getItemId(@NonNull StageObject dealStage) {
        return dealStage.getKey();
    }

    @Override
    public String getItemTitle(@NonNull StageObject dealStage) {
        return dealStage.getStageLabel();
    }

    @Override
    public String getItemContent(@NonNull StageObject dealStage) {
        // No secondary text; isSingleLine is true, so the layout has one row.
        return "";
    }

    @Override
    public boolean isSingleLine() {
        return true;
    }

    @Override
    public String getItemAvatar(@NonNull StageObject dealStage) {
        // Returns null rather than an empty string for the avatar.
        return null;
    }
}
