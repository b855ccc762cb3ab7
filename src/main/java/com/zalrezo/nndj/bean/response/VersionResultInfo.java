package com.zalrezo.nndj.bean.response;

import com.zalrezo.nndj.bean.VersionUpdateInfo;

/**
 * 版本检查结果
 */
public class VersionResultInfo {
    /**
     * 需要更新时的新版本信息，无需更新时为 null
     */
    public VersionUpdateInfo forced_update;
}
