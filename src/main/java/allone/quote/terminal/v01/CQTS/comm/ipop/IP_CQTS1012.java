package allone.quote.terminal.v01.CQTS.comm.ipop;

/**
 * Request for the bars of an instrument and cycle: the latest, or with toGetMore those before fromTime.
 */
public class IP_CQTS1012 extends CQTSIPFather {
	private static final long serialVersionUID = 1630275410875632517L;

	private String instrument;
	/**
	 * Passed as given; the example uses 1 for 1-minute bars.
	 */
	private int cycle;
	/**
	 * With toGetMore false the latest bars are asked for, and fromTime matters only when it is
	 * true.
	 */
	private boolean toGetMore;
	private long fromTime;

	public String getInstrument() {
		return instrument;
	}

	public void setInstrument(String instrument) {
		this.instrument = instrument;
	}

	public int getCycle() {
		return cycle;
	}

	public void setCycle(int cycle) {
		this.cycle = cycle;
	}

	public boolean isToGetMore() {
		return toGetMore;
	}

	public void setToGetMore(boolean toGetMore) {
		this.toGetMore = toGetMore;
	}

	public long getFromTime() {
		return fromTime;
	}

	public void setFromTime(long fromTime) {
		this.fromTime = fromTime;
	}
}
