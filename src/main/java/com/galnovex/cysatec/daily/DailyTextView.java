package com.galnovex.cysatec.daily;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnovex.cysatec.R;

/**
 * 动态textview
 *
 */
public class DailyTextView extends LinearLayout
{
	/**
	 * 实例化控件
	 * @param context
	 */
	public DailyTextView(Context context) 
	{
		super(context);

	}
	
	/**
	 * 实例化控件
	 * @param context
	 * @param atributeSet
	 */
	public DailyTextView(Context context,AttributeSet atributeSet) 
	{
		super(context,atributeSet);

	}
	
	/**
	 * 设置数据
	 * @param context
	 * @param fieldName 字段名称
	 * @param fieldValue 字段值
	 */
	public void setText(Context context,String fieldName,String fieldValue)
	{
		setText(context, fieldName, fieldValue, 0);
	}
	
	/**
	 * 设置数据
	 * @param context
	 * @param fieldName 字段名称
	 * @param fieldValue 动态显示内容
	 * @param contentColor 动态内容字体颜色
	 */
	public void setText(Context context,String fieldName,String fieldValue,int contentColor)
	{
		// The previous name/value row is removed first, so a later call replaces it.
		removeAllViews();
		View mView = inflate(context, R.layout.textlayout, this);
		// The top padding is -1, which pulls each row up by one pixel.
		mView.setPadding(0, -1, 0, 0);
		TextView moduleName = (TextView) mView.findViewById(R.id.daily_text_name);
		TextView moduleValue = (TextView) mView.findViewById(R.id.daily_text_num);
		
		moduleName.setText(fieldName);
		
		// An empty or null value is shown as "--" so the row never appears blank.
		if (TextUtils.isEmpty(fieldValue)) 
		{
			moduleValue.setText("--");
		}
		else
		{
			moduleValue.setText(fieldValue);
		}
		
		// 0 means no colour was given, and the layout's own text colour is kept.
		if (contentColor != 0) 
		{
			//设置内容字体颜色
			moduleValue.setTextColor(contentColor);
		}
		
	}
}
