/*
 * Holds a user's login and profile data: name, password, id, a list of strings named spec_list and
 * a nested group of three int values. The two-argument constructor fills only the name and
 * password, leaving user_id, spec_list and name_type null until their setters run. UserInfo and
 * NameTypeBean are both Serializable, so a whole UserInfo can be serialized as long as the list
 * assigned to spec_list is serializable too.
 */
package com.cymezo.collect.model;

import com.cymezo.collect.model.bean.base.BaseBean;

import java.io.Serializable;
import java.util.List;

public class UserInfo extends BaseBean implements Serializable {

    private String password;

    private String user_id;

    private String user_name;

    /**
     * getSpec_list returns this same list reference, so changes made through it alter this
     * object's state.
     */
    private List<String> spec_list;

    private NameTypeBean name_type;

    public static class NameTypeBean implements Serializable {
        private int ID_number;
        private int name;
        private int number;

        public int getID_number() {
            return ID_number;
        }

        public int getName() {
            return name;
        }

        public int getNumber() {
            return number;
        }

        public void setID_number(int ID_number) {
            this.ID_number = ID_number;
        }

        public void setName(int name) {
            this.name = name;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        @Override
        public String toString() {
            // Example: ID_number 1, name 0 and number 2 give "1,0,2". Unset fields appear as 0,
            // the default for int.
            return ID_number + "," + name + "," + number;
        }
    }

    public UserInfo() {
    }

    public UserInfo(String user_name, String password) {
        this.user_name = user_name;
        this.password = password;
    }

    public NameTypeBean getName_type() {
        return name_type;
    }

    public String getPassword() {
        return password;
    }

    public List<String> getSpec_list() {
        return spec_list;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setName_type(NameTypeBean name_type) {
        this.name_type = name_type;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setSpec_list(List<String> spec_list) {
        this.spec_list = spec_list;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }
}
