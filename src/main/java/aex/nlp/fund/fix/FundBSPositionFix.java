/*
 * Recomputes the total margin and floating profit/loss of a list of FundCfdBSPosition entries and
 * writes the totals into FundRiskData. fixCfdPosition looks up each position's instrument and
 * quote by instrument code and skips any position missing either. It reprices each remaining
 * position through FundBSPositionTool.fixQuote with the bid and ask, then adds its values to a
 * FundBSPositionFixValue via addValue. Only the margin and float P/L totals are stored, inside a
 * lock on riskData. The static debug flags set by setDebug control console output and apply to
 * every caller in the process.
 */
package aex.nlp.fund.fix;

import aex.fund.tool.position.trade.FundBSPositionTool;
import aex.nds.fund.risk.FundRiskData;
import aex.nds.fund.struct.FundInstrument;
import aex.nds.fund.trade.FundCfdBSPosition;

import java.util.LinkedList;
import java.util.Map;

import jedi.v7.quote.common.QuoteData;

public class FundBSPositionFix {
	private static boolean gsIsDebug			= false;
	private static boolean gsIsDebugDetail		= false;	
	
	public static void setDebug(boolean isDebug, boolean isDebugDetail){
		gsIsDebug 		= isDebug;
		gsIsDebugDetail = isDebugDetail;
	}
	
	/**
	 * Returns false without touching riskData when any argument is null. Otherwise it returns true
	 * even if every position was skipped, and in that case margin and float P/L are written as 0.
	 */
	public static boolean fixCfdPosition(LinkedList<FundCfdBSPosition> cfdPositions,
											FundRiskData riskData,
											Map<String, QuoteData> quoteMap,
											Map<String, FundInstrument> instrumentMap){

		// 1. 检查输入
		if (cfdPositions == null ||
			riskData == null ||
			quoteMap == null ||
			instrumentMap == null){
			return false;
		}
				
		FundBSPositionFixValue fixValue = new FundBSPositionFixValue();
		
		// 3. calculate
		FundInstrument 	instrument = null;
		QuoteData 		quote = null;
		
		printDebugLine();
		for (FundCfdBSPosition fcp : cfdPositions) {
			instrument = instrumentMap.get(fcp.getInstrument());
			quote = quoteMap.get(fcp.getInstrument());
			
			if (instrument==null || quote==null) {
				continue;
			}
			
			// The quote and instrument maps are read directly here, without the copy-under-lock
			// step that FundPositionFix performs.
			FundBSPositionTool.fixQuote(fcp, quote.getBid(), quote.getAsk());
			addValue(fixValue, instrument, fcp);
			printDebugDetail(fcp);
		}		
		
		// 4. save value to RiskData
		synchronized (riskData) {
			riskData.setFundPosition(fixValue.getTotalMargin());
			riskData.setFundBSFloatPL(fixValue.getTotalFloatPL());
		}
		
		printRiskDataForDebug(riskData);
		
		return true;
	}
	
	private static boolean addValue(FundBSPositionFixValue fixValue,
										FundInstrument 		fundInstrument,
										FundCfdBSPosition 	cfdPosition){
		if (fixValue==null || fundInstrument==null || cfdPosition==null) {
			return false;
		}
		
		// 1. 获取各项资金数据
		double dMargin = 0;
		// margin type 1: margin per lot, otherwise a rate of the market value
		if(fundInstrument.getMarginType()==1){
			dMargin = dMargin + Math.abs(cfdPosition.getLots())*fundInstrument.getOpenMargin();
		}else{
			dMargin = dMargin + Math.abs(cfdPosition.get_marketValue())*fundInstrument.getOpenMargin();
		}

		fixValue.addMargin(dMargin);
		// Lots and market value are summed here, but fixCfdPosition reads only the margin and
		// float P/L totals.
		fixValue.addLots(cfdPosition.getLots());
		fixValue.addFloatPL(cfdPosition.get_FloatPL());
		fixValue.addMarketValue(cfdPosition.get_marketValue());
		
		return true;
	}
	
	// debug
	private static void printDebugLine(){
		if (gsIsDebug) System.out.println("=========================================================");
	}
	
	private static void printDebugDetail(FundCfdBSPosition fcp){
		if (!gsIsDebugDetail) {
			return ;
		}
		
		System.out.println("-------------------------------------------");
		System.out.println("--------------> " + fcp.getBankId());
		System.out.println("--------------> " + fcp.getInstrument());
		System.out.println("");
		System.out.println("lots_u_buy ---> " + fcp.getLots_user_buy());
		System.out.println("lots_u_sell---> " + fcp.getLots_user_sell());
		System.out.println("lots_a_buy ---> " + fcp.getLots_accept_buy());
		System.out.println("lots_a_sell---> " + fcp.getLots_accept_sell());
		System.out.println("pl_user-------> " + fcp.getProfitloss_user());
		System.out.println("pl_accept-----> " + fcp.getProfitloss_accept());
		System.out.println("pl_uptrade----> " + fcp.getProfitloss_uptrade());
		System.out.println("");
		System.out.println("mv_all\t   ---> " + fcp.get_marketValue());
		System.out.println("mv_user    ---> " + fcp.get_marketValue_user());
		System.out.println("mv_accept  ---> " + fcp.get_marketValue_accept());
		System.out.println("-------------------------------------------");
	}
	
	private static void printRiskDataForDebug(FundRiskData riskData){
		if (!gsIsDebug) {
			return ;
		}
		
		System.out.println("fundBanlance----------> " + riskData.getFundBanlance());
		System.out.println("fundEquity------------> " + riskData.getFundEquity());
		System.out.println("fundBSFloatPL---------> " + riskData.getFundBSFloatPL());
		System.out.println("fundTPFloatPL---------> " + riskData.getFundTPFloatPL());
		System.out.println("fundUptradeMargin-----> " + riskData.getFundUptradeMargin());
		System.out.println("userBuyMargin---------> " + riskData.getUserBuyPosition());
		System.out.println("userSellMargin--------> " + riskData.getUserSellPosition());
		System.out.println("userBanlance----------> " + riskData.getUserBanlance());
		System.out.println("userEquity------------> " + riskData.getUserEquity());
		System.out.println("=========================================================");
	}
}
