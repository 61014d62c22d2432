/*
 * Wraps a list of PkestatusDTO entries, each holding ability, expiretime, key_index and userid
 * values, with plain getters and setters at both levels.
 */
package com.dalberix.smartcar.network.entry;

import java.util.List;

public class DeletePkeInfo {

    /**
     * The setter stores the caller's list reference without copying it, so later changes to that
     * list show here; the field is null until it is set.
     */
    private List<PkestatusDTO> pkestatus;

    public List<PkestatusDTO> getPkestatus() {
        return pkestatus;
    }

    public void setPkestatus(List<PkestatusDTO> pkestatus) {
        this.pkestatus = pkestatus;
    }

    public static class PkestatusDTO {

        /**
         * The int fields read 0 until they are set, so an unset value cannot be told apart from an
         * explicit 0.
         */
        private int ability;
        private int expiretime;
        private int key_index;
        private String userid;

        public int getAbility() {
            return ability;
        }

        public int getExpiretime() {
            return expiretime;
        }

        public int getKey_index() {
            return key_index;
        }

        public String getUserid() {
            return userid;
        }

        public void setAbility(int ability) {
            this.ability = ability;
        }

        public void setExpiretime(int expiretime) {
            this.expiretime = expiretime;
        }

        public void setKey_index(int key_index) {
            this.key_index = key_index;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }
    }
}
