/*
 * One page of brief shop records with total rows and total pages but no current page, so the
 * caller tracks which page it asked for. data holds only this page, so totalRows may exceed its
 * size.
 */
package com.ralvotec.android.mainframe.dto;

import java.util.List;

/**
 * 店铺分页列表DTO
 */
public class WrapSampleShopInfoDTO {

	/** 当前页的店铺 */
	private List<SampleShopInfoDTO> data;
	/** 店铺总数 */
	private int totalRows;
	/** 总页数 */
	private int totalPages;

	public List<SampleShopInfoDTO> getData() {
		return data;
	}

	public void setData(List<SampleShopInfoDTO> data) {
		this.data = data;
	}

	public int getTotalRows() {
		return totalRows;
	}

	public void setTotalRows(int totalRows) {
		this.totalRows = totalRows;
	}

	public int getTotalPages() {
		return totalPages;
	}

	public void setTotalPages(int totalPages) {
		this.totalPages = totalPages;
	}
}
