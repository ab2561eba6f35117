/*
 * Captures ActivityShopListDTO as the target type for JsonUtil.fromJsonType. It is a Jackson
 * TypeReference subclass, so the generic argument survives erasure and can be read at run time.
 */
package com.ralvotec.android.mainframe.view.main.activity;

import com.ralvotec.android.mainframe.dto.ActivityShopListDTO;
import com.fasterxml.jackson.core.type.TypeReference;

class ShopActivityListTypeRef extends TypeReference<ActivityShopListDTO> {
	final ShopActivityListCallback parent;

	ShopActivityListTypeRef(ShopActivityListCallback parent) {
		this.parent = parent;
	}
}
