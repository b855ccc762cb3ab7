/*
 * Carries only the common base fields, as it adds none.
 */
package com.zalrezo.nndj.bean.request;

public class PrefabricateRequestInfo extends BaseRequestValueInfo {

}
