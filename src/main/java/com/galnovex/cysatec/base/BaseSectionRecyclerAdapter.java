/*
 * Interleaves heading rows with data rows in a paged list. Callers supply Section objects whose
 * sectionPosition marks a heading's adapter position; the adapter finds headings by scanning that
 * list and shifts every other position down by the number of headings above it to reach a data
 * index. While there is no data, headings are ignored and the base header and empty-view handling
 * applies.
 */
package com.galnovex.cysatec.base;

import android.content.Context;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 带分组标题的分页列表：分组标题行（Section）插在数据行之间。
 * Section.sectionPosition 为标题行在列表中的位置，firstVisiblePosition 为该组第一条数据的下标。
 */
public abstract class BaseSectionRecyclerAdapter<T> extends BaseRefreshAdapter<T> {

    protected static final int TYPE_SECTION = 1002;

    /** 一个分组标题 */
    public static class Section {
        public int firstVisiblePosition;
        /**
         * Not set by the constructor; the caller must fill it before setSections, since every
         * lookup matches on it.
         */
        public int sectionPosition;
        public CharSequence sectionText;

        public Section(int firstVisiblePosition, CharSequence sectionText) {
            this.firstVisiblePosition = firstVisiblePosition;
            this.sectionText = sectionText;
        }
    }

    /**
     * setSections copies into this list, so later changes to the caller's list are not seen.
     */
    private final List<Section> sections = new ArrayList<Section>();

    public BaseSectionRecyclerAdapter(Context context) {
        super(context);
    }

    /** 分组标题行的布局 */
    protected abstract int getSectionLayoutId();

    protected abstract void convertSection(BaseRecyclerViewHolder holder, Section section);

    protected abstract void convertCommon(BaseRecyclerViewHolder holder, T item);

    public void setSections(List<Section> newSections) {
        sections.clear();
        if (newSections != null) {
            sections.addAll(newSections);
        }
        notifyDataSetChanged();
    }

    @Override
    public void clear() {
        // Headings are cleared along with the rows, so a refreshed list does not show old
        // headings.
        sections.clear();
        super.clear();
    }

    private Section sectionAt(int position) {
        for (Section section : sections) {
            if (section.sectionPosition == position) {
                return section;
            }
        }
        return null;
    }

    @Override
    protected void convert(BaseRecyclerViewHolder holder, T item) {
        convertCommon(holder, item);
    }

    @Override
    public int getItemCount() {
        // Example: 10 data rows and 3 headings give 13 rows.
        return getData().isEmpty() ? super.getItemCount() : getData().size() + sections.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (!getData().isEmpty() && sectionAt(position) != null) {
            return TYPE_SECTION;
        }
        return super.getItemViewType(position);
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_SECTION) {
            return createViewHolderByLayoutId(context, parent, getSectionLayoutId());
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder, int position) {
        if (holder.getItemViewType() == TYPE_SECTION) {
            convertSection(holder, sectionAt(position));
            return;
        }
        super.onBindViewHolder(holder, position);
    }

    @Override
    protected int toDataPosition(int adapterPosition) {
        // Example: with headings at positions 0 and 4, position 4 returns -1 and position 5 has
        // two headings above it, so it maps to data index 3.
        if (sectionAt(adapterPosition) != null) {
            return -1;
        }
        int before = 0;
        for (Section section : sections) {
            if (section.sectionPosition < adapterPosition) {
                before++;
            }
        }
        return adapterPosition - before;
    }
}
