/*
 * Per-instrument accumulator used by FundPositionFix. It fixes the margin type and setting at
 * construction and sums float P/L, market value and lots, so entries of opposite sign net out.
 */
package aex.nlp.fund.fix;

public class FundPositionFixValue {
	private double fpMarketValue = 0; // 市值
	private double fpFloatPL = 0; // 所有的 浮动盈利/亏损
	private double fpTotalLots = 0; // 所有的 交易量
	private int fpMarginType = 0; // 保证金类型
	private double fpMarginSetting = 0; // 保证金设置

	public FundPositionFixValue(int marginType, double marginSetting) {
		fpMarginType = marginType;
		fpMarginSetting = marginSetting;
	}
	public int getMarginType(){return fpMarginType;}
	public double getMarginSetting(){return fpMarginSetting;}

	public void addMarketValue(double value) {
		fpMarketValue += value;
	}

	public void addLots(double value) {
		fpTotalLots += value;
	}

	public void addFloatPL(double value) {
		fpFloatPL += value;
	}

	public double getMarketValue() {
		return fpMarketValue;
	}

	public double getFloatPL() {
		return fpFloatPL;
	}

	public double getLots() {
		return fpTotalLots;
	}
}
