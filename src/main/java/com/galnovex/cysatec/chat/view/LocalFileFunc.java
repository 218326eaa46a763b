package com.galnovex.cysatec.chat.view;

import android.app.Activity;

import com.galnovex.cysatec.chat.fragment.LocalFileMainFragment;

import java.lang.ref.WeakReference;

/**
 * 本地直接文件选择 /也需要选择返回结果的/但是拿到的是本地的文件路径
 */
public abstract class LocalFileFunc extends BaseFunc{



    public LocalFileFunc(Activity mActivity) {
        super(mActivity);
    }


    /**
     * Held weakly so the fragment can be freed; getFragment returns null once it is collected, and
     * throws if setReference was never called.
     */
    WeakReference<LocalFileMainFragment> reference;
    public void setReference(LocalFileMainFragment fragment){
        reference=new WeakReference<>(fragment);
    }
    public LocalFileMainFragment getFragment(){
        return reference.get();
    }
}
