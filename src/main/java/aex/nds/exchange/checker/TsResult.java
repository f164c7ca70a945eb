/*
 * Carries the outcome of the trade-state check for one market at one bank as a plain serializable
 * value with no logic. The market and bank fields name the pair, and detailResult holds the
 * breakdown by account and by fund.
 */
package aex.nds.exchange.checker;

import java.io.Serializable;

/**
 * Trade-state check result of one market at one bank: state 1 when all is in order, 3 when
 * something is missing, with the details.
 */
public class TsResult implements Serializable {
	private static final long serialVersionUID = -1405733279216184506L;
	private int marketId;
	private String marketName;
	private String bankCode;
	private boolean bankClose;
	/**
	 * Any int is accepted; no setter limits it to the states named in the class comment.
	 */
	private int state;
	/**
	 * Null until setDetailResult is called.
	 */
	private TsResultDetail detailResult;

	public int getMarketId() {return marketId;}
	public void setMarketId(int marketId) {this.marketId = marketId;}
	public String getMarketName() {return marketName;}
	public void setMarketName(String marketName) {this.marketName = marketName;}
	public String getBankCode() {return bankCode;}
	public void setBankCode(String bankCode) {this.bankCode = bankCode;}
	public boolean isBankClose() {return bankClose;}
	public void setBankClose(boolean bankClose) {this.bankClose = bankClose;}
	public int getState() {return state;}
	public void setState(int state) {this.state = state;}
	public TsResultDetail getDetailResult() {return detailResult;}
	public void setDetailResult(TsResultDetail detailResult) {this.detailResult = detailResult;}
}
