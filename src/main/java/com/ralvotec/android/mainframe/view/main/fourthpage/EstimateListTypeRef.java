package com.ralvotec.android.mainframe.view.main.fourthpage;

import com.ralvotec.android.mainframe.dto.ShopDetailsEstimateListDTO;
import com.fasterxml.jackson.core.type.TypeReference;

class EstimateListTypeRef extends TypeReference<ShopDetailsEstimateListDTO> {
	final EstimateListCallback callback;

	EstimateListTypeRef(EstimateListCallback callback) {
		super();
		this.callback = callback;
	}
}
