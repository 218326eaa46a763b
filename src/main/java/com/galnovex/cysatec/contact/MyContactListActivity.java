package com.galnovex.cysatec.contact;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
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
import com.galnovex.cysatec.customer.adapter.MyFragmentPagerAdapter;
import com.galnovex.cysatec.utils.ConstantsStr;
import com.galnovex.cysatec.utils.UIFunction;

import java.util.ArrayList;

/**
 * @Description: 我的联系人列表->联系人列表
 */
public class MyContactListActivity extends BaseActivity implements
        View.OnClickListener, RadioGroup.OnCheckedChangeListener, ViewPager.OnPageChangeListener {

    /**
     * Page container; page 0 holds the responsible-for fragment and page 1 the participating
     * fragment, as built in setViewIntent.
     */
    @ViewInject(R.id.viewpager)
    private ViewPager mViewpager;

    @ViewInject(R.id.rg)
    private RadioGroup radioGroup;

    @ViewInject(R.id.tab_line)
    private ImageView tab_line;

    @ViewInject(R.id.pager_title_participatein)
    private RadioButton pager_title_participatein;// 我负责的

    @ViewInject(R.id.pager_title_responsiblefor)
    private RadioButton pager_title_responsiblefor;// 我参与的

    @ViewInject(R.id.title)
    private TextView title;

    @ViewInject(R.id.im_search_ss)
    private ImageView im_search_ss;

    @ViewInject(R.id.back_linear)
    private LinearLayout backBtn;

    @ViewInject(R.id.right_img)
    private ImageView mRight;
    /**
     * Set in onCreate before initTab and setTitleColor run, because setTitleColor resolves colors
     * through it.
     */
    private Context context;
    /**
     * Last page reported by onPageSelected. It is the start point of the tab-line animation, so it
     * lags behind a radio check until the pager reports the new page.
     */
    private int currentPager = 0;
    private String userId;

    /**
     * Scope sent to the search screen; onCheckedChanged keeps it in step with the checked radio
     * button.
     */
    private String type = "1";// 1：我负责的 4：我参与的

    /**
     * Order matters: userId must be read before initView and setViewIntent use it, and the views
     * must be set up before the tab colors are applied.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_customer_list);

        getIntentData();
        context = this;
        initView();
        initTab(2);
        setViewIntent();
        setTitleColor(0, true);
    }

    public void getIntentData() {
        userId = getIntent().getStringExtra("userId");
    }

    /**
     * An empty userId means the signed-in user's own list. Only then are the search icon and the
     * add button shown; otherwise the title switches and the add button is hidden.
     */
    public void initView() {
        if (!ConstantsStr.isNotEmty(userId)) {
            im_search_ss.setVisibility(View.VISIBLE);
            im_search_ss.setOnClickListener(this);
        }
        View title_layout = findViewById(R.id.title_layout);
        title_layout.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the title scrolls the visible page's list back to its first entry. The
                // index-to-class mapping follows the order in which fragments are added in
                // setViewIntent.
                int currentItem = mViewpager.getCurrentItem();
                if (currentItem == 0) {
                    ResponsibleForContactListActivity.firstSelection();
                } else if (currentItem == 1) {
                    ParticipateInContactListActivity.firstSelection();
                }
            }
        });
        if (!ConstantsStr.isNotEmty(userId)) {
            title.setText(R.string.contactTitleMe);
            mRight.setVisibility(View.VISIBLE);
            mRight.setBackgroundResource(R.drawable.btn_add_contact);
        } else {
            title.setText(R.string.contactTitle);
            mRight.setVisibility(View.GONE);
        }
        backBtn.setOnClickListener(this);
        radioGroup.setOnCheckedChangeListener(this);
        mViewpager.setOnPageChangeListener(this);
        mRight.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.back_linear:
                finish();
                break;
            case R.id.im_search_ss:
                Intent intentSearch = new Intent(MyContactListActivity.this,
                        ContactSearchActivity.class);
                // The extra key is spelled "serachType" and must match what the search screen
                // reads.
                intentSearch.putExtra("serachType", type);
                intentSearch.putExtra("FromContactWhere",
                        "MyContactListActivity");
                startActivity(intentSearch);
                break;
            case R.id.right_img:
                showSelectDialog();
                break;
        }
    }

    /**
     * All three choices open the same add screen with request code 78. They differ only in the
     * "create_way" extra, which is absent for manual entry.
     */
    private void showSelectDialog() {
        final String[] mItems = { getResources().getString(R.string.manually_create), getResources().getString(R.string.create_address_book), getResources().getString(R.string.create_business_card)};
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this, R.style.ListDialog);
        builder.setTitle(R.string.please_select_create_way);
        builder.setItems(mItems, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent();
                switch (which) {
                    case 0:// new
                        intent.setClass(MyContactListActivity.this,
                                ContactAddActivity.class);
                        intent.putExtra("type", "new");
                        intent.putExtra("typeFrom", "MyContactListActivity");
                        // Code 78 is checked in onActivityResult to reload the pages after a
                        // contact is created.
                        startActivityForResult(intent, 78);
                        break;
                    case 1:// phoneBook
                        intent.setClass(MyContactListActivity.this,
                                ContactAddActivity.class);
                        intent.putExtra("type", "new");
                        intent.putExtra("typeFrom", "MyContactListActivity");
                        intent.putExtra("create_way","phoneBook");
                        startActivityForResult(intent, 78);
                        break;
                    case 2:// scanCard
                        intent.setClass(MyContactListActivity.this,
                                ContactAddActivity.class);
                        intent.putExtra("type", "new");
                        intent.putExtra("typeFrom", "MyContactListActivity");
                        intent.putExtra("create_way","scanCard");
                        startActivityForResult(intent, 78);
                        break;
                }
                dialog.dismiss();
            }
        });

        android.app.AlertDialog dialog = builder.create();
        dialog.show();
    }

    @SuppressWarnings("deprecation")
    private void initTab(int count) {
        // Decoding may fail with OutOfMemoryError. In that case the bitmap stays null and the tab
        // line keeps its default matrix instead of crashing the screen.
        Bitmap bitmap = null;
        try {
            bitmap = BitmapFactory.decodeResource(getResources(),
                    R.drawable.tab_line);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        if (bitmap != null) {
            int bmpWidth = bitmap.getWidth();

            // Shifts the line right by half its own width; for example, a 120 px bitmap is moved
            // 60 px.
            int offset = bmpWidth / 2;

            Matrix matrix = new Matrix();
            matrix.postTranslate(offset, 0);
            tab_line.setImageMatrix(matrix);
        }
    }

    /**
     * Builds fresh fragments each time it is called, so a reload after a create starts both lists
     * from scratch. userId is assigned directly on each fragment before it is attached.
     */
    private void setViewIntent() {

        ArrayList<Fragment> fragmentsList = new ArrayList<Fragment>();
        ResponsibleForContactListActivity frame1 = new ResponsibleForContactListActivity();
        frame1.userId = userId;

        ParticipateInContactListActivity frame2 = new ParticipateInContactListActivity();
        frame2.userId = userId;
        fragmentsList.add(frame1);
        fragmentsList.add(frame2);

        mViewpager.setAdapter(new MyFragmentPagerAdapter(
                getSupportFragmentManager(), fragmentsList));
        mViewpager.setCurrentItem(0);
        // A limit of 2 keeps both pages alive, so swiping back does not recreate or reload them.
        mViewpager.setOffscreenPageLimit(2);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each checked tab updates the search scope, moves the tab line, recolors the titles and
        // switches the page. Switching the page then triggers onPageSelected, which animates
        // again.
        switch (checkedId) {
            case R.id.pager_title_participatein:// 我负责的
                type = "1";
                setImageAnimation(0, 2);
                setTitleColor(0, true);
                mViewpager.setCurrentItem(0);
                break;
            case R.id.pager_title_responsiblefor:// 我参与的
                type = "4";
                setImageAnimation(1, 2);
                setTitleColor(1, true);
                mViewpager.setCurrentItem(1);
                break;
            default:
                break;
        }
    }

    /**
     * Slides the tab line from the last selected page's slot to the target slot, each slot being
     * screen width divided by count. For example, with a 1080 px width and count 2, the move from
     * index 0 to index 1 goes from 0 to 540 px.
     */
    private void setImageAnimation(int currentIndex, int count) {
        TranslateAnimation animation = new TranslateAnimation(currentPager
                * UIFunction.getDisplayWidth(mContext) / count,
                UIFunction.getDisplayWidth(mContext) * currentIndex / count, 0, 0);
        animation.setDuration(300);
        // Without fill-after, the line would jump back to its start once the animation ends.
        animation.setFillAfter(true);// 图片停在动画结束位置
        tab_line.startAnimation(animation);
    }

    @Override
    public void onPageSelected(int position) {
        currentPager = position;
        setImageAnimation(position, 2);
        setTitleColor(position, true);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Keeps the checked state and colors of the two tabs mutually exclusive. Values of x other
     * than 0 and 1 change nothing.
     */
    public void setTitleColor(int x, boolean isTrue) {
        if (x == 0) {
            pager_title_participatein.setChecked(true);
            pager_title_participatein.setTextColor(ContextCompat.getColor(
                    context, R.color.color_1cbf9b));
            pager_title_responsiblefor.setChecked(false);
            pager_title_responsiblefor.setTextColor(ContextCompat.getColor(
                    context, R.color.color_231815));
        } else if (x == 1) {
            pager_title_participatein.setChecked(false);
            pager_title_participatein.setTextColor(ContextCompat.getColor(
                    context, R.color.color_231815));
            pager_title_responsiblefor.setChecked(true);
            pager_title_responsiblefor.setTextColor(ContextCompat.getColor(
                    context, R.color.color_1cbf9b));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful create from the dialog rebuilds the pages; a cancelled result leaves
        // the current lists as they are.
        if (requestCode == 78 && resultCode == RESULT_OK) {
            setViewIntent();
        }
    }
}
