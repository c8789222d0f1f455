package com.ch.smp.datamodule.bean;

import java.io.Serializable;

/**
 * 认证token bean的基类
 */
public class BaseTokenBean implements Serializable {
}
