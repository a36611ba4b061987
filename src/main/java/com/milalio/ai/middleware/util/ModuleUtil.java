/*
 * Allocates unique module ids as a fixed prefix plus a rolling counter; openModuleId records each
 * id in ArrayModuleIds and skips any still recorded, and closeModuleId frees one for reuse.
 */
package com.milalio.ai.middleware.util;

import java.util.ArrayList;

public class ModuleUtil {
        // 模块前缀
     public static  final  int MODEL_HARDWARE_ID=917504;
     public static  final  int MODEL_EYE_ID=524288;
     public static  final  int MODEL_MIC_ID=589824;

     public static  final  int MODEL_SOUND_ID=458752;
     public static  final  int MODEL_NXFRAMEWORK_ID=987136;

     public static final  int MODEL_HVETHERNET_ID=983040;

     public static final  int MODEL_PMINSTALL_ID=655360;

     public static final  int MODEL_SPFUN_ID=720896;

     public static  final  int MODEL_DEVICE_INFO_ID=851968;
     //基础参数
    public static  final  int MODEL_PARAMETER_ID=393216;

    private int mModel;
    private ArrayList<Integer> ArrayModuleIds = new ArrayList<>();
    boolean condition=false;

     int mathIndex=0;

    public ModuleUtil(int model){
        mModel=model;
    }

    public int openModuleId() {
        int id;
        do {
        // Offsets run from 1 to 65535 and then wrap: with MODEL_EYE_ID 524288 the first id is
        // 524289, and after offset 65535 the next is 524289 again unless it is still open.
        if (mathIndex>=65535) {
            mathIndex=0;
        }
        condition=false;
        id=(++mathIndex )+ mModel;
        // 跳过仍在使用的 id
        for (int i = 0; i <ArrayModuleIds.size() ; i++) {
            if (ArrayModuleIds.get(i).equals(id)){
                condition=true;
                break;
            }
        }
       } while (condition);
        ArrayModuleIds.add(id);
        return id;
    }


    public void closeModuleId(int id) {
        for (int i = 0; i <ArrayModuleIds.size() ; i++) {
            if (ArrayModuleIds.get(i).equals(id)){
                // openModuleId never stores a duplicate, so at most one entry matches; an unknown
                // id is ignored.
                ArrayModuleIds.remove(i);
            }
        }
    }

}
