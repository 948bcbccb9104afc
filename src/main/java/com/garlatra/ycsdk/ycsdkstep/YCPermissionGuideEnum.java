package com.garlatra.ycsdk.ycsdkstep;

public enum YCPermissionGuideEnum {
    TIP, //需要展示权限引导页面
    GUIDE,  //需要跳转系统权限设置界面
    ALL,    //显示权限引导页同时需要跳转权限设置界面
    NONE    //无需展示权限引导页面或者权限设置界面
}
