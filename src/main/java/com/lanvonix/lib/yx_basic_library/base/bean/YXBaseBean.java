package com.lanvonix.lib.yx_basic_library.base.bean;

import java.io.Serializable;

/**
 * Base of the library's data beans: serializable, so they can travel in intents and bundles.
 */
public class YXBaseBean implements Serializable {
}
