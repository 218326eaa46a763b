package com.selrivo.youpu.contacts.adapter;

import android.content.Context;
import android.view.View;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.esn.ViewHolder;
import com.galnovex.cysatec.base.esn.data.SubjectData;
import com.galnovex.cysatec.base.esn.data.UserData;

public class ContactsSimpleAdapter<E extends SubjectData> extends ContactsAdapter<E>
{
    protected boolean showFollow = false;

    public ContactsSimpleAdapter(Context context)
    {
        super(context, R.layout.contacts_list_item);
    }

    public void setShowFollow(boolean showFollow)
    {
        this.showFollow = showFollow;
    }

    @Override
    public void convert(ViewHolder viewHolder, E item, int position)
    {
        // Needs at least one avatar URL for each item.
        viewHolder.setImageByUrl(R.id.avatar, item.getAvatars()[0]);
        viewHolder.setText(R.id.user_name, item.getName());
        viewHolder.setVisibility(R.id.follow_img, View.VISIBLE);

        if (showFollow)
        {
            if(item instanceof UserData)
            {
                int follow = ((UserData) item).getFollow();
                // Only follow value 3 shows an image; other values hide the follow image.
                switch (follow)
                {
                    case 3:
                        viewHolder.setImageResource(R.id.follow_img, R.drawable.follow3);
                        break;
                    default:
                        viewHolder.setVisibility(R.id.follow_img, View.INVISIBLE);
                        break;
                }
            }
        }
        else
        {
            viewHolder.setImageResource(R.id.follow_img, R.drawable.nav_forward);
        }

    }
}
