/*
 * Fixes ShopDetailsEstimateListDTO as the target type for JsonUtil.fromJsonType; subclassing
 * Jackson's TypeReference keeps the generic argument readable at run time. The callback field
 * holds the handler that created it.
 */
package com.ralvotec.android.mainframe.view.main.fourthpage;

import com.ralvotec.android.login.callback.CommonResponseHandler;
import com.ralvotec.android.mainframe.dto.ShopDetailsEstimateListDTO;
import com.fasterxml.jackson.core.type.TypeReference;

import org.json.JSONObject;

class EstimateListTypeRef extends TypeReference<ShopDetailsEstimateListDTO> {
	final CommonResponseHandler<JSONObject> callback;

	EstimateListTypeRef(CommonResponseHandler<JSONObject> callback) {
		super();
		this.callback = callback;
	}
}
