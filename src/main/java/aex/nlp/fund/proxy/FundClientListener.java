/*
 * Callbacks from FundClientProxy: trade requests that need a reply, and other incoming data.
 */
package aex.nlp.fund.proxy;

import aex.msg.fund.father.IPFundFather;
import aex.msg.fund.father.OPFundFather;

public interface FundClientListener
{
	OPFundFather onTrade(IPFundFather ip);
	
	void onDataCell(Object data);
}
