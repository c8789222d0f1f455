/*
 * Serialization formats. PulseMessage sends their ordinal as one frame byte, so the declaration
 * order matters.
 */
package com.ralmerex.imkit.service;

public enum  SerializeType {
    STRING,
    JSON,
    GOOGLE_PROT_BUFF;
    SerializeType() {
    }
}
