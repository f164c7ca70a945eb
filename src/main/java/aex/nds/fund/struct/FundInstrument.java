package aex.nds.fund.struct;

import java.io.Serializable;

/**
 * A fund's instrument settings: price digits and the margin rule (type 1: margin per lot, any
 * other type: a rate of the market value) with its open and liquidation settings.
 */
public class FundInstrument implements Serializable {
	private static final long serialVersionUID = 6604310785914457903L;
	private String instrument;
	/**
	 * Decimal places for HALF_UP rounding of bid and ask in FundPositionTool. 0 rounds to whole
	 * units, and a negative value rounds to tens or hundreds.
	 */
	private int digits;
	/**
	 * Only 1 is special; every other value, 0 included, means a rate of the market value.
	 */
	private int marginType;
	private double openMargin;
	/**
	 * Liquidation margin setting, read under the same margin type as openMargin.
	 */
	private double liquidationMargin;

	public String getInstrument() {return instrument;}
	public void setInstrument(String instrument) {this.instrument = instrument;}
	public int getDigits() {return digits;}
	public void setDigits(int digits) {this.digits = digits;}
	public int getMarginType() {return marginType;}
	public void setMarginType(int marginType) {this.marginType = marginType;}
	public double getOpenMargin() {return openMargin;}
	public void setOpenMargin(double openMargin) {this.openMargin = openMargin;}
	public double getLiquidationMargin() {return liquidationMargin;}
	public void setLiquidationMargin(double liquidationMargin) {this.liquidationMargin = liquidationMargin;}
}
