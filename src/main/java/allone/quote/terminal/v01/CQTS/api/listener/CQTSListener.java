package allone.quote.terminal.v01.CQTS.api.listener;

import allone.quote.terminal.v01.CQTS.api.net.CQTSClientNode;
import allone.quote.terminal.v01.comm.info.QuoteGateWayInforFather;

import jedi.v7.quote.common.QuoteData;

/**
 * Callbacks run on the network threads, so implementations should return quickly.
 */
public interface CQTSListener {
	
	
	/**
	 * 行情数据
	 * @param quote 行情数据 {@link QuoteData}
	 */
	public void onQuoteData(QuoteData quote);
	
	
	/**
	 * 行情网关信息
	 * @param info 行情网关信息{@link QuoteGateWayInforFather}
	 */
	public void onQuoteInfo(QuoteGateWayInforFather info);
	
	
	/**
	 * 连接成功的
	 * @param node 行情客户端服务节点{@link CQTSClientNode}
	 */
	public void onConnected(CQTSClientNode node);

	/**
	 * 连接中断
	 * @param node 行情客户端服务节点{@link CQTSClientNode}
	 */
	public void onNetLost(CQTSClientNode node);
	
}
