/*
 * A single shared instance tracks the best trade price per request, keyed by instrument and then
 * by a random UUID. create reads the current trade price, stores the node and returns its UUID.
 * onNewQuote refreshes every node of the quoted instrument. remove takes a node out and returns
 * the extreme price it reached. Every read and write of the nested map happens while holding the
 * outer map's lock, so quote updates and create/remove calls do not interleave.
 */
package jedi.v7.trade.service.doc.util;

import java.util.HashMap;
import java.util.Iterator;
import java.util.UUID;

import jedi.v7.comm.datastruct.DB.AccountStore;
import jedi.v7.quote.common.QuoteData;
import jedi.v7.trade.service.doc.instrument.InstrumentDoc;
import jedi.v7.trade.service.doc.instrument.InstrumentUtil;
import jedi.v7.trade.service.doc.instrument.PriceShift;
import jedi.v7.trade.service.doc.instrument.PriceSnapShot;
import jedi.v7.trade.service.doc.user.UserDoc;

public class BestBifOfferUtil {

	private static final BestBifOfferUtil instance = new BestBifOfferUtil();
	public static BestBifOfferUtil getInstance()
	{
		return instance;
	}
	
	/**
	 * Outer key is the instrument; the inner map goes from request UUID to node, and is created on
	 * first use by addNode.
	 */
	private HashMap<String,HashMap<String,BestBidOfferUtil_node>> map = 
			new HashMap<String,HashMap<String,BestBidOfferUtil_node>>();
	
	
	public String create( String instrument ,int  buysell, long account)
	{
		String uuid = UUID.randomUUID().toString() ;
		BestBidOfferUtil_node node = new BestBidOfferUtil_node( uuid, instrument ,buysell, account);
		
		try
		{
			// The node is registered only if this price lookup succeeds; on any exception the
			// stack trace is printed, nothing is stored and null is returned.
			node.price = getTradePrice(instrument,buysell,account);
			addNode(node);
			return uuid;
		}catch(Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * 
	 * @param instrument
	 * @param buysell
	 * @param uuid
	 * @param account
	 * @return -1 means no buysell ,uuid account match, otherwise return the best bid offer.
	 */
	public double remove(String instrument ,int  buysell ,String uuid, long account  )
	{
		synchronized (map) {
			if( map.containsKey(instrument))
			{
				HashMap<String,BestBidOfferUtil_node> tempmap = map.get(instrument);
				// A mismatch in side or account still returns -1, as does an instrument that has
				// no entry.
				BestBidOfferUtil_node node = tempmap.remove(uuid);
				if( node == null || node.buysell != buysell || node.account !=account)
					return -1;
				return node.price;
			}
		}
	
		return -1;
	}
	
	public void onNewQuote(QuoteData quote)
	{
		// Quotes that are not tradeable or are closed leave all tracked prices unchanged.
		if(quote.isTradeable()==false || quote.isClose()==true)
			return;
		
		synchronized (map) {
			if( map.containsKey(quote.getInstrument()))
			{
				HashMap<String,BestBidOfferUtil_node> tempmap = map.get(quote.getInstrument());
				Iterator<BestBidOfferUtil_node> it = tempmap.values().iterator();
				BestBidOfferUtil_node node;
				while( it.hasNext())
				{
					node = it.next();
					try
					{
						// The price is recomputed from the instrument snapshot with this node's
						// account and group shifts, not taken from the quote object. A failure for
						// one node is printed and the loop goes on to the rest.
						double price = getTradePrice(node.instrument,node.buysell,node.account);
						node.onNewPrice(price);
					}catch(Exception e)
					{
						e.printStackTrace();
					}
				}
			}
		}
	
	}
	
	private  void addNode( BestBidOfferUtil_node node )
	{
		HashMap<String,BestBidOfferUtil_node> tempmap;
		synchronized (map) {
			if( map.containsKey(node.instrument))
			{
				tempmap = map.get(node.instrument);
			}else
			{
				tempmap = new HashMap<String,BestBidOfferUtil_node>();
				map.put(node.instrument,tempmap);
			}
			tempmap.put(node.uuid, node);
		}
	}
	
	
	/**
	 * Each call takes a new snapshot and gives it this account's and group's shifts before reading.
	 */
	private  double getTradePrice( String instrument ,int  buysell, long account  ) throws Exception
	{
		InstrumentUtil instrumentUtil = InstrumentDoc.getInstrumentDoc().getInstrumentUtil(instrument);
		AccountStore accountStore = UserDoc.getUserDoc().getAccountStore(account);
		
		PriceSnapShot priceshot = instrumentUtil.getPriceSnapShot();

		PriceShift ps4a = instrumentUtil.getPriceShift4Account(accountStore.getAccountID());
		PriceShift ps4g = instrumentUtil.getPriceShift4Group(accountStore.getGroupName());
		// Both shifts are set on the snapshot before getTradePrice reads it, so the returned price
		// already includes them.
		priceshot.setAccountPriceShift(ps4a);
		priceshot.setGroupPriceShift(ps4g);
		return priceshot.getTradePrice(buysell);
	}
	
	
}
