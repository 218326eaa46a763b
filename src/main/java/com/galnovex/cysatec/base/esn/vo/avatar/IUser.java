package com.galnovex.cysatec.base.esn.vo.avatar;

/**
 * Display data for one user: name, id and icon address, all as strings.
 */
public interface IUser {

    /*
     * Returns the users displayed name
     */
    public String getName();

    /*
     * Returns the id of the user
     */
    public String getId();

    /*
     * Returns the url to the icon
     */
    public String getIcon();

}
