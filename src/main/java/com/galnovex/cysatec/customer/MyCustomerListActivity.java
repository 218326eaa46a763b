package com.galnovex.cysatec.customer;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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
import com.galnovex.cysatec.contact.ContactAddActivity;
import com.galnovex.cysatec.customer.adapter.MyFragmentPagerAdapter;
import com.galnovex.cysatec.newcustomer.model.CustomerAddPermissionModel;
import com.galnovex.cysatec.utils.ConstantsStr;
import com.galnovex.cysatec.utils.UIFunction;

import java.util.ArrayList;

/**
 * 
 * 我的客户列表
 *
 */
@SuppressWarnings("deprecation")
public class MyCustomerListActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, ViewPager.OnPageChangeListener{

	@ViewInject(R.id.im_search_ss)private ImageView im_search_ss;
	@ViewInject(R.id.pager_title_participatein)private RadioButton pager_title_participatein;//负责的
	@ViewInject(R.id.pager_title_responsiblefor) private RadioButton pager_title_responsiblefor;//参与的
	@ViewInject(R.id.rg)private RadioGroup radioGroup;
	@ViewInject(R.id.back_linear)private LinearLayout backBtn;//返回按钮
	@ViewInject(R.id.title)private TextView title; // 标题
	@ViewInject(R.id.viewpager)private ViewPager mViewpager; // Viewpage
	@ViewInject(R.id.right_img)private ImageView mRight;
	@ViewInject(R.id.tab_line)private ImageView tab_line;// 动画
	
	private Context context;
	private String userId;

	// 当前页面的标志
	private int currentPager = 0;
	
	// 搜索类型，随选中的TAB切换
    private int type = 1;
    
    // TAB页面的放置区
	private ArrayList<Fragment> fragmentsList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_me_customer_list);
		getIntentData();
		this.context = this;
		initView();
		initTab();
		setViewIntent();
		setTitleColor(0, true);
	}

	private void getIntentData() {
		userId = getIntent().getStringExtra("userId");
	}
	
	private void initView() {
		
		// Search and the add button are shown only when no userId was passed, that is, for the
		// current user's own customers.
		if (!ConstantsStr.isNotEmty(userId)) {
			im_search_ss.setVisibility(View.VISIBLE);
		}
		
		// 标题布局
		View title_layout = findViewById(R.id.title_layout);
		title_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping the title asks the visible page to run firstSelection; position 0 is the
				// responsible page, 1 the participating page.
				int position = mViewpager.getCurrentItem();
				if (position == 0) {
					ResponsibleForCustomerListActivity.firstSelection();
				} else if (position == 1) {
					ParticipateInCustomerListActivity.firstSelection();
				}
			}
		});
		
		if (!ConstantsStr.isNotEmty(userId)) {
			title.setText(R.string.customerTitleMe);
			mRight.setVisibility(View.VISIBLE);
			mRight.setBackgroundResource(R.drawable.btn_add_customer);
		} else {
			title.setText(R.string.customerTitle);
			mRight.setVisibility(View.GONE);
		}
		backBtn.setOnClickListener(this);
		im_search_ss.setOnClickListener(this);
		radioGroup.setOnCheckedChangeListener(this);
		mViewpager.setOnPageChangeListener(this);
		mRight.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
		case R.id.back_linear:
			finish();
			break;

		case R.id.im_search_ss:
			Intent intent = new Intent(this, CustomerSearchActivity.class);
			intent.putExtra("type", "MyCustomerListActivity");
			// type follows the checked tab: 1 for participatein, 4 for responsiblefor.
			intent.putExtra("serachType", type);
			startActivity(intent);
			break;
		case R.id.right_img:
			Bundle bundle = new Bundle();
			bundle.putString("type", "MyCustomerListActivity");
			new CustomerAddPermissionModel.PowerBuild()
					.setmContext(this).setBundle(bundle).setForResult(true)
					.setNeedFinish(false).setRequestCode(80).build();
			break;

		default:
			break;
		}
	}
	
	/**
	 * 显示选择对话框
	 */
	private void showSelectDialog() {
		// Three options map to which 0, 1, 2 below; all open ContactAddActivity with request code
		// 80.
		final String[] mItems = {"手动创建" ,"通讯录创建","扫名片创建"};
		AlertDialog.Builder builder = new AlertDialog.Builder(this,R.style.ListDialog);
		builder.setTitle(R.string.please_select_create_way);
		builder.setItems(mItems, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Intent intent = new Intent();
				switch (which) {
				case 0:
					//手动创建
					intent.setClass(MyCustomerListActivity.this, ContactAddActivity.class);
					intent.putExtra("type", "new");
					// Overwrites the "new" value set on the line before, so only
					// "MyCustomerListActivity" reaches the target.
					intent.putExtra("type", "MyCustomerListActivity");
					startActivityForResult(intent, 80);
					break;
				case 1:
					//通讯录创建
					intent.setClass(MyCustomerListActivity.this, ContactAddActivity.class);
					intent.putExtra("type", "new");
					intent.putExtra("create_way", "phoneBook");
					startActivityForResult(intent, 80);
					break;
				case 2:
					//扫名片创建
					intent.setClass(MyCustomerListActivity.this, ContactAddActivity.class);
					intent.putExtra("type", "new");
					intent.putExtra("create_way", "scanCard");
					startActivityForResult(intent, 80);
					break;
				default:
					break;
				}
				dialog.dismiss();
			}
		});
		AlertDialog dialog = builder.create();
		dialog.show();
	}

	/**
	 * 初始化TAB
	 */
	private void initTab() {
		// 获取图片宽度
		Bitmap bmp = null;
		try {
			// A decode that runs out of memory leaves bmp null, and the indicator keeps its
			// default position.
			bmp = BitmapFactory.decodeResource(getResources(),R.drawable.tab_line);
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
		if (bmp != null) {
			int imgWidth = bmp.getWidth();
			// Shifts the indicator by half its image width; a 120 px image is moved 60 px right.
			int offset = imgWidth / 2;
			Matrix matrix = new Matrix();
			matrix.postTranslate(offset, 0);
			tab_line.setImageMatrix(matrix);
		}
	}

	/**
	 * 初始化ViewInit
	 */
	private void setViewIntent() {
		fragmentsList = new ArrayList<>();
		// 我负责的客户
		ResponsibleForCustomerListActivity frame1 = new ResponsibleForCustomerListActivity();
		// userId is assigned through the class here and through the instance for frame2, so the
		// responsible page reads a static field shared by every instance.
		ResponsibleForCustomerListActivity.userId = userId;
		// 参与的客户
		ParticipateInCustomerListActivity frame2 = new ParticipateInCustomerListActivity();
		frame2.userId = userId;
		/**
		 * 将片段加入到TAB的放置区。
		 */
		fragmentsList.add(frame1);
		fragmentsList.add(frame2);
		
		// Called again from onActivityResult, which builds new page fragments and a new adapter
		// each time.
		mViewpager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragmentsList));
		mViewpager.setCurrentItem(0);
		// A limit of 2 with two pages keeps both pages alive while swiping.
		mViewpager.setOffscreenPageLimit(2);
	}

	/**
	 * 监听TAB选择事件
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.pager_title_participatein:
			type = 1;
			setImageAnimation(0, 2);
			// The first radio button is checked and paired with ViewPager index 0, and the second
			// with index 1, and tab clicks are kept in step with that order.
			setTitleColor(0, true);
			mViewpager.setCurrentItem(0);
			break;
		case R.id.pager_title_responsiblefor:
			type = 4;
			setImageAnimation(1, 2);
			setTitleColor(1, true);
			mViewpager.setCurrentItem(1);
			break;

		default:
			break;
		}
	}

	/**
	 * 控制导航条移动
	 * @param index 顺序
	 * @param size 个数
	 */
	private void setImageAnimation(int index, int size) {
		TranslateAnimation animation = new TranslateAnimation
				(currentPager * UIFunction.getDisplayWidth(mContext) / size,
						UIFunction.getDisplayWidth(mContext) * index / size, 0, 0);
		animation.setDuration(300);
		animation.setFillAfter(true);
		tab_line.startAnimation(animation);
	}

	// ************************ 监听ViewPager页面之间的切换 ********************************

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int index) {
		// currentPager must be updated before the animation so that the next move starts from this
		// page.
		currentPager = index;
		
		// 移动
		setImageAnimation(index, 2);
		setTitleColor(index, true);
	}
	
	/**
	 * 设置Title布局的颜色
	 * @param x 判断是第几个布局
	 * @param isTrue 是否选中
	 */
	private void setTitleColor(int x, boolean isTrue) {
		// Only 0 and 1 are handled; any other index leaves the colors as they are, and isTrue is
		// not read.
		if (x == 0) {
			pager_title_participatein.setChecked(true);
			pager_title_participatein.setTextColor(context.getResources().getColor(R.color.color_1cbf9b));
			pager_title_responsiblefor.setChecked(false);
			pager_title_responsiblefor.setTextColor(context.getResources().getColor(R.color.color_231815));
		}else if(x == 1) {
			pager_title_participatein.setChecked(false);
			pager_title_participatein.setTextColor(context.getResources().getColor(R.color.color_231815));
			pager_title_responsiblefor.setChecked(true);
			pager_title_responsiblefor.setTextColor(context.getResources().getColor(R.color.color_1cbf9b));
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful result with code 80 rebuilds the pages; canceled or other codes are
		// ignored.
		if (resultCode == RESULT_OK) { 
			switch (requestCode) {
			case 80:
				// 更新列表
				setViewIntent();
				break;
			}
		}
	}
}
