package com.ralvotec.dto.awj;

/**
 * 商品类型下的商品模板DTO
 */
public class ProdTmpDTO extends BaseDTO {
}
