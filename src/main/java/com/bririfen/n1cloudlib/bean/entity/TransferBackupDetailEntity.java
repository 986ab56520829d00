/*
 * Holds one backup detail record as plain fields with getters and setters: ids, a task number,
 * total, completed and current counters, a name, source and target strings, a message, an int
 * state and three times. The setters store values as given with no checks, so any relation between
 * the counters has to be kept by the callers.
 */
package com.bririfen.n1cloudlib.bean.entity;

public class TransferBackupDetailEntity {

    /**
     * Fields are package-private, so code in this package can read and write them directly,
     * bypassing the setters.
     */
    long    tb_id        = 0;
    long    tb_task      = 0;
    long    tb_total     = 0;
    long    tb_completed = 0;
    long    tb_ctime     = 0;
    long    tb_current   = 0;

    /**
     * Strings start empty rather than null, so getters on a fresh instance return "" until a
     * setter stores something else.
     */
    String  tb_name      = "";
    String  tb_source    = "";
    String  tb_target    = "";
    String  tb_msg       = "";

    /**
     * State is a bare int code that is 0 on a new instance.
     */
    int     tb_state     = 0;

    /**
     * Two more times kept apart from tb_ctime; no unit is fixed by this class.
     */
    long    tb_time      = 0;
    long    tb_mtime     = 0;

    public long getTb_id() {
        return tb_id;
    }

    public void setTb_id(long tb_id) {
        this.tb_id = tb_id;
    }

    public long getTb_task() {
        return tb_task;
    }

    public void setTb_task(long tb_task) {
        this.tb_task = tb_task;
    }

    public String getTb_source() {
        return tb_source;
    }

    public void setTb_source(String tb_source) {
        this.tb_source = tb_source;
    }

    public String getTb_target() {
        return tb_target;
    }

    public void setTb_target(String tb_target) {
        this.tb_target = tb_target;
    }

    public int getTb_state() {
        return tb_state;
    }

    public void setTb_state(int tb_state) {
        this.tb_state = tb_state;
    }

    public long getTb_time() {
        return tb_time;
    }

    public void setTb_time(long tb_time) {
        this.tb_time = tb_time;
    }

    public long getTb_total() {
        return tb_total;
    }

    public void setTb_total(long tb_total) {
        this.tb_total = tb_total;
    }

    public long getTb_completed() {
        return tb_completed;
    }

    public void setTb_completed(long tb_completed) {
        this.tb_completed = tb_completed;
    }

    public long getTb_ctime() {
        return tb_ctime;
    }

    public void setTb_ctime(long tb_ctime) {
        this.tb_ctime = tb_ctime;
    }

    public long getTb_current() {
        return tb_current;
    }

    public void setTb_current(long tb_current) {
        this.tb_current = tb_current;
    }

    public String getTb_name() {
        return tb_name;
    }

    public void setTb_name(String tb_name) {
        this.tb_name = tb_name;
    }

    public String getTb_msg() {
        return tb_msg;
    }

    public void setTb_msg(String tb_msg) {
        this.tb_msg = tb_msg;
    }

    public long getTb_mtime() {
        return tb_mtime;
    }

    public void setTb_mtime(long tb_mtime) {
        this.tb_mtime = tb_mtime;
    }
}
