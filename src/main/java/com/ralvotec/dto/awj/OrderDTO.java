/*
 * Adds to an order header its detail lines, typed as BaseOrderDtlDTO so subclass rows such as
 * MyOrderDtlDTO fit.
 */
package com.ralvotec.dto.awj;

import java.util.List;

public class OrderDTO extends BaseOrderDTO {
	private List<BaseOrderDtlDTO> orderDtlList;
	
	public List<BaseOrderDtlDTO> getOrderDtlList() {
		return orderDtlList;
	}

	public void setOrderDtlList(List<BaseOrderDtlDTO> orderDtlList) {
		this.orderDtlList = orderDtlList;
	}


}
