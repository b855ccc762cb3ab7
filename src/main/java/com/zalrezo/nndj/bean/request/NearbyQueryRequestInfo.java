/*
 * Nearby-user query filtered by gender and location, paged by Page.
 */
package com.zalrezo.nndj.bean.request;

public class NearbyQueryRequestInfo extends BaseRequestValueInfo {

	public int gender;
	public double longitude;
	public double latitude;
    public int Page;
}
