package com.lanvonix.shangxueyuan.base;

import com.example.exueeliannetwork.RequestBase;

/**
 * Base of the legacy homework service's requests: subclasses give the HTTP method and the path,
 * and their public fields are the parameters sent.
 */
public abstract class EXueELianBaseRequest extends RequestBase {

    protected abstract RequestBase.HttpType httpType();

    protected abstract String urlPath();
}
