package com.ralvotec.android.mainframe.view.more;

import com.ralvotec.dto.awj.WalletDTO;
import com.fasterxml.jackson.core.type.TypeReference;

/**
 * Subclassed so that Jackson sees WalletDTO as the target type at runtime.
 */
class WalletDtoTypeReference extends TypeReference<WalletDTO> {
    final WalletBalanceCallback owner;

    WalletDtoTypeReference(WalletBalanceCallback wallet) {
        super();
        this.owner = wallet;
    }
}
