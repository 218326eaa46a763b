package com.galnovex.cysatec.participate.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseMultipleTypeViewAdapter;
import com.galnovex.cysatec.base.BaseRecyclerViewHolder;
import com.galnovex.cysatec.bean.MailObject;
import com.galnovex.cysatec.chat.sdk.IMChatManagerDecorator;
import com.galnovex.cysatec.common.Toast;
import com.galnovex.cysatec.contact.PersonelDetailActivity;
import com.galnovex.cysatec.participate.bean.MailObjectProcessFactory;
import com.galnovex.cysatec.participate.bean.MailObjectType;
import com.galnovex.cysatec.participate.bean.MailObjectTypeComparator;
import com.galnovex.cysatec.utils.CollectionsUtil;
import com.galnovex.cysatec.utils.DialogUtil;
import com.galnovex.cysatec.utils.Preferences;
import com.galnovex.cysatec.utils.Utility;
import com.galnovex.cysatec.view.CircleImageView;

import java.util.Collections;
import java.util.List;
import java.util.ListIterator;

/**
 * 参与人列表父类
 *
 */

public class NewParticipateAdapter extends BaseMultipleTypeViewAdapter<MailObjectType> {

    /**
     * Used by the call and chat click handlers without a null check, so it must be set before a
     * user taps either button.
     */
    private MATCustomlistener matCustomlistener;

    public NewParticipateAdapter(@NonNull Context context) {
        super(context);
    }

    public NewParticipateAdapter(@NonNull Context context, @NonNull View emptyView) {
        super(context, emptyView);
    }

    @Override
    public void setNewData(@NonNull List<MailObjectType> newData) {
        // Replacing the data also turns off load-more, so this list is always shown in full and
        // never paged.
        super.setNewData(newData);
        setCanLoadMore(false);
    }

    protected final String DEFAULT_AVATAR = "default_avatar";

    @Override
    protected int getLayoutTypeId(int viewType) {
        // 8449 marks a group header row and 8450 a person row; any other type throws, so every
        // item must carry one of the two.
        switch (viewType) {
            case 8449:
                return R.layout.new_participate_list_group_item;
            case 8450:
                return R.layout.new_participate_list_child_item;
            default:
                throw new UnsupportedOperationException("无效的布局,没有指定对应的type");
        }
    }

    @Override
    public int getDefaultItemType(int position) {
        return getData().get(position).getType();
    }

    @Override
    protected void convert(BaseRecyclerViewHolder holder, final MailObjectType itemType) {
        // The type decides which layout the holder was inflated from, so each case may only touch
        // views that exist in that layout.
        switch (holder.getItemViewType()) {
            case 8449:
                holder.setText(R.id.item_title, itemType.getTitle());
                break;
            case 8450:
                final MailObject item = itemType.getMailObject();
                holder.setBackgroundResource(R.id.participate_send, R.drawable.icon_mes);
                holder.setBackgroundResource(R.id.participate_call, R.drawable.call_phone_customer_yes);
                holder.setText(R.id.participate_name, item.name);
                String strdapart;
                // An empty department or title falls back to a string resource, so the line never
                // shows a bare separator.
                if (TextUtils.isEmpty(item.dept)) {
                    strdapart = context.getResources().getString(R.string.none_dept);
                } else {
                    strdapart = item.dept;
                }
                if (TextUtils.isEmpty(item.title)) {
                    holder.setText(R.id.participate_department_and_title, strdapart + context.getString(R.string.none_title));
                } else {
                    holder.setText(R.id.participate_department_and_title, strdapart + "|" + item.title);
                }

                // Any avatar URL containing "default_avatar" uses the local placeholder image and
                // is never sent to the image loader.
                if (item.avatar != null && !TextUtils.isEmpty(item.avatar)) {
                    if (item.avatar.contains(DEFAULT_AVATAR)) {
                        ImageLoader.getInstance().cancelDisplayTask((CircleImageView) holder.getView(R.id.participate_avatar));
                        ((CircleImageView) holder.getView(R.id.participate_avatar)).setImageResource(R.drawable.bg_img_44);
                    } else {
                        ImageLoader.getInstance().displayImage(item.avatar, (CircleImageView) holder.getView(R.id.participate_avatar));
                    }
                } else {
                    ImageLoader.getInstance().cancelDisplayTask((CircleImageView) holder.getView(R.id.participate_avatar));
                    ((CircleImageView) holder.getView(R.id.participate_avatar)).setImageResource(R.drawable.bg_img_44);
                }

                View.OnClickListener listener = new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        switch (view.getId()) {
                            case R.id.participate_call:
                                matCustomlistener.matTelephoneCallback();
                                DialogUtil.showAlertDialog(context, item, null);
                                break;
                            case R.id.participate_send:
                                matCustomlistener.matGroupCallback();
                                // The chat button does nothing but show a toast when the row is
                                // the logged-in user, since a single chat cannot be opened with
                                // oneself.
                                if (item.id == Preferences.getInstance(context).getUserId()) {
                                    Toast.showToast(context, context.getString(R.string.notChatMe));
                                    return;
                                } else {
                                    IMChatManagerDecorator.getInstance().createSingleChat(context, String.valueOf(item.id));
                                }
                                break;
                            case R.id.participate_avatar:
                                Intent intent = new Intent(context, PersonelDetailActivity.class);
                                intent.putExtra("userId", String.valueOf(item.id));
                                context.startActivity(intent);
                                break;
                        }
                    }
                };
                // With neither mobile nor phone, the call button is disabled and gets no listener;
                // an earlier listener stays on a recycled holder but cannot fire while disabled.
                if (TextUtils.isEmpty(item.mobile) && TextUtils.isEmpty(item.phone)) {
                    holder.setEnabled(R.id.participate_call, false);
                    holder.setClickable(R.id.participate_call, false);
                    holder.setBackgroundResource(R.id.participate_call, R.drawable.btn_pho_dis);
                } else {
                    holder.setEnabled(R.id.participate_call, true);
                    holder.setClickable(R.id.participate_call, true);
                    holder.setOnclick(R.id.participate_call, listener);
                }
                holder.setOnclick(R.id.participate_send, listener);
                holder.setOnclick(R.id.participate_avatar, listener);
                break;
        }
    }

    /**
     * Flag 1002 replaces the single "负责人" person in place with the first element, so partList must
     * not be empty for that flag; the other flags rebuild a whole group.
     */
    public void updateList(int flag, List<MailObject> partList) {
        switch (flag) {
            case 1002:
                for (ListIterator<MailObjectType> iterator = getData().listIterator(); iterator
                        .hasNext(); ) {
                    MailObjectType objectType = iterator.next();
                    // endsWith is called on the literal, so a row matches when its title is a
                    // suffix of "负责人", including an empty title.
                    if (8450 == objectType.getType() && "负责人".endsWith(objectType.getTitle())) {
                        objectType.setMailObject(partList.get(0));
                    }
                }
                break;
            case 1003:
                updateByTitle(partList, "参与人");
                break;
            case 1004:
                updateByTitle(partList, "知会人");
                break;
            case 1009:
                updateByTitle(partList, "分享人");
                break;
            default:
                break;
        }
        // The comparator runs after every flag, so inserted rows land in their final order no
        // matter where they were added.
        Collections.sort(getData(), new MailObjectTypeComparator());
        notifyDataSetChanged();
    }

    private void updateByTitle(List<MailObject> partList, String title) {
        //移除原有的子项
        for (ListIterator<MailObjectType> iterator = getData().listIterator(); iterator
                .hasNext(); ) {
            MailObjectType objectType = iterator.next();
            // Uses the same suffix match as above: a person row whose title is a suffix of the
            // given title is removed.
            if (8450 == objectType.getType() && title.endsWith(objectType.getTitle())) {
                iterator.remove();
            }
        }
        // 在group下插入新的子项，列表为空时移除group
        int size = getData().size();
        boolean hasParticipateGroup = false;
        for (int i = 0; i < size; i++) {
            MailObjectType objectType = getData().get(i);
            if (CollectionsUtil.isEmpty(partList)) {
                if (8449 == objectType.getType() && title.endsWith(objectType.getTitle())) {
                    // Removing the header with an empty partList stops the loop at once, which
                    // keeps the stale size from being used past the removal.
                    getData().remove(i);
                    break;
                }
            } else {
                if (8449 == objectType.getType() && title.endsWith(objectType.getTitle())) {
                    hasParticipateGroup = true;
                    getData().addAll(i + 1, MailObjectProcessFactory.getMailObjectTypesByTitle(partList, title));
                }
            }
        }
        // When no header existed, a new header and its rows are appended at the end, and the later
        // sort puts them in order.
        if (!hasParticipateGroup && CollectionsUtil.isNotEmpty(partList)) {
            getData().add(new MailObjectType.Builder(8449)
                    .setTitle(title).build());
            getData().addAll(MailObjectProcessFactory.getMailObjectTypesByTitle(partList, title));
        }
    }

    public void removePosition(int position, String title) {
        // An empty title returns without removing anything, so the list stays untouched when the
        // caller has no group name.
        if (position < 0 || position >= getData().size() || title.isEmpty()) {
            return;
        }
        getData().remove(position);
        int size = getData().size();
        int sum = 0;
        for (int i = 0; i < size; i++) {
            MailObjectType mailObjectType = getData().get(i);
            if (title.equals(mailObjectType.getTitle())) {
                sum++;
            }
        }

        // The count includes the group header because it has the same title. A count of 1 or less
        // means only the header or nothing is left, so every row with that title is dropped.
        if (sum <= 1) {
            for (ListIterator<MailObjectType> iterator = getData().listIterator(); iterator
                    .hasNext(); ) {
                MailObjectType mailObjectType = iterator.next();
                if (title.equals(mailObjectType.getTitle())) {
                    iterator.remove();
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Works like removePosition but with the title fixed to "参与人".
     */
    public void removePaticipate(int position) {
        if (position < 0 || position >= getData().size()) {
            return;
        }
        getData().remove(position);
        int size = getData().size();
        int sum = 0;
        for (int i = 0; i < size; i++) {
            MailObjectType mailObjectType = getData().get(i);
            if ("参与人".equals(mailObjectType.getTitle())) {
                sum++;
            }
        }

        if (sum <= 1) {
            for (ListIterator<MailObjectType> iterator = getData().listIterator(); iterator
                    .hasNext(); ) {
                MailObjectType mailObjectType = iterator.next();
                if ("参与人".equals(mailObjectType.getTitle())) {
                    iterator.remove();
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * 根据title类型获取数据列表
     *
     * @param title 标题
     * @return 返回title等于传入参数的子项 MailObject 集合
     */
    public List<MailObject> getSpecificTypeData(String title) {
        // Header rows share the title, so the type check keeps only person rows in the result.
        List<MailObject> result = Utility.listNewInstance();
        List<MailObjectType> mailObjectTypes = getData();
        for (int i = 0, size = mailObjectTypes.size(); i < size; i++) {
            MailObjectType mailObjectType = getData().get(i);
            if (title.equals(mailObjectType.getTitle())
                    && 8450 == mailObjectType.getType()) {
                result.add(mailObjectType.getMailObject());
            }
        }
        return result;
    }

    public interface MATCustomlistener {
        void matTelephoneCallback();

        void matGroupCallback();
    }

    public void setMATCustomlistener(MATCustomlistener matCustomlistener) {
        this.matCustomlistener = matCustomlistener;
    }
}
