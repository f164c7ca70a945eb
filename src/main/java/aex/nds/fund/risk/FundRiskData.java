/*
 * Gathers a fund's risk figures into one serializable value. The fund side covers balance, equity,
 * position margin, the floating P/L of BS and trade positions, and the uptrade margin and
 * liquidation margin. The user side covers balance, equity, and buy and sell positions. It holds
 * no logic: each field is set and read on its own, and none is derived from another here.
 */
package aex.nds.fund.risk;

import java.io.Serializable;

/**
 * Risk figures of a fund: fund and user balances and equity, user positions, and the margins and
 * floating P/L that the position fixes write.
 */
public class FundRiskData implements Serializable {
	private static final long serialVersionUID = -2316043587019473512L;
	private double fundBanlance;
	/**
	 * Equity is stored, not computed here from balance and floating P/L, so it reflects whatever
	 * the caller last set.
	 */
	private double fundEquity;
	private double fundPosition;			// margin of the BS or netted positions
	/**
	 * Floating P/L of the BS positions, the counterpart of fundTPFloatPL for trade positions.
	 */
	private double fundBSFloatPL;
	private double fundTPFloatPL;			// floating P/L of the trade positions
	/**
	 * Margin of the uptraded part; fundUtMarginLiquidation beside it holds the liquidation margin
	 * for the same part.
	 */
	private double fundUptradeMargin;
	private double fundUtMarginLiquidation;
	private double userBanlance;
	private double userEquity;
	/**
	 * User buy and sell positions are kept as two figures rather than netted into one signed
	 * value.
	 */
	private double userBuyPosition;
	private double userSellPosition;

	public double getFundBanlance() {return fundBanlance;}
	public void setFundBanlance(double fundBanlance) {this.fundBanlance = fundBanlance;}
	public double getFundEquity() {return fundEquity;}
	public void setFundEquity(double fundEquity) {this.fundEquity = fundEquity;}
	public double getFundPosition() {return fundPosition;}
	public void setFundPosition(double fundPosition) {this.fundPosition = fundPosition;}
	public double getFundBSFloatPL() {return fundBSFloatPL;}
	public void setFundBSFloatPL(double fundBSFloatPL) {this.fundBSFloatPL = fundBSFloatPL;}
	public double getFundTPFloatPL() {return fundTPFloatPL;}
	public void setFundTPFloatPL(double fundTPFloatPL) {this.fundTPFloatPL = fundTPFloatPL;}
	public double getFundUptradeMargin() {return fundUptradeMargin;}
	public void setFundUptradeMargin(double fundUptradeMargin) {this.fundUptradeMargin = fundUptradeMargin;}
	public double getFundUtMarginLiquidation() {return fundUtMarginLiquidation;}
	public void setFundUtMarginLiquidation(double value) {this.fundUtMarginLiquidation = value;}
	public double getUserBanlance() {return userBanlance;}
	public void setUserBanlance(double userBanlance) {this.userBanlance = userBanlance;}
	public double getUserEquity() {return userEquity;}
	public void setUserEquity(double userEquity) {this.userEquity = userEquity;}
	public double getUserBuyPosition() {return userBuyPosition;}
	public void setUserBuyPosition(double userBuyPosition) {this.userBuyPosition = userBuyPosition;}
	public double getUserSellPosition() {return userSellPosition;}
	public void setUserSellPosition(double userSellPosition) {this.userSellPosition = userSellPosition;}
}
