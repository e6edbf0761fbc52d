/*
 * Static wrappers that send each preference read, write, removal and clear through SPs, always
 * with the application context, so callers need no Context of their own.
 */
package cn.cylemex.livegz.utils;

import cn.cylemex.livegz.GogApplication;
import cn.fenrator.dcb.common.utils.SPs;

/**
 * 用户偏好设置
 */
public class PrefCache {

    public static void putData(String key, Object data) {
        SPs.put(GogApplication.getInstance().getApplicationContext(),key,data);
    }

    public static Object getData(String key, Object defaultObject) {
       return  SPs.get(GogApplication.getInstance().getApplicationContext(),key,defaultObject);
    }
    public static void removeData(String key){
        SPs.remove(GogApplication.getInstance().getApplicationContext(),key);
    }
    public static void clearData(){
        SPs.clear(GogApplication.getInstance().getApplicationContext());
    }
    /**
     * Unlike the other members this is an instance method, so a PrefCache object must be created
     * before calling it.
     */
    public  boolean contains(String key) {
        return  SPs.contains(GogApplication.getInstance().getApplicationContext(),key);

    }

}
