package com.ralvotec.dto.awj;

/**
 * 服务时间基础DTO
 */
public class BaseServiceTimeDTO extends BaseDTO {
}
