package com.ixlefen.ixlefen.bean.center;

/**
 * Answer that carries only the status, for requests whose data the caller does not read.
 */
public class TwoBean {

    private String return_code;
    private String return_msg;
    private String develop_msg;

    public String getReturn_code() {
        return return_code;
    }

    public void setReturn_code(String return_code) {
        this.return_code = return_code;
    }

    public String getReturn_msg() {
        return return_msg;
    }

    public void setReturn_msg(String return_msg) {
        this.return_msg = return_msg;
    }

    public String getDevelop_msg() {
        return develop_msg;
    }

    public void setDevelop_msg(String develop_msg) {
        this.develop_msg = develop_msg;
    }
}
