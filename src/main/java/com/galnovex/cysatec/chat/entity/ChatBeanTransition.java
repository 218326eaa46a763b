package com.galnovex.cysatec.chat.entity;

import com.galnovex.cysatec.base.esn.data.UserData;
import com.galnovex.cysatec.bean.MailObject;
import com.galnovex.cysatec.utils.Preferences;
import com.galnovex.cysatec.utils.Utility;
import com.galnovex.sns.im.entity.YYChatGroupMember;
import com.galnovex.sns.im.entity.YYUser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * Stateless singleton; the holder class creates the instance lazily and thread-safely on first
 * getInstance.
 */
public class ChatBeanTransition {
	private ChatBeanTransition() {

	}

	public static ChatBeanTransition getInstance() {
		return ChatBeanTransitionHolder.instance;
	}

	private static class ChatBeanTransitionHolder {
		private static ChatBeanTransition instance = new ChatBeanTransition();
	}

	/**
	 * 将YYChatGroupMember 转化为 MailObject
	 * 
	 * @param chatGroupMembers
	 * @return
	 */
	public List<MailObject> yYChatGroupMemberTransitionMailObject(
			List<YYChatGroupMember> chatGroupMembers) {
		// The current user's id, taken from Preferences, is dropped from the result.
		return yYChatGroupMemberTransitionMailObjectFilterOwnerId(
				chatGroupMembers, String.valueOf(Preferences.getInstance()
						.getUserId()));
	}

	/**
	 * 将YYChatGroupMember 转化为 MailObject 可过滤指定ID
	 * 
	 * @param chatGroupMembers
	 * @param ownerId
	 *            过滤掉的用户ID
	 * @return
	 */
	public List<MailObject> yYChatGroupMemberTransitionMailObjectFilterOwnerId(
			List<YYChatGroupMember> chatGroupMembers, String ownerId) {
		// Throws on a null list; a member whose id is null throws NullPointerException on equals.
		List<MailObject> mailObjects = Utility.listNewInstance();
		for (YYChatGroupMember chatGroupMember : chatGroupMembers) {
			if (!chatGroupMember.getMemberId().equals(ownerId)) {
				MailObject mailObject = new MailObject();
				// Member ids must be decimal integers in int range, or NumberFormatException is
				// thrown; e.g. "1024" becomes 1024.
				mailObject.id = Integer.valueOf(chatGroupMember.getMemberId());
				mailObject.name = chatGroupMember.getMemberName();
				mailObject.avatar = chatGroupMember.getMemebrPhoto();
				mailObjects.add(mailObject);
			}
		}
		return mailObjects;
	}

	/**
	 * 将MailObject 转化为 YYChatGroupMember
	 * 
	 * @return
	 */
	public List<YYChatGroupMember> mailObjectTransitionYYChatGroupMember(
			List<MailObject> mailObjects) {
		// Each member gets the same id, name and avatar both directly and on a nested YYUser, so
		// either source reads the same.
		List<YYChatGroupMember> chatGroupMembers = new ArrayList<YYChatGroupMember>();
		for (MailObject mailObject : mailObjects) {
			YYChatGroupMember chatGroupMember = new YYChatGroupMember();
			YYUser user = new YYUser();
			user.setUserId(String.valueOf(mailObject.id));
			chatGroupMember.setMemberId(String.valueOf(mailObject.id));
			user.setName(mailObject.name);
			chatGroupMember.setMemberName(mailObject.name);
			user.setAvatar(mailObject.avatar);
			chatGroupMember.setMemberPhoto(mailObject.avatar);
			chatGroupMember.setUser(user);
			chatGroupMembers.add(chatGroupMember);
		}
		return chatGroupMembers;
	}
	/**
	 * 讲Id 转化成String类型
	 * @param chatGroupMembers
	 * @return
	 */
	public List<String> getIdStringList(List<YYChatGroupMember> chatGroupMembers){
		List<String> memberIds = new ArrayList<String>();
		for(YYChatGroupMember chatGroupMember : chatGroupMembers){
			// Uses getId, not getMemberId as the other conversions do.
			memberIds.add(chatGroupMember.getId());
		}
		return memberIds;
	}
	/**
	 * YYChatGroupMember 转化为 UserData
	 * @param chatGroupMembers
	 * @return
	 */
	public List<UserData> yYChatGroupMemberTransitionUserData(List<YYChatGroupMember> chatGroupMembers) throws JSONException{
		List<UserData> userDatas = Utility.listNewInstance();
		for(YYChatGroupMember chatGroupMember : chatGroupMembers){
			// getId must parse as an int, and getUser must not return null, or the loop stops and
			// no list is returned.
			UserData userData = UserData.newInstance(Integer.parseInt(chatGroupMember.getId()), chatGroupMember.getUser().getTelPhone(), chatGroupMember.getUser().getName(), chatGroupMember.getMemebrPhoto()) ;
			userData.setCompany(chatGroupMember.getUser().getOrg_name());
			userDatas.add(userData);
		}
		return userDatas ;
	}
}
