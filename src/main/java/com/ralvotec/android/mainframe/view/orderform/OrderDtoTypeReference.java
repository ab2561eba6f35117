/*
 * Subclasses TypeReference with OrderDto as its type argument, so the argument survives erasure
 * and the JSON parser can read it at runtime.
 */
package com.ralvotec.android.mainframe.view.orderform;

import com.ralvotec.common.dto.channel.washclothes.OrderDto;
import com.fasterxml.jackson.core.type.TypeReference;

class OrderDtoTypeReference extends TypeReference<OrderDto> {
	final OrderDetailLoadCallback parent;
	
	OrderDtoTypeReference(OrderDetailLoadCallback parent){
		this.parent = parent;
	}
}
