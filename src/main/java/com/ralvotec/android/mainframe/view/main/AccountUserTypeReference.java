/*
 * Jackson type token that makes JsonUtil.fromJsonType build an AccountUserDto; AccountUserCallback
 * creates a new one for each parse.
 */
package com.ralvotec.android.mainframe.view.main;

import com.ralvotec.common.dto.account.AccountUserDto;
import com.fasterxml.jackson.core.type.TypeReference;

class AccountUserTypeReference extends TypeReference<AccountUserDto> {

  private final AccountUserCallback callback;

  AccountUserTypeReference(AccountUserCallback callback) {
    this.callback = callback;
  }
}
