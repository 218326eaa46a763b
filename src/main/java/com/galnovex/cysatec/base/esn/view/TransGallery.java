/*
 * Adds a setOnItemClickListener overload whose listener receives only the position, wrapping it in
 * an AdapterView.OnItemClickListener; passing null clears the Gallery's listener. The inherited
 * overload remains, and whichever call comes last replaces the other.
 */
package com.galnovex.cysatec.base.esn.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;

/**
 * 横向滑动的图片条；点一张图只把它的位置交给 IOnItemClickListener。
 */
public class TransGallery extends Gallery {

    public interface IOnItemClickListener {
        void onItemClick(int position);
    }

    public TransGallery(Context context) {
        super(context);
    }

    public TransGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TransGallery(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnItemClickListener(final IOnItemClickListener listener) {
        if (listener == null) {
            super.setOnItemClickListener(null);
            return;
        }
        super.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                listener.onItemClick(position);
            }
        });
    }
}
