package com.galnovex.cysatec.push;

import android.content.Context;
import android.content.Intent;

import com.galnovex.cysatec.bean.NoticeModel;
import com.galnovex.cysatec.business.BusinessDetailActivity;
import com.galnovex.cysatec.business.custom.BusinessBuildActivity;
import com.galnovex.cysatec.chat.util.ReportNotificationUtil;
import com.galnovex.cysatec.clue.ClueDetailActivity;
import com.galnovex.cysatec.common.Toast;
import com.galnovex.cysatec.contact.ContactDetailActivity;
import com.galnovex.cysatec.contact.PersonelDetailActivity;
import com.galnovex.cysatec.customdelegate.CustomModuleEnum;
import com.galnovex.cysatec.daily.custom.ReportDetailActivity;
import com.galnovex.cysatec.feed.FeedDetailActivity;
import com.galnovex.cysatec.feed.ReadingListAcitivity;
import com.galnovex.cysatec.mvvm.business.payment.BusinessPaymentListActivity;
import com.galnovex.cysatec.newcustomer.NewCustomerDetailActivity;
import com.galnovex.cysatec.personalCenter.activity.TitleListActivity;
import com.galnovex.cysatec.schedule.activity.ScheduleDetailActivity;
import com.galnovex.cysatec.task.activity.TaskDetailActivity;
import com.galnovex.cysatec.task.create.TaskNewDetailActivity;

/**
 * Turns a notification model into the intent that opens its target screen.
 */
public class NotificationHandle {

	public static void handleAction(Context mContext, NoticeModel noticeModel) {
		Intent 	actionIntent = getIntent(mContext, noticeModel);
        actionIntent.putExtra("fromActivity", NotificationHandle.class.getName());
        // Types with no matching case, and some task statuses, leave the intent without a target
        // class; the resolve check keeps those from being started.
        if (actionIntent.resolveActivity(mContext.getPackageManager()) != null) {
        	mContext.startActivity(actionIntent);
        } 
	}

	/**
	 * Always returns a non-null intent; with a null model or an unknown type it has no component.
	 * A non-numeric objType throws NumberFormatException out of this method.
	 */
	public static Intent getIntent(Context mContext, NoticeModel noticeModel) {
		Intent intent = new Intent();
		if (noticeModel!=null) {
			// objType selects the screen the notification opens
			switch (Integer.parseInt(noticeModel.objType)) {
			case 1:
				intent.setClass(mContext, NewCustomerDetailActivity.class);
				intent.putExtra("customerId", noticeModel.objID);
				break;
			case 2:
				intent.setClass(mContext, ContactDetailActivity.class);
				try {
				// A non-numeric objID is logged and the extra is left out, but the target class is
				// still set.
				intent.putExtra("contactId", Integer.valueOf(noticeModel.objID));
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
				break;
			case 3:
				intent.setClass(mContext, ClueDetailActivity.class);
				try {
				intent.putExtra("clueId", Integer.valueOf(noticeModel.objID));
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
				break;
			case 4:
				// Notice types 12 and 13 open the build screen with notice type extras 5 and 6;
				// any other type opens the plain detail screen.
				if(noticeModel.noticeType==12){
					intent.setClass(mContext, BusinessBuildActivity.class);
					intent.putExtra("key_business_moudle", CustomModuleEnum.BUSINESS_MODULE_DETAIL.value());
					intent.putExtra("key_business_noticetype", 5);
				}else if(noticeModel.noticeType==13){
					intent.setClass(mContext, BusinessBuildActivity.class);
					intent.putExtra("key_business_moudle", CustomModuleEnum.BUSINESS_MODULE_DETAIL.value());
					intent.putExtra("key_business_noticetype", 6);
				}else{
					intent.setClass(mContext, BusinessDetailActivity.class);
				}
				intent.putExtra("key_business_time", noticeModel.time);
				intent.putExtra("key_business_id", noticeModel.objID);
				break;
			case 14:
				if(noticeModel.noticeType==46){
					// Task status 0 opens the new-task detail screen, 1 or 3 the task detail
					// screen; status 2 and any other value show a toast and leave no target class,
					// so nothing is started.
					if (noticeModel.status == 0) {
						intent.setClass(mContext, TaskNewDetailActivity.class);
					} else if (noticeModel.status == 1 || noticeModel.status == 3){
						intent.setClass(mContext, TaskDetailActivity.class);
					}else if(noticeModel.status == 2){
						Toast.showToast(mContext, "您已拒绝该任务");
					}else{
						Toast.showToast(mContext, "您没有查看该任务的权限");
					}
				}else{
					intent.setClass(mContext, TaskDetailActivity.class);
				}
				try {
				// objID is passed as a string here and cannot throw NumberFormatException, unlike
				// the integer-parsed cases.
				intent.putExtra("taskId", noticeModel.objID);
				}catch (NumberFormatException e) {
					e.printStackTrace();
				}
				intent.putExtra("from", "fragment");
				break;
			case 15:
				intent.setClass(mContext, ScheduleDetailActivity.class);
				try {
				intent.putExtra("scheduleId", noticeModel.objID);
				}catch (NumberFormatException e) {
					e.printStackTrace();
				}
				intent.putExtra("from", "fragment");
				break;
			case 210:
				intent.setClass(mContext, ReportDetailActivity.class);
				try {
				intent.putExtra("daily_id", Integer.parseInt(noticeModel.objID));
				}catch (NumberFormatException e) {
					e.printStackTrace();
				}
				intent.putExtra("from", "fragment");
				break;
			case 46:
				intent.setClass(mContext, FeedDetailActivity.class);
				try {
				intent.putExtra("feedID", Integer.parseInt(noticeModel.objID));
				}catch (NumberFormatException e) {
					e.printStackTrace();
				}
				intent.putExtra("is_record", noticeModel.isRecord);
				break;
			case 47:
				intent.setClass(mContext, ReadingListAcitivity.class);
				break;
			case 48:
				intent.setClass(mContext, BusinessDetailActivity.class);
				try {
				intent.putExtra("key_business_id", Integer.parseInt(noticeModel.objID));
				}catch (NumberFormatException e) {
					e.printStackTrace();
				}
				break;
			case 41:
				intent.setClass(mContext, TitleListActivity.class);
				break;
			case 42:
				intent.setClass(mContext, TitleListActivity.class);
				break;
			case 52:
				// Only reports the message; the returned intent has no target class and is not
				// started.
				ReportNotificationUtil.getInstance().reportMessage(noticeModel.objID, mContext);
				break;
			case 99:
				intent.setClass(mContext, PersonelDetailActivity.class);
				intent.putExtra("userId", noticeModel.objID);
				break;
			case 35:
				intent.setClass(mContext, BusinessPaymentListActivity.class);
				intent.putExtra("key_business_id", String.valueOf(noticeModel.objID));
				intent.putExtra("key_business_end_date", noticeModel.endDate);
				intent.putExtra("key_business_owner_info", noticeModel.OwnerID);
				intent.putExtra("key_business_rel_user_list", noticeModel.RelUsers);
				break;
			}
		}
		return intent;
	}
}
