package com.selrivo.youpu.app;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.selrivo.youpu.app.toutiao.adapter.DragAdapter;
import com.selrivo.youpu.app.toutiao.adapter.OtherAdapter;
import com.galnovex.cysatec.base.esn.contants.ESNConstants;
import com.galnovex.cysatec.base.esn.contants.ESNConstants.InvokeRequestCategory;
import com.galnovex.cysatec.base.esn.contants.ESNConstants.RequestInterface;
import com.selrivo.youpu.db.DbHelper;
import com.selrivo.youpu.manager.UserInfoManager;
import com.galnovex.cysatec.base.esn.task.MAsyncTask;
import com.galnovex.cysatec.base.esn.task.MAsyncTask.OnTaskListener;
import com.galnovex.cysatec.base.esn.task.MAsyncTask.TaskMessage;
import com.galnovex.cysatec.base.esn.util.FileUtil;
import com.selrivo.youpu.util.GsonUtils;
import com.selrivo.youpu.util.MD5Util;
import com.galnovex.cysatec.base.esn.util.MLog;
import com.selrivo.youpu.view.DragGrid;
import com.selrivo.youpu.view.OtherGridView;
import com.selrivo.youpu.vo.ChannelItem;
import com.galnovex.cysatec.base.esn.vo.Jmodel;
import com.galnovex.cysatec.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MenuFragment extends BaseFragment implements OnClickListener, OnItemClickListener, OnTaskListener {

    private static final String TAG = MenuFragment.class.getSimpleName();
    public static final String USER_LIKE_NEWS_CATEGORIES = "user_like_news_categories";
    public static final String RECOMMEND_NAME = "推荐";
    public static final int RECOMMEND_ID = 0;
    public static final int RECOMMEND_ORDERID = 0;

    private TextView my_category_text;
    private TextView edit_categories_tv;
    private OtherGridView otherGridView;
    ArrayList<ChannelItem> otherChannelList = new ArrayList<>();
    OtherAdapter otherAdapter;
    private DragGrid userGridView;
    ArrayList<ChannelItem> userChannelList = new ArrayList<>();
    DragAdapter userAdapter;
    boolean isAllowMove = false;
    private StringBuilder sb = new StringBuilder();
    private long lasttime = SystemClock.uptimeMillis();
    private boolean isChanged;// 是否增、删
    private boolean is_edit = false;
    private boolean canBack = true;// 是否能返回下一页

    private String filePath = "/sdcard/galnovex/download/";

    @Override
    public View initView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.subscribe_activity, null);
        my_category_text = (TextView) view.findViewById(R.id.my_category_text);
        edit_categories_tv = (TextView) view.findViewById(R.id.edit_my_category);
        edit_categories_tv.setOnClickListener(this);

        userGridView = (DragGrid) view.findViewById(R.id.userGridView);
        otherGridView = (OtherGridView) view.findViewById(R.id.otherGridView);
        // The cache file name is the MD5 of the request URL for the unsubscribed-channel
        // interface.
        filePath += MD5Util.getMD5Str("http://api.news-service.example/rest/"
                + ESNConstants.RequestInterface.INVOKE_TOUTIAO_GETUNSUBCLASSES);
        return view;
    }

    /**
     * While in edit mode this returns false.
     */
    public boolean canBack() {
        return canBack;
    }

    @Override
    public void initData() {
        // 频道列表
        userChannelList.clear();
        // Rows come back sorted by orderId, so list position follows the saved order.
        userChannelList.addAll(new DbHelper<ChannelItem>().queryObjcet(ChannelItem.class,
                "SELECT * FROM channelitem order by orderId"));
        // The recommend channel must sit at index 0. If the stored list is empty or starts with
        // another id, it is inserted there and every item's orderId, the inserted one included, is
        // raised by one.
        if (userChannelList.size() == 0 || userChannelList.get(0).getId() != RECOMMEND_ID) {
            userChannelList.add(0, new ChannelItem(RECOMMEND_ID, RECOMMEND_NAME, RECOMMEND_ORDERID));
            for (int i = 0; i < userChannelList.size(); i++) {
                ChannelItem channelItem = userChannelList.get(i);
                channelItem.setOrderId(channelItem.getOrderId() + 1);
            }
        }
        userAdapter = new DragAdapter(mContext, userChannelList);
        userGridView.setAdapter(userAdapter);

        userGridView.setOnItemClickListener(this);

        // 先用缓存的未订阅栏目填充列表
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) && new File(filePath).exists()) {
            String fileStr = FileUtil.readFile(filePath);
            if (!TextUtils.isEmpty(fileStr)) {
                Jmodel<List<ChannelItem>> jmodel = GsonUtils.getJmodel(fileStr,
                        new TypeToken<List<ChannelItem>>() {
                        }.getType());
                if (!"0".equals(jmodel.getError_code())) {
                    MLog.showToast(mContext, jmodel.getError_description());
                } else {
                    otherChannelList = (ArrayList<ChannelItem>) jmodel.getData();
                    otherAdapter = new OtherAdapter(mContext, otherChannelList);
                    otherGridView.setAdapter(otherAdapter);
                    otherGridView.setOnItemClickListener(this);
                }
            }
        }

        // Both requests are asynchronous, and their results may arrive in either order.
        requestUnsubData();
        requestSubData();
    }

    private void requestSubData() {
        Map<String, String> map = new HashMap<>();
        map.put("access_token", UserInfoManager.getInstance().getAccessToken());
        map.put("muid", UserInfoManager.getInstance().getMuserId() + "");
        map.put("qzid", UserInfoManager.getInstance().getQzId() + "");
        // An updatetime of 0 asks for the subscribed list without a time filter.
        map.put("updatetime", 0 + "");
        MAsyncTask.invokeApi(InvokeRequestCategory.TOUTIAO, RequestInterface.INVOKE_TOUTIAO_GETSUBCLASSES, map, this);
    }

    private void requestUnsubData() {
        Map<String, String> map = new HashMap<>();
        map.put("access_token", UserInfoManager.getInstance().getAccessToken());
        map.put("muid", UserInfoManager.getInstance().getMuserId() + "");
        map.put("qzid", UserInfoManager.getInstance().getQzId() + "");
        MAsyncTask.invokeApi(InvokeRequestCategory.TOUTIAO, RequestInterface.INVOKE_TOUTIAO_GETUNSUBCLASSES, map, this);
    }

    /**
     * 点击ITEM栏目
     */
    @Override
    public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
        // This is set on every item click, including position 0 and clicks outside edit mode.
        isChanged = true;
        switch (parent.getId()) {
            case R.id.userGridView:
                // position为 0，是推荐栏目频道，不可以进行编辑
                if (position != 0 && isAllowMove && otherAdapter != null) {
                    final ImageView moveImageView = getView(view);
                    if (moveImageView != null) {
                        TextView newTextView = (TextView) view.findViewById(R.id.text_item);
                        final int[] startLocation = new int[2];
                        newTextView.getLocationInWindow(startLocation);
                        final ChannelItem channel = ((DragAdapter) parent.getAdapter()).getItem(position);// 获取点击的频道内容
                        // The channel added to the other grid stays hidden until MoveAnim calls
                        // setVisible(true) on its adapter.
                        otherAdapter.setVisible(false);
                        // 添加到最后一个
                        otherAdapter.addItem(channel);

                        final int[] endLocation = new int[2];
                        // 获取终点的坐标
                        if (otherGridView.getLastVisiblePosition() == -1) {
                            otherGridView.getLocationInWindow(endLocation);
                        } else {
                            otherGridView.getChildAt(otherGridView.getLastVisiblePosition()).getLocationInWindow(endLocation);
                        }

                        userAdapter.setRemove(position);

                        // The moved channel is removed from its source adapter by MoveAnim, after
                        // the other adapter has been made visible.
                        MoveAnim(moveImageView, startLocation, endLocation, channel, userGridView);

                        saveChannel();
                    }
                }
                break;
            case R.id.otherGridView:
                final ImageView moveImageView = getView(view);
                if (moveImageView != null) {
                    TextView newTextView = (TextView) view.findViewById(R.id.text_item);
                    final int[] startLocation = new int[2];
                    newTextView.getLocationInWindow(startLocation);
                    final ChannelItem channel = ((OtherAdapter) parent.getAdapter()).getItem(position);
                    // The orderId is the current size, which is the index the channel takes once
                    // appended.
                    channel.setOrderId(userChannelList.size());
                    // The channel added to this grid stays hidden until MoveAnim makes the adapter
                    // visible again.
                    userAdapter.setVisible(false);
                    // 添加到最后一个
                    userAdapter.addItem(channel);
                    final int[] endLocation = new int[2];
                    // 获取终点的坐标

                    userGridView.getChildAt(userGridView.getLastVisiblePosition()).getLocationInWindow(endLocation);
                    otherAdapter.setRemove(position);
                    MoveAnim(moveImageView, startLocation, endLocation, channel, otherGridView);
                    saveChannel();
                }// end if
                break;
            default:
                break;
        }
    }

    /**
     * 点击增加的频道后移动VIEW并刷新两个列表
     */
    private void MoveAnim(View moveView, int[] startLocation, int[] endLocation, final ChannelItem moveChannel,
            GridView clickGridView) {
        int[] initLocation = new int[2];
        // 获取传递过来的VIEW的坐标
        moveView.getLocationInWindow(initLocation);
        // 得到要移动的VIEW,并放入对应的容器中
        final ViewGroup moveViewGroup = getMoveViewGroup();
        final View mMoveView = getMoveView(moveViewGroup, moveView, initLocation);
        moveViewGroup.removeView(mMoveView);
        ((ViewGroup) moveViewGroup.getParent()).removeView(moveViewGroup);
        // A DragGrid here means the click came from the user grid, so the other grid gains the
        // channel and the user adapter drops it.
        if (clickGridView instanceof DragGrid) {
            otherAdapter.setVisible(true);
            otherAdapter.notifyDataSetChanged();
            userAdapter.remove();
        } else {
            userAdapter.setVisible(true);
            userAdapter.notifyDataSetChanged();
            otherAdapter.remove();
        }
    }

    /**
     * 获取移动的VIEW，放入对应ViewGroup布局容器
     */
    private View getMoveView(ViewGroup viewGroup, View view, int[] initLocation) {
        int x = initLocation[0];
        int y = initLocation[1];
        // The view is placed inside a LinearLayout using margins, so leftMargin and topMargin put
        // it at the given window coordinates.
        viewGroup.addView(view);
        LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        mLayoutParams.leftMargin = x;
        mLayoutParams.topMargin = y;
        view.setLayoutParams(mLayoutParams);
        return view;
    }

    /**
     * 创建移动的ITEM对应的ViewGroup布局容器
     */
    private ViewGroup getMoveViewGroup() {
        // mContext must be an Activity, because the layer is added to its window's decor view.
        ViewGroup moveViewGroup = (ViewGroup) ((Activity) mContext).getWindow().getDecorView();
        LinearLayout moveLinearLayout = new LinearLayout(mContext);
        moveLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        moveViewGroup.addView(moveLinearLayout);
        return moveLinearLayout;
    }

    /**
     * 获取点击的Item的对应View，
     */
    private ImageView getView(View view) {
        // Any old cache is dropped first so the snapshot shows the item as it looks now.
        view.destroyDrawingCache();
        view.setDrawingCacheEnabled(true);
        // The bitmap is copied because disabling the drawing cache below frees the cached one.
        Bitmap cache = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);
        ImageView iv = new ImageView(mContext);
        iv.setImageBitmap(cache);
        return iv;
    }

    /**
     * Sends the current "my channels" order to the server; the local table is rewritten only after
     * the save succeeds.
     */
    public void saveChannel() {
        // orderIds are rewritten to match list positions before saving, so a drag or removal
        // leaves no gaps. Items [0, 5, 9] get orderIds 0, 1, 2.
        for (int i = 0; i < userChannelList.size(); i++) {
            ChannelItem item = userChannelList.get(i);
            item.setOrderId(i);
        }
        Map<String, String> map = new HashMap<>();
        map.put("access_token", UserInfoManager.getInstance().getAccessToken());
        map.put("muid", UserInfoManager.getInstance().getMuserId() + "");
        map.put("qzid", UserInfoManager.getInstance().getQzId() + "");
        sb.setLength(0);
        // This starts at 1 to skip the recommend channel at index 0, which is never sent. For ids
        // [0, 5, 9] class_ids becomes "5,9"; with only the recommend channel it is empty.
        for (int i = 1; i < userChannelList.size(); i++) {
            if (i != 1) {
                sb.append(",");
            }
            sb.append(userChannelList.get(i).getId() + "");
        }
        map.put("class_ids", sb.toString());
        MLog.i(TAG, "class_ids : " + sb.toString());
        MAsyncTask.invokeApi(InvokeRequestCategory.TOUTIAO, RequestInterface.INVOKE_TOUTIAO_SAVESUBCLASSES, map, this);
    }

    /**
     * 切换编辑模式
     */
    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        switch (v.getId()) {
            case R.id.edit_my_category:
                // Entering edit mode blocks going back until editing is finished, and turns on
                // dragging and delete marks.
                if (!is_edit) {
                    canBack = false;
                    isAllowMove = true;
                    userGridView.setAllowMove(true);
                    edit_categories_tv.setText("完成");
                    my_category_text.setText("拖动排序");
                    userAdapter.setDelVisible(true);
                    is_edit = !is_edit;
                } else {
                    isAllowMove = false;
                    userGridView.setAllowMove(false);
                    edit_categories_tv.setText("排序/删除");
                    my_category_text.setText(R.string.subscribe_my_category);
                    userAdapter.setDelVisible(false);
                    is_edit = !is_edit;
                    // Going back is allowed again only after leaving edit mode.
                    canBack = true;// 排序后才能进行其他操作
                    // The order is saved only if a channel was added or removed, or items were
                    // dragged.
                    if (isAddOrRemove() || getDragAdapter().isDraged()) {
                        saveChannel();
                    }
                }
                userAdapter.notifyDataSetChanged();
                break;
        }
    }

    public DragAdapter getDragAdapter() {
        return userAdapter;
    }

    public boolean isAddOrRemove() {
        return isChanged;
    }

    @Override
    public void onPreExecute(TaskMessage taskMessage, RequestInterface requestInterface) {

    }

    @Override
    public void onPostExecute(TaskMessage taskMessage, RequestInterface requestInterface, String result) {
        switch (requestInterface) {
            case INVOKE_TOUTIAO_GETSUBCLASSES:
                // This text marks a failed call; it is skipped before parsing.
                if (result.equals("API METHOD ERROR")) {
                    return;
                }
                Jmodel<List<ChannelItem>> jmodel = GsonUtils.getJmodel(result,
                        new TypeToken<List<ChannelItem>>() {
                        }.getType());
                // A non-"0" error_code shows the server's message and leaves the list and table
                // unchanged.
                if (!"0".equals(jmodel.getError_code())) {
                    MLog.showToast(mContext, jmodel.getError_description());
                    return;
                }
                List<ChannelItem> listData = jmodel.getData();
                List<ChannelItem> oldListData = userAdapter.getListData();
                // isChanged records whether the server list differs from the adapter's list. When
                // both lists have the same size and the same ids in the same order, nothing is
                // assigned and the earlier value stays.
                if (oldListData == null) {
                    if (listData == null) {
                        isChanged = false;
                    } else {
                        isChanged = listData.size() > 0;
                    }
                } else {
                    if (listData == null) {
                        isChanged = false;
                    } else {
                        if (oldListData.size() == listData.size()) {
                            for (int i = 0; i < listData.size(); i++) {
                                if (listData.get(i).getId() != oldListData.get(i).getId()) {
                                    isChanged = true;
                                    break;
                                }
                            }
                        } else {
                            isChanged = true;
                        }
                    }
                }
                // The table is cleared and refilled with the server list, each orderId set to its
                // position. The recommend channel is added only after createBath, so this write
                // never stores it.
                new DbHelper<ChannelItem>().delete("delete from channelitem where 1=1");
                if (listData != null) {
                    for (int i = 0; i < listData.size(); i++) {
                        listData.get(i).setOrderId(i);
                    }
                } else {
                    listData = new ArrayList<>();
                }
                new DbHelper<ChannelItem>().createBath(listData, new ChannelItem());
                // The adapter and userChannelList both receive the recommend channel at index 0,
                // which saveChannel and onItemClick rely on.
                listData.add(0, new ChannelItem(RECOMMEND_ID, RECOMMEND_NAME, RECOMMEND_ORDERID));
                userChannelList.clear();
                userChannelList.addAll(listData);
                userAdapter.setListDate(userChannelList);
                userAdapter.notifyDataSetChanged();
                break;
            case INVOKE_TOUTIAO_GETUNSUBCLASSES:
                // This text marks a failed call; it is skipped before parsing.
                if (result.equals("API METHOD ERROR")) {
                    return;
                }
                Jmodel<List<ChannelItem>> jmodelNoSubclass = GsonUtils.getJmodel(result,
                        new TypeToken<List<ChannelItem>>() {
                        }.getType());
                if (!"0".equals(jmodelNoSubclass.getError_code())) {
                    MLog.showToast(mContext, jmodelNoSubclass.getError_description());
                    return;
                }
                // The raw response is cached only after error_code is "0", so the cached file read
                // in initData was a successful response when it was written.
                FileUtil.writeFile(filePath, false, result);
                otherChannelList = (ArrayList<ChannelItem>) jmodelNoSubclass.getData();
                otherAdapter = new OtherAdapter(mContext, otherChannelList);
                otherGridView.setAdapter(otherAdapter);
                otherGridView.setOnItemClickListener(this);

                otherAdapter.notifyDataSetChanged();
                break;
            case INVOKE_TOUTIAO_SAVESUBCLASSES:
                // This text marks a failed call; it is skipped before parsing.
                if (result.equals("API METHOD ERROR")) {
                    return;
                }
                Jmodel<Object> saveSubclassesJmodel = GsonUtils.getJmodel(result, new TypeToken<Object>() {
                }.getType());
                if (!"0".equals(saveSubclassesJmodel.getError_code())) {
                    MLog.showToast(mContext, saveSubclassesJmodel.getError_description());
                    return;
                }
                new DbHelper<ChannelItem>().delete("delete from channelitem where 1 = 1");
                // userChannelList now refers to the adapter's own list rather than a copy of it.
                // Its orderIds are renumbered from 0 and written to the table.
                userChannelList = (ArrayList<ChannelItem>) userAdapter.getListData();
                for (int i = 0; i < userChannelList.size(); i++) {
                    ChannelItem channelItem = userChannelList.get(i);
                    channelItem.setOrderId(i);
                }
                new DbHelper<ChannelItem>().createBath(userChannelList, new ChannelItem());
                break;

            default:
                break;
        }
    }

    public ArrayList<ChannelItem> getUserChannelList() {

        return userChannelList;
    }
}
