package allone.quote.terminal.v01.CQTS.comm.ipop;

/**
 * Request for today's time-sharing data of an instrument.
 */
public class IP_CQTS1014 extends CQTSIPFather {
	private static final long serialVersionUID = 5874023661980264419L;

	/**
	 * Only the instrument is sent; the day is not part of the request.
	 */
	private String instrument;

	public String getInstrument() {
		return instrument;
	}

	public void setInstrument(String instrument) {
		this.instrument = instrument;
	}
}
