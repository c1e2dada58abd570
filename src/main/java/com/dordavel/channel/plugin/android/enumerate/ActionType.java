/*
 * BOOT is the only type a request can currently be tagged with.
 */
package com.dordavel.channel.plugin.android.enumerate;

/**
 * What a request is run by, so that it can be asked for with Api.isRunning and cancelled with
 * cancelBy.
 */
public enum ActionType {
  BOOT
}
