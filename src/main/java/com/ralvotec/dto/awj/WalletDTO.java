/*
 * Carries a wallet's cash and frozen cash with its owner id, type, a related order id, one
 * account, a map of accounts keyed by string, an account type and a transfer direction. Every
 * method is a plain getter or setter, so nothing here moves amounts between cash and frozencash.
 */
package com.ralvotec.dto.awj;

import java.util.Map;

public class WalletDTO extends BaseDTO {

	private static final long serialVersionUID = 8508408211009193503L;
	private Long walletid;
	private String ownerid;
	private Long type;
	private Double cash;
	private Double frozencash;
	private String orderid;
	private WalletAccountDTO walletAccount;
	/**
	 * No code here derives the map keys from the accounts or requires walletAccount to appear in
	 * the map.
	 */
	private Map<String, WalletAccountDTO> walletAccounts;
	private Long actype;
	/**
	 * A primitive int, so an unset direction reads as 0 rather than null, unlike the boxed fields
	 * around it.
	 */
	private int transType; //资金流出或者流入
	
	public int getTransType() {
		return transType;
	}
	public void setTransType(int transType) {
		this.transType = transType;
	}
	public Long getActype() {
		return actype;
	}
	public void setActype(Long actype) {
		this.actype = actype;
	}
	public WalletAccountDTO getWalletAccount() {
		return walletAccount;
	}
	public void setWalletAccount(WalletAccountDTO walletAccount) {
		this.walletAccount = walletAccount;
	}
	public Map<String, WalletAccountDTO> getWalletAccounts() {
		return walletAccounts;
	}
	public void setWalletAccounts(Map<String, WalletAccountDTO> walletAccounts) {
		this.walletAccounts = walletAccounts;
	}
	public String getOrderid() {
		return orderid;
	}
	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}
	public Long getWalletid() {
		return walletid;
	}
	public void setWalletid(Long walletid) {
		this.walletid = walletid;
	}
	public String getOwnerid() {
		return ownerid;
	}
	public void setOwnerid(String ownerid) {
		this.ownerid = ownerid;
	}
	public Long getType() {
		return type;
	}
	public void setType(Long type) {
		this.type = type;
	}
	public Double getCash() {
		return cash;
	}
	public void setCash(Double cash) {
		this.cash = cash;
	}
	public Double getFrozencash() {
		return frozencash;
	}
	public void setFrozencash(Double frozencash) {
		this.frozencash = frozencash;
	}
	
	
	
}
