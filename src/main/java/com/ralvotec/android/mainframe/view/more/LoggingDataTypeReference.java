/*
 * Jackson type token for LoggingDataDto, which LoveBeanCallback passes to JsonUtil.fromJsonType;
 * it also keeps a reference to that callback.
 */
package com.ralvotec.android.mainframe.view.more;

import com.ralvotec.common.dto.LoggingDataDto;
import com.fasterxml.jackson.core.type.TypeReference;

/**
 * 名   称：LoggingDataTypeReference.java<br/>
 */
class LoggingDataTypeReference extends TypeReference<LoggingDataDto> {
	final LoveBeanCallback callback;
	LoggingDataTypeReference(LoveBeanCallback callback){
		this.callback = callback;
	}
}
