package com.cd.anr.hooker;

/**
 * 占位类
 */
public final class EmptyHookHolder {

}
