/*
 * Checks that a SourceLock operator holds its lock at most once: a second lock() leaves the hold
 * count at 1.
 */
package jedi.v7.trade.service.doc.lock;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class SourceLockTest {

	@Test
	void anOperatorTakesTheLockOnceAndUnmatchedUnlocksAreIgnored() {
		SourceLock lock = new SourceLock();
		SourceLockOperator write = lock.getWriteOperator();
		write.lock();
		write.lock();
		assertEquals(1, lock.readWriteLock.getWriteHoldCount());
		write.unlock();
		write.unlock();
		assertFalse(lock.readWriteLock.isWriteLocked());

		SourceLockOperator read = lock.getReadOperator();
		// An unlock before any lock must not throw or push the count below zero.
		read.unlock();
		read.lock();
		assertEquals(1, lock.readWriteLock.getReadLockCount());
		read.unlock();
		assertEquals(0, lock.readWriteLock.getReadLockCount());
	}
}
