/*
 * Serializable record of per-instrument settings shared by the group and account configs, which
 * add only a group name or an account number. Only the four margin percentages start at -1. Every
 * other field starts at 0, 0.0 or null, so for those fields an unset value cannot be told apart
 * from an explicit zero. The setters store any value without checks.
 */
package jedi.v7.comm.datastruct.DB;

/**
 * Settings of an instrument that a group or an account config lays over the instrument's own;
 * margin percentages of -1 are not set, price shifts are in points.
 */
public class InstrumentsCfg extends BasicDBData {
	private static final long serialVersionUID = 5390287736529904164L;
	/**
	 * Nothing here checks that a matching Instrument exists.
	 */
	private String instrument;
	private int autoMkt;
	private int autoLim;
	private int autoStop;
	private int isVisable;
	/**
	 * Same int and double split as Instrument.maxLots and Instrument.minLots, so only the minimum
	 * can be fractional.
	 */
	private int maxLots;
	private double minLots;
	/**
	 * Instrument has no field with this name; it holds openCommision and closeCommision instead.
	 */
	private double closeCommision2Add;
	/**
	 * Passing -1 to the setter puts a field back in the unset state, while any other negative
	 * value is stored as given.
	 */
	private double openMarginPercentage = -1;
	private double marginCall1Percentage = -1;
	private double marginCall2Percentage = -1;
	private double liquidationMarginPercentage = -1;
	/**
	 * Signed ints, so a shift can move a price either way; both start at 0.
	 */
	private int bidPriceShift;
	private int askPriceShift;

	public String getInstrument() {
		return instrument;
	}

	public void setInstrument(String instrument) {
		this.instrument = instrument;
	}

	public int getAutoMkt() {
		return autoMkt;
	}

	public void setAutoMkt(int autoMkt) {
		this.autoMkt = autoMkt;
	}

	public int getAutoLim() {
		return autoLim;
	}

	public void setAutoLim(int autoLim) {
		this.autoLim = autoLim;
	}

	public int getAutoStop() {
		return autoStop;
	}

	public void setAutoStop(int autoStop) {
		this.autoStop = autoStop;
	}

	public int getIsVisable() {
		return isVisable;
	}

	public void setIsVisable(int isVisable) {
		this.isVisable = isVisable;
	}

	public int getMaxLots() {
		return maxLots;
	}

	public void setMaxLots(int maxLots) {
		this.maxLots = maxLots;
	}

	public double getMinLots() {
		return minLots;
	}

	public void setMinLots(double minLots) {
		this.minLots = minLots;
	}

	public double getCloseCommision2Add() {
		return closeCommision2Add;
	}

	public void setCloseCommision2Add(double closeCommision2Add) {
		this.closeCommision2Add = closeCommision2Add;
	}

	public double getOpenMarginPercentage() {
		return openMarginPercentage;
	}

	public void setOpenMarginPercentage(double openMarginPercentage) {
		this.openMarginPercentage = openMarginPercentage;
	}

	public double getMarginCall1Percentage() {
		return marginCall1Percentage;
	}

	public void setMarginCall1Percentage(double marginCall1Percentage) {
		this.marginCall1Percentage = marginCall1Percentage;
	}

	public double getMarginCall2Percentage() {
		return marginCall2Percentage;
	}

	public void setMarginCall2Percentage(double marginCall2Percentage) {
		this.marginCall2Percentage = marginCall2Percentage;
	}

	public double getLiquidationMarginPercentage() {
		return liquidationMarginPercentage;
	}

	public void setLiquidationMarginPercentage(double liquidationMarginPercentage) {
		this.liquidationMarginPercentage = liquidationMarginPercentage;
	}

	public int getBidPriceShift() {
		return bidPriceShift;
	}

	public void setBidPriceShift(int bidPriceShift) {
		this.bidPriceShift = bidPriceShift;
	}

	public int getAskPriceShift() {
		return askPriceShift;
	}

	public void setAskPriceShift(int askPriceShift) {
		this.askPriceShift = askPriceShift;
	}
}
