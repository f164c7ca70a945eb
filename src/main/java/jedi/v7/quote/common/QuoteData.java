package jedi.v7.quote.common;

import java.io.Serializable;

/**
 * One quote of an instrument: bid, ask, the lots and volume traded, when it was quoted (ms, and
 * the quote day as yyyyMMdd) and whether the instrument is tradeable or closed.
 */
public class QuoteData implements Serializable {
	private static final long serialVersionUID = 4377520816380120861L;

	private String instrument;
	/**
	 * CycleTransferUtil prices bars at the bid only; it never reads the ask.
	 */
	private double bid;
	private double ask;
	private double lots;
	/**
	 * CycleTransferUtil adds this into bar volume; it does not read lots.
	 */
	private double tradeVolume;
	/**
	 * Epoch milliseconds, which bars are floored from. quoteDay is a separate string and is not
	 * checked against it.
	 */
	private long quoteTime;
	private String quoteDay;
	/**
	 * Starts true, so a quote counts as tradeable unless marked otherwise. close starts false.
	 */
	private boolean tradeable = true;
	private boolean close;

	public String getInstrument() {
		return instrument;
	}

	public void setInstrument(String instrument) {
		this.instrument = instrument;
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

	public double getLots() {
		return lots;
	}

	public void setLots(double lots) {
		this.lots = lots;
	}

	public double getTradeVolume() {
		return tradeVolume;
	}

	public void setTradeVolume(double tradeVolume) {
		this.tradeVolume = tradeVolume;
	}

	public long getQuoteTime() {
		return quoteTime;
	}

	public void setQuoteTime(long quoteTime) {
		this.quoteTime = quoteTime;
	}

	public String getQuoteDay() {
		return quoteDay;
	}

	public void setQuoteDay(String quoteDay) {
		this.quoteDay = quoteDay;
	}

	public boolean isTradeable() {
		return tradeable;
	}

	public void setTradeable(boolean tradeable) {
		this.tradeable = tradeable;
	}

	public boolean isClose() {
		return close;
	}

	public void setClose(boolean close) {
		this.close = close;
	}
}
