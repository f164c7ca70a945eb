/*
 * A BasicDBData record holding a server IP, a port, a subsystem name and a description. It has
 * only plain getters and setters. The setters do no checking, so null strings and any int port
 * value are stored exactly as given.
 */
package jedi.v7.CSTS.manager.comm.structs;

import jedi.v7.comm.datastruct.DB.BasicDBData;

public class CSTSNode extends BasicDBData {

    private static final long serialVersionUID = 1349666544482929793L;
    private String cstsServIP;
    private int cstsPort;
    private String subSystemName;
    private String description;

    public String getCstsServIP() {
        return cstsServIP;
    }
    public void setCstsServIP(String cstsServIP) {
        this.cstsServIP = cstsServIP;
    }
    public int getCstsPort() {
        return cstsPort;
    }
    public void setCstsPort(int cstsPort) {
        this.cstsPort = cstsPort;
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
