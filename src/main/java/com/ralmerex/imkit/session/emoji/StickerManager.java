/*
 * Holds the one shared list of face strings for the input panel. getInstance creates the instance
 * lazily, init fills the list once from a fixed table of code points, and getEmojis hands out a
 * read-only view. Until init runs, the list is empty.
 */
package com.ralmerex.imkit.session.emoji;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The faces the input panel offers. Faces are plain unicode characters, so they need no pictures
 * and show as text everywhere.
 */
public class StickerManager {

    private static StickerManager instance;

    private final List<String> emojis = new ArrayList<>();

    public static synchronized StickerManager getInstance() {
        if (instance == null) {
            instance = new StickerManager();
        }
        return instance;
    }

    public void init() {
        // Returns at once when the list is already filled, so calling init again adds no
        // duplicates.
        if (!emojis.isEmpty()) {
            return;
        }
        int[] codes = {
                0x1F600, 0x1F601, 0x1F602, 0x1F603, 0x1F604, 0x1F605, 0x1F606, 0x1F609,
                0x1F60A, 0x1F60B, 0x1F60D, 0x1F60E, 0x1F610, 0x1F612, 0x1F613, 0x1F614,
                0x1F616, 0x1F618, 0x1F61C, 0x1F61D, 0x1F620, 0x1F622, 0x1F623, 0x1F625,
                0x1F628, 0x1F62D, 0x1F631, 0x1F633, 0x1F637, 0x1F44D, 0x1F44F, 0x1F64F,
                0x1F4AA, 0x1F44C, 0x1F91D, 0x1F339, 0x1F389, 0x2764};
        for (int code : codes) {
            // Character.toChars gives a surrogate pair for code points above 0xFFFF and a single
            // char otherwise, so each entry is a whole string.
            emojis.add(new String(Character.toChars(code)));
        }
    }

    public List<String> getEmojis() {
        return Collections.unmodifiableList(emojis);
    }
}
