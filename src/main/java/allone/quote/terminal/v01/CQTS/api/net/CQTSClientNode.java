/*
 * One connection attempt to one quote server: init opens a MINA socket with a codec filter, then
 * logs in, and only a node that passes both steps is reported connected. trade registers a waiter
 * under the request's hash ID, writes the request and waits. messageReceived completes the waiter
 * whose ID matches a reply and forwards pushed quotes and gateway info to the captain. destroy
 * runs once: it tears down the network, tells the captain and fails every request still waiting.
 */
package allone.quote.terminal.v01.CQTS.api.net;

import allone.quote.terminal.v01.CQTS.api.net.handler.ClientHandler;
import allone.quote.terminal.v01.CQTS.api.net.tradewait.APITradeWaitObj;
import allone.quote.terminal.v01.CQTS.comm.filter.codec.CompletedIoBufferCodecFactory;
import allone.quote.terminal.v01.CQTS.comm.ipop.CQTSIPFather;
import allone.quote.terminal.v01.CQTS.comm.ipop.CQTSOPFather;
import allone.quote.terminal.v01.CQTS.comm.ipop.IP_CQTS1001;
import allone.quote.terminal.v01.CQTS.comm.ipop.OP_CQTS1001;
import allone.quote.terminal.v01.CQTS.util.IOUtil;
import allone.quote.terminal.v01.comm.info.QuoteGateWayInforFather;

import java.net.InetSocketAddress;
import java.util.Date;
import java.util.HashMap;
import java.util.UUID;

import jedi.v7.quote.common.QuoteData;

import org.apache.mina.core.future.ConnectFuture;
import org.apache.mina.core.session.IdleStatus;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.transport.socket.nio.NioSocketConnector;

public class CQTSClientNode {

	public static final int CONN_RESULT_OK = 1;
	public static final int CONN_RESULT_FAILED = -1;
	public static final int CONN_RESULT_LOGINERROR = -2;

	/**
	 * Pending requests keyed by request hash ID; every access is synchronized on the map itself.
	 */
	private HashMap<String, APITradeWaitObj> m_dataWaitForCallBackIDMap = new HashMap<String, APITradeWaitObj>();

	private CQTSAPINetCaptain captain;

	private String userName;
	private String code;

	private String ip;
	private int port;
	
	private NioSocketConnector  connector;
	private ConnectFuture future = null;
	private ClientHandler handler = null;
	private IoSession session = null;
	
	private boolean isDestroy = false;
	private boolean login = false;
	
	private String uuid;

	public CQTSClientNode(String userName , String code ,String ip, int port, CQTSAPINetCaptain captain) {
		this.captain = captain;
		this.userName  = userName;
		this.code  = code;
		this.ip = ip;
		this.port = port;
		uuid = UUID.randomUUID().toString();
	}

	public String getUserName() {
		return userName;
	}

	public String getCode() {
		return code;
	}

	public String getIp() {
		return ip;
	}

	public int getPort() {
		return port;
	}
	
	
	/* -------------------------------------- */

	public int init() {
		// Reset so the node can be inited; each failure path clears the socket before returning -1
		// (no connection) or -2 (login refused).
		isDestroy = false;
		if (!initNet()) {
			clearNet();
			return CONN_RESULT_FAILED;
		}
		// Login works before login is true because trade writes to the session without checking
		// isConnected.
		if (!login()) {
			clearNet();
			return CONN_RESULT_LOGINERROR;
		}
		login = true;
		return CONN_RESULT_OK;
	}

	public boolean isDestroyed(){
		return isDestroy;
	}

	public void destroy() {
		long beginTime = System.currentTimeMillis();
		// Check-and-set under the lock makes teardown run once, even when destroy is reached again
		// through captain.disconnect or from several threads.
		synchronized (this) {
			if (isDestroy)
				return;

			isDestroy = true;
		}
		clearNet();
		// The captain notifies the listener only if this node is its current client.
		captain.disconnect(this);
		discardAllWaitedTrade();
		System.out.println("CQTS Node Destroy COST TIME:"+(System.currentTimeMillis() - beginTime) +"::"+new Date(beginTime));
	}

	/* -------------------------------------- */
	public boolean isConnected() {
		if (isDestroy)
			return false;

		if (!login)
			return false;

		if (session == null)
			return false;
		return session.isConnected();
	}

	/* -------------------------------------- */

	/*---------------------面向接口------------------------*/

	public CQTSOPFather  trade(CQTSIPFather  ip ,long timeout)
	{
		APITradeWaitObj  wait = new APITradeWaitObj();
		synchronized (m_dataWaitForCallBackIDMap){
			// Registered before writing so a quick reply still finds its waiter; a second request
			// with the same hash ID replaces the first one's entry.
			m_dataWaitForCallBackIDMap.put(ip.get_HashID(), wait);
		}
		try{
			try{
				IOUtil.write(session, ip);
			}catch (Exception e) {
				e.printStackTrace();
				CQTSOPFather   opfather = new CQTSOPFather(ip);
				opfather.setSucceed(false);
				opfather.setErrCode("Unknow");
				opfather.setErrMessage(e.toString());
				return opfather;
			}
			// The waiter is completed by messageReceived through tradeReturn or by
			// discardAllWaitedTrade through tradeErr.
			return wait.trade(ip, timeout);
		} finally {
			// Removal runs on every exit path, including write failure, so finished waiters do not
			// pile up and late replies find nothing.
			synchronized (m_dataWaitForCallBackIDMap) {
				if (m_dataWaitForCallBackIDMap.containsKey(ip.get_HashID()))
					m_dataWaitForCallBackIDMap.remove(ip.get_HashID());
			}
		}
	}

	/*-------------如果没有收到返回，放弃相应的交易-----------------*/
	private void discardAllWaitedTrade() {
		APITradeWaitObj[] twoVec;
		// Copied under the lock and failed outside it, so tradeErr never runs while the map is
		// held.
		synchronized (m_dataWaitForCallBackIDMap) {
			twoVec = m_dataWaitForCallBackIDMap.values()
					.toArray(new APITradeWaitObj[0]);
		}
		for (APITradeWaitObj two : twoVec) {
			two.tradeErr("NetError");
		}
	}
	/*------------- 网络部分 -----------------*/

	private boolean initNet() {
		try {
			
			connector = new NioSocketConnector();// 异步socket  
			// The session reports reader idle after 10 seconds without incoming data; connection
			// attempts give up after 5 s.
			connector.getSessionConfig().setIdleTime(IdleStatus.READER_IDLE, 10);// 设置读超时时间
			connector.setConnectTimeoutMillis(5000);
			connector.getFilterChain().addLast("codec",new ProtocolCodecFilter(new CompletedIoBufferCodecFactory()));
			handler = new ClientHandler(this);
			connector.setHandler(handler);// 设定主服务轮询类
			
			this.future = connector.connect(new InetSocketAddress(ip,port));  
			this.future.awaitUninterruptibly();//等待连接  
			session = this.future.getSession();// 得到service和client间的连接session  
			System.out.println("Init Net:"+ ( session == null?false:session.isConnected()));
			return session == null?false:session.isConnected();
		} catch (Exception e) {
			e.printStackTrace();
			clearNet();
			return false;
		}
	}

	private void clearNet() {
		// Cleared first so isConnected turns false before the socket goes away; each later step
		// swallows its own exceptions so the rest still run.
		login = false;
		if (this.future != null) {
			try {
				this.future.cancel();
			} catch (Exception e) {
			}
			this.future = null;
		}
		if(connector != null){
			try{
				connector.dispose();
			} catch (Exception e){
				
			}
			connector = null;
		}
		if(session != null){
			try{
				session.close(true);
			} catch (Exception e){
				
			}
			session = null;
		}
	}

	private boolean login() {
		IP_CQTS1001 ip = new IP_CQTS1001();
		ip.setCode(code);
		ip.setUserName(userName);
		CQTSOPFather   opfather = trade(ip,15000);
		// Write failures come back as a plain CQTSOPFather, which this check treats as a failed
		// login.
		if(!(opfather instanceof OP_CQTS1001))
			return false;
		OP_CQTS1001 op = (OP_CQTS1001)opfather;
		return op.isSucceed();
	}

	public void messageReceived(IoSession iosession, Object obj) {

		if (obj instanceof CQTSOPFather) {
			CQTSOPFather op = (CQTSOPFather) obj;
			APITradeWaitObj wobj = null;
			synchronized (m_dataWaitForCallBackIDMap) {
				wobj = m_dataWaitForCallBackIDMap.get(op
						.get_HashID());
			}
			// 唤醒等待线程
			if (wobj != null) {
				wobj.tradeReturn(op);
			}
		} else if (obj instanceof QuoteData[]) {
			QuoteData[] quoteVec = (QuoteData[]) obj;
			// Pushed quotes arrive as an array and are passed on one at a time.
			for (QuoteData quote : quoteVec) {
				captain.onNewQuote(quote);
			}
		} else if (obj instanceof QuoteGateWayInforFather) {
			QuoteGateWayInforFather info = (QuoteGateWayInforFather) obj;
			captain.onNewQuoteInfo(info);
		}

	}
	
	
	public void sendObject(Object obj){
		try {
			IOUtil.write(future.getSession(), obj);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public String getUuid() {
		return uuid;
	}


}
