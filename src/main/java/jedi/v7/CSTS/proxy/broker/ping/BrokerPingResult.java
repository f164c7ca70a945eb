package jedi.v7.CSTS.proxy.broker.ping;

import jedi.v7.CSTS.proxy.client.ping.PingResult;

/**
 * The outcome of one broker ping; the same fields as a client's ping result.
 */
public class BrokerPingResult extends PingResult {
}
