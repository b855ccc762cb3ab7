/*
 * Version check; device_type defaults to 2 for Android.
 */
package com.zalrezo.nndj.bean.request;

public class VersionRequestInfo extends BaseRequestValueInfo {
    /**
     * 设备类型 Android = 2
     */
    public int device_type = 2;

    public String version;
}
