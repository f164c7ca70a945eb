/*
 * Running sums for one FundBSPositionFix pass. Each add method increases one total, starting from
 * zero, and there is no reset.
 */
package aex.nlp.fund.fix;

public class FundBSPositionFixValue {
	private double fpMarketValue		= 0d; // 市值
	private double fpTotalFloatPL		= 0d; // 所有的 浮动盈利/亏损
	private double fpTotalMargin		= 0d; // 所有的 保证金
	private double fpTotalLots			= 0d; // 所有的 交易量
	
	public void addMarketValue(double value){fpMarketValue += value;}
	public void addLots(double value) 		{fpTotalLots += value;}
	public void addFloatPL(double value) 	{fpTotalFloatPL += value;}
	public void addMargin(double value) 	{fpTotalMargin += value;}
	
	public double getMarketValue(){return fpMarketValue;}
	public double getTotalFloatPL(){return fpTotalFloatPL;}
	public double getTotalLots(){return fpTotalLots;}
	public double getTotalMargin(){return fpTotalMargin;}
}
