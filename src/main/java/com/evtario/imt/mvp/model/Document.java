/*
 * Plain holder for one row, filled either by the full constructor or by DocumentDao.readEntity
 * through the setters. The id stays null until greenDAO inserts the row, and then
 * DocumentDao.updateKeyAfterInsert writes the new row id back. Every other field is text and may
 * be null; a null field is stored as NULL and read back as null.
 */
package com.evtario.imt.mvp.model;

/**
 * A recently opened file, one row of the greenDAO table that DocumentDao maps.
 */
public class Document {

    /**
     * A Long rather than long, so null can mean "not stored yet"; DocumentDao.hasKey tests exactly
     * that.
     */
    private Long id;
    private String fileId;
    private String fileName;
    private String filePath;
    private String loginName;
    /**
     * Kept as text, so any ordering the database does on this column is by characters, not by time
     * value.
     */
    private String time;
    private String secretLevel;

    /**
     * Used by DocumentDao.readEntity, which then fills every field from the cursor.
     */
    public Document() {
    }

    /**
     * Arguments follow the column order of DocumentDao.Properties, id first.
     */
    public Document(Long id, String fileId, String fileName, String filePath, String loginName,
            String time, String secretLevel) {
        this.id = id;
        this.fileId = fileId;
        this.fileName = fileName;
        this.filePath = filePath;
        this.loginName = loginName;
        this.time = time;
        this.secretLevel = secretLevel;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getSecretLevel() {
        return secretLevel;
    }

    public void setSecretLevel(String secretLevel) {
        this.secretLevel = secretLevel;
    }
}
