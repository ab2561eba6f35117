/*
 * Merges an incoming OrderDto into the application-wide, per-shop list of order items held by
 * LFHApplication. mappingOrderToDto looks for the group whose shop id string matches the order's
 * shop id. For each order detail, it either adds the detail's count to the item with the same
 * product id and first spec id, or appends a new item via addProduct. A shop with no group gets a
 * new group filled by addProductAll. Every item built here carries exactly one spec, and the item
 * and its spec are both marked checked.
 */
package com.ralvotec.android.mainframe.dto;

import android.app.Activity;
import android.content.Context;

import com.ralvotec.android.LFHApplication;
import com.ralvotec.common.dto.channel.washclothes.OrderDetailDto;
import com.ralvotec.common.dto.channel.washclothes.OrderDto;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 订单店铺实体Dto
 */
public class ShopOrderProductDTO implements Serializable{
    
	private static final long serialVersionUID = 1L;	
		
	/**
	 * 店铺名称
	 */
	private String shopName;
	/**
	 * 订单产品Dto
	 */
	private List<OrdersProductDTO> ordersProductDTOs;	
	
	private String shopId;
	
	public String getShopName() {
		return shopName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}	

	public String getShopId() {
		return shopId;
	}

	public void setShopId(String shopId) {
		this.shopId = shopId;
	}

	public List<OrdersProductDTO> getOrdersProductDTOs() {
		return ordersProductDTOs;
	}

	public void setOrdersProductDTOs(List<OrdersProductDTO> ordersProductDTOs) {
		this.ordersProductDTOs = ordersProductDTOs;
	}

	/**
	 * Fills a shop group from every detail of the order. It copies the shop id as a string and the
	 * shop name, then turns each OrderDetailDto into a checked OrdersProductDTO with one checked
	 * spec.
	 */
	private static void addProductAll(ShopOrderProductDTO shopDto, OrderDto dto, boolean hasList) {
		shopDto.setShopId("" + dto.getShopId());
		shopDto.setShopName(dto.getShopName());
		List<OrdersProductDTO> productList = null;
		// When hasList is false, a fresh list replaces whatever the group held. When it is true,
		// the existing list is appended to and must be non-null.
		if (!hasList) {
			productList = new ArrayList<OrdersProductDTO>();
			shopDto.setOrdersProductDTOs(productList);
		}else {
			productList = shopDto.getOrdersProductDTOs();
		}		
		
		for (int i = 0; i < dto.getOrderDetailList().size(); i++) {
			OrderDetailDto orderDetailDto = dto.getOrderDetailList().get(i);
			OrdersProductDTO ordersProductDTO = new OrdersProductDTO();
			ordersProductDTO.setProductCounts(orderDetailDto.getCount());
			ShopProductDTO shopProductDTO = new ShopProductDTO();
			// Ids arrive as strings and are parsed to int. A non-numeric or null id throws
			// NumberFormatException and leaves the items already added in place.
			shopProductDTO.setId(Integer.parseInt(orderDetailDto.getProductId()));
			shopProductDTO.setName(orderDetailDto.getProductName());
			shopProductDTO.setPrice(orderDetailDto.getPrice() == null ? 0 : orderDetailDto.getPrice());
			shopProductDTO.setUrl(orderDetailDto.getImageUrl());
			
			List<ShopProductSpecDTO> shopProductSpecs = new ArrayList<ShopProductSpecDTO>();
			ShopProductSpecDTO shopProductSpecDTO = new ShopProductSpecDTO();
			shopProductSpecDTO.setId(Integer.parseInt(orderDetailDto.getSpecId()));
			shopProductSpecDTO.setChecked(true);
			shopProductSpecDTO.setName(orderDetailDto.getSpecName());
			shopProductSpecDTO.setPrice(orderDetailDto.getSpecPrice());
			shopProductSpecDTO.setUrl(orderDetailDto.getImageUrl());
			
			shopProductSpecs.add(shopProductSpecDTO);
			shopProductDTO.setSpecifies(shopProductSpecs);
			
			ordersProductDTO.setChecked(true);
			ordersProductDTO.setShopProductDTO(shopProductDTO);
			productList.add(ordersProductDTO);
		}		
	}
	
	/**
	 * Performs the same mapping as one pass of the addProductAll loop, but for a single given
	 * detail. Each call also rewrites the group's shop id and name from the order.
	 */
	private static void addProduct(ShopOrderProductDTO shopDto, OrderDto dto, OrderDetailDto orderDetailDto, boolean hasList) {
		shopDto.setShopId("" + dto.getShopId());
		shopDto.setShopName(dto.getShopName());
		List<OrdersProductDTO> productList = null;
		if (!hasList) {
			productList = new ArrayList<OrdersProductDTO>();
			shopDto.setOrdersProductDTOs(productList);
		}else {
			productList = shopDto.getOrdersProductDTOs();
		}
		OrdersProductDTO ordersProductDTO = new OrdersProductDTO();
		ordersProductDTO.setProductCounts(orderDetailDto.getCount());
		ShopProductDTO shopProductDTO = new ShopProductDTO();
		shopProductDTO.setId(Integer.parseInt(orderDetailDto.getProductId()));
		shopProductDTO.setName(orderDetailDto.getProductName());
		shopProductDTO.setPrice(orderDetailDto.getPrice() == null ? 0 : orderDetailDto.getPrice());
		shopProductDTO.setUrl(orderDetailDto.getImageUrl());
	
		List<ShopProductSpecDTO> shopProductSpecs = new ArrayList<ShopProductSpecDTO>();
		ShopProductSpecDTO shopProductSpecDTO = new ShopProductSpecDTO();
		shopProductSpecDTO.setId(Integer.parseInt(orderDetailDto.getSpecId()));
		shopProductSpecDTO.setChecked(true);
		shopProductSpecDTO.setName(orderDetailDto.getSpecName());
		shopProductSpecDTO.setPrice(orderDetailDto.getSpecPrice());
		shopProductSpecDTO.setUrl(orderDetailDto.getImageUrl());

		shopProductSpecs.add(shopProductSpecDTO);
		shopProductDTO.setSpecifies(shopProductSpecs);

		ordersProductDTO.setChecked(true);
		ordersProductDTO.setShopProductDTO(shopProductDTO);
		productList.add(ordersProductDTO);
	}
	
	/**
	 * The context must be an Activity whose Application is an LFHApplication, or the casts throw
	 * ClassCastException. The shared list must be non-null and accept adds, since it is both sized
	 * and appended to.
	 */
	public static void mappingOrderToDto(Context context,OrderDto dto) {	
		LFHApplication application = (LFHApplication) ((Activity) context).getApplication();
		
		if ((application.getShopOrderProducts()).size() > 0) {			
			List<ShopOrderProductDTO> shopOrders = application.getShopOrderProducts();
			boolean hasShopProducts = false;
			for (ShopOrderProductDTO shopDto : shopOrders) {
				if (shopDto.getShopId().equals("" + dto.getShopId())) {
					hasShopProducts = true;
					List<OrderDetailDto> details = dto.getOrderDetailList();
					for (OrderDetailDto detail : details) {
						boolean hasProduct = false;
						List<OrdersProductDTO> products = shopDto.getOrdersProductDTOs();
						for (OrdersProductDTO product : products) {
							//如果相同的店铺，相同的产品，相同的款式，则数量加上订单的数量
							if (product.getShopProductDTO().getId() == Integer.parseInt(detail.getProductId()) &&
									product.getShopProductDTO().getSpecifies().get(0).getId() == Integer.parseInt(detail.getSpecId())) {
								
								hasProduct = true;
								// Example: an item with product 3, spec 5 and count 2 meets a
								// detail with product "3", spec "5" and count 1, and ends with
								// count 3. A detail for spec "6" instead goes to addProduct as a
								// new item.
								product.setProductCounts(product.getProductCounts() + detail.getCount());
								break;
							}
						}
						if (!hasProduct) {
							addProduct(shopDto, dto, detail, true);
						}
					}
					break;
				}
			}
			// Reached when no group matched, and the else branch covers an empty list. Both paths
			// build a new group from the whole order and append it.
			if (!hasShopProducts) {
				ShopOrderProductDTO shopDto = new ShopOrderProductDTO();
				addProductAll(shopDto, dto, false);
				shopOrders.add(shopDto);
			}
			
		}else {
			List<ShopOrderProductDTO> shopOrders = application.getShopOrderProducts();			
			ShopOrderProductDTO shopDto = new ShopOrderProductDTO();
			addProductAll(shopDto, dto, false);
			shopOrders.add(shopDto);
		}		
	}
}
