/*
 * Tests ListUtil.keepNormal, which leaves a list at its maximum size untouched and, once past that
 * maximum, drops max minus min entries from the tail.
 */
package allone.quote.terminal.v01.qs.cache.util;

import static org.junit.jupiter.api.Assertions.*;

import java.util.LinkedList;

import org.junit.jupiter.api.Test;

class ListUtilTest {

	@Test
	void trimsMaxMinusMinFromTheTailOnlyPastTheMax() {
		LinkedList<Integer> list = new LinkedList<Integer>();
		for (int i = 0; i < 120; i++) {
			list.add(i);
		}
		// 120 entries at a maximum of 120 is not past it, so nothing is removed.
		ListUtil.keepNormal(list, 50, 120);
		assertEquals(120, list.size());
		// 120 is past 100, so 100 - 50 = 50 entries come off the tail, leaving 0..69.
		ListUtil.keepNormal(list, 50, 100);
		assertEquals(70, list.size());
		assertEquals(69, list.getLast());
	}
}
