package com.evmerel.cloud.coresdk.constants;

/** Stand-in for the cloud SDK's sync switch states: all off, some on, all on. */
public enum SyncSwitchStatus {
    CLOSE,
    HAS_OPEN,
    ALL_OPEN
}
