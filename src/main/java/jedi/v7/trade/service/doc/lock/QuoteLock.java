/*
 * Declares an empty class with no fields, methods or constructors of its own.
 */
package jedi.v7.trade.service.doc.lock;

public class QuoteLock {

}
