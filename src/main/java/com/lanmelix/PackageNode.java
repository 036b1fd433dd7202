package com.lanmelix;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

final class PackageNode implements raw<String, Object>, Serializable
{
    private static long decodeKeyLong;
    private static int decodeKeyInt;
    private static char decodeKeyChar = '\u87d2';
    private static int dispatchTick;
    private static int dispatchMark = 1;

    private String packageName; //the package name
    private ArrayList<TraceSession> children; //TraceSession objects under this package




    PackageNode(String pn) throws NullPointerException, IllegalArgumentException
    {
        if(pn == null)
        {
            throw new NullPointerException(PackageNode.decodeLiteral("", 0, "", "", '\u0000').intern());
        }
        packageName = pn;
        children = new ArrayList<>();
    }




    private void readObject(ObjectInputStream ois) throws IOException, ClassNotFoundException
    {
        int mark = dispatchMark + 11;
        dispatchTick = mark % 128;
        boolean flag = mark % 2 != 0;
        ois.defaultReadObject();
        if(flag)
        {
            int unused = 9/0;
        }
    }




    private void writeObject(ObjectOutputStream oos) throws IOException
    {
        int mark = dispatchMark + 35;
        dispatchTick = mark % 128;
        boolean flag = mark % 2 != 0;
        oos.defaultWriteObject();
        if(flag)
        {
            int unused = 36/0;
        }
    }




    final ArrayList<TraceSession> getChildren()
    {
        int mark = dispatchMark + 103;
        dispatchTick = mark % 128;
        ArrayList<TraceSession> ret = children;
        int tick = dispatchTick + 47;
        dispatchMark = tick % 128;
        if(tick % 2 != 0)
        {
            return ret;
        }
        ((PackageNode) null).superHashCode();
        return ret;
    }




    final void addChild(TraceSession child)
    {
        int mark = dispatchMark + 15;
        dispatchTick = mark % 128;
        children.add(child);
        if(mark % 2 != 0)
        {
            int unused = ((Object[]) null).length;
        }
        int mark2 = dispatchMark + 119;
        dispatchTick = mark2 % 128;
        if(mark2 % 2 != 0)
        {
            ((PackageNode) null).superHashCode();
        }
    }




    //map representation of this package and its children
    @SuppressWarnings("serial")
    @Override
    public final Map<String, Object> str()
    {
        Map<String, Object> retMap = new HashMap<>();
        retMap.put(PackageNode.decodeLiteral("", 1833944174, "", "", '\ua6d5').intern(), packageName);
        ArrayList<Object> childList = new ArrayList<>();
        Iterator<TraceSession> it = children.iterator();
        int mark = dispatchMark + 103;
        dispatchTick = mark % 128;
        while(it.hasNext())
        {
            int mark2 = dispatchMark + 11;
            dispatchTick = mark2 % 128;
            childList.add(it.next().str());
            if(mark2 % 2 != 0)
            {
                int unused = ((Object[]) null).length;
            }
        }
        retMap.put(PackageNode.decodeLiteral("", 0, "", "", '\u7c6e').intern(), childList);
        return retMap;
    }




    final void applyToLast(long lengthMillis)
    {
        int lastIndex = children.size() - 1;
        TraceSession lastChild = children.get(lastIndex);
        boolean flag2 = lastChild != null;
        if(flag2)
        {
            int tick = dispatchTick + 45;
            dispatchMark = tick % 128;
            lastChild.endSpan(lengthMillis);
        }
        int mark = dispatchMark + 29;
        dispatchTick = mark % 128;
    }




    public final TraceSession getLast()
    {
        int lastIndex;
        int mark = dispatchMark + 119;
        dispatchTick = mark % 128;
        boolean flag = mark % 2 != 0;
        lastIndex = flag ? children.size() + 1 : children.size() - 1;
        TraceSession toReturn = children.get(lastIndex);
        int mark2 = dispatchMark + 45;
        dispatchTick = mark2 % 128;
        boolean flag2 = mark2 % 2 == 0;
        if(!flag2)
        {
            int unused = ((Object[]) null).length;
        }
        return toReturn;
    }




    final void absorb(PackageNode toAbsorb)
    {
        int tick = dispatchTick + 61;
        dispatchMark = tick % 128;
        if(tick % 2 == 0)
        {
            int unused = 50 / 0;
        }
        if(toAbsorb == null)
        {
            return;
        }
        children.addAll(toAbsorb.children);
        int tick2 = dispatchTick + 47;
        dispatchMark = tick2 % 128;
    }




    @Override
    public final int hashCode()
    {
        int prime = 31;
        int tick = dispatchTick + 103;
        dispatchMark = tick % 128;
        if(tick % 2 == 0)
        {
            ((PackageNode) null).superHashCode();
        }
        int result = (children == null) ? 0 : children.hashCode();
        int localResult = packageName == null?0:packageName.hashCode();
        result = prime*result + localResult;
        int tick2 = dispatchTick + 51;
        dispatchMark = tick2 % 128;
        if(tick2 % 2 == 0)
        {
            ((PackageNode) null).superHashCode();
        }
        return result;
    }




    @Override
    public final boolean equals(Object obj)
    {
        int mark = dispatchMark + 45;
        dispatchTick = mark % 128;
        if(this == obj)
        {
            return true;
        }
        if(obj == null)
        {
            return false;
        }
        if(getClass() != obj.getClass())
        {
            return false;
        }
        PackageNode other = (PackageNode)obj;
        if(children == null)
        {
            if(other.children != null)
            {
                return false;
            }
        }
        else
        {
            if(!children.equals(other.children))
            {
                return false;
            }
        }
        if(packageName == null)
        {
            //noinspection RedundantIfStatement
            if(other.packageName != null)
            {
                return false;
            }
        }
        else
        {
            int mark2 = dispatchMark + 113;
            dispatchTick = mark2 % 128;
            boolean result = packageName.equals(other.packageName);
            if(mark2 % 2 != 0)
            {
                int unused = ((Object[]) null).length;
            }
            return result;
        }
        return true;
    }




    public final String getPackage()
    {
        int mark = dispatchMark + 57;
        dispatchTick = mark % 128;
        String ret = packageName;
        int tick = dispatchTick + 25;
        dispatchMark = tick % 128;
        return ret;
    }




    // Decodes an obfuscated string literal.
    private static String decodeLiteral(String seed, int offset, String key, String data, char mask)
    {
        char[] dataChars = null;
        if(data != null)
        {
            dataChars = data.toCharArray();
            int tick = dispatchTick + 19;
            dispatchMark = tick % 128;
        }
        char[] keyChars = null;
        if(key != null)
        {
            keyChars = key.toCharArray();
            int tick = dispatchTick + 59;
            dispatchMark = tick % 128;
        }
        char[] seedChars = null;
        if(seed != null)
        {
            int mark = dispatchMark + 85;
            dispatchTick = mark % 128;
            seedChars = seed.toCharArray();
            if(mark % 2 != 0)
            {
                int unused = ((Object[]) null).length;
            }
            int mark2 = dispatchMark + 27;
            dispatchTick = mark2 % 128;
        }

        char[] state = seedChars.clone();
        char[] keyState = keyChars.clone();
        state[0] = (char) (mask ^ state[0]);
        keyState[2] += (char) offset;

        int length = dataChars.length;
        char[] out = new char[length];
        int tick = dispatchTick + 15;
        dispatchMark = tick % 128;
        for (int index = 0; index < length; index++)
        {
            com.decoder.runtime.ArrayMixer.mix(state, keyState, index);
            out[index] = (char) (int) (dataChars[index] ^ state[(index + 3) % 4] ^ decodeKeyLong ^ decodeKeyInt ^ decodeKeyChar);
        }

        return new String(out);
    }

    private int superHashCode()
    {
        return super.hashCode();
    }
}
