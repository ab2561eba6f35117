/*
 * Declares no members; all of its state and behavior come from BaseDTO.
 */
package com.ralvotec.dto.awj;

public class PWDUpdateDTO extends BaseDTO {
}
