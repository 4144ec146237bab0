package com.dratavo.socketmodule.bean;

/**
 * EventBus event posted by SocketClient once the connection is up.
 */
public class NotifySocketReady {
}
