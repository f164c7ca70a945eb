package jedi.v7.trade.service.doc.user;

import static jedi.v7.trade.service.doc.DocFixture.account;
import static org.junit.jupiter.api.Assertions.*;

import java.util.Date;

import org.junit.jupiter.api.Test;

import jedi.v7.comm.datastruct.DB.AccountStrategy;
import jedi.v7.comm.datastruct.DB.IBChargeStrategy;
import jedi.v7.trade.service.doc.DocFixture;

class UserDocTest {
	@Test
	void ibSequenceStopsAtTheFirstIbOutOfItsLevel() {
		DocFixture.load();
		UserDoc users = UserDoc.getUserDoc();
		// level 1 needs 1 client active in 30 days, level 2 (and above) 2 clients passing level 1
		users.resetIBChargeStrategy(new IBChargeStrategy[] { level(1, 1), level(2, 2) });
		// 2001 <- 2002 <- {2003 <- 2005, 2004 <- 2006}
		AccountStrategy f = account(2006, 2004);
		f.setLastTradeTime(new Date(System.currentTimeMillis() - 40L * 24 * 3600 * 1000));
		users.setAccountStrategy(new AccountStrategy[] { account(2001, 0), account(2002, 2001), account(2003, 2002),
				account(2004, 2002), account(2005, 2003), f });
		users.recreateIBTree();
		assertEquals(1, users.getIBACTreeVec().length);
		// 2003 passes through 2005, which is the account asked for; 2004's only client is idle, so 2002 fails
		assertArrayEquals(new Long[] { 2003L }, users.getIBSequence(2005L));
		users.updateLastTradeTime(2006);
		// 2002 passes level 2; 2001 has one client, short of the 2 its level (capped at 2) needs
		assertArrayEquals(new Long[] { 2003L, 2002L }, users.getIBSequence(2005L));
		assertArrayEquals(new Long[0], users.getIBSequence(9999L));
	}

	private static IBChargeStrategy level(int level, int minClients) {
		IBChargeStrategy s = new IBChargeStrategy();
		s.setChargeStrategeID("IB");
		s.setLevel(level);
		s.setMinClientNum(minClients);
		s.setValidClientDayGap(30);
		return s;
	}
}
