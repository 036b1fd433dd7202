package com.mg.kode.kodebrowser.data;

/**
 * The news feed shown under the tiles.
 */
public interface NewsRepository {
}
