/*
 * Holds one row of system-wide settings as plain bean fields, each read and written through its
 * own getter and setter. The setters store values as given, with no parsing or range check, so
 * tradeDay keeps whatever text the caller passes.
 */
package jedi.v7.comm.datastruct.DB;

/**
 * System settings: batch currency, open (close status 1), tradeable, margin type and trade day (yyyy-MM-dd).
 */
public class SystemConfig extends BasicDBData {
	/**
	 * Java serialization compares this id when reading an object back; changing it rejects streams
	 * written under the old id.
	 */
	private static final long serialVersionUID = 6976454520019996434L;
	private String batchCurrency;
	private int closeStatus;
	private int isTradeable;
	private int marginType;
	/**
	 * Kept as text rather than a date type, so comparisons on it are string comparisons.
	 */
	private String tradeDay;

	public String getBatchCurrency() {
		return batchCurrency;
	}

	public void setBatchCurrency(String batchCurrency) {
		this.batchCurrency = batchCurrency;
	}

	public int getCloseStatus() {
		return closeStatus;
	}

	public void setCloseStatus(int closeStatus) {
		this.closeStatus = closeStatus;
	}

	public int getIsTradeable() {
		return isTradeable;
	}

	public void setIsTradeable(int isTradeable) {
		this.isTradeable = isTradeable;
	}

	public int getMarginType() {
		return marginType;
	}

	public void setMarginType(int marginType) {
		this.marginType = marginType;
	}

	public String getTradeDay() {
		return tradeDay;
	}

	public void setTradeDay(String tradeDay) {
		this.tradeDay = tradeDay;
	}
}
