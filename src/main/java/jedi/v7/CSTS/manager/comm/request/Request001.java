/*
 * A serializable message class with no fields of its own.
 */
package jedi.v7.CSTS.manager.comm.request;

import java.io.Serializable;

public class Request001 implements Serializable {

    private static final long serialVersionUID = 5143278157185676579L;

}
