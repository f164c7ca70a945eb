/*
 * A Runnable that carries one user name and one manager address, and on its thread calls the
 * owning ClientProxy's _runQuery with them.
 */
package jedi.v7.CSTS.manager.clientproxy;

import jedi.v7.CSTS.manager.comm.structs.NetIpPortNode;

class ClientProxyRun implements Runnable {

    private ClientProxy proxy;

    private String userName;
    private NetIpPortNode netnode;

    public ClientProxyRun(ClientProxy proxy, String userName, NetIpPortNode netnode) {
        this.proxy = proxy;
        this.userName = userName;
        this.netnode = netnode;
    }

    @Override
    public void run() {
        proxy._runQuery(userName, netnode);
    }

}
