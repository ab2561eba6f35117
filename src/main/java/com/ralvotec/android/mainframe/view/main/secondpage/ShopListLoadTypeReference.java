/*
 * Jackson type token for WrapSampleShopInfoDTO, used by ShopListLoadCallback; the stored callback
 * is not read in this class.
 */
package com.ralvotec.android.mainframe.view.main.secondpage;

import com.ralvotec.android.mainframe.dto.WrapSampleShopInfoDTO;
import com.fasterxml.jackson.core.type.TypeReference;

class ShopListLoadTypeReference extends
		TypeReference<WrapSampleShopInfoDTO> {
	final ShopListLoadCallback owner;

	ShopListLoadTypeReference(ShopListLoadCallback callback) {
		super();
		this.owner = callback;
	}
}
