/*
 * Holds one tracked request (id, instrument, side, account) and its running extreme price, which
 * is the highest price seen for side 1 and the lowest for any other side.
 */
package jedi.v7.trade.service.doc.util;

class  BestBidOfferUtil_node
{
	String uuid ;
	String instrument  ;
	int buysell; 
	long account;
	double price;

	public BestBidOfferUtil_node( String uuid , String instrument ,int buysell, long account)
	{
		this.buysell = buysell;
		this.instrument = instrument;
		this.uuid = uuid;
		this.account = account;
	}

	void onNewPrice(double newPrice)
	{
		if( newPrice < 1e-5)
			return;
		// A stored price below 0.0001 counts as unset, so the first real price replaces it.
		if( this.price < 0.0001)
		{
			this.price = newPrice;
			return;
		}
		
		if( this.buysell == 1 )
			this.price = Math.max(this.price, newPrice);
		else
			this.price = Math.min(this.price, newPrice);
	}
}
