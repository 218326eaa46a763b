package com.selrivo.youpu.library;

import com.galnovex.cysatec.R;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selrivo.youpu.library.adapter.GridViewLibraryTypeAdapter;
import com.selrivo.youpu.library.dialog.UploadDialog;
import com.selrivo.youpu.library.fragment.LibraryListFragment;
import com.selrivo.youpu.library.fragment.SearchListFragment;
import com.selrivo.youpu.library.model.BaseFileModel;
import com.selrivo.youpu.library.model.GridFileModel;
import com.selrivo.youpu.library.utilties.UtlsTools;
import com.galnovex.cysatec.base.esn.MFragmentActivity2;
import com.galnovex.cysatec.base.esn.contants.ESNUrlConstants;
import com.galnovex.cysatec.base.esn.util.FileUtil;
import com.galnovex.cysatec.base.esn.util.Util;
import com.galnovex.cysatec.base.esn.view.NavBar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Screen for browsing the file centre, either to upload files or, when SHOWCHECKED is set, to pick
 * files and return them to the caller under RESULTMODEL with RESULTCODE.
 */
public class LibraryListActivity extends MFragmentActivity2 {

    public static final String NAV_COLOR = "nav_color";
    public static final String SHOWCHECKED = "show_checked";
    public static final String RESULTMODEL = "models";


    private LibraryListFragment fragment;    //文件中心列表的fragment
    public EditText edtSearch;                                                          //搜索编辑框
    private TextView attchementCount;
    public NavBar mNavBar;                                                                //这个activity的导航栏控件
    public TextView cancel;
    private LinearLayout showAttchment;                                                    //已经选择了的文件列表
    private PopupWindow mPopupWindow;                                                    //弹出文件列表中心分类的窗口
    public boolean showChecked;                                          //显示checkbox
    public List<String> nameList = new ArrayList<>();                    //该activity导航栏标题列表
    private List<GridFileModel> gridFileModels = new ArrayList<>();        //由于代码写死分类model
    public List<BaseFileModel> mSelectModels = new ArrayList<>();        //选择过的文件model集合
    private GridViewLibraryTypeAdapter libraryTypeAdapter;                //弹出窗的分类adapter
    private int mFirstType;
    public static final int RESULTCODE = 1;
    private int page = 1;

    @Override
    protected void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_library_list);
        String color = getIntent().getStringExtra(NAV_COLOR);
        showChecked = getIntent().getBooleanExtra(SHOWCHECKED, false);            //判断是否显示可勾选的按钮
        // The caller may pass files it already picked, so they show up as selected and are counted
        // again.
        if (getIntent().getSerializableExtra(RESULTMODEL) != null) {
            mSelectModels = (List<BaseFileModel>) getIntent().getSerializableExtra(RESULTMODEL);
        }
        // The cast may still give null, and later code calls size() and serializes this list, so
        // it must never stay null.
        if (mSelectModels == null) {
            mSelectModels = new ArrayList<>();
        }

        // Category ids 0 to 3 are sent to the list fragment as first_type. With ISYINGXIAO set,
        // only ids 0 and 3 are offered.
        gridFileModels.clear();
        if (ESNUrlConstants.ISYINGXIAO) {
            gridFileModels.add(new GridFileModel(0, R.drawable.icon_all_doc, "全部文档", R.color.all_doc));
            gridFileModels.add(new GridFileModel(3, R.drawable.icon_my_doc, "我的文档", R.color.my_doc));
        } else {
            gridFileModels.add(new GridFileModel(0, R.drawable.icon_all_doc, "全部文档", R.color.all_doc));
            gridFileModels.add(new GridFileModel(1, R.drawable.icon_company_doc, "企业文档", R.color.company_doc));
            gridFileModels.add(new GridFileModel(2, R.drawable.icon_team_doc, "团队文档", R.color.team_doc));
            gridFileModels.add(new GridFileModel(3, R.drawable.icon_my_doc, "我的文档", R.color.my_doc));
        }

        edtSearch = (EditText) findViewById(R.id.search);
        attchementCount = (TextView) findViewById(R.id.attchment_count);
        mNavBar = (NavBar) findViewById(R.id.nav_bar);
        cancel = (TextView) findViewById(R.id.cancel);
        showAttchment = (LinearLayout) findViewById(R.id.show_attchment);
        // The default bar colours stay unless a colour string is passed. parseColor throws on a
        // string it cannot parse.
        if (!TextUtils.isEmpty(color)) {
            mNavBar.setAllTextColor(getResources().getColor(R.color.color_white));
            mNavBar.setBackgroundColor(Color.parseColor(color));
        }
        attchementCount.setOnClickListener(this);
        mNavBar.setOnClickListener(this);
        mNavBar.setTitleOnClickListener(this);
        mNavBar.showTitleIndicator();
        edtSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Key down is ACTION_DOWN, which sorts below ACTION_UP. So only the press starts a
                // search, not the release too. Returning false lets the EditText still handle the
                // key.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() < KeyEvent.ACTION_UP) {
                    String keyword = UtlsTools.editTrim(edtSearch);
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.fragment);
                    // If a search list is already showing, it is reset to page 1 and searched
                    // again in place, so searches do not stack up on the back stack.
                    if (currentFragment instanceof SearchListFragment) {
                        ((SearchListFragment) currentFragment).isFirstBoolean = true;
                        ((SearchListFragment) currentFragment).page = 1;
                        ((SearchListFragment) currentFragment).startTask(keyword);
                    } else {
                        // The search list inherits the current folder's three type levels. The
                        // cast assumes the only other fragment here is a LibraryListFragment.
                        SearchListFragment searchFragment = new SearchListFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("keyword", keyword);
                        bundle.putInt("first_type", ((LibraryListFragment) currentFragment).firstType);
                        bundle.putInt("second_type", ((LibraryListFragment) currentFragment).secondType);
                        bundle.putInt("third_type", ((LibraryListFragment) currentFragment).thirdType);
                        searchFragment.setArguments(bundle);
                        transaction.add(R.id.fragment, searchFragment);
                        // Added to the back stack so that back, or the cancel button, returns to
                        // the folder list under it.
                        transaction.addToBackStack(SearchListFragment.STACK);
                        transaction.commit();
                    }
                }
                return false;
            }
        });
        edtSearch.setOnClickListener(this);
        cancel.setOnClickListener(this);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        fragment = new LibraryListFragment();
        // In pick mode the upload action is hidden and the confirm bar shows the count of files
        // already selected.
        if (showChecked) {
            mNavBar.setRightText("");
            setAttchmentCount(mSelectModels.size());
            showAttchment.setVisibility(View.VISIBLE);
        } else {
            showAttchment.setVisibility(View.GONE);
            mNavBar.setRightText("上传");
        }
        // Only the first list loads from the index URL. Lists opened from the category popup set
        // is_index_url to false.
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_index_url", true);
        fragment.setArguments(bundle);
        transaction.add(R.id.fragment, fragment);
        transaction.commit();
        // nameList holds the title path. Its first entry is a root label, and deeper entries are
        // folder names that onBackPressed pops.
        if (ESNUrlConstants.ISYINGXIAO) {
            mNavBar.setTitle(getString(R.string.ckyx_doc_title));
            nameList.add(getString(R.string.ckyx_doc_title));
        } else {
            nameList.add("分类");
        }
        int color60 = FileUtil.changeAlpha(getResources().getColor(R.color.bottom_item_bg), 90);
        Log.i("UrlManager", "color" + color60);
    }

    public void setAttchmentCount(int num) {
        // Shows the count in brackets before the confirm text, for example "（3）确定" when three
        // files are picked.
        attchementCount.setText(Html.fromHtml("<font color='#2f5fb4'>（" + num + "）</font>确定"));
    }

    /**
     * Titles change only outside pick mode. The followed folder ("我关注的") gets no upload action.
     */
    public void setTitle(String title) {
        if (!showChecked) {
            if ("我关注的".equals(title)) {
                mNavBar.setRightText("");
            } else {
                mNavBar.setRightText("上传");
            }
            mNavBar.setTitle(title);
        }
    }

    public String getKeyWord() {
        return UtlsTools.editTrim(edtSearch);
    }

    /**
     * The popup is built once and reused. Later calls just toggle it and switch the dropdown arrow
     * to match.
     */
    public void showPopupView(final View view) {
        if (mPopupWindow == null) {
            final View popupView = LayoutInflater.from(this).inflate(R.layout.view_library_type, null);
            GridView gridview = (GridView) popupView.findViewById(R.id.gridview);
            if (ESNUrlConstants.ISYINGXIAO) {
                gridview.setNumColumns(2);
            } else {
                gridview.setNumColumns(4);
            }
            libraryTypeAdapter = new GridViewLibraryTypeAdapter(LibraryListActivity.this, gridFileModels);
            gridview.setAdapter(libraryTypeAdapter);
            gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position,
                                        long id) {
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    // Picking a category leaves any open folder or search. Each popBackStack is
                    // queued, so all count entries are popped before the replace below is
                    // committed.
                    int count = getSupportFragmentManager().getBackStackEntryCount();
                    if (count > 0) {
                        for (int i = 0; i < count; i++) {
                            getSupportFragmentManager().popBackStack();
                        }
                    }
                    // The title path restarts as the root label plus the chosen category, so it
                    // has a size of 2.
                    nameList.clear();
                    fragment = new LibraryListFragment();
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("is_index_url", false);
                    bundle.putBoolean("is_second", true);
                    String name = gridFileModels.get(position).getName();
                    if (ESNUrlConstants.ISYINGXIAO) {
                        nameList.add(getString(R.string.ckyx_doc_title));
                    } else {
                        nameList.add("分类");
                    }
                    nameList.add(name);
                    LibraryListActivity.this.setTitle(name);
                    mFirstType = gridFileModels.get(position).getId();
                    bundle.putInt("first_type", mFirstType);
                    fragment.setArguments(bundle);
                    transaction.replace(R.id.fragment, fragment);
                    transaction.commit();
                    mPopupWindow.dismiss();
                }
            });
            mPopupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            mPopupWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.gray_light)));
            mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    mNavBar.setTitleImg(R.drawable.icon_dropdown);
                }
            });
            // The dismiss listener also resets the arrow when the popup closes by an outside
            // touch.
            mPopupWindow.update();
        }
        if (mPopupWindow.isShowing()) {
            mNavBar.setTitleImg(R.drawable.icon_dropdown);
            mPopupWindow.dismiss();
        } else {
            mNavBar.setTitleImg(R.drawable.nav_title_indicator_up);
            mPopupWindow.showAsDropDown(view, 0, 0);
        }
    }

    @Override
    public void onBackPressed() {
        Fragment fragment1 = this.getSupportFragmentManager().findFragmentById(R.id.fragment);
        if (fragment1 instanceof LibraryListFragment) {
            // Sizes above 2 mean a sub-folder is open. Its name is dropped and the parent's name
            // becomes the title before the fragment is popped. At size 2 or less the category
            // title stays.
            if (nameList.size() > 2) {
                nameList.remove(nameList.size() - 1);
                setTitle(nameList.get(nameList.size() - 1));
                super.onBackPressed();
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.nav_right_tv) {
            // The dialog gets the type levels of the current list and the title path, which place
            // the upload in that folder.
            Fragment current = getSupportFragmentManager().findFragmentById(R.id.fragment);
            LibraryListFragment listFragment = current instanceof LibraryListFragment ? (LibraryListFragment) current : fragment;
            UploadDialog uploadDialog = new UploadDialog(LibraryListActivity.this, listFragment.firstType, listFragment.secondType, listFragment.thirdType, nameList);
            uploadDialog.show();
        } else if (id == R.id.nav_tv) {
            showPopupView(mNavBar.getCenterTv());
        } else if (id == R.id.search) {
            mNavBar.setVisibility(View.GONE);
            cancel.setVisibility(View.VISIBLE);
        } else if (id == R.id.cancel) {
            mNavBar.setVisibility(View.VISIBLE);
            cancel.setVisibility(View.GONE);
            edtSearch.setText("");
            Util.hideInputMethod(this);
            Fragment fragment = this.getSupportFragmentManager().findFragmentById(R.id.fragment);
            if (fragment instanceof SearchListFragment) {
                onBackPressed();
            }
        } else if (id == R.id.attchment_count) {
            Bundle bundle = new Bundle();
            // The list is cast to Serializable for the extra. It may be the list the caller passed
            // in, with any changes made here.
            bundle.putSerializable(RESULTMODEL, (Serializable) mSelectModels);
            Intent intent = new Intent();
            intent.putExtras(bundle);
            setResult(RESULTCODE, intent);
            finish();
        }
    }
}
