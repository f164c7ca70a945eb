/*
 * Wraps one side of a SourceLock's read-write lock and tracks whether this operator currently
 * holds it, so repeated lock() or unlock() calls on the same operator take or release at most one
 * hold.
 */
package jedi.v7.trade.service.doc.lock;

public class SourceLockOperator {

    private boolean isWrite=false;

    private SourceLock lock=null;

    private int status=0; //0 是未锁定 1 是已经锁定

    public SourceLockOperator(boolean isWrite,SourceLock lock)
    {
        this.isWrite=isWrite;
        this.lock=lock;
        status=0;
    }

    public synchronized void lock()
    {
        // A second lock() while already holding returns at once, so a single unlock() balances it;
        // status is set before the possibly blocking acquire.
        if(status==1)
            return;
        status=1;
        if(isWrite)
            lock.readWriteLock.writeLock().lock();
        else
            lock.readWriteLock.readLock().lock();
    }

    public synchronized void unlock()
    {
        if(status==0)
            return;
        status=0;
        if(isWrite)
            lock.readWriteLock.writeLock().unlock();
        else
            lock.readWriteLock.readLock().unlock();
    }

}
