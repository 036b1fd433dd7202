package com.lanmelix;

import com.lanmelix.core.log.Logger;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.lang.reflect.Array;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

final class ConfigMap implements DataBundle, Serializable {
  private static int rotation = 1;
  private static int cursor;
  private static char[] keyChars;
  private static long keyMask;
  private Map values;
  private WeakReference<DataBundle> parentRef;

  ConfigMap(Map map, DataBundle parent) {
    if (map == null) {
      throw new NullPointerException(decodeString('\u0000', 27, 0).intern());
    } else {
      this.values = map;
      if (parent != null) {
        this.parentRef = new WeakReference(parent);
      }
    }
  }

  protected static void relinkParents(ConfigMap config) {
    int step = cursor + 5;
    rotation = step % 128;
    if (step % 2 != 0) {
      if (config == null) {
        return;
      }
    } else {
      try {
        int length = ((Object[]) null).length;
      } catch (Throwable e) {
        throw e;
      }
      if (config == null) {
        return;
      }
    }

    Iterator iterator = config.values.values().iterator();
    while (iterator.hasNext()) {
      Object value = iterator.next();
      if (value instanceof ConfigMap) {
        ConfigMap child = (ConfigMap) value;
        if (child.parentRef != null) {
          child.parentRef = new WeakReference<>(config);
        }
      }
    }

    step = cursor + 69;
    rotation = step % 128;
  }

  private boolean mapsEqual(Map first, Map second) {
    int step = cursor + 103;
    rotation = step % 128;
    boolean result = true;
    check: {
      if (step % 2 == 0) {
        try {
          int length = ((Object[]) null).length;
        } catch (Throwable e) {
          throw e;
        }
        if (first != null) {
          break check;
        }
      } else if (first != null) {
        break check;
      }
      if (second == null) {
        return true;
      }
    }

    if (first != null) {
      step = cursor + 47;
      rotation = step % 128;
      if (second == null) {
        return false;
      }
    }

    if (first == null && second != null) {
      step = cursor + 7;
      rotation = step % 128;
      return false;
    }

    if (first.size() == second.size()) {
      try {
        Iterator iterator = first.keySet().iterator();
        while (true) {
          if (!iterator.hasNext()) {
            return true;
          }
          Object key = iterator.next();
          Object value = first.get(key);
          Object other = second.get(key);
          if (other == null) {
            break;
          }
          if (!this.valuesEqual(value, other)) {
            return false;
          }
        }
      } catch (ClassCastException | NullPointerException e) {
        return false;
      }

      step = cursor + 97;
      rotation = step % 128;
      if (step % 2 != 0) {
        result = false;
      }
      step = rotation + 43;
      cursor = step % 128;
      if (step % 2 != 0) {
        try {
          ((ConfigMap) null).superHashCode();
          return result;
        } catch (Throwable e) {
          throw e;
        }
      }
      return result;
    }

    step = rotation + 25;
    cursor = step % 128;
    return false;
  }

  private void readObject(ObjectInputStream stream) throws IOException, ClassNotFoundException {
    int step = rotation + 103;
    cursor = step % 128;
    this.values = (Map) stream.readObject();
    step = rotation + 93;
    cursor = step % 128;
  }

  private void writeObject(ObjectOutputStream stream) throws IOException {
    int step = cursor + 117;
    rotation = step % 128;
    if (step % 2 != 0) {
      stream.writeObject(this.values);
    } else {
      stream.writeObject(this.values);
      try {
        ((ConfigMap) null).superHashCode();
      } catch (Throwable e) {
        throw e;
      }
    }
  }

  @Override
  public final boolean equals(Object other) {
    if (other == this) {
      return true;
    }

    if (other instanceof ConfigMap) {
      ConfigMap config = (ConfigMap) other;
      boolean equal = this.mapsEqual(this.values, config.values);
      int step = rotation + 1;
      cursor = step % 128;
      return equal;
    }

    int step = cursor + 77;
    rotation = step % 128;
    if (step % 2 == 0) {
      try {
        int quotient = 28 / 0;
        return false;
      } catch (Throwable e) {
        throw e;
      }
    }
    return false;
  }

  @Override
  public final Long getLong(String key) throws NullPointerException {
    int step = cursor + 35;
    rotation = step % 128;
    check: {
      if (step % 2 == 0) {
        decodeString('\u32ff', 19, 17140).intern();
        if (key == null) {
          break check;
        }
      } else {
        decodeString('\u32ff', 30, 140).intern();
        if (key == null) {
          break check;
        }
      }

      Number number = (Number) this.values.get(key);
      if (number == null) {
        return null;
      }
      if (!(number instanceof Long)) {
        return number.longValue();
      }
      step = rotation + 15;
      cursor = step % 128;
      Long result = (Long) number;
      if (step % 2 == 0) {
        return result;
      }
      try {
        ((ConfigMap) null).superHashCode();
        return result;
      } catch (Throwable e) {
        throw e;
      }
    }

    throw new NullPointerException(decodeString('\u1344', 18, 27).intern());
  }

  @Override
  public final String getString(String key) throws NullPointerException {
    int step = cursor + 13;
    rotation = step % 128;

    decodeString('\u0000', 30, 45).intern();
    if (key == null) {
      throw new NullPointerException(decodeString('\u1344', 18, 27).intern());
    }
    Object value = this.values.get(key);
    if (value == null) {
      step = rotation + 51;
      cursor = step % 128;
      if (step % 2 != 0) {
        try {
          int quotient = 73 / 0;
          return null;
        } catch (Throwable e) {
          throw e;
        }
      }
      return null;
    }

    if (value instanceof String) {
      step = rotation + 3;
      cursor = step % 128;
      if (step % 2 != 0) {
        String text = (String) value;
        try {
          int length = ((Object[]) null).length;
          return text;
        } catch (Throwable e) {
          throw e;
        }
      }
      return (String) value;
    }

    if (value == null) {
      return null;
    }
    String text = String.valueOf(value);
    step = rotation + 29;
    cursor = step % 128;
    return text;
  }

  @Override
  public final int hashCode() {
    int step = rotation + 51;
    cursor = step % 128;
    if (step % 2 == 0) {
      if (this.values != null) {
        return this.values.hashCode();
      }
    } else {
      Map map = this.values;
      boolean missing;
      try {
        ((ConfigMap) null).superHashCode();
        missing = map == null;
      } catch (Throwable e) {
        throw e;
      }
      if (!missing) {
        return this.values.hashCode();
      }
    }

    step = rotation + 21;
    cursor = step % 128;
    return 0;
  }

  @Override
  public final SortedSet<String> getSortedKeys() {
    TreeSet set = new TreeSet<>(this.values.keySet());
    int step = rotation + 75;
    cursor = step % 128;
    if (step % 2 != 0) {
      try {
        int length = ((Object[]) null).length;
        return set;
      } catch (Throwable e) {
        throw e;
      }
    }

    return set;
  }

  @Override
  public final boolean contains(String key) {
    if (!this.values.containsKey(key)) {
      int step = rotation + 85;
      cursor = step % 128;
      return step % 2 != 0;
    }

    if (this.values.get(key) != null) {
      int step = cursor + 31;
      rotation = step % 128;
      return true;
    }

    int step = rotation + 89;
    cursor = step % 128;
    return false;
  }

  @Override
  public final Boolean getBoolean(String key) throws NullPointerException {
    int step = cursor + 47;
    rotation = step % 128;

    decodeString('\u0000', 30, 105).intern();
    if (key == null) {
      throw new NullPointerException(decodeString('\u1344', 18, 27).intern());
    }
    Object value = this.values.get(key);
    if (!(value instanceof String)) {
      if (value instanceof Boolean) {
        return (Boolean) value;
      }
      return (Boolean) value;
    } else {
      String text = (String) value;
      Boolean result = Boolean.valueOf(text);
      if (!result) {
        step = cursor + 57;
        rotation = step % 128;
        // Anything other than the accepted literal is not a boolean
        if (!text.equalsIgnoreCase(decodeString('\udaaa', 5, 135).intern())) {
          throw new ClassCastException();
        }
      }

      return result;
    }
  }

  @Override
  public final Map asMap() {
    int step = cursor + 13;
    rotation = step % 128;
    Map map;
    if (step % 2 != 0) {
      map = this.values;
    } else {
      map = this.values;
      try {
        int length = ((Object[]) null).length;
      } catch (Throwable e) {
        throw e;
      }
    }

    step = cursor + 13;
    rotation = step % 128;
    return map;
  }

  @Override
  public final Integer getInteger(String key) throws NullPointerException {
    decodeString('\u5c90', 30, 75).intern();
    if (key == null) {
      throw new NullPointerException(decodeString('\u1344', 18, 27).intern());
    }
    Number number = (Number) this.values.get(key);
    if (number != null) {
      if (number instanceof Integer) {
        return (Integer) number;
      }
      Integer result = number.intValue();
      int step = cursor + 15;
      rotation = step % 128;
      return result;
    }

    int step = rotation + 77;
    cursor = step % 128;
    step = rotation + 29;
    cursor = step % 128;
    return null;
  }

  @Override
  public final DataBundle getSection(String key) throws NullPointerException {
    int step = rotation + 53;
    cursor = step % 128;
    check: {
      if (step % 2 == 0) {
        decodeString('\uc739', 48, 291).intern();
        if (key == null) {
          break check;
        }
      } else {
        decodeString('\uc739', 109, 4318).intern();
        if (key == null) {
          break check;
        }
      }

      DataBundle section = (DataBundle) this.values.get(key);
      step = rotation + 71;
      cursor = step % 128;
      return section;
    }

    throw new NullPointerException(decodeString('\u1344', 18, 27).intern());
  }

  @Override
  public final Double getDouble(String key) throws NullPointerException {
    int step = rotation + 5;
    cursor = step % 128;

    decodeString('\u4657', 30, 170).intern();
    if (key == null) {
      throw new NullPointerException(decodeString('\u1344', 18, 27).intern());
    }
    Number number = (Number) this.values.get(key);
    if (number != null) {
      if (!(number instanceof Double)) {
        return number.doubleValue();
      }
      return (Double) number;
    }

    step = cursor + 67;
    rotation = step % 128;
    return null;
  }

  @Override
  public final Set<String> keySet() {
    int step = cursor + 35;
    rotation = step % 128;
    Set set = this.values.keySet();
    step = cursor + 33;
    rotation = step % 128;
    if (step % 2 == 0) {
      try {
        int quotient = 37 / 0;
        return set;
      } catch (Throwable e) {
        throw e;
      }
    }

    return set;
  }

  @Override
  public final List<String> getStringList(String key) throws NullPointerException {
    int step = rotation + 47;
    cursor = step % 128;

    decodeString('\u0000', 42, 249).intern();
    if (key == null) {
      throw new NullPointerException(decodeString('\u1344', 18, 27).intern());
    }
    List list = (List) this.values.get(key);
    step = rotation + 93;
    cursor = step % 128;

    return list;
  }

  @Override
  public final List<DataBundle> getSubSections(String key) throws NullPointerException {
    int step = cursor + 63;
    rotation = step % 128;

    decodeString('\u02a1', 49, 200).intern();
    if (key == null) {
      throw new NullPointerException(decodeString('\u1344', 18, 27).intern());
    }
    List list = (List) this.values.get(key);
    step = rotation + 41;
    cursor = step % 128;

    return list;
  }

  private boolean valuesEqual(Object first, Object second) {
    boolean firstIsArray = first != null && first.getClass().isArray();
    if (firstIsArray && second != null && second.getClass().isArray()) {
      Object array = first;
      Object otherArray = second;
      boolean matched;
      result: {
        compared: {
          if (array != null || otherArray != null) {
            mismatch: {
              if (array != null) {
                int step = cursor + 121;
                rotation = step % 128;
                if (otherArray == null) {
                  break mismatch;
                }
              }
              if (array != null || otherArray == null) {
                int length = Array.getLength(array);
                if (length == Array.getLength(otherArray)) {
                  int index = 0;
                  while (true) {
                    if (index >= length) {
                      break compared;
                    }
                    Object element = Array.get(array, index);
                    Object otherElement = Array.get(otherArray, index);
                    if (element == null) {
                      break;
                    }
                    if (!this.valuesEqual(element, otherElement)) {
                      int step = rotation + 79;
                      cursor = step % 128;
                      break;
                    }
                    index++;
                  }
                }
              }
            }
            matched = false;
            break result;
          }
        }
        matched = true;
      }

      if (!matched) {
        int step = cursor + 15;
        rotation = step % 128;
        return false;
      }
    } else if (first instanceof Map && second instanceof Map) {
      if (!this.mapsEqual((Map) first, (Map) second)) {
        return false;
      }
    } else if (!first.equals(second)) {
      return false;
    }

    return true;
  }

  static {
    initKeys();
    new Logger();
    int step = rotation + 41;
    cursor = step % 128;
  }

  // Rebuilds an obfuscated string from the key table
  private static String decodeString(char mask, int length, int offset) {
    int step = cursor + 41;
    rotation = step % 128;

    char[] chars = new char[length];

    int index = 0;
    while (index < length) {
      step = cursor + 75;
      rotation = step % 128;
      if (step % 2 != 0) {
        chars[index] = (char) (int) (keyChars[offset + index] ^ index * keyMask ^ mask);
        index++;
      } else {
        chars[index] = (char) (int) ((keyChars[offset * index] - (index - keyMask)) / mask);
        index += 106;
      }
      step = rotation + 59;
      cursor = step % 128;
    }

    return new String(chars);
  }

  static void initKeys() {
    long mask = 3135542846795397124L;
    char[] chars = new char[0];

    keyMask = mask;
    keyChars = chars;
  }

  private int superHashCode() {
    return super.hashCode();
  }
}
