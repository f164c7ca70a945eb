/*
 * Checks that DataUtil.roundDouble rounds halves away from zero and rejects a negative scale.
 */
package jedi.v7.trade.service.doc.util;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class DataUtilTest {

	@Test
	void roundsHalfAwayFromZeroAndRejectsANegativeScale() {
		// 1.125 is exact in binary, so this is a true half.
		assertEquals(1.13, DataUtil.roundDouble(1.125, 2));
		assertEquals(-1.13, DataUtil.roundDouble(-1.125, 2));
		assertEquals(1.12, DataUtil.roundDouble(1.1249, 2));
		assertEquals(0.0, DataUtil.roundDouble(0.0001, 2));
		assertThrows(IllegalArgumentException.class, () -> DataUtil.roundDouble(1.0, -1));
	}
}
