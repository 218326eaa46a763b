package com.galnovex.sns.im.entity;

import com.galnovex.cysatec.base.esn.vo.avatar.IGroupUser;

import java.util.List;

/**
 * 群成员模型类
 */
public class YYChatGroupMemberList extends BaseEntity implements IGroupUser {
    /**
     * Member list for one group chat, exposed as the group's user set.
     */
    private List<YYChatGroupMember> list;
    private int size;
    private String mucid;

    public String getMucid() {
        return mucid;
    }

    public void setMucid(String mucid) {
        this.mucid = mucid;
    }

    public YYChatGroupMemberList() {
    }

    /**
     * The size is stored separately and not derived from list, so it can differ from list.size().
     */
    public YYChatGroupMemberList(List<YYChatGroupMember> list, int size, String mucid) {
        this.list = list;
        this.size = size;
        this.mucid = mucid;
    }

    @Override
    public int getSize() {
        return this.size;
    }

    /**
     * Returns the same list instance that is held here, not a copy.
     */
    @Override
    public List getUsers() {
        return this.list;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public List<YYChatGroupMember> getList() {
        return list;
    }

    public void setList(List<YYChatGroupMember> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("YYChatGroupMembers{");
        sb.append("list=").append(list);
        sb.append(", size=").append(size);
        sb.append('}');
        return sb.toString();
    }

    /**
     * Equality covers size and list but not mucid, so equal lists from two groups compare equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof YYChatGroupMemberList)) return false;
        if (!super.equals(o)) return false;

        YYChatGroupMemberList that = (YYChatGroupMemberList) o;

        if (getSize() != that.getSize()) return false;
        return getList() != null ? getList().equals(that.getList()) : that.getList() == null;

    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (getList() != null ? getList().hashCode() : 0);
        result = 31 * result + getSize();
        return result;
    }

    /**
     * This list has no own name or icon, so both return null.
     */
    @Override
    public String getName() {
        return null;
    }

    @Override
    public String getId() {
        return getMucid();
    }

    @Override
    public String getIcon() {
        return null;
    }
}
