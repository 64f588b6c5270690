/*
 * Holds one printer's status snapshot keyed by IP address: online and closed flags, three kinds of
 * error and two paper conditions. Every field is a string read and written directly, so flag
 * values are neither interpreted nor derived from one another.
 */
package com.gartezo.tz.manage.domain;

import java.io.Serializable;

/**
 * 打印状态查看
 */
public class Print_Status extends BaseDomain implements Serializable{

    private static final long serialVersionUID = 1L;

    /**
     * ip is the only identifying field and nothing here links it to a Printer_Info record, so
     * matching a status to a configured printer is left to the caller.
     */
    private String ip ;
    private String is_online  ;
    private String is_close   ;
    /**
     * The error and paper flags are separate strings, so several can be set at once, and a null
     * flag means it was never filled rather than false.
     */
    private String cutter_error;
    private String unrecoverable_error;
    private String auto_recovery_error;
    private String paper_will_do      ;
    private String have_paper         ;

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getIs_online() {
        return is_online;
    }

    public void setIs_online(String is_online) {
        this.is_online = is_online;
    }

    public String getIs_close() {
        return is_close;
    }

    public void setIs_close(String is_close) {
        this.is_close = is_close;
    }

    public String getCutter_error() {
        return cutter_error;
    }

    public void setCutter_error(String cutter_error) {
        this.cutter_error = cutter_error;
    }

    public String getUnrecoverable_error() {
        return unrecoverable_error;
    }

    public void setUnrecoverable_error(String unrecoverable_error) {
        this.unrecoverable_error = unrecoverable_error;
    }

    public String getAuto_recovery_error() {
        return auto_recovery_error;
    }

    public void setAuto_recovery_error(String auto_recovery_error) {
        this.auto_recovery_error = auto_recovery_error;
    }

    public String getPaper_will_do() {
        return paper_will_do;
    }

    public void setPaper_will_do(String paper_will_do) {
        this.paper_will_do = paper_will_do;
    }

    public String getHave_paper() {
        return have_paper;
    }

    public void setHave_paper(String have_paper) {
        this.have_paper = have_paper;
    }
}
