package com.galnovex.cysatec.customdelegate.innerbase;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ViewGroup;

import java.util.List;

@SuppressWarnings("unused")
public abstract class AdapterDelegate<T, V> {
    /**
     * Each constant carries a numeric code, and toString returns that number rather than the
     * constant name. The codes are not in ascending order, so ordinal() does not match value().
     */
    public enum WidgetType{

        CUSTOM_WIDAGET_DIGITAL_TEXT(1),//数字类型--整数
        CUSTOM_WIDAGET_MONEY_TEXT(3),//数字类型--金额
        CUSTOM_WIDAGET_SINGLE_TEXT(4),//单行文本
        CUSTOM_WIDAGET_MUTI_TEXT(6),//多行文本
        CUSTOM_WIDAGET_SINGLE_TEXT_EMAIL(8),//邮箱
        CUSTOM_WIDAGET_SINGLE_TEXT_URL(9),//URL
        CUSTOM_WIDAGET_SINGLE_TEXT_PHONE(10),//电话
        CUSTOM_WIDAGET_CUSTOMER_MAIN_BOOLEAN(11),//是都是主联系人
        CUSTOM_WIDAGET_SINGLE_CHECK(12),//复选框
        CUSTOM_WIDAGET_SINGLE_CHECK_PULL_DOWN(13),//下拉框
        CUSTOM_WIDAGET_MULTI_CHECK(14),//多选
        CUSTOM_WIDAGET_DATE(15),//日期
        CUSTOM_WIDAGET_DATE_TIME(16),//日期时间
        CUSTOM_WIDAGET_PHOTO(17),//照片
        CUSTOM_WIDAGET_ASSOCIATION(18),//属性关联

        CUSTOM_WIDAGET_OWNER(90),//负责人
        CUSTOM_WIDAGET_REAL_USER(91),//实际处理人
        CUSTOM_WIDAGET_ADDRESS_LIST(93),//地址列表
        CUSTOM_WIDAGET_PHONE_LIST(94),//电话列表
        CUSTOM_WIDAGET_LEADER_LIST(96),//负责人列表
        CUSTOM_WIDAGET_SCOPER_LIST(97),//参与人列表
        REPORT_WIDAGET_DETAIL_ACCESSORY(98), // 附件
        REPORT_WIDAGET_DETAIL_COMMENT(101), // 点评

        CUSTOM_WIDAGET_DEVIDER(109),//分割线
        REPORT_WIDAGET_LIST_INTRO(61), // 列表介绍
        REPORT_WIDAGET_TITLE(111), // 标题
        REPORT_WIDAGET_TASK_LIST(112), // 任务列表
        REPORT_WIDAGET_DETAIL_TABLE(113), // 表格
        REPORT_WIDAGET_DETAIL_TAG(114), // 关联

        CUSTOM_WIDAGET_DATE_WEEK(115),//日期--周
        CUSTOM_WIDAGET_DATE_MONTH(116),//日期--月
        CUSTOM_WIDAGET_DATE_TEAR(117),//日期--年

        REPORT_WIDAGET_LIKE(102), // 赞

        /**
         * 0x2701 is 9985 in decimal.
         */
        CUSTOM_WIDAGET_EDIT(0x2701); // 编辑框

        private int mIntValue;

        WidgetType(int type) {
            mIntValue = type;
        }

        public int value() {
            return mIntValue;
        }

        /**
         * Returns the number as text, so string concatenation and logging show "1", not
         * "CUSTOM_WIDAGET_DIGITAL_TEXT".
         */
        public String toString() {
            return String.valueOf(mIntValue);
        }


    }

    /**
     * This operation is called when onBindViewHolder for modifications on data-set.
     *
     * @param items      data source
     * @param payloads   could have DiffUtil.DiffResult
     */
    protected abstract void onBindViewHolder(@NonNull T items, int position,
                                             @NonNull RecyclerView.ViewHolder holder,
                                             @NonNull List<Object> payloads,
                                             int dataPositionOffset);

    /**
     * Whenever the data set is changed, this method checks, which delegate is responsible
     * for the given data type.
     *
     * @param items    data source
     * @return true, if this delegate is responsible
     */
    protected abstract boolean isForViewType(@NonNull T items, int position);

    /**
     * The RecyclerView calls the method on creation of ViewHolder.
     */
    @NonNull
    protected abstract RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent);

    /**
     * The hooks below are optional and do nothing by default. Subclasses override only the ones
     * they need.
     */
    protected void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        /* no op */
    }

    /**
     * Returning false leaves RecyclerView's default handling of a view it cannot recycle
     * unchanged.
     */
    protected boolean onFailedToRecycleView(@NonNull RecyclerView.ViewHolder holder) {
        /* no op */
        return false;
    }

    protected void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        /* no op */
    }

    protected void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        /* no op */
    }

    /**
     * Treats null, "", whitespace-only text and the literal word "null" (after trimming) as empty.
     * " null " counts as empty, but "NULL" does not.
     */
    protected boolean isTextEmpty(String str) {
        return TextUtils.isEmpty(str) || "".equals(str.trim()) || "null".equals(str.trim());
    }

    /**
     * Pushes a value of type V into the delegate. V is separate from the item type T used for
     * binding.
     */
    public abstract void setValue(@NonNull V value);
}
