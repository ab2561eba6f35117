/*
 * Carries one app release record: an id, an app type, a version string, a download address and an
 * isnewest flag, plus BaseDTO's audit fields.
 */
package com.ralvotec.dto.awj;

public class AppVersionDTO extends BaseDTO
{
	private Long id;
	private String apptype;		//app类型
	private String versionid;	//版本号
	private String versionurl;	//下载地址
	/**
	 * A primitive int, so isnewest defaults to 0 and is never null, and NON_NULL inclusion cannot
	 * drop it.
	 */
	private int isnewest;

	private Long creationuserid;
	
	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public String getApptype() {
		return apptype;
	}
	public void setApptype(String apptype) {
		this.apptype = apptype;
	}
	public String getVersionid() {
		return versionid;
	}
	public void setVersionid(String versionid) {
		this.versionid = versionid;
	}
	public String getVersionurl() {
		return versionurl;
	}
	public void setVersionurl(String versionurl) {
		this.versionurl = versionurl;
	}
	public int getIsnewest() {
		return isnewest;
	}
	public void setIsnewest(int isnewest) {
		this.isnewest = isnewest;
	}
	
	/**
	 * These overrides read and write this class's own creationuserid, so BaseDTO's private field
	 * of that name is not touched through them.
	 */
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
}
