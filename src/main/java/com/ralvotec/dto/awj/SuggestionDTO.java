/*
 * Carries one feedback entry: its id, the suggestion text, a userid and a creationuserid. The two
 * user ids are stored separately, and nothing here requires them to match. Every method is a plain
 * getter or setter.
 */
package com.ralvotec.dto.awj;

/**
 * 意见反馈DTO
 */
public class SuggestionDTO extends BaseDTO {
	private Long suggestionid;
	private String suggestion;
	private Long userid;
	private Long creationuserid;
	
	public Long getSuggestionid() {
		return suggestionid;
	}
	public void setSuggestionid(Long suggestionid) {
		this.suggestionid = suggestionid;
	}
	public String getSuggestion() {
		return suggestion;
	}
	public void setSuggestion(String suggestion) {
		this.suggestion = suggestion;
	}
	public Long getUserid() {
		return userid;
	}
	public void setUserid(Long userid) {
		this.userid = userid;
	}
	public Long getCreationuserid() {
		return creationuserid;
	}
	public void setCreationuserid(Long creationuserid) {
		this.creationuserid = creationuserid;
	}
	
}
