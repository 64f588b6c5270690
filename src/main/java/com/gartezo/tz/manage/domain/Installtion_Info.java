/*
 * Holds one record's network and status details: padid, an ip string and port, its own and a
 * router's mac strings, padtype and sys_type codes, can_del, deskey, router_id, a comment and
 * current_status. Every value is stored and returned unchanged by a plain getter and setter.
 */
package com.gartezo.tz.manage.domain;

import java.io.Serializable;

public class Installtion_Info extends BaseDomain implements Serializable {
    private static final long serialVersionUID = 1L;

    public long getPadid() {
        return padid;
    }

    public void setPadid(long padid) {
        this.padid = padid;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    /**
     * Any int is accepted; nothing limits the port to 0 to 65535.
     */
    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getRouter_mac() {
        return router_mac;
    }

    public void setRouter_mac(String router_mac) {
        this.router_mac = router_mac;
    }

    public int getPadtype() {
        return padtype;
    }

    public void setPadtype(int padtype) {
        this.padtype = padtype;
    }

    public int getSys_type() {
        return sys_type;
    }

    public void setSys_type(int sys_type) {
        this.sys_type = sys_type;
    }

    /**
     * Stored as an int, not a boolean, so any value is kept; the class does not restrict it to 0
     * or 1.
     */
    public int getCan_del() {
        return can_del;
    }

    public void setCan_del(int can_del) {
        this.can_del = can_del;
    }

    /**
     * deskey is an ordinary non-transient field, so default Java serialization writes it along
     * with the other fields.
     */
    public String getDeskey() {
        return deskey;
    }

    public void setDeskey(String deskey) {
        this.deskey = deskey;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    /**
     * router_id and router_mac are set independently; nothing checks that they refer to the same
     * router.
     */
    public int getRouter_id() {
        return router_id;
    }

    public void setRouter_id(int router_id) {
        this.router_id = router_id;
    }

    public int getCurrent_status() {
        return current_status;
    }

    public void setCurrent_status(int current_status) {
        this.current_status = current_status;
    }

    /**
     * Primitive long starting at 0, so an unset padid cannot be told apart from a stored 0.
     */
    private long padid;
    private String ip;
    private int port;
    private String mac;
    private String router_mac;
    private int padtype;
    private int sys_type;
    private int can_del;
    private String deskey;
    private int router_id;
    
    private String comment;
    private int current_status;
}
