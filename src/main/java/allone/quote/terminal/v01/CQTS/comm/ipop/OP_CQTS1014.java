/*
 * Answer with today's time-sharing bars for one instrument; the list starts empty, not null, so an
 * answer whose bars were never set yields an empty list, and setList replaces it by reference.
 */
package allone.quote.terminal.v01.CQTS.comm.ipop;

import java.util.ArrayList;

import jedi.v7.quote.common.HistoricData;

/**
 * Answer with today's time-sharing bars of an instrument, newest first.
 */
public class OP_CQTS1014 extends CQTSOPFather {
	private static final long serialVersionUID = -2203658472591230685L;

	private ArrayList<HistoricData> list = new ArrayList<HistoricData>();

	public OP_CQTS1014(IP_CQTS1014 ip) {
		super(ip);
	}

	public ArrayList<HistoricData> getList() {
		return list;
	}

	public void setList(ArrayList<HistoricData> list) {
		this.list = list;
	}
}
