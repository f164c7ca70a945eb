/*
 * Turns a BasicFIXData into a NetDataLogNode summary with the buffer length and the encrypt and
 * zip flags, each true only when the flag equals 1. It also adds a class name and a short data
 * type tag, chosen by payload type. Object payloads are checked in the order shown, and the first
 * match wins. Only OP payloads also carry a used time, and only OPSplitPart adds its GUID.
 */
package aex.nlp.fund.dsts.proxy.log;

import aex.msg.fund.father.OPFundFather;
import aex.nlp.fund.dsts.comm.DealerPing;
import aex.nlp.fund.dsts.comm.OPSplitPart;
import aex.nlp.fund.dsts.comm.fix.BasicFIXData;
import aex.nlp.fund.dsts.comm.fix.data.ObjectData4FIX;
import aex.nlp.fund.dsts.comm.fix.data.QuoteData4FIX;
import aex.nlp.fund.dsts.comm.split.SplitRsp;

import jedi.v7.quote.common.QuoteData;

import monitor.comm.infor.InforFather;

public class NetDataLogFormat {
	public static NetDataLogNode format(BasicFIXData data) {
		// A null input gives a null node, so a caller must check for null before passing the
		// result to a logger.
		if (data == null) {
			return null;
		}
		NetDataLogNode node = new NetDataLogNode();
		node.setDataLength(data.getDataBuffer().length);
		node.setEncrypt(data.getIsEncrypt() == 1);
		node.setZip(data.getIsZip() == 1);
		// Any other BasicFIXData subclass falls through with only the length and flags set.
		if (data instanceof ObjectData4FIX) {
			ObjectData4FIX temp = (ObjectData4FIX) data;
			Object indata = temp.getObj();
			if (indata != null) {
				node.setDataClassName(indata.getClass().getSimpleName());
				if (indata instanceof OPFundFather) {
					OPFundFather op = (OPFundFather) indata;
					node.setDataType("OP");
					node.setUsedTime(op.get_tradeUsedTime());
				} else if (indata instanceof DealerPing) {
					node.setDataType("PING");
				} else if (indata instanceof SplitRsp) {
					node.setDataType("SplitRsp");
				} else if (indata instanceof OPSplitPart) {
					OPSplitPart part = (OPSplitPart) indata;
					node.setDataType("OPSplitPart");
					node.setOther("GUID=" + part.getGuid());
				} else if (indata instanceof InforFather) {
					node.setDataType("info");
				} // payloads of other types keep their class name with no data type
				
			}
		} else if (data instanceof QuoteData4FIX) {
			QuoteData4FIX temp = (QuoteData4FIX) data;
			QuoteData quote = temp.getQuoteData();
			node.setDataClassName(quote.getClass().getSimpleName());
			node.setDataType("QUOTE");
		}

		return node;
	}
}
