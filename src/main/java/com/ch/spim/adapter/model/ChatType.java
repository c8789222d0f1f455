/*
 * Three kinds of chat item: system notice, sent message and received message.
 */
package com.ch.spim.adapter.model;

public enum ChatType {
    SYSTEM,
    MESSAGE_SEND,
    MESSAGE_RECEIVE
}
