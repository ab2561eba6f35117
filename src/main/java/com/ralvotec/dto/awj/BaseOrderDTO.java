package com.ralvotec.dto.awj;

/**
 * 订单基础DTO
 */
public class BaseOrderDTO extends BaseDTO {
}
