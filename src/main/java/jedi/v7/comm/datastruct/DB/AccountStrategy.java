/*
 * Serializable record of one account's settings, with getters and setters that store any value
 * without checks. AccountStore reads the account, aeid, group name and basic currency from it.
 */
package jedi.v7.comm.datastruct.DB;

import java.util.Date;

/**
 * Trading settings of one account: owner, group, basic currency, IB and flags (1 = on).
 */
public class AccountStrategy extends BasicDBData {
	private static final long serialVersionUID = 4550845842995915856L;
	/**
	 * Returned by AccountStore.getAccountID, so it is the identity of the store that wraps this
	 * record.
	 */
	private long account;
	private String aeid;
	private String groupName;
	private String basicCurrency;
	/**
	 * Has the same name and type as IBChargeStrategy.chargeStrategeID; nothing here checks that a
	 * matching record exists.
	 */
	private String chargeStrategeID;
	private long IBAC;
	/**
	 * These flags are ints, not booleans, so the setters also accept values other than 0 and 1,
	 * and a new record starts at 0 for each.
	 */
	private int isDead;
	private int isTradeable;
	private int isUptrade;
	private int marketId;
	/**
	 * Date is mutable and the getter and setter pass the same instance through, so changing a
	 * returned Date also changes this record.
	 */
	private Date lastTradeTime;

	public long getAccount() {
		return account;
	}

	public void setAccount(long account) {
		this.account = account;
	}

	public String getAeid() {
		return aeid;
	}

	public void setAeid(String aeid) {
		this.aeid = aeid;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public String getBasicCurrency() {
		return basicCurrency;
	}

	public void setBasicCurrency(String basicCurrency) {
		this.basicCurrency = basicCurrency;
	}

	public String getChargeStrategeID() {
		return chargeStrategeID;
	}

	public void setChargeStrategeID(String chargeStrategeID) {
		this.chargeStrategeID = chargeStrategeID;
	}

	public long getIBAC() {
		return IBAC;
	}

	public void setIBAC(long IBAC) {
		this.IBAC = IBAC;
	}

	public int getIsDead() {
		return isDead;
	}

	public void setIsDead(int isDead) {
		this.isDead = isDead;
	}

	public int getIsTradeable() {
		return isTradeable;
	}

	public void setIsTradeable(int isTradeable) {
		this.isTradeable = isTradeable;
	}

	public int getIsUptrade() {
		return isUptrade;
	}

	public void setIsUptrade(int isUptrade) {
		this.isUptrade = isUptrade;
	}

	public int getMarketId() {
		return marketId;
	}

	public void setMarketId(int marketId) {
		this.marketId = marketId;
	}

	public Date getLastTradeTime() {
		return lastTradeTime;
	}

	public void setLastTradeTime(Date lastTradeTime) {
		this.lastTradeTime = lastTradeTime;
	}
}
