/*
 * Recomputes margin, liquidation margin and floating profit/loss for FundCfdTradePosition entries
 * and writes them into FundRiskData. fixCfdPosition handles each position that has both an
 * instrument and a quote. It picks a close price, stores it on the position, and lets
 * FundTradePositionTool recompute the position with that price and the instrument. It then adds
 * the position's own margin figures to a FundTradePositionFixValue, and calRiskData writes the
 * totals under the riskData lock. Static flags shared across calls control the debug output.
 */
package aex.nlp.fund.fix;

import aex.fund.tool.position.trade.FundTradePositionTool;
import aex.nds.fund.risk.FundRiskData;
import aex.nds.fund.struct.FundInstrument;
import aex.nds.fund.trade.FundCfdTradePosition;

import java.util.LinkedList;
import java.util.Map;

import jedi.v7.quote.common.QuoteData;

public class FundTradePositionFix {
	private static boolean gsIsDebug			= false;
	private static boolean gsIsDebugDetail		= false;	
	
	public static void setDebug(boolean isDebug, boolean isDebugDetail){
		gsIsDebug 		= isDebug;
		gsIsDebugDetail = isDebugDetail;
	}
	
	public static boolean fixCfdPosition(LinkedList<FundCfdTradePosition> cfdPositions,
											FundRiskData riskData,
											Map<String, QuoteData> quoteMap,
											Map<String, FundInstrument> instrumentMap){
		
		// 1. 检查输入
		if (cfdPositions==null ||
			riskData==null ||
			quoteMap==null ||
			instrumentMap==null){
			// A false result means nothing was written. Otherwise the result is true, and the
			// totals become zero if no position matched.
			return false;
		}
			
		FundTradePositionFixValue fixValues = new FundTradePositionFixValue();
		
		// 3. calculate
		FundInstrument instrument = null;
		QuoteData quote = null;
		
		printDebugLine();
		for (FundCfdTradePosition ftPosition : cfdPositions) {
			instrument = instrumentMap.get(ftPosition.getInstrument());
			quote = quoteMap.get(ftPosition.getInstrument());
			
			// Skipped positions are left unmodified and add nothing to the totals.
			if (instrument == null || quote == null){
				continue;				
			}
			
			// A buy closes at the bid and a sell at the ask. For example, with bid 1.2000 and ask
			// 1.2003, a buy gets 1.2000 and a sell gets 1.2003; the price is set on the position
			// before the tool call.
			double closePrice = ftPosition.isBuy()?quote.getBid():quote.getAsk();
			ftPosition.set_closePrice(closePrice);
			
			FundTradePositionTool.fixFundCfdTradePosition(ftPosition, instrument, closePrice);
			
			// Margin here is read from each position as already computed, unlike the other fix
			// classes, which derive it from instrument settings.
			addValue(fixValues, ftPosition);
			
			// 打印信息
			printDebugDetail(ftPosition);
		}
		
		// 5. save value to RiskData
		boolean bResult = calRiskData(fixValues, riskData);
		
		printRiskDataForDebug(riskData);
		
		return bResult;
	}
	
	private static boolean addValue(FundTradePositionFixValue fixValue, 
										FundCfdTradePosition cfdPosition){
		if (fixValue==null || cfdPosition==null) {
			return false;
		}
		
		// 1. 获取各项资金数据
		fixValue.addMargin(cfdPosition.get_margin());
		fixValue.addMarginLiquidation(cfdPosition.get_marginLiquidation());
		fixValue.addFloatPL(cfdPosition.get_floatPL());
		fixValue.addMarketValue(cfdPosition.get_marketValue());
		
		return true;
	}
	
	private static boolean calRiskData(FundTradePositionFixValue fixValue, 
											FundRiskData riskData){
		if (fixValue==null || riskData==null) {
			return false;
		}
		
		// Market value is summed but not written here; the three stored fields are set together
		// under the riskData monitor.
		synchronized (riskData) {
			riskData.setFundUptradeMargin(fixValue.getMargin());
			riskData.setFundUtMarginLiquidation(fixValue.getMarginLiquidation());
			riskData.setFundTPFloatPL(fixValue.getFloatPL());			
		}
		
		return true;
	}
	
	private static void printDebugLine(){
		if (gsIsDebug) System.out.println("=========================================================");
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
		System.out.println("fundMarginLiquidation-> " + riskData.getFundUtMarginLiquidation());
		System.out.println("userBuyMargin---------> " + riskData.getUserBuyPosition());
		System.out.println("userSellMargin--------> " + riskData.getUserSellPosition());
		System.out.println("userBanlance----------> " + riskData.getUserBanlance());
		System.out.println("userEquity------------> " + riskData.getUserEquity());		
		System.out.println("=========================================================");
	}
	
	private static void printDebugDetail(FundCfdTradePosition cfdPosition){
		if (!gsIsDebugDetail) {
			return ;
		}
		
		System.out.println("-------------------------------------");
		System.out.println("----------> " + cfdPosition.getTicket());
		System.out.println("----------> " + cfdPosition.getBankId());
		System.out.println("----------> " + cfdPosition.getInstrument());
		System.out.println("lots------> " + cfdPosition.getLots());
		System.out.println("mktValue--> " + cfdPosition.get_marketValue());
		System.out.println("floatPL---> " + cfdPosition.get_floatPL());
		System.out.println("margin----> " + cfdPosition.get_margin());
		System.out.println("-------------------------------------");
	}
}
