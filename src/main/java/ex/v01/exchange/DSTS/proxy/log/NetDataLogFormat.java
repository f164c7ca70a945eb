/*
 * Builds a NetDataLogNode summary of one BasicFIXData packet for logging. The summary holds the
 * buffer length and the encrypt and zip flags, each true only when the raw flag equals 1. When the
 * packet wraps an object, it also gets that object's simple class name, a type label and some
 * extra fields.
 */
package ex.v01.exchange.DSTS.proxy.log;

import ex.v01.exchange.DSTS.comm.DealerPing;
import ex.v01.exchange.DSTS.comm.IPOP.SplitRsp;
import ex.v01.exchange.DSTS.comm.OPSplitPart;
import ex.v01.exchange.DSTS.comm.fix.BasicFIXData;
import ex.v01.exchange.DSTS.comm.fix.data.ObjectData4FIX;
import ex.v01.exchange.comm.InforFather4EX;
import ex.v01.exchange.comm.OPFather4EX;
import ex.v01.exchange.dealer.comm.ipop.OP_DealerServ0000;

/**
 * Log格式工具箱
 * 
 */
public class NetDataLogFormat {

	/**
	 * 生成Log的格式主体
	 * 
	 */
	public static NetDataLogNode format(BasicFIXData data) {
		// A null packet gives a null node, so callers must check the result before logging it.
		if (data == null) {
			return null;
		}
		NetDataLogNode node = new NetDataLogNode();

		// 数据长度
		node.setDataLength(data.getDataBuffer().length);
		// 是否经过加密
		node.setEncrypt(data.getIsEncrypt() == 1);
		// 是否zip压缩
		node.setZip(data.getIsZip() == 1);

		// Only ObjectData4FIX packets get a class name and type; any other packet keeps just the
		// length and flags.
		if (data instanceof ObjectData4FIX) {
			ObjectData4FIX temp = (ObjectData4FIX) data;
			Object indata = temp.getObj();

			if (indata != null) {

				// 数据源类名
				node.setDataClassName(indata.getClass().getSimpleName());

				// 判断是什么类型的对象
				// 交易类
				if (indata instanceof OPFather4EX) {
					OPFather4EX op = (OPFather4EX) indata;

					// 类型
					node.setDataType("OP");
					// 交易耗时
					node.setUsedTime(op.get_tradeUsedTime());

					// For OP_DealerServ0000 operations, the trade ID goes into the other field
					// next to the trade time.
					if (op instanceof OP_DealerServ0000) {
						OP_DealerServ0000 dealerOp = (OP_DealerServ0000) op;
						node.setOther(dealerOp.getTradeID());
					}

					// 直接信息
				} else if (indata instanceof DealerPing) {
					// 类型
					node.setDataType("PING");

					// 分布信息回应
				} else if (indata instanceof SplitRsp) {
					// 类型
					node.setDataType("SplitRsp");

					// 分布交易片段
				} else if (indata instanceof OPSplitPart) {
					// The first matching branch wins, so the "info" label is reached only when the
					// object is none of the earlier types.
					OPSplitPart part = (OPSplitPart) indata;
					// 类型
					node.setDataType("OPSplitPart");
					// 保留内容
					node.setOther("GUID=" + part.getGuid());

					// 普通的交易信息 InforFather4EX
				} else if (indata instanceof InforFather4EX) {
					// 类型
					node.setDataType("info");

				}
			}
		}
		return node;
	}
}
