/*
 * Serializable record of one instrument's trading, lot, margin, commission, interest and timing
 * settings, set field by field with no validation or cross-checks. Many settings are int flags.
 * Each field keeps the Java default (0, 0.0 or null) until it is set. InstrumentsCfg carries a
 * subset of the same field names (the auto flags, visibility, lot limits and margin percentages),
 * which the group and account configs lay over these values.
 */
package jedi.v7.comm.datastruct.DB;

/**
 * A tradable instrument; tradingHours is "HH:mm-HH:mm" ranges separated by commas (empty: always open).
 */
public class Instrument extends BasicDBData {
	private static final long serialVersionUID = 2519485196769984269L;
	/**
	 * Same field name as in InstrumentsCfg, BatchRateGap, BalanceRate and OpenPositionSummary;
	 * nothing here checks that those records refer to an existing instrument.
	 */
	private String instrument;
	/**
	 * InstrumentType holds a string of the same name, and no link between the two is checked.
	 */
	private String instrumentType;
	private String secType;
	private String merchandiseName;
	private String currencyName;
	/**
	 * digits and extraDigit are separate ints, and the setters accept any value, negatives
	 * included.
	 */
	private int digits;
	private int extraDigit;
	/**
	 * A double, so a lot may cover a fractional amount; it reads 0.0 until set.
	 */
	private double amountPerLot;
	private int isDead;
	/**
	 * tradeable, mktTradeable and isVisable are independent ints, so nothing stops a record from
	 * being visible but not tradeable, or the other way round.
	 */
	private int tradeable;
	private int mktTradeable;
	private int isVisable;
	/**
	 * InstrumentsCfg has fields of the same names for the three auto flags, so a group or account
	 * config holds its own value beside this one.
	 */
	private int autoMkt;
	private int autoLim;
	private int autoStop;
	/**
	 * maxLots is an int while minLots is a double, so only the lower bound can be fractional;
	 * nothing checks that minLots stays below maxLots.
	 */
	private int maxLots;
	private double minLots;
	/**
	 * A double kept apart from minLots, with no ordering enforced between the two.
	 */
	private double minUptradeLots;
	/**
	 * A double, unlike the int maxLots, so it can hold a fractional value.
	 */
	private double maxOpenPositions;
	private int foreceToUptrade;
	private int marginType;
	/**
	 * No ordering is enforced among these four percentages. The InstrumentsCfg fields of the same
	 * names start at -1, but these start at 0.0.
	 */
	private double openMarginPercentage;
	private double marginCall1Percentage;
	private double marginCall2Percentage;
	private double liquidationMarginPercentage;
	/**
	 * An int with no named constants in this class, so any value is stored as given.
	 */
	private int commCaculateStyle;
	private double openCommision;
	private double closeCommision;
	/**
	 * A separate double beside openCommision and closeCommision; this class does not compare or
	 * combine the three.
	 */
	private double minimumCommision4PerCalulate;
	/**
	 * The type is stored alongside both the adjust and the fixed rates for each side, so all four
	 * rates can be set whatever the type holds.
	 */
	private int interestType;
	private double interestAdjustBuy;
	private double interestAdjustSell;
	private double fixedInterestBuy;
	private double fixedInterestSell;
	/**
	 * An int flag like the others, starting at 0.
	 */
	private int isRolloverContainsHoliday;
	/**
	 * An int with no unit recorded in this class.
	 */
	private int valueDayDelay;
	/**
	 * This gap and the safe and guarantee-stop gaps below are ints with no unit fixed here, and
	 * their setters also take negatives.
	 */
	private int priceValidTimeGap;
	private int safeGap4OpenOrder;
	private int safeGap4CloseOrder;
	private int guaranteeStopMinPriceGap;
	/**
	 * Stored as one String: this class neither parses nor checks the range format, so a malformed
	 * value is kept as given.
	 */
	private String tradingHours;

	public String getInstrument() {
		return instrument;
	}

	public void setInstrument(String instrument) {
		this.instrument = instrument;
	}

	public String getInstrumentType() {
		return instrumentType;
	}

	public void setInstrumentType(String instrumentType) {
		this.instrumentType = instrumentType;
	}

	public String getSecType() {
		return secType;
	}

	public void setSecType(String secType) {
		this.secType = secType;
	}

	public String getMerchandiseName() {
		return merchandiseName;
	}

	public void setMerchandiseName(String merchandiseName) {
		this.merchandiseName = merchandiseName;
	}

	public String getCurrencyName() {
		return currencyName;
	}

	public void setCurrencyName(String currencyName) {
		this.currencyName = currencyName;
	}

	public int getDigits() {
		return digits;
	}

	public void setDigits(int digits) {
		this.digits = digits;
	}

	public int getExtraDigit() {
		return extraDigit;
	}

	public void setExtraDigit(int extraDigit) {
		this.extraDigit = extraDigit;
	}

	public double getAmountPerLot() {
		return amountPerLot;
	}

	public void setAmountPerLot(double amountPerLot) {
		this.amountPerLot = amountPerLot;
	}

	public int getIsDead() {
		return isDead;
	}

	public void setIsDead(int isDead) {
		this.isDead = isDead;
	}

	public int getTradeable() {
		return tradeable;
	}

	public void setTradeable(int tradeable) {
		this.tradeable = tradeable;
	}

	public int getMktTradeable() {
		return mktTradeable;
	}

	public void setMktTradeable(int mktTradeable) {
		this.mktTradeable = mktTradeable;
	}

	public int getIsVisable() {
		return isVisable;
	}

	public void setIsVisable(int isVisable) {
		this.isVisable = isVisable;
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

	public double getMinUptradeLots() {
		return minUptradeLots;
	}

	public void setMinUptradeLots(double minUptradeLots) {
		this.minUptradeLots = minUptradeLots;
	}

	public double getMaxOpenPositions() {
		return maxOpenPositions;
	}

	public void setMaxOpenPositions(double maxOpenPositions) {
		this.maxOpenPositions = maxOpenPositions;
	}

	public int getForeceToUptrade() {
		return foreceToUptrade;
	}

	public void setForeceToUptrade(int foreceToUptrade) {
		this.foreceToUptrade = foreceToUptrade;
	}

	public int getMarginType() {
		return marginType;
	}

	public void setMarginType(int marginType) {
		this.marginType = marginType;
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

	public int getCommCaculateStyle() {
		return commCaculateStyle;
	}

	public void setCommCaculateStyle(int commCaculateStyle) {
		this.commCaculateStyle = commCaculateStyle;
	}

	public double getOpenCommision() {
		return openCommision;
	}

	public void setOpenCommision(double openCommision) {
		this.openCommision = openCommision;
	}

	public double getCloseCommision() {
		return closeCommision;
	}

	public void setCloseCommision(double closeCommision) {
		this.closeCommision = closeCommision;
	}

	public double getMinimumCommision4PerCalulate() {
		return minimumCommision4PerCalulate;
	}

	public void setMinimumCommision4PerCalulate(double minimumCommision4PerCalulate) {
		this.minimumCommision4PerCalulate = minimumCommision4PerCalulate;
	}

	public int getInterestType() {
		return interestType;
	}

	public void setInterestType(int interestType) {
		this.interestType = interestType;
	}

	public double getInterestAdjustBuy() {
		return interestAdjustBuy;
	}

	public void setInterestAdjustBuy(double interestAdjustBuy) {
		this.interestAdjustBuy = interestAdjustBuy;
	}

	public double getInterestAdjustSell() {
		return interestAdjustSell;
	}

	public void setInterestAdjustSell(double interestAdjustSell) {
		this.interestAdjustSell = interestAdjustSell;
	}

	public double getFixedInterestBuy() {
		return fixedInterestBuy;
	}

	public void setFixedInterestBuy(double fixedInterestBuy) {
		this.fixedInterestBuy = fixedInterestBuy;
	}

	public double getFixedInterestSell() {
		return fixedInterestSell;
	}

	public void setFixedInterestSell(double fixedInterestSell) {
		this.fixedInterestSell = fixedInterestSell;
	}

	public int getIsRolloverContainsHoliday() {
		return isRolloverContainsHoliday;
	}

	public void setIsRolloverContainsHoliday(int isRolloverContainsHoliday) {
		this.isRolloverContainsHoliday = isRolloverContainsHoliday;
	}

	public int getValueDayDelay() {
		return valueDayDelay;
	}

	public void setValueDayDelay(int valueDayDelay) {
		this.valueDayDelay = valueDayDelay;
	}

	public int getPriceValidTimeGap() {
		return priceValidTimeGap;
	}

	public void setPriceValidTimeGap(int priceValidTimeGap) {
		this.priceValidTimeGap = priceValidTimeGap;
	}

	public int getSafeGap4OpenOrder() {
		return safeGap4OpenOrder;
	}

	public void setSafeGap4OpenOrder(int safeGap4OpenOrder) {
		this.safeGap4OpenOrder = safeGap4OpenOrder;
	}

	public int getSafeGap4CloseOrder() {
		return safeGap4CloseOrder;
	}

	public void setSafeGap4CloseOrder(int safeGap4CloseOrder) {
		this.safeGap4CloseOrder = safeGap4CloseOrder;
	}

	public int getGuaranteeStopMinPriceGap() {
		return guaranteeStopMinPriceGap;
	}

	public void setGuaranteeStopMinPriceGap(int guaranteeStopMinPriceGap) {
		this.guaranteeStopMinPriceGap = guaranteeStopMinPriceGap;
	}

	public String getTradingHours() {
		return tradingHours;
	}

	public void setTradingHours(String tradingHours) {
		this.tradingHours = tradingHours;
	}
}
