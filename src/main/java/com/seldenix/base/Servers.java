package com.seldenix.base;

/**
 * Plain holder for a server list: categories contain pages, and each page lists servers with ids,
 * type and status codes.
 */
public class Servers {
    public ServersPages[] servers;

    /**
     * The inner classes are non-static, so each instance belongs to an enclosing Servers.
     */
    public class ServersPages {
        public String categoryname;
        public String categoryid;
        public String platform;
        public ServersPage[] groups;
    }

    public class ServersPage {
        public String name;
        public Server[] list;
        public int page;
    }

    public class Server {
        public String servername;
        public int serverid;
        public int type;
        public int status;
        public int showstatus;
        public int iscommend;
    }
}
