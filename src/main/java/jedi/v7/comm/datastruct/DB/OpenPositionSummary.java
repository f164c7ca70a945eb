/*
 * Serializable record of one instrument's open position figures, kept per side with plain
 * accessors. Nothing here computes an amount, an average or a P/L, so each field holds only what
 * was last set.
 */
package jedi.v7.comm.datastruct.DB;

/**
 * Open buy and sell amounts, average open prices and floating P/L of one instrument.
 */
public class OpenPositionSummary extends BasicDBData {
	private static final long serialVersionUID = 8884332384918030384L;
	private String instrument;
	/**
	 * Buy and sell figures are kept apart rather than netted, so one summary can show both sides
	 * at once.
	 */
	private double buyAmmount;
	/**
	 * Stored rather than derived, so setting a new amount leaves this average unchanged.
	 */
	private double buyAvePrice;
	/**
	 * A double with no sign convention enforced here; it accepts negatives.
	 */
	private double buyPL;
	private double sellAmmount;
	private double sellAvePrice;
	private double sellPL;

	public String getInstrument() {
		return instrument;
	}

	public void setInstrument(String instrument) {
		this.instrument = instrument;
	}

	public double getBuyAmmount() {
		return buyAmmount;
	}

	public void setBuyAmmount(double buyAmmount) {
		this.buyAmmount = buyAmmount;
	}

	public double getBuyAvePrice() {
		return buyAvePrice;
	}

	public void setBuyAvePrice(double buyAvePrice) {
		this.buyAvePrice = buyAvePrice;
	}

	public double getBuyPL() {
		return buyPL;
	}

	public void setBuyPL(double buyPL) {
		this.buyPL = buyPL;
	}

	public double getSellAmmount() {
		return sellAmmount;
	}

	public void setSellAmmount(double sellAmmount) {
		this.sellAmmount = sellAmmount;
	}

	public double getSellAvePrice() {
		return sellAvePrice;
	}

	public void setSellAvePrice(double sellAvePrice) {
		this.sellAvePrice = sellAvePrice;
	}

	public double getSellPL() {
		return sellPL;
	}

	public void setSellPL(double sellPL) {
		this.sellPL = sellPL;
	}
}
