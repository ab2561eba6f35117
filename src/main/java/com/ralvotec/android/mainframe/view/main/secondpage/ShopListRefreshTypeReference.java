/*
 * Jackson type token for WrapSampleShopInfoDTO, used by ShopListRefreshCallback; the stored
 * callback is not read in this class.
 */
package com.ralvotec.android.mainframe.view.main.secondpage;

import com.ralvotec.android.mainframe.dto.WrapSampleShopInfoDTO;
import com.fasterxml.jackson.core.type.TypeReference;

class ShopListRefreshTypeReference extends
		TypeReference<WrapSampleShopInfoDTO> {
	final ShopListRefreshCallback refreshCallback;

	ShopListRefreshTypeReference(ShopListRefreshCallback callback) {
		super();
		this.refreshCallback = callback;
	}
}
