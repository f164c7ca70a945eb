package jedi.v7.comm.datastruct.DB;

/**
 * A trade control strategy. It starts permissive (tradeable, auto market, largest max lots, no delay or price move) so that SystemDoc can merge strategies into it.
 */
public class TradeCtrlStrategy extends BasicDBData {
	private static final long serialVersionUID = 1379182766435697539L;
	private String strategyId;
	/**
	 * These two flags start at 1 while the other ints start at 0, so a fresh strategy allows
	 * trading and auto market.
	 */
	private int isTradeable = 1;
	private int autoMkt = 1;
	/**
	 * Double.MAX_VALUE stands for no lot limit until a strategy sets one.
	 */
	private double maxLots = Double.MAX_VALUE;
	/**
	 * delay and tradeDelay are separate values. Both start at 0, as does priceMove.
	 */
	private long delay;
	private int priceMove;
	private long tradeDelay;

	public String getStrategyId() {
		return strategyId;
	}

	public void setStrategyId(String strategyId) {
		this.strategyId = strategyId;
	}

	public int getIsTradeable() {
		return isTradeable;
	}

	public void setIsTradeable(int isTradeable) {
		this.isTradeable = isTradeable;
	}

	public int getAutoMkt() {
		return autoMkt;
	}

	public void setAutoMkt(int autoMkt) {
		this.autoMkt = autoMkt;
	}

	public double getMaxLots() {
		return maxLots;
	}

	public void setMaxLots(double maxLots) {
		this.maxLots = maxLots;
	}

	public long getDelay() {
		return delay;
	}

	public void setDelay(long delay) {
		this.delay = delay;
	}

	public int getPriceMove() {
		return priceMove;
	}

	public void setPriceMove(int priceMove) {
		this.priceMove = priceMove;
	}

	public long getTradeDelay() {
		return tradeDelay;
	}

	public void setTradeDelay(long tradeDelay) {
		this.tradeDelay = tradeDelay;
	}
}
