package com.lanmelix.core.Exceptions;

public class ExceptionHeader
{
    private static long decodeSeed = 3098749603235993078L;
    // Flow counters: flowCounter stays even and flowState odd, so the branches that throw are never taken.
    private static int flowCounter = 0;
    private static int flowState = 1;

    private static char[] encodedChars =
            {};

    private static String decodeString(
            char key, int length, int offset) {
        flowState = (flowCounter + 27) % 128;
        char[] buffer;
        int startIndex;

        if ( (flowCounter + 27) % 2 != 0 )
        {
            buffer = new char[length];
            startIndex = 0;
        } else
        {
            buffer = new char[length];
            startIndex = 1;
        }

        flowState = (flowCounter + 79) % 128;
        for ( int i = startIndex; i < length; )
        {
            flowState = (flowCounter + 23) % 128;
            if ( (flowCounter + 23) % 2 == 0 )
            {
                buffer[i] = (char) (encodedChars[offset * i] % (i | decodeSeed) * key);
                i += 40;
            } else
            {
                buffer[i] = (char) (encodedChars[offset + i] ^ (i * decodeSeed) ^ key);
                i++;
            }
        }
        return new String(buffer);
    }

    private final int section;
    private final String classDescription;
    private final String methodDescription;
    private final String exceptionType;
    private final String threadName;
    private String signature;
    private String extra;

    public ExceptionHeader(
            int section,
            String classDescription,
            String methodDescription,
            String exceptionType,
            String threadName)
    {
        this.section = section;
        this.classDescription = ( classDescription != null )
                                ?
                                classDescription.replace(
                                        decodeString('\uE248', 1, 0).intern(),
                                        decodeString('\u0000', 1, 1).intern()
                                )
                                : "";
        this.methodDescription = ( methodDescription != null )
                                 ?
                                 methodDescription.replace(
                                         decodeString('\uE248', 1, 0).intern(),
                                         decodeString('\u0000', 1, 1).intern()
                                 )
                                 : "";
        this.exceptionType = ( exceptionType != null )
                             ?
                             exceptionType.replace(
                                     decodeString('\uE248', 1, 0).intern(),
                                     decodeString('\u0000', 1, 1).intern()
                             )
                             : "";
        this.threadName = ( threadName != null )
                          ?
                          threadName.replace(
                                  decodeString('\uE248', 1, 0).intern(),
                                  decodeString('\u0000', 1, 1).intern()
                          )
                          : "";

        this.signature = createSignature(
                this.section,
                this.classDescription,
                this.methodDescription,
                this.exceptionType,
                this.threadName,
                null
        );
    }

    public ExceptionHeader(
            int section,
            String classDescription,
            String methodDescription,
            String exceptionType,
            String threadName,
            String extra)
    {
        this(section, classDescription, methodDescription, exceptionType, threadName);
        this.setExtra(extra);
    }

    public ExceptionHeader(ExceptionHeader other)
    {
        this(
                other.getSection(),
                other.getClassDescription(),
                other.getMethodDescription(),
                other.getExceptionType(),
                other.getThreadName(),
                other.getExtra()
        );
    }

    public String getClassDescription()
    {
        flowCounter = (flowState + 95) % 128;
        String classDescription = this.classDescription;
        flowState = (flowCounter + 55) % 128;
        return classDescription;
    }

    public String getExceptionType()
    {
        flowCounter = (flowState + 57) % 128;
        String exceptionType;
        if ( (flowState + 57) % 2 != 0 )
        {
            exceptionType = this.exceptionType;
            ((ExceptionHeader) null).superHashCode();

        } else
        {
            exceptionType = this.exceptionType;

        }
        flowState = (flowCounter + 83) % 128;
        if ( (flowCounter + 83) % 2 == 0 )
        {
            int crash = ((Object[]) null).length;
        }
        return exceptionType;
    }

    public String getExtra()
    {
        flowCounter = (flowState + 59) % 128;
        String extra = this.extra;
        flowCounter = (flowState + 23) % 128;
        return extra;
    }

    public String getMethodDescription()
    {
        flowState = (flowCounter + 121) % 128;
        String methodDescription;
        if ( (flowCounter + 121) % 2 != 0 )
        {
            methodDescription = this.methodDescription;
        } else
        {
            methodDescription = this.methodDescription;
            ((ExceptionHeader) null).superHashCode();

        }
        flowCounter = (flowState + 71) % 128;
        if ( (flowState + 71) % 2 != 0 )
        {
            int crash = 89 / 0;
        }
        return methodDescription;
    }

    public int getSection()
    {
        flowState = (flowCounter + 53) % 128;
        int section;
        if ( (flowCounter + 53) % 2 == 0 )
        {
            section = this.section;
            int crash = ((Object[]) null).length;

        } else
        {
            section = this.section;

        }
        return section;
    }

    public String getSignature()
    {
        flowCounter = (flowState + 99) % 128;
        String signature = this.signature;
        flowCounter = (flowState + 57) % 128;
        if ( (flowState + 57) % 2 != 0 )
        {
            int crash = 65 / 0;
        }
        return signature;
    }

    public String getThreadName()
    {
        flowState = (flowCounter + 39) % 128;
        String threadName;
        if ( (flowCounter + 39) % 2 == 0 )
        {
            threadName = this.threadName;
            int crash = 65 / 0;
        } else
        {
            threadName = this.threadName;
        }
        return threadName;
    }

    public boolean hasExtra()
    {
        if ( extra != null )
        {
            flowState = (flowCounter + 81) % 128;
            if ( !((flowCounter + 81) % 2 == 0) )
            {
                if ( extra.isEmpty() )
                {
                    return false;
                }
            } else
            {
                boolean empty = this.extra.isEmpty();
                ((ExceptionHeader) null).superHashCode();
                if ( empty )
                {
                    return false;
                }

            }
            flowCounter = (flowState + 77) % 128;
            return true;
        } else
        {
            return false;
        }
    }

    @Override
    public boolean equals(Object obj)
    {
        if ( !(obj instanceof ExceptionHeader) )
        {
            return false;
        } else
        {
            flowCounter = (flowState + 41) % 128;
            ExceptionHeader other = ((ExceptionHeader) obj);
            boolean returnvar = this.getSignature().equals(other.getSignature());
            flowCounter = (flowState + 81) % 128;
            if ( (flowState + 81) % 2 == 1 )
            {
                int crash = 36 / 0;
            }
            return returnvar;
        }

    }

    public void setExtra(String extra)
    {
        flowState = (flowCounter + 43) % 128;
        String returnvar;
        if ( (flowCounter + 43) % 2 == 0 )
        {
            ((ExceptionHeader) null).superHashCode();
            returnvar = extra != null
                        ? extra.replace(
                    decodeString('\uE248', 1, 0).intern(),
                    decodeString('\u0000', 1, 1).intern()
            )
                        : "";
        } else
        {
            returnvar = extra != null
                        ? extra.replace(
                    decodeString('\uE248', 1, 0).intern(),
                    decodeString('\u0000', 1, 1).intern()
            )
                        : "";
        }
        this.extra = returnvar;
        signature = createSignature(
                this.section,
                this.classDescription,
                this.methodDescription,
                this.exceptionType,
                this.threadName,
                returnvar
        );
        flowState = (flowCounter + 41) % 128;
    }

    @Override
    public String toString()
    {
        StringBuilder returnvar = new StringBuilder()
                .append(decodeString('\u4C72', 25, 2).intern())
                .append(section)
                .append(decodeString('\u434A', 21, 27).intern())
                .append(classDescription)
                .append('\'')
                .append(decodeString('\u0000', 22, 48).intern())
                .append(methodDescription)
                .append('\'')
                .append(decodeString('\u0000', 18, 70).intern())
                .append(exceptionType)
                .append('\'')
                .append(decodeString('\uCE85', 15, 88).intern())
                .append(threadName)
                .append('\'')
                .append(decodeString('\u0000', 10, 103).intern())
                .append(this.extra != null ? this.extra : "")
                .append('\'')
                .append('}');
        flowState = (flowCounter + 47) % 128;
        String string;

        if ( (flowCounter + 47) % 2 == 0 )
        {

            string = returnvar.toString();
            ((ExceptionHeader) null).superHashCode();
        } else
        {
            string = returnvar.toString();
        }
        return string;
    }

    public static String createSignature(

            int section,
            String desc,
            String method,
            String excpType,
            String thread,
            String extra
    )
    {
        String s;

        if ( (extra != null ? 75 : 48) != 48 )
        {
            flowState = (flowCounter + 65) % 128;
            if ( extra.length() > 0 )
            {
                flowState = (flowCounter + 65) % 128;
                String format = decodeString('\u5803', 17, 113).intern();

                s = String.format(
                        format,
                        section,
                        desc,
                        method,
                        excpType,
                        thread,
                        extra
                );
            } else
            {
                s = String.format(
                        decodeString('\u0000', 14, 130).intern(),
                        section,
                        desc,
                        method,
                        excpType,
                        thread
                );
            }

        } else
        {
            s = String.format(
                    decodeString('\u0000', 14, 130).intern(),
                    section,
                    desc,
                    method,
                    excpType,
                    thread
            );
        }
        flowCounter = (flowState + 75) % 128;
        if ( (flowState + 75) % 2 == 0 )
        {

            return s;
        } else
        {
            int crash = ((Object[]) null).length;
            return s;
        }
    }

    // Called on a null reference only in branches that are never taken.
    private int superHashCode()
    {
        return super.hashCode();
    }
}
