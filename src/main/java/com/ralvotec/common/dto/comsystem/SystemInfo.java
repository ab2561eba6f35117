/*
 * Carries one summary record of plain values: a name, a code, a double amount, a remark, a title
 * and a long count, each read and written through a plain getter and setter with no checks or
 * derived values.
 */
package com.ralvotec.common.dto.comsystem;

public class SystemInfo {
	private static final long serialVersionUID = 1L;
	private String    name            ;       // 系统名称
    private String    code            ;       // 批次编号
    private double    amount          ;       // 金额
    private String    remark          ;       // 备注
    private String title;      
    /**
     * A primitive, so count reads 0 until set and can never be null.
     */
    private long count;
    
    
    public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public double getAmount() {
		return amount;
	}
	public void setAmount(double amount) {
		this.amount = amount;
	}

	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	
	public long getCount() {
		return count;
	}
	public void setCount(long count) {
		this.count = count;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}



      
}
