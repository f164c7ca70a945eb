/*
 * Serializable record of one day's bid and ask for a currency pair, stored without validation.
 * Nothing here ties cur1 and cur2 to the instrument string, so the writer has to keep the three
 * consistent.
 */
package jedi.v7.comm.datastruct.DB;

/**
 * Rate of a CASH instrument between two currencies on a trade day.
 */
public class BalanceRate extends BasicDBData {
	private static final long serialVersionUID = 236805169105849016L;
	private String instrument;
	private String cur1;
	private String cur2;
	/**
	 * A String rather than a date type, so its format is whatever the writer used.
	 */
	private String tradeDay;
	/**
	 * Both prices are 0.0 until set, and nothing checks that bid stays at or below ask.
	 */
	private double bid;
	private double ask;

	public String getInstrument() {
		return instrument;
	}

	public void setInstrument(String instrument) {
		this.instrument = instrument;
	}

	public String getCur1() {
		return cur1;
	}

	public void setCur1(String cur1) {
		this.cur1 = cur1;
	}

	public String getCur2() {
		return cur2;
	}

	public void setCur2(String cur2) {
		this.cur2 = cur2;
	}

	public String getTradeDay() {
		return tradeDay;
	}

	public void setTradeDay(String tradeDay) {
		this.tradeDay = tradeDay;
	}

	public double getBid() {
		return bid;
	}

	public void setBid(double bid) {
		this.bid = bid;
	}

	public double getAsk() {
		return ask;
	}

	public void setAsk(double ask) {
		this.ask = ask;
	}
}
