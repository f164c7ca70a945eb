/*
 * A BasicDBData record describing a system: its name, group name, live-or-demo flag, user
 * connection port and description. The DEMO and LIVE constants give the two values documented for
 * liveDemo. setLiveDemo does not check its argument, so values other than 0 or 1 are stored as
 * given. The other setters likewise store their arguments unchanged, with no validation of the
 * port number.
 */
package jedi.v7.CSTS.manager.comm.structs;

import jedi.v7.comm.datastruct.DB.BasicDBData;

public class SystemInfo extends BasicDBData {

    private static final long serialVersionUID = 7986463680780585159L;

    /**
     * These match the documented liveDemo values, 0 for demo and 1 for live.
     */
    public static final int DEMO = 0;
    public static final int LIVE = 1;

    private String systemName;
    private String groupName;
    private int liveDemo; //0: demo; 1: live;
    private int userConnPort;
    private String description;

    public String getSystemName() {
        return systemName;
    }
    public void setSystemName(String systemName) {
        this.systemName = systemName;
    }
    public String getGroupName() {
        return groupName;
    }
    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }
    public int getLiveDemo() {
        return liveDemo;
    }
    public void setLiveDemo(int liveDemo) {
        this.liveDemo = liveDemo;
    }
    public int getUserConnPort() {
        return userConnPort;
    }
    public void setUserConnPort(int userConnPort) {
        this.userConnPort = userConnPort;
    }
    public String getDescription() {
        return description;
    }
    public void setDescription(String description) {
        this.description = description;
    }
}
