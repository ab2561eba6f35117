/*
 * Describes one coupon definition: its name, description, scope and the id that scope refers to,
 * its type, a value held as text in refno1, a spare refno2, issue and release counts, a validity
 * flag, a discounted credits figure, and effective and expiry dates. Every member is a plain
 * getter or setter. Nothing here checks that expirydate follows effectivedate, and nothing
 * compares the two counts.
 */
package com.ralvotec.dto.awj;

import com.ralvotec.android.json.DateDeserializer;
import com.ralvotec.android.json.DateSerializer;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.Date;

/**
 * 优惠券DTO
 */
public class CopponDTO extends BaseDTO {
	/**
	 * No serialVersionUID is declared, although BaseDTO is Serializable, so Java derives one from
	 * the class shape and any field change alters it.
	 */
	private Long copponid; //主键
	private String copponname; //优惠券名称
	private String description; //描述
	private String copponscope; //适用范围
	private String scoperefid; //适用范围引用主键
	private String coppontype; //优惠券类型
	/**
	 * The value is a String, so callers must parse it before doing arithmetic. finalCredits is a
	 * separate Double, and this class never derives it from refno1.
	 */
	private String refno1 ; //优惠券篇幅/金额
	private String refno2; //扩展字段
	private Long issuecount; //发券量
	private Long releasecount; //放券量
	private Integer isValid; //是否生效
	
	
	private Double finalCredits; //折扣后credits
	
	
    /**
     * The annotations sit between the private modifier and the type, which Java allows, and they
     * still apply to the field. This pair is DateSerializer and DateDeserializer, while
     * CopponShowDTO's dates of the same name use the DateTime pair, so keep that in mind when
     * copying dates between them.
     */
    private
    @JsonDeserialize(using = DateDeserializer.class)
    @JsonSerialize(using = DateSerializer.class)
    Date effectivedate; //生效日期
	
	private
	@JsonDeserialize(using = DateDeserializer.class)
	@JsonSerialize(using = DateSerializer.class)
	Date expirydate; //失效日期

	public Double getFinalCredits() {
		return finalCredits;
	}

	public void setFinalCredits(Double finalCredits) {
		this.finalCredits = finalCredits;
	}

	public Integer getIsValid() {
		return isValid;
	}

	public void setIsValid(Integer isValid) {
		this.isValid = isValid;
	}

	public Long getCopponid()
	{
		return copponid;
	}

	public void setCopponid(Long copponid)
	{
		this.copponid = copponid;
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

	public String getScoperefid()
	{
		return scoperefid;
	}

	public void setScoperefid(String scoperefid)
	{
		this.scoperefid = scoperefid;
	}

	public String getCoppontype()
	{
		return coppontype;
	}

	public void setCoppontype(String coppontype)
	{
		this.coppontype = coppontype;
	}

	public String getRefno1()
	{
		return refno1;
	}

	public void setRefno1(String refno1)
	{
		this.refno1 = refno1;
	}

	public String getRefno2()
	{
		return refno2;
	}

	public void setRefno2(String refno2)
	{
		this.refno2 = refno2;
	}

	public Long getIssuecount()
	{
		return issuecount;
	}

	public void setIssuecount(Long issuecount)
	{
		this.issuecount = issuecount;
	}

	public Long getReleasecount()
	{
		return releasecount;
	}

	public void setReleasecount(Long releasecount)
	{
		this.releasecount = releasecount;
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
}
