/*
 * Immutable record of app, device and session details; only appversion and record_id must be
 * given, and every other field defaults to an empty string or zero.
 */
package com.tencent.matrix.util

data class DeviceInfo(
    val appversion: String,
    val appPid: String = "",
    val osVersion: String = "",
    val deviceType: String = "",
    val deviceBrand: String = "",
    val deviceModel: String = "",
    val deviceCpu: Int = 0,
    val cpuAbi: String = "",
    val cpuHardware: String = "",
    val sdkVer: String = "",
    val deviceMemory: Long = 0L,
    val record_id:String,
    val devicesId: String = "",
    val userId: String = "",
    val moduleLoadTime: Long = 0L,
    val networkType: String = "",
    val deviceMemoryFree:Long = 0L)
