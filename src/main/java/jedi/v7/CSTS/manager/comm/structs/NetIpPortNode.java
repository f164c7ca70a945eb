/*
 * Serializable server address whose ip and port are set only by the constructor, since the class
 * has no setters; neither value is checked.
 */
package jedi.v7.CSTS.manager.comm.structs;

import java.io.Serializable;

/**
 * Network address of a server: ip and port.
 */
public class NetIpPortNode implements Serializable {

    private static final long serialVersionUID = -6154839087520316408L;

    private String ip;
    private int port;

    public NetIpPortNode(String ip, int port) {
        this.ip = ip;
        this.port = port;
    }

    public String getIp() {
        return ip;
    }

    public int getPort() {
        return port;
    }
}
