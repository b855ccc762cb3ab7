package com.zalrezo.nndj.bean.response;

/**
 * 预设信息
 */
public class PrefabricateResultInfo {
    /**
     * 应用商店审核中的版本号
     */
    public String AppStoreAuditVerNumber;
}
