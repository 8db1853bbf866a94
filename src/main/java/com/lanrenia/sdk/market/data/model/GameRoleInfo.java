/*
 * Holds one game role's data as a Serializable value that the demo fills and passes to
 * MixSDKAPI.setGameRoleInfo and pay. Every field starts with a placeholder, so anything the caller
 * never sets still has a value. String setters handle null or empty input (TextUtils.isEmpty) in
 * two ways: most return and keep the current value, while those for server ID, server name, role
 * ID, role name and total pay amount store "1" instead. Numeric setters store any value without
 * checks. The type field records which of the four report events the data belongs to.
 */
package com.lanrenia.sdk.market.data.model;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 游戏角色信息
 */
public class GameRoleInfo implements Serializable {
    /**
     * These four constants are the values the code puts in type; setType itself accepts any int.
     */
    public static final int CREATE = 1;//创建角色
    public static final int UPGRADE = 2;//角色升级
    public static final int ENTER_GAME = 3;//进入游戏
    public static final int EXIT_GAME = 4;//退出游戏

    private String serverID = "1";//所在服ID
    private String serverName = "无";//所在服名
    private String gameRoleName = "无";//角色名
    private String gameRoleID = "1";//角色ID
    private String chapter = "无";//关卡/任务
    /**
     * Power is kept twice: setGameRolePower writes this long and the int below, while
     * setnGameRolePower writes only this one, so the two can differ.
     */
    private long nGameRolePower = 1;//战力
    private int gameRolePower = 1;//战力
    private int gameRoleLevel = 1;//等级
    private int vipLevel = 0;//vip等级
    private String balance = "0";//余额数
    /**
     * This and the other time fields start at the same number and are stored as given; no unit is
     * checked or converted.
     */
    private long serverStartTime = 1456789000;//服务器创建时间
    private String partyId = "1";//帮派ID
    private String partyName = "无";//帮派名称
    private String professionID = "1";//职业ID
    private String profession = "无";//职业
    private String gender = "无";
    private long gameRoleCTime = 1456789000;//角色创建时间
    private String totalPayAmount = "0";//累计充值数额
    private int totalPayTimes = 0;//累计充值次数
    private long lastLoginTime = 1456789000;//最后一次登录时间
    private long firstPayTime = 1456789000;//首次充值时间
    private long lastPayTime = 1456789000;//最后一次充值时间
    private String userId = "0";//账号ID
    private String username = "0";//账号名
    private String channelName = "0";//登录渠道

    /**
     * Report kind, one of CREATE, UPGRADE, ENTER_GAME or EXIT_GAME; an object whose setType is
     * never called reports as UPGRADE.
     */
    private int type = UPGRADE;//角色信息上报类型，默认为UPGRADE

    public String getBalance() {
        return balance;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getChapter() {
        return chapter;
    }

    public long getFirstPayTime() {
        return firstPayTime;
    }

    public long getGameRoleCTime() {
        return gameRoleCTime;
    }

    public String getGameRoleID() {
        return gameRoleID;
    }

    public int getGameRoleLevel() {
        return gameRoleLevel;
    }

    public String getGameRoleName() {
        return gameRoleName;
    }

    public int getGameRolePower() {
        return gameRolePower;
    }

    public String getGender() {
        return gender;
    }

    public long getLastLoginTime() {
        return lastLoginTime;
    }

    public long getLastPayTime() {
        return lastPayTime;
    }

    public String getPartyId() {
        return partyId;
    }

    public String getPartyName() {
        return partyName;
    }

    public String getProfession() {
        return profession;
    }

    public String getProfessionID() {
        return professionID;
    }

    public String getServerID() {
        return serverID;
    }

    public String getServerName() {
        return serverName;
    }

    public long getServerStartTime() {
        return serverStartTime;
    }

    public String getTotalPayAmount() {
        return totalPayAmount;
    }

    public int getTotalPayTimes() {
        return totalPayTimes;
    }

    public int getType() {
        return type;
    }

    public String getUserId() {
        return userId;
    }

    public String getUsername() {
        return username;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    public long getnGameRolePower() {
        return nGameRolePower;
    }

    public void setBalance(String balance) {
        // TextUtils.isEmpty is true for both null and "", so such input leaves balance at its
        // current value rather than clearing it; the other skip-style string setters use the same
        // guard.
        if (TextUtils.isEmpty(balance)) {
            return;
        }
        this.balance = balance;
    }

    public void setChannelName(String channelName) {
        if (TextUtils.isEmpty(channelName)) {
            return;
        }
        this.channelName = channelName;
    }

    public void setChapter(String chapter) {
        if (TextUtils.isEmpty(chapter)) {
            return;
        }
        this.chapter = chapter;
    }

    /**
     * The time and count setters have no guard, so zero or negative values are stored as passed.
     */
    public void setFirstPayTime(long firstPayTime) {
        this.firstPayTime = firstPayTime;
    }

    public void setGameRoleCTime(long gameRoleCTime) {
        this.gameRoleCTime = gameRoleCTime;
    }

    public void setGameRoleID(String gameRoleID) {
        // Empty input resets the ID to "1", the field's initial value, so it undoes an earlier ID
        // instead of keeping it.
        if (TextUtils.isEmpty(gameRoleID)) {
            this.gameRoleID = "1";
            return;
        }
        this.gameRoleID = gameRoleID;
    }

    public void setGameRoleLevel(int gameRoleLevel) {
        this.gameRoleLevel = gameRoleLevel;
    }

    public void setGameRoleName(String gameRoleName) {
        // Empty input stores "1", not the initial "无"; for example, setGameRoleName("") on a new
        // object makes getGameRoleName return "1".
        if (TextUtils.isEmpty(gameRoleName)) {
            this.gameRoleName = "1";
            return;
        }
        this.gameRoleName = gameRoleName;
    }

    public void setGameRolePower(int gameRolePower) {
        // Widening the int into nGameRolePower keeps both power getters equal after this call; for
        // example, setGameRolePower(38) makes getGameRolePower return 38 and getnGameRolePower
        // return 38L.
        this.gameRolePower = gameRolePower;
        this.nGameRolePower = gameRolePower;
    }

    public void setGender(String gender) {
        if (TextUtils.isEmpty(gender)) {
            return;
        }
        this.gender = gender;
    }

    public void setLastLoginTime(long lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

    public void setLastPayTime(long lastPayTime) {
        this.lastPayTime = lastPayTime;
    }

    public void setPartyId(String partyId) {
        if (TextUtils.isEmpty(partyId)) {
            return;
        }
        this.partyId = partyId;
    }

    public void setPartyName(String partyName) {
        if (TextUtils.isEmpty(partyName)) {
            return;
        }
        this.partyName = partyName;
    }

    public void setProfession(String profession) {
        if (TextUtils.isEmpty(profession)) {
            return;
        }
        this.profession = profession;
    }

    public void setProfessionID(String professionID) {
        if (TextUtils.isEmpty(professionID)) {
            return;
        }
        this.professionID = professionID;
    }

    public void setServerID(String serverID) {
        // Like setGameRoleID, empty input writes "1" back, which matches serverID's initial value.
        if (TextUtils.isEmpty(serverID)) {
            this.serverID = "1";
            return;
        }
        this.serverID = serverID;
    }

    public void setServerName(String serverName) {
        if (TextUtils.isEmpty(serverName)) {
            // Empty input gives "1" here, while a serverName that was never set stays "无".
            this.serverName = "1";
            return;
        }
        this.serverName = serverName;
    }

    public void setServerStartTime(long serverStartTime) {
        this.serverStartTime = serverStartTime;
    }

    public void setTotalPayAmount(String totalPayAmount) {
        if (TextUtils.isEmpty(totalPayAmount)) {
            // Empty input gives "1", while a totalPayAmount that was never set stays "0".
            this.totalPayAmount = "1";
            return;
        }
        this.totalPayAmount = totalPayAmount;
    }

    public void setTotalPayTimes(int totalPayTimes) {
        this.totalPayTimes = totalPayTimes;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserId(String userId) {
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        this.userId = userId;
    }

    public void setUsername(String username) {
        if (TextUtils.isEmpty(username)) {
            return;
        }
        this.username = username;
    }

    public void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }

    /**
     * Only the long field changes, and getGameRolePower keeps its old value. That value is 1 when
     * the int setter was never called, as in MainActivity's reports.
     */
    public void setnGameRolePower(long nGameRolePower) {
        this.nGameRolePower = nGameRolePower;
    }

    @Override
    public String toString() {
        // The demo shows this text in toasts. serverStartTime is printed in quotes even though it
        // is a long.
        return "GameRoleInfo{" +
               "serverID='" + serverID + '\'' +
               ", serverName='" + serverName + '\'' +
               ", gameRoleName='" + gameRoleName + '\'' +
               ", gameRoleID='" + gameRoleID + '\'' +
               ", chapter='" + chapter + '\'' +
               ", nGameRolePower=" + nGameRolePower +
               ", gameRolePower=" + gameRolePower +
               ", gameRoleLevel=" + gameRoleLevel +
               ", vipLevel=" + vipLevel +
               ", balance='" + balance + '\'' +
               ", serverStartTime='" + serverStartTime + '\'' +
               ", partyId='" + partyId + '\'' +
               ", partyName='" + partyName + '\'' +
               ", professionID='" + professionID + '\'' +
               ", profession='" + profession + '\'' +
               ", gender='" + gender + '\'' +
               ", gameRoleCTime=" + gameRoleCTime +
               ", totalPayAmount='" + totalPayAmount + '\'' +
               ", totalPayTimes=" + totalPayTimes +
               ", lastLoginTime=" + lastLoginTime +
               ", firstPayTime=" + firstPayTime +
               ", lastPayTime=" + lastPayTime +
               ", userId='" + userId + '\'' +
               ", username='" + username + '\'' +
               ", channelName='" + channelName + '\'' +
               ", type=" + type +
               '}';
    }
}
