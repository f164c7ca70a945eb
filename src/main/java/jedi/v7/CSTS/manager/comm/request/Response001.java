/*
 * A serializable reply holding an array of user strings; the setter stores the given array
 * reference and the getter returns that same reference.
 */
package jedi.v7.CSTS.manager.comm.request;

import java.io.Serializable;

public class Response001 implements Serializable {

    private static final long serialVersionUID = 4803655352555188784L;

    private String[] userVec;

    public String[] getUserVec() {
        return userVec;
    }

    public void setUserVec(String[] userVec) {
        this.userVec = userVec;
    }

}
