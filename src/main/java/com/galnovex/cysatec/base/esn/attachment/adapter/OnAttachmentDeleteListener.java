/*
 * Callback reporting a delete click with adapter index, row position and view.
 */
package com.galnovex.cysatec.base.esn.attachment.adapter;

import android.view.View;

public interface OnAttachmentDeleteListener {

	void onAttachmentDelete(int index, int position, View view);

}
