/*
 * Supplies the audit fields shared by the DTOs that extend it: who voided, created and last
 * changed a record and when, plus a generic map of extra operation data keyed by string. The three
 * dates go through the project's DateTimeSerializer and DateTimeDeserializer, and NON_NULL
 * inclusion leaves unset fields out of JSON. The dates are protected so subclasses can read them
 * directly. The user ids are private and are reached only through accessors, which subclasses may
 * override with their own fields.
 */
package com.ralvotec.dto.awj;

import com.ralvotec.android.json.DateTimeDeserializer;
import com.ralvotec.android.json.DateTimeSerializer;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.io.Serializable;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * @descrption 基础DTO
 *
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class BaseDTO <T> implements Serializable
{

	/**
	 * Keeps Java serialization readable across compatible changes. Changing this value makes
	 * earlier serialized forms unreadable.
	 */
	private static final long serialVersionUID = 8588831511975331228L;

	private Long voiduserid;
	@JsonDeserialize(using = DateTimeDeserializer.class)
	@JsonSerialize(using = DateTimeSerializer.class, include = JsonSerialize.Inclusion.NON_NULL)
	protected Date voiddate;
	
	private Long creationuserid;
	@JsonDeserialize(using = DateTimeDeserializer.class)
	@JsonSerialize(using = DateTimeSerializer.class, include = JsonSerialize.Inclusion.NON_NULL)
	protected Date creationdate;
	private Long changeuserid;
	@JsonDeserialize(using = DateTimeDeserializer.class)
	@JsonSerialize(using = DateTimeSerializer.class, include = JsonSerialize.Inclusion.NON_NULL)
	protected Date changedate;
	
	
	/**
	 * 附加的操作数据
	 */
	private Map<String, List<T>> operateMapData;
	
	/**
	 * <getter>获取作废人员ID</getter>
	 * <setter>设置作废人员ID</setter>
	 * @return voiduserid 作废人员ID
	 */
	public Long getVoiduserid() {
		return voiduserid;
	}
	public void setVoiduserid(Long voiduserid) {
		this.voiduserid = voiduserid;
	}
	/**
	 * <getter>获取作废时间</getter>
	 * <setter>设置作废时间</setter>
	 * @return voiddate 作废时间
	 */
	public Date getVoiddate() {
		return voiddate;
	}
	/**
	 * Stores the caller's Date object itself, not a copy, so later changes to that object show
	 * through this DTO. The other date setters work the same way.
	 */
	public void setVoiddate(Date voiddate) {
		this.voiddate = voiddate;
	}
	/**
	 * <getter>获取创建用户id</getter>
	 * <setter>设置创建用户id</setter>
	 * @return creationuserid
	 */
	public Long getCreationuserid() {
		return creationuserid;
	}
	public void setCreationuserid(Long creationuserid) {
		this.creationuserid = creationuserid;
	}
	/**
	 * <getter>获取创建日期</getter>
	 * <setter>设置创建日期</setter>
	 * @return creationdate
	 */
	public Date getCreationdate() {
		return creationdate;
	}
	public void setCreationdate(Date creationdate) {
		this.creationdate = creationdate;
	}
	/**
	 * <getter>获取变更用户id</getter>
	 * <setter>设置变更用户id</setter>
	 * @return changeuserid
	 */
	public Long getChangeuserid() {
		return changeuserid;
	}
	public void setChangeuserid(Long changeuserid) {
		this.changeuserid = changeuserid;
	}
	/**
	 * 
	 * <getter>获取变更日期</getter>
	 * <setter>设置变更日期</setter>
	 * @return changedate变更日期
	 */
	public Date getChangedate() {
		return changedate;
	}
	public void setChangedate(Date changedate) {
		this.changedate = changedate;
	}
	
	public Map<String, List<T>> getOperateMapData()
	{
		return operateMapData;
	}
	/**
	 * Java serialization of this DTO also writes the map, so the map, its lists and their T values
	 * must be Serializable at run time, or writing fails with NotSerializableException.
	 */
	public void setOperateMapData(Map<String, List<T>> operateMapData)
	{
		this.operateMapData = operateMapData;
	}
	
}
