package jedi.v7.comm.datastruct.DB;

/**
 * Points by which the batch rate of an instrument widens its ask and bid.
 */
public class BatchRateGap extends BasicDBData {
	private static final long serialVersionUID = 4631409703019074137L;
	private String instrument;
	/**
	 * Whole points, kept apart for bid and ask, so the two sides may be widened by different
	 * amounts.
	 */
	private int bidPriceGap;
	private int askPriceGap;

	public String getInstrument() {
		return instrument;
	}

	public void setInstrument(String instrument) {
		this.instrument = instrument;
	}

	public int getBidPriceGap() {
		return bidPriceGap;
	}

	public void setBidPriceGap(int bidPriceGap) {
		this.bidPriceGap = bidPriceGap;
	}

	public int getAskPriceGap() {
		return askPriceGap;
	}

	public void setAskPriceGap(int askPriceGap) {
		this.askPriceGap = askPriceGap;
	}
}
