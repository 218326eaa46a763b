package com.galnovex.cysatec.utils;

/**
 * Implementations receive has_next, which tells whether more pages remain after the refresh.
 */
public interface RefreshCompleteListener {
	public void onRefreshComplete(boolean has_next);
}
