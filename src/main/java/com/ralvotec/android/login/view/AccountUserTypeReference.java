/*
 * Wraps the AccountUserDto generic type for Jackson deserialization and keeps a reference to the
 * login callback that creates it.
 */
package com.ralvotec.android.login.view;

import com.ralvotec.common.dto.account.AccountUserDto;
import com.fasterxml.jackson.core.type.TypeReference;

class AccountUserTypeReference extends TypeReference<AccountUserDto> {

	final LoginResponseCallback loginCallback;

	AccountUserTypeReference(LoginResponseCallback loginCallback) {
		super();
		this.loginCallback = loginCallback;
	}
}
