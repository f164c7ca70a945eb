/*
 * Recomputes margin and floating profit/loss for FundCfdPosition entries and writes the totals
 * into FundRiskData. fixCfdPosition first copies the instrument and quote maps while holding each
 * map's lock. It then reprices each position from those copies and groups the position's float
 * P/L, market value and lots by instrument code into FundPositionFixValue objects. calRiskData
 * turns each group into a margin, using the margin type and open margin captured when that group
 * was created, and stores the sums under the riskData lock.
 */
package aex.nlp.fund.fix;

import aex.fund.tool.position.tool.FundPositionTool;
import aex.nds.fund.risk.FundRiskData;
import aex.nds.fund.struct.FundInstrument;
import aex.nds.fund.uptrade.FundCfdPosition;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import jedi.v7.quote.common.QuoteData;

public class FundPositionFix {
	/**
	 * Tolerance below which net lots count as zero in rate-based margin.
	 */
	private static double gsDoubleZero	= 1e-9;
	private static boolean gsIsDebug			= false;
	private static boolean gsIsDebugDetail		= false;
	
	public static void setDebug(boolean isDebug, boolean isDebugDetail){
		gsIsDebug 		= isDebug;
		gsIsDebugDetail = isDebugDetail;
	}
	
	public static boolean fixCfdPosition(LinkedList<FundCfdPosition> cfdPositions,
											FundRiskData riskData,
											Map<String, QuoteData> quoteMap,
											Map<String, FundInstrument> instrumentMap){

		// 1. 检查输入
		if (cfdPositions==null ||
			riskData==null ||
			quoteMap==null ||
			instrumentMap==null){
			// Returns false only for null arguments; otherwise it returns the result of
			// calRiskData.
			return false;
		}
			
		// 2. copy quoteMap and instrumentMap
		HashMap<String, QuoteData> temQuoteMap = new HashMap<String, QuoteData>();
		HashMap<String, FundInstrument> temInstrumentMap= new HashMap<String, FundInstrument>();
		
		// Each map is copied under its own monitor, so threads that lock the same map can update
		// it while the loop reads only the copies.
		synchronized (instrumentMap) {
			temInstrumentMap.putAll(instrumentMap);
		}
		
		synchronized (quoteMap) {
			temQuoteMap.putAll(quoteMap);
		}
		
		// 3. calculate
		HashMap<String, FundPositionFixValue> fixValueMap = new HashMap<String, FundPositionFixValue>();
		FundInstrument 	instrument = null;
		QuoteData 		quote = null;
		
		if (gsIsDebug) System.out.println("=========================================================");
		
		for (FundCfdPosition fcp : cfdPositions) {
			instrument = temInstrumentMap.get(fcp.getInstrument());
			quote = temQuoteMap.get(fcp.getInstrument());
			
			if (instrument==null || quote==null) {
				continue;
			}
			
			FundPositionTool.fixQuote(fcp, instrument.getDigits(), quote.getBid(), quote.getAsk());
			// Margin is not computed per position here but per instrument after summing, so lots
			// of opposite sign in one instrument offset each other.
			addValue(fixValueMap, instrument, fcp.get_FloatPL(), fcp.get_marketValue(), fcp.getLots());
			
			// 打印信息
			if (gsIsDebugDetail){
				System.out.println("-------------------------------------");
				System.out.println("-----> " + fcp.getBankId());
				System.out.println("-----> " + fcp.getInstrument());
				System.out.println("-----> " + quote.getBid() + ", " + quote.getAsk());
				System.out.println("");
				System.out.println("TL---> " + fcp.getLots());
				System.out.println("UL---> " + fcp.getLots_user());
				System.out.println("UP---> " + fcp.getLots_uptrade());
				System.out.println("AL---> " + fcp.getLots_accept());
				System.out.println("");
				System.out.println("TV---> " + fcp.get_marketValue());
				System.out.println("UV---> " + fcp.get_marketValue_user());
				System.out.println("UP---> " + fcp.get_marketValue_uptrade());
				System.out.println("AV---> " + fcp.get_marketValue_accept());
				System.out.println("-------------------------------------");
			}	
			
		}

		// 4. calculate the value to risk data
		boolean bResult = calRiskData(fixValueMap, riskData);			
		
		// 5.打印信息
		if (gsIsDebug){			
			System.out.println("fundBanlance----------> " + riskData.getFundBanlance());
			System.out.println("fundEquity------------> " + riskData.getFundEquity());
			System.out.println("totalFloatProfitloss--> " + (riskData.getFundEquity()-riskData.getFundBanlance()) );
			System.out.println("totalPositionMargin---> " + riskData.getFundPosition());
			System.out.println("userBuyMargin---------> " + riskData.getUserBuyPosition());
			System.out.println("userSellMargin--------> " + riskData.getUserSellPosition());
			System.out.println("userBanlance----------> " + riskData.getUserBanlance());
			System.out.println("userEquity------------> " + riskData.getUserEquity());		
			System.out.println("=========================================================");	
		}
		
		fixValueMap.clear();
		temQuoteMap.clear();
		temInstrumentMap.clear();
		
		return bResult;
	}
	
	private static boolean addValue(HashMap<String, FundPositionFixValue> fixValueMap,
										FundInstrument 		fundInstrument,
										double 				floatPL,
										double 				marketValue,
										double 				lots){
		if (fixValueMap==null || fundInstrument==null) {
			return false;
		}
		
		// 1. 获取各项资金数据
		FundPositionFixValue fixValue = fixValueMap.get(fundInstrument.getInstrument());
		if (fixValue==null){
			// The margin type and open margin come from the first position seen for this
			// instrument code; later positions only add to the sums.
			fixValue = new FundPositionFixValue(fundInstrument.getMarginType(), fundInstrument.getOpenMargin());
			fixValueMap.put(fundInstrument.getInstrument(), fixValue);
		}			

		fixValue.addFloatPL(floatPL);
		fixValue.addLots(lots);
		fixValue.addMarketValue(marketValue);
		
		return true;
	}
	
	private static boolean calRiskData(HashMap<String, FundPositionFixValue> fixValueMap,
										FundRiskData riskData){
		if (fixValueMap == null || riskData == null) {
			return false;
		}
		
		double totalFloatPL					= 0d;
		double totalPositionMargin			= 0d;

		for (FundPositionFixValue fixValue : fixValueMap.values()) {
			
			// margin type 1: margin per lot, otherwise a rate of the market value
			if(fixValue.getMarginType()==1){
				totalPositionMargin = totalPositionMargin + Math.abs(fixValue.getLots())*fixValue.getMarginSetting();
			}else if(Math.abs(fixValue.getLots()) > gsDoubleZero){
				totalPositionMargin = totalPositionMargin + Math.abs(fixValue.getMarketValue())*fixValue.getMarginSetting();
			}
			// Float P/L is added for every group, including groups that add no margin.
			totalFloatPL		= totalFloatPL + fixValue.getFloatPL();

		}
		
		synchronized (riskData) {
			riskData.setFundPosition(totalPositionMargin);
			riskData.setFundBSFloatPL(totalFloatPL);
		}
		
		return true;
	}
}
