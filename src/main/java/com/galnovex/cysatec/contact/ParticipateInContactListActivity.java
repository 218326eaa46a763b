package com.galnovex.cysatec.contact;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.ViewInject;
import com.galnovex.cysatec.base.YYFragment;
import com.galnovex.cysatec.bean.ContactDetail;
import com.galnovex.cysatec.bean.ContactObject;
import com.galnovex.cysatec.common.PullToRefreshTool;
import com.galnovex.cysatec.common.Toast;
import com.galnovex.cysatec.contact.adapter.ContactAdapter;
import com.galnovex.cysatec.personalCenter.baen.CondsObject;
import com.galnovex.cysatec.service.ContactService;
import com.galnovex.cysatec.service.YYCallback;
import com.galnovex.cysatec.utils.ConstantsStr;
import com.galnovex.cysatec.utils.GsonUtils;
import com.galnovex.cysatec.view.SideBar;
import com.galnovex.cysatec.view.iAlertDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 我的联系人列表->联系人列表->我参与的
 */
public class ParticipateInContactListActivity extends YYFragment implements FDialog.OndialogSelectedListener,
								YYCallback<List<ContactObject>>, PullToRefreshBase.OnRefreshListener<ListView>, AdapterView.OnItemClickListener{

	@ViewInject(R.id.sidrbar)
	private SideBar sideBar;

	@ViewInject(R.id.dialog)
	private TextView letterDialog;

    /** 通讯录 */
	@ViewInject(R.id.contactListView)
	private static PullToRefreshListView contactListView;
    @ViewInject(R.id.no_content_img)
    private ImageView mNoContentImg;

	private ContactService contactService = new ContactService();
    private String conds;

	/**
	 * Static for the same reason as contactListView; it is replaced on every initList call.
	 */
	private static ContactAdapter contactAdapter;
	private ArrayList<CondsObject> condsObjectList = new ArrayList<CondsObject>();
	private String condsName = "ID";
	public String userId;
    private String telStr = "tel:";

	protected int getLayoutResId() {
		return R.layout.fragment_particpate_contact;
	}

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
		initList();

        // A numeric userId filters the list by "ID" with operator 19. Integer.parseInt throws if
        // userId is not numeric. An empty userId sends no filter.
        if(ConstantsStr.isNotEmty(userId)){
            CondsObject conds=new CondsObject();
            conds.Name=condsName;
            conds.Operator=19;
            conds.Value1=Integer.parseInt(userId);
            condsObjectList.add(conds);
            this.conds= GsonUtils.ObjectToJson(condsObjectList);
        }else{
            conds = null;
        }

		onRefresh(contactListView);
    }

	private void initList() {
		sideBar.setTextView(letterDialog);
		contactListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		contactListView.setOnRefreshListener(this);
		contactAdapter = new ContactAdapter(getActivity());
		contactListView.setAdapter(contactAdapter);
		contactListView.setOnItemClickListener(this);

		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

			@Override
			public void onTouchingLetterChanged(String s) {
				//该字母首次出现的位置
				int position = contactAdapter.getPositionForSection(s.charAt(0));
				if(position != -1){
                    // Plus one skips the list header that the pull-to-refresh list puts at
                    // position 0.
                    contactListView.getRefreshableView().setSelection(position + 1);
				}
			}
		});

		contactListView.getRefreshableView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
                // Minus one converts the list position, which counts the header, into an adapter
                // index.
                final ContactObject co = contactAdapter.getItem(position - 1);
                iAlertDialog.showAlertDialog(getActivity(),getResources().getString(R.string.writeContact), new iAlertDialog.OnClickYesListener() {
					@Override
					public void onClickYes() {
                        initContactDetail(co.id);
					}
				}, new iAlertDialog.OnClickNoListener() {
					@Override
					public void onClickNo() {
						iAlertDialog.dismissDialog();
					}
				});
				return true;
			}
		});
	}

	private void initContactDetail(int id) {
		contactService.getContactInfo(new YYCallback<ContactDetail>() {
			@Override
			public void invoke(ContactDetail result, Throwable t, String errMsg) {
				// A failed fetch shows the server message when there is one and otherwise does
				// nothing.
				if(result == null){
					if(errMsg != null)
						Toast.showToast(getActivity(), errMsg);
				}
				else{
					Intent intent = new Intent(getActivity(),
							ContactAddActivity.class);
					intent.putExtra("type", "modify");
					intent.putExtra("contactDetail", result);
					startActivity(intent);
				}
			}
		}, id);
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		PullToRefreshTool.showPullDownToRefresh(refreshView);

		showProgressDialog(getActivity(),getResources().getString(R.string.loading));
		// Scope "4" is fixed for this list, independent of the parent's search type.
		String scope = "4";
		contactService.getContactList(this, scope, conds);
	}

	@Override
	public void invoke(List<ContactObject> result, Throwable t, String errMsg) {
		if(contactListView == null){
			dismissProgressDialog();
			return;
		}
		contactListView.onRefreshComplete();
		dismissProgressDialog();
		// A null result counts as an empty list and shows the placeholder image.
		if(result == null){
            setNoContentImg(0);
		}else{
			contactAdapter.updateList(result);
            setNoContentImg(result.size());
		}
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		ContactObject contactObject = contactAdapter.getItem(position - 1);
		Intent intent = new Intent();
		intent.setClass(getActivity(), ContactDetailActivity.class);
		intent.putExtra("contactId", contactObject.id);
		startActivity(intent);
	}

    /* 打电话 */
    @Override
    public void onSelected(int flag, int position, String content, int id) {
        // ACTION_CALL dials directly, which requires the call-phone permission.
        Intent intent = new Intent(Intent.ACTION_CALL);
        intent.setData(Uri.parse(telStr + content));
        startActivity(intent);
    }

    public void setNoContentImg(int count) {
        if (count > 0) {
            if (contactListView.getVisibility() != View.VISIBLE)
                contactListView.setVisibility(View.VISIBLE);
            if (mNoContentImg.getVisibility() != View.GONE)
                mNoContentImg.setVisibility(View.GONE);
        } else {
            contactListView.setVisibility(View.GONE);
            mNoContentImg.setVisibility(View.VISIBLE);
            mNoContentImg.setBackgroundResource(R.drawable.img_87);
        }
    }

    @Override
    public void onDestroyView() {
        View root = getView();
        if (root != null && contactListView == root.findViewById(R.id.contactListView)) {
            contactListView = null;
            contactAdapter = null;
        }
        super.onDestroyView();
    }

    public static void firstSelection() {
        // Does nothing until the list has been built, is visible and has at least one entry.
        // Selection 1 is the first entry after the header.
        if (contactAdapter != null && contactListView.getVisibility() == View.VISIBLE && contactAdapter.getCount() > 0) {
            contactListView.getRefreshableView().setSelection(1);
        }
    }

}
