package com.mg.kode.kodebrowser.ui.migration.services;

import com.mg.kode.kodebrowser.data.model.KodeFile;

import java.io.File;

/**
 * One legacy file row to import: the KodeFile to insert, the legacy row id and paths, and where
 * the file belongs in the new layout (destination directory + file name).
 */
class MigrationFile {

    private final KodeFile kodeFile;
    private final int fileID;
    private final String filePath;
    private final String fileName;
    private final String thumbnailPath;
    private final String destinationDirectory;

    MigrationFile(KodeFile kodeFile, int fileID, String filePath, String fileName, String thumbnailPath, String destinationDirectory) {
        this.kodeFile = kodeFile;
        this.fileID = fileID;
        this.filePath = filePath;
        this.fileName = fileName;
        this.thumbnailPath = thumbnailPath;
        this.destinationDirectory = destinationDirectory;
    }

    KodeFile getKodeFile() {
        return kodeFile;
    }

    int getFileID() {
        return fileID;
    }

    String getFilePath() {
        return filePath;
    }

    String getThumbnailPath() {
        return thumbnailPath;
    }

    String getDestinationPath() {
        return destinationDirectory + File.separator + fileName;
    }
}
