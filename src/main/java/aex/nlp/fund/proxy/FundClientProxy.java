/*
 * Adapts a MultiNetClientCaptain network client to fund messages. init stores the
 * FundClientListener and registers this proxy as the captain's listener, so the captain's
 * onDataCall and onTradeCall callbacks reach the fund listener. trade and sendInfo go outward
 * through the captain. init must run before the callbacks arrive, since listener stays null until
 * then.
 */
package aex.nlp.fund.proxy;

import aex.msg.fund.father.FundInforFather;
import aex.msg.fund.father.IPFundFather;
import aex.msg.fund.father.OPFundFather;

import allone.util.net.multi.client.MultiNetClientCaptain;
import allone.util.net.multi.client.config.ClientConfig;
import allone.util.net.multi.client.listener.MultiNetClientListener;
import allone.util.net.multi.monitor.struct.Monitor_Data;

public class FundClientProxy implements MultiNetClientListener
{
	private FundClientListener listener;
	private MultiNetClientCaptain clientCaptain = new MultiNetClientCaptain();
	
	public FundClientProxy()
	{
	}
	
	public boolean init(ClientConfig config, FundClientListener listener)
	{
		this.listener = listener;
		return clientCaptain.init(config, this);
	}
	
	public void destroy()
	{
		clientCaptain.destroy();
	}
	
	public void onDataCall(Object obj)
	{
		listener.onDataCell(obj);
	}
	
	public OPFundFather trade(IPFundFather ip) throws Exception
	{
		// The reply is cast to OPFundFather, so a reply of any other type fails here.
		return (OPFundFather) clientCaptain.trade(ip, 300000L);
	}
	
	public void sendInfo(FundInforFather info) throws Exception
	{
		// The info's GUID and the current time in milliseconds go along with the info itself.
		clientCaptain.sendDataToAll(info.getGuid(), System.currentTimeMillis(), info);
	}

	public Object onTradeCall(Object obj)
	{
		// Only IPFundFather requests reach the listener; any other object gets a null reply.
		if (obj instanceof IPFundFather)
		{
			return listener.onTrade((IPFundFather) obj);
		}
		else
		{
			return null;
		}
	}
	
	public Monitor_Data createMonitorData()
	{
		return clientCaptain.createMonitorData();
	}
	
	public boolean hasSessionConnected()
	{
		return clientCaptain.hasSessionConnected();
	}
}
