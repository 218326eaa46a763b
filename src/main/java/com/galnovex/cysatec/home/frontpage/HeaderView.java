package com.galnovex.cysatec.home.frontpage;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseApplication;
import com.galnovex.cysatec.bean.frontpage.BusinessSummaryEntity;
import com.galnovex.cysatec.bean.frontpage.FrontPageResponce;
import com.galnovex.cysatec.sdk.param.HomeRequstType;
import com.galnovex.cysatec.utils.ConstantsStr;
import com.galnovex.cysatec.utils.Utility;
import com.galnovex.cysatec.view.CircleImageView;
import com.galnovex.cysatec.view.CustomTitleView;
import com.galnovex.cysatec.view.TabView;
import com.galnovex.cysatec.view.ViewPagerForScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * Header above the home page: a department/person row plus a three-page business summary pager.
 * The root view is inflated lazily and reused.
 */
public class HeaderView {
    private static final String TAG = Utility.getTAG(HeaderView.class);

    ArrayList<BusinessChildeView> mList = Utility.listNewInstance();
    public BusinessChildeView childeView;
    FrontPageResponce mPageResponce;
    TabView mTabView;
    ViewPagerForScrollView tabViewPager;
    private View rootView;
    private Context mContext;
    public HomeRequstType subHomeRequstTypes;
    private CustomTitleView.TitleClickListener titleClickListener;
    private RelativeLayout home_deptment_rel;
    private CircleImageView home_deptmentImg;
    private TextView home_department_name;


    public HeaderView(Context mContext, CustomTitleView.TitleClickListener titleClickListener) {
        this.mContext = mContext;
        this.titleClickListener = titleClickListener;
    }

    /**
     * The first call inflates and wires the views. Later calls return the same instance, so init()
     * runs only once.
     */
    public View getView() {
        if (rootView == null) {
            rootView = View.inflate(mContext, R.layout.home_first_page_header_view, null);
            rootView.setVisibility(View.VISIBLE);
            init();
        }
        return rootView;
    }



    /**
     * A null response is ignored and leaves the previous state shown. The ismaster argument is not
     * read here.
     */
    public void updateView(FrontPageResponce mPageResponce,int ismaster, HomeRequstType subHomeRequstTypes) {
    	if(mPageResponce != null){
	        this.mPageResponce = mPageResponce;
	        this.subHomeRequstTypes = subHomeRequstTypes;
	        rootView.setVisibility(View.VISIBLE);
	        
	        
	      //判断是否显示当前选择的客户
			if(subHomeRequstTypes != null && subHomeRequstTypes.id != 0){
				home_deptment_rel.setVisibility(View.VISIBLE);
			}else{
				home_deptment_rel.setVisibility(View.GONE);
			}	
	       
	        
	        
	        // childeView is the last of the three pages built in init(), so only that page gets
	        // the new request type here.
	        if(null != childeView){
	        	childeView.setSubHomeRequstTypes(subHomeRequstTypes);
	        }
	        
	        // Each summary entry updates the child page at the same index. More than three entries
	        // would overrun mList, which holds exactly three pages.
	        List<BusinessSummaryEntity> opportUnitySummaryEntityList = mPageResponce.opportUnitySummary;
	        for (int i = 0; i < opportUnitySummaryEntityList.size(); i++) {
	            mList.get(i).updateView(opportUnitySummaryEntityList.get(i), subHomeRequstTypes);
	        }
    	}
    }

    private void init() {
    	
    	home_deptment_rel = (RelativeLayout) ButterKnife.findById(rootView, R.id.home_deptment_rel);
		home_deptmentImg = (CircleImageView) ButterKnife.findById(rootView, R.id.home_deptmentImg);
		home_department_name = (TextView) ButterKnife.findById(rootView, R.id.home_department_name);
    	
    	
    	tabViewPager = (ViewPagerForScrollView) ButterKnife.findById(rootView, R.id.tab_view_pager);
        mTabView = ButterKnife.findById(rootView, R.id.tab_view_layout);
        
        
        
      //当前的客户点击事件
        home_deptment_rel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (titleClickListener != null) {
					titleClickListener.onClick(v.getId());
				}
			}
		});
        
        ArrayList<View> viewList = Utility.listNewInstance();

        // Three child pages are built before the adapter is set. subHomeRequstTypes is still null
        // at this point unless updateView ran first, which it cannot do because updateView needs
        // rootView.
        for (int i = 0; i < 3; i++) {
            childeView = new BusinessChildeView(mContext);
            mList.add(childeView);
            viewList.add(childeView.createView(subHomeRequstTypes));
        }

        tabViewPager.setAdapter(new MyPagerAdapter(viewList));
        // Keeping all three pages alive means none is destroyed and rebuilt when swiping, so data
        // pushed through updateView stays on every page.
        tabViewPager.setOffscreenPageLimit(3);
        mTabView.setViewPager(tabViewPager);
        tabViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                mTabView.onViewPagerPageChanged(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        
    }

    
    /**
     * When isTrue is 1 an empty URL is passed, so only the department placeholder image from the
     * display options shows. The whole-company name gets its own placeholder. Any other value
     * loads avaterStr as a person avatar.
     */
    public void isShowDept(int isTrue,String avaterStr,String name){//设置部门信息
    	//--没有数据时设置为 ---
    	if(ConstantsStr.isNotEmty(name)){
			home_department_name.setText(name);
		}else{
			home_department_name.setText("---");
		}
		if(isTrue == 1){
			if(ConstantsStr.isNotEmty(name) && name.equals("全公司")){
				ImageLoader.getInstance().displayImage("", home_deptmentImg,BaseApplication.getInstance().options_depart_all);
			}else{
				ImageLoader.getInstance().displayImage("", home_deptmentImg,BaseApplication.getInstance().options_depart);
			}	
		}else{
			ImageLoader.getInstance().displayImage(avaterStr, home_deptmentImg,BaseApplication.getInstance().options_persion);
		}
		
    }

    /**
     * Only flag 1 has an effect: it hides the row. Any other value never shows it again.
     */
    public void isShowDepart(int flag) {//1 时隐藏
		if(flag == 1){
			if(home_deptment_rel.getVisibility()==View.VISIBLE){
    			home_deptment_rel.setVisibility(View.GONE);
    		}
		}
	}

    /**
     * The page views are created up front and are only attached and detached here. They are never
     * recreated.
     */
    public class MyPagerAdapter extends PagerAdapter {
        private ArrayList<View> mList;

        public MyPagerAdapter(ArrayList<View> mList) {
            this.mList = mList;
        }

        @Override
        public int getCount() {
            return mList == null ? 0 : mList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The same View object is returned as the page key, which is what isViewFromObject
            // compares by identity.
            container.addView(mList.get(position), 0);
            return mList.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(mList.get(position));
        }

        public void notifyDataSetChanged(ArrayList<View> list) {
            this.mList = list;
            notifyDataSetChanged();
        }
    }
}
