/*
 * Response holding a return code and a list of WhisperMyMovement entries, under JCE tags 0 and 1.
 * The list is optional in both directions: writeTo skips it when null and readFrom does not
 * require it. Its element type comes from a one-element static template.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class MyWhisperMovementResponse extends JceStruct {
    static ArrayList movementTemplates;
    public int ret = 0;
    public ArrayList movementList = null;

    public MyWhisperMovementResponse() {
    }

    public void writeTo(JceOutputStream jce) {
        jce.write(this.ret, 0);
        if (this.movementList != null) {
            jce.write(this.movementList, 1);
        }
    }

    public void readFrom(JceInputStream jce) {
        this.ret = jce.read(this.ret, 0, true);
        if (movementTemplates == null) {
            movementTemplates = new ArrayList();
            WhisperMyMovement movementTemplate = new WhisperMyMovement();
            movementTemplates.add(movementTemplate);
        }

        this.movementList = (ArrayList) jce.read(movementTemplates, 1, false);
    }
}
