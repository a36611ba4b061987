/*
 * A serializable heartbeat message with thirteen text fields: operation, user, client type,
 * company, terminal IP, heartbeat, CPU and memory usage, up and down bandwidth, version, MAC
 * address and conference id. Every value is a String, including those the sample comments show as
 * numbers, so callers must format numbers into text themselves before setting them. It can be
 * built empty and filled through setters, or filled all at once through the thirteen-argument
 * constructor. toString prints each field quoted, for logging.
 */
package org.fenratia.huijian.hd.basemodule.entry.initialize.heartheat;

import java.io.Serializable;

public class PushServerHeartBeat implements Serializable {


    /**
     * The sample numbers in these comments show the expected content only; nothing here checks or
     * converts a value.
     */
    private String op;//": 3,这个不用做处理
    private String userid;//": "10034",
    private String clienttype;//": 5,
    private String compid;//": 1,
    private String terip;//": "",  //手机端上传320000000000
    private String heartbeat;//": 1,
    private String cpuusage;//": 0,  //手机端上传内存，注意格式
    private String memusage;//": 0,  //手机端上传内存，注意格式
    private String upstreambandwith;//": 0,   //手机端上传0
    private String downstreambandwith;//": 0 ,  //手机端上传0
    /**
     * Stored exactly as given; nothing in this class turns the version into hexadecimal.
     */
    private String version;//该内容16进制 1.4.5.17
    private String mac;//"FF:FF:FF:FF:FF:FF",  硬件MAC
    private String confid;//": ""

    /**
     * Leaves all thirteen fields null.
     */
    public PushServerHeartBeat() {
    }

    /**
     * Arguments follow the field order. Since all thirteen are Strings, a call that swaps two of
     * them still compiles and fills the wrong fields.
     */
    public PushServerHeartBeat(String op, String userid, String clienttype, String compid, String terip, String heartbeat, String cpuusage, String memusage, String upstreambandwith, String downstreambandwith, String version, String mac, String confid) {
        this.op = op;
        this.userid = userid;
        this.clienttype = clienttype;
        this.compid = compid;
        this.terip = terip;
        this.heartbeat = heartbeat;
        this.cpuusage = cpuusage;
        this.memusage = memusage;
        this.upstreambandwith = upstreambandwith;
        this.downstreambandwith = downstreambandwith;
        this.version = version;
        this.mac = mac;
        this.confid = confid;
    }

    public String getOp() {
        return op;
    }

    public void setOp(String op) {
        this.op = op;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getClienttype() {
        return clienttype;
    }

    public void setClienttype(String clienttype) {
        this.clienttype = clienttype;
    }

    public String getCompid() {
        return compid;
    }

    public void setCompid(String compid) {
        this.compid = compid;
    }

    public String getTerip() {
        return terip;
    }

    public void setTerip(String terip) {
        this.terip = terip;
    }

    public String getHeartbeat() {
        return heartbeat;
    }

    public void setHeartbeat(String heartbeat) {
        this.heartbeat = heartbeat;
    }

    public String getCpuusage() {
        return cpuusage;
    }

    public void setCpuusage(String cpuusage) {
        this.cpuusage = cpuusage;
    }

    public String getMemusage() {
        return memusage;
    }

    public void setMemusage(String memusage) {
        this.memusage = memusage;
    }

    public String getUpstreambandwith() {
        return upstreambandwith;
    }

    public void setUpstreambandwith(String upstreambandwith) {
        this.upstreambandwith = upstreambandwith;
    }

    public String getDownstreambandwith() {
        return downstreambandwith;
    }

    public void setDownstreambandwith(String downstreambandwith) {
        this.downstreambandwith = downstreambandwith;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getConfid() {
        return confid;
    }

    public void setConfid(String confid) {
        this.confid = confid;
    }


    @Override
    public String toString() {
        // Each value is wrapped in single quotes, so a null field prints as 'null' and an empty
        // one as ''.
        return "PushServerHeartBeat{" +
                "op='" + op + '\'' +
                ", userid='" + userid + '\'' +
                ", clienttype='" + clienttype + '\'' +
                ", compid='" + compid + '\'' +
                ", terip='" + terip + '\'' +
                ", heartbeat='" + heartbeat + '\'' +
                ", cpuusage='" + cpuusage + '\'' +
                ", memusage='" + memusage + '\'' +
                ", upstreambandwith='" + upstreambandwith + '\'' +
                ", downstreambandwith='" + downstreambandwith + '\'' +
                ", version='" + version + '\'' +
                ", mac='" + mac + '\'' +
                ", confid='" + confid + '\'' +
                '}';
    }
}
