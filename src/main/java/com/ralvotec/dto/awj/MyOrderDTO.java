/*
 * Extends an order record with its detail lines, an order count, a status comment and the shop
 * name, and lets callers build the detail list one line at a time.
 */
package com.ralvotec.dto.awj;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.ArrayList;
import java.util.List;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class MyOrderDTO extends BaseOrderDTO
{
	private Long orderCount;
	private List<MyOrderDtlDTO> orderDtlList;
	
	private String orderStatusComment;
	
	private String shopName;
	
	public Long getOrderCount()
	{
		return orderCount;
	}
	/**
	 * Takes a primitive long and boxes it, so this setter cannot put orderCount back to null.
	 */
	public void setOrderCount(long l)
	{
		this.orderCount = l;
	}
	
	public List<MyOrderDtlDTO> getOrderDtlList()
	{
		return orderDtlList;
	}
	public void setOrderDtlList(List<MyOrderDtlDTO> orderDtlList)
	{
		this.orderDtlList = orderDtlList;
	}
	/**
	 * Creates an ArrayList on first use, so two calls on a fresh DTO give a list of size 2. After
	 * setOrderDtlList, lines are added to the caller's own list.
	 */
	public void addOrderDtl(MyOrderDtlDTO dto)
	{
		if(orderDtlList == null)
		{
			orderDtlList = new ArrayList<MyOrderDtlDTO>();
		}
		orderDtlList.add(dto);
	}
	
	public String getOrderStatusComment()
	{
		return orderStatusComment;
	}
	public void setOrderStatusComment(String orderStatusComment)
	{
		this.orderStatusComment = orderStatusComment;
	}

	public String getShopName()
	{
		return shopName;
	}

	public void setShopName(String shopName)
	{
		this.shopName = shopName;
	}
	
}
