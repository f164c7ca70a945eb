package jedi.v7.trade.service.doc.instrument;

import jedi.v7.comm.datastruct.DB.AccountStore;
import jedi.v7.comm.datastruct.DB.Instrument;
import jedi.v7.trade.service.doc.user.UserDoc;

/**
 * Converts money from one currency to another through the CASH instrument that links them. A
 * quote of merchandise M in currency C turns M money into C by multiplying and C money into M by
 * dividing. Money coming in (positive) is converted at the side that gives less, money going out
 * (negative) at the side that gives more: for M to C the bid and the ask, for C to M the ask and
 * the bid. The same currency converts 1:1.
 */
public class BalanceUtil {
	private final String fromCurrency;
	private final String toCurrency;
	private final String instrumentName;
	private final boolean multiply;

	/**
	 * Throws when no CASH instrument links the two currencies.
	 */
	public BalanceUtil(String fromCurrency, String toCurrency) {
		this.fromCurrency = fromCurrency;
		this.toCurrency = toCurrency;
		// The same currency needs no instrument. A null instrumentName makes both getBalanceMoney
		// forms return the money unchanged.
		if (fromCurrency.equals(toCurrency)) {
			instrumentName = null;
			multiply = true;
			return;
		}
		instrumentName = InstrumentDoc.getInstrumentDoc().getBalanceInstrumentName(fromCurrency, toCurrency);
		Instrument ins = instrumentName == null ? null : InstrumentDoc.getInstrumentDoc().getInstrument(instrumentName);
		if (ins == null)
			throw new IllegalArgumentException("No instrument converts " + fromCurrency + " to " + toCurrency);
		// Multiply when converting out of the instrument's merchandise, divide when converting
		// into it.
		multiply = fromCurrency.equals(ins.getMerchandiseName());
	}

	/**
	 * The key form: USD and EUR give "USD->EUR".
	 */
	public static String getBalanceUtilName(String fromCurrency, String toCurrency) {
		return fromCurrency + "->" + toCurrency;
	}

	public String getUtilName() {
		return getBalanceUtilName(fromCurrency, toCurrency);
	}

	/**
	 * Converts at the instrument's current quote; throws when it has none.
	 */
	public double getBalanceMoney(double money) {
		if (instrumentName == null)
			return money;
		return convert(money, InstrumentDoc.getInstrumentDoc().getInstrumentUtil(instrumentName).getPriceSnapShot());
	}

	/**
	 * Converts at the prices the account sees: the quote with its group's and its own shifts.
	 */
	public double getBalanceMoney(double money, Long accountID) {
		if (instrumentName == null)
			return money;
		InstrumentUtil util = InstrumentDoc.getInstrumentDoc().getInstrumentUtil(instrumentName);
		PriceSnapShot shot = util.getPriceSnapShot();
		AccountStore store = UserDoc.getUserDoc().getAccountStore(accountID);
		// An account with no store gets the plain quote, with no group or account shift.
		if (store != null) {
			shot.setGroupPriceShift(util.getPriceShift4Group(store.getGroupName()));
			shot.setAccountPriceShift(util.getPriceShift4Account(accountID));
		}
		return convert(money, shot);
	}

	private double convert(double money, PriceSnapShot shot) {
		if (multiply)
			return money * (money >= 0 ? shot.getBid() : shot.getAsk());
		return money / (money >= 0 ? shot.getAsk() : shot.getBid());
	}
}
