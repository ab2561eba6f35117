/*
 * Flattens a user's coupon link and the coupon it points to into one object: the link id, user id,
 * coupon code and status sit beside the coupon's name, description, scope, type, refno1 value,
 * dates, validity flag and a numeric coupon value. It only carries values. Fields are filled
 * through setters, and nothing here derives one field from another.
 */
package com.ralvotec.dto.awj;

import com.ralvotec.android.json.DateTimeDeserializer;
import com.ralvotec.android.json.DateTimeSerializer;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.Date;

public class CopponShowDTO extends BaseDTO
{
	private Long linkid; //主键
	private Long copponid; //优惠券id
	private Long userid; //用户id
	private String copponcode; //优惠券编码
	private Long status; //状态
	private String copponname; //优惠券名称
	private String description; //描述
	private String copponscope; //适用范围
	private String scoperefid; //适用范围引用主键
	private String coppontype; //优惠券类型
	private String refno1 ; //优惠券篇幅/金额
	public Long getLinkid()
	{
		return linkid;
	}
	public void setLinkid(Long linkid)
	{
		this.linkid = linkid;
	}
	public Long getUserid()
	{
		return userid;
	}
	public void setUserid(Long userid)
	{
		this.userid = userid;
	}
	public Long getCopponid()
	{
		return copponid;
	}
	public void setCopponid(Long copponid)
	{
		this.copponid = copponid;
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
	public String getCopponname()
	{
		return copponname;
	}
	public void setCopponname(String copponname)
	{
		this.copponname = copponname;
	}
	public String getDescription()
	{
		return description;
	}
	public void setDescription(String description)
	{
		this.description = description;
	}
	public String getCopponscope()
	{
		return copponscope;
	}
	public void setCopponscope(String copponscope)
	{
		this.copponscope = copponscope;
	}
	public String getCoppontype()
	{
		return coppontype;
	}
	public void setCoppontype(String coppontype)
	{
		this.coppontype = coppontype;
	}
	public String getScoperefid()
	{
		return scoperefid;
	}
	public void setScoperefid(String scoperefid)
	{
		this.scoperefid = scoperefid;
	}
	public String getRefno1()
	{
		return refno1;
	}
	public void setRefno1(String refno1)
	{
		this.refno1 = refno1;
	}
	public Date getEffectivedate()
	{
		return effectivedate;
	}
	public void setEffectivedate(Date effectivedate)
	{
		this.effectivedate = effectivedate;
	}
	public Date getExpirydate()
	{
		return expirydate;
	}
	public void setExpirydate(Date expirydate)
	{
		this.expirydate = expirydate;
	}

	/**
	 * Fields declared after the accessors behave the same in Java. Both dates here use the
	 * DateTime serializer pair with NON_NULL inclusion, so a null date is left out of the JSON.
	 */
	@JsonDeserialize(using = DateTimeDeserializer.class)
	@JsonSerialize(using = DateTimeSerializer.class, include = JsonSerialize.Inclusion.NON_NULL)
	private
	Date effectivedate; //生效日期
	
	@JsonDeserialize(using = DateTimeDeserializer.class)
	@JsonSerialize(using = DateTimeSerializer.class, include = JsonSerialize.Inclusion.NON_NULL)
	protected Date expirydate; //失效日期  

	private Integer isValid; //是否生效
	
	public double getCopponmoney() {
		return copponmoney;
	}

	public Integer getIsValid() {
		return isValid;
	}

	public void setIsValid(Integer isValid) {
		this.isValid = isValid;
	}

	public void setCopponmoney(double copponmoney) {
		this.copponmoney = copponmoney;
	}

	/**
	 * A primitive double, so copponmoney is 0.0 until set and never null. refno1, by contrast, is
	 * text and may be null.
	 */
	private double copponmoney; //优惠券面值
	
	
}
