package com.ralvotec.dto.awj;

/**
 * 店铺基础DTO
 */
public class BaseShopDTO extends BaseDTO {
}
