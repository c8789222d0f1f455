package com.ralmerex.imkit.service.model;

import java.io.Serializable;

/**
 * 文字消息中的资源（图片等）。
 * Only whether NewNomalMessage carries a list of these is read; the resource fields themselves are
 * not taken over from the protobuf message.
 */
public class ContextResourceInfo implements Serializable {
}
