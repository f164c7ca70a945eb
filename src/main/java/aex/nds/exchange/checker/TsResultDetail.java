/*
 * Holds the breakdown behind a TsResult. For both the exchange and the market (MTP) it keeps the
 * bank code, the commission percent, the active commission account and a state, with the market's
 * primary bank added. It then lists one TsResultDetailFund per fund. It is a plain serializable
 * value with no logic, and its states are free-form strings, unlike the int states of TsResult and
 * TsResultDetailFund.
 */
package aex.nds.exchange.checker;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Details of a TsResult: the exchange's and the market's commission account state at the bank,
 * and one detail per fund of the market.
 */
public class TsResultDetail implements Serializable {
	private static final long serialVersionUID = 3090616377436107148L;
	private String excBankCode;
	private double excCommisionPercent;
	/**
	 * The active account is kept as a String, not as the long account number that
	 * TsExcVirtualAccount stores.
	 */
	private String excActiveCommisionAccount;
	private String excState;
	private String mtpBankCode;
	/**
	 * Stored next to mtpBankCode, so the result shows both the bank that was checked and the bank
	 * the market names as primary.
	 */
	private String mtpPrimaryBank;
	private double mtpCommisionPercent;
	private String mtpActiveCommisionAccount;
	private String mtpState;
	/**
	 * Declared as ArrayList, which is Serializable, so the list and its TsResultDetailFund
	 * elements serialize with the detail; it is null until set.
	 */
	private ArrayList<TsResultDetailFund> fundDetails;

	public String getExcBankCode() {return excBankCode;}
	public void setExcBankCode(String excBankCode) {this.excBankCode = excBankCode;}
	public double getExcCommisionPercent() {return excCommisionPercent;}
	public void setExcCommisionPercent(double value) {this.excCommisionPercent = value;}
	public String getExcActiveCommisionAccount() {return excActiveCommisionAccount;}
	public void setExcActiveCommisionAccount(String value) {this.excActiveCommisionAccount = value;}
	public String getExcState() {return excState;}
	public void setExcState(String excState) {this.excState = excState;}
	public String getMtpBankCode() {return mtpBankCode;}
	public void setMtpBankCode(String mtpBankCode) {this.mtpBankCode = mtpBankCode;}
	public String getMtpPrimaryBank() {return mtpPrimaryBank;}
	public void setMtpPrimaryBank(String mtpPrimaryBank) {this.mtpPrimaryBank = mtpPrimaryBank;}
	public double getMtpCommisionPercent() {return mtpCommisionPercent;}
	public void setMtpCommisionPercent(double value) {this.mtpCommisionPercent = value;}
	public String getMtpActiveCommisionAccount() {return mtpActiveCommisionAccount;}
	public void setMtpActiveCommisionAccount(String value) {this.mtpActiveCommisionAccount = value;}
	public String getMtpState() {return mtpState;}
	public void setMtpState(String mtpState) {this.mtpState = mtpState;}
	public ArrayList<TsResultDetailFund> getFundDetails() {return fundDetails;}
	public void setFundDetails(ArrayList<TsResultDetailFund> fundDetails) {this.fundDetails = fundDetails;}
}
