/*
 * Batches engagement events on top of one base info object and serializes them as a single map.
 * addEvent appends events in call order; toMap takes the base's map, converts each event to its
 * own map in that order, and stores the list under a decoded key. The static counters are shared
 * by every instance and by decrypt.
 */
package com.lanmelix;

import android.annotation.TargetApi;
import android.os.Build;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
final class EngagementBatch implements MapRecord<String, Object>, Serializable
{
    private ApplicationInfo2 base;
    private List<RawEngagementEvent> events;

    EngagementBatch(ApplicationInfo2 baseInfo)
    {
        this.base = baseInfo;
        events = new LinkedList<RawEngagementEvent>();
    }

    boolean addEvent(RawEngagementEvent e)
    {
        int step = stepCounter + 49;
        roundCounter = step % 128;
        // LinkedList.add always returns true, so every event reports as added.
        boolean added = events.add(e);
        int next = stepCounter + 43;
        roundCounter = next % 128;
        return added;
    }

    @Override
    public final Map<String, Object> toMap()
    {
        Map<String, Object> map = base.toMap();
        // Presized to the event count; an empty batch still puts an empty list under the key.
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>(events.size());
        int round = roundCounter + 25;
        stepCounter = round % 128;
        for (RawEngagementEvent event : events) list.add(event.toMap());
        map.put(decrypt('\udfa9', 6, 0).intern(), list);
        int next = roundCounter + 49;
        stepCounter = next % 128;
        return map;
    }

    private static char[] keyChars = new char[]{'\udfcc', '\u8ef3', '\u7d94', '\u2c43', '\u9b6d', '\u4a06'};
    private static long serialVersionUID = -5010590830729866964L;

    /**
     * Static and shared by all batches; every write is a sum taken modulo 128, keeping both
     * counters in 0..127.
     */
    private static int roundCounter = 1;

    private static int stepCounter;

    // Decodes an obfuscated string from keyChars.
    private static String decrypt(char mask, int length, int offset)
    {
        int round = roundCounter + 53;
        stepCounter = round % 128;
        char[] chars = new char[length];
        int index = 0;
        while (index < length)
        {
            int step = stepCounter + 103;
            roundCounter = step % 128;
            // stepCounter does not change inside the loop, so every iteration takes the same
            // branch; for example, stepCounter 54 gives step 157, which is odd, so each char uses
            // the XOR path.
            if (step % 2 == 0)
            {
                chars[index] = (char) (int) (keyChars[offset >>> index] / (index + serialVersionUID) & mask);
                index += 70;
                continue;
            }
            chars[index] = (char) (int) (keyChars[offset + index] ^ index * serialVersionUID ^ mask);
            index++;
        }
        return new String(chars);
    }

}
