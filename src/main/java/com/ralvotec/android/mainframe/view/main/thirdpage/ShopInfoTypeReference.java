/*
 * A concrete subclass of Jackson's TypeReference, so the SampleShopInfoDTO type argument is kept
 * at runtime for ShopInfoCallback's parse.
 */
package com.ralvotec.android.mainframe.view.main.thirdpage;

import com.ralvotec.android.mainframe.dto.SampleShopInfoDTO;
import com.fasterxml.jackson.core.type.TypeReference;

class ShopInfoTypeReference extends TypeReference<SampleShopInfoDTO> {
	
	final ShopInfoCallback callback;

	ShopInfoTypeReference(ShopInfoCallback callback) {
		this.callback = callback;
	}

}
