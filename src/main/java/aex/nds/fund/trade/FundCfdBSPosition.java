/*
 * Holds one BS position: its bank and instrument, the user's and the accepted lots split into buy
 * and sell, the P/L each part already holds, and the outputs that FundBSPositionTool.fixQuote
 * overwrites on each quote. fixQuote reads the four buy and sell lot fields and the three
 * profitloss fields, and writes the four underscore fields. It does not read the net lots field,
 * so changing lots alone leaves the computed values as they were.
 */
package aex.nds.fund.trade;

import java.io.Serializable;

/**
 * A fund's CFD position of one bank and instrument, with the user's and the accepted lots bought
 * and sold (non-negative amounts), the P/L each part already holds, and the values that
 * FundBSPositionTool.fixQuote works out from a quote (fields starting with _).
 */
public class FundCfdBSPosition implements Serializable {
	private static final long serialVersionUID = -4760437611523386311L;
	private String bankId;
	private String instrument;
	/**
	 * Set independently of the four buy and sell fields; nothing here keeps it equal to their net.
	 */
	private double lots;					// net lots, signed: negative when sold
	/**
	 * Sold lots are subtracted and priced at the ask. For example, user buy 2 and sell 1 at bid 10
	 * and ask 10.5 give fixQuote a user market value of 2*10 - 1*10.5 = 9.5.
	 */
	private double lots_user_buy;
	private double lots_user_sell;
	private double lots_accept_buy;
	private double lots_accept_sell;
	private double profitloss_user;
	private double profitloss_accept;
	/**
	 * Uptrade P/L is added into _FloatPL, though this position has no uptrade lots or uptrade
	 * market value of its own.
	 */
	private double profitloss_uptrade;
	private double _marketValue_user;
	private double _marketValue_accept;
	/**
	 * Sum of the user and accepted market values from the last fixQuote call; zero before the
	 * first call.
	 */
	private double _marketValue;
	/**
	 * Equals _marketValue plus the three profitloss fields. For example, a market value of 9.5
	 * with P/L of 1, -0.5 and 0 gives 10.
	 */
	private double _FloatPL;

	public String getBankId() {return bankId;}
	public void setBankId(String bankId) {this.bankId = bankId;}
	public String getInstrument() {return instrument;}
	public void setInstrument(String instrument) {this.instrument = instrument;}
	public double getLots() {return lots;}
	public void setLots(double lots) {this.lots = lots;}
	public double getLots_user_buy() {return lots_user_buy;}
	public void setLots_user_buy(double lots) {this.lots_user_buy = lots;}
	public double getLots_user_sell() {return lots_user_sell;}
	public void setLots_user_sell(double lots) {this.lots_user_sell = lots;}
	public double getLots_accept_buy() {return lots_accept_buy;}
	public void setLots_accept_buy(double lots) {this.lots_accept_buy = lots;}
	public double getLots_accept_sell() {return lots_accept_sell;}
	public void setLots_accept_sell(double lots) {this.lots_accept_sell = lots;}
	public double getProfitloss_user() {return profitloss_user;}
	public void setProfitloss_user(double pl) {this.profitloss_user = pl;}
	public double getProfitloss_accept() {return profitloss_accept;}
	public void setProfitloss_accept(double pl) {this.profitloss_accept = pl;}
	public double getProfitloss_uptrade() {return profitloss_uptrade;}
	public void setProfitloss_uptrade(double pl) {this.profitloss_uptrade = pl;}
	public double get_marketValue_user() {return _marketValue_user;}
	public void set_marketValue_user(double value) {this._marketValue_user = value;}
	public double get_marketValue_accept() {return _marketValue_accept;}
	public void set_marketValue_accept(double value) {this._marketValue_accept = value;}
	public double get_marketValue() {return _marketValue;}
	public void set_marketValue(double value) {this._marketValue = value;}
	public double get_FloatPL() {return _FloatPL;}
	public void set_FloatPL(double value) {this._FloatPL = value;}
}
