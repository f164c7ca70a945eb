/*
 * Plain serializable bean for one tick. Setters store values as given, so no order between bid and
 * ask is enforced here.
 */
package jedi.v7.quote.common;

import java.io.Serializable;

/**
 * One tick: its time (ms), bid, ask, the lots traded (amount) and the trade volume.
 */
public class TikValue implements Serializable {
	private static final long serialVersionUID = 2318813496419658062L;

	/**
	 * Milliseconds, the same unit QuoteData uses for its quote time.
	 */
	private long tikTime;
	private double bid;
	private double ask;
	/**
	 * Lots traded, held apart from volume so that the two can differ.
	 */
	private double amount;
	private double volume;

	public long getTikTime() {
		return tikTime;
	}

	public void setTikTime(long tikTime) {
		this.tikTime = tikTime;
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

	public double getAmount() {
		return amount;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

	public double getVolume() {
		return volume;
	}

	public void setVolume(double volume) {
		this.volume = volume;
	}
}
