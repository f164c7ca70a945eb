/*
 * Owns one ReentrantReadWriteLock, shared by every ReadWriteLockOperator it creates and by its own
 * lock and unlock methods, so both paths contend on the same lock. Each unlock must follow a
 * matching lock of the same side.
 */
package aex.nlp.fund.lock;

import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 读写锁包装，方便用于多读写的锁定
 * */
public class ReadWriteLocker
{
	/**
	 * Package-private so ReadWriteLockOperator can reach it directly.
	 */
	ReentrantReadWriteLock readWriteLock = new ReentrantReadWriteLock();
	
	public ReadWriteLocker()
	{
		
	}
	
	/**
	 * 创建一个写加锁锁操作
	 * */
	public synchronized ReadWriteLockOperator getWriteOperator()
	{
		return new ReadWriteLockOperator(true, this);
	}
	
	/**
	 * 创建一个读加锁锁操作
	 * */
	public synchronized ReadWriteLockOperator getReadOperator()
	{
		return new ReadWriteLockOperator(false, this);
	}
	
	public void lockForRead()
	{
		readWriteLock.readLock().lock();
	}
	
	public void unlockForRead()
	{
		readWriteLock.readLock().unlock();
	}

	public void lockForWrite()
	{
		readWriteLock.writeLock().lock();
	}
	
	public void unlockForWrite()
	{
		readWriteLock.writeLock().unlock();
	}
}
