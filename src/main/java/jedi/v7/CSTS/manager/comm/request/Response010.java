/*
 * The serializable reply that ClientProxy reads from a manager: a success flag plus a list of
 * ip/port nodes. The flag starts false and the list starts empty, so a reply left unset reports
 * failure. ClientProxy uses the list only when the flag is true. add appends to whichever list is
 * current, which setIpPortList may replace.
 */
package jedi.v7.CSTS.manager.comm.request;

import java.io.Serializable;
import java.util.ArrayList;

import jedi.v7.CSTS.manager.comm.structs.NetIpPortNode;

public class Response010 implements Serializable {

    private static final long serialVersionUID = -3294032419208171826L;

    private ArrayList<NetIpPortNode> ipPortList = new ArrayList<NetIpPortNode>();

    private boolean isSucceed = false;

    public boolean isSucceed() {
        return isSucceed;
    }

    public void setSucceed(boolean isSucceed) {
        this.isSucceed = isSucceed;
    }

    public ArrayList<NetIpPortNode> getIpPortList() {
        return ipPortList;
    }

    public void setIpPortList(ArrayList<NetIpPortNode> ipPortList) {
        this.ipPortList = ipPortList;
    }

    public void add(NetIpPortNode node) {
        ipPortList.add(node);
    }
}
