/*
 * Adds a product type's id and name to BaseDTO. The id is a Long, so it stays null until set.
 */
package com.ralvotec.dto.awj;

/**
 * 商品类型基础DTO
 */
public class BaseProdTypeDTO extends BaseDTO {

	private Long ptypeid;		//商品类型ID
	private String ptypename;	//商品类型名称

	public Long getPtypeid() {
		return ptypeid;
	}
	public void setPtypeid(Long ptypeid) {
		this.ptypeid = ptypeid;
	}
	public String getPtypename() {
		return ptypename;
	}
	public void setPtypename(String ptypename) {
		this.ptypename = ptypename;
	}
}
