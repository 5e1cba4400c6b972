/*
 * Holds the decoded upload response: a top-level msg and a Data object, which carries base_url and
 * one ResList per uploaded file. A reader gets image URLs by walking getData and then getRes_list,
 * pairing base_url with the file_name of each entry whose flag is set.
 */
package com.galbenex.cp_common.bean;

import java.util.List;

/**
 * Raw body of the image upload endpoint (not wrapped in ResultBean).
 */
public class ImageUploadBean {

    private String msg;
    /**
     * data, and the res_list inside it, stay null until set, so callers check both before reading
     * any file name.
     */
    private Data data;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * base_url is prefixed to each file_name to get the image URL.
     */
    public static class Data {

        private String base_url;
        private List<ResList> res_list;

        public String getBase_url() {
            return base_url;
        }

        public void setBase_url(String base_url) {
            this.base_url = base_url;
        }

        public List<ResList> getRes_list() {
            return res_list;
        }

        public void setRes_list(List<ResList> res_list) {
            this.res_list = res_list;
        }
    }

    /**
     * Result of one uploaded file.
     */
    public static class ResList {

        /**
         * Being a primitive, an entry whose flag is never set reads false. The accessor is called
         * isIs_success because the bean prefix is added to the field name as it stands.
         */
        private boolean is_success;
        private String msg;
        private String file_name;

        public boolean isIs_success() {
            return is_success;
        }

        public void setIs_success(boolean is_success) {
            this.is_success = is_success;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public String getFile_name() {
            return file_name;
        }

        public void setFile_name(String file_name) {
            this.file_name = file_name;
        }
    }
}
