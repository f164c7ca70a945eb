package aex.nlp.fund.dsts.proxy.log;

/**
 * Summary of one received packet for the log; the same as the exchange family's.
 */
public class NetDataLogNode extends ex.v01.exchange.DSTS.proxy.log.NetDataLogNode {
}
