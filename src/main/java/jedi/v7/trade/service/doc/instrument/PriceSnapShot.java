package jedi.v7.trade.service.doc.instrument;

/**
 * The bid and ask of an instrument at one moment, with the group and then the account price shift
 * added (a null shift adds nothing).
 */
public class PriceSnapShot {
	private final String instrument;
	private final double bid;
	private final double ask;
	/**
	 * Mutable, unlike the prices, so a snapshot can be priced for an account after it is created.
	 */
	private PriceShift groupPriceShift;
	private PriceShift accountPriceShift;

	public PriceSnapShot(String instrument, double bid, double ask) {
		this.instrument = instrument;
		this.bid = bid;
		this.ask = ask;
	}

	public String getInstrument() {
		return instrument;
	}

	public void setGroupPriceShift(PriceShift groupPriceShift) {
		this.groupPriceShift = groupPriceShift;
	}

	public void setAccountPriceShift(PriceShift accountPriceShift) {
		this.accountPriceShift = accountPriceShift;
	}

	public double getBid() {
		// Bid 1.1000, group shift -0.0002 and account shift 0.0001 give 1.0999.
		double price = bid;
		if (groupPriceShift != null)
			price += groupPriceShift.getBidShift();
		if (accountPriceShift != null)
			price += accountPriceShift.getBidShift();
		return price;
	}

	public double getAsk() {
		double price = ask;
		if (groupPriceShift != null)
			price += groupPriceShift.getAskShift();
		if (accountPriceShift != null)
			price += accountPriceShift.getAskShift();
		return price;
	}

	/**
	 * A buy (1) trades at the ask, any other side at the bid.
	 */
	public double getTradePrice(int buySell) {
		return buySell == 1 ? getAsk() : getBid();
	}

	/**
	 * Profit or loss, in the instrument's currency, of closing amount units opened at openPrice: a
	 * buy (1) closes at the bid, a sell at the ask.
	 */
	public double caculateRealPL(double amount, double openPrice, int buySell) {
		if (buySell == 1)
			return (getBid() - openPrice) * amount;
		// A sell opened at 1.2000 with ask 1.1900 and amount 1000 gives 10. The shifts apply,
		// since getAsk adds them.
		return (openPrice - getAsk()) * amount;
	}
}
