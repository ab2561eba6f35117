/*
 * Carries a pair of address ids, an old one and a new one, as boxed Longs that stay null until
 * set, alongside BaseDTO's audit fields.
 */
package com.ralvotec.dto.awj;

public class CommonAddressDTO extends BaseDTO
{

	private static final long serialVersionUID = 6016304812046233488L;

	private Long oldAddrid;
	private Long newAddrid;

	public Long getOldAddrid()
	{
		return oldAddrid;
	}

	public void setOldAddrid(Long oldAddrid)
	{
		this.oldAddrid = oldAddrid;
	}

	public Long getNewAddrid()
	{
		return newAddrid;
	}

	public void setNewAddrid(Long newAddrid)
	{
		this.newAddrid = newAddrid;
	}
}
