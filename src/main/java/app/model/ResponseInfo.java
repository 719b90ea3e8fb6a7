/*
 * Stores the reply as given. The code and message stay strings, and the list reference is kept as
 * set, so a null list means none was set and later changes to the list show through here.
 */
package app.model;

import java.util.List;

/**
 * Reply of the update server's detail query: the error code and message as sent (code "-1" marks
 * a local failure), and the apps found, at most one.
 */
public class ResponseInfo {

    private String mCode;

    private String mMsg;

    private List<AppInfo> mDataList;

    public void setErrorCode(String code) {
        mCode = code;
    }

    public String getCode() {
        return mCode;
    }

    public void setErrorMessage(String msg) {
        mMsg = msg;
    }

    public String getMsg() {
        return mMsg;
    }

    public void setAppInfoList(List<AppInfo> dataList) {
        mDataList = dataList;
    }

    public List<AppInfo> getDataList() {
        return mDataList;
    }
}
