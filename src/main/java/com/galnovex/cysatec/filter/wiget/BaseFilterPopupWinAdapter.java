package com.galnovex.cysatec.filter.wiget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.CompoundButton;

import com.galnovex.cysatec.base.AbsFilterableViewHolderAdapter;
import com.galnovex.cysatec.filter.basic.AbsFilterCommand;
import com.galnovex.cysatec.filter.commandBean.FilterCheckOptionObject;
import com.galnovex.cysatec.filter.commandBean.FilterInputOperationObject;
import com.galnovex.cysatec.filter.config.FilterCommandFactory;

/**
 * Adapter for the filter panel; rows are AbsFilterCommand items and the filter hides rows whose
 * condition does not fit the search key.
 */
public abstract class BaseFilterPopupWinAdapter extends AbsFilterableViewHolderAdapter<AbsFilterCommand> {


    public BaseFilterPopupWinAdapter(@NonNull Context context) {
        super(context);
    }

    @Override
    public FilterPredicate getFilterPredicate() {
        return new FilterPredicate<AbsFilterCommand>() {
            @Override
            public boolean apply(@NonNull AbsFilterCommand absFilterCommand, String searchKey) {
                // A row stays visible when it has no condition, has the my-participant condition,
                // or its condition differs from the key; only rows whose condition equals the key
                // are filtered out.
                return TextUtils.isEmpty(absFilterCommand.getApplyCondition()) || FilterCommandFactory.CONDITION_MY_PARTICIPANT.equals(absFilterCommand.getApplyCondition()) || !absFilterCommand.getApplyCondition().equals(searchKey);
            }
        };
    }

    class SimpleTextWatcher implements TextWatcher {

        private AbsFilterCommand baseFilterCommand;

        public SimpleTextWatcher(AbsFilterCommand baseFilterCommand) {
            this.baseFilterCommand = baseFilterCommand;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Each edit replaces the command's data with a new object holding the full current
            // text.
            baseFilterCommand.setData(new FilterInputOperationObject(s.toString()));
        }
    }

    class SimpleOnCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

        private AbsFilterCommand absFilterCommand;
        /**
         * One option object is reused per listener, so every call hands the command the same
         * instance with the latest checked state.
         */
        private FilterCheckOptionObject filterCheckOptionObject;

        public SimpleOnCheckedChangeListener(AbsFilterCommand absFilterCommand) {
            this.absFilterCommand = absFilterCommand;
            filterCheckOptionObject = new FilterCheckOptionObject();
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            filterCheckOptionObject.setChecked(isChecked);
            absFilterCommand.setData(filterCheckOptionObject);
        }
    }

    /**
     * Only one row is focusable at a time; position must be a valid index into getData().
     */
    public void check(int position) {
        for (AbsFilterCommand baseFilterCommand : getData()) {
            baseFilterCommand.setFocusable(false);
        }
        getData().get(position).setFocusable(true);
        notifyDataSetChanged();
    }

    public void clearFocus() {
        for (AbsFilterCommand baseFilterCommand : getData()) {
            baseFilterCommand.setFocusable(false);
        }
        notifyDataSetChanged();
    }
}
