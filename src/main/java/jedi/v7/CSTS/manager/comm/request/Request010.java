package jedi.v7.CSTS.manager.comm.request;

import java.io.Serializable;

/**
 * Asks a CSTS manager for the CSTS servers of one user; answered by Response010.
 */
public class Request010 implements Serializable {

    private static final long serialVersionUID = 2716004551897512473L;

    /**
     * Null until set; serialized with the request.
     */
    private String userName;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
