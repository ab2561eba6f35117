/*
 * Holds one customer review of an order: the shop and order ids, three Double ratings for
 * description match, service attitude and delivery speed, a free-text user message and a status.
 * Its own creation and change fields replace BaseDTO's, while the void fields and operateMapData
 * still come from BaseDTO. It extends the raw BaseDTO type, so getOperateMapData here returns an
 * unparameterized Map.
 */
package com.ralvotec.dto.awj;

import com.ralvotec.android.json.DateTimeDeserializer;
import com.ralvotec.android.json.DateTimeSerializer;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.Date;

/**
 * 评价实体类
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class CommentsDTO extends BaseDTO{
	private static final long serialVersionUID = 1473550446456883799L;
	
	/**
	 * Redeclares BaseDTO's four audit fields and overrides their accessors. Reads and writes
	 * through getters and setters reach these fields, and BaseDTO's copies stay untouched. The
	 * dates carry BaseDTO's date-time serializer and deserializer.
	 */
	private Long creationuserid;
	private Long commentid; //主键
	private String shopid; //商家ID
	private String orderid; //订单ID
	/**
	 * The ratings are boxed Doubles, so an unset score stays null and NON_NULL inclusion leaves it
	 * out of the JSON. Nothing here limits their range.
	 */
	private Double descriptionto; //描述符合度评分
	private Double attitude; //商家服务态度评分
	private Double deliveryspeed; //发货速度评分
	@JsonDeserialize(using = DateTimeDeserializer.class)
	@JsonSerialize(using = DateTimeSerializer.class, include = JsonSerialize.Inclusion.NON_NULL)
	private Date creationdate; //创建时间
	private Long changeuserid;
	@JsonDeserialize(using = DateTimeDeserializer.class)
	@JsonSerialize(using = DateTimeSerializer.class, include = JsonSerialize.Inclusion.NON_NULL)
	private Date changedate;
	private String usermessage;
	
	/**
	 * A boxed Long, so status is null until set. This class gives its values no meaning.
	 */
	private Long status;
	
	public String getUsermessage()
	{
		return usermessage;
	}
	public void setUsermessage(String usermessage)
	{
		this.usermessage = usermessage;
	}
	public Long getCommentid()
	{
		return commentid;
	}
	public void setCommentid(Long commentid)
	{
		this.commentid = commentid;
	}
	public Double getDescriptionto()
	{
		return descriptionto;
	}
	public void setDescriptionto(Double descriptionto)
	{
		this.descriptionto = descriptionto;
	}
	public Double getAttitude()
	{
		return attitude;
	}
	public void setAttitude(Double attitude)
	{
		this.attitude = attitude;
	}
	public Double getDeliveryspeed()
	{
		return deliveryspeed;
	}
	public void setDeliveryspeed(Double deliveryspeed)
	{
		this.deliveryspeed = deliveryspeed;
	}
	public String getShopid()
	{
		return shopid;
	}
	public void setShopid(String shopid)
	{
		this.shopid = shopid;
	}
	@Override
	public Long getCreationuserid()
	{
		return creationuserid;
	}
	@Override
	public void setCreationuserid(Long creationuserid)
	{
		this.creationuserid = creationuserid;
	}
	@Override
	public Date getCreationdate()
	{
		return creationdate;
	}
	@Override
	public void setCreationdate(Date creationdate)
	{
		this.creationdate = creationdate;
	}
	@Override
	public Long getChangeuserid()
	{
		return changeuserid;
	}
	@Override
	public void setChangeuserid(Long changeuserid)
	{
		this.changeuserid = changeuserid;
	}
	@Override
	public Date getChangedate()
	{
		return changedate;
	}
	@Override
	public void setChangedate(Date changedate)
	{
		this.changedate = changedate;
	}
	public String getOrderid()
	{
		return orderid;
	}
	public void setOrderid(String orderid)
	{
		this.orderid = orderid;
	}
	public Long getStatus()
	{
		return status;
	}
	public void setStatus(Long status)
	{
		this.status = status;
	}
	
	
	
}
