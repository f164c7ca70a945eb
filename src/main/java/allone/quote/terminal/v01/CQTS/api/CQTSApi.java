/*
 * Facade that other programs use to get quote data from a quote server over the network. Server
 * addresses are first registered in the shared CQTSAPIConfigCaptain singleton. init shuffles them
 * and starts the background connection held by a CQTSAPINetCaptain. Each query method then builds
 * a request object, sends it through that captain with a timeout and unwraps the typed reply.
 * Queries fail at once with "Net lost" while no logged-in connection exists, and a failed reply
 * becomes an Exception whose message is the server's error code.
 */
package allone.quote.terminal.v01.CQTS.api;

import allone.quote.terminal.v01.CQTS.api.config.CQTSAPIConfigCaptain;
import allone.quote.terminal.v01.CQTS.api.listener.CQTSListener;
import allone.quote.terminal.v01.CQTS.api.listener.UserInfoOffer;
import allone.quote.terminal.v01.CQTS.api.net.CQTSAPINetCaptain;
import allone.quote.terminal.v01.CQTS.comm.ipop.CQTSOPFather;
import allone.quote.terminal.v01.CQTS.comm.ipop.IP_CQTS1011;
import allone.quote.terminal.v01.CQTS.comm.ipop.IP_CQTS1012;
import allone.quote.terminal.v01.CQTS.comm.ipop.IP_CQTS1013;
import allone.quote.terminal.v01.CQTS.comm.ipop.IP_CQTS1014;
import allone.quote.terminal.v01.CQTS.comm.ipop.OP_CQTS1011;
import allone.quote.terminal.v01.CQTS.comm.ipop.OP_CQTS1012;
import allone.quote.terminal.v01.CQTS.comm.ipop.OP_CQTS1013;
import allone.quote.terminal.v01.CQTS.comm.ipop.OP_CQTS1014;
import allone.util.socket.address.AddressCaptain;
import allone.util.socket.address.AddressNode;
import allone.util.socket.address.AddressPack;
import allone.util.socket.address.AddressRecord;

import java.util.ArrayList;

import jedi.v7.quote.common.CycleTransferUtil;
import jedi.v7.quote.common.HistoricData;
import jedi.v7.quote.common.QuoteData;

/**
 * 主要负责其他程序与行情客户端通过网络连接进行 行情数据交换.
 * @see CQTSListener
 */
public class CQTSApi  {

	/**
	 * One network captain per facade; every query and status call goes through it, and it stays
	 * idle until init starts its threads.
	 */
	CQTSAPINetCaptain captain = new CQTSAPINetCaptain();
	/**
	 * 添加预设服务器地址
	 * @param ip 服务器ip地址
	 * @param port 服务器端口
	 */
	public void preAddSource(String ip,int port)
	{
		// Appends without clearing, unlike the two overloads below, so repeated calls build up a
		// list of candidate servers.
		CQTSAPIConfigCaptain.getInstance().preAddSource(ip, port);
	}
	
	/**
	 * 添加预设服务器地址
	 * @param record 地址记录 {@link AddressRecord} 
	 * @param liveNotDemo true：实盘服务器；false：模拟服务器
	 */
	public void preAddSource(AddressRecord record,boolean liveNotDemo)
	{
		// Replaces any earlier addresses, so only this record's live or demo set remains.
		CQTSAPIConfigCaptain.getInstance().clearSource();
		ArrayList<AddressPack>  addressList = new ArrayList<>();
		if(liveNotDemo)
			addressList = record.getLiveAddressList();
		else
			addressList = record.getDemoAddressList();
		
		// Every node of every pack is added in order, e.g. two packs with two nodes each give four
		// entries, which init later shuffles.
		for(AddressPack ap : addressList)
		{
			for(AddressNode an : ap.getAddressList())
			{
				CQTSAPIConfigCaptain.getInstance().preAddSource(an.getIp(), an.getPort());
			}
		}
	}
	
	/**
	 * 添加预设服务器地址
	 * @param sourceObjFile 预设服务器配置文件
	 * @param liveNotDemo true：实盘服务器；false：模拟服务器
	 * @throws Exception
	 */
	public void preAddSource(String sourceObjFile,boolean liveNotDemo) throws Exception
	{
		CQTSAPIConfigCaptain.getInstance().clearSource();
		
		// The list was already cleared above, so if loading throws, no servers remain configured.
		AddressRecord record = AddressCaptain.loadData(sourceObjFile);
		ArrayList<AddressPack>  addressList = new ArrayList<>();
		if(liveNotDemo)
			addressList = record.getLiveAddressList();
		else
			addressList = record.getDemoAddressList();
		
		for(AddressPack ap : addressList)
		{
			for(AddressNode an : ap.getAddressList())
			{
				CQTSAPIConfigCaptain.getInstance().preAddSource(an.getIp(), an.getPort());
			}
		}
	}
	
	
	/**
	 * 
	 * @param listener 事件监听器
	 * @param infoOffer 登录信息
	 */
	public void init(CQTSListener listener , UserInfoOffer infoOffer)
	{
		// Shuffling before the threads start spreads clients across servers; addresses added after
		// this call are not shuffled and sit at the end of the list.
		CQTSAPIConfigCaptain.getInstance().disorderSource();
		captain.init(listener, infoOffer);
	}
	
	/**
	 * 网络是否正常
	 * @return  true：连接成功  ， false：网络不稳定
	 */
	public boolean isConnected()
	{
		return captain.isConnected();
	}
	
	/**
	 * 客户端和主机的延迟
	 * @return 延迟(毫秒；ms)
	 */
	public long getPing()
	{
		return captain.getPing();
	}
	
	/**
	 * 退出
	 */
	public void destroy()
	{
		captain.destroy();
	}


	// 返回最新行情
	////////////////////////////////////////////////
	
	/**
	 * 获取最新行情数据.
	 * @return 
	 * @throws Exception
	 */
	public QuoteData[] getQuoteVec()  throws Exception
	{
		if(!captain.isConnected())
			throw new Exception("Net lost");
		IP_CQTS1011  ip = new IP_CQTS1011();
		// If the connection drops between the check above and this call, the captain returns a
		// failed reply rather than throwing, so the isSucceed check still covers it.
		CQTSOPFather   opfather = captain.trade(ip, 1000*60);
		if(!opfather.isSucceed())
			throw new Exception(opfather.getErrCode());
		// A succeeded reply is taken to be the OP type matching the request, so the cast relies on
		// the server answering with that type.
		OP_CQTS1011   op = (OP_CQTS1011)opfather;
		return op.getQuoteVec();
	}
	
	
	/**
	 * 获取历史数据.
	 * @param instrument 品种
	 * @param cycle 周期
	 * @return
	 * @throws Exception
	 */
	public HistoricData[]  getHistoricalData(String instrument,int cycle)   throws Exception
	{
		if(!captain.isConnected())
			throw new Exception("Net lost");
		IP_CQTS1012  ip = new IP_CQTS1012();
		ip.setInstrument(instrument);
		ip.setCycle(cycle);
		// false asks for the latest batch; getMoreHistoricalData sets true plus fromTime to page
		// further back.
		ip.setToGetMore(false);
		
		CQTSOPFather   opfather = captain.trade(ip, 1000*60);
		if(!opfather.isSucceed())
			throw new Exception(opfather.getErrCode());
		OP_CQTS1012   op = (OP_CQTS1012)opfather;
		return op.getHisData();
	}
	
	/**
	 * @param instrument 品种
	 * @param cycle 周期
	 * @param fromTime 从某个时间点之前获取历史数据
	 * @return
	 * @throws Exception
	 */
	public HistoricData[]  getMoreHistoricalData(String instrument,int cycle, long fromTime)  throws Exception
	{
		if(!captain.isConnected())
			throw new Exception("Net lost");
		IP_CQTS1012  ip = new IP_CQTS1012();
		ip.setInstrument(instrument);
		ip.setCycle(cycle);
		ip.setToGetMore(true);
		// Data before this time is returned, so callers pass the oldest time they already hold to
		// page backwards.
		ip.setFromTime(fromTime);
		
		CQTSOPFather   opfather = captain.trade(ip, 1000*60);
		if(!opfather.isSucceed())
			throw new Exception(opfather.getErrCode());
		OP_CQTS1012   op = (OP_CQTS1012)opfather;
		return op.getHisData();
	}
	
	
	/**
	 * 获取某个品种全部交易日的分时历史数据，注意获取该数据将会耗费大量时间
	 * @param instrument  品种
	 * @return
	 * @throws Exception
	 */
	public HistoricData[]  getTimeShareHistoricData(String instrument)  throws Exception
	{
		if(!captain.isConnected())
			throw new Exception("Net lost");
		IP_CQTS1013  ip = new IP_CQTS1013();
		ip.setInstrument(instrument);
		// Timeshare history always uses the fixed time-sharing cycle, so the caller only chooses
		// the instrument.
		ip.setCycle(CycleTransferUtil.TIME_SHARING_CYCLE);
		// Ten-minute timeout (1000*60*10 ms) because the full timeshare history of every trading
		// day is slow to fetch.
		CQTSOPFather   opfather = captain.trade(ip, 1000*60*10);
		if(!opfather.isSucceed())
			throw new Exception(opfather.getErrCode());
		OP_CQTS1013   op = (OP_CQTS1013)opfather;
		return op.getHcdVec();
	}
	
	/**
	 * 获取当前交易日截止当前时间的分时数据
	 * @param instrument 品种
	 * @return
	 * @throws Exception
	 */
	public HistoricData[]  getTimeShareData(String instrument)  throws Exception
	{
		if(!captain.isConnected())
			throw new Exception("Net lost");
		IP_CQTS1014  ip = new IP_CQTS1014();
		ip.setInstrument(instrument);
		CQTSOPFather   opfather = captain.trade(ip, 1000*60);
		if(!opfather.isSucceed())
			throw new Exception(opfather.getErrCode());
		OP_CQTS1014   op = (OP_CQTS1014)opfather;
		// The reply carries a list; it is copied into an array to match the other query methods.
		return op.getList().toArray(new HistoricData[0]);
	}
	
}
