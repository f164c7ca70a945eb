/*
 * Converts between doubles and text using the default locale's number format, and splits delimited
 * strings into lists of doubles. Parse failures print a stack trace and return NaN or null.
 */
package aex.nlp.fund.util;

import aex.nlp.base.util.StringUtil;

import java.text.NumberFormat;
import java.util.ArrayList;

public final class NumberUtil
{
	/**
	 * 根据语言本地化数字格式
	 * */
	public static String doubleToString(double value, int digits)
	{
		// With digits 2, the value 1234.567 may print as 1,234.57 in an English locale.
		NumberFormat nf = NumberFormat.getNumberInstance();
	    nf.setMaximumFractionDigits(digits);
	    return nf.format(value); 
	}
	
	/**
	 * 字符转换双精浮点数
	 * */
	public static double stringToDouble(String number)
	{
		try
		{
			NumberFormat nf = NumberFormat.getNumberInstance();
			// parse reads the longest valid prefix, so "12abc" gives 12.0 instead of failing.
			return nf.parse(number).doubleValue();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			return Double.NaN;
		}
	}
	
	
	/**
	 * 多个双精度由分号间隔的字串转换为双精度数组
	 * */
	public static ArrayList<Double> stringToDoubleArray(String value)
	{
		return stringToDoubleArray(value, ";");
	}
	
	/**
	 * 多个双精度由指定分隔符（正则）间隔的字串转换为双精度数组
	 * */
	public static ArrayList<Double> stringToDoubleArray(String value, String regex)
	{
		try
		{
			// A null value throws here and ends in the catch, which returns null.
			String[] rlms = value.split(regex);
			if (rlms == null || rlms.length == 0)
			{
				return null;
			}
			else
			{
				ArrayList<Double> rlt = new ArrayList<Double>();
				for (int i = 0; i < rlms.length; i++)
				{
					// Empty pieces are skipped, so "1;;2" yields [1.0, 2.0].
					if (StringUtil.isEmptyString(rlms[i]))
					{
						continue;
					}
					
					rlt.add(Double.parseDouble(rlms[i]));
				}
				return rlt;
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			return null;
		}
	}
}
