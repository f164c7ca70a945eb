/*
 * Takes and releases either the read or the write side of a ReadWriteLocker's shared lock, fixed
 * at construction. Status 1 marks the lock as held, so a repeated lock() or unlock() on the same
 * operator returns at once.
 */
package aex.nlp.fund.lock;

/**
 * 由ReadWriteLocker创建，用于锁操作控制
 * */
public class ReadWriteLockOperator
{
	private boolean isWrite = false;
	private ReadWriteLocker rwLock;
	private int status = 0;
	
	public ReadWriteLockOperator(boolean isWrite, ReadWriteLocker lock)
	{
		this.isWrite = isWrite;
		this.rwLock = lock;
		status = 0;
	}
	
	public synchronized void lock()
	{
		if (status == 1)
		{
			return;
		}
		else
		{
			status = 1;
		}
		
		if (isWrite)
		{
			rwLock.readWriteLock.writeLock().lock();
		}
		else
		{
			rwLock.readWriteLock.readLock().lock();
		}
	}
	
	public synchronized void unlock()
	{
		if (status == 0)
		{
			return;
		}
		else
		{
			status = 0;
		}
		
		if (isWrite)
		{
			rwLock.readWriteLock.writeLock().unlock();
		}
		else
		{
			rwLock.readWriteLock.readLock().unlock();
		}
	}
}
