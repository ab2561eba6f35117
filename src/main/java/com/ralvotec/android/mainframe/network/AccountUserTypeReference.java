/*
 * Jackson type token for AccountUserDto, passed by UserCenterHandler to JsonUtil.fromJsonType; it
 * also keeps a reference to the handler that created it.
 */
package com.ralvotec.android.mainframe.network;

import com.ralvotec.common.dto.account.AccountUserDto;
import com.fasterxml.jackson.core.type.TypeReference;

class AccountUserTypeReference extends TypeReference<AccountUserDto> {
	final UserCenterHandler owner;
	AccountUserTypeReference(UserCenterHandler handler){
		owner = handler;
	}
}
