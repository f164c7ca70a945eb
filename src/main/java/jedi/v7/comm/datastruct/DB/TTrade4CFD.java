/*
 * Plain bean for one trade row, in two groups: the position as opened (ticket, account,
 * instrument, side, lots, open price) and the underscore-prefixed amounts worked out from prices.
 * Nothing in this class computes those amounts or sets _hasBeenFixed; both are written from
 * outside through the setters, which store values unchecked. A new object therefore reads all
 * derived amounts as 0.0 and _hasBeenFixed as false until they are filled in.
 */
package jedi.v7.comm.datastruct.DB;

/**
 * An open CFD trade (buySell 1 = buy) and the values fixed on it from the latest prices.
 */
public class TTrade4CFD extends BasicDBData {
	private static final long serialVersionUID = 3977470507647896604L;
	private long ticket;
	private long account;
	private String instrument;
	/**
	 * An int rather than an enum, so any value can be stored; only 1 carries a documented meaning.
	 */
	private int buySell;
	private double lots;
	private double openPrice;
	/**
	 * Floating profit or loss as last written; it stays 0.0 until set.
	 */
	private double _floatPL;
	private double _totalMargin;
	/**
	 * These four hold separate margin amounts, one per threshold named in the field, so each level
	 * can be read on its own without recomputing.
	 */
	private double _marginOccupied4OpenTrade;
	private double _marginOccupied4MarginCall1;
	private double _marginOccupied4MarginCall2;
	private double _marginOccupied4Liquidation;
	private double _closeCommissionInAccountCurrency;
	/**
	 * Defaults to false, which lets a newly built trade be told apart from one whose derived
	 * amounts have been filled in.
	 */
	private boolean _hasBeenFixed;

	public long getTicket() {
		return ticket;
	}

	public void setTicket(long ticket) {
		this.ticket = ticket;
	}

	public long getAccount() {
		return account;
	}

	public void setAccount(long account) {
		this.account = account;
	}

	public String getInstrument() {
		return instrument;
	}

	public void setInstrument(String instrument) {
		this.instrument = instrument;
	}

	public int getBuySell() {
		return buySell;
	}

	public void setBuySell(int buySell) {
		this.buySell = buySell;
	}

	public double getLots() {
		return lots;
	}

	public void setLots(double lots) {
		this.lots = lots;
	}

	public double getOpenPrice() {
		return openPrice;
	}

	public void setOpenPrice(double openPrice) {
		this.openPrice = openPrice;
	}

	public double get_floatPL() {
		return _floatPL;
	}

	public void set_floatPL(double _floatPL) {
		this._floatPL = _floatPL;
	}

	public double get_totalMargin() {
		return _totalMargin;
	}

	public void set_totalMargin(double _totalMargin) {
		this._totalMargin = _totalMargin;
	}

	public double get_marginOccupied4OpenTrade() {
		return _marginOccupied4OpenTrade;
	}

	public void set_marginOccupied4OpenTrade(double _marginOccupied4OpenTrade) {
		this._marginOccupied4OpenTrade = _marginOccupied4OpenTrade;
	}

	public double get_marginOccupied4MarginCall1() {
		return _marginOccupied4MarginCall1;
	}

	public void set_marginOccupied4MarginCall1(double _marginOccupied4MarginCall1) {
		this._marginOccupied4MarginCall1 = _marginOccupied4MarginCall1;
	}

	public double get_marginOccupied4MarginCall2() {
		return _marginOccupied4MarginCall2;
	}

	public void set_marginOccupied4MarginCall2(double _marginOccupied4MarginCall2) {
		this._marginOccupied4MarginCall2 = _marginOccupied4MarginCall2;
	}

	public double get_marginOccupied4Liquidation() {
		return _marginOccupied4Liquidation;
	}

	public void set_marginOccupied4Liquidation(double _marginOccupied4Liquidation) {
		this._marginOccupied4Liquidation = _marginOccupied4Liquidation;
	}

	public double get_closeCommissionInAccountCurrency() {
		return _closeCommissionInAccountCurrency;
	}

	public void set_closeCommissionInAccountCurrency(double _closeCommissionInAccountCurrency) {
		this._closeCommissionInAccountCurrency = _closeCommissionInAccountCurrency;
	}

	public boolean is_hasBeenFixed() {
		return _hasBeenFixed;
	}

	public void set_hasBeenFixed(boolean _hasBeenFixed) {
		this._hasBeenFixed = _hasBeenFixed;
	}
}
