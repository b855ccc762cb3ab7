/*
 * Gives each friend an index letter from the first character of the nickname, then returns the
 * friends sorted by that letter with "#" last. filledlist stores each letter in the bean's
 * sortLetters through getAlpha before sorting, because the comparator reads sortLetters. Latin
 * letters are used as they are, and Chinese characters are looked up by their GB2312 code in the
 * two tables.
 */
package com.zalrezo.nndj.ui.activity.main.chat.friends;

import android.text.TextUtils;

import com.zalrezo.nndj.bean.response.FriendsMemberQueryResultInfo;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 好友列表：给每个好友填上昵称首字母(sortLetters)并按字母排序，非字母归到"#"排在最后
 */
public class IndexFriendsFragmentModel
{
    /**
     * GB2312一级汉字按拼音排列，这里是每个声母第一个字的区位码，最后一个是一级汉字的结尾。
     * 例如"啊"为1601，"芭"为1637。
     */
    private static final int[] SEC_POS_VALUES = {1601, 1637, 1833, 2078, 2274, 2302, 2433, 2594, 2787, 3106, 3212,
            3472, 3635, 3722, 3730, 3858, 4027, 4086, 4390, 4558, 4684, 4925, 5249, 5590};
    /**
     * Holds 23 letters against the 24 bounds in SEC_POS_VALUES. Letter i covers the codes from
     * bound i up to, but not including, bound i+1.
     */
    private static final String FIRST_LETTERS = "ABCDEFGHJKLMNOPQRSTWXYZ";

    /**
     * 填充首字母并排序，返回新的列表
     */
    public List<FriendsMemberQueryResultInfo.FriendsBean> filledlist(List<FriendsMemberQueryResultInfo.FriendsBean> friends)
    {
        // Only the list is copied, so the caller's order is kept. The beans themselves are shared,
        // so their sortLetters change in place. A null argument throws here.
        List<FriendsMemberQueryResultInfo.FriendsBean> list = new ArrayList<>(friends);
        for (FriendsMemberQueryResultInfo.FriendsBean friend : list)
        {
            friend.sortLetters = getAlpha(friend.getFnick());
        }
        Collections.sort(list, new Comparator<FriendsMemberQueryResultInfo.FriendsBean>()
        {
            @Override
            public int compare(FriendsMemberQueryResultInfo.FriendsBean o1, FriendsMemberQueryResultInfo.FriendsBean o2)
            {
                // "#" goes after every letter; letters compare alphabetically.
                if (o1.sortLetters.equals(o2.sortLetters))
                {
                    // Collections.sort is stable, so friends with the same letter keep the order
                    // they came in.
                    return 0;
                } else if ("#".equals(o1.sortLetters))
                {
                    return 1;
                } else if ("#".equals(o2.sortLetters))
                {
                    return -1;
                }
                return o1.sortLetters.compareTo(o2.sortLetters);
            }
        });
        return list;
    }

    /**
     * 取昵称首字母：英文字母取大写，一级汉字取拼音首字母，其余为"#"
     */
    private String getAlpha(String nick)
    {
        // Null, empty and blank nicknames all map to "#".
        if (TextUtils.isEmpty(nick) || TextUtils.isEmpty(nick.trim()))
        {
            return "#";
        }
        String first = nick.trim().substring(0, 1).toUpperCase();
        if (first.matches("[A-Z]"))
        {
            return first;
        }
        // A digit, a symbol or a character outside GB2312 does not encode to two bytes, so it
        // falls through to "#".
        byte[] bytes = first.getBytes(Charset.forName("GB2312"));
        if (bytes.length == 2)
        {
            // 区位码 = (区号) * 100 + (位号)，两个字节各减去0xA0
            int secPosValue = ((bytes[0] & 0xff) - 160) * 100 + ((bytes[1] & 0xff) - 160);
            // Example: bytes 0xB0 and 0xA5 give 16*100+5 = 1605, which lies in [1601, 1637), so
            // the letter is A. Codes below 1601, or 5590 and above, match no range and give "#".
            for (int i = 0; i < FIRST_LETTERS.length(); i++)
            {
                if (secPosValue >= SEC_POS_VALUES[i] && secPosValue < SEC_POS_VALUES[i + 1])
                {
                    return String.valueOf(FIRST_LETTERS.charAt(i));
                }
            }
        }
        return "#";
    }
}
