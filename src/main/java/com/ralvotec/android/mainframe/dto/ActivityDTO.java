/*
 * Serializable bean for one promotional activity. It holds an int id plus string fields for its
 * image, title, link targets, start and end times, status, type and a base product id. Each field
 * has a plain getter and setter with no validation or conversion.
 */
package com.ralvotec.android.mainframe.dto;

import java.io.Serializable;

/**
 * 活动实体类DTO
 */
public class ActivityDTO implements Serializable{
		
	/**
	 * Fixed at 1, so Java serialization accepts instances from builds whose field layout still
	 * matches.
	 */
	private static final long serialVersionUID = 1L;
	
	private int activityid;

	private String imgurl;
	
	private String activitytitle;
	
	private String targeturl;
	
	/**
	 * Start and end times are kept as raw strings, and nothing here parses them or checks that the
	 * end comes after the start.
	 */
	private String activitystarttime;
	
	private String status;
	
	private String merchaturl;
	
	private String activityendtime;	
	
	private String producturl;
	
	private String type;
	
	/**
	 * The activity id is an int, but the base product id is held as a string.
	 */
	private String baseProductId;
		
	public int getActivityid() {
		return activityid;
	}

	public void setActivityid(int activityid) {
		this.activityid = activityid;
	}

	public String getImgurl() {
		return imgurl;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}

	public String getActivitytitle() {
		return activitytitle;
	}

	public void setActivitytitle(String activitytitle) {
		this.activitytitle = activitytitle;
	}

	public String getTargeturl() {
		return targeturl;
	}

	public void setTargeturl(String targeturl) {
		this.targeturl = targeturl;
	}

	public String getActivitystarttime() {
		return activitystarttime;
	}

	public void setActivitystarttime(String activitystarttime) {
		this.activitystarttime = activitystarttime;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getMerchaturl() {
		return merchaturl;
	}

	public void setMerchaturl(String merchaturl) {
		this.merchaturl = merchaturl;
	}

	public String getActivityendtime() {
		return activityendtime;
	}

	public void setActivityendtime(String activityendtime) {
		this.activityendtime = activityendtime;
	}

	public String getProducturl() {
		return producturl;
	}

	public void setProducturl(String producturl) {
		this.producturl = producturl;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getBaseProductId() {
		return baseProductId;
	}

	public void setBaseProductId(String baseProductId) {
		this.baseProductId = baseProductId;
	}
}
