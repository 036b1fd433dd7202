package com.lanmelix;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class ItemRecord implements MapConvertible<String, Object>, Serializable {
    private static long xorKey;
    private static int counterA = 0;
    private static int counterB = 1;
    private static char[] charTable;

    static {
        xorKey = -8293540598486354913L;
        charTable = new char[0];
    }

    // Decodes `length` chars from charTable starting at `offset`, XOR-ed with the given key.
    private static String decode(char key, int length, int offset) {
        int step = counterB + 55;
        counterA = step % 128;
        char[] buf = new char[length];
        int idx = 0;
        while (idx < length) {
            int loopStep = counterA + 85;
            counterB = loopStep % 128;
            if (loopStep % 2 != 0) {
                buf[idx] = (char) (int) (charTable[offset + idx] ^ idx * xorKey ^ key);
                idx++;
                continue;
            }
            buf[idx] = (char) (int) ((charTable[offset << idx] ^ idx - xorKey) / key);
            idx += 104;
        }
        return new String(buf);
    }

    private int weight;

    private int rank;

    private String type;

    private String label;

    private final List<NamedValue> children = new ArrayList<NamedValue>();

    private int uid;

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        int step = counterA + 19;
        counterB = step % 128;
        boolean trap = step % 2 == 0;
        in.defaultReadObject();
        if (trap) {
            int length = ((Object[]) null).length;
        }
    }

    private void writeObject(ObjectOutputStream stream) throws IOException {
        int step = counterB + 113;
        counterA = step % 128;
        boolean trap = step % 2 != 0;
        stream.defaultWriteObject();
        if (trap) {
            int length = ((Object[]) null).length;
        }
        int nextStep = counterA + 57;
        counterB = nextStep % 128;
        if (nextStep % 2 == 0) {
            int length = ((Object[]) null).length;
        }
    }

    final int getUid() {
        int step = counterA + 91;
        counterB = step % 128;
        int value = uid;
        int nextStep = counterB + 9;
        counterA = nextStep % 128;
        return value;
    }

    final void setUid(int uid0) {
        int step = counterB + 119;
        counterA = step % 128;
        boolean trap = step % 2 != 0;
        uid = uid0;
        if (trap) {
            int length = ((Object[]) null).length;
        }
        int nextStep = counterB + 49;
        counterA = nextStep % 128;
        if (nextStep % 2 == 0) {
            return;
        }
        int length = ((Object[]) null).length;
    }

    final int getWeight() {
        int step = counterA + 81;
        counterB = step % 128;
        int value = weight;
        if (step % 2 == 0) {
            int trap = 34 / 0;
        }
        return value;
    }

    final void setWeight(final int weight0) {
        int step = counterA + 117;
        counterB = step % 128;
        boolean trap = step % 2 == 0;
        weight = weight0;
        if (trap) {
            ((ItemRecord) null).baseHashCode();
        }
        int nextStep = counterA + 39;
        counterB = nextStep % 128;
    }

    final void setRank(int rank0) {
        int step = counterA + 49;
        counterB = step % 128;
        rank = rank0;
        int nextStep = counterB + 29;
        counterA = nextStep % 128;
    }

    final void setType(String type0) {
        int step = counterB + 67;
        counterA = step % 128;
        type = type0;
        int nextStep = counterA + 93;
        counterB = nextStep % 128;
        if (nextStep % 2 != 0) {
            return;
        }
        int trap = 92 / 0;
    }

    final void setLabel(String label0) {
        int step = counterA + 91;
        counterB = step % 128;
        label = label0;
        int nextStep = counterB + 17;
        counterA = nextStep % 128;
    }

    final void addChild(NamedValue child) {
        int step = counterA + 101;
        counterB = step % 128;
        children.add(child);
        int nextStep = counterB + 27;
        counterA = nextStep % 128;
    }

    final List<NamedValue> getChildren() {
        int step = counterA + 63;
        counterB = step % 128;
        List<NamedValue> result;
        if (step % 2 == 0) {
            result = children;
            ((ItemRecord) null).baseHashCode();
        } else {
            result = children;
        }
        return result;
    }

    @Override
    public final String toString() {
        String s = new StringBuilder()
                .append(decode('\uEDF0', 18, 23).intern())
                .append(type)
                .append('\'')
                .append(decode('\u34D2', 12, 41).intern())
                .append(label)
                .append('\'')
                .append(decode('\u0000', 13, 53).intern())
                .append(rank)
                .append(decode('\u0000', 6, 66).intern())
                .append(uid)
                .append(decode('\u0000', 8, 72).intern())
                .append(weight)
                .append(decode('\u9BED', 11, 80).intern())
                .append(children.toString())
                .append('}')
                .toString();
        int step = counterA + 5;
        counterB = step % 128;
        if (step % 2 == 0) {
            int length = ((Object[]) null).length;
        }
        return s;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o != null && ItemRecord.class == o.getClass()) {
            ItemRecord other = (ItemRecord) o;
            if (rank != other.rank) {
                int step = counterA + 107;
                counterB = step % 128;
                return false;
            }
            if (uid != other.uid) {
                int step = counterB + 83;
                counterA = step % 128;
                return false;
            }
            if (weight != other.weight) {
                return false;
            }
            if (type == null ? other.type != null : !type.equals(other.type)) {
                return false;
            }
            if (label == null ? other.label != null : !label.equals(other.label)) {
                return false;
            }
            return children.equals(other.children);
        }
        int step = counterA + 49;
        counterB = step % 128;
        if (step % 2 == 0) {
            int length = ((Object[]) null).length;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int step = counterB + 117;
        counterA = step % 128;
        int typeHash;
        if (type != null) {
            int typeStep = counterB + 13;
            counterA = typeStep % 128;
            if (typeStep % 2 != 0) {
                typeHash = type.hashCode();
                ((ItemRecord) null).baseHashCode();
            } else {
                typeHash = type.hashCode();
            }
        } else {
            typeHash = 0;
        }
        int labelHash = 0;
        if (label == null) {
            int labelStep = counterA + 15;
            counterB = labelStep % 128;
        } else {
            labelHash = label.hashCode();
        }
        return ((((typeHash * 31 + labelHash) * 31 + rank) * 31 + uid) * 31 + weight) * 31 + children.hashCode();
    }

    @Override
    public final Map<String, Object> toMap() {
        Map<String, Object> main = new HashMap<String, Object>();
        main.put(decode('\u53C4', 4, 0).intern(), this.type);
        main.put(decode('\u0000', 2, 4).intern(), this.label);
        main.put(decode('\u0000', 4, 6).intern(), this.rank);
        main.put(decode('\u0000', 5, 10).intern(), this.weight);
        if (this.children.size() > 0) {
            List<Object> lst = new ArrayList<Object>();
            for (NamedValue ch : this.children) {
                int step = counterA + 7;
                counterB = step % 128;
                lst.add(ch.toMap());
            }
            main.put(decode('\u0000', 8, 15).intern(), lst);
            int step = counterA + 65;
            counterB = step % 128;
        }
        return main;
    }

    private int baseHashCode() {
        return super.hashCode();
    }
}
