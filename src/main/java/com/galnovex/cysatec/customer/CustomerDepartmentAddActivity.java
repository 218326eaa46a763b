/*
 * Lets the user pick people from a department tree and return them to the caller. Each instance
 * loads one department's subdepartments and users through TrackService and shows them in a
 * pull-to-refresh list with a select-all row. The chosen users live in okMailList and appear as a
 * row of avatar images. The selection travels down to child instances in the "list" extra and
 * comes back in the "IS_P" result, where onActivityResult replaces okMailList and reloads. Every
 * load ends in invoke, which marks users already chosen, rebuilds the avatars and hands the data
 * to setList to build the rows.
 */
package com.galnovex.cysatec.customer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseActivity;
import com.galnovex.cysatec.base.BaseApplication;
import com.galnovex.cysatec.base.ViewInject;
import com.galnovex.cysatec.bean.MailObject;
import com.galnovex.cysatec.bean.customer.DepartmentSelectModel;
import com.galnovex.cysatec.common.Dip;
import com.galnovex.cysatec.common.PullToRefreshTool;
import com.galnovex.cysatec.common.Toast;
import com.galnovex.cysatec.customer.adapter.CustomerDepartmentAddAdapter;
import com.galnovex.cysatec.personalCenter.baen.DepartmentTypeModel;
import com.galnovex.cysatec.service.TrackService;
import com.galnovex.cysatec.service.YYCallback;
import com.galnovex.cysatec.utils.GsonUtils;
import com.galnovex.cysatec.view.CircleImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class CustomerDepartmentAddActivity extends BaseActivity implements
		OnClickListener, OnItemClickListener, YYCallback<String>,
		OnRefreshListener<ListView> {
	/**
	 * Fetches department data; this activity receives the answer as its YYCallback in invoke.
	 */
	private TrackService service = new TrackService();

	private CustomerDepartmentAddAdapter mAdapter;
	private Context context;
	private int departmentId;
	private MailObject mailObj;
	@ViewInject(R.id.mail_ok_layout)
	private LinearLayout mailOkLayout;
	/**
	 * Width and height in pixels of each avatar, computed in onCreate as a Dip value times 10.
	 */
	private static int ITEM_HEIGHT;
	@ViewInject(R.id.okButton)
	private Button okButton;
	@ViewInject(R.id.back_linear)
	private LinearLayout backBtn;
	@ViewInject(R.id.title)
	private TextView title;
	@ViewInject(R.id.search_ListView)
	private PullToRefreshListView mListView;
	@ViewInject(R.id.no_content_img)
	private ImageView mNoContentImg;
	/**
	 * The current selection, shared with parent and child screens; entries are matched by id, not
	 * identity.
	 */
	private List<MailObject> okMailList = new ArrayList<MailObject>();
	/**
	 * Users of the department last loaded, the set the select-all row toggles.
	 */
	private List<MailObject> allSelectMail = new ArrayList<MailObject>();
	/**
	 * Rows shown by the adapter; setList appends to it, and after a load sourceData refers to the
	 * same list.
	 */
	private ArrayList<DepartmentTypeModel> models;
	private ArrayList<DepartmentTypeModel> sourceData = new ArrayList<DepartmentTypeModel>();
	// ids of users that cannot be selected (the owner)
	private HashSet<Integer> uncheckList = new HashSet<Integer>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_customer_add);
		ITEM_HEIGHT = (int) (new Dip(getResources()).$4 * 10.0F);
		// Reads the extras before initView and the first load, which need departmentId and
		// okMailList.
		getIntentData();
		context = this;
		initView();
		// initView must already have created models, because onRefresh clears it.
		onRefresh(mListView);
	}

	private void getIntentData() {
		// 0 means no owner, so nothing is added to uncheckList.
		int ownerId = getIntent().getIntExtra("owner", 0);
		departmentId = getIntent().getIntExtra("departmentId", -1);
		List<MailObject> tempList = (List<MailObject>) getIntent()
				.getSerializableExtra("list");
		if (tempList != null) {
			// A passed list replaces the empty default and becomes the live selection.
			okMailList = tempList;
		}
		if (ownerId != 0) {
			uncheckList.add(ownerId);
		}
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		PullToRefreshTool.showPullDownToRefresh(refreshView);
		showProgressDialog(context,
				getResources().getString(R.string.loading));
		// setList only appends, so without this clear each refresh would duplicate every row.
		models.clear();
		service.getDeptmentList(this, departmentId);
	}

	private void initView() {
		title.setText("部门");
		models = new ArrayList<>();
		backBtn.setOnClickListener(this);
		mListView.setMode(Mode.PULL_FROM_START);
		mListView.setOnRefreshListener(this);
		mAdapter = new CustomerDepartmentAddAdapter(mContext);

		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(this);
		View view = findViewById(R.id.title_layout);
		view.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                // Tapping the title bar jumps to list position 1; onItemClick likewise treats
                // position 0 as not an adapter row.
                if (mAdapter != null && mListView.getVisibility() == View.VISIBLE) {
                    if (mAdapter.getCount() > 0) {
                        mListView.getRefreshableView().setSelection(1);
                    }
                }
            }
        });
		okButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent pIntent = new Intent();
				// The selection goes back to the caller as the result, under "IS_P".
				pIntent.putExtra("IS_P", (Serializable) okMailList);
				setResult(RESULT_OK, pIntent);
				finish();
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_linear:
			finish();
			break;
		}
	}

	@Override
	public void invoke(String result, Throwable t, String msg) {
		mListView.onRefreshComplete();
		dismissProgressDialog();
		if (result == null) {
			if (msg != null)
				Toast.showToast(context, msg);
			setNoContentImg(0);
		} else {
			DepartmentSelectModel departmentModel = GsonUtils.JsonToObject(
					result, DepartmentSelectModel.class);
			// The avatar row is rebuilt from okMailList on every load, so it matches a selection
			// changed in a child screen.
			mailOkLayout.removeAllViews();
			List<MailObject> resultList=departmentModel.getUsers()!=null?departmentModel.getUsers():new ArrayList<MailObject>();
	        if(okMailList!=null&&okMailList.size()>0){
	        for(MailObject m:okMailList){
	        	for(MailObject o:resultList){
	        		// Marks each loaded user already selected; for example, with id 7 in
	        		// okMailList and loaded users 5 and 7, user 7 gets isCheck true and setList
	        		// copies that onto its row.
	        		if(m.id == o.id){
	        			o.isCheck=true;
	        			break;
	        		}
	        	}
	        	// Adds an avatar for every selected user, including those from other departments.
	        	addImageView(m);
	        }
			}
			if (uncheckList != null) {
				mAdapter.setCantModifySet(uncheckList);

			}
			setList(departmentModel);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK && data != null) {
			// The selection made in the subdepartment; the reload marks it and shows its avatars.
			okMailList = (List<MailObject>) data.getSerializableExtra("IS_P");
			// Reload so the new selection is checked in the list and shown as avatars.
			onRefresh(mListView);
		}
	}

	private void removeImageView(MailObject object) {
		// Each avatar's view id is its user's id, as set in addImageView, so lookup by id finds
		// it.
		ImageView img = (ImageView) mailOkLayout.findViewById(object.id);
		mailOkLayout.removeView(img);
	}

	private void addImageView(MailObject object) {
		CircleImageView img = new CircleImageView(this);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				ITEM_HEIGHT, ITEM_HEIGHT);
		// Spacing is a quarter of the size; for example, 100 px avatars get a 25 px right margin.
		layoutParams.rightMargin = ITEM_HEIGHT / 4;
		img.setLayoutParams(layoutParams);
		img.setId(object.id);
		ImageLoader.getInstance()
				.displayImage(object.avatar, img,BaseApplication.getInstance().options_persion);
		mailOkLayout.addView(img);
		// Tapping an avatar removes it and deselects that user everywhere.
		img.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ImageView img = (ImageView) mailOkLayout.findViewById(v
						.getId());
				mailOkLayout.removeView(img);
				deleteMailObj(v.getId());
			}
		});
	}

	/**
	 * Removes the entry with this id from the selection and clears the matching row's check mark
	 * so the list redraws unchecked.
	 */
	private void deleteMailObj(int mailId) {
		for (int i = 0; i < okMailList.size(); i++) {
			if (okMailList.get(i).id == mailId) {
				okMailList.get(i).isCheck = false;
				okMailList.remove(i);
				for (DepartmentTypeModel o:sourceData) {
					if(mailId==o.getID()){
						o.isCheck=false;
						break;
					}
				}
				mAdapter.notifyDataSetChanged();
				if (sourceData != null && sourceData.size() > 0) {
					mAdapter.updateList(sourceData);
				}
			}
		}
	}
    

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int i,
			long l) {
		// Adapter index is the list position minus 1, since position 0 is not an adapter row.
		DepartmentTypeModel model = mAdapter.getItem(i - 1);
		
		// Row types come from setList: "one" is a subdepartment, "two" a user, "thress" the
		// select-all row.
		if (model.getType().equals("one")) {
			Intent intent = new Intent();
			// Opening a subdepartment starts a new instance of this screen with the current
			// selection and owner; its OK hands the selection back to onActivityResult.
			intent.setClass(mContext, CustomerDepartmentAddActivity.class);
			intent.putExtra("name", model.getName());
			intent.putExtra("departmentId", model.getID());
			intent.putExtra("list", (Serializable) okMailList);
			intent.putExtra("owner", getIntent().getIntExtra("owner", 0));
			startActivityForResult(intent, 0);
		} else if (model.getType().equals("two")) {
			DepartmentTypeModel object = mAdapter.getItem(i-1);
			// A fresh MailObject is built from the row, which is why later matches against
			// okMailList compare ids.
			mailObj = reverseMail(object);
			
			if (object.isCheck) {
				object.isCheck = false;
				removeImageView(mailObj);
				for (int j = 0; j < okMailList.size(); j++) {
					if (okMailList.get(j).id == mailObj.id) {
						okMailList.remove(j);
						break;
					}
				}
			} else {
				// Users whose id is in uncheckList cannot be checked by tapping; the tap is
				// ignored.
				boolean in = false;
				for(Integer d:uncheckList){
					if(d==mailObj.id){
						in=true;
						break;
					}
				}
				if(!in) {
					object.isCheck = true;
					addImageView(mailObj);
					okMailList.add(mailObj);
				}
			}
			mAdapter.notifyDataSetChanged();
		} else if (model.getType().equals("thress")) {
			// "select all" row: toggles every user of this department
			DepartmentTypeModel object = mAdapter.getItem(i-1);
			// Select-all skips the owner id, and adds no second entry or avatar for a user already
			// in okMailList.
			if (!object.isCheck) {
				object.isCheck = true;
				// These are the loaded user objects, the same ones invoke flagged.
				for (MailObject mo : allSelectMail) {
					if (uncheckList.contains(mo.id)) {
						continue;
					}
					mo.isCheck = true;
					// Keeps the visible rows in step with the users just selected.
					for(DepartmentTypeModel dtm:sourceData){
						if(dtm.getID()==mo.id){
							dtm.isCheck=true;
						}
					}
					boolean in = false;
					for (MailObject m : okMailList) {
						if (m.id == mo.id) {
							in = true;
							break;
						}
					}
					if (!in) {
						addImageView(mo);
						okMailList.add(mo);
					}
				}
			} else {
				object.isCheck = false;
				// Clearing select-all removes every user of this department from the selection and
				// the avatar row.
				for (MailObject mo : allSelectMail) {
					mo.isCheck = false;
					ImageView img = (ImageView) mailOkLayout.findViewById(mo.id);
					mailOkLayout.removeView(img);
					deleteMailObj(mo.id);
				}
			}
			// Redraws the list from the updated rows.
			mAdapter.updateList(sourceData);
		}
	}
	/**
	 * Copies the row's fields, including its current isCheck, into a new MailObject for the
	 * selection.
	 */
	private MailObject reverseMail(DepartmentTypeModel ddt) {
		MailObject moj = new MailObject();
		 moj.avatar=ddt.getAvatar();
		moj.id=ddt.getID();
		moj.dept=ddt.getDept();
		moj.isCheck=ddt.isCheck;
		moj.IsMaster=ddt.getIsMaster();
		moj.mobile=ddt.getMobile();
		moj.name=ddt.getName();
		moj.selection=ddt.selection;
		return moj;
	}
	/**
	 * Rows are built in order: subdepartments, then one select-all row, then users; for example, 2
	 * departments and 3 users give 6 rows at list positions 1 to 6.
	 */
	private void setList(DepartmentSelectModel departmentModel) {
		if (departmentModel.getDepts() != null &&departmentModel.getDepts().size() > 0) {
			for (int i = 0; i < departmentModel.getDepts().size(); i++) {
				DepartmentTypeModel departmentTypeModel = new DepartmentTypeModel();
				departmentTypeModel.setType("one");
				departmentTypeModel.setName(departmentModel.getDepts().get(i)
						.getName());
				departmentTypeModel.setID(departmentModel.getDepts().get(i)
						.getID());
				models.add(departmentTypeModel);
			}
		} 
		
		DepartmentTypeModel departTypeModel = new DepartmentTypeModel();
		// Label for the select-all row.
		departTypeModel.setSpartTag("全选");
		departTypeModel.setType("thress");
		models.add(departTypeModel);
		
		if (departmentModel.getUsers() != null &&departmentModel.getUsers().size() > 0) {
			// The loaded user list itself becomes the select-all target, so flags set on it show
			// in both places.
			allSelectMail = departmentModel.getUsers();
			for (int i = 0; i < departmentModel.getUsers().size(); i++) {
				DepartmentTypeModel departmentTypeModel = new DepartmentTypeModel();
				departmentTypeModel.setType("two");
				departmentTypeModel.setID(departmentModel.getUsers().get(i).id);
				departmentTypeModel.setName(departmentModel.getUsers().get(i).name);
				departmentTypeModel.setAvatar(departmentModel.getUsers().get(i).avatar);
				departmentTypeModel.setDept(departmentModel.getUsers().get(i).dept);
				departmentTypeModel.setPhone(departmentModel.getUsers().get(i).phone);
				departmentTypeModel.setMobile(departmentModel.getUsers().get(i).mobile);
				departmentTypeModel.setIsMaster(departmentModel.getUsers().get(i).IsMaster);
				// Carries the selection mark set in invoke onto the row.
				departmentTypeModel.isCheck=departmentModel.getUsers().get(i).isCheck;
				models.add(departmentTypeModel);
			}
		} 
		  // From here sourceData and models are one list, so a change through either is seen by
		  // both.
		  sourceData=models;
		if (models != null) {
			mAdapter.setData(models);
			mAdapter.notifyDataSetChanged();
		}
		// The select-all row is always added, so after a successful load the count is at least 1
		// and the list is shown.
		setNoContentImg(models.size());
	}

	/**
	 * A positive count shows the list and hides the placeholder; zero hides the list and shows the
	 * empty image.
	 */
	private void setNoContentImg(int x) {
		if (x > 0) {
			if (mListView.getVisibility() != View.VISIBLE)
				mListView.setVisibility(View.VISIBLE);
			if (mNoContentImg.getVisibility() != View.GONE)
				mNoContentImg.setVisibility(View.GONE);
		} else {
			mListView.setVisibility(View.GONE);
			mNoContentImg.setVisibility(View.VISIBLE);
			mNoContentImg.setBackgroundResource(R.drawable.img_87);
		}
		
	}
}
