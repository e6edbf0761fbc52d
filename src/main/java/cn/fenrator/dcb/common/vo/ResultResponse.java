package cn.fenrator.dcb.common.vo;

/**
 * Wrapper of every server response: {"code":0,"message":"...","data":T}. Code 0 means success,
 * 401 means not logged in or token invalid, any other code is a business error whose message is
 * shown to the user.
 *
 * @param <T> type of the payload
 */
public class ResultResponse<T> {

    private int code;

    private String message;

    private T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
