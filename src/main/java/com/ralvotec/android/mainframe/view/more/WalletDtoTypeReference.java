package com.ralvotec.android.mainframe.view.more;

import com.ralvotec.common.dto.wallet.WalletDto;
import com.fasterxml.jackson.core.type.TypeReference;

/**
 * Subclassed so that Jackson sees WalletDto as the target type at runtime.
 */
class WalletDtoTypeReference extends TypeReference<WalletDto> {
    final WalletBalanceCallback owner;

    WalletDtoTypeReference(WalletBalanceCallback wallet) {
        super();
        this.owner = wallet;
    }
}
