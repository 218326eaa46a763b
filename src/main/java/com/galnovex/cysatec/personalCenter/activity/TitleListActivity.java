package com.galnovex.cysatec.personalCenter.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseActivity;
import com.galnovex.cysatec.base.ViewInject;
import com.galnovex.cysatec.chat.sdk.IMChatManagerDecorator;
import com.galnovex.cysatec.customer.adapter.MyFragmentPagerAdapter;
import com.galnovex.cysatec.push.NotificationHandle;
import com.galnovex.cysatec.utils.ConstantsStr;
import com.galnovex.cysatec.utils.IntentUtils;
import com.galnovex.cysatec.utils.UIFunction;

import java.util.ArrayList;

/**
 * 显示我的称号页面 
 *
 */
public class TitleListActivity extends BaseActivity implements View.OnClickListener ,RadioGroup.OnCheckedChangeListener,ViewPager.OnPageChangeListener{
	
	@ViewInject(R.id.back_linear)
	private LinearLayout backBtn;
	@ViewInject(R.id.title)
	private TextView title;
	@ViewInject(R.id.rg)
	private RadioGroup radioGroup;
	@ViewInject(R.id.tab_line)
	private ImageView tab_line;
	
	@ViewInject(R.id.pager_title_responsiblefor)
	private RadioButton  pager_title_responsiblefor;
	@ViewInject(R.id.pager_title_participatein)
	private RadioButton pager_title_participatein;
	@ViewInject(R.id.viewpager)
	private ViewPager mViewpager;
	
	/**
	 * Page the tab line last animated from; only onPageSelected updates it, so a radio click
	 * animates from the previously selected page.
	 */
	private int currentPager=0;
	private Context context;
	
	public String userId;
	private String mWhereFrom;
	private String typeTab;
	
	private ArrayList<Fragment> fragmentsList;//viewpager展示界面的fragment集合
	
	/**
	 * Order matters: the intent data must be read before initView picks the title text and before
	 * setViewIntent hands userId to both pages.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_title_list);
		context = this;
		getIntentData();
		initView();
		initTab(2);
		setViewIntent();
		// "two" opens on the second page; any other value, or none, opens on the first.
		if(ConstantsStr.isNotEmty(typeTab)){
			if(typeTab.equals("one")){
				setTitleColor(0, true);
			}else if(typeTab.equals("two")){
				setTitleColor(1, true);
				// Runs after setViewIntent has set the adapter; before that the pager has no pages
				// to move to.
				mViewpager.setCurrentItem(1);
			}else{
				setTitleColor(0, true);
			}
		}else{
			setTitleColor(0, true);
		}
	}

	/**
	 * A non-empty userId means another user's titles are shown; otherwise the current user's.
	 */
	public void getIntentData(){
		userId = getIntent().getStringExtra("userId");
		mWhereFrom = getIntent().getStringExtra("fromActivity");
		typeTab = getIntent().getStringExtra("typeTab");
		IMChatManagerDecorator.getInstance().readChatMessage(getIntent());
	}

	public void initView() {
		if(ConstantsStr.isNotEmty(userId)){
			title.setText("TA的称号");
		}else{
			title.setText("我的称号");
		}		
		backBtn.setOnClickListener(this);
		radioGroup.setOnCheckedChangeListener(this);
		mViewpager.setOnPageChangeListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.back_linear:
			// When opened from a notification there is no screen of this app behind it, so the
			// communicate screen is opened before finishing.
			if (NotificationHandle.class.getName().equals(mWhereFrom)) {
				IntentUtils.towardToCommunicateFragment(this);
			} else {
				setResult(RESULT_OK);
			}
			finish();
			break;
		}
	}
	@Override
	public void onBackPressed() {
		// Same notification rule as the back button, but no result is set here.
		if (NotificationHandle.class.getName().equals(mWhereFrom)) {
			IntentUtils.towardToCommunicateFragment(this);
		}
		super.onBackPressed();
	}
	
	/**
	 * Only sets the tab line's starting offset to half the image width; size is not used. If
	 * decoding runs out of memory the line keeps its default position.
	 */
	@SuppressWarnings("deprecation")
	private void initTab(int size) {
		Bitmap bmpTabLine = null;
		try {
			bmpTabLine= BitmapFactory.decodeResource(getResources(), R.drawable.tab_line);
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		
		}
		if(bmpTabLine!=null){
			int bmpW = bmpTabLine.getWidth(); // 获取图片宽度
			int offset = bmpW / 2;
			Matrix matrix = new Matrix();
			matrix.postTranslate(offset, 0);
			tab_line.setImageMatrix(matrix); // 设置动画初始位置
		}
		
	}
	
	/**
	 * 设置viewoager的展示界面
	 */
	private void setViewIntent() {
		fragmentsList = new ArrayList<Fragment>();
		TitleTypeOneListActivity frame1 = new TitleTypeOneListActivity();
		// userId goes in the fragments' arguments, which a page restored after a rotation or a
		// process restart keeps; each page reads it in its first refresh.
		Bundle args = new Bundle();
		args.putString("userId", userId);
		frame1.setArguments(args);
		TitleTypeTwoListActivity frame2 = new TitleTypeTwoListActivity();
		frame2.setArguments(args);
        fragmentsList.add(frame1);
        fragmentsList.add(frame2);
        MyFragmentPagerAdapter myPagerAdapter=new MyFragmentPagerAdapter(getSupportFragmentManager(), fragmentsList);
        mViewpager.setAdapter(myPagerAdapter);
        mViewpager.setCurrentItem(0);
        // A limit of 2 keeps both pages alive, so switching tabs does not rebuild a page and fetch
        // its list again.
        mViewpager.setOffscreenPageLimit(2);
	}
	
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		// The "participatein" button maps to page 0 and "responsiblefor" to page 1.
		case R.id.pager_title_participatein:
			setImageAnimation(0, 2);
			setTitleColor(0,true);
			mViewpager.setCurrentItem(0);
			break;
		case R.id.pager_title_responsiblefor:
			setImageAnimation(1, 2);
			setTitleColor(1,true);
			mViewpager.setCurrentItem(1);
			break;
		}

	}
	
	/**
	 * Moves the tab line by whole slots of screen width / size; e.g. on a 1080 px screen with size
	 * 2, going from page 0 to 1 slides it from 0 to 540 px. fillAfter keeps it at the end
	 * position.
	 */
	private void setImageAnimation(int page, int size) {
		TranslateAnimation animation = new TranslateAnimation(
				currentPager * UIFunction.getDisplayWidth(mContext) / size,
				UIFunction.getDisplayWidth(mContext) * page / size, 0, 0);
		animation.setDuration(300);
		animation.setFillAfter(true);
		tab_line.startAnimation(animation);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int index) {
		// Stored before animating so the next radio click starts from this page.
		currentPager=index;
		setImageAnimation(index, 2);
		setTitleColor(index,true);

	}
	
	/**
	 * 根据跳转的viewpager居中界面设置界面头部标题文字颜色
	 * @param x:viewpager当前显示界面的fragment
	 * @param isTrue:未使用
	 */
	public void setTitleColor(int x,boolean isTrue){
		// Any value other than 0 or 1 leaves both buttons unchanged.
		if(x==0){
			pager_title_participatein.setChecked(true);
			pager_title_participatein.setTextColor(context.getResources().getColor(R.color.color_1cbf9b));
			pager_title_responsiblefor.setChecked(false);
			pager_title_responsiblefor.setTextColor(context.getResources().getColor(R.color.color_231815));
		}else if(x==1){
			pager_title_participatein.setChecked(false);
			pager_title_participatein.setTextColor(context.getResources().getColor(R.color.color_231815));
			pager_title_responsiblefor.setChecked(true);
			pager_title_responsiblefor.setTextColor(context.getResources().getColor(R.color.color_1cbf9b));
		}
	}
}
