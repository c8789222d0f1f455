package com.ch.smp.ui.core;

import android.support.v4.content.FileProvider;

/**
 * Description: 文件提供者
 */

public class GenericFileProvider extends FileProvider {
}
