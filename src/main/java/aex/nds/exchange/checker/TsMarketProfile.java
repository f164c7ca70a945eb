/*
 * Holds one market's profile row for the trade-state check: its name, its primary bank and three
 * commission percentages, one each for the exchange, the market and the counterparty. isSame keys
 * on market ID alone.
 */
package aex.nds.exchange.checker;

/**
 * A market: name, primary bank and the commission shares of the exchange, the market (MTP) and
 * the counterparty. Key: market ID.
 */
public class TsMarketProfile implements ICheckData {
	private static final long serialVersionUID = 1588237046617034720L;
	private int marketId;
	private String marketName;
	private String primaryBank;
	/**
	 * The three shares are stored independently; nothing here requires them to add up to a total
	 * or stay within any range.
	 */
	private double excPercent;
	private double mtpPercent;
	private double counterpartyPercent;

	public int getMarketId() {return marketId;}
	public void setMarketId(int marketId) {this.marketId = marketId;}
	public String getMarketName() {return marketName;}
	public void setMarketName(String marketName) {this.marketName = marketName;}
	public String getPrimaryBank() {return primaryBank;}
	public void setPrimaryBank(String primaryBank) {this.primaryBank = primaryBank;}
	public double getExcPercent() {return excPercent;}
	public void setExcPercent(double excPercent) {this.excPercent = excPercent;}
	public double getMtpPercent() {return mtpPercent;}
	public void setMtpPercent(double mtpPercent) {this.mtpPercent = mtpPercent;}
	public double getCounterpartyPercent() {return counterpartyPercent;}
	public void setCounterpartyPercent(double value) {this.counterpartyPercent = value;}

	public boolean isSame(ICheckData data) {
		if (!(data instanceof TsMarketProfile))
			return false;
		TsMarketProfile o = (TsMarketProfile) data;
		// Name, bank and percentages are ignored, so a row with changed shares matches the row it
		// updates.
		return marketId == o.marketId;
	}
}
