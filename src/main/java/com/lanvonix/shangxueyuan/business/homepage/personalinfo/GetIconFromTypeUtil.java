/*
 * Deprecated pass-through that returns ResUtils.getTypeIconFromType for the given type.
 */
package com.lanvonix.shangxueyuan.business.homepage.personalinfo;

import com.lanvonix.shangxueyuan.util.ResUtils;

public class GetIconFromTypeUtil {
    @Deprecated
    public static int getTypeIconFromType(String type) {
        return ResUtils.getTypeIconFromType(type);
    }

}
