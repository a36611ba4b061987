/*
 * Copies layout and member objects, singly or as lists, by calling their clone methods. One lazily
 * created instance is reached through getInstance, and each overload follows the same rules. Null
 * input gives null, and a single object whose clone throws gives null after the trace is printed.
 * The list versions skip null elements and elements whose clone throws, so a returned list can be
 * shorter than its source. How deep each copy goes depends on the clone methods of those types.
 */
package com.sr.galmevel.rtcvideo.util.layout;

import com.sr.hj.rtc.api.model.room.SRLayoutInfo;

import java.util.ArrayList;
import java.util.List;

import org.fenratia.huijian.hd.basemodule.entry.srmeeting.CasMemberInfo;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.MemberInfo;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.bind.RLayoutOptions;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.bind.RLayoutRectOptions;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayouts;

public class BindDataClone {
    public static BindDataClone instance;
    /**
     * Double-checked: the unlocked null test skips locking once the instance exists, and the
     * second test inside the lock stops two threads that both saw null from each creating an
     * instance.
     */
    public static BindDataClone getInstance() {
        if (instance == null) {
            synchronized (BindDataClone.class) {
                if (instance == null) {
                    instance = new BindDataClone();
                }
            }
        }
        return instance;
    }


    /**
     * The copy comes from clone(). A CloneNotSupportedException yields null, so callers must
     * expect null even for non-null input.
     */
    public RLayouts deepCopyByJson(RLayouts src) {
        if (src == null) {
            return null;
        }
        try {
            RLayouts clone = (RLayouts) src.clone();
            return clone;
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            return null;
        }
    }

    public RLayoutRectOptions deepCopyByJson(RLayoutRectOptions src) {
        if (src == null) {
            return null;
        }
        try {
            RLayoutRectOptions clone = (RLayoutRectOptions) src.clone();
            return clone;
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            return null;
        }
    }

    public RLayoutOptions deepCopyByJson(RLayoutOptions src) {
        if (src == null) {
            return null;
        }
        try {
            RLayoutOptions clone = (RLayoutOptions) src.clone();
            return clone;
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Same pattern for a single member: it returns null both for null input and for a failed
     * clone.
     */
    public MemberInfo deepCopyByJson(MemberInfo src) {
        if (src == null) {
            return null;
        }
        try {
            MemberInfo clone = (MemberInfo) src.clone();
            return clone;
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * A null src returns null, while an empty src returns a new empty list. Null elements are left
     * out, so positions can shift against src: [a, null, b] gives [a', b'].
     */
    public List<MemberInfo> deepCopyByJson(List<MemberInfo> src) {
        if(src == null){
            return null;
        }
        List<MemberInfo> cache = new ArrayList<MemberInfo>();
        if(src!=null){
            for(int i=0;i<src.size();i++){
                MemberInfo memberInfo = src.get(i);
                if(memberInfo!=null){
                    try {
                        MemberInfo clone = (MemberInfo) memberInfo.clone();
                        cache.add(clone);
                    } catch (CloneNotSupportedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return cache;
    }

    /**
     * Same skipping rules as the member list copy, applied to layout infos.
     */
    public List<SRLayoutInfo> deepCopySRLayoutByJson(List<SRLayoutInfo> src) {
        if(src == null){
            return null;
        }
        List<SRLayoutInfo> cache = new ArrayList<SRLayoutInfo>();
        if(src!=null){
            for(int i=0;i<src.size();i++){
                SRLayoutInfo infos = src.get(i);
                if(infos!=null){
                    try {
                        SRLayoutInfo clone = (SRLayoutInfo) infos.clone();
                        cache.add(clone);
                    } catch (CloneNotSupportedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return cache;
    }

    /**
     * Each RLayoutOptions element is cloned on its own, and the result list is new, so adding or
     * removing entries leaves src unchanged.
     */
    public List<RLayoutOptions> deepCopyRLayoutOptionsByJson(List<RLayoutOptions> src) {
        if(src == null){
            return null;
        }
        List<RLayoutOptions> cache = new ArrayList<RLayoutOptions>();
        if(src!=null){
            for(int i=0;i<src.size();i++){
                RLayoutOptions infos = src.get(i);
                if(infos!=null){
                    try {
                        RLayoutOptions clone = (RLayoutOptions) infos.clone();
                        cache.add(clone);
                    } catch (CloneNotSupportedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return cache;
    }

    /**
     * Same rules for CasMemberInfo elements: null input gives null, and skipped elements shorten
     * the result.
     */
    public List<CasMemberInfo> deepCopyCasMemberInfosByJson(List<CasMemberInfo> src) {
        if(src == null){
            return null;
        }
        List<CasMemberInfo> cache = new ArrayList<CasMemberInfo>();
        if(src!=null){
            for(int i=0;i<src.size();i++){
                CasMemberInfo infos = src.get(i);
                if(infos!=null){
                    try {
                        CasMemberInfo clone = (CasMemberInfo) infos.clone();
                        cache.add(clone);
                    } catch (CloneNotSupportedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return cache;
    }

    /**
     * Same rules for rect options; a failing element is printed and dropped, not replaced with
     * null.
     */
    public List<RLayoutRectOptions> deepCopyRLayoutRecListByJson(List<RLayoutRectOptions> src) {
        if(src == null){
            return null;
        }
        List<RLayoutRectOptions> cache = new ArrayList<RLayoutRectOptions>();
        if(src!=null){
            for(int i=0;i<src.size();i++){
                RLayoutRectOptions infos = src.get(i);
                if(infos!=null){
                    try {
                        RLayoutRectOptions clone = (RLayoutRectOptions) infos.clone();
                        cache.add(clone);
                    } catch (CloneNotSupportedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return cache;
    }


    /**
     * Unlike the other list copies, null input gives an empty list rather than null. The new list
     * holds the same Integer objects, which can't change because Integer is immutable.
     */
    public List<Integer> deepCopyListInteger(List<Integer> src) {
        List<Integer> cache = new ArrayList<Integer>();
        if (src != null) {
            cache.addAll(src);
        }
        return cache;
    }
}
