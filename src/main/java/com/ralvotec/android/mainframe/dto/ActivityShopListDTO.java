/*
 * One page of activity shops with the total page count and no current-page field, so the caller
 * has to track which page it asked for.
 */
package com.ralvotec.android.mainframe.dto;

import java.util.List;

/**
 * 活动店铺分页列表DTO
 */
public class ActivityShopListDTO {

	/** 当前页的活动店铺 */
	private List<ActivityShopDTO> data;
	/** 总页数 */
	private int totalPages;

	public List<ActivityShopDTO> getData() {
		return data;
	}

	public void setData(List<ActivityShopDTO> data) {
		this.data = data;
	}

	public int getTotalPages() {
		return totalPages;
	}

	public void setTotalPages(int totalPages) {
		this.totalPages = totalPages;
	}
}
