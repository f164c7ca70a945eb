/*
 * Converts a count of points to a price from a number of decimal places; digits 4 and range 5 give
 * about 0.0005.
 */
package aex.nlp.fund.util;

/**
 * 根据价格精度计算点差
 * */
public final class PriceUtil
{
	/**
	 * 返回一个点的价格，根据小数位数，如2-->0.01
	 * */
	public static double getSpreadPrice(int digits)
	{
		return Math.pow(10, -digits);
	}
	
	/**
	 * 返回range个点的价格，根据小数位数
	 * */
	public static double getSpreadRangePrice(int digits, int range)
	{
		return getSpreadPrice(digits) * range;
	}
}
