/*
 * Collects request parameters in two insertion-ordered maps, one for text values and one for
 * files. Each typed put turns its value into a String with String.valueOf and passes it to a
 * private put. That private put drops null keys or values and applies the replace flag. The
 * optional trailing boolean defaults to IS_REPLACE. With replace on, a key that already holds a
 * non-empty value is removed and put again, so it moves to the end of the order. For example,
 * put("a","1"), put("b","2"), put("a","3") gives b=2, a=3, while put("a","3",false) gives a=3,
 * b=2.
 */
package com.lanvonix.shangxueyuan.util;

import android.text.TextUtils;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * http 请求的 map
 */

@SuppressWarnings("ConstantConditions")
public class HttpMap{


    /**
     * Default for the optional trailing flag in every typed put.
     */
    public static final boolean IS_REPLACE = true;//true 替换 false 不替换

    /**
     * Public, and also returned as-is by the getters, so callers that change these maps change
     * this HttpMap.
     */
    public LinkedHashMap<String, String> urlParamsMap;
    public LinkedHashMap<String, File> fileParamsMap;


    /**
     * 一个简单的请求参数
     */
    public HttpMap(){
        init();
    }

    /**
     * 一个请求参数
     */
    public HttpMap(String key,String value) {
        init();
        // The single pair is stored with replace on; in a new map that behaves like a plain put.
        put(key,value,IS_REPLACE);
    }

    /**
     * 一个文件上传请求参数
     */
    public HttpMap(String key,File file) {
        init();
        put(key, file);
    }

    /**
     * Both maps are created here, so every put and remove can use them without null checks.
     */
    private void init(){
        urlParamsMap = new LinkedHashMap<>();
        fileParamsMap = new LinkedHashMap<>();
    }


    public LinkedHashMap<String, String> getUrlParamsMap() {
        return urlParamsMap;
    }

    public LinkedHashMap<String, File> getFileParamsMap() {
        return fileParamsMap;
    }


    /**
     * Merges another HttpMap with putAll, which skips the null and replace checks: a key already
     * present keeps its position and takes the other map's value.
     */
    public void put(HttpMap params){
        if (params != null) {
            if (params.urlParamsMap != null && !params.urlParamsMap.isEmpty()) {
                urlParamsMap.putAll(params.urlParamsMap);
            }
            if (params.fileParamsMap != null && !params.fileParamsMap.isEmpty()) {
                fileParamsMap.putAll(params.fileParamsMap);
            }
        }
    }

    /**
     * Forwards each entry with the same optional flag array; a null or empty map adds nothing.
     */
    public void put(Map<String,String> map,boolean... isReplace){
        if (map != null && !map.isEmpty()) {
            for(Map.Entry<String, String> entry : map.entrySet()){
                put(entry.getKey(),entry.getValue(),isReplace);
            }
        }
    }


    public void put(String key,String value, boolean... isReplace){
        // Only the first flag is read and any further ones are ignored; a null or empty array
        // falls back to IS_REPLACE.
        if(isReplace != null && isReplace.length > 0){
            put(key, value, isReplace[0]);
        }else {
            put(key, value, IS_REPLACE);
        }
    }

    /**
     * Numeric, char and boolean overloads follow the same pattern, e.g. put("page", 2) stores "2"
     * and put("vip", true) stores "true".
     */
    public void put(String key,int value, boolean... isReplace){
        if(isReplace != null && isReplace.length > 0){
            put(key, String.valueOf(value), isReplace[0]);
        }else {
            put(key, String.valueOf(value), IS_REPLACE);
        }
    }

    public void put(String key,long value, boolean... isReplace){
        if(isReplace != null && isReplace.length > 0){
            put(key, String.valueOf(value), isReplace[0]);
        }else {
            put(key, String.valueOf(value), IS_REPLACE);
        }
    }

    public void put(String key,float value, boolean... isReplace){
        if(isReplace != null && isReplace.length > 0){
            put(key, String.valueOf(value), isReplace[0]);
        }else {
            put(key, String.valueOf(value), IS_REPLACE);
        }
    }

    public void put(String key,double value, boolean... isReplace){
        if(isReplace != null && isReplace.length > 0){
            put(key, String.valueOf(value), isReplace[0]);
        }else {
            put(key, String.valueOf(value), IS_REPLACE);
        }
    }

    public void put(String key,char value, boolean... isReplace){
        if(isReplace != null && isReplace.length > 0){
            put(key, String.valueOf(value), isReplace[0]);
        }else {
            put(key, String.valueOf(value), IS_REPLACE);
        }
    }

    public void put(String key,boolean value, boolean... isReplace){
        if(isReplace != null && isReplace.length > 0){
            put(key, String.valueOf(value), isReplace[0]);
        }else {
            put(key, String.valueOf(value), IS_REPLACE);
        }
    }



    private void put(String key,String value, boolean isReplace){
        if(key == null || value == null){
            return;
        }
        // An existing empty value is not removed even with replace on, so the key keeps its first
        // position and only its value changes.
        if (!TextUtils.isEmpty(urlParamsMap.get(key)) && isReplace) {
            urlParamsMap.remove(key);
        }
        urlParamsMap.put(key,value);
    }

    public void putUrlParams(String key,List<String> list){
        if(key == null || list == null || list.isEmpty()){
            return;
        }

        for(String item : list){
            // Every item is stored under the same key with replace off, so the key keeps its first
            // position in the map.
            put(key,item,false);
        }
    }


    /**
     * Only a null key is rejected; a null file is stored, and an existing entry under the key is
     * overwritten in place.
     */
    public void put(String key,File file){
        if(key == null){
            return;
        }
        fileParamsMap.put(key, file);

    }



    public void removeUrl(String key){
        urlParamsMap.remove(key);
    }

    public void removeFile(String key){
        fileParamsMap.remove(key);
    }

    /**
     * Removes the key from both maps, whichever of them holds it.
     */
    public void remove(String key){
        removeUrl(key);
        removeFile(key);
    }

    public void clear(){
        urlParamsMap.clear();
        fileParamsMap.clear();
    }

}
