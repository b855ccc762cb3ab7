/*
 * Holds string constants that both the sending and the receiving side must use, so extras and
 * broadcasts are matched by the exact same text.
 */
package com.zalrezo.nndj.tools.constants;

/**
 * 页面跳转，参数传递
 */

public class IntentKeyContants {

    public static final String KEY_TO_P2P_BEAN = "p2p_bean";
    /**
     * The stored key text is person_id, so readers must use this constant rather than a literal
     * built from its name.
     */
    public static final String KEY_TO_DETAIL_ID = "person_id";
    public static final String KEY_TO_ROOM_BEAN = "room_bean";

    public static final String KEY_TO_PerfectData_NAME = "thirdpartname";
    public static final String KEY_TO_PerfectData_SEX = "thirdpartsex";


    public static final String KEY_TO_WEB_BATTLE = "web_battle";
    public static final String KEY_TO_WEB_LIST = "web_battle_list";
    /**
     * These four hold values rather than extra names: a type string and a display title, given in
     * pairs for the battle detail and the apply list.
     */
    public static final String KEY_TO_WEB_BATTLE_TYPE = "PkDetail";
    public static final String KEY_TO_WEB_BATTLE_TITLE = "对战详情";
    public static final String KEY_TO_WEB_LIST_TYPE = "PkApplyList";
    public static final String KEY_TO_WEB_LIST_TITLE = "对战申请列表";

    public static final String KEY_VERSIONUPDATEINFO = "KEY_VERSIONUPDATEINFO";

    /**
     * The value of this filter name must match between the broadcast sender and its receiver, and
     * the two constants below name its extras.
     */
    public static final String UPDATE_VERSION_BROADCAST_FILTER = "updateVersionBroadcastFilter";
    public static final String UPDATE_VERSION_BROADCAST_FILTER_PROGRESS_NUM = "updateVersionBroadcastFilterProgressNum";
    public static final String UPDATE_VERSION_BROADCAST_FILTER_STATUS_FLAG = "updateVersionBroadcastFilterStatusFlag";

}
