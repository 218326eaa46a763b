package com.galnovex.cysatec.business;

import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseActivity;
import com.galnovex.cysatec.bean.BaseMessage;
import com.galnovex.cysatec.bean.business.StageObject;
import com.galnovex.cysatec.bean.business.StageTemplate;
import com.galnovex.cysatec.business.adapter.StageAdapter;
import com.galnovex.cysatec.common.Toast;
import com.galnovex.cysatec.service.BusinessService;
import com.galnovex.cysatec.service.YYCallback;
import com.galnovex.cysatec.utils.BusProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * 修改商机阶段模板(选择阶段)
 */
public class ChangeBusinessStageActivity extends BaseActivity
        implements AdapterView.OnItemClickListener {

    @Bind(R.id.leftimg)
    ImageView leftimg;
    @Bind(R.id.middle)
    TextView middle;
    @Bind(R.id.rightimg)
    ImageView rightimg;

    @Bind(R.id.curr_gridview)
    GridView currGridview;

    @Bind(R.id.new_gridview)
    GridView newGridview;

    private StageAdapter currAdapter;

    private StageAdapter newAdapter;

    private int width;

    private List<StageObject> currentStageTemplate;

    private List<StageObject> newestStageTemplate;

    BusinessService buss_Service = new BusinessService();

    private String businessId;

    // 当前阶段
    private int currStage;
    //  新模板 id
    private int tempId;
    //  选中的阶段id
    private int stage;

    /**
     * The first six entries are the normal images and the last six the selected images, in
     * matching order.
     */
    private int[] mRes = {
            R.drawable.img_63_n, R.drawable.img_70_n,
            R.drawable.img_71_n, R.drawable.img_72_n,
            R.drawable.img_73_n, R.drawable.img_74_n,

            R.drawable.img_63_s, R.drawable.img_70_s,
            R.drawable.img_71_s, R.drawable.img_72_s,
            R.drawable.img_73_s, R.drawable.img_74_s
    };

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind must follow setContentView so the bound views exist.
        setContentView(R.layout.activity_change_business_stage);
        ButterKnife.bind(this);
        // initData must run before initView, because the adapters are built from the lists it
        // fills.
        initData();
        initView();
    }

    private void initView() {
        middle.setText(R.string.change_business_stage);
        leftimg.setImageResource(R.drawable.btn_back);
        leftimg.setVisibility(View.VISIBLE);
        leftimg.setOnClickListener(this);
        rightimg.setImageResource(R.drawable.btn_ok_bg);
        rightimg.setVisibility(View.VISIBLE);
        rightimg.setOnClickListener(this);

        currAdapter = new StageAdapter(this, currentStageTemplate);
        newAdapter = new StageAdapter(this, newestStageTemplate);
        currAdapter.setCanCheck(false);
        // The current template is display-only: currStage is shown as checked and the user cannot
        // change it.
        currAdapter.setCheck(currStage);
        currGridview.setAdapter(currAdapter);

        newGridview.setAdapter(newAdapter);
        newGridview.setOnItemClickListener(this);
    }

    private void initData() {
        Display display = getWindowManager().getDefaultDisplay();
        Point outSize = new Point();
        display.getSize(outSize);
        width = outSize.x;
        currentStageTemplate = new ArrayList<>();
        newestStageTemplate = new ArrayList<>();
        StageTemplate currTemp =
                (StageTemplate) getIntent().getSerializableExtra("CurrentStageTemplate");
        StageTemplate newTemp =
                (StageTemplate) getIntent().getSerializableExtra("NewestStageTemplate");
        businessId = getIntent().getStringExtra("business_id");
        currStage = getIntent().getIntExtra("currStage", 0);
        // With no newest template the id sent is 0.
        tempId = newTemp != null ? newTemp.ID : 0;
        // The last two template items are always left out. With two or fewer items the list stays
        // empty; for example 6 items show the first 4. subList is a view backed by the intent's
        // list.
        if (currTemp != null && currTemp.items != null && currTemp.items.size() > 2) {
            currentStageTemplate = currTemp.items.subList(0, currTemp.items.size() - 2); //不含最后两项
        }

        if (newTemp != null && newTemp.items != null && newTemp.items.size() > 2) {
            newestStageTemplate = newTemp.items.subList(0, newTemp.items.size() - 2); //不含最后两项
        }
    }

    @Override public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.leftimg:
                finish();
                break;
            case R.id.rightimg:
                // -1 from getCheck means nothing is selected, so the request is not sent.
                if (newAdapter.getCheck() == -1) {
                    Toast.showToast(this, getResources().getString(R.string.select_sales_stage));
                } else {
                    changeBusinessTemp();
                }
                break;
        }
    }

    private void changeBusinessTemp() {
        buss_Service.bussModifyStage(new YYCallback<String>() {
            // On an error the message is shown and the screen stays open. On success the list
            // screen is told to update over the bus before this screen closes.
            @Override public void invoke(String result, Throwable t, String errMsg) {
                if (t != null || errMsg != null) {
                    Toast.showToast(ChangeBusinessStageActivity.this,
                            errMsg != null ? errMsg : String.valueOf(t.getMessage()));
                    return;
                }
                Toast.showToast(ChangeBusinessStageActivity.this,
                        getResources().getString(R.string.template_update_success));
                setResult(RESULT_OK);
                BaseMessage msg = new BaseMessage();
                msg.to = BussinessDetailRecordFra.class.getSimpleName();
                msg.target = "update";
                BusProvider.getInstance().post(msg);
                finish();
            }
        }, String.valueOf(businessId), stage, tempId);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
        StageObject object = (StageObject) newAdapter.getItem(position);
        // Items already marked as selected cannot be picked again; only an unselected item changes
        // the chosen stage.
        if (!object.selection) {
            newAdapter.setCheck(object.key);
            stage = object.key;
        }
    }
}
