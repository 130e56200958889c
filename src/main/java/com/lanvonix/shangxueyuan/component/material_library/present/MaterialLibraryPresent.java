/*
 * Turns a selected tab bean into the JSON filter for a material query, and finds the tab index
 * that matches a default material type.
 */
package com.lanvonix.shangxueyuan.component.material_library.present;

import com.lanvonix.shangxueyuan.component.material_library.entity.MineMaterialBean;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class MaterialLibraryPresent {
    private static final String MATERIAL_TYPE = "materialType" ;
    private static final String MATERIAL_STATUS = "materialStatus" ;
    public JSONObject getJsonObjectParam(MineMaterialBean mineMaterialBean){
        JSONObject object = new JSONObject();
        try {
            // The "all" tab leaves out materialType, so no type filter is sent, while
            // materialStatus is always "usable". A JSONException is only printed, and the object
            // built so far is still returned.
            if(!"all".equals(mineMaterialBean.getType())){
                object.put(MATERIAL_TYPE, mineMaterialBean.getType());
            }
            object.put(MATERIAL_STATUS,"usable");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    /**
     * 根据默认类型，获取默认选中的tab index
     */
    public int getDefalutSelectedTabIndex(String defaultMaterialType, ArrayList<MineMaterialBean> lists){
        // Holds the index of the first tab whose type equals defaultMaterialType. It stays 0 when
        // nothing matches or the list is empty, and a null defaultMaterialType throws as soon as
        // the list has an entry.
        int tab = 0;
        for (int i = 0 ; i<lists.size() ; i++){
            if(defaultMaterialType.equals(lists.get(i).getType())){
                tab = i;
                break;
            }
        }
        return tab;
    }

}
