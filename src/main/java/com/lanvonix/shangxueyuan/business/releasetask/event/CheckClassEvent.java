/*
 * Defines an event holding a list of class beans and an integer status, built either from a fresh
 * copy of a given list or from a status plus the list passed in.
 */
package com.lanvonix.shangxueyuan.business.releasetask.event;

import com.lanvonix.shangxueyuan.business.releasetask.bean.ClassGroup;

import java.util.ArrayList;
import java.util.List;

public class CheckClassEvent {

   public List<ClassGroup.DataBean> listDatas;

    public int status;


   public CheckClassEvent(List<ClassGroup.DataBean> list) {
       // addAll copies only element references into a new list, so later adds or removes on the
       // caller's list leave this event unchanged, while the bean objects stay shared.
       this.listDatas = new ArrayList<>();
       this.listDatas.addAll(list);
   }

    public CheckClassEvent(int status, List<ClassGroup.DataBean> listDatas) {
        this.listDatas = new ArrayList<>();
        this.status = status;
        this.listDatas = listDatas;
    }
}
