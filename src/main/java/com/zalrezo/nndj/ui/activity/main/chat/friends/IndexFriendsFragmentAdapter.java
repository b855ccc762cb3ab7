/*
 * Renders each friend row with a letter header shown only on the first row of its group, the
 * nickname, the online state with an icon, a circular avatar, a sex icon, and level and fight
 * power when a role is linked. It implements SectionIndexer over the list it displays, where a
 * section is the char code of a friend's first sort letter. This lets the side bar jump to a group
 * and lets getView tell whether a row opens one. Tapping the avatar opens the person detail
 * screen, and tapping the rest of the row starts a one-to-one chat.
 */
package com.zalrezo.nndj.ui.activity.main.chat.friends;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zalrezo.nndj.R;
import com.zalrezo.nndj.application.BaseApplication;
import com.zalrezo.nndj.bean.ChatBean;
import com.zalrezo.nndj.bean.response.FriendsMemberQueryResultInfo;
import com.zalrezo.nndj.tools.common.IntentUtils;
import com.zalrezo.nndj.ui.widget.view.GlideCircleTransform;

import java.util.List;

public class IndexFriendsFragmentAdapter extends BaseAdapter implements SectionIndexer
{
    protected Context mContext;

    /**
     * Held by reference, so the owner's in-place changes appear after notifyDataSetChanged.
     */
    protected List<FriendsMemberQueryResultInfo.FriendsBean> mData;

    public IndexFriendsFragmentAdapter(Context context, List<FriendsMemberQueryResultInfo.FriendsBean> data)
    {
        mContext = context;
        mData = data;
    }

    @Override
    public int getCount()
    {
        return mData.size();
    }

    @Override
    public Object getItem(int position)
    {
        // Returns null, and getItemId returns 0, so row data has to be read from mData rather than
        // through these.
        return null;
    }

    @Override
    public long getItemId(int position)
    {
        return 0;
    }

    /**
     * Reuses a recycled row through its ViewHolder tag. Each bind therefore has to reset every
     * field it touches, in every branch, to avoid showing an earlier friend's state.
     */
    @Override
    public View getView(int position, View view, ViewGroup viewGroup)
    {
        ViewHolder viewHolder;
        if (view == null)
        {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_friend_list, null);
            viewHolder.tvTitle = (TextView) view.findViewById(R.id.title);
            viewHolder.tvLetter = (TextView) view.findViewById(R.id.catalog);
            viewHolder.imageView = (ImageView) view.findViewById(R.id.chat_friend_info_img);
            viewHolder.level = (TextView) view.findViewById(R.id.chat_friend_level);
            viewHolder.name = (TextView) view.findViewById(R.id.chat_friend_name);
            viewHolder.sex = (ImageView) view.findViewById(R.id.chat_friend_sex);
            viewHolder.online = (TextView) view.findViewById(R.id.friend_online);
            viewHolder.fight_power = (TextView) view.findViewById(R.id.friend_fight_power);
            view.setTag(viewHolder);
        } else
        {
            viewHolder = (ViewHolder) view.getTag();
        }
        final FriendsMemberQueryResultInfo.FriendsBean mContent = mData.get(position);
        // 根据position获取首字母作为目录catalog
        int section = getSectionForPosition(position);
        // 如果当前位置等于该分类首字母的Char的位置，则认为是第一次出现
        if (position == getPositionForSection(section))
        {
            // Reached only for the first row of a letter group. Example: with sort letters A, A,
            // B, row 2 maps to 'B' and getPositionForSection('B') returns 2, so its header shows.
            // Row 1 maps to 'A', whose first row is 0, so its header is hidden.
            viewHolder.tvLetter.setVisibility(View.VISIBLE);
            viewHolder.tvLetter.setText(mContent.sortLetters);
        } else
        {
            viewHolder.tvLetter.setVisibility(View.GONE);
        }

        viewHolder.name.setText(mContent.getFnick());

        // When online is 1 and online_type is 2 or 3, the row shows the phone label and icon. When
        // online is 1 with any other type, it shows the PC label and icon. Any other online value
        // shows offline. setBounds is required because setCompoundDrawables draws nothing for a
        // drawable without bounds.
        if (mContent.getOnline() == 1)
        {
            if (mContent.getOnline_type() == 2 || mContent.getOnline_type() == 3)
            {
                viewHolder.online.setText("手机在线");
                Drawable drawable = BaseApplication.getInstance().getResources().getDrawable(R.drawable.ico_phone);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                viewHolder.online.setCompoundDrawables(null, drawable, null, null);
            } else
            {
                viewHolder.online.setText("电脑在线");
                Drawable drawable = BaseApplication.getInstance().getResources().getDrawable(R.drawable.ico_pc);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                viewHolder.online.setCompoundDrawables(null, drawable, null, null);
            }
        } else
        {
            viewHolder.online.setText("离线");
            Drawable drawable = BaseApplication.getInstance().getResources().getDrawable(R.drawable.ico_outline);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            viewHolder.online.setCompoundDrawables(null, drawable, null, null);
        }


        // Loaded through the application context and cropped to a circle. A failed load shows the
        // default person image.
        Glide.with(BaseApplication.getInstance()).load(mContent
                .getAvatar_url()).bitmapTransform(new GlideCircleTransform(BaseApplication.getInstance
                ())).error(R.drawable.del_img_person).into(viewHolder
                .imageView);

        // sex 0=>未知，1=>男,2=>女
        switch (mContent.getSex())
        {
            // A sex value other than 0, 1 or 2 matches no case. The icon then keeps whatever
            // visibility and background the recycled row last had.
            case 0:
                viewHolder.sex.setVisibility(View.INVISIBLE);
                break;
            case 1:
                viewHolder.sex.setVisibility(View.VISIBLE);
                viewHolder.sex.setBackgroundResource(R.drawable.ico_man_small);
                break;
            case 2:
                viewHolder.sex.setVisibility(View.VISIBLE);
                viewHolder.sex.setBackgroundResource(R.drawable.ico_woman_small);
                break;

        }

        //is_role    int    是否关联角色(0：否 ,1：是)
        if (mContent.is_role == 0)
        {
            // Without a linked role, fight power shows the no-data text and the level is hidden.
            // Otherwise the level shows lol_title and fight power is the fight_power string
            // resource followed by the value.
            viewHolder.fight_power.setText(R.string.fight_power_nodata);
            viewHolder.level.setVisibility(View.GONE);
        } else
        {
            viewHolder.level.setVisibility(View.VISIBLE);
            viewHolder.level.setText(mContent.getLol_title());
            viewHolder.fight_power
                    .setText(BaseApplication.getInstance().getResources()
                            .getText(R.string.fight_power) +
                            mContent.getFight_power());

        }

        // Listeners are set again on each bind so a recycled row captures the current friend; fid
        // is passed on as a string.
        viewHolder.imageView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                IntentUtils.toPersonDetailActivity(mContext,mContent.fid+"");
            }
        });

        // The avatar's parent layout takes the row click, so a tap on the avatar itself is handled
        // by the avatar's own listener. The chat target is built from fnick, faccid, fid and
        // avatar, with is_friend fixed to 1.
        View parentview = (View) viewHolder.imageView.getParent();
        parentview.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                ChatBean chatBean = new ChatBean();
                chatBean.name = mContent.fnick;
                chatBean.yxid = mContent.faccid;
                chatBean.uid = mContent.fid;
                chatBean.is_friend = 1;
                chatBean.avatar = mContent.avatar + "";
                IntentUtils.toP2PActivity(mContext, chatBean);
            }
        });

        return view;
    }

    /**
     * No section objects are supplied; section numbers in this adapter are only char codes.
     */
    @Override
    public Object[] getSections()
    {
        return null;
    }

    /**
     * Returns the char code of the first sort letter; for example, "B" gives 66.
     */
    @Override
    public int getSectionForPosition(int position)
    {
        return mData.get(position).sortLetters.charAt(0);
    }

    /**
     * Scans linearly for the first row whose upper-cased sort letter equals the section code and
     * returns -1 if none matches. getView calls it for every bound row.
     */
    @Override
    public int getPositionForSection(int section)
    {
        for (int i = 0; i < getCount(); i++)
        {
            String sortStr = mData.get(i).sortLetters;
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section)
            {
                return i;
            }
        }

        return -1;
    }

    /**
     * 提取英文的首字母，非英文字母用#代替。
     */
    private String getAlpha(String str)
    {
        // Trims the string, takes its first character and upper-cases it. For example, " zoe"
        // gives "Z" and "9lives" gives "#". An empty or all-blank string makes substring throw.
        String sortStr = str.trim().substring(0, 1).toUpperCase();
        // 正则表达式，判断首字母是否是英文字母
        if (sortStr.matches("[A-Z]"))
        {
            return sortStr;
        } else
        {
            return "#";
        }
    }

    /**
     * Caches a row's child views on first inflation so later binds skip findViewById.
     */
    final static class ViewHolder
    {
        TextView tvLetter;
        TextView tvTitle;
        ImageView imageView;
        TextView level;
        TextView name;
        TextView online;
        ImageView sex;
        TextView fight_power;
    }
}
