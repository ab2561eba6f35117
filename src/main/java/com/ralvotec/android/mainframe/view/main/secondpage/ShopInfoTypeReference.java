/*
 * Concrete subclass of Jackson's TypeReference that fixes WrapSampleShopInfoDTO as the parse
 * target, so the generic type can still be read at run time.
 */
package com.ralvotec.android.mainframe.view.main.secondpage;

import com.ralvotec.android.mainframe.dto.WrapSampleShopInfoDTO;
import com.fasterxml.jackson.core.type.TypeReference;

class ShopInfoTypeReference extends
TypeReference<WrapSampleShopInfoDTO>
{

    final SearchShopCallback callback;

    ShopInfoTypeReference(SearchShopCallback callback)
    {
        super();
        this.callback = callback;
    }
}
