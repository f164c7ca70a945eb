/*
 * Contract for an object that sends a CSTSPing, reports the send as a boolean, and receives the
 * outcome as a PingResult through a callback.
 */
package jedi.v7.CSTS.proxy.client.ping;

import jedi.v7.CSTS.comm.CSTSPing;

public interface PingDealerable {
	public boolean sendPing(CSTSPing a_Ping);

	public void onPingResult(PingResult a_PingResult);

}
