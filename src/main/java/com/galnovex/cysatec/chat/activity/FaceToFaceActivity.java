package com.galnovex.cysatec.chat.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.Bind;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseAppcompatActivity;
import com.galnovex.cysatec.chat.adapter.FaceToFaceAdapter;
import com.galnovex.cysatec.utils.BusProvider;
import com.galnovex.cysatec.view.Topbar;
import com.galnovex.sns.im.core.YYIMCallBack;
import com.galnovex.sns.im.core.YYIMChatManager;
import com.galnovex.sns.im.core.manager.muc.ChatGroupHandler;
import com.galnovex.sns.im.core.manager.muc.FaceToFaceCustomListener;
import com.galnovex.sns.im.entity.chatgroup.YYFaceToFaceChatGroup;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 面对面建群
 */
public class FaceToFaceActivity extends BaseAppcompatActivity implements View.OnClickListener {
    private static final int UPDATE_TIME = 30000;

    private LocationClient locationClient;
    private YYFaceToFaceChatGroup discuss;


    /**
     * discussion element
     */
    private RecyclerView recyclerView;
    private FaceToFaceAdapter adapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    private GridLayoutManager layoutManager;
    private Button join_discuss;
    private List<YYFaceToFaceChatGroup.FaceToFaceMember> memberList;

    @Bind(R.id.topbar)
    Topbar topbar;
    @Bind(R.id.et_pwd1)
    TextView pwdTV1;
    @Bind(R.id.et_pwd2)
    TextView pwdTV2;
    @Bind(R.id.et_pwd3)
    TextView pwdTV3;
    @Bind(R.id.et_pwd4)
    TextView pwdTV4;
    @Bind(R.id.face_to_face_input_number)
    ViewStub numberVS;
    TableLayout numberPanel;
    @Bind(R.id.face_discuss_tip)
    TextView tip;
    @Bind(R.id.face_to_face_users)
    ViewStub faceUsers;

    private TextWatcher watcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Only the fourth box triggers the lookup: setNumber fills boxes in order, so a
            // non-empty fourth box means all four digits are entered. Clearing the fourth box also
            // fires this watcher, but the empty check skips it.
            if (!TextUtils.isEmpty(pwdTV4.getText().toString())) {
                // The client and its listener are built once and reused. Later four-digit entries
                // only call start again, so a second listener is never registered.
                if (locationClient == null) {
                    locationClient = new LocationClient(FaceToFaceActivity.this);
                    LocationClientOption option = new LocationClientOption();
                    option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 高精度
                    option.setOpenGps(true);// 打开gps
                    option.setCoorType("bd09ll"); // 设置坐标类型
                    // The scan span makes the client report a fix every 30000 ms (30 seconds)
                    // until stopped. Each report runs the whole check and a new participate
                    // request, so every path that ends the attempt stops the client.
                    option.setScanSpan(UPDATE_TIME);
                    locationClient.setLocOption(option);


                    //获取位置后
                    locationClient.registerLocationListener(new BDLocationListener() {
                        @Override
                        public void onReceiveLocation(BDLocation bdLocation) {
                            if (bdLocation == null)
                                showToast("目前无法定位，请重试");
                            else {
                                double lat = bdLocation.getLatitude();//纬度
                                double lon = bdLocation.getLongitude();//经度

                                // The empty-string prefix forces string concatenation of the four
                                // CharSequences, e.g. "4","7","1","9" gives "4719".
                                String pwd = "" + pwdTV1.getText() + pwdTV2.getText() + pwdTV3.getText() + pwdTV4.getText();

                                // Rejects any run of three ascending digits, including the
                                // wrap-around "890", plus "000". For example "1234" and "5890" are
                                // rejected, but "4719" passes.
                                String regexA = "012|123|234|345|456|567|678|789|890|000";
                                // The backreference matches any digit repeated three times in a
                                // row, e.g. "2777" or "1111". It overlaps regexA only on "000".
                                String regexB = "(\\d)\\1{2}";
                                //连续数字
                                Pattern patternA = Pattern.compile(regexA);
                                Matcher matcherA = patternA.matcher(pwd);
                                //三个相同数字
                                Pattern patternB = Pattern.compile(regexB);
                                Matcher matcherB = patternB.matcher(pwd);

                                // A rejected code clears all four boxes and stops location
                                // updates, so no further fixes arrive until the user types a new
                                // code.
                                if (matcherA.find() || matcherB.find()) {
                                    showToast("数字太简单了");
                                    clearAllNum();
                                    if (locationClient != null)locationClient.stop();
                                } else
                                    YYIMChatManager.getInstance().participatFaceToFaceChatGroup(pwd, lon, lat, new YYIMCallBack<YYFaceToFaceChatGroup>() {
                                        @Override
                                        public void onSuccess(final YYFaceToFaceChatGroup chatGroup) {
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // initStubUser stops location updates itself, so the
                                                    // success path needs no explicit stop here.
                                                    initStubUser(chatGroup);
                                                }
                                            });
                                        }

                                        @Override
                                        public void onProgress(int i, String s) {

                                        }

                                        @Override
                                        public void onError(final int i, final String s) {
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    showToast(i + ":" + s);
                                                    clearAllNum();
                                                    if (locationClient != null)
                                                        locationClient.stop();
                                                }
                                            });
                                        }
                                    });
                            }
                        }
                    });
                }
                locationClient.start();
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };


    private FaceToFaceCustomListener faceToFaceCustomListener = new FaceToFaceCustomListener() {
        @Override
        public void onUserParticipat(final YYFaceToFaceChatGroup chatGroup) {
            // Events for other groups are ignored. discuss is null until the first successful
            // participate, so events before that are dropped.
            if (discuss != null && discuss.getMucId().equals(chatGroup.getMucId())) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adapter.setMembers(chatGroup.getMembers());
                    }
                });
            }

        }

        @Override
        public void onUserExit(final YYFaceToFaceChatGroup chatGroup) {
            if (discuss != null && discuss.getMucId().equals(chatGroup.getMucId())) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The loop breaks right after removing, which avoids a
                        // ConcurrentModificationException from changing the list while iterating
                        // it. Only the first member whose id matches the operator is removed.
                        for (YYFaceToFaceChatGroup.FaceToFaceMember member : adapter.getMembers()) {
                            if (member.getId().equals(chatGroup.getOperator())) {
                                adapter.getMembers().remove(member);
                                adapter.notifyDataSetChanged();
                                break;
                            }
                        }
                    }
                });
            }
        }
    };

    @Override
    protected void initView() {
        topbar.setTitle("面对面建讨论组");
        // A ViewStub can inflate only once, so initView must run at most once per activity
        // instance.
        numberPanel = (TableLayout)numberVS.inflate().findViewById(R.id.number_panel);
        int rowCount = numberPanel.getChildCount();
        // Every child of every table row gets this activity as its click listener. The keys are
        // then told apart in onClick by id, or by being a Button.
        for (int i = 0; i < rowCount; i++) {
            TableRow r = ((TableRow) numberPanel.getChildAt(i));
            int ccount = r.getChildCount();
            for (int j = 0; j < ccount; j++) {
                View c = r.getChildAt(j);
                c.setOnClickListener(this);
            }
        }
        // The watcher sits only on the fourth box, because that box is filled last.
        pwdTV4.addTextChangedListener(watcher);
        // Participate and exit events for the current group update the member grid.
        ChatGroupHandler.getInstance().registerCustomFaceToFaceListener(faceToFaceCustomListener);
    }


    @Override
    protected void onDestroy() {
        if (locationClient != null) locationClient.stop();
        ChatGroupHandler.getInstance().unRegisterCustomFaceToFaceListener(faceToFaceCustomListener);
        super.onDestroy();
    }

    @Override
    protected int getInflateLayout() {
        return R.layout.activity_face_to_face;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.delete:
                // Delete works only while the fourth box is empty, so a complete code cannot be
                // edited. The first box must hold a digit, so there is something to remove.
                if (TextUtils.isEmpty(pwdTV4.getText()) && !TextUtils.isEmpty(pwdTV1.getText()))
                    delNum();
                break;
            case R.id.join_discuss:
                // discuss is set only after a successful participate, and the join button exists
                // only from that point.
                joinFaceToFaceGroup(discuss);
                break;

            default:
                if (v instanceof Button) {
                    Button b = (Button) v;
                    String number = b.getText().toString();
                    if (!TextUtils.isEmpty(number)) {
                        // Any non-empty button label is taken as a digit. Once all four boxes are
                        // full, setNumber ignores further input.
                        setNumber(number);
                    }
                }
                break;
        }
    }

    /**
     * 加入当前组
     *
     * @param discuss
     */
    private void joinFaceToFaceGroup(final YYFaceToFaceChatGroup discuss) {
        // The join uses the cipher and group id returned by the participate call, not the digits
        // typed by the user.
        YYIMChatManager.getInstance().joinFaceToFaceChatGroup(discuss.getCipher(), discuss.getMucId(), new YYIMCallBack<YYFaceToFaceChatGroup>() {
            @Override
            public void onSuccess(YYFaceToFaceChatGroup object) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //通知Mail 列表刷新
                        BusProvider.getInstance().post("chatMailActivity");

                        Intent intent = new Intent(FaceToFaceActivity.this, ChatActivity.class);
                        intent.putExtra("EXTRA_CHAT_GROUP_ID", discuss.getMucId());
                        intent.putExtra("EXTRA_CHAT_GROUP_TYPE", "groupchat");
                        startActivity(intent);
                        // This screen is closed so that Back from the chat does not return to the
                        // code entry.
                        finish();
                    }
                });
            }

            @Override
            public void onProgress(int i, String s) {

            }

            @Override
            public void onError(int i, final String s) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showToast(s);
                    }
                });
            }
        });
    }

    /**
     * 写入当前数字
     *
     * @param text
     */
    private void setNumber(String text) {
        // Boxes are filled strictly left to right, one digit per call, into the first empty box.
        TextView current = null;
        if (TextUtils.isEmpty(pwdTV1.getText())) {
            current = pwdTV1;
        } else if (TextUtils.isEmpty(pwdTV2.getText())) {
            current = pwdTV2;
        } else if (TextUtils.isEmpty(pwdTV3.getText())) {
            current = pwdTV3;
        } else if (TextUtils.isEmpty(pwdTV4.getText())) {
            current = pwdTV4;
        }
        if (current != null) {

            current.setText(text);
            // The hint background is removed once a digit is shown. delNum restores it.
            current.setBackgroundDrawable(null);

            numberPanel.invalidate();
            numberPanel.requestLayout();


        }
    }


    private void delNum() {
        TextView current = null;
        // Boxes are cleared right to left, mirroring setNumber, so the filled boxes always form a
        // prefix.
        if (!TextUtils.isEmpty(pwdTV4.getText())) current = pwdTV4;
        else if (!TextUtils.isEmpty(pwdTV3.getText())) current = pwdTV3;
        else if (!TextUtils.isEmpty(pwdTV2.getText())) current = pwdTV2;
        else if (!TextUtils.isEmpty(pwdTV1.getText())) current = pwdTV1;
        if (current != null) {
            current.setBackgroundResource(R.drawable.num_black_hint);
            current.setText("");
            numberPanel.invalidate();
            numberPanel.requestLayout();
        }
    }

    /**
     * inflate user stub
     *
     * @param discuss
     */
    private void initStubUser(YYFaceToFaceChatGroup discuss) {
        if (numberVS != null) numberVS.setVisibility(View.GONE);
        if (tip != null) tip.setVisibility(View.GONE);
        // getParent becomes null once the stub has been inflated. Later successes therefore skip
        // the whole block, leaving discuss and the member list untouched.
        if (faceUsers != null && faceUsers.getParent() != null) {
            View inflate = faceUsers.inflate();
            join_discuss = (Button) inflate.findViewById(R.id.join_discuss);
            join_discuss.setOnClickListener(this);
            swipeRefreshLayout = (SwipeRefreshLayout) inflate.findViewById(R.id.swipeRefreshLayout);
            recyclerView = (RecyclerView) inflate.findViewById(R.id.recyclerView);

            if (locationClient != null) {
                locationClient.stop();
            }
            this.discuss = discuss;
            if (adapter == null) {
                adapter = new FaceToFaceAdapter(this, discuss.getMembers());
                // The member grid has four columns.
                layoutManager = new GridLayoutManager(this, 4);
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setAdapter(adapter);
            } else {
                adapter.setMembers(discuss.getMembers());
            }


            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // Pull-to-refresh only dismisses the spinner; the member list changes only
                    // through faceToFaceCustomListener.
                    swipeRefreshLayout.setRefreshing(false);
                }
            });
        }
    }

    public void clearAllNum() {
        // Four calls to delNum clear all four boxes whatever their current state, because delNum
        // does nothing once every box is empty.
        for (int i = 0; i < 4; i++) {
            delNum();
        }
    }


    private boolean checkPermission() {
        boolean result = PackageManager.PERMISSION_GRANTED == getPackageManager().checkPermission("android.permission.", "packageName");
        if (!result) return false;
        return true;
    }
}
