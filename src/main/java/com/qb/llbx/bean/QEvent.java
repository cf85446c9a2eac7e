package com.qb.llbx.bean;

/**
 * An event reported to the plugin through ISDK.performanceEvent.
 */
public class QEvent {
}
