package com.galnovex.cysatec.Login;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.galnovex.cysatec.Login.adapter.GuideAdapter;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseAppcompatActivity;
import com.galnovex.cysatec.version.VersionInfoUtil;

/**
 * 引导页面
 */
public class GuideActivity extends BaseAppcompatActivity implements
		View.OnClickListener {

    /** 引导页 **/
    @Bind(R.id.vp_guide) ViewPager mViewPager;
    /** 跳过 **/
    @Bind(R.id.tv_jump) TextView tv_jump;

    @Bind(R.id.btn_login) TextView btn_login;

	private boolean mIsGuide = false;

	private boolean misScrolled;

	/**
	 * IS_GUIDE true means opened later as a guide, false means the first launch after install.
	 */
	@Override
	protected void initView() {
		mIsGuide = this.getIntent().getBooleanExtra("IS_GUIDE", false);

		GuideAdapter adapter = new GuideAdapter(this);
		adapter.setIsFirstGuide(true);
		// The adapter's button is shown only in guide mode.
		adapter.isShowButton(mIsGuide);

		tv_jump.setOnClickListener(this);

		mViewPager.setAdapter(adapter);
        setListeners();
	}


  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.tv_jump:
		  // Skip always goes to login/registration and closes the guide, whichever mode is active.
		  LoginRouter.goLoginAndReg(context);
		  finish();
        break;
      default:
        break;
    }
  }

    @Override
    protected int getInflateLayout() {
        return R.layout.app_guide_layout;
    }

    @Override
    protected int getCustomThemeResId() {
        return R.style.CKFullScreenTheme;
    }

    private void setListeners() {
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {
                switch (state) {
                    case ViewPager.SCROLL_STATE_DRAGGING:
                        // A fresh drag clears the flag; settling sets it, so only a drag that does
                        // not move to another page leaves it false at idle.
                        misScrolled = false;
                        break;
                    case ViewPager.SCROLL_STATE_SETTLING:
                        misScrolled = true;
                        break;
                    case ViewPager.SCROLL_STATE_IDLE:
                        // Action is taken only when resting on the last page.
                        if ( mViewPager.getCurrentItem() == mViewPager.getAdapter().getCount() -1) {
                            if (mIsGuide){// 引导界面
                                // In guide mode, dragging past the last page without settling
                                // elsewhere closes the guide.
                                if (!misScrolled){
                                    finish();
                                }
                            } else {//首次安装界面
                                // On first launch the last page shows a start button that leads to
                                // login/registration.
                                btn_login.setVisibility(View.VISIBLE);
                                btn_login.setText("\u7acb\u5373\u542f\u52a8");
                                btn_login.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
										LoginRouter.goLoginAndReg(context);
										finish();
                                    }
                                });
                            }
                        } else {
                            // INVISIBLE keeps the button's space in the layout while hidden on
                            // other pages.
                            btn_login.setVisibility(View.INVISIBLE);
                        }
                        // Reset after each idle so a later idle without a drag does not close the
                        // guide.
                        misScrolled = true;
                        break;
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }
        });
    }


    private String getAppInfo() {
        String versionName = VersionInfoUtil.getVersionName();
        return "v" + versionName;
    }
}
