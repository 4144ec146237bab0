package com.dratavo.socketmodule.bean;

/**
 * EventBus event posted by SocketClient when the first retry has also failed.
 */
public class NotifySocketFail {
}
