package com.galnovex.cysatec.base.esn.vo.avatar;

import java.util.List;

/**
 * A group that can be shown wherever a single user is expected.
 */
public interface IGroupUser extends IUser {

    /**
     * The count is kept apart from getUsers(); nothing here ties the two together.
     */
    public int getSize();

    /**
     * @return The users in this group
     */
    public List<IUser> getUsers();

}
