package allone.QT.v01.DSTS.comm;

/**
 * The quote-terminal family's gathered split parts of one GUID; the same as the exchange family's.
 */
public class OPSplitNode extends ex.v01.exchange.DSTS.comm.OPSplitNode {
}
