package allone.quote.terminal.v01.CQTS.comm.ipop;

import jedi.v7.quote.common.HistoricData;

/**
 * Answer with all time-sharing history of an instrument, newest first.
 */
public class OP_CQTS1013 extends CQTSOPFather {
	private static final long serialVersionUID = 3318204771595873160L;

	/**
	 * Null until set; nothing here sorts it, so newest-first is up to the setter.
	 */
	private HistoricData[] hcdVec;

	public OP_CQTS1013(IP_CQTS1013 ip) {
		super(ip);
	}

	public HistoricData[] getHcdVec() {
		return hcdVec;
	}

	public void setHcdVec(HistoricData[] hcdVec) {
		this.hcdVec = hcdVec;
	}
}
