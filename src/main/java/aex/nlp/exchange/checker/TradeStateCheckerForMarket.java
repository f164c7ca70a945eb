/*
 * Checks each running bank against each market profile for exchange, market and per-fund
 * commission virtual accounts, building one TsResult per bank-market pair. initForMarket copies
 * the nine input lists, turning null into empty, and passes them to the inherited init.
 * setChangedData then applies incremental changes to the inherited collections, and doCheck
 * rebuilds tsResultArray, which getTsResultArray returns. checkAllItems drives checkMarketBank,
 * which runs checkExc, checkMarket and checkFunds in that order on one shared TsResultDetail. Each
 * check can move the result's state from 1 to 3, and a false from any step stops the whole run.
 */
package aex.nlp.exchange.checker;

import aex.nds.exchange.checker.ICheckData;
import aex.nds.exchange.checker.TsBankConfig;
import aex.nds.exchange.checker.TsExcVirtualAccount;
import aex.nds.exchange.checker.TsFundBank;
import aex.nds.exchange.checker.TsFundProfile;
import aex.nds.exchange.checker.TsFundProfitPercent;
import aex.nds.exchange.checker.TsFundVirtualAccount;
import aex.nds.exchange.checker.TsMarketFundRelation;
import aex.nds.exchange.checker.TsMarketProfile;
import aex.nds.exchange.checker.TsMarketVirtualAccount;
import aex.nds.exchange.checker.TsResult;
import aex.nds.exchange.checker.TsResultDetail;
import aex.nds.exchange.checker.TsResultDetailFund;
import aex.nlp.base.util.StringUtil;

import java.util.ArrayList;

/**
 * 报表的TradeState相关信息检查模块，分市场进行检查
 */
public class TradeStateCheckerForMarket extends TradeStateChecker 
{
	/**
	 * Null until doCheck first runs, then replaced by a new list on every call. If a check fails
	 * midway, it keeps the results added before the failure.
	 */
	private ArrayList<TsResult> tsResultArray;
	
	public void initForMarket(ArrayList<TsBankConfig> bankConfigs,
			ArrayList<TsExcVirtualAccount> excVirtualAccounts,
			ArrayList<TsFundBank> fundBanks,
			ArrayList<TsFundProfile> fundProfiles,
			ArrayList<TsFundProfitPercent> fundProfitPercents,
			ArrayList<TsFundVirtualAccount> fundVirtualAccounts,
			ArrayList<TsMarketProfile> marketProfiles,
			ArrayList<TsMarketVirtualAccount> marketVirtualAccounts,
			ArrayList<TsMarketFundRelation> marketFundRelations)
	{
		// Each argument is copied into a new list, so a null argument reaches init as an empty
		// list rather than as null.
		ArrayList<TsBankConfig> tBankConfigs = new ArrayList<TsBankConfig>();
		ArrayList<TsExcVirtualAccount> tExcVirtualAccounts = new ArrayList<TsExcVirtualAccount>();
		ArrayList<TsFundBank> tFundBanks = new ArrayList<TsFundBank>();
		ArrayList<TsFundProfile> tFundProfiles = new ArrayList<TsFundProfile>();
		ArrayList<TsFundProfitPercent> tFundProfitPercents = new ArrayList<TsFundProfitPercent>();
		ArrayList<TsFundVirtualAccount> tFundVirtualAccounts = new ArrayList<TsFundVirtualAccount>();
		ArrayList<TsMarketProfile> tMarketProfiles = new ArrayList<TsMarketProfile>();
		ArrayList<TsMarketVirtualAccount> tMarketVirtualAccounts = new ArrayList<TsMarketVirtualAccount>();
		ArrayList<TsMarketFundRelation> tMarketFundRelations = new ArrayList<TsMarketFundRelation>();
		
		if(bankConfigs != null){
			tBankConfigs.addAll(bankConfigs);
		}
		
		if(excVirtualAccounts != null){
			tExcVirtualAccounts.addAll(excVirtualAccounts);
		}

		if(fundBanks != null){
			tFundBanks.addAll(fundBanks);
		}
		
		if(fundProfiles != null){
			tFundProfiles.addAll(fundProfiles);
		}
		
		if(fundProfitPercents != null){
			tFundProfitPercents.addAll(fundProfitPercents);
		}
		
		if(fundVirtualAccounts != null){
			tFundVirtualAccounts.addAll(fundVirtualAccounts);
		}
		
		if(marketProfiles != null){
			tMarketProfiles.addAll(marketProfiles);
		}
		
		if(marketVirtualAccounts != null){
			tMarketVirtualAccounts.addAll(marketVirtualAccounts);
		}
		
		if(marketFundRelations != null){
			tMarketFundRelations.addAll(marketFundRelations);
		}

		init(tBankConfigs, tExcVirtualAccounts, tFundBanks, tFundProfiles, tFundProfitPercents, 
				tFundVirtualAccounts, null, tMarketProfiles, tMarketVirtualAccounts, tMarketFundRelations);
	}
	
	/**
	 * Calls removeMarketFundRelation only for a positive market id, and does so before dataList is
	 * applied, so relations in dataList are added after it runs. Always returns true, including
	 * for a null or empty dataList.
	 */
	public boolean setChangedData(int marketIdForClearRelation, ArrayList<ICheckData> dataList)
	{
		if(marketIdForClearRelation > 0){
			removeMarketFundRelation(marketIdForClearRelation);
		}
		
		if(dataList == null || dataList.size() == 0){
			return true;
		}

		// Each item goes to the modifyData overload for its runtime type; null items and types not
		// listed here are skipped.
		for(ICheckData data : dataList){
			if(data == null){
				continue;
			}
			
			if(data instanceof TsBankConfig){
				modifyData((TsBankConfig)data);
			}else if(data instanceof TsExcVirtualAccount){
				modifyData((TsExcVirtualAccount)data);
			}else if(data instanceof TsFundBank){
				modifyData((TsFundBank)data);
			}else if(data instanceof TsFundProfile){
				modifyData((TsFundProfile)data);
			}else if(data instanceof TsFundProfitPercent){
				modifyData((TsFundProfitPercent)data);
			}else if(data instanceof TsFundVirtualAccount){
				modifyData((TsFundVirtualAccount)data);
			}else if(data instanceof TsMarketProfile){
				modifyData((TsMarketProfile)data);
			}else if(data instanceof TsMarketVirtualAccount){
				modifyData((TsMarketVirtualAccount)data);
			}else if(data instanceof TsMarketFundRelation){
				// Relations are appended to the inherited list directly instead of going through
				// modifyData, so a relation already present is added again unless the market id
				// above cleared it.
				tsMarketFundRelations.add((TsMarketFundRelation) data);
			}
		}
		
		return true;
	}
	
	/**
	 * Returns true without building any result when bank configs or market profiles are null,
	 * leaving tsResultArray empty. Returns false when any check fails or an exception is thrown.
	 */
	public boolean doCheck()
	{
		try{
			System.out.println("TradeStateCheckerForMarket, doCheck BEGIN!");
			long sTime = System.currentTimeMillis();
			tsResultArray = new ArrayList<TsResult>();
			
			if(tsBankConfigs == null){
				System.out.println("TradeStateCheckerForMarket.doCheck, tsBankConfigs is null.");
				return true;
			}
			
			if(tsMarketProfiles == null){
				System.out.println("TradeStateCheckerForMarket.doCheck, tsMarketProfile is null.");
				return true;
			}

			if(checkAllItems()){
				long eTime = System.currentTimeMillis();
				System.out.println("TradeStateCheckerForMarket, doCheck SUCCESS!");
				System.out.println("TradeStateCheckerForMarket, useTime:" + (eTime - sTime) + ", size:" + tsResultArray.size());
				return true;
			}else{
				System.out.println("TradeStateCheckerForMarket, doCheck FAILED!!");
				return false;
			}
		}catch(Exception ex){
			System.out.println("TradeStateCheckerForMarket, doCheck EXCEPTION!!");
			ex.printStackTrace();
			return false;
		}
	}
	
	public ArrayList<TsResult> getTsResultArray()
	{
		return tsResultArray;
	}
	
	/**
	 * Only banks whose running flag is 1 and whose bank ID is non-empty take part, and each is
	 * paired with every market profile. For example, 2 such banks and 3 markets yield 6 results. A
	 * pair's result is added only after its checks pass, and the first failing pair returns false
	 * at once.
	 */
	private boolean checkAllItems()
	{
		for(TsBankConfig bCfg : tsBankConfigs){
			if(bCfg.getRunning() != 1){
				continue;
			}
			
			if(StringUtil.isEmptyString(bCfg.getBankID())){
				continue;
			}
			
			for(TsMarketProfile mp : tsMarketProfiles){
				TsResult rlt = new TsResult();
				rlt.setMarketId(mp.getMarketId());
				rlt.setMarketName(mp.getMarketName());
				rlt.setBankCode(bCfg.getBankID());
				rlt.setBankClose(bCfg.isClosed());
				// State starts at 1, and the checks below only ever set it to 3, never back to 1.
				rlt.setState(1);
				
				if(!checkMarketBank(bCfg, mp, rlt)){
					return false;
				}
				
				tsResultArray.add(rlt);
			}
		}
		
		return true;
	}
	
	private boolean checkMarketBank(TsBankConfig bCfg, TsMarketProfile mProfile, TsResult rlt)
	{
		// The detail must exist before the checks run, because checkExc and checkMarket read and
		// fill it without a null check.
		if(rlt.getDetailResult() == null){
			rlt.setDetailResult(new TsResultDetail());
		}
		
		if(!checkExc(bCfg, mProfile, rlt)){
			System.out.println("TradeStateCheckerForMarket.checkMarketBank, checkExc failed.");
			return false;
		}
		
		if(!checkMarket(bCfg, mProfile, rlt)){
			System.out.println("TradeStateCheckerForMarket.checkMarketBank, checkMarket failed.");
			return false;
		}
		
		if(!checkFunds(bCfg, mProfile, rlt)){
			System.out.println("TradeStateCheckerForMarket.checkMarketBank, checkFund failed.");
			return false;
		}
		
		return true;
	}
	
	/**
	 * Always returns true. The exchange account is looked up by bank ID alone, not by market. A
	 * found account, or a commission percent below gZero, counts as normal. Otherwise no active
	 * account is reported and the state becomes 3.
	 */
	private boolean checkExc(TsBankConfig bCfg, TsMarketProfile mProfile, TsResult rlt)
	{
		TsResultDetail detailResult = rlt.getDetailResult();
		detailResult.setExcBankCode(bCfg.getBankID());
		detailResult.setExcCommisionPercent(mProfile.getExcPercent());
		
		TsExcVirtualAccount virAccount = getActiveExcCommVirtualAccount(bCfg.getBankID());
		if(virAccount != null){
			detailResult.setExcActiveCommisionAccount(Long.toString(virAccount.getExcAccount()));
			detailResult.setExcState("Normally");
			return true;
		}
		
		// A percent below gZero counts as zero to allow for floating-point error. With no
		// commission due, a missing account is not an error.
		if(mProfile.getExcPercent() < gZero){
			detailResult.setExcActiveCommisionAccount("");
			detailResult.setExcState("Normally");
			return true;
		}
		
		detailResult.setExcActiveCommisionAccount("");
		detailResult.setExcState("NoActiveCommisionAccount");
		rlt.setState(3);
		return true;
	}
	
	/**
	 * Always returns true. It tries the market's account for this bank first, then treats a
	 * percent below gZero as normal. Only an open bank whose ID differs case-insensitively from
	 * the market's primary bank then falls back to the primary bank's account. Example: open bank
	 * B, primary P, no account for B but one for P reports P's account as normal. If B is closed,
	 * there is no fallback and the state becomes 3.
	 */
	private boolean checkMarket(TsBankConfig bCfg, TsMarketProfile mProfile, TsResult rlt)
	{
		TsResultDetail detailResult = rlt.getDetailResult();
		detailResult.setMtpBankCode(bCfg.getBankID());
		detailResult.setMtpPrimaryBank(mProfile.getPrimaryBank());
		detailResult.setMtpCommisionPercent(mProfile.getMtpPercent());
		
		TsMarketVirtualAccount virAccount = getActiveMtpCommVirtualAccount(mProfile.getMarketId(), bCfg.getBankID());
		if(virAccount != null){
			detailResult.setMtpActiveCommisionAccount(Long.toString(virAccount.getMtpAccount()));
			detailResult.setMtpState("Normally");
			return true;
		}
		
		if(mProfile.getMtpPercent() < gZero){
			detailResult.setMtpActiveCommisionAccount("");
			detailResult.setMtpState("Normally");
			return true;
		}
		
		if(!bCfg.isClosed()){
			// The bank ID cannot be null or empty here, because checkAllItems skips such banks.
			if(bCfg.getBankID().equalsIgnoreCase(mProfile.getPrimaryBank())){
				//已经检查过了
			}else{
				//检查主银行
				virAccount = getActiveMtpCommVirtualAccount(mProfile.getMarketId(), mProfile.getPrimaryBank());
				if(virAccount != null){
					detailResult.setMtpActiveCommisionAccount(Long.toString(virAccount.getMtpAccount()));
					detailResult.setMtpState("Normally");
					return true;
				}
			}
		}
		
		detailResult.setMtpActiveCommisionAccount("");
		detailResult.setMtpState("NoActiveCommisionAccount");
		rlt.setState(3);
		return true;
	}
	
	/**
	 * A market with no funds sets state 3 at once. Otherwise each fund adds one detail, and the
	 * state becomes 3 unless every detail reports a valid state.
	 */
	private boolean checkFunds(TsBankConfig bCfg, TsMarketProfile mProfile, TsResult rlt)
	{
		TsResultDetail detailResult = rlt.getDetailResult();
		if (detailResult == null) {
			System.out.println("TradeStateCheckerForMarket.checkFunds, detailResult is null.");
			return false;
		}
		
		if (detailResult.getFundDetails() == null) {
        	detailResult.setFundDetails(new ArrayList<TsResultDetailFund>());
        }
		
		ArrayList<TsFundProfile> mktFunds = getFundProfileByMarket(mProfile.getMarketId());
		if(mktFunds == null || mktFunds.size() == 0){
			//该交易市场没有任何交易品种
			rlt.setState(3);
			return true;
		}

		for(TsFundProfile fProfile : mktFunds){
			if(!checkFund(bCfg, mProfile, fProfile, rlt)){
				System.out.println("TradeStateCheckerForMarket.checkFund, failed: " + fProfile.getFundId());
				return false;
			}
		}
		
		// Example: 3 fund details with 2 valid and 1 not give errorSize 1, so the state becomes 3.
		// All 3 valid leave the default 1.
		int validSize = 0;
		int errorSize = 0;
		ArrayList<TsResultDetailFund> fundDetails = rlt.getDetailResult().getFundDetails();
		for (TsResultDetailFund fd : fundDetails) {
			if(fd.isValidState()){
				validSize++;
			}else{
				errorSize++;
			}
		}
		
		if(validSize == 0){
			rlt.setState(3);
		}else if(errorSize > 0){
			rlt.setState(3);
		}else{
			//nothing to do, same as default
		}
		
		return true;
	}
	
	/**
	 * The detail is added before the bank lookups, so a fund that fails them is still reported,
	 * with stateBank 0 and no binding checks. Always returns true.
	 */
	private boolean checkFund(TsBankConfig bCfg, TsMarketProfile mProfile, TsFundProfile fProfile, TsResult rlt)
	{
		ArrayList<TsResultDetailFund> fundDetails = rlt.getDetailResult().getFundDetails();
		TsResultDetailFund fDetail = new TsResultDetailFund();
		fDetail.setFundId(fProfile.getFundId());
		fDetail.setFundName(fProfile.getFundName());
		fDetail.setBankCode(bCfg.getBankID());
		fDetail.setPrimaryBank(fProfile.getPrimaryBank());
		// The commission percent comes from the market's counterparty percent, not from the fund
		// profile.
		fDetail.setCommisionPercent(mProfile.getCounterpartyPercent());
		fDetail.setStateBank(1);
		fDetail.setStateOwner(0);
		fDetail.setStateCommision(0);
		fDetail.setStateInterest(0);
		fDetail.setStateAdjust(0);
		fDetail.setStateOther(0);
		fundDetails.add(fDetail);
		
		// A closed bank needs an opened fund-bank record for this bank. An open bank prefers the
		// fund's primary bank: when that record is opened, the detail's bank code switches to the
		// primary bank, and the binding checks below use it. Otherwise this bank must be opened
		// for the fund.
		if(bCfg.isClosed()){
			TsFundBank fBank = getFundBank(fProfile.getFundId(), bCfg.getBankID());
			if(fBank == null || !fBank.isOpened()){
				fDetail.setStateBank(0);
				return true;
			}
		}else{
			TsFundBank fBank = getFundBank(fProfile.getFundId(), fProfile.getPrimaryBank());
			if(fBank != null && fBank.isOpened()){
				fDetail.setBankCode(fProfile.getPrimaryBank());
			}else{
				fBank = getFundBank(fProfile.getFundId(), bCfg.getBankID());
				if(fBank == null || !fBank.isOpened()){
					fDetail.setStateBank(0);
					return true;
				}
			}
		}
		
		// The fund's own bindings use partner 0 and pass 1 to the addState methods. Partner
		// bindings pass 16 to the same methods, starting from the zeros set above.
		checkFundBound(fDetail);

		checkPartnerBound(fDetail);
		
		return true;
	}
	
	private void checkFundBound(TsResultDetailFund fDetail)
	{
		checkVirtualBound(fDetail, 0, 1);
	}
	
	/**
	 * Returns without checking when the fund has no profit-percent rows.
	 */
	private void checkPartnerBound(TsResultDetailFund fDetail)
	{
		int partner;
		ArrayList<TsFundProfitPercent> profitPercents = getFundProfitPercentByFund(fDetail.getFundId());
		if(profitPercents == null || profitPercents.size() == 0){
			return;
		}
		
		for(TsFundProfitPercent fpp : profitPercents){
			partner = fpp.getPartnerId();
			// Partner ids of 0 or less are skipped, so partner 0, already checked for the fund
			// itself, is not checked again here.
			if(partner <= 0){
				continue;
			}
			
			// A partner's bindings are checked only when at least one of its shares is above the
			// gZero tolerance.
			if(	fpp.getAdjustPercent() > gZero ||
				fpp.getCommissionPercent() > gZero ||
				fpp.getInterestPercent() > gZero ||
				fpp.getOwnerPercent() > gZero ||
				fpp.getOtherFeePercent() > gZero){
				checkVirtualBound(fDetail, partner, 16);
			}
		}
	}
	
	/**
	 * Looks up five virtual account types for the same fund, partner and bank code: 1002 feeds the
	 * owner state, 1001 commission, 1003 interest, 1004 adjust and 1005 other. Each unbound type
	 * passes the given state value to its addState method.
	 */
	private void checkVirtualBound(TsResultDetailFund fDetail, int partner, int state)
	{
		int fundId = fDetail.getFundId();
		String bankCode = fDetail.getBankCode();

		if(!isBoundVirtualAccount(fundId, partner, bankCode, 1002)){
			fDetail.addStateOwner(state);
		}
		
		if(!isBoundVirtualAccount(fundId, partner, bankCode, 1001)){
			fDetail.addStateCommision(state);
		}
		
		if(!isBoundVirtualAccount(fundId, partner, bankCode, 1003)){
			fDetail.addStateInterest(state);
		}
		
		if(!isBoundVirtualAccount(fundId, partner, bankCode, 1004)){
			fDetail.addStateAdjust(state);
		}
		
		if(!isBoundVirtualAccount(fundId, partner, bankCode, 1005)){
			fDetail.addStateOther(state);
		}
	}
	
	/**
	 * Returns false both when no record matches and when the record's bind account is -1.
	 */
	private boolean isBoundVirtualAccount(int fundId, int partner, String bankCode, int virtualType)
	{
		TsFundVirtualAccount va = getFundVirtualAccount(fundId, partner, bankCode, virtualType);
		if(va == null){
			return false;
		}

		// -1 marks a virtual account with no bound account
		if(va.getBindAccount() == -1L){
			return false;
		}
		
		return true;
	}
}
