package com.galnovex.cysatec.Login.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.galnovex.cysatec.Login.LoginRouter;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.version.VersionInfoUtil;

/**
 * 类描述：介绍页适配器
 */
public class GuideAdapter extends PagerAdapter {

	private int[] ids;
	private boolean isShow = false;	
	private Activity context;
	
	public GuideAdapter(Activity context) {
		this.context = context;
	}
	
	/**
	 * true gives three guide pages, false gives one. This must be called before the adapter is
	 * used, because getCount and instantiateItem read ids.
	 */
	public void  setIsFirstGuide(boolean isFirstGuideTo53){
		//标识是否展示完整的引导页
		if (isFirstGuideTo53) {
			ids = new int[]{R.drawable.introduce_1, R.drawable.introduce_2,R.drawable.introduce_3};
		}
		else{
			ids = new int[]{R.drawable.introduce_1};
		}
	}
	
	
	public void isShowButton(boolean isShow) {
		this.isShow = isShow;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
	    container.removeView((View) object);
	}
	
	public int[] getIds() {
		return ids;
	}

	@Override
	public int getCount() {
		// Throws if setIsFirstGuide has not run yet, since ids starts out null.
		return ids.length;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
	
	private String getAppInfo() {
		return "v" + VersionInfoUtil.getVersionName();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = View.inflate(context, R.layout.support_item1,
				null);
		ImageView imageV =(ImageView)view.findViewById(R.id.imageV);
		Button btn_login = (Button) view.findViewById(R.id.btn_login);
		imageV.setImageResource(ids[position]);
		// Position 3 is the fourth page, but ids holds at most three drawables, so this branch is
		// never reached. Every path here leaves the button GONE.
		if (position == 3) {
			if (!isShow) {
				btn_login.setVisibility(View.GONE);
				btn_login
						.setText(String.format("开启%s", getAppInfo()));
				btn_login.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View clickedView) {
						goLoginOrReg();
					}
				});
			} else {
				btn_login.setVisibility(View.GONE);
			}
		} else {
			btn_login.setVisibility(View.GONE);
		}
		container.addView(view);
		return view;
	}
	
	private void goLoginOrReg(){
		LoginRouter.goLoginAndReg(context);
		context.finish();
	}
	
}
