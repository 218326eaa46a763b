/*
 * Answers the IM library's enterprise queries from local data. Group info is built from the chat
 * groups the IM chat manager already holds, and the current and joined enterprise ids come from
 * stored Preferences. getQzidList falls back on getQzid, so both read the same stored user.
 */
package com.galnovex.cysatec.chat.provider;

import android.text.TextUtils;

import com.galnovex.cysatec.Login.model.QzListEntity;
import com.galnovex.cysatec.bean.company.InListEntity;
import com.galnovex.cysatec.utils.Preferences;
import com.galnovex.sns.im.core.YYIMCallBack;
import com.galnovex.sns.im.core.YYIMChatManager;
import com.galnovex.sns.im.entity.YYChatGroup;
import com.galnovex.sns.im.entity.esn.YYEsnGroupInfos;
import com.galnovex.sns.im.provider.IESNApiProvider;
import com.galnovex.sns.im.util.JUMPHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 向IM提供当前企业(工作圈)id、用户所在的企业id列表和群组信息
 */
public class CusESNApiProvider extends IESNApiProvider {

	/**
	 * 服务器没有群组更新信息的接口,按本地已保存的群组作答
	 * 
	 * @param groupId
	 *            群组id,多个用","分隔
	 */
	@Override
	public void getGroupUpdateInfos(String groupId, YYIMCallBack<YYEsnGroupInfos> callback) {
		if (callback == null) {
			return;
		}
		// Ids are compared as exact strings, without trimming: "12,34" gives ["12","34"], while
		// "12, 34" gives " 34", which matches no group. A null or empty groupId yields an empty
		// list, so the reply carries no data.
		List<String> gids = TextUtils.isEmpty(groupId) ? new ArrayList<String>() : Arrays.asList(groupId.split(","));
		List<YYEsnGroupInfos.YYEsnGroupInfo> data = new ArrayList<YYEsnGroupInfos.YYEsnGroupInfo>();
		for (YYChatGroup chatGroup : YYIMChatManager.getInstance().getChatGroups()) {
			String bareId = JUMPHelper.getBareId(chatGroup.getId());
			// Only groups whose bare id starts with "group" are converted to an ESN group id; all
			// other chat groups are skipped.
			if (TextUtils.isEmpty(bareId) || !bareId.startsWith("group")) {
				continue;
			}
			// A local group is included when its converted id is among those requested; requested
			// ids with no local group are left out silently.
			String gid = String.valueOf(JUMPHelper.getESNGroupId(bareId));
			if (gids.contains(gid)) {
				YYEsnGroupInfos.YYEsnGroupInfo info = new YYEsnGroupInfos.YYEsnGroupInfo();
				info.setGid(gid);
				info.setName(chatGroup.getChatGroupName());
				info.setAvatar(chatGroup.getAvatar());
				data.add(info);
			}
		}
		YYEsnGroupInfos infos = new YYEsnGroupInfos();
		infos.setFlag(0);
		infos.setData(data);
		// The callback gets onSuccess even when nothing matched; this method never reports a
		// failure.
		callback.onSuccess(infos);
	}

	/**
	 * 当前企业id
	 */
	@Override
	public String getQzid() {
		return String.valueOf(Preferences.getInstance().getDefaultUser().qzId);
	}

	/**
	 * 用户已加入的企业id,没有保存企业列表时为当前企业id
	 */
	@Override
	public List<String> getQzidList() {
		List<String> qzids = new ArrayList<String>();
		QzListEntity qzListEntity = Preferences.getInstance().getQzListEntity();
		if (qzListEntity != null && qzListEntity.inList != null) {
			for (InListEntity inListEntity : qzListEntity.inList) {
				qzids.add(String.valueOf(inListEntity.qzId));
			}
		}
		// The list is never empty: with no stored enterprise list, or an empty one, it holds just
		// the current enterprise id.
		if (qzids.isEmpty()) {
			qzids.add(getQzid());
		}
		return qzids;
	}

}
