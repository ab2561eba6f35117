/*
 * Jackson type token for WrapSampleShopInfoDTO, used by ShopListAppendCallback; the stored
 * callback is not read in this class.
 */
package com.ralvotec.android.mainframe.view.main.secondpage;

import com.ralvotec.android.mainframe.dto.WrapSampleShopInfoDTO;
import com.fasterxml.jackson.core.type.TypeReference;

class ShopListAppendTypeReference extends
		TypeReference<WrapSampleShopInfoDTO> {
	final ShopListAppendCallback appendCallback;

	ShopListAppendTypeReference(ShopListAppendCallback callback) {
		super();
		this.appendCallback = callback;
	}
}
