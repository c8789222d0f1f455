/*
 * One shared ImagePickerOption; every setter changes this same instance, so settings carry over
 * between callers until set again.
 */
package com.ralmerex.imkit.common.imagepicker.option;

/**
 * 共用的一份选图参数。调用方每次选图前按需重新设置。
 */
public class DefaultImagePickerOption extends ImagePickerOption {
    private static final DefaultImagePickerOption INSTANCE = new DefaultImagePickerOption();

    private DefaultImagePickerOption() {
    }

    public static ImagePickerOption getInstance() {
        return INSTANCE;
    }
}
