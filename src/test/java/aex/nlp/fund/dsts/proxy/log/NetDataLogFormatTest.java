/*
 * Tests NetDataLogFormat.format, which turns a wrapped network payload into a NetDataLogNode. The
 * payload's class decides the type text and any extra fields: used time for op packets and the
 * GUID for split parts. The node also copies the wrapper's buffer length and flags. A null payload
 * still gives a node, with length and flags but no class or type, while a null wrapper gives null.
 */
package aex.nlp.fund.dsts.proxy.log;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import aex.msg.fund.father.OPFundFather;
import aex.nlp.fund.dsts.comm.DealerPing;
import aex.nlp.fund.dsts.comm.OPSplitPart;
import aex.nlp.fund.dsts.comm.fix.data.ObjectData4FIX;
import aex.nlp.fund.dsts.comm.fix.data.QuoteData4FIX;
import aex.nlp.fund.dsts.comm.split.SplitRsp;
import jedi.v7.quote.common.QuoteData;
import monitor.comm.infor.InforFather;

class NetDataLogFormatTest {

	/**
	 * The second constructor argument is false here; the tests below show that true yields isZip
	 * true.
	 */
	private static NetDataLogNode format(Object obj) {
		return NetDataLogFormat.format(new ObjectData4FIX(obj, false));
	}

	@Test
	void packetsGiveTheirDataTypes() {
		OPFundFather op = new OPFundFather();
		op.set_tradeUsedTime(42);
		NetDataLogNode node = format(op);
		assertEquals("OPFundFather/OP/42", node.getDataClassName() + "/" + node.getDataType() + "/" + node.getUsedTime());
		assertEquals("PING", format(new DealerPing(1, 2)).getDataType());
		assertEquals("SplitRsp", format(new SplitRsp()).getDataType());
		// Only the GUID surfaces, in getOther as GUID=g1; the part index, part count and byte
		// array do not show in the node.
		node = format(new OPSplitPart("g1", 0, 2, new byte[10]));
		assertEquals("OPSplitPart/GUID=g1", node.getDataType() + "/" + node.getOther());
		// This InforFather is the monitor one, and its type text is info.
		assertEquals("info", format(new InforFather()).getDataType());
		QuoteData4FIX quote = new QuoteData4FIX(new QuoteData(), true);
		// Already a wrapper, so it is passed straight to format rather than through the helper.
		node = NetDataLogFormat.format(quote);
		assertEquals("QuoteData/QUOTE", node.getDataClassName() + "/" + node.getDataType());
		assertEquals(quote.getDataBuffer().length, node.getDataLength());
		assertTrue(node.isZip());
	}

	@Test
	void nullPayloadKeepsLengthAndFlagsAndNullInputGivesNull() {
		ObjectData4FIX data = new ObjectData4FIX(null, true);
		NetDataLogNode node = NetDataLogFormat.format(data);
		// The length comes from the wrapper's buffer even with no payload object.
		assertEquals(data.getDataBuffer().length, node.getDataLength());
		assertTrue(node.isZip());
		assertFalse(node.isEncrypt());
		assertNull(node.getDataClassName());
		assertNull(node.getDataType());
		assertNull(NetDataLogFormat.format(null));
	}
}
