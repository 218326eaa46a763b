package com.galnovex.cysatec.contact;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.bean.MailObject;
import com.galnovex.cysatec.common.PullToRefreshTool;
import com.galnovex.cysatec.common.Toast;
import com.galnovex.cysatec.contact.adapter.UserSelectAdapter;
import com.galnovex.cysatec.service.CustomerService;
import com.galnovex.cysatec.service.YYCallback;
import com.galnovex.cysatec.view.MyEditText;
import com.galnovex.cysatec.view.SideBar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists all users for selection, keeps its own copy of the chosen list in step with the host, and
 * reloads the list on pull-to-refresh.
 */
public class UserAddressBookFragment extends BaseAddressBookFragment implements
        AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener<ListView>, YYCallback<List<MailObject>> {

    private static final String HAVE_CHOOSED = "have_choosed";
    private static final String UNABLE_CHOOSED = "unable_choosed";
    /**
     * Defined here but not read by any shown code.
     */
    private static final String NONE_MOBILE = "none_mobile";

    @Bind(R.id.searchEditText)
    MyEditText searchEditText;
    @Bind(R.id.tv_cancel)
    TextView tvCancel;
    @Bind(R.id.searchLayout)
    LinearLayout searchLayout;
    @Bind(R.id.customerSearchLayout)
    LinearLayout customerSearchLayout;
    @Bind(R.id.tv_useraddress_all_dept)
    TextView tvUseraddressAllDept;
    @Bind(R.id.tv_useraddress_my_dept)
    TextView tvUseraddressMyDept;
    @Bind(R.id.tv_useraddress_discuss)
    TextView tvUseraddressDiscuss;
    @Bind(R.id.mailListView)
    PullToRefreshListView mailListView;
    @Bind(R.id.dialog)
    TextView letterDialog;
    @Bind(R.id.sidrbar)
    SideBar sideBar;

    private CustomerService customerService = new CustomerService();
    private List<MailObject> haveChoosedList;
    private List<MailObject> unableChoosedList;
    UserSelectAdapter mailAdapter;

    public static UserAddressBookFragment newInstance(List<MailObject> haveChoosedList, List<MailObject> unableChoosedList) {
        final UserAddressBookFragment fragment = new UserAddressBookFragment();
        final Bundle args = new Bundle();
        // The casts require the passed lists to be Serializable; a null list is stored as null and
        // replaced in onCreate.
        args.putSerializable(HAVE_CHOOSED, (Serializable) haveChoosedList);
        args.putSerializable(UNABLE_CHOOSED, (Serializable) unableChoosedList);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments both lists stay null, and a later item click would fail on
        // haveChoosedList.
        if (getArguments() != null) {
            haveChoosedList = (List<MailObject>) getArguments().getSerializable(HAVE_CHOOSED);
            unableChoosedList = (List<MailObject>) getArguments().getSerializable(UNABLE_CHOOSED);
            if (haveChoosedList == null) {
                haveChoosedList = new ArrayList<>();
            }
            if (unableChoosedList == null) {
                unableChoosedList = new ArrayList<>();
            }
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_user_address_book;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host must implement OnSelectedListener; otherwise attach fails at once rather
            // than on the first click.
            mListener = (OnSelectedListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        customerSearchLayout.setVisibility(View.VISIBLE);
        // Starts loading before initList() creates the adapter; this relies on invoke() arriving
        // later, since it writes into mailAdapter.
        onRefresh(mailListView);
        initList();
    }

    private void initList() {
        sideBar.setTextView(letterDialog);
        mailListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mailListView.setOnRefreshListener(this);
        mailAdapter = new UserSelectAdapter(getActivity());
        mailListView.setAdapter(mailAdapter);
        mailAdapter.setHaveChoosedList(haveChoosedList);
        mailAdapter.setUnableChoosedList(unableChoosedList);
        mailListView.setOnItemClickListener(this);
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                int position = mailAdapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    // Adds one to the position, which allows for the header row the
                    // pull-to-refresh list places in front of the adapter rows.
                    mailListView.getRefreshableView().setSelection(position + 1);
                }
            }
        });
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so a detached fragment cannot call back into the old activity.
        mListener = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views; a load result arriving after this point would reach a null
        // mailListView.
        ButterKnife.unbind(this);
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        showProgressDialog(getActivity(), getResources().getString(R.string.loading));
        PullToRefreshTool.showPullDownToRefresh(refreshView);
        customerService.getMailList(this, getActivity());
    }

    @Override
    public void invoke(List<MailObject> obj, Throwable t, String banner) {
        dismissProgressDialog();
        if (mailListView == null) {
            return;
        }
        mailListView.onRefreshComplete();
        if (obj == null) {
            if (banner != null) {
                Toast.showToast(getActivity(), banner);
            }
        } else {
            mailAdapter.updateList(obj);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter is indexed by id, not position, so the header row offset is not counted.
        MailObject user = (MailObject) mailAdapter.getItem((int) id);
        CheckBox check = (CheckBox) view.findViewById(R.id.mailCheckBox);
        // The checkbox state decides the toggle; the host is told first, then the local list is
        // updated to match.
        if (check.isChecked()) {
            check.setChecked(false);
            mListener.onUserUnSelected(user);
            haveChoosedList.remove(user);
        } else {
            check.setChecked(true);
            mListener.onUserSelected(user);
            haveChoosedList.add(user);
        }
        mailAdapter.setHaveChoosedList(haveChoosedList);
    }
}
