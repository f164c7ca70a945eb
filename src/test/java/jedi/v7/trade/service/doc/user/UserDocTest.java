/*
 * Checks UserDoc's IB chain, which counts each IB up the account tree only while it has enough
 * active clients for its level, and stops at the first that has not. It also checks that trades
 * and orders of an account whose group has no doc stay in the global maps, and that clearing
 * accounts empties each group's store.
 */
package jedi.v7.trade.service.doc.user;

import static jedi.v7.trade.service.doc.DocFixture.account;
import static org.junit.jupiter.api.Assertions.*;

import java.util.Date;

import org.junit.jupiter.api.Test;

import jedi.v7.comm.datastruct.DB.AccountStrategy;
import jedi.v7.comm.datastruct.DB.IBChargeStrategy;
import jedi.v7.comm.datastruct.DB.TOrders4CFD;
import jedi.v7.comm.datastruct.DB.TTrade4CFD;
import jedi.v7.trade.service.doc.DocFixture;

class UserDocTest {
	@Test
	void ibSequenceStopsAtTheFirstIbOutOfItsLevel() {
		DocFixture.load();
		UserDoc users = UserDoc.getUserDoc();
		// level 1 needs 1 client active in 30 days, level 2 (and above) 2 clients passing level 1
		users.resetIBChargeStrategy(new IBChargeStrategy[] { level(1, 1), level(2, 2) });
		// 2001 <- 2002 <- {2003 <- 2005, 2004 <- 2006}
		AccountStrategy idleClient = account(2006, 2004);
		// Forty days ago, past the 30-day gap, so 2006 counts as idle; the long literal is needed
		// because 40 × 24 × 3600 × 1000 = 3456000000 exceeds the int range.
		idleClient.setLastTradeTime(new Date(System.currentTimeMillis() - 40L * 24 * 3600 * 1000));
		users.setAccountStrategy(new AccountStrategy[] { account(2001, 0), account(2002, 2001), account(2003, 2002),
				account(2004, 2002), account(2005, 2003), idleClient });
		users.recreateIBTree();
		// All six accounts hang under the single root 2001.
		assertEquals(1, users.getIBACTreeVec().length);
		// 2003 passes through 2005, which is the account asked for; 2004's only client is idle, so 2002 fails
		assertArrayEquals(new Long[] { 2003L }, users.getIBSequence(2005L));
		// A fresh trade time makes 2006 active again, so 2004 now passes level 1.
		users.updateLastTradeTime(2006);
		// 2002 passes level 2; 2001 has one client, short of the 2 its level (capped at 2) needs
		assertArrayEquals(new Long[] { 2003L, 2002L }, users.getIBSequence(2005L));
		// An unknown account gets an empty array, not null.
		assertArrayEquals(new Long[0], users.getIBSequence(9999L));
	}

	@Test
	void tradesAndOrdersOfAnAccountWithoutGroupDocStayInTheGlobalMaps() {
		DocFixture.load();
		UserDoc users = UserDoc.getUserDoc();
		AccountStrategy s = account(3001, 0);
		// With no doc for G9, the trade and order can only be held in UserDoc's own maps.
		s.setGroupName("G9"); // no such group loaded
		users.setAccountStrategy(s);
		TTrade4CFD t = DocFixture.trade(31, "EURUSD", 1, 1, 1.1);
		t.setAccount(3001);
		users.addTrade4CFD(t);
		assertSame(t, users.getTrade4CFD(31L));
		assertSame(t, users.removeTrade4CFD(31L));
		assertNull(users.getTrade4CFD(31L));
		TOrders4CFD o = new TOrders4CFD();
		o.setOrderID(32);
		o.setAccount(3001);
		o.setInstrument("EURUSD");
		users.addOrder4CFD(o);
		assertSame(o, users.getOrder4CFD(32L));
		users.removeOrder4CFD(32L);
		assertNull(users.getOrder4CFD(32L));
	}

	@Test
	void clearAccountEmptiesTheGroups() {
		DocFixture.load();
		UserDoc users = UserDoc.getUserDoc();
		// The fixture puts exactly one account in G1.
		assertEquals(1, users.getAccountStoreByGroup("G1").length);
		users.clearAccount();
		assertEquals(0, users.getAccountStoreByGroup("G1").length);
	}

	/**
	 * Both levels share strategy id "IB" and a 30-day window for counting a client as active.
	 */
	private static IBChargeStrategy level(int level, int minClients) {
		IBChargeStrategy s = new IBChargeStrategy();
		s.setChargeStrategeID("IB");
		s.setLevel(level);
		s.setMinClientNum(minClients);
		s.setValidClientDayGap(30);
		return s;
	}
}
