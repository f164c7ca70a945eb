/*
 * Builds keys such as 12$dealerA by joining the fund id and the dealer name with a dollar sign.
 */
package aex.nlp.fund.util;

public class FundDealerKeyUtil
{
	/**
	 * 将fundID与传来的dealer标识串起来，用于唯一判定结果
	 * */
	public static String getKey(int fundId, String dealerName)
	{
		StringBuilder rlt = new StringBuilder();
		rlt.append(Integer.toString(fundId)).append("$").append(dealerName);
		return rlt.toString();
	}
}
