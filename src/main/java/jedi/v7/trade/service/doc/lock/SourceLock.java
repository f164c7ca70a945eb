/*
 * Owns one ReentrantReadWriteLock that is shared by every SourceLockOperator it hands out, and
 * each call returns a new operator bound to either the write side or the read side.
 */
package jedi.v7.trade.service.doc.lock;

import java.util.concurrent.locks.ReentrantReadWriteLock;

public class SourceLock {

    ReentrantReadWriteLock readWriteLock=new ReentrantReadWriteLock();
    public synchronized SourceLockOperator getWriteOperator()
    {
        return new SourceLockOperator(true,this);
    }
    public synchronized SourceLockOperator getReadOperator()
    {
        return new SourceLockOperator(false,this);
    }


}
