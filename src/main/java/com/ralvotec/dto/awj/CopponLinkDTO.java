/*
 * Ties one coupon to one user: a link id, the coupon and user ids as Longs, a coupon code, a
 * status and a use date, each behind a plain getter and setter.
 */
package com.ralvotec.dto.awj;

import com.ralvotec.android.json.DateDeserializer;
import com.ralvotec.android.json.DateSerializer;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.Date;

/**
 * 用户绑定优惠券
 */
public class CopponLinkDTO extends BaseDTO {
	private Long linkid; //主键
	private Long copponid; //优惠券编码
	private Long userid; //用户id
	private String copponcode;
	private Long status;
	/**
	 * Uses the same DateSerializer and DateDeserializer pair as CopponDTO's dates. It is a boxed
	 * Date and stays null until set.
	 */
	private
	@JsonDeserialize(using = DateDeserializer.class)
	@JsonSerialize(using = DateSerializer.class)
	Date useeddatetime; //使用日期
	
	public Long getLinkid()
	{
		return linkid;
	}
	public void setLinkid(Long linkid)
	{
		this.linkid = linkid;
	}
	public Long getCopponid()
	{
		return copponid;
	}
	public void setCopponid(Long copponid)
	{
		this.copponid = copponid;
	}
	public Long getUserid()
	{
		return userid;
	}
	public void setUserid(Long userid)
	{
		this.userid = userid;
	}
	public String getCopponcode()
	{
		return copponcode;
	}
	public void setCopponcode(String copponcode)
	{
		this.copponcode = copponcode;
	}
	public Long getStatus()
	{
		return status;
	}
	public void setStatus(Long status)
	{
		this.status = status;
	}
	public Date getUseeddatetime()
	{
		return useeddatetime;
	}
	public void setUseeddatetime(Date useeddatetime)
	{
		this.useeddatetime = useeddatetime;
	}
}
