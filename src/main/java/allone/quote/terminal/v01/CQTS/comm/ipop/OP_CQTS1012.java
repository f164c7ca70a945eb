package allone.quote.terminal.v01.CQTS.comm.ipop;

import jedi.v7.quote.common.HistoricData;

/**
 * Answer with bars of an instrument and cycle, newest first.
 */
public class OP_CQTS1012 extends CQTSOPFather {
	private static final long serialVersionUID = 7001590612208435094L;

	/**
	 * Null until set; nothing here sorts it, so newest-first is up to the setter.
	 */
	private HistoricData[] hisData;

	public OP_CQTS1012(IP_CQTS1012 ip) {
		super(ip);
	}

	public HistoricData[] getHisData() {
		return hisData;
	}

	public void setHisData(HistoricData[] hisData) {
		this.hisData = hisData;
	}
}
