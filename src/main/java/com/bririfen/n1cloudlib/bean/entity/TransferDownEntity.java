/*
 * Holds one download record as plain fields with getters and setters. Its fields match those of
 * TransferUpEntity except that it has no mtime, so a record moved between the two types loses that
 * value or must have it supplied. Every field starts at 0 or an empty string, and the setters
 * store values unchecked.
 */
package com.bririfen.n1cloudlib.bean.entity;

public class TransferDownEntity {

    /**
     * Package-private fields let code in this package read and write them directly, bypassing the
     * setters.
     */
    long    tb_id         = 0;
    String  tb_source     = "";
    String  tb_target     = "";
    String  tb_name       = "";
    int     tb_type       = 0;
    long    tb_total      = 0;
    /**
     * A new instance starts in state 0.
     */
    int     tb_state      = 0;
    long    tb_ctime      = 0;
    long    tb_current    = 0;
    /**
     * tb_current, tb_process and tb_completed are separate counters; nothing here ties them to
     * each other or to tb_total.
     */
    long    tb_process    = 0;
    long    tb_completed  = 0;
    /**
     * tb_chunk is an int and tb_chunk_size a long, so any product of them is computed in long
     * arithmetic; for example 3000 chunks of 1048576 gives 3145728000, which would overflow an
     * int.
     */
    int     tb_chunk      = 0;
    long    tb_chunk_size = 0;
    String  tb_msg        = "";

    public long getTb_id() {
        return tb_id;
    }

    public void setTb_id(long tb_id) {
        this.tb_id = tb_id;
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

    public String getTb_name() {
        return tb_name;
    }

    public void setTb_name(String tb_name) {
        this.tb_name = tb_name;
    }

    public int getTb_type() {
        return tb_type;
    }

    public void setTb_type(int tb_type) {
        this.tb_type = tb_type;
    }

    public long getTb_total() {
        return tb_total;
    }

    public void setTb_total(long tb_total) {
        this.tb_total = tb_total;
    }

    public int getTb_state() {
        return tb_state;
    }

    public void setTb_state(int tb_state) {
        this.tb_state = tb_state;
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

    public long getTb_process() {
        return tb_process;
    }

    public void setTb_process(long tb_process) {
        this.tb_process = tb_process;
    }

    public long getTb_completed() {
        return tb_completed;
    }

    public void setTb_completed(long tb_completed) {
        this.tb_completed = tb_completed;
    }

    public int getTb_chunk() {
        return tb_chunk;
    }

    public void setTb_chunk(int tb_chunk) {
        this.tb_chunk = tb_chunk;
    }

    public long getTb_chunk_size() {
        return tb_chunk_size;
    }

    public void setTb_chunk_size(long tb_chunk_size) {
        this.tb_chunk_size = tb_chunk_size;
    }

    public String getTb_msg() {
        return tb_msg;
    }

    public void setTb_msg(String tb_msg) {
        this.tb_msg = tb_msg;
    }
}
