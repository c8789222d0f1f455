/*
 * Maps a file name to an icon resource, or tests it for a video suffix. Both work by matching the
 * end of the lower-cased name against suffix lists read from string-array resources through
 * CzyimUIKit's context.
 */
package com.ralmerex.imkit.session.viewholder.file;

import android.content.res.Resources;

import com.ch.spim.R;
import com.ralmerex.imkit.api.CzyimUIKit;

/**
 * Icon for a file by its name, using the same suffix lists as the open-with intent.
 */
public class FileIcons {

    public static int smallIcon(String fileName) {
        Resources res = CzyimUIKit.getContext().getResources();
        // Lists are tried in this order and the first match wins, so a suffix found in two lists
        // gets the earlier icon; a name that matches none, or a null name, gets the "other" icon.
        if (checkSuffix(fileName, res.getStringArray(R.array.rc_image_file_suffix))) {
            return R.drawable.czyim_file_ic_image;
        } else if (checkSuffix(fileName, res.getStringArray(R.array.rc_video_file_suffix))) {
            return R.drawable.czyim_file_ic_video;
        } else if (checkSuffix(fileName, res.getStringArray(R.array.rc_audio_file_suffix))) {
            return R.drawable.czyim_file_ic_audio;
        } else if (checkSuffix(fileName, res.getStringArray(R.array.rc_word_file_suffix))) {
            return R.drawable.czyim_file_ic_word;
        } else if (checkSuffix(fileName, res.getStringArray(R.array.rc_excel_file_suffix))) {
            return R.drawable.czyim_file_ic_excel;
        } else if (checkSuffix(fileName, res.getStringArray(R.array.rc_pdf_file_suffix))) {
            return R.drawable.czyim_file_ic_pdf;
        } else if (checkSuffix(fileName, res.getStringArray(R.array.rc_file_file_suffix))) {
            return R.drawable.czyim_file_ic_text;
        }
        return R.drawable.czyim_file_ic_other;
    }

    public static boolean isVideo(String fileName) {
        return checkSuffix(fileName, CzyimUIKit.getContext().getResources().getStringArray(R.array.rc_video_file_suffix));
    }

    private static boolean checkSuffix(String fileName, String[] fileSuffix) {
        if (fileName == null) {
            return false;
        }
        // Only the name is lower-cased, so an entry must be in lower case to match: "Clip.MP4"
        // becomes "clip.mp4" and matches an entry "mp4" or ".mp4".
        String name = fileName.toLowerCase();
        for (String suffix : fileSuffix) {
            if (name.endsWith(suffix)) {
                return true;
            }
        }
        return false;
    }
}
