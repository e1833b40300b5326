package com.pridavel.app.entity;

import android.text.TextUtils;

import java.io.Serializable;

public class Specification implements Serializable {
    /**
     * id : 7
     * t_pid : 1
     * specification_name : 型号
     * specification_val : 2324
     * is_checkbox : 0
     */

    public String id;
    public String t_pid;
    public String specification_name;
    public String specification_val;
    public String is_checkbox;

    /**
     * Compares id, t_pid, name and value but ignores is_checkbox; an unset field equals only
     * another unset one.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Specification))
            return false;
        if (o == null)
            return false;
        Specification specification = (Specification) o;
        if (TextUtils.equals(specification.id, id)
                && TextUtils.equals(specification.t_pid, t_pid)
                && TextUtils.equals(specification.specification_name, specification_name)
                && TextUtils.equals(specification.specification_val, specification_val))
            return true;
        return false;
    }

    /**
     * Example: id "7" and t_pid "1" give 71. If the digits together do not fit an int, or are not
     * digits, the String hash of the concatenation is used instead.
     */
    @Override
    public int hashCode() {
        try {
            return Integer.parseInt(id + t_pid);
        } catch (NumberFormatException e) {
            return (id + t_pid).hashCode();
        }
    }

}
