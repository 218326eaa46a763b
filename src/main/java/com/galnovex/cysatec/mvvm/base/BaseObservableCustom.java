package com.galnovex.cysatec.mvvm.base;

import android.databinding.BaseObservable;

import java.io.Serializable;

/**
 * Base for bindable models that also need to travel in an Intent or Bundle as a Serializable
 * extra.
 */
public class BaseObservableCustom extends BaseObservable implements Serializable{

}
