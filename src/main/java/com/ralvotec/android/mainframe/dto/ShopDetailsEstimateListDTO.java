/*
 * One page of reviews with its paging numbers. RefreshCommentsCallback copies currentPage and
 * totalPages into its activity and shows totalRows in the title, e.g. 12 rows gives 评价(12). data
 * holds only this page, so totalRows can exceed its size.
 */
package com.ralvotec.android.mainframe.dto;

import java.util.List;

/**
 * 店铺评价分页列表DTO
 */
public class ShopDetailsEstimateListDTO {

	/** 当前页的评价 */
	private List<ShopDetailsEstimateDTO> data;
	/** 当前页 */
	private int currentPage;
	/** 总页数 */
	private int totalPages;
	/** 评价总数 */
	private int totalRows;

	public List<ShopDetailsEstimateDTO> getData() {
		return data;
	}

	public void setData(List<ShopDetailsEstimateDTO> data) {
		this.data = data;
	}

	public int getCurrentPage() {
		return currentPage;
	}

	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}

	public int getTotalPages() {
		return totalPages;
	}

	public void setTotalPages(int totalPages) {
		this.totalPages = totalPages;
	}

	public int getTotalRows() {
		return totalRows;
	}

	public void setTotalRows(int totalRows) {
		this.totalRows = totalRows;
	}
}
