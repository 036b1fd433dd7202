/*
 * Orders files ascending by their names parsed as long values, which is how the restricted folder
 * finds its oldest files.
 */
package com.lanmelix.core.io;

import java.io.File;
import java.util.Comparator;

/**
 * Compares two files' names
 */
final class FileNameComparator implements Comparator
{
    private BaseRestrictedFolder folder;

    FileNameComparator(BaseRestrictedFolder folder) {
        this.folder = folder;
    }

    /**
     * Compares numerically, so "9" sorts before "10". A name that is not a number throws
     * NumberFormatException.
     */
    @Override
    public final int compare(Object file1, Object file2) {
        long name1 = Long.valueOf(((File)file1).getName()).longValue();
        long name2 = Long.valueOf(((File)file2).getName()).longValue();
        return Long.valueOf(name1).compareTo(Long.valueOf(name2));
    }
}
