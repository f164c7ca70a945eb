/*
 * Callback that receives each IPFather4QT request and returns the OPFather4QT reply.
 */
package allone.quote.terminal.v01.QG.forCtrl.client;

import allone.quote.terminal.v01.comm.IPFather4QT;
import allone.quote.terminal.v01.comm.OPFather4QT;

public interface QGforCtrlclientListener {

    public OPFather4QT onTrade(IPFather4QT ip);
}
