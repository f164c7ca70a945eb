/*
 * A BasicDBData record holding a trade server IP, a port, a subsystem name and a description. It
 * has plain getters and setters only. Nothing is checked on set, so null strings and any int port
 * value are kept exactly as passed in.
 */
package jedi.v7.CSTS.manager.comm.structs;

import jedi.v7.comm.datastruct.DB.BasicDBData;

public class TradeServerNode extends BasicDBData {

    private static final long serialVersionUID = -2624515493288984506L;

    private String tradeServIP;
    private int tradeServPort;
    private String subSystemName;
    private String description;

    public String getTradeServIP() {
        return tradeServIP;
    }
    public void setTradeServIP(String tradeServIP) {
        this.tradeServIP = tradeServIP;
    }
    public int getTradeServPort() {
        return tradeServPort;
    }
    public void setTradeServPort(int tradeServPort) {
        this.tradeServPort = tradeServPort;
    }
    public String getSubSystemName() {
        return subSystemName;
    }
    public void setSubSystemName(String subSystemName) {
        this.subSystemName = subSystemName;
    }
    public String getDescription() {
        return description;
    }
    public void setDescription(String description) {
        this.description = description;
    }
}
