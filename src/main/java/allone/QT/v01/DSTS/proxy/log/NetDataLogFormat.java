/*
 * Summarizes a BasicFIXData packet into a NetDataLogNode for logging. The length and the
 * encryption and zip flags are copied for any non-null packet. When the packet wraps a non-null
 * object, the object's simple class name and a type tag are added too.
 */
package allone.QT.v01.DSTS.proxy.log;

import allone.QT.v01.DSTS.comm.DealerPing;
import allone.QT.v01.DSTS.comm.IPOP.SplitRsp;
import allone.QT.v01.DSTS.comm.OPSplitPart;
import allone.QT.v01.DSTS.comm.fix.BasicFIXData;
import allone.QT.v01.DSTS.comm.fix.data.ObjectData4FIX;
import allone.quote.terminal.v01.comm.InforFather4QT;
import allone.quote.terminal.v01.comm.OPFather4QT;
import allone.quote.terminal.v01.dealer.comm.ipop.OP_DealerServ0000;

public class NetDataLogFormat {

	public static NetDataLogNode format(BasicFIXData data) {
		if(data == null)
		{
			return null;
		}
		NetDataLogNode node = new NetDataLogNode();
		node.setDataLength(data.getDataBuffer().length);
		// The flags arrive as ints, and only the value 1 counts as true.
		node.setEncrypt(data.getIsEncrypt() == 1);
		node.setZip(data.getIsZip() == 1);
		
		if(data instanceof ObjectData4FIX){
			ObjectData4FIX temp = (ObjectData4FIX) data;
			Object indata = temp.getObj();
			if(indata != null)
			{
				node.setDataClassName(indata.getClass().getSimpleName());
				// The branches are tested in this order, so an object matching more than one type
				// takes the first tag. An object matching none keeps only its class name and gets
				// no type tag.
				if(indata instanceof OPFather4QT)
				{
					OPFather4QT op = (OPFather4QT)indata;
					node.setDataType("OP");
					node.setUsedTime(op.get_tradeUsedTime());
					if(op instanceof OP_DealerServ0000){
						OP_DealerServ0000 dealerOp = (OP_DealerServ0000)op;
						// Dealer replies also record their trade ID in the other field.
						node.setOther(dealerOp.getTradeID());
					}
				}
				else if(indata instanceof DealerPing){
					node.setDataType("PING");
					
				}
				else if(indata instanceof SplitRsp){
					node.setDataType("SplitRsp");
					
				}
				else if(indata instanceof OPSplitPart){
					OPSplitPart part = (OPSplitPart)indata;
					node.setDataType("OPSplitPart");
					node.setOther("GUID=" + part.getGuid());
					
				}
				else if(indata instanceof InforFather4QT)
				{
					node.setDataType("info");
				}
			}
		}
		
		return node;
		
	}

}
