/*
 * Holds one account linked to a wallet: its id, the shop and user ids, the wallet id, an account
 * type code, and bank, card and name strings. Every method is a plain getter or setter with no
 * validation.
 */
package com.ralvotec.dto.awj;

public class WalletAccountDTO extends BaseDTO {

	private static final long serialVersionUID = 8508408211009193504L;
	private Long acid;
	private String shopid;
	private Long userid;
	private Long walletid;
	/**
	 * A numeric code whose meanings this class does not define; WalletDTO carries a field of the
	 * same name.
	 */
	private Long actype;
	private String acbank;
	private String accard;
	private String acname;
	
	public Long getAcid() {
		return acid;
	}
	public void setAcid(Long acid) { this.acid = acid; }
	public String getShopid() {
		return shopid;
	}
	public void setShopid(String shopid) {
		this.shopid = shopid;
	}
	public Long getUserid() {
		return userid;
	}
	public void setUserid(Long userid) {
		this.userid = userid;
	}
	public Long getWalletid() {
		return walletid;
	}
	public void setWalletid(Long walletid) {
		this.walletid = walletid;
	}
	public Long getActype() {
		return actype;
	}
	public void setActype(Long actype) {
		this.actype = actype;
	}
	public String getAcbank() {
		return acbank;
	}
	public void setAcbank(String acbank) {
		this.acbank = acbank;
	}
	public String getAccard() {
		return accard;
	}
	public void setAccard(String accard) {
		this.accard = accard;
	}
	public String getAcname() {
		return acname;
	}
	public void setAcname(String acname) {
		this.acname = acname;
	}	
	
	
}
