package com.galnovex.cysatec.speak.post;

import com.galnovex.cysatec.base.esn.attachment.MyFileManagerActivity;
import com.selrivo.youpu.feed.CustomGalleryActivity;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.tencent.stat.StatService;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.bean.AddressObject;
import com.galnovex.cysatec.bean.ContactObject;
import com.galnovex.cysatec.bean.MailObject;
import com.galnovex.cysatec.bean.ResponseSpeakPostScopeObject;
import com.galnovex.cysatec.bean.business.BusinessObject;
import com.galnovex.cysatec.bean.customer.CustomerObject;
import com.galnovex.cysatec.bean.task.TaskObject;
import com.galnovex.cysatec.clue.data.ClueDataObj;
import com.galnovex.cysatec.common.Toast;
import com.galnovex.cysatec.contact.CommonMailListActivity;
import com.galnovex.cysatec.newcustomer.create.SignAddrAdjustActivity;
import com.galnovex.cysatec.sdk.RequestStatus;
import com.galnovex.cysatec.sdk.net.CKRequest;
import com.galnovex.cysatec.sdk.requestparams.parent.CKRequestParams;
import com.galnovex.cysatec.sdk.requestparams.parent.ICKRequestParams;
import com.galnovex.cysatec.sdk.requestparams.speak.SpeakPostRequestParams;
import com.galnovex.cysatec.sdk.requestparams.speak.SpeakSendScopeRequestParams;
import com.galnovex.cysatec.selectItem.AbsSelectItemActivity;
import com.galnovex.cysatec.selectItem.BusinessSelectActivity;
import com.galnovex.cysatec.selectItem.ClueSelectActivity;
import com.galnovex.cysatec.selectItem.ContactSelectActivity;
import com.galnovex.cysatec.selectItem.CustomerSelectActivity;
import com.galnovex.cysatec.selectItem.ScheduleSelectActivity;
import com.galnovex.cysatec.selectItem.ScheduleSelectFragment;
import com.galnovex.cysatec.selectItem.TaskSelectActivity;
import com.galnovex.cysatec.task.bean.TaskEvent;
import com.galnovex.cysatec.utils.BusProvider;
import com.galnovex.cysatec.utils.GsonUtils;
import com.galnovex.cysatec.utils.ToastCustom;
import com.galnovex.cysatec.utils.Utility;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SpeakPostActivity extends BaseSpeakPostActivity implements DialogInterface.OnClickListener {

    private static final String TAG = Utility.getTAG(SpeakPostActivity.class);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {
        dialogText = getString(R.string.give_up_add_payment);
        // When the caller supplies no "KEY_VIEW_FROM" extra, 4100 is used. That case shows the
        // full attachment UI and starts with no preselected association.
        mFrom = getIntent().getIntExtra("KEY_VIEW_FROM", 4100);

        // Every non-default case reads its preselected object from "key_object_type", adds it to
        // the association model, and queries the send scope straight away. The scope count is
        // therefore correct before the user edits anything. An unlisted value gets no attachment
        // setup at all.
        switch (mFrom) {
            case 4100:
                attachmentContainer.normalShow();
                break;

            case 4101:
                attachmentContainer.onlyShowReceipt();
                BusinessObject.BussItemData businessObj = (BusinessObject.BussItemData) getIntent().getSerializableExtra("key_object_type");
                mSpeakAssociationModel.addBusiness(businessObj);
                requestSendScope();
                break;

            case 4102:
                attachmentContainer.onlyShowReceipt();
                ContactObject contactObj = (ContactObject) getIntent().getSerializableExtra("key_object_type");
                mSpeakAssociationModel.addContact(contactObj);
                requestSendScope();
                break;

            case 4104:
                attachmentContainer.onlyShowReceipt();
                ClueDataObj clueObj = (ClueDataObj) getIntent().getSerializableExtra("key_object_type");
                mSpeakAssociationModel.addClue(clueObj);
                requestSendScope();
                break;

            case 4103:
                // Only the customer entry uses customerShow(). All other preset associations are
                // limited to onlyShowReceipt().
                attachmentContainer.customerShow();
                CustomerObject customerObj = (CustomerObject) getIntent().getSerializableExtra("key_object_type");
                mSpeakAssociationModel.addCustomer(customerObj);
                requestSendScope();
                break;

            case 4105:
                attachmentContainer.onlyShowReceipt();
                TaskObject taskObj = (TaskObject) getIntent().getSerializableExtra("key_object_type");
                mSpeakAssociationModel.addTask(taskObj);
                requestSendScope();
                break;

            case 4112:
                attachmentContainer.onlyShowReceipt();
                ScheduleSelectFragment.ScheduleRelation obj = (ScheduleSelectFragment.ScheduleRelation) getIntent().getSerializableExtra("key_object_type");
                mSpeakAssociationModel.addSchedule(obj);
                requestSendScope();
                break;
            default:
                break;
        }
    }

    @Override
    protected MoreOptionClickListener getMoreOptionClickListener() {
        return new PictureOptionClickListener(this);
    }

    @Override
    protected void configMode() {
        // A new post always uses the create layout: every input tool is visible, and the receipt
        // scope label stays hidden until recipients are chosen.
        initViewOfCreate();
    }

    private void initViewOfCreate() {
        showTitle(getString(R.string.speech));
        mExpressionIV.setVisibility(View.VISIBLE);
        mPhotoIV.setVisibility(View.VISIBLE);
        // The label only becomes visible in processReceiptResult after a non-empty selection.
        mReceiptScopeTV.setVisibility(View.GONE);
        mVoiceIV.setVisibility(View.VISIBLE);
        mSpeechToTextIV.setVisibility(View.VISIBLE);
        mPositionIV.setVisibility(View.VISIBLE);
        mShowLocationLL.setVisibility(View.VISIBLE);
        mAttachmentIV.setVisibility(View.VISIBLE);
        mMoreIV.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.attachment:
                StatService.trackCustomKVEvent(mContext, "shouye_fayan_0026", null);
                Intent intent = new Intent(this, MyFileManagerActivity.class);
                // 37122 has no case in this class's onActivityResult switch, so handling the
                // result is left to super.onActivityResult.
                startActivityForResult(intent, 37122);
                break;
            case R.id.receipt_scope:
                ToastCustom.showToast(SpeakPostActivity.this, R.string.receipt);
                modifyReceiptScope();
                break;
            case R.id.position:
                StatService.trackCustomKVEvent(mContext, "shouye_fayan_0018", null);
                ToastCustom.showToast(SpeakPostActivity.this, R.string.location);
                Intent intent1 = new Intent(this, SignAddrAdjustActivity.class);
                // The current address is passed in so the adjust screen can start from it. The
                // result returns under request code 1.
                intent1.putExtra("address_adjust", mSpeakAssociationModel.getAddress());
                startActivityForResult(intent1, 1);
                break;
            default:
                break;
        }
    }

    private void modifyReceiptScope() {
        String[] items = {
                getString(R.string.modify_receipt_scope),
                getString(R.string.cancel_receipt)};
        // This activity is the item listener, so choices arrive in onClick(DialogInterface, int).
        AlertDialog mAlertDialog = new AlertDialog.Builder(this).setTitle(R.string.operation)
                .setItems(items, this).create();
        mAlertDialog.show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The value of which is the index into the items array built in modifyReceiptScope(): 0 is
        // "modify", 1 is "cancel". If those items are reordered, this switch must be reordered to
        // match.
        switch (which) {
            case 0:
                clickReceipt();
                break;
            case 1:
                // Cancelling clears the model and hides the scope label together, so the UI never
                // shows recipients that will not be sent.
                mSpeakAssociationModel.clearReceiptUsers();
                mReceiptScopeTV.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }


    @Override
    protected ICKRequestParams getRequestParams() {
        CKRequestParams params = null;

        String contentString = contentWithAttachmentView.getContent().toString().trim();
        // A post needs either trimmed text or at least one attachment. When both are empty, a
        // toast is shown and null is returned, so callers must be ready for a null result.
        if (TextUtils.isEmpty(contentString) && contentWithAttachmentView.isAttachmentEmpty()) {
            Toast.showToast(mContext, getString(R.string.nothing_input));
        } else {
            Map<String, String> postMap = Utility.mapNewInstance();

            postMap.put("content", contentString);

            // Each relation key is always present in the map. An empty selection is sent as "0"
            // rather than left out (see addRelationParams).
            addParamersForScopeOrRelation(postMap);

            // @-mentioned members and receipt users follow the same "0"-when-empty rule as the
            // relation keys.
            addRelationParams(postMap, mSpeakAssociationModel.getAtMemberIds(), "users");

            addRelationParams(postMap, mSpeakAssociationModel.getReceiptIds(), "receiptUsers");

            String fileIds = contentWithAttachmentView.getFileLibraryIds();
            // "knowledgeBase" is only added when library files were chosen. Unlike the relation
            // keys, it has no "0" placeholder.
            if (!TextUtils.isEmpty(fileIds)) {
                postMap.put("knowledgeBase", fileIds);
            }

            // This adds lon, lat and address, but only when an address has been set.
            processPostMap(postMap);

            // The size check covers every file gathered by getAllFiles(), not just the uploadable
            // list derived from it.
            Files files = getAllFiles();
            List<MemailFile> memailFileList = getMemailFiles(files);

            // upload limit: 100 MB
            if (files.getTotalSize() > 104857600L) {
                Toast.showToast(this, getString(R.string.upload_files_is_too_large));
            } else {
                Log.e("map", postMap.toString());

                params = new SpeakPostRequestParams.Builder(this).setUploadMeailFileList(memailFileList)
                        .setRequestParams(postMap).build();
            }
        }

        return params;
    }


    private void addParamersForScopeOrRelation(Map<String, String> postMap) {
        addRelationParams(postMap, mSpeakAssociationModel.getCustomerIds(), "account");

        addRelationParams(postMap, mSpeakAssociationModel.getBusinessIds(), "opportunity");

        addRelationParams(postMap, mSpeakAssociationModel.getContactIds(), "contact");

        addRelationParams(postMap, mSpeakAssociationModel.getClueIds(), "lead");

        addRelationParams(postMap, mSpeakAssociationModel.getTaskIds(), "task");

        addRelationParams(postMap, mSpeakAssociationModel.getScheduleIds(), "schedule");
    }

    /**
     * Writes the joined ids under key, or the literal "0" when nothing is selected, so the server
     * always receives every key.
     */
    private void addRelationParams(Map<String, String> postMap, Map<Integer, String> map, String key) {

        if (!map.isEmpty()) {
            StringBuilder atStrBuilder = getStringBuilder(map);
            postMap.put(key, atStrBuilder.toString());
        } else {
            postMap.put(key, "0");
        }

    }


    @Override
    protected RequestStatus getSpeakPostTypeStatus() {
        return RequestStatus.SPEAK_POST;
    }

    @Override
    protected void processPostMap(Map<String, String> postMap) {
        // If the address reports isNull(), no location keys are sent at all.
        if (!mSpeakAssociationModel.getAddress().isNull()) {
            postMap.put("lon", mSpeakAssociationModel.getAddress().lng);
            postMap.put("lat", mSpeakAssociationModel.getAddress().lat);
            postMap.put("address", mSpeakAssociationModel.getAddress().name);
        }
    }

    @Override
    public void onExpressionSelected(int position, int total, String expressName, String iconResourceID) {
        // The last position in the expression grid acts as a delete key and removes a character.
        // Any other position inserts the expression name followed by a space.
        if (position != total - 1) {
            contentWithAttachmentView.insertTextInEditor(expressName + " ");
        } else {
            contentWithAttachmentView.deleteEditTextCharSequence();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A null data intent, such as a cancelled picker, is ignored. Each picker result replaces
        // the previous selection (clear, then addAll) rather than merging with it. The badge count
        // is then refreshed and the send scope is queried again.
        if (data != null) {
            switch (requestCode) {
                case 37126:
                    mSpeakAssociationModel.clearCustomers();
                    // The selected list comes back under the same key that was used to pass the
                    // previous selection in.
                    mSpeakAssociationModel.addAllCustomers((ArrayList) data.getSerializableExtra(AbsSelectItemActivity.ARG_INTENT_SELECTED_LIST));
                    contentWithAttachmentView.setCustomerNum(mSpeakAssociationModel.getCustomerList().size());

                    requestSendScope();
                    break;
                case 37127:
                    mSpeakAssociationModel.clearBusinesss();
                    mSpeakAssociationModel.addAllBusinesss((ArrayList) data.getSerializableExtra(AbsSelectItemActivity.ARG_INTENT_SELECTED_LIST));
                    contentWithAttachmentView.setBusinessNum(mSpeakAssociationModel.getBusinessList().size());

                    requestSendScope();
                    break;
                case 37128:
                    mSpeakAssociationModel.clearContacts();
                    mSpeakAssociationModel.addAllContacts((ArrayList) data.getSerializableExtra(AbsSelectItemActivity.ARG_INTENT_SELECTED_LIST));
                    contentWithAttachmentView.setContactNum(mSpeakAssociationModel.getContactList().size());

                    requestSendScope();
                    break;
                case 37129:
                    mSpeakAssociationModel.clearClues();
                    mSpeakAssociationModel.addAllClues((ArrayList) data.getSerializableExtra(AbsSelectItemActivity.ARG_INTENT_SELECTED_LIST));
                    contentWithAttachmentView.setClueNum(mSpeakAssociationModel.getClueList().size());

                    requestSendScope();
                    break;
                // The receipt picker returns its list under the same "IS_P" key that
                // clickReceipt() passes as "type".
                case 2002:
                    processReceiptResult((List<MailObject>) data.getSerializableExtra("IS_P"));
                    break;
                // Request code 1 comes from the position click in onClick(View). The chosen
                // address is stored first and then read back to show its name.
                case 1:
                    mSpeakAssociationModel.setAddress((AddressObject) data.getSerializableExtra(AddressObject.class.getName()));
                    AddressObject addressadjust = mSpeakAssociationModel.getAddress();
                    mTextGPSPosition.setText(addressadjust.name);
                    break;
                // File-library results come back under "models" and replace the current library
                // list.
                case 37130:
                    contentWithAttachmentView.clearFileLibraryList();
                    contentWithAttachmentView.addAllFileFromLibrary((ArrayList) data.getSerializableExtra("models"));
                    break;
                case 37131:
                    mSpeakAssociationModel.clearTasks();
                    mSpeakAssociationModel.addAllTasks((ArrayList) data.getSerializableExtra(AbsSelectItemActivity.ARG_INTENT_SELECTED_LIST));
                    contentWithAttachmentView.setTaskNum(mSpeakAssociationModel.getTaskList().size());

                    requestSendScope();
                    break;
                case 37132:
                    mSpeakAssociationModel.clearSchedules();
                    mSpeakAssociationModel.addAllSchedules((ArrayList) data.getSerializableExtra(AbsSelectItemActivity.ARG_INTENT_SELECTED_LIST));
                    contentWithAttachmentView.setScheduleNum(mSpeakAssociationModel.getScheduleList().size());

                    requestSendScope();
                    break;
                default:
                    break;
            }
        }
    }

    private void requestSendScope() {
        Map<String, String> postMap = Utility.mapNewInstance();

        // With no association of any kind, no request is sent. The scope is set to 0 locally and
        // the text is refreshed.
        if (isAssociation()) {
            addParamersForScopeOrRelation(postMap);

            // This uses the same relation keys as the post itself, so the scope count matches what
            // a post would reach. Only the relation ids are sent.
            ICKRequestParams requestParams = new SpeakSendScopeRequestParams.Builder(this).setRequestParams(getFormEncodBuilderRequestBody(postMap)).build();

            new CKRequest.Builder(requestParams, this).build().requestAsync(this, RequestStatus.SPEAK_SEND_SCOPE);
        } else {
            // Resetting the scope to 0 means clearing every association also clears the count
            // shown.
            mSpeakAssociationModel.setSendScope(0);
            setScopeText();
        }
    }

    private boolean isAssociation() {
        // True when at least one association list is non-empty. Receipt users and @-members do not
        // count.
        return mSpeakAssociationModel.getBusinessList().size() != 0 || mSpeakAssociationModel.getCustomerList().size() != 0
                || mSpeakAssociationModel.getContactList().size() != 0 || mSpeakAssociationModel.getClueList().size() != 0
                || mSpeakAssociationModel.getTaskList().size() != 0 || mSpeakAssociationModel.getScheduleList().size() != 0;
    }

    private void processReceiptResult(List<MailObject> tempUserList) {
        // The previous recipients are dropped first. The loop then rebuilds the list from the
        // picker result, skipping any entry the model's list already contains.
        mSpeakAssociationModel.clearReceiptUsers();

        for (int index = 0; index < tempUserList.size(); index++) {
            MailObject mMailObject = tempUserList.get(index);

            if (!mSpeakAssociationModel.getReceiptList().contains(mMailObject)) {
                mSpeakAssociationModel.addReceiptUserList(mMailObject);
            }
        }

        // The label is hidden for an empty result. Otherwise it shows the size of the returned
        // list.
        if (tempUserList.size() == 0) {
            mReceiptScopeTV.setVisibility(View.GONE);
        } else {
            mReceiptScopeTV.setVisibility(View.VISIBLE);
            mReceiptScopeTV.setText(String.format(getString(R.string.speak_receipt_scope_text), tempUserList.size()));
        }
    }

    @Override
    public void onSuccess(String responce, RequestStatus mStatus) {
        // The base class handles the response first. Then this class acts on the request type.
        super.onSuccess(responce, mStatus);
        switch (mStatus) {
            case SPEAK_POST:
                showMsg(getString(R.string.speak_post_success));
                // Result code 10001 tells the caller a post was made. A "task_update" event is
                // posted on the bus before finishing.
                setResult(10001);
                BusProvider.getInstance().post(new TaskEvent("task_update"));
                finish();
                break;
            case SPEAK_SEND_SCOPE:
                // The count arrives as a string and is parsed into an int. Scope and text are only
                // updated when both the object and its data are present.
                ResponseSpeakPostScopeObject scopeObject = GsonUtils.JsonToObject(responce, ResponseSpeakPostScopeObject.class);
                if (scopeObject != null && scopeObject.data != null) {
                    mSpeakAssociationModel.setSendScope(Integer.parseInt(scopeObject.data.count));

                    setScopeText();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onFailure(String error, RequestStatus mStatus) {
        super.onFailure(error, mStatus);
    }

    /**
     * 选择收件人
     */
    protected void clickReceipt() {
        Intent intent = new Intent(SpeakPostActivity.this, CommonMailListActivity.class);
        intent.putExtra("type", "IS_P");
        // The current recipients are passed in so the picker opens with them preselected. The
        // result returns under request code 2002.
        intent.putExtra("list", (Serializable) mSpeakAssociationModel.getReceiptList());
        startActivityForResult(intent, 2002);
    }

    private void clickToCustomer() {
        Intent intent = new Intent(this, CustomerSelectActivity.class);
        // Each clickTo* method passes the current selection so the picker can show it. The request
        // code it uses must match the case in onActivityResult that replaces that list.
        intent.putExtra(AbsSelectItemActivity.ARG_INTENT_SELECTED_LIST, (Serializable) mSpeakAssociationModel.getCustomerList());
        startActivityForResult(intent, 37126);
    }

    private void clickToTask() {
        Intent intent = new Intent(this, TaskSelectActivity.class);
        intent.putExtra(AbsSelectItemActivity.ARG_INTENT_SELECTED_LIST, (Serializable) mSpeakAssociationModel.getTaskList());
        startActivityForResult(intent, 37131);
    }

    private void clickToSchedule() {
        Intent intent = new Intent(this, ScheduleSelectActivity.class);
        intent.putExtra(AbsSelectItemActivity.ARG_INTENT_SELECTED_LIST, (Serializable) mSpeakAssociationModel.getScheduleList());
        startActivityForResult(intent, 37132);
    }

    private void clickToBusiness() {
        Intent intent = new Intent(this, BusinessSelectActivity.class);
        intent.putExtra(AbsSelectItemActivity.ARG_INTENT_SELECTED_LIST, (Serializable) mSpeakAssociationModel.getBusinessList());
        startActivityForResult(intent, 37127);
    }

    private void clickToContact() {
        Intent intent = new Intent(this, ContactSelectActivity.class);
        intent.putExtra(AbsSelectItemActivity.ARG_INTENT_SELECTED_LIST, (Serializable) mSpeakAssociationModel.getContactList());
        startActivityForResult(intent, 37128);
    }

    private void clickToClue() {
        Intent intent = new Intent(this, ClueSelectActivity.class);
        intent.putExtra(AbsSelectItemActivity.ARG_INTENT_SELECTED_LIST, (Serializable) mSpeakAssociationModel.getClueList());
        startActivityForResult(intent, 37129);
    }

    private void clickToFileLibrary() {
        FileLibraryUtils.getInstance().jumpToLibraryListActivityForResult(this, contentWithAttachmentView.getmFileLibraryList(), 37130);
    }


    /**
     * 图片
     *
     */
    private class PictureOptionClickListener extends MoreOptionClickListener {
        public PictureOptionClickListener(Activity mActivity) {
            super(mActivity);
        }

        @Override
        public void onAddPicture() {
            // At most 9 images are allowed. The same check guards onTakePhoto, so the gallery and
            // the camera share the limit.
            if (contentWithAttachmentView.getImages() != null && contentWithAttachmentView.getImages().size() >= 9) {
                Toast.showToast(delegateActivity, getString(R.string.limit_nine_photos));
            } else {
                Intent intent = new Intent(delegateActivity, CustomGalleryActivity.class);
                intent.setAction("action_multiple_pick");
                // "selectnum" tells the gallery how many images are already attached. A null image
                // list counts as 0.
                intent.putExtra("selectnum", contentWithAttachmentView.getImages() == null ? 0 : contentWithAttachmentView.getImages().size());
                delegateActivity.startActivityForResult(intent, 37120);
            }
        }

        @Override
        public void onTakePhoto() {
            if (contentWithAttachmentView.getImages() != null && contentWithAttachmentView.getImages().size() >= 9) {
                Toast.showToast(delegateActivity, getString(R.string.limit_nine_photos));
            } else {
                super.onTakePhoto();
            }
        }

        @Override
        public void onAssociationReceipt() {
            // The base handler runs first, then the analytics event, and then the picker is
            // opened.
            super.onAssociationReceipt();

            // Each association option records its own analytics event id before opening its
            // picker.
            StatService.trackCustomKVEvent(mContext, "shouye_fayan_0025", null);

            clickReceipt();
        }

        @Override
        public void onAssociationCustomer() {
            super.onAssociationCustomer();

            StatService.trackCustomKVEvent(mContext, "shouye_fayan_0019", null);

            clickToCustomer();
        }

        @Override
        public void onAssociationTask() {
            super.onAssociationTask();

            StatService.trackCustomKVEvent(mContext, "shouye_fayan_0023", null);

            clickToTask();
        }

        @Override
        public void onAssociationSchedule() {
            super.onAssociationSchedule();

            StatService.trackCustomKVEvent(mContext, "shouye_fayan_0024", null);

            clickToSchedule();
        }

        @Override
        public void onAssociationBusiness() {
            super.onAssociationBusiness();

            StatService.trackCustomKVEvent(mContext, "shouye_fayan_0020", null);

            clickToBusiness();
        }

        @Override
        public void onAssociationContact() {
            super.onAssociationContact();

            StatService.trackCustomKVEvent(mContext, "shouye_fayan_0021", null);

            clickToContact();
        }

        @Override
        public void onAssociationClue() {
            super.onAssociationClue();

            StatService.trackCustomKVEvent(mContext, "shouye_fayan_0022", null);

            clickToClue();
        }

        /**
         * This launches the library picker with request code 37130, handled in onActivityResult.
         */
        @Override
        public void onChooseFileFromFileLibrary() {
            clickToFileLibrary();
        }
    }

}
