/*
 * Tests NetDataLogFormat.format, which turns an ObjectData4FIX into a log node holding the
 * payload's simple class name, a data type chosen by payload class, a used time, an extra label,
 * the buffer length and the wrapper's flags.
 */
package ex.v01.exchange.DSTS.proxy.log;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import ex.v01.exchange.DSTS.comm.DealerPing;
import ex.v01.exchange.DSTS.comm.OPSplitPart;
import ex.v01.exchange.DSTS.comm.IPOP.SplitRsp;
import ex.v01.exchange.DSTS.comm.fix.data.ObjectData4FIX;
import ex.v01.exchange.comm.InforFather4EX;
import ex.v01.exchange.dealer.comm.ipop.OP_DealerServ0000;

class NetDataLogFormatTest {

	private static NetDataLogNode format(Object obj) {
		// The boolean passed here shows up in the node as isZip.
		return NetDataLogFormat.format(new ObjectData4FIX(obj, false));
	}

	@Test
	void packetsGiveTheirDataTypes() {
		OP_DealerServ0000 op = new OP_DealerServ0000();
		op.set_tradeUsedTime(42);
		op.setTradeID("T-7");
		// An OP packet gives type "OP", its trade-used time as the used time and its trade ID as
		// the extra label.
		NetDataLogNode node = format(op);
		assertEquals("OP_DealerServ0000/OP/42/T-7",
				node.getDataClassName() + "/" + node.getDataType() + "/" + node.getUsedTime() + "/" + node.getOther());
		assertEquals("PING", format(new DealerPing(1, 2)).getDataType());
		assertEquals("SplitRsp", format(new SplitRsp()).getDataType());
		// A split part gives its GUID as the label, in the form "GUID=" followed by the GUID.
		node = format(new OPSplitPart("g1", 0, 2, new byte[10]));
		assertEquals("OPSplitPart/GUID=g1", node.getDataType() + "/" + node.getOther());
		assertEquals("info", format(new InforFather4EX()).getDataType());
		// A class with no known type keeps its class name but gets a null type.
		node = format("other");
		assertEquals("String", node.getDataClassName());
		assertNull(node.getDataType());
	}

	@Test
	void nullPayloadKeepsLengthAndFlagsAndNullInputGivesNull() {
		ObjectData4FIX data = new ObjectData4FIX(null, true);
		NetDataLogNode node = NetDataLogFormat.format(data);
		// With a null payload the length still comes from the data buffer, while the class name
		// and type stay null.
		assertEquals(data.getDataBuffer().length, node.getDataLength());
		assertTrue(node.isZip());
		assertFalse(node.isEncrypt());
		assertNull(node.getDataClassName());
		assertNull(node.getDataType());
		assertNull(NetDataLogFormat.format(null));
	}
}
