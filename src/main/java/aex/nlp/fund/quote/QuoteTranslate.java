/*
 * Hook for converting a quote for a fund instrument; it leaves the quote untouched.
 */
package aex.nlp.fund.quote;

import aex.nds.fund.struct.FundInstrument;

import jedi.v7.quote.common.QuoteData;

/**
 * 用于做行情转换
 * */
public class QuoteTranslate
{
	/**
	 * 行情转换，目前不做任何处理，始终返回true
	 */
	public static boolean quoteTrans(QuoteData quote, FundInstrument instrument)
	{
		return true;
	}
}
