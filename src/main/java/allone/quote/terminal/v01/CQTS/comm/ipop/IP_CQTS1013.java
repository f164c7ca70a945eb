package allone.quote.terminal.v01.CQTS.comm.ipop;

/**
 * Request for all time-sharing history of an instrument, in bars of the given cycle.
 */
public class IP_CQTS1013 extends CQTSIPFather {
	private static final long serialVersionUID = -8790310536221045357L;

	private String instrument;
	/**
	 * Stays 0 unless set; it chooses the bar size of the history.
	 */
	private int cycle;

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
}
