/*
 * Jackson type token capturing List<ShopProductTypeDTO>, so a JSON array is parsed into typed
 * product-type objects.
 */
package com.ralvotec.android.mainframe.view.main.thirdpage;

import com.ralvotec.android.mainframe.dto.ShopProductTypeDTO;
import com.fasterxml.jackson.core.type.TypeReference;

import java.util.List;

class ProductTypeListReference extends TypeReference<List<ShopProductTypeDTO>>{

	ProductTypeListReference(ProductTypesCallback callback) {
		super();
		this.callback = callback;
	}

	final ProductTypesCallback callback;

}
