/*
 * Contract for an object that sends a CSTSPing, reports the send as a boolean, and later receives
 * the outcome as a BrokerPingResult.
 */
package jedi.v7.CSTS.proxy.broker.ping;

import jedi.v7.CSTS.comm.CSTSPing;

public interface BrokerPingDealerable {
	public boolean sendPing(CSTSPing a_Ping);

	public void onPingResult(BrokerPingResult a_PingResult);

}
