package com.ralvotec.dto.awj;

/**
 * 订单明细基础DTO
 */
public class BaseOrderDtlDTO extends BaseDTO {
}
