/*
 * Serializable request that names the configuration node a client wants; RequestProxy sends it to
 * the config server. configType holds one of the Type_ constants, and ConfigProxy always sets
 * systemName. At most one of cstsName, fstsName or dstsName is set, matching the type.
 */
package jedi.v7.ConfigSev.proxy;

import java.io.Serializable;

/*
 * 请求的配置信息
 */
public class RequestConfig implements Serializable{
	

	/**
	 * Java serialization compares this value, so it must equal the one in the server's copy of the
	 * class or the server cannot read the request.
	 */
	private static final long serialVersionUID = -9075633204847091846L;
	
	/**
	 * These numbers travel inside the serialized request as configType, so changing a value
	 * changes which node the server is asked for.
	 */
	public static final int Type_TradeServConfigNode	= 1;
	public static final int Type_TradeDBConfigNode		= 2;
	public static final int Type_QuoteDBConfigNode		= 3;
	public static final int Type_HisServiceConfigNode	= 4;
	public static final int Type_CSTSConfigNode			= 5;
	public static final int Type_QGConfigNode			= 6;
	public static final int Type_DealerServConfigNode	= 7;
	public static final int Type_RouterConfigNode		= 8;
	public static final int Type_UserManagerConfigNode	= 9;
	public static final int Type_AdminConfigNode		= 10;
	public static final int Type_UpTradeNode			= 11;
	public static final int Type_CtrlServConfigNode		= 12;
	public static final int Type_NormalConfigNode		= 13;
	public static final int Type_FundTradeServConfigNode = 14;
	public static final int Type_FSTSConfigNode			= 15;
	public static final int Type_DSTSConfigNode			= 16;


	/**
	 * Stays 0 if never set, and 0 matches none of the constants above.
	 */
	private int configType;		//见上定义常量
	private String systemName;	//所属系统名称
	private String cstsName;	//所属CSTSConfigNode 当前配置参数只在configType为CSTSConfigNode时才需设置
	private String fstsName;	//所属FSTSConfigNode 当前配置参数只在configType为FSTSConfigNode时才需设置
	private String dstsName;	//所属DSTSConfigNode 当前配置参数只在configType为DSTSConfigNode时才需设置
	
	public int getConfigType() {
		return configType;
	}
	public void setConfigType(int configType) {
		this.configType = configType;
	}
	public String getSystemName() {
		return systemName;
	}
	public void setSystemName(String systemName) {
		this.systemName = systemName;
	}
	public String getCstsName() {
		return cstsName;
	}
	public void setCstsName(String cstsName) {
		this.cstsName = cstsName;
	}
	public String getFstsName() {
		return fstsName;
	}
	public void setFstsName(String fstsName) {
		this.fstsName = fstsName;
	}
	public String getDstsName() {
		return dstsName;
	}
	public void setDstsName(String dstsName) {
		this.dstsName = dstsName;
	}
	
	
}
