/*
 * Implements Device.Model and adds no members of its own.
 */
package com.tormelin.mvp.devices;

public class DeviceModel implements Device.Model {
}
