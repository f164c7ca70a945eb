/*
 * Serializable bean that pairs an instrument name with separate buy and sell interest rates per
 * lot, so the two sides can carry different values. Setters store any double, whether positive,
 * negative or zero, without checks.
 */
package jedi.v7.trade.service.doc.instrument;

import java.io.Serializable;

/**
 * Rollover interest per lot of an instrument for one trade day.
 */
public class Rollover implements Serializable {
	private static final long serialVersionUID = 4314420807046847242L;
	private String instrument;
	private double buyInterestPerLot;
	private double sellInterestPerLot;

	public String getInstrument() {
		return instrument;
	}

	public void setInstrument(String instrument) {
		this.instrument = instrument;
	}

	public double getBuyInterestPerLot() {
		return buyInterestPerLot;
	}

	public void setBuyInterestPerLot(double buyInterestPerLot) {
		this.buyInterestPerLot = buyInterestPerLot;
	}

	public double getSellInterestPerLot() {
		return sellInterestPerLot;
	}

	public void setSellInterestPerLot(double sellInterestPerLot) {
		this.sellInterestPerLot = sellInterestPerLot;
	}
}
