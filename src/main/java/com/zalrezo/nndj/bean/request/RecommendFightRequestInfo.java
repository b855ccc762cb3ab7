/*
 * Unlike the others, has no fields and no toJson, because it extends nothing.
 */
package com.zalrezo.nndj.bean.request;

public class RecommendFightRequestInfo {

}
