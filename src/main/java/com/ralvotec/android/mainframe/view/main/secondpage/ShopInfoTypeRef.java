/*
 * Jackson type reference that fixes WrapSampleShopInfoDTO as the parse target for shop-list
 * replies, keeping the callback that created it.
 */
package com.ralvotec.android.mainframe.view.main.secondpage;

import com.ralvotec.android.mainframe.dto.WrapSampleShopInfoDTO;
import com.fasterxml.jackson.core.type.TypeReference;

/**
 * 创建类型引用*
 * 
 */
class ShopInfoTypeRef extends
		TypeReference<WrapSampleShopInfoDTO> {

	final ShopInfoCallback callback;

	ShopInfoTypeRef(ShopInfoCallback callback) {
		this.callback = callback;
	}
}
