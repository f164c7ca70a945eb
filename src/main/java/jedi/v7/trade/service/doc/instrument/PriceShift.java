package jedi.v7.trade.service.doc.instrument;

/**
 * Amounts (in price, not points) added to the bid and the ask of an instrument.
 */
public class PriceShift {
	private final double bidShift;
	private final double askShift;

	/**
	 * Already in price units; InstrumentUtil multiplies config points by the point size before
	 * building one.
	 */
	public PriceShift(double bidShift, double askShift) {
		this.bidShift = bidShift;
		this.askShift = askShift;
	}

	public double getBidShift() {
		return bidShift;
	}

	public double getAskShift() {
		return askShift;
	}
}
