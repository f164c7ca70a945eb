/*
 * Keeps one logged-in CQTSClientNode alive for the API and forwards its pushed data to the
 * listener. init starts two threads: a reconnect loop that, whenever no live node exists, takes
 * the next configured address, connects and publishes the node in the volatile client field, and a
 * ping loop that measures latency every five seconds. Callers copy client into a local once per
 * call because the loop may replace it at any time. A node's destroy calls back into disconnect,
 * which reports onNetLost only for the current node, after which the reconnect loop builds a new
 * one.
 */
package allone.quote.terminal.v01.CQTS.api.net;

import allone.quote.terminal.v01.CQTS.api.config.CQTSAPIConfigCaptain;
import allone.quote.terminal.v01.CQTS.api.config.NetCfgNode;
import allone.quote.terminal.v01.CQTS.api.listener.CQTSListener;
import allone.quote.terminal.v01.CQTS.api.listener.UserInfoOffer;
import allone.quote.terminal.v01.CQTS.comm.ipop.CQTSIPFather;
import allone.quote.terminal.v01.CQTS.comm.ipop.CQTSOPFather;
import allone.quote.terminal.v01.CQTS.comm.ipop.IP_CQTS1000;
import allone.quote.terminal.v01.CQTS.comm.ipop.OP_CQTS1000;
import allone.quote.terminal.v01.comm.info.QuoteGateWayInforFather;

import java.util.Date;

import jedi.v7.quote.common.QuoteData;

public class CQTSAPINetCaptain {

	/**
	 * Counts init calls across all instances; it only feeds the log line.
	 */
	private static int InitCount = 0;
	
	private volatile boolean isDestroy = false;

	private volatile CQTSClientNode client = null;

	private Thread thread;
	private Thread pingThread;
	
	private CQTSListener listener;
	
	private UserInfoOffer infoOffer;

	private volatile long ping;// 延迟

	public CQTSAPINetCaptain() {
	}

	/**
	 * Consecutive failed connection attempts; drives the backoff in _run_netJob and is reset to 0
	 * on success.
	 */
	private int tryConnectTimes = 0;


	/**
	 * Guards swapping client so disconnect compares against a consistent value.
	 */
	private Object netLock = new Object();

	public boolean init(CQTSListener listener, UserInfoOffer infoOffer) {
		InitCount++;
		System.out.println("CQTSAPINetCaptain INIT Count:" + InitCount);
		// Listener and login source are set before the threads start because the reconnect thread
		// reads both.
		this.listener = listener;
		this.infoOffer = infoOffer;
		
		thread = new Thread(new _runner_netJob(this), "CQTSNetJobThread");
		thread.start();
		
		pingThread = new Thread(new _runner_echo(this) ,"CQTSPingThread");
		pingThread.start();

		return true;
	}

	public void destroy() {
		// Set first so both loops stop at their next check; the interrupts then cut their sleeps
		// short.
		isDestroy = true;
		
		CQTSClientNode currentClient = client;
		if(currentClient != null){
			currentClient.destroy();
		}
		
		if (pingThread != null) {
			pingThread.interrupt();
			pingThread = null;
		}
		
		if (thread != null) {
			thread.interrupt();
			thread = null;
		}
	}

	
	void disconnect(CQTSClientNode node) {
		if(node == null)
			return;
		
		boolean notifyFlag = false;
		synchronized (netLock) {
			// 连接被中断
			if (node == client) {
				// Only the current node reports a loss; a node already replaced, or a failed
				// attempt that never became current, is dropped silently.
				notifyFlag = true;
			}
		}

		if (notifyFlag) {
			// When reached from the node's own destroy this call returns at once, because the node
			// has already set its destroyed flag.
			node.destroy();
			listener.onNetLost(node);
		}
	}
	
	
	public void onNewQuote(QuoteData quote)
	{
		listener.onQuoteData(quote);
	}
	
	public void onNewQuoteInfo(QuoteGateWayInforFather info)
	{
		listener.onQuoteInfo(info);
	}
	
	
	public boolean isConnected()
	{
		CQTSClientNode currentClient = client;
		if(currentClient == null)
			return false;
		return currentClient.isConnected();
	}
	
	
	public CQTSOPFather  trade(CQTSIPFather  ip ,long timeout)
	{
		CQTSClientNode currentClient = client;
		if(currentClient != null && currentClient.isConnected()){
			return currentClient.trade(ip, timeout);
		}
		
		// Instead of throwing, a failed reply with code NotConnected is returned, which CQTSApi
		// turns into an exception.
		CQTSOPFather op = new CQTSOPFather(ip);
		op.setSucceed(false);
		op.setErrCode("NotConnected");
		op.setErrMessage("Not connected yet!");
		return op;
	}
	
	
	
	
	
	/*                                                          */
	/*--------------------------------------------------------- */
	/*                           私有                            */
	/*--------------------------------------------------------- */
	
	
	void _run_netJob() {
		while (!isDestroy) {
			long sleepTime = 1000;// 1秒是最快的了
			// Backoff: 0 or 1 failures wait 1 s, 5 failures wait 5 s, and from 10 failures on
			// every attempt waits 10 s.
			if (tryConnectTimes < 10)
				sleepTime = Math.max(1000 * tryConnectTimes, sleepTime);
			else
				sleepTime = 10000;

			try {
				Thread.sleep(sleepTime);
			} catch (Exception e) {
			}

			CQTSClientNode currentClient = client;
			// A live node needs no work; a destroyed one, e.g. after a lost connection, triggers a
			// new attempt.
			if(currentClient != null && !currentClient.isDestroyed()){
				continue;
			}
			
			if(isDestroy)
				return;

			NetCfgNode cfg = CQTSAPIConfigCaptain.getInstance().getNextNetCfg();
			// 尚未配置服务器地址
			if(cfg == null)
				continue;
			long beginTime = System.currentTimeMillis();
			CQTSClientNode tempClient = new CQTSClientNode(infoOffer.getUserName() ,infoOffer.getCode(),cfg.getIp(), cfg.getPort(), this);
			int res = tempClient.init();
			System.out.println("CQTS INIT COST TIME:"+(System.currentTimeMillis() - beginTime)+"::"+cfg.getIp()+":"+cfg.getPort()+"["+res+"] " +new Date(beginTime));
			// Only a node that connected becomes the current client and resets the backoff.
			if(res == CQTSClientNode.CONN_RESULT_OK){
				synchronized(netLock){
					client = tempClient;
				}
				// destroy ran meanwhile and may have missed this client
				if(isDestroy){
					tempClient.destroy();
					return;
				}
				tryConnectTimes = 0;
				listener.onConnected(client);
			} else {
				tryConnectTimes++;
				tempClient.destroy();
			}
			System.out.println("CQTS HANDLE COST TIME:"+(System.currentTimeMillis() - beginTime)+"::"+cfg.getIp()+":"+cfg.getPort()+"["+res+"] " +new Date(beginTime));
		}

	}
	
	
	void _run_echo() {
		while (!isDestroy) {
			try {
				Thread.sleep(5000);
			} catch (Exception e) {
			}
			
			if(isDestroy)
				break;
			
			// ping is -1 whenever there is no logged-in connection or the echo fails, so callers
			// can tell it apart from a real delay.
			if(!isConnected()){
				ping = -1;
				continue;
			}
			
			IP_CQTS1000 ip = new IP_CQTS1000();
			CQTSClientNode currentClient = client;
			if(currentClient == null || currentClient.isDestroyed())
				continue;
			// The echo waits at most 5 s, matching the loop interval.
			CQTSOPFather   opfather = currentClient.trade(ip, 5000);
			if(!opfather.isSucceed())
			{
				ping = -1;
				continue;
			}
			OP_CQTS1000 op = (OP_CQTS1000)opfather;
			ping = op.getPing();
		}
	}
	
	public long getPing(){
		return ping;
	}
	
}
