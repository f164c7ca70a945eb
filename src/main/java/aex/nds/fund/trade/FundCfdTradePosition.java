/*
 * Holds one open trade of a fund and the values that FundTradePositionTool.fixFundCfdTradePosition
 * writes for it at a close price. That method reads lots, side and open price, together with the
 * instrument's margin settings. It then overwrites the market value, floating P/L, margin and
 * liquidation margin.
 */
package aex.nds.fund.trade;

import java.io.Serializable;

/**
 * One open trade (ticket) of a fund: side, lots and open price, and the values that
 * FundTradePositionTool works out at a close price (fields starting with _).
 */
public class FundCfdTradePosition implements Serializable {
	private static final long serialVersionUID = 1920415264187350229L;
	private long ticket;
	private String bankId;
	private String instrument;
	/**
	 * fixFundCfdTradePosition flips the sign of (close - open) * lots for a sell. For example, 2
	 * lots opened at 100 and closed at 103 give 6 as a buy and -6 as a sell.
	 */
	private boolean buy;
	private double lots;
	private double openPrice;
	/**
	 * Not written by fixFundCfdTradePosition; the close price passed to it is not stored here.
	 */
	private double _closePrice;
	private double _marketValue;
	private double _floatPL;
	/**
	 * With margin type 1 this is lots times the open margin, otherwise market value times the open
	 * margin. For example, at any type other than 1, 2 lots at 103 with a rate of 0.1 give 20.6.
	 */
	private double _margin;
	private double _marginLiquidation;

	public long getTicket() {return ticket;}
	public void setTicket(long ticket) {this.ticket = ticket;}
	public String getBankId() {return bankId;}
	public void setBankId(String bankId) {this.bankId = bankId;}
	public String getInstrument() {return instrument;}
	public void setInstrument(String instrument) {this.instrument = instrument;}
	public boolean isBuy() {return buy;}
	public void setBuy(boolean buy) {this.buy = buy;}
	public double getLots() {return lots;}
	public void setLots(double lots) {this.lots = lots;}
	public double getOpenPrice() {return openPrice;}
	public void setOpenPrice(double openPrice) {this.openPrice = openPrice;}
	public double get_closePrice() {return _closePrice;}
	public void set_closePrice(double closePrice) {this._closePrice = closePrice;}
	public double get_marketValue() {return _marketValue;}
	public void set_marketValue(double value) {this._marketValue = value;}
	public double get_floatPL() {return _floatPL;}
	public void set_floatPL(double value) {this._floatPL = value;}
	public double get_margin() {return _margin;}
	public void set_margin(double value) {this._margin = value;}
	public double get_marginLiquidation() {return _marginLiquidation;}
	public void set_marginLiquidation(double value) {this._marginLiquidation = value;}
}
