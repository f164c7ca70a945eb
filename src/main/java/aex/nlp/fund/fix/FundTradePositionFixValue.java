/*
 * Running sums for one FundTradePositionFix pass. Each add method increases one total, starting
 * from zero, and the getters return the current sums; there is no reset, so each pass uses a new
 * instance.
 */
package aex.nlp.fund.fix;

public class FundTradePositionFixValue {
	private double fpMarketValue		= 0d; // 市值
	private double fpFloatPL			= 0d; // 所有的 浮动盈利/亏损
	private double fpMargin				= 0d; // 所有的 保证金
	private double fpMarginLiquidation  = 0d; // 所有的 强平保证金
	
	public void addMarketValue(double value){fpMarketValue += value;}
	public void addFloatPL(double value) 	{fpFloatPL += value;}
	public void addMargin(double value) 	{fpMargin += value;}
	public void addMarginLiquidation(double value) {fpMarginLiquidation += value;}
	
	
	public double getMarketValue()			{return fpMarketValue;}
	public double getFloatPL()				{return fpFloatPL;}
	public double getMargin()				{return fpMargin;}
	public double getMarginLiquidation()	{return fpMarginLiquidation;}
}
