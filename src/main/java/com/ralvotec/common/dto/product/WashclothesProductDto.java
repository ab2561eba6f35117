package com.ralvotec.common.dto.product;

/**
 * 洗衣商品Dto
 */
public class WashclothesProductDto {
}
