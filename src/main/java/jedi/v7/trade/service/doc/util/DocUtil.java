/*
 * Static checks and lookups that decide whether an account may trade an instrument and with what
 * limits, reading state from the InstrumentDoc, UserDoc and SystemDoc singletons. The tradability
 * checks form a chain: system init and close status, the instrument, the group and the account,
 * and then, in isTradable, the live quote. Overloads that take a StringBuffer append a reason at
 * each failure, and the shorter overloads pass in a throwaway buffer. Feature flags are resolved
 * from instrument to group to account, where any zero turns the feature off. Numeric limits are
 * resolved from account to group to instrument, where the first positive value wins. The rest
 * validates lot sizes, converts money between currencies and turns point gaps into prices.
 */
package jedi.v7.trade.service.doc.util;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;

import jedi.v7.comm.datastruct.DB.AccountStore;
import jedi.v7.comm.datastruct.DB.Instrument;
import jedi.v7.comm.datastruct.DB.InstrumentsAccountCfg;
import jedi.v7.comm.datastruct.DB.InstrumentsGroupCfg;
import jedi.v7.comm.datastruct.DB.TOrders4CFD;
import jedi.v7.comm.datastruct.DB.TTrade4CFD;
import jedi.v7.quote.common.QuoteData;
import jedi.v7.trade.service.doc.DocCaptain;
import jedi.v7.trade.service.doc.instrument.BalanceUtil;
import jedi.v7.trade.service.doc.instrument.InstrumentDoc;
import jedi.v7.trade.service.doc.system.SystemDoc;
import jedi.v7.trade.service.doc.user.GroupDoc;
import jedi.v7.trade.service.doc.user.UserDoc;

public class DocUtil {

	
	/**
	 * 判断各种sign和参数，如果throw exception,在msg追加
	 * 
	 * 忽略报价超时 
	 * @param group
	 * @param account
	 * @param instrument
	 * @return
	 */
	public static boolean isTradableIgnoreQuoteTimeout( String group , Long account , String instrument, StringBuffer msg)
	{
		// Checks run from the global level down to the account, and the first failure returns
		// false with one reason appended.
		if( DocCaptain.isInited()==false)
		{	
			msg.append("DocCaptain.isInited false : ");
			return false;
		}
		
		// 真个系统已经关闭了，
		if( SystemDoc.getSystemDoc().getSystemConfig().getCloseStatus()!=1 )
		{
			msg.append("SystemConfig.CloseStatus close : ");
			return false;
		}
		
		// The called method may append its own reason to msg before this line appends a second
		// one.
		if( InstrumentDoc.getInstrumentDoc().isQuoteTradableIgnoreQuoteEnable(instrument,msg)==false )
		{
			msg.append("InstrumentDoc.isQuoteTradableIgnoreQuoteEnable false : ");
			return false;
		}
		
		// 组里面已经关闭了，
		GroupDoc groupDoc = UserDoc.getUserDoc().getGroupDoc(group);
		// A group that cannot be found is treated the same as a group whose trading is switched
		// off.
		if( groupDoc== null || groupDoc.getGroupConfig().getIsTradeable() ==  0 )
		{
			msg.append("GroupConfig.IsTradeable false : ");
			return false;
		}
		
		AccountStore accountStore = UserDoc.getUserDoc().getAccountStore(account);
		// The account is rejected if it is missing, if its strategy is marked dead (1), or if its
		// strategy tradeable flag is 0.
		if( accountStore== null || accountStore.getStrategy().getIsDead() ==  1
				|| accountStore.getStrategy().getIsTradeable() ==  0 )
		{
			msg.append("Account.Tradeable false : ");
			return false;
		}
		

		return true;
		
	}
	
	/**
	 * 忽略报价超时 
	 * @param group
	 * @param account
	 * @param instrument
	 * @return
	 */
	public static boolean isTradableIgnoreQuoteTimeout( String group , Long account , String instrument )
	{
		StringBuffer msg = new StringBuffer();
		return isTradableIgnoreQuoteTimeout(group,account,instrument,msg);
	}
	
	
	
	
	public static boolean isTradable( String group , Long account , String instrument, StringBuffer msg  )
	{
		// Reasons build up from the inside out. For example, a closed group yields
		// "GroupConfig.IsTradeable false : isTradableIgnoreQuoteTimeout false : ". The quote check
		// runs only after every non-quote check has passed.
		if( isTradableIgnoreQuoteTimeout(group,account,instrument,msg )==false )
		{
			msg.append("isTradableIgnoreQuoteTimeout false : ");
			return false;
		}
			
		if( InstrumentDoc.getInstrumentDoc().isQuoteTradable(instrument,msg)==false)
		{
			msg.append("InstrumentDoc.isQuoteTradable false : ");
			return false;
		}
			
		return true;
	}
	
	public static boolean isTradable( String group , Long account , String instrument  )
	{
		StringBuffer msg = new StringBuffer();
		return isTradable(group,account,instrument,msg);
	}
	
	
	
	
	public static boolean isQuoteTimeout4QuoteTime(String instrument, StringBuffer msg )
	{
		Instrument ins = InstrumentDoc.getInstrumentDoc().getInstrument(instrument);
		if( ins==null)
		{
			msg.append("Instrument is null : ");
			return true;
		}
		QuoteData quote = InstrumentDoc.getInstrumentDoc().getQuoteData(instrument);
		if( quote == null )
		{
			msg.append("QuoteData is null : ");
			return true;
		}
		// The gap is in milliseconds and the instrument's valid gap is multiplied by 1000, so it
		// is read as seconds. With a gap of 5, a quote 6000 ms old times out and a quote 5000 ms
		// old does not. A missing instrument or quote also counts as timed out.
		long quotetimegap = System.currentTimeMillis() - quote.getQuoteTime();
		boolean flag = quotetimegap > ins.getPriceValidTimeGap()*1000 ;
		if( flag )
			msg.append("Quote timeout " +quotetimegap + ": ");
		return flag;
	}
	
	public static boolean isQuoteTimeout4QuoteTime(String instrument) 
	{
		return isQuoteTimeout4QuoteTime(instrument, new StringBuffer());
	}
	
	
	
	public static boolean isQuoteTradable(String instrument, StringBuffer msg) 
	{
		QuoteData quote = InstrumentDoc.getInstrumentDoc().getQuoteData(instrument);
		if( quote == null )
		{
			msg.append("quote not found : ");
			return false;
		}
		// A quote is usable only when it is flagged tradeable and is not closed.
		boolean flag = quote.isTradeable() && !quote.isClose();
		if( !flag)
			msg.append("quote.Tradeable false or close : ");
		return flag;
	}
	
	public static boolean isQuoteTradable(String instrument) 
	{
		return isQuoteTradable(instrument,new StringBuffer());
	}
	
	
	
	
	
	public static boolean isQuoteTimeout4RecTime(String instrument) 
	{
		Instrument ins = InstrumentDoc.getInstrumentDoc().getInstrument(instrument);
		if( ins==null)
			return true;
		
		// Same rule as isQuoteTimeout4QuoteTime, except that it measures from the time the quote
		// was last received rather than the quote's own timestamp, and it records no reason.
		Date quoteRecTime = InstrumentDoc.getInstrumentDoc().getQuoteLastRecTime(instrument);
		if( quoteRecTime == null )
			return true;
		
		long quotetimegap = System.currentTimeMillis() - quoteRecTime.getTime();
		if( quotetimegap > ins.getPriceValidTimeGap()*1000 )
			return true;
		
		return false;
	}
	
	
	
	/**
	 * The instrument flag must be non-zero. Group and account configs can only veto, and an absent
	 * config does not veto. isAutoLimit, isAutoStop and isInstrumentVisable follow the same
	 * pattern.
	 */
	public static boolean isAutoMkt(String group , Long account  ,String instrument )
	{
		Instrument instrumentNode = InstrumentDoc.getInstrumentDoc().getInstrument(instrument) ;
		if( instrumentNode == null )
			return false;
		if( instrumentNode.getAutoMkt()==0)
			return false;
		InstrumentsGroupCfg igc = InstrumentDoc.getInstrumentDoc().getInstrumentGroupCfg(group,instrument);
		if( igc !=null && igc.getAutoMkt()==0)
			return false;
		
		InstrumentsAccountCfg icc = InstrumentDoc.getInstrumentDoc().getInstrumentAccountCfg(account,instrument);
		if( icc !=null && icc.getAutoMkt()==0)
			return false;
		return true;
	}


	public static boolean isAutoLimit(String group , Long account  ,String instrument )
	{
		Instrument instrumentNode = InstrumentDoc.getInstrumentDoc().getInstrument(instrument) ;
		if( instrumentNode == null )
			return false;
		if( instrumentNode.getAutoLim()==0)
			return false;
		InstrumentsGroupCfg igc = InstrumentDoc.getInstrumentDoc().getInstrumentGroupCfg(group,instrument);
		if( igc !=null && igc.getAutoLim()==0)
			return false;
		
		InstrumentsAccountCfg icc = InstrumentDoc.getInstrumentDoc().getInstrumentAccountCfg(account,instrument);
		if( icc !=null && icc.getAutoLim()==0)
			return false;
		return true;
	}
	
	public static boolean isAutoStop(String group , Long account  ,String instrument )
	{
		Instrument instrumentNode = InstrumentDoc.getInstrumentDoc().getInstrument(instrument) ;
		if( instrumentNode == null )
			return false;
		if( instrumentNode.getAutoStop()==0)
			return false;
		InstrumentsGroupCfg igc = InstrumentDoc.getInstrumentDoc().getInstrumentGroupCfg(group,instrument);
		if( igc !=null && igc.getAutoStop()==0)
			return false;
		
		InstrumentsAccountCfg icc = InstrumentDoc.getInstrumentDoc().getInstrumentAccountCfg(account,instrument);
		if( icc !=null && icc.getAutoStop()==0)
			return false;
		return true;
	}
	
	
	/**
	 * Only the instrument's own market-tradeable flag is consulted; the group and account
	 * arguments do not affect the result.
	 */
	public static boolean isMKTTradeable(String group , Long account  ,String instrument,StringBuffer msg )
	{
		Instrument instrumentNode = InstrumentDoc.getInstrumentDoc().getInstrument(instrument) ;
		if( instrumentNode == null )
		{
			msg.append("Instrument is null : ");
			return false;
		}
		if( instrumentNode.getMktTradeable()==0 )
		{
			msg.append("Instrument.MktTradeable false : ");
			return false;
		}
	
		return true;
	}
	
	public static boolean isMKTTradeable(String group , Long account  ,String instrument )
	{
		return isMKTTradeable(group,account,instrument,new StringBuffer());
	}
	
	
	
	public static boolean isInstrumentVisable(String group , Long account  ,String instrument )
	{
		Instrument instrumentNode = InstrumentDoc.getInstrumentDoc().getInstrument(instrument) ;
		if( instrumentNode == null )
			return false;
		if( instrumentNode.getIsVisable()==0)
			return false;
		InstrumentsGroupCfg igc = InstrumentDoc.getInstrumentDoc().getInstrumentGroupCfg(group,instrument);
		if( igc !=null && igc.getIsVisable()==0)
			return false;
		
		InstrumentsAccountCfg icc = InstrumentDoc.getInstrumentDoc().getInstrumentAccountCfg(account,instrument);
		if( icc !=null && icc.getIsVisable()==0)
			return false;
		return true;
	}
	
	
	
	/**
	 * The first positive value wins. For example, an account max of 0 and a group max of 50 return
	 * 50. If neither is positive, the instrument's value is returned as it stands.
	 */
	public static int getMaxUnits( String group , Long account  ,String instrument)
	{
		int maxUnits = -1 ;
		
		InstrumentsAccountCfg icc = InstrumentDoc.getInstrumentDoc().getInstrumentAccountCfg(account,instrument);
		if( icc !=null )
		{
			maxUnits = icc.getMaxLots();
			if( maxUnits > 0 )
				return maxUnits;
		}
		
		InstrumentsGroupCfg igc = InstrumentDoc.getInstrumentDoc().getInstrumentGroupCfg(group,instrument);
		if( igc !=null )
		{
			maxUnits = igc.getMaxLots();
			if( maxUnits > 0 )
				return maxUnits;
		}

		return InstrumentDoc.getInstrumentDoc().getInstrument(instrument).getMaxLots();
	}
	
	
	
	public static double getMinPos( String group , Long account  ,String instrument)
	{
		// Same fallback order as getMaxUnits, but a value must exceed 0.0001 to count as set,
		// because minimum lots can be fractional.
		double minPos = -1 ;
		
		InstrumentsAccountCfg icc = InstrumentDoc.getInstrumentDoc().getInstrumentAccountCfg(account,instrument);
		if( icc !=null )
		{
			minPos = icc.getMinLots();
			if( minPos > 0.0001 )
				return minPos;
		}
		
		InstrumentsGroupCfg igc = InstrumentDoc.getInstrumentDoc().getInstrumentGroupCfg(group,instrument);
		if( igc !=null )
		{
			minPos = igc.getMinLots();
			if( minPos > 0.0001 )
				return minPos;
		}

		return InstrumentDoc.getInstrumentDoc().getInstrument(instrument).getMinLots();
	}
	
	public static double getOpenMarginPercentage( String group, Long account, String instrument)
	{
		// Same fallback order, where any percentage above 1e-6 counts as set.
		double perc = 0.0 ;
		InstrumentsAccountCfg icc = InstrumentDoc.getInstrumentDoc().getInstrumentAccountCfg(account,instrument);
		if( icc !=null )
		{
			perc = icc.getOpenMarginPercentage();
			if( perc > 1.0E-6)
				return perc;
		}
		
		InstrumentsGroupCfg igc = InstrumentDoc.getInstrumentDoc().getInstrumentGroupCfg(group,instrument);
		if( igc !=null )
		{
			perc = igc.getOpenMarginPercentage();
			if( perc > 1.0E-6)
				return perc;
		}

		return InstrumentDoc.getInstrumentDoc().getInstrument(instrument).getOpenMarginPercentage();
	}
	
	
	
	
	
	
	
	
	public static boolean isForceToUptrade( String instrument ,Long account , double lots)
	{
		Instrument ins = InstrumentDoc.getInstrumentDoc().getInstrument(instrument);
		if( ins == null)
			return false;
		
		// A request smaller than the minimum uptrade size never uptrades, with a 0.001 tolerance:
		// for a minimum of 10, lots of 9.9995 pass on while lots of 9.998 return false. After
		// that, either the instrument-wide force flag or the account strategy flag is enough.
		if( lots - ins.getMinUptradeLots() < -0.001 )
			return false;
		
		if( ins.getForeceToUptrade()==1)
			return true;
		
		AccountStore acs = UserDoc.getUserDoc().getAccountStore(account);
		if( acs == null )
			return false;
		
		if( acs.getStrategy().getIsUptrade()==1)
			return true;
		
		return false;
	}
	
	
	/**
	 * 把instrumentCurrency 的钱转换为balanceCurrency 的钱。
	 * @param instrumentCurrency
	 * @param money
	 * @param balanceCurrency
	 */
	public static double exchangeToBalanceMoney(String instrumentCurrency, double money,String balanceCurrency , Long accountID )
	{
		// Equal currency codes return the amount unchanged. Otherwise the BalanceUtil for the
		// currency pair does the conversion for this account.
		if( instrumentCurrency.equals(balanceCurrency) )
			return money;
		BalanceUtil util = InstrumentDoc.getInstrumentDoc().getBalanceUtil( instrumentCurrency , balanceCurrency );
		return util.getBalanceMoney(money, accountID);
		
	}

	
	
	
	/**
	 * true : lots合理
	 * 
	 * @param accountID
	 * @param instrument
	 * @param lots
	 * @return
	 */
	public static boolean isLotsLegal( long accountID , String instrument , double lots )
	{
		AccountStore as = UserDoc.getUserDoc().getAccountStore(accountID);
		if( as == null ) 
			return false;
		
		// 偏移零点 ，因为会出现1.16666667的情况，这个时候，会出错误。
		double maxLots =  getMaxUnits( as.getGroupName() , accountID , instrument);
		// Anything more than 1e-5 above the resolved maximum is rejected outright.
		if(lots - maxLots > 1.0E-5)
			return false;
		double minLots = getMinPos( as.getGroupName() , accountID , instrument)  ;
		// The check is that lots is a whole multiple of minLots. Adding 1e-5 before truncating
		// keeps float error from dropping a count: with minLots 0.1 and lots 0.3, the count is 3
		// and left is about 0, which is legal. With lots 0.25, the count is 2 and left is 0.05,
		// which is neither about 0 nor about 0.1, so it is illegal.
		int minLotCount = (int) ((lots + 1.0E-5) / minLots ) ;
		double left = Math.abs(lots - minLotCount * minLots );
		// 能整除
		if( left < 1.0E-5 )
			return true;
		
		// 余数刚好为 minLots
		// 偏移零点 ，因为会出现1.16666667的情况，left-minlots=-0.1666667
		if( Math.abs(left - minLots)  < 1.0E-5 )
			return true;
		
		return false; 
	}
	
	
	
	
	
	/**
	 * Returns true, meaning over the limit, when the account, instrument or group cannot be found.
	 */
	public static boolean isLotsOutOfInstrumentLimit( long accountID , String instrument , double lots)
	{
		AccountStore as = UserDoc.getUserDoc().getAccountStore(accountID);
		if( as == null ) 
			return true;
		
		
		Instrument inst = InstrumentDoc.getInstrumentDoc().getInstrument(instrument);
		if( inst==null)
			return true;
		
		GroupDoc groupDoc = UserDoc.getUserDoc().getGroupDocByAccount(accountID);
		if( groupDoc==null)
			return true;
		
		ArrayList<TTrade4CFD> list = groupDoc.getTradeDoc4CFD().
				getTrade4CFDByAccountList(accountID);
		
		
		LinkedList<TOrders4CFD> list2 = groupDoc.getOrderDoc4CFD().
				getTOrders4CFDByAccountList(accountID);

		
		// Open trades and pending orders of this account on the same instrument are added
		// together, matching names case-insensitively. For example, trades of 3 and orders of 1
		// plus a request of 2 against a maximum of 5 give 6 > 5, so the result is true.
		double totalLots = 0;
		for( TTrade4CFD trade : list)
		{
			if( trade.getInstrument().equalsIgnoreCase(instrument))
			{
				totalLots += trade.getLots();
			}
		}
		
		for( TOrders4CFD order : list2)
		{
			if( order.getInstrument().equalsIgnoreCase(instrument))
			{
				totalLots += order.getLots();
			}
		}
		if( totalLots+lots> inst.getMaxOpenPositions()  )
			return true;
		else
			return false;
				
	}
	
	

	
	public static double formatPrice(double oriPrice,String instrument)
	{
		Instrument inst = InstrumentDoc.getInstrumentDoc().getInstrument(instrument);
		return formatPrice(oriPrice,inst);
	}
	
	/**
	 * With no instrument the price is returned unrounded. Otherwise it is rounded to digits plus
	 * extra digits, for example 4 + 1 = 5 decimal places.
	 */
	public static double formatPrice(double oriPrice,Instrument instrument)
	{
		if( instrument==null)
			return oriPrice;
		return DataUtil.roundDouble(oriPrice,  instrument.getDigits()+instrument.getExtraDigit());
	}
	
	
	/**
	 * 
	 * @param instrument
	 * @param openClose true :open, false:close
	 * @param IsGuaranteed
	 * @return
	 */
	public static int getSafeGap4Order( Instrument instrument ,boolean openClose ,boolean IsGuaranteed )
	{
		// The guaranteed-stop gap takes precedence over the open/close choice. The result is in
		// points, not in price units.
		if( IsGuaranteed )
		{
			return instrument.getGuaranteeStopMinPriceGap();
		}
		
		if( openClose)
		{	
			return instrument.getSafeGap4OpenOrder();
		}else
		{
			return instrument.getSafeGap4CloseOrder();
		}
		
	}
	
	/**
	 * The same selection as getSafeGap4Order, converted from points to a price distance: a gap of
	 * 30 with 4 digits gives 30 × 10^-4 = 0.003.
	 */
	public static double getTradePriceMinGap( Instrument instrument ,boolean openClose ,boolean IsGuaranteed )
	{
		if( IsGuaranteed )
		{
			return instrument.getGuaranteeStopMinPriceGap() * Math.pow(10, -instrument.getDigits());
		}
		
		if( openClose)
		{	
			return instrument.getSafeGap4OpenOrder() * Math.pow(10, -instrument.getDigits());
		}else
		{
			return instrument.getSafeGap4CloseOrder()* Math.pow(10, -instrument.getDigits());
		}
		
	}
	
}
