/*
 * Checks ReadWriteLocker, which gives out lock operators and direct lock and unlock calls over a
 * shared readWriteLock. An operator takes its lock at most once and extra unlocks are ignored,
 * separate read operators hold shared read locks, and a writer that releases the lock lets a
 * queued reader through.
 */
package aex.nlp.fund.lock;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class ReadWriteLockerTest {

	@Test
	void anOperatorTakesTheLockOnceAndUnmatchedUnlocksAreIgnored() {
		ReadWriteLocker locker = new ReadWriteLocker();
		ReadWriteLockOperator write = locker.getWriteOperator();
		write.lock();
		write.lock();
		assertEquals(1, locker.readWriteLock.getWriteHoldCount());
		write.unlock();
		write.unlock();
		assertFalse(locker.readWriteLock.isWriteLocked());

		ReadWriteLockOperator read1 = locker.getReadOperator();
		ReadWriteLockOperator read2 = locker.getReadOperator();
		read1.lock();
		read2.lock();
		assertEquals(2, locker.readWriteLock.getReadLockCount());
		read1.unlock();
		read2.unlock();
		locker.lockForWrite();
		assertTrue(locker.readWriteLock.isWriteLocked());
		locker.unlockForWrite();
	}

	@Test
	void aWriterUnlocksWhileAReaderWaits() throws Exception {
		ReadWriteLocker locker = new ReadWriteLocker();
		Thread reader = new Thread(() -> {
			locker.lockForRead();
			locker.unlockForRead();
		});
		Thread writer = new Thread(() -> {
			locker.lockForWrite();
			reader.start();
			// Spinning until the reader is queued on the lock makes the unlock happen while a
			// reader waits, not before it arrives.
			while (!locker.readWriteLock.hasQueuedThreads()) {
				Thread.onSpinWait();
			}
			locker.unlockForWrite();
		});
		// Daemon threads keep a hung lock from keeping the JVM alive, and the join timeouts bound
		// each wait to about 2 s.
		reader.setDaemon(true);
		writer.setDaemon(true);
		writer.start();
		writer.join(2000);
		reader.join(2000);
		assertFalse(writer.isAlive() || reader.isAlive());
	}
}
