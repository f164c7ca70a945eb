/*
 * Fetches configuration node objects for different server roles from a remote config server, using
 * connection settings read from a local properties file. Each public query method loads the file
 * through getProperties and fills a RequestConfig with a type constant and the systemName key. The
 * CSTS, FSTS and DSTS methods also add a per-node name. Each method then hands the request to
 * requestConfig, which keeps opening fresh RequestProxy connections until a reply arrives or
 * destroy() has been called. The static destroy flag is the only shared state, and once it is set
 * it stays set.
 */
package jedi.v7.ConfigSev.proxy;

import java.io.FileInputStream;
import java.util.Properties;

import jedi.v7.ConfigSev.comm.CSTSConfigNode;
import jedi.v7.ConfigSev.comm.CtrlServConfigNode;
import jedi.v7.ConfigSev.comm.DSTSConfigNode;
import jedi.v7.ConfigSev.comm.DealerServConfigNode;
import jedi.v7.ConfigSev.comm.FSTSConfigNode;
import jedi.v7.ConfigSev.comm.FundTradeServConfigNode;
import jedi.v7.ConfigSev.comm.NormalConfigNode;
import jedi.v7.ConfigSev.comm.QGConfigNode;
import jedi.v7.ConfigSev.comm.QuoteDBConfigNode;
import jedi.v7.ConfigSev.comm.TradeDBConfigNode;
import jedi.v7.ConfigSev.comm.TradeServConfigNode;
import jedi.v7.ConfigSev.comm.UpTradeConfigNode;

public class ConfigProxy {

	
	/**
	 * Demo entry point: queries the normal config node from a fixed local path and prints the
	 * result, which is null if any step failed.
	 */
	public static void main(String[] args)
	{
		NormalConfigNode nConfig = queryNormalConfigNode("e:\\config.properties");
		System.out.println(nConfig);
	}
	
	/**
	 * Volatile so that a destroy() call from another thread is seen by a requestConfig loop that
	 * is already retrying; nothing in this class sets it back to false.
	 */
	private static volatile boolean destroy = false;

	/**
	 * Loads key=value settings from filePath and closes the stream in finally even when load
	 * throws; a missing file throws before the try, so there is nothing to close. Callers read
	 * systemName, cfgServIp, cfgServPort and, for some node types, a per-node name.
	 */
	private static Properties getProperties(String filePath) throws Exception
	{
		Properties pro = new Properties();
		FileInputStream fi = new FileInputStream(filePath);
		try{
			pro.load(fi);
		}finally{
			fi.close();
		}
		return pro;
	}
	/**
	 * 查询并获取TradeServ配置节点内容
	 * @return 返回的TradeServConfigNode 失败时为null
	 */
	public static TradeServConfigNode queryTradeServConfigNode(String filePath)
	{
		// Stays null for every exception caught below, so a null result does not say which step
		// failed.
		TradeServConfigNode config = null;
		try{
			Properties pro = getProperties(filePath);
			RequestConfig request = new RequestConfig();
			request.setConfigType(RequestConfig.Type_TradeServConfigNode);
			request.setSystemName(pro.getProperty("systemName"));
			// Besides a missing file, the catch also receives a missing or non-numeric cfgServPort
			// (parseInt throws NumberFormatException, on null too) and a reply of another class
			// (ClassCastException). This call blocks, retrying every five seconds, until the
			// server answers or destroy() is called.
			config = (TradeServConfigNode)requestConfig(pro.getProperty("cfgServIp"), 
					Integer.parseInt(pro.getProperty("cfgServPort")), request);
		}
		catch(Exception e){}//按返回null处理
		
		return config;
	}
	/**
	 * 查询并获取FundTradeServ配置节点内容
	 * @return 返回的FundTradeServConfigNode 失败时为null
	 */
	public static FundTradeServConfigNode queryFundTradeServConfigNode(String filePath)
	{
		FundTradeServConfigNode config = null;
		try{
			Properties pro = getProperties(filePath);
			RequestConfig request = new RequestConfig();
			request.setConfigType(RequestConfig.Type_FundTradeServConfigNode);
			request.setSystemName(pro.getProperty("systemName"));
			config = (FundTradeServConfigNode)requestConfig(pro.getProperty("cfgServIp"), 
					Integer.parseInt(pro.getProperty("cfgServPort")), request);
		}catch(Exception e){}//按返回null处理
		
		return config;
	}
	/**
	 * 查询并获取CtrlServ配置节点内容
	 * @return 返回的CtrlServConfigNode 失败时为null
	 */
	public static CtrlServConfigNode queryCtrlServConfigNode(String filePath)
	{
		CtrlServConfigNode config = null;
		try{
			Properties pro = getProperties(filePath);
			RequestConfig request = new RequestConfig();
			request.setConfigType(RequestConfig.Type_CtrlServConfigNode);
			request.setSystemName(pro.getProperty("systemName"));
			config = (CtrlServConfigNode)requestConfig(pro.getProperty("cfgServIp"), 
					Integer.parseInt(pro.getProperty("cfgServPort")), request);
		}catch(Exception e){}//按返回null处理
		
		return config;
	}
	/**
	 * 查询并获取UpTrade配置节点内容
	 * @return 返回的UpTradeConfigNode 失败时为null
	 */
	public static UpTradeConfigNode queryUpTradeConfigNode(String filePath)
	{
		UpTradeConfigNode config = null;
		try{
			Properties pro = getProperties(filePath);
			RequestConfig request = new RequestConfig();
			// The UpTrade constant is named Type_UpTradeNode, unlike the other *ConfigNode
			// constants.
			request.setConfigType(RequestConfig.Type_UpTradeNode);
			request.setSystemName(pro.getProperty("systemName"));
			config = (UpTradeConfigNode)requestConfig(pro.getProperty("cfgServIp"), 
					Integer.parseInt(pro.getProperty("cfgServPort")), request);
		}catch(Exception e){}//按返回null处理
		
		return config;
	}
	/**
	 * 查询并获取TradeDB配置节点内容
	 * @return 返回的TradeDBConfigNode 失败时为null
	 */
	public static TradeDBConfigNode queryTradeDBConfigNode(String filePath)
	{
		TradeDBConfigNode config = null;
		try{
			Properties pro = getProperties(filePath);
			RequestConfig request = new RequestConfig();
			request.setConfigType(RequestConfig.Type_TradeDBConfigNode);
			request.setSystemName(pro.getProperty("systemName"));
			config = (TradeDBConfigNode)requestConfig(pro.getProperty("cfgServIp"), 
					Integer.parseInt(pro.getProperty("cfgServPort")), request);
		}catch(Exception e){}//按返回null处理
		
		return config;
	}

	/**
	 * 查询并获取QuoteDB配置节点内容
	 * @return 返回的QuoteDBConfigNode 失败时为null
	 */
	public static QuoteDBConfigNode queryQuoteDBConfigNode(String filePath)
	{
		QuoteDBConfigNode config = null;
		try{
			Properties pro = getProperties(filePath);
			RequestConfig request = new RequestConfig();
			request.setConfigType(RequestConfig.Type_QuoteDBConfigNode);
			request.setSystemName(pro.getProperty("systemName"));
			config = (QuoteDBConfigNode)requestConfig(pro.getProperty("cfgServIp"), 
					Integer.parseInt(pro.getProperty("cfgServPort")), request);
		}catch(Exception e){}//按返回null处理
		
		return config;
	}
	/**
	 * 查询并获取CSTS配置节点内容
	 * @return 返回的CSTSConfigNode 失败时为null
	 */
	public static CSTSConfigNode queryCSTSConfigNode(String filePath)
	{
		CSTSConfigNode config = null;
		try{
			Properties pro = getProperties(filePath);
			RequestConfig request = new RequestConfig();
			request.setConfigType(RequestConfig.Type_CSTSConfigNode);
			request.setSystemName(pro.getProperty("systemName"));
			// CSTS requests also carry cstsName to select one CSTS node; if the key is absent,
			// getProperty returns null and the field is sent as null.
			request.setCstsName(pro.getProperty("cstsName"));
			config = (CSTSConfigNode)requestConfig(pro.getProperty("cfgServIp"), 
					Integer.parseInt(pro.getProperty("cfgServPort")), request);
		}catch(Exception e){}//按返回null处理
		
		return config;
	}
	/**
	 * 查询并获取FSTS配置节点内容
	 * @return 返回的FSTSConfigNode可能为null
	 */
	public static FSTSConfigNode queryFSTSConfigNode(String filePath)
	{
		FSTSConfigNode config = null;
		try{
			Properties pro = getProperties(filePath);
			RequestConfig request = new RequestConfig();
			request.setConfigType(RequestConfig.Type_FSTSConfigNode);
			request.setSystemName(pro.getProperty("systemName"));
			// FSTS requests carry fstsName in the same way, and it is null when the key is absent.
			request.setFstsName(pro.getProperty("fstsName"));
			config = (FSTSConfigNode)requestConfig(pro.getProperty("cfgServIp"), 
					Integer.parseInt(pro.getProperty("cfgServPort")), request);
		}catch(Exception e){}//按返回null处理
		
		return config;
	}
	/**
	 * 查询并获取DSTS配置节点内容
	 * @return 返回的DSTSConfigNode可能为null
	 */
	public static DSTSConfigNode queryDSTSConfigNode(String filePath)
	{
		DSTSConfigNode config = null;
		try{
			Properties pro = getProperties(filePath);
			RequestConfig request = new RequestConfig();
			request.setConfigType(RequestConfig.Type_DSTSConfigNode);
			request.setSystemName(pro.getProperty("systemName"));
			// DSTS requests carry dstsName in the same way, and it is null when the key is absent.
			request.setDstsName(pro.getProperty("dstsName"));
			config = (DSTSConfigNode)requestConfig(pro.getProperty("cfgServIp"), 
					Integer.parseInt(pro.getProperty("cfgServPort")), request);
		}catch(Exception e){}//按返回null处理
		
		return config;
	}
	/**
	 * 查询并获取QG配置节点内容
	 * @return 返回的QGConfigNode 可能为null
	 */
	public static QGConfigNode queryQGConfigNode(String filePath)
	{
		QGConfigNode config = null;
		try{
			Properties pro = getProperties(filePath);
			RequestConfig request = new RequestConfig();
			request.setConfigType(RequestConfig.Type_QGConfigNode);
			request.setSystemName(pro.getProperty("systemName"));
			config = (QGConfigNode)requestConfig(pro.getProperty("cfgServIp"), 
					Integer.parseInt(pro.getProperty("cfgServPort")), request);
		}catch(Exception e){}//按返回null处理
		
		return config;
	}

	/**
	 * 查询并获取DealerServ配置节点内容
	 * @return 返回的DealerServConfigNode 可能为null
	 */
	public static DealerServConfigNode queryDealerServConfigNode(String filePath)
	{
		DealerServConfigNode config = null;
		try{
			Properties pro = getProperties(filePath);
			RequestConfig request = new RequestConfig();
			request.setConfigType(RequestConfig.Type_DealerServConfigNode);
			request.setSystemName(pro.getProperty("systemName"));
			config = (DealerServConfigNode)requestConfig(pro.getProperty("cfgServIp"), 
					Integer.parseInt(pro.getProperty("cfgServPort")), request);
		}catch(Exception e){}//按返回null处理
		
		return config;
	}

	/**
	 * 查询并获取NormalConfig配置节点内容
	 * @return 返回的NormalConfigNode 可能为null
	 */
	public static NormalConfigNode queryNormalConfigNode(String filePath)
	{
		NormalConfigNode config = null;
		try{
			Properties pro = getProperties(filePath);
			RequestConfig request = new RequestConfig();
			request.setConfigType(RequestConfig.Type_NormalConfigNode);
			request.setSystemName(pro.getProperty("systemName"));
			config = (NormalConfigNode)requestConfig(pro.getProperty("cfgServIp"), 
					Integer.parseInt(pro.getProperty("cfgServPort")), request);
		}catch(Exception e){}//按返回null处理
		
		return config;
	}
	/**
	 * 连接配置服务器请求相关配置序列化对象
	 * 循环多次尝试直到获取到为止
	 * @return 返回的对应的Config对象，仅在被destroy时为null
	 */
	private static Object requestConfig(String cfgServIP, int cfgServPort, RequestConfig requestConfig)
	{
		RequestProxy requestProxy = new RequestProxy();
		Object obj = null;
		try{
			// Example cycle: if init fails or the reply is null, obj stays null, the thread sleeps
			// 5 s and tries again on a new connection; the first non-null reply ends the loop. If
			// destroy is already true on entry, no connection is attempted and null is returned at
			// once.
			while(obj == null && !destroy){
				if(requestProxy.init(cfgServIP, cfgServPort)){
					// doRequest always closes the connection in its finally, so the next pass
					// opens a new socket through init.
					obj = requestProxy.doRequest(requestConfig);
				}
				if(obj == null){
					try {
						// An interrupt during the sleep is only printed and the loop continues;
						// only the destroy flag stops the retries without a reply.
						Thread.sleep(5000);//网络联接不好
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}finally{
			// Closes anything still open if an unchecked error escapes the loop; clearNet does
			// nothing when the fields are already null.
			requestProxy.destroy();
		}
		return obj;
	}
	
	public static boolean isDestroy() {
		return destroy;
	}
	/**
	 * Affects every caller: a running query returns null after its current attempt and sleep
	 * unless that attempt succeeds, and later queries return null without connecting.
	 */
	public static void destroy() {
		ConfigProxy.destroy = true;
	}
}
