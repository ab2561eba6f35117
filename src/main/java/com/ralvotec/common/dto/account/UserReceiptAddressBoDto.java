/*
 * Holds one receipt address: the recipient, the phone, province, city and area (each as an id plus
 * a name), the street detail and the default mark. The id and the default mark are boxed and can
 * be null, while the three region ids are ints that read 0 when unset. Ids and names are set
 * separately, so nothing here keeps them consistent.
 */
package com.ralvotec.common.dto.account;

import java.io.Serializable;

/**
 * 用户收货地址Dto
 */
public class UserReceiptAddressBoDto implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 地址ID */
	private Long id;
	/** 收货人 */
	private String name;
	/** 收货人电话 */
	private String mobile;
	/** 省ID */
	private int provinceId;
	/** 省名称 */
	private String provinceName;
	/** 市ID */
	private int cityId;
	/** 市名称 */
	private String cityName;
	/** 区ID */
	private int areaId;
	/** 区名称 */
	private String areaName;
	/** 详细地址 */
	private String address;
	/** 是否默认地址：1是 */
	private Integer isDefault;

	/**
	 * Null until set, being a Long.
	 */
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	/**
	 * The province, city and area ids default to 0, so an unset region reads as id 0.
	 */
	public int getProvinceId() {
		return provinceId;
	}

	public void setProvinceId(int provinceId) {
		this.provinceId = provinceId;
	}

	public String getProvinceName() {
		return provinceName;
	}

	public void setProvinceName(String provinceName) {
		this.provinceName = provinceName;
	}

	public int getCityId() {
		return cityId;
	}

	public void setCityId(int cityId) {
		this.cityId = cityId;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public int getAreaId() {
		return areaId;
	}

	public void setAreaId(int areaId) {
		this.areaId = areaId;
	}

	public String getAreaName() {
		return areaName;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	/**
	 * Per the field note, only 1 marks the default address, so null, 0 or any other value means
	 * not default.
	 */
	public Integer getIsDefault() {
		return isDefault;
	}

	public void setIsDefault(Integer isDefault) {
		this.isDefault = isDefault;
	}
}
