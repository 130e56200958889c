// Stand-in for the Getui push SDK: the result of a push command (bind alias...).
package com.igexin.sdk.message;

/** Which command ran. */
public class GTCmdMessage {
    private int action;

    public int getAction() {
        return action;
    }
}
