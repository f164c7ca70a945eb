/*
 * Holds one price bar as plain fields. CycleTransferUtil builds new bars here and, for a quote in
 * the same period, updates high, low, close, volume and isNew in place on the bar it was given, so
 * any caller holding that bar sees the changes.
 */
package jedi.v7.quote.common;

import java.io.Serializable;

/**
 * One bar: its start time (ms), open, high, low, close and volume. isNew is true when the last
 * quote opened this bar.
 */
public class HistoricData implements Serializable {
	private static final long serialVersionUID = -6207151473427734318L;

	/**
	 * A multiple of the cycle's period length, set by CycleTransferUtil; with a 5-minute cycle
	 * (300000 ms), a quote at 310000 ms gives 310000 - 10000 = 300000.
	 */
	private long dataTime;
	private double open;
	private double high;
	private double low;
	private double close;
	/**
	 * The sum of the trade volumes of every quote merged into this bar.
	 */
	private double volume;
	private boolean isNew;

	public long getDataTime() {
		return dataTime;
	}

	public void setDataTime(long dataTime) {
		this.dataTime = dataTime;
	}

	public double getOpen() {
		return open;
	}

	public void setOpen(double open) {
		this.open = open;
	}

	public double getHigh() {
		return high;
	}

	public void setHigh(double high) {
		this.high = high;
	}

	public double getLow() {
		return low;
	}

	public void setLow(double low) {
		this.low = low;
	}

	public double getClose() {
		return close;
	}

	public void setClose(double close) {
		this.close = close;
	}

	public double getVolume() {
		return volume;
	}

	public void setVolume(double volume) {
		this.volume = volume;
	}

	public boolean isNew() {
		return isNew;
	}

	public void setNew(boolean isNew) {
		this.isNew = isNew;
	}
}
