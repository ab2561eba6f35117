package com.ralvotec.android.mainframe.view.main.fourthpage;

import com.ralvotec.android.mainframe.dto.ShopDetailsEstimateListDTO;
import com.fasterxml.jackson.core.type.TypeReference;

/**
 * Subclassing TypeReference keeps the generic type ShopDetailsEstimateListDTO for Jackson.
 */
class EstimateListTypeRef extends
		TypeReference<ShopDetailsEstimateListDTO> {
	
	/**
	 * 回调对象
	 */
	final EstimateListCallback callback;
	
	EstimateListTypeRef(EstimateListCallback callback) {
		this.callback = callback;
	}
}
