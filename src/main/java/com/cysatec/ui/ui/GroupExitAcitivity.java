package com.cysatec.ui.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import com.cysatec.CysatecApi;
import com.cysatec.ui.ResourceIds;
import com.galnovex.cysatec.base.esn.MFragmentActivity2;
import com.galnovex.cysatec.base.esn.dispatch.DispatchAction;
import com.galnovex.cysatec.base.esn.dispatch.DispatchManager;
import com.galnovex.cysatec.base.esn.view.CustomDialog;

/**
 * Activity offering the group owner two exits: transfer the group to a chosen contact, or dismiss
 * it. Both confirm in a bottom dialog before calling the API.
 */
public class GroupExitAcitivity extends MFragmentActivity2 {
    private final int defaultValue = 0;
    private int mode;
    private int groupId;

    private CysatecApi.GroupCallback groupCallback;

    @Override
    protected void init(Bundle savedInstanceState) {
        setContentView(ResourceIds.Layout.activity_group_exit);

        findViewById(ResourceIds.Id.btn_group_transfer).setOnClickListener(this);
        findViewById(ResourceIds.Id.btn_group_dismiss).setOnClickListener(this);

        // Missing "gid" yields -1, which is passed unchecked to deleteGroup and transferGroup.
        groupId = getIntent().getIntExtra("gid", -1);
        mode = getIntent().getIntExtra("mode", 1);
        // One callback instance serves both the dismiss and the transfer request.
        groupCallback = new GroupExitCallback(this);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        int id = v.getId();
        if (id == ResourceIds.Id.btn_group_transfer) {
            Bundle bundle = new Bundle();
            bundle.putString("nav_title", getString(ResourceIds.Strings.group_transfer));
            bundle.putInt("groupid", groupId);
            // Passed to the contact picker together with the group id; the value 2 is read by the
            // picker, not here.
            bundle.putInt("group_show_mode", 2);
            DispatchManager.getInstance().dispatchEvent(DispatchAction.SELECT_CONTACTS, this, bundle, new TransferSelectListener(this));

        } else if (id == ResourceIds.Id.btn_group_dismiss) {
            showDismissConfirm();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 0 is treated as a transfer pick; any other result is ignored.
        if (resultCode == RESULT_OK && requestCode == 0 && data != null) {
            //移交确认
            String name = data.getStringExtra("result_name");
            // defaultValue - 1 gives -1 when "result_id" is absent, and that id still reaches the
            // confirm dialog.
            int id = data.getIntExtra("result_id", defaultValue - 1);
            showTransferConfirm(name, id);
        }
    }


    private void showDismissConfirm() {
        CustomDialog.Builder builder = new CustomDialog.Builder(context)
                .setDialogLocation(Gravity.BOTTOM)
                .setMessage(getString(ResourceIds.Strings.group_dismiss_tip))
                .setGrivty(Gravity.CENTER)
                .setPositiveButton(ResourceIds.Strings.ok, new DismissClickListener(this))
                .setNegativeButton(ResourceIds.Strings.cancel, null);
        builder.create().show();
    }


    /**
     * contactName is substituted into the group_transfer_tip format string; a null name is
     * formatted as "null".
     */
    private void showTransferConfirm(final String contactName, final int contactId) {

        CustomDialog.Builder builder = new CustomDialog.Builder(context)
                .setDialogLocation(Gravity.BOTTOM)
                .setTitle(ResourceIds.Strings.group_transfer_title)
                .setMessage(String.format(getString(ResourceIds.Strings.group_transfer_tip), contactName))
                .setGrivty(Gravity.LEFT)
                .setPositiveButton(ResourceIds.Strings.ok, new TransferClickListener(this, contactId))
                .setNegativeButton(ResourceIds.Strings.cancel, null);
        builder.create().show();

    }

    /**
     * Called from the dismiss dialog's positive button, after the user confirms.
     */
    final void dismissGroup() {
        CysatecApi.getInstance().deleteGroup(groupId, groupCallback);
    }

    /**
     * contactId is the picked contact from onActivityResult, used only after the transfer dialog
     * is confirmed.
     */
    final void transferGroup(int contactId) {
        CysatecApi.getInstance().transferGroup(groupId, contactId, groupCallback);
    }

}
