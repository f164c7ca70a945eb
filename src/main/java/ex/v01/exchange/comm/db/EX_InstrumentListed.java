/*
 * Serializable holder of one instrument's name as listed on the exchange; the name stays null
 * until setInstrument is called.
 */
package ex.v01.exchange.comm.db;

import java.io.Serializable;

/**
 * An instrument listed on the exchange.
 */
public class EX_InstrumentListed implements Serializable {
	private static final long serialVersionUID = 2895651248782876254L;
	private String instrument;

	public String getInstrument() {
		return instrument;
	}

	public void setInstrument(String instrument) {
		this.instrument = instrument;
	}
}
