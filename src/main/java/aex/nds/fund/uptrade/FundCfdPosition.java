/*
 * Holds one netted CFD position split into user, accepted and uptraded parts, each with signed
 * lots and the P/L it already holds, plus the outputs that FundPositionTool.fixQuote overwrites on
 * each quote. fixQuote reads the three part lots and three profitloss fields and writes the five
 * underscore fields. It does not read the net lots field.
 */
package aex.nds.fund.uptrade;

import java.io.Serializable;

/**
 * A fund's CFD position of one bank and instrument, split into the user's, the accepted and the
 * uptraded lots (signed: negative when sold), the P/L each part already holds, and the values
 * that FundPositionTool.fixQuote works out from a quote (fields starting with _).
 */
public class FundCfdPosition implements Serializable {
	private static final long serialVersionUID = 8135329911720964482L;
	private String bankId;
	private String instrument;
	/**
	 * Not derived from the three part lots in this class, and fixQuote does not use it.
	 */
	private double lots;					// net lots of the position
	/**
	 * The sign picks the price: positive lots are valued at the rounded bid, zero or negative lots
	 * at the rounded ask. For example, with 2 digits a bid of 1.2345 rounds to 1.23, so 3 lots
	 * give 3.69, and -2 lots at an ask of 1.25 give -2.5.
	 */
	private double lots_user;
	private double lots_accept;
	private double lots_uptrade;
	private double profitloss_user;
	private double profitloss_accept;
	private double profitloss_uptrade;
	private double _marketValue_user;
	private double _marketValue_accept;
	private double _marketValue_uptrade;
	/**
	 * Sum of the three part values; fixQuote writes the parts and this total together in one call.
	 */
	private double _marketValue;
	/**
	 * Equals _marketValue plus the three profitloss fields. For example, a market value of 1.19
	 * with P/L of 0.5, 0 and -0.2 gives 1.49.
	 */
	private double _FloatPL;

	public String getBankId() {return bankId;}
	public void setBankId(String bankId) {this.bankId = bankId;}
	public String getInstrument() {return instrument;}
	public void setInstrument(String instrument) {this.instrument = instrument;}
	public double getLots() {return lots;}
	public void setLots(double lots) {this.lots = lots;}
	public double getLots_user() {return lots_user;}
	public void setLots_user(double lots) {this.lots_user = lots;}
	public double getLots_accept() {return lots_accept;}
	public void setLots_accept(double lots) {this.lots_accept = lots;}
	public double getLots_uptrade() {return lots_uptrade;}
	public void setLots_uptrade(double lots) {this.lots_uptrade = lots;}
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
	public double get_marketValue_uptrade() {return _marketValue_uptrade;}
	public void set_marketValue_uptrade(double value) {this._marketValue_uptrade = value;}
	public double get_marketValue() {return _marketValue;}
	public void set_marketValue(double value) {this._marketValue = value;}
	public double get_FloatPL() {return _FloatPL;}
	public void set_FloatPL(double value) {this._FloatPL = value;}
}
