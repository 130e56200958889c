// Stand-in for the NetEase IM (NIM) SDK: result codes.
package com.netease.nimlib.sdk;

/** Codes handed to {@link RequestCallback#onFailed(int)} and wrappers. */
public interface ResponseCode {
    int RES_SUCCESS = 200;
    int RES_EUIDPASS = 302;
    int RES_ENONEXIST = 404;
    int RES_EXIST = 417;
    int RES_EPARAM = 414;
    int RES_ECONNECTION = 415;
    int RES_EXCEPTION = 1000;
    /** Not logged in. */
    int RES_INVALID_STATE = 13003;
}
