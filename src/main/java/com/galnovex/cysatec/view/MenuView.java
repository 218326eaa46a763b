package com.galnovex.cysatec.view;

import android.content.Context;
import android.view.View;

/**
 * Plain View with only the context constructor, so it cannot be inflated from XML.
 */
public class MenuView extends View{

	public MenuView(Context context) {
		super(context);
	}
}
