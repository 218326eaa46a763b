package com.galnovex.cysatec.daily.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.bean.MailObject;
import com.galnovex.cysatec.common.Toast;
import com.galnovex.cysatec.utils.Preferences;

import java.util.List;

/**
 * Shows the people a report is visible to; tapping a name opens a small delete popup, except for
 * the current user.
 */
public class ScoperAdapter extends RecyclerView.Adapter<ScoperAdapter.ViewHolder> {
    private LayoutInflater inflater;
    private List<MailObject> viewUserList;
    private Activity activity;
    private PopupWindow popupWindow;
    private TextView delete;
    private DeleteListener deleteListener;

    public ScoperAdapter(Activity activity, List<MailObject> viewUserList) {
        this.activity = activity;
        this.viewUserList = viewUserList;
        inflater = activity.getLayoutInflater();
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the layout params in the item layout's root are not
        // applied.
        View v = inflater.inflate(R.layout.report_scoper_items,null);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final MailObject scoper = viewUserList.get(position);
        if (scoper!=null) {
            holder.tv_scoper_name.setText(scoper.name);
        }
        holder.tv_scoper_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The creator is taken to be the current user, by id; that entry can't be removed
                // and gets a toast.
                if (scoper.id==Preferences.getInstance().getUserId()){
                    Toast.showToast(activity,"不能删除创建人");
                }else {
                    showPopupWindow(v,position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return viewUserList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        TextView tv_scoper_name;
        public ViewHolder(View itemView) {
            super(itemView);
            tv_scoper_name = (TextView)itemView.findViewById(R.id.tv_scoper_name);
        }
    }

    /**
     * The popup and its delete view are built once and kept for later taps.
     */
    private void showPopupWindow(final View view, final int position) {
        if (popupWindow == null) {

            View layout = ((LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.report_pop_itrm, null);
            delete = (TextView) layout.findViewById(R.id.delete);

            // Size is given in raw pixels, 70 by 30, and is not scaled for screen density.
            popupWindow = new PopupWindow(layout, 70, 30);
        }
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // A background drawable together with outside-touchable lets a tap outside close the
        // popup.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);

        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        /**
         * 显示弹窗
         */
        // 计算x，y轴的偏移量
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // Shown above the tapped name: its screen y minus the popup's height.
        popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, location[0], location[1]-popupWindow.getHeight());
        // The listener is set again on each show, so it captures the position of the latest tap.
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The remove notice is sent before the list entry is removed, then every row is
                // rebound so the positions captured by the click listeners match the shorter list.
                notifyItemRemoved(position);
                viewUserList.remove(position);
                notifyItemRangeChanged(0,viewUserList.size());
                // Throws if setDeleteListener was never called.
                deleteListener.deleteAction(position);
                if (popupWindow!=null){
                    popupWindow.dismiss();
                }
            }
        });

    }

    public void setDeleteListener(DeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }
    /**
     * Called with the position of the removed entry, after it has been removed from the list.
     */
    public interface DeleteListener{
        void deleteAction(int position);
    }
}
