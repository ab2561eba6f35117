/*
 * Extends a service-time record with an orderDate timestamp and two counters, restNumber and
 * usedNumber, which are stored independently with no check that they add up.
 */
package com.ralvotec.dto.awj;

import com.ralvotec.android.json.DateTimeSerializer;
import com.ralvotec.android.json.TimestampDeserializer;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.sql.Timestamp;

/**
 * Older Jackson inclusion setting; null fields are left out when serializing.
 */
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class ServiceTimeDTO extends BaseServiceTimeDTO {

	/**
	 * JSON conversion of this field goes through the named custom serializer and deserializer
	 * instead of Jackson's default Timestamp handling.
	 */
	@JsonDeserialize(using = TimestampDeserializer.class)
	@JsonSerialize(using = DateTimeSerializer.class)
	private Timestamp orderDate;
	private Long restNumber;
	private Long usedNumber;
	
	public Timestamp getOrderDate() {
		return orderDate;
	}
	public void setOrderDate(Timestamp orderDate) {
		this.orderDate = orderDate;
	}
	public Long getRestNumber() {
		return restNumber;
	}
	public void setRestNumber(Long restNumber) {
		this.restNumber = restNumber;
	}
	public Long getUsedNumber() {
		return usedNumber;
	}
	public void setUsedNumber(Long usedNumber) {
		this.usedNumber = usedNumber;
	}
	
	
}
