package com.evtario.imt.util;

/**
 * The watermark that the login's policy asks for, as Utils reads it: whether it shows, in how
 * many grid cells, with which style, colour and text. The file viewers and RotateTextView read it.
 */
public class WatermarkConfig {

    private static final WatermarkConfig INSTANCE = new WatermarkConfig();

    private int watermarkStatus;
    private int gridNum;
    private int viewStyle;
    private int[] argb = new int[4];
    private String watermarkCustomContent = "";

    public static WatermarkConfig getInstance() {
        return INSTANCE;
    }

    public int getWatermarkStatus() {
        return watermarkStatus;
    }

    public void setWatermarkStatus(int watermarkStatus) {
        this.watermarkStatus = watermarkStatus;
    }

    public int getGridNum() {
        return gridNum;
    }

    public void setGridNum(int gridNum) {
        this.gridNum = gridNum;
    }

    public int getViewStyle() {
        return viewStyle;
    }

    public void setViewStyle(int viewStyle) {
        this.viewStyle = viewStyle;
    }

    public int[] getArgb() {
        return argb;
    }

    public void setArgb(int[] argb) {
        this.argb = argb;
    }

    public String getWatermarkCustomContent() {
        return watermarkCustomContent;
    }

    public void setWatermarkCustomContent(String watermarkCustomContent) {
        this.watermarkCustomContent = watermarkCustomContent;
    }
}
