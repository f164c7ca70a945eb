/*
 * Keeps one in-memory, process-wide store of instrument reference data: types, instruments,
 * holidays, group and account configs, listings, batch rate gaps and live quotes, each behind its
 * own lock. Loader code pushes arrays through the update/reset methods. Trading code reads through
 * the getters and through derived checks such as isQuoteTradable, getRealRollover and
 * getBalanceRateVec. Instrument updates also rebuild the flat instrument list, the market-open
 * nodes and the currency-pair-to-balance-instrument map, all under instrumentLock. Quotes are
 * guarded by quoteLock, but setQuote also takes instrumentLock's write lock while still holding
 * quoteLock.
 */
package jedi.v7.trade.service.doc.instrument;

import ex.v01.exchange.comm.db.EX_InstrumentListed;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

import jedi.v7.comm.datastruct.DB.BalanceRate;
import jedi.v7.comm.datastruct.DB.BasicCurrency;
import jedi.v7.comm.datastruct.DB.BatchRateGap;
import jedi.v7.comm.datastruct.DB.Holidays;
import jedi.v7.comm.datastruct.DB.Instrument;
import jedi.v7.comm.datastruct.DB.InstrumentType;
import jedi.v7.comm.datastruct.DB.InstrumentsAccountCfg;
import jedi.v7.comm.datastruct.DB.InstrumentsGroupCfg;
import jedi.v7.quote.common.QuoteData;
import jedi.v7.trade.service.doc.lock.QuoteLock;
import jedi.v7.trade.service.doc.lock.SourceLock;
import jedi.v7.trade.service.doc.lock.SourceLockOperator;
import jedi.v7.trade.service.doc.system.SystemDoc;

public class InstrumentDoc
{
/**
 * Built eagerly when the class loads and handed out by getInstrumentDoc, so every caller shares
 * these maps.
 */
private static InstrumentDoc instrumentDoc=new InstrumentDoc();

/**
 * Each SourceLock guards its own group of maps; instrumentLock covers instrumentMap, the type
 * lists, the flat list, the market-open nodes, the balance name map, tradeEnableMap and listedMap.
 */
private SourceLock instrumentTypeLock=new SourceLock();
private SourceLock instrumentLock=new SourceLock();
private SourceLock holidayLock=new SourceLock();
private SourceLock instrumentsGroupCfgLock=new SourceLock();
private SourceLock instrumentaccountCfgLock=new SourceLock();

private HashMap<String,InstrumentType> instrumentTypeMap=new HashMap<String,InstrumentType>();
private HashMap<String,Instrument> instrumentMap=new HashMap<String,Instrument>();
/**
 * Cleared and rebuilt from instrumentMap after every updateInstruments call, so it always mirrors
 * the current instrument set.
 */
private HashMap<String,MarketOpenIntervalNode> marketOpenIntervalNodeMap=new HashMap<String,MarketOpenIntervalNode>();

private ArrayList<Instrument> instrumentNodeList=new ArrayList<Instrument>();
/**
 * Maps a BalanceUtil name built from two currencies to the CASH instrument that quotes that pair;
 * filled by updateBalanceInstrument.
 */
private HashMap<String,String> balanceInstrumentNameMap=new HashMap<String,String>();
private HashMap<String,ArrayList<Instrument>> instrumentArrayMapByType=new HashMap<String , ArrayList<Instrument>>();
private HashMap<String,HolidayNode> holidayMap=new HashMap<String,HolidayNode>();

/**
 * quoteMap, lastQuoteMap and quoteRecTimeMap are read and written only inside
 * synchronized(quoteLock) blocks.
 */
private HashMap<String,QuoteData> quoteMap=new HashMap<String,QuoteData>();
private HashMap<String,QuoteData> lastQuoteMap=new HashMap<String,QuoteData>();
/**
 * Guarded by instrumentLock, not quoteLock; a missing entry is read as "not enabled" by
 * isQuoteTradable.
 */
private HashMap<String,Boolean> tradeEnableMap=new HashMap<String,Boolean>();
private HashMap<String,java.util.Date> quoteRecTimeMap=new HashMap<String,java.util.Date>();
/**
 * Both util caches fill lazily and are never cleared here, so a built util stays for the life of
 * the process.
 */
private ConcurrentHashMap<String,InstrumentUtil> instrumentUtilMap=new ConcurrentHashMap<String,InstrumentUtil>();
private ConcurrentHashMap<String,BalanceUtil> balanceUtilMap=new ConcurrentHashMap<String,BalanceUtil>();

//map<group,map<instrument,cfg>>
private HashMap<String,HashMap<String,InstrumentsGroupCfg>> instrumentGroupCfgMap=new HashMap<String,HashMap<String,InstrumentsGroupCfg>>();
//map<long, map<instrument, cfg>>
private HashMap<Long,HashMap<String,InstrumentsAccountCfg>> instrumentAccountCfgMap=new HashMap<Long,HashMap<String,InstrumentsAccountCfg>>();
/**
 * The batch-rate-gap methods take no lock around this map.
 */
private HashMap<String,BatchRateGap> batchRateGapMap=new HashMap<String,BatchRateGap>();

private HashMap<String,EX_InstrumentListed> listedMap=new HashMap<String,EX_InstrumentListed>();

private long lastQuoteTime=0;//每次收到会更新该时间，用于检查行情是否死机
private QuoteLock quoteLock=new QuoteLock();
public SourceLock getInstrumentTypeLock()
{
	return instrumentTypeLock;
}
public SourceLock getInstrumentLock()
{
	return instrumentLock;
}
public SourceLock getHolidayLock()
{
	return holidayLock;
}
public SourceLock getInstrumentGroupCfgLock()
{
	return instrumentsGroupCfgLock;
}
public SourceLock getInstrumentAccountCfgLock()
{
	return instrumentaccountCfgLock;
}
public void updateInstrumentTypes(InstrumentType[] types)
{
	if(types==null)return;
	SourceLockOperator lockoperator=instrumentTypeLock.getWriteOperator();
	lockoperator.lock();
	try
	{
		int i=0;
		for(i=0;i<types.length;i++)
		{
			instrumentTypeMap.put(types[i].getInstrumentType(), types[i]);
		}
	}
	finally
	{
		lockoperator.unlock();
	}
}
/**
 * Prints each instrument whose open commission is below 0.00001, treating tiny values as zero; it
 * only prints and changes no state.
 */
private void printInstrumentsWithoutOpenCommission(Instrument[] instruments)
{
	if(instruments==null)return;
	int i=0;
	double temp=0.00001;
	for(i=0;i<instruments.length;i++)
	{
		if(instruments[i].getOpenCommision()<temp)
		{
			System.out.println("#########     "+instruments[i].getInstrument()+"   \t"+instruments[i].getOpenCommision());
		}
	}
}
/**
 * Upserts instruments under the write lock. A replaced entry is removed from the type list it
 * was in before the new one is appended, so each name shows up once, in the list of its type. The
 * flat list and open-interval nodes are rebuilt from the whole map afterwards.
 */
public void updateInstruments(Instrument[] instruments)
{
	// Runs before the null check because the printing method returns on null itself.
	printInstrumentsWithoutOpenCommission(instruments);
	
	if(instruments==null)return;
	SourceLockOperator lockoperator=instrumentLock.getWriteOperator();
	lockoperator.lock();
	try
	{
		int i=0;
		for(i=0;i<instruments.length;i++)
		{
			Instrument inst=instruments[i];
			boolean contains=instrumentMap.containsKey(inst.getInstrument());
			instrumentMap.put(inst.getInstrument(), instruments[i]);
			ArrayList<Instrument>instrumentArray=null;
			// Looks up the list for the instrument's new type, creating it if missing, before the
			// old copy is removed.
			if(instrumentArrayMapByType.containsKey(inst.getInstrumentType()))
				instrumentArray=instrumentArrayMapByType.get(inst.getInstrumentType());
			else
			{
				instrumentArray=new ArrayList<Instrument>();
				instrumentArrayMapByType.put(inst.getInstrumentType(), instrumentArray);
			}
			if(contains)
			{
				// Scans every type list, not only the new type's list, because a re-sent
				// instrument may have changed type and its old copy must leave the old list.
				for(ArrayList<Instrument> typeArray : instrumentArrayMapByType.values())
				{
					int ari=0;
					for(ari=0;ari<typeArray.size();ari++)
					{
						Instrument tempins=typeArray.get(ari);
						if(tempins.getInstrument().equals(inst.getInstrument()))
						{
							typeArray.remove(ari);
							break;
						}
					}
				}
			}
			instrumentArray.add(inst);
			// Refreshes the balance-pair entries for this instrument while still holding the write
			// lock, so readers of getBalanceInstrumentName never see a half update.
			updateBalanceInstrument(inst);
		}
		updateInstrumentNamesAndMarketOpenIntervals();
	}
	finally
	{
		lockoperator.unlock();
	}
}

/**
 * Any exception, including the NullPointerException for a name with no interval node, is printed
 * and reported as open (true).
 */
public boolean isMarketOpenForInstrument(String instrumentName){
	SourceLockOperator lockoperator=instrumentLock.getReadOperator();
	lockoperator.lock();
	try {
		MarketOpenIntervalNode node = this.marketOpenIntervalNodeMap.get(instrumentName);
		return node.isMarketOpen();
	} catch(Exception ex){
		ex.printStackTrace();
		return true;
	}finally{
		lockoperator.unlock();
	}
}
/**
 * Caller must hold instrumentLock's write lock; both collections are cleared first, so removed
 * instruments don't linger.
 */
private void updateInstrumentNamesAndMarketOpenIntervals()
{
	instrumentNodeList.clear();
	this.marketOpenIntervalNodeMap.clear();
	Iterator<Instrument> it=instrumentMap.values().iterator();
	while(it.hasNext())
	{
		Instrument ins=it.next();
		this.marketOpenIntervalNodeMap.put(ins.getInstrument(), new MarketOpenIntervalNode(ins));
		instrumentNodeList.add(ins);
	}
}
/**
 * Re-derives balance-pair entries for every current instrument from SystemDoc's present
 * currencies; existing keys are overwritten, not cleared first, and any exception is swallowed.
 */
public void resetBalanceInstrument()
{
	int i=0;
	SourceLockOperator lockoperator=instrumentLock.getWriteOperator();
	lockoperator.lock();
	try
	{
		for(i=0;i<this.instrumentNodeList.size();i++)
		{
			Instrument inst=instrumentNodeList.get(i);
			updateBalanceInstrument(inst);
		}
	}
	catch(Exception ex)
	{
		
	}
	finally
	{
		lockoperator.unlock();
	}
}
/**
 * Only CASH instruments whose merchandise and currency both exist in SystemDoc count. For a pair
 * merchandise A / currency B, A being an account currency adds key name(B,A), and B being one adds
 * name(A,B); both keys point to this instrument.
 */
private void updateBalanceInstrument(Instrument ins)
{
	if(!"CASH".equals(ins.getSecType()))return;
	BasicCurrency currency1=SystemDoc.getSystemDoc().getBasicCurrency(ins.getMerchandiseName());
	if(currency1==null)return;
	BasicCurrency currency2=SystemDoc.getSystemDoc().getBasicCurrency(ins.getCurrencyName());
	if(currency2==null)return;
	
	if(currency1.getCanBeAccountCurrency()==1)
		balanceInstrumentNameMap.put(BalanceUtil.getBalanceUtilName(currency2.getCurrencyName(),currency1.getCurrencyName()), ins.getInstrument());
	if(currency2.getCanBeAccountCurrency()==1)
		balanceInstrumentNameMap.put(BalanceUtil.getBalanceUtilName(currency1.getCurrencyName(),currency2.getCurrencyName()), ins.getInstrument());
}

/**
 * Works on the getInstruments snapshot and lists every CASH instrument, whether or not it made it
 * into the balance name map.
 */
public String[] getBalanceInstrumentNames()
{
	Instrument[] inst=getInstruments();
	ArrayList<String> list=new ArrayList<String>();
	int i=0;
	for(i=0;i<inst.length;i++)
	{
		Instrument ins=inst[i];
		if(ins.getSecType().equals("CASH"))
		{
			list.add(ins.getInstrument());
		}
	}
	return list.toArray(new String[0]);
}

public String getBalanceInstrumentName(String instrumentCurrency,String balanceCurrency)
{
	SourceLockOperator operator=this.instrumentLock.getReadOperator();
	operator.lock();
	try
	{
		return balanceInstrumentNameMap.get(BalanceUtil.getBalanceUtilName(instrumentCurrency, balanceCurrency));
	}
	finally
	{
		operator.unlock();
	}
}
public void updateBatchRateGap(BatchRateGap[] gaps)
{
	if(gaps==null)return;
	int i=0;
	for(i=0;i<gaps.length;i++)
	{
		BatchRateGap tempgap=gaps[i];
		batchRateGapMap.put(tempgap.getInstrument(), tempgap);
	}
}
/**
 * A null array leaves the map untouched; otherwise the map is emptied and then refilled, replacing
 * all gaps.
 */
public void resetBatchRateGap(BatchRateGap[] gaps)
{
	if(gaps==null)return;
	batchRateGapMap.clear();
	updateBatchRateGap(gaps);
}
public BatchRateGap getBatchRateGap(String instrument)
{
	return batchRateGapMap.get(instrument);
}
public BatchRateGap[] getBatchRateGaps()
{
	return batchRateGapMap.values().toArray(new BatchRateGap[0]);
}
public void removeBatchRateGap(String instrument)
{
	batchRateGapMap.remove(instrument);
}
/**
 * Replaces the whole holiday table; two entries with the same key leave only the later one.
 */
public void updateHolidays(Holidays[] holidays)
{
	if(holidays==null)return;
	SourceLockOperator lockoperator=holidayLock.getWriteOperator();
	lockoperator.lock();
	try
	{
		holidayMap.clear();
		int i=0;
		for(i=0;i<holidays.length;i++)
		{
			Holidays temphol=holidays[i];
			HolidayNode hn=new HolidayNode(temphol);
			holidayMap.put(hn.getKey(), hn);
		}
	}
	finally
	{
		lockoperator.unlock();
	}
}
/**
 * Merges into existing per-group maps: a config for an existing group/instrument pair replaces it,
 * and other entries stay.
 */
public void updateInstrmentGroupCfgs(InstrumentsGroupCfg[] cfgs)
{
	if(cfgs==null)return;
	SourceLockOperator lockoperator=instrumentsGroupCfgLock.getWriteOperator();
	lockoperator.lock();
	try
	{
		int i=0;
		for(i=0;i<cfgs.length;i++)
		{
			InstrumentsGroupCfg cfg=cfgs[i];
			HashMap<String, InstrumentsGroupCfg> map = instrumentGroupCfgMap.get(cfg.getGroupName());
			if(map==null)
			{
				map = new HashMap<String, InstrumentsGroupCfg>();
				instrumentGroupCfgMap.put(cfg.getGroupName(), map);
			}
			map.put(cfg.getInstrument(), cfg);
		}
	}
	finally
	{
		lockoperator.unlock();
	}
}
/**
 * A null array returns before locking and keeps the old map; otherwise the group gets a fresh map,
 * and entries whose group name differs from the argument are dropped.
 */
public void resetInstrumentGroupCfgs(String group,InstrumentsGroupCfg[] cfgs)
{
	if(cfgs==null)return;
	SourceLockOperator lockoperator=instrumentsGroupCfgLock.getWriteOperator();
	lockoperator.lock();
	try
	{
		HashMap<String, InstrumentsGroupCfg> map = new HashMap<String, InstrumentsGroupCfg>();
		instrumentGroupCfgMap.put(group, map);
		if(cfgs!=null)
		{
			int i=0;
			for(i=0;i<cfgs.length;i++)
			{
				InstrumentsGroupCfg cfg=cfgs[i];
				if(cfg.getGroupName().equals(group))
				{
					map.put(cfg.getInstrument(), cfg);
				}
			}
		}
	}
	finally
	{
		lockoperator.unlock();
	}
}
public void updateInstrumentAccountCfgs(InstrumentsAccountCfg[] cfgs)
{
	if(cfgs==null)return;
	SourceLockOperator lockoperator=this.instrumentaccountCfgLock.getWriteOperator();
	lockoperator.lock();
	try
	{
		int i=0;
		for(i=0;i<cfgs.length;i++)
		{
			InstrumentsAccountCfg cfg=cfgs[i];
			HashMap<String, InstrumentsAccountCfg> map = instrumentAccountCfgMap.get(cfg.getAccount());
			if(map==null)
			{
				map=new HashMap<String, InstrumentsAccountCfg>();
				instrumentAccountCfgMap.put(cfg.getAccount(), map);
			}
			map.put(cfg.getInstrument(), cfg);
		}
	}
	finally
	{
		lockoperator.unlock();
	}
}
/**
 * Unlike the group variant, a null array still installs an empty map for the account, wiping its
 * configs.
 */
public void resetInstrumentAccountCfgs(long accountID,InstrumentsAccountCfg[] cfgs)
{
	SourceLockOperator lockoperator=instrumentaccountCfgLock.getWriteOperator();
	lockoperator.lock();
	try
	{
		HashMap<String,InstrumentsAccountCfg> map=new HashMap<String,InstrumentsAccountCfg>();
		instrumentAccountCfgMap.put(accountID, map);
		if(cfgs!=null)
		{
			int i=0;
			for(i=0;i<cfgs.length;i++)
			{
				InstrumentsAccountCfg cfg=cfgs[i];
				if(cfg.getAccount()==accountID)
				{
					map.put(cfg.getInstrument(), cfg);
				}
			}
		}
	}
	finally
	{
		lockoperator.unlock();
	}
}
public void removeInstrumentAccountCfgs(long accountID)
{
	SourceLockOperator lockoperator=instrumentaccountCfgLock.getWriteOperator();
	lockoperator.lock();
	try
	{
		// Boxed explicitly so the key matches the map's Long keys.
		instrumentAccountCfgMap.remove(Long.valueOf(accountID));
	}
	finally
	{
		lockoperator.unlock();
	}
}
public InstrumentType getInstrumentType(String typeName)
{
	SourceLockOperator lockoperator=instrumentTypeLock.getReadOperator();
	lockoperator.lock();
	try
	{
		return instrumentTypeMap.get(typeName);
	}
	finally
	{
		lockoperator.unlock();
	}
}
public Instrument getInstrument(String name)
{
	SourceLockOperator operator=this.instrumentLock.getReadOperator();
	operator.lock();
	try
	{
		return instrumentMap.get(name);
	}
	finally
	{
		operator.unlock();
	}
}
/**
 * Returns per-lot buy and sell rollover, or null for an unknown instrument or interest type 1.
 * Interest types other than 0 and 2 yield a Rollover with both amounts zero.
 */
public Rollover getRealRollover(String name)
{
	Rollover rollover=null;
	Instrument ins=getInstrument(name);
	if(ins==null) 
		return null;
	
	if(ins.getInterestType() == 1)
		return null;
	
	
	double buyRollover = 0, sellRollover = 0;
	
	double times = getRolloverMultiTimes(name);
	
	// Type 0 derives the rate from the two currencies' interest rates minus per-side adjustments.
	// Example: bid 1.2, 100000 per lot, merchandise rate 0.02, currency rate 0.01, no adjustment,
	// times 3 gives 1.2*100000*0.01*3 = 3600 on the buy side.
	if(ins.getInterestType()==0)
	{
		// The quote currency must exist in SystemDoc; a missing merchandise currency falls back to
		// a rate of 0.
		BasicCurrency currency=SystemDoc.getSystemDoc().getBasicCurrency(ins.getCurrencyName());
		double curRate=currency.getInterestRate();//i1
		BasicCurrency merchandise=SystemDoc.getSystemDoc().getBasicCurrency(ins.getMerchandiseName());
		double mecRate=0;
		if(merchandise!=null)
			mecRate=merchandise.getInterestRate();//i0
		double buyRate=mecRate-curRate-ins.getInterestAdjustBuy();//i0-i1
		double sellRate=curRate-mecRate-ins.getInterestAdjustSell();//i1-i0
		
		QuoteData quoteData=getQuoteData(name);
		// A missing quote throws here instead of producing a zero rollover.
		if(quoteData==null)throw new RuntimeException("Null point! Quote for "+name+" not find!");
		double buyVolumn=quoteData.getBid()*ins.getAmountPerLot();
		double sellVolumn=quoteData.getAsk()*ins.getAmountPerLot();
		buyRollover=buyVolumn*buyRate*times;
		sellRollover=sellVolumn*sellRate*times;
	}
	else if(ins.getInterestType()==2)
	{
		// Type 2 uses fixed per-lot amounts, converted through the BalanceUtil for the system
		// basic currency and the instrument currency; the sign is flipped before conversion and
		// flipped back after.
		BalanceUtil balanceUtil= getBalanceUtil(SystemDoc.getSystemDoc().getSystemBasicCurrencyName(),ins.getCurrencyName());
		buyRollover=-balanceUtil.getBalanceMoney(-ins.getFixedInterestBuy() * times);
		sellRollover=-balanceUtil.getBalanceMoney(-ins.getFixedInterestSell() * times);
	}
	
	rollover=new Rollover();
	rollover.setInstrument(ins.getInstrument());
	rollover.setBuyInterestPerLot(buyRollover);
	rollover.setSellInterestPerLot(sellRollover);
	
	return rollover;
}

public int getRolloverMultiTimes(String instrument)
{
	String tradeday = SystemDoc.getSystemDoc().getSystemConfig().getTradeDay();
	return getRolloverMultiTimes(tradeday, instrument);
}

/**
 * Counts how many days one rollover covers: 0 for unknown or interest-type-1 instruments, 1 when
 * holidays are ignored or the trade day fails to parse.
 */
public int getRolloverMultiTimes(String tradeDay, String instrument)
{
	Instrument ins=getInstrument(instrument);
	
	if(ins==null) 
		return 0;
	
	if(ins.getInterestType() == 1){
		return 0;
	}
	
	if(ins.getIsRolloverContainsHoliday() == 0)
	{
		return 1;
	}
	
	// The trade day string must be in yyyy-MM-dd form; a new formatter is made per call.
	SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
	java.util.Date tradeDate = null;
	try 
	{
		tradeDate = format.parse(tradeDay);
	} catch (ParseException e) 
	{
		e.printStackTrace();
		return 1;
	}
	Calendar cal = Calendar.getInstance();
	cal.setTime(tradeDate);
	
	int delayDay = ins.getValueDayDelay();
	int waitday = 0;
	int times = 1;
	
	// skip the value-day delay, counting only non-holidays
	while(waitday < delayDay)
	{
		cal.add(Calendar.DATE, 1);
		if(!isHolidays(instrument, cal))
		{
			waitday++;
		}
	}
	
	// Starts counting at the day after the value day; each following weekend or holiday day adds
	// one. Example: Wednesday trade day, delay 2, no holidays: Thu and Fri are counted, Sat and
	// Sun raise times to 3, Monday stops, result 3.
	cal.add(Calendar.DATE, 1);
	while(isHolidays(instrument, cal))
	{
		times++;
		cal.add(Calendar.DATE, 1);
	}
	
	return times;
}

/**
 * Builds and caches the util lazily under the read lock; two threads may both build one, and the
 * later put wins. A failed build is printed, not cached, and returns null, so the next call
 * retries.
 */
public InstrumentUtil getInstrumentUtil(String name)
{
	SourceLockOperator operator=this.instrumentLock.getReadOperator();
	operator.lock();
	try
	{
		InstrumentUtil util=instrumentUtilMap.get(name);
		if(util==null)
		{
			try
			{
				util= new InstrumentUtil(name);
				this.instrumentUtilMap.put(name, util);
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
				
			}
		}
		return util;
	}
	finally
	{
		operator.unlock();
	}
}
/**
 * Same lazy caching as getInstrumentUtil but without any lock, relying on the ConcurrentHashMap
 * alone; failure returns null.
 */
public BalanceUtil getBalanceUtil(String instrumentCurrency,String balanceCurrency)
{
	BalanceUtil util=balanceUtilMap.get(BalanceUtil.getBalanceUtilName(instrumentCurrency, balanceCurrency));
	if(util==null)
	{
		try
		{
			util=new BalanceUtil(instrumentCurrency, balanceCurrency);
			balanceUtilMap.put(util.getUtilName(), util);
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}
	return util;
}
public BalanceUtil[] getBalanceUtilVec()
{
	return balanceUtilMap.values().toArray(new BalanceUtil[0]);
}
public QuoteData getQuoteData(String name)
{
	synchronized(quoteLock)
	{
		return quoteMap.get(name);
	}
}
public QuoteData getLastQuoteData(String name)
{
	synchronized(quoteLock)
	{
		return lastQuoteMap.get(name);
	}
}
public Date getQuoteLastRecTime(String name)
{
	synchronized(quoteLock)
	{
		if(quoteRecTimeMap.containsKey(name))
			return quoteRecTimeMap.get(name);
		return null;
	}
}

/**
 * Seeds quotes only for known instruments. The previous current quote, which may be null, moves to
 * lastQuoteMap only if no last quote exists yet, and a receive time is set only if none exists.
 * lastQuoteTime and trade-enable flags are left as they are.
 */
public void resetQuoteTable(QuoteData[] quoteVec)
{
	synchronized(quoteLock)
	{
		int i=0;
		for(i=0;i<quoteVec.length;i++)
		{
			QuoteData quote=quoteVec[i];
			// instrumentMap is read here without taking instrumentLock.
			Instrument ins=instrumentMap.get(quote.getInstrument());
			if(ins!=null)
			{
				if(!lastQuoteMap.containsKey(quote.getInstrument()))
					lastQuoteMap.put(quote.getInstrument(), quoteMap.get(quote.getInstrument()));
				quoteMap.put(quote.getInstrument(), quote);
				if(!quoteRecTimeMap.containsKey(quote.getInstrument()))
					quoteRecTimeMap.put(quote.getInstrument(),new java.util.Date());
			}
		}
	}
}
/**
 * A tradeable, open quote refreshes lastQuoteTime even for unknown instruments, shifts the current
 * quote into lastQuoteMap, stamps the receive time and enables trading. Any other quote only
 * disables trading for its instrument. The enable flag is set while quoteLock is held, so the
 * order is quoteLock then instrumentLock's write lock.
 */
public void setQuote(QuoteData quote)
{
	synchronized(quoteLock)
	{
		if(quote.isTradeable()&&(!quote.isClose()))
		{
			lastQuoteTime=System.currentTimeMillis();
			Instrument ins=instrumentMap.get(quote.getInstrument());
			if(ins!=null)
			{
				lastQuoteMap.put(quote.getInstrument(), quoteMap.get(quote.getInstrument()));
				quoteMap.put(quote.getInstrument(), quote);
				quoteRecTimeMap.put(quote.getInstrument(),new java.util.Date());
				setQuoteTradeEnable(quote.getInstrument(),true);
			}
		}
		else 
		{
			setQuoteTradeEnable(quote.getInstrument(),false);
		}
	}
}

public void disableQuoteTradeAbility_all()
{
	Instrument[] ins=getInstruments();
	int i=0;
	for(i=0;i<ins.length;i++)
	{
		Instrument in=ins[i];
		setQuoteTradeEnable(in.getInstrument(), false);
	}
}
/**
 * getInstrumentsByType returns the stored list itself, so it is iterated here after the read lock
 * has been released.
 */
public void disableQuoteTradeAbility_type(String instrumentType)
{
	ArrayList<Instrument>array=getInstrumentsByType(instrumentType);
	int i=0;
	for(i=0;i<array.size();i++)
	{
		Instrument in=array.get(i);
		if(in.getInstrumentType().equals(instrumentType))
			setQuoteTradeEnable(in.getInstrument(), false);
	}
}
public void disableQuoteTradeAbility_instrument(String instrument)
{
	setQuoteTradeEnable(instrument,false);
}
/**
 * Reasons are appended in evaluation order, so an unknown instrument leaves "Instrument not found
 * : isQuoteTradableIgnoreQuoteEnable false : " in msg. The two checks take the read lock
 * separately, not as one atomic step.
 */
public boolean isQuoteTradable(String instrument,StringBuffer msg)
{
	
	if(!isQuoteTradableIgnoreQuoteEnable(instrument,msg))
	{
		msg.append("isQuoteTradableIgnoreQuoteEnable false : ");
		return false;
	}
	
	SourceLockOperator operator=this.instrumentLock.getReadOperator();
	operator.lock();
	try
	{
		Boolean flag=tradeEnableMap.get(instrument);
		// A missing flag counts as disabled, so an instrument with no setQuote or enable call yet
		// is not tradable.
		boolean f= flag != null && flag == true;
		if(!f)
			msg.append("QuoteTradeEnable false : ");
		return f;
	}
	finally
	{
		operator.unlock();
	}
	
}
public boolean isQuoteTradable(String instrument)
{
	return isQuoteTradable(instrument,new StringBuffer());
}


/**
 * Checks run in a fixed order (exists, not dead, tradeable flag, market open), and only the first
 * failing reason is appended.
 */
public boolean isQuoteTradableIgnoreQuoteEnable(String instrument,StringBuffer msg)
{
	SourceLockOperator operator=this.instrumentLock.getReadOperator();
	operator.lock();
	try
	{
		Instrument ins=instrumentMap.get(instrument);
		if(ins==null)
		{
			msg.append("Instrument not found : ");
			return false;
		}
		if(ins.getIsDead()==1)
		{
			msg.append("Instrument is Dead : ");
			return false;
		}
		if(ins.getTradeable()!=1)
		{
			msg.append("Instrument tradeable false : ");
			return false;
		}
		
		MarketOpenIntervalNode marketOpenIntervalNode = this.marketOpenIntervalNodeMap.get(instrument);
		// An instrument without an interval node passes this check as open.
		if(marketOpenIntervalNode!=null && !marketOpenIntervalNode.isMarketOpen()){
			msg.append("MarketOpen false : ");
			return false;
		}
		
		return true;
		
	}finally{
		operator.unlock();
	}
}
public void setQuoteTradeEnable(String instrument,boolean flag)
{
	SourceLockOperator operator=this.instrumentLock.getWriteOperator();
	operator.lock();
	try
	{
		tradeEnableMap.put(instrument, flag);
	}
	finally
	{
		operator.unlock();
	}
}

/**
 * Weekends are always holidays, for every instrument. Otherwise the holiday table is used only
 * when the instrument counts holidays in rollovers; the instrument must exist, since its fields
 * are read directly.
 */
public boolean isHolidays(String instrument,Calendar cal)
{
	int weekday=cal.get(Calendar.DAY_OF_WEEK);
	if(weekday==Calendar.SATURDAY||weekday==Calendar.SUNDAY)
		return true;
	Instrument inst=getInstrument(instrument);
	if(inst.getIsRolloverContainsHoliday()==0)
		return false;
	
	SourceLockOperator lockoperator=holidayLock.getReadOperator();
	lockoperator.lock();
	try
	{
		// Calendar.MONTH is zero-based, hence the +1. The key uses only month and day, so a
		// holiday entry matches that date in every year.
		String key=HolidayNode.createKey(cal.get(Calendar.MONTH)+1, cal.get(Calendar.DAY_OF_MONTH));
		HolidayNode hn=holidayMap.get(key);
		if(hn==null)
			return false;
		// A date is a holiday if either side of the pair, merchandise or quote currency, is listed
		// for it.
		if(hn.containsCurrency(inst.getMerchandiseName()))
			return true;
		else if(hn.containsCurrency(inst.getCurrencyName()))
			return true;
		else 
			return false;
	}
	finally
	{
		lockoperator.unlock();
	}
}
public InstrumentType[] getInstrumentTypes()
{
	SourceLockOperator operator=this.instrumentTypeLock.getReadOperator();
	operator.lock();
	try
	{
		return instrumentTypeMap.values().toArray(new InstrumentType[0]);
	}
	finally
	{
		operator.unlock();
	}
}
public Instrument[] getInstruments()
{
	SourceLockOperator operator=this.instrumentLock.getReadOperator();
	operator.lock();
	try
	{
		// Returns a fresh array, so callers can iterate it after the lock is released while
		// updates continue.
		return instrumentNodeList.toArray(new Instrument[0]);
	}
	finally
	{
		operator.unlock();
	}
}
public ArrayList<Instrument> getInstrumentsByType(String typeName)
{
	SourceLockOperator operator=this.instrumentLock.getReadOperator();
	operator.lock();
	try
	{
		// Returns the live list (null for an unknown type), which later updateInstruments calls
		// mutate.
		return instrumentArrayMapByType.get(typeName);
	}
	finally
	{
		operator.unlock();
	}
}
/**
 * Returns null when the group or instrument is absent; the array overload below returns an empty
 * array for a missing group instead.
 */
public InstrumentsGroupCfg getInstrumentGroupCfg(String group,String instrument)
{
	SourceLockOperator lockoperator=instrumentsGroupCfgLock.getReadOperator();
	lockoperator.lock();
	try
	{
		HashMap<String, InstrumentsGroupCfg> tempMap = instrumentGroupCfgMap.get(group);
		if(tempMap==null)
		{
			return null;
		}
		return tempMap.get(instrument);
	}
	finally
	{
		lockoperator.unlock();
	}
}
public InstrumentsAccountCfg getInstrumentAccountCfg(Long account,String instrument)
{
	SourceLockOperator lockoperator=instrumentaccountCfgLock.getReadOperator();
	lockoperator.lock();
	try
	{
		HashMap<String, InstrumentsAccountCfg> tempmap = instrumentAccountCfgMap.get(account);
		if(tempmap==null)
		{
			return null;
		}
		return tempmap.get(instrument);
	}
	finally
	{
		lockoperator.unlock();
	}
}
public InstrumentsGroupCfg[] getInstrumentGroupCfg(String group)
{
	SourceLockOperator lockoperator=instrumentsGroupCfgLock.getReadOperator();
	lockoperator.lock();
	try
	{
		HashMap<String, InstrumentsGroupCfg> tempMap = instrumentGroupCfgMap.get(group);
		if(tempMap==null)
		{
			return new InstrumentsGroupCfg[0];
		}
		return tempMap.values().toArray(new InstrumentsGroupCfg[0]);
	}
	finally
	{
		lockoperator.unlock();
	}
}
public InstrumentsAccountCfg[] getInstrumentAccountCfg(Long account)
{
	SourceLockOperator lockoperator=instrumentaccountCfgLock.getReadOperator();
	lockoperator.lock();
	try
	{
		HashMap<String, InstrumentsAccountCfg> tempMap = instrumentAccountCfgMap.get(account);
		if(tempMap==null)
		{
			return new InstrumentsAccountCfg[0];
		}
		return tempMap.values().toArray(new InstrumentsAccountCfg[0]);
	}
	finally
	{
		lockoperator.unlock();
	}
}

/**
 * Builds a rate row for each CASH instrument that has a quote and a known merchandise currency;
 * others are skipped silently.
 */
public BalanceRate[] getBalanceRateVec() {
	Instrument[] instrumentVec = this.getInstruments();
	
	ArrayList<BalanceRate> balanceRateArray = new ArrayList<BalanceRate>();
	
	for(int i = 0; i < instrumentVec.length; i++) {
		Instrument instrument = instrumentVec[i];
		if(!instrument.getSecType().equals("CASH")) {
			continue;
		}
		QuoteData quote = getInstrumentDoc().getQuoteData(instrument.getInstrument());
		if(quote==null) {
			continue;
		}
		if(SystemDoc.getSystemDoc().getBasicCurrency(instrument.getMerchandiseName()) == null){
			continue;
		}
		
		BalanceRate balanceRate = new BalanceRate();
		balanceRate.setInstrument(instrument.getInstrument());
		balanceRate.setCur1(instrument.getMerchandiseName());
		balanceRate.setCur2(instrument.getCurrencyName());
		balanceRate.setTradeDay(SystemDoc.getSystemDoc().getSystemConfig().getTradeDay());
		BatchRateGap batchRateGap = getInstrumentDoc().getBatchRateGap(instrument.getInstrument());
		if( batchRateGap != null) {
			// Gaps are in points: digits 5 and an ask gap of 3 add 3*10^-5 = 0.00003 to the ask,
			// while the bid gap is subtracted, widening the spread on both sides.
			balanceRate.setAsk(quote.getAsk() + batchRateGap.getAskPriceGap() * Math.pow(10, -instrument.getDigits()));
			balanceRate.setBid(quote.getBid() - batchRateGap.getBidPriceGap() * Math.pow(10, -instrument.getDigits()));
		} else {
			balanceRate.setAsk(quote.getAsk());
			balanceRate.setBid(quote.getBid());
		}
		balanceRateArray.add(balanceRate);
	}
	
	return balanceRateArray.toArray(new BalanceRate[0]);
}
public static InstrumentDoc getInstrumentDoc()
{
	return instrumentDoc;
}
public long getLastQuoteTime()
{
	return lastQuoteTime;
}
public QuoteLock getQuoteLock()
{
	return this.quoteLock;
}



/**
 * Listings share instrumentLock with instruments but are only merged in, never cleared or rebuilt.
 */
public void updateInstrumentListeds(EX_InstrumentListed[] instruments)
{
	if(instruments==null)return;
	SourceLockOperator lockoperator=instrumentLock.getWriteOperator();
	lockoperator.lock();
	try
	{
		int i=0;
		for(i=0;i<instruments.length;i++)
		{
			EX_InstrumentListed inst=instruments[i];
			listedMap.put(inst.getInstrument(), instruments[i]);
		}
	}
	finally
	{
		lockoperator.unlock();
	}
}


public EX_InstrumentListed getInstrumentListed(String name)
{
	SourceLockOperator operator=this.instrumentLock.getReadOperator();
	operator.lock();
	try
	{
		return listedMap.get(name);
	}
	finally
	{
		operator.unlock();
	}
}
public EX_InstrumentListed[] getInstrumentListeds()
{
	SourceLockOperator operator=this.instrumentLock.getReadOperator();
	operator.lock();
	try
	{
		return listedMap.values().toArray(new EX_InstrumentListed[0]);
	}
	finally
	{
		operator.unlock();
	}
}
}
